/*
 * Shows a list of HomePageListBean items as rows with a title, nickname, like count, a cover image
 * with rounded corners and a circle-cropped avatar. Taps go to an optional OnItemClickListener. A
 * tap on the like area calls onItemClick, and a tap anywhere else on the row calls onViewClick,
 * each with the position the row had when it was bound. The lit like icon exists only in the view:
 * every bind resets it to off, and nothing writes it back to the data.
 */
package com.garneto.fylm.adapter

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

/**
 * @Description:     商业专栏适配器
 */
class NewCommercialCollegeAdapter(val mList: ArrayList<HomePageListBean>, val mContext: Context) :
    RecyclerView.Adapter<NewCommercialCollegeAdapter.MyViewHolder>() {

    /**
     * Stays null until setOnItemClickListener is called; while it is null, taps are dropped,
     * though the like icon still lights up.
     */
    var mOnItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }


    /**
     * onItemClick is fired from the like area and onViewClick from the rest of the row.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
        fun onViewClick(position: Int)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.commercial_college_item, parent, false)
        return MyViewHolder(view)

    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        var data = mList[position]
        holder.tvTitle.text = data.title
        holder.tvUserName.text = data.nickName
        holder.tv_like_num.text = data.likeNumber

        // Coil loads the cover URL into the view, and RoundedCornersTransformation rounds all four
        // corners by 20 pixels.
        holder.img_view.load(data.andriodCoverImg) {
            transformations(RoundedCornersTransformation(20f, 20f, 20f, 20f))
        }

        // The avatar field is appended to Config.BASE_URL_M_USER_IMG to build the full image URL,
        // then the image is cropped to a circle.
        holder.user_img.load(Config.BASE_URL_M_USER_IMG + data.avatar) {
            transformations(CircleCropTransformation())
        }

        //点赞
        // A recycled holder may show another row's like; each row starts unliked.
        holder.like_img.setImageResource(R.drawable.ph_off)
        // This listener is replaced on every bind, so it always refers to the holder and position
        // of the latest bind.
        holder.layout_like.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                if (mOnItemClickListener != null) {
                    // Position is the adapter index captured when this row was last bound.
                    mOnItemClickListener!!.onItemClick(position)
                }

                //图片切换为亮起
                holder.like_img.setImageResource(R.drawable.like_selected)

            }

        })


        //item点击
        holder.itemView.setOnClickListener {
            if (mOnItemClickListener != null) {
                mOnItemClickListener!!.onViewClick(position)
            }
        }

    }

    /**
     * With an empty mList, no rows are created.
     */
    override fun getItemCount() = mList.size

    /**
     * Finds each child view once per inflated row so binds can reuse the references.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val tvTitle: TextView = view.findViewById(R.id.title_tv)
        /**
         * This id and user_img are looked up from com.daltevo.jisu.R rather than this
         * module's R.
         */
        val tvUserName: TextView = view.findViewById(com.daltevo.jisu.R.id.user_name)
        val tv_like_num: TextView = view.findViewById(R.id.tv_like_num)
        val img_view: ImageView = view.findViewById(R.id.img_view)
        val user_img: ImageView = view.findViewById(com.daltevo.jisu.R.id.user_img)
        val layout_like: LinearLayout = view.findViewById(R.id.layout_like)
        val like_img: ImageView = view.findViewById(R.id.like_img)
    }


}
