package com.dorrafen.www.paymentcenter;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrafen.www.paymentcenter.payment.activity.TradeInfoActivity;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import standin.PayGateway;

import static cn.com.obvizo.dasheng.AppDriver.*;

/**
 * Base of the payment plug-in's job tests: the pay gateway stand-in (seed user m1001 with two
 * cards), trades the app's web service makes for pay way "8", and the plug-in opened as the app's
 * pay screens open it.
 */
public abstract class PluginDriver {

    @Before
    public void resetPlugin() {
        reset();
    }

    /** The yijiTradeNo of a recharge of {@code yuan} at s01 the app's web service makes with pay way "8". */
    protected static String yijiTrade(String memberid, int yuan) {
        String body = "{\"memberid\":\"" + memberid + "\",\"paytype\":\"8\",\"rechargemoney\":\"" + yuan
                + "\",\"gasstationid\":\"s01\",\"invoicename\":\"\"}";
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("dasheng.server") + "mobile.do")
                    .openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("method=recharge&body=" + URLEncoder.encode(body, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            String msg = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("msg").getAsString();
            return JsonParser.parseString(msg).getAsJsonObject().get("yijiTradeNo").getAsString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A screen of the app that starts the plug-in, as PayOrderActivity and RechargeActivity do. */
    protected static Activity appScreen() {
        return track(Robolectric.buildActivity(Activity.class)).setup().get();
    }

    /** YijiPayPlugin.startPay(screen, yijiTradeNo, 11) from an app screen; the trade screen it opens. */
    protected static TradeInfoActivity startPay(String tradeNo) throws Exception {
        YijiPayPlugin.startPay(appScreen(), tradeNo, 11);
        return open(TradeInfoActivity.class, nextStarted());
    }

    /** Waits for the next screen the plug-in starts and opens it. */
    protected static <T extends Activity> T next(Class<T> expected) {
        return open(expected, started());
    }

    /** The last SMS code the gateway sent to the mobile. */
    protected static String code(String mobile) {
        return PayGateway.data().getAsJsonObject("codes").get(mobile).getAsString();
    }

    /** Waits until the last tip (toast) shown is {@code expected}. */
    protected static void expectTip(String expected) {
        try {
            idleUntil(() -> expected.equals(lastTip()));
        } catch (AssertionError e) {
            throw new AssertionError("expected the tip " + expected + ", last shown " + lastTip());
        }
    }

    /** Clicks the view showing {@code text} inside {@code root}. */
    protected static void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text);
        }
        v.performClick();
    }

    /** Clicks the confirming button of the dialog shown last. */
    protected static void confirmDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(com.yj.www.frameworks.R.id.lib_common_app_custom_dialog_confirm_btn).performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
