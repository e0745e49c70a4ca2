/*
 * Shows three income totals and a list of income rows fetched by the presenter. initView requests
 * the data once. A pull-to-refresh posts message 1 to myHandler, which requests it again and ends
 * the refresh animation. onDatas shows either the list or the "none" placeholder, and onError
 * shows zeros and the placeholder.
 */
package com.garneto.fylm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garneto.fylm.IView.IncomeDetailView;
import com.garneto.fylm.adapter.IncomeDetailAdapter;
import com.garneto.fylm.base.mvp.MvpBaseActivity;
import com.garneto.fylm.bean.IncomeDetailBean;
import com.garneto.fylm.presenter.IncomeDetailPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daltevo.jisu.R;

import java.util.ArrayList;

/**
 * 收益明细
 */
public class IncomeDetailActivity extends MvpBaseActivity<IncomeDetailView, IncomeDetailPresenter> implements IncomeDetailView{
    private RecyclerView rlyDetail;
    private TextView tvTitle,tv_num_price,tv_team_price,tv_my_price,tv_zanwu;
    private ImageView img_back;

    private IncomeDetailAdapter adapter;

    private SmartRefreshLayout smart_layout;

    @Override
    public int bindLayout() {
        return com.garneto.fylm.R.layout.activity_income_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {

        rlyDetail = findViewById(R.id.rly_detail);
        tvTitle = findViewById(R.id.tv_title);
        tv_num_price =findViewById(com.garneto.fylm.R.id.tv_num_price);
        tv_team_price =findViewById(com.garneto.fylm.R.id.tv_team_price);
        tv_my_price =findViewById(R.id.tv_my_price);
        img_back =findViewById(R.id.img_back);
        tv_zanwu =findViewById(com.garneto.fylm.R.id.tv_zanwu);
        smart_layout = findViewById(R.id.smart_layout);


        tvTitle.setText("收益明细");

        //下拉刷新监听器
        smart_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Message message = new Message();
                message.what = 1;
                // Only a message with what == 1 triggers a reload in myHandler, so this value must
                // match the check there.
                myHandler.sendMessage(message);

            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        presenter.getIncomeDetailList();

    }

    /**
     * Created with no Looper, so it handles messages on the thread that builds the activity.
     * Messages with any other what are ignored.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
               presenter.getIncomeDetailList();

                // Called right after the request call returns, not from onDatas or onError, so the
                // animation ends without waiting for the result.
                smart_layout.finishRefresh(); // 完成刷新动画
            }


        }
    };
    @Override
    public void doBusiness() {

    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    public void onCompleted(int id) {

    }

    /**
     * The code argument is not used. Every error resets the totals to "0" and hides the list,
     * whatever rows it held before.
     */
    @Override
    public void onError(Throwable e, int code) {

        tv_num_price.setText("0");
        tv_team_price.setText("0");
        tv_my_price.setText("0");
        tv_zanwu.setVisibility(View.VISIBLE);
        rlyDetail.setVisibility(View.GONE);
        Log.e("收益明细", "=================" +e.getMessage());
    }

    @Override
    public void showProgress(int id) {

    }

    @Override
    public void onDatas(IncomeDetailBean mData) {
        // Visibility is reset first, so a success after an error or an empty result shows the list
        // again.
        tv_zanwu.setVisibility(View.GONE);
        rlyDetail.setVisibility(View.VISIBLE);
        // Untyped list, passed to the adapter as is.
        ArrayList rows = mData.getRows();
        Log.e("收益明细", "=========================" + rows.size());

        // An empty string from the server is shown as "0". Any other value, such as "12.50", is
        // shown unchanged.
        tv_num_price.setText(mData.getTotalMoney().isEmpty()?"0":mData.getTotalMoney());
        tv_team_price.setText(mData.getTeamEarnings().isEmpty()?"0":mData.getTeamEarnings());
        tv_my_price.setText(mData.getTotalAmount().isEmpty()?"0":mData.getTotalAmount());

        // When rows is empty, the placeholder replaces the list and its earlier rows.
        if (rows.size()>0){
            // A new manager and adapter are set each time, replacing the previous list instead of
            // appending to it.
            LinearLayoutManager layoutManager=new LinearLayoutManager(this);
            rlyDetail.setLayoutManager(layoutManager);
            adapter = new IncomeDetailAdapter(rows);
            rlyDetail.setAdapter(adapter);

        } else {
            tv_zanwu.setVisibility(View.VISIBLE);
            rlyDetail.setVisibility(View.GONE);
        }

    }

    @Override
    public IncomeDetailPresenter createPresenter() {
        // Unlike the exchange screen, this presenter is built without the activity.
        return new IncomeDetailPresenter();
    }
}
