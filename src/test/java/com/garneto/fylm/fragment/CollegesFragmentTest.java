/*
 * Covers the college tab from start to end. It checks the categories shown as tabs, a course row
 * opening the video screen, and an article row opening the details screen whose page can be saved
 * as an image. It also checks the live card for a running and an ended room, and the college
 * opened on its second category by sign-in's broadcast and kept across a restored main screen.
 * DrawnWebView is installed for the whole class so that saving the article has a picture to draw.
 */
package com.garneto.fylm.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.graphics.Picture;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.garneto.fylm.R;
import com.garneto.fylm.activity.MainActivity;
import com.garneto.fylm.activity.VideoActivity;
import com.garneto.fylm.activity.WebDetailsActivity;
import com.garneto.fylm.host.AppHost;
import com.garneto.fylm.live.LiveStreamingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;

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
            // The picture takes the root view's size but records nothing; a sized empty picture is
            // enough for the save to succeed.
            picture.beginRecording(view.getRootView().getWidth(), view.getRootView().getHeight());
            picture.endRecording();
            return picture;
        }
    }

    @Test
    public void categoriesAreTabsAndTheirVideosAndArticlesOpen() throws Exception {
        View college = college();
        assertEquals(Arrays.asList("短视频", "直播带货", "电商运营"), tabs(college));
        View shortVideo = tab(college, 0);
        // The short video category shows no live card.
        assertEquals(View.GONE, shortVideo.findViewById(R.id.class_zhibo).getVisibility());
        assertEquals(2, count(shortVideo, R.id.rly_top));
        row(shortVideo, R.id.rly_top, 0).performClick();
        Activity video = AppHost.next();
        assertTrue(video instanceof VideoActivity);
        assertTrue(AppHost.visibleTexts(video).containsAll(Arrays.asList("零基础短视频拍摄", "课时数: 08:30")));

        row(shortVideo, R.id.rly_bottom, 0).performClick();
        Activity article = AppHost.next();
        assertTrue(article instanceof WebDetailsActivity);
        AppHost.run(300);
        assertTrue(AppHost.visibleTexts(article).contains("短视频涨粉的五个技巧"));
        click(article, R.id.bnt_save);
        assertEquals("保存成功", toast());
        // The save ends in an insert into MediaStore's external images table.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(article.getContentResolver()).getInsertStatements().get(0).getUri());
    }

    @Test
    public void theLiveCardOpensARoomThatIsLiveAndThePosterOfOneToCome() throws Exception {
        View selling = tab(college(), 1);
        assertEquals("直播中", text(selling, R.id.tv_type));
        selling.findViewById(R.id.class_zhibo).performClick();
        Intent room = started();
        assertEquals(LiveStreamingActivity.class.getName(), room.getComponent().getClassName());
        // The stream is served from the fake server's base URL, and the room's id, group and room
        // id go along as extras.
        assertEquals(server.baseUrl() + "static/live/1001.m3u8", room.getStringExtra("live_url"));
        assertEquals("group1001", room.getStringExtra("live_qun_id"));
        assertEquals("1001", room.getStringExtra("liveRoomId"));

        server.endLive("1001");
        // After the live ends, college() starts the app again from the login screen, so the card
        // is loaded anew.
        selling = tab(college(), 1);
        assertEquals("未开始", text(selling, R.id.tv_type));
        assertEquals("直播预告", text(selling, R.id.bnt_zhibo_huifang));
        selling.findViewById(R.id.class_zhibo).performClick();
        // A room that hasn't started shows a dialog and starts no activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(started());
    }

    @Test
    public void signInsStudyTaskOpensTheSecondCategoryAndARestoredScreenKeepsTheCollege() throws Exception {
        loggedIn(MEMBER);
        // Built directly instead of through college() so the controller is kept for saving and
        // destroying the activity.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.run(300);
        // What sign-in's 去学习 task sends: the main screen opens the college on its second category.
        LocalBroadcastManager.getInstance(main.get()).sendBroadcast(new Intent("actionName").putExtra("type", "fuye"));
        AppHost.run(300);
        View college = main.get().getSupportFragmentManager().findFragmentByTag("college").getView();
        until(() -> !tabs(college).isEmpty());
        assertEquals(1, ((ViewPager) college.findViewById(R.id.view_Pager)).getCurrentItem());

        Bundle saved = new Bundle(); // the process ends in the background and the system restores the screen
        // State is saved between pause and stop, and the activity is destroyed before a new one is
        // built from the bundle.
        main.pause().saveInstanceState(saved).stop().destroy();
        ActivityController<MainActivity> restored = Robolectric.buildActivity(MainActivity.class).setup(saved);
        // The restored screen has its fragment under the same college tag, and its first page
        // shows the same two rows as a fresh start.
        View again = restored.get().getSupportFragmentManager().findFragmentByTag("college").getView();
        until(() -> !tabs(again).isEmpty());
        assertEquals(2, count(tab(again, 0), R.id.rly_top));
        // Tears the restored activity down so it doesn't outlive the test.
        restored.pause().stop().destroy();
    }
}
