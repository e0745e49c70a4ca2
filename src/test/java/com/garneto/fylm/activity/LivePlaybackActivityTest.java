/*
 * Tests the course-series screen reached from a cloud-course row. It checks the header, the
 * episode list, which episode is highlighted, paging by pull gestures on smart_layout, favouriting
 * and cancelling, and the ads that gate later episodes or follow a pause. StandInAds keeps the
 * static fields SHOWN, FILL and ECPM, so tests clear or restore them to keep earlier tests out.
 * pull fakes a drag, highlighted finds the current episode by its red title, favourite reads the
 * server's favourites records, and lastAd reads the latest ad shown.
 */
package com.garneto.fylm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garneto.fylm.R;
import com.garneto.fylm.fragment.CollegeTestCase;
import com.garneto.fylm.host.AppHost;
import com.windmill.sdk.StandInAds;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

/** Job 22: a course series, its episodes, the ad that unlocks the later ones, favourite and cancel. */
public class LivePlaybackActivityTest extends CollegeTestCase {

    /** From the cloud courses' photography tab, opens the course the member has as a favourite. */
    private static View series(View cloud) throws Exception {
        // Row 0 of tab 1 is the course the member has as a favourite, so a series opened this way
        // starts as favourited.
        row(tab(cloud, 1), R.id.rly_cloud, 0).performClick();
        return opened(screen -> count(screen, R.id.video_rly) > 0);
    }

    private static int highlighted(View series) {
        // The loop has no upper bound: it stops at the first row whose title is red, which is how
        // the series screen marks the current episode.
        for (int i = 0; ; i++) {
            if (((TextView) row(series, R.id.video_rly, i).findViewById(R.id.superplayer_tv)).getCurrentTextColor() == Color.RED) {
                return i;
            }
        }
    }

    private boolean favourite() {
        // Member 10001 and course 201 are the pair whose favourite record the first tap removes
        // and the second tap restores.
        return server.records("favorites").stream().anyMatch(f -> f.get("memberId").getAsString().equals("10001")
                && f.get("schoolVideoId").getAsString().equals("201"));
    }

    private static String lastAd() {
        // Returns the placement id of the most recent ad shown since SHOWN was last cleared, or
        // null when no ad has been shown.
        return StandInAds.SHOWN.isEmpty() ? null : StandInAds.SHOWN.get(StandInAds.SHOWN.size() - 1).getPlacementId();
    }

    @Test
    public void aSeriesPlaysItsFirstEpisodeAndALaterOneAfterTheRewardVideo() throws Exception {
        // SHOWN is static, so it is cleared before the series opens to keep ads from earlier tests
        // out of lastAd.
        StandInAds.SHOWN.clear();
        View series = series(cloud());
        assertEquals("手机摄影基础课", text(series, R.id.tv_title));
        assertEquals("课时数：3", text(series, R.id.tv_time));
        assertEquals(3, count(series, R.id.video_rly));
        assertEquals("曝光与对焦", text(series, R.id.tv_video_title));
        // The first episode is selected and titled when the series opens.
        assertEquals(0, highlighted(series));

        // The tap loads the reward video and shows it once loaded; closing it opens the episode.
        row(series, R.id.video_rly, 1).performClick();
        View second = opened(screen -> count(screen, R.id.video_rly) > 0);
        assertEquals("YOUR_REWARD_PLACEMENT_ID", lastAd());
        assertEquals("人像拍摄技巧", text(second, R.id.tv_video_title));
        // The screen reached after the ad highlights the tapped episode, index 1.
        assertEquals(1, highlighted(second));
    }

    @Test
    public void favouriteAndCancelChangeWhatTheFavouritesScreenLists() throws Exception {
        View cloud = cloud();
        View series = series(cloud);
        series.findViewById(R.id.bnt_favorite).performClick();
        AppHost.run(300);
        // The course starts as a favourite, so the first tap cancels it. The favourites screen
        // that opens next is awaited with a condition that accepts any screen, because its list is
        // expected to be empty.
        assertEquals("取消收藏成功", toast());
        assertFalse(favourite());
        tab(cloud, 0).findViewById(R.id.bnt_shoucang).performClick();
        View collect = opened(screen -> true);
        AppHost.run(300);
        assertEquals(0, count(collect, R.id.rly_collect));
        assertEquals(View.VISIBLE, collect.findViewById(R.id.ke_zanwu_layout).getVisibility());

        series.findViewById(R.id.bnt_favorite).performClick();
        AppHost.run(300);
        assertEquals("收藏成功", toast());
        assertTrue(favourite());
        // The second tap adds the favourite again. bnt_shoucang_one is another way into the
        // favourites screen, which now lists the course.
        tab(cloud, 0).findViewById(R.id.bnt_shoucang_one).performClick();
        collect = opened(screen -> count(screen, R.id.rly_collect) > 0);
        assertEquals("手机摄影基础课", text(row(collect, R.id.rly_collect, 0), R.id.tv_title));
    }

