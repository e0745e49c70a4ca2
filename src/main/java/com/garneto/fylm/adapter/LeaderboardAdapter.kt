/*
 * Renders a leaderboard in a RecyclerView with leader_board_item rows showing rank, user name,
 * money and a round avatar. Avatars are fetched through Coil's ImageView.load extension with a
 * circle-crop transformation. Rows read from the constructor's mList. setDatas clears and refills
 * that list in place and then notifies a full refresh, so the adapter and its caller share one
 * list.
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
import com.garneto.fylm.bean.LeaderboardsBean

class LeaderboardAdapter(val mList: MutableList<LeaderboardsBean.LeaderBean>, val mContext: Context) : RecyclerView.Adapter<LeaderboardAdapter.MyViewHolder>() {

    var mOnItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val root= LayoutInflater.from(parent.context).inflate(R.layout.leader_board_item,parent,false)
        return MyViewHolder(root)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
       val data=mList[position]
        // ranking and money are assigned to the text property as they are, so they must already be
        // CharSequence values; no suffix or number formatting is added, unlike the other row
        // fields elsewhere.
        holder.tv_one.text=data.ranking
        holder.tv_user_name.text=data.userName
        holder.tv_user_price.text=data.money
        // Coil loads the avatar asynchronously into this ImageView. A new load on a recycled
        // holder supersedes the earlier request for that view, so the row ends with the current
        // user's image.
        holder.tv_user_logo.load(data.headPic){
            transformations(CircleCropTransformation())
        }
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_one: TextView = view.findViewById(R.id.tv_one)
        val tv_user_logo: ImageView = view.findViewById(R.id.tv_user_logo)
        val tv_user_name: TextView = view.findViewById(R.id.tv_user_name)
        val tv_user_price: TextView = view.findViewById(R.id.tv_user_price)

    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, code: String)
        fun onPayClick(type: String)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }


    override fun getItemCount(): Int {
        return mList.size
    }
    /**
     * A null datas empties the leaderboard, because the list is cleared before datas is checked.
     */
    fun setDatas(datas: List<LeaderboardsBean.LeaderBean>?) {
        mList?.let {
            it.clear()
            datas?.let { it1->
                it.addAll(it1)
            }
        }
        // No per-item change is reported, so every visible row is rebound and every avatar load is
        // requested again.
        notifyDataSetChanged()
    }
}
