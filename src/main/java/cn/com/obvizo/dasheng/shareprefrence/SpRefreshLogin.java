package cn.com.obvizo.dasheng.shareprefrence;

import android.content.Context;

import cn.com.obvizo.dasheng.DaShengGasApplication;

/**
 * 前后台切换标记: true once the app went to the background (to log in again on return).
 */
public class SpRefreshLogin {
    private static final String SP_NAME = "sp_refresh_login";
    private static final String SWITCH_BACKGROUND = "switch_background";

    public static void setSwitchBackground(boolean switchBackground) {
        DaShengGasApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(SWITCH_BACKGROUND, switchBackground).commit();
    }
}
