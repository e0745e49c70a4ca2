/*
 * Drives a phone-number screen that either logs in or binds a number, chosen by the "mType" extra.
 * With "1" the button reads 登录 and submits through onPhoneLogin; with "2" it reads 绑定 and submits
 * through onLogin. Requesting a code first scans the clipboard for an item whose text before the
 * first "_" is "fylm". It saves the part after that underscore, or a fixed fallback, as
 * invite_code in SPUtils, then asks UserPresenter to send an SMS and starts a 60-second countdown
 * on getmsg_tv. isCodeSending and timer are shared by that countdown, cancelTimer and onError.
 * loginClick later reads invite_code back into the request.
 */
package com.garneto.fylm.activity

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.garneto.fylm.IView.IUserInfoView
import com.garneto.fylm.IView.IUserView
import com.garneto.fylm.R
import com.garneto.fylm.base.mvp.MvpBaseActivity
import com.garneto.fylm.bean.UserInfoBean
import com.garneto.fylm.presenter.PhoneLoginView
import com.garneto.fylm.presenter.UserPresenter
import com.garneto.fylm.presenter.WindowPresenter
import com.garneto.fylm.utils.JsonUtils
import com.garneto.fylm.utils.SPUtils
import com.garneto.fylm.widget.ClearEditText
import java.util.Timer
import java.util.TimerTask

class BindPhoneActivity : MvpBaseActivity<IUserView, UserPresenter>(), IUserView {

    /**
     * Seconds left in the countdown. sendValicode sets it to SUM_TIMES, and the Timer thread
     * decrements it.
     */
    private var current_time: Int = 0

    /**
     * True from the moment a code is requested until cancelTimer runs. While it is true,
     * getMsgClick ignores clicks, so only one countdown runs at a time.
     */
    private var isCodeSending = false
    private var timer: Timer? = null

    private val SUM_TIMES = 60

    /**
     * Mode taken from the launching intent: "1" is phone login and "2" is binding. It holds "2"
     * until initView reads the extra.
     */
    private var mType: String = "2";

    override fun bindLayout(): Int {
        return R.layout.activity_bind_phone
    }

    override fun initData(bundle: Bundle) {

    }

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        // If the extra is absent, getStringExtra returns null and toString() gives "null". That
        // matches neither mode, so the button shows 绑定 and loginClick sends no request.
        mType = intent.getStringExtra("mType").toString()
        isFastClick = true
        val lvy_btn_login = findViewById<Button>(R.id.lvy_btn_login)
        if (mType.equals("1")) {
            lvy_btn_login.text = "登录"
        } else {
            lvy_btn_login.setText("绑定")
        }

