package cn.com.obvizo.dasheng;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.obvizo.dasheng.db.PreOrderDBHelper;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.ui.SplashActivity;
import cn.com.obvizo.dasheng.ui.main.LoginActivity;
import cn.com.obvizo.dasheng.ui.main.MainActivity;
import cn.com.obvizo.dasheng.ui.main.MyActivity;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.obvizo.dasheng.utils.CheckVersionUtil;
import cn.com.obvizo.dasheng.utils.LocationManageUtil;
import cn.com.obvizo.dasheng.utils.RemoteConfigHelper;
import cn.com.syratia.jiahaoyou.R;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.dorrafen.www.paymentcenter.AppContext;
import com.dorrafen.www.paymentcenter.cache.CacheManager;
import com.yj.www.frameworks.network.RequestManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import standin.StandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app in its host, Robolectric, against the stand-in server: the start and the jobs'
 * tests go through the app's own screens with it.
 */
public final class AppDriver {

    private static final long WAIT_MS = 10000;

    /** The controller of every screen opened here or embedded in a tab, to drive its lifecycle. */
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS =
            new WeakHashMap<>();

    private static DaShengGasApplication sLastApp;

    private AppDriver() {
    }

    /**
     * Starts the stand-in server (once), puts its data back to the seed, and gives the test what a
     * new process on a device would have: none of the previous test's requests or replies, none of
     * the app's singletons that keep a previous test's application, database or activity, the
     * settings read (the app read the gateway's before the server had started), a device id.
     */
    public static void reset() {
        TaskManager.waitAllThreadExit();
        RequestManager.getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        // replies are posted through the application of the moment: the last test's or this one's
        for (DaShengGasApplication app : new DaShengGasApplication[] {sLastApp, DaShengGasApplication.getInstance()}) {
            if (app != null) {
                ReflectionHelpers.<Handler>getField(app, "mObservableHandler").removeCallbacksAndMessages(null);
            }
        }
        sLastApp = DaShengGasApplication.getInstance();
        StandIn.start();
        StandIn.reset();
        AppContext.setDebugMode(false);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "standin0device01");
        DaShengGasApplication.mLoginInfo = null;
        DaShengGasApplication.mPreOrder = null;
        ReflectionHelpers.setStaticField(UserDBHelper.class, "mDBInstance", null);
        ReflectionHelpers.setStaticField(PreOrderDBHelper.class, "mDBInstance", null);
        ReflectionHelpers.setStaticField(MainActivity.class, "mInstance", null);
        ReflectionHelpers.setStaticField(ExitApplication.class, "instance", null);
        ReflectionHelpers.setStaticField(RemoteConfigHelper.class, "mInstance", null);
        ReflectionHelpers.setStaticField(LocationManageUtil.class, "instance", null);
        ReflectionHelpers.setStaticField(CheckVersionUtil.class, "mInstance", null);
        ReflectionHelpers.setStaticField(TipsToast.class, "mToast", null);
        ReflectionHelpers.setField(TipsToast.getInstance(), "v", null);
        CacheManager.setTradeInfoCache(null);
        CacheManager.setBindCardListCache(null);
        CacheManager.setBindCardCache(null);
        CacheManager.setBindCardUserInfoCache(null);
        CacheManager.setPartnerConfigCache(null);
        CacheManager.setSupportedBankListCache(null);
        CacheManager.setUserInfoCache(null);
    }

    /**
     * Ends every screen still open (paused, stopped, destroyed), as when the process stops; run
     * when a test ends.
     */
    public static void closeScreens() {
        for (ActivityController<? extends Activity> controller : CONTROLLERS.values().toArray(new ActivityController[0])) {
            for (Runnable step : new Runnable[] {controller::pause, controller::stop, controller::destroy}) {
                try {
                    step.run();
                } catch (RuntimeException alreadyPast) {
                    // the screen had already left that state
                }
            }
        }
        CONTROLLERS.clear();
    }

    /** Runs main-thread work (replies are posted there) until the condition holds, or fails. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets main-thread time pass (the app's delayed messages), then idles. */
    public static void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Launches SplashActivity, lets the splash time pass and returns the MainActivity it opens. */
    public static MainActivity startApp() {
        track(Robolectric.buildActivity(SplashActivity.class)).setup();
        pass(2500);
        return open(MainActivity.class, nextStarted());
    }

    /** Starts the app and logs the member in (password abc123) from the home tab's login screen. */
    public static MainActivity startLoggedIn(String phone) {
        MainActivity main = startApp();
        logInFromHome(main, nextStarted(), phone);
        return main;
    }

    /**
     * Logs the member in (password abc123) on the login screen the home tab asked for and hands
     * the result back to the home tab.
     */
    public static void logInFromHome(MainActivity main, Intent loginScreen, String phone) {
        LoginActivity login = open(LoginActivity.class, loginScreen);
        logIn(login, phone, "abc123");
        idleUntil(login::isFinishing);
        returnResult(login, tab(main, 0));
    }

    /** Types the phone and password into the login screen and taps log in. */
    public static void logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.login_account, phone);
        type(login, R.id.login_pwd, password);
        click(login, R.id.login_btn);
    }

    /** A tab's activity of the main screen: 0 home, 1 near, 2 interact, 3 my. */
    public static Activity tab(MainActivity main, int index) {
        return main.getLocalActivityManager().getActivity(String.valueOf(index));
    }

    /**
     * Opens the my tab once the start has loaded; the screens the start opened on its own are
     * passed over (none is driven).
     */
    public static MyActivity myTab(MainActivity main) {
        click(main, R.id.btn_mine);
        settle();
        while (nextStarted() != null) {
            // passed over
        }
        return (MyActivity) tab(main, 3);
    }

    /** The intent of the screen the app started last, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the next screen the app starts and returns its intent. */
    public static Intent started() {
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextStarted();
    }

    /** Opens the screen an intent names, as the system would for the app, and lets it load. */
    public static <T extends Activity> T open(Class<T> expected, Intent intent) {
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        T screen = track(Robolectric.buildActivity(expected, intent)).setup().get();
        settle();
        return screen;
    }

    /** Keeps a screen's controller, so that results and returns reach the screen as on a device. */
    public static <T extends Activity> ActivityController<T> track(ActivityController<T> controller) {
        CONTROLLERS.put(controller.get(), controller);
        return controller;
    }

    /** The controller of a screen opened here, to pause, stop, restart or resume it. */
    public static ActivityController<? extends Activity> ctrl(Activity screen) {
        return CONTROLLERS.get(screen);
    }

    /**
     * Hands a finished screen's result back to the screen that started it for a result, which is
     * paused while the other screen is on top and resumed after the result, as on a device.
     */
    public static void returnResult(Activity finished, Activity caller) {
        ActivityController<? extends Activity> controller = CONTROLLERS.get(caller);
        controller.pause();
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        controller.resume();
        settle();
    }

    /**
     * Lets the app finish what it asked for: idles the main looper until no request of the app's
     * task manager is running or waiting, so that the screens show their replies, as a user who
     * waits for the screen to load would see them.
     */
    public static void settle() {
        idleUntil(() -> {
            ThreadPoolExecutor executor = ReflectionHelpers.getStaticField(TaskManager.class, "sExecutor");
            return executor == null || (executor.getActiveCount() == 0 && executor.getQueue().isEmpty());
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view of a screen by id. */
    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** Types into a text field of a screen. */
    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The text of a view of a screen by id. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of a view inside a row or other view by id. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A string of the app. */
    public static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Taps the link part of a text view. */
    public static void clickLink(Activity screen, int id) {
        TextView view = (TextView) screen.findViewById(id);
        ((Spanned) view.getText()).getSpans(0, view.length(), ClickableSpan.class)[0].onClick(view);
    }

    /** Taps the screen's commit button and the OK of the dialog it brings up. */
    public static void confirm(Activity screen) {
        click(screen, R.id.btn_commit);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
    }

    /** Opens the list screen the caller started, taps a row and hands the choice back. */
    public static void pick(Class<? extends Activity> screen, int listId, int row, Activity caller) {
        Activity list = open(screen, nextStarted());
        ((ListView) list.findViewById(listId)).performItemClick(null, row, row);
        returnResult(list, caller);
    }

    /** The message of the last tip (TipsToast) or toast shown. */
    public static String lastTip() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        if (view != null && view.findViewById(R.id.tips_msg) != null) {
            return ((TextView) view.findViewById(R.id.tips_msg)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks a view and returns the tip it brings up. */
    public static String tipAfter(Activity screen, int id) {
        ShadowToast.reset();
        click(screen, id);
        idleUntil(() -> lastTip() != null);
        return lastTip();
    }

    /** The screen's visible texts, one per line. */
    public static String screen(Activity activity) {
        StringBuilder sb = new StringBuilder();
        texts(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void texts(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.length() > 0) {
                sb.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), sb);
            }
        }
    }
}
