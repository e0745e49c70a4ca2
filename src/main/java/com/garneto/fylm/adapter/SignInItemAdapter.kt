/*
 * Shows a scrollable list of daily sign-in entries and handles taps on each entry.
 * onBindViewHolder maps each SignInBean's state code and list position to a label, colour,
 * background and icon. A tap first passes a 400 ms debounce, a proxy check and a
 * developer-settings check. On an ordinary pending day it builds a signed request and posts it
 * through updataData. On chest days and make-up days it hands off to OnItemClickListener instead.
 * After the server replies, updataData notifies OnFinishListener, sends a local broadcast and
 * stores the "isSigin" preference flag.
 */
package com.garneto.fylm.adapter

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.garneto.fylm.Config
import com.garneto.fylm.R
import com.garneto.fylm.base.net.RetrofitClient
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.bean.SignInBean
import com.garneto.fylm.bean.SignInItemPutBean
import com.garneto.fylm.encipher.PostJson
import com.garneto.fylm.md.MD5Utils
import com.garneto.fylm.utils.ProxyDetector
import com.garneto.fylm.utils.SPUtils

import java.text.SimpleDateFormat
import java.util.Calendar

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * <b>功能描述：</b>签到日历列表适配器<br> <br>
 */
class SignInItemAdapter(val mList: MutableList<SignInBean>, val mActivity: Activity) : RecyclerView.Adapter<SignInItemAdapter.MyViewHolder>() {

    /**
     * Receives taps on chest days and make-up days. It is dereferenced with a non-null assertion,
     * so it must be set before such a day is tapped.
     */
    var mOnItemClickListener: OnItemClickListener? = null

    /**
     * Called only when the sign-in response carries the success code.
     */
    private var mOnFinishListener: OnFinishListener? = null

