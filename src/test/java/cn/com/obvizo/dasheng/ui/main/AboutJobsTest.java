package cn.com.obvizo.dasheng.ui.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.com.obvizo.dasheng.utils.MobileUtil;
import cn.com.syratia.jiahaoyou.R;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.AppService;

import static cn.com.obvizo.dasheng.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The about jobs: version check and download, help page, about us, contact us. */
@RunWith(RobolectricTestRunner.class)
public class AboutJobsTest {

    @Before
    public void setUp() {
        reset();
    }

    /** From the start: logs the member in, opens the my tab, then its about screen. */
    private MyAboutActivity about() {
        click(myTab(startLoggedIn("13800000001")), R.id.about_layout);
        return open(MyAboutActivity.class, nextStarted());
    }

    /** Checks the version from the about screen and returns the dialog offering the new one. */
    private static Dialog offer(MyAboutActivity about) {
        ShadowDialog.reset();
        click(about, R.id.rl_update);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog() instanceof cn.com.obvizo.dasheng.ui.view.AlertDialog);
        return ShadowDialog.getLatestDialog();
    }

    private static String checkSaysCurrent(MyAboutActivity about) {
        ShadowToast.reset();
        click(about, R.id.rl_update);
        idleUntil(() -> lastTip() != null);
        return lastTip();
    }

    private static JsonObject version() {
        return AppService.data().getAsJsonObject("version");
    }

    /** Job 6: a newer version is offered, downloaded from the server and handed to the installer. */
    @Test
    public void newerVersionIsDownloadedAndInstalled() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MyAboutActivity about = about();
        // the start's own check kept the newer version: the about screen marks that an update exists
        assertEquals(View.VISIBLE, about.findViewById(R.id.TV_my_user_about_update_show_numder).getVisibility());
        Dialog offer = offer(about);
        assertEquals("版本2.0.0", ((TextView) offer.findViewById(R.id.txt_title)).getText().toString());
        offer.findViewById(R.id.btn_confirm).performClick();

        Intent[] install = new Intent[1];
        idleUntil(() -> (install[0] = nextStarted()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(install[0].getData().getPath());
        assertEquals("app-2.0.0.apk", apk.getName());
        assertEquals(65536, apk.length());
    }

    /** The server's versionno against the app's versionName: equal is current, any other is offered. */
    @Test
    public void versionComparison() {
        MyAboutActivity about = about();
        version().addProperty("versionno", MobileUtil.getVersionName());
        assertEquals(about.getString(R.string.msg_no_need_upgrade), checkSaysCurrent(about));

        version().addProperty("versionno", "0.9");
        version().addProperty("forcedupdate", 2);
        assertEquals(about.getString(R.string.msg_no_need_upgrade), checkSaysCurrent(about));

        version().addProperty("forcedupdate", 0);
        Dialog offer = offer(about);
        offer.findViewById(R.id.btn_cancel).performClick();
        assertNull(nextStarted());
    }

    /** Job 6: the help page, about us and contact us (which dials the service number). */
    @Test
    public void helpAboutUsAndContact() {
        MyAboutActivity about = about();
        click(about, R.id.tv_help);
        WebViewActivity help = open(WebViewActivity.class, nextStarted());
        WebView web = (WebView) help.findViewById(R.id.webview);
        assertEquals(System.getProperty("dasheng.web") + "/member/web/help/index.html",
                shadowOf(web).getLastLoadedUrl());
        assertEquals(about.getString(R.string.my_user_about_help),
                ((TextView) help.findViewById(R.id.txt_title_bar)).getText().toString());

        click(about, R.id.tv_about_us);
        MyAboutDasheng us = open(MyAboutDasheng.class, nextStarted());
        click(us, R.id.btn_back);
        assertTrue(us.isFinishing());

        click(about, R.id.tv_contact_us);
        MyAboutContactUs contact = open(MyAboutContactUs.class, nextStarted());
        click(contact, R.id.rl_call);
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:000-55501234", call.getDataString());
    }
}
