/*
 * Binds a list of SignInBean items into a daily check-in grid. Each row's label, color, reward
 * text, background and icon follow the bean's state string, and positions 6 and 13 are treated as
 * chest days. Tapping a row does one of three things: it reports that the row is already checked
 * in, points the user to the row whose dateStr matches today, or builds a field map for
 * updataData. The caller owns the list, and setDatas replaces its contents in place and redraws
 * every row.
 */
package com.garneto.fylm.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.garneto.fylm.R
import com.garneto.fylm.bean.SignInBean

import java.text.SimpleDateFormat
import java.util.Calendar

class SignInItemsAdapter(val mList:MutableList<SignInBean>,val mActivity: Activity) : RecyclerView.Adapter<SignInItemsAdapter.MyViewHolder>() {
    private var mOnFinishListener: OnFinishListener? = null
    /**
     * Produces the same yyyy-MM-dd text that the click handling compares against each bean's
     * dateStr, so both must use that layout for today's row to be found.
     */
    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")

    inner class MyViewHolder(view: View):RecyclerView.ViewHolder(view){
        val container  = view.findViewById<LinearLayout>(R.id.sign_in_item_container)
        val title  = view.findViewById<TextView>(R.id.sign_in_title_tv)
        val state  = view.findViewById<TextView>(R.id.sign_in_state_tv)
        val gold  = view.findViewById<TextView>(R.id.sign_in_gold_tv)
        val goldIv = view.findViewById<ImageView>(R.id.sign_in_gold_iv)
        val stateBg = view.findViewById<LinearLayout>(R.id.sing_in_state_bg)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.sign_in_list_item,parent,false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean = mList[position]
        // dayCount is inserted as text, so a dayCount of 3 shows as 第3天.
        holder.title.text = String.format("第%s天", bean.dayCount)
        // States "1" and "3" both read as checked in and "2" as a makeup entry. Any other value,
        // including null, gets the pending label, which differs only for the seventh and
        // fourteenth rows.
        holder.state.text = when(bean.state){
            "1" -> "已签到"
            "2" ->"补签"
            "3" ->"已签到"
            else -> {
                if (position == 6 || position == 13) "开宝箱" else "现金"
            }
        }
        holder.state.setTextColor(mActivity.getColor(when(bean.state){
            "1" -> R.color.cFC653C
            "2" ->R.color.c9E9E9E
            "3" ->R.color.cFC653C
            else -> {
                R.color.cF9A501
            }
        }))
        // The reward amount is shown only for the two checked-in states; other rows hide the view
        // so it takes no space.
        if(TextUtils.equals("1",bean.state)||TextUtils.equals("3",bean.state)){
            holder.gold.text = bean.userGold
            holder.gold.visibility = View.VISIBLE
        }else{
            holder.gold.visibility = View.GONE
        }
        holder.stateBg.background = when(bean.state){
            "1" -> mActivity.getDrawable(R.drawable.bg_sign_in_item_yiqian)
            "2" ->mActivity.getDrawable(R.drawable.bg_sign_in_item_buqian)
            "3" ->mActivity.getDrawable(R.drawable.bg_sign_in_item_yiqian)
            else -> {
                mActivity.getDrawable(R.drawable.bg_sign_in_item_daiqian)
            }
        }

        holder.goldIv.background = when(bean.state){
            "1" -> mActivity.getDrawable(R.drawable.ic_sign_in_glod)
            "2" ->{val d = mActivity.getDrawable(R.drawable.ic_sign_in_hongbao2)
            // An alpha of 100 out of 255 dims the makeup icon to about 40 percent opacity.
            d?.alpha = 100
                d
            }
            "3" ->mActivity.getDrawable(R.drawable.ic_sign_in_glod)
            else -> {
                if (position == 6 || position == 13) mActivity.getDrawable(R.drawable.ic_sign_in_baoxiang) else mActivity.getDrawable(R.drawable.ic_sign_in_hongbao)
            }
        }
        holder.container.setOnClickListener {
            //已签到：提示
            //未签到且不是今天的待签项：提示今天应签第几天
            //其余的普通项（非宝箱、非补签）：更新签到数据
            if(TextUtils.equals("1",bean.state)||TextUtils.equals("3",bean.state)){
                Toast.makeText(mActivity,"已签到",Toast.LENGTH_SHORT).show()
            }else{
                // Today is formatted from the device clock in the default time zone, so the match
                // changes at local midnight.
                val currentDate = dateFormat.format(Calendar.getInstance().time)
                // Only a pending row ("0") whose date is not today triggers the hint; the loop
                // then toasts the dayCount of every row dated today.
                if(!TextUtils.equals(bean.dateStr,currentDate) && TextUtils.equals("0", bean.state)){
                    for (bean in mList){
                        if(TextUtils.equals(bean.dateStr,currentDate)){
                            Toast.makeText(mActivity,String.format("你应该签第%s天",bean.dayCount),Toast.LENGTH_SHORT).show()
                        }
                    }
                }else{
                    // Chest rows and makeup rows get no action here. Any other row that reaches
                    // this point builds the map of dateStr, rotateCount, state and userGold.
                    if(position != 6 && position != 13 && !TextUtils.equals("2", bean.state)){
                        updataData(mapOf(Pair("dateStr", bean.dateStr)
                            , Pair("rotateCount", bean.rotateCount)
                            , Pair("state", if(TextUtils.equals("2", bean.state)) 3 else 1)
                            , Pair("userGold", when(position){
                                6->5000
                                13->10000
                                else->100
                            })))
                    }
                }
            }
        }
    }

    private fun updataData(map:Map<String,Any>){

    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Clears and refills the list passed to the constructor, so anything else holding mList sees
     * the new contents too.
     */
    fun setDatas(datas: ArrayList<SignInBean>) {
        mList.clear()
        mList.addAll(datas)
        notifyDataSetChanged()
    }
    interface OnFinishListener {
        fun onFinishListener()
    }

    fun setOnVipHeadOptListener(onFinishListener: OnFinishListener) {
        mOnFinishListener = onFinishListener
    }
}
