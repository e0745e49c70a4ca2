/*
 * Tests withdrawal from the Home ads page against the fake server. tapWithdraw logs in and taps
 * the withdraw button, and withdrawScreen expects WithdrawActivity to open. withdraw chooses an
 * amount chip or the whole balance, taps the withdraw button and waits a second for the answer.
 * Checks compare toasts, dialogs, the balance on screen and the server's balance field, so both
 * local amount rules and server answers are covered. A member without WeChat gets a bind popup
 * instead, and bindWeChat feeds WeChat's reply into the callback activity.
 */
package com.garneto.fylm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garneto.fylm.AppTestCase;
import com.garneto.fylm.R;
import com.garneto.fylm.host.AppHost;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 14-16: withdrawing the balance, the balance details, binding WeChat first. */
public class WithdrawTest extends AppTestCase {

    /** The member opens Main and taps "提现" on the Home ads page. */
    private Activity tapWithdraw(String mobile) throws Exception {
        loggedIn(mobile);
        Activity main = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppHost.run(500);
        click(main, R.id.bnt_tixian);
        // This returns Main rather than the next screen, because a member without WeChat gets a
        // popup here instead of WithdrawActivity.
        return main;
    }

    private Activity withdrawScreen(String mobile) throws Exception {
        tapWithdraw(mobile);
        Activity withdraw = AppHost.next();
        assertTrue(withdraw instanceof WithdrawActivity);
        AppHost.run(500);
        return withdraw;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static TextView row(Activity activity, int list, int index, int id) {
        RecyclerView rows = activity.findViewById(list);
        return rows.findViewHolderForAdapterPosition(index).itemView.findViewById(id);
    }

    /** Chooses the chip at index (-1: "全部提现") and taps the withdraw button. */
    private static void withdraw(Activity withdraw, int chip) {
        // A negative chip takes the whole balance; any other value is an adapter position that
        // must already be laid out.
        if (chip < 0) {
            click(withdraw, R.id.tv_all_withdraw);
        } else {
            ((RecyclerView) withdraw.findViewById(R.id.rly_withdraw)).findViewHolderForAdapterPosition(chip).itemView.performClick();
        }
        click(withdraw, R.id.bnt_withdraw);
        AppHost.run(1000);
    }

    @Test
    public void aChosenAmountIsWithdrawnAndListedInTheBalanceDetails() throws Exception {
        Activity withdraw = withdrawScreen(MEMBER);
        assertEquals("￥12.50", text(withdraw, R.id.tv_user_price));
        // Chip 2 is 1.00 here: 12.50 becomes 11.50 on both server and screen, and the details list
        // shows -1.00.
        withdraw(withdraw, 2);
        assertEquals("申请提现成功", toast());
        assertEquals("11.50", server.memberField(MEMBER, "balance"));
        assertEquals("￥11.50", text(withdraw, R.id.tv_user_price));

        click(withdraw, R.id.tv_withdraw_records);
        Activity details = AppHost.next();
        AppHost.run(500);
        assertEquals("余额明细", text(details, R.id.tv_title));
        assertEquals("余额提现", row(details, R.id.rly_record, 0, R.id.tv_detail_name).getText().toString());
        assertEquals("-1.00", row(details, R.id.rly_record, 0, R.id.tv_price).getText().toString());
        assertEquals("已转账", row(details, R.id.rly_record, 0, R.id.tv_type).getText().toString());

        ((RecyclerView) withdraw.findViewById(R.id.rly_withdraw)).findViewHolderForAdapterPosition(2).itemView.performClick();
        click(withdraw, R.id.bnt_withdraw);
        AppHost.closeAll(); // the member leaves before the answer; it lands on no screen
        // The server still debits 1.00 (11.50 to 10.50) even though no screen is left to show it.
        assertEquals("10.50", server.memberField(MEMBER, "balance"));
        // Equal getUserInfo counts before and after the sign-in broadcast show that no closed
        // screen reloads the member.
        long asked = requests("api/member/getUserInfo");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("singin").putExtra("signin_s", "ssss"));
        AppHost.run(500);
        assertEquals(asked, requests("api/member/getUserInfo"));
    }

    @Test
    public void amountRulesAreCheckedBeforeSendingAndLargerSumsWaitForReview() throws Exception {
        // At 0.10, chip 0 is refused as more than the balance and the whole balance is refused as
        // below the 0.2 minimum. finish closes this screen before it is reopened with a new
        // balance.
        server.setMemberField(MEMBER, "balance", "0.10");
        Activity withdraw = withdrawScreen(MEMBER);
        withdraw(withdraw, 0);
        assertEquals("可提现余额不足，请稍后重试", toast());
        withdraw(withdraw, -1);
        assertEquals("单笔最低提现0.2元", toast());
        withdraw.finish();

        server.setMemberField(MEMBER, "balance", "300.00");
        withdraw = withdrawScreen(MEMBER);
        // With neither a chip nor the whole balance chosen, the tap only asks for an amount.
        click(withdraw, R.id.bnt_withdraw);
        AppHost.run(600);
        assertEquals("请选择提现金额", toast());
        withdraw(withdraw, -1);
        // All of 300.00 is over the 200 single-withdrawal cap, so nothing is debited. Chip 3 then
        // takes 5.00 (300.00 to 295.00) and shows the review message.
        assertEquals("单笔最高提现200元", toast());
        assertEquals("300.00", server.memberField(MEMBER, "balance"));
        withdraw(withdraw, 3);
        assertEquals("申请提现成功,会在24小时内审核并打款", toast());
        assertEquals("295.00", server.memberField(MEMBER, "balance"));
    }

    @Test
    public void aRefusedNetworkCheckShowsItsMessageAndSendsNothing() throws Exception {
        Activity withdraw = withdrawScreen(MEMBER);
        // The blacklist is set after the screen has loaded, so the refusal comes on the withdraw
        // request as a dialog, and the balance stays 12.50.
        server.setMemberField(MEMBER, "blacklist", "1");
        withdraw(withdraw, 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("账号存在违规行为，已限制提现", ((TextView) dialog.findViewById(R.id.tv_magess)).getText().toString());
        assertEquals("12.50", server.memberField(MEMBER, "balance"));
    }

    /** Taps the bind popup's WeChat button; WeChat's part: its auth answer reaches the app's callback activity. */
    private static void bindWeChat(String code) {
        Dialog bind = ShadowDialog.getLatestDialog();
        assertTrue(bind.isShowing());
        bind.findViewById(R.id.login_wechat).performClick();
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = code;
        // The bind flow sends wx_bind_state, unlike the login flow's wx_login_state.
        answer.state = "wx_bind_state";
        Robolectric.buildActivity(com.daltevo.jisu.wxapi.WXEntryActivity.class).create().get().onResp(answer);
        AppHost.run(600);
    }

    @Test
    public void withoutWeChatTheMemberBindsItFirstThenWithdraws() throws Exception {
        String mobile = "13800138002";
        Activity main = tapWithdraw(mobile);
        // The first code is refused as tied to another account and wxId stays empty. wx-code-7
        // then binds as wx_wx-code-7, and the next tap opens WithdrawActivity.
        bindWeChat("linxiao");
        assertEquals("该微信已绑定其他账号", toast());
        assertEquals("", server.memberField(mobile, "wxId"));

        click(main, R.id.bnt_tixian);
        bindWeChat("wx-code-7");
        assertEquals("绑定成功", toast());
        assertEquals("wx_wx-code-7", server.memberField(mobile, "wxId"));
        click(main, R.id.bnt_tixian);
        assertTrue(AppHost.next() instanceof WithdrawActivity);
    }
}
