// Stand-in for ShareSDK's share panel (cn.sharesdk.onekeyshare.OnekeyShare): show() displays
// nothing and sends nothing; it records the share in lastShown, where its title, text, links and
// customize callback can be read.
package cn.sharesdk.onekeyshare;

import android.content.Context;

public class OnekeyShare {

    /** The share of the last show() call. */
    public static volatile OnekeyShare lastShown;

    public String title;
    public String titleUrl;
    public String text;
    public String imageUrl;
    public String url;
    public ShareContentCustomizeCallback customizeCallback;

    public void disableSSOWhenAuthorize() {
    }

    public void setNotification(int icon, String title) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void show(Context context) {
        lastShown = this;
    }
}
