package cn.com.syratia.jiahaoyou.wxapi;

import android.app.Activity;

import cn.com.obvizo.dasheng.DaShengGasApplication;
import cn.com.obvizo.dasheng.alipay.OnPayListener;
import cn.com.obvizo.dasheng.api.DaShengGas;
import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.model.pojo.WXSecureInfo;

import com.paysdk.PaySdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 微信支付: the constructor builds the order and hands it to the WeChat Pay SDK. The answer goes
 * on the UI thread to the OnPayListener the caller put into
 * DaShengGasApplication.getPayListener() under "alipay_listener_callback".
 */
public class WXPay {

    private static final String PAY_LISTENER_KEY = "alipay_listener_callback";

    /**
     * @param tradeNo  订单号
     * @param body     商品描述
     * @param amount   金额, as the order gives it
     * @param activity 发起支付的界面
     */
    public WXPay(String tradeNo, String body, String amount, Activity activity) {
        Map<String, String> order = new LinkedHashMap<String, String>();
        // The app and merchant ids come with the login info; without them the order goes without ids.
        LoginInfo loginInfo = UserDBHelper.getInstance().getLoginInfo();
        WXSecureInfo wx = loginInfo != null && loginInfo.getSecurepay() != null ? loginInfo.getSecurepay().getWx() : null;
        if (wx != null) {
            order.put("appid", wx.getWXAppId());
            order.put("mch_id", wx.getWXPartnerId());
        }
        order.put("out_trade_no", tradeNo);
        order.put("body", body);
        order.put("total_fee", amount);
        order.put("notify_url", DaShengGas.WX_PAY_URL);

        final boolean paid = PaySdk.pay(PaySdk.CHANNEL_WEIXIN, order);
        DaShengGasApplication.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Object listener = DaShengGasApplication.getInstance().getPayListener().get(PAY_LISTENER_KEY);
                if (listener instanceof OnPayListener) {
                    if (paid) {
                        ((OnPayListener) listener).onPaySuccess();
                    } else {
                        ((OnPayListener) listener).onPayFailed(PaySdk.UNPAID);
                    }
                }
            }
        });
    }
}