        val pwdLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        pwdLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)

        val getmsg_tv = findViewById<TextView>(R.id.getmsg_tv)
        getmsg_tv?.setOnClickListener(this)
        val et_code = findViewById<ClearEditText>(R.id.verify_clearedittext)
        // The code field and the phone field share one listener, so editing either one re-checks
        // whether the button is clickable.
        et_code?.setOnTextChangedListener(onTextChangedListener)

        val et_phone = findViewById<ClearEditText>(R.id.lvy_et_phone)
        et_phone?.setOnTextChangedListener(onTextChangedListener)

        val lvy_et_phone = findViewById<ClearEditText>(R.id.lvy_et_phone)
        //设置11位字符限制
        lvy_et_phone?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))

        val lvy_btn_login1 = findViewById<Button>(R.id.lvy_btn_login)
        lvy_btn_login1?.setOnClickListener(this)

    }

    /**
     * Makes the submit button clickable only when both the phone and code fields hold text; a
     * phone with an empty code leaves it unclickable. Until the first edit, the button keeps the
     * clickable state that setOnClickListener gave it.
     */
    internal var onTextChangedListener: ClearEditText.OnTextChangedListener = object : ClearEditText.OnTextChangedListener {
        override fun onTextChanged(s: String) {
            val et_phone = findViewById<ClearEditText>(R.id.lvy_et_phone)
            if (!TextUtils.isEmpty(et_phone?.text)) {

                val et_code = findViewById<ClearEditText>(R.id.verify_clearedittext)
                if (!TextUtils.isEmpty(et_code?.text)) {
                    val lvy_btn_login = findViewById<Button>(R.id.lvy_btn_login)
                    lvy_btn_login?.setClickable(true)
                    return
                }
            }
            val lvy_btn_login = findViewById<Button>(R.id.lvy_btn_login)
            lvy_btn_login?.setClickable(false)
        }

        override fun onFocusChange(hasFocus: Boolean) {}
    }

    override fun doBusiness() {

    }

    override fun onWidgetClick(view: View?) {
        when (view!!.id) {
            com.daltevo.jisu.R.id.lvy_btn_login -> loginClick()//登录
            com.daltevo.jisu.R.id.getmsg_tv -> {//获取验证码
                // Runs before every code request, so invite_code reflects the clipboard at that
                // moment. When no clip matches, any earlier value is overwritten with the
                // fallback.
                val copy = getCopy(mActivity)
                if (copy != null) {
                    var parts = copy.split("_")
                    // The prefix is checked again here; "fylm" alone carries no code.
                    if (parts[0] == "fylm" && parts.size > 1)
                        SPUtils.getInstance().put("invite_code", parts[1])
                    else {
                        SPUtils.getInstance().put("invite_code", "888888")
                    }
                } else {
                    SPUtils.getInstance().put("invite_code", "888888")
                }
                getMsgClick()
            }
        }
    }

    /**
     * 获取剪切板内容
     */

    private fun getCopy(context: Context?): String? {
        val cmb = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val primary = cmb.primaryClip
        var value:String?=null
        if (primary != null && primary.getItemCount() > 0) {
            val count = primary.getItemCount()
            if (count > 0) {
                // Checks the items in order and returns the first whose text before the first "_"
                // equals "fylm". Items with null text are skipped, and null is returned when none
                // match.
                for (i in 0..count - 1) {
                    if(primary.getItemAt(i).text!=null){
                    var str=primary.getItemAt(i).text.toString()
                        if(str.split("_").get(0).equals("fylm") ){
                            value=str
                            break;
                        }
                }
                }
            }
        }
        return value
    }

    override fun showProgress(type: Int) {}

    override fun onCompleted(type: Int) {}

    override fun onError(e: Throwable, type: Int) {
        // Only a running countdown is cancelled, so an error while no countdown runs leaves the
        // label unchanged.
        if (isCodeSending) {
            cancelTimer()
        }
        showToast(e.message)
    }

    override fun createPresenter(): UserPresenter {
        return UserPresenter(mActivity)
    }

    override fun onLoginSuccess() {
        showToast("绑定手机号成功")
        val intent = Intent(mActivity, MainActivity::class.java)
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing MainActivity, so it
        // receives EXTRA_BIND_PHONE. finish() closes this screen either way.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra(MainActivity.EXTRA_BIND_PHONE, true)
        startActivity(intent)
        finish()
    }

    private fun getMsgClick() {
        // A click during the countdown does nothing, and an empty phone field only shows a toast.
        if (!isCodeSending) {
            val et_phone = findViewById<ClearEditText>(R.id.lvy_et_phone)
            if (TextUtils.isEmpty(et_phone?.text)) {
                showToast("请输入手机号")
                return
            }
        } else {
            return
        }

        sendValicode()
    }

    private fun sendValicode() {
        // The flag and counter are set before the presenter call, so a second click is ignored at
        // once.
        isCodeSending = true
        current_time = SUM_TIMES

        val et_phone = findViewById<ClearEditText>(R.id.lvy_et_phone)
        presenter.sendValicode(et_phone?.text.toString())

        timer = Timer()
        // Ticks every 1000 ms, starting with no delay. The first tick already decrements, so from
        // 60 the label shows 59 first. The tick that reaches 0 cancels the timer, about 59 seconds
        // after the start.
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                current_time--
                if (current_time <= 0) {
                    // Views can only be changed on the main thread, so both the label update and
                    // cancelTimer are posted there.
                    runOnUiThread { cancelTimer() }
                    return
                }
                runOnUiThread {
                    val getmsg_tv = findViewById<TextView>(R.id.getmsg_tv)
                    getmsg_tv?.setText(resources.getString(R.string.user_forget_send_valicode_times_tips, current_time))
                }
            }
        }, 0, 1000)
    }

    /**
     * Also called from onError. It puts the retry text back on the label and stops the timer; when
     * timer is already null, only the flag, counter and label are reset.
     */
    private fun cancelTimer() {
        isCodeSending = false
        current_time = 0
        val getmsg_tv = findViewById<TextView>(R.id.getmsg_tv)
        getmsg_tv?.setText(resources.getString(R.string.user_forget_send_valicode_tips_repeat))
        if (null != timer) {
            timer!!.cancel()
            timer = null
        }
    }

    /**登录或绑定手机号*/
    internal fun loginClick() {
        val et_phone = findViewById<ClearEditText>(R.id.lvy_et_phone)
        val account = et_phone?.text.toString();
        if (!TextUtils.isEmpty(account)) {
            var mLoginRequstBean = UserPresenter.LoginRequstBean()
            mLoginRequstBean.mobile = account
            val et_code = findViewById<ClearEditText>(R.id.verify_clearedittext)
            mLoginRequstBean.smsCode = et_code?.text.toString()

            mLoginRequstBean.smsType = "1";
            // A saved invite code is sent as recemCode, and an empty one is replaced by the
            // fallback value.
            var inviteCode = SPUtils.getInstance().getString("invite_code");
            if (inviteCode.isNotEmpty()) {
                mLoginRequstBean.recemCode = SPUtils.getInstance().getString("invite_code");
            } else {
                mLoginRequstBean.recemCode ="888888"
            }
            // Mode "2" sends the request through onLogin. Mode "1" uses onPhoneLogin with its own
            // callback, which handles the token itself.
            if (mType.equals("2"))
                presenter.onLogin(mLoginRequstBean)
            else if (mType.equals("1"))
            {
                Log.e("bind_login", JsonUtils.toJson(mLoginRequstBean))

                presenter.onPhoneLogin(mLoginRequstBean,object :PhoneLoginView{
                    override fun phoneLogin(token:String?)
                    {
                        Log.e("bind_login", "======================:")
                        // The token and the typed account are saved before getUserInfo is started.
                        SPUtils.getInstance().put("key_user_info_token", token!!)
                        SPUtils.getInstance().put("userPhone", account)
                        WindowPresenter().getUserInfo(mActivity, object : IUserInfoView {
                            override fun getData(mData: UserInfoBean) {
                                SPUtils.getInstance().put("key_user_info_id", mData.memberId)
                                // Unlike onLoginSuccess, this path starts MainActivity without
                                // CLEAR_TOP and does not finish this screen.
                                val intent = Intent()
                                intent.setClass(mActivity, MainActivity::class.java)
                                startActivity(intent)
                            }
                        })
                    }
                })

            }

        } else {
            showToast(resources.getString(R.string.login_no_phone_pwd_tips))
        }

    }

    /**
     * Clears the saved token before returning to LoginActivity, so backing out leaves no stored
     * token.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        SPUtils.getInstance().put("key_user_info_token", "")
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    fun showToast(magess: String?) {
        Toast.makeText(mActivity, magess, Toast.LENGTH_SHORT).show();
    }

}
