/*
 * Opens SelectListActivity for a result, passing the choices, the current choice and a title as
 * extras; the selection comes back to the calling activity under reqCode.
 */
package cn.com.obvizo.dasheng.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.com.obvizo.dasheng.ui.main.SelectListActivity;

import java.util.ArrayList;

/**
 * 选择辅助类
 */
public class SelectUtil {
    public static void startSelectList(Context fromContext,
            ArrayList<String> selectList, int choosenSelect, int reqCode,
            String title) {
        // 跳转至选择列表界面
        Intent intent = new Intent(fromContext, SelectListActivity.class);
        intent.putStringArrayListExtra("select_list", selectList);
        // fromContext must be an Activity because the launch below casts it; any other Context
        // throws a ClassCastException.
        intent.putExtra("choosen_select", choosenSelect);
        intent.putExtra("select_title", title);
        ((Activity) fromContext).startActivityForResult(intent, reqCode);
    }
}
