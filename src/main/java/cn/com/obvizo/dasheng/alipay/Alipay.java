package cn.com.obvizo.dasheng.alipay;

import android.app.Activity;

import cn.com.obvizo.dasheng.DaShengGasApplication;
import cn.com.obvizo.dasheng.api.DaShengGas;
import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.model.pojo.AliSecureInfo;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;

import com.paysdk.PaySdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 支付宝支付: builds the order of one trade and hands it to the Alipay SDK. The answer reaches the
 * listener on the UI thread: onPaySuccess when paid, otherwise onPayFailed with the SDK's text.
 */
public class Alipay {

    private Activity mActivity;

    private OnPayListener mListener;

    public Alipay(Activity activity, OnPayListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    /**
     * @param tradeNo 订单号
     * @param amount  金额, as the order gives it
     * @param subject 商品名称
     * @param body    商品详情
     */
    public void pay(String tradeNo, String amount, String subject, String body) {
        Map<String, String> order = new LinkedHashMap<String, String>();
        // The merchant ids come with the login info; without them the order goes without ids.
        LoginInfo loginInfo = UserDBHelper.getInstance().getLoginInfo();
        AliSecureInfo ali = loginInfo != null && loginInfo.getSecurepay() != null ? loginInfo.getSecurepay().getAli() : null;
        if (ali != null) {
            order.put("partner", ali.getPartnerID());
            order.put("seller_id", ali.getSellerID());
        }
        order.put("out_trade_no", tradeNo);
        order.put("subject", subject);
        order.put("body", body);
        order.put("total_fee", amount);
        order.put("notify_url", DaShengGas.ALI_PAY_URL);

        final boolean paid = PaySdk.pay(PaySdk.CHANNEL_ALIPAY, order);
        DaShengGasApplication.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    mListener.onPaySuccess();
                } else {
                    mListener.onPayFailed(PaySdk.UNPAID);
                }
            }
        });
    }
}
