/*
 * Activity base that, whenever a layout resource is set, pins its window to the bottom of the
 * screen at full display width and half the display height.
 */
package com.dorrafen.www.paymentcenter.frameworks.app;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 半画面表示のActivity
 */
public class BaseHalfActivity extends BaseActivity {
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window win = this.getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = dm.widthPixels;
        // Integer division rounds down, so a 1921-pixel-tall display gives a 960-pixel window.
        lp.height = dm.heightPixels / 2;
        win.setAttributes(lp);
    }
}
