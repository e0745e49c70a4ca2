/*
 * everyLayoutInflates lists the layout files on disk, maps each name to its R.layout id by
 * reflection, picks a theme and inflates the layout; a failure names the layout that broke.
 */
package com.garneto.fylm;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every layout of the app inflates in the theme its screen or dialog uses. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {
    private static final List<String> TELDIALOG = Arrays.asList("activity_download", "dialog_update_version",
            "banned_item", "bind_wx_dialog_item", "bind_wx_item", "huodong_pupobwind", "team_pupobwind",
            "popup_window_item", "popup_window_live_close", "popup_window_weigui", "yinsixieyi_item");

    @Test
    public void everyLayoutInflates() throws Exception {
        Context app = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // The path is relative to the working directory, so the test must run from the module
        // folder; a missing folder gives null and fails the assert below.
        String[] files = new File("src/main/res/layout").list();
        assertNotNull(files);
        for (String file : files) {
            String name = file.replace(".xml", "");
            // Example: team_pupobwind gets Teldialog, dialog_view gets CustomDialog and
            // progress_hud gets ProgressHUD, each layered over AppTheme; every other layout gets
            // AppTheme alone.
            int theme = TELDIALOG.contains(name) ? R.style.Teldialog
                    : name.equals("dialog_view") ? R.style.CustomDialog
                    : name.equals("progress_hud") ? R.style.ProgressHUD : 0;
            Context context = theme == 0 ? app : new ContextThemeWrapper(app, theme);
            // A file with no matching R.layout field throws NoSuchFieldException and fails the
            // test.
            int id = R.layout.class.getField(name).getInt(null);
            try {
                // The FrameLayout parent lets root layout attributes resolve, while false keeps
                // the view unattached.
                assertNotNull(LayoutInflater.from(context).inflate(id, new FrameLayout(context), false));
            } catch (RuntimeException e) {
                throw new AssertionError(name, e);
            }
        }
    }
}
