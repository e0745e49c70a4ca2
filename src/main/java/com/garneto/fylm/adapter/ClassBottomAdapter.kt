/*
 * Shows ClassBean.ArticleListBean entries as class_bottom_item rows with a title, a publish-time
 * label, a pinned marker and a rounded image. Tapping a row starts WebDetailsActivity straight
 * from mContext and passes the article's schoolArticleId as the "id" extra. setDatas swaps the
 * list contents in place and refreshes all rows.
 */
package com.garneto.fylm.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import coil.load
import coil.transform.RoundedCornersTransformation

import com.garneto.fylm.R
import com.garneto.fylm.activity.WebDetailsActivity
import com.garneto.fylm.bean.ClassBean

class ClassBottomAdapter(
    val mList: MutableList<ClassBean.ArticleListBean>,
    val mContext: Context
) :
    RecyclerView.Adapter<ClassBottomAdapter.MyViewHolder>() {

    var mOnItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int, code: String)
        fun onPayClick(type: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.class_bottom_item, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val mBean = mList[position]
        holder.tv_title.text = mBean.title
        holder.tv_data.text = "发布时间:" + mBean.updateTime
        // Only a top of "1" shows the pinned label; every other value hides it. Both branches set
        // visibility, so a recycled row never keeps the previous state.
        if (mBean.top == "1") {
            holder.tv_zhiding.visibility = View.VISIBLE
        } else {
            holder.tv_zhiding.visibility = View.GONE
        }

        holder.itemView.setOnClickListener {
            // This is an explicit intent aimed at WebDetailsActivity. The bean captured at bind
            // time supplies the id, so a tap opens the article this row displayed.
            val intent = Intent()
            intent.setClass(mContext, WebDetailsActivity::class.java)
            intent.putExtra("id", mBean.schoolArticleId)
            mContext.startActivity(intent)
        }

        holder.img_view.load(mBean.imageUrl) {
            // All four corners get the same 25-pixel radius.
            transformations(RoundedCornersTransformation(25f, 25f, 25f, 25f))//圆角
        }

    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }


    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Takes any List and copies its items into mList, so later changes to the passed list don't
     * reach the adapter. Null input leaves the adapter empty.
     */
    fun setDatas(datas: List<ClassBean.ArticleListBean>?) {
        mList.clear()
        if (datas != null) {
            mList.addAll(datas)
        }
        notifyDataSetChanged()
    }

    //自定义viewholder
    inner class MyViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        val img_view: ImageView = mView.findViewById<ImageView>(R.id.img_view)
        val tv_title: TextView = mView.findViewById<TextView>(com.daltevo.jisu.R.id.tv_title)
        val tv_data: TextView = mView.findViewById<TextView>(com.daltevo.jisu.R.id.tv_data)
        val tv_zhiding: TextView = mView.findViewById<TextView>(R.id.tv_zhiding)
    }
}
