/*
 * Opens the live-room list from the title on the first college tab and checks both of its rows.
 * Tapping the live room starts LiveStreamingActivity with the stream URL, avatar, group id,
 * description HTML and room id as extras. Tapping the coming room shows a dialog and starts
 * nothing. The helpers come from CollegeTestCase.
 */
package com.garneto.fylm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.garneto.fylm.R;
import com.garneto.fylm.fragment.CollegeTestCase;
import com.garneto.fylm.live.LiveStreamingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 23: the live rooms; a live one opens its stream, a coming one shows its poster. */
public class LiveListActivityTest extends CollegeTestCase {

    @Test
    public void liveRoomsOpenTheStreamOrThePosterOfOneToCome() throws Exception {
        tab(college(), 0).findViewById(R.id.tv_title).performClick();
        View rooms = opened(screen -> count(screen, R.id.rly_live) > 0);
        // There are two rooms: row 0 is live and row 1 has not started. The empty-state layout
        // stays hidden because the list has rows.
        assertEquals(2, count(rooms, R.id.rly_live));
        assertEquals(View.GONE, rooms.findViewById(R.id.ke_zanwu_layout).getVisibility());
        assertEquals("好物直播间：居家必备", text(row(rooms, R.id.rly_live, 0), R.id.tv_title));
        assertEquals("直播中", text(row(rooms, R.id.rly_live, 0), R.id.bnt_show));
        assertEquals("未开始", text(row(rooms, R.id.rly_live, 1), R.id.tv_jie));

        row(rooms, R.id.rly_live, 0).performClick();
        Intent stream = started();
        assertEquals(LiveStreamingActivity.class.getName(), stream.getComponent().getClassName());
        // The expected URLs are paths joined to server.baseUrl(), so they follow whatever address
        // the test server has.
        assertEquals(server.baseUrl() + "static/live/1001.m3u8", stream.getStringExtra("live_url"));
        assertEquals(server.baseUrl() + "static/avatar/official.png", stream.getStringExtra("user_img"));
        assertEquals("group1001", stream.getStringExtra("live_qun_id"));
        assertEquals("<p>主播现场讲解居家好物，限时优惠。</p>", stream.getStringExtra("live_web"));
        assertEquals("1001", stream.getStringExtra("liveRoomId"));

        row(rooms, R.id.rly_live, 1).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The coming room's tap shows only the dialog, and started() finds no new activity.
        assertNull(started());
    }
}
