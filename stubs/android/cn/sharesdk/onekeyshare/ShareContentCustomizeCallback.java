// Stand-in for ShareSDK's content hook (cn.sharesdk.onekeyshare.ShareContentCustomizeCallback):
// lets the app change what is sent to one platform.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
