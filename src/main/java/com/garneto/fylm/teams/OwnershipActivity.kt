/*
 * Lists affiliation records and lets the user submit a phone number. When the view is created it
 * asks the presenter for the records and binds an empty adapter. It also sets up the send and back
 * buttons and shows a native ad in a frame. Records arrive through getData and the submit result
 * through putSend. After each submit, putSend asks for the records again, so the list is reloaded
 * after the attempt.
 */
package com.garneto.fylm.teams

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garneto.fylm.Config
import com.garneto.fylm.R
import com.garneto.fylm.base.mvp.MvpBaseActivity
import com.garneto.fylm.bean.BaseResult
import com.garneto.fylm.teams.adapter.OwnershipAdapter
import com.garneto.fylm.teams.bean.OwnershipBeans
import com.garneto.fylm.teams.presenter.OwnershipPresenter
import com.garneto.fylm.teams.view.OwnershipView
import com.garneto.fylm.utils.CommonUtils
import com.garneto.fylm.utils.SigMobShowInsNativeUtils

class OwnershipActivity : MvpBaseActivity<OwnershipView, OwnershipPresenter>(), OwnershipView {
    private var ownershipAdapter: OwnershipAdapter? = null
    override fun createPresenter(): OwnershipPresenter {
        return OwnershipPresenter()
    }

    override fun initView(savedInstanceState: Bundle?, view: View?) {
        presenter.getAffiliationDate()
        findViewById<RecyclerView>(R.id.gift_rly).layoutManager = LinearLayoutManager(this)

        var ownershipBeans: ArrayList<OwnershipBeans> = ArrayList()
        ownershipAdapter = OwnershipAdapter(ownershipBeans, mActivity)
        findViewById<RecyclerView>(R.id.gift_rly).adapter = ownershipAdapter


        // Checks the number in order: an empty field first, then the CommonUtils phone check. Each
        // failure shows a short toast and stops before any request is made.
        findViewById<TextView>(R.id.bnt_send).setOnClickListener {
            var phone = findViewById<EditText>(R.id.ed_phone).text.toString()

            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(mActivity, "请输入手机号", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (!CommonUtils.isLegalPhone(phone)!!) {
                Toast.makeText(mActivity, "请输入正确的手机号", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Only a number that passed both checks is sent; the answer comes back through
            // putSend.
            presenter.putUpdateAffiliation(phone)
        }



        findViewById<ImageView>(R.id.img_back).setOnClickListener {

            finish()
        }
        // The ad is placed into the frame_layou container on this screen.
        SigMobShowInsNativeUtils.showInstersAd(
            mActivity,
            findViewById<FrameLayout>(R.id.frame_layou)
        )

    }

    override fun doBusiness() {
    }

    override fun bindLayout(): Int {
        return R.layout.activity_ownership
    }

    override fun showProgress(type: Int) {
    }

    override fun onCompleted(type: Int) {
    }

    override fun onError(e: Throwable?, type: Int) {
    }

    override fun onWidgetClick(view: View?) {
    }


    override fun getData(mData: ArrayList<OwnershipBeans>) {

        // An empty result shows the placeholder and leaves the adapter's current rows as they are.
        if (mData.size > 0) {
            ownershipAdapter!!.setDatas(mData)
            findViewById<LinearLayout>(R.id.layout_zanwu_top).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.layout_zanwu_top).visibility = View.VISIBLE
        }
    }

    override fun putSend(mData: BaseResult<String, String>) {

        // On the success code the phone field is cleared; otherwise the server's msg is shown in a
        // toast.
        if (mData.code == Config.RequestStateCode.SUCCUSS_CODE) {
            Toast.makeText(mActivity, "提交成功", Toast.LENGTH_SHORT).show()
            findViewById<EditText>(R.id.ed_phone).setText("")


        } else {
            Toast.makeText(mActivity, mData.msg, Toast.LENGTH_SHORT).show()
        }
        // Runs after success and after failure alike, so getData refreshes the list either way.
        presenter.getAffiliationDate()


    }
}
