/*
 * Plays episodes of one course, fetched page by page through the presenter, in a JZ video player
 * above a list. Pages of 10 arrive in getDataBeans and are appended to mLists. That method keeps
 * requesting pages until the index passed as "list_postion" is loaded, then plays it. Refresh
 * clears the list and starts again at page 1, and load-more raises the page counter. Tapping an
 * episode restarts this activity with that index. For a bigType other than "0", any episode except
 * the first is opened only after a reward helper reports onClose. The favorite button toggles
 * through the presenter, and its callbacks update collect and the icon.
 */
package com.garneto.fylm.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZUserAction;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.garneto.fylm.Config;
import com.garneto.fylm.IView.ILivePlayBackView;
import com.garneto.fylm.R;
import com.garneto.fylm.adapter.TXVideoAdapter;
import com.garneto.fylm.base.mvp.MvpBaseActivity;
import com.garneto.fylm.bean.BaseResult;
import com.garneto.fylm.bean.ClassBean;
import com.garneto.fylm.bean.CollegeVideoBean;
import com.garneto.fylm.presenter.LivePlayBackPresenter;
import com.garneto.fylm.utils.SigMobShowInsRewardUtils;
import com.garneto.fylm.utils.SigMobShowInstersUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Description:直播回放
 */
public class LivePlaybackActivity extends MvpBaseActivity<ILivePlayBackView, LivePlayBackPresenter> implements ILivePlayBackView {

    private RecyclerView video_rly;
    private TXVideoAdapter videoAdapter;
    /**
     * Episodes from every page received so far, in load order. list_postion and the adapter
     * positions index into this list.
     */
    private ArrayList<ClassBean.ChildrenBean> mLists = new ArrayList<>();
    /**
     * These come from the launching Intent. collect is "0" when not favorited and is changed by
     * the favorite callbacks. collect and bigType are compared with equals, so both extras must be
     * present.
     */
    private String articleVideoId,collect,bigType;
    private ImageView img_back,bnt_favorite;
    private TextView tv_title;
    private int listPostion;//未传list_postion时为-1，按第一个视频处理
    private JZVideoPlayerStandard tv_video;
    private int postion;
    private TextView tv_video_title, tv_type, tv_time;
    private CollegeVideoBean bean;
    private int fuPostion;
    private ExecutorService executorService;
    private JZVideoPlayer.JZAutoFullscreenListener jzAutoFullscreenListener;
    private SensorManager sensorManager;
    private SmartRefreshLayout smart_layout;
    /**
     * The page number last requested. It starts at 1 and is reset to 1 by refresh. It is raised by
     * load-more and by the catch-up requests in getDataBeans.
     */
    private int counts = 1;
    @Override
    public LivePlayBackPresenter createPresenter() {
        return new LivePlayBackPresenter(this);
    }


