/*
 * Shows each AbbrTopBean as an image tile drawn from a local resource. The tile's img value is
 * converted to an Int and used as the resource id. Tapping the tile starts WebAIActivity with the
 * item's url in the "url" extra, using the caller's mContext. The listener interface and setter
 * match AbbrAdapter, and onBindViewHolder does not call the listener.
 */
package com.garneto.fylm.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.garneto.fylm.R
import com.garneto.fylm.activity.WebAIActivity
import com.garneto.fylm.bean.AbbrTopBean

class AbbrTopAdapter(val mList: ArrayList<AbbrTopBean>,val mContext: Context) :
    RecyclerView.Adapter<AbbrTopAdapter.MyViewHolder>() {
    interface OnItemClickListener {
        fun onItemClick(position: Int, code: String)
        fun onPayClick(type: String?)
    }

    var mOnItemClickListener: OnItemClickListener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.abbr_top_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean = mList[position]
        // If img is null, setImageResource is skipped, so a reused holder keeps the image it
        // showed before.
        bean.img?.toInt()?.let { holder.item_img.setImageResource(it) }
        // The listener is replaced on each bind, so the url always comes from the bean at this
        // position.
        holder.item_img.setOnClickListener {
            val intent = Intent()
            intent.setClass(mContext,WebAIActivity::class.java)
            intent.putExtra("url",bean.url)
            mContext.startActivity(intent)
        }

    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val item_img: ImageView = view.findViewById(R.id.item_img)
    }
}
