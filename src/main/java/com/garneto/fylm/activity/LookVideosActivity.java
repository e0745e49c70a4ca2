/*
 * Shows a reward popup with a native ad in its container and, when the save button is tapped,
 * plays a reward video and turns the video's ecpm into a coin amount using the percentage and cap
 * fetched from WindowPresenter. The reward video's onStart reports that amount together with the
 * user's IP and sets the shared "Rewardss" flag. onClose reads the flag to decide between opening
 * a result screen with the capped amount and simply closing. The caller's "site" extra chooses the
 * result screen, and both branches of onClose set the flag back to "false".
 */
package com.garneto.fylm.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garneto.fylm.IView.IBaiFenBiView;
import com.garneto.fylm.R;
import com.garneto.fylm.bean.PercentageBean;
import com.garneto.fylm.presenter.PutPriceUtils;
import com.garneto.fylm.presenter.WifIpPerster;
import com.garneto.fylm.presenter.WifIpView;
import com.garneto.fylm.presenter.WindowPresenter;
import com.garneto.fylm.utils.SPUtils;
import com.garneto.fylm.utils.SigMobShowInsNativeUtils;
import com.garneto.fylm.utils.SigMobShowInsRewardUtils;

public class LookVideosActivity extends Activity implements View.OnClickListener {
    private FrameLayout container;
    private ImageView bntDimss;
    private ImageView bnt_save;
    private WindowPresenter presenter;
    /**
     * Filled from the getBaiFenBi callback together with maxGold; until that callback runs both
     * stay 0, so an amount computed earlier comes out as 0 and the cap is 0.
     */
    private double percentage;
    private String site;
    private int ci;
    private String key_sign;
    private String terraceType;
    private int maxGold;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_huode_jinbi_item);
        bntDimss = findViewById(R.id.bnt_dimss);
        bnt_save = findViewById(R.id.bnt_save);
        container = findViewById(R.id.container);
        presenter = new WindowPresenter();
        Intent intent = getIntent();
        site = intent.getStringExtra("site");
        // ci and key_sign are read only for sites "1", "2" and "3"; for other sites they keep 0
        // and null, and ci is used only in a log line.
        if ("1".equals(site) || "2".equals(site) || "3".equals(site)) {
            ci = intent.getIntExtra("ci", 0);
            key_sign = intent.getStringExtra("key_sign");
        }
        Log.e("site", site);
        presenter.getBaiFenBi(new IBaiFenBiView() {
            @Override
            public void showBaiFenBi(PercentageBean bean) {
                percentage = bean.getPercentage();
                maxGold = bean.getUpperLimit();
            }
        });

        SigMobShowInsNativeUtils.showInstersAd(LookVideosActivity.this, container);
        bnt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SigMobShowInsRewardUtils.showInstersAd(LookVideosActivity.this, new SigMobShowInsRewardUtils.OnVideoStart() {
                    @Override
                    public void onStart(int ecpm) {
                        // Example: ecpm 500 with percentage 0.6 gives 500 * 0.6 * 0.1 = 30.0, and
                        // the (int) casts later drop any fraction.
                        double shouyi = ecpm * percentage * 0.1;
                        WifIpPerster.getUserIp(new WifIpView() {
                            @Override
                            public void getIp(String wifiIp) {
                                // The report waits for the IP lookup's callback and receives the
                                // truncated amount together with maxGold, so no cap is applied at
                                // this point.
                                PutPriceUtils.Companion.putPrice((int) shouyi,site,ecpm,percentage,maxGold,LookVideosActivity.this,wifiIp);

                            }
                        });
                        // Marks that the video actually started; onClose treats only the string
                        // "true" as a completed view.
                        SPUtils.getInstance().put("Rewardss", "true");
                        Log.e("SigMobShowInsRewardUtils222", "ecpm:" + ecpm + "\nshouyi:" + shouyi + "\nmaxGold:" + maxGold + "\naDouble:" + percentage);
                        Log.e("SigMobShowInsRewardUtils", "==================" + maxGold + "=========" + percentage);
                    }

                    @Override
                    public void onClose(int ecpm) {
                        // Recomputed from the ecpm that onClose receives rather than the value
                        // from onStart.
                        double shouyi = ecpm * percentage * 0.1;
                        if (SPUtils.getInstance().getString("Rewardss", "false").equals("true")) {
                            // Sites "4" and "5" open KaixinShouXiasActivity, and every other site
                            // opens KaixinShouXiaActivity.
                            Intent intent = new Intent(LookVideosActivity.this, site.equals("4") || site.equals("5") ? KaixinShouXiasActivity.class : KaixinShouXiaActivity.class);
                            // The cap is applied here. Example: with maxGold 20, an amount of 30
                            // sends 20 and an amount of 15 sends 15.
                            if ((int) shouyi >= maxGold) {
                                intent.putExtra("ecpm", maxGold);
                            } else {
                                intent.putExtra("ecpm", (int) (shouyi));
                            }
                            intent.putExtra("site", site);
                            startActivity(intent);
                            Log.e("签到：", "看视频" + ci);
                            // Sets "isFirstTime" to true in the "myprefs" file only on the
                            // rewarded path.
                            SharedPreferences sp = getSharedPreferences("myprefs", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putBoolean("isFirstTime", true);
                            editor.apply();
                            // Resetting the flag keeps the next video from inheriting this one's
                            // started state.
                            SPUtils.getInstance().put("Rewardss", "false");
                            finish();
                        } else {
                            SPUtils.getInstance().put("Rewardss", "false");
                            finish();
                        }
                    }

                });
            }
        });


        //点击关闭返回
        bntDimss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();


            }
        });


    }

    /**
     * Empty because every click in this screen is handled by an anonymous listener set in
     * onCreate.
     */
    @Override
    public void onClick(View v) {

    }
}
