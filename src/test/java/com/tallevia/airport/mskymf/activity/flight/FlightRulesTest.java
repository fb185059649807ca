/*
 * Robolectric tests for the guards and fallbacks the flight screens rely on. They cover following
 * without a login, following after logging in elsewhere, yesterday's rows, days with no flights,
 * refused follows, missing airline, logo or weather data, and the cap on the history grid. The
 * list and details are built through FlightListTest.open and FlightDetailsTest.fromList, or from
 * Intents made by hand, after TestSupport.awaitBackend in setUp. Each test puts what it needs into
 * the "userInfo" preferences, and a test that stores no openId exercises the logged-out paths.
 */
package com.tallevia.airport.mskymf.activity.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.tallevia.baiyun.airportairline.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestSupport;

/** The rules, branches and error paths that the flight jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class FlightRulesTest {
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestSupport.awaitBackend();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    @Test
    public void listFollowWithoutLoginAsksToLogInAndSendsNothing() throws Exception {
        // No openId is stored, so the row toggle must stop at the login prompt.
        flightListViewActivity list = FlightListTest.open("ZH9802", 1);
        list.flight_lv_listview.getChildAt(0).findViewById(R.id.flight_item_ll_attention).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // fid stays null and the dialog never opens, because the press ended at the login prompt.
        assertEquals(null, list.fid);
        assertFalse(list.dialog.isShowing());
    }

    @Test
    public void aLoginOnAnotherScreenLetsTheListFollowOnReturn() throws Exception {
        // The controller is kept so that later lines can drive the activity's lifecycle.
        ActivityController<flightListViewActivity> c = Robolectric.buildActivity(flightListViewActivity.class, new Intent()
                .putExtra("dateNumber", 1).putExtra("flightNumber", "ZH9802").putExtra("todayDate", FlightListTest.day(0))).setup();
        ListView lv = c.get().flight_lv_listview;
        TestSupport.waitFor(() -> lv.getChildCount() > 0 && c.get().focusListReply != null);
        lv.getChildAt(0).findViewById(R.id.flight_item_ll_attention).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        // openId is written while the list stays open. The list then goes through pause, stop,
        // restart, start and resume, as it would when returning from another screen. The next
        // press follows, so the login is read again on the way back.
        prefs.edit().putString("openId", "oFlight0004").commit();
        c.pause().stop().restart().start().resume();
        lv.getChildAt(0).findViewById(R.id.flight_item_ll_attention).performClick();
        TestSupport.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // The same row now unfollows, which shows the follow was recorded.
        lv.getChildAt(0).findViewById(R.id.flight_item_ll_attention).performClick();
        TestSupport.waitFor(() -> "取消关注".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void yesterdaysRowsHaveNoFollowToggleAndOpenDetailsWithoutTheButton() throws Exception {
        prefs.edit().putString("openId", "oFlight0004").commit();
        // Offset 0 is yesterday.
        flightListViewActivity list = FlightListTest.open("CZ3101", 0);
        ListView lv = list.flight_lv_listview;
        assertEquals(View.GONE, lv.getChildAt(0).findViewById(R.id.flight_item_ll_attention).getVisibility());
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        flightDeatailsActivity d = Robolectric.buildActivity(flightDeatailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The Intent from yesterday's row opens details with the follow button hidden.
        assertEquals(View.GONE, d.findViewById(R.id.flight_details_attention).getVisibility());
    }

    @Test
    public void aDayWithoutFlightsShowsTheNoticeAndRecordsNoHistory() throws Exception {
        // The backend has no HU7810 flight tomorrow.
        Intent intent = new Intent().putExtra("ifgone", true).putExtra("dateNumber", 2).putExtra("flightNumber", "HU7810")
                .putExtra("tomorrowDate", FlightListTest.day(1));
        flightListViewActivity list = Robolectric.buildActivity(flightListViewActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> list.flight_lv_listview.getAdapter() != null);
        assertEquals(View.VISIBLE, list.flight_null.getVisibility());
        assertEquals(0, list.flight_lv_listview.getAdapter().getCount());
        // A search that lists nothing writes no flightHistory entry.
        assertEquals("", prefs.getString("flightHistory", ""));
    }

    @Test
    public void refusedFollowShowsTheReasonAndKeepsTheFids() throws Exception {
        // The backend refuses this openId. fids starts as ",2201".
        prefs.edit().putString("openId", "oNobody0000").putString("fids", ",2201").commit();
        flightDeatailsActivity d = FlightDetailsTest.fromList("HU7810");
        TestSupport.waitFor(() -> !d.loadingDialog.isShowing());
        d.findViewById(R.id.flight_details_attention).performClick();
        // The backend's refusal text is shown as the toast, and the button keeps its unfollowed
        // text.
        TestSupport.waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("关注航班", FlightDetailsTest.text(d, R.id.flight_details_attention));
        assertEquals("", prefs.getString("fids", ""));
    }

    @Test
    public void detailsFollowWithoutLoginAsksToLogIn() throws Exception {
        flightDeatailsActivity d = FlightDetailsTest.fromList("HU7810");
        d.findViewById(R.id.flight_details_attention).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // The login prompt is shown without the loading dialog opening.
        assertFalse(d.loadingDialog.isShowing());
    }

    @Test
    public void detailsOfAFlightWithoutItsAirlineStillAskToLogInOnFollow() throws Exception {
        // A hand-made json extra holds only flightNo and orgCity and no airline fields. The follow
        // press must still reach the login check.
        Intent intent = new Intent().putExtra("ifVisible", true).putExtra("json", "{\"flightNo\":\"HU7810\",\"orgCity\":\"CAN\"}");
        flightDeatailsActivity d = Robolectric.buildActivity(flightDeatailsActivity.class, intent).setup().get();
        d.findViewById(R.id.flight_details_attention).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailsWithoutStoredLogosStillShowEveryField() throws Exception {
        // Preferences start empty in this class, so no logo list is stored, as the next line
        // asserts.
        flightDeatailsActivity d = FlightDetailsTest.fromList("CZ3101");
        assertEquals("", prefs.getString("logoJson", ""));
        assertEquals("B216", FlightDetailsTest.text(d, R.id.flight_details_tv_boardingGate));
        assertEquals("北京首都(PEK)", FlightDetailsTest.text(d, R.id.flight_details_tv_dstCityZh));
        assertEquals("K01-K12", FlightDetailsTest.text(d, R.id.flight_details_tv_checkInCounter));
    }

    @Test
    public void originWeatherWithoutItsOwnIconStillShowsItsText() throws Exception {
        flightDeatailsActivity d = FlightDetailsTest.fromList("CZ3101");
        TestSupport.waitFor(() -> FlightDetailsTest.text(d, R.id.details_tv_tmp2).length() > 0);
        // Replaces the weather data with a day code that has no icon of its own, then sends
        // message 0 again to redraw. The condition text must still update.
        d.jsonData = new JSONObject("{\"condDayCode\":308,\"condDayCn\":\"极端降雨\",\"tmpMin\":\"20\",\"tmpMax\":\"25\"}");
        d.handler.sendEmptyMessage(0);
        TestSupport.waitFor(() -> FlightDetailsTest.text(d, R.id.details_tv_condDayCn1).equals("极端降雨"));
    }

    @Test
    public void historyGridShowsAtMostTenRoutes() throws Exception {
        // Builds twelve routes, R0 through R11, as one comma-separated string.
        StringBuilder history = new StringBuilder("R0");
        for (int i = 1; i < 12; i++) {
            history.append(",R").append(i);
        }
        prefs.edit().putString("flightHistory", history.toString()).commit();
        FlightActivity search = Robolectric.buildActivity(FlightActivity.class).setup().get();
        // Only ten of the twelve routes reach the grid, and the clear button is shown.
        assertEquals(10, ((GridView) search.findViewById(R.id.flght_gv)).getAdapter().getCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.flight_clean).getVisibility());
    }
}
