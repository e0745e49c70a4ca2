/*
 * Shows chat messages in a RecyclerView as single left-side lines, each headed by the sender's
 * name and a colon. The text is set at bind time. The name arrives later from a per-bind
 * MagessImPresenter lookup and is applied only if the holder still sits at the same position.
 * Unlike LiveMagessAdapter, it does not split rows by sender.
 */
package com.garneto.fylm.live

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.aliyun.im.interaction.ImMessage
import com.garneto.fylm.R
import com.garneto.fylm.utils.SPUtils

import java.util.ArrayList

class LiveMagessDanMuAdapter(
    val mList: ArrayList<ImMessage>,
    val mContext: Context,
) :
    RecyclerView.Adapter<LiveMagessDanMuAdapter.MyViewHolder>() {
    var mOnItemClickListener: OnItemClickListener? = null

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val magess_item_left: TextView = view.findViewById(R.id.magess_item_left)
        val user_name_left: TextView = view.findViewById(R.id.user_name_left)

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.live_magess_danmu_item, parent, false)
        )
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, code: String)
        fun onPayClick(type: String)

    }

    override fun onBindViewHolder(
        holder: MyViewHolder,
        position: Int,
    ) {
        val bean = mList[position]
        // The text is set immediately, while the name label keeps whatever an earlier bind left
        // until the lookup returns.
        holder.magess_item_left.text = bean.data
        var userId = bean.sender.userId
        val currentUserId = SPUtils.getInstance().getString("key_user_info_id")

        val presenter = MagessImPresenter()
        if (userId == currentUserId) {
            userId = currentUserId
        }
        presenter.getLiveUserInfo(userId, object : LiveUserInfoView {
            override fun getData(mData: LiveUserInfoBean) {
                // A holder rebound to another row meanwhile keeps that row's name.
                if (holder.adapterPosition != position) return
                // A userName of abc gives the label "abc :".
                holder.user_name_left.text = mData.userName + " :"
            }
        })

    }


    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    /**
     * Appends and redraws all rows, and each rebound row starts a new user-info lookup.
     */
    fun setData(imMessage: ImMessage) {
        mList.add(imMessage)
        notifyDataSetChanged()

    }


    override fun getItemCount(): Int {
        return mList.size
    }
}
