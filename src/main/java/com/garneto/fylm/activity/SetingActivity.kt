/*
 * Settings screen that shows the signed-in user's avatar, nickname, masked phone and WeChat
 * binding state, and offers the privacy page and sign-out. The profile is fetched in onCreate and
 * again whenever a local broadcast with action "singin" carries "signin_s" equal to "ssss". The
 * receiver is registered in onCreate and unregistered in onDestroy. Sign-out asks WindowPresenter
 * to log out, clears the stored token, opens LoginActivity, sends a local "actionName" broadcast
 * with type "finish" and closes this screen.
 */
package com.garneto.fylm.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import coil.load
import coil.transform.RoundedCornersTransformation
import com.garneto.fylm.IView.IUserInfoView
import com.garneto.fylm.R
import com.garneto.fylm.bean.UserInfoBean
import com.garneto.fylm.live.BindWxView
import com.garneto.fylm.presenter.WindowPresenter
import com.garneto.fylm.utils.PhoneEncryptionUtils
import com.garneto.fylm.utils.PopupWindowUtils
import com.garneto.fylm.utils.SPUtils
import com.sollenex.xueying.trade.account.WeiXinBindManager
import kotlinx.android.synthetic.main.activity_seting.*

class SetingActivity : AppCompatActivity() {

    // Only reached through LocalBroadcastManager in this process; intents with any other
    // "signin_s" value are ignored.
    var receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getStringExtra("signin_s") == "ssss") {
                getUserInfo();
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_seting)
        // Registered before the first fetch so a sign-in broadcast during the fetch still triggers
        // a reload.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, IntentFilter("singin"));
        getUserInfo()
        tv_title.text = "设置"
        bnt_out.setOnClickListener {
            // The logout request is not awaited; the local token is overwritten on the next line
            // either way.
            WindowPresenter().putLogOut();
            SPUtils.getInstance().put("key_user_info_token", "")
            startActivity(Intent(this, LoginActivity::class.java));
            // Receivers registered for "actionName" get type "finish" along with this intent.
            val intent: Intent = Intent("actionName");
            intent.putExtra("type", "finish");
            LocalBroadcastManager.getInstance(this)
                .sendBroadcast(intent);
            finish()
        }
        // Opens WebActivity, passing the page address in the "url" extra.
        bnt_yinsi.setOnClickListener {
            val intent: Intent = Intent();
            intent.putExtra("url", "http://privacy.example/agreement/privacyProtectionAgreement")
            intent.setClass(this, WebActivity::class.java)
            startActivity(intent)
        }
    }


    // Each call makes a new WindowPresenter; the callback fills the views when data arrives, so a
    // reload just repaints the same views.
    fun getUserInfo() {
        WindowPresenter().getUserInfo(this, object : IUserInfoView {
            override fun getData(mData: UserInfoBean) {
                // TextUtils.isEmpty is true for null too, so the avatar keeps its current image
                // when headPic is null or empty.
                if (!TextUtils.isEmpty(mData.headPic)) {
                    user_view.load(mData.headPic) {
                        transformations(RoundedCornersTransformation(12f))
                    }
                }
                tv_name.text = "昵    称：" + mData.userName
                // The number is shown through PhoneEncryptionUtils, not as received.
                tv_phone.text = "手机号：" + PhoneEncryptionUtils.encryptPhoneNumber(mData.mobile)
                // Saved only when present, so a previously stored "userPhone" remains if the
                // profile has none.
                if (mData.mobile != null) {
                    SPUtils.getInstance().put("userPhone", mData.mobile!!);
                }
                if (TextUtils.isEmpty(mData.wxId)) {
                    tv_bindWx.text = "微信：未绑定"
                } else {
                    tv_bindWx.text = "微信：已绑定"
                }
                // Set again on every profile load, capturing that load's mData, so the decision
                // follows the latest wxId.
                tv_bindWx.setOnClickListener {
                    if (TextUtils.isEmpty(mData.wxId)) {
                        // Unbound: show the popup, whose confirm callback starts
                        // WeiXinBindManager's binding flow.
                        PopupWindowUtils(this@SetingActivity).showBindWx(object:BindWxView{
                            override fun bindWx() {
                                WeiXinBindManager(this@SetingActivity).toBindWeiXin()
                            }
                        })

                    } else {
                        Toast.makeText(this@SetingActivity, "已绑定", Toast.LENGTH_SHORT).show()
                    }
                }

            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
    }
}
