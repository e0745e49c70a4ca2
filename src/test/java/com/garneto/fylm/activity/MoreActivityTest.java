/*
 * Checks the "more" screens opened from the video and article buttons on the first college tab.
 * Each screen has per-category tabs with rows and a title search that swaps the category pager for
 * a results list. search only sets the query text and runs the looper, so the search runs on a
 * text change without any tap. Tapping a row opens its detail screen, which is checked through
 * AppHost.visibleTexts.
 */
package com.garneto.fylm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.garneto.fylm.R;
import com.garneto.fylm.fragment.CollegeTestCase;
import com.garneto.fylm.host.AppHost;

import org.junit.Test;

/** Job 20: the "more" lists per category and the search by title. */
public class MoreActivityTest extends CollegeTestCase {

    private static void search(View more, String title) {
        ((EditText) more.findViewById(R.id.tv_ed_search)).setText(title);
        AppHost.run(300);
    }

    @Test
    public void moreVideosListPerCategoryAndASearchByTitle() throws Exception {
        tab(college(), 0).findViewById(R.id.bnt_vode_more).performClick();
        View more = opened(screen -> true);
        // Tab 2 is the third category in the server's order.
        assertEquals("电商运营", tabs(more).get(2));
        View shortVideo = tab(more, 0);
        assertEquals(2, count(shortVideo, R.id.rly_more));
        assertEquals(1, count(tab(more, 1), R.id.rly_more));
        row(shortVideo, R.id.rly_more, 1).performClick();
        assertTrue(AppHost.visibleTexts(AppHost.next()).contains("短视频账号定位"));

        search(more, "直播");
        // While a query is set, the category pager vp_layout is hidden and results show in
        // more_rly. Here one title matches.
        assertEquals(View.GONE, more.findViewById(R.id.vp_layout).getVisibility());
        assertEquals(1, count(more, R.id.more_rly));
        row(more, R.id.more_rly, 0).performClick();
        assertTrue(AppHost.visibleTexts(AppHost.next()).contains("直播带货从入门到精通"));

        // An empty query brings the pager back and hides the results list.
        search(more, "");
        assertEquals(View.VISIBLE, more.findViewById(R.id.vp_layout).getVisibility());
        assertEquals(View.GONE, more.findViewById(R.id.more_rly).getVisibility());
    }

    @Test
    public void moreArticlesListAndSearchArticlesOpeningTheirDetails() throws Exception {
        tab(college(), 0).findViewById(R.id.bnt_tuwen_more).performClick();
        View more = opened(screen -> true);
        assertEquals(1, count(tab(more, 2), R.id.rly_more));

        search(more, "选品");
        assertEquals(1, count(more, R.id.more_rly));
        row(more, R.id.more_rly, 0).performClick();
        Activity article = AppHost.next();
        // An article result opens WebDetailsActivity, whose loaded page shows the article title.
        assertTrue(article instanceof WebDetailsActivity);
        AppHost.run(300);
        assertTrue(AppHost.visibleTexts(article).contains("电商选品指南"));
    }
}
