/*
 * Binds a list of material posts into cards, each with a date, text, comment, and copy and
 * download buttons. The constructor's type sets the layout for every row. A type of "0" shows a
 * poster with a QR code built from the invite link and the stored registerNo. Any other type shows
 * either a video player or an image grid for each item. Rows read mList by position, and setDatas
 * changes that same list in place, so the caller's list changes with it.
 */
package com.garneto.fylm.teams.adapter

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import cn.jzvd.JZVideoPlayerStandard

import com.bumptech.glide.Glide
import com.garneto.fylm.R
import com.garneto.fylm.activity.BigImageCodeActivity
import com.garneto.fylm.bean.MateriaBean
import com.garneto.fylm.utils.ClipboardHelper
import com.garneto.fylm.utils.EncodingUtils
import com.garneto.fylm.utils.MultiImageDownloaderToAlbum
import com.garneto.fylm.utils.SPUtils
import com.garneto.fylm.utils.VideoDownloaderToAlbum
import com.tbruyelle.rxpermissions.RxPermissions

class FriendsAdapter(
    val mList: MutableList<MateriaBean>,
    val mContext: Context,
    val type: String
) :
    RecyclerView.Adapter<FriendsAdapter.MyViewHolder>() {
    /**
     * Holds the grid adapter made by the latest bind. Each image bind replaces it, so it only
     * refers to the most recently bound row.
     */
    private var adapter: DanImageAdapter? = null
    var mOnItemClickListener: OnItemClickListener? = null

    /**
     * Base of the invite link. The stored registerNo is appended each time the link is used, so QR
     * codes and copied links reflect the value saved at that moment.
     */
    private val url = "http://invite.example/login/mobileLogin?code=fylm_"

    /**
     * Callback contract carrying a position and code, plus a pay action keyed by type. It is set
     * through setOnItemClickListener or the public field.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int, code: String)
        fun onPayClick(type: String)
    }

    // 创建视图view
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.friends_item, parent, false)
        return MyViewHolder(view)
    }

    // 绑定数据
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean = mList[position]
        // Keeps the first ten characters of createTime. A null time leaves the text null, while a
        // string shorter than ten characters throws.
        holder.tv_date.text = bean.createTime?.substring(0, 10)  //日期
        holder.tv_magess.text = bean.content  //内容
        holder.tv_comment.text = bean.comment  //评论

        val clipboardHelper = ClipboardHelper(mContext)

        //type 为 "0" 时显示海报图和邀请二维码，否则按 typeV 显示视频或图片
        if (type == "0") {
            holder.image_layout.visibility = View.VISIBLE
            // This mode needs imageUrlList to be non-null with at least one entry. Only the first
            // image is shown here and opened on tap.
            Glide.with(mContext).load(bean.imageUrlList!![0]).into(holder.tv_image)

            val userNo = SPUtils.getInstance().getString("registerNo")
            Log.e("邀请码", "======================$userNo")
            // The QR bitmap is 500 by 500 and encodes the invite link with registerNo appended. It
            // is rebuilt on every bind.
            val qrCodeBitmap = EncodingUtils.createQRCode(url + userNo, 500, 500, null)
            holder.tv_code.setImageBitmap(qrCodeBitmap)

            holder.bnt_download.setOnClickListener {
                // The permission request casts mContext to Activity, so the adapter must be built
                // with an Activity. The card is saved only after storage permission is granted.
                val rxPermissions = RxPermissions(mContext as Activity)
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe { granted ->
                        if (granted) {  //用户授权
                            getScreenshot(holder.image_layout)
                            showToast(mContext, "已保存到相册")
                        } else {  //用户拒绝
                            Toast.makeText(
                                mContext,
                                "部分权限被禁用，将无法使用相应功能！",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
            }
            holder.image_layout.setOnClickListener {
                val intent = Intent()
                intent.putExtra("img_url", bean.imageUrlList!![0])
                intent.setClass(mContext, BigImageCodeActivity::class.java)
                mContext.startActivity(intent)
            }
        } else {
            // Every branch below sets the visibility of all three media views. Holders are
            // recycled, so any view left unset would keep the previous row's state.
            if (bean.typeV == "1") {
                holder.tv_video.visibility = View.VISIBLE
                holder.rly_images.visibility = View.GONE
                holder.rly_images4.visibility = View.GONE
                // 0：普通（非全屏）播放模式
                holder.tv_video.setUp(bean.videoUrl, 0)
            } else {
                // Exactly four images use the two-column grid, giving 2 by 2. Any other count uses
                // the three-column grid, so five images fill rows of 3 and 2.
                if (bean.imageUrlList!!.size == 4) {
                    val manager = StaggeredGridLayoutManager(
                        2,
                        StaggeredGridLayoutManager.VERTICAL
                    )
                    holder.rly_images4.visibility = View.VISIBLE
                    holder.rly_images.visibility = View.GONE
                    holder.tv_video.visibility = View.GONE
                    holder.rly_images4.layoutManager = manager  // 设置布局管理器
                    adapter = DanImageAdapter(bean.imageUrlList, mContext)
                    holder.rly_images4.adapter = adapter
                } else {
                    val manager = StaggeredGridLayoutManager(
                        3,
                        StaggeredGridLayoutManager.VERTICAL
                    )
                    holder.rly_images4.visibility = View.GONE
                    holder.rly_images.visibility = View.VISIBLE
                    holder.tv_video.visibility = View.GONE
                    holder.rly_images.layoutManager = manager
                    adapter = DanImageAdapter(bean.imageUrlList, mContext)
                    holder.rly_images.adapter = adapter
                }
            }

            holder.bnt_download.setOnClickListener {
                // Chooses by videoUrl alone, not typeV. A non-null videoUrl downloads the video;
                // otherwise the whole imageUrlList goes to the album downloader.
                if (bean.videoUrl != null) {
                    val videoDownloaderToAlbum = VideoDownloaderToAlbum(mContext)
                    videoDownloaderToAlbum.showDownLoad(bean.videoUrl)
                } else {
                    val imageUrl = bean.imageUrlList
                    val multiImageDownloader = MultiImageDownloaderToAlbum(mContext)
                    multiImageDownloader.downloadImages(imageUrl)
                }

            }
        }


        //复制内容
        holder.bnt_copy_tv.setOnClickListener {
            clipboardHelper.copyText(bean.content)
            showToast(mContext, "已复制到剪切板")
        }

        //复制简介
        holder.tv_copy_pl.setOnClickListener {
            val userNo = SPUtils.getInstance().getString("registerNo")
            // Copies the comment, a newline, then the invite link, with registerNo read at click
            // time.
            clipboardHelper.copyText(bean.comment + "\n" + url + userNo)
            showToast(mContext, "已复制到剪切板")
        }

        //复制下载链接
        holder.bnt_save_link.setOnClickListener {
            val userNo = SPUtils.getInstance().getString("registerNo")
            clipboardHelper.copyText(url + userNo)
            showToast(mContext, "已复制到剪切板")
        }
    }


    fun showToast(mContext: Context, magess: String) {
        val toast = Toast.makeText(mContext, magess, Toast.LENGTH_SHORT)
        toast.show()
    }


    /**
     * Turns on the drawing cache and measures the layout with unspecified size specs, then hands
     * drawingCache to saveBitmapToAlbum. The cast needs mContext to be an Activity.
     */
    fun getScreenshot(relative: RelativeLayout) {
        /* 开启Cache */
        relative.isDrawingCacheEnabled = true
        relative.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        EncodingUtils.saveBitmapToAlbum(relative.drawingCache, mContext as Activity)
    }


    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }


    /**
     * Looks up each row's views once so later binds reuse them. bnt_copy_tv maps to R.id.bnt_copy
     * and tv_copy_pl maps to R.id.tv_copy.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tv_image: ImageView
        val tv_date: TextView
        val tv_magess: TextView
        val tv_comment: TextView
        val rly_images: RecyclerView
        val rly_images4: RecyclerView

        val bnt_save_link: ImageView
        val bnt_download: ImageView
        val bnt_copy_tv: ImageView

        val tv_copy_pl: TextView

        val tv_video: JZVideoPlayerStandard
        val image_layout: RelativeLayout
        val tv_code: ImageView


        init {
            tv_image = view.findViewById(R.id.tv_image)
            tv_date = view.findViewById(R.id.tv_date)
            tv_magess = view.findViewById(R.id.tv_magess)
            tv_comment = view.findViewById(R.id.tv_comment)

            rly_images = view.findViewById(R.id.rly_images)
            rly_images4 = view.findViewById(R.id.rly_images4)

            bnt_save_link = view.findViewById(R.id.bnt_save_link)
            bnt_download = view.findViewById(R.id.bnt_download)
            bnt_copy_tv = view.findViewById(R.id.bnt_copy)

            tv_copy_pl = view.findViewById(R.id.tv_copy)
            tv_video = view.findViewById(R.id.tv_video)
            image_layout = view.findViewById(R.id.image_layout)
            tv_code = view.findViewById(R.id.tv_code)
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    //刷新集合部分
    fun setDatas(datas: List<MateriaBean?>?) {
        // Clears before adding, so a null list leaves the adapter empty. notifyDataSetChanged then
        // rebinds every visible row.
        mList.clear()
        if (datas != null) {
            mList.addAll(datas as Collection<MateriaBean>)
        }
        notifyDataSetChanged()
    }
}
