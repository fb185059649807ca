package app.staff.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.tallevia.airport.mskymf.activity.staffcenter.StaffCenterActivity;
import com.tallevia.airport.mskymf.activity.staffcenter.StaffLoginActivity;
import com.tallevia.airport.mskymf.activity.staffcenter.StaffLoginTest;
import com.tallevia.airport.mskymf.activity.staffcenter.staffragment.StaffHomeWebViewActivity;
import com.tallevia.baiyun.airportairline.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class StaffMyTest {

    static StaffInfoPresenter myTab(StaffCenterActivity centre) throws Exception {
        centre.findViewById(R.id.staff_tabBar_my).performClick();
        TestSupport.waitFor(() -> centre.myFragment != null && centre.myFragment.isVisible());
        return (StaffInfoPresenter) centre.myFragment;
    }

    @Test
    public void theMyTabShowsTheUserAndBadgesTakesANewAvatarAndLogsOut() throws Exception {
        StaffLoginTest.signIn("zhaolei", "zl8080");
        StaffCenterActivity centre = StaffHomeTest.centre(1);
        StaffInfoPresenter my = myTab(centre);
        TestSupport.waitFor(() -> "赵磊".equals(my.usernameView.getText().toString())
                && my.consultBadge.getVisibility() == View.VISIBLE && my.messageBadge.getVisibility() == View.VISIBLE);
        assertEquals("1", my.consultBadge.getText().toString());
        assertEquals("5", my.messageBadge.getText().toString());

        // a picture from the gallery is shown, uploaded, and given back by getLoginUser
        my.headPortrait.performClick();
        Intent pick = shadowOf(centre).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(centre.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(centre).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        TestSupport.waitFor(() -> ShadowLog.getLogsForTag("http").stream().anyMatch(l -> l.msg.contains("上传成功")));
        my.queryLoginUser("https://www.staffportal.example/employee_services/api/member/getLoginUser");
        TestSupport.waitFor(() -> my.usernameResponse.contains("\"icon\":\"avatar-zhaolei-"));

        // logout: confirm, the stand-in ends the session, the saved credentials go, the login opens
        my.logOutView.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(centre::isFinishing);
        assertEquals("", StaffLoginTest.prefs().getString("sessionid", "x"));
        assertEquals("", StaffLoginTest.prefs().getString("password", "x"));
        assertEquals(StaffLoginActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theNineRowsOpenTheirPagesWithASessionAndTheLoginWithout() throws Exception {
        StaffLoginTest.signIn("wangfang", "wf2468");
        StaffCenterActivity centre = StaffHomeTest.centre(1);
        StaffInfoPresenter my = myTab(centre);
        int[] rows = {R.id.staffmy_consulting, R.id.staffmy_suggest, R.id.staffmy_teasing, R.id.staffmy_collect,
                R.id.staffmy_apply, R.id.staffmy_cate, R.id.staffmy_salary, R.id.staffmy_bazaar, R.id.staffmy_message};
        for (int i = 0; i < rows.length; i++) {
            my.getView().findViewById(rows[i]).performClick();
            StaffHomeTest.assertPage(shadowOf(centre).getNextStartedActivity(), StaffHomeWebViewActivity.class, 1, i);
        }

        StaffLoginTest.prefs().edit().clear().commit();
        ActivityController<StaffCenterActivity> controller = Robolectric.buildActivity(StaffCenterActivity.class).setup();
        StaffCenterActivity visitor = controller.get();
        StaffInfoPresenter none = myTab(visitor);
        assertEquals(View.GONE, none.logOutView.getVisibility());
        for (int row : rows) {
            none.getView().findViewById(row).performClick();
            Intent login = shadowOf(visitor).getNextStartedActivity();
            assertEquals(StaffLoginActivity.class.getName(), login.getComponent().getClassName());
            assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        }
        none.headPortrait.performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        // logged in on the login page, the user comes back to this screen
        StaffLoginTest.signIn("wangfang", "wf2468");
        controller.pause().resume();
        assertEquals(View.VISIBLE, none.logOutView.getVisibility());
        none.getView().findViewById(R.id.staffmy_cate).performClick();
        StaffHomeTest.assertPage(shadowOf(visitor).getNextStartedActivity(), StaffHomeWebViewActivity.class, 1, 5);
    }
}
