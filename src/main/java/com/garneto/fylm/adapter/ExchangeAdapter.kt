/*
 * Lists coin transactions from ExchangeBean.DataBean in income_detail_item rows. Each row shows a
 * title, a time, a signed gold amount, a source and an optional round image. A type of "0" marks
 * an entry shown in black with "+", and any other type is shown in red with "-". setDatas swaps
 * the contents of the constructor's list in place and refreshes all rows.
 */
package com.garneto.fylm.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import coil.load
import coil.transform.CircleCropTransformation

import com.garneto.fylm.R
import com.garneto.fylm.bean.ExchangeBean

class ExchangeAdapter(
    val mList: MutableList<ExchangeBean.DataBean>,
    val mContext: Context
) : RecyclerView.Adapter<ExchangeAdapter.MyViewHolder>() {
    //条目中的控件
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The layout must contain every id below, including the com.daltevo.jisu ones, or
         * creating the holder throws.
         */
        val tv_detail_name: TextView = view.findViewById(R.id.tv_detail_name)
        val tv_data: TextView = view.findViewById(com.daltevo.jisu.R.id.tv_data)
        val tv_price: TextView = view.findViewById(com.daltevo.jisu.R.id.tv_price)
        val tv_type: TextView = view.findViewById(com.daltevo.jisu.R.id.tv_type)
        val img_logo: ImageView = view.findViewById(R.id.img_logo)

        val banner_ad: FrameLayout = view.findViewById(R.id.banner_ad)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.income_detail_item, parent, false)
        return MyViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val itemData = mList[position]
        holder.tv_detail_name.text = itemData.title
        holder.tv_data.text = itemData.createTime
        // For example, type "0" with gold "50" shows "+50金币", and type "1" with the same gold
        // shows "-50金币".
        holder.tv_price.text =
            "${if (itemData.type.equals("0")) "+" else "-"}${itemData.gold}金币"
        holder.tv_type.text = itemData.source

        // The same type test colours both the amount and the title, so the two always match.
        holder.tv_price.setTextColor(if (itemData.type.equals("0")) Color.BLACK else Color.RED)
        holder.tv_detail_name.setTextColor(if (itemData.type.equals("0")) Color.BLACK else Color.RED)

        // Coil is only asked to load an image when imageUrl is non-null, and it then crops the
        // image to a circle.
        if (itemData.imageUrl != null){

            val img_logo = holder.img_logo
            val imageUrl = itemData.imageUrl
            img_logo.load(imageUrl) {
                transformations(CircleCropTransformation())
            }
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }


    /**
     * mList is cleared and refilled in place, so the caller's list also changes.
     * notifyDataSetChanged then rebinds every visible row.
     */
    fun setDatas(datas: ArrayList<ExchangeBean.DataBean>) {
        mList.clear()
        mList.addAll(datas)
        notifyDataSetChanged() //数据与adapter绑定之后进行更新数据
    }
}
