/*
 * Lists prizes that can be exchanged for points in a two-column staggered grid, and shows the
 * campaign period and the user's points. initView asks GiftPresenter for the product list, which
 * comes back through getData. A local broadcast with action "singin" whose extra signin_s equals
 * "gift" triggers the same request again. Tapping an item opens OrderDetilsActivity with the
 * item's fields as extras, and the order button opens MyOrdersActivity. The receiver is registered
 * in initView and unregistered in onDestroy, so broadcast reloads happen only while this activity
 * exists.
 */
package com.garneto.fylm.gift.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.garneto.fylm.R
import com.garneto.fylm.base.mvp.MvpBaseActivity
import com.garneto.fylm.gift.adapter.GiftAdapter
import com.garneto.fylm.gift.bean.GiftBeans
import com.garneto.fylm.gift.bean.MyOrderBeans
import com.garneto.fylm.gift.presenter.GiftPresenter
import com.garneto.fylm.gift.view.IGiftView
import com.garneto.fylm.utils.SigMobShowInsNativeUtils
import kotlinx.android.synthetic.main.activity_gift.*

/**
 * description：积分兑换奖品
 */
class GiftActivity : MvpBaseActivity<IGiftView, GiftPresenter>(), IGiftView {
    private var giftAdapter: GiftAdapter? = null
    override fun initView(savedInstanceState: Bundle?, view: View?) {

        presenter.getIntegralProductList()
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(receiver, IntentFilter("singin"))
        // Two columns laid out vertically; items of unequal height pack into the columns without
        // forming aligned rows.
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        gift_rly.layoutManager = layoutManager
        val mDataHost = ArrayList<GiftBeans.DataBean>()
        giftAdapter = GiftAdapter(mDataHost, mActivity)
        gift_rly.adapter = giftAdapter
        SigMobShowInsNativeUtils.showInstersAd(mActivity, frame_layou)
        bnt_my_order.setOnClickListener {
            startActivity(Intent(mActivity,MyOrdersActivity::class.java))
        }
        img_back.setOnClickListener {
            finish()
        }
        //列表替换回调
        giftAdapter!!.setOnItemClickListener(object : GiftAdapter.OnItemClickListener {
            override fun onItemClick(bean: GiftBeans.DataBean) {
                // The detail screen gets these five fields under these exact keys, so any rename
                // must match what it reads.
                val intent = Intent(mActivity, OrderDetilsActivity::class.java)
                intent.putExtra("id", bean.id)
                intent.putExtra("title", bean.title)
                intent.putExtra("integral", bean.integral)
                intent.putExtra("imageUrl", bean.imageUrl)
                intent.putExtra("payType", bean.payType)
                startActivity(intent)
            }

        })
    }

    // Declared as a property so that the same instance is passed to both registerReceiver and
    // unregisterReceiver.
    var  receiver: BroadcastReceiver = object : BroadcastReceiver() {
        //当有广播来了后会在这里接受
        override fun onReceive(context: Context, intent: Intent) { //获取发来的广播的值 ，只有一个值
            // It is null when the extra is absent, so the comparison is false and nothing reloads.
            val source = intent.getStringExtra("signin_s")
            if (source == "gift") {
                presenter.getIntegralProductList()
            }
        }
    }

    override fun bindLayout(): Int {
        return R.layout.activity_gift
    }

    override fun createPresenter(): GiftPresenter {
        return GiftPresenter()
    }

    override fun getData(mData: GiftBeans) {
        // The label joins the two times with a hyphen, in the form 本期活动：start-end.
        tv_data.text = "本期活动："+mData.startTime + "-" + mData.endTime
        tv_integral.text = mData.integral
        // An empty list shows the empty layout but leaves the adapter's earlier items in place.
        if (mData.lhIntegralProductList.size > 0) {
            giftAdapter!!.setDatas(mData.lhIntegralProductList)
            layout_zanwu_top.visibility = View.GONE
        } else {
            layout_zanwu_top.visibility = View.VISIBLE
        }
    }

    override fun showProgress(type: Int) {
    }

    override fun onCompleted(type: Int) {
    }

    override fun onError(e: Throwable?, type: Int) {
    }

    override fun doBusiness() {
    }

    override fun onWidgetClick(view: View?) {

    }


    override fun getOrderList(mData: ArrayList<MyOrderBeans>) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initView, so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(receiver)
    }
}
