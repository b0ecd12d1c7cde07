/*
 * Tests the interact tab's screens: news and sales lists filled from the service and cached,
 * feedback, questionnaires with coin rewards, the gift box, recommending the app, and the
 * not-yet-available page. News and sales are changed by publish(), which puts a new item at the
 * head of a list in AppService's data, and the service can be made to fail for one step with
 * serviceDown(). The list checks read the texts each adapter row draws, through rows() and
 * texts(), so they test what a user would see in order. interactTab needs to know whether a login
 * screen was left open at start so it can consume it first.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.ui.view.PullRefreshListView;
import cn.com.syratia.jiahaoyou.R;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.AppService;
import standin.StandIn;

import static cn.com.obvizo.dasheng.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The interact tab's jobs: news, sales, feedback, questionnaires, gift box, recommend, the placeholder. */
@RunWith(RobolectricTestRunner.class)
public class InteractJobsTest {

    @Before
    public void setUp() {
        // Clears stored logins, caches and service data so the news and sales caches from one test
        // cannot feed the next.
        reset();
    }

    @Test
    public void interactTabAsksLoginForFeedbackAndQuestionnaireOnly() {
        // Logged out: feedback and questionnaire each start the login screen, while news opens
        // without one.
        Activity interact = interactTab(startApp(), false);
        click(interact, R.id.rl_suggest);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(interact, R.id.rl_question);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(interact, R.id.rl_news);
        open(NewsActivity.class, nextStarted());
    }

    @Test
    public void newsComeFromTheServerAreCachedPagedAndOpenTheirPage() {
        Activity interact = interactTab(startApp(), false);
        NewsActivity news = openNews(interact);
        // newest group at the bottom: 2024-05-18 above 2024-05-22
        assertTrue(rows(list(news)).matches("(?s).*油金币翻倍.*今晚降价.*江北嘴新增合作加油站.*"));
        // Row 2 is the second news group under the pull header; its page is loaded with a guest
        // suffix on the address because nobody is logged in.
        list(news).getAdapter().getView(2, null, list(news)).findViewById(R.id.rl_main_news).performClick();
        Intent web = nextStarted();
        assertEquals(StandIn.start() + "/news/n01.html/guest", web.getStringExtra("web_url"));
        // The first visit caches the news groups it has shown.
        click(news, R.id.txt_title_bar);

        // a newer group is published: the next visit shows it, a pull-down pages the cached rest
        publish("news", group("2024-05-25", "n09", "Station s03 reopens"));
        news = openNews(interact);
        // After the new group is published, the first page ends with it and drops the oldest
        // headline.
        assertFalse(rows(list(news)).contains("油金币翻倍"));
        ((PullRefreshListView) news.findViewById(R.id.lv_pull_refresh)).onRefresh();
        assertEquals(3 + 1, list(news).getAdapter().getCount());
        assertTrue(rows(list(news)).matches("(?s).*油金币翻倍.*今晚降价.*Station s03 reopens.*"));
    }

    @Test
    public void newsFallBackOnTheCacheWhenTheServiceFails() {
        Activity interact = interactTab(startApp(), false);
        // Opens the news once to fill the cache, then closes it.
        click(openNews(interact), R.id.txt_title_bar);
        serviceDown(() -> {
            NewsActivity news = openNews(interact);
            // With every service call failing, the news screen still shows the cached groups.
            assertTrue(rows(list(news)).matches("(?s).*油金币翻倍.*今晚降价.*"));
        });
    }

    @Test
    public void salesComeFromTheServerAreCachedAndPulledDown() {
        InteractActivity interact = interactTab(startApp(), false);
        InteractSalePage sales = openSales(interact);
        // row 1 (below the pull header) is the older sale, sa02
        shadowOf((ListView) sales.findViewById(R.id.lv_content)).performItemClick(1);
        assertEquals(StandIn.start() + "/sales/sa02.html/guest", nextStarted().getStringExtra("web_url"));
        click(sales, R.id.btn_back);

        // A copy of the fifth sale with a new id and title, published at the head of the list.
        JsonObject sale = AppService.data().getAsJsonArray("sales").get(4).getAsJsonObject().deepCopy();
        sale.addProperty("id", "sa09");
        sale.addProperty("title", "Lucky Friday");
        publish("sales", sale);
        sales = openSales(interact);
        // The reopened list's first page no longer holds the oldest sale; a pull-down brings it
        // back from the cache.
        assertFalse(rows(sales.findViewById(R.id.lv_content)).contains("充值1000"));
        ((PullRefreshListView) sales.findViewById(R.id.lv_content)).onRefresh();
        assertTrue(rows(sales.findViewById(R.id.lv_content)).matches("(?s).*充值1000.*夏日加油节.*Lucky Friday.*"));
    }

