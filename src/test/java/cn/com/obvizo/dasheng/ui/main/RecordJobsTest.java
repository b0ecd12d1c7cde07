/*
 * Checks the member's record screens against AppService's data: fuel purchases with their totals
 * and per-record pay way, coin history and fuel paging, purchase-card records with pull-down
 * reload and pull-up paging, and the privileges screen. Tests add records to the data through
 * order() or straight into goldRecords before or while the screens are open. They then scroll with
 * toEnd, pull with drag, and give requests time with pass or settle before counting list rows.
 * Expected counts combine the added records with those the data already holds for the member.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.syratia.jiahaoyou.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import standin.AppService;

import static cn.com.obvizo.dasheng.AppDriver.*;
import static cn.com.obvizo.dasheng.ui.main.WalletJobsTest.*;
import static org.junit.Assert.*;

/** Fuel and card purchase records, their paging, and the privileges screen, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RecordJobsTest {

    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void fuelRecordsShowTheTotalsAndEachRecordItsPayWay() {
        MyActivity my = myTab(startLoggedIn("13800000001"));
        click(my, R.id.recode_layout);
        MyBuyOilRecordActivity records = open(MyBuyOilRecordActivity.class, nextStarted());
        // The records arrive asynchronously, so the totals are only read once both rows are
        // listed.
        idleUntil(() -> list(records).getCount() == 2);
        // two fills: 300 in all, 277 paid, 23 coins used
        assertEquals("2", text(records, R.id.tv_total_times));
        assertEquals("300", text(records, R.id.tv_total_pay));
        assertEquals("277", text(records, R.id.tv_infact_pay));
        // The coins-used line is the formatted string with 23, which is 300 charged less 277 paid.
        assertEquals(records.getString(R.string.done_order_spare_money, 23L), text(records, R.id.tv_save_gold));
        tap(list(records), 0);
        MyBuyOilRecordDetail detail = open(MyBuyOilRecordDetail.class, nextStarted());
        assertEquals("2024-05-20 18:40:00", text(detail, R.id.tv_date));
        assertEquals("¥100.00", text(detail, R.id.tv_gas_money));
        assertEquals("¥97.00", text(detail, R.id.tv_pay_money));
        assertEquals(detail.getString(R.string.pay_way_alipay), text(detail, R.id.tv_pay_method));
    }

    @Test
    public void fuelRecordPayWaysShowTheirTexts() {
        // Orders are added from pay type 8 down to 1. Listed newest first, row i then carries pay
        // type i + 1 and must show ways[i]: row 0 is pay type 1, the balance.
        for (int way = 8; way >= 1; way--) {
            order("oil", "m1003", way);
        }
        MyActivity my = myTab(startLoggedIn("13800000003"));
        click(my, R.id.recode_layout);
        MyBuyOilRecordActivity records = open(MyBuyOilRecordActivity.class, nextStarted());
        idleUntil(() -> list(records).getCount() == 8);
        int[] ways = {R.string.pay_way_balance, R.string.pay_way_red_bag, R.string.pay_way_alipay,
                R.string.pay_way_weixin, R.string.pay_way_bank_card, R.string.pay_way_cash,
                R.string.pay_way_buy_oil_card, R.string.pay_way_yjf};
        for (int i = 0; i < 8; i++) {
            // Each row is scrolled into view and laid out before it is tapped; a row off screen
            // has no child view to receive the tap.
            list(records).setSelection(i);
            pass(100);
            tap(list(records), i);
            MyBuyOilRecordDetail detail = open(MyBuyOilRecordDetail.class, nextStarted());
            assertEquals(detail.getString(ways[i]), text(detail, R.id.tv_pay_method));
        }
    }

    @Test
    public void pagingStopsAtTheTotalCount() {
        // 25 coin records: pages of 20 and 5; 16 fuel records: pages of 15 and 1
        for (int i = 0; i < 18; i++) {
            AppService.data().getAsJsonArray("goldRecords").add(JsonParser.parseString(
                    "{memberID:'m1001',tradeType:1,changeType:6,changeMoney:1,swap:{tradeDate:'2024-06-01'}}"));
        }
        for (int i = 0; i < 14; i++) {
            // These 14 orders, together with the 2 fuel records the member already has, make 16: a
            // page of 15 and then 1.
            order("oil", "m1001", 1);
        }
        MyActivity my = myTab(startLoggedIn("13800000001"));
        click(my, R.id.ll_gold);
        MyWalletOilGoldCoin coins = open(MyWalletOilGoldCoin.class, nextStarted());
        click(coins, R.id.tv_detail);
        MyWalletOilGoldCoinDetail history = open(MyWalletOilGoldCoinDetail.class, nextStarted());
        idleUntil(() -> list(history).getCount() == 20);
        // Reaching the last row asks for the next page, which brings in the remaining 5.
        toEnd(list(history));
        idleUntil(() -> list(history).getCount() == 25);
        // the last page is in: even with more records at the server now, no further page is asked for
        for (int i = 0; i < 5; i++) {
            AppService.data().getAsJsonArray("goldRecords").add(JsonParser.parseString(
                    "{memberID:'m1001',tradeType:1,changeType:6,changeMoney:1,swap:{tradeDate:'2024-06-02'}}"));
        }
        // settle gives any page request time to come back; the count must stay at 25 although the
        // server now holds 30.
        toEnd(list(history));
        settle();
        assertEquals(25, list(history).getCount());

        // The my tab activity is still open behind the coin screens, so the fuel records are
        // opened from it directly.
        click(my, R.id.recode_layout);
        MyBuyOilRecordActivity records = open(MyBuyOilRecordActivity.class, nextStarted());
        idleUntil(() -> list(records).getCount() == 15);
        toEnd(list(records));
        idleUntil(() -> list(records).getCount() == 16);
        // A 17th fuel order at the server must not be fetched either, once 16 of 16 are listed.
        order("oil", "m1001", 1);
        toEnd(list(records));
        settle();
        assertEquals(16, list(records).getCount());
    }

    @Test
    public void cardRecordsReloadWhenPulledDownAndLoadTheNextPageWhenPulledUp() {
        // 21 paid recharges: 20 on the first page, 1 on the next
        for (int i = 0; i < 19; i++) {
            order("recharge", "m1001", 3);
        }
        MyActivity my = myTab(startLoggedIn("13800000001"));
        click(my, R.id.ll_balance);
        MyWalletBalance balance = open(MyWalletBalance.class, nextStarted());
        click(balance, R.id.btn_charge);
        RechargeActivity recharge = open(RechargeActivity.class, nextStarted());
        click(recharge, R.id.txt_purchase_card_record);
        MyPurchaseCardRecordActivity cards = open(MyPurchaseCardRecordActivity.class, nextStarted());
        View pull = cards.findViewById(R.id.list_purchase_card);
        // The pull container wraps the list, and its first child is the ListView whose rows are
        // counted.
        ListView list = (ListView) ((ViewGroup) pull).getChildAt(0);
        idleUntil(() -> list.getCount() == 20);
        toEnd(list);
        // Dragging upward, from 300 to 50, is the pull-up that asks for the next page.
        drag(pull, 300, 50);
        idleUntil(() -> list.getCount() == 21);

        // The new order is the newest, so after a reload it must be row 0 and show this station
        // name.
        order("recharge", "m1001", 3).addProperty("stationName", "洪崖洞加油站");
        list.setSelection(0);
        pass(100);
        // Dragging downward, from 50 to 300, is the pull-down that reloads only the first page, so
        // the count falls back to 20 although 22 records exist.
        drag(pull, 50, 300);
        idleUntil(() -> list.getCount() == 20);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("洪崖洞加油站", ((TextView) first.findViewById(R.id.tv_gas_name)).getText().toString());

        // a further page that fails is asked for again by the next pull-up
        JsonArray orders = AppService.data().getAsJsonArray("orders");
        // A null entry in the orders makes the next page request fail, which the screen shows as
        // the net_connect_fail tip.
        orders.add(JsonNull.INSTANCE);
        toEnd(list);
        drag(pull, 300, 50);
        idleUntil(() -> cards.getString(R.string.net_connect_fail).equals(lastTip()));
        // With the null removed, the next pull-up asks for the same page again and gets the 2
        // records past the first 20, so 22 are listed.
        orders.remove(orders.size() - 1);
        drag(pull, 300, 50);
        idleUntil(() -> list.getCount() == 22);
    }

    @Test
    public void privilegesShowTheDrawsLeftWithTheirLinksAndTheOtherTabs() {
        MyActivity my = myTab(startLoggedIn("13800000001"));
        click(my, R.id.iv_privalege);
        MyPrivilege privilege = open(MyPrivilege.class, nextStarted());
        // The draws-left text is the two strings joined around the count, 2 for this member.
        String draws = privilege.getString(R.string.u_else_) + 2 + privilege.getString(R.string.luck_times);
        idleUntil(() -> screen(privilege).contains(draws));
        click(privilege, R.id.tv_try_luck);
        Intent lottery = nextStarted();
        assertEquals(LotteryPrivilegeActivity.class.getName(), lottery.getComponent().getClassName());
        assertEquals(2, lottery.getIntExtra("mNum", 0));
        // The lottery screen gets the draw count plus lists of 8 prizes and 3 winner names, as
        // sized by the data.
        assertEquals(8, ((ArrayList<?>) lottery.getSerializableExtra("presentArrayList")).size());
        assertEquals(3, ((ArrayList<?>) lottery.getSerializableExtra("drawPersonNames")).size());
        click(privilege, R.id.tv_buy_oil);
        assertEquals(PlaceOrderActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(privilege, R.id.tv_recharge);
        assertEquals(RechargeActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The oil and VIP tabs must hide the draws text and show the empty view tv_nothing.
        for (int tab : new int[] {R.id.ll_oil, R.id.ll_vip}) {
            click(privilege, tab);
            pass(100);
            assertFalse(screen(privilege).contains(draws));
            assertNotNull(privilege.findViewById(R.id.tv_nothing));
        }
        // no draws left: the luck tab warns instead of opening the lottery
        AppService.member("m1001").addProperty("drawNum", 0);
        // Going back to the luck tab reloads the member, so the changed draw count of 0 shows.
        click(privilege, R.id.ll_luck);
        String none = privilege.getString(R.string.u_else_) + 0 + privilege.getString(R.string.luck_times);
        idleUntil(() -> screen(privilege).contains(none));
        click(privilege, R.id.tv_try_luck);
        assertEquals(privilege.getString(R.string.u_have_no_draw_times_), lastTip());
        assertNull(nextStarted());
    }

    /** Adds a paid order of the member at the stand-in, newest of all. */
    private static com.google.gson.JsonObject order(String kind, String member, int payType) {
        // Each order is paid, with money and cash both 100 and no coins. payType is stored as a
        // string, and the trade number is built from the uptime clock.
        com.google.gson.JsonObject o = JsonParser.parseString(String.format(
                "{tradeNo:'T%s',kind:'%s',memberid:'%s',stationName:'解放碑加油站',money:100,ugoldNum:0,"
                        + "cash:100,payType:'%d',paid:true,createdTime:'2024-06-01 10:00:00'}",
                SystemClock.uptimeMillis(), kind, member, payType)).getAsJsonObject();
        AppService.data().getAsJsonArray("orders").add(o);
        return o;
    }

    /** Scrolls a list to its last row. */
    private static void toEnd(ListView list) {
        // pass lets the list lay out and react to the new position before the caller checks or
        // pulls.
        list.setSelection(list.getCount() - 1);
        pass(100);
    }

    /** Drags a finger over a view from one height to another and lifts it. */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // The first move steps 20 pixels in the drag's direction before jumping to the end. For
        // drag(pull, 300, 50) the step is -20, so the finger goes down at 300, moves to 280 and
        // then to 50, and lifts at 50, all at x 100 and 10 ms apart.
        float step = Math.signum(toY - fromY) * 20;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, fromY + step, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** Gives a request the app might have sent time to be answered. */
    private static void settle() {
        // Ten rounds of pass(50) and a 50 ms sleep give about 500 ms on both the app's clock and
        // the wall clock, so a reply produced on another thread can be handled.
        for (int i = 0; i < 10; i++) {
            pass(50);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
