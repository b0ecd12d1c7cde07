/*
 * Tests fuel ordering and payment through the screens. placeOrder taps the home tab's gas button
 * and waits for the order screen's content; payOrder then picks the first gun and commits, which
 * opens the pay screen. The tests pick stations, oil numbers, guns, plates, amounts and pay ways
 * from list screens, and then check the tips, the pre-order stored by PreOrderDBHelper, the login
 * stored by UserDBHelper, and the members and orders held by AppService. Coins, balances and pay
 * passwords come from the member data in AppService; PaySdk's static flags stand for what the
 * external payment answers.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.com.obvizo.dasheng.db.PreOrderDBHelper;
import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.model.pojo.LotteryViewInfo;
import cn.com.obvizo.dasheng.model.pojo.PreOrder;
import cn.com.syratia.jiahaoyou.R;

import cn.sharesdk.onekeyshare.OnekeyShare;
import com.dorrafen.www.paymentcenter.payment.activity.TradeInfoActivity;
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

/** Placing a fuel order from the home tab and paying for it, with the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class FuelOrderJobsTest {

    @Before
    public void setUp() {
        // Clears stored logins, orders and service data so each test starts from the same members
        // and stations.
        reset();
    }

    @After
    public void tearDown() {
        // PaySdk.paid is a static field that one test sets to true; putting it back stops later
        // tests from seeing a paid answer.
        PaySdk.paid = false;
    }

    @Test
    public void placeAnOrderFromTheHomeTabsGasButton() {
        // Without any choices the order screen fills in the default station, oil number and the
        // member's car plate.
        PlaceOrderActivity order = placeOrder(tab(startLoggedIn("13800000001"), 0));
        assertEquals("解放碑加油站", text(order, R.id.tv_station_name));
        assertEquals("92#", text(order, R.id.tv_oil_number));
        assertEquals("川A12345", text(order, R.id.tv_license_plate));

        click(order, R.id.rl_current_station);
        // Picking row 1 in each list: the second station, then 95#, then gun 5 of that station.
        pick(StationListActivity.class, R.id.lv_station, 1, order);
        click(order, R.id.rl_oil_number);
        pick(SelectListActivity.class, R.id.lv_select, 1, order);
        click(order, R.id.rl_gun_number);
        pick(SelectListActivity.class, R.id.lv_select, 1, order);
        assertEquals("朝天门加油站", text(order, R.id.tv_station_name));
        assertEquals("5号枪", text(order, R.id.tv_oil_gun_number));
        click(order, R.id.btn_commit);

        Intent pay = nextStarted();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("95#", pay.getStringExtra("oil_number"));
        PreOrder stored = PreOrderDBHelper.getInstance().getPreOrder();
        // The stored pre-order carries the chosen gun's id, the plate and the chosen station's
        // address.
        assertEquals("s02-95-5", stored.getGunid());
        assertEquals("川A12345", stored.getLicenseplate());
        assertEquals("重庆市渝中区信义街2号", stored.getOiladdress());
        // the chosen station's balance is the one payment checks
        assertEquals(200, UserDBHelper.getInstance().getLoginInfo().getBalance());
    }

    @Test
    public void anOrderAtAStationWithoutAnAccountHasNoBalanceToPayFrom() {
        PlaceOrderActivity order = placeOrder(tab(startLoggedIn("13800000001"), 0));
        click(order, R.id.rl_current_station);
        // Row 4 of the station list is a station where the member has no account, so the stored
        // balance becomes 0.
        pick(StationListActivity.class, R.id.lv_station, 4, order);
        assertEquals("两路口加油站", text(order, R.id.tv_station_name));
        click(order, R.id.rl_gun_number);
        // Any gun will do; the first is picked so the order can be committed.
        pick(SelectListActivity.class, R.id.lv_select, 0, order);
        click(order, R.id.btn_commit);
        PayOrderActivity pay = open(PayOrderActivity.class, nextStarted());
        // coins off: all 50 from a balance of 0, so the pay way list opens to change it
        click(pay, R.id.iv_oil_gold_coin);
        click(pay, R.id.btn_commit);
        SelectPayWayActivity ways = open(SelectPayWayActivity.class, nextStarted());
        // Asking for 50 with a balance of 0 opens the pay-way list under the title that asks to
        // change the pay way, showing the full 50.00.
        assertTrue(screen(ways).contains(pay.getString(R.string.pay_way_title_change)));
        assertTrue(screen(ways).contains("¥50.00"));
        assertEquals(0, UserDBHelper.getInstance().getLoginInfo().getBalance());
    }

    @Test
    public void anOrderNeedsAGunAndAValidPlate() {
        PlaceOrderActivity order = placeOrder(tab(startLoggedIn("13800000001"), 0));
        // Committing with no gun picked is refused with the gun tip before anything else is
        // checked.
        click(order, R.id.btn_commit);
        assertEquals(order.getString(R.string.place_order_oilGun_tips), lastTip());
        click(order, R.id.rl_gun_number);
        pick(SelectListActivity.class, R.id.lv_select, 0, order);
        // the last entry of the car list is "another car", typed in
        click(order, R.id.rl_license_plate);
        pick(SelectListActivity.class, R.id.lv_select, 1, order);
        assertTrue(order.findViewById(R.id.et_license_plate).isShown());
        // An empty typed plate gives the select-plate tip.
        type(order, R.id.et_license_plate, "");
        click(order, R.id.btn_commit);
        assertEquals(order.getString(R.string.place_order_select_plate), lastTip());
        click(order, R.id.rl_license_plate);
        pick(SelectListActivity.class, R.id.lv_select, 1, order);
        // A plate of a province character and four characters is refused as invalid, and no pay
        // screen is started.
        type(order, R.id.et_license_plate, "川A123");
        click(order, R.id.btn_commit);
        assertEquals(order.getString(R.string.please_input_valide_Plate), lastTip());
        assertNull(nextStarted());
        click(order, R.id.rl_license_plate);
        pick(SelectListActivity.class, R.id.lv_select, 1, order);
        // A full plate is accepted, and the stored pre-order keeps the typed plate, not one from
        // the car list.
        type(order, R.id.et_license_plate, "川B54321");
        click(order, R.id.btn_commit);
        assertNotNull(nextStarted());
        assertEquals("川B54321", PreOrderDBHelper.getInstance().getPreOrder().getLicenseplate());
    }

    @Test
    public void withNoStationToOrderAtTheOrderStillAsksForAGun() {
        Activity home = tab(startLoggedIn("13800000001"), 0);
        for (JsonElement station : AppService.data().getAsJsonArray("stations")) {
            // With consociation set to 0 on every station there is none to order at, so the
            // station name stays empty.
            station.getAsJsonObject().addProperty("consociation", 0);
        }
        PlaceOrderActivity order = placeOrder(home);
        assertEquals("", text(order, R.id.tv_station_name));
        click(order, R.id.btn_commit);
        assertEquals(order.getString(R.string.place_order_oilGun_tips), lastTip());
        assertNull(nextStarted());
    }

    @Test
    public void aFailedInitOffersRetryOnTheOrderAndRechargeScreens() {
        Activity home = tab(startLoggedIn("13800000001"), 0);
        JsonObject member = AppService.member("m1001");
        // Changing the member's id makes the service stop finding m1001, so both screens' loading
        // calls fail and show their retry layout.
        member.addProperty("memberid", "gone");
        click(home, R.id.btn_gas);
        PlaceOrderActivity order = open(PlaceOrderActivity.class, nextStarted());
        View retry = order.findViewById(R.id.error_layout);
        idleUntil(retry::isShown);
        // the expired session also asks for a login
        open(LoginActivity.class, nextStarted());
        click(home, R.id.btn_charge);
        RechargeActivity recharge = open(RechargeActivity.class, nextStarted());
        View retry2 = recharge.findViewById(R.id.error_layout);
        idleUntil(retry2::isShown);

        // Once the id is restored, tapping each retry layout reloads and shows the screen's full
        // content.
        member.addProperty("memberid", "m1001");
        retry.performClick();
        idleUntil(() -> order.findViewById(R.id.rl_all_content).isShown());
        retry2.performClick();
        idleUntil(() -> recharge.findViewById(R.id.ll_all_content).isShown());
    }

    @Test
    public void payFromTheBalanceThenTheDoneScreen() {
        PayOrderActivity pay = payOrder(tab(startLoggedIn("13800000001"), 0));
        // 50 is within the member's small-amount limit: no pay password
        assertFalse(pay.findViewById(R.id.rl_pay_password).isShown());
        click(pay, R.id.rl_money_choice);
        // Row 3 of the amount list is 300.
        pick(SelectListActivity.class, R.id.lv_select, 3, pay);
        // 300 with the member's 120 coins: 180 from the balance, above the no-password limit
        assertEquals("180.00", text(pay, R.id.tv_payment));
        assertFalse(pay.findViewById(R.id.ll_bill_layout).isShown());
        assertTrue(pay.findViewById(R.id.rl_pay_password).isShown());
        type(pay, R.id.et_password, "123456");
        // 180 is above the member's no-password limit, so the pay password row is shown and filled
        // in first.
        confirm(pay);

        DoneOrderActivity done = open(DoneOrderActivity.class, started());
        assertTrue(screen(done).contains("¥300.00"));
        assertTrue(screen(done).contains("¥180.00"));
        JsonObject member = AppService.member("m1001");
        // The station's balance goes from 820 to 640, which is 820 less the 180 taken; the service
        // shows 1 coin, the one the gift box gives, while the stored login shows the 120 coins
        // used up.
        assertEquals(640, member.getAsJsonArray("accounts").get(0).getAsJsonObject().get("balance").getAsLong());
        assertEquals(1, member.get("uGoldNum").getAsLong());
        LoginInfo stored = UserDBHelper.getInstance().getLoginInfo();
        assertEquals(640, stored.getBalance());
        assertEquals(0, stored.getuGoldNum());
        // one coin given: the gift box; then the lottery link and the share
        Intent gift = nextStarted();
        assertEquals(GiftBoxActivity.class.getName(), gift.getComponent().getClassName());
        // The gift box opened after paying is marked as a gas share.
        assertEquals("share_gas", gift.getStringExtra("share_type"));
        click(done, R.id.tv_gas_tips);
        LotteryViewInfo lottery = (LotteryViewInfo) nextStarted().getSerializableExtra("lottery_view_info");
        assertEquals(1, lottery.getType());
        click(done, R.id.iv_share);
        // Cleared just before the share screen so the check below only passes if this click shared
        // something.
        OnekeyShare.lastShown = null;
        click(open(RecommendActivity.class, nextStarted()), R.id.btn_share);
        assertNotNull(OnekeyShare.lastShown);

        click(done, R.id.txt_title_bar);
        returnResult(done, pay);
        // Closing the done screen and returning its result finishes the pay screen too.
        assertTrue(pay.isFinishing());
    }

    @Test
    public void amountLimitsAndTheBalanceNotEnough() {
        PayOrderActivity pay = payOrder(tab(startLoggedIn("13800000001"), 0));
        click(pay, R.id.rl_money_choice);
        // Row 4 is the other-amount choice, whose text field must be filled in.
        pick(SelectListActivity.class, R.id.lv_select, 4, pay);
        click(pay, R.id.btn_commit);
        assertEquals(pay.getString(R.string.pay_order_other_money_tips), lastTip());
        // 5 is below the allowed amount, so it is refused with the limit tip.
        type(pay, R.id.et_money, "5");
        click(pay, R.id.btn_commit);
        assertEquals(pay.getString(R.string.pay_order_other_money_limit), lastTip());
        // 1000 less 120 coins is more than the 820 at this station
        type(pay, R.id.et_money, "1000");
        type(pay, R.id.et_password, "123456");
        click(pay, R.id.btn_commit);
        SelectPayWayActivity ways = open(SelectPayWayActivity.class, nextStarted());
        assertTrue(screen(ways).contains(pay.getString(R.string.pay_way_title_change)));
        // 1000 less 120 coins leaves 880 to pay, more than 820, so the pay-way list opens to
        // change the way and shows 880.00.
        assertTrue(screen(ways).contains("¥880.00"));
        ListView list = ways.findViewById(R.id.lv_select);
        // Row 0 (the balance) cannot pay 880, so choosing it leaves the list open; row 1 returns
        // and sets the pay way.
        list.performItemClick(null, 0, 0);
        assertFalse(ways.isFinishing());
        list.performItemClick(null, 1, 1);
        returnResult(ways, pay);
        assertEquals("支付宝", text(pay, R.id.tv_pay_way));
        // With a pay way other than the balance, the invoice row is shown.
        assertTrue(pay.findViewById(R.id.rl_select_bill).isShown());
    }

    @Test
    public void firstFillRuleAndAWrongPayPassword() {
        // The second member has no cars, so the plate field is shown for typing.
        PlaceOrderActivity order = placeOrder(tab(startLoggedIn("13800000002"), 0));
        // no cars: the plate is typed; the member's 50 are at 朝天门
        assertTrue(order.findViewById(R.id.et_license_plate).isShown());
        click(order, R.id.rl_current_station);
        pick(StationListActivity.class, R.id.lv_station, 1, order);
        click(order, R.id.rl_gun_number);
        pick(SelectListActivity.class, R.id.lv_select, 0, order);
        type(order, R.id.et_license_plate, "川B54321");
        click(order, R.id.btn_commit);
        PayOrderActivity pay = open(PayOrderActivity.class, nextStarted());

        // a first fill-up under 100 may not use coins
        assertTrue(pay.findViewById(R.id.tv_first_gas_tips).isShown());
        click(pay, R.id.iv_oil_gold_coin);
        // Under the first-fill rule the coin switch changes nothing and all 50.00 are paid from
        // the balance.
        assertEquals("50.00", text(pay, R.id.tv_payment));
        click(pay, R.id.btn_commit);
        // 50 is above this member's no-password limit, so committing with no password asks for it.
        assertEquals(pay.getString(R.string.pay_order_pay_pwd_tips), lastTip());
        type(pay, R.id.et_password, "000000");
        confirm(pay);
        // Waits for a tip other than the ask-for-password one; the server's refusal mentions the
        // pay password and no done screen starts.
        idleUntil(() -> !pay.getString(R.string.pay_order_pay_pwd_tips).equals(lastTip()));
        assertTrue(lastTip().contains("支付密码"));
        assertNull(nextStarted());

        click(pay, R.id.rl_money_choice);
        // Row 1 is an amount of 100 or more, so the first-fill tip goes and the coin switch now
        // lowers the payment to 85.00.
        pick(SelectListActivity.class, R.id.lv_select, 1, pay);
        assertFalse(pay.findViewById(R.id.tv_first_gas_tips).isShown());
        click(pay, R.id.iv_oil_gold_coin);
        assertEquals("85.00", text(pay, R.id.tv_payment));
    }

    @Test
    public void alipayWeChatAndYijiUnpaidReportNoOrderDone() {
        PayOrderActivity pay = payOrder(tab(startLoggedIn("13800000001"), 0));
        // Coins off, so the full 50 goes to the outside payment.
        click(pay, R.id.iv_oil_gold_coin);
        for (int way = 1; way <= 2; way++) {
            choosePayWay(pay, way);
            // The first pass already leaves the unpaid tip; clearing toasts makes each pass wait
            // for its own.
            ShadowToast.reset();
            confirm(pay);
            // With PaySdk.paid false the payment comes back unpaid: the tip shows and no done
            // screen starts.
            idleUntil(() -> PaySdk.UNPAID.equals(lastTip()));
            assertNull(nextStarted());
        }
        // coins off: all 50 to pay; the invoice is on for these ways, titled from the member's list
        assertEquals("50", PaySdk.lastOrder.get("total_fee"));
        // The order sent to the service has an invoice title taken from the member's list of
        // titles.
        JsonObject sent = AppService.order(PaySdk.lastOrder.get("out_trade_no"));
        assertEquals("重庆样例商贸有限公司", sent.get("invoiceName").getAsString());

        choosePayWay(pay, 3);
        confirm(pay);
        Intent plugin = started();
        assertEquals(TradeInfoActivity.class.getName(), plugin.getComponent().getClassName());
        // Way 3 starts the payment plug-in's screen for an order of kind oil, created in the
        // service beforehand.
        assertEquals("oil", AppService.order(plugin.getStringExtra(TradeInfoActivity.ARGS_TRADE_NO)).get("kind").getAsString());
        // the plug-in's result codes: cancelled shows it and reports nothing done; paid goes on
        ShadowToast.reset();
        // Result code 300 shows a toast and starts nothing; result code 200 goes on to the done
        // screen.
        shadowOf(pay).receiveResult(plugin, 300, null);
        assertNotNull(ShadowToast.getLatestToast());
        assertNull(nextStarted());
        shadowOf(pay).receiveResult(plugin, 200, null);
        assertEquals(DoneOrderActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Once PaySdk answers paid, way 1 goes straight to the done screen.
        PaySdk.paid = true;
        choosePayWay(pay, 1);
        confirm(pay);
        assertEquals(DoneOrderActivity.class.getName(), started().getComponent().getClassName());
    }

    // ---- helpers: the order and pay screens ----

    private static PlaceOrderActivity placeOrder(Activity home) {
        click(home, R.id.btn_gas);
        PlaceOrderActivity order = open(PlaceOrderActivity.class, nextStarted());
        // The order screen loads its data from the service first, so tests wait until the content
        // layout is shown.
        idleUntil(() -> order.findViewById(R.id.rl_all_content).isShown());
        return order;
    }

    private static PayOrderActivity payOrder(Activity home) {
        PlaceOrderActivity order = placeOrder(home);
        click(order, R.id.rl_gun_number);
        // Picks the first gun and commits, leaving defaults everywhere else, so the pay screen
        // opens with the default amount of 50.
        pick(SelectListActivity.class, R.id.lv_select, 0, order);
        click(order, R.id.btn_commit);
        return open(PayOrderActivity.class, nextStarted());
    }

    private static void choosePayWay(PayOrderActivity pay, int way) {
        click(pay, R.id.rl_pay_method);
        // Opens the pay-way list and picks the row with the given index, which then returns to the
        // pay screen.
        pick(SelectPayWayActivity.class, R.id.lv_select, way, pay);
    }
}
