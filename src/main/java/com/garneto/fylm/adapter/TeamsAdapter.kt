/*
 * Lists team members with name, avatar, join date, member count and total amount, and hides the
 * divider under the final row. Rows come from a mutable list owned by the caller, which setDatas
 * clears and refills before redrawing all rows.
 */
package com.garneto.fylm.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import coil.load
import coil.transform.CircleCropTransformation

import com.garneto.fylm.R
import com.garneto.fylm.bean.TeamListBean

import java.math.BigDecimal
import java.math.RoundingMode

class TeamsAdapter(val mList: MutableList<TeamListBean>) : RecyclerView.Adapter<TeamsAdapter.MyViewHolder>() {

    inner class MyViewHolder(view: View): RecyclerView.ViewHolder(view){
        val tvUserName = view.findViewById<TextView>(R.id.tv_user_name)
        val user_logo = view.findViewById<ImageView>(R.id.user_logo)
        val tv_time = view.findViewById<TextView>(R.id.tv_time)
        val tv_fensi_num = view.findViewById<TextView>(com.daltevo.jisu.R.id.tv_fensi_num)
        val tv_shou_price = view.findViewById<TextView>(R.id.tv_shou_price)
        val tv_my_price = view.findViewById<TextView>(com.daltevo.jisu.R.id.tv_my_price)
        val view_lin = view.findViewById<View>(R.id.view_lin)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.teams_item,parent,false))
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean = mList[position]
        holder.tvUserName.text = bean?.userName
        // A missing headPic loads the bundled placeholder without cropping; a present one is
        // cropped to a circle.
        if(bean.headPic==null){
            holder.user_logo.load(R.drawable.user_logo)
        }else{
            holder.user_logo.load(bean.headPic){
                transformations(CircleCropTransformation())
            }
        }
        // Only the last row, where position + 1 equals the list size, drops its divider. Every
        // other row sets it visible again because holders are reused.
        if(position+1==mList.size){
            holder.view_lin.visibility = View.GONE
        }else{
            holder.view_lin.visibility = View.VISIBLE
        }
        // A null total shows a bare 0 with no currency sign. Otherwise the amount is truncated,
        // not rounded, to two places, so 12.349 shows as ￥12.34.
        if(bean.totalAmount==null){
            holder.tv_shou_price.text = "0"
        }else{
            holder.tv_shou_price.text = "￥"+ BigDecimal(bean?.totalAmount).setScale(2, RoundingMode.DOWN)
        }
        if(bean.childrenTeamCount==null){
            holder.tv_fensi_num.text = "0"
        }else{
            holder.tv_fensi_num.text = bean.childrenTeamCount
        }
        // Keeps the first ten characters, which for a timestamp that starts with a yyyy-MM-dd date
        // is the date alone. A null createTime leaves the text empty, and a string shorter than
        // ten characters makes substring throw.
        holder.tv_time.text = bean?.createTime?.substring(0,10)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun setDatas(datas: List<TeamListBean>) {
        mList.clear()
        mList.addAll(datas)
        notifyDataSetChanged()
    }
}
