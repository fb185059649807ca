/*
 * Robolectric tests of the member area: the member tab, login, profile, licence plates, account
 * deletion, the privacy text, the level page, the points mall, the itinerary and suggestions. Most
 * tests first wait for the test backend and then sign in through MemberFixtures. MemberFixtures
 * runs the image-code, SMS-code and login requests, taking codes from the backend's log, and
 * writes Userdata and openId into the "userInfo" prefs that these screens read. Each following
 * screen is built from the intent the previous one started, so a test walks the same path a user
 * would. Tests that change an account's plates or delete it sign in with different numbers from
 * one another.
 */
package com.tallevia.airport.mskymf.activity.member;

import static com.tallevia.airport.mskymf.activity.member.MemberFixtures.issued;
import static com.tallevia.airport.mskymf.activity.member.MemberFixtures.signIn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallevia.airport.mskymf.activity.AllWebView;
import com.tallevia.airport.mskymf.activity.MainActivity;
import com.tallevia.baiyun.airportairline.R;

import java.lang.reflect.Field;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestSupport;

/** One test per job of the member area, through the app's own screens and the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest {

    /**
     * This is the same prefs file MemberFixtures writes the login into.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    /**
     * The view with this id must be a TextView; another view type fails the cast.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns one of View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    static int shown(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    /**
     * Only pianoVer is set here. The login state is whatever the test stored beforehand, and
     * goFragment 3 opens the member tab.
     */
    static ActivityController<MainActivity> memberTab() {
        prefs().edit().putInt("pianoVer", 1).commit();
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("goFragment", 3)).setup();
    }

    @Test
    public void memberTabShowsLoginPromptThenTheStoredProfile() throws Exception {
        TestSupport.awaitBackend();
        ActivityController<MainActivity> main = memberTab();
        View tab = main.get().getWindow().getDecorView();
        // The test waits until the tab's views are in the window before reading them.
        TestSupport.waitFor(() -> tab.findViewById(R.id.member_login) != null);
        assertEquals(View.VISIBLE, shown(tab, R.id.member_login));
        assertEquals(View.GONE, shown(tab, R.id.member_ll_username));
        assertEquals(View.GONE, shown(tab, R.id.member_ll_itinerary));
        assertEquals(View.GONE, shown(tab, R.id.member_ll_level));
        assertEquals(View.GONE, shown(tab, R.id.member_ll_market));
        // While signed out, the bonus total shows 0 and the profile rows are hidden.
        assertEquals("0", text(tab, R.id.member_totalbonus));

        signIn("13800138000");
        // signIn only writes prefs, so the tab is paused and resumed to run its resume path again
        // and show the stored profile.
        main.pause().resume();
        assertEquals(View.GONE, shown(tab, R.id.member_login));
        assertEquals("张三", text(tab, R.id.member_username));
        assertEquals("10000002", text(tab, R.id.member_userid));
        assertEquals("银卡会员", text(tab, R.id.member_level));
        assertEquals("1280", text(tab, R.id.member_totalbonus));
        assertEquals("560", text(tab, R.id.member_growthvalue));
        assertEquals(View.VISIBLE, shown(tab, R.id.member_ll_suggest));
        assertEquals(View.VISIBLE, shown(tab, R.id.member_ll_market));
        // The avatar is fetched for the stored openId. The test confirms this from the request
        // line in the backend log.
        TestSupport.waitFor(() -> MemberFixtures.logged("GET www.service.example/member/avatar/oUser0002.png"));
    }

    @Test
    public void loginWithImageCodeAndSmsCodeStoresTheUser() throws Exception {
        TestSupport.awaitBackend();
        loginActivity login = Robolectric.buildActivity(loginActivity.class).setup().get();
        // This builds the prefix that image codes for this device are logged under. A null
        // deviceId leaves the bare prefix with a trailing space.
        String ieme = "image code for ieme " + (login.deviceId == null ? "" : login.deviceId);
        TestSupport.waitFor(() -> login.iv_validate.getDrawable() != null);
        // Codes are counted before and after the tap, which shows that tapping the image fetches
        // one fresh code.
        int loaded = MemberFixtures.allIssued(ieme).size();
        login.iv_validate.performClick();
        TestSupport.waitFor(() -> MemberFixtures.allIssued(ieme).size() == loaded + 1);

        login.et_tel.setText("13800138000");
        // issued returns the last matching log line, so the image code entered here is the newest
        // one.
        login.et_validate.setText(issued(ieme));
        login.tv_getcode.performClick();
        // A successful SMS request turns the button into a countdown of digits followed by 秒 and
        // makes it unclickable.
        TestSupport.waitFor(() -> login.tv_getcode.getText().toString().matches("\\d+秒"));
        assertFalse(login.tv_getcode.isClickable());

        login.et_code.setText(issued("sms code for 13800138000"));
        login.tv_login.performClick();
        // Login finishes the activity once the user is stored, so finishing is the signal that the
        // prefs are written.
        TestSupport.waitFor(login::isFinishing);
        assertEquals("oUser0002", prefs().getString("openId", ""));
        assertEquals("张三", new JSONObject(prefs().getString("Userdata", "")).getString("clientName"));
    }

    @Test
    public void profileShowsDecryptedDataAndPlatesThenLogsOut() throws Exception {
        TestSupport.awaitBackend();
        signIn("13800138000");
        MainActivity main = memberTab().get();
        // Tapping the username starts the profile screen, which is then built from that intent.
        main.findViewById(R.id.member_username).performClick();
        UserInformationActivity user = Robolectric.buildActivity(UserInformationActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        View root = user.getWindow().getDecorView();
        // The second plate row becomes visible only after the plate answer has arrived, so it
        // marks when the rest of the screen can be read.
        TestSupport.waitFor(() -> user.ll_plate_2.getVisibility() == View.VISIBLE);
        assertEquals("张三", text(root, R.id.user_name));
        assertEquals("男", text(root, R.id.user_sex));
        // The expected age is derived from the current year, so with a birth year of 1990 the
        // check holds in any year.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1990), text(root, R.id.user_age));
        // The phone number, ID number and passport are shown partly masked.
        assertEquals("138****8000", text(root, R.id.user_tel));
        assertEquals("440104********1234", text(root, R.id.user_id));
        assertEquals("E1234****", text(root, R.id.user_passport));
        assertEquals("广州市越秀区示例路8号", text(root, R.id.user_address));
        assertEquals("粤A12345", text(root, R.id.user_plate_1));
        assertEquals("粤B23456", text(root, R.id.user_plate_2));
        assertEquals(View.GONE, user.ll_plate_3.getVisibility());

        root.findViewById(R.id.user_ll_toast).performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("客服"));
        // Logging out finishes the screen and sets Userdata and openId to empty strings instead of
        // removing them. That is why the null defaults below still read "".
        root.findViewById(R.id.user_btn_exit).performClick();
        assertTrue(user.isFinishing());
        assertEquals("", prefs().getString("Userdata", null));
        assertEquals("", prefs().getString("openId", null));
    }

    /**
     * Userdata is passed as an extra here rather than read from prefs. plate_number contains
     * carCodes once the plate answer has been stored.
     */
    static ActivityController<UserInformationActivity> profile(JSONObject data) throws Exception {
        ActivityController<UserInformationActivity> user = Robolectric.buildActivity(UserInformationActivity.class,
                new Intent().putExtra("Userdata", data.toString())).setup();
        TestSupport.waitFor(() -> user.get().plate_number.contains("carCodes"));
        return user;
    }

    static MePlateActivity plates(UserInformationActivity user) {
        // btn_xiu starts the plate editor, which is built from that intent so it receives the
        // current plates.
        user.btn_xiu.performClick();
        return Robolectric.buildActivity(MePlateActivity.class, shadowOf(user).getNextStartedActivity()).setup().get();
    }

    @Test
    public void platesAreAddedRemovedAndSavedThenShownInTheProfile() throws Exception {
        TestSupport.awaitBackend();
        ActivityController<UserInformationActivity> profile = profile(signIn("13900000000"));
        // signIn returns the login data, which is handed straight to the profile screen.
        MePlateActivity plate = plates(profile.get());
        assertEquals("粤A00001", plate.mEtPlate1.getText().toString());
        plate.mAddButton.performClick();
        // Two taps on add reveal the third row, and tapping its icon hides it again, so only two
        // plates are saved.
        plate.mAddButton.performClick();
        assertEquals(View.VISIBLE, plate.mLlPlate3.getVisibility());
        plate.mIvPlate3.performClick();
        assertEquals(View.GONE, plate.mLlPlate3.getVisibility());
        plate.mEtPlate2.setText("粤B12345");
        plate.mSaveButton.performClick();
        TestSupport.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        UserInformationActivity user = profile.get();
        // Pausing and resuming reloads the plates from the backend, so the rows show what was
        // saved.
        profile.pause().resume();
        TestSupport.waitFor(() -> user.ll_plate_2.getVisibility() == View.VISIBLE);
        assertEquals("粤A00001", user.plate1.getText().toString());
        assertEquals("粤B12345", user.plate2.getText().toString());
        assertEquals(View.GONE, user.ll_plate_3.getVisibility());
    }

    @Test
    public void theLastPlateIsRemovedAndSavedAsNone() throws Exception {
        TestSupport.awaitBackend();
        ActivityController<UserInformationActivity> profile = profile(signIn("13800138006"));
        MePlateActivity plate = plates(profile.get());
        assertEquals("粤D45678", plate.mEtPlate1.getText().toString());
        // Removing the only plate and saving leaves an empty list. After the reload, carCodes is
        // [] and the first row is hidden.
        plate.mIvPlate1.performClick();
        plate.mSaveButton.performClick();
        TestSupport.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        UserInformationActivity user = profile.get();
        profile.pause().resume();
        TestSupport.waitFor(() -> user.plate_number.contains("\"carCodes\":[]"));
        assertEquals(View.GONE, user.ll_plate_1.getVisibility());
    }

    @Test
    public void deletingTheAccountClearsTheLoginAndRestartsHome() throws Exception {
        TestSupport.awaitBackend();
        // This chains a fresh sign-in, the profile screen and the plate editor, whose cancel
        // button starts account deletion.
        MePlateActivity plate = plates(profile(signIn("13800138005")).get());
        plate.mCancelButton.performClick();
        // The positive button of the confirmation dialog confirms the deletion.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peekNextStartedActivity waits without taking the intent off the queue, and
        // getNextStartedActivity then takes it.
        TestSupport.waitFor(() -> shadowOf(plate).peekNextStartedActivity() != null);
        Intent home = shadowOf(plate).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The default of -1 makes a missing goFragment extra fail the check.
        assertEquals(0, home.getIntExtra("goFragment", -1));
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs().getString("Userdata", null));
        assertEquals("", prefs().getString("openId", null));

        loginActivity login = Robolectric.buildActivity(loginActivity.class).setup().get();
        login.et_tel.setText("13800138005");
        // After deletion, the same number is refused at login even with a code typed in. The
        // dialog's message must contain 未进行注册.
        login.et_code.setText("123456");
        login.tv_login.performClick();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("未进行注册"));
    }

    @Test
    public void privacyTextLevelPageAndPointsMall() throws Exception {
        TestSupport.awaitBackend();
        signIn("13900000000");
        MainActivity main = memberTab().get();
        // The privacy row opens a dialog with the privacy text and a 取消 negative button.
        main.findViewById(R.id.member_ys).performClick();
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(privacy).getMessage().toString().contains("隐私保护"));
        assertEquals("取消", privacy.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The plate editor is opened directly with an empty carCodes extra, only to reach the same
        // privacy text from its own link.
        MePlateActivity plate = Robolectric.buildActivity(MePlateActivity.class, new Intent().putExtra("carCodes", "")).setup().get();
        plate.mPlateTvYS.performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("隐私保护"));

        main.findViewById(R.id.member_ll_level).performClick();
        Intent level = shadowOf(main).getNextStartedActivity();
        // The level row starts AllWebView with identify {0, 13}. That page wraps its WebView as
        // child 0 of all_webview.
        assertArrayEquals(new int[] {0, 13}, level.getIntArrayExtra("identify"));
        AllWebView page = Robolectric.buildActivity(AllWebView.class, level).setup().get();
        ViewGroup web = (ViewGroup) page.findViewById(R.id.all_webview);
        assertEquals("http://mobile.terminal.example/#/imgPage",
                shadowOf((android.webkit.WebView) web.getChildAt(0)).getLastLoadedUrl());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The signature constant is read by reflection from the WeChat SDK so the fake package
        // carries the signature the SDK compares against.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        wechat.signatures = new Signature[] {new Signature((String) signature.get(null))};
        // Installing the package in Robolectric's package manager makes the SDK treat WeChat as
        // installed.
        shadowOf(main.getPackageManager()).installPackage(wechat);
        // The provider is registered under the authority the SDK queries to launch a mini-program.
        WeChat mm = Robolectric.setupContentProvider(WeChat.class, "com.tencent.mm.sdk.comm.provider");
        main.findViewById(R.id.member_ll_market).performClick();
        // The launch request arrives as the query's selection args. Index 1 holds the mini-program
        // id and index 2 the page path.
        assertEquals("YOUR_MINI_PROGRAM_ID", mm.request[1]);
        assertEquals("pages/integralMall/index", mm.request[2]);
    }

    /** WeChat's side of the SDK: records the mini-program launch it is handed. */
    public static class WeChat extends ContentProvider {
        /**
         * Holds the selection args of the last query, and stays null until one arrives.
         */
        String[] request;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the args are recorded; no cursor is returned.
            request = args;
            return null;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // The SDK launch only uses query, so the remaining operations return empty results.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void itineraryListsTripsWithRouteNamesAndTogglesDetails() throws Exception {
        TestSupport.awaitBackend();
        // Only the openId is stored. These two screens look up their lists by openId alone.
        MemberFixtures.signInAs("oUser0002");
        MyItineraryActivity trips = Robolectric.buildActivity(MyItineraryActivity.class).setup().get();
        TestSupport.waitFor(() -> trips.itineraryList.getAdapter() != null);
        // Under Robolectric a ListView creates no rows until populateItems lays them out, and
        // getChildAt needs those rows.
        shadowOf(trips.itineraryList).populateItems();
        View row = trips.itineraryList.getChildAt(0);
        // Rows show the route as departure and arrival airport names joined by a dash.
        assertEquals("广州白云-北京首都", text(row, R.id.itnerary_item_arrival));
        assertEquals("张三", text(row, R.id.itnerary_item_name));
        assertEquals("CZ3101", text(row, R.id.itnerary_item_airlineno));
        assertEquals("32A", text(row, R.id.itnerary_item_seatno));
        assertEquals("7841234567890", text(row, R.id.itnerary_item_etno));
        assertEquals("2018-07-25 11:17", text(row, R.id.itnerary_item_time));
        assertEquals("Y", text(row, R.id.itnerary_item_cabin));
        assertEquals("值机", text(row, R.id.itnerary_item_operation));
        assertEquals("上海虹桥-广州白云", text(trips.itineraryList.getChildAt(1), R.id.itnerary_item_arrival));
        // The second trip's operation text differs from the first's, so the label follows each
        // trip's own state.
        assertEquals("取消值机", text(trips.itineraryList.getChildAt(1), R.id.itnerary_item_operation));
        row.performClick();
        // Each tap on a row toggles its detail section between visible and gone.
        assertEquals(View.VISIBLE, shown(row, R.id.itnerary_item_visible));
        row.performClick();
        assertEquals(View.GONE, shown(row, R.id.itnerary_item_visible));
    }

    @Test
    public void suggestionsListFeedbackAndOpenTheDetails() throws Exception {
        TestSupport.awaitBackend();
        MemberFixtures.signInAs("oUser0002");
        MySuggestActivity mine = Robolectric.buildActivity(MySuggestActivity.class).setup().get();
        TestSupport.waitFor(() -> mine.my_suggest_lv.getAdapter() != null);
        shadowOf(mine.my_suggest_lv).populateItems();
        // Row 1 is the second of the two suggestions returned for this account.
        View row = mine.my_suggest_lv.getChildAt(1);
        assertEquals(2, mine.my_suggest_lv.getAdapter().getCount());
        assertEquals("zhangsan@example.com", text(row, R.id.suggest_item_telnumber));
        assertEquals("设施建议", text(row, R.id.suggest_item_type));
        assertEquals("候机厅充电插座太少，建议增加。", text(row, R.id.suggest_item_content));
        // Clicking position 1 starts the details screen for that suggestion, which is built from
        // the started intent.
        mine.my_suggest_lv.performItemClick(row, 1, 1);
        SuggestDetailsActivity details = Robolectric.buildActivity(SuggestDetailsActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        assertEquals("设施建议", details.tv_type.getText().toString());
        assertEquals("zhangsan@example.com", details.tv_telnumber.getText().toString());
        // The details screen shows the content with two leading tabs.
        assertEquals("\t\t候机厅充电插座太少，建议增加。", details.tv_content.getText().toString());
    }
}
