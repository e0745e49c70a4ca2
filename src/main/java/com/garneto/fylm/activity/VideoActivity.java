/*
 * Shows one lesson: a video player, its title and lesson count, and an HTML introduction, all read
 * from the launching Intent's extras. onCreate binds the views, sets up the player with the
 * videoUrl extra, and starts a worker thread that grabs a frame of that same URL as the player's
 * thumbnail. It then fills an ad container and loads the introduction into the WebView. The worker
 * and the player share videoUrl and tv_video, so the frame is posted back to the view before it is
 * shown. onDestroy releases every player the video library holds.
 */
package com.garneto.fylm.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.garneto.fylm.R;
import com.garneto.fylm.utils.SigMobShowInsNativeUtils;

import java.util.HashMap;

/**
 * 功能:跳转视频的页面
 */

public class VideoActivity extends AppCompatActivity {

    /**
     * Plays videoUrl; its thumbImageView also receives the frame made by createVideoThumbnail.
     */
    private JZVideoPlayerStandard tv_video;
    private String videoUrl;
    private ImageView img_back;
    private WebView web_layout;
    private FrameLayout frame_layou;
    private String title;
    private String duration;
    private String introduce;
    private TextView tv_video_title;
    private TextView tv_title;
    private TextView tv_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        tv_video = findViewById(R.id.tv_video);
        // These ids come from com.daltevo.jisu.R, not this package's R. The layout must
        // contain views with the same ids, or findViewById returns null and the setText and
        // listener calls below throw.
        img_back=findViewById(com.daltevo.jisu.R.id.img_back);
        web_layout=findViewById(R.id.web_layout);
        frame_layou=findViewById(com.daltevo.jisu.R.id.frame_layou);
        tv_video_title=findViewById(R.id.tv_video_title);
        tv_title=findViewById(com.daltevo.jisu.R.id.tv_title);
        tv_time=findViewById(R.id.tv_time);
        tv_title.setText("副业课堂");
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ending the activity here leads to onDestroy, which stops playback.
                finish();
            }
        });
        Intent intent = getIntent();
        //获取信息
        videoUrl = intent.getStringExtra("videoUrl");
        // A missing extra comes back as null, and string concatenation below then shows it as the
        // text "null".
        introduce = intent.getStringExtra("introduce");
        title=intent.getStringExtra("title");
        duration=intent.getStringExtra("duration");
        // For example, a duration extra of "12" shows as "课时数: 12".
        tv_time.setText("课时数: "+duration);
        tv_video_title.setText(title);//设置主题
        tv_video.setUp(videoUrl, 0);
        // The frame is read off the main thread, which a remote video would block, and shown when
        // it arrives. A null bitmap, from any retriever failure, leaves the thumbnail empty.
        int thumbWidth = tv_video.thumbImageView.getMaxWidth(), thumbHeight = tv_video.thumbImageView.getMaxHeight();
        new Thread(() -> {
            Bitmap videoThumbnail = createVideoThumbnail(videoUrl, thumbWidth, thumbHeight);
            // post runs the assignment on the thread that owns the view, since the worker may not
            // touch views itself.
            tv_video.thumbImageView.post(() -> tv_video.thumbImageView.setImageBitmap(videoThumbnail));
        }).start();
        SigMobShowInsNativeUtils.showInstersAd(this, frame_layou);
        // The style in the head makes each image fill the WebView's width and keep its aspect
        // ratio.
        String data = "<html><head><style type=\"text/css\"> img {width:100%;height:auto;}</style></head>" + introduce + "</body></html>";
        // With a null base URL, relative links in the introduction have no page origin to resolve
        // against; the text is decoded as UTF-8 HTML.
        web_layout.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
    }

    /**
     * Opens the URL with MediaMetadataRetriever and returns the frame it picks, or null when
     * opening or decoding throws, since both catch blocks leave bitmap null.
     */
    private Bitmap createVideoThumbnail(String url, int width, int height) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // The variant that takes a header map is used on API 14 and above; an empty map
                // adds no request headers.
                retriever.setDataSource(url, new HashMap());
            } else {
                retriever.setDataSource(url);
            }
            // With no time argument, the retriever chooses a representative frame itself and
            // returns null if none can be decoded.
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {

        } catch (RuntimeException ex) {
        } finally {
            try {
                // release runs whether or not the source opened, freeing the native retriever; its
                // own exceptions are swallowed so the method still returns.
                retriever.release();
            } catch (Exception ex) {
            }
        }

        if (bitmap == null) return null;
        return bitmap;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and frees all players the library tracks, so playback does not outlive this
        // screen.
        JZVideoPlayer.releaseAllVideos();
    }
}
