/*
 * Shows gift items in a RecyclerView by binding each GiftBeans.DataBean into a gift_item row with
 * its title, rounded image, pinned badge, price label and availability state. The adapter holds
 * the caller's MutableList itself: setDatas refills that same list in place, and getItemCount and
 * binding both read it. A tap goes to the one listener set through setOnItemClickListener, but
 * only for rows whose state is not "1" or "2"; those rows show a toast instead.
 */
package com.garneto.fylm.gift.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.transform.RoundedCornersTransformation
import com.garneto.fylm.R
import com.garneto.fylm.gift.bean.GiftBeans

//在类的头部接收参数
class GiftAdapter(val mList : MutableList<GiftBeans.DataBean>,val mContext : Context) : RecyclerView.Adapter<GiftAdapter.MyViewHolder>(){
    /**
     * Null until setOnItemClickListener is called; while it is null, tapping an available row does
     * nothing.
     */
    var mOnItemClickListener: OnItemClickListener? = null

    /**
     * ViewHolder 避免重复调用 findViewById() 方法
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val product_name : TextView
        val tv_price :TextView
        val tv_state :TextView
        val bnt_ok:TextView
        val type_title: TextView
        val tv_zhiding : TextView
        val product_img : ImageView
        init {
            product_name = view.findViewById(R.id.product_name)
            tv_price = view.findViewById(com.daltevo.jisu.R.id.tv_price)
            tv_state = view.findViewById(R.id.tv_state)
            bnt_ok = view.findViewById(R.id.bnt_ok)
            type_title = view.findViewById(R.id.type_title)
            tv_zhiding = view.findViewById(R.id.tv_zhiding)
            product_img = view.findViewById(R.id.product_img)
        }
    }
    /**
     * 创建ViewHolder
     */
    override fun onCreateViewHolder(parent:ViewGroup, viewType:Int):MyViewHolder {
        // Passing parent lets the layout's XML params apply, and attachToRoot is false because
        // RecyclerView adds the view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.gift_item, parent, false)
        return MyViewHolder(view)
    }

    /***
     * 绑定数据
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        val beans: GiftBeans.DataBean = mList[position]
        holder.product_name.text = beans.title
        val data = beans.titleImageUrl
        // Coil loads the image asynchronously and rounds all four corners by 25 px.
        holder.product_img.load(data) {
            transformations(RoundedCornersTransformation(25f,25f,25f,25f))
        }
        // Both branches are needed because holders are recycled; any value other than "1", null
        // included, hides the badge.
        if(beans.top == "1"){
            holder.tv_zhiding.visibility = View.VISIBLE
        }else{
            holder.tv_zhiding.visibility = View.GONE
        }
        // payType "1" shows a money amount and any other value shows points, e.g. integral "50"
        // gives "50元" or "50积分".
        if(beans.payType=="1"){
            holder.type_title.text ="达标收益"
            holder.tv_price.text = beans.integral+"元"
        }else{
            holder.type_title.text ="消耗积分"
            holder.tv_price.text = beans.integral+"积分"
        }
        if(beans.state =="0")
        {
            holder.tv_state.visibility = View.GONE
            holder.bnt_ok.visibility =  View.VISIBLE
            // A recycled holder may carry a delisted or claimed row's look; the layout's is restored.
            holder.bnt_ok.text = "兑换"
            holder.bnt_ok.setBackgroundResource(R.drawable.ph_btn)
            holder.bnt_ok.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        }else if(beans.state == "1"){
            // Delisted rows show the same label in tv_state and on the button, in the grey button
            // style.
            holder.tv_state.visibility = View.VISIBLE
            holder.tv_state.text ="已下架"
            holder.bnt_ok.text="已下架"
            holder.bnt_ok.setBackgroundResource(R.drawable.bnt_item_shibai_bg)
            holder.bnt_ok.setTextColor(ContextCompat.getColor(mContext, R.color.F505050))

        }else if (beans.state=="2"){
            holder.tv_state.visibility = View.VISIBLE
            holder.tv_state.text ="已领取"
            holder.bnt_ok.text="已领取"
            holder.bnt_ok.setBackgroundResource(R.drawable.bnt_item_shibai_bg)
            holder.bnt_ok.setTextColor(ContextCompat.getColor(mContext, R.color.F505050))
        }

        // The lambda captures this bind's bean, and each rebind replaces the listener, so a tap
        // always refers to the row's current data.
        holder.itemView.setOnClickListener {
            // Logs the title and state at error level on every tap.
            Log.e("测试","============="+beans.title+beans.state)
            //把整个item当做一个对象传回去，这样你就能拿到你需要的数据。
            if(beans.state == "1" || beans.state == "2"){
                Toast.makeText(mContext,"该商品已下架或已领取",Toast.LENGTH_SHORT).show()
            }else{
                if (mOnItemClickListener != null) {
                    // Hands back the whole bean so the caller can read any field of the chosen
                    // gift.
                    mOnItemClickListener?.onItemClick(beans)
                }
            }


        }
    }

    /***
     * 设置点击
     */
    interface OnItemClickListener{
        fun onItemClick(bean: GiftBeans.DataBean)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        // Replaces any earlier listener; only one is held at a time.
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 重写方法，返回RecyclerView的Item个数
     */
    override fun getItemCount(): Int {
        return mList.size
    }


    /***
     * 添加数据
     */
     fun setDatas(datas : ArrayList<GiftBeans.DataBean>){

        // datas must be a different object than mList, because clearing first would also empty it.
        mList.clear()
        mList.addAll(datas)
        // Rebinds every visible row, with no per-item change animations.
        notifyDataSetChanged()
    }
}
