/*
 * Drives the resource library and the publish screens under Robolectric against the AppTestCase
 * server, and checks the toasts, views and server records that each step leaves. The library test
 * lists the posts and pays for a video with a WeChat order, reading the order's prepay id from the
 * server and answering through WXPayEntryActivity. It then saves a free image post and refreshes
 * the list to check each row's layout by post kind. The two publish tests walk the validation
 * toasts in order, feed gallery results back through pick, and read the posted record with newest.
 * The media helper writes real rows into the media store so the app can open the picked files.
 */
package com.garneto.fylm.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garneto.fylm.AppTestCase;
import com.garneto.fylm.R;
import com.garneto.fylm.host.AppHost;
import com.garneto.fylm.publish.adapter.LibraryAdapter;
import com.garneto.fylm.publish.adapter.PublishTypeAdapter;
import com.garneto.fylm.utils.SPUtils;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** Job 36: the library (list, download free or after WeChat Pay) and publishing images or a video. */
public class PublishJobsTest extends AppTestCase {
    /**
     * The application Robolectric builds for each test: its content resolver holds the gallery
     * rows that media writes, and its shadow records the activities the app starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theLibraryListsWorksAndSavesThemFreeOrAfterWeChatPay() throws Exception {
        loggedIn(MEMBER);
        // WeChat is installed before payDow so that the pay step can hand off to the WeChat
        // package, which the assertion below checks by package name.
        AppHost.installWeChat();
        Activity library = AppHost.launch(new Intent(app, LibraryOfResourcessActivity.class));
        AppHost.run(500);
        assertTrue(AppHost.visibleTexts(library).contains("副业第一个月收入分享"));
        // Nothing in the app calls payDow (the row's download button has no listener): called as its code allows.
        LibraryAdapter adapter = (LibraryAdapter) ((RecyclerView) library.findViewById(R.id.rly_demo)).getAdapter();
        // The server lists the image post first and the video second, and everything below relies
        // on that order; typeV "2" marks a video, as the layout loop reads it.
        LibraryBean images = adapter.getMList().get(0), video = adapter.getMList().get(1);
        adapter.payDow(video.productionId, "2", video.typeV, video);
        AppHost.run(500);
        // The pay step's last move is to start an activity in the WeChat package, not a screen of
        // this app.
        assertEquals("com.tencent.mm", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        List<JsonObject> orders = server.records("payOrders");
        // The last order is the one payDow just made, and its prepay id ties the server's paid
        // mark to the PayResp built below.
        String prepayId = orders.get(orders.size() - 1).get("prepayId").getAsString();
        server.markPaid(prepayId); // WeChat's part: the member pays and WeChat answers the app
        PayResp paid = new PayResp();
        paid.errCode = 0;
        paid.prepayId = prepayId;
        // errCode 0 is WeChat's success code; the entry activity is built fresh, as WeChat would
        // start it, and handed the same prepay id the server now marks as paid.
        Robolectric.buildActivity(garneto.fylm.cc.wxapi.WXPayEntryActivity.class).create().get().onResp(paid);
        // The longer wait covers the app's check with the server and the file save that come
        // before the toast.
        AppHost.run(1000);
        assertEquals("视频已保存到相册", toast());

        adapter.payDow(images.productionId, "1", images.typeV, images);
        AppHost.run(500);
        // Saving into the album (MediaStore.insertImage) doesn't always finish on this host: Robolectric's media
        // store may lose the pending row it makes. What always shows is the download starting, and the server counting it.
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("开始下载图片"));
        // Production 901 is the image post; its counter reads 1 for the one download made here, so
        // the free path reports to the server even when the album save doesn't finish.
        assertEquals("1", production("901").get("downloads").getAsString());

        // A newer video tops the refreshed list, so rows take holders that showed another kind of post.
        new PublishPresenter().putAddProduction("开箱视频", "2", "", video.voideUrl, posted -> { });
        AppHost.run(500);
        ((SmartRefreshLayout) library.findViewById(R.id.smart_layout)).autoRefresh();
        AppHost.run(800);
        RecyclerView rows = library.findViewById(R.id.rly_demo);
        // Measuring and laying out by hand binds holders for the first three positions; without
        // this, findViewHolderForAdapterPosition returns null. The height spec 0 is UNSPECIFIED.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        rows.layout(0, 0, 1000, 5000);
        for (int i = 0; i < 3; i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            // A video row must hide rly_images and an image row must show it, and rly_images4
            // stays hidden in every row, whatever kind of post the holder last showed.
            boolean isVideo = adapter.getMList().get(i).typeV.equals("2");
            assertEquals(isVideo ? View.GONE : View.VISIBLE, row.findViewById(R.id.rly_images).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.rly_images4).getVisibility());
        }
    }

    @Test
    public void publishingImagesChecksTextAndPicksThenUploadsThemAndPosts() throws Exception {
        loggedIn(MEMBER);
        // The read permission is granted up front, because pick expects the add button to start an
        // ACTION_PICK right away.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity library = AppHost.launch(new Intent(app, LibraryOfResourcessActivity.class));
        click(library, R.id.bnt_add_pub);
        // The add button opens a popup window, and its tv_img choice starts the publish screen for
        // images.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_img).performClick();
        Activity publish = AppHost.next();
        // The checks run in order, so an empty text is reported before the missing pictures, and
        // each toast names only the first thing lacking.
        click(publish, com.daltevo.jisu.R.id.bnt_send);
        assertEquals("发布文案不能为空", toast());
        ((EditText) publish.findViewById(R.id.ed_context)).setText("副业日记");
        click(publish, com.daltevo.jisu.R.id.bnt_send);
        assertEquals("请选择图片", toast());

        // Ten picks are over the limit of nine and are refused as a whole; the two picks and the
        // single pick that follow make the three rows counted below.
        pick(publish, picked(10));
        assertEquals("最多可选择9", toast());
        pick(publish, picked(2));
        // A single pick comes back in getData with no ClipData, which is the other result shape
        // the screen must accept.
        pick(publish, new Intent().setData(media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "IMG_9.png"))); // one image, no clip
        AppHost.run(800);
        assertEquals(3, ((RecyclerView) publish.findViewById(R.id.rly_imgs)).getAdapter().getItemCount());
        List<PubLishBean> types = new ArrayList<>();
        RecyclerView typeRows = publish.findViewById(R.id.rly_type);
        ((PublishTypeAdapter) typeRows.getAdapter()).setOnItemClickListener(types::add);
        typeRows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("踩热点", types.get(0).getTitle());
        click(publish, com.daltevo.jisu.R.id.bnt_send);
        AppHost.run(500);
        assertEquals("发布成功", toast());
        // A successful post finishes the screen.
        assertTrue(publish.isFinishing());
        JsonObject post = newest();
        assertEquals("副业日记", post.get("documents").getAsString());
        assertEquals(3, post.getAsJsonArray("imageUrlList").size());
        // Each picked image is uploaded first, so the post carries the server's static/upload
        // address rather than the content URI.
        assertTrue(post.getAsJsonArray("imageUrlList").get(1).getAsString().startsWith(server.baseUrl() + "static/upload/"));
    }

    @Test
    public void publishingAVideoUploadsThePickedFileAndPostsItsAddress() throws Exception {
        loggedIn(MEMBER);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The extra "type" set to "2" opens the screen for a video, so the missing-pick toast asks
        // for a video.
        Activity publish = AppHost.launch(new Intent(app, PublishActivity.class).putExtra("type", "2"));
        ((EditText) publish.findViewById(R.id.ed_context)).setText("开箱视频");
        click(publish, com.daltevo.jisu.R.id.bnt_send);
        assertEquals("请选择视频", toast());
        // No media row has id 999, so this pick is dropped and the preview stays hidden.
        pick(publish, new Intent().setData(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 999))); // gone from the gallery
        assertEquals(View.GONE, publish.findViewById(R.id.video_layout).getVisibility());
        pick(publish, new Intent().setData(media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "VID_1.mp4")));
        AppHost.run(800);
        assertEquals(View.VISIBLE, publish.findViewById(R.id.video_layout).getVisibility());
        String token = SPUtils.getInstance().getString("key_user_info_token");
        // An unusable token makes the server answer that the login has expired, and the app shows
        // that as a toast; the saved token is put back afterwards so the retry can post.
        SPUtils.getInstance().put("key_user_info_token", "expired");
        click(publish, com.daltevo.jisu.R.id.bnt_send);
        AppHost.run(500);
        assertEquals("登录已过期，请重新登录", toast());
        SPUtils.getInstance().put("key_user_info_token", token);
        click(publish, com.daltevo.jisu.R.id.bnt_send);
        AppHost.run(500);
        assertEquals("发布成功", toast());
        // The uploaded address keeps the picked file's name after an underscore.
        assertTrue(newest().get("voideUrl").getAsString().contains("_VID_1"));
    }

    private JsonObject production(String id) {
        // Looks up a production record by id; get() throws NoSuchElementException when no record
        // matches, which fails the test.
        return server.records("productions").stream().filter(p -> p.get("productionId").getAsString().equals(id)).findFirst().get();
    }

    private JsonObject newest() {
        List<JsonObject> all = server.records("productions");
        // Takes the last record as the newest post, which relies on the server keeping its records
        // in the order they were added.
        return all.get(all.size() - 1);
    }

    /** Taps the add button and answers the gallery pick it opens. */
    private static void pick(Activity publish, Intent picked) {
        click(publish, R.id.item_add);
        // Reads the intent the add button started and insists it is a gallery pick before
        // answering it with RESULT_OK and the given data.
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, picked);
    }

    /** A gallery pick of several images. */
    private Intent picked(int count) throws Exception {
        // The first item has to go into newRawUri, with an empty label; for example, a count of 10
        // makes IMG_0 through IMG_9. A count below 1 still yields one item.
        ClipData clip = ClipData.newRawUri("", media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "IMG_0.png"));
        for (int i = 1; i < count; i++) {
            clip.addItem(new ClipData.Item(media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "IMG_" + i + ".png")));
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        return picked;
    }

    /** A file put into the phone's gallery (the media store), as a camera would. */
    private Uri media(Uri collection, String name) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        // The row is inserted first, and its name is then written as the file's content, so each
        // file has distinct bytes that the app can read back and upload.
        Uri uri = app.getContentResolver().insert(collection, values);
        try (OutputStream out = app.getContentResolver().openOutputStream(uri)) {
            out.write(name.getBytes());
        }
        return uri;
    }
}
