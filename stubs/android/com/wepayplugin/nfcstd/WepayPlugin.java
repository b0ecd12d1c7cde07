/*
 * Stand-in for the NFC payment plug-in's entry point (com.wepayplugin.nfcstd), a billing device
 * no registry serves. It starts the given card-reading screen for a result under reqCod; the
 * stand-in screen (PayStartActivity) answers unpaid.
 */
package com.wepayplugin.nfcstd;

import android.app.Activity;
import android.content.Intent;

public class WepayPlugin {

    /**
     * Request code of the card-reading screen; apart from 11, 12 and 21, which the calling screen
     * uses for its own requests.
     */
    public static int reqCod = 100;

    /**
     * Starts startActivity for a result, handing it the signed request JSON and the mode.
     */
    public static void genWepayPayRequestJar(Activity activity, Class<?> startActivity, String json, boolean mode) {
        Intent intent = new Intent(activity, startActivity);
        intent.putExtra("json", json);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, reqCod);
    }
}
