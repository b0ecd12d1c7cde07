/*
 * Checks the wallet, balance and coin screens reached from the my tab, against member, balance and
 * coin records held by the local AppService server. Each test logs a member in, walks the screens
 * by clicking ids and opening the activity the app asked for, and compares the shown texts with
 * the server's data. Several tests change a member's record through AppService.member first, so
 * the next load must show the new value. list, tap and row read the shared history list;
 * giveScreen walks to the give form and fill types its four fields. book appends records for
 * m1003.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.ui.view.AlertDialog;
import cn.com.syratia.jiahaoyou.R;

import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.AppService;

import static cn.com.obvizo.dasheng.AppDriver.*;
import static org.junit.Assert.*;

/** The wallet, the balance, oil coins and giving coins, from the my tab against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    @Before
    public void setUp() {
        // Starts each test from AppDriver's reset state.
        reset();
    }

    @Test
    public void walletShowsTheBalancesAndLeadsToRechargeRefuelAndTheBalanceHistory() {
        MyActivity my = myTab(startLoggedIn("13800000001"));
        click(my, R.id.wallet_layout);
        MyWalletActivity wallet = open(MyWalletActivity.class, nextStarted());
        // The wallet shows the balance ¥1020.00 on a line of its own.
        assertTrue(screen(wallet).contains("¥1020.00\n"));
        click(wallet, R.id.rl_balance);
        MyWalletBalance balance = open(MyWalletBalance.class, nextStarted());
        // The balance history loads asynchronously, so the test waits for the ¥200.00 row at 朝天门
        // before reading the rest.
        idleUntil(() -> screen(balance).contains("朝天门加油站\n¥200.00"));
        assertTrue(screen(balance).contains("¥1020.00\n解放碑加油站\n¥820.00"));
        click(balance, R.id.btn_charge);
        // The charge and refuel buttons only start the recharge and order screens, so the test
        // checks the requested component instead of opening them.
        assertEquals(RechargeActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(balance, R.id.btn_refule);
        assertEquals(PlaceOrderActivity.class.getName(), nextStarted().getComponent().getClassName());

        click(balance, R.id.tv_detail);
        MyWalletOilGoldCoinDetail history = open(MyWalletOilGoldCoinDetail.class, nextStarted());
        ListView list = list(history);
        idleUntil(() -> list.getCount() == 3);
        // The first row is a consumption of 180.00, shown with a minus sign.
        assertEquals(history.getString(R.string.consume) + " -180.00", row(list, 0));
        tap(list, 0);
        MyWalletOilGoldCoinDetailSingleDetail one = open(MyWalletOilGoldCoinDetailSingleDetail.class, nextStarted());
        // the fuel payment at s01: 1000 before it, 820 after, with its remark
        assertTrue(screen(one).contains("¥180.00\n"));
        // The balance after the payment is shown without decimals (¥820), while the amount above
        // it keeps two (¥180.00).
        assertEquals("¥820", text(one, R.id.tv_user_balance));
        assertEquals("在解放碑加油站加油", text(one, R.id.tv_fast_pay));
    }

    @Test
    public void coinsShowTheServersCountAndTheirHistory() {
        MyActivity my = myTab(startLoggedIn("13800000001"));
        // Login showed 120 coins, as the wallet test reads. Setting 130 afterwards means the coin
        // screen must show the count from its own server call.
        AppService.member("m1001").addProperty("uGoldNum", 130);
        click(my, R.id.ll_gold);
        MyWalletOilGoldCoin coins = open(MyWalletOilGoldCoin.class, nextStarted());
        idleUntil(() -> text(coins, R.id.tv_current).equals("130"));
        click(coins, R.id.tv_detail);
        MyWalletOilGoldCoinDetail history = open(MyWalletOilGoldCoinDetail.class, nextStarted());
        ListView list = list(history);
        // m1001 has seven coin records; row 0 is a lucky draw of +120.
        idleUntil(() -> list.getCount() == 7);
        assertEquals(history.getString(R.string.luck_get) + " +120", row(list, 0));
        tap(list, 0);
        MyWalletOilGoldCoinDetailSingleDetail one = open(MyWalletOilGoldCoinDetailSingleDetail.class, nextStarted());
        assertEquals("+120", text(one, R.id.tv_change_money));
        assertEquals("2024-05-21 12:00:00", text(one, R.id.tv_date));
        // This coin record shows no balance row.
        assertEquals(View.GONE, one.findViewById(R.id.rl_user_balance).getVisibility());
    }

    @Test
    public void walletAndCoinScreensFollowTheStoredLogin() {
        MyActivity my = myTab(startLoggedIn("13800000001"));
        click(my, R.id.wallet_layout);
        MyWalletActivity wallet = open(MyWalletActivity.class, nextStarted());
        // The wallet's coin count of 120 comes from the stored login.
        assertEquals("120", text(wallet, R.id.tv_check_coin));
        // the coins drop to none: the coin screen stores the server's count, the wallet shows it
        AppService.member("m1001").addProperty("uGoldNum", 0);
        click(wallet, R.id.rl_oil);
        // The wallet is paused and stopped while the coin screen is on top, then restarted. On its
        // return it must show 0, the count the coin screen stored.
        ctrl(wallet).pause().stop();
        MyWalletOilGoldCoin coins = open(MyWalletOilGoldCoin.class, nextStarted());
        idleUntil(() -> text(coins, R.id.tv_current).equals("0"));
        ctrl(wallet).restart().resume();
        assertEquals("0", text(wallet, R.id.tv_check_coin));
        // logged out meanwhile (forced offline), the coin screen is returned to and stays open
        ctrl(coins).pause().stop();
        // The stored user is logged out while the coin screen is in the background.
        UserDBHelper.getInstance().logoutUserInfo();
        ctrl(coins).restart().resume();
        settle();
        // After the resume and settle, the coin screen is still open and shows the count it had,
        // 0.
        assertEquals("0", text(coins, R.id.tv_current));
    }

    @Test
    public void givingCoinsMovesThemToTheOtherMember() {
        MyWalletOilGoldCoinGive give = giveScreen(myTab(startLoggedIn("13800000001")), "120");
        // Gives 60 coins to 13800000002, with the phone typed twice and the password 123456.
        fill(give, "60", "13800000002", "13800000002", "123456");
        click(give, R.id.btn_commit);
        // The gift is sent only when the member presses OK in the confirm dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        MyWalletOilGoldCoinGiveSucess done = open(MyWalletOilGoldCoinGiveSucess.class, started());
        assertEquals("60", text(done, R.id.tv_coin));
        assertEquals("13800000002", text(done, R.id.tv_phone));
        assertEquals(60, AppService.member("m1001").get("uGoldNum").getAsLong());
        // The giver goes from 120 to 60 coins, and the receiver from 15 (see the failed gift
        // below) to 75.
        assertEquals(75, AppService.member("m1002").get("uGoldNum").getAsLong());

        click(done, R.id.btn_back);
        // Back from the success screen leads to the coin screen, which loads the new count of 60.
        MyWalletOilGoldCoin coins = open(MyWalletOilGoldCoin.class, nextStarted());
        idleUntil(() -> text(coins, R.id.tv_current).equals("60"));
        click(coins, R.id.tv_detail);
        MyWalletOilGoldCoinDetail history = open(MyWalletOilGoldCoinDetail.class, nextStarted());
        // The seven earlier records plus the gift make eight, and the gift is row 0.
        idleUntil(() -> list(history).getCount() == 8);
        tap(list(history), 0);
        MyWalletOilGoldCoinDetailSingleDetail one = open(MyWalletOilGoldCoinDetailSingleDetail.class, nextStarted());
        // The record shows the give type, -60, the receiver label and the phone, in that order.
        assertTrue(screen(one).contains(one.getString(R.string.give_other) + "\n-60\n"
                + one.getString(R.string.receiver) + "\n13800000002\n"));
    }

    @Test
    public void giveChecksStopTheGiftUntilAllPassAndTheMemberConfirms() {
        MyActivity my = myTab(startLoggedIn("13800000001"));
        MyWalletOilGoldCoinGive give = giveScreen(my, "120");
        // Each case fills more fields than the one before, so its tip names the first rule that
        // fails. The rules are: amount missing or zero, more than the 120 held, receiver missing,
        // not a phone number, confirmation missing, the two numbers differ, the member's own
        // number, and password missing.
        Object[][] cases = {
                {"", "", "", "", R.string.give_gold_no_can_not_null},
                {"0", "", "", "", R.string.give_gold_no_can_not_null},
                {"121", "", "", "", R.string.gold_not_enough},
                {"60", "", "", "", R.string.receiver_can_not_null},
                {"60", "12345678901", "", "", R.string.is_not_phone},
                {"60", "13800000002", "", "", R.string.confirm_receiver_can_not_null},
                {"60", "13800000002", "13800000003", "", R.string.two_times_phone_not_same},
                {"60", "13800000001", "13800000001", "", R.string.can_not_give_self},
                {"60", "13800000002", "13800000002", "", R.string.pay_password_can_not_null}};
        for (Object[] c : cases) {
            fill(give, (String) c[0], (String) c[1], (String) c[2], (String) c[3]);
            click(give, R.id.btn_commit);
            assertEquals(give.getString((Integer) c[4]), lastTip());
            // No confirm dialog may appear while any check fails.
            assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        }
        // leaving the amount field with more than one holds warns at once
        give.findViewById(R.id.et_number).requestFocus();
        type(give, R.id.et_number, "500");
        give.findViewById(R.id.et_phone).requestFocus();
        // Moving the focus off the amount checks it at once: 500 is more than the 120 held.
        assertEquals(give.getString(R.string.gold_not_enough), lastTip());

        // Every field passes except the password 000000, which the server turns down after the
        // member confirms.
        fill(give, "60", "13800000002", "13800000002", "000000");
        click(give, R.id.btn_commit);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(give.getString(R.string.pay_order_confim_pay_message),
                ((TextView) confirm.findViewById(R.id.txt_msg)).getText().toString());
        confirm.findViewById(R.id.btn_cancel).performClick();
        // Cancel closes the dialog, and no gift is sent.
        assertFalse(confirm.isShowing());
        click(give, R.id.btn_commit);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // Only the start of the tip is matched, since it begins with the server's wrong-password
        // message.
        idleUntil(() -> lastTip().startsWith("支付密码错误"));
        assertNull(nextStarted());
        assertEquals(120, AppService.member("m1001").get("uGoldNum").getAsLong());
        // No success screen starts, and neither count moves: 120 and 15.
        assertEquals(15, AppService.member("m1002").get("uGoldNum").getAsLong());

        // fewer than 50 coins held: nothing may be given
        AppService.member("m1001").addProperty("uGoldNum", 40);
        // giveScreen waits for the coin screen to show 40 before it opens a new give form.
        give = giveScreen(my, "40");
        fill(give, "10", "13800000002", "13800000002", "123456");
        click(give, R.id.btn_commit);
        // All the fields would pass, yet holding 40 is below the minimum of 50, so the
        // gold_not_enough_50 tip shows.
        assertEquals(give.getString(R.string.gold_not_enough_50), lastTip());
    }

    @Test
    public void recordTypesShowTheirTextsAndSigns() {
        // m1003 has no records: one coin record of each change type 1..7, one balance record of 1..3
        for (int type = 7; type >= 1; type--) {
            // Records are booked from type 7 down to 1, and the checks below expect row i to hold
            // type i+1, so the list shows the last booked record first.
            book("goldRecords", type, "13800000002");
        }
        for (int type = 3; type >= 1; type--) {
            book("balanceRecords", type, "");
        }
        MyActivity my = myTab(startLoggedIn("13800000003"));
        click(my, R.id.ll_gold);
        MyWalletOilGoldCoin coins = open(MyWalletOilGoldCoin.class, nextStarted());
        click(coins, R.id.tv_detail);
        MyWalletOilGoldCoinDetail gold = open(MyWalletOilGoldCoinDetail.class, nextStarted());
        ListView list = list(gold);
        idleUntil(() -> list.getCount() == 7);
        // One text per change type, 1 to 7. signs shows that types 2 and 3 subtract and the others
        // add. Since each amount equals its type, row 1 reads buy_oil_consume -2.
        int[] texts = {R.string.charge_give, R.string.buy_oil_consume, R.string.give_other, R.string.other_give,
                R.string.luck_get, R.string.system_give, R.string.buy_oil_back};
        String signs = "+--++++";
        for (int i = 0; i < 7; i++) {
            assertEquals(gold.getString(texts[i]) + " " + signs.charAt(i) + (i + 1), row(list, i));
        }
        // Row 3 is type 4, a gift from another member, so the person row shows the sender's phone,
        // 13800000002.
        tap(list, 3);
        MyWalletOilGoldCoinDetailSingleDetail received = open(MyWalletOilGoldCoinDetailSingleDetail.class, nextStarted());
        assertEquals(View.VISIBLE, received.findViewById(R.id.rl_person).getVisibility());
        assertEquals("13800000002", text(received, R.id.tv_phone));

        click(my, R.id.ll_balance);
        MyWalletBalance balance = open(MyWalletBalance.class, nextStarted());
        click(balance, R.id.tv_detail);
        MyWalletOilGoldCoinDetail money = open(MyWalletOilGoldCoinDetail.class, nextStarted());
        ListView rows = list(money);
        idleUntil(() -> rows.getCount() == 3);
        // Balance records of types 1 to 3 read recharge +1.00, consume -2.00 and refund +3.00,
        // with two decimals where the coin rows have none.
        assertEquals(money.getString(R.string.my_user_recharge) + " +1.00", row(rows, 0));
        assertEquals(money.getString(R.string.consume) + " -2.00", row(rows, 1));
        assertEquals(money.getString(R.string.back_money) + " +3.00", row(rows, 2));
    }

    static ListView list(Activity screen) {
        // The history screen's list, found by its listview id.
        return (ListView) screen.findViewById(R.id.listview);
    }

    /** Taps a row that is on screen. */
    static void tap(ListView list, int position) {
        // getChildAt takes an index among the visible children, so the first visible position is
        // subtracted first; a row that is off screen gets a null view.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }

    /** The type and amount a history row shows. */
    private static String row(ListView list, int position) {
        // A fresh view from the adapter, so any position can be read, on screen or not.
        View v = list.getAdapter().getView(position, null, list);
        return ((TextView) v.findViewById(R.id.tv_type)).getText() + " "
                + ((TextView) v.findViewById(R.id.tv_money)).getText();
    }

    private static MyWalletOilGoldCoinGive giveScreen(MyActivity my, String count) {
        click(my, R.id.ll_gold);
        MyWalletOilGoldCoin coins = open(MyWalletOilGoldCoin.class, nextStarted());
        // Waits until the coin screen shows count, so the give form opens only after the coins
        // have loaded.
        idleUntil(() -> text(coins, R.id.tv_current).equals(count));
        click(coins, R.id.btn_give);
        return open(MyWalletOilGoldCoinGive.class, nextStarted());
    }

    private static void fill(Activity give, String number, String phone, String confirm, String password) {
        // All four fields are typed each time, so every case sets every field, blank ones
        // included.
        type(give, R.id.et_number, number);
        type(give, R.id.et_phone, phone);
        type(give, R.id.et_phone_confirm, confirm);
        type(give, R.id.et_password, password);
    }

    /** Books a record of m1003 at the stand-in: the amount is the change type. */
    private static void book(String records, int type, String phone) {
        // tradeType is 1 for goldRecords and 0 for any other array. changeMoney equals the type,
        // so booking type 3 gives an amount of 3 and tradeNo T3.
        AppService.data().getAsJsonArray(records).add(JsonParser.parseString(String.format(
                "{memberID:'m1003',tradeNo:'T%d',remark:'',tradeType:%d,changeType:%d,oldMoney:0,changeMoney:%d,"
                        + "phone:'%s',swap:{tradeDate:'2024-06-01 10:00:00'}}",
                type, records.startsWith("gold") ? 1 : 0, type, type, phone)));
    }
}
