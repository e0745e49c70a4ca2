/*
 * Tests the team tab of the main screen: the fan-club sums and fan list, the promo posters with
 * their invite QR codes, the moments posts with copy, save and search, and the ownership
 * adjustment screen. The figures come from the AppTestCase server's seeded members. The static
 * helpers are public so that other tests can reuse them: they open a tab, find views by text or
 * position, read the clipboard, count MediaStore inserts, and decode a shown QR bitmap with ZXing.
 * Each test logs in, opens the tab, then taps views and reads them back after AppHost.run lets the
 * server's answers arrive.
 */
package com.garneto.fylm.teams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garneto.fylm.AppTestCase;
import com.garneto.fylm.R;
import com.garneto.fylm.activity.BigImageActivity;
import com.garneto.fylm.activity.BigImageCodeActivity;
import com.garneto.fylm.activity.MainActivity;
import com.garneto.fylm.host.AppHost;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/** Jobs 25, 28, 30: the team tab (fan club, promo posters, moments posts) and the ownership adjustment. */
public class TeamsTest extends AppTestCase {
    /**
     * An invite link is this prefix followed by the member's code, for example INVITE + "100001".
     */
    public static final String INVITE = "http://invite.example/login/mobileLogin?code=fylm_";

    /** Starts the main screen (the member logged in) and taps the team tab (3). */
    public static Activity teamTab() throws Exception {
        return mainTab(3);
    }

    /** Starts the main screen (the member logged in) and taps the tab at this index. */
    public static Activity mainTab(int index) throws Exception {
        Activity main = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Waits for the main screen to load before tapping; index counts the children of tabbar in
        // order.
        AppHost.run(500);
        ((ViewGroup) main.findViewById(R.id.tabbar)).getChildAt(index).performClick();
        AppHost.run(800);
        return main;
    }

    private Activity teamTab(String mobile) throws Exception {
        loggedIn(mobile);
        return teamTab();
    }

    /** The team tab's page with this title: its list of posts. */
    private RecyclerView posts(String title, int index, int count) throws Exception {
        // Always logs in as MEMBER, and asserts the count so that a list which hasn't loaded fails
        // here rather than in a later lookup.
        View page = page(teamTab(MEMBER), title, index).requireView();
        RecyclerView posts = page.findViewById(R.id.rly_friends);
        assertEquals(count, posts.getAdapter().getItemCount());
        return posts;
    }

    /** Taps the team tab's title and returns its page. */
    private static Fragment page(Activity main, String title, int index) {
        // The team fragment is found by its tag "team"; checking the pager's index makes a wrong
        // title fail at this point.
        Fragment teams = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("team");
        withText(teams.requireView(), title).performClick();
        AppHost.run(800);
        ViewPager pager = teams.requireView().findViewById(R.id.colloge_viewpage);
        assertEquals(index, pager.getCurrentItem());
        return ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
    }

