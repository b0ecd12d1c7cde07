/*
 * Tests the my tab and the screens it opens under Robolectric, driving them with AppDriver
 * helpers. Results are checked in the UI, in AppService's JSON data and in the UserDBHelper login
 * store. Each test logs in, types and taps, follows launched Intents with nextStarted() or
 * started() and open(), and stops, restarts and resumes the screen underneath with ctrl() so
 * lifecycles match a real back stack. Picker screens hand values back through returnResult, and
 * outside apps (gallery, camera, crop) through answer. The field main keeps the MainActivity from
 * the latest startApp() or personal() call, and the portrait test uses it again to check the tab.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.utils.DefaulImageUtil;
import cn.com.syratia.jiahaoyou.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.AppService;

import static cn.com.obvizo.dasheng.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the my tab: the tab, profile, portrait, phone, cars and invoice titles. */
@RunWith(RobolectricTestRunner.class)
public class MyJobsTest {

    /**
     * Set by startApp() in the tab test and by personal() in the others; the portrait test reads
     * it after personal() has set it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Clears the driver state before each test, so member ids such as m1001 and their starting
        // cars and invoices are the same every time.
        reset();
    }

    @Test
    public void myTabShowsTheMemberFromHomeDataAndOpensItsScreens() {
        main = startApp();
        // The login screen is started on launch; its Intent is kept so logInFromHome can complete
        // it later.
        Intent login = nextStarted();
        click(main, R.id.btn_mine);
        MyActivity my = (MyActivity) tab(main, 3);
        click(my, R.id.my_user);
        // While no one is logged in, the user row and the privilege icon only show the
        // not_regist_warn tip, and nothing is started.
        assertEquals(str(R.string.not_regist_warn), lastTip());
        assertEquals(str(R.string.not_regist_warn), tipAfter(my, R.id.iv_privalege));
        assertNull(nextStarted());

        logInFromHome(main, login, "13800000001");
        click(main, R.id.btn_home);
        // The coins are changed in the data after login, so the tab shows 135 only if it fetches
        // the member again when it is selected.
        AppService.member("m1001").addProperty("uGoldNum", 135);
        click(main, R.id.btn_mine);
        idleUntil(() -> screen(my).contains("135"));
        assertTrue(screen(my).contains("李明\n13800000001\n¥1020.00"));
        // The avatar is loaded asynchronously, and this waits until the default image has been
        // replaced.
        idleUntil(() -> bitmap(my, R.id.my_user_image) != DefaulImageUtil.getDefaultAvatarImage());

        // These two arrays run in parallel: the i-th entry must start the i-th screen, so both
        // must keep the same order and length.
        int[] entries = {R.id.my_user, R.id.ll_balance, R.id.ll_gold, R.id.wallet_layout, R.id.iv_privalege,
                R.id.recode_layout, R.id.set_layout, R.id.about_layout, R.id.tv_contact_service};
        Class<?>[] screens = {MyPersonalMessageActivity.class, MyWalletBalance.class, MyWalletOilGoldCoin.class,
                MyWalletActivity.class, MyPrivilege.class, MyBuyOilRecordActivity.class, MySettingsActivity.class,
                MyAboutActivity.class, MyAboutContactUs.class};
        for (int i = 0; i < entries.length; i++) {
            click(my, entries[i]);
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void personalDetailsAreSavedAndTheFirstCompletionGivesCoins() {
        // Member m1003, whose details are checked after saving.
        MyPersonalMessageActivity me = personal("13800000003");
        type(me, R.id.et_name, "Zhang Wei");
        click(me, R.id.rl_sex);
        SelectListActivity sex = open(SelectListActivity.class, nextStarted());
        // Row 1 of the sex list shows setMyUserSex_rightGirl and is saved as "0", as the asserts
        // below check.
        shadowOf((ListView) sex.findViewById(R.id.lv_select)).performItemClick(1);
        returnResult(sex, me);

        // what was typed and picked, not yet saved, stays over the area picker
        click(me, R.id.rl_city);
        String area = pickArea(me);
        // pickArea stopped this screen, so it is restarted as it would be on returning to the
        // front.
        ctrl(me).restart().resume();
        assertEquals(area, text(me, R.id.tv_choice_address));
        assertEquals("Zhang Wei", text(me, R.id.et_name));
        assertEquals(str(R.string.setMyUserSex_rightGirl), text(me, R.id.tv_sex_choice));

        type(me, R.id.et_docu_number, "510104199202023456");
        click(me, R.id.tv_keep);
        // The first completion of the details opens a gift box that mentions 20 coins.
        Intent gift = started();
        assertEquals(GiftBoxActivity.class.getName(), gift.getComponent().getClassName());
        assertTrue(gift.getStringExtra("gift_content").contains("20"));
        JsonObject m = AppService.member("m1003");
        assertEquals("Zhang Wei 0 510104199202023456", m.get("nickName").getAsString() + " "
                + m.get("sex").getAsString() + " " + m.get("idnumber").getAsString());
        assertEquals(area, m.get("province").getAsString() + " " + m.get("city").getAsString() + " "
                + m.get("district").getAsString());
        LoginInfo stored = UserDBHelper.getInstance().getLoginInfo();
        // The local login store marks the profile as complete and holds the updated coin count,
        // 30.
        assertEquals(1, stored.getPerfect());
        assertEquals(30, stored.getuGoldNum());
        assertEquals("Zhang Wei", stored.getMember().getNickName());
    }

    @Test
    public void portraitFromTheGalleryOrCameraIsCroppedUploadedAndShownOnTheTab() {
        MyPersonalMessageActivity me = personal("13800000001");
        click(me, R.id.rl_head_picture);
        // Row 0 of the photo dialog is the gallery, which is asked for with ACTION_PICK.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Intent gallery = nextStarted();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        answer(me, gallery, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = nextStarted();
        // The picked image is passed on to an outside crop with its Uri as data.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());
        Bitmap cropped = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // The crop sends the bitmap back in the "data" extra.
        answer(me, crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        // The upload is done once the member's photo URL no longer contains "photo-m1001"; the new
        // URL must then also reach the local store.
        idleUntil(() -> !AppService.member("m1001").get("photo").getAsString().contains("photo-m1001"));
        String url = AppService.member("m1001").get("photo").getAsString();
        idleUntil(() -> url.equals(UserDBHelper.getInstance().getLoginInfo().getMember().getPhoto()));
        // The same bitmap object is shown, not a copy decoded again.
        assertSame(cropped, bitmap(me, R.id.iv_head_picture));

        click(me, R.id.rl_head_picture);
        // Row 1 is the camera. Its result carries no data, so the screen crops the file it passed
        // as EXTRA_OUTPUT.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        answer(me, camera, Activity.RESULT_OK, null);
        Uri shot = nextStarted().getData();
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), shot);

        click(me, R.id.btn_back);
        // The pause and resume make the tab refresh its portrait from the saved bitmap.
        ctrl(main).pause();
        ctrl(main).resume();
        assertSame(cropped, bitmap(tab(main, 3), R.id.my_user_image));
    }

    @Test
    public void phoneNumberChangesWithACodeSentToTheNewPhone() {
        MyPersonalMessageActivity me = personal("13800000001");
        click(me, R.id.rl_phone);
        // The change screen covers the details screen, so that screen is paused and stopped first.
        ctrl(me).pause().stop();
        MyPersonalMessageChangePhoneNumber change = open(MyPersonalMessageChangePhoneNumber.class, nextStarted());
        type(change, R.id.et_input_phone_number, "13900000009");
        click(change, R.id.btn_get_code);
        // The code is stored under the new phone, which shows it was sent there and not to the
        // current phone.
        idleUntil(() -> AppService.data().getAsJsonObject("codes").has("13900000009"));
        pass(1000);
        // After one second the countdown reads "5" plus one digit, e.g. 59, followed by the second
        // text, and the button stays disabled.
        assertTrue(text(change, R.id.btn_get_code).matches("5\\d" + str(R.string.second)));
        assertFalse(change.findViewById(R.id.btn_get_code).isClickable());

        // The code is taken from the data, so the test does not depend on how the code is made.
        type(change, R.id.et_code, AppService.data().getAsJsonObject("codes").get("13900000009").getAsString());
        click(change, R.id.tv_keep);
        idleUntil(change::isFinishing);
        assertNotNull(AppService.member("13900000009"));
        // Back on the details screen, both the screen and the login store must show the new phone.
        ctrl(me).restart().resume();
        assertEquals("13900000009", text(me, R.id.tv_phone));
        assertEquals("13900000009", UserDBHelper.getInstance().getLoginInfo().getMember().getPhone());
    }

    @Test
    public void carsAreListedAddedEditedMadeDefaultAndDeleted() {
        MyPersonalMessageActivity me = personal("13800000001");
        click(me, R.id.rl_icar);
        MyPersonalICar list = open(MyPersonalICar.class, nextStarted());
        // Member m1001 starts with one car; the count is loaded asynchronously.
        idleUntil(() -> "1".equals(text(list, R.id.tv_total_cars)));

        click(list, R.id.tv_add);
        ctrl(list).pause().stop();
        MyPersonalIcarAddCars add = open(MyPersonalIcarAddCars.class, nextStarted());
        String[] picked = fillCar(add, 1);
        type(add, R.id.et_card_number, "渝B54321");
        click(add, R.id.tv_keep);
        backTo(list);
        idleUntil(() -> "2".equals(text(list, R.id.tv_total_cars)));
        // The second car of the first member is kept as a reference. Later waits read this same
        // object, so they pass only if edits are written into it.
        JsonObject car = AppService.data().getAsJsonArray("members").get(0).getAsJsonObject()
                .getAsJsonArray("cars").get(1).getAsJsonObject();
        // Expected order: the plate, then brand, model, octane and colour, in the same order
        // fillCar picks them.
        assertEquals("渝B54321 " + String.join(" ", picked), car.get("licensePlate").getAsString() + " "
                + car.get("brand").getAsString() + " " + car.get("models").getAsString() + " "
                + car.get("octaneRating").getAsString() + " " + car.get("colorMode").getAsString());

        MyPersonalIcarManagerList manage = manageCar(list, 1);
        assertEquals("渝B54321", text(manage, R.id.tv_tittle));
        click(manage, R.id.rl_default);
        closes(manage, list);
        assertEquals(1, car.get("isDefault").getAsInt());
        // Each poll refills the list's rows before the login store is checked for the new default
        // plate.
        idleUntil(() -> {
            shadowOf((ListView) list.findViewById(R.id.listview)).populateItems();
            return "渝B54321".equals(UserDBHelper.getInstance().getLoginInfo().getLicensePlate());
        });

        manage = manageCar(list, 1);
        click(manage, R.id.rl_change);
        add = open(MyPersonalIcarAddCars.class, nextStarted());
        // The edit form opens prefilled with the saved plate.
        assertEquals("渝B54321", text(add, R.id.et_card_number));
        String[] edited = fillCar(add, 2);
        click(add, R.id.tv_keep);
        backTo(list);
        // edited[3] is the colour picked on row 2, so the wait ends once the saved car carries it.
        idleUntil(() -> car.get("colorMode").getAsString().equals(edited[3]));

        manage = manageCar(list, 1);
        click(manage, R.id.rl_delete);
        // Deleting asks for confirmation; the confirm button of the latest dialog is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        closes(manage, list);
        idleUntil(() -> "1".equals(text(list, R.id.tv_total_cars)));
    }

    @Test
    public void invoiceTitlesAreListedAddedWithAnAddressEditedMadeDefaultAndDeleted() {
        MyPersonalMessageActivity me = personal("13800000001");
        click(me, R.id.rl_bill);
        MyPersonalMessageBill list = open(MyPersonalMessageBill.class, nextStarted());
        // Member m1001 starts with one invoice title.
        idleUntil(() -> count(list, R.id.lv_bill) == 1);

        click(list, R.id.tv_add);
        ctrl(list).pause().stop();
        MyPersonalMessageBillListChangeBill form = open(MyPersonalMessageBillListChangeBill.class, nextStarted());
        type(form, R.id.et_company, "Shapingba Logistics Co.");
        // The slider turns mailing on, which the expected string later shows as isSend "1".
        click(form, R.id.iv_slider);
        type(form, R.id.et_name, "Zhao Lei");
        type(form, R.id.et_phone, "13700000007");
        click(form, R.id.rl_area);
        String area = pickArea(form);
        ctrl(form).restart().resume();
        assertEquals(area, text(form, R.id.tv_choice_address));
        type(form, R.id.et_address, "Xiyong Avenue 1");
        type(form, R.id.et_code, "401331");
        click(form, R.id.tv_keep);
        backTo(list);
        idleUntil(() -> count(list, R.id.lv_bill) == 2);
        // The new title is the second entry, kept as a reference for the later default and edit
        // checks.
        JsonObject inv = invoices().get(1).getAsJsonObject();
        assertEquals("Shapingba Logistics Co. 1 Zhao Lei 13700000007 " + area + " Xiyong Avenue 1 401331",
                invoiceText(inv));

        MyPersonalMessageBillManagerList manage = manageInvoice(list, 1);
        assertEquals("Shapingba Logistics Co.", text(manage, R.id.tv_tittle));
        click(manage, R.id.rl_default);
        closes(manage, list);
        assertEquals(1, inv.get("isDefault").getAsInt());

        manage = manageInvoice(list, 1);
        click(manage, R.id.rl_change);
        form = open(MyPersonalMessageBillListChangeBill.class, nextStarted());
        // The edit form restores the saved area.
        assertEquals(area, text(form, R.id.tv_choice_address));
        type(form, R.id.et_company, "Shapingba Freight Co.");
        click(form, R.id.tv_keep);
        backTo(list);
        idleUntil(() -> inv.get("invoiceName").getAsString().equals("Shapingba Freight Co."));
        assertEquals("Shapingba Freight Co. 1 Zhao Lei 13700000007 " + area + " Xiyong Avenue 1 401331",
                invoiceText(inv));

        manage = manageInvoice(list, 1);
        click(manage, R.id.rl_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        closes(manage, list);
        idleUntil(() -> count(list, R.id.lv_bill) == 1);
        // The delete must remove the entry from the data, not only the row from the list.
        assertEquals(1, invoices().size());
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void invoiceFormChecksTheTitleThenEachMailingFieldInTurn() {
        // Mode 0 opens an empty form for adding a title.
        MyPersonalMessageBillListChangeBill form = invoiceForm(personal("13800000001"), 0);
        // Each tap on keep shows the tip for the first field still missing or invalid, so fields
        // are filled one at a time in the order the form checks them.
        keepSays(form, R.string.input_office_name);
        type(form, R.id.et_company, "Jiangbei Trading Co.");
        click(form, R.id.iv_slider);
        keepSays(form, R.string.input_receiver_name_);
        type(form, R.id.et_name, "Zhao Lei");
        keepSays(form, R.string.input_receiver_phone_);
        // A seven-digit number is rejected by the phone format check (is_not_phone_).
        type(form, R.id.et_phone, "1370000");
        keepSays(form, R.string.is_not_phone_);
        type(form, R.id.et_phone, "13700000007");
        keepSays(form, R.string.input_receiver_address);
        click(form, R.id.rl_area);
        pickArea(form);
        ctrl(form).restart().resume();
        keepSays(form, R.string.input_detail_address_);
        type(form, R.id.et_address, "Xiyong Avenue 1");
        keepSays(form, R.string.input_post_code_);
        // A code starting with 0 is rejected by the post code check.
        type(form, R.id.et_code, "012345");
        keepSays(form, R.string.is_not_post_code);
        // None of the refused saves added a title.
        assertEquals(1, invoices().size());

        // without mailing, the title alone is enough
        click(form, R.id.iv_slider);
        click(form, R.id.tv_keep);
        idleUntil(() -> invoices().size() == 2);
        // Saved with mailing off, the new title has isSend "0".
        assertEquals("0", invoices().get(1).getAsJsonObject().get("isSend").getAsString());
    }

    @Test
    public void aCarIsNotSavedWithAPlateWithoutItsProvinceCharacter() {
        MyPersonalMessageActivity me = personal("13800000001");
        click(me, R.id.rl_icar);
        MyPersonalICar list = open(MyPersonalICar.class, nextStarted());
        click(list, R.id.tv_add);
        MyPersonalIcarAddCars add = open(MyPersonalIcarAddCars.class, nextStarted());
        // The car form loads its choices behind a dialog; typing waits until that dialog closes.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // A plate without a leading province character gets the input_right_lincese_plate tip.
        type(add, R.id.et_card_number, "A12345");
        click(add, R.id.tv_keep);
        assertEquals(str(R.string.input_right_lincese_plate), lastTip());
        // Half a second later, nothing has been started and the member still has one car.
        pass(500);
        assertNull(nextStarted());
        assertEquals(1, AppService.member("m1001").getAsJsonArray("cars").size());
    }

    @Test
    public void theAreaPickerStartsFromTheAskingScreensAreaAndABackWithoutAPickKeepsIt() {
        // The first invoice's area is changed before any screen loads it.
        invoices().get(0).getAsJsonObject().addProperty("consigneeArea", "江北区");
        MyPersonalMessageActivity me = personal("13800000001");
        click(me, R.id.rl_city);
        // From the details screen, the picker starts on the member's own area.
        assertEquals("渝中区", text(open(GenaralSelectProvince.class, nextStarted()), R.id.tv_area));

        // Mode 1 edits the first invoice, whose area was changed above.
        MyPersonalMessageBillListChangeBill form = invoiceForm(me, 1);
        click(form, R.id.rl_area);
        ctrl(form).pause().stop();
        GenaralSelectProvince picker = open(GenaralSelectProvince.class, nextStarted());
        assertEquals("江北区", text(picker, R.id.tv_area));
        click(picker, R.id.btn_back);
        ctrl(form).restart().resume();
        // Leaving the picker without a pick keeps the form's province, city and area.
        assertEquals("重庆市 重庆市 江北区", text(form, R.id.tv_choice_address));
    }

    @Test
    public void aRefusedInvoiceListClosesTheWaitAndSaysWhy() {
        MyPersonalMessageActivity me = personal("13800000001");
        // Removing the first member makes the invoice request fail; the screen must close its wait
        // dialog and show the login-expired message.
        AppService.data().getAsJsonArray("members").remove(0);
        click(me, R.id.rl_bill);
        open(MyPersonalMessageBill.class, nextStarted());
        idleUntil(() -> lastTip() != null && lastTip().contains("登录已过期"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- helpers ----

    /** The invoice form from personal details: 0 adds a title, 1 edits the first one. */
    private static MyPersonalMessageBillListChangeBill invoiceForm(MyPersonalMessageActivity me, int mode) {
        click(me, R.id.rl_bill);
        MyPersonalMessageBill list = open(MyPersonalMessageBill.class, nextStarted());
        // Any mode other than 0 waits for the single loaded row, then edits row 0 through its
        // manage screen.
        if (mode == 0) {
            click(list, R.id.tv_add);
        } else {
            idleUntil(() -> count(list, R.id.lv_bill) == 1);
            click(manageInvoice(list, 0), R.id.rl_change);
        }
        return open(MyPersonalMessageBillListChangeBill.class, nextStarted());
    }

