/*
 * Builds an NFC payment request from the merchant settings in Constants plus the caller's order ID
 * and nonce, signs it with the MD5 key, then hands the JSON to the Wepay plugin with its payment
 * activity.
 */
package com.dorrafen.www.yiji_nfc_library;

import android.app.Activity;

import com.wepayplugin.nfc.ui.PayStartActivity;
import com.wepayplugin.nfcstd.WepayPlugin;

import org.json.JSONObject;

public class YijiNfcPlugin {

    /**
     * nfc支付请求
     *
     * @param   mContext    必填，跳转界面需要该参数
     * @param   orderId     必填，由商户生成
     * @param   nonceStr    必填，由商户生成
     */
    public static void startAuth(Activity mContext, String orderId, String nonceStr) {
        JSONObject jsonm = new JSONObject();
        try {
            jsonm.put("merchantCode", Constants.NFC_MERCHANT_CODE);
            jsonm.put("outOrderId", orderId);
            jsonm.put("nonceStr", nonceStr);
            jsonm.put("noticeUrl", Constants.NFC_NOTIFY_URL);
            // The string to sign comes from the JSON holding only the four fields above; sign is
            // put afterward, so it never feeds into its own signature.
            String signStr = MD5Encrypt.signJsonStringSort(jsonm.toString());
            String signmd5 = MD5Encrypt.sign(signStr, Constants.NFC_MD5_KEY);
            jsonm.put("sign", signmd5);
            WepayPlugin.genWepayPayRequestJar(mContext, PayStartActivity.class, jsonm.toString(), Constants.NFC_MODE);
        } catch (Exception e) {
            // Any failure is only printed, and the caller gets no error back.
            e.printStackTrace();
        }
    }
}