    @Test
    public void feedbackIsSentOnceToTheServer() {
        InteractSuggestAcitivity suggest = openSuggest();
        String text = "The car wash at Jiaochangkou was closed on Sunday.";
        type(suggest, R.id.et_content, text);
        click(suggest, R.id.btn_commit);
        // Waits for the success tip; the service keeps the member id and the text as sent.
        idleUntil(() -> suggest.getString(R.string.interact_success).equals(lastTip()));
        JsonArray sent = AppService.data().getAsJsonArray("feedback");
        assertEquals("m1001", sent.get(0).getAsJsonObject().get("memberid").getAsString());
        assertEquals(text, sent.get(0).getAsJsonObject().get("content").getAsString());

        // Sending the same text again at once is refused with a tip, and after 200 ms the service
        // still has one entry.
        type(suggest, R.id.et_content, text);
        click(suggest, R.id.btn_commit);
        assertEquals(suggest.getString(R.string.raction_feedback_tips), lastTip());
        pass(200);
        assertEquals(1, sent.size());
    }

    @Test
    public void feedbackMustBeTenCharactersOrMore() {
        InteractSuggestAcitivity suggest = openSuggest();
        // An empty field gives its own tip before the length rule is applied.
        click(suggest, R.id.btn_commit);
        assertEquals(suggest.getString(R.string.input_your_suggest), lastTip());
        // 14 characters with the spaces, but only 9 once they are trimmed, so it is refused as
        // under ten, and nothing reaches the service.
        type(suggest, R.id.et_content, "  too short   ");
        click(suggest, R.id.btn_commit);
        assertEquals(suggest.getString(R.string.raction_feedback_can_not_less), lastTip());
        pass(200);
        assertEquals(0, AppService.data().getAsJsonArray("feedback").size());
    }

    @Test
    public void questionnaireIsAnsweredOneQuestionAtATimeForCoins() {
        QuestionnaireActivity naires = openQuestionnaires();
        ListView list = naires.findViewById(R.id.lv_question_naire);
        // The first questionnaire; each click on an option moves to the next question without a
        // commit button.
        shadowOf(list).performItemClick(0);
        QuestionActivity question = open(QuestionActivity.class, nextStarted());
        ListView options = question.findViewById(R.id.lv_question_naire);
        assertTrue(shown(question).contains("您多久加一次油？"));
        shadowOf(options).performItemClick(0);
        assertTrue(shown(question).contains("您加哪种油？"));
        // The third option of the second question, which the next click picks as the last answer.
        assertEquals("C. 0#柴油", options.getAdapter().getItem(2));
        shadowOf(options).performItemClick(2);

        QuestionnaireSuccessActivity success = open(QuestionnaireSuccessActivity.class, started());
        GiftBoxActivity gift = open(GiftBoxActivity.class, nextStarted());
        assertEquals(gift.getString(R.string.gift_box_gold, "5"), shown(gift).split("\n")[0]);
        // The 5 coins of the reward take the member from 120 to 125, both in the stored login and
        // in the service.
        assertEquals(125, UserDBHelper.getInstance().getLoginInfo().getuGoldNum());
        assertEquals(125, AppService.member("m1001").get("uGoldNum").getAsLong());

        click(success, R.id.txt_title_bar);
        returnResult(success, question);
        assertTrue(question.isFinishing());
        returnResult(question, naires);
        // Back on the list, the answered questionnaire shows the already-rewarded text beneath its
        // title.
        assertTrue(rows(naires.findViewById(R.id.lv_question_naire)).matches(
                "(?s)加油习惯\n" + naires.getString(R.string.question_alreay_reward) + "\n我们的服务\n.*"));
    }

