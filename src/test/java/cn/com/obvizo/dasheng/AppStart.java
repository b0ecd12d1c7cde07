package cn.com.obvizo.dasheng;

import android.app.Activity;

import cn.com.obvizo.dasheng.ui.main.LoginActivity;
import cn.com.obvizo.dasheng.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static cn.com.obvizo.dasheng.AppDriver.*;

/**
 * The start: runs the app in its host against the stand-in server and prints the screens it
 * reaches, for a new user and for the member the stand-in knows. Run by the README's start
 * command, not by the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void newUser() {
        reset();
        MainActivity main = startApp();
        idleUntil(() -> true);
        print(main);
        print(open(LoginActivity.class, nextStarted()));
    }

    @Test
    public void member() {
        reset();
        MainActivity main = startLoggedIn("13800000001");
        idleUntil(() -> screen(main).contains("1020.00"));
        print(main);
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName() + "\n" + screen(activity));
    }
}