    private static void keepSays(Activity form, int tip) {
        // Expects one tap on keep to show the given string resource as the latest tip.
        click(form, R.id.tv_keep);
        assertEquals(str(tip), lastTip());
    }

    private static JsonArray invoices() {
        // The live invoice array of member m1001, so reads always see the current data.
        return AppService.member("m1001").getAsJsonArray("invoices");
    }

    private static String invoiceText(JsonObject inv) {
        String[] keys = {"invoiceName", "isSend", "consigneeName", "consigneePhone", "consigneeProvince",
                "consigneeCity", "consigneeArea", "consigneeAddress", "consigneePostCode"};
        StringBuilder sb = new StringBuilder();
        // Values are joined with single spaces and no leading space. A missing key makes get
        // return null, and getAsString then fails the test.
        for (String k : keys) {
            sb.append(sb.length() == 0 ? "" : " ").append(inv.get(k).getAsString());
        }
        return sb.toString();
    }

    private static MyPersonalMessageBillManagerList manageInvoice(MyPersonalMessageBill list, int row) {
        // Tapping a row opens its manage screen, which covers the list, so the list is stopped
        // first.
        shadowOf((ListView) list.findViewById(R.id.lv_bill)).performItemClick(row);
        ctrl(list).pause().stop();
        return open(MyPersonalMessageBillManagerList.class, nextStarted());
    }

