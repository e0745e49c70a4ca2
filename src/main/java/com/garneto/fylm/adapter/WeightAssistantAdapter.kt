/*
 * Lists BrowserAppListBean entries as rows with the app name, an icon loaded from browserImage
 * through Coil, and an install button. A tap on the install button passes the row's position to
 * the listener given to setOnItemClickListener. If no listener is set, taps do nothing.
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
import coil.transform.RoundedCornersTransformation
import com.garneto.fylm.R
import com.garneto.fylm.bean.BrowserAppListBean

class WeightAssistantAdapter(val mList: ArrayList<BrowserAppListBean>, val mContext: Context) :
    RecyclerView.Adapter<WeightAssistantAdapter.MyViewHolder>() {

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val app_icon: ImageView = view.findViewById(R.id.app_icon)
        val tv_app_name: TextView = view.findViewById(R.id.tv_app_name)
        val bnt_install: ImageView = view.findViewById(R.id.bnt_install)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.weight_assistant_app_item, parent, false)
        return MyViewHolder(view)
    }

    /**
     * Read when a tap happens, not when a row is bound, so a listener set later still gets taps on
     * rows that are already bound.
     */
    var mOnItemClickListener: OnItemClickListener? = null

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean = mList[position]
        holder.tv_app_name.text = bean.browserName
        holder.app_icon.load(bean.browserImage) {
            crossfade(true)
            // Rounds only the top-left and top-right corners by 10 pixels; the bottom corners stay
            // square.
            transformations(RoundedCornersTransformation(10F, 10F, 0F, 0F))
        }
        holder.bnt_install.setOnClickListener {
            // The position passed is the one the row had when it was last bound.
            mOnItemClickListener?.onItemClick(position)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    override fun getItemCount(): Int {
        return mList.size
    }
}
