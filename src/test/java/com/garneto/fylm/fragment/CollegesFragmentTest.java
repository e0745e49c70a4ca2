package com.garneto.fylm.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Picture;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.garneto.fylm.R;
import com.garneto.fylm.activity.VideoActivity;
import com.garneto.fylm.activity.WebDetailsActivity;
import com.garneto.fylm.host.AppHost;
import com.garneto.fylm.live.LiveStreamingActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** Job 19: the college tab, its categories, the live card, a course video and an article. */
@Config(shadows = CollegesFragmentTest.DrawnWebView.class)
public class CollegesFragmentTest extends CollegeTestCase {

    /** The device's WebView records the page it shows as a Picture, here one screen of it (Robolectric's gives none). */
    @Implements(WebView.class)
    public static class DrawnWebView extends ShadowWebView {
        @RealObject
        private WebView view;

        @Implementation
        protected Picture capturePicture() {
            Picture picture = new Picture();
            picture.beginRecording(view.getRootView().getWidth(), view.getRootView().getHeight()).drawColor(Color.WHITE);
            picture.endRecording();
            return picture;
        }
    }

    @Test
    public void categoriesAreTabsAndTheirVideosAndArticlesOpen() throws Exception {
        View college = college();
        TabLayout tabs = college.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("短视频", tabs.getTabAt(0).getText());
        assertEquals("电商运营", tabs.getTabAt(2).getText());

        View shortVideo = tab(college, 0);
        assertEquals(View.GONE, shortVideo.findViewById(R.id.class_zhibo).getVisibility());
        assertEquals(2, rows(shortVideo, R.id.rly_top).getAdapter().getItemCount());
        tapRow(shortVideo, R.id.rly_top, 0);
        Activity video = AppHost.next();
        assertTrue(video instanceof VideoActivity);
        assertTrue(AppHost.visibleTexts(video).contains("零基础短视频拍摄"));
        assertTrue(AppHost.visibleTexts(video).contains("课时数: 08:30"));

        tapRow(shortVideo, R.id.rly_bottom, 0);
        Activity article = AppHost.next();
        assertTrue(article instanceof WebDetailsActivity);
        AppHost.run(300);
        assertTrue(AppHost.visibleTexts(article).contains("短视频涨粉的五个技巧"));
        click(article, R.id.bnt_save);
        assertEquals("保存成功", toast());
        ShadowContentResolver.InsertStatement saved = shadowOf(article.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.getUri());
    }

    @Test
    public void theLiveCardOpensARoomThatIsLiveAndThePosterOfOneToCome() throws Exception {
        View selling = tab(college(), 1);
        assertEquals("直播中", ((TextView) selling.findViewById(R.id.tv_type)).getText().toString());
        selling.findViewById(R.id.class_zhibo).performClick();
        Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveStreamingActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(server.baseUrl() + "static/live/1001.m3u8", room.getStringExtra("live_url"));
        assertEquals("group1001", room.getStringExtra("live_qun_id"));
        assertEquals("1001", room.getStringExtra("liveRoomId"));
        assertEquals("好物直播间：居家必备", room.getStringExtra("live_title"));

        server.endLive("1001");
        selling = tab(college(), 1);
        assertEquals("未开始", ((TextView) selling.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("直播预告", ((TextView) selling.findViewById(R.id.bnt_zhibo_huifang)).getText().toString());
        selling.findViewById(R.id.class_zhibo).performClick();
        Dialog poster = ShadowDialog.getLatestDialog();
        assertTrue(poster.isShowing());
        assertTrue(poster.findViewById(R.id.img_url) != null);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
