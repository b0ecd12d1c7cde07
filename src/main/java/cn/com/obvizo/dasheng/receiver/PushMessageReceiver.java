/*
 * Handles push broadcasts from the JPush SDK by branching on the intent action, and most actions
 * are only logged. For a received notification, the extra JSON is parsed into a PushMessage. A k
 * value of 1 or 2 raises the matching unread counter in SpUpdate and re-broadcasts NEWS_COME or
 * SALE_COME, so the news or sale receiver fetches a fresh list. An opened notification either goes
 * straight to a WebViewActivity page, lowering that unread counter, or, when the app is not in the
 * foreground, relaunches the app and passes the raw extra JSON along.
 */
package cn.com.obvizo.dasheng.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.model.pojo.PushMessage;
import cn.com.obvizo.dasheng.shareprefrence.SpUpdate;
import cn.com.obvizo.dasheng.ui.main.WebViewActivity;
import cn.com.obvizo.dasheng.utils.LogUtil;
import cn.com.obvizo.dasheng.utils.MobileUtil;
import cn.com.syratia.jiahaoyou.R;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;

/**
 * Description: 极光推送自定义广播
 */
public class PushMessageReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Substituting an empty Bundle lets the lookups and the logging below run without null
        // checks when the intent carries no extras.
        Bundle bundle = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        Log.d(TAG, "[PushMessageReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "[PushMessageReceiver] 接收Registration Id : " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[PushMessageReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[PushMessageReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(TAG, "[PushMessageReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            String content = bundle.getString(JPushInterface.EXTRA_ALERT);
            Log.i("content--->",content);
            String exrta = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // The extra field is a JSON object mapped onto PushMessage; a null result ends
            // handling here, and a k other than 1 or 2 changes nothing.
            PushMessage pushMessage = new Gson().fromJson(exrta, PushMessage.class);
            if(pushMessage == null){
                return;
            }
            if(pushMessage.getK()==1){
                Log.d(TAG, "[PushMessageReceiver] 发送新闻广播-ACTION_NEWS_COME");
                // Each received news notification raises the stored news unread count by one;
                // opening one lowers it again in startNewsDetail.
                int unreadNum = SpUpdate.getNewsUnreadNum();
                unreadNum++;
                SpUpdate.setNewsUnreadNum(unreadNum);
                context.sendBroadcast(new Intent("cn.com.obvizo.dasheng.action.NEWS_COME"));
            }else if(pushMessage.getK()==2){
                Log.d(TAG, "[PushMessageReceiver] 发送优惠促销广播-ACTION_SALE_COME");
                int unreadNum = SpUpdate.getSaleUnreadNum();
                unreadNum++;
                SpUpdate.setSaleUnreadNum(unreadNum);
                context.sendBroadcast(new Intent("cn.com.obvizo.dasheng.action.SALE_COME"));
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[PushMessageReceiver] 用户点击打开了通知");
            Log.d(TAG, "[PushMessageReceiver] isForgroundRunning: " + MobileUtil.isForgroundRunning());
            // In the foreground, the target page opens directly. Otherwise the package's launch
            // intent starts the app and carries the raw extra JSON under push_message for the app
            // to handle.
            if (MobileUtil.isForgroundRunning()) {
                String exrta = bundle.getString(JPushInterface.EXTRA_EXTRA);
                PushMessage pushMessage = new Gson().fromJson(exrta, PushMessage.class);
                bundle.getString(JPushInterface.EXTRA_ALERT);
                if (pushMessage != null) {
                    if(pushMessage.getK()==1){
                        startNewsDetail(context,  pushMessage);
                    }else  if(pushMessage.getK()==2){
                        startSaleDetail(context,  pushMessage);
                    }
                }
            } else {
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                // A receiver has no activity task of its own, so starting an activity from it
                // needs FLAG_ACTIVITY_NEW_TASK.
                launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launch.putExtra("push_message", bundle.getString(JPushInterface.EXTRA_EXTRA));
                context.startActivity(launch);
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "[PushMessageReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[PushMessageReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[PushMessageReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Opens the news page named by the message's v value, titled with the interact_idea string;
     * with an empty v nothing happens and the unread count is left as it is.
     */
    private void startNewsDetail(Context context, PushMessage pushMessage) {

        String url = pushMessage.getV();
        String title = context.getString(R.string.interact_idea);
        if (!TextUtils.isEmpty(url)) {
            int unreadNum = SpUpdate.getNewsUnreadNum();
            // Lowers the count by one but never below zero: 3 becomes 2, while 0 or a negative
            // stored value is written back as 0.
            if(unreadNum>0){
                unreadNum--;
            }else{
                unreadNum=0;
            }
            SpUpdate.setNewsUnreadNum(unreadNum);
            startWebActivity(context,url, title);
        }
    }

    /**
     * Works like startNewsDetail but for sale messages, using the interact_salse title and the
     * sale unread counter.
     */
    private void startSaleDetail(Context context, PushMessage pushMessage) {

        String url = pushMessage.getV();
        String title = context.getString(R.string.interact_salse);
        if (!TextUtils.isEmpty(url)) {
            int unreadNum = SpUpdate.getSaleUnreadNum();
            if(unreadNum>0){
                unreadNum--;
            }else{
                unreadNum=0;
            }
            SpUpdate.setSaleUnreadNum(unreadNum);

            startWebActivity(context,url, title);
        }
    }

    /**
     * uiRouter is the page URL and uiRouterParams the title. The member id, or guest when no login
     * is stored, is appended as a last path segment, so a v value of abc with no login opens
     * abc/guest.
     */
    private void startWebActivity(Context context, String uiRouter, String uiRouterParams) {
        String memberid = "guest";
        LoginInfo info = UserDBHelper.getInstance().getLoginInfo();
        if(info != null){
            memberid = info.getMemberid();
        }
        LogUtil.i(TAG,"startWebActivity url: "+uiRouter+"/"+memberid);
        Intent intent = new Intent(context, WebViewActivity.class);
        // With CLEAR_TOP, if a WebViewActivity is already in the task, the activities above it are
        // closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("web_title",uiRouterParams);
        intent.putExtra("web_url",uiRouter+"/"+memberid);
        context.startActivity(intent);
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Notification id and connection state are stored as int and boolean, so they are read
        // with typed getters; every other key is read as a string.
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
