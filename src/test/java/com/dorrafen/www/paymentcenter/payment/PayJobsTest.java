/*
 * Drives the payment screens end to end: a trade is opened on TradeInfoActivity, either by
 * confirming a recharge or through startPay. Each test waits for the screen with loaded, may
 * switch the payment type, and confirms through PaymentPasswordActivity. It then checks the
 * on-screen failure reason, the result code and message the screen finishes with, and the state
 * kept in PayGateway.data() and AppService. Screens follow a fixed order of calls: a click opens
 * the next activity, next fetches it, and returnResult hands its outcome back to the screen that
 * opened it.
 */
package com.dorrafen.www.paymentcenter.payment;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.com.obvizo.dasheng.ui.main.RechargeActivity;
import cn.com.obvizo.dasheng.ui.main.SelectPayWayActivity;
import com.dorrafen.www.paymentcenter.PluginDriver;
import com.dorrafen.www.paymentcenter.R;
import com.dorrafen.www.paymentcenter.payment.activity.PaymentPasswordActivity;
import com.dorrafen.www.paymentcenter.payment.activity.PaymentTypeActivity;
import com.dorrafen.www.paymentcenter.payment.activity.TradeDetailActivity;
import com.dorrafen.www.paymentcenter.payment.activity.TradeInfoActivity;
import com.wepayplugin.nfc.ui.PayStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AppService;
import standin.PayGateway;

