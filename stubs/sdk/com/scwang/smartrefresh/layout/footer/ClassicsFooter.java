// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the footer that shows the load-more
// state as text. SmartRefreshLayout sets its text.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Text only, without the library's arrow and progress icons.
 */
public class ClassicsFooter extends TextView {
    public ClassicsFooter(Context context) {
        super(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setGravity(Gravity.CENTER);
        setText("上拉加载更多");
    }
}
