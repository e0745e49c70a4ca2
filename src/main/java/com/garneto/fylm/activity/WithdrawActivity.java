/*
 * Shows the user's balance, a grid of preset withdrawal amounts and the latest withdrawal records,
 * and submits a withdrawal request. Each onResume asks the presenter for settings, user info and
 * records, and the presenter answers through getUpdate, showUserInfo and getTiXianMingXi.
 * showUserInfo wires the withdraw button, which runs through an IP lookup, a server check and then
 * local checks before it sends a signed, encrypted request. getData handles the reply, refreshes
 * the balance and broadcasts "singin", which the receiver here also listens for. A stored
 * "isTiXian" flag allows only one request at a time; user info and a 5-second loop set it back to
 * true.
 */
package com.garneto.fylm.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.garneto.fylm.Config;
import com.garneto.fylm.IView.IWithdrawView;
import com.garneto.fylm.R;
import com.garneto.fylm.adapter.IncomeDetailAdapter;
import com.garneto.fylm.adapter.WithdrawAdapter;
import com.garneto.fylm.adapter.WithdrawalRecordAdapter;
import com.garneto.fylm.base.mvp.MvpBaseActivity;
import com.garneto.fylm.bean.BaseResult;
import com.garneto.fylm.bean.IncomeDetailBean;
import com.garneto.fylm.bean.UpdateBean;
import com.garneto.fylm.bean.UserInfoBean;
import com.garneto.fylm.bean.WithdrawBean;
import com.garneto.fylm.bean.WithdrawPutBean;
import com.garneto.fylm.bean.WithdrawalRecordBean;
import com.garneto.fylm.encipher.PostJson;
import com.garneto.fylm.md.MD5Utils;
import com.garneto.fylm.presenter.IsWifiView;
import com.garneto.fylm.presenter.WifIpPerster;
import com.garneto.fylm.presenter.WifIpView;
import com.garneto.fylm.presenter.WindowPresenter;
import com.garneto.fylm.presenter.WithdrawPresenter;
import com.garneto.fylm.utils.CustomDialog;
import com.garneto.fylm.utils.PopupWindowUtils;
import com.garneto.fylm.utils.ProxyDetector;
import com.garneto.fylm.utils.SPUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WithdrawActivity extends MvpBaseActivity<IWithdrawView, WithdrawPresenter> implements IWithdrawView {

    private RecyclerView rly_withdraw,rly_mingxi;
    private WithdrawAdapter adapter;
    private IncomeDetailAdapter adapter1;
    /**
     * ed_price holds the amount to withdraw; a preset tap or the "all" button fills it, and the
     * submit checks and the free-limit test read it back.
     */
    private TextView tv_user_price,tv_ketixian_price,ed_price,tv_title,tv_yue_details,tv_all_withdraw,tv_withdraw_records;
    private ImageView bnt_withdraw, img_back, bnt_add_wx,bnt_withdraw_detail;
    /**
     * Filled once by mData before the adapter is built, so the grid starts with eight items.
     */
    private ArrayList<WithdrawBean> mList = new ArrayList<>();
    /**
     * Stays null until getUpdate delivers the settings; getData reads it to choose its toast.
     */
    private Double pwFreeMoney;
    private WithdrawalRecordAdapter recordAdapter;
    /**
     * Shown when a request is sent and dismissed in getData or onError, so it must exist before
     * any request goes out.
     */
    private CustomDialog dialog;


    @Override
    public WithdrawPresenter createPresenter() {

        return new WithdrawPresenter();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_withdraw;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {

        rly_withdraw = findViewById(R.id.rly_withdraw);
        tv_user_price = findViewById(R.id.tv_user_price);
        tv_ketixian_price = findViewById(R.id.tv_ketixian_price);
        bnt_withdraw = findViewById(com.daltevo.jisu.R.id.bnt_withdraw);
        ed_price = findViewById(R.id.ed_price);
        tv_title=findViewById(com.daltevo.jisu.R.id.tv_title);
        tv_yue_details=findViewById(R.id.tv_yue_details);
        tv_all_withdraw=findViewById(R.id.tv_all_withdraw);
        tv_withdraw_records=findViewById(R.id.tv_withdraw_records);
        rly_mingxi=findViewById(R.id.rly_mingxi);
        img_back=findViewById(com.daltevo.jisu.R.id.img_back);
        bnt_add_wx=findViewById(com.daltevo.jisu.R.id.bnt_add_wx);
        bnt_withdraw_detail=findViewById(R.id.bnt_withdraw_detail);
        // Paired with the unregister in onDestroy. Because getData broadcasts the same action,
        // this activity also receives its own broadcast.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(receiver,
                new IntentFilter("singin"));
        // Starts the loop at once; each run sets the flag and reposts itself.
        handler.post(runnable);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialog=new CustomDialog(mActivity,"加载中");
        
        tv_title.setText("余额提现");
        // Must run before the adapter is created below, or the grid would first bind an empty
        // list.
        mData();
        // Four columns, so the eight presets fill two rows.
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        rly_withdraw.setLayoutManager(layoutManager);
        adapter = new WithdrawAdapter(mList, mActivity);
        rly_withdraw.setAdapter(adapter);
        adapter.setOnItemClickListener(new WithdrawAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(double price) {
                // Double concatenation gives strings such as "0.2" or "1.0", which
                // Double.parseDouble reads back unchanged when the button is pressed.
                ed_price.setText(price+"" );
                ed_price.setTextColor(Color.parseColor("#000000"));
            }
        });
        tv_withdraw_records.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WithdrawActivity.this,
                        WithdrawalRecordsActivity.class);
                WithdrawActivity.this.startActivity(intent);
            }
        });
        bnt_add_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PopupWindowUtils(mActivity).showWxQRCode("1", "1");
            }
        });
    }

    /**
     * Every preset lies between 0.2 and 100, inside the 0.2 to 200 range the submit checks
     * enforce, so no preset fails those range checks.
     */
    private void mData() {
        mList.add(new WithdrawBean("￥0.2元",0.2));
        mList.add(new WithdrawBean("￥0.5元",0.5));
        mList.add(new WithdrawBean("￥1元",1.0));
        mList.add(new WithdrawBean("￥5元",5.0));
        mList.add(new WithdrawBean("￥10元",10.0));
        mList.add(new WithdrawBean("￥30元",30.0));
        mList.add(new WithdrawBean("￥50元",50.0));
        mList.add(new WithdrawBean("￥100元",100.0));

    }

    @Override
    public void onWidgetClick(View view) {



    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the records screen refetches the free limit,
        // the balance and both lists, always with the same literal arguments.
        presenter.getUpdate();
        presenter.getUserInfo();
        presenter.getEstimatedList("1","10");
        presenter.getTiXianMingXi("1","10");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The runnable reposts itself forever; without this removal the handler would keep writing
        // the flag after the screen is gone.
        handler.removeCallbacks(runnable);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);

    }

    /**
     * Created with the looper of the thread that builds the activity, so the runnable runs on that
     * thread.
     */
    private Handler handler = new Handler();
    // Re-enables the withdraw request flag every 5 seconds.
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // A flag cleared by a submit is restored within at most 5 seconds even if no reply
            // arrives, so the button can send again after that.
            SPUtils.getInstance().put("isTiXian", true);
            handler.postDelayed(this, 5000);
        }
    };

    @Override
    public void showProgress(int progress) {

    }

    @Override
    public void onCompleted(int progress) {

    }

    @Override
    public void onError(Throwable e, int progress) {
        // Dismissing here keeps the loading dialog from staying up after a failed request; the
        // flag is left to the loop or the next user info.
        Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

    @Override
    public void getData(BaseResult<String, String> result) {
        // The code is compared with the shared success constant; anything else shows the server's
        // message.
        if (result.getCode() == Config.RequestStateCode.SUCCUSS_CODE) {
            // Without the settings' free limit yet, the reply says the payout is reviewed.
            if (pwFreeMoney != null && Double.parseDouble(ed_price.getText().toString())<=pwFreeMoney){
                Toast.makeText(mActivity, "申请提现成功", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(mActivity, "申请提现成功,会在24小时内审核并打款", Toast.LENGTH_SHORT).show();
            }
            // Clearing the amount forces a new choice before the next submit.
            ed_price.setText("");
            // The balance is fetched directly here and fetched again when the receiver gets the
            // broadcast below.
            presenter.getUserInfo();
            Intent intent = new Intent("singin");
            // "signin_s" set to "ssss" is the value the receiver compares against before it
            // refreshes user info.
            intent.putExtra("signin_s", "ssss");
            intent.putExtra("signin_refresh", "refresh");
            LocalBroadcastManager.getInstance(WithdrawActivity.this).
                    sendBroadcast(intent);
        } else {
            Toast.makeText(mActivity, result.getMsg(), Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }

    @Override
    public void showUserInfo(UserInfoBean bean) {
        // The raw string is kept for the balance comparison at submit time; only the display uses
        // the truncated value.
        String balance = bean.getBalance();
        // A fresh balance also re-enables submitting, independent of the 5-second loop.
        SPUtils.getInstance().put("isTiXian", true);
        // ROUND_DOWN truncates, so "12.349" shows as 12.34 and the "all" button never offers more
        // than the balance holds.
        BigDecimal bigDecimal = new BigDecimal(balance).setScale(2, BigDecimal.ROUND_DOWN);
        tv_user_price.setText("￥"+bigDecimal);
        tv_ketixian_price.setText("可提现金额￥"+bigDecimal);
        // Listeners are replaced on every call, so both buttons always capture the latest balance
        // and bigDecimal.
        tv_all_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ed_price.setText(bigDecimal.toString());

            }
        });
        bnt_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local checks run only after the IP lookup and the server's answer for that
                // IP both come back, so every tap waits for two round trips.
                WifIpPerster.getUserIp(new WifIpView() {
                    @Override
                    public void getIp(String ip) {
                        new WindowPresenter().getIsWifi(ip, new IsWifiView() {
                            @Override
                            public void isWifi(BaseResult<String, String> stringStringBaseResult) {
                                // A non-success code opens a popup with the server's message
                                // instead of continuing.
                                if (stringStringBaseResult.getCode()==Config.RequestStateCode.SUCCUSS_CODE) {
                                    // A proxy on the Wi-Fi connection or enabled developer
                                    // settings each stop the request with a toast before the
                                    // amount is read.
                                    if (ProxyDetector.checkWifiProxy()) {
                                        Toast.makeText(mActivity, "当前网络环境异常请稍后重试", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if (ProxyDetector.isOpenDevelopmentSetting(mActivity)) {
                                        Toast.makeText(mActivity, "请关闭开发者模式", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    String text = ed_price.getText().toString();
                                    // The field may still hold its prompt text, which is not a
                                    // number, so it is rejected before any parsing.
                                    if (text.equals("请选择提现金额")) {
                                        Toast.makeText(mActivity, "请选择提现金额", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if (text.isEmpty()){
                                        Toast.makeText(mActivity, "请选择提现金额", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // The checks run in this order, and the first failure wins.
                                    // With a balance of "150" and an amount of "180", the user
                                    // sees the insufficient-balance toast, not the 200 maximum.
                                    // With a balance of "300" and "250", the maximum message
                                    // appears.
                                    if (Double.parseDouble(balance)<Double.parseDouble(text)) {
                                        Toast.makeText(mActivity, "可提现余额不足，请稍后重试", Toast.LENGTH_SHORT).show();
                                        return;
                                    } else if (Double.parseDouble(text) < 0.2) {
                                        Toast.makeText(mActivity, "单笔最低提现0.2元", Toast.LENGTH_SHORT).show();
                                        return;
                                    } else if (Double.parseDouble(text) > 200) {
                                        Toast.makeText(mActivity, "单笔最高提现200元", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // The flag is cleared before the request is sent, so taps
                                    // while it is false do nothing and show nothing.
                                    if (SPUtils.getInstance().getBoolean("isTiXian", true)) {
                                        SPUtils.getInstance().put("isTiXian", false);
                                        Map<String, String> params = new HashMap<>();
                                        params.put("amount", text);
                                        // The signature covers only the amount; the string it
                                        // returns is split on "__", and only the first part goes
                                        // into the request.
                                        String sign = new MD5Utils().sign(params, "YOUR_WECHAT_APP_ID", "");
                                        String[] split = sign.split("__");
                                        // The bean carries the amount, the literal "1" and the
                                        // signature part. It is serialized with Gson and passed
                                        // through PostJson.putJson before the presenter sends it.
                                        WithdrawPutBean withdrawPutBean = new
                                                WithdrawPutBean(text, "1",split[0]);
                                        Gson gson = new Gson();
                                        String json = gson.toJson(withdrawPutBean);
                                        String encryptedJson = PostJson.putJson(WithdrawActivity.this, json);
                                        presenter.putWithdraw(encryptedJson);
                                        // Shown only while a request is out, so its answer dismisses it.
                                        dialog.show();
                                    }
                                }else {

                                    new PopupWindowUtils(mActivity).showWeiGui(stringStringBaseResult.getMsg());
                                }
                            }
                        });
                    }
                });

            }
        });
    }

    @Override
    public void getUpdate(UpdateBean bean) {
        // May still be null when a reply arrives if this call hasn't finished; getData then shows
        // the review message.
        pwFreeMoney = bean.getPwFreeMoney();
    }

    @Override
    public void getTiXianMingXi(WithdrawalRecordBean bean) {

        // Each delivery builds a new layout manager and adapter, replacing the previous list
        // instead of appending to it.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        rly_mingxi.setLayoutManager(layoutManager);
        recordAdapter = new WithdrawalRecordAdapter(bean.getList());
        rly_mingxi.setAdapter(recordAdapter);
        // This listener and the records text near the top open the same records screen.
        bnt_withdraw_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WithdrawActivity.this, WithdrawalRecordsActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void getMingXiList(ArrayList<IncomeDetailBean.DataBean> mList) {


    }


    /**
     * Refreshes the balance when any "singin" broadcast carries "signin_s" equal to "ssss",
     * including the one getData sends from this screen.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String singin_s = intent.getStringExtra("signin_s");
            if (singin_s.equals("ssss")) {
                presenter.getUserInfo();
            }
        }
    };


}
