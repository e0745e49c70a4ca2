/*
 * Builds full-screen popup menus from inflated layouts. putPopupWind shows a popup over the given
 * anchor view with two choices, each of which opens PublishActivity with a different "type" extra
 * and then closes the popup. The exit button or a tap on the outer layout also closes it.
 * getMagessPub inflates a purchase layout into a PopupWindow and looks up its image, name, price
 * and pay views.
 */
package com.garneto.fylm.utils;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneto.fylm.R;
import com.garneto.fylm.publish.PublishActivity;

public class PopupWindowQuanUtils {



        public static void  putPopupWind(final Context mContext, View view) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.choice_item,null,false);
            // The popup is focusable and MATCH_PARENT in both directions, so it covers the window;
            // setClippingEnabled(false) lets it reach past the screen bounds when anchored at TOP
            // with a 0,0 offset.
            final PopupWindow p = new PopupWindow(v, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,true);
        p.setClippingEnabled(false);
        p.showAtLocation(view, Gravity.TOP,0,0);
        TextView text_img = v.findViewById(R.id.tv_img);
        TextView tv_video = v.findViewById(R.id.tv_video);
        TextView tv_out = v.findViewById(R.id.bnt_out);
        RelativeLayout quanlayout = v.findViewById(R.id.quan_layout);
        //图文
        text_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The string extra "type" is the only difference between the two choices: "1" for
                // this image-text option, "2" for video.
                Intent intent=new Intent(mContext,PublishActivity.class);
                intent.putExtra("type","1");
                mContext.startActivity(intent);
                p.dismiss();
            }
        });
        //视频
        tv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext,PublishActivity.class);
                intent.putExtra("type","2");
                mContext.startActivity(intent);
                p.dismiss();

            }
        });
        //点击任意位置消失
        quanlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                p.dismiss();
            }
        });
        tv_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                p.dismiss();
            }
        });
    }
    public static void  getMagessPub(final Context context, View view) {
        View v = LayoutInflater.from(context).inflate(R.layout.magess_pay_item,null,false);
        PopupWindow p = new PopupWindow(v, WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT,true);
        p.setClippingEnabled(false);
        ImageView img = v.findViewById(R.id.tv_img);
        TextView tv_name = v.findViewById(R.id.tv_name);
        TextView tv_jiage = v.findViewById(R.id.tv_price);
        TextView bnt_pay = v.findViewById(R.id.bnt_pay);

    }
}
