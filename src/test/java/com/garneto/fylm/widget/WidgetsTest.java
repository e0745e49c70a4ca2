/*
 * Exercises three custom views hosted in a bare activity: OptItemView, which sends taps on its
 * last child to an opt listener; DragFloatActionButton, which tells a tap from a drag; and
 * ClearEditText's clear icon. show places a view at a fixed size and idles the main looper, so the
 * view is measured and laid out before any touch. touch sends raw MotionEvents at coordinates
 * local to the view.
 */
package com.garneto.fylm.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private void show(View view, int width, int height) {
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(view, new FrameLayout.LayoutParams(width, height));
        activity.setContentView(parent);
        // Idling runs the pending layout pass, so getWidth and getX give real values.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0; x and y are in the view's own space.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** SignInActivity's task rows: the button at the end runs the task, the rest stays the row's click. */
    @Test
    public void onlyTheTaskButtonRunsTheTask() {
        OptItemView row = new OptItemView(activity);
        TextView button = new TextView(activity);
        row.addView(new TextView(activity));
        row.addView(button);
        // counts[0] counts row clicks and counts[1] counts task runs; the second child added is
        // the task button.
        int[] counts = new int[2];
        row.setOnClickListener(v -> counts[0]++);
        row.setOnOptListener(() -> counts[1]++);

        button.performClick();
        assertEquals(0, counts[0]);
        assertEquals(1, counts[1]);
        row.performClick();
        assertEquals(1, counts[0]);
        assertEquals(1, counts[1]);
    }

    /** MainActivity's sign-in button: a tap opens sign-in, a drag only moves the button. */
    @Test
    public void tapClicksAndDragMoves() {
        DragFloatActionButton button = new DragFloatActionButton(activity);
        show(button, 60, 60);
        int[] clicks = new int[1];
        button.setOnClickListener(v -> clicks[0]++);

        touch(button, MotionEvent.ACTION_DOWN, 30, 30);
        // A 1 px move between down and up still counts as a tap.
        touch(button, MotionEvent.ACTION_UP, 31, 30);
        assertEquals(1, clicks[0]);

        touch(button, MotionEvent.ACTION_DOWN, 30, 30);
        touch(button, MotionEvent.ACTION_MOVE, 130, 80);
        touch(button, MotionEvent.ACTION_UP, 130, 80);
        assertEquals(1, clicks[0]);
        // The button starts at 0,0 and moves by the finger's travel of 100 by 50, ending at x 100,
        // y 50, and the drag gives no click.
        assertEquals(100f, button.getX(), 0f);
        assertEquals(50f, button.getY(), 0f);
    }

    /** BindPhoneActivity enables its button from the listener, so clearing with the icon must reach it. */
    @Test
    public void clearIconEmptiesTheFieldAndTellsTheListener() {
        ClearEditText field = new ClearEditText(activity);
        show(field, 300, 60);
        List<String> heard = new ArrayList<>();
        field.setOnTextChangedListener(new ClearEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(String s) {
                heard.add(s);
            }

            @Override
            public void onFocusChange(boolean hasFocus) {
            }
        });
        // Focus is requested before the text is set; the end drawable, index 2 of the relative
        // drawables, must then be present.
        field.requestFocus();
        field.setText("13800138000");
        assertNotNull(field.getCompoundDrawablesRelative()[2]);

        // Touches 2 px inside the right padding edge, over the icon; for example, at width 300
        // with no right padding, x is 298.
        float x = field.getWidth() - field.getPaddingRight() - 2;
        touch(field, MotionEvent.ACTION_DOWN, x, 30);
        touch(field, MotionEvent.ACTION_UP, x, 30);

        assertEquals("", field.getText().toString());
        // The last text the listener heard is "", so clearing the field goes through the listener.
        assertEquals("", heard.get(heard.size() - 1));
        assertNull(field.getCompoundDrawablesRelative()[2]);
    }
}
