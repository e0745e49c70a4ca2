/*
 * Base activity for MVP screens. onCreate passes any intent extras to initData, creates the
 * presenter and attaches this activity to it as its view, wraps the bindLayout layout in a
 * PublicLoadLayout page with a title bar, and then calls initView and doBusiness in that order.
 * The page also holds the loading, error, empty and custom states that the load* methods switch
 * between, and its refresh callback reruns reloadData and then doBusiness. onDestroy detaches and
 * then destroys the presenter. The activity also offers fragment show and hide helpers, hides the
 * soft keyboard on taps outside a focused EditText, and resets resource configuration to defaults.
 */
package com.garneto.fylm.base.mvp;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.garneto.fylm.R;
import com.garneto.fylm.base.core.BaseApplication;
import com.garneto.fylm.utils.StatusBarUtil;
import com.garneto.fylm.widget.PublicLoadLayout;
import com.garneto.fylm.widget.titlebar.CommonTitleBar;

/**
 * @desc   mvp抽象基类
 *
 * @param <V>   指定View的类型范围
 * @param <P>   指定Presenter的类型范围
 */
public abstract class MvpBaseActivity<V extends MvpView, P extends MvpPresenter<V>>
        extends AppCompatActivity implements IBaseView,
        MvpDelegateCallback<V, P> , MvpView {

    private static final String TAG = "MvpBaseActivity";
    /**
     * presenter引用
     */
    protected P presenter;

    /**
     * 控制是否快速点击,由fragment控制
     */
    protected boolean isFastClick;

    /**
     * Set to this in onCreate; fragments hold their own reference to the host through their
     * mActivity field.
     */
    public MvpBaseActivity mActivity;

    /**
     * 根布局
     */
    protected PublicLoadLayout mRootView;
    protected CommonTitleBar mCommonTitleBar;


    @Override
    public P getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("生命周期日志检测:", "============================onCreate");
        // Extras reach initData before the presenter and the layout exist, so initData cannot use
        // views or the presenter; when there are no extras, initData is not called at all.
        mActivity = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            initData(bundle);
        }
        //创建 View 和 Presenter
        createViewIdAndCreatePresenter();
        //初始化view
        setBaseView();
        //初始化view
        initView(savedInstanceState, mRootView);
        //业务处理
        doBusiness();

        StatusBarUtil.setTranslucentStatus(this, true);
        StatusBarUtil.statusBarLightMode(getWindow());
    }

    /**
     * * 获取当前应用版本名称
     * */
    public String getPackageInfo(Context context) {
        // Looks up this app's own PackageInfo with no flags and returns its versionName.
        PackageInfo packageInfo = null;
        PackageManager pm = context.getPackageManager();
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = packageInfo.versionName;
        return versionName;
    }


    /**
     * 默认使用无参的 Presenter 创建方式
     */
    private void createViewIdAndCreatePresenter() {
        // A null presenter is allowed: nothing is stored or attached, getPresenter stays null, and
        // onDestroy checks for that.
        P presenter = createPresenter();
        if (presenter != null) {
            setPresenter(presenter);
            getPresenter().attachView(getMvpView());  // 创建 Presenter 之后附着上 View
        }
    }

    /**
     *  初始化内容
     */
    protected void setBaseView() {
        // The bindLayout layout is inflated inside a PublicLoadLayout page; that page, not the raw
        // layout, becomes the content view and is what initView and findView work on.
        mRootView = PublicLoadLayout.createPage(this, bindLayout());
        mRootView.setBackgroundColor(getResources().getColor(R.color.cFFFFFF));
        mRootView.setRefreshData(new PublicLoadLayout.RefreshData() {
            @Override
            public void refreshData() {
                // A refresh from the page first lets the subclass reset its state through
                // reloadData, then reruns doBusiness as onCreate did.
                reloadData();
                doBusiness();
            }
        });
        // initTitleBar uses this field right away, so the bindLayout layout is expected to contain
        // a view with id titlebar.
        mCommonTitleBar = mRootView.findViewById(R.id.titlebar);
        setContentView(mRootView);
        initTitleBar();
    }

    /**
     * 页面刷新时调用，子类按需重写
     */
    protected void reloadData() {

    }


    protected void initTitleBar() {
        mCommonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Title bar action codes 1 and 2 both go back; any other action is ignored here.
                if (action == 2 || action == 1)
                    onBackPressed();
            }
        });
    }

    @Override
    public void initData(Bundle bundle) {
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
        // Unchecked cast: a subclass must itself implement its V type for the presenter to get a
        // usable view.
        return (V)this;
    }


    @Override
    public void onClick(View v) {
        // Activity clicks go straight to onWidgetClick, without the fast-click filter that
        // MvpBaseFragment applies.
        onWidgetClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detach comes before destroy, so the presenter drops its view reference before it is
        // marked destroyed.
        if (getPresenter() != null) {
            getPresenter().detachView();
            getPresenter().destroy();
        }
        Log.e("生命周期日志检测:", "============================onDestroy");
    }

    public BaseApplication getApp() {
        return  (BaseApplication) this.getApplication();
    }

    public <T extends View> T findView(int viewId) {
        return mRootView.findViewById(viewId);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    protected void showFragment(int resId, Fragment fragment, String tag) {
        if (fragment == null) {
            return ;
        }
        // A fragment that is not yet added is first added through addFragment in its own
        // transactions; show then runs as a separate transaction.
        if(!fragment.isAdded()){
            addFragment(resId, fragment,tag);
        }

        // commitAllowingStateLoss lets the transaction run even after state has been saved, and
        // any Throwable is printed and swallowed, so these helpers never throw.
        try {
            getSupportFragmentManager().beginTransaction()
                    .show(fragment)
                    .commitAllowingStateLoss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    protected void hideFragment(Fragment fragment) {
        if (fragment == null) {
            return ;
        }

        try {
            getSupportFragmentManager().beginTransaction()
                    .hide(fragment)
                    .commitAllowingStateLoss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    protected void addFragment(int resId, Fragment fragment,String tag) {
        if (fragment == null) {
            return ;
        }
        try {
            // Removing first means a fragment that is already present is taken out before the add,
            // so it is not added twice.
            removeFragment(fragment);
            getSupportFragmentManager().beginTransaction().add(resId, fragment,tag)
                    .commitAllowingStateLoss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    protected void removeFragment(Fragment fragment) {
        if (fragment == null) {
            return ;
        }
        try {
            getSupportFragmentManager().beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Each lookup resets the shared Resources to a default Configuration, for example
        // fontScale 1.0, so the system font-size setting does not scale this activity's text.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event is always passed on to super afterwards, so
        // the touch still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    //根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
    protected boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // A null or non-EditText focus returns false, so hideKeyboard is never called for it.
        // Example: an EditText at window position (100, 200) sized 300 x 80 spans x 100..400 and y
        // 200..280. A tap at (150, 250) keeps the keyboard and a tap at (150, 300) hides it.
        // Because the comparisons are strict, a tap exactly on an edge counts as outside.
        if ((v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0],
                    top = location[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    //获取InputMethodManager，隐藏软键盘
    protected void hideKeyboard(IBinder token) {
        if (token != null) {
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * All load* methods do nothing until setBaseView has created mRootView.
     */
    public void loading() {
        if (mRootView != null) {
            mRootView.loading(false);
        }
    }

    public void loadComplete() {
        if (mRootView != null) {
            mRootView.finish();
        }
    }

    public void loadError(Throwable throwable) {
        if (mRootView != null) {
            // Matching is by exact message text. The presenter's shared server-error message gives
            // the server error view, the home_page_link_manager string gives the no_quanxian
            // custom view, and anything else, including a null throwable, gives the network error
            // view.
            if (throwable != null
                    && MvpBasePresenter.sServerErrorMsg.equals(throwable.getMessage())) {
                mRootView.showServerErrorView(R.drawable.img_server_error,
                        throwable.getMessage());
            } else if (throwable != null
                    && getResources().getString(R.string.home_page_link_manager).equals(throwable.getMessage())) {
                loadShowCustomView(R.drawable.no_quanxian,
                        throwable.getMessage());
            } else {
                mRootView.netError(false);
            }
        }
    }
    public void loadNoData() {
        if (mRootView != null) {
            mRootView.dataError(false);
        }
    }

    public void loadErrorNoImage(Throwable throwable) {
        if (mRootView != null) {
            // Same matching as loadError but without the custom-view case; both branches then hide
            // the net_error_iv image.
            if (throwable != null
                    && MvpBasePresenter.sServerErrorMsg.equals(throwable.getMessage())) {
                mRootView.showServerErrorView(R.drawable.img_server_error,
                        throwable.getMessage());
                mRootView.findViewById(R.id.net_error_iv).setVisibility(View.GONE);
            }  else {
                mRootView.netError(false);
                mRootView.findViewById(R.id.net_error_iv).setVisibility(View.GONE);
            }
        }
    }

    public void loadShowCustomView(int resource, String msg) {
        if (mRootView != null) {
            mRootView.showCustomView(resource, msg);
        }
    }
}