    private static int count(Activity screen, int list) {
        // getCount counts the adapter's items, not only the rows on screen.
        return ((ListView) screen.findViewById(list)).getCount();
    }

    /** Picks brand, model, oil and colour (the given row of each picker) once the init data came. */
    private static String[] fillCar(MyPersonalIcarAddCars add, int row) {
        // The pickers need the form's initial data, so this waits until the loading dialog closes.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // fields and shown are parallel: each picker's choice must appear in the matching text
        // view.
        int[] fields = {R.id.rl_brand, R.id.rl_type, R.id.rl_oil, R.id.rl_color};
        int[] shown = {R.id.tv_brand, R.id.tv_type, R.id.tv_oil, R.id.tv_color};
        String[] picked = new String[4];
        for (int i = 0; i < 4; i++) {
            click(add, fields[i]);
            MyPersonalIcarAddCarsSelectColorListview pick =
                    open(MyPersonalIcarAddCarsSelectColorListview.class, nextStarted());
            ListView lv = (ListView) pick.findViewById(R.id.listview);
            // The adapter's items are the option strings, so the row's item is the value that
            // should be shown and saved.
            picked[i] = (String) lv.getItemAtPosition(row);
            shadowOf(lv).performItemClick(row);
            // The pick goes back to the form as an activity result.
            returnResult(pick, add);
            assertEquals(picked[i], text(add, shown[i]));
        }
        return picked;
    }

