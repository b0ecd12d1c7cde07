package cn.com.obvizo.dasheng.shareprefrence;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.obvizo.dasheng.DaShengGasApplication;

/**
 * 缓存数据: serialized data (FileUtil strings) under a key; null for a key never set.
 */
public class SpCacheDataConfig {
    private static final String SP_NAME = "sp_cache_data_config";

    private static SharedPreferences getSp() {
        return DaShengGasApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getConfig(String key) {
        return getSp().getString(key, null);
    }

    public static void setConfig(String key, String value) {
        getSp().edit().putString(key, value).commit();
    }
}
