/*
 * Base fragment for MVP screens, hosted by an MvpBaseActivity. onCreateView inflates bindLayout,
 * creates the presenter and wraps the layout in a transparent PublicLoadLayout page. onViewCreated
 * then attaches the presenter and calls initData2, initView and initData, and onActivityCreated
 * runs doBusiness. The hidden flag is saved and restored across recreation, clicks pass through a
 * fast-click filter, and the load* methods switch the page between loading, error, empty and
 * custom states. The presenter is detached in onDestroyView but destroyed only in onDestroy.
 */
package com.garneto.fylm.base.mvp;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.garneto.fylm.R;
import com.garneto.fylm.base.core.BaseApplication;
import com.garneto.fylm.utils.CommonUtils;
import com.garneto.fylm.widget.PublicLoadLayout;

public abstract class MvpBaseFragment<V extends MvpView, P extends MvpPresenter<V>>
        extends Fragment implements IBaseView, MvpDelegateCallback<V, P>, MvpView {

    private static final String TAG = "MvpBaseFragment";
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";
    public boolean haspullToRefresh = false;
    /**
     * presenter引用
     */
    protected P presenter;
    /**
     * 控制是否快速点击,由fragment控制
     */
    protected boolean isFastClick;
    public MvpBaseActivity mActivity;
    /**
     * 根布局
     */
    protected PublicLoadLayout mRoot;
    RecyclerView.Adapter adapter;
    View mContainerView;
    private long lastClick = 0;

    @Override
    public P getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an MvpBaseActivity, or this cast throws ClassCastException.
        mActivity = (MvpBaseActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the saved hidden flag is reapplied in a committed transaction, so a
        // fragment that was hidden comes back hidden rather than shown.
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }

    /**
     * 创建 Presenter
     *
     * @return
     */
    @Override
    public abstract P createPresenter();

    /**
     * 获取 MvpView
     *
     * @return
     */
    @Override
    public V getMvpView() {
        return (V) this;
    }

    /**
     * 在 initView 之前处理参数
     */
    public void initData2(Bundle bundle) {

    }

    private void createViewIdAndCreatePresenter() {
        setPresenter(createPresenter());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment instance is retained across configuration changes, but createPresenter
        // still runs again on every view rebuild below.
        setRetainInstance(true);
        // Inflated without a parent, so layout params are set explicitly below as MATCH_PARENT in
        // both directions.
        mContainerView = inflater.inflate(bindLayout(), null);
        // The presenter is created here but attached only in onViewCreated.
        createViewIdAndCreatePresenter();
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mContainerView.setLayoutParams(params);
        mRoot = PublicLoadLayout.createPage(getActivity(), mContainerView);
        mRoot.setBackgroundColor(Color.TRANSPARENT);// 透明色
        mRoot.setRefreshData(new PublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                // Unlike the activity's page, a refresh here reruns only doBusiness, with no
                // reloadData step.
                doBusiness();
            }
        });
        return mRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the presenter is attached, then initData2 reads arguments before the
        // views, then initView, and initData comes last. Unlike in MvpBaseActivity, initData
        // therefore runs after the views exist; bundle is null when no arguments were set.
        if(getPresenter() != null ){
            getPresenter().attachView(getMvpView());  // 创建 Presenter 之后附着上 View
        }
        Bundle bundle = getArguments();
        initData2(bundle);
        initView(savedInstanceState, mRoot);
        initData(bundle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated comes after the host activity's onCreate, so doBusiness runs once the
        // activity's own views are in place.
        mActivity= (MvpBaseActivity) getActivity();
        //业务处理
        doBusiness();
    }

    private boolean isFastClick() {
        // Setting isFastClick to true turns the filter off and every click counts as slow;
        // otherwise CommonUtils.isFastClick decides.
        if(isFastClick)
            return false;
        return CommonUtils.isFastClick();
    }

    @Override
    public void onClick(View v) {
        if (!isFastClick()) {
            onWidgetClick(v);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getPresenter() != null) {
            // Only the view link is dropped here; the presenter is marked destroyed in onDestroy,
            // not when just the view is torn down.
            getPresenter().detachView();
        }
        if (mRoot != null && mRoot.getParent() != null) {
            ((ViewGroup) mRoot.getParent()).removeView(mRoot);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(getPresenter() != null )
        {
            getPresenter().destroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate to restore the hidden state.
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }

    public BaseApplication getApp() {
       // getActivity returns null once the fragment is detached, so this works only while
       // attached.
       return (BaseApplication) getActivity().getApplication();
    }

    public <T extends View> T findView(int viewId) {
        return mRoot.findViewById(viewId);
    }

    protected View getContentView() {
        return mRoot;
    }

    public void loading() {
        if (mRoot != null) {
            mRoot.loading(false);
        }
    }

    public void loadComplete() {
        if (mRoot != null) {
            mRoot.finish();
        }
    }

    public void loadError(Throwable throwable) {
        // Same message matching as MvpBaseActivity.loadError (server-error text, then the
        // home_page_link_manager string, else the network error view), with resources taken from
        // getContext.
        if (mRoot != null) {
            if (throwable != null
                    && MvpBasePresenter.sServerErrorMsg.equals(throwable.getMessage())) {
                mRoot.showServerErrorView(R.drawable.img_server_error,
                        throwable.getMessage());
            } else if (throwable != null
                    && getContext().getResources().getString(R.string.home_page_link_manager).equals(throwable.getMessage())) {
                loadShowCustomView(R.drawable.no_quanxian,
                        throwable.getMessage());
            } else {
                mRoot.netError(false);
            }
        }
    }

    public void loadErrorNoImage(Throwable throwable) {
        if (mRoot != null) {
            // Like loadError without the custom-view case; net_error_iv is hidden in both
            // branches.
            if (throwable != null
                    && MvpBasePresenter.sServerErrorMsg.equals(throwable.getMessage())) {
                mRoot.showServerErrorView(R.drawable.img_server_error,
                        throwable.getMessage());
                mRoot.findViewById(R.id.net_error_iv).setVisibility(View.GONE);
            }  else {
                mRoot.netError(false);
                mRoot.findViewById(R.id.net_error_iv).setVisibility(View.GONE);
            }
        }
    }
    public void loadNoData() {
        if (mRoot != null) {
            mRoot.dataError(false);
        }
    }


    public void loadShowCustomView(int resource, String msg) {
        if (mRoot != null) {
            mRoot.showCustomView(resource, msg);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
