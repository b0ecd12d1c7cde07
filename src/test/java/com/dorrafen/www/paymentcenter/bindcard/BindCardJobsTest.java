/*
 * Drives the plug-in's card screens end to end against PayGateway. Each test types into views by
 * id, clicks, and takes each newly started screen with next(). It then hands results back down the
 * stack with returnResult, last opened first. Outcomes are read both from screen text and from
 * PayGateway.data(), the gateway's user records. m1001 has cards ending 3454 and 8905 with P1001A
 * as the default, mobile 13800000001 and name 李明. m1003 has no record.
 */
package com.dorrafen.www.paymentcenter.bindcard;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.dorrafen.appsecretkey.AppSecretTool2;
import com.dorrafen.www.data.request.QuerySupportBankRequest;
import com.dorrafen.www.paymentcenter.PluginDriver;
import com.dorrafen.www.paymentcenter.R;
import com.dorrafen.www.paymentcenter.WebviewActivity;
import com.dorrafen.www.paymentcenter.YijiPayPlugin;
import com.dorrafen.www.paymentcenter.bindcard.activity.*;
import com.dorrafen.www.paymentcenter.payment.activity.PaymentPasswordActivity;
import com.dorrafen.www.paymentcenter.payment.activity.PaymentTypeActivity;
import com.dorrafen.www.paymentcenter.payment.activity.TradeInfoActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.PayGateway;

