/*
 * Opens the main screen as MEMBER and taps entries that show QR popups, checking which
 * illustration the app asks the server for. The first test saves the shown QR, expects the last
 * content-resolver insert to target the external images collection, then dismisses the popup. The
 * second sets clazzId to "0" on the server and in local settings, and expects illustration 1 to be
 * fetched with no teacherQrCode request.
 */
package com.garneto.fylm.utils;

import static com.garneto.fylm.activity.MainActivityTest.openMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.provider.MediaStore;

import com.garneto.fylm.AppTestCase;
import com.garneto.fylm.R;
import com.garneto.fylm.activity.MainActivity;
import com.garneto.fylm.host.AppHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Job 17: the QR popups (illustration or teacher QR) and saving one to the album. */
public class PopupWindowUtilsTest extends AppTestCase {

    @Test
    public void aQrImageOpensAndIsSavedToTheAlbum() throws Exception {
        // The write permission is granted before the save tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        loggedIn(MEMBER);
        MainActivity main = openMain();
        click(main, R.id.search_layout);
        AppHost.run(300);
        // The search_layout entry asks for illustration 14.
        assertTrue(server.requested().contains("android/illustratio/detail?illustrationId=14"));
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        qr.findViewById(R.id.bnt_save).performClick();
        AppHost.run(100);
        assertEquals("保存成功", toast());
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(main.getContentResolver()).getInsertStatements();
        // Only the last insert is checked, since the app may insert other rows earlier during
        // start-up.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(inserts.size() - 1).getUri());
        qr.findViewById(R.id.bnt_dimss).performClick();
        assertFalse(qr.isShowing());
    }

    @Test
    public void withoutAClassTheGroupImageShowsInsteadOfTheTeacherQr() throws Exception {
        loggedIn(MEMBER);
        server.setMemberField(MEMBER, "clazzId", "0");
        // As the app stored it when this member last opened it: the start's own popup may come before getUserInfo.
        SPUtils.getInstance().put("clazzId", "0");
        MainActivity main = openMain();
        click(main, R.id.zhidao_layout);
        // Polls at most 100 times, 50 ms apiece, because this request can come after other
        // start-up requests; the loop stops as soon as the request appears.
        for (int i = 0; i < 100 && !server.requested().contains("android/illustratio/detail?illustrationId=1"); i++) AppHost.run(50);
        assertTrue(server.requested().contains("android/illustratio/detail?illustrationId=1"));
        assertFalse(server.requested().toString().contains("teacherQrCode"));
    }
}
