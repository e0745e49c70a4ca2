/*
 * Opens the video tab of the main screen and checks its pager: a fixed favourites page comes
 * first, then one page for each course type the server returns, in the server's order.
 */
package com.garneto.fylm.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.garneto.fylm.AppTestCase;
import com.garneto.fylm.R;
import com.garneto.fylm.activity.MainActivity;
import com.garneto.fylm.activity.MainActivityTest;
import com.garneto.fylm.host.AppHost;

import org.junit.Test;

/** Job 35: the video tab lists the cloud course types after a favourites page. */
public class VideoFragmentTest extends AppTestCase {

    @Test
    public void theVideoTabShowsFavouritesAndTheCourseTypes() throws Exception {
        loggedIn(MEMBER);
        MainActivity main = MainActivityTest.openMain();
        MainActivityTest.tab(main, 2);
        // Lets the course type request answer, so the pager holds all of its pages.
        AppHost.run(500);
        assertTrue(MainActivityTest.shownTab(main) instanceof VideoFragment);
        ViewPager pages = main.findViewById(R.id.video_pager);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals("收藏", pages.getAdapter().getPageTitle(0));
        assertEquals("摄影入门", pages.getAdapter().getPageTitle(1));
        assertEquals("办公技能", pages.getAdapter().getPageTitle(2));
        // Checks that the title is actually drawn on screen and not only held by the adapter.
        assertTrue(AppHost.visibleTexts(main).contains("办公技能"));
    }
}