    /** An action screen finishes on the reply; the list below comes back to the front. */
    private static void closes(Activity manage, Activity list) {
        // The manage screen finishes only after the reply, so this waits for it before the list is
        // brought back.
        idleUntil(manage::isFinishing);
        ctrl(list).restart().resume();
    }

    /** A saved form opens its list (singleTask: the list below comes back to the front). */
    private static void backTo(Activity list) {
        // Saving starts the list screen again instead of only finishing.
        assertEquals(list.getClass().getName(), started().getComponent().getClassName());
        ctrl(list).restart().resume();
    }

    private static MyPersonalIcarManagerList manageCar(MyPersonalICar list, int row) {
        shadowOf((ListView) list.findViewById(R.id.listview)).performItemClick(row);
        // The manage screen covers the list, which is stopped first just as in manageInvoice.
        ctrl(list).pause().stop();
        return open(MyPersonalIcarManagerList.class, nextStarted());
    }

    /** Hands an outside app's result (gallery, camera, crop) back to the screen that asked. */
    private static void answer(Activity caller, Intent asked, int code, Intent data) {
        // Pausing before the result and resuming after it matches a real delivery, where a result
        // comes just before onResume.
        ctrl(caller).pause();
        shadowOf(caller).receiveResult(asked, code, data);
        ctrl(caller).resume();
    }

