/*
 * Lists announcements. initView sets up the title and back button and then asks NoticePresenter
 * for the list, and the presenter answers through getData, which builds the RecyclerView's layout
 * manager and adapter from the list it is given. MvpBaseActivity takes the layout from bindLayout
 * and the presenter from createPresenter. The progress, error and completion callbacks do nothing,
 * so a failed load leaves the list empty without telling the user.
 */
package com.garneto.fylm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garneto.fylm.IView.INoticeView;
import com.garneto.fylm.R;
import com.garneto.fylm.adapter.NoticeAdapter;
import com.garneto.fylm.base.mvp.MvpBaseActivity;
import com.garneto.fylm.bean.NoticeListBean;
import com.garneto.fylm.presenter.NoticePresenter;

import java.util.ArrayList;

public class NoticeActivity extends MvpBaseActivity<INoticeView, NoticePresenter> implements INoticeView {

    private static final String TAG = "NoticeActivity";

    /**
     * Called by the base class to obtain the presenter that initView later uses through the
     * presenter field.
     */
    @Override
    public NoticePresenter createPresenter() {
        return new NoticePresenter();
    }

    private RecyclerView rly_Notice;
    //数据源
    private ArrayList<NoticeListBean> mList = new ArrayList<>();
    //适配
    private NoticeAdapter adapter;

    private TextView tv_title;
    private ImageView img_back;

    @Override
    public void showProgress(int type) {

    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        rly_Notice = findViewById(R.id.rly_notice);
        // The title and back views come from the com.daltevo.jisu R class, while the layout
        // comes from this package's R.
        tv_title = findViewById(com.daltevo.jisu.R.id.tv_title);
        img_back = findViewById(com.daltevo.jisu.R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticeActivity.this.finish();
            }
        });
        tv_title.setText("公告");
        // The request goes out last, so the views getData needs are already found when the answer
        // arrives.
        presenter.getNoticeList();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_notice;
    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    public void doBusiness() {

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    public void getData(ArrayList<NoticeListBean> list) {
        // Every call creates a new layout manager and adapter around the list that was passed in;
        // mList is not filled or read along this path.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rly_Notice.setLayoutManager(layoutManager);
        adapter = new NoticeAdapter(list);
        rly_Notice.setAdapter(adapter);
    }

    @Override
    public void onError(Throwable e, int type) {

    }

    @Override
    public void onCompleted(int type) {

    }
}