    /**
     * Sends a down at y=400, ten moves in equal steps to 400+dy 10 ms apart, and an up, then runs
     * the looper for the request. For example, dy=-350 moves through 365, 330 and so on to 50. A
     * negative dy drags upward to load more, and a positive dy drags downward to refresh.
     */
    private static void pull(View layout, float dy) {
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, 100, 400 + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 120, MotionEvent.ACTION_UP, 100, 400 + dy, 0));
        AppHost.run(500);
    }

    @Test
    public void loadingMoreAsksForTheNextPageAndRefreshingStartsOver() throws Exception {
        View series = series(cloud());
        pull(series.findViewById(R.id.smart_layout), -350);
        // The photography course has only 3 episodes, all on the first page, so loading more adds
        // none. Refreshing reloads the same three and shows the first episode again.
        assertEquals(3, count(series, R.id.video_rly));
        pull(series.findViewById(R.id.smart_layout), 350);
        assertEquals(3, count(series, R.id.video_rly));
        assertEquals("曝光与对焦", text(series, R.id.tv_video_title));
    }

    @Test
    public void anEpisodeOnTheSecondPagePlaysWhenReopened() throws Exception {
        row(tab(cloud(), 2), R.id.rly_cloud, 0).performClick();
        View series = opened(screen -> count(screen, R.id.video_rly) > 0);
        // The office course has 12 episodes: the first load lists 10, and loading more adds the
        // last 2.
        assertEquals(10, count(series, R.id.video_rly));
        pull(series.findViewById(R.id.smart_layout), -350);
        assertEquals(12, count(series, R.id.video_rly));
        // Tapping index 11 reopens the series. The new screen must load the second page itself to
        // reach 12 rows and highlight that episode.
        row(series, R.id.video_rly, 11).performClick();
        View reopened = opened(screen -> count(screen, R.id.video_rly) == 12);
        assertEquals("Excel高效办公", text(reopened, R.id.tv_title));
        assertEquals("表格美化", text(reopened, R.id.tv_video_title));
        assertEquals(11, highlighted(reopened));
    }

    @Test
    public void pausingAnEpisodeShowsAnInterstitial() throws Exception {
        StandInAds.SHOWN.clear();
        // Every source gets a 60000 ms duration with no preparation delay, so the shadow media
        // player can prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        JZVideoPlayerStandard player = series(cloud()).findViewById(R.id.tv_video);
        try {
            player.startButton.performClick();
            if (ShadowAlertDialog.getLatestAlertDialog() != null) { // not on Wi-Fi: the player asks first
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            // The player has to be preparing before the surface is offered below.
            until(() -> player.currentState == JZVideoPlayer.CURRENT_STATE_PREPARING);
            // The device's part: the video surface appears and the first frame is drawn.
            JZMediaManager.instance().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
            JZMediaSystem media = (JZMediaSystem) JZMediaManager.instance().jzMediaInterface;
            // The media player appears asynchronously after the surface, so until polls for it
            // before the shadow is used.
            until(() -> media.mediaPlayer != null);
            AppHost.run(300);
            // Raising the rendering-start info is what moves the player to the playing state here.
            shadowOf(media.mediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            until(() -> player.currentState == JZVideoPlayer.CURRENT_STATE_PLAYING);
            // Starting playback shows no ad.
            assertNull(lastAd());

            // A second tap on start pauses playback, and the pause is what shows the interstitial.
            player.startButton.performClick();
            AppHost.run(300);
            assertEquals(JZVideoPlayer.CURRENT_STATE_PAUSE, player.currentState);
            assertEquals("YOUR_INTERSTITIAL_PLACEMENT_ID", lastAd());
        } finally {
            // What the screen's onPause and onDestroy call: the player's own release, through its orientation code.
            JZVideoPlayer.releaseAllVideos();
            // savedSurfaceTexture is static in JZMediaManager, and clearing it keeps this
            // SurfaceTexture from reaching later tests.
            JZMediaManager.savedSurfaceTexture = null;
        }
    }

    @Test
    public void withNoAdToShowALaterEpisodeStaysLocked() throws Exception {
        View series = series(cloud());
        // With FILL false the ad has nothing to show. The flag is static, so the finally block
        // restores it.
        StandInAds.FILL = false;
        try {
            row(series, R.id.video_rly, 2).performClick();
            AppHost.run(300);
            assertEquals("暂无广告，请提升权重后重试", toast());
            // After a failed ad, a second tap still starts nothing, so the episode stays locked.
            row(series, R.id.video_rly, 2).performClick();
            AppHost.run(300);
            assertNull(started());
        } finally {
            StandInAds.FILL = true;
        }
    }
}