    /** Logs the member in from the start and opens personal details from the my tab. */
    private MyPersonalMessageActivity personal(String phone) {
        // Replaces main, so tests that call this read the MainActivity from their own login.
        main = startLoggedIn(phone);
        click(main, R.id.btn_mine);
        click(tab(main, 3), R.id.my_user);
        return open(MyPersonalMessageActivity.class, nextStarted());
    }

    /** Goes through province, city and area (first of each) and returns "province city area". */
    private static String pickArea(Activity caller) {
        // The picker chain covers the caller, so the caller is stopped; the test resumes it after
        // this returns.
        ctrl(caller).pause().stop();
        GenaralSelectProvince p = open(GenaralSelectProvince.class, nextStarted());
        String[] names = new String[3];
        // Tapping a row opens the next level: a province opens the city list, and a city opens the
        // area list.
        names[0] = row(p, R.id.lv_city, 0);
        GenaralSelectCity c = open(GenaralSelectCity.class, nextStarted());
        names[1] = row(c, R.id.lv_city, 0);
        GeneralSelectArea a = open(GeneralSelectArea.class, nextStarted());
        names[2] = row(a, R.id.lv_city, 0);
        // After the area, the next Intent returns to the caller, and its class must match the
        // caller's.
        Intent back = nextStarted();
        assertEquals(caller.getClass().getName(), back.getComponent().getClassName());
        return names[0] + " " + names[1] + " " + names[2];
    }

    /** Taps a row of a list and returns its text. */
    private static String row(Activity screen, int list, int position) {
        ListView lv = (ListView) screen.findViewById(list);
        // Without populating, getChildAt has no row views to read.
        shadowOf(lv).populateItems();
        // The text is read before the click, because the click leaves the screen.
        String name = ((TextView) lv.getChildAt(position).findViewById(R.id.tv_province)).getText().toString();
        shadowOf(lv).performItemClick(position);
        return name;
    }

    private static Bitmap bitmap(Activity screen, int id) {
        // This assumes the ImageView holds a BitmapDrawable; any other drawable fails the cast.
        return ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap();
    }
}
