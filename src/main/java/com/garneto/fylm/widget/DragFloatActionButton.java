/*
 * onTouchEvent handles the whole gesture. DOWN records where the finger and the view started. MOVE
 * becomes a drag once the finger passes the slop, and from then on it moves the view by the
 * finger's offset. UP clicks only if no drag happened. The fields carry this state from DOWN to
 * the later events.
 */
package com.garneto.fylm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A floating button the finger can drag anywhere inside its parent. A touch that moves less than
 * the system's touch slop is a click and reaches the OnClickListener; a drag is not a click.
 */
public class DragFloatActionButton extends AppCompatImageView {

    private final int mTouchSlop;
    private float mDownRawX;
    private float mDownRawY;
    private float mDownX;
    private float mDownY;
    private boolean mDragging;

    public DragFloatActionButton(Context context) {
        this(context, null);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates, because the view itself moves under the finger and
                // view-relative ones would shift with it.
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mDownX = getX();
                mDownY = getY();
                mDragging = false;
                setPressed(true);
                // Returning true claims the gesture, so the later MOVE and UP events come here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownRawX;
                float dy = event.getRawY() - mDownRawY;
                // Once set, mDragging stays true until the next DOWN.
                if (!mDragging && Math.hypot(dx, dy) > mTouchSlop) {
                    mDragging = true;
                    setPressed(false);
                }
                if (mDragging) {
                    View parent = (View) getParent();
                    // Clamped so the button stays inside its parent. For example, with a parent
                    // 1080 wide and a button 150 wide, x stays in 0..930, so a target of 1000
                    // becomes 930.
                    setX(Math.max(0, Math.min(mDownX + dx, parent.getWidth() - getWidth())));
                    setY(Math.max(0, Math.min(mDownY + dy, parent.getHeight() - getHeight())));
                }
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (!mDragging) {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
