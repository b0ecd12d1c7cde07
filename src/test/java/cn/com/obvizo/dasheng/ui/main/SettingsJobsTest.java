/*
 * Walks the settings jobs end to end: changing the login and pay passwords, a first pay password
 * after registering, recovering a forgotten pay password, the small-amount limit, quitting and the
 * gesture entry. Each job checks the value AppService's member ends with, and often the stored
 * login info. The rules tests type inputs in a set order and compare each tip with a string
 * resource looked up by name. Helpers chain a fresh start into the settings screen, and results
 * are handed back along the screens' stack so each one is seen to finish. The main field keeps the
 * first activity for the quit test.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import cn.com.obvizo.dasheng.DaShengGasApplication;
import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.model.pojo.MemberSetting;
import cn.com.obvizo.dasheng.ui.view.AlertDialog;
import cn.com.syratia.jiahaoyou.R;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

import standin.AppService;

import static cn.com.obvizo.dasheng.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The settings jobs: login and pay passwords, small-amount payment, quit, gesture entry. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Set by my() and by the registration test so the quit test can check the first activity
     * finishes.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        reset();
    }

    /** From the start: logs the member in and opens the my tab. */
    private Activity my(String phone) {
        main = startLoggedIn(phone);
        return myTab(main);
    }

    /** From the start: the member's settings screen. */
    private MySettingsActivity settings(String phone) {
        click(my(phone), R.id.set_layout);
        return open(MySettingsActivity.class, nextStarted());
    }

    private static String member(String key) {
        // Reads a field of the member with id m1001 from the server data as a string, so numbers
        // come back as text such as "50".
        return AppService.member("m1001").get(key).getAsString();
    }

    /** A string of the app by name. */
    private static String named(Activity screen, String name) {
        // Looks the resource up by name; a name with no string resource yields id 0, for which
        // getString throws Resources.NotFoundException.
        return screen.getString(screen.getResources().getIdentifier(name, "string", screen.getPackageName()));
    }

    /** Clicks a view and returns the app's dialog it brings up (the start may have shown others). */
    private static Dialog dialogAfter(Activity screen, int id) {
        // Resetting first means a dialog left from the start cannot be returned; the wait also
        // requires the dialog to be the app's AlertDialog and showing.
        ShadowDialog.reset();
        click(screen, id);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Job 1: a new login password, checked and changed at the server, then logging in with it. */
    @Test
    public void changedLoginPasswordLogsInAgain() {
        MySettingsActivity settings = settings("13800000001");
        click(settings, R.id.tv_password);
        MySettingsChangeLoginPassword change = open(MySettingsChangeLoginPassword.class, nextStarted());
        type(change, R.id.et_old_password, "abc123");
        type(change, R.id.et_new_password, "new456");
        type(change, R.id.et_confirm_password, "new456");
        click(change, R.id.tv_keep);
        // started() is used here because the success screen comes after the server's reply; the
        // stored login password must already be the new one.
        MySettingChangeLoginPasswordSucess done = open(MySettingChangeLoginPasswordSucess.class, started());
        assertEquals("new456", AppService.member("m1001").get("loginpass").getAsString());

        click(done, R.id.rl_ok);
        // The OK button must close the whole chain: settings, change and success screens.
        assertTrue(settings.isFinishing() && change.isFinishing() && done.isFinishing());
        LoginActivity login = open(LoginActivity.class, nextStarted());
        logIn(login, "13800000001", "new456");
        // Logging in finishes the login screen, and the stored login info must then be the member
        // again.
        idleUntil(login::isFinishing);
        assertEquals("m1001", UserDBHelper.getInstance().getLoginInfo().getMemberid());
    }

    /** The checks before anything is sent, in their order; the server's refusal of a wrong old one. */
    @Test
    public void loginPasswordRules() {
        MySettingsActivity settings = settings("13800000001");
        click(settings, R.id.tv_password);
        MySettingsChangeLoginPassword change = open(MySettingsChangeLoginPassword.class, nextStarted());
        // Each row is old, new and confirm password and the name of the expected tip. The rows run
        // in the order the checks are made, so each row breaks just the first rule not yet met.
        String[][] cases = {
                {"", "", "", "password_cannot_null"},
                {"abc123", "", "", "new_passwrd_can_not_null"},
                {"abc123", " new45 ", "", "new_passwrd_can_not_too_short"},
                {"abc123", "new456", "", "confirm_new_passwrd_can_not_null"},
                {"abc123", "new456", "new457", "two_times_input_new_password_not_same"},
                {"abc123", "abc123", "abc123", "old_new_password_can_not_same"},
        };
        for (String[] c : cases) {
            type(change, R.id.et_old_password, c[0]);
            type(change, R.id.et_new_password, c[1]);
            type(change, R.id.et_confirm_password, c[2]);
            assertEquals(named(change, c[3]), tipAfter(change, R.id.tv_keep));
        }
        type(change, R.id.et_old_password, "wrong1");
        type(change, R.id.et_new_password, "new456");
        type(change, R.id.et_confirm_password, "new456");
        // A well-formed request with a wrong old password reaches the server, whose refusal text
        // comes back as the tip; the password stays the same and no screen opens.
        assertEquals("当前密码错误", tipAfter(change, R.id.tv_keep));
        assertEquals("abc123", member("loginpass"));
        assertNull(nextStarted());
    }

    /** Job 2: the pay password changed: the old one checked at the server, the new one twice. */
    @Test
    public void changedPayPassword() {
        MySettingsActivity settings = settings("13800000001");
        click(settings, R.id.tv_pay_password);
        MySettingChangePayPasswrodStepOne one = open(MySettingChangePayPasswrodStepOne.class, nextStarted());
        type(one, R.id.et_password, "123456");
        click(one, R.id.btn_next);
        MySettingChangePayPasswordStepTwo two = open(MySettingChangePayPasswordStepTwo.class, started());
        type(two, R.id.et_password, "112233");
        type(two, R.id.et_confirm_password, "112233");
        click(two, R.id.btn_next);
        MySettingChangePayPasswordStepThree three = open(MySettingChangePayPasswordStepThree.class, started());
        // By the third step the server must already hold the new pay password.
        assertEquals("112233", member("paypwd"));

        click(three, R.id.btn_charge);
        assertEquals(RechargeActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(three, R.id.btn_buy_oil);
        assertEquals(PlaceOrderActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(three, R.id.btn_back);
        // Results are handed back step by step so each earlier step sees its follower's result and
        // finishes.
        returnResult(three, two);
        returnResult(two, one);
        assertTrue(three.isFinishing() && two.isFinishing() && one.isFinishing());
    }

    /** Old pay password: empty, wrong (tries left), locked (call service); the new one's checks. */
    @Test
    public void payPasswordRules() {
        MySettingsActivity settings = settings("13800000001");
        click(settings, R.id.tv_pay_password);
        MySettingChangePayPasswrodStepOne one = open(MySettingChangePayPasswrodStepOne.class, nextStarted());
        assertEquals(named(one, "password_cannot_null_"), tipAfter(one, R.id.btn_next));
        type(one, R.id.et_password, "000000");
        // The first wrong try leaves 2 more, three in all.
        assertEquals("支付密码错误，还可以输入2次", tipAfter(one, R.id.btn_next));
        type(one, R.id.et_password, "123456");
        click(one, R.id.btn_next);
        MySettingChangePayPasswordStepTwo two = open(MySettingChangePayPasswordStepTwo.class, started());
        // Each row is new password, confirm password and the expected tip name, in the order the
        // second step checks them.
        String[][] cases = {
                {"", "", "input_new_pay_password"},
                {"12345", "", "new_passwrd_can_not_too_short"},
                {"112233", "", "confirm_password_cannot_null"},
                {"112233", "112234", "two_times_input_not_same"},
        };
        for (String[] c : cases) {
            type(two, R.id.et_password, c[0]);
            type(two, R.id.et_confirm_password, c[1]);
            assertEquals(named(two, c[2]), tipAfter(two, R.id.btn_next));
        }
        // None of the refused entries may change the pay password.
        assertEquals("123456", member("paypwd"));

        // Step one is still open. Two wrong tries give tips, and the third brings up the lock
        // dialog, whose confirm button must start a phone call to service.
        type(one, R.id.et_password, "000000");
        tipAfter(one, R.id.btn_next);
        tipAfter(one, R.id.btn_next);
        dialogAfter(one, R.id.btn_next).findViewById(R.id.btn_confirm).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-00000000", call.getDataString());
    }

    /** Job 2, first time: a new member sets the pay password and small-amount limit after registering. */
    @Test
    public void firstPayPasswordAfterRegistration() {
        // No member is logged in here, so the start leads to the login screen.
        main = startApp();
        LoginActivity login = open(LoginActivity.class, nextStarted());
        click(login, R.id.tv_register);
        RegisterActivity register = open(RegisterActivity.class, nextStarted());
        type(register, R.id.et_phone_number, "13800000009");
        click(register, R.id.btn_get_valicode);
        // The code is issued at the server on request; the test waits for it and types it back.
        idleUntil(() -> AppService.data().getAsJsonObject("codes").has("13800000009"));
        type(register, R.id.et_valicode, AppService.data().getAsJsonObject("codes").get("13800000009").getAsString());
        type(register, R.id.et_password, "abc123");
        type(register, R.id.et_pwd_confirm, "abc123");
        click(register, R.id.btn_register);
        RegisterSuccessActivity success = open(RegisterSuccessActivity.class, started());
        while (nextStarted() != null) {
            // the gift box the success screen opens on its own
        }
        clickLink(success, R.id.tv_pwd_tips);
        PerfectPayInfoActivity perfect = open(PerfectPayInfoActivity.class, nextStarted());
        type(perfect, R.id.et_pay_pwd, "246810");
        type(perfect, R.id.et_pay_pwd_confirm, "246810");
        type(perfect, R.id.et_free_money, "200");
        // The commit's confirmation dialog appears after the server has stored both values.
        Dialog done = dialogAfter(perfect, R.id.btn_commit);
        JsonObject m = AppService.member("13800000009");
        assertEquals("246810", m.get("paypwd").getAsString());
        assertEquals(200, m.get("money").getAsLong());
        MemberSetting stored = UserDBHelper.getInstance().getLoginInfo().getMemberSetting();
        // The locally stored setting must turn small-amount payment on ("1") with the 200 limit.
        assertEquals("1", stored.getPayStatus());
        assertEquals(200, stored.getMoney());

        done.findViewById(R.id.btn_confirm).performClick();
        // Confirming sets the return type, and the screens below finish as results are handed
        // down.
        assertEquals("return_recharge", shadowOf(perfect).getResultIntent().getStringExtra("register_return_type"));
        returnResult(perfect, success);
        returnResult(success, register);
        assertTrue(success.isFinishing() && register.isFinishing());
    }

    /** First pay password: agreement, password twice (6 or more), a limit above 0; only once. */
    @Test
    public void firstPayPasswordRules() {
        Activity my = my("13800000001");
        // The success screen is opened directly for a logged-in member who already has a pay
        // password, to reach the first-password form.
        RegisterSuccessActivity success = open(RegisterSuccessActivity.class, new Intent(my, RegisterSuccessActivity.class));
        clickLink(success, R.id.tv_pwd_tips);
        PerfectPayInfoActivity perfect = open(PerfectPayInfoActivity.class, nextStarted());
        // The first click unticks the agreement and must block the commit; the second ticks it
        // again.
        click(perfect, R.id.iv_protocal);
        assertEquals(named(perfect, "perfect_pay_protocal_unagree_tips"), tipAfter(perfect, R.id.btn_commit));
        click(perfect, R.id.iv_protocal);
        // Each row is password, confirm, limit and the expected tip name, checked in this order; a
        // limit of 0 counts as too low.
        String[][] cases = {
                {"", "", "200", "perfect_pay_pwd_tips"},
                {"24681", "", "200", "perfect_pay_pwd_length_tips"},
                {"246810", "", "200", "perfect_pay_confirm_pwd_tips"},
                {"246810", "246811", "200", "perfect_pay_pwd_confirm_tips"},
                {"246810", "246810", "", "perfect_pay_free_money_tips"},
                {"246810", "246810", "0", "perfect_pay_free_money_limit_tips"},
        };
        for (String[] c : cases) {
            type(perfect, R.id.et_pay_pwd, c[0]);
            type(perfect, R.id.et_pay_pwd_confirm, c[1]);
            type(perfect, R.id.et_free_money, c[2]);
            assertEquals(named(perfect, c[3]), tipAfter(perfect, R.id.btn_commit));
        }
        type(perfect, R.id.et_free_money, "200");
        // Once the local checks pass, the server refuses because this member already has a pay
        // password, and the pay password keeps its old value.
        assertEquals("您已设置过支付密码", tipAfter(perfect, R.id.btn_commit));
        assertEquals("123456", member("paypwd"));
    }

    /** Job 3: a forgotten pay password set anew with a code to the phone and the ID number. */
    @Test
    public void foundPayPassword() {
        MySettingsActivity settings = settings("13800000001");
        click(settings, R.id.tv_find_pay_password);
        MySettingFindPayPassword find = open(MySettingFindPayPassword.class, nextStarted());
        // The phone number is shown with its middle four digits masked.
        assertEquals("138****0001", text(find, R.id.tv_phone));
        // Asking for a code shows this tip; the code then sits in the server's codes for the
        // member's phone.
        assertEquals(named(find, "perfect_pay_alert_title"), tipAfter(find, R.id.btn_get_code));
        type(find, R.id.et_code, AppService.data().getAsJsonObject("codes").get("13800000001").getAsString());
        click(find, R.id.btn_next);
        MySettingFindPayPasswordPaper paper = open(MySettingFindPayPasswordPaper.class, started());
        type(paper, R.id.et_number, "500103199001011234");
        click(paper, R.id.btn_next);
        MySettingFindPayPasswordFinish finish = open(MySettingFindPayPasswordFinish.class, nextStarted());
        type(finish, R.id.et_password, "778899");
        type(finish, R.id.et_confirm_password, "778899");
        click(finish, R.id.btn_commit);
        MySettingFindPayPasswordFinishSucess done = open(MySettingFindPayPasswordFinishSucess.class, started());
        assertEquals("778899", member("paypwd"));

        // Back on the success screen closes the four recovery screens as results are passed down.
        click(done, R.id.btn_back);
        returnResult(done, finish);
        returnResult(finish, paper);
        returnResult(paper, find);
        assertTrue(done.isFinishing() && finish.isFinishing() && paper.isFinishing() && find.isFinishing());
    }

    /** Recovery opens only for a member whose profile is complete. */
    @Test
    public void findPayPasswordNeedsCompleteProfile() {
        MySettingsActivity incomplete = settings("13800000002");
        // The member 13800000002 has an incomplete profile, so the recovery entry only shows a tip
        // and opens nothing.
        assertEquals(named(incomplete, "perfect_personal_first"), tipAfter(incomplete, R.id.tv_find_pay_password));
        assertNull(nextStarted());
    }

    /** Recovery: a wrong code, a short or other ID number, new passwords short or unlike. */
    @Test
    public void findPayPasswordRules() {
        MySettingsActivity settings = settings("13800000001");
        click(settings, R.id.tv_find_pay_password);
        MySettingFindPayPassword find = open(MySettingFindPayPassword.class, nextStarted());
        tipAfter(find, R.id.btn_get_code);
        type(find, R.id.et_code, "x");
        // A code unlike the issued one is refused with this tip and the screen stays.
        assertEquals(named(find, "validation_code_wrong"), tipAfter(find, R.id.btn_next));
        type(find, R.id.et_code, AppService.data().getAsJsonObject("codes").get("13800000001").getAsString());
        click(find, R.id.btn_next);
        MySettingFindPayPasswordPaper paper = open(MySettingFindPayPasswordPaper.class, started());
        // This number has 17 characters, one short of the 18 expected, and is refused locally.
        type(paper, R.id.et_number, "50010319900101123");
        assertEquals(named(paper, "paper_no_wrong"), tipAfter(paper, R.id.btn_next));
        // An 18-character number that differs from the member's passes this step; the server
        // refuses it only at the final commit.
        type(paper, R.id.et_number, "500103199001011235");
        click(paper, R.id.btn_next);
        MySettingFindPayPasswordFinish finish = open(MySettingFindPayPasswordFinish.class, nextStarted());
        type(finish, R.id.et_password, "77889");
        assertEquals(named(finish, "perfect_pay_pwd_length_tips"), tipAfter(finish, R.id.btn_commit));
        type(finish, R.id.et_password, "778899");
        type(finish, R.id.et_confirm_password, "778890");
        assertEquals(named(finish, "two_times_input_not_same_"), tipAfter(finish, R.id.btn_commit));
        type(finish, R.id.et_confirm_password, "778899");
        // The server's refusal text about the ID number comes back as the tip, and the pay
        // password stays as it was.
        assertEquals("证件号码与您的账户不符", tipAfter(finish, R.id.btn_commit));
        assertEquals("123456", member("paypwd"));
    }

    /** Job 4: the small-amount limit set with the pay password, at the server and in the stored member. */
    @Test
    public void smallAmountWithoutPassword() {
        MySettingsActivity settings = settings("13800000001");
        click(settings, R.id.tv_pass_password);
        MySettingLittlePassword little = open(MySettingLittlePassword.class, nextStarted());
        // The form starts from the member's current limit, 100.
        assertEquals("100", text(little, R.id.et_money));
        type(little, R.id.et_money, "50");
        type(little, R.id.et_password, "123456");
        click(little, R.id.btn_commit);
        idleUntil(little::isFinishing);
        assertEquals("50", member("money"));
        DaShengGasApplication.mLoginInfo = null; // read back from the database
        MemberSetting stored = UserDBHelper.getInstance().getLoginInfo().getMemberSetting();
        assertEquals("1", stored.getPayStatus());
        assertEquals(50, stored.getMoney());
    }

    /** The limit must be a number above 0 and needs the pay password; off stores no limit. */
    @Test
    public void smallAmountRules() {
        MySettingsActivity settings = settings("13800000001");
        click(settings, R.id.tv_pass_password);
        MySettingLittlePassword little = open(MySettingLittlePassword.class, nextStarted());
        type(little, R.id.et_money, "");
        assertEquals(named(little, "input_little_money_no"), tipAfter(little, R.id.btn_commit));
        type(little, R.id.et_money, "0");
        // An empty limit and a limit of 0 each get their own tip; the pay password is checked
        // last, and a wrong one at the server leaves the limit at 100.
        assertEquals(named(little, "little_money_can_not_zero"), tipAfter(little, R.id.btn_commit));
        type(little, R.id.et_money, "80");
        assertEquals(named(little, "please_input_pay_password"), tipAfter(little, R.id.btn_commit));
        type(little, R.id.et_password, "000000");
        assertEquals("支付密码错误，还可以输入2次", tipAfter(little, R.id.btn_commit));
        assertEquals("100", member("money"));

        // Switching the slider off and committing with the right password must store payStatus "0"
        // and a limit of "0".
        click(little, R.id.iv_slider);
        type(little, R.id.et_password, "123456");
        click(little, R.id.btn_commit);
        idleUntil(little::isFinishing);
        assertEquals("0", member("payStatus"));
        assertEquals("0", member("money"));
        // off stores no limit; the screen then offers the default limit, which must be a number
        click(settings, R.id.tv_pass_password);
        little = open(MySettingLittlePassword.class, nextStarted());
        // With the limit off, the form offers 500, and committing that with the slider back on
        // stores 500.
        assertEquals("500", text(little, R.id.et_money));
        click(little, R.id.iv_slider);
        type(little, R.id.et_password, "123456");
        click(little, R.id.btn_commit);
        idleUntil(little::isFinishing);
        assertEquals("500", member("money"));
    }

    /** Job 5: quit logs the member out and ends the app (its System.exit refused here). */
    @Test
    public void quitLogsOutAndEndsTheApp() {
        MySettingsActivity settings = settings("13800000001");
        Dialog confirm = dialogAfter(settings, R.id.btn_quit);
        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything, so installing and later removing this manager work.
        // checkExit throws instead, so the app's exit surfaces as an exception carrying its
        // status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The exit runs inside this click, so the exception comes back out of performClick;
            // reaching fail means no exit was attempted.
            confirm.findViewById(R.id.btn_confirm).performClick();
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The previous manager is restored even when the assertions fail, so later tests can
            // exit normally.
            System.setSecurityManager(before);
        }
        // Quitting must have cleared the stored login and finished the first activity.
        assertNull(UserDBHelper.getInstance().getLoginInfo());
        assertTrue(main.isFinishing());
    }

    /** Job 7: the gesture-password entry leads to the placeholder screen. */
    @Test
    public void gestureEntryOpensPlaceholder() {
        MySettingsActivity settings = settings("13800000001");
        click(settings, R.id.tv_gesture);
        // The gesture entry is expected to start GeneralNothingActivity.
        open(GeneralNothingActivity.class, nextStarted());
    }
}
