package cn.com.obvizo.dasheng.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态监听: on every connectivity change recomputes netStatus by the rule of
 * DaShengGasApplication.setNetAndSDCard and tells the screens with
 * cn.com.obvizo.dasheng.action.CONNECTIVITY.
 */
public class NetStatusReceiver extends BroadcastReceiver {

    /** 0 无网络，1 wifi，2 移动网络 */
    public static int netStatus = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo allNetInfo = manager.getActiveNetworkInfo();
        boolean mobileUp = mobileNetInfo != null && mobileNetInfo.isConnectedOrConnecting();
        boolean wifiUp = wifiNetInfo != null && wifiNetInfo.isConnectedOrConnecting();
        if (null == allNetInfo) {
            netStatus = mobileUp ? 2 : (wifiUp ? 1 : 0);
        } else if (allNetInfo.isConnectedOrConnecting()) {
            netStatus = mobileUp ? 2 : 1;
        } else {
            netStatus = 0;
        }
        context.sendBroadcast(new Intent("cn.com.obvizo.dasheng.action.CONNECTIVITY"));
    }
}
