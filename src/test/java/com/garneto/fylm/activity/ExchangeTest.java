/*
 * Checks the exchange of gold for balance against the server's member record. exchangeScreen logs
 * MEMBER in, launches MainActivity through AppHost, taps the exchange button and returns the
 * ExchangeActivity that opens. The first test exchanges 1500 gold and follows the result into the
 * gold history. The second test enters inputs that must be refused on the device, and the server's
 * totalScore staying at 3600 shows that none of them was sent.
 */
package com.garneto.fylm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garneto.fylm.AppTestCase;
import com.garneto.fylm.R;
import com.garneto.fylm.host.AppHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 13: gold to balance on ExchangeActivity, and the gold history. */
public class ExchangeTest extends AppTestCase {

    /** MEMBER opens Main and taps "兑换" on the Home ads page. */
    private Activity exchangeScreen() throws Exception {
        // The first run(500) lets Main's start-up answers arrive before the tap, and the second
        // lets ExchangeActivity load the member's gold.
        loggedIn(MEMBER);
        Activity main = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppHost.run(500);
        click(main, R.id.bnt_duihuan);
        Activity exchange = AppHost.next();
        assertTrue(exchange instanceof ExchangeActivity);
        AppHost.run(500);
        return exchange;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Fills the gold field, taps exchange and runs the looper for long enough that a toast exists,
     * whether it comes from local validation or from the server's reply.
     */
    private static void exchange(Activity exchange, String gold) {
        ((EditText) exchange.findViewById(R.id.ed_gold)).setText(gold);
        click(exchange, R.id.bnt_duihuan);
        AppHost.run(1000);
    }

    @Test
    public void goldBecomesBalanceAndShowsInTheHistory() throws Exception {
        Activity exchange = exchangeScreen();
        // The screen shows 3600 gold held and 1000 already exchanged.
        assertEquals("3600", text(exchange, R.id.tv_bold));
        assertEquals("1000", text(exchange, R.id.tv_yi_bold));
        ((EditText) exchange.findViewById(R.id.ed_gold)).setText("1500");
        click(exchange, R.id.bnt_duihuan);
        click(exchange, R.id.bnt_duihuan); // a second tap before the answer sends nothing more
        AppHost.run(1000);
        // Worked numbers: 1500 gold gives 1.50, so 1000 gold make one unit. Gold drops from 3600
        // to 2100, the balance rises by 1.50 to 14.00, and the exchanged total goes from 1000 to
        // 2500.
        assertEquals("兑换成功，获得1.50元", toast());
        assertEquals("2100", server.memberField(MEMBER, "totalScore"));
        assertEquals("14.00", server.memberField(MEMBER, "balance"));
        assertEquals("2100", text(exchange, R.id.tv_bold));
        assertEquals("2500", text(exchange, R.id.tv_yi_bold));

        click(exchange, R.id.bnt_more);
        Activity history = AppHost.next();
        AppHost.run(500);
        assertEquals("金币明细", text(history, R.id.tv_title));
        RecyclerView rows = history.findViewById(R.id.rly_bold);
        // The newest entry is at position 0 and shows the spent gold as a negative amount.
        TextView first = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_price);
        assertEquals("-1500金币", first.getText().toString());
    }

    @Test
    public void emptyTooMuchAndUnderAHundredAreRefusedBeforeSending() throws Exception {
        Activity exchange = exchangeScreen();
        exchange(exchange, "");
        assertEquals("不能为空", toast());
        // 3601 is one more than the 3600 held; 99999999999 is beyond an int, yet it gets the same
        // refusal instead of a parse failure.
        exchange(exchange, "3601");
        assertEquals("金币数量不足，请重新输入", toast());
        exchange(exchange, "99999999999");
        assertEquals("金币数量不足，请重新输入", toast());
        // 99 is under the minimum of 100 gold for a single exchange.
        exchange(exchange, "99");
        assertEquals("单次最低兑换100金币", toast());
        ((EditText) exchange.findViewById(R.id.ed_gold)).setText("1e3");
        // The field drops "1e3" entirely, so a number written with an exponent cannot be entered.
        assertEquals("", text(exchange, R.id.ed_gold));
        // The "all" button fills the field with every coin held.
        click(exchange, R.id.tv_all);
        assertEquals("3600", text(exchange, R.id.ed_gold));
        assertEquals("3600", server.memberField(MEMBER, "totalScore"));
    }
}
