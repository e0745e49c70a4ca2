/*
 * Shows the user's gold balance and conversion list, and sends a request to exchange an entered
 * amount of gold. onResume asks the presenter for the list, and getData fills the labels, the list
 * and the click handlers that read that response. The exchange click is guarded by the
 * shared-preference flag "isDui": it is set to false before validation and restored on each
 * rejected path. A handler task started in initView and removed in onDestroy also sets it back to
 * true every 5 seconds. An accepted amount is signed, serialized to JSON, encrypted with a public
 * key from assets and sent through the presenter. putConversion then broadcasts a refresh, clears
 * the field and reloads the list.
 */
package com.garneto.fylm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.garneto.fylm.IView.IExchangeView;
import com.garneto.fylm.adapter.ExchangeAdapter;
import com.garneto.fylm.base.mvp.MvpBaseActivity;
import com.garneto.fylm.bean.ExchangeBean;
import com.garneto.fylm.bean.ExchangePutBean;
import com.garneto.fylm.encipher.DataEncryption;
import com.garneto.fylm.encipher.RSAUtils;
import com.garneto.fylm.md.MD5Utils;
import com.garneto.fylm.presenter.ExchangePresenter;
import com.garneto.fylm.utils.PopupWindowUtils;
import com.garneto.fylm.utils.ProxyDetector;
import com.garneto.fylm.utils.SPUtils;
import com.daltevo.jisu.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 兑换金币
 */
public class ExchangeActivity extends MvpBaseActivity<IExchangeView, ExchangePresenter> implements IExchangeView{
    private ImageView img_back;
    private TextView tv_title;
    private RecyclerView rly_bold;
    /**
     * bnt_duihuan and tv_all only get their listeners inside getData, so they do nothing until the
     * first list response arrives.
     */
    private ImageView bnt_more,bnt_duihuan,bnt_add_wx;
    private TextView tv_bold,tv_yi_bold,tv_all;
    private EditText ed_gold;
    /**
     * Replaced by a new instance on each getData call rather than updated.
     */
    private ExchangeAdapter adapter;
    @Override
    public int bindLayout() {
        return com.garneto.fylm.R.layout.activity_exchange;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        tv_title = findViewById(R.id.tv_title);
        rly_bold = findViewById(R.id.rly_bold);
        bnt_more = findViewById(R.id.bnt_more);
        bnt_duihuan = findViewById(R.id.bnt_duihuan);
        tv_bold = findViewById(R.id.tv_bold);
        tv_yi_bold = findViewById(R.id.tv_yi_bold);
        bnt_add_wx = findViewById(R.id.bnt_add_wx);
        ed_gold = findViewById(com.garneto.fylm.R.id.ed_gold);
        tv_all = findViewById(com.garneto.fylm.R.id.tv_all);
        img_back = findViewById(R.id.img_back);

        // The first run happens at once, so a false "isDui" left over from an earlier visit is
        // cleared as soon as the screen opens.
        handler.post(runnable);


        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title.setText("兑换金币");

        // If any character in the inserted chunk is not a digit, returning "" drops the whole
        // chunk. Pasting "12a" inserts nothing, while "123" is kept. Returning null accepts the
        // source unchanged. This keeps the field to digits only, with no sign or decimal point.
        InputFilter betweenFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // 检查输入的字符是否是数字
                for (int i = start; i < end; i++) {
                    if (!Character.isDigit(source.charAt(i))) {
                        // 如果输入的字符不是数字，则舍弃这些字符
                        return "";
                    }
                }
                // 允许输入的字符
                return null;
            }
        };

