package cn.com.obvizo.dasheng.shareprefrence;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.obvizo.dasheng.DaShengGasApplication;

/**
 * 城市列表: the serialized city list (FileUtil string).
 */
public class SpCityList {
    private static final String SP_NAME = "sp_city_list";
    private static final String CITY_LIST = "city_list";

    private static SharedPreferences getSp() {
        return DaShengGasApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getCityList() {
        return getSp().getString(CITY_LIST, null);
    }

    public static void setCityList(String cityList) {
        getSp().edit().putString(CITY_LIST, cityList).commit();
    }
}
