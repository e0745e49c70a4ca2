// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry here serves.
// Written from the app's callers: a layout that holds its content child from XML; pulling the content down
// at its top starts a refresh, pulling it up at its bottom starts a load-more, and each calls the listener
// the app set. The header or footer stays out until finishRefresh()/finishLoadMore(). autoRefresh() starts
// a refresh at once.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private final int touchSlop;
    private final float minPull;
    private TextView header;
    private TextView footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private int state = IDLE;
    private boolean dragging;
    private boolean pullingDown;
    private float downY;
    private float offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        minPull = 60 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Takes only a ClassicsHeader, where the library accepts any RefreshHeader.
     */
    public void setRefreshHeader(ClassicsHeader header) {
        this.header = replace(this.header, header, Gravity.TOP);
    }

    /**
     * Takes only a ClassicsFooter, where the library accepts any RefreshFooter.
     */
    public void setRefreshFooter(ClassicsFooter footer) {
        this.footer = replace(this.footer, footer, Gravity.BOTTOM);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void autoRefresh() {
        if (state == IDLE && refreshListener != null) {
            startRefresh();
        }
    }

    /**
     * Settles at once, with no animation, where the library slides the header back out.
     */
    public void finishRefresh() {
        if (state == REFRESHING) {
            settle();
        }
    }

    /**
     * Settles at once, with no animation, where the library slides the footer back out.
     */
    public void finishLoadMore() {
        if (state == LOADING) {
            settle();
        }
    }

    private TextView replace(TextView old, TextView view, int gravity) {
        if (old != null) {
            removeView(old);
        }
        view.setVisibility(INVISIBLE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startDragIfPulled(ev.getY() - downY);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                startDragIfPulled(dy);
                if (dragging) {
                    drag(pullingDown ? Math.max(0, dy / 2) : Math.min(0, dy / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return dragging;
        }
    }

    private void startDragIfPulled(float dy) {
        if (dragging || state != IDLE) {
            return;
        }
        if (dy > touchSlop && refreshListener != null && !contentCanScroll(-1)) {
            dragging = true;
            pullingDown = true;
        } else if (dy < -touchSlop && loadMoreListener != null && !contentCanScroll(1)) {
            dragging = true;
            pullingDown = false;
        }
    }

    private boolean contentCanScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer && child.canScrollVertically(direction)) {
                return true;
            }
        }
        return false;
    }

    private float threshold(View view) {
        return view == null ? minPull : Math.max(minPull, view.getHeight());
    }

    private void drag(float newOffset) {
        setOffset(newOffset);
        if (pullingDown && header != null) {
            header.setText(newOffset >= threshold(header) ? "释放立即刷新" : "下拉刷新");
        } else if (!pullingDown && footer != null) {
            footer.setText(-newOffset >= threshold(footer) ? "释放立即加载" : "上拉加载更多");
        }
    }

    private void release() {
        if (pullingDown && offset >= threshold(header)) {
            startRefresh();
        } else if (!pullingDown && -offset >= threshold(footer)) {
            state = LOADING;
            setOffset(-threshold(footer));
            if (footer != null) {
                footer.setText("正在加载...");
            }
            loadMoreListener.onLoadMore(this);
        } else {
            settle();
        }
    }

    private void startRefresh() {
        state = REFRESHING;
        setOffset(threshold(header));
        if (header != null) {
            header.setText("正在刷新...");
        }
        refreshListener.onRefresh(this);
    }

    private void settle() {
        state = IDLE;
        setOffset(0);
        if (header != null) {
            header.setText("下拉刷新");
        }
        if (footer != null) {
            footer.setText("上拉加载更多");
        }
    }

    private void setOffset(float value) {
        offset = value;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header) {
                child.setVisibility(value > 0 ? VISIBLE : INVISIBLE);
                child.setTranslationY(value - child.getHeight());
            } else if (child == footer) {
                child.setVisibility(value < 0 ? VISIBLE : INVISIBLE);
                child.setTranslationY(value + child.getHeight());
            } else {
                child.setTranslationY(value);
            }
        }
    }
}
