/*
 * Shows a pull-to-refresh, load-more list of LibraryBean items fetched page by page through
 * PublishPresenter.getListProduction, ten per page. mPage tracks the last requested page. A
 * refresh clears mList and restarts at 1, a load-more advances the page by one, and each response
 * is handed to LibraryAdapter item by item. A pay click in the adapter re-requests user info and
 * triggers a refresh. The floating add button opens a popup anchored on bnt_cloud.
 */
package com.garneto.fylm.publish;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garneto.fylm.IView.IUserInfoView;
import com.garneto.fylm.R;
import com.garneto.fylm.bean.BaseResult;
import com.garneto.fylm.bean.UserInfoBean;
import com.garneto.fylm.presenter.WindowPresenter;
import com.garneto.fylm.publish.adapter.LibraryAdapter;
import com.garneto.fylm.utils.PopupWindowQuanUtils;
import com.garneto.fylm.widget.DragFloatActionButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class LibraryOfResourcessActivity extends AppCompatActivity {
    private RecyclerView rly_demo;
    private TextView bnt_cloud;
    private SmartRefreshLayout smart_layout;
    private DragFloatActionButton bnt_add_pub;
    /**
     * The same list instance is given to the adapter at construction and is cleared on refresh.
     */
    private ArrayList<LibraryBean> mList = new ArrayList<>();
    /**
     * Starts at 1 to match the initial setData("1", "10") request.
     */
    private int mPage = 1;
    private LibraryAdapter libraryAdapter;
    private String mDownloadCounts = "0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library_of_resources);
        bnt_cloud = findViewById(com.daltevo.jisu.R.id.bnt_cloud);
        rly_demo = findViewById(R.id.rly_demo);
        smart_layout = findViewById(com.daltevo.jisu.R.id.smart_layout);
        bnt_add_pub = findViewById(R.id.bnt_add_pub);
        getUserInfo();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rly_demo.setLayoutManager(linearLayoutManager);
        libraryAdapter = new LibraryAdapter(mList, mDownloadCounts, this);
        rly_demo.setAdapter(libraryAdapter);
        libraryAdapter.setOnItemClickListener(new LibraryAdapter.OnItemClickListener() {
            @Override
            public void onPayClick() {
                getUserInfo();

                // autoRefresh runs the OnRefreshListener below, so after the pay action the list
                // is reloaded from page 1.
                smart_layout.autoRefresh();


            }


        });
        setData("1", "10");
        smart_layout.setRefreshHeader(new ClassicsHeader(this));
        smart_layout.setRefreshFooter(new ClassicsFooter(this));
        smart_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mList.clear();
                mPage = 1;
                setData(mPage + "", "10");
                // The indicator closes right after the request is issued, not when its callback
                // delivers data.
                smart_layout.finishRefresh();
            }
        });
        smart_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after a refresh mPage is 1, so two load-more gestures request pages 2
                // and then 3.
                mPage++;
                setData(mPage + "", "10");
                smart_layout.finishLoadMore();
            }
        });
        bnt_add_pub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupWindowQuanUtils.putPopupWind(LibraryOfResourcessActivity.this, bnt_cloud);
            }
        });

    }

    public void getUserInfo() {
        // Only issues the request; the callback ignores the returned UserInfoBean.
        new WindowPresenter().getUserInfo(LibraryOfResourcessActivity.this, new IUserInfoView() {
            @Override
            public void getData(UserInfoBean bean) {

            }
        });
    }

    public void setData(String page, String pageSize) {
        new PublishPresenter().getListProduction(page, pageSize, new LibraryView() {
            @Override
            public void getData(BaseResult<ArrayList<LibraryBean>, String> resultBean) {
                // Each item of the page is handed to the adapter's setDatas one at a time, in
                // server order.
                for (int i = 0; i < resultBean.getData().size(); i++) {
                    libraryAdapter.setDatas(resultBean.getData().get(i));
                }


            }
        });
    }
}