import static cn.com.obvizo.dasheng.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Binding, listing and unbinding bank cards, the forgotten pay password and the user's details,
 * through the plug-in's screens as the pay screen and startBindCard reach them, against the
 * gateway stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BindCardJobsTest extends PluginDriver {

    /**
     * AppSecretTool2.entryPassword with this key gives the form in which the gateway stores a pay
     * password, so the key must equal the plug-in's configured security key.
     */
    private static final String KEY = "stgeriw5rbdm8pegain0igj585665430";

    /**
     * Scans the gateway's users by partnerUserId. It returns null when there is no record, which
     * the checks use to show that no member was created.
     */
    private static JsonObject user(String partnerUserId) {
        for (JsonElement e : PayGateway.data().getAsJsonArray("users")) {
            if (partnerUserId.equals(e.getAsJsonObject().get("partnerUserId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Needs an existing user: for an unknown id, user gives null and the get throws.
     */
    private static String defaultCard(String partnerUserId) {
        return user(partnerUserId).get("defaultPactNo").getAsString();
    }

    /** The card number screen startBindCard opens for a member new to the gateway. */
    private static InputCardNoActivity newMemberCardNo(String memberid) throws Exception {
        // For a member with no gateway record the call opens the card number screen directly;
        // m1001 gets the card list instead.
        YijiPayPlugin.startBindCard(appScreen(), memberid);
        return next(InputCardNoActivity.class);
    }

    private static void enterCardNo(InputCardNoActivity screen, String cardNo) {
        type(screen, R.id.paymentcenter_bindcard_inputcardno_activity_cardNo_cet, cardNo);
        click(screen, R.id.paymentcenter_bindcard_inputcardno_activity_next_btn);
    }

    /**
     * Fills name, ID number and mobile and ticks the certValidDateLong box, then submits.
     */
    private static void enterIdentity(ValidUserInfoActivity form, String name, String certNo, String mobile) {
        type(form, R.id.paymentcenter_bindcard_validuserinfo_activity_realName_cet, name);
        type(form, R.id.paymentcenter_bindcard_validuserinfo_activity_cardNo_cet, certNo);
        ((CheckBox) form.findViewById(R.id.paymentcenter_bindcard_validuserinfo_activity_certValidDateLong_cb)).setChecked(true);
        type(form, R.id.paymentcenter_bindcard_validuserinfo_activity_mobile_cet, mobile);
        click(form, R.id.paymentcenter_bindcard_validuserinfo_activity_next_btn);
    }

    /**
     * The two password fields are typed separately so that mismatched pairs can be tried.
     */
    private static void enterCodeAndPasswords(ValidMobileActivity screen, String code, String pwd, String pwd1) {
        type(screen, R.id.paymentcenter_bindcard_validmobile_activity_code_cet, code);
        type(screen, R.id.paymentcenter_bindcard_validmobile_activity_password_pge, pwd);
        type(screen, R.id.paymentcenter_bindcard_validmobile_activity_password1_pge, pwd1);
        click(screen, R.id.paymentcenter_bindcard_validmobile_activity_ok_btn);
    }

    /** The trade screen of a payment of m1001, its cards and settings loaded. */
    private static TradeInfoActivity m1001Pays() throws Exception {
        // A 100-yuan recharge trade for m1001, made through the app's web service with pay way 8.
        TradeInfoActivity info = startPay(yijiTrade("m1001", 100));
        // The card tail shows once the cards are loaded, and the loading view hides when the rest
        // is done; the tests click only after both.
        idleUntil(() -> screen(info).contains("(3454)")
                && info.findViewById(R.id.paymentcenter_loading_view_loading_rl).getVisibility() == View.GONE);
        return info;
    }

    /** The forgotten-password form for m1001's first card, reached from the pay password screen. */
    private static ValidUserInfoForgetPasswordActivity forgetPasswordForm() throws Exception {
        // With a card on the trade screen, confirming leads to the pay password screen, whose
        // forget link lists the cards.
        click(m1001Pays(), R.id.paymentcenter_payment_tradeinfo_activity_ok_btn);
        click(next(PaymentPasswordActivity.class), R.id.paymentcenter_password_activity_forget_tv);
        ForgetPasswordActivity cards = next(ForgetPasswordActivity.class);
        ListView list = cards.findViewById(R.id.common_swipe_list_fragment_listview);
        // Two rows, one per m1001 card; the first row opens the identity form for that card.
        idleUntil(() -> list.getChildCount() == 2);
        list.performItemClick(list.getChildAt(0), 0, 0);
        return next(ValidUserInfoForgetPasswordActivity.class);
    }

    @Test
    public void aNewMemberBindsAFirstCardFromThePayScreen() throws Exception {
        TradeInfoActivity info = startPay(yijiTrade("m1002", 100));
        // m1002 has no card, so the pay screen offers 添加新卡. The pay type item then goes straight
        // to the card number screen, where m1001 gets PaymentTypeActivity.
        idleUntil(() -> screen(info).contains("添加新卡"));
        click(info, R.id.paymentcenter_payment_tradeinfo_activity_paymentType_pcbi);
        InputCardNoActivity cardNo = next(InputCardNoActivity.class);
        // The spaces are dropped: the form shows 6780, the last four digits of
        // 6228480000000456780.
        enterCardNo(cardNo, "6228 4800 0000 0456 780");
        ValidUserInfoActivity form = next(ValidUserInfoActivity.class);
        assertTrue(screen(form).contains("中国农业银行   借记卡(尾号  6780)"));
        type(form, R.id.paymentcenter_bindcard_validuserinfo_activity_realName_cet, "王芳");
        type(form, R.id.paymentcenter_bindcard_validuserinfo_activity_cardNo_cet, "500103198512122028");
        // the full details: gender and region come from the ID number, the address is edited
        click(form, R.id.paymentcenter_bindcard_validuserinfo_activity_notice1_iv);
        // Confirming the dialog opens the full details screen.
        confirmDialog();
        InputUserInfoActivity details = next(InputUserInfoActivity.class);
        ((CheckBox) details.findViewById(R.id.paymentcenter_bindcard_inputuserinfo_activity_certValidDateLong_cb)).setChecked(true);
        type(details, R.id.paymentcenter_bindcard_inputuserinfo_activity_address_cet, "重庆市江北区观音桥");
        click(details, R.id.paymentcenter_ok_btn);
        // The details go back to the form as an activity result before the mobile is typed.
        returnResult(details, form);
        type(form, R.id.paymentcenter_bindcard_validuserinfo_activity_mobile_cet, "13800000002");
        click(form, R.id.paymentcenter_bindcard_validuserinfo_activity_next_btn);
        ValidMobileActivity mobile = next(ValidMobileActivity.class);
        // The code is the last one the gateway sent to that mobile, and both passwords match.
        enterCodeAndPasswords(mobile, code("13800000002"), "654321", "654321");
        BindCardResultActivity result = next(BindCardResultActivity.class);
        assertTrue(screen(result).contains("已成功绑定中国农业银行(6780)借记卡"));
        click(result, R.id.paymentcenter_ok_btn);
        // Each screen's result is returned to the one below it, last opened first, until the trade
        // screen shows the new card.
        returnResult(result, mobile);
        returnResult(mobile, form);
        returnResult(form, cardNo);
        returnResult(cardNo, info);
        idleUntil(() -> screen(info).contains("中国农业银行(6780)"));

        JsonObject u = user("m1002");
        assertEquals("王芳", u.get("realName").getAsString());
        assertEquals("1972-12-12", u.get("certNoValidDate").getAsString());
        assertEquals("FEMALE", u.get("gender").getAsString());
        assertEquals("重庆市江北区观音桥", u.get("address").getAsString());
        // The gateway holds the entryPassword form under KEY, not the typed "654321".
        assertEquals(AppSecretTool2.entryPassword(KEY, "654321"), u.get("payPassword").getAsString());
    }

    @Test
    public void aRealNamedMemberAddsACardAfterThePayPassword() throws Exception {
        TradeInfoActivity info = m1001Pays();
        // With cards on file, the pay type item opens the pay type list, and its add item asks for
        // the pay password first.
        click(info, R.id.paymentcenter_payment_tradeinfo_activity_paymentType_pcbi);
        PaymentTypeActivity type = next(PaymentTypeActivity.class);
        click(type, R.id.paymentcenter_payment_type_activity_addCard_pcbi);
        ValidPasswordActivity password = next(ValidPasswordActivity.class);
        // 123456 is m1001's pay password; 111111 is refused in payPasswordRules.
        type(password, R.id.paymentcenter_bindcard_validpassword_activity_password_pge, "123456");
        click(password, R.id.paymentcenter_next_btn);
        InputCardNoActivity cardNo = next(InputCardNoActivity.class);
        // The card ending 3454 is already bound. The tip shows and the screen stays, so the next
        // number goes into the same screen.
        enterCardNo(cardNo, "6222021000000123454");
        expectTip("已绑过卡");
        enterCardNo(cardNo, "6228480000000456780");
        ValidUserInfoActivity form = next(ValidUserInfoActivity.class);
        // the identity is known: only the name is shown, the mobile is the one on record
        assertTrue(screen(form).contains("李明"));
        // Nothing is typed: the known name is shown and the mobile on record is used.
        click(form, R.id.paymentcenter_bindcard_validuserinfo_activity_next_btn);
        ValidMobileActivity mobile = next(ValidMobileActivity.class);
        // Only the SMS code is entered; no password fields are filled for m1001.
        type(mobile, R.id.paymentcenter_bindcard_validmobile_activity_code_cet, code("13800000001"));
        click(mobile, R.id.paymentcenter_bindcard_validmobile_activity_ok_btn);
        BindCardResultActivity result = next(BindCardResultActivity.class);
        // The bind shows at the gateway as the default card moving off P1001A; waiting for that
        // keeps the card count from being read too early.
        idleUntil(() -> !"P1001A".equals(defaultCard("m1001")));
        click(result, R.id.paymentcenter_ok_btn);
        returnResult(result, mobile);
        returnResult(mobile, form);
        returnResult(form, cardNo);
        returnResult(cardNo, password);
        returnResult(password, type);
        returnResult(type, info);
        idleUntil(() -> screen(info).contains("中国农业银行(6780)"));
        // The two earlier cards plus the new one.
        assertEquals(3, user("m1001").getAsJsonArray("cards").size());
    }

    @Test
    public void supportedBanksAreListedByCardType() throws Exception {
        // m1003 is new, so the card number screen comes first, and its link opens the bank list.
        click(newMemberCardNo("m1003"), R.id.paymentcenter_bindcard_inputcardno_activity_supportedBankList_tv);
        SupportedBankListActivity banks = next(SupportedBankListActivity.class);
        // The debit list shows first: 中国工商银行 is listed and 招商银行 is not.
        idleUntil(() -> screen(banks).contains("中国工商银行"));
        assertFalse(screen(banks).contains("招商银行"));
        // the list's query sends the logo version it is given
        assertEquals("1", QuerySupportBankRequest.create(null, "1").getString("imageVersion"));
        // The credit button swaps the list, and the two banks trade places.
        click(banks, R.id.paymentcenter_bindcard_supportedbanklist_activity_creditType_rb);
        idleUntil(() -> screen(banks).contains("招商银行"));
        assertFalse(screen(banks).contains("中国工商银行"));
    }

    @Test
    public void boundCardsAreListedMadeDefaultAndUnbound() throws Exception {
        // m1001 is known, so startBindCard opens the card list.
        YijiPayPlugin.startBindCard(appScreen(), "m1001");
        MyBankCardListActivity cards = next(MyBankCardListActivity.class);
        ListView list = cards.findViewById(R.id.common_swipe_list_fragment_listview);
        idleUntil(() -> list.getChildCount() == 2);
        assertTrue(screen(cards).contains("3454   借记卡"));
        assertTrue(screen(cards).contains("8905   借记卡"));

        // Clicking the second row makes P1001B the default at the gateway.
        list.performItemClick(list.getChildAt(1), 1, 1);
        idleUntil(() -> "P1001B".equals(defaultCard("m1001")));
        // the first card is no longer the default: its swipe menu unbinds it
        idleUntil(() -> {
            // clickText throws AssertionError until the row shows 解绑; turning that into false lets
            // idleUntil try again.
            try {
                clickText(list.getChildAt(0), "解绑");
                return true;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        // The adapter count follows the data rather than the rows drawn; one card is left, both at
        // the gateway and on screen.
        idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, user("m1001").getAsJsonArray("cards").size());
        assertFalse(screen(cards).contains("3454"));
    }

    @Test
    public void aForgottenPayPasswordIsResetAfterIdentityAndCode() throws Exception {
        ValidUserInfoForgetPasswordActivity form = forgetPasswordForm();
        // The name on record is shown with a hint to type it in full.
        assertTrue(screen(form).contains("李明(请输入完整姓名)"));
        type(form, R.id.paymentcenter_bindcard_validuserinfo_activity_realName_cet, "李明");
        // This ID number does not match m1001's record, so the mismatch tip shows and the form
        // stays; the next number typed is the one on record.
        type(form, R.id.paymentcenter_bindcard_validuserinfo_activity_cardNo_cet, "110105198808083451");
        type(form, R.id.paymentcenter_bindcard_validuserinfo_activity_mobile_cet, "13800000001");
        click(form, R.id.paymentcenter_bindcard_validuserinfo_activity_next_btn);
        expectTip("姓名、身份证号或手机号与绑卡信息不符");
        type(form, R.id.paymentcenter_bindcard_validuserinfo_activity_cardNo_cet, "500103199001011232");
        click(form, R.id.paymentcenter_bindcard_validuserinfo_activity_next_btn);

        ValidMobileForgetPasswordActivity mobile = next(ValidMobileForgetPasswordActivity.class);
        type(mobile, R.id.paymentcenter_bindcard_validmobile_activity_code_cet, code("13800000001"));
        type(mobile, R.id.paymentcenter_bindcard_validmobile_activity_password_pge, "112233");
        // The second password differs by one digit and gets the mismatch tip; the retry changes
        // only that field.
        type(mobile, R.id.paymentcenter_bindcard_validmobile_activity_password1_pge, "112234");
        click(mobile, R.id.paymentcenter_bindcard_validmobile_activity_ok_btn);
        expectTip("两次输入的密码不一致，请重新输入");
        type(mobile, R.id.paymentcenter_bindcard_validmobile_activity_password1_pge, "112233");
        click(mobile, R.id.paymentcenter_bindcard_validmobile_activity_ok_btn);
        next(ForgetPasswordResultActivity.class);
        // The reset password is stored in its entryPassword form.
        assertEquals(AppSecretTool2.entryPassword(KEY, "112233"), user("m1001").get("payPassword").getAsString());
    }

    @Test
    public void theUsersDetailsAreChanged() throws Exception {
        ValidUserInfoForgetPasswordActivity form = forgetPasswordForm();
        // The notice icon and its dialog lead to the change screen, which shows the name and ID
        // validity date on record.
        click(form, R.id.paymentcenter_bindcard_validuserinfo_activity_notice_iv);
        confirmDialog();
        ChangeUserInfoActivity change = next(ChangeUserInfoActivity.class);
        assertTrue(screen(change).contains("李明"));
        assertTrue(screen(change).contains("2030-12-31"));
        type(change, R.id.paymentcenter_bindcard_changeuserinfo_activity_address_cet, "重庆市江北区建新北路33号");
        click(change, R.id.paymentcenter_ok_btn);
        expectTip("更新成功");
        // After a successful update the screen finishes itself.
        assertTrue(change.isFinishing());
        assertEquals("重庆市江北区建新北路33号", user("m1001").get("address").getAsString());
    }

    @Test
    public void thePaymentAgreementOpensFromTheCardForm() throws Exception {
        InputCardNoActivity cardNo = newMemberCardNo("m1003");
        enterCardNo(cardNo, "6228480000000456780");
        // The protocol link opens WebviewActivity on the bundled agreement page.
        click(next(ValidUserInfoActivity.class), R.id.paymentcenter_bindcard_validuserinfo_activity_protocol_tv);
        WebviewActivity page = next(WebviewActivity.class);
        assertTrue(screen(page).contains("协议内容"));
        WebView web = page.findViewById(R.id.paymentcenter_webview_activity_webview_wv);
        assertEquals("file:///android_asset/zftpro.htm", shadowOf(web).getLastLoadedUrl());
        // a page's alert waits for its answer until the dialog is closed
        boolean[] answered = {false};
        // onJsAlert is called on the web view's chrome client by hand; the JsResult listener sets
        // the flag when the alert is answered.
        shadowOf(web).getWebChromeClient().onJsAlert(web, "file:///android_asset/zftpro.htm", "请阅读协议",
                new JsResult(result -> answered[0] = true));
        // Confirming the dialog answers the alert, and settle runs the pending work before the
        // flag is read.
        ShadowDialog.getLatestDialog().findViewById(R.id.lib_common_app_custom_dialog_confirm_btn).performClick();
        settle();
        assertTrue(answered[0]);
    }

    @Test
    public void cardNumberAndIdentityChecks() throws Exception {
        InputCardNoActivity cardNo = newMemberCardNo("m1003");
        enterCardNo(cardNo, "");
        expectTip("请输入银行卡卡号");
        // The accepted number with its last digit changed: the bin lookup fails.
        enterCardNo(cardNo, "6228480000000456781");
        expectTip("查询银行卡bin失败");
        // A card whose bin is found but whose bank or card type is not supported.
        enterCardNo(cardNo, "4111111111111111");
        expectTip("不支持的银行渠道或卡类型");
        enterCardNo(cardNo, "6228480000000456780");
        ValidUserInfoActivity form = next(ValidUserInfoActivity.class);

        // 17 digits. The next case has 18 digits but a different last digit from the accepted
        // 500103198512122028.
        enterIdentity(form, "张伟", "50010319851212202", "13800000003");
        expectTip("请输入18位身份证号码");
        enterIdentity(form, "张伟", "500103198512122020", "13800000003");
        expectTip("身份证号码有误");
        // Ten-digit mobile.
        enterIdentity(form, "张伟", "500103198512122028", "1380000000");
        expectTip("请输入11位手机号码");
        // No attempt got past validation, so the gateway holds no record for m1003.
        assertNull(user("m1003"));
    }

    @Test
    public void payPasswordRules() throws Exception {
        InputCardNoActivity cardNo = newMemberCardNo("m1003");
        enterCardNo(cardNo, "6228480000000456780");
        enterIdentity(next(ValidUserInfoActivity.class), "张伟", "110105198808083451", "13800000003");
        ValidMobileActivity mobile = next(ValidMobileActivity.class);
        String code = code("13800000003");
        // Five-digit passwords get the six-digit tip.
        enterCodeAndPasswords(mobile, code, "12345", "12345");
        expectTip("支付密码须为6位数字");
        enterCodeAndPasswords(mobile, code, "123456", "654321");
        expectTip("请输入相同的支付密码");
        // Picks a code that is sure to differ from the one sent.
        enterCodeAndPasswords(mobile, code.equals("000000") ? "111111" : "000000", "123456", "123456");
        expectTip("验证码错误");
        // After three refusals, still no member record exists.
        assertNull(user("m1003"));

        // a known member's pay password is checked before a card is added
        YijiPayPlugin.startBindCard(appScreen(), "m1001");
        // The list's add item asks for m1001's pay password before a card number.
        click(next(MyBankCardListActivity.class), R.id.paymentcenter_bindcard_mybankcardlist_activity_add_pcbi);
        ValidPasswordActivity password = next(ValidPasswordActivity.class);
        type(password, R.id.paymentcenter_bindcard_validpassword_activity_password_pge, "111111");
        click(password, R.id.paymentcenter_next_btn);
        expectTip("支付密码错误");
    }
}
