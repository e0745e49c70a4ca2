/*
 * Shows chat messages in a RecyclerView, with the current user's messages on the right and
 * everyone else's on the left. Each bind compares the sender's userId with the id stored under
 * key_user_info_id and sets the message text at once. It then asks a new MagessImPresenter for the
 * sender's name and avatar, which are filled in when the callback fires. The callback first checks
 * that the holder still shows the same position, because holders are reused while the lookup runs.
 * setData appends a message and redraws the whole list.
 */
package com.garneto.fylm.live

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import coil.load
import coil.transform.CircleCropTransformation

import com.aliyun.im.interaction.ImMessage
import com.garneto.fylm.R
import com.garneto.fylm.utils.SPUtils

import java.util.ArrayList

/**
 * mList is kept by reference, so setData also adds to the list the caller passed in.
 */
class LiveMagessAdapter(val mList: ArrayList<ImMessage>, val mContext: Context) :
        RecyclerView.Adapter<LiveMagessAdapter.MyViewHolder>() {
    var mOnItemClickListener: LiveMagessAdapter.OnItemClickListener? = null

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val magess_item_left: TextView = view.findViewById(R.id.magess_item_left)
        val magess_item_right: TextView = view.findViewById(R.id.magess_item_right)
        val layout_left: RelativeLayout = view.findViewById(R.id.layout_left)
        val layout_right: RelativeLayout = view.findViewById(R.id.layout_right)
        val user_name_left: TextView = view.findViewById(R.id.user_name_left)
        val user_name_right: TextView = view.findViewById(R.id.user_name_right)
        val user_logo_left: ImageView = view.findViewById(R.id.user_logo_left)
        val user_logo_right: ImageView = view.findViewById(R.id.user_logo_right)


    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): MyViewHolder {
        return MyViewHolder(
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.live_magess_item, parent, false)
        )
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, code: String)
        fun onPayClick(type: String)

    }

    override fun onBindViewHolder(
            holder: MyViewHolder,
            position: Int
    ) {
        val bean = mList[position]
        var userId = bean.sender.userId
        val currentUserId = SPUtils.getInstance().getString("key_user_info_id")
        // Own messages are shown on the right, everyone else's on the left
        if (bean.sender.userId == currentUserId) {
            // Both sides must be set on every bind, because a recycled holder may still show the
            // other side from its previous row.
            holder.layout_right.visibility = View.VISIBLE
            holder.layout_left.visibility = View.GONE
            holder.magess_item_right.text = bean.data
        } else {
            holder.layout_right.visibility = View.GONE
            holder.layout_left.visibility = View.VISIBLE
            holder.magess_item_left.text = bean.data
        }
        // A fresh presenter is created per bind, so each time a row is bound, even one seen
        // before, a new user-info lookup is issued.
        val presenter = MagessImPresenter()
        if (userId == currentUserId) {
            userId = currentUserId
        }
        presenter.getLiveUserInfo(userId, object : LiveUserInfoView{
            override fun getData(mData: LiveUserInfoBean) {
                // A holder rebound to another row meanwhile keeps that row's name and avatar.
                if (holder.adapterPosition != position) return
                // The side is chosen from the message, not the holder, so the avatar and name land
                // on the same side as the text placed above.
                if (bean.sender.userId == currentUserId) {
                    // Coil loads the avatar and circle-crops it before display.
                    holder.user_logo_right.load(mData.headPic){
                        transformations(CircleCropTransformation())
                    }
                    holder.user_name_right.text = mData.userName
                } else {
                    holder.user_logo_left.load(mData.headPic){
                        transformations(CircleCropTransformation())
                    }
                    holder.user_name_left.text = mData.userName
                }

            }
        })
    }


    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    /**
     * Appends one message and notifies a full data change, so every visible row rebinds and
     * repeats its user-info lookup.
     */
    fun setData(imMessage: ImMessage) {
        mList.add(imMessage)
        notifyDataSetChanged()

    }


    override fun getItemCount(): Int {
        return mList.size
    }
}
