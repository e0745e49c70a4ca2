/*
 * Checks that a FragmentAdapter built over lists that are still empty shows fragments and titles
 * appended to those same lists later. The TabLayout starts with no tabs. After
 * notifyDataSetChanged and a drained main looper, it has one tab per title and the first fragment
 * is attached.
 */
package com.garneto.fylm.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FragmentAdapterTest {

    /** CollegesFragment sets the adapter on empty lists and fills them when the categories arrive. */
    @Test
    public void tabsFollowTheListsFilledAfterwards() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TabLayout tabs = new TabLayout(activity);
        ViewPager pager = new ViewPager(activity);
        // The pager needs an id of its own, because the fragment manager adds pages into a
        // container found by that id; without one the pages can't be attached.
        pager.setId(View.generateViewId());
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(tabs);
        root.addView(pager);
        activity.setContentView(root);

        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Only the same two list objects are appended to below, followed by a single
        // notifyDataSetChanged, so the asserts pass only if the adapter reads its count and titles
        // from these lists.
        pager.setAdapter(new FragmentAdapter(activity.getSupportFragmentManager(), fragments, titles));
        tabs.setupWithViewPager(pager);
        assertEquals(0, tabs.getTabCount());

        titles.add("副业");
        fragments.add(new Fragment());
        titles.add("电商");
        fragments.add(new Fragment());
        pager.getAdapter().notifyDataSetChanged();
        // Idling the main looper runs the fragment transaction the pager commits, so isAdded holds
        // at the last assert.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, tabs.getTabCount());
        assertEquals("电商", tabs.getTabAt(1).getText());
        assertTrue(fragments.get(0).isAdded());
    }
}
