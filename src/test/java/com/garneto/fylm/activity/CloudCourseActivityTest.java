/*
 * Drives the cloud-course screen through helpers inherited from CollegeTestCase (cloud, tab, row,
 * count, text, opened, started, until, toast) and checks what the server's data makes it show. The
 * first test follows one path: the favourites tab, then a category tab whose course row opens
 * LivePlaybackActivity with the extras articleVideoId and collect, then the favourites screen, and
 * finally saving and restoring the activity. The second test checks each category's live card,
 * which opens a dialog when a room is scheduled and shows a toast when none is.
 */
package com.garneto.fylm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garneto.fylm.R;
import com.garneto.fylm.fragment.CollegeTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Job 21: cloud courses by category, my favourites first, and the favourites screen. */
public class CloudCourseActivityTest extends CollegeTestCase {

    @Test
    public void cloudCoursesByCategoryWithMyFavouritesAndTheFavouritesScreen() throws Exception {
        View cloud = cloud();
        // The favourites tab always comes first and the categories follow in the server's order,
        // so the tab indices 0, 1 and 2 used below rely on this order.
        assertEquals(Arrays.asList("收藏", "摄影入门", "办公技能"), tabs(cloud));
        View favourites = tab(cloud, 0);
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.layout_shou).getVisibility());
        assertEquals(View.GONE, favourites.findViewById(R.id.cloud_zhibo).getVisibility());
        // The member has a single favourite course, listed under R.id.rly_top, so row 0 is that
        // course.
        assertEquals(1, count(favourites, R.id.rly_top));
        assertEquals("手机摄影基础课", text(row(favourites, R.id.rly_top, 0), R.id.tv_title));

        View photo = tab(cloud, 1);
        assertEquals(View.GONE, photo.findViewById(R.id.layout_shou).getVisibility());
        assertEquals(1, count(photo, R.id.rly_cloud));
        row(photo, R.id.rly_cloud, 0).performClick();
        Intent course = started();
        assertEquals(LivePlaybackActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("201", course.getStringExtra("articleVideoId"));
        // collect is "1" because the course opened from tab 1 is the same course the member
        // already has as a favourite.
        assertEquals("1", course.getStringExtra("collect"));

        favourites.findViewById(R.id.bnt_shoucang).performClick();
        // The condition given to opened is that the new screen has at least one favourites row, so
        // the checks below run only after the list has loaded.
        View collect = opened(screen -> count(screen, R.id.rly_collect) > 0);
        assertEquals(1, count(collect, R.id.rly_collect));
        assertEquals(View.GONE, collect.findViewById(R.id.ke_zanwu_layout).getVisibility());
        assertEquals("手机摄影基础课", text(row(collect, R.id.rly_collect, 0), R.id.tv_title));

        // A second activity is built directly with Robolectric so that its state can be saved, and
        // until waits for its tabs so that the saved Bundle comes from a screen that had loaded
        // its categories.
        ActivityController<CloudCourseActivity> before = Robolectric.buildActivity(CloudCourseActivity.class).setup();
        View first = before.get().findViewById(android.R.id.content);
        until(() -> !tabs(first).isEmpty());
        Bundle saved = new Bundle(); // the process ends in the background and the system restores the screen
        before.pause().saveInstanceState(saved).stop().destroy();
        // setup(saved) creates the activity from the Bundle, as the system does after the process
        // ends; the photography tab must still fetch and list its course rather than come back
        // empty.
        ActivityController<CloudCourseActivity> recreated = Robolectric.buildActivity(CloudCourseActivity.class).setup(saved);
        View again = recreated.get().findViewById(android.R.id.content);
        until(() -> !tabs(again).isEmpty());
        assertEquals(1, count(tab(again, 1), R.id.rly_cloud));
        // Ending the recreated controller stops it from outliving the test.
        recreated.pause().stop().destroy();
    }

    @Test
    public void aCategorysLiveCardShowsAComingRoomsPosterOrThatNoneHasStarted() throws Exception {
        View cloud = cloud();
        View photo = tab(cloud, 1);
        // The photography category has a room scheduled, so the card shows that room's title and
        // the preview label, and tapping the card opens a dialog.
        assertEquals("摄影入门直播课", text(photo, R.id.tv_title_name));
        assertEquals("直播预告", text(photo, R.id.bnt_zhibo_huifang));
        photo.findViewById(R.id.cloud_zhibo).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        View office = tab(cloud, 2);
        // The office category has no room, so the card shows the not-started label, and its button
        // gives a toast instead of a dialog.
        assertEquals("暂未开课", text(office, R.id.tv_title_name));
        office.findViewById(R.id.bnt_zhibo_huifang).performClick();
        assertEquals("直播暂未开始", toast());
    }
}
