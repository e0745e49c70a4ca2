// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the header that shows the pull state
// as text. SmartRefreshLayout sets its text.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Text only, without the library's arrow and progress icons.
 */
public class ClassicsHeader extends TextView {
    public ClassicsHeader(Context context) {
        super(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setGravity(Gravity.CENTER);
        setText("下拉刷新");
    }
}
