/*
 * Sends push broadcasts the way the push service would, using push(). The tests then read unread
 * counts from SpUpdate, badge texts from the screens, and the intents the app started. A screen
 * the app starts does not run until the test takes its intent with nextStarted() and builds it
 * with tracked() or open(), so intents must be taken in the order the app started them. A test
 * edits AppService.data() before pushing, so the lists reload with a new item.
 */
package cn.com.obvizo.dasheng.receiver;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.obvizo.dasheng.shareprefrence.SpUpdate;
import cn.com.obvizo.dasheng.ui.SplashActivity;
import cn.com.obvizo.dasheng.ui.main.InteractActivity;
import cn.com.obvizo.dasheng.ui.main.InteractSalePage;
import cn.com.obvizo.dasheng.ui.main.MainActivity;
import cn.com.obvizo.dasheng.ui.main.NewsActivity;
import cn.com.obvizo.dasheng.ui.main.WebViewActivity;
import cn.com.syratia.jiahaoyou.R;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import standin.AppService;
import standin.StandIn;

import static cn.com.obvizo.dasheng.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Push messages as the push service broadcasts them: unread counts, badges, lists, the pages they name. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void pushedMessagesRaiseTheUnreadCountsAndBadgesUntilRead() {
        MainActivity main = startApp();
        // Takes the intent left pending after the start, so later nextStarted() calls see only
        // what the pushes and clicks start.
        nextStarted();
        Activity interact = interactTab(main);
        // Kind 1 counts as news and kind 2 as sales: two kind-1 pushes and one kind-2 push give 2
        // and 1 below, and the main badge shows their sum, 3.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 1, "/news/n01.html");
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 1, "/news/n02.html");
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 2, "/sales/sa01.html");
        // a broadcast without extras changes nothing
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED));
        pass(100);
        assertEquals(2, SpUpdate.getNewsUnreadNum());
        assertEquals(1, SpUpdate.getSaleUnreadNum());
        // text() returns "" for a hidden view, so "3" also proves the badge is shown.
        assertEquals("3", text(main, R.id.tv_unread));
        assertEquals("2", text(interact, R.id.tv_news_unread));

        click(interact, R.id.rl_news);
        ActivityController<NewsActivity> news = tracked(NewsActivity.class);
        // Pausing NewsActivity marks the news read. The main badge then drops from 3 to 1, the one
        // sale left, and the news badge hides.
        news.pause();
        pass(100);
        assertEquals("1", text(main, R.id.tv_unread));
        assertFalse(interact.findViewById(R.id.tv_news_unread).isShown());
    }

    @Test
    public void pushedNewsAndSalesJoinTheOpenLists() {
        // Both lists start empty, so the first load ends on the empty layout waited for below.
        AppService.data().add("news", new JsonArray());
        AppService.data().add("sales", new JsonArray());
        MainActivity main = startApp();
        nextStarted();
        InteractActivity interact = interactTab(main);
        click(interact, R.id.rl_news);
        NewsActivity news = tracked(NewsActivity.class).get();
        ListView newsList = news.findViewById(R.id.lv_pull_refresh);
        // Waits for the first load to finish before any item is added, so the growth checked below
        // comes from the push.
        idleUntil(() -> news.findViewById(R.id.loading_layout).findViewById(R.id.empty_layout).isShown());

        AppService.data().getAsJsonArray("news").add(JsonParser.parseString("{\"newsGroup\":\"2024-05-25\","
                + "\"newsInfo\":[{\"id\":\"n09\",\"showTitle\":\"Station s03 reopens\",\"showTop\":1}]}"));
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 1, "/news/n09.html");
        // The open list reloads on the push alone; the test triggers no refresh itself.
        idleUntil(() -> newsList.isShown() && newsList.getAdapter().getCount() == 2);

        // Push data of kind 2 with an empty v opens the sales page; tracked() then takes its
        // intent.
        interact.setPushData("{\"k\":2,\"v\":\"\"}");
        InteractSalePage sales = tracked(InteractSalePage.class).get();
        ListView saleList = sales.findViewById(R.id.lv_content);
        pass(500);
        AppService.data().getAsJsonArray("sales").add(JsonParser.parseString(
                "{\"id\":\"sa09\",\"title\":\"Lucky Friday\",\"showTime\":\"2024-05-24 00:00:00\",\"num\":1}"));
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 2, "/sales/sa09.html");
        idleUntil(() -> saleList.getAdapter().getCount() == 2);
    }

    @Test
    public void openingAPushLeadsToThePageItNamesOnce() {
        startApp();
        nextStarted();
        // in the foreground: straight to the page
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, 2, "/sales/sa01.html");
        // In the foreground, opening the push starts WebViewActivity at once.
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page URL is the pushed v with "/guest" appended.
        assertEquals(StandIn.start() + "/sales/sa01.html/guest", page.getStringExtra("web_url"));

        // in the background: the app starts with the message and its interact tab opens the news
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // With no running processes listed, the app finds itself in the background, so opening the
        // push starts the splash instead of the page.
        shadowOf(am).setProcesses(new ArrayList<>());
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, 1, "/news/n01.html");
        track(Robolectric.buildActivity(SplashActivity.class, nextStarted())).setup();
        // Advances 2500 ms so the splash goes on to MainActivity, whose intent is taken next.
        pass(2500);
        MainActivity main = open(MainActivity.class, nextStarted());
        // Index 2 is the interact tab, as in interactTab.
        assertEquals(2, main.getTabHost().getCurrentTab());
        ActivityController<NewsActivity> news = tracked(NewsActivity.class);
        page = nextStarted();
        assertEquals(StandIn.start() + "/news/n01.html/guest", page.getStringExtra("web_url"));
        // Pausing and resuming NewsActivity must not open the message again. The loop drains every
        // remaining intent and fails on any WebViewActivity, which keeps the page to one opening.
        news.pause().resume();
        for (Intent next; (next = nextStarted()) != null; ) {
            assertNotEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    // ---- helpers ----

    private static InteractActivity interactTab(MainActivity main) {
        click(main, R.id.btn_interact);
        // Index 2 is the tab that btn_interact opens.
        return (InteractActivity) tab(main, 2);
    }

    /** Broadcasts a notification as the push service would, with the app's extra {k, v}. */
    private static void push(String action, int kind, String page) {
        Intent push = new Intent(action);
        push.putExtra(JPushInterface.EXTRA_ALERT, "New for you");
        // Example: kind 1 with "/news/n01.html" gives
        // {"k":1,"v":"<StandIn.start()>/news/n01.html"}.
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"k\":" + kind + ",\"v\":\"" + StandIn.start() + page + "\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        // Each push advances 100 ms, so its receiver work is done before the next push or check.
        pass(100);
    }

    /** Opens the screen the app started last, keeping its controller to pause and resume it. */
    private static <T extends Activity> ActivityController<T> tracked(Class<T> screen) {
        Intent intent = nextStarted();
        // A wrong or out-of-order intent fails here instead of building the wrong screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return track(Robolectric.buildActivity(screen, intent)).setup();
    }

    private static String text(Activity screen, int id) {
        View view = screen.findViewById(id);
        return view.isShown() ? ((TextView) view).getText().toString() : "";
    }
}
