/*
 * Drives the account screens of the app end to end under Robolectric: logging in from the home
 * tab, registering, resetting a forgotten password, and recovering from a session the server no
 * longer accepts. Each test starts from reset(), opens screens through the AppDriver helpers,
 * types and clicks as a user would, and checks the outcome in three places: the screen's tips and
 * results, the login stored by UserDBHelper, and the data held by AppService. SMS codes are read
 * back from AppService's "codes" object, so a code must have been requested before code() or
 * wrongCode() is called. The home field is shared: loginAtStart and the expired-session test set
 * it, and the first test hands the login result back to it.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.widget.TextView;

import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.syratia.jiahaoyou.R;
import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import standin.AppService;

import static cn.com.obvizo.dasheng.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs: log in, register, forgotten password, an expired session. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Set by loginAtStart (and by the expired-session test) so a test can return the login
     * screen's result to the home tab that opened it.
     */
    private HomeActivity home;

    @Before
    public void setUp() {
        // Runs before every test so the stored login, the service data and the queue of started
        // screens do not carry over from the previous test.
        reset();
    }

    @Test
    public void logInFromTheHomeTab() {
        LoginActivity login = loginAtStart();
        // The first member's phone and password; a login that works leaves the screen finishing,
        // with a normal login type in its result.
        logIn(login, "13800000001", "abc123");
        idleUntil(login::isFinishing);
        assertEquals("login_normal", shadowOf(login).getResultIntent().getStringExtra("login_type"));
        // The stored login now belongs to member m1001, and the push alias is set to the phone
        // with the member and city tags.
        assertEquals("m1001", UserDBHelper.getInstance().getLoginInfo().getMemberid());
        assertEquals("13800000001", JPushInterface.lastAlias);
        assertEquals(new HashSet<>(Arrays.asList("member", "chongqing")), JPushInterface.lastTags);
        returnResult(login, home);
        // The home tab only shows the member's balance once it has received the login result.
        idleUntil(() -> screen(home).contains("1020.00"));
        // the phone of the last login fills the field next time
        LoginActivity again = open(LoginActivity.class, new Intent(home, LoginActivity.class));
        assertEquals("13800000001", text(again, R.id.login_account));
    }

    @Test
    public void loginRefusesEmptyFieldsBadPhoneShortPasswordBeforeAskingAndShowsTheServersReason() {
        LoginActivity login = loginAtStart();
        // Each check fails before any request is sent: an empty phone, a ten-digit phone, an empty
        // password, then a five-character password, with each fix exposing the next rule.
        assertEquals(str(R.string.login_account_empty), tipAfter(login, R.id.login_btn));
        type(login, R.id.login_account, "1380000000");
        assertEquals(str(R.string.login_phone_format_error), tipAfter(login, R.id.login_btn));
        type(login, R.id.login_account, "13800000001");
        assertEquals(str(R.string.login_pwd_empty), tipAfter(login, R.id.login_btn));
        type(login, R.id.login_pwd, "abc12");
        assertEquals(str(R.string.register_pwd_length_tips), tipAfter(login, R.id.login_btn));
        // Only a well-formed but wrong password reaches the server, whose own reason text becomes
        // the tip; the screen stays open and no login is stored.
        logIn(login, "13800000001", "abc124");
        idleUntil(() -> "密码错误".equals(lastTip()));
        assertFalse(login.isFinishing());
        assertNull(UserDBHelper.getInstance().getLoginInfo());
    }

    @Test
    public void eyeShowsThePasswordAtOnceClearEmptiesThePhoneSkipReturnsWithoutLogin() {
        LoginActivity login = loginAtStart();
        TextView pwd = (TextView) login.findViewById(R.id.login_pwd);
        // The eye switches the password field's input type back and forth between visible and
        // masked on each click, with no wait.
        click(login, R.id.login_eye_pwd_image);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
        click(login, R.id.login_eye_pwd_image);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());
        type(login, R.id.login_account, "13800000001");
        click(login, R.id.login_clear_account_image);
        assertEquals("", text(login, R.id.login_account));
        // Skipping finishes the screen with RESULT_CANCELED and stores nothing.
        click(login, R.id.skip_login);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
        assertNull(UserDBHelper.getInstance().getLoginInfo());
    }

    @Test
    public void registerFromTheLoginScreen() {
        LoginActivity login = loginAtStart();
        RegisterActivity reg = openRegister(login);
        // The agreement link opens the web screen on the agreement page under the address given by
        // the dasheng.web system property.
        clickLink(reg, R.id.tv_register_protocal);
        Intent web = nextStarted();
        assertEquals(System.getProperty("dasheng.web") + "/agreement/registagreement.htm", web.getStringExtra("web_url"));
        open(WebViewActivity.class, web);

        RegisterSuccessActivity success = register(reg, "13900000009");
        TextView resend = (TextView) reg.findViewById(R.id.btn_get_valicode);
        // Right after the code is sent the button counts down from 60; the pattern also accepts 59
        // or 58 followed by a non-digit, in case a second or two passes before the check.
        assertTrue(resend.getText().toString().matches("(60|59|58)\\D.*"));
        // After 61 seconds the countdown is over: the button shows the resend text again and can
        // be clicked.
        pass(61000);
        assertEquals(str(R.string.register_valicode_resend), resend.getText().toString());
        assertTrue(resend.isClickable());
        // the gift box with the register coins opens over the success screen
        GiftBoxActivity box = open(GiftBoxActivity.class, nextStarted());
        assertTrue(text(box, R.id.tv_gold_tips).contains("10"));
        click(box, R.id.btn_close);
        returnResult(box, success);
        // The success screen shows the new member's vip number as the test service recorded it.
        assertTrue(screen(success).contains(AppService.member("13900000009").get("vipno").getAsString()));
        assertEquals("13900000009", JPushInterface.lastAlias);
        // Both links on the success screen start the next step of filling in the profile; the
        // pay-info screen is told it comes from registering.
        clickLink(success, R.id.tv_personal_msg_tips);
        assertEquals(MyPersonalMessageActivity.class.getName(), nextStarted().getComponent().getClassName());
        clickLink(success, R.id.tv_pwd_tips);
        Intent pay = nextStarted();
        assertEquals(PerfectPayInfoActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getBooleanExtra("is_register_perfect", false));
        // Going back unwinds success, register and login in turn; the login screen then reports a
        // register login type rather than a normal one.
        success.onBackPressed();
        returnResult(success, reg);
        returnResult(reg, login);
        assertEquals("login_register", shadowOf(login).getResultIntent().getStringExtra("login_type"));
    }

    @Test
    public void registerRefusesBadPhoneShortOrUnequalPasswordsNoAgreementAndAWrongCode() {
        RegisterActivity reg = openRegister(loginAtStart());
        type(reg, R.id.et_phone_number, "1390000000");
        // An eleven-digit phone is needed before a code can be requested; the ten-digit one is
        // refused with a tip.
        assertEquals(str(R.string.register_phone_tips), tipAfter(reg, R.id.btn_get_valicode));
        type(reg, R.id.et_phone_number, "13900000009");
        click(reg, R.id.btn_get_valicode);
        // Waits until the service has stored a code for the phone, since wrongCode reads that code
        // and would fail on a missing entry.
        idleUntil(() -> AppService.data().getAsJsonObject("codes").has("13900000009"));
        type(reg, R.id.et_valicode, wrongCode("13900000009"));
        type(reg, R.id.et_password, "pass9");
        type(reg, R.id.et_pwd_confirm, "pass9");
        // The register checks run in order: a five-character password, then unequal passwords,
        // then the agreement unticked, so each fix exposes the next tip.
        assertEquals(str(R.string.register_pwd_length_tips), tipAfter(reg, R.id.btn_register));
        type(reg, R.id.et_password, "pass99");
        type(reg, R.id.et_pwd_confirm, "pass98");
        assertEquals(str(R.string.register_confirm_pwd_tips), tipAfter(reg, R.id.btn_register));
        type(reg, R.id.et_pwd_confirm, "pass99");
        // The agreement box starts ticked, so one click unticks it and the second click ticks it
        // again.
        click(reg, R.id.iv_protocal);
        assertEquals(str(R.string.register_protocal_unagree_tips), tipAfter(reg, R.id.btn_register));
        click(reg, R.id.iv_protocal);
        click(reg, R.id.btn_register);
        // With every local check passed, the wrong code is refused by the server: no member is
        // created and no further screen is started.
        idleUntil(() -> "验证码错误".equals(lastTip()));
        assertNull(AppService.member("13900000009"));
        assertNull(nextStarted());
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeSentToThePhone() {
        LoginActivity login = loginAtStart();
        ForgetPasswordActivity forget = openForget(login);
        // The code sent to the first member's phone moves the flow to the reset screen.
        type(forget, R.id.et_valicode, code("13800000001"));
        click(forget, R.id.btn_commit_phone);
        ResetPasswordActivity reset = open(ResetPasswordActivity.class, started());
        type(reset, R.id.et_new_password, "newpw1");
        type(reset, R.id.et_confirm_password, "newpw1");
        click(reset, R.id.btn_commit_pwd);
        ResetPwdSuccessActivity done = open(ResetPwdSuccessActivity.class, started());
        click(done, R.id.btn_gas);
        // Closing the success screen and returning its result also finishes the reset and
        // forgotten-password screens.
        returnResult(done, reset);
        returnResult(reset, forget);
        assertTrue(forget.isFinishing());

        // The old password is now refused and the new one logs in with RESULT_OK.
        logIn(login, "13800000001", "abc123");
        idleUntil(() -> "密码错误".equals(lastTip()));
        logIn(login, "13800000001", "newpw1");
        idleUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void forgottenPasswordRefusesAShortOrWrongCodeAndShortOrUnequalPasswords() {
        ForgetPasswordActivity forget = openForget(loginAtStart());
        // A five-digit code fails the length check before any request is sent.
        type(forget, R.id.et_valicode, "12345");
        assertEquals(str(R.string.register_valicode_length_tips), tipAfter(forget, R.id.btn_commit_phone));
        type(forget, R.id.et_valicode, wrongCode("13800000001"));
        click(forget, R.id.btn_commit_phone);
        idleUntil(() -> "验证码错误".equals(lastTip()));
        assertNull(nextStarted());

        // The wrong code never opened the reset screen, so it is opened directly with the phone
        // extra to test its own checks.
        Intent i = new Intent(forget, ResetPasswordActivity.class).putExtra("phone", "13800000001");
        ResetPasswordActivity reset = open(ResetPasswordActivity.class, i);
        // A five-character new password is refused for length; changing only the first field to
        // six characters leaves the two unequal, which gives the other tip.
        type(reset, R.id.et_new_password, "newpw");
        type(reset, R.id.et_confirm_password, "newpw");
        assertEquals(str(R.string.forget_pwd_length_tips), tipAfter(reset, R.id.btn_commit_pwd));
        type(reset, R.id.et_new_password, "newpw1");
        assertEquals(str(R.string.forget_pwd_confirm_tips), tipAfter(reset, R.id.btn_commit_pwd));
    }

    @Test
    public void anExpiredSessionOpensTheLoginScreenWhereANewMemberCanRegister() {
        // Starts already logged in as the first member, with the home tab taken from the main
        // screen.
        home = (HomeActivity) tab(startLoggedIn("13800000001"), 0);
        // the server no longer knows the member: its calls answer 103
        AppService.data().getAsJsonArray("members").remove(AppService.member("m1001"));
        click(home, R.id.btn_gas);
        // Tapping the gas button opens the order screen, and the failed call on it opens a login
        // screen.
        open(PlaceOrderActivity.class, nextStarted());
        LoginActivity relogin = open(LoginActivity.class, started());
        // the stale login gives way to the new member's
        RegisterSuccessActivity success = register(openRegister(relogin), "13900000009");
        assertTrue(screen(success).contains(AppService.member("13900000009").get("vipno").getAsString()));
    }

    /** Starts the app; with no stored login the home tab opens the login screen. */
    private LoginActivity loginAtStart() {
        // With no stored login the home tab starts the login screen, so that screen is the next
        // started one.
        MainActivity main = startApp();
        home = (HomeActivity) tab(main, 0);
        return open(LoginActivity.class, nextStarted());
    }

    private static RegisterActivity openRegister(LoginActivity login) {
        // The register link on the login screen starts the register screen, which is returned
        // opened.
        click(login, R.id.tv_register);
        return open(RegisterActivity.class, nextStarted());
    }

    /** Asks for a code, registers with it and opens the success screen. */
    private static RegisterSuccessActivity register(RegisterActivity reg, String phone) {
        type(reg, R.id.et_phone_number, phone);
        click(reg, R.id.btn_get_valicode);
        // The get-code button stops being clickable once its countdown starts, which is the sign
        // the request was accepted and a code exists for the phone.
        idleUntil(() -> !reg.findViewById(R.id.btn_get_valicode).isClickable());
        type(reg, R.id.et_valicode, code(phone));
        type(reg, R.id.et_password, "pass99");
        type(reg, R.id.et_pwd_confirm, "pass99");
        click(reg, R.id.btn_register);
        return open(RegisterSuccessActivity.class, started());
    }

    /** Opens the forgotten-password screen and asks for a code for the first member. */
    private static ForgetPasswordActivity openForget(LoginActivity login) {
        click(login, R.id.tv_forget_pwd);
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, nextStarted());
        // Always the first member's phone, the only one the forgotten-password tests reset.
        type(forget, R.id.et_phone_number, "13800000001");
        click(forget, R.id.btn_get_valicode);
        // Same wait as in register: the button goes unclickable only after the code has been
        // issued.
        idleUntil(() -> !forget.findViewById(R.id.btn_get_valicode).isClickable());
        return forget;
    }

    /** The SMS code the server handed out for the phone. */
    private static String code(String phone) {
        // Reads the code from the service's data; it fails if no code was ever requested for the
        // phone.
        return AppService.data().getAsJsonObject("codes").get(phone).getAsString();
    }

    private static String wrongCode(String phone) {
        // Returns a six-digit code that differs from the issued one: if the real code is 000000 it
        // gives 111111, otherwise 000000.
        return "000000".equals(code(phone)) ? "111111" : "000000";
    }
}
