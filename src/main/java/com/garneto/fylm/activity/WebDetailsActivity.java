/*
 * Shows one tutorial article that is fetched by id. initView binds the views, shows a native ad,
 * and asks HomePagePresenter for the item named by the "id" extra. The presenter answers through
 * onDesc, which sets the title and renders the article's HTML in the WebView. The save button
 * draws the WebView's whole content into a bitmap and passes it to EncodingUtils to store in the
 * photo album. The remaining view callbacks have empty bodies.
 */
package com.garneto.fylm.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garneto.fylm.IView.IHomePageView;
import com.garneto.fylm.R;
import com.garneto.fylm.base.mvp.MvpBaseActivity;
import com.garneto.fylm.bean.BaseResult;
import com.garneto.fylm.bean.HomeBnnerBean;
import com.garneto.fylm.bean.HomePageListBean;
import com.garneto.fylm.presenter.HomePagePresenter;
import com.garneto.fylm.utils.CustomDialog;
import com.garneto.fylm.utils.EncodingUtils;
import com.garneto.fylm.utils.SigMobShowInsNativeUtils;

import java.util.ArrayList;

/*
 *  功能:教程详情的的页面activity
 */
public class WebDetailsActivity extends MvpBaseActivity<IHomePageView, HomePagePresenter> implements IHomePageView {


    /**
     * Holds the rendered article and is the source of the saved screenshot.
     */
    private WebView tvWeb;
    private ImageView bntWx;
    private ImageView bnt_like;
    private ImageView bnt_save;

    private ImageView bnt_collect;
    private ImageView bnt_share_pyq;
    private ImageView img_back;
    private TextView tv_title;
    private FrameLayout banner_ad;
    private FrameLayout frame_layou;

    @Override
    public int bindLayout() {
        return R.layout.activity_web_details;
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {


        tvWeb = findViewById(R.id.web_layout);
        // These ids come from com.daltevo.jisu.R. The layout must define them, or the casts
        // yield null and later calls on these fields throw.
        frame_layou = findViewById(com.daltevo.jisu.R.id.frame_layou);
        tv_title = findViewById(com.daltevo.jisu.R.id.tv_title);
        img_back = findViewById(com.daltevo.jisu.R.id.img_back);
        bntWx = findViewById(R.id.bnt_share_wx);
        bnt_like = findViewById(R.id.bnt_like);
        bnt_save = findViewById(R.id.bnt_save);
        bnt_collect = findViewById(R.id.bnt_collect);
        bnt_share_pyq = findViewById(R.id.bnt_share_pyq);
        banner_ad = findViewById(R.id.banner_ad);

        SigMobShowInsNativeUtils.showInstersAd(mActivity, frame_layou);
        // If the extra is missing, null is passed on to the presenter.
        String itemId = getIntent().getStringExtra("id");
        // The fetched article comes back through onDesc; until then the WebView is empty.
        presenter.getDesc(itemId);

        bnt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The capture and save run synchronously on the main thread, between show and
                // dismiss.
                final CustomDialog customDialog = new CustomDialog(WebDetailsActivity.this, "加载中");
                customDialog.show();
                getScreenshot(tvWeb);
                customDialog.dismiss();
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Draws the WebView's full recorded content, not only its visible part, into an RGB_565 bitmap
     * at 2 bytes per pixel with no alpha; a 1080×6000 page, for example, needs about 12.96 MB.
     * Returns null when the picture has zero width or height.
     */
    private Bitmap captureWebView(WebView webView) {
        Picture snapShot = webView.capturePicture();
        int width = snapShot.getWidth();
        int height = snapShot.getHeight();
        // 内容尚未绘制时没有可截取的画面
        if (width > 0 && height > 0) {
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bmp);
            // Replays the recorded drawing onto the canvas that is backed by bmp.
            snapShot.draw(canvas);

            return bmp;
        }
        return null;
    }

    /**
     * 保存网页截图到相册
     *
     * @param webView
     */
    public void getScreenshot(final WebView webView) {

        final Bitmap webViewBitmap = captureWebView(webView);

        // This activity is the context EncodingUtils uses to write the image.
        EncodingUtils.saveBitmapToAlbum(webViewBitmap, WebDetailsActivity.this);
        Toast.makeText(mActivity, "保存成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public HomePagePresenter createPresenter() {
        // The presenter is given this activity as its view, so results come back through the
        // IHomePageView methods below.
        return new HomePagePresenter(this);
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void showProgress(int id) {

    }

    @Override
    public void onError(Throwable e, int id) {

    }

    @Override
    public void onCompleted(int id) {

    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    public void onDatas(ArrayList<HomePageListBean> datas) {

    }

    @Override
    public void putClikeData(BaseResult<String, String> l) {

    }

    /**
     * Answers presenter.getDesc: it shows the item's title and renders its content in the WebView.
     */
    @Override
    public void onDesc(HomePageListBean info) {

        Log.e("详情", String.valueOf(info.getArticleDesc()));
        String content = info.getContent();
        tv_title.setText(info.getTitle());
        // The same header as in VideoActivity, so each image in the article fits the WebView's
        // width.
        String data = "<html><head><style type=\"text/css\"> img {width:100%;height:auto;}</style></head>" + content + "</body></html>";
        // A null base URL gives the article no page origin, so relative links and image paths have
        // nothing to resolve against.
        tvWeb.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);

    }

    @Override
    public void onNewDatas(ArrayList<HomePageListBean> datas) {

    }

    @Override
    public void getHomeBanner(HomeBnnerBean data) {

    }


}
