/*
 * Drives the two lottery screens under Robolectric through the AppDriver helpers. Each test
 * follows every launched Intent with nextStarted() and open(), and checks both the screens and
 * AppService's member data. The recharge test reaches the lottery from the receipt, spins once,
 * checks the prize's gift box and the credited coins, then checks that a second spin is refused.
 * The luck-tab test spends both draws on the privilege wheel, checks that the tab then shows zero
 * draws, and checks that tapping it opens nothing. waitSpin gives the wheel extra polling rounds
 * because it stops on its own threads.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import cn.com.obvizo.dasheng.shareprefrence.SpUpdate;
import cn.com.syratia.jiahaoyou.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import standin.AppService;

import static cn.com.obvizo.dasheng.AppDriver.*;
import static org.junit.Assert.*;

/** The draws: the lottery after an order or recharge, the luck tab of the privileges and its wheel. */
@RunWith(RobolectricTestRunner.class)
public class LotteryJobsTest {

    @Before
    public void setUp() {
        // Runs before every test, so the balances and counts asserted below start from the same
        // driver state each time.
        reset();
    }

    @Test
    public void lotteryAfterARechargeSpinsOnceAndAPrizeOpensTheGiftBox() {
        startLoggedIn("13800000001");
        // as RechargeActivity does once the recharge is paid
        SpUpdate.setLottery(true);
        Intent paid = new Intent(RuntimeEnvironment.getApplication(), RechargeSuccessActivity.class)
                .putStringArrayListExtra("recharge_info", new ArrayList<>(Arrays.asList("500", "支付宝", "0")));
        clickLink(open(RechargeSuccessActivity.class, paid), R.id.tv_lottery);

        LotteryActivity lottery = open(LotteryActivity.class, nextStarted());
        // The prize grid is filled asynchronously, so the item texts are only read once the
        // content view is shown.
        idleUntil(() -> lottery.findViewById(R.id.ll_all_content).isShown());
        assertEquals("谢谢参与", text(lottery, R.id.tv_item4));
        assertEquals("2油金币", text(lottery, R.id.tv_item8));
        click(lottery, R.id.tv_run_now);
        // The result view appears only after the wheel stops, and it is the signal that the draw
        // has finished.
        waitSpin(() -> lottery.findViewById(R.id.tv_result).isShown());
        // the stand-in's next prize: 10 coins, credited there
        assertTrue(text(lottery, R.id.tv_result).startsWith("恭喜您抽中10油金币"));
        GiftBoxActivity gift = open(GiftBoxActivity.class, nextStarted());
        assertEquals("10油金币", text(gift, R.id.tv_gold_tips));
        assertEquals("share_register", gift.getIntent().getStringExtra("share_type"));
        // Read from AppService's member record, so the credit must have reached the data and not
        // only the screen.
        assertEquals(130, AppService.member("m1001").get("uGoldNum").getAsLong());

        // A second tap on the same screen must not spin; the lottery_alreay_run tip is the only
        // outcome.
        click(lottery, R.id.tv_run_now);
        assertEquals(lottery.getString(R.string.lottery_alreay_run), lastTip());
    }

    @Test
    public void luckTabShowsTheDrawsLeftAndItsWheelSpinsThemOverTheWinners() {
        ActivityController<MyPrivilege> screen = privileges();
        MyPrivilege privilege = screen.get();
        click(privilege, R.id.tv_try_luck);
        LotteryPrivilegeActivity wheel = open(LotteryPrivilegeActivity.class, nextStarted());
        ListView winners = wheel.findViewById(R.id.lv_luck_names);
        // The luck count set up by privileges() is carried over to the wheel.
        assertEquals("2", text(wheel, R.id.tv_luck_times));
        assertEquals("100油金币", text(wheel, R.id.tv_item7));
        assertEquals(3, winners.getAdapter().getCount());

        click(wheel, R.id.tv_run_now);
        // The draw is over when the count drops from 2 to 1.
        waitSpin(() -> "1".equals(text(wheel, R.id.tv_luck_times)));
        assertEquals("10油金币", open(GiftBoxActivity.class, nextStarted()).getIntent().getStringExtra("gift_content"));
        // the member's own win heads the winners
        assertEquals(4, winners.getAdapter().getCount());
        // Row 0 is inflated directly from the adapter to read the phone of the newest winner.
        assertEquals("13800000001", text(winners.getAdapter().getView(0, null, winners), R.id.tv_phone));

        click(wheel, R.id.tv_run_now);
        waitSpin(() -> "0".equals(text(wheel, R.id.tv_luck_times)));
        // no prize this time: no gift box
        assertNull(nextStarted());

        wheel.finish();
        // Pausing and resuming the privilege screen makes its luck tab read the count again, and
        // the wait below holds until it shows zero.
        screen.pause().resume();
        idleUntil(() -> text(privilege, R.id.tv_draw_num).equals(luckTimes(privilege, 0)));
        click(privilege, R.id.tv_try_luck);
        // With no draws left, the tap only shows this tip and starts nothing.
        assertEquals(privilege.getString(R.string.u_have_no_draw_times_), lastTip());
        assertNull(nextStarted());
    }

    // ---- helpers ----

    /** The privileges screen opened from the my tab, its luck tab loaded with two draws left. */
    private static ActivityController<MyPrivilege> privileges() {
        click(myTab(startLoggedIn("13800000001")), R.id.iv_privalege);
        // Built as a controller rather than through open(), so the luck test can later pause and
        // resume this same screen.
        ActivityController<MyPrivilege> screen = track(Robolectric.buildActivity(MyPrivilege.class, nextStarted())).setup();
        // The draw count loads after setup, so this waits for the text built by luckTimes with 2.
        idleUntil(() -> text(screen.get(), R.id.tv_draw_num).equals(luckTimes(screen.get(), 2)));
        return screen;
    }

    private static String luckTimes(Activity screen, int n) {
        // For n = 2 this gives the u_else_ text, then "2", then the luck_times text, exactly as
        // tv_draw_num shows it.
        return screen.getString(R.string.u_else_) + n + screen.getString(R.string.luck_times);
    }

    /** The wheel turns on its own threads for some seconds before it stops. */
    private static void waitSpin(BooleanSupplier stopped) {
        // Up to three rounds of idleUntil: the failures at i = 0 and i = 1 are swallowed, and the
        // third failure is rethrown to fail the test.
        for (int i = 0; ; i++) {
            try {
                idleUntil(stopped);
                return;
            } catch (AssertionError notYet) {
                if (i == 2) {
                    throw notYet;
                }
            }
        }
    }
}
