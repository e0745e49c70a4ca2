/*
 * Serves as the sign-in entry screen. A stored "key_user_info_token" sends the user straight to
 * MainActivity, and otherwise the login buttons and agreement links are routed through
 * onWidgetClick. A checkbox flips isTong, and both login paths go ahead only when it is true;
 * otherwise a toast asks the user to accept the agreements. A separate WindowPresenter request
 * decides whether one image is shown. Pressing back sends a local "actionName" broadcast after the
 * normal back handling.
 */
package com.garneto.fylm.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.garneto.fylm.IView.IBaiFenBiView
import com.garneto.fylm.base.mvp.MvpBaseActivity
import com.garneto.fylm.base.mvp.MvpBasePresenter
import com.garneto.fylm.base.mvp.MvpView
import com.garneto.fylm.bean.PercentageBean
import com.garneto.fylm.presenter.WindowPresenter
import com.garneto.fylm.utils.SPUtils
import com.daltevo.jisu.R
import com.sollenex.xueying.trade.account.WeiXinLoginManager

class LoginActivity : MvpBaseActivity<MvpView?, MvpBasePresenter<MvpView?>?>() {
    /**
     * Holds the agreement consent and starts false, so both login buttons are blocked until the
     * checkbox is clicked.
     */
    private var isTong = false
    override fun bindLayout(): Int {
        return com.garneto.fylm.R.layout.activity_login
    }

    override fun createPresenter(): MvpBasePresenter<MvpView?> {
        return MvpBasePresenter<MvpView?>()
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        val key_user_info_token = SPUtils.getInstance().getString("key_user_info_token")
        // finish() does not return from this method, so the listener setup and the request below
        // still run while the activity closes.
        if (key_user_info_token.isNotEmpty()) {
            val intent = Intent()
            intent.setClass(mActivity, MainActivity::class.java)
            startActivity(intent)
            finish()
        }
        //微信登陆
        findViewById<LinearLayout>(com.garneto.fylm.R.id.login_wechat).setOnClickListener(this)
        //手机登陆
        findViewById<LinearLayout>(com.garneto.fylm.R.id.login_phone).setOnClickListener(this)
        //隐私政策
        findViewById<TextView>(com.garneto.fylm.R.id.tv_privacy_policy).setOnClickListener(this)
        //注册
        findViewById<TextView>(com.garneto.fylm.R.id.tv_registration).setOnClickListener(this)
        // The result arrives through an anonymous IBaiFenBiView, and only showBaiFenBi is
        // implemented.
        WindowPresenter().getBaiFenBi(object : IBaiFenBiView {
            override fun showBaiFenBi(mData: PercentageBean) {
                // Only the exact string "true" shows the image, and any other value hides it.
                if(mData.activityLeadOnOff.equals("true")){
                    findViewById<ImageView>(com.garneto.fylm.R.id.tv_miaodao).setVisibility(View.VISIBLE)
                }else{
                    findViewById<ImageView>(com.garneto.fylm.R.id.tv_miaodao).setVisibility(View.GONE)
                }
                Log.e("ceshi1", mData.upperLimit.toString())
            }
        })
        // Each click flips isTong to mirror the checkbox's own toggle; the flag is never read from
        // isChecked.
        findViewById<CheckBox>(com.garneto.fylm.R.id.radio_xuan).setOnClickListener(View.OnClickListener {
            if (isTong) {
                isTong = false
            } else {
                isTong = true
            }
        })
    }

    override fun doBusiness() {}
    override fun onWidgetClick(view: View?) {
        when (view?.id) {
            R.id.login_wechat -> if (isTong) {
                val bug: String = SPUtils.getInstance().getString("bug")
                // At most the first 76 characters of the stored "bug" string are logged.
                val app = bug.take(76)
                Log.e("qqqqqq", app)

                //微信登陆
                WeiXinLoginManager(this).toLoginWeiXin()
            } else {
                Toast.makeText(mActivity, "请阅读并同意隐私政策与注册协议", Toast.LENGTH_SHORT).show()
            }
            //手机号登陆
            R.id.login_phone ->
                if (isTong) {
                    val currentTimeMillis = System.currentTimeMillis()
                    // This debounces clicks over an 8000 ms window: after a click at 10000, a
                    // click at 15000 is ignored and one at 18001 opens BindPhoneActivity.
                    // lastClickTime starts at 0, so the first click always passes.
                    if (currentTimeMillis - lastClickTime > clickTimeInterval) {
                        lastClickTime = currentTimeMillis
                        val intent = Intent(mActivity, BindPhoneActivity::class.java)
                        intent.putExtra("mType", "1")
                        startActivity(intent)
                    }
                } else {
                    Toast.makeText(mActivity, "请阅读并同意隐私政策与注册协议", Toast.LENGTH_SHORT).show()
                }
            // Both agreement links open WebActivity with the page address in the "url" extra, and
            // neither needs consent.
            R.id.tv_privacy_policy -> {
                val intent = Intent()
                intent.putExtra(
                    "url",
                    "http://app.example/docs/privacyProtectionAgreement"
                )
                intent.setClass(mActivity, WebActivity::class.java)
                mActivity.startActivity(intent)
            }
            R.id.tv_registration -> {
                val intent = Intent()
                intent.putExtra(
                    "url",
                    "http://app.example/docs/registrationAgreement"
                )
                intent.setClass(mActivity, WebActivity::class.java)
                mActivity.startActivity(intent)
            }
        }
    }

    /**
     * 8 * 1000 gives 8000 milliseconds.
     */
    private val clickTimeInterval = (8 * 1000).toLong() //点击事件间隔时间
    private var lastClickTime: Long = 0

    private var staute: Boolean? = false
    private var start: Int? = -1

    /**
     * 获取签名
     */
    private val hash: String?
        private get() {
            try {
                // Reads the app's signatures through GET_SIGNATURES and Base64-encodes only the
                // first one; it yields null when the package lookup fails.
                val info = packageManager.getPackageInfo(
                    this.packageName,
                    PackageManager.GET_SIGNATURES
                )
                return Base64.encodeToString(info.signatures[0].toByteArray(), Base64.DEFAULT)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return null
        }



    override fun onCompleted(type: Int) {}
    override fun onError(e: Throwable?, type: Int) {}
    override fun showProgress(type: Int) {}

    override fun onBackPressed() {
        super.onBackPressed()
        // Only receivers registered with LocalBroadcastManager for "actionName" get this intent,
        // with "type" set to "type2".
        val intent = Intent("actionName")//注意要和注册时的接收方相符
        intent.putExtra("type", "type2")
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }
}
