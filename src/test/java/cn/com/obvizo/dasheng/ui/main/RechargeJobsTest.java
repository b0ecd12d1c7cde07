/*
 * Drives the recharge screen reached from the home tab's charge button through a paid recharge and
 * through unpaid recharges, and checks what reaches the server and the stored member. The paid
 * test picks an amount and a station and confirms with PaySdk.paid set. It then reads the new
 * order straight from AppService's data and marks it paid before the success screen is expected.
 * The unpaid test cycles the pay-way list: two ways end in the PaySdk.UNPAID tip, and the third
 * goes through TradeInfoActivity, whose result code decides whether the success screen opens.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.app.Activity;
import android.content.Intent;

import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.model.pojo.LotteryViewInfo;
import cn.com.syratia.jiahaoyou.R;

import com.dorrafen.www.paymentcenter.payment.activity.TradeInfoActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.paysdk.PaySdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AppService;

import static cn.com.obvizo.dasheng.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Recharging the balance from the home tab, paid and unpaid. */
@RunWith(RobolectricTestRunner.class)
public class RechargeJobsTest {

    @Before
    public void setUp() {
        reset();
    }

    @After
    public void tearDown() {
        // PaySdk.paid is static, so it outlives a test; clearing it here keeps a paid run from
        // making the next test's payments succeed.
        PaySdk.paid = false;
    }

    @Test
    public void rechargeFromTheHomeTabsButton() {
        JsonArray amounts = new JsonArray();
        // The amounts are given out of order, and the screen must list them ascending (50, 100,
        // 200, 300, 800, 1000), so the button recharge_money_5 is the fifth and holds 800.
        for (String a : new String[] {"300", "50", "1000", "200", "800", "100"}) {
            amounts.add(a);
        }
        AppService.data().add("chargeMoney", amounts);
        RechargeActivity recharge = recharge(tab(startLoggedIn("13800000001"), 0));
        assertTrue(screen(recharge).contains("50\n100\n200\n300\n800\n1000"));
        click(recharge, R.id.recharge_money_5);
        assertEquals("800", text(recharge, R.id.tv_recharge_money_));
        assertEquals("解放碑加油站", text(recharge, R.id.tv_gas_choose));
        click(recharge, R.id.rl_gas_choose);
        // Row 1 of the station list is the second station, and the order must carry its id s02.
        pick(StationListActivity.class, R.id.lv_station, 1, recharge);
        assertEquals("朝天门加油站", text(recharge, R.id.tv_gas_choose));
        assertEquals("支付宝", text(recharge, R.id.tv_pay_way));
        // Balance and coins are read before paying so the gains can be checked afterwards: this
        // 800 recharge is expected to add 800 to the balance and 8 coins.
        long balance = UserDBHelper.getInstance().getLoginInfo().getBalance();
        long coins = UserDBHelper.getInstance().getLoginInfo().getuGoldNum();

        // With paid set, the pay SDK reports success for the confirm that follows; tearDown clears
        // it again.
        PaySdk.paid = true;
        confirm(recharge);
        // The order is read from the server's data rather than from the app, so it can be marked
        // paid before the app asks about it.
        JsonObject order = newRecharge();
        assertEquals(800, order.get("money").getAsLong());
        assertEquals("s02", order.get("stationId").getAsString());
        assertEquals("重庆样例商贸有限公司", order.get("invoiceName").getAsString());
        // the pay service's notice reaches the server before the app asks
        AppService.markPaid(order.get("tradeNo").getAsString());

        RechargeSuccessActivity success = open(RechargeSuccessActivity.class, started());
        assertTrue(screen(success).contains("¥800\n"));
        assertTrue(screen(success).contains("支付宝"));
        LoginInfo after = UserDBHelper.getInstance().getLoginInfo();
        assertEquals(balance + 800, after.getBalance());
        assertEquals(coins + 8, after.getuGoldNum());
        Intent gift = nextStarted();
        assertEquals(GiftBoxActivity.class.getName(), gift.getComponent().getClassName());
        assertEquals("share_recharge", gift.getStringExtra("share_type"));
        clickLink(success, R.id.tv_lottery);
        assertEquals(3, ((LotteryViewInfo) nextStarted().getSerializableExtra("lottery_view_info")).getType());
        click(success, R.id.iv_share);
        assertEquals(RecommendActivity.class.getName(), nextStarted().getComponent().getClassName());

        click(success, R.id.txt_title_bar);
        // Handing the success screen's result back must make the recharge screen finish as well.
        returnResult(success, recharge);
        assertTrue(recharge.isFinishing());
    }

    @Test
    public void unpaidAlipayWeChatOrYijiRechargesReportNoSuccess() {
        RechargeActivity recharge = recharge(tab(startLoggedIn("13800000001"), 0));
        // Ways 0 and 1 of the pay-way list; with PaySdk.paid false, each confirm must end in the
        // PaySdk.UNPAID tip and start no screen.
        for (int way = 0; way <= 1; way++) {
            click(recharge, R.id.tv_pay_way);
            pick(SelectPayWayActivity.class, R.id.lv_select, way, recharge);
            // Toasts are cleared first so a tip left from the previous round cannot satisfy the
            // wait.
            ShadowToast.reset();
            confirm(recharge);
            idleUntil(() -> PaySdk.UNPAID.equals(lastTip()));
            assertNull(nextStarted());
        }

        click(recharge, R.id.tv_pay_way);
        pick(SelectPayWayActivity.class, R.id.lv_select, 2, recharge);
        confirm(recharge);
        Intent plugin = started();
        assertEquals(TradeInfoActivity.class.getName(), plugin.getComponent().getClassName());
        String yijiTradeNo = plugin.getStringExtra(TradeInfoActivity.ARGS_TRADE_NO);
        assertEquals("recharge", AppService.order(yijiTradeNo).get("kind").getAsString());
        ShadowToast.reset();
        // Result code 300 from the plug-in must bring a toast and no success screen; only code
        // 200, after the order is paid at the server, opens RechargeSuccessActivity.
        shadowOf(recharge).receiveResult(plugin, 300, null);
        assertNotNull(ShadowToast.getLatestToast());
        idleUntil(() -> true);
        assertNull(nextStarted());
        // paid at the gateway, which tells the server; the plug-in answers 200
        AppService.markPaid(yijiTradeNo);
        shadowOf(recharge).receiveResult(plugin, 200, null);
        assertEquals(RechargeSuccessActivity.class.getName(), started().getComponent().getClassName());
    }

    public static RechargeActivity recharge(Activity home) {
        click(home, R.id.btn_charge);
        RechargeActivity recharge = open(RechargeActivity.class, nextStarted());
        // Waits until the content layout is shown, so callers act on the loaded screen and not on
        // one still filling in.
        idleUntil(() -> recharge.findViewById(R.id.ll_all_content).isShown());
        return recharge;
    }

    /** Waits, without letting the app take the reply, until the server holds the new recharge order. */
    private static JsonObject newRecharge() {
        // The scan is given 10000 ms of wall-clock time, re-reading the orders every 5 ms.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // The orders are iterated while holding the AppService class monitor.
            synchronized (AppService.class) {
                for (JsonElement e : AppService.data().getAsJsonArray("orders")) {
                    JsonObject o = e.getAsJsonObject();
                    // Returns the first unpaid recharge order in array order, so paid recharges
                    // already in the data are passed over.
                    if ("recharge".equals(o.get("kind").getAsString()) && !o.get("paid").getAsBoolean()) {
                        return o;
                    }
                }
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupted sleep is turned into a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no recharge order at the server");
    }
}
