/*
 * Fills leaderboard rows in a RecyclerView from LeaderboardsBean.LeaderBean entries: rank, user
 * name, an "ID:"-prefixed register number, a circle-cropped avatar, and one figure with a label
 * before and after it. mType is fixed for the adapter's lifetime and picks that figure: "3" shows
 * invite counts, and any other value shows money cut to two decimals. mList is the caller's list
 * held by reference, so setDatas changes that list too before redrawing every row.
 */
package com.garneto.fylm.adapter

import android.annotation.SuppressLint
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
import com.garneto.fylm.bean.LeaderboardsBean
import java.math.BigDecimal

class LeaderboardsAdapter(
    val mList: MutableList<LeaderboardsBean.LeaderBean>,
    val mContext: Context,
    val mType: String
) :
    RecyclerView.Adapter<LeaderboardsAdapter.MyViewHolder>() {

    /**
     * Looks up each child view once when the holder is made, so binding only sets values on views
     * already found.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_ranking = view.findViewById<TextView>(R.id.tv_ranking)
        val user_img = view.findViewById<ImageView>(R.id.user_img)
        val tv_user_name = view.findViewById<TextView>(R.id.tv_user_name)
        val tv_user_price = view.findViewById<TextView>(R.id.tv_user_price)
        val tv_user_id = view.findViewById<TextView>(R.id.tv_user_id)
        val tv_s = view.findViewById<TextView>(R.id.tv_s)
        val tv_y = view.findViewById<TextView>(R.id.tv_y)

    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, code: String)
        fun onPayClick(type: String)
    }

    var mOnItemClickListener: OnItemClickListener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.leaderboard_layout_item, parent, false)
        return MyViewHolder(view)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean = mList[position]
        holder.tv_ranking.text = bean.ranking
        holder.tv_user_name.text = bean.userName
        holder.tv_user_id.text = "ID:" + bean.registerNo

        // The test is an exact string match, so " 3" or "03" falls to the money branch. For
        // example, mType "3" with inviteCount "12" shows 12 between the two count labels.
        if (mType == "3") {
            holder.tv_user_price.text = bean.inviteCount
            holder.tv_s.text = "已邀请"
            holder.tv_y.text = "人"
        } else {
            // ROUND_DOWN cuts the amount, not rounds it, to two places:
            // 12.349 shows as 12.34 and 5 shows as 5.00.
            holder.tv_user_price.text = BigDecimal(bean.money).setScale(2, BigDecimal.ROUND_DOWN).toString()
            holder.tv_s.text = "收益"
            holder.tv_y.text = "元"
        }


        // Coil loads the avatar in the background and crops it to a circle before it reaches the
        // view.
        holder.user_img.load(bean.headPic) {
            transformations(CircleCropTransformation())
        }


    }

    /**
     * Clears and refills mList in place rather than replacing it, so the list the caller passed in
     * stays shared with the adapter.
     */
    fun setDatas(datas: ArrayList<LeaderboardsBean.LeaderBean>) {
        mList.clear()
        mList.addAll(datas)
        notifyDataSetChanged()

    }

}
