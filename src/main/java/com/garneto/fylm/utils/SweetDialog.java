/*
 * A Dialog that starts the frame animation of its spinner image whenever its window focus changes.
 * Its content layout must contain spinnerImageView with an AnimationDrawable background, or the
 * cast throws ClassCastException.
 */
package com.garneto.fylm.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.garneto.fylm.R;

public class SweetDialog extends Dialog {

    public SweetDialog(Context context, int themeResId) {
        // Only the theme is applied here; the content view is set by whoever builds the dialog.
        super(context, themeResId);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs when focus is lost as well as gained, since hasFocus is not checked. A layout
        // without the view is simply skipped.
        ImageView spinnerImageView = this.findViewById(R.id.spinnerImageView);
        if (spinnerImageView != null) {
            // Get the background, which has been compiled to an AnimationDrawable object.
            AnimationDrawable frameAnimation =
                    (AnimationDrawable) spinnerImageView.getBackground();
            // Start the animation (looped playback by default).
            frameAnimation.start();
        }
    }
}
