/*
 * Collects the logged-in user's YJF secure-pay settings together with the calling activity and a
 * payment listener.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.app.Activity;

import cn.com.obvizo.dasheng.alipay.OnPayListener;
import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.model.pojo.YJFSecureInfo;

public class YIFPay {

    private Activity mContext;

    private OnPayListener mPayListener;

    private YJFSecureInfo yjfSecureInfo;

    private String partId;
    private String partnerUserId;
    private String sellerUserId;
    private String securityId;

    /**
     * When UserDBHelper has no stored login info, the constructor returns early. In that case
     * yjfSecureInfo, mContext and mPayListener all stay null.
     */
    public YIFPay(Activity activity, OnPayListener listener) {
        LoginInfo loginInfo = UserDBHelper.getInstance().getLoginInfo();
        if (loginInfo == null) {
            return;
        }
        yjfSecureInfo = loginInfo.getSecurepay().getYiji();
        mContext = activity;
        mPayListener = listener;
    }
}
