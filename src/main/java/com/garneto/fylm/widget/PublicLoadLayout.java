/*
 * Wraps a screen's content with overlay panels for loading, empty data, generic errors and network
 * errors, and switches between them by visibility. A caller builds it through createPage, which
 * inflates or adds the content into one of two containers. The caller then calls loading() before
 * a request and finish(), netError(), dataError(), dataNull() or an error method afterwards; each
 * of these stops the loading animation. The error, fullError and reload views share one click
 * listener. When online it retries through the RefreshData callback; when offline it shows the
 * spinner for one second and then the network error panel.
 */
package com.garneto.fylm.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.garneto.fylm.R;
import com.garneto.fylm.utils.NetworkUtils;

/**
 * 公共加载视图
 */
public class PublicLoadLayout extends RelativeLayout {

    private ImageView errorImage;
    private View mRootLoadLayout;
    private View mLoadingLayout;
    /**
     * Holds the page content when it is added without the frame-layout flag, and frameContent
     * holds it otherwise; after addContent only one of the two is visible.
     */
    private LinearLayout content;
    /**
     * Panel shared by the data-empty, data-error, custom and message states; its visibility also
     * decides what finish() does with the content.
     */
    private View error;
    /**
     * Only ever hidden in this class, but its visibility still counts in the click listener's
     * retry check.
     */
    private View fullError;
    private TextView errorTxt1;
    private TextView errorTxt2;
    private RelativeLayout frameContent;
    /**
     * Set by the last addContent call and read by getContentView, so every state change shows or
     * hides the same container.
     */
    private boolean contentIsFramelayout = false;
    private LottieAnimationView mLoadingImage;
    private TextView mLoadingText;
    /**
     * Retry callback; without it, taps while online do nothing.
     */
    private RefreshData mRefreshData;
    private RelativeLayout netErrorRl;// 网络错误的提示界面--带按钮、图标
    private ImageView netErrorIv;
    private TextView netErrorTipTv;
    private TextView netErrorReloadTv;// 重新加载
    /**
     * Created in init on the constructing thread's looper and used only to post and cancel
     * mRunnable.
     */
    private Handler mHandler;

    /**
     * Set only through dataFilterError and kept afterwards, so a later plain dataError(boolean)
     * still picks its text from these two flags.
     */
    private boolean isFilter = false;//是否筛选条件下
    private boolean isFilterTypeNull = false;//筛选条件 是否是有筛选类型

    //tab  没网文案提示
    private String mDefaultTextTabNoNetTextUrl = "无网络数据";
    //tab  空数据文案提示
    private String mDefaultTextTabNoDataTextUrl = "暂无数据";
    //tab  loading文案提示
    private String mDefaultTextTabLoadingTextUrl = "暂无数据";
    //tab  无筛选数据文案提示
    private String mDefaultTextTabNoFilterDataTextUrl = "暂无数据";

    //未选择筛选项文案提示
    private String mDefaultTextFilterTypeNull = "暂无数据";

    //自定义卡片数据异常提示文案
    private String mCustomCardDataError = "暂无数据";

    /**
     * 创建默认加载进度页面
     */
    public static PublicLoadLayout createPage(
            Context context, int contentId) {
        // Defaults to the LinearLayout container.
        return createPage(context, contentId, false);
    }

    /**
     * 创建默认加载进度页面
     */
    public static PublicLoadLayout createPage(
            Context context, int contentId, boolean contentIsFramelayout) {
        // The constructor already inflates and binds the views, so addContent can use the
        // containers right away.
        PublicLoadLayout mPublicLoadLayout = new PublicLoadLayout(context);
        mPublicLoadLayout.addContent(contentId, contentIsFramelayout);
        return mPublicLoadLayout;
    }

    /**
     * 创建默认加载进度页面
     */
    public static PublicLoadLayout createPage(
            Context context, View contentView) {
        return createPage(context, contentView, false);
    }

