package com.garneto.fylm.encipher;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.garneto.fylm.IView.ITokensView;
import com.garneto.fylm.base.net.RetrofitClient;
import com.garneto.fylm.bean.BaseResult;
import com.garneto.fylm.bean.PercentageBean;
import com.garneto.fylm.md.MD5Utils;
import com.garneto.fylm.presenter.WindowPresenter;

import java.io.IOException;
import java.math.BigDecimal;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PutPriceUtilss {
    public static void putPrice(int ecpm, String site, int earnings, double percentage, int maxGold, Activity mContext) {
            double numEcpm = earnings * 0.00001;
            RetrofitClient.create().getPercentage().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResult<PercentageBean, String>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(BaseResult<PercentageBean, String> percentageBeanStringBaseResult) {
                            new WindowPresenter().getTokens(new ITokensView() {
                                @Override
                                public void getData(String token) {
                                    Map<String, String> newMaps = new HashMap<>();
                                    newMaps.put("mediaId", "YOUR_MEDIA_ID");
                                    newMaps.put("postId", "YOUR_POST_ID");
                                    newMaps.put("packageName", "garneto.fylm.cc");
                                    newMaps.put("terraceType", "5");
                                    newMaps.put("adType", "1");
                                    newMaps.put("percentage", percentage + "");
                                    newMaps.put("userGold", ecpm + "");
                                    newMaps.put("earnings", new BigDecimal(numEcpm).setScale(3, BigDecimal.ROUND_DOWN).toString());
                                    newMaps.put("site", site);
                                    newMaps.put("ecpm", earnings + "");
                                    newMaps.put("maxGold", maxGold + "");
                                    String sign = new MD5Utils().sign(newMaps, "YOUR_WECHAT_APP_ID", token).split("__")[0];
                                    newMaps.put("sign", sign);
                                    try {
                                        String json = "json";

                                        PublicKey publicKey = DataEncryption.readPublicKeyFromFile(mContext.getAssets().open("pubObj.pem"));
                                        String es = RSAUtils.encryptWithPublicKey(json, publicKey);
                                        Log.e("加密测试", es);
                                        Map<String, String> adSigns = new HashMap<>();
                                        adSigns.put("adSignInJson",es);


                                        RetrofitClient.create().adSignIn(adSigns).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Observer<BaseResult<Integer, String>>() {
                                                    @Override
                                                    public void onCompleted() {

                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                                                    }

                                                    @Override
                                                    public void onNext(BaseResult<Integer, String> integerStringBaseResult) {
                                                        Toast.makeText(mContext, integerStringBaseResult.getMsg(), Toast.LENGTH_SHORT).show();
                                                    }
                                                });

                                    } catch (IOException e) {
                                        throw new RuntimeException(e);
                                    } catch (Exception e) {
                                        throw new RuntimeException(e);
                                    }

                                }
                            });

                        }
                    });

    }

}