    @Override
    public void initView(Bundle bundle, View view) {
        tv_video = findViewById(R.id.tv_video);
        tv_title = findViewById(com.daltevo.jisu.R.id.tv_title);
        tv_video_title =  findViewById(R.id.tv_video_title);
        tv_type =  findViewById(com.daltevo.jisu.R.id.tv_type);
        tv_time = findViewById(R.id.tv_time);
        video_rly = findViewById(R.id.video_rly);
        smart_layout = findViewById(com.daltevo.jisu.R.id.smart_layout);
        bnt_favorite = findViewById(R.id.bnt_favorite);
        img_back = findViewById(com.daltevo.jisu.R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LivePlaybackActivity.this.finish();
            }
        });
        tv_title.setText("视频详情");
        executorService = Executors.newFixedThreadPool(3);
        Intent intent = getIntent();
        articleVideoId = intent.getStringExtra("articleVideoId");
        collect = intent.getStringExtra("collect");
        bigType = intent.getStringExtra("bigType");
        listPostion = intent.getIntExtra("list_postion", -1);
        // This requests the first page of 10. The list is filled in getDataBeans, not here.
        presenter.getDetail(articleVideoId,"1","10");

        videoAdapter = new TXVideoAdapter(mActivity);
        video_rly.setLayoutManager(new LinearLayoutManager(mActivity));
        video_rly.setAdapter(videoAdapter);

        smart_layout.setRefreshHeader(new ClassicsHeader(mActivity));
        smart_layout.setRefreshFooter(new ClassicsFooter(mActivity));

        //点击刷新监听
        smart_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing the list and resetting the adapter's selection before asking for page 1
                // again stops page 1 from being appended a second time.
                mLists.clear();
                videoAdapter.setPostion();
                counts=1;
                presenter.getDetail(articleVideoId,"1","10");
                // finishRefresh runs straight after the request is issued, so the header closes
                // without waiting for the data.
                smart_layout.finishRefresh();
            }
        });

        //加载更多监听
        smart_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter is raised first so the following page is fetched, for example page 2
                // for items 11 to 20.
                counts++;
                presenter.getDetail(articleVideoId,counts+"","10");
                smart_layout.finishLoadMore();
            }
        });

        // The accelerometer listener is registered in onResume and removed in onPause, so it only
        // runs while this screen is in front.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        jzAutoFullscreenListener = new JZVideoPlayer.JZAutoFullscreenListener();

        tv_video.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //播放器事件类型为3且bigType不为"0"时展示插屏广告
        JZUserAction jzUserAction = new JZUserAction() {
            @Override
            public void onEvent(int type, Object url, int screen, Object... objects) {
                // bigType is dereferenced here, so a missing extra throws NullPointerException on
                // the first player event.
                if (type == 3 && !bigType.equals("0")) {
                    SigMobShowInstersUtils.showInstersAd(mActivity, new SigMobShowInstersUtils.OnVideoStart() {
                        @Override
                        public void onStart() {
                        }
                    });
                }
            }
        };
        // The action is set through a static method, so it belongs to the player class rather than
        // to tv_video alone.
        JZVideoPlayerStandard.setJzUserAction(jzUserAction);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering the sensor and releasing players on pause stops playback and sensor events
        // when the screen leaves the foreground.
        sensorManager.unregisterListener(jzAutoFullscreenListener);
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume registers the listener again, pairing with the removal in onPause.
        Sensor accelerometerSensor =
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(jzAutoFullscreenListener, accelerometerSensor,
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Players are released again on destroy, which covers teardown that does not pass through
        // this onPause.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void getDataBean(CollegeVideoBean bean) {
        this.bean = bean;
    }

    @Override
    public void showProgress(int what) {
    }

    @Override
    public void onError(Throwable e, int what) {
    }

    @Override
    public void onCompleted(int what) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_live_playbacks;
    }

    @Override
    public void doBusiness() {

    }


    @Override
    public void onWidgetClick(View view) {

    }

    /**
     * 获取文件某一帧图片
     * @param filePath 文件路径
     * @param width
     * @param height
     * @return 图片信息，失败时为null
     */
    private Bitmap createVideoThumbnail(String filePath, int width, int height) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // On API 14 and later, the overload that takes headers is used with an empty map,
                // which lets the retriever open a network URL as well as a path.
                retriever.setDataSource(filePath, new HashMap<String, String>());
            } else {
                retriever.setDataSource(filePath);
            }
            // With no time argument, the retriever picks a frame on its own.
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {

        } catch (RuntimeException ex) {

        } finally {
            try {
                // release sits in finally so the retriever is freed whether or not a frame was
                // read. Errors thrown by release are ignored.
                retriever.release();
            } catch (Exception ex) {

            }
        }
        return bitmap;
    }

    @Override
    public void getDataBeans(ClassBean.VideoListBean videoListBean) {
        ArrayList<ClassBean.ChildrenBean> children = videoListBean.getChildren();
        // Each page is appended, so after refresh or load-more the list holds every page fetched
        // in this cycle.
        mLists.addAll(children);
        videoAdapter.setDataList(mLists);

        tv_title.setText(videoListBean.getTitle());
        tv_time.setText("课时数：" + videoListBean.getClasshour());

        // A tapped episode past the loaded pages: the next page is loaded until it is in the list.
        if (listPostion >= mLists.size() && !children.isEmpty()) {
            // Example with pages of 10 and list_postion 23: at size 10, page 2 is requested. At
            // size 20, page 3 is requested. At size 30 the check fails and index 23 plays. An
            // empty page ends the loop.
            presenter.getDetail(articleVideoId, ++counts + "", "10");
            return;
        }
        // Runs on every page, including load-more, so the player resets to the passed-in position
        // each time.
        // An episode past the server's last page falls back to the first, as -1 does.
        int shown = listPostion == -1 || listPostion >= mLists.size() ? 0 : listPostion;
        // This needs at least one loaded item. If the first page is empty, get(0) throws
        // IndexOutOfBoundsException.
        setVideo(mLists.get(shown));
        videoAdapter.setPostion(shown);
        showVideo();

        // "0" shows the not-favorited icon, and any other value shows the favorited one.
        bnt_favorite.setImageResource(collect.equals("0")?R.drawable.shoucang_class_one_icon:R.drawable.shoucang_class_two_icon);
        // collect is read at click time, so the button follows the latest value set by putShouCang
        // or putQuXaioShouCang.
        bnt_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(collect.equals("0")){
                    presenter.putFavorite(articleVideoId);
                }else {
                    presenter.putCancel(articleVideoId);
                }
            }
        });
    }

    public void showVideo() {
        // The listener is set again on every page and replaces the previous one.
        videoAdapter.setOnItemClickListener(new TXVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final ClassBean.ChildrenBean item, final int postions) {
                // Every branch opens a new instance with the tapped index and finishes this one,
                // so only one player screen stays on the back stack.
                if (bigType.equals("0")) {
                    Intent intent = new Intent(LivePlaybackActivity.this, LivePlaybackActivity.class);
                    intent.putExtra("articleVideoId", articleVideoId);
                    intent.putExtra("collect", collect);
                    intent.putExtra("bigType", bigType);
                    intent.putExtra("list_postion", postions);
                    startActivity(intent);
                    finish();
                }else {
                    // For bigType other than "0", the first episode opens straight away.
                    if(postions==0){
                        Intent intent = new Intent(LivePlaybackActivity.this, LivePlaybackActivity.class);
                        intent.putExtra("articleVideoId", articleVideoId);
                        intent.putExtra("collect", collect);
                        intent.putExtra("bigType", bigType);
                        intent.putExtra("list_postion", postions);
                        startActivity(intent);
                        finish();
                    }else {
                        // Other episodes open only in onClose, whatever closeType is given. If the
                        // helper never calls onClose, nothing happens.
                        SigMobShowInsRewardUtils.showInstersAd(mActivity, new SigMobShowInsRewardUtils.OnVideoStart() {
                            @Override
                            public void onStart(int size) {

                            }

                            @Override
                            public void onClose(int closeType) {
                                Intent intent = new Intent(LivePlaybackActivity.this, LivePlaybackActivity.class);
                                intent.putExtra("articleVideoId", articleVideoId);
                                intent.putExtra("collect", collect);
                                intent.putExtra("bigType", bigType);
                                intent.putExtra("list_postion", postions);
                                startActivity(intent);
                                finish();
                            }
                        });
                    }
                }

            }
        });
    }

    public void setVideo(ClassBean.ChildrenBean item) {
        tv_video_title.setText(item.getTitle());
        tv_video.setUp(item.getVideoUrl(), 0);
        // The frame is taken from the video URL off the main thread and shown when it arrives. When
        // that fails, the bitmap is null.
        int thumbWidth = tv_video.thumbImageView.getMaxWidth(), thumbHeight = tv_video.thumbImageView.getMaxHeight();
        // A new thread is started for each call, so every page load fetches the frame again.
        new Thread(() -> {
            Bitmap bitmap = createVideoThumbnail(item.getVideoUrl(), thumbWidth, thumbHeight);
            // post runs the update on the UI thread. A null bitmap from a failed fetch clears the
            // thumbnail.
            tv_video.thumbImageView.post(() -> tv_video.thumbImageView.setImageBitmap(bitmap));
        }).start();
    }

    @Override
    public void putShouCang(BaseResult<String, String> result) {
        // On success, collect and the icon are flipped to favorited. Otherwise the server's
        // message is shown and collect stays as it was.
        if(result.getCode()==Config.RequestStateCode.SUCCUSS_CODE){
            collect="1";
            bnt_favorite.setImageResource(R.drawable.shoucang_class_two_icon);
            showToast("收藏成功");
        }else {
            showToast(result.getMsg());
        }
    }

    @Override
    public void putQuXaioShouCang(BaseResult<String, String> result) {
        if(result.getCode()==Config.RequestStateCode.SUCCUSS_CODE){
            // This mirrors putShouCang: on success collect goes back to "0" and the icon reverts.
            collect="0";
            bnt_favorite.setImageResource(R.drawable.shoucang_class_one_icon);
            showToast("取消收藏成功");
        }else {
            showToast(result.getMsg());
        }
    }

    public void showToast(String result) {
        // Every message from this screen is shown as a short toast.
        Toast.makeText(mActivity,result, Toast.LENGTH_SHORT).show();
    }
}
