/*
 * Shows EventsTwoBean.DataBean entries in events_two_item rows. Each row has the user name, the
 * creation date, an avatar and two status icons, iv_ri and iv_ci. Each icon is picked from whether
 * validMoneyFirst or validMoneySecond is null and whether the entry was created today by the
 * device clock. setDatas replaces the contents of the list passed to the constructor and then
 * redraws every row.
 */
package com.garneto.fylm.adapter

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import coil.load
import coil.transform.CircleCropTransformation

import com.garneto.fylm.R
import com.garneto.fylm.bean.EventsTwoBean

import java.text.SimpleDateFormat
import java.util.Date

class EventsTwoAdapter(val mList: MutableList<EventsTwoBean.DataBean>
) : RecyclerView.Adapter<EventsTwoAdapter.MyViewHolder>() {

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val img_logo: ImageView = view.findViewById(R.id.img_logo)
        val tv_detail_name: TextView = view.findViewById(R.id.tv_detail_name)
        val tv_userID: TextView = view.findViewById(R.id.tv_userID)
        val iv_ri: ImageView = view.findViewById(R.id.iv_ri)
        val iv_ci: ImageView = view.findViewById(R.id.iv_ci)


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.events_two_item, parent, false)
        return MyViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val itemData = mList[position]
        holder.tv_detail_name.text = itemData.userName
        // A new formatter is built on each bind, so "today" follows the device's current default
        // time zone.
        val format = SimpleDateFormat("yyyy-MM-dd") //设置自己的时间格式
        val date = Date()
        val today = format.format(date)
        // The first ten characters of createTime are treated as the date. createTime must be
        // non-null and at least ten characters long, or this line throws. It must also start in
        // yyyy-MM-dd form to match today.
        holder.tv_userID.text = itemData.createTime!!.substring(0,10)
        // For the iv_ri icon, a null validMoneyFirst shows teams_daiwancheng_icon if the entry is
        // from today and huodong_wuxiao_icon otherwise. For iv_ci, a null validMoneySecond shows
        // teams_daiwancheng_icon on either day. Any non-null value shows huodong_youxiao_icon.
        if (today.equals(itemData.createTime!!.substring(0,10))){
            if (itemData.validMoneyFirst == null) {
                holder.iv_ri.setImageResource(R.drawable.teams_daiwancheng_icon)
            } else {
                holder.iv_ri.setImageResource(R.drawable.huodong_youxiao_icon)
            }
            if (itemData.validMoneySecond == null) {
                holder.iv_ci.setImageResource(R.drawable.teams_daiwancheng_icon)
            } else {
                holder.iv_ci.setImageResource(R.drawable.huodong_youxiao_icon)
            }
        }else{
            if (itemData.validMoneyFirst == null) {
                holder.iv_ri.setImageResource(R.drawable.huodong_wuxiao_icon)
            } else {
                holder.iv_ri.setImageResource(R.drawable.huodong_youxiao_icon)
            }
            if (itemData.validMoneySecond == null) {
                holder.iv_ci.setImageResource(R.drawable.teams_daiwancheng_icon)
            } else {
                holder.iv_ci.setImageResource(R.drawable.huodong_youxiao_icon)
            }
        }

        // Writes both values at error level on every bind. The safe call prints "null" for the
        // emptiness check when validMoneySecond is null.
        Log.e("日期","日留：${itemData.validMoneyFirst}\n次留：${itemData.validMoneySecond}   ${itemData.validMoneySecond?.isEmpty()}")
        val img_logo = holder.img_logo
        // A null headPic shows the bundled user_logo without cropping. Any other value is loaded
        // as a remote image and cropped to a circle.
        if (itemData.headPic == null){
            img_logo.load(R.drawable.user_logo)
        }else{
            val headPic = itemData.headPic
            img_logo.load(headPic) {
                transformations(CircleCropTransformation())
            }
        }

    }

    override fun getItemCount(): Int {
        return mList.size
    }


    /**
     * mList is the list object the constructor received, so the caller's list is cleared and
     * refilled too. Passing that same list as datas leaves it empty, because clear runs before
     * addAll.
     */
    fun setDatas(datas: ArrayList<EventsTwoBean.DataBean>) {
        mList.clear()
        mList.addAll(datas)
        notifyDataSetChanged() //数据与adapter绑定之后进行更新数据
    }



}
