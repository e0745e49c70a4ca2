package com.garneto.fylm.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GuidePagerAdapterTest {

    /** GuideActivity's pages: one per image, in the order given, so its last image is the last page. */
    @Test
    public void onePagePerImageInOrder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        int[] images = {android.R.drawable.star_on, android.R.drawable.star_off, android.R.drawable.btn_plus};
        GuidePagerAdapter adapter = new GuidePagerAdapter(activity, images);
        pager.setAdapter(adapter);

        assertEquals(3, adapter.getCount());
        ImageView last = (ImageView) adapter.instantiateItem(pager, 2);
        assertEquals(android.R.drawable.btn_plus, shadowOf(last.getDrawable()).getCreatedFromResId());
    }
}
