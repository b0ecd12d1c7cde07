/*
 * Runs the share flow. For the recommend share type it builds a ShareSDK one-key share with the
 * app name, the logo and a member-specific link, then shows the platform picker. Any other type
 * opens the recommend screen instead, and a missing login opens the login screen. The share text
 * is held in the static mContent, which showShare and getContent both write and the per-platform
 * callback reads when the share runs. getContent maps a share-type string to its resource text.
 */
package cn.com.obvizo.dasheng.utils;

import android.content.Context;
import android.content.Intent;

import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.ui.main.LoginActivity;
import cn.com.obvizo.dasheng.ui.main.RecommendActivity;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.dorrafen.www.data.R;

public class ShareUtils {

    private static final String TAG = "ShareUtils";

    private static String mContent = null;

    public static void showShare(Context context, String shareType, boolean isGiftShare) {
        // Every type other than "share_recommend", null included, goes to RecommendActivity, so
        // the share sheet is reached only for that one type.
        if (!"share_recommend".equals(shareType)) {
            // 跳转至推荐有礼界面
            startRecommendActivity(context);
            return;
        }

        LoginInfo loginInfo = UserDBHelper.getInstance().getLoginInfo();
        // The link needs the member id, so without a stored login the user is sent to log in and
        // nothing is shared.
        if (loginInfo == null) {
            // 跳转到登陆界面
            startLoginActivity(context);
            return;
        }

        // The SDK is initialised on every call, before the OnekeyShare is built.
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        // 分享时Notification的图标和文字
        oks.setNotification(R.drawable.ic_launcher,
                context.getString(cn.com.syratia.jiahaoyou.R.string.app_name));
        // title标题
        oks.setTitle(context.getString(cn.com.syratia.jiahaoyou.R.string.app_name));
        // imageUrl是网络图片的url
        oks.setImageUrl(System.getProperty("dasheng.web", "http://203.0.113.10:8080") + "/photos/logo.png");

        StringBuilder sb = new StringBuilder();
        // The link is the base web address, read from the dasheng.web system property with a
        // built-in fallback, followed by the share path and the member id; the same string becomes
        // both the title link and the share URL.
        sb.append(System.getProperty("dasheng.web", "http://203.0.113.10:8080") + "/member/share/ugold/detail/");
        sb.append(loginInfo.getMemberid());

        // titleUrl 标题跳转链接
        oks.setTitleUrl(sb.toString());
        // isGiftShare picks share_gift over share_normal; the text is kept in mContent so the
        // callback below can reuse it.
        mContent = context.getString(isGiftShare?cn.com.syratia.jiahaoyou.R.string.share_gift:cn.com.syratia.jiahaoyou.R.string.share_normal);
        // text是分享文本
        oks.setText(mContent);
        // url 分享链接
        oks.setUrl(sb.toString());
        
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                
                LogUtil.i(TAG, "platform.getName(): " + platform.getName().toString());
                // WeChat Moments gets the share text as its title, while every other platform
                // keeps the app-name title set above. mContent is static and read when the
                // callback runs, so a later write to it changes the title used.
                if("WechatMoments".equals(platform.getName().toString())) {
                    paramsToShare.setTitle(mContent);
                }
            }
        });
        
        // 启动分享
        oks.show(context);
    }
    
    private static void startLoginActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        intent.putExtra("is_first_launch", false);
        context.startActivity(intent);
    }
    
    private static void startRecommendActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RecommendActivity.class);
        context.startActivity(intent);
    }
    
    private static String getContent(Context context, String shareType) {
        // share_give is the text for any share type not matched below, null included; the result
        // is also left in mContent, replacing whatever showShare stored there.
        mContent = context.getString(cn.com.syratia.jiahaoyou.R.string.share_give);
        
        if ("share_register".equals(shareType)) {
            // 注册分享
            mContent = context.getString(cn.com.syratia.jiahaoyou.R.string.share_register);
        } else if ("share_gas".equals(shareType)) {
            // 加油分享
            mContent = context.getString(cn.com.syratia.jiahaoyou.R.string.share_gas);
        } else if ("share_gas_lottery".equals(shareType)) {
            // 抽奖分享
            mContent = context.getString(cn.com.syratia.jiahaoyou.R.string.share_gas_lottery);
        } else if ("share_recharge".equals(shareType)) {
            // 充值分享
            mContent = context.getString(cn.com.syratia.jiahaoyou.R.string.share_recharge);
        } else if ("share_questionnaire".equals(shareType)) {
            // 问卷调查分享
            mContent = context.getString(cn.com.syratia.jiahaoyou.R.string.share_questionnaire);
        } else if ("share_opinion".equals(shareType)) {
            // 意见反馈分享
            mContent = context.getString(cn.com.syratia.jiahaoyou.R.string.share_opioion);
        } else if ("share_perfect_info".equals(shareType)) {
            // 完善个人信息分享
            mContent = context.getString(cn.com.syratia.jiahaoyou.R.string.share_perfect_info);
        }
        
        return mContent;
    }
    
}