import static cn.com.obvizo.dasheng.AppDriver.*;
import static cn.com.obvizo.dasheng.ui.main.RechargeJobsTest.recharge;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying a trade the app's web service made for pay way "8", through the plug-in's screens as
 * startPay opens them (from the recharge screen, or from a bare app screen for the other cases);
 * the gateway stand-in answers every payment unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest extends PluginDriver {

    /** The trade screen once its trade, the member's cards and the partner's settings have come. */
    private static TradeInfoActivity loaded(TradeInfoActivity info, String card) {
        // Waits on both conditions: the card label shows the member's cards have been drawn, and
        // the hidden loading layer shows no load is still pending, so later clicks act on a fully
        // loaded screen.
        idleUntil(() -> screen(info).contains(card)
                && info.findViewById(R.id.paymentcenter_loading_view_loading_rl).getVisibility() == View.GONE);
        return info;
    }

    /**
     * Scans the "trades" array of PayGateway.data() for the entry with this trade number and
     * returns its tradeStatus. findFirst().get() throws if no trade matches, so an unknown number
     * fails the test here.
     */
    private static String status(String tradeNo) {
        return PayGateway.data().getAsJsonArray("trades").asList().stream()
                .filter(t -> tradeNo.equals(t.getAsJsonObject().get("tradeNo").getAsString()))
                .findFirst().get().getAsJsonObject().get("tradeStatus").getAsString();
    }

    /**
     * Opens the password screen with the OK button, types the code and password straight in
     * without asking for an SMS, and submits. Handing the result back to info is what lets the
     * trade screen show the outcome of the attempt.
     */
    private static void payWith(TradeInfoActivity info, String code, String password) {
        click(info, R.id.paymentcenter_payment_tradeinfo_activity_ok_btn);
        PaymentPasswordActivity pay = next(PaymentPasswordActivity.class);
        type(pay, R.id.paymentcenter_password_activity_code_cet, code);
        type(pay, R.id.paymentcenter_password_activity_password_pge, password);
        click(pay, R.id.paymentcenter_password_activity_ok_tv);
        returnResult(pay, info);
    }

    @Test
    public void payARechargeWithAChosenCardAndTheSmsCodeEndsUnpaid() {
        // Logs in with the phone number used again below for the SMS code, then reaches the
        // recharge screen through tab 0.
        RechargeActivity recharge = recharge(tab(startLoggedIn("13800000001"), 0));
        click(recharge, cn.com.syratia.jiahaoyou.R.id.recharge_money_2);
        click(recharge, cn.com.syratia.jiahaoyou.R.id.tv_pay_way);
        // Row 2 of the pay-way list is chosen, and the choice is handed back to the recharge
        // screen before confirming.
        pick(SelectPayWayActivity.class, cn.com.syratia.jiahaoyou.R.id.lv_select, 2, recharge);
        confirm(recharge);
        TradeInfoActivity info = loaded(next(TradeInfoActivity.class), "中国工商银行(3454)");
        // The trade number from the screen's own intent is what the detail screen must show and
        // what AppService is asked about at the end.
        String tradeNo = info.getIntent().getStringExtra(TradeInfoActivity.ARGS_TRADE_NO);
        assertTrue(screen(info).contains("500.00元"));
        click(info, R.id.paymentcenter_payment_tradeinfo_activity_tradeDetail_pcbi);
        assertTrue(screen(next(TradeDetailActivity.class)).contains(tradeNo));

        click(info, R.id.paymentcenter_payment_tradeinfo_activity_paymentType_pcbi);
        PaymentTypeActivity type = next(PaymentTypeActivity.class);
        ((ViewGroup) type.findViewById(R.id.paymentcenter_payment_type_activity_cards_ll)).getChildAt(2).performClick();
        // The third child of the card list was tapped. Only after this result reaches info does
        // the trade screen show the other card.
        returnResult(type, info);
        assertTrue(screen(info).contains("中国建设银行(8905)"));

        // 500 yuan is above the partner's base amount: the payment needs the SMS code
        click(info, R.id.paymentcenter_payment_tradeinfo_activity_ok_btn);
        PaymentPasswordActivity pay = next(PaymentPasswordActivity.class);
        click(pay, R.id.paymentcenter_password_activity_code_cdbtn);
        // Waits until PayGateway has recorded a code for this phone number; code() reads that
        // value, so typing earlier would enter nothing valid.
        idleUntil(() -> PayGateway.data().getAsJsonObject("codes").has("13800000001"));
        type(pay, R.id.paymentcenter_password_activity_code_cet, code("13800000001"));
        type(pay, R.id.paymentcenter_password_activity_password_pge, "123456");
        click(pay, R.id.paymentcenter_password_activity_ok_tv);
        returnResult(pay, info);
        // The failed payment keeps the member on the trade screen, showing the reason and a retry
        // button rather than closing.
        idleUntil(() -> screen(info).contains("失败原因：代扣失败"));
        assertTrue(screen(info).contains("重新付款"));

        // back on the recharge screen: the failure and its reason, no success screen, the order unpaid
        info.onBackPressed();
        // Passing the trade screen's result back to the recharge screen is what makes it show the
        // toast and the tip checked next.
        returnResult(info, recharge);
        assertTrue(ShadowToast.showedToast("支付失败"));
        assertEquals("代扣失败", lastTip());
        // No activity started after the failure, so no success screen was opened.
        assertNull(nextStarted());
        assertFalse(AppService.order(tradeNo).get("paid").getAsBoolean());
    }

    @Test
    public void nfcPayIsAnsweredUnpaid() throws Exception {
        // a device with NFC switched on
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        // Both the system feature and the adapter's enabled state are set before the trade screen
        // opens.
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        String tradeNo = yijiTrade("m1001", 100);
        TradeInfoActivity info = loaded(startPay(tradeNo), "(3454)");
        click(info, R.id.paymentcenter_payment_tradeinfo_activity_paymentType_pcbi);
        PaymentTypeActivity type = next(PaymentTypeActivity.class);
        click(type, R.id.paymentcenter_payment_type_activity_nfc_pcbi);
        returnResult(type, info);
        assertTrue(screen(info).contains("NFC支付"));

        click(info, R.id.paymentcenter_payment_tradeinfo_activity_ok_btn);
        Activity reader = next(PayStartActivity.class);
        // The trade number is checked as a substring of the JSON text the reader screen receives.
        assertTrue(reader.getIntent().getStringExtra("json").contains("\"outOrderId\":\"" + tradeNo + "\""));
        returnResult(reader, info);
        info.onBackPressed();
        // Leaving the screen after the NFC attempt gives result code 300, and the trade stays
        // WAIT_BUYER_PAY in PayGateway.
        assertEquals(300, shadowOf(info).getResultCode());
        assertEquals("WAIT_BUYER_PAY", status(tradeNo));
    }

    @Test
    public void theResultCodeFollowsTheTrade() throws Exception {
        // Y404 matches no trade: the screen finishes by itself, so the test waits for isFinishing
        // rather than for loaded.
        TradeInfoActivity none = startPay("Y404");
        idleUntil(none::isFinishing);
        assertEquals(401, shadowOf(none).getResultCode());
        assertEquals("订单信息查询失败", shadowOf(none).getResultIntent().getStringExtra("message"));

        String paid = yijiTrade("m1001", 100);
        // The order is marked paid before startPay, so the screen loads in its completed state and
        // OK returns 200.
        AppService.markPaid(paid);
        TradeInfoActivity done = loaded(startPay(paid), "交易已完成");
        click(done, R.id.paymentcenter_payment_tradeinfo_activity_ok_btn);
        assertEquals(200, shadowOf(done).getResultCode());

        // above the partner's single maximum: closed unpaid with the reason
        TradeInfoActivity big = loaded(startPay(yijiTrade("m1001", 6000)), "(3454)");
        // For the 6000 trade, OK closes the screen at once with code 300 and the limit message,
        // without opening the password screen.
        click(big, R.id.paymentcenter_payment_tradeinfo_activity_ok_btn);
        assertEquals(300, shadowOf(big).getResultCode());
        assertEquals("订单金额超过商户配置最大限额，请联系客服", shadowOf(big).getResultIntent().getStringExtra("message"));
    }

    @Test
    public void aWrongPasswordOrCodeIsRefusedWithItsReason() throws Exception {
        String tradeNo = yijiTrade("m1001", 300);
        TradeInfoActivity info = loaded(startPay(tradeNo), "(3454)");
        // Both the code and the password are wrong here, yet the reason shown is the password
        // error. The second call, with the right password, is then refused on the code.
        payWith(info, "000000", "654321");
        idleUntil(() -> screen(info).contains("失败原因：支付密码错误"));
        payWith(info, "000000", "123456");
        idleUntil(() -> screen(info).contains("失败原因：验证码校验失败"));
        // Neither refused attempt changes the trade's status.
        assertEquals("WAIT_BUYER_PAY", status(tradeNo));
    }
}
