/*
 * Shows a confirmation popup whose value comes from the launching Intent's "ecpm" extra, and
 * reports back when the user closes it. Both the save and the dismiss button send the same local
 * broadcast with action "singin", carrying the extras "site" and "ci". They then finish the
 * activity. The Back key is swallowed, so this broadcast always goes out before the popup closes.
 * Two helper calls are made in onCreate before the extras are read, and the container view is
 * passed to the first of them.
 */
package com.garneto.fylm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garneto.fylm.R;
import com.garneto.fylm.utils.SigMobShowInsNativeUtils;
import com.garneto.fylm.utils.SigMobShowInstersUtils;

public class KaixinShouXiaActivity extends Activity {
    private int ecpm;
    private String video_ID;
    private WebView web;
    private boolean start_type = true;
    private ImageView bntDimss, bnt_save;
    private TextView tv_price;
    /**
     * ci and key_sign are read only when site is "1", "2" or "3". For any other site, or a missing
     * one, they stay null and the broadcast carries a null ci.
     */
    private String site, ci, terraceType, earnings, key_sign;
    private FrameLayout container;

    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_huode_jinbi_shouxia_item);
        bntDimss = findViewById(R.id.bnt_dimss);
        bnt_save = findViewById(R.id.bnt_save);
        tv_price = findViewById(com.daltevo.jisu.R.id.tv_price);
        container = findViewById(R.id.container);
        // This helper gets the layout's FrameLayout to fill. The second call takes a callback
        // whose onStart does nothing here.
        SigMobShowInsNativeUtils.showInstersAd(this, container);
        SigMobShowInstersUtils.showInstersAd(this, new SigMobShowInstersUtils.OnVideoStart() {
            @Override
            public void onStart() {
            }
        });

        Intent intent = getIntent();
        // If the extra is missing, ecpm defaults to 0, so the popup shows "0".
        ecpm = intent.getIntExtra("ecpm", 0);
        video_ID = intent.getStringExtra("video_ID");
        site = intent.getStringExtra("site");
        if("1".equals(site)||"2".equals(site)||"3".equals(site)){
            ci = intent.getStringExtra("ci");
            key_sign = intent.getStringExtra("key_sign");
        }
        terraceType = intent.getStringExtra("terraceType");
        earnings = intent.getStringExtra("earnings");

        // Adding "" turns the int into text. Passing the int directly would call setText(int),
        // which treats it as a string resource id.
        tv_price.setText(ecpm+"");
        Log.e("签到：","收下"+ci);
        // This listener and the dismiss listener below are identical, so to the receiver both
        // buttons mean the same thing.
        bnt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // LocalBroadcastManager delivers only to receivers registered in this process for
                // "singin". site and ci are passed back exactly as they came in.
                Intent intent = new Intent("singin");
                intent.putExtra("signin_s","ssss");
                intent.putExtra("signin_refresh","refresh_s");
                intent.putExtra("ci",ci);
                intent.putExtra("site",site);
                Log.e("开心收下：","Sinigin收下"+ci);
                Log.e("签到","site:"+site+"\n"+"key_sign:"+key_sign);
                LocalBroadcastManager.getInstance(KaixinShouXiaActivity.this).sendBroadcast(intent);
                // The broadcast is sent before finish(), so the receiver is notified even though
                // the popup closes at once.
                finish();
            }
        });
        bntDimss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent("singin");
                intent.putExtra("signin_s","ssss");
                intent.putExtra("signin_refresh","refresh_s");
                intent.putExtra("ci",ci);
                intent.putExtra("site",site);
                Log.e("开心收下：","Sinigin收下"+ci);
                Log.e("签到","site:"+site+"\n"+"key_sign:"+key_sign);
                LocalBroadcastManager.getInstance(KaixinShouXiaActivity.this).sendBroadcast(intent);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back. The popup can then only be left through the two buttons,
        // both of which broadcast first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
