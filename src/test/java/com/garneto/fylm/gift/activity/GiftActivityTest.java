/*
 * Exercises the gift screens: the gift list reached from the profile tab, the order form opened
 * from a row, and the member's order list. Helpers read a TextView's text from a view or an
 * activity, pick a laid-out row of a RecyclerView, and fill and submit the order form. The first
 * test follows a points order from the list to the server record, the updated balance and order
 * tracking. The second checks the form's field checks in order, then a refusal by the server.
 * Server records and member fields are read back to see what the screens sent.
 */
package com.garneto.fylm.gift.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.widget.ViewPager2;

import com.garneto.fylm.AppTestCase;
import com.garneto.fylm.R;
import com.garneto.fylm.activity.MainActivity;
import com.garneto.fylm.host.AppHost;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 34: gifts for points or reached targets, the order form and its checks, my orders. */
public class GiftActivityTest extends AppTestCase {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * getChildAt counts only the rows currently laid out, so i is a visible position, not an
     * adapter position.
     */
    private static View row(Activity activity, int list, int i) {
        return ((RecyclerView) activity.findViewById(list)).getChildAt(i);
    }

    /**
     * Sets all three fields and then taps submit; the form checks its fields on each submit, so
     * every call yields one toast.
     */
    private static void fill(Activity order, String name, String phone, String address) {
        ((EditText) order.findViewById(R.id.ed_name)).setText(name);
        ((EditText) order.findViewById(R.id.ed_phone)).setText(phone);
        ((EditText) order.findViewById(R.id.ed_address)).setText(address);
        click(order, R.id.bnt_send);
    }

    @Test
    public void aGiftOrderedForPointsIsStoredAndTrackedInMyOrders() throws Exception {
        loggedIn(MEMBER);
        Activity main = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((ViewGroup) main.findViewById(R.id.tabbar)).getChildAt(4).performClick();
        AppHost.run(300);
        // The gift screen is entered from the profile tab's entry, as a member would reach it.
        click(main, R.id.newcomer_strategy_container);
        Activity gifts = AppHost.next();
        AppHost.run(300);
        assertEquals("本期活动：2024-06-01-2024-06-30", text(gifts, R.id.tv_data));
        assertEquals("800", text(gifts, R.id.tv_integral));
        assertEquals("保温杯", text(row(gifts, R.id.gift_rly, 0), R.id.product_name));
        assertEquals("300积分", text(row(gifts, R.id.gift_rly, 0), R.id.tv_price));

        row(gifts, R.id.gift_rly, 0).performClick();
        Activity order = AppHost.next();
        assertEquals("保温杯", text(order, R.id.product_name));
        // The selected gift shows two images in its pager.
        assertEquals(2, ((ViewPager2) order.findViewById(R.id.viewPager2)).getAdapter().getItemCount());
        fill(order, "林晓", "13800138001", "广州市天河区体育西路1号");
        AppHost.run(300);
        assertEquals("提交成功", toast());
        assertTrue(order.isFinishing());
        // Index 1 is used because the server already holds one order (the other test counts
        // exactly one), so the new order is appended second.
        JsonObject stored = server.records("orders").get(1);
        assertEquals("601", stored.get("integralProductId").getAsString());
        assertEquals("广州市天河区体育西路1号", stored.get("address").getAsString());
        // 800 points less the gift's 300 leaves 500 on the server.
        assertEquals("500", server.memberField(MEMBER, "integral"));
        // The list reloads by itself once the form closes; this wait lets the new balance and row
        // state arrive.
        AppHost.run(300);
        assertEquals("500", text(gifts, R.id.tv_integral));
        assertEquals("已领取", text(row(gifts, R.id.gift_rly, 0), R.id.tv_state));

        click(gifts, R.id.bnt_my_order);
        Activity orders = AppHost.next();
        AppHost.run(300);
        assertEquals("待发货", text(row(orders, R.id.gift_rly, 0), R.id.bnt_type));
        View shipped = row(orders, R.id.gift_rly, 1);
        assertEquals("已发货", text(shipped, R.id.bnt_type));
        // Tapping a shipped order copies its tracking number and confirms with a toast.
        shipped.performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SF1234567890", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板", toast());
    }

    @Test
    public void theOrderFormChecksEachFieldAndShowsTheServersRefusal() throws Exception {
        loggedIn(MEMBER);
        Activity gifts = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), GiftActivity.class));
        AppHost.run(300);
        row(gifts, R.id.gift_rly, 2).performClick(); // 雨伞, delisted
        assertEquals("该商品已下架或已领取", toast());
        // A refused row starts no screen.
        assertNull(shadowOf(gifts).getNextStartedActivity());
        // A gift screen opened and closed before no longer reloads on a broadcast; the open one does.
        Robolectric.buildActivity(GiftActivity.class).setup().pause().stop().destroy();
        long lists = requests("android/productOrders/getIntegralProductList");
        // One broadcast reaches both screens; only the one still open should reload.
        LocalBroadcastManager.getInstance(gifts).sendBroadcast(new Intent("singin").putExtra("signin_s", "gift"));
        AppHost.run(300);
        // Exactly one more list request is expected; two would mean the destroyed screen still
        // answered.
        assertEquals(lists + 1, requests("android/productOrders/getIntegralProductList"));

        row(gifts, R.id.gift_rly, 1).performClick(); // 蓝牙耳机, for a reached earnings target
        Activity order = AppHost.next();
        assertEquals("达标收益", text(order, R.id.type_title));
        assertEquals("50元", text(order, R.id.tv_price));
        // The checks run in the order name, phone, phone format, address, so each later call fills
        // one more field and the next message appears.
        fill(order, "", "", "");
        assertEquals("请输入收货人姓名", toast());
        fill(order, "林晓", "", "");
        assertEquals("请输入收货人手机号", toast());
        fill(order, "林晓", "12800138001", "");
        // A number starting with 12 is refused as malformed, while the 13 number below passes.
        assertEquals("请输入正确的手机号", toast());
        fill(order, "林晓", "13800138001", "");
        assertEquals("请输入收货人详细地址", toast());
        fill(order, "林晓", "13800138001", "广州");
        AppHost.run(300);
        // Every field passes the local checks, so the server's refusal is what appears as a toast.
        assertEquals("收益未达标，暂不能领取", toast());
        assertTrue(!order.isFinishing());
        // Still one order on the server, so the refused request stored nothing.
        assertEquals(1, server.records("orders").size());
    }
}
