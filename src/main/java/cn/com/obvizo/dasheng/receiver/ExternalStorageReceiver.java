package cn.com.obvizo.dasheng.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 存储卡监听: keeps isSDCardMounted up to date with the media broadcasts (mounted, unmounted,
 * removed, bad removal).
 */
public class ExternalStorageReceiver extends BroadcastReceiver {

    public static boolean isSDCardMounted = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        isSDCardMounted = Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction());
    }
}
