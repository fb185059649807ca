/*
 * Tests the staff login screen and offers signIn and prefs to other staff tests. signIn posts the
 * username and password to the backend's member login with OkHttp, as the app does, then saves
 * them with the returned sessionid into the userInfo prefs. StaffLoginActivity reads the same
 * file, which is how saved credentials set off its automatic login. The tests cover a typed login,
 * that automatic login, a refused password, an empty field, the visitor button and the password
 * eye.
 */
package com.tallevia.airport.mskymf.activity.staffcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;


import com.tallevia.baiyun.airportairline.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import testsupport.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class StaffLoginTest {

    /** Signs in at the stand-in as the app does and saves the credentials where the app keeps them. */
    public static String signIn(String username, String password) throws Exception {
        TestSupport.awaitBackend();
        // execute blocks, so the session exists before the caller opens any screen; a reply
        // without sessionid makes getString throw.
        String reply = new OkHttpClient().newCall(new Request.Builder()
                .url("https://www.staffportal.example/employee_services/api/member/login")
                .post(new FormBody.Builder().add("username", username).add("password", password).build())
                .build()).execute().body().string();
        String sessionId = new JSONObject(reply).getString("sessionid");
        // commit writes synchronously, so an activity built right afterwards sees the values.
        prefs().edit().putString("username", username).putString("password", password)
                .putString("sessionid", sessionId).commit();
        return sessionId;
    }

    public static SharedPreferences prefs() {
        // Robolectric gives each test a fresh application, so this file starts empty, and the
        // empty-sessionid checks below show that nothing was stored.
        return RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.awaitBackend();
    }

    /**
     * Returns straight after the click without waiting; each caller waits for the outcome it
     * checks.
     */
    private static StaffLoginActivity typeAndLogin(String username, String password) {
        StaffLoginActivity login = Robolectric.buildActivity(StaffLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.staff_login_user)).setText(username);
        ((EditText) login.findViewById(R.id.staff_login_pwd)).setText(password);
        login.findViewById(R.id.staff_login_btn).performClick();
        return login;
    }

    @Test
    public void loginStoresTheCredentialsAndOpensTheCentreAsStaff() throws Exception {
        StaffLoginActivity login = typeAndLogin("wangfang", "wf2468");
        TestSupport.waitFor(login::isFinishing);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(StaffCenterActivity.class.getName(), next.getComponent().getClassName());
        // staff 1 marks a signed-in staff member; the visitor button sends 0.
        assertEquals(1, next.getIntExtra("staff", -1));
        assertEquals("wangfang", prefs().getString("username", ""));
        assertEquals("wf2468", prefs().getString("password", ""));
        // Only the length is checked because the sessionid's value comes from the backend.
        assertTrue(prefs().getString("sessionid", "").length() > 5);
    }

    @Test
    public void savedCredentialsLogInByThemselvesOnStart() throws Exception {
        prefs().edit().putString("username", "wangfang").putString("password", "wf2468").commit();
        StaffLoginActivity login = Robolectric.buildActivity(StaffLoginActivity.class).setup().get();
        assertEquals("wangfang", login.usernameInput.getText().toString());
        // Both buttons stay disabled while the saved credentials are being sent; then the screen
        // finishes into the centre as staff.
        assertTrue(!login.loginButton.isEnabled() && !login.visitorButton.isEnabled());

        TestSupport.waitFor(login::isFinishing);
        assertEquals(1, shadowOf(login).getNextStartedActivity().getIntExtra("staff", -1));
    }

    @Test
    public void aRefusalToastsTheServersMessageAndAnEmptyFieldSendsNothing() throws Exception {
        StaffLoginActivity login = typeAndLogin("wangfang", "wrong");
        TestSupport.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login leaves the screen open, enables the button again and stores no session.
        assertTrue(!login.isFinishing() && login.loginButton.isEnabled());
        assertEquals("", prefs().getString("sessionid", ""));

        StaffLoginActivity empty = typeAndLogin("wangfang", "");
        // An empty password is stopped before anything is sent: after a second and a drained main
        // looper there is still no loginResponse and no started screen.
        Thread.sleep(1000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(empty.loginResponse);
        assertNull(shadowOf(empty).getNextStartedActivity());
    }

    @Test
    public void theVisitorOpensTheCentreAsVisitorWithNothingStored() throws Exception {
        StaffLoginActivity login = Robolectric.buildActivity(StaffLoginActivity.class).setup().get();
        login.findViewById(R.id.staff_login_visitor).performClick();
        // Waits until a screen has been started before reading it.
        TestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(StaffCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("staff", -1));
        assertEquals("", prefs().getString("sessionid", ""));
    }

    @Test
    public void theEyeShowsAndHidesThePassword() {
        StaffLoginActivity login = Robolectric.buildActivity(StaffLoginActivity.class).setup().get();
        // Each tap flips between showing the password with login_display and masking it with
        // login_display2.
        login.showPwdButton.performClick();
        assertTrue(login.passwordInput.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertEquals(R.drawable.login_display, shadowOf(login.showPwdButton.getDrawable()).getCreatedFromResId());
        login.showPwdButton.performClick();
        assertTrue(login.passwordInput.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.login_display2, shadowOf(login.showPwdButton.getDrawable()).getCreatedFromResId());
    }
}
