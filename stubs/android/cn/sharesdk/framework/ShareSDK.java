// Stand-in for the ShareSDK entry point (cn.sharesdk.framework.ShareSDK): there are no share
// platforms to set up, so initializing does nothing.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