    /**
     * Formats today's date so it can be compared as text with SignInBean.dateStr, which therefore
     * has to use the same yyyy-MM-dd form to match.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")

    //两次点击按钮之间的点击间隔不能少于400毫秒
    private val clickTimeInterval: Long = 400
    /**
     * Time of the last accepted tap. It is shared by every row, so the debounce applies across the
     * whole list rather than per item.
     */
    private var lastClickTime: Long = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SignInItemAdapter.MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.sign_in_list_item, parent, false)
        return MyViewHolder(view)
    }

    /**
     * States "1" and "3" are shown as signed, "2" as a make-up day, and anything else as pending.
     */
    override fun onBindViewHolder(holder: SignInItemAdapter.MyViewHolder, position: Int) {
        val day = mList[position]
        // For example, a dayCount of "3" yields 第3天.
        holder.title.text = String.format("第%s天", day.dayCount)
        // Positions 6 and 13, the seventh and fourteenth entries, get the chest label only while
        // they are neither signed nor make-up days.
        holder.state.text = when (day.state) {
            "1" -> "已签到"
            "2" -> "补签"
            "3" -> "已签到"
            else -> if (position == 6 || position == 13) "开宝箱" else "现金"
        }
        holder.state.setTextColor(mActivity.getColor(when (day.state) {
            "0" -> R.color.cF9A501
            "1" -> R.color.cFC653C
            "2" -> R.color.c9E9E9E
            "3" -> R.color.cFC653C
            else -> R.color.cF9A501
        }))
        // The gold amount is shown only for signed states and is hidden otherwise, so recycled
        // rows do not keep a stale value.
        if (TextUtils.equals("1", day.state) || TextUtils.equals("3", day.state)) {
            holder.gold.text = day.userGold
            holder.gold.visibility = View.VISIBLE
        } else {
            holder.gold.visibility = View.GONE
        }
        holder.stateBg.background = when (day.state) {
            "1" -> mActivity.getDrawable(R.drawable.bg_sign_in_item_yiqian)
            "2" -> mActivity.getDrawable(R.drawable.bg_sign_in_item_buqian)
            "3" -> mActivity.getDrawable(R.drawable.bg_sign_in_item_yiqian)
            else -> mActivity.getDrawable(R.drawable.bg_sign_in_item_daiqian)
        }
        holder.goldIv.background = when (day.state) {
            "1" -> mActivity.getDrawable(R.drawable.ic_sign_in_glod)
            "2" -> {
                // Dims the make-up icon to an alpha of 100 out of 255.
                val drawable = mActivity.getDrawable(R.drawable.ic_sign_in_hongbao2)
                drawable?.alpha = 100
                drawable
            }

            "3" -> mActivity.getDrawable(R.drawable.ic_sign_in_glod)
            else -> if (position == 6 || position == 13) {
                mActivity.getDrawable(R.drawable.ic_sign_in_baoxiang)
            } else {
                mActivity.getDrawable(R.drawable.ic_sign_in_hongbao)
            }
        }
        // The checks run in order: debounce, then proxy, then developer settings, then already
        // signed, then whether the tapped day is today.
        holder.container.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            // Example: a tap at 1000 ms after an accepted tap at 700 ms gives 300, which is not
            // over 400, so it is ignored. lastClickTime moves only when a tap is accepted.
            if (currentTime - lastClickTime > clickTimeInterval) {
                lastClickTime = currentTime
                if (ProxyDetector.checkWifiProxy()) {
                    Toast.makeText(mActivity, "当前网络环境异常请稍后重试", Toast.LENGTH_SHORT).show()
                } else {
                    if (ProxyDetector.isOpenDevelopmentSetting(mActivity)) {
                        Toast.makeText(mActivity, "请关闭开发者模式", Toast.LENGTH_SHORT).show()
                    } else {
                        if (TextUtils.equals("1", day.state) || TextUtils.equals("3", day.state)) {
                            Toast.makeText(mActivity, "已签到", Toast.LENGTH_SHORT).show()
                        } else {
                            val calendar = Calendar.getInstance()
                            // A pending day that is not today is not signed. Instead, today's
                            // entry is looked up so the user can be told which day to sign.
                            if (!TextUtils.equals(dateFormat.format(calendar.time), day.dateStr) && TextUtils.equals("0", day.state)) {
                                for (i in mList.indices) {
                                    val otherDay = mList[i]
                                    // If no entry matches today's date, nothing is shown and the
                                    // tap has no effect.
                                    if (TextUtils.equals(dateFormat.format(calendar.time), otherDay.dateStr)) {
                                        SPUtils.getInstance().put("isSigin", true)
                                        val msg = String.format("请签到第%s天或补签", otherDay.dayCount)
                                        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show()
                                    }
                                }
                            } else {
                                // Ordinary days are sent straight to the server. Chest positions
                                // and make-up days fall through to the listener path below.
                                if (position != 6 && position != 13 && !TextUtils.equals("2", day.state)) {
                                    val map = HashMap<String, String?>()
                                    map["dateStr"] = day.dateStr
                                    map["rotateCount"] = day.rotateCount
                                    map["state"] = if (TextUtils.equals("2", day.state)) "3" else "1"
                                    map["userGold"] = if (position == 6) "5000" else if (position == 13) "10000" else "100"
                                    // The signature string is split on "__", and only its first
                                    // piece is sent as the sign value.
                                    val signed = MD5Utils().sign(map, "YOUR_WX_APP_ID", "")!!
                                    val signstrings = signed.split("__")

                                    map["sign"] = signstrings[0]
                                    // The bean repeats the map's values plus the signature. It is
                                    // serialized with Gson, passed through PostJson.putJson, and
                                    // the resulting string is what gets posted.
                                    val bean = SignInItemPutBean(day.dateStr, day.rotateCount, if (TextUtils.equals("2", day.state)) "3" else "1", if (position == 6) "5000" else if (position == 13) "10000" else "100", signstrings[0])

                                    val json = Gson().toJson(bean)
                                    Log.e("签到_正常签到加密", "=========================签到:" + json)
                                    val jsonString: String = PostJson.putJson(mActivity, json)

                                    updataData(jsonString)
                                } else {
                                    // A chest day can be claimed only when no earlier day in the
                                    // list is still in make-up state "2".
                                    if (position == 6) {
                                        //点击第七天签到，判断前六天时候已完成补签
                                        for (i in 0 until 6) {
                                            if (mList[i].state == "2") {
                                                Toast.makeText(mActivity, "请按顺序完成补签", Toast.LENGTH_SHORT).show()
                                                return@setOnClickListener
                                            }
                                        }
                                    }
                                    if (position == 13) {
                                        //点击第14天签到，判断前13天时候已完成补签
                                        for (i in 0 until 13) {
                                            if (mList[i].state == "2") {
                                                Toast.makeText(mActivity, "请按顺序完成补签", Toast.LENGTH_SHORT).show()
                                                return@setOnClickListener
                                            }
                                        }
                                    }
                                    // The listener receives the day number 7 or 14 for chest days
                                    // and 0 for any other day.
                                    if (position == 6) {
                                        mOnItemClickListener!!.onItemClick(day.dateStr, 7)
                                    } else if (position == 13) {
                                        mOnItemClickListener!!.onItemClick(day.dateStr, 14)
                                    } else {
                                        mOnItemClickListener!!.onItemClick(day.dateStr, 0)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts straight from mList, so it stays correct only while changes go through setDatas or
     * are followed by a notify call.
     */
    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Looks up the row's views once per inflated row, so binding does not search the layout again.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val container: LinearLayout = view.findViewById(R.id.sign_in_item_container)
        val title: TextView = view.findViewById(R.id.sign_in_title_tv)
        val state: TextView = view.findViewById(R.id.sign_in_state_tv)
        val gold: TextView = view.findViewById(R.id.sign_in_gold_tv)
        val goldIv: ImageView = view.findViewById(R.id.sign_in_gold_iv)
        val stateBg: LinearLayout = view.findViewById(R.id.sing_in_state_bg)
    }

    /**
     * Replaces the contents of mList in place, which is the same list object the constructor
     * received. Passing mList itself would clear it before copying and leave it empty.
     */
    fun setDatas(datas: ArrayList<SignInBean>) {
        mList.clear()
        mList.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * The position argument carries 7, 14 or 0 as a day marker, not the adapter position.
     */
    interface OnItemClickListener {
        fun onItemClick(dateStr: String, position: Int)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    /**
     * 从服务器端更新签到数据
     */
    private fun updataData(jsonString: String) {

        // Wraps the prepared JSON under the single form key adSignInJson for the signIn call.
        val map = HashMap<String, String>()
        map["adSignInJson"] = jsonString
        // The request runs on the IO scheduler, and the callbacks return to the main thread so
        // they can touch the activity.
        RetrofitClient.create()
                .signIn(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BaseResult<Int, String>> {
                    override fun onCompleted() {
                    }

                    // Even on failure the "isSigin" flag is written as true, the same as on a
                    // response.
                    override fun onError(e: Throwable) {

                        SPUtils.getInstance().put("isSigin", true)
                        Log.e("补签", "=============" + e.message)
                    }

                    override fun onNext(t: BaseResult<Int, String>) {
                        Log.e("补签", "=============" + t.msg)
                        // Only the listener call depends on the result code.
                        if (Config.RequestStateCode.SUCCUSS_CODE == t.code) {
                            mOnFinishListener?.onFinishListener()
                        }
                        // The broadcast is sent for every response, successful or not, so local
                        // receivers of "singin" refresh either way.
                        val intent = Intent("singin")
                        intent.putExtra("signin_s", "ssss")
                        intent.putExtra("signin_refresh", "refresh")
                        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent)

                        SPUtils.getInstance().put("isSigin", true)
                    }

                })

    }

    /**
     * Stores the listener that updataData notifies after a success code.
     */
    fun setOnVipHeadOptListener(onFinishListener: OnFinishListener) {
        this.mOnFinishListener = onFinishListener
    }

    /**
     * Has a single callback with no arguments, so receivers learn only that a sign-in succeeded
     * and not which day.
     */
    interface OnFinishListener {
        fun onFinishListener()
    }
}
