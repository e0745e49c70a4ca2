/*
 * setOnOptListener gives the last child a click listener that forwards to the given OnOptListener;
 * the row is otherwise a plain LinearLayout.
 */
package com.garneto.fylm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * One task row of the sign-in screen: the layout gives its children, the task's text first and,
 * last, the task's button. A tap on that button goes to the OnOptListener; a tap elsewhere on the
 * row goes to the row's own OnClickListener.
 */
public class OptItemView extends LinearLayout {

    public interface OnOptListener {
        void onOpt();
    }

    public OptItemView(Context context) {
        this(context, null);
    }

    public OptItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Call once the children are in place. */
    public void setOnOptListener(final OnOptListener listener) {
        // The child's own listener takes its taps, so the row's listener never sees them; calling
        // this again replaces the earlier OnOptListener.
        getChildAt(getChildCount() - 1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOpt();
            }
        });
    }
}