// 设置输入过滤器到 EditText
        ed_gold.setFilters(new InputFilter[]{betweenFilter});



        bnt_add_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the QR-code popup with the two fixed arguments "1" and "1".
                new PopupWindowUtils(mActivity).showWxQRCode("1", "1");
            }
        });

        bnt_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ExchangeActivity.this,GoldCoinRecordsActivity.class));
            }
        });



    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the records screen, so the balance and
        // list are fetched again each time.
        presenter.getConversionGoldList("1","10");
    }

    private long lastClickTime = 0;
    // 快速点击的时间间隔，单位毫秒
    private long clickTimeInterval = 8000;
    /**
     * A Handler built with no Looper argument binds to the thread that creates the activity, so
     * the runnable below runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Each run sets the flag and reposts itself. The exchange guard therefore never stays down
     * much longer than 5 seconds, even if no answer ever arrives.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // 定时恢复可兑换状态
            SPUtils.getInstance().put("isDui",true);

            // 再次调用postDelayed来安排下一次任务的执行
            handler.postDelayed(this, 5 * 1000); // 延迟5秒后再次执行
        }
    };
    @Override
    protected void onDestroy() {
        // Without removing the callbacks, the self-reposting runnable would keep running after the
        // activity is gone.
        super.onDestroy();
        // 当Activity销毁时，移除所有待执行的任务
        handler.removeCallbacks(runnable);
    }
    @Override
    public void doBusiness() {

    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    public void onCompleted(int id) {

    }

    @Override
    public void onError(Throwable e, int id) {

    }

    @Override
    public void showProgress(int id) {

    }

    @Override
    public ExchangePresenter createPresenter() {
        return new ExchangePresenter(mActivity);
    }

    @Override
    public void getData(ExchangeBean mData) {
        tv_bold.setText(mData.getNowGold());
        tv_yi_bold.setText(mData.getSumConversionGold());

        // A new layout manager and adapter are set on every response, so the whole list is rebuilt
        // instead of updated.
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        rly_bold.setLayoutManager(layoutManager);
        adapter = new ExchangeAdapter(mData.getList(),mActivity);
        rly_bold.setAdapter(adapter);


        // Each getData call replaces these listeners, so "all" and the balance limit in the
        // exchange check always use the latest mData.
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ed_gold.setText(mData.getNowGold());
            }
        });

        bnt_duihuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The default of true lets the very first exchange through. Setting false straight
                // away makes further taps do nothing until the flag is restored.
                if (SPUtils.getInstance().getBoolean("isDui",true)){
                    SPUtils.getInstance().put("isDui",false);
                    // 检测代理和开发者模式
                    if (ProxyDetector.checkWifiProxy()) {
                        Toast.makeText(mActivity, "当前网络环境异常请稍后重试", Toast.LENGTH_SHORT).show();

                        SPUtils.getInstance().put("isDui",true);
                        return;
                    }

                    if (ProxyDetector.isOpenDevelopmentSetting(mActivity)) {
                        Toast.makeText(mActivity, "请关闭开发者模式", Toast.LENGTH_SHORT).show();

                        SPUtils.getInstance().put("isDui",true);
                        return;
                    }

                    //输入金额
                    String gold = ed_gold.getText().toString();

                    // The empty check must come before parseDouble, because parseDouble("") throws.
                    if (gold.isEmpty()){
                        showToast("不能为空");
                        SPUtils.getInstance().put("isDui",true);
                        return;
                    }

                    // If nowGold is "500", an input of "600" is refused here and "50" is refused
                    // by the minimum check. Any value from 100 to 500 is sent. Both are compared
                    // as numbers, so a very long input or a balance with decimals is compared too.
                    if (Double.parseDouble(gold)>Double.parseDouble(mData.getNowGold())){
                        showToast("金币数量不足，请重新输入");
                        SPUtils.getInstance().put("isDui",true);
                        return;
                    }

                    if (Double.parseDouble(gold)<100){
                        showToast("单次最低兑换100金币");
                        SPUtils.getInstance().put("isDui",true);
                        return;
                    }

                    // Only totalScore goes into the map that is signed.
                    Map<String, String>  args = new HashMap<>();
                    args.put("totalScore",gold);

                    MD5Utils md5Utils = new MD5Utils();
                    String sign = md5Utils.sign(args, "YOUR_WX_APP_ID", "");
                    // Only the part before the first "__" is kept as the signature. If the result
                    // has no "__", split[0] is the whole string.
                    String[] split = sign.split("__");

                    ExchangePutBean exchangePutBean = new ExchangePutBean(gold, split[0]);

                    // The presenter receives only the ciphertext. This is the bean (amount plus
                    // signature) as Gson JSON, encrypted with the RSA public key read from the
                    // asset pubObj.pem.
                    Gson gson = new Gson();
                    String json = gson.toJson(exchangePutBean);
                    try {
                        String encryptedData = RSAUtils.encryptWithPublicKey(json,
                                DataEncryption.readPublicKeyFromFile(getAssets().open("pubObj.pem")));
                        presenter.putConversion(encryptedData);
                    } catch (IOException e) {
                        // Failures are rethrown unchecked and nothing here catches them, so the
                        // flag stays false until the timer restores it.
                        throw new RuntimeException(e);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }

                    // The guard stays up until the answer (ExchangePresenter) or the 5 s timer lifts it.
                }






            }
        });




    }

    public void showToast(String message){
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();

    }
    @Override
    public void putConversion(String msg) {
        // Shows the server message as it was passed in.
        Toast.makeText(mActivity, msg.toString(), Toast.LENGTH_SHORT).show();
        //发送广播
        Intent it = new Intent("singin");
        it.putExtra("signin_s","ssss");
        it.putExtra("signin_refresh","refresh");
        LocalBroadcastManager.getInstance(this).sendBroadcast(it);

        //清除输入框
        ed_gold.setText("");

        // The reload reaches getData, which refreshes the balance, the total and the list.
        presenter.getConversionGoldList("1","10");
    }
}
