/*
 * The clear icon lives in the end slot of the relative compound drawables: setClearIconVisible
 * puts mClearDrawable there or empties the slot, and clearIconShown reads the slot back.
 * onTextChanged and onFocusChanged decide whether the icon shows and forward to the listener.
 * onTouchEvent hit-tests the icon and empties the text, which runs onTextChanged again and so
 * hides the icon.
 */
package com.garneto.fylm.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * An input field with a clear icon at its end, shown while it has focus and text; a tap on the
 * icon empties the field. The layout's end drawable is the icon, else the system's clear icon.
 * Every change of text or focus is passed to the OnTextChangedListener.
 */
public class ClearEditText extends AppCompatEditText {

    public interface OnTextChangedListener {
        void onTextChanged(String s);

        void onFocusChange(boolean hasFocus);
    }

    private Drawable mClearDrawable;
    private OnTextChangedListener mListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 2 of the relative drawables is the end slot, so an icon set there in the layout
        // becomes the clear icon.
        mClearDrawable = getCompoundDrawablesRelative()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
            // setCompoundDrawablesRelative draws a drawable at its own bounds, so the fallback
            // gets a square one line high.
            mClearDrawable.setBounds(0, 0, getLineHeight(), getLineHeight());
        }
        setClearIconVisible(false);
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        mListener = listener;
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Keeps the start, top and bottom drawables and changes only the end slot.
        setCompoundDrawablesRelative(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    private boolean clearIconShown() {
        return getCompoundDrawablesRelative()[2] != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && clearIconShown()) {
            // Example: a width of 600, right padding of 20 and a 48 px icon give a hit band from x
            // 532 to 580.
            int iconStart = getWidth() - getPaddingRight() - mClearDrawable.getBounds().width();
            if (event.getX() >= iconStart && event.getX() <= getWidth() - getPaddingRight()) {
                // The touch still goes on to super below, so the usual cursor and focus handling
                // runs as well.
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Gaining focus with text shows the icon; losing focus always hides it.
        setClearIconVisible(focused && length() > 0);
        if (mListener != null) {
            mListener.onFocusChange(focused);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // TextView calls this from its own constructor too, before the icon is set.
        if (mClearDrawable == null) {
            return;
        }
        setClearIconVisible(hasFocus() && text.length() > 0);
        if (mListener != null) {
            mListener.onTextChanged(text.toString());
        }
    }
}
