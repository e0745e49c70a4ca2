/*
 * Sends an ad-reward claim to the server in two stages. putPrice first asks WindowPresenter for a
 * token. Only inside that callback does it build the request fields, sign them with MD5Utils using
 * the token, wrap the same values plus the signature in an AdSignInPutBean, serialize it with Gson
 * and pass the JSON through PostJson.putJson. The resulting string goes to putEcpm, which posts it
 * and shows a toast for the outcome. Everything lives in the companion object, so callers use it
 * statically and share one listener field.
 */
package com.garneto.fylm.presenter

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.google.gson.Gson
import com.garneto.fylm.Config
import com.garneto.fylm.IView.ITokensView
import com.garneto.fylm.LhApp
import com.garneto.fylm.base.net.RetrofitClient
import com.garneto.fylm.bean.AdSignInPutBean
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.encipher.PostJson
import com.garneto.fylm.md.MD5Utils
import java.text.DecimalFormat
import java.util.HashMap
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PutPriceUtils {
    companion object {
        interface OnItemClickListener {
            fun onClose()
        }

        /**
         * Single listener held in the companion and shared by every caller; each
         * setOnItemClickListener call overwrites the previous one.
         */
        var mOnItemClickListener: OnItemClickListener? = null

        fun putPrice(
            ecpm: Int,
            site: String,
            earnings: Int,
            percentage: Double,
            maxGold: Int,
            mContext: Context,
            wiftIp: String
        ){
            Log.e("111111","============================================")
            val df = DecimalFormat("#.000")


            // Logs earnings scaled by 0.00001; for example, earnings of 250000 logs 2.5. Only the
            // log uses this scaled figure, and the values sent are unchanged.
            Log.e("金币转换：",ecpm.toString() + "++++++++++++++" + earnings * 0.00001)
            Log.e("收金币：","================1")
            val windowPresenter = WindowPresenter()
            windowPresenter.getTokens(object : ITokensView {
                // Runs once the token arrives, with mData as that token, which feeds the
                // signature. Nothing is built or sent unless getTokens calls back.
                override fun getData(mData: String) {
                    // 令牌参与签名，不写入日志
                    Log.e("加密", "==================令牌：")
                    Log.e("收金币：","================3")
                    val map = HashMap<String, String?>()
                    map.put("packageName","garneto.fylm.cc")
                    map.put("terraceType","5")
                    map.put("percentage",percentage.toString())
                    // The ecpm argument travels under the key userGold, and earnings travels under
                    // the key ecpm. AdSignInPutBean below takes them in the same order.
                    map.put("userGold",ecpm.toString())
                    map.put("site",site)
                    map.put("ecpm",earnings.toString())
                    map.put("maxGold",maxGold.toString())
                    map.put("wifiIp",wiftIp)
                    map.put("dataSource",Config.APP_BEI_SHU)
                    map.put("unitTypeId",LhApp.getInstance().androidId)
                    // The signature covers only the ten entries put above, because the sign entry
                    // is added afterwards. A null result throws at the !! below.
                    var input = MD5Utils().sign(map, "YOUR_WECHAT_APP_ID",mData)
                    // 签名结果以 "__" 分隔，取第一段
                    val array = input!!.split("__")
                    map.put("sign",array[0])
                    Log.e("收金币：","================4")
                    // Only this bean is serialized and sent, while the map serves as signing
                    // input. Its arguments must match the map values one for one, so both need
                    // changing together when a field is added or altered.
                    val adSignInPutBean = AdSignInPutBean(
                        "garneto.fylm.cc", "5", percentage.toString(),
                        ecpm.toString(), site, earnings.toString(), maxGold.toString(), wiftIp,
                        Config.APP_BEI_SHU, LhApp.getInstance().androidId, array[0]
                    )
                    val gson = Gson()
                    val json = gson.toJson(adSignInPutBean)
                    Log.e("收金币：","================5")
                    Log.e("看广加密",json)
                    var token = PostJson.putJson(mContext, json)
                    Log.e("收金币：","================6")

                    // Hands the PostJson output to putEcpm, which wraps it under the adSignInJson
                    // key.
                    putEcpm(token,mContext)
                    Log.e("加密", "==================加密后：$input")


                }

            })

        }
        /**
         * Posts the encoded claim on the io scheduler and handles the reply on the main thread,
         * which Toast needs. A reply code other than SUCCUSS_CODE shows the retry toast. A
         * transport error only reaches onError, which logs it and shows no toast.
         */
        fun putEcpm(key: String,mContext: Context){

            val map = HashMap<String, String>()
            map.put("adSignInJson",key)
            Log.e("收金币：","================7")
            RetrofitClient.create().adSignIn(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseResult<Int, String>> {
                    override fun onCompleted() {
                        Log.e("PutPriceUtils", "==================onCompleted")
                    }

                    override fun onError(e: Throwable) {
                        Log.e("收金币", "==================onError" + e.message)
                    }

                    override fun onNext(result: BaseResult<Int, String>) {
                        if (result.code == Config.RequestStateCode.SUCCUSS_CODE) {
                            Log.e("收金币：","================8")
                            Toast.makeText(mContext,"成功收下",Toast.LENGTH_SHORT).show()
                        }else{
                            Toast.makeText(mContext,"加载失败，请稍后重试",Toast.LENGTH_SHORT).show()
                        }
                        Log.e("收金币:", "==================onNext" + result.msg)

                    }
                })
        }

        fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
            mOnItemClickListener = onItemClickListener

        }


    }


}
