/*
 * Caches app data as strings in shared-preference stores and restores it. Every WriteX method
 * turns its argument into a string with FileUtil.getSeriString and saves it under a fixed key or
 * setter. The matching ReadX method loads that string, converts it back with
 * FileUtil.getObjectFromBytes and casts it to the expected type. The city list goes through
 * SpCityList, the new-version record through SpUpdate, and every other record through
 * SpCacheDataConfig under its own string key. A value must be read with the partner of the writer
 * that stored it, since the reader only casts and a mismatch lands in its catch. Writers report
 * failure as false and readers as null, except the login phone reader.
 */
package cn.com.obvizo.dasheng.utils;

import cn.com.obvizo.dasheng.model.pojo.CityList;
import cn.com.obvizo.dasheng.model.pojo.HistoryKeyword;
import cn.com.obvizo.dasheng.model.pojo.HomeAd;
import cn.com.obvizo.dasheng.model.pojo.NewVersion;
import cn.com.obvizo.dasheng.model.pojo.NewVersionInfo;
import cn.com.obvizo.dasheng.model.pojo.News;
import cn.com.obvizo.dasheng.model.pojo.SaleData;
import cn.com.obvizo.dasheng.shareprefrence.SpCacheDataConfig;
import cn.com.obvizo.dasheng.shareprefrence.SpCityList;
import cn.com.obvizo.dasheng.shareprefrence.SpUpdate;

public class InfoConfigUtil {
    /**
     * 向Sharepreference文件中存放一条数据
     * @param object
     * @return
     */
    public static boolean WriteCityList(Object object) {
        // Starts as true and is cleared only when conversion or saving throws, so the return value
        // tells the caller whether the city list reached the store.
        boolean bFlag = true;
        try {
            // The object is converted to a string first because the preference store holds
            // strings; an exception from this step or from the setter is caught below and turned
            // into false.
            String seriStrObject = FileUtil.getSeriString(object);
            SpCityList.setCityList(seriStrObject);
        } catch (Exception e) {
            e.printStackTrace();
            bFlag = false;
        }

        return bFlag;
    }

    /**
     * 从Sharepreference文件中读取系列化对象
     * @return
     */
    public static CityList ReadCityList() {
        CityList object = null;
        try {
            String seriStrObject = SpCityList.getCityList();
            // The cast sits inside the try, so a stored value of another type is caught the same
            // way as a failed conversion and reported as null rather than thrown.
            object = (CityList) FileUtil.getObjectFromBytes(seriStrObject);
        } catch (Exception e) {
            e.printStackTrace();
            object = null;
        }

        return object;
    }

    /**
     * 向Sharepreference文件中存放一条数据
     * @param object
     * @return
     */
    public static boolean WriteNewsVersionInfo(String info_version, Object object) {
        boolean bFlag = true;
        try {
            String seriStrObject = FileUtil.getSeriString(object);
            // The key is built per version, so each info_version gets its own entry: "3" gives the
            // key "newversion_info3", and a null info_version gives "newversion_infonull" through
            // string concatenation.
            SpCacheDataConfig.setConfig("newversion_info" + info_version, seriStrObject);
        } catch (Exception e) {
            e.printStackTrace();
            bFlag = false;
        }

        return bFlag;
    }

    /**
     * 从Sharepreference文件中读取系列化对象
     * @return
     */
    public static NewVersionInfo ReadNewsVersionInfo(String info_version) {
        NewVersionInfo object = null;
        try {
            // Must be called with the same info_version string used when writing, because the key
            // is rebuilt the same way; any other string reads a different entry.
            String seriStrObject = SpCacheDataConfig.getConfig("newversion_info" + info_version);
            object = (NewVersionInfo) FileUtil.getObjectFromBytes(seriStrObject);
        } catch (Exception e) {
            e.printStackTrace();
            object = null;
        }

        return object;
    }

    /**
     * 向Sharepreference文件中存放一条数据
     * @param object
     * @return
     */
    public static boolean WriteNewVersion(Object object) {
        boolean bFlag = true;
        try {
            String seriStrObject = FileUtil.getSeriString(object);
            // Unlike the other records, the new-version record is kept through SpUpdate rather
            // than SpCacheDataConfig, so ReadNewVersion is its only matching reader.
            SpUpdate.setNewVersion(seriStrObject);
        } catch (Exception e) {
            e.printStackTrace();
            bFlag = false;
        }

        return bFlag;
    }

    /**
     * 从Sharepreference文件中读取系列化对象
     * @return
     */
    public static NewVersion ReadNewVersion() {
        NewVersion object = null;
        try {
            String seriStrObject = SpUpdate.getNewVersion();
            object = (NewVersion) FileUtil.getObjectFromBytes(seriStrObject);
        } catch (Exception e) {
            e.printStackTrace();
            object = null;
        }

        return object;
    }

