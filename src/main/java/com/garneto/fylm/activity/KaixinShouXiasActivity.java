/*
 * Shows the same popup layout as the "singin" variant and displays the "ecpm" extra. On either
 * button it sends a local broadcast with action "actionName" carrying "voide_s" and "site", then
 * finishes. Only ecpm, video_ID, site, terraceType and earnings are read from the Intent. Back is
 * swallowed, so closing always goes through a button and its broadcast.
 */
package com.garneto.fylm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

public class KaixinShouXiasActivity extends Activity {
    private int ecpm;
    private String video_ID;
    private WebView web;
    private boolean start_type = true;
    private ImageView bntDimss, bnt_save;
    private TextView tv_price;
    private String site, ci, terraceType, earnings, key_sign;
    private FrameLayout container;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_huode_jinbi_shouxia_item);
        bntDimss = findViewById(R.id.bnt_dimss);
        bnt_save = findViewById(R.id.bnt_save);
        tv_price = findViewById(com.daltevo.jisu.R.id.tv_price);
        container = findViewById(R.id.container);
        SigMobShowInsNativeUtils.showInstersAd(this, container);
        SigMobShowInstersUtils.showInstersAd(this, new SigMobShowInstersUtils.OnVideoStart() {
            @Override
            public void onStart() {

            }
        });

        Intent intent = getIntent();
        // A missing extra gives 0, which is shown as "0".
        ecpm = intent.getIntExtra("ecpm", 0);
        video_ID = intent.getStringExtra("video_ID");
        site = intent.getStringExtra("site");
        terraceType = intent.getStringExtra("terraceType");
        earnings = intent.getStringExtra("earnings");

        // The int is turned into text here. setText(int) would instead look it up as a resource
        // id.
        tv_price.setText(ecpm + "");
        Log.e("签到：", "收下" + ci);
        // Save and dismiss send identical broadcasts, so the receiver cannot tell which button was
        // used.
        bnt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action "actionName" and the flag "voide_s" set this result apart from the
                // sibling popup's "singin" broadcast. Only site is forwarded from the Intent.
                Intent intent = new Intent("actionName");
                intent.putExtra("voide_s", "voide_s");
                intent.putExtra("site", site);
                Log.e("开心收下：", "Voide收下" + ci);
                Log.e("签到", "site:" + site + "\n" + "key_sign:" + key_sign);

                // Sending through LocalBroadcastManager keeps the broadcast inside this process.
                // finish() comes after it, so the popup closes once receivers have been notified.
                LocalBroadcastManager.getInstance(KaixinShouXiasActivity.this).sendBroadcast(intent);
                finish();
            }
        });
        bntDimss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent("actionName");
                intent.putExtra("voide_s", "voide_s");
                intent.putExtra("site", site);
                Log.e("开心收下：", "Voide收下" + ci);
                Log.e("签到", "site:" + site + "\n" + "key_sign:" + key_sign);

                LocalBroadcastManager.getInstance(KaixinShouXiasActivity.this).sendBroadcast(intent);
                finish();
            }
        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming Back forces the user to close through a button, so the broadcast is never
        // skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
