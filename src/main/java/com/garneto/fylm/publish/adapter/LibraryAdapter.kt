/*
 * Binds a list of posts to rows that show the author's round avatar, a date, text and either an
 * image grid or a video player. onBindViewHolder chooses the media view from typeV and hides the
 * others. payDow asks PublishPresenter for a download; on a success code it saves the images or
 * the video to the album, then calls the registered listener's onPayClick. setDatas appends to the
 * same list that getItemCount reads and redraws every row.
 */
package com.garneto.fylm.publish.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import cn.jzvd.JZVideoPlayerStandard

import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation

import com.garneto.fylm.Config
import com.garneto.fylm.R
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.bean.WxPayBean
import com.garneto.fylm.publish.DownloadPayView
import com.garneto.fylm.publish.LibraryBean
import com.garneto.fylm.publish.PublishPresenter
import com.garneto.fylm.teams.adapter.DanImageAdapter
import com.garneto.fylm.utils.MultiImageDownloaderToAlbum
import com.garneto.fylm.utils.VideoDownloaderToAlbum
import com.tencent.mm.opensdk.modelbase.BaseResp

/**
 * mList is the list the adapter reads directly, so changes to it appear only after a notify call.
 * In this class mDownloadCounts is only written to the log.
 */
class LibraryAdapter(val mList: ArrayList<LibraryBean>, val mDownloadCounts: String, val mContext: Context) : androidx.recyclerview.widget.RecyclerView.Adapter<LibraryAdapter.MyViewHolder>() {
    /**
     * Replaced on every image-row bind, so it holds only the DanImageAdapter built most recently.
     * Each grid keeps its own adapter through its adapter property.
     */
    private var adapter: DanImageAdapter? = null
    var mOnItemClickListener: LibraryAdapter.OnItemClickListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.library_item, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val libraryBean = mList[position]
        // Keeps the first ten characters of createTime, which must be at least that long or
        // substring throws. A null createTime sets the text to null through the safe call.
        holder.tv_date.text = libraryBean.createTime?.substring(0, 10)
        holder.tv_magess.text = libraryBean.documents
        holder.tv_name.text = libraryBean.userName
        val headPic = libraryBean.headPic
        // run makes the ImageView the receiver, so its context and this serve the request. Coil
        // loads the image asynchronously and crops it to a circle.
        holder.img_logo.run {
            Coil.imageLoader(context).enqueue(ImageRequest.Builder(context)
                .data(headPic)
                .target(this)
                .transformations(CircleCropTransformation())
                .build())
        }

        val imageUrlList = libraryBean.imageUrlList
        Log.e("adapter", "-===========================" + mDownloadCounts)

