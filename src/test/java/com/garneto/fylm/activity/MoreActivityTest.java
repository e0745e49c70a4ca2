package com.garneto.fylm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garneto.fylm.R;
import com.garneto.fylm.fragment.CollegeTestCase;
import com.garneto.fylm.host.AppHost;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

/** Job 20: the "more" lists per category and the search by title. */
public class MoreActivityTest extends CollegeTestCase {

    private static Activity more(View category, int button) throws Exception {
        category.findViewById(button).performClick();
        Activity more = AppHost.next();
        until(() -> ((TabLayout) more.findViewById(R.id.tab_layout)).getTabCount() > 0);
        AppHost.run(300);
        return more;
    }

    private static int count(View screen, int list) {
        return ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
    }

    private static void search(Activity more, String title) {
        ((EditText) more.findViewById(R.id.tv_ed_search)).setText(title);
        AppHost.run(300);
    }

    @Test
    public void moreVideosListPerCategoryAndASearchByTitle() throws Exception {
        Activity more = more(tab(college(), 0), R.id.bnt_vode_more);
        assertEquals("电商运营", ((TabLayout) more.findViewById(R.id.tab_layout)).getTabAt(2).getText());
        View shortVideo = tab(content(more), 0);
        assertEquals(2, count(shortVideo, R.id.rly_more));
        assertEquals(1, count(tab(content(more), 1), R.id.rly_more));
        tapRow(shortVideo, R.id.rly_more, 1);
        Activity video = AppHost.next();
        assertTrue(video instanceof VideoActivity);
        assertTrue(AppHost.visibleTexts(video).contains("短视频账号定位"));

        search(more, "直播");
        assertEquals(View.GONE, more.findViewById(R.id.vp_layout).getVisibility());
        assertEquals(1, count(content(more), R.id.more_rly));
        tapRow(content(more), R.id.more_rly, 0);
        assertTrue(AppHost.visibleTexts(AppHost.next()).contains("直播带货从入门到精通"));

        search(more, "");
        assertEquals(View.VISIBLE, more.findViewById(R.id.vp_layout).getVisibility());
        assertEquals(View.GONE, more.findViewById(R.id.more_rly).getVisibility());
    }

    @Test
    public void moreArticlesListAndSearchArticlesOpeningTheirDetails() throws Exception {
        Activity more = more(tab(college(), 0), R.id.bnt_tuwen_more);
        View shop = tab(content(more), 2);
        assertEquals(1, count(shop, R.id.rly_more));
        assertEquals(View.GONE, shop.findViewById(R.id.ke_zanwu_layout1).getVisibility());

        search(more, "选品");
        assertEquals(1, count(content(more), R.id.more_rly));
        tapRow(content(more), R.id.more_rly, 0);
        Activity article = AppHost.next();
        assertTrue(article instanceof WebDetailsActivity);
        AppHost.run(300);
        assertTrue(AppHost.visibleTexts(article).contains("电商选品指南"));
    }
}
