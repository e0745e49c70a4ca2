/*
 * The constructor creates one TextView back button, pins it to the start edge at the vertical
 * centre, and routes its taps to mListener, which setListener may set at any time.
 */
package com.garneto.fylm.widget.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneto.fylm.R;

/**
 * A title bar with a back button at its start, built here in code (the layout gives no children,
 * so no child id can clash with the page's own ids). A tap on the button reports action 1
 * (back) to the listener.
 */
public class CommonTitleBar extends RelativeLayout {

    /**
     * The action code passed to onClicked for the back button; the extra argument is always null.
     */
    private static final int ACTION_LEFT_TEXT = 1;

    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }

    private OnTitleBarListener mListener;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView back = new TextView(context);
        back.setText(R.string.title_bar_back);
        // The size is in sp, so it follows the user's font scale.
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        back.setGravity(Gravity.CENTER);
        // 12 dp in pixels, for example 36 px at density 3, on every side; this also enlarges the
        // tap area.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        back.setPadding(padding, padding, padding, padding);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setListener, or with a null listener, do nothing.
                if (mListener != null) {
                    mListener.onClicked(v, ACTION_LEFT_TEXT, null);
                }
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_START);
        params.addRule(CENTER_VERTICAL);
        addView(back, params);
    }

    public void setListener(OnTitleBarListener listener) {
        mListener = listener;
    }
}