    @Test
    public void answersAreSentAsNumberColonLetterAndResentAfterAFailure() {
        QuestionnaireActivity naires = openQuestionnaires();
        // The second questionnaire, with three questions answered by rows 3, 0, then 1 or 2.
        shadowOf((ListView) naires.findViewById(R.id.lv_question_naire)).performItemClick(1);
        QuestionActivity question = open(QuestionActivity.class, nextStarted());
        ListView options = question.findViewById(R.id.lv_question_naire);
        shadowOf(options).performItemClick(3);
        shadowOf(options).performItemClick(0);
        serviceDown(() -> {
            // The last answer's commit fails while the service is down and the failed-commit tip
            // shows.
            shadowOf(options).performItemClick(1);
            idleUntil(() -> question.getString(R.string.question_commit_failed).equals(lastTip()));
        });
        // the stand-in takes only "1:D;2:A;3:X" with a letter of each question's options
        shadowOf(options).performItemClick(2);
        open(QuestionnaireSuccessActivity.class, started());
        assertEquals(125, AppService.member("m1001").get("uGoldNum").getAsLong());
    }

    @Test
    public void everyQuestionnaireAnsweredShowsTheServersDialogThenCloses() {
        JsonArray answered = AppService.member("m1001").getAsJsonArray("answered");
        // With both questionnaires marked answered, the list screen gets none and shows the
        // service's message in a dialog.
        answered.add("q01");
        answered.add("q02");
        QuestionnaireActivity naires = openQuestionnaireScreen();
        // Waits until a dialog exists and has its message view, since the dialog only shows after
        // the service call returns.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您已答完所有问卷，谢谢",
                ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertTrue(naires.isFinishing());
    }

    @Test
    public void giftBoxAnimatesRingsTheCoinAndClosesOrShares() {
        startLoggedIn("13800000001");
        Intent done = new Intent(RuntimeEnvironment.getApplication(), QuestionnaireSuccessActivity.class);
        // A questionnaire-success screen with 5 coins starts the gift box, whose intent is kept to
        // open the box a second time.
        open(QuestionnaireSuccessActivity.class, done.putExtra("questionnaire_gold", "5"));
        Intent box = nextStarted();
        GiftBoxActivity gift = open(GiftBoxActivity.class, box);
        assertTrue(((AnimationDrawable) gift.findViewById(R.id.iv_gift_animation).getBackground()).isRunning());
        // The coin sound only plays after its sample is loaded, so the test reaches the activity's
        // SoundPool and reports the load.
        SoundPool sound = ReflectionHelpers.getField(gift, "mSoundPool");
        shadowOf(sound).notifyResourceLoaded(R.raw.coin, true);
        assertTrue(shadowOf(sound).wasResourcePlayed(R.raw.coin));
        // Closing finishes the box with RESULT_CANCELED and starts nothing.
        click(gift, R.id.btn_close);
        assertTrue(gift.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(gift).getResultCode());
        assertNull(nextStarted());

        gift = open(GiftBoxActivity.class, box);
        // Share also closes the box but starts the recommend screen.
        click(gift, R.id.btn_share);
        assertTrue(gift.isFinishing());
        open(RecommendActivity.class, nextStarted());
    }