    /**
     * 向SharePreference文件中存放登陆手机号
     * @param phoneNumber
     * @return
     */
    public static boolean WriteLoginPhone(Object phoneNumber) {
        boolean bFlag = true;
        try {
            // The phone number is stored in the same converted form as the other records, not as
            // plain text, so it has to be read back through ReadLoginPhone.
            String seriStrObject = FileUtil.getSeriString(phoneNumber);
            SpCacheDataConfig.setConfig("login_phone", seriStrObject);
        } catch (Exception e) {
            e.printStackTrace();
            bFlag = false;
        }

        return bFlag;
    }

    /**
     * 读取保存在Sharepreference文件中的登陆手机号
     * @return
     */
    public static String ReadLoginPhone() {
        String phoneNumber = null;
        try {
            String seriStrObject = SpCacheDataConfig.getConfig("login_phone");
            phoneNumber = (String) FileUtil.getObjectFromBytes(seriStrObject);
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike every other reader in this class, a failure here returns an empty string
            // rather than null, so a caller that checks only for null will not notice the error.
            return "";
        }

        return phoneNumber;
    }

    /**
     * 向Sharepreference文件中存放每日活动广告数据
     * @param object
     * @return
     */
    public static boolean WriteHomeAd(Object object) {
        boolean bFlag = true;
        try {
            String seriStrObject = FileUtil.getSeriString(object);
            // Stored under "home_ad"; RemoteConfigHelper reads this entry back and compares
            // versions before deciding whether to overwrite it.
            SpCacheDataConfig.setConfig("home_ad", seriStrObject);
        } catch (Exception e) {
            e.printStackTrace();
            bFlag = false;
        }

        return bFlag;
    }

    /**
     * 读取保存的每日活动广告数据
     * @return
     */
    public static HomeAd ReadHomeAd() {
        HomeAd object = null;
        try {
            String seriStrObject = SpCacheDataConfig.getConfig("home_ad");
            object = (HomeAd) FileUtil.getObjectFromBytes(seriStrObject);
        } catch (Exception e) {
            e.printStackTrace();
            object = null;
        }

        return object;
    }

    /**
     * 向Sharepreference文件中存放历史搜索关键字
     * @param object
     * @return
     */
    public static boolean WriteHistoryKeyword(Object object) {
        boolean bFlag = true;
        try {
            String seriStrObject = FileUtil.getSeriString(object);
            // History keywords share the SpCacheDataConfig store with the news, sale, ad and phone
            // entries, kept apart only by this key.
            SpCacheDataConfig.setConfig("history_keyword", seriStrObject);
        } catch (Exception e) {
            e.printStackTrace();
            bFlag = false;
        }

        return bFlag;
    }

    /**
     * 读取保存在Sharepreference文件中的历史搜索关键字
     * @return
     */
    public static HistoryKeyword ReadHistoryKeyword() {
        HistoryKeyword object = null;
        try {
            String seriStrObject = SpCacheDataConfig.getConfig("history_keyword");
            object = (HistoryKeyword) FileUtil.getObjectFromBytes(seriStrObject);
        } catch (Exception e) {
            e.printStackTrace();
            object = null;
        }

        return object;
    }

    /**
     * 向Sharepreference文件中存放资讯数据
     * @param object
     * @return
     */
    public static boolean WriteNewsList(Object object) {
        boolean bFlag = true;
        try {
            String seriStrObject = FileUtil.getSeriString(object);
            SpCacheDataConfig.setConfig("news_list_data", seriStrObject);
        } catch (Exception e) {
            e.printStackTrace();
            bFlag = false;
        }

        return bFlag;
    }

    /**
     * 读取保存在Sharepreference文件中资讯数据
     * @return
     */
    public static News ReadNewsList() {
        News object = null;
        try {
            String seriStrObject = SpCacheDataConfig.getConfig("news_list_data");
            // Casts to News, so whatever WriteNewsList stored must be a News; any other type
            // raises a ClassCastException, which is caught and turned into null.
            object = (News) FileUtil.getObjectFromBytes(seriStrObject);
        } catch (Exception e) {
            e.printStackTrace();
            object = null;
        }

        return object;
    }

    /**
     * 向Sharepreference文件中存放gas product info 数据
     * @param object
     * @return
     */
    public static boolean WriteSaleList(Object object) {
        boolean bFlag = true;
        try {
            String seriStrObject = FileUtil.getSeriString(object);
            // Stored under "sale_list_data" and read back only by ReadSaleList, which expects a
            // SaleData instance.
            SpCacheDataConfig.setConfig("sale_list_data", seriStrObject);
        } catch (Exception e) {
            e.printStackTrace();
            bFlag = false;
        }

        return bFlag;
    }

    /**
     * 读取保存在Sharepreference文件中 gas product info 数据
     * @return
     */
    public static SaleData ReadSaleList() {
        SaleData object = null;
        try {
            String seriStrObject = SpCacheDataConfig.getConfig("sale_list_data");
            // Same rule as the other readers: a missing entry, a failed conversion or a type other
            // than SaleData all end in the catch and return null.
            object = (SaleData) FileUtil.getObjectFromBytes(seriStrObject);
        } catch (Exception e) {
            e.printStackTrace();
            object = null;
        }

        return object;
    }
}
