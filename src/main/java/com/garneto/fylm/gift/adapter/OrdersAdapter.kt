/*
 * Shows the user's orders in a RecyclerView by binding each MyOrderBeans into an order_item row
 * with title, remark, update time, rounded image, cost and shipping status. Binding fills the
 * common fields first, and the orderState branch then overwrites some of them, so that order of
 * steps matters. Tapping a shipped row (state "1") copies its remark to the clipboard, which that
 * row labels as the tracking number. The adapter wraps the caller's list, which setDatas refills
 * in place.
 */
package com.garneto.fylm.gift.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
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
import com.garneto.fylm.gift.bean.MyOrderBeans

//在类的头部接收参数
class OrdersAdapter(val mList : MutableList<MyOrderBeans>,val mContext : Context) : RecyclerView.Adapter<OrdersAdapter.MyViewHolder>(){
    var mOnItemClickListener: OrdersAdapter.OnItemClickListener? = null

    /**
     * ViewHolder 避免重复调用 findViewById() 方法
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_name : TextView
        val tv_type :TextView
        val tv_data: TextView
        val tv_jifen:TextView
        val bnt_type:TextView
        val tv_title:TextView
        val tv_cop:TextView
        val tv_img:ImageView
        init {
            tv_name = view.findViewById(com.daltevo.jisu.R.id.tv_name)
            tv_type = view.findViewById(com.daltevo.jisu.R.id.tv_type)
            tv_data = view.findViewById(com.daltevo.jisu.R.id.tv_data)
            tv_jifen = view.findViewById(R.id.tv_jifen)
            bnt_type = view.findViewById(R.id.bnt_type)
            tv_title = view.findViewById(com.daltevo.jisu.R.id.tv_title)
            tv_cop = view.findViewById(R.id.tv_cop)
            tv_img = view.findViewById(com.daltevo.jisu.R.id.tv_img)

        }
    }
    /**
     * 创建ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType:Int):MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.order_item, parent, false)
        return MyViewHolder(view)
    }

    /***
     * 绑定数据
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        val beans: MyOrderBeans = mList[position]
        holder.tv_name.text = beans.title

        // Shows the remark by default; the pending branch overwrites it, and for shipped rows it
        // is also the text a tap copies.
        holder.tv_type.text = beans.remark
        // The "0" and "2" branches reset this to the bare prefix, so the update time stays visible
        // only for other states such as "1".
        holder.tv_data.text ="发货日期："+beans.updateTime
        val dataIcon = beans.titleImageUrl
        // Loads asynchronously with a 25 px radius on every corner, as in the gift list.
        holder.tv_img.load(dataIcon) {
            transformations(RoundedCornersTransformation(25f,25f,25f,25f))
        }
        // payType "1" shows money and any other value shows points, e.g. integralConsume "30"
        // gives "30元" or "30积分".
        if(beans.payType =="1"){
            holder.tv_title.text = "达标收益"
            holder.tv_jifen.text = beans.integralConsume+"元"
        }else{
            holder.tv_title.text = "消耗"
            holder.tv_jifen.text = beans.integralConsume+"积分"
        }


        // Runs after the common fields so its branches can overwrite tv_type and tv_data; no
        // branch runs for values other than "0", "1" and "2".
        when(beans.orderState)
        {
            "0"->{
                // Pending orders get the grey button, a pending label in place of the remark, and
                // a blank date.
                holder.bnt_type.text ="待发货"
                holder.bnt_type.setBackgroundResource(R.drawable.bnt_item_shibai_bg)
                holder.bnt_type.setTextColor(ContextCompat.getColor(mContext, R.color.F505050))
                holder.tv_type.text ="待发货"
                holder.tv_data.text ="发货日期："


            }
            "1"->{
                // Shipped orders get the highlighted style and a tap-to-copy hint, and the remark
                // stays visible in tv_type.
                holder.bnt_type.text ="已发货"
                holder.bnt_type.setBackgroundResource(R.drawable.bnt_item_bg)
                holder.bnt_type.setTextColor(ContextCompat.getColor(mContext, R.color.FFE576E))
                holder.tv_cop.text="快递单号（点击复制）"

            }
            "2"->{
                // Unshippable orders keep the remark but use the grey style and a blank date.
                holder.bnt_type.text ="无法发货"
                holder.bnt_type.setBackgroundResource(R.drawable.bnt_item_shibai_bg)
                holder.bnt_type.setTextColor(ContextCompat.getColor(mContext, R.color.F505050))
                holder.tv_data.text ="发货日期："


            }

        }



        holder.itemView.setOnClickListener {
            // Only shipped rows respond to a tap; all other rows ignore it.
            if(beans.orderState == "1"){
                //实现复制文本的功能
                val clipboardManager = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // "label" is only the clip's description; the copied text is the remark.
                val clipData = ClipData.newPlainText("label",beans.remark)
                clipboardManager.setPrimaryClip(clipData)
                Toast.makeText(mContext,"已复制到剪切板",Toast.LENGTH_SHORT).show()
            }
        }
    }

    /***
     * 设置点击
     */
    interface OnItemClickListener{
        fun onItemClick(bean: GiftBeans.DataBean)
    }

    fun setOnItemClickListener(onItemClickListener: OrdersAdapter.OnItemClickListener) {
        // Replaces any earlier listener; the adapter holds one at a time.
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 重写方法，返回RecyclerView的Item个数
     */
    override fun getItemCount(): Int {
        // Counts the shared list, so it reflects setDatas right away.
        return mList.size
    }


    /***
     * 添加数据
     */
    fun setDatas(datas : ArrayList<MyOrderBeans>){

        // datas must not be the same object as mList, or clearing it first leaves nothing to add.
        mList.clear()
        mList.addAll(datas)
        // Rebinds all visible rows without item animations.
        notifyDataSetChanged()
    }
}
