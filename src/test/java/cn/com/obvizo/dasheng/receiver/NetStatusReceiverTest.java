/*
 * Cuts the network in Robolectric's ConnectivityManager shadow and sends the system connectivity
 * broadcast. It then checks that the app's receiver changes NetStatusReceiver.netStatus from 2 to
 * 0 and sends the app's own CONNECTIVITY action exactly once.
 */
package cn.com.obvizo.dasheng.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;

import cn.com.obvizo.dasheng.DaShengGasApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The application's connectivity receiver keeps netStatus current and tells the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class NetStatusReceiverTest {

    @Test
    public void lostNetworkSetsNoNetAndTellsTheScreens() {
        DaShengGasApplication app = DaShengGasApplication.getInstance();
        // The starting value is checked so that the later 0 proves a change.
        assertEquals(2, NetStatusReceiver.netStatus);
        // A one-element array, because the anonymous receiver can only change an effectively final
        // variable's contents.
        final int[] told = new int[1];
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told[0]++;
            }
        }, new IntentFilter("cn.com.obvizo.dasheng.action.CONNECTIVITY"));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the network list and the active network info are cleared, so no network remains.
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // Idling delivers both broadcasts: the system one to the app's receiver, then the app's
        // own one to the counter.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, NetStatusReceiver.netStatus);
        assertEquals(1, told[0]);
    }
}
