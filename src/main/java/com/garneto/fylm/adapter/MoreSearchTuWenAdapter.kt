/*
 * Shows a list of article entries in a RecyclerView with a title, intro and rounded thumbnail per
 * row, and opens a web detail screen for the tapped article. It uses the same row layout as the
 * video lists and fills the views from the entry at each position. A tap hands only the article's
 * id to WebDetailsActivity. setDatas refills the shared list in place before redrawing every row.
 */
package com.garneto.fylm.adapter

import android.annotation.SuppressLint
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

class MoreSearchTuWenAdapter(val mList: MutableList<ClassBean.ArticleListBean>, val mContext: Context) : RecyclerView.Adapter<MoreSearchTuWenAdapter.MyViewHolder>() {
    var mOnItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int, code: String?)
        fun onPayClick(type: String?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cloud_course_item, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val data = mList[position]
        holder.tv_title.text = data.title
        holder.tv_magess.text = data.intro
        // Coil loads the image asynchronously and rounds all four corners by 25 pixels before
        // showing it.
        holder.img_view.load(data.imageUrl){
            transformations(RoundedCornersTransformation(25f, 25f, 25f, 25f))
        }
        holder.itemView.setOnClickListener {

            val intent = Intent()
            intent.setClass(mContext, WebDetailsActivity::class.java)
            // Only schoolArticleId is sent, under the key "id"; the detail screen gets no title or
            // intro from this adapter.
            intent.putExtra("id",data.schoolArticleId)
            mContext.startActivity(intent)
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setDatas(datas: ArrayList<ClassBean.ArticleListBean>) {
        // The same ordering rule applies here: datas must not be mList itself, or the clear would
        // empty both lists before the copy.
        mList.clear()
        mList.addAll(datas)
        notifyDataSetChanged()
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val img_view: ImageView
        val tv_title: TextView
        val tv_magess: TextView

        init {
            img_view = view.findViewById(R.id.img_view)
            tv_title = view.findViewById(com.daltevo.jisu.R.id.tv_title)
            tv_magess = view.findViewById(R.id.tv_magess)

        }
    }

}
