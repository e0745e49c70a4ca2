/*
 * Binds a list of HomePageListBean entries to commercial_college_item rows. Each row shows a
 * title, a nickname, a like count, a cover image with rounded corners and a round avatar. The
 * adapter keeps the list and context it is given and never changes the list, so a caller that
 * edits it must notify the adapter itself. Taps on the like area and on the whole row pass the
 * bound position to an optional OnItemClickListener, which can be set at any time after
 * construction.
 */
package com.garneto.fylm.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import coil.load
import coil.transform.CircleCropTransformation
import coil.transform.RoundedCornersTransformation

import com.garneto.fylm.Config
import com.garneto.fylm.R
import com.garneto.fylm.bean.HomePageListBean

class CommercialCollegeAdapter(val mList: ArrayList<HomePageListBean>,
    val mContext: Context
) : RecyclerView.Adapter<CommercialCollegeAdapter.MyViewHolder>() {
    /**
     * This stays null until setOnItemClickListener is called, and both click handlers check it
     * before use.
     */
    var mOnItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    /**
     * onItemClick is called from the like area and onViewClick from the whole row. Both get the
     * position captured when the row was bound.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
        fun onViewClick(position: Int)
    }
    /**
     * The layout must hold every id below, including the com.daltevo.jisu ones. Otherwise
     * findViewById returns null into a non-null property and creating the holder throws.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
         val tvTitle: TextView = view.findViewById(R.id.title_tv)
         val tvUserName: TextView =
             view.findViewById(com.daltevo.jisu.R.id.user_name)
             val tv_like_num: TextView = view.findViewById(R.id.tv_like_num)
         val img_view: ImageView =view.findViewById(R.id.img_view)
         val user_img: ImageView =view.findViewById(com.daltevo.jisu.R.id.user_img)
        val layout_like: LinearLayout =view.findViewById(R.id.layout_like)
        val like_img: ImageView =view.findViewById(R.id.like_img)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.commercial_college_item, parent, false)
        return MyViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // position always lies in 0 until mList.size, because getItemCount reports the list size.
        val itemData = mList[position]
        holder.tvTitle.text = itemData.title
        holder.tvUserName.text = itemData.nickName
        holder.tv_like_num.text = itemData.likeNumber
        //封面图
        val img_view = holder.img_view
        val url = itemData.andriodCoverImg
        // Coil loads the cover asynchronously and rounds each corner with a radius of 20 pixels.
        img_view.load(url) {
            transformations(RoundedCornersTransformation(20f, 20f, 20f, 20f))
        }
        //用户头像
        val user_img = holder.user_img
        // No separator is added between the base URL and avatar, so for avatar "a.png" the URL is
        // BASE_URL_M_USER_IMG followed directly by "a.png".
        val userImg = Config.BASE_URL_M_USER_IMG+itemData.avatar
        user_img.load(userImg) {
            transformations(CircleCropTransformation())
        }
        // The tap reports only the position, then switches the icon to like_selected even when no
        // listener is set.
        // A recycled holder may show another row's like; each row starts unliked.
        holder.like_img.setImageResource(R.drawable.ph_off)
        holder.layout_like.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (mOnItemClickListener != null){
                    mOnItemClickListener!!.onItemClick(position)
                }
                holder.like_img.setImageResource(R.drawable.like_selected)
            }

        })
        // A tap anywhere on the row, outside the like area's own click handler, reports the row
        // position through onViewClick.
        holder.itemView.setOnClickListener {
            if (mOnItemClickListener != null){
                mOnItemClickListener!!.onViewClick(position)
            }
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }
}