        // "1" fills one image grid and hides the player and the other grid, "2" shows the player
        // and hides both grids. Any other value leaves the row's media views as they were.
        when (libraryBean.typeV) {
            "1" -> {
                // Hides the player that a recycled holder may still show from an earlier video
                // row.
                holder.tv_video.visibility = View.GONE
                when {
                    // Exactly one or exactly four images use the two-column grid rly_images4.
                    // Every other count, including zero, uses the three-column rly_images. For
                    // example, four images lay out as two rows of two, and five images as rows of
                    // three and two.
                    imageUrlList.size == 1 -> {
                        //单张照片,两列纵向排列
                        val mLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                        //设置pic布局器
                        holder.rly_images4.visibility = View.VISIBLE
                        holder.rly_images.visibility = View.GONE
                        holder.rly_images4.layoutManager = mLayoutManager
                        // A new layout manager and adapter are set on every bind because a
                        // recycled holder may still carry another row's list.
                        adapter = DanImageAdapter(imageUrlList, mContext)
                        holder.rly_images4.adapter = adapter
                    }
                    imageUrlList.size == 4 -> {
                        //四张照片,两列纵向排列
                        val mLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                        //设置pic布局器
                        holder.rly_images4.visibility = View.VISIBLE
                        holder.rly_images.visibility = View.GONE
                        holder.rly_images4.layoutManager = mLayoutManager
                        adapter = DanImageAdapter(imageUrlList, mContext)
                        holder.rly_images4.adapter = adapter
                    }
                    else -> {
                        // Three columns are used for any count other than one or four.
                        val mLayoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
                        //设置pic布局器
                        holder.rly_images.visibility = View.VISIBLE
                        holder.rly_images4.visibility = View.GONE
                        holder.rly_images.layoutManager = mLayoutManager
                        adapter = DanImageAdapter(imageUrlList, mContext)
                        holder.rly_images.adapter = adapter
                    }
                }
            }
            "2" -> {
                // Shows the player and hides both grids so that no images remain from a recycled
                // image row.
                holder.tv_video.visibility = View.VISIBLE
                holder.rly_images.visibility = View.GONE
                holder.rly_images4.visibility = View.GONE
                // Points the player at this row's voideUrl in normal, non-fullscreen window mode.
                holder.tv_video.setUp(libraryBean.voideUrl, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL)
            }
        }
    }

    /**
     * type is sent to the server and here only selects the log tag: "1" gives one tag, and any
     * other value gives the other. typeD picks what is saved. "1" saves every URL in imageUrlList
     * and "2" saves voideUrl. Any other typeD saves nothing but still calls onPayClick. A
     * non-success code does nothing.
     */
    fun payDow(productionId: String, type: String, typeD: String, libraryBean: LibraryBean) {
        PublishPresenter().putDownloadProduction(mContext, productionId, type, object : DownloadPayView {
            override fun getData(mData: BaseResult<WxPayBean, String>) {
                if (mData.code == Config.RequestStateCode.SUCCUSS_CODE) {
                    //下载
                    when (typeD) {
                        "1" -> {
                            MultiImageDownloaderToAlbum(mContext).downloadImages(libraryBean.imageUrlList)
                            Log.e("DownloadPayView_" + if (type == "1") "正常下载" else "支付下载", "====================" + libraryBean.imageUrlList.size)
                        }
                        "2" -> {
                            VideoDownloaderToAlbum(mContext).showDownLoad(libraryBean.voideUrl)
                            Log.e("DownloadPayView_" + if (type == "1") "正常下载" else "支付下载", "====================" + libraryBean.voideUrl)
                        }
                    }
                    // Runs after the download has been started and only on the success code, so
                    // the listener can refresh state once the request is accepted.
                    mOnItemClickListener?.onPayClick()
                }
            }

            // Called when the payment response reports a failure or cancellation. The user sees a
            // short "payment cancelled" toast and nothing is downloaded.
            override fun onEorrPay(baseResp: BaseResp) {
                Toast.makeText(mContext, "已取消支付", Toast.LENGTH_SHORT).show()
                Log.e("DownloadPayView", "====================已取消支付")
            }
        })
    }

    interface OnItemClickListener {
        fun onPayClick()
    }

    /**
     * Uses the context passed as a parameter, which shadows the mContext property.
     */
    fun showToast(mContext: Context, magess: String) {
        Toast.makeText(mContext, magess, Toast.LENGTH_SHORT).show()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Appends one bean at the end and redraws every row instead of notifying only the inserted
     * position.
     */
    fun setDatas(datas: LibraryBean) {
        mList.add(datas)
        notifyDataSetChanged()
    }

    /**
     * Looks up each row view once when the holder is created, so binding does not search the view
     * tree again.
     */
    inner class MyViewHolder(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        val img_logo: ImageView = itemView.findViewById(R.id.img_logo)
        val tv_name: TextView = itemView.findViewById(R.id.tv_name)
        val tv_date: TextView = itemView.findViewById(R.id.tv_date)
        val bnt_download: ImageView = itemView.findViewById(R.id.bnt_download)
        val bnt_copy: ImageView = itemView.findViewById(R.id.bnt_copy)
        val tv_magess: TextView = itemView.findViewById(R.id.tv_magess)
        val tv_image: ImageView = itemView.findViewById(R.id.tv_image)
        val rly_images: androidx.recyclerview.widget.RecyclerView = itemView.findViewById(R.id.rly_images)
        val rly_images4: androidx.recyclerview.widget.RecyclerView = itemView.findViewById(R.id.rly_images4)
        val tv_video: JZVideoPlayerStandard = itemView.findViewById(R.id.tv_video)
    }
}