    public static View withText(View view, String text) {
        // A depth-first search that returns the first TextView whose whole text matches, or null
        // when none does, so a caller that clicks the result gets a NullPointerException.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static View row(RecyclerView list, int position) {
        // Returns null for positions that are not laid out, which is why the moments tests scroll
        // before reading a row.
        return list.getLayoutManager().findViewByPosition(position);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads only the first clip item's text, and throws when nothing has been copied.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Images the app saved to the album through MediaStore. */
    public static int albumImages() {
        // Counts every insert recorded on the application's content resolver, whatever the
        // collection.
        return shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements().size();
    }

    /** The text a shown QR code holds. */
    public static String qr(ImageView view) throws Exception {
        // Needs a BitmapDrawable. The ARGB pixels are copied with a stride equal to the width,
        // binarized and decoded, and decode throws when it finds no code.
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
    }

    @Test
    public void fanClubShowsTheSumsAndTheFirstFans() throws Exception {
        Activity main = teamTab(MEMBER);
        // Reads from the decor view so that views inside the team fragment are found.
        assertEquals("￥56.80元", text(main.getWindow().getDecorView(), R.id.tv_fen_price));
        assertEquals("￥3.00元", text(main.getWindow().getDecorView(), R.id.tv_laxin_price));
        // Four fans in all: 3 at the first level and 1 at the second; the list below holds the 3
        // first-level fans.
        assertEquals("4", text(main.getWindow().getDecorView(), R.id.tv_fensi_num));
        assertEquals("3", text(main.getWindow().getDecorView(), R.id.tv_firstfans));
        assertEquals("1", text(main.getWindow().getDecorView(), R.id.tv_secondfans));
        RecyclerView fans = main.findViewById(R.id.rly_my_temas);
        assertEquals(3, fans.getAdapter().getItemCount());
        assertEquals("陈静", text(row(fans, 0), R.id.tv_user_name));
        assertEquals("￥5.00", text(row(fans, 1), R.id.tv_shou_price));

        click(main, R.id.bnt_events_one);
        AppHost.run(100);
        // bnt_events_one opens a dialog, and its bnt_guishu button leads to the ownership screen.
        withId(R.id.bnt_guishu).performClick();
        assertTrue(AppHost.next() instanceof OwnershipActivity);
    }

    private static View withId(int id) {
        // Searches only the dialog shown most recently.
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void fanClubCutsAmountsToCentsAndPreviewsFourFans() throws Exception {
        server.setMemberField(MEMBER, "teamMoney", "12.349");
        server.setMemberField("13800138005", "parentId", "10001");
        server.login("13700000031");
        server.setMemberField("13700000031", "parentId", "10001");
        Activity main = teamTab(MEMBER);
        // 12.349 is cut to 12.34; rounding would give 12.35.
        assertEquals("￥12.34元", text(main.getWindow().getDecorView(), R.id.tv_fen_price));
        // Two more members are given parentId 10001, so the first-level fans go from 3 to 5, while
        // the list preview stops at 4 rows.
        assertEquals("5", text(main.getWindow().getDecorView(), R.id.tv_firstfans));
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.rly_my_temas)).getAdapter().getItemCount());
    }

    @Test
    public void promoPostersCarryTheInviteQrAndSaveToTheAlbum() throws Exception {
        RecyclerView posts = posts("宣传图", 1, 2);
        View first = row(posts, 0);
        assertEquals("邀请好友一起赚，新人签到即送金币", text(first, R.id.tv_magess));
        // The poster's QR holds the invite link with this member's code.
        assertEquals(INVITE + "100001", qr(first.findViewById(R.id.tv_code)));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        first.findViewById(R.id.bnt_download).performClick();
        AppHost.run(100);
        assertEquals("已保存到相册", toast());
        // One save makes exactly one insert in this test.
        assertEquals(1, albumImages());

        first.findViewById(R.id.image_layout).performClick();
        Activity big = AppHost.next();
        assertTrue(big instanceof BigImageCodeActivity);
        // The large view receives the poster's own address and draws the same invite QR again.
        assertTrue(big.getIntent().getStringExtra("img_url").endsWith("static/material/801.png"));
        assertTrue(qr(big.findViewById(R.id.tv_code)).endsWith("code=fylm_100001"));
    }

    @Test
    public void momentsPostsCopyOpenImagesAndDownloadToTheAlbum() throws Exception {
        RecyclerView posts = posts("副业朋友圈", 2, 3);
        // Row 1 exists as a view only after scrolling and a layout pass.
        posts.scrollToPosition(1);
        AppHost.run(200);
        View pictures = row(posts, 1);
        pictures.findViewById(R.id.bnt_copy).performClick();
        assertEquals("已复制到剪切板", toast());
        assertEquals("周末带娃也能做副业", clipboard());
        // The three copy actions put different text on the clipboard: the post text alone, the
        // text with the invite link on a new line, and the link alone.
        pictures.findViewById(R.id.tv_copy).performClick();
        assertEquals("宝妈副业首选\n" + INVITE + "100001", clipboard());
        pictures.findViewById(R.id.bnt_save_link).performClick();
        assertEquals(INVITE + "100001", clipboard());

        RecyclerView grid = pictures.findViewById(R.id.rly_images4);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Position 2 in the four-image grid opens the large view, where the counter is 1-based,
        // hence "3/4".
        row(grid, 2).performClick();
        Activity big = AppHost.next();
        assertTrue(big instanceof BigImageActivity);
        assertEquals("3/4", text(big.getWindow().getDecorView(), R.id.tv_counts));

        pictures.findViewById(R.id.bnt_download).performClick();
        AppHost.run(1000);
        assertEquals("图片已保存到相册", toast());
        // The download saves every picture, making four inserts in all.
        assertEquals(4, albumImages());

        posts.scrollToPosition(2);
        AppHost.run(200);
        row(posts, 2).findViewById(R.id.bnt_download).performClick();
        AppHost.run(1000);
        assertEquals("视频已保存到相册", toast());
        // A video is saved as a file in the public DCIM folder, not through a content-resolver
        // insert.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "805.mp4").exists());
    }

    @Test
    public void momentsSearchAsThePersonTypes() throws Exception {
        RecyclerView posts = posts("副业朋友圈", 2, 3);
        EditText search = ((View) posts.getParent().getParent()).findViewById(R.id.tv_ed_search);
        search.setText("副");
        // The search must show the answer for the latest text even though the answer for "副" is
        // still on its way; the list then holds the 2 matching posts.
        search.setText("副业"); // typed quickly: the answer for "副" is still on its way
        AppHost.run(500);
        assertEquals(2, posts.getAdapter().getItemCount());
        assertEquals("今天又提现了5元，副业真香", text(row(posts, 0), R.id.tv_magess));
        // Clearing the field loads all 3 posts again.
        search.setText("");
        AppHost.run(500);
        assertEquals(3, posts.getAdapter().getItemCount());
    }

    @Test
    public void ownershipChecksThePhoneSendsTheRequestAndListsIt() throws Exception {
        // A member who has just logged in, whose parent this test then moves.
        String newcomer = "13700000009";
        server.login(newcomer);
        Activity main = teamTab(MEMBER);
        click(main, R.id.bnt_ruhe);
        Activity own = AppHost.next();
        AppHost.run(300);
        // The empty placeholder shows before any request has been made.
        assertEquals(View.VISIBLE, own.findViewById(R.id.layout_zanwu_top).getVisibility());
        EditText phone = own.findViewById(R.id.ed_phone);
        click(own, R.id.bnt_send);
        assertEquals("请输入手机号", toast());
        // A 10-digit number is refused before any request is sent.
        phone.setText("1234567890");
        click(own, R.id.bnt_send);
        assertEquals("请输入正确的手机号", toast());
        phone.setText(newcomer);
        click(own, R.id.bnt_send);
        AppHost.run(500);
        assertEquals("提交成功", toast());
        // On success the field is cleared and the server gives the newcomer parent 10001; the row
        // keeps the first three and last four digits, as in 137****0009.
        assertEquals("", phone.getText().toString());
        assertEquals("10001", server.memberField(newcomer, "parentId"));
        View row = row((RecyclerView) own.findViewById(R.id.gift_rly), 0);
        assertEquals("调归属用户ID：137****0009", text(row, R.id.user_phone));
        assertEquals("已调", text(row, R.id.bnt_type));
    }

    @Test
    public void ownershipShowsTheServersRefusalAndAFailedRequest() throws Exception {
        Activity main = teamTab("13800138002");
        click(main, R.id.bnt_ruhe);
        Activity own = AppHost.next();
        EditText phone = own.findViewById(R.id.ed_phone);
        phone.setText("13711112222");
        click(own, R.id.bnt_send);
        AppHost.run(500);
        // For an unregistered number the server's refusal is shown as a toast, and the field keeps
        // the number.
        assertEquals("该手机号未注册", toast());
        assertEquals("13711112222", phone.getText().toString());

        phone.setText(MEMBER);
        click(own, R.id.bnt_send);
        AppHost.run(500);
        List<JsonObject> asked = server.records("affiliations");
        // A request the server refuses is still recorded, with state "1". It is listed as 失败 with
        // the server's reason, and MEMBER's parent stays 10000.
        assertEquals("1", asked.get(0).get("state").getAsString());
        View row = row((RecyclerView) own.findViewById(R.id.gift_rly), 0);
        assertEquals("失败", text(row, R.id.bnt_type));
        assertEquals("该用户已有上级，无法调整", text(row, R.id.tv_type));
        assertEquals("10000", server.memberField(MEMBER, "parentId"));
    }
}
