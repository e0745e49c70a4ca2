// Stand-in for Tencent's SuperPlayerView (com.tencent.liteav.demo.superplayer, a demo module with no
// artifact in any registry here). The app only places it in a layout and looks it up; it is a plain black
// frame where the player would be.
package com.tencent.liteav.demo.superplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SuperPlayerView extends FrameLayout {
    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }
}