    @Test
    public void recommendShowsTheMembersShareAndSharesTheirLink() {
        startLoggedIn("13800000001");
        RecommendActivity recommend = open(RecommendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecommendActivity.class));
        // Waits for the member's masked phone, which only shows once the service has answered.
        idleUntil(() -> shown(recommend).contains("138****0001"));
        // m1002 and m1003 came on m1001's invitation; 10 coins for each
        assertTrue(shown(recommend).matches("(?s).*\n2\n.*138\\*\\*\\*\\*0001.*\n10.*用我的手机号注册.*"));
        click(recommend, R.id.btn_share);
        // The shared link ends in the member's id.
        assertEquals(StandIn.start() + "/member/share/ugold/detail/m1001", OnekeyShare.lastShown.url);
    }

    @Test
    public void recommendAsksLoginBeforeSharing() {
        startApp();
        // Consumes the login screen the start opened, so the next started intent is the one the
        // share causes.
        nextStarted();
        OnekeyShare.lastShown = null;
        RecommendActivity recommend = open(RecommendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecommendActivity.class));
        click(recommend, R.id.btn_share);
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login asked for by the share is not marked as the first launch, and nothing is
        // shared.
        assertFalse(login.getBooleanExtra("is_first_launch", true));
        assertNull(OnekeyShare.lastShown);
    }

    @Test
    public void notYetAvailablePageFromTheSettings() {
        MainActivity main = startLoggedIn("13800000001");
        click(main, R.id.btn_mine);
        // Tab 3 is the mine tab; its settings row leads to the gesture entry.
        click(tab(main, 3), R.id.set_layout);
        click(open(MySettingsActivity.class, nextStarted()), R.id.tv_gesture);
        GeneralNothingActivity nothing = open(GeneralNothingActivity.class, nextStarted());
        // The gesture entry opens the placeholder page, whose back title closes it.
        assertTrue(shown(nothing).contains("该功能暂未开放,敬请期待!"));
        click(nothing, R.id.txt_title_bar);
        assertTrue(nothing.isFinishing());
    }

    // ---- helpers ----

    /** The interact tab, after the start's login screen was used or left (logged out). */
    private static InteractActivity interactTab(MainActivity main, boolean loggedIn) {
        if (!loggedIn) {
            // When logged out the start opens a login screen; taking it off the queue leaves the
            // tab's own starts next.
            nextStarted();
        }
        click(main, R.id.btn_interact);
        return (InteractActivity) tab(main, 2);
    }

    private static NewsActivity openNews(Activity interact) {
        click(interact, R.id.rl_news);
        NewsActivity news = open(NewsActivity.class, nextStarted());
        // the first page: two groups below the list's pull header
        idleUntil(() -> list(news).getAdapter().getCount() == 3);
        return news;
    }

    private static InteractSalePage openSales(InteractActivity interact) {
        // A push payload handed to the tab opens the sales page.
        interact.setPushData("{\"k\":2,\"v\":\"\"}");
        InteractSalePage sales = open(InteractSalePage.class, nextStarted());
        // Header plus two sales on the first page.
        idleUntil(() -> ((ListView) sales.findViewById(R.id.lv_content)).getAdapter().getCount() == 3);
        return sales;
    }

    private static InteractSuggestAcitivity openSuggest() {
        click(interactTab(startLoggedIn("13800000001"), true), R.id.rl_suggest);
        return open(InteractSuggestAcitivity.class, nextStarted());
    }

    private static QuestionnaireActivity openQuestionnaires() {
        QuestionnaireActivity naires = openQuestionnaireScreen();
        // Waits until both questionnaires are listed.
        idleUntil(() -> ((ListView) naires.findViewById(R.id.lv_question_naire)).getAdapter().getCount() == 2);
        return naires;
    }

    private static QuestionnaireActivity openQuestionnaireScreen() {
        click(interactTab(startLoggedIn("13800000001"), true), R.id.rl_question);
        // No wait here, so the caller can check what the screen does when the service returns an
        // empty list.
        return open(QuestionnaireActivity.class, nextStarted());
    }

    private static ListView list(NewsActivity news) {
        return news.findViewById(R.id.lv_pull_refresh);
    }

    /** The screen's texts after a layout pass. */
    private static String shown(Activity activity) {
        // Lets 50 ms pass first so views filled by posted work have their text.
        pass(50);
        return screen(activity);
    }

    /** The texts of a list's rows as its adapter draws them, one per line. */
    private static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter, so rows that would be off screen are read
            // too.
            texts(list.getAdapter().getView(i, null, list), sb);
        }
        return sb.toString();
    }

    private static void texts(View view, StringBuilder sb) {
        // Empty TextViews add nothing; a non-empty one adds its text and a newline, and other
        // groups are walked child by child.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** Puts an item at the head of a stand-in list, as the service's staff publish one. */
    private static void publish(String list, JsonObject item) {
        // A new array with the item first and the old items after it replaces the list in the
        // service data.
        JsonArray all = new JsonArray();
        all.add(item);
        all.addAll(AppService.data().getAsJsonArray(list));
        AppService.data().add(list, all);
    }

    private static JsonObject group(String day, String id, String title) {
        // One news group with a single item shown at the top, starting at 08:00 of the given day,
        // with a page under the service's address.
        return JsonParser.parseString("{\"newsGroup\":\"" + day + "\",\"newsInfo\":[{\"id\":\"" + id
                + "\",\"title\":\"" + title + "\",\"showTitle\":\"" + title + "\",\"showTop\":1,\"beginTime\":\""
                + day + " 08:00:00\",\"url\":\"" + StandIn.start() + "/news/" + id + ".html\"}]}").getAsJsonObject();
    }

    /** Runs a step while the web service answers every call with a server error. */
    private static void serviceDown(Runnable step) {
        // Every call to the web service path gets status 500 with no body while the step runs.
        StandIn.register("/newmobilewebservice/mobile.do", ex -> {
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        try {
            step.run();
        } finally {
            // Removed in finally so the next steps and tests find the normal handler again, even
            // when the step throws.
            StandIn.server().removeContext("/newmobilewebservice/mobile.do");
        }
    }
}
