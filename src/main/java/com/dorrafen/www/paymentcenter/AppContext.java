/*
 * Holds the Application in a static field, then copies the partner id and secret key from the
 * manifest meta-data into Variables. It also loads the common config plus a debug or release file
 * and sets the gateway URL from a system property. setInstance must run before setDebugMode, which
 * throws while no Application is set; onCreate calls setInstance when this class runs as the
 * application.
 */
package com.dorrafen.www.paymentcenter;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dorrafen.www.data.framework.config.Variables;
import com.yj.www.frameworks.app.BaseAppContext;
import com.yj.www.frameworks.config.ApplicationConfig;
import com.yj.www.frameworks.tools.LoadConfigUtil;

public class AppContext extends BaseAppContext {

    private static Application instance;

    /**
     * The field is set first because setDebugMode reads it, and the closing setDebugMode(false)
     * means each call ends with the release config loaded.
     */
    public static void setInstance(Application application) {
        instance = application;
        BaseAppContext.setInstance(application);
        init(application);
        setDebugMode(false);
    }

    public static void setDebugMode(boolean debugMode) {
        if (instance == null) {
            throw new IllegalStateException("you must set Application first!");
        }
        if (debugMode) {
            LoadConfigUtil.loadCommonConfig(instance);
            LoadConfigUtil.load(instance, "config_debug", null);
        } else {
            LoadConfigUtil.loadCommonConfig(instance);
            LoadConfigUtil.load(instance, "config_release", null);
        }
        // The gateway address is the setting yiji.gateway, not part of the config XML.
        Variables.OPENAPI_GATEWAY_URL = System.getProperty("yiji.gateway", "https://203.0.113.30:8080/gateway.html");
    }

    public static void setLog(boolean logModel) {
        // A true flag sets the framework log level to the fixed value below, and false sets it to
        // zero.
        ApplicationConfig.LOG_LEVEL = logModel ? 1118480 : 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setInstance(this);
    }

    private static void init(Application application) {
        ApplicationInfo appInfo = null;
        // A failed package lookup is only logged, so the partner id and key keep their earlier
        // values.
        try {
            appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(),
                    PackageManager.GET_META_DATA);
            String partnerId = appInfo.metaData.getString("YIJI_PARTNER_ID", null);
            // One leading underscore is dropped: "_ab" becomes "ab" and "__ab" becomes "_ab". A
            // value without one is kept, and a missing entry stays null.
            if (partnerId != null && partnerId.startsWith("_")) {
                partnerId = partnerId.substring(1);
            }
            String securityKey = appInfo.metaData.getString("YIJI_SECRET_KEY", null);
            if (securityKey != null && securityKey.startsWith("_")) {
                securityKey = securityKey.substring(1);
            }
            Variables.OPENAPI_PARTNER_ID = partnerId;
            Variables.OPENAPI_SECURITY_KEY = securityKey;
        } catch (PackageManager.NameNotFoundException e) {
            log.e("get application info throws exception:", e);
        }
    }
}
