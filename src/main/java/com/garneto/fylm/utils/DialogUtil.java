package com.garneto.fylm.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.garneto.fylm.R;

public class DialogUtil {


    /**
     * Simply construct a progress dialog with default options
     * and a text message.
     *
     * @param context  The Context in which the dialog should run.
     * @param detailMessage The text to show in the dialog
     */
    public static SweetDialog createLoadingDefault(Context context, CharSequence detailMessage) {
        SweetDialog dialog = new SweetDialog(context, R.style.ProgressHUD);
        dialog.setContentView(R.layout.progress_hud);
        TextView tvMsg = dialog.findViewById(R.id.message);
        tvMsg.setText(detailMessage);
        dialog.setCancelable(true); // Back键可以关闭dialog
        dialog.onWindowFocusChanged(true);
        dialog.setOnCancelListener(null);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // lp is the same attributes object the gravity was set on, so setAttributes applies both
        // the centre gravity and the 0.2 dim.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(lp);
        return dialog;
    }


}
