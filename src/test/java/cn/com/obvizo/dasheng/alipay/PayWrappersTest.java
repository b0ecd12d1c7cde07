/*
 * Drives the Alipay and WXPay wrappers against PaySdk's static fields. The test sets PaySdk.paid
 * to choose the outcome, then reads lastChannel and lastOrder to see what the wrapper sent. Every
 * answer goes through one listener into one StringBuilder, so the resulting string shows the
 * callbacks in the order they arrived.
 */
package cn.com.obvizo.dasheng.alipay;

import android.app.Activity;
import android.os.Looper;

import cn.com.obvizo.dasheng.DaShengGasApplication;
import cn.com.syratia.jiahaoyou.wxapi.WXPay;

import com.paysdk.PaySdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's pay wrappers hand the order to the pay SDK and bring its answer to the caller's
 * OnPayListener: Alipay to the listener it was given, WXPay to the "alipay_listener_callback"
 * entry of the application's pay listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class PayWrappersTest {

    /**
     * Each callback appends a token ending in ';', so two answers read like
     * "failed:<UNPAID>;paid;".
     */
    private final StringBuilder answers = new StringBuilder();
    private final OnPayListener listener = new OnPayListener() {
        @Override
        public void onPayFailed(String msg) {
            answers.append("failed:").append(msg).append(';');
        }

        @Override
        public void onPaySuccess() {
            answers.append("paid;");
        }
    };

    @After
    public void unpaidAgain() {
        // paid is static and outlives a test, so it is reset here or a test that set it to true
        // would make later payments succeed.
        PaySdk.paid = false;
    }

    @Test
    public void alipayAnswersItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new Alipay(activity, listener).pay("T_1001", "5000", "order 1001", "fuel");
        // The first payment runs with paid false and fails with UNPAID; the second, made after
        // this line, succeeds.
        PaySdk.paid = true;
        new Alipay(activity, listener).pay("T_1002", "5000", "order 1002", "fuel");
        // Drains the main looper, so any answers posted to it reach the listener before the checks
        // run.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("failed:" + PaySdk.UNPAID + ";paid;", answers.toString());
        assertEquals(PaySdk.CHANNEL_ALIPAY, PaySdk.lastChannel);
        // lastOrder holds only the later order, T_1002.
        assertEquals("T_1002", PaySdk.lastOrder.get("out_trade_no"));
        assertEquals("5000", PaySdk.lastOrder.get("total_fee"));
    }

    @Test
    public void wxPayAnswersTheRegisteredListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // WXPay is given no listener, so its listener has to be registered under this key before
        // it is constructed.
        DaShengGasApplication.getInstance().getPayListener().put("alipay_listener_callback", listener);
        // Constructing WXPay is enough to start the payment; paid is still false here, so a single
        // failure is expected.
        new WXPay("T_2001", "order 2001", "3000", activity);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("failed:" + PaySdk.UNPAID + ";", answers.toString());
        assertEquals(PaySdk.CHANNEL_WEIXIN, PaySdk.lastChannel);
        assertEquals("T_2001", PaySdk.lastOrder.get("out_trade_no"));
    }
}
