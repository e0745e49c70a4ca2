/*
 * Dialog that shows one message in a fixed layout, with key presses and outside touches unable to
 * close it.
 */
package com.garneto.fylm.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garneto.fylm.R;

public class CustomDialog extends Dialog {
    private String text;

    public CustomDialog(Context context, String txt) {
        super(context, R.style.CustomDialog);
        text = txt;
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for every key consumes it, so back never reaches the default cancel
        // handling.
        if(KeyEvent.KEYCODE_BACK == keyCode){
            this.isShowing();
        }
        return true;
    } 

    /***
     * 初始化layout布局
     */
    private void initView() {
        setContentView(R.layout.dialog_view);
        //初始化界面控件
        TextView tv = findViewById(R.id.txt);
        tv.setText(text);

        //初始化一些属性
        setCanceledOnTouchOutside(true);
        Window wm = this.getWindow();
        WindowManager.LayoutParams wl = wm.getAttributes();
        // 0.9 makes the whole window slightly see-through.
        wl.alpha = 0.9f;
        this.getWindow().setAttributes(wl);
        // This runs after setCanceledOnTouchOutside(true), and a Dialog only cancels on an outside
        // touch while it is cancelable, so outside touches stop closing it too.
        this.setCancelable(false);
    }

    
}
