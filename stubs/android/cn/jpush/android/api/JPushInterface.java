// Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface): there is no push service, so
// nothing arrives by itself; the app's PushMessageReceiver is reached by broadcasts with the
// ACTION_* actions below (the manifest names the same strings) carrying the EXTRA_* extras.
// setAliasAndTags records the alias and tags it was given.
package cn.jpush.android.api;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.standin.action.REGISTRATION_ID";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.standin.action.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.standin.action.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.standin.action.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.standin.action.RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.standin.action.CONNECTION_CHANGE";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.standin.extra.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.standin.extra.MESSAGE";
    /** An int extra. */
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.standin.extra.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.standin.extra.NOTIFICATION_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.standin.extra.ALERT";
    /** The JSON text the sender attached to the message. */
    public static final String EXTRA_EXTRA = "cn.jpush.standin.extra.EXTRA";
    /** A boolean extra. */
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.standin.extra.CONNECTION_CHANGE";

    /** The alias and tags of the last setAliasAndTags call. */
    public static volatile String lastAlias;
    public static volatile Set<String> lastTags;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    /** The callback type is not used by the app, which always passes null. */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, Object callback) {
        lastAlias = alias;
        lastTags = tags == null ? null : new LinkedHashSet<String>(tags);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
