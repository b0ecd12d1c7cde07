/*
 * Drives the app through the static AppDriver helpers, starting from the splash as a user would.
 * The first test clicks each of MainActivity's four bottom buttons in turn and checks that the tab
 * host's current embedded activity has the expected class and a shown window. The second test logs
 * a member in and waits until the home tab displays figures the server returned.
 */
package cn.com.obvizo.dasheng;

import android.app.Activity;

import cn.com.obvizo.dasheng.ui.main.HomeActivity;
import cn.com.obvizo.dasheng.ui.main.InteractActivity;
import cn.com.obvizo.dasheng.ui.main.MainActivity;
import cn.com.obvizo.dasheng.ui.main.MyActivity;
import cn.com.obvizo.dasheng.ui.main.NearActivity;
import cn.com.syratia.jiahaoyou.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static cn.com.obvizo.dasheng.AppDriver.*;
import static org.junit.Assert.*;

/** The start path: splash, the main screen and its four tabs, a member's home data. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void splashLeadsToMainWhoseFourTabsOpen() {
        MainActivity main = startApp();
        // Parallel arrays: button i must bring up tab class i, and the loop bound of 4 matches
        // both lengths.
        int[] buttons = {R.id.btn_home, R.id.btn_near, R.id.btn_interact, R.id.btn_mine};
        Class<?>[] tabs = {HomeActivity.class, NearActivity.class, InteractActivity.class, MyActivity.class};
        for (int i = 0; i < 4; i++) {
            click(main, buttons[i]);
            Activity tab = main.getLocalActivityManager().getCurrentActivity();
            assertEquals(tabs[i], tab.getClass());
            // isShown holds only if the view and every ancestor are visible and attached, so this
            // checks the tab's window is embedded and not just created.
            assertTrue(tab.getWindow().getDecorView().isShown());
        }
    }

    @Test
    public void homeTabShowsTheLoggedInMembersDataFromTheServer() {
        // Index 0 is the home tab, the same order as the buttons above.
        Activity home = tab(startLoggedIn("13800000001"), 0);
        // the member's two station accounts (820 + 200) and coins, as the stand-in holds them
        idleUntil(() -> screen(home).contains("1020.00"));
        assertTrue(screen(home).contains("120"));
    }
}
