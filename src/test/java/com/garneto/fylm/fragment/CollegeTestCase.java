/*
 * Shared helpers for the college tests. college and cloud reach the college tab of a logged-in
 * member by way of the login screen. The other helpers wait on the main looper for server answers,
 * read tab titles, select pager pages and lay out lists so their rows exist. All waiting is done
 * through loops of AppHost.run rather than real sleeps.
 */
package com.garneto.fylm.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garneto.fylm.AppTestCase;
import com.garneto.fylm.R;
import com.garneto.fylm.activity.LoginActivity;
import com.garneto.fylm.host.AppHost;
import com.google.android.material.tabs.TabLayout;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** The college jobs (19-23) start on the college tab of a logged-in member's main screen. */
public abstract class CollegeTestCase extends AppTestCase {

    /** Starts the app with the seeded member logged in and taps the college tab; returns the college page. */
    protected View college() throws Exception {
        loggedIn(MEMBER);
        AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // The activity started next is taken as the main screen. The second child of its tab bar
        // is the college tab.
        Activity main = AppHost.next();
        ((ViewGroup) main.findViewById(R.id.tabbar)).getChildAt(1).performClick();
        AppHost.run(100);
        View college = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("college").getView();
        // The tabs appear only once the categories arrive; the extra 300 ms lets the first page
        // fill.
        until(() -> !tabs(college).isEmpty());
        AppHost.run(300);
        return college;
    }

    /** Opens the cloud courses from the college tab; returns their screen once the categories are there. */
    protected View cloud() throws Exception {
        college().findViewById(R.id.bnt_cloud).performClick();
        // Any content is accepted, so only the tabs are waited for.
        return opened(screen -> true);
    }

    /** Launches the screen the app started and waits until it shows its tabs (if any) and the given answer. */
    protected static View opened(Predicate<View> shown) throws Exception {
        View screen = AppHost.next().findViewById(android.R.id.content);
        // Screens without a tab layout pass the tab check at once.
        until(() -> (screen.findViewById(R.id.tab_layout) == null || !tabs(screen).isEmpty()) && shown.test(screen));
        return screen;
    }

    /** Runs the main looper until the screen shows what the server answered (at most 10 s). */
    protected static void until(BooleanSupplier shown) {
        // 200 rounds of 50 ms make the 10 s cap. The loop ends quietly at the cap, so a screen
        // that never shows fails at the caller's own asserts.
        for (int i = 0; i < 200 && !shown.getAsBoolean(); i++) {
            AppHost.run(50);
        }
    }

    protected static List<String> tabs(View screen) {
        TabLayout bar = screen.findViewById(R.id.tab_layout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < bar.getTabCount(); i++) {
            names.add(bar.getTabAt(i).getText().toString());
        }
        return names;
    }

    /** Selects a tab of the pager in the given screen part and returns its page once loaded. */
    protected static View tab(View screen, int index) {
        ViewPager pager = screen.findViewById(R.id.view_Pager);
        pager.setCurrentItem(index);
        AppHost.run(400);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
    }

    protected static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A row of a list, laid out as on the screen. */
    protected static View row(View screen, int list, int position) {
        return rows(screen, list).findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int count(View screen, int list) {
        return rows(screen, list).getAdapter().getItemCount();
    }

    private static RecyclerView rows(View screen, int list) {
        RecyclerView rows = screen.findViewById(list);
        // A RecyclerView creates view holders only when laid out, so it gets an exact width of
        // 1000 px, an unspecified height and a 5000 px tall frame; without this,
        // findViewHolderForAdapterPosition finds no row.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        rows.layout(0, 0, 1000, 5000);
        return rows;
    }

    /** The activity the app asked to start last (null if none), not launched. */
    protected static Intent started() {
        // Robolectric removes the intent it returns from its record, so each started intent is
        // returned once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
