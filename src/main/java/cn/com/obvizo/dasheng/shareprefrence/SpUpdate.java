package cn.com.obvizo.dasheng.shareprefrence;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.com.obvizo.dasheng.DaShengGasApplication;
import cn.com.obvizo.dasheng.utils.MobileUtil;

/**
 * 版本与使用状态: the stored version code, guide and splash versions, last fuel amount, the new
 * version record, unread counters and the lottery flag.
 */
public class SpUpdate {
    private static final String SP_NAME = "sp_update";
    private static final String VERSION_CODE = "version_code";
    private static final String GUIDE_VERSION = "guide_version";
    private static final String SPLASH_VERSION = "splash_version";
    private static final String LAST_GAS_MONEY = "last_gas_money";
    private static final String LAST_OPINION = "last_opinion";
    private static final String NEW_VERSION = "new_version";
    private static final String NEW_VERSION_DOWNLOAD_SIZE = "new_version_download_size";
    private static final String NEWS_UNREAD_NUM = "news_unread_num";
    private static final String SALE_UNREAD_NUM = "sale_unread_num";
    private static final String LOTTERY = "lottery";

    public static final String ACTION_UNREAD_CHANGE = "cn.com.obvizo.dasheng.action.UNREAD_CHANGE";

    private static SharedPreferences getSp() {
        return DaShengGasApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 启动方式: 0 first start (no version stored), 1 the version code changed, 2 same version.
     */
    public static int startFromWhat() {
        int saved = getSp().getInt(VERSION_CODE, -1);
        if (saved == -1) {
            return 0;
        }
        return saved == MobileUtil.getVersionCode() ? 2 : 1;
    }

    public static void saveVer(int versionCode) {
        getSp().edit().putInt(VERSION_CODE, versionCode).commit();
    }

    /**
     * 重置引导状态
     */
    public static void initGuide() {
        getSp().edit().remove(GUIDE_VERSION).commit();
    }

    public static int getGuideVersion() {
        return getSp().getInt(GUIDE_VERSION, 0);
    }

    public static void setGuideVersion(int version) {
        getSp().edit().putInt(GUIDE_VERSION, version).commit();
    }

    /**
     * Nothing stores another splash version, so this is the app's current one.
     */
    public static int getSplashVersion() {
        return getSp().getInt(SPLASH_VERSION, DaShengGasApplication.SPLASH_VERSION);
    }

    public static long getLastGasMoney() {
        return getSp().getLong(LAST_GAS_MONEY, 0);
    }

    public static void setLastGasMoney(long money) {
        getSp().edit().putLong(LAST_GAS_MONEY, money).commit();
    }

    public static String getLastOpinion() {
        return getSp().getString(LAST_OPINION, null);
    }

    public static void setLastOpinion(String opinion) {
        getSp().edit().putString(LAST_OPINION, opinion).commit();
    }

    public static String getNewVersion() {
        return getSp().getString(NEW_VERSION, null);
    }

    public static void setNewVersion(String newVersion) {
        getSp().edit().putString(NEW_VERSION, newVersion).commit();
    }

    public static long getNewVersionDownloadSize() {
        return getSp().getLong(NEW_VERSION_DOWNLOAD_SIZE, 0);
    }

    public static void setNewVersionDownloadSize(long size) {
        getSp().edit().putLong(NEW_VERSION_DOWNLOAD_SIZE, size).commit();
    }

    public static int getNewsUnreadNum() {
        return getSp().getInt(NEWS_UNREAD_NUM, 0);
    }

    /**
     * Also tells the badges (UNREAD_CHANGE) that a counter changed.
     */
    public static void setNewsUnreadNum(int num) {
        getSp().edit().putInt(NEWS_UNREAD_NUM, num).commit();
        DaShengGasApplication.getInstance().sendBroadcast(new Intent(ACTION_UNREAD_CHANGE));
    }

    public static int getSaleUnreadNum() {
        return getSp().getInt(SALE_UNREAD_NUM, 0);
    }

    /**
     * Also tells the badges (UNREAD_CHANGE) that a counter changed.
     */
    public static void setSaleUnreadNum(int num) {
        getSp().edit().putInt(SALE_UNREAD_NUM, num).commit();
        DaShengGasApplication.getInstance().sendBroadcast(new Intent(ACTION_UNREAD_CHANGE));
    }

    public static boolean isLottery() {
        return getSp().getBoolean(LOTTERY, false);
    }

    public static void setLottery(boolean lottery) {
        getSp().edit().putBoolean(LOTTERY, lottery).commit();
    }
}
