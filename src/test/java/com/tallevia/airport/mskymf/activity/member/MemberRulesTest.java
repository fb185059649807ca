/*
 * Drives the member screens (phone login, plate editing, itinerary and suggestions) through
 * Robolectric against the backend and checks the refusals and branches each one takes. Each test
 * first waits for the backend, then builds its activity, types into its public fields and clicks.
 * Replies arrive off the click, so tests wait on them with TestSupport.waitFor. The signed-in user
 * is the openId saved in prefs: MemberFixtures.signInAs sets it and MemberJobsTest.prefs() reads
 * it back, and the itinerary tests set it before building the screen that reads it.
 */
package com.tallevia.airport.mskymf.activity.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.tallevia.baiyun.airportairline.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestSupport;

/** The rules, refusals and branches the member jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class MemberRulesTest {

    @Test
    public void smsCodeNeedsAValidPhoneAFourCharacterImageCodeAndTheStandInsConsent() throws Exception {
        TestSupport.awaitBackend();
        loginActivity login = Robolectric.buildActivity(loginActivity.class).setup().get();
        // Waits for the image-code picture to arrive so the checks below run with it in place.
        TestSupport.waitFor(() -> login.iv_validate.getDrawable() != null);
        // With a four-character code in place, this number alone is refused with the wrong-number
        // toast.
        login.et_tel.setText("12800138000");
        login.et_validate.setText("ABCD");
        login.tv_getcode.performClick();
        assertEquals("您输入的号码有误，请重新输入", ShadowToast.getTextOfLatestToast());
        // This number passes the phone check, so the three-character code is what gets refused;
        // the toast is read straight after the click, so this length check runs within the click.
        login.et_tel.setText("14500138000");
        login.et_validate.setText("ABC");
        login.tv_getcode.performClick();
        assertEquals("图形验证码输入错误", ShadowToast.getTextOfLatestToast());

        // A valid number and a four-character code pass the checks on the click, so no toast comes
        // at once. The code is then refused by the backend one toast later, and the button keeps
        // its original text.
        int toasts = ShadowToast.shownToastCount();
        login.et_validate.setText("ZZZ1");
        login.tv_getcode.performClick();
        assertEquals(toasts, ShadowToast.shownToastCount());
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() == toasts + 1);
        assertEquals("图形验证码输入错误", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", login.tv_getcode.getText().toString());
    }

    @Test
    public void loginTakesAnyCodeOnlyFromTheReviewPhone() throws Exception {
        TestSupport.awaitBackend();
        loginActivity login = Robolectric.buildActivity(loginActivity.class).setup().get();
        // A wrong code for 13800138000 ends in the wrong-code toast and leaves the screen open.
        login.et_tel.setText("13800138000");
        login.et_code.setText("12ab");
        login.tv_login.performClick();
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        // 13900000000 is accepted with an empty code. The button is disabled while the request
        // runs and enabled again once the screen finishes, and oReview0001 ends up saved as the
        // openId.
        login.et_tel.setText("13900000000");
        login.et_code.setText("");
        login.tv_login.performClick();
        assertFalse(login.tv_login.isEnabled());
        TestSupport.waitFor(login::isFinishing);
        assertTrue(login.tv_login.isEnabled());
        assertEquals("oReview0001", MemberJobsTest.prefs().getString("openId", ""));
    }

    @Test
    public void platesStopAtThreeMustMatchThePatternAndRefusalsAreToasted() throws Exception {
        TestSupport.awaitBackend();
        MePlateActivity plate = Robolectric.buildActivity(MePlateActivity.class, new Intent()
                .putExtra("openId", "oNobody").putExtra("carCodes", "").putExtra("tel", "13700000000")).setup().get();
        // The fourth add is over the limit, so it shows the three-plate dialog instead of a fourth
        // row; dismissing the dialog leaves three rows.
        for (int i = 0; i < 4; i++) {
            plate.mAddButton.performClick();
        }
        assertEquals("最多支持添加3个车牌号",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.waitFor(() -> plate.mCount == 3);
        plate.mEtPlate2.setText("粤B23456");
        // Deleting row 1 moves the second plate up into it, and the add that follows restores a
        // third field for the saves below.
        plate.mIvPlate1.performClick();
        assertEquals("粤B23456", plate.mEtPlate1.getText().toString());
        plate.mAddButton.performClick();

        // A plate without its leading character fails the pattern and the save is refused with a
        // toast. The test then waits until no CarPlateUploadThread is alive, so nothing from this
        // save can reach the later toasts.
        plate.mEtPlate1.setText("粤A12345");
        plate.mEtPlate2.setText("A12345");
        plate.mSaveButton.performClick();
        TestSupport.waitFor(() -> "请输入正确的车牌号".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t instanceof app.login.net.CarPlateUploadThread));
        // With all three plates valid, the save reaches the backend, which refuses oNobody, the
        // openId passed in the intent.
        plate.mEtPlate2.setText("粤B23456");
        plate.mEtPlate3.setText("粤C34567");
        plate.mSaveButton.performClick();
        TestSupport.waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));

        // The saved user becomes oUser0002 after the screen was built with oNobody. Confirming the
        // cancel dialog sends the delete; 300 ms after its reply, no screen has been started and
        // the saved openId is unchanged.
        MemberFixtures.signInAs("oUser0002");
        plate.mCancelButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> plate.deleteReply != null);
        long handled = System.currentTimeMillis() + 300;
        TestSupport.waitFor(() -> System.currentTimeMillis() > handled);
        assertNull(shadowOf(plate).getNextStartedActivity());
        assertEquals("oUser0002", MemberJobsTest.prefs().getString("openId", ""));
    }

    @Test
    public void itineraryRowsToggleOnOneTapEachAndAUserWithoutTripsGetsAnEmptyList() throws Exception {
        TestSupport.awaitBackend();
        MemberFixtures.signInAs("oUser0002");
        MyItineraryActivity trips = Robolectric.buildActivity(MyItineraryActivity.class).setup().get();
        TestSupport.waitFor(() -> trips.itineraryList.getAdapter() != null);
        // populateItems lays out the rows so that getChildAt returns them. Tapping row 0 and then
        // row 1 leaves both expanded, so one row's tap does not collapse another.
        shadowOf(trips.itineraryList).populateItems();
        trips.itineraryList.getChildAt(0).performClick();
        trips.itineraryList.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, trips.itineraryList.getChildAt(0).findViewById(R.id.itnerary_item_visible).getVisibility());
        assertEquals(View.VISIBLE, trips.itineraryList.getChildAt(1).findViewById(R.id.itnerary_item_visible).getVisibility());

        // oReview0001 has no trips, and its list gets an adapter with zero rows rather than no
        // adapter.
        MemberFixtures.signInAs("oReview0001");
        MyItineraryActivity none = Robolectric.buildActivity(MyItineraryActivity.class).setup().get();
        TestSupport.waitFor(() -> none.itineraryList.getAdapter() != null);
        assertEquals(0, none.itineraryList.getAdapter().getCount());
    }

    @Test
    public void anUnknownOpenIdIsSentToLoginFromItineraryAndSuggestions() throws Exception {
        TestSupport.awaitBackend();
        MemberFixtures.signInAs("oNobody");
        // For the unknown oNobody, both screens start loginActivity and show the expired-login
        // toast.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(MyItineraryActivity.class, MySuggestActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals(loginActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        }
    }
}
