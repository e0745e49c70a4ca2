/*
 * Shows a list of CollegeBean rows, each with a cover, texts, like and view counters and a
 * collapsible nested list of the bean's children. MyViewHolder caches a row's views, and
 * onBindViewHolder fills them from mList and rebuilds the nested RecyclerView with a
 * ZhiShiJiJIngAdapter. The expanded flag lives in the bean rather than the holder, so the row and
 * its header toggle the same state and every bind resets a recycled holder from it.
 */
package com.garneto.fylm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import coil.load
import coil.transform.RoundedCornersTransformation

import com.garneto.fylm.R
import com.garneto.fylm.bean.CollegeBean

/**
 * mList is the caller's own list, not a copy, so setDatas empties and refills that same list.
 */
class CollegeItemAdapter(
    val mList: MutableList<CollegeBean>,
    val mContext: Context,
    val isMyPage: Boolean? = false
) : RecyclerView.Adapter<CollegeItemAdapter.MyViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.college_list_item, parent, false)
        return MyViewHolder(itemView)
    }

    /**
     * Finds the row's views once per inflated layout so later binds reuse them; the !! turns a
     * layout lacking one of these ids into a crash when the holder is built, instead of a null
     * during binding.
     */
    inner class MyViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val container = itemView.findViewById<RelativeLayout>(R.id.college_item_container)!!
        val title = itemView.findViewById<TextView>(R.id.college_title_tv)!!
        val subTitle = itemView.findViewById<TextView>(R.id.college_sub_title_tv)!!
        val collegeImg = itemView.findViewById<ImageView>(R.id.college_img_view)!!
        val time = itemView.findViewById<TextView>(R.id.college_time)!!
        val liveView = itemView.findViewById<LinearLayout>(R.id.live_count_view)!!
        val tv_mulu = itemView.findViewById<LinearLayout>(R.id.tv_mulu)!!

        val followView = itemView.findViewById<LinearLayout>(R.id.follow_count_view)!!
        val liveCount = itemView.findViewById<TextView>(R.id.college_live_count)!!
        val seeCount = itemView.findViewById<TextView>(R.id.college_see_count)!!
        val followCount = itemView.findViewById<TextView>(R.id.college_follow_count)!!
        val liveImg = itemView.findViewById<ImageView>(R.id.college_live_iv)!!
        val seeImg = itemView.findViewById<ImageView>(R.id.college_see_iv)!!


        val img_qiehuan = itemView.findViewById<ImageView>(R.id.img_qiehuan)!!


        val rly_jijing = itemView.findViewById<RecyclerView>(R.id.rly_jijing)!!

    }


    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean = mList[position]
        holder.title.text = bean.title
        holder.subTitle.text = bean.subTitle
        holder.collegeImg.load(bean.coverImg) {
            transformations(RoundedCornersTransformation(12f))
        }
        holder.liveCount.text = bean.likeNumber.toString()
        holder.seeCount.text = bean.pv
        // Keeps only the text before the first space: a value "A B" shows "A", and a value with no
        // space is shown whole.
        holder.time.text = bean.createTime.split(" ")[0]

        // Only an isLive of exactly 1 gets the highlight colour and the filled icon, tinted to
        // match the text; any other value, including 0, gets the grey pair. Both branches set the
        // colour and the icon, so a recycled holder never keeps the previous row's look.
        if (bean.isLive == 1) {
            val color1 = mContext.getColor(R.color.cFA5D48)
            holder.liveCount.setTextColor(color1)
            val wrappedDrawable = mContext.getDrawable(R.drawable.icon_live)
            wrappedDrawable?.setTint(color1)
            holder.liveImg.setImageDrawable(wrappedDrawable)
        } else {
            val color1 = mContext.getColor(R.color.c4d000000)
            holder.liveCount.setTextColor(color1)
            val wrappedDrawable = mContext.getDrawable(R.drawable.icon_live2)
            wrappedDrawable?.setTint(color1)
            holder.liveImg.setImageDrawable(wrappedDrawable)
        }
        // The view counter gets the same two-way styling, driven by isPv.
        if (bean.isPv == 1) {
            val color2 = mContext.getColor(R.color.cFA5D48)
            holder.seeCount.setTextColor(color2)
            val wrappedDrawable = mContext.getDrawable(R.drawable.icon_see)
            wrappedDrawable?.setTint(color2)
            holder.seeImg.setImageDrawable(wrappedDrawable)
        } else {
            val color2 = mContext.getColor(R.color.c4d000000)
            holder.seeCount.setTextColor(color2)
            val wrappedDrawable = mContext.getDrawable(R.drawable.icon_see2)
            wrappedDrawable?.setTint(color2)
            holder.seeImg.setImageDrawable(wrappedDrawable)
        }


        // The children list and icon follow the bean's state, whatever the recycled holder showed.
        holder.rly_jijing.visibility = if (bean.isChildrensShow) View.VISIBLE else View.GONE
        holder.img_qiehuan.setImageResource(if (bean.isChildrensShow) R.drawable.retract else R.drawable.expand)
        // Tapping the row updates the list and icon at once, without a rebind. Each tap reads
        // isChildrensShow again, so the toggle alternates only as far as setIsShow changes what
        // that returns.
        holder.itemView.setOnClickListener {
            if(bean.isChildrensShow){
                holder.rly_jijing.visibility=View.GONE
                holder.img_qiehuan.setImageResource(R.drawable.expand)
                bean.setIsShow(false)
            }else{
                holder.rly_jijing.visibility=View.VISIBLE
                holder.img_qiehuan.setImageResource(R.drawable.retract)
                bean.setIsShow(true)
            }
        }

        // The header repeats the row toggle. Because it has its own click listener, it consumes
        // the tap, so one tap toggles once rather than twice.
        holder.tv_mulu.setOnClickListener {
            if(bean.isChildrensShow){
                holder.rly_jijing.visibility=View.GONE
                holder.img_qiehuan.setImageResource(R.drawable.expand)
                bean.setIsShow(false)
            }else{
                holder.rly_jijing.visibility=View.VISIBLE
                holder.img_qiehuan.setImageResource(R.drawable.retract)
                bean.setIsShow(true)
            }

        }

        // A new layout manager and adapter are set on every bind, so the nested list shows this
        // bean's children even in a holder that showed another row. When children is null the
        // adapter is null and the nested list is empty.
        val layoutManager = LinearLayoutManager(mContext)
        holder.rly_jijing.layoutManager = layoutManager

        val adapter = mContext?.let {
            bean.children?.let { children ->
                ZhiShiJiJIngAdapter(
                    children,
                    mContext
                )
            }
        }
        holder.rly_jijing.adapter = adapter
    }

    override fun getItemCount(): Int {
        return mList.size
    }



    /**
     * Reports no item-level changes, so every row is redrawn.
     */
    fun setDatas(datas: ArrayList<CollegeBean>) {
        mList.clear()
        mList.addAll(datas)
        this.notifyDataSetChanged()
    }
}
