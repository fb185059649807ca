package com.tallevia.airport.mskymf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.tallevia.airport.mskymf.activity.staffcenter.staffragment.StaffHomeWebViewActivity;
import com.tallevia.baiyun.airportairline.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestSupport;

/** The staff notifications that MainActivity posts when a staff session is stored. */
@RunWith(RobolectricTestRunner.class)
public class StartNotificationTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        TestSupport.awaitBackend();
        prefs.edit().putInt("pianoVer", 1).putString("imgUrl", "https://www.service.example/image/banner-spring.png,").commit();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** Signs a staff account in at the stand-in and stores its session, as the staff login does. */
    private String signIn(String username, String password) throws Exception {
        Request login = new Request.Builder().url("https://www.staffportal.example/employee_services/api/member/login")
                .post(new FormBody.Builder().add("username", username).add("password", password).build()).build();
        String sessionId = new JSONObject(new OkHttpClient().newCall(login).execute().body().string()).getString("sessionid");
        prefs.edit().putString("sessionid", sessionId).commit();
        return sessionId;
    }

    /** Moves the local clock (by the default time zone) to the given time of day. */
    private String clockAt(int hour, int minute) {
        long now = System.currentTimeMillis();
        long offset = Math.floorMod((hour * 60L + minute) * 60000L - now % 86400000L, 86400000L);
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > 43200000L ? offset - 86400000L : offset), "test"));
        return new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String title(Notification n) {
        return n.extras.getString(Notification.EXTRA_TITLE) + "/" + n.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    /** Opens the notification's target as a tap would, returning the page it loads. */
    private static String tap(Notification n) {
        Intent target = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(StaffHomeWebViewActivity.class.getName(), target.getComponent().getClassName());
        StaffHomeWebViewActivity page = Robolectric.buildActivity(StaffHomeWebViewActivity.class, target).setup().get();
        ViewGroup webView = (ViewGroup) page.findViewById(R.id.staffhome_webview_wv);
        return shadowOf((android.webkit.WebView) webView.getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void unreadStaffMessagesAreNotifiedAndOpenTheInformationCentre() throws Exception {
        clockAt(15, 0);
        String sessionId = signIn("zhangwei", "pass1234");
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitFor(() -> !notifications().isEmpty());
        assertEquals(1, notifications().size());
        Notification n = notifications().get(0);
        assertEquals("消息通知/您有3条未读消息", title(n));
        assertEquals("https://www.staffportal.example/es_pmd/#/informationCenter?sessionid=" + sessionId, tap(n));
    }

    @Test
    public void noUnreadMessagesNoNotification() throws Exception {
        clockAt(15, 0);
        signIn("lina", "pass5678");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> MainActivity.getMessageStatus(main) != null);
        Thread.sleep(200);
        shadowOf(main.getMainLooper()).idle();
        assertEquals("{\"count\":0}", MainActivity.getMessageStatus(main));
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void canteenMenuIsNotifiedOnceADayBeforeNoon() throws Exception {
        String today = clockAt(11, 15);
        signIn("lina", "pass5678");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, notifications().size());
        assertEquals("餐厅服务/今天的菜单更新啦！", title(notifications().get(0)));
        assertEquals(today, prefs.getString("menuDate", ""));
        String sessionId = prefs.getString("sessionid", "");
        assertEquals("https://www.staffportal.example/es_pmd/#/catePage?sessionid=" + sessionId, tap(notifications().get(0)));

        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void canteenMenuAndMessagesTogetherEachOpenTheirOwnPage() throws Exception {
        clockAt(11, 15);
        String sessionId = signIn("zhangwei", "pass1234");
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitFor(() -> notifications().size() == 2);
        for (Notification n : notifications()) {
            String page = title(n).startsWith("餐厅服务") ? "catePage" : "informationCenter";
            assertEquals("https://www.staffportal.example/es_pmd/#/" + page + "?sessionid=" + sessionId, tap(n));
        }
    }

    @Test
    public void canteenMenuWaitsForHalfPastTenAndStopsAtNoon() throws Exception {
        signIn("lina", "pass5678");
        for (int[] time : new int[][] {{10, 30}, {12, 0}}) {
            clockAt(time[0], time[1]);
            Robolectric.buildActivity(MainActivity.class).setup();
            assertTrue(notifications().isEmpty());
        }
        clockAt(10, 31);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, notifications().size());
    }

    @Test
    public void noStaffSessionNoNotificationsAndNoStatusRequest() throws Exception {
        clockAt(11, 15);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> MainActivity.getVersionInfo(main) != null);
        assertTrue(notifications().isEmpty());
        assertEquals(null, MainActivity.getMessageStatus(main));
    }
}