    /**
     * 创建默认加载进度页面
     */
    public static PublicLoadLayout createPage(
            Context context, View contentView, boolean contentIsFramelayout) {
        PublicLoadLayout mPublicLoadLayout = new PublicLoadLayout(context);
        mPublicLoadLayout.addContent(contentView, contentIsFramelayout);
        return mPublicLoadLayout;
    }

    public PublicLoadLayout(Context context) {
        // Delegates with null attributes so init runs on both construction paths.
        this(context, null);
    }

    /**
     * Read at click time, so it can be set any time before a tap.
     */
    public void setRefreshData(RefreshData mRefreshData) {
        this.mRefreshData = mRefreshData;
    }

    public PublicLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Must run before findView, which looks up ids in this inflated layout; the layout is
        // attached to this view.
        inflate(context, R.layout.base_parent_layout, this);

        // The no-argument Handler binds to the current thread's looper, so mRunnable runs on the
        // thread that built the view.
        mHandler = new Handler();
        // All these default texts take the same not_data string; the no-network text keeps its
        // field default.
        mDefaultTextFilterTypeNull = context.getResources().getString(R.string.not_data);
        mDefaultTextTabNoDataTextUrl = context.getResources().getString(R.string.not_data);
        mDefaultTextTabLoadingTextUrl = context.getResources().getString(R.string.not_data);
        mDefaultTextTabNoFilterDataTextUrl = context.getResources().getString(R.string.not_data);
        mCustomCardDataError = context.getResources().getString(R.string.not_data);
        findView();
    }

    /**
     * Inflating appends to the chosen container, so calling twice stacks both layouts; the other
     * container is hidden.
     */
    public void addContent(int contentId, boolean contentIsFramelayout) {
        this.contentIsFramelayout = contentIsFramelayout;
        if (contentIsFramelayout) {
            inflate(getContext(), contentId, frameContent);
            frameContent.setVisibility(VISIBLE);
            content.setVisibility(GONE);
        } else {
            inflate(getContext(), contentId, content);
            frameContent.setVisibility(GONE);
            content.setVisibility(VISIBLE);
        }
    }

    /**
     * The view must not already have a parent, since ViewGroup.addView throws in that case.
     */
    public void addContent(View contentView, boolean contentIsFramelayout) {
        this.contentIsFramelayout = contentIsFramelayout;
        if (contentIsFramelayout) {
            frameContent.addView(contentView);
            frameContent.setVisibility(VISIBLE);
            content.setVisibility(GONE);
        } else {
            content.addView(contentView);
            frameContent.setVisibility(GONE);
            content.setVisibility(VISIBLE);
        }
    }

    public View getContentView() {
        return contentIsFramelayout ? frameContent : content;
    }

    private void findView() {
        errorImage = findViewById(R.id.net_error_flag);
        content = findViewById(R.id.content);
        error = findViewById(R.id.error);
        fullError = findViewById(R.id.full_net_error);
        errorTxt1 = findViewById(R.id.errorTxt1);
        errorTxt2 = findViewById(R.id.errorTxt2);
        frameContent = findViewById(R.id.frame_content);
        mRootLoadLayout = findViewById(R.id.public_load_layout);
        mLoadingLayout = findViewById(R.id.loading_layout);
        mLoadingText = findViewById(R.id.loadingText);
        mLoadingImage = findViewById(R.id.public_load_layout_loading);
        // Lottie animation drawn at 80 percent scale with hardware acceleration.
        mLoadingImage.useHardwareAcceleration(true);
        mLoadingImage.setScale(0.8f);
        netErrorRl = findViewById(R.id.net_error);
        netErrorIv = findViewById(R.id.net_error_iv);
        netErrorTipTv = findViewById(R.id.net_error_tip_tv);
        netErrorReloadTv = findViewById(R.id.net_error_reload_tv);

        // All three taps share one listener, which decides between a retry and offline feedback.
        error.setOnClickListener(mOnClickListener);
        fullError.setOnClickListener(mOnClickListener);
        netErrorReloadTv.setOnClickListener(mOnClickListener);
    }

    /**
     * 加载中显示正在loading，文字提示据 tab类型情况而定
     */
    public void loading(boolean needContent) {
        this.loading(needContent, true);
    }

    /**
     * Shows the loading panel over whatever else is visible. With showLoadingImage false it shows
     * text instead of the animation. Because init sets the loading text to not_data,
     * public_loading_text is used only if that string is empty.
     */
    public void loading(boolean needContent, boolean showLoadingImage) {
        error.setVisibility(GONE);
        netErrorRl.setVisibility(GONE);
        // Loading hides error and netErrorRl. fullError keeps whatever state it had.
        getContentView().setVisibility(needContent ? VISIBLE : GONE);
        mLoadingLayout.setVisibility(VISIBLE);
        if (showLoadingImage) {
            mLoadingImage.setVisibility(VISIBLE);
            mLoadingImage.playAnimation();
            mLoadingText.setVisibility(GONE);
        } else {
            mLoadingText.setVisibility(VISIBLE);
            if (TextUtils.isEmpty(mDefaultTextTabLoadingTextUrl)) {
                mLoadingText.setText(R.string.public_loading_text);
            } else {
                mLoadingText.setText(mDefaultTextTabLoadingTextUrl);
            }
        }
    }

    /**
     * Content is shown unless error or netErrorRl is still visible. For example, netError(true)
     * followed by finish() hides the content again, because netErrorRl stays visible.
     */
    public void finish() {
        stopLoading();
        if (error.getVisibility() == VISIBLE || netErrorRl.getVisibility() == VISIBLE) {
            getContentView().setVisibility(GONE);
        } else {
            getContentView().setVisibility(VISIBLE);
        }
        // Clears any padding on the root load layout.
        mRootLoadLayout.setPadding(0, 0, 0, 0);
    }

    public void netError(boolean needContent) {
        this.netError(needContent, true);
    }

    /**
     * Leaves netErrorTipTv with its last text, for example the one set by showServerErrorView.
     */
    public void netError(boolean needContent, boolean iconVisible) {
        stopLoading();
        netErrorRl.setVisibility(VISIBLE);
        netErrorIv.setImageResource(R.drawable.img_net_error);
        netErrorIv.setVisibility(iconVisible ? VISIBLE : GONE);
        getContentView().setVisibility(needContent ? VISIBLE : GONE);
    }

    public void dataError(boolean needContent) {
        dataError(needContent, true);
    }

    private void dataError(boolean needContent, boolean iconVisible) {
        // Grey for the first line and black for the second.
        dataError(needContent, iconVisible, getResources().getColor(R.color.cFF949DA1), getResources().getColor(R.color.cFF000000));
    }

    /**
     * txt1 and txt2 are color values, not resource ids.
     */
    public void dataError(boolean needContent, boolean iconVisible, int txt1, int txt2) {
        stopLoading();
        error.setVisibility(VISIBLE);
        errorImage.setImageResource(R.drawable.img_data_null);
        error.setBackgroundColor(Color.TRANSPARENT);
        errorTxt1.setTextColor(txt1);
        errorTxt2.setTextColor(txt2);
        getContentView().setVisibility(needContent ? VISIBLE : GONE);

        String defTxt;
        // The filter flags come from the last dataFilterError call.
        if (isFilter) {
            defTxt = isFilterTypeNull ? mDefaultTextFilterTypeNull : mDefaultTextTabNoFilterDataTextUrl;
        } else {
            defTxt = mDefaultTextTabNoDataTextUrl;
        }
        if (!TextUtils.isEmpty(defTxt)) {
            // A two-part text spreads over both lines: "A#B" gives "A" and "B". "A#B#C" has three
            // parts, so it falls through to the newline check and then shows whole in errorTxt1.
            // String.split drops trailing empty parts, so "A#" gives one part.
            if (defTxt.contains("#")) {
                String[] split = defTxt.split("#");
                if (split.length == 2) {
                    errorTxt1.setText(split[0]);
                    errorTxt2.setText(split[1]);
                    return;
                }
            }
            if (defTxt.contains("\n")) {
                String[] split = defTxt.split("\n");
                if (split.length == 2) {
                    errorTxt1.setText(split[0]);
                    errorTxt2.setText(split[1]);
                    return;
                }
            }
            // errorTxt2 keeps whatever text it had before.
            errorTxt1.setText(defTxt);
        } else {
            errorTxt1.setText(R.string.public_loading_datanull);
        }
    }

    /**
     * Stores the flags before showing, so the text choice in dataError sees them.
     */
    public void dataFilterError(boolean needContent, boolean isFilter, boolean isFilterTypeNull) {
        this.isFilter = isFilter;
        this.isFilterTypeNull = isFilterTypeNull;
        dataError(needContent, true);
    }

    /**
     * Opaque colored background, no icon and hidden content; errorTxt2 is left as it is.
     */
    public void error(String text) {
        error.setBackgroundColor(getResources().getColor(R.color.cFF6B400D));
        stopLoading();
        errorImage.setVisibility(GONE);
        error.setVisibility(VISIBLE);
        errorTxt1.setText(text);
        getContentView().setVisibility(GONE);
    }

    /**
     * Like error(String), but with a transparent background and the content still visible under
     * the message.
     */
    public void showErrorMessage(String msg) {
        stopLoading();
        errorImage.setVisibility(GONE);
        error.setVisibility(VISIBLE);
        error.setBackgroundColor(Color.TRANSPARENT);
        errorTxt1.setText(msg);
        getContentView().setVisibility(VISIBLE);
    }

    /**
     * Unlike error(String), hides errorTxt2 and keeps the current background color.
     */
    public void error(int msgId) {
        stopLoading();
        errorImage.setVisibility(GONE);
        error.setVisibility(VISIBLE);
        errorTxt1.setText(msgId);
        errorTxt2.setVisibility(GONE);
        getContentView().setVisibility(GONE);
    }

    /**
     * Shows the icon and leaves the content and the second line as they were.
     */
    public void _error(int msgId) {
        stopLoading();
        errorImage.setVisibility(VISIBLE);
        error.setVisibility(VISIBLE);
        errorTxt1.setText(msgId);
    }

    /**
     * Removes the tap listeners from error and fullError. Only findView sets them, so for the life
     * of this layout those two views no longer retry, while netErrorReloadTv still does.
     */
    public void cardError() {
        stopLoading();
        error.setVisibility(VISIBLE);
        error.setOnClickListener(null);
        fullError.setOnClickListener(null);
        errorImage.setImageResource(R.drawable.img_data_null);
        // Only # splits the text here, not newlines.
        String cardErrorTxt = mCustomCardDataError;
        if (!TextUtils.isEmpty(cardErrorTxt)) {
            if (cardErrorTxt.contains("#")) {
                String[] split = cardErrorTxt.split("#");
                if (split.length == 2) {
                    errorTxt1.setText(split[0]);
                    errorTxt2.setText(split[1]);
                    return;
                }
            }
            errorTxt1.setText(cardErrorTxt);
        } else {
            errorTxt1.setText(R.string.public_loading_datanull);
        }
    }

    /**
     * 无数据
     */
    public void dataNull(int msgId) {
        // Skips the call when no context is available instead of resolving the string.
        if (getContext() == null) {
            return;
        }
        dataNull(getContext().getString(msgId));
    }

    /**
     * 无数据
     */
    public void dataNull(String msg) {
        dataNull(msg, 0, false);
    }

    /**
     * 无数据
     */
    public void dataNull(int msgId, int icon) {
        if (getContext() == null) {
            return;
        }
        dataNull(getContext().getString(msgId), icon, false);
    }

    /**
     * 无数据
     */
    private void dataNull(String text, int icon, boolean showHint) {
        // Shows the root load layout again if it was hidden, then shows error with a black
        // background and hides the content.
        if (mRootLoadLayout.getVisibility() == GONE) {
            mRootLoadLayout.setVisibility(VISIBLE);
        }
        stopLoading();
        error.setVisibility(VISIBLE);
        // An icon of 0 hides the image; any other value is set as the image resource.
        if (icon == 0) {
            errorImage.setVisibility(GONE);
        } else {
            if (errorImage.getVisibility() != VISIBLE) {
                errorImage.setVisibility(VISIBLE);
            }
            errorImage.setImageResource(icon);
        }

        errorTxt1.setText(text);
        // When true, the second line shows the network_unavailable text; otherwise it is hidden.
        if (showHint) {
            errorTxt2.setVisibility(VISIBLE);
            errorTxt2.setText(R.string.network_unavailable);
        } else {
            errorTxt2.setVisibility(GONE);
        }

        error.setBackgroundColor(getResources().getColor(R.color.cFF000000));
        getContentView().setVisibility(GONE);
    }

    public void setErrorBackgroundColor(int color) {
        error.setBackgroundColor(color);
    }

    public TextView getLoadingText() {
        return mLoadingText;
    }

    /**
     * Same icon rule as dataNull, but keeps the panel background and sets a grey title color.
     */
    public void showCustomView(int iconResId, String title) {
        stopLoading();
        error.setVisibility(VISIBLE);
        if (iconResId == 0) {
            errorImage.setVisibility(GONE);
        } else {
            if (errorImage.getVisibility() != VISIBLE) {
                errorImage.setVisibility(VISIBLE);
            }
            errorImage.setImageResource(iconResId);
        }
        errorTxt1.setTextColor(getResources().getColor(R.color.cFF949DA1));
        errorTxt1.setText(title);
        getContentView().setVisibility(GONE);
    }

    /**
     * Uses the network error panel with the caller's icon and text, and always shows the icon.
     */
    public void showServerErrorView(int iconResId, String title) {
        stopLoading();
        netErrorRl.setVisibility(VISIBLE);
        netErrorIv.setImageResource(iconResId);
        netErrorIv.setVisibility(VISIBLE);
        netErrorTipTv.setText(title);
        getContentView().setVisibility(GONE);
    }

    /**
     * Only hides the loading panel; the animation view's own visibility stays as set.
     */
    private void stopLoading() {
        mLoadingImage.pauseAnimation();
        mLoadingLayout.setVisibility(GONE);
    }

    /**
     * Ends an offline retry: posted one second after a tap, it hides the spinner and shows the
     * network error panel. Removing its own callbacks drops any extra copies queued by repeated
     * taps.
     */
    final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            PublicLoadLayout.this.stopLoading();
            netErrorRl.setVisibility(VISIBLE);
            mHandler.removeCallbacks(mRunnable);
        }
    };

    OnClickListener mOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Offline: hides every error panel and shows the spinner; after 1000 ms mRunnable
            // brings back netErrorRl, so the user sees a short attempt.
            if (!NetworkUtils.isConnected()) {
                mLoadingLayout.setVisibility(VISIBLE);
                mLoadingImage.setVisibility(VISIBLE);
                mLoadingImage.playAnimation();
                fullError.setVisibility(GONE);
                error.setVisibility(GONE);
                netErrorRl.setVisibility(GONE);
                mHandler.postDelayed(mRunnable, 1000L);
            } else if (mRefreshData != null && (error.getVisibility() == VISIBLE || fullError.getVisibility() == VISIBLE || netErrorRl.getVisibility() == VISIBLE)) {
                mRefreshData.refreshData();
                mLoadingLayout.setVisibility(VISIBLE);
                mLoadingImage.setVisibility(VISIBLE);
                mLoadingImage.playAnimation();

                fullError.setVisibility(GONE);
                error.setVisibility(GONE);
                netErrorRl.setVisibility(GONE);
            }
        }
    };

    /**
     * Implemented by the owner to reload data when the user taps retry while online.
     */
    public interface RefreshData {
        void refreshData();
    }

}
