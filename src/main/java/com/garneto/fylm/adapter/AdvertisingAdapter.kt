/*
 * Shows a ranked list of AdvertisingListBean.DataBean rows, inflating advertising_item for each
 * row and filling it from the bean at that position. onBindViewHolder writes the text fields, with
 * 元 after both earnings figures. It also draws a 1-based rank badge, splits packageDesc into two
 * tag labels, loads a circle-cropped logo and picks a plate icon. The install button hands the
 * row's bean and position to the listener set through setOnItemClickListener. mList is read
 * directly, so a caller that changes it must notify the adapter itself.
 */
package com.garneto.fylm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import coil.load
import coil.transform.CircleCropTransformation

import com.garneto.fylm.R
import com.garneto.fylm.bean.AdvertisingListBean

class AdvertisingAdapter(
    val mList: MutableList<AdvertisingListBean.DataBean>,
    val mContext: Context
) :
    RecyclerView.Adapter<AdvertisingAdapter.MyViewHolder>() {

    /**
     * Null until setOnItemClickListener assigns it; until then, taps on the install button do
     * nothing.
     */
    var mOnItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(mBean: AdvertisingListBean.DataBean, position: Int)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.advertising_item, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val mBean = mList[position]
        holder.tv_app_name.text = mBean.name
        holder.tv_data.text = mBean.updateTime
        holder.tv_one.text = mBean.conversion
        holder.tv_two.text = mBean.earningsOfmine + "元"
        holder.tv_three.text = mBean.earningsOffans + "元"

        // The rank label is 1-based: position 0 shows "1" and position 5 shows "6".
        holder.tv_type.text = (position + 1).toString()

        // Position 0 gets app_pai_bg, position 1 gets app_pai_bg2 and every later row gets
        // app_pai_bg3. Every branch sets a background, so a recycled holder never keeps an earlier
        // row's badge.
        when (position) {
            0 -> {
                holder.tv_type.setBackgroundResource(R.drawable.app_pai_bg)
            }

            1 -> {
                holder.tv_type.setBackgroundResource(R.drawable.app_pai_bg2)
            }

            else -> {
                holder.tv_type.setBackgroundResource(R.drawable.app_pai_bg3)
            }

        }


        // "a_b" gives labels "a" and "b", and "a_b_c" still shows only "a" and "b". With fewer
        // than two parts, both labels are hidden.
        val split = mBean.packageDesc?.split("_")
        if (split!!.size >= 2) {
            holder.tv_type_one.text = split[0]
            holder.tv_type_two.text = split[1]
            holder.tv_type_one.visibility = View.VISIBLE
            holder.tv_type_two.visibility = View.VISIBLE
        } else {
            holder.tv_type_one.visibility = View.GONE
            holder.tv_type_two.visibility = View.GONE
        }


        holder.img_logo.load(mBean.packagePic) {
            transformations(CircleCropTransformation())//圆形加载
        }

        // The listener is read at click time, so one set after binding still fires; the position
        // passed is the one captured at bind time.
        holder.bnt_install.setOnClickListener {
            mOnItemClickListener?.onItemClick(mBean, position)
        }

        // Only a plate of "0" gets the yue icon; any other value gets the ri icon.
        if (mBean.plate.equals("0")) {
            holder.img_type.setImageResource(R.drawable.advertising_yue_icon)
        } else {
            holder.img_type.setImageResource(R.drawable.advertising_ri_icon)
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }


    override fun getItemCount(): Int {
        return mList.size
    }

    //自定义viewholder
    inner class MyViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        val tv_app_name: TextView = mView.findViewById<TextView>(R.id.tv_app_name)
        val img_logo: ImageView = mView.findViewById<ImageView>(R.id.img_logo)
        val tv_data: TextView = mView.findViewById<TextView>(com.daltevo.jisu.R.id.tv_data)
        val tv_one: TextView = mView.findViewById<TextView>(R.id.tv_one)
        val tv_two: TextView = mView.findViewById<TextView>(R.id.tv_two)
        val tv_three: TextView = mView.findViewById<TextView>(R.id.tv_three)
        val bnt_install: TextView = mView.findViewById<TextView>(R.id.bnt_install)

        val tv_type_one: TextView = mView.findViewById<TextView>(R.id.tv_type_one)
        val tv_type_two: TextView = mView.findViewById<TextView>(R.id.tv_type_two)
        val img_type: ImageView = mView.findViewById<ImageView>(R.id.img_type)
        val tv_type: TextView = mView.findViewById<TextView>(com.daltevo.jisu.R.id.tv_type)


    }
}
