package com.garneto.fylm.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garneto.fylm.AppTestCase;
import com.garneto.fylm.R;
import com.garneto.fylm.activity.LoginActivity;
import com.garneto.fylm.activity.MainActivity;
import com.garneto.fylm.host.AppHost;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** The college jobs (19-23) start on the college tab of a logged-in member's main screen. */
public abstract class CollegeTestCase extends AppTestCase {

    /** Starts the app with the seeded member logged in and taps the college tab; returns the college page. */
    protected View college() throws Exception {
        loggedIn(MEMBER);
        AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        MainActivity main = (MainActivity) AppHost.next();
        ((ViewGroup) main.findViewById(R.id.tabbar)).getChildAt(1).performClick();
        AppHost.run(100);
        View college = main.getSupportFragmentManager().findFragmentByTag("college").getView();
        until(() -> ((ViewPager) college.findViewById(R.id.view_Pager)).getAdapter().getCount() > 0);
        AppHost.run(300);
        return college;
    }

    /** Runs the main looper until the screen shows what the server answered (at most 10 s). */
    protected static void until(BooleanSupplier shown) {
        for (int i = 0; i < 200 && !shown.getAsBoolean(); i++) {
            AppHost.run(50);
        }
    }

    protected static View content(android.app.Activity screen) {
        return screen.findViewById(android.R.id.content);
    }

    /** Selects a tab of the pager in the given screen part and returns its page once loaded. */
    protected static View tab(View screen, int index) {
        ViewPager pager = screen.findViewById(R.id.view_Pager);
        pager.setCurrentItem(index);
        AppHost.run(400);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
    }

    /** Lays the list out and taps a row, as a person does. */
    protected static void tapRow(View screen, int list, int position) {
        rows(screen, list).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    protected static RecyclerView rows(View screen, int list) {
        RecyclerView rows = screen.findViewById(list);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        rows.layout(0, 0, 1000, 5000);
        return rows;
    }
}
