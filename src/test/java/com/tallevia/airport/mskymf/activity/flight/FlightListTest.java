/*
 * Robolectric tests for flightListViewActivity, the one-day flight list that a search opens. open
 * builds the list from the same extras a number search sends. It then waits until rows are drawn
 * and the follow-list reply has arrived, so the follow toggles tested afterwards see which flights
 * the user follows. The tests switch days with the yesterday and tomorrow controls and check which
 * adapter and backing list the ListView holds. They also follow and unfollow from a row and read
 * back the "fids" string in the preferences. The other test classes reuse open, day and rowText.
 */
package com.tallevia.airport.mskymf.activity.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevia.baiyun.airportairline.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestSupport;

/** The flight list: previous and next day, and following a flight from a row. */
@RunWith(RobolectricTestRunner.class)
public class FlightListTest {
    /**
     * The shared "userInfo" preferences, where openId, fids and logoJson are set before the list
     * is built.
     */
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestSupport.awaitBackend();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    /**
     * Formats the current date moved by offset days as yyyy-MM-dd, so -1 gives yesterday and 1
     * gives tomorrow. Calendar.add carries over month and year ends.
     */
    static String day(int offset) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
    }

    /** The list as a search by number for one day (0 yesterday, 1 today, 2 tomorrow) opens it. */
    static flightListViewActivity open(String flightNo, int dayOffset) throws Exception {
        // Number searches here pass ifgone true, while route searches below pass false with
        // airport codes. All three dates are sent so the list can switch between days.
        Intent intent = new Intent().putExtra("ifgone", true).putExtra("dateNumber", dayOffset).putExtra("flightNumber", flightNo)
                .putExtra("yesterdayDate", day(-1)).putExtra("todayDate", day(0)).putExtra("tomorrowDate", day(1));
        flightListViewActivity list = Robolectric.buildActivity(flightListViewActivity.class, intent).setup().get();
        // Three conditions must hold: the adapter is set, at least one row is laid out, and the
        // follow-list reply has been stored, so the row toggles know the current follows.
        TestSupport.waitFor(() -> list.flight_lv_listview.getAdapter() != null && list.flight_lv_listview.getChildCount() > 0
                && list.focusListReply != null);
        // Pauses and then waits once more before returning, so callers do not click while work
        // started by the reply is still pending.
        Thread.sleep(100);
        TestSupport.waitFor(() -> true);
        return list;
    }

    /**
     * Reads the first row's text by id. It only works once the row has been laid out, which open
     * waits for.
     */
    static String rowText(ListView lv, int id) {
        return ((TextView) lv.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void previousAndNextDayLoadEachDayOnce() throws Exception {
        flightListViewActivity list = open("CZ3101", 1);
        ListView lv = list.flight_lv_listview;
        // Today's search for CZ3101 yields flight 2201 as its first row.
        assertEquals("2201", String.valueOf(list.todayList.get(0).getFlightId()));

        // Yesterday swaps the ListView to pastAdapter, filled from pastList.
        list.findViewById(R.id.flight_listview_ll_yesterday).performClick();
        TestSupport.waitFor(() -> lv.getAdapter() == list.pastAdapter && lv.getChildCount() > 0);
        assertEquals(day(-1), ((TextView) list.findViewById(R.id.flight_listview_date)).getText().toString());
        assertEquals("1001", String.valueOf(list.pastList.get(0).getFlightId()));
        // Yesterday is the earliest day, and its control is disabled while that day is shown.
        assertFalse(list.findViewById(R.id.flight_listview_ll_yesterday).isEnabled());

        // Two presses from yesterday step to today and then to tomorrow, ending on futureAdapter.
        list.findViewById(R.id.flight_listview_ll_tomorrow).performClick();
        list.findViewById(R.id.flight_listview_ll_tomorrow).performClick();
        TestSupport.waitFor(() -> lv.getAdapter() == list.futureAdapter && lv.getChildCount() > 0);
        assertEquals(day(1), ((TextView) list.findViewById(R.id.flight_listview_date)).getText().toString());
        assertEquals("3001", String.valueOf(list.futureList.get(0).getFlightId()));
        // Two presses back go from tomorrow to today and then to yesterday.
        list.findViewById(R.id.flight_listview_ll_yesterday).performClick();
        list.findViewById(R.id.flight_listview_ll_yesterday).performClick();
        TestSupport.waitFor(() -> lv.getAdapter() == list.pastAdapter);
        // Each revisited day still holds one row, so a day already loaded is not fetched and
        // appended to its list again.
        assertEquals(1, list.pastList.size());
        assertEquals(1, list.todayList.size());
        assertEquals(View.GONE, list.flight_null.getVisibility());
    }

    @Test
    public void aRouteSearchListsOnlyTheReplysPassengerFlights() throws Exception {
        Intent intent = new Intent().putExtra("ifgone", false).putExtra("dateNumber", 1).putExtra("DepartNumber", "CAN")
                .putExtra("ArriveNumber", "SHA").putExtra("todayDate", day(0));
        flightListViewActivity list = Robolectric.buildActivity(flightListViewActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> list.flight_lv_listview.getAdapter() != null);
        // The reply holds two flights, and the second has flightTask H/Z. The adapter shows one
        // row, so that flight is not listed.
        assertEquals(2, list.todayData.length());
        assertEquals("H/Z", list.todayData.getJSONObject(1).getString("flightTask"));
        assertEquals(1, list.flight_lv_listview.getAdapter().getCount());
        assertEquals("2001", String.valueOf(list.todayList.get(0).getFlightId()));
    }

    @Test
    public void aRowWhoseAirlineHasNoStoredLogoShowsNoneAfterOneThatHas() throws Exception {
        // Only the CA logo is stored, so only the row of that airline has a logo to load.
        prefs.edit().putString("logoJson", "[{\"name\":\"logo_CA.png\",\"imageUrl\":\"logo_CA.png\"}]").commit();
        flightListViewActivity list = Robolectric.buildActivity(flightListViewActivity.class, new Intent().putExtra("ifgone", false)
                .putExtra("dateNumber", 1).putExtra("DepartNumber", "CAN").putExtra("ArriveNumber", "PEK").putExtra("todayDate", day(0))).setup().get();
        ListView lv = list.flight_lv_listview;
        // Waits until both rows exist and the first row's logo has been set.
        TestSupport.waitFor(() -> lv.getChildCount() == 2 && ((ImageView) lv.getChildAt(0).findViewById(R.id.flight_item_logo)).getDrawable() != null);
        Thread.sleep(500); // a wrong logo for the second row would have loaded by now
        // Runs the main looper's queued work so any pending image result is applied before the
        // second row is checked.
        shadowOf(list.getMainLooper()).idle();
        assertEquals("CZ3101", ((TextView) lv.getChildAt(1).findViewById(R.id.flight_item_flightNo)).getText().toString());
        // The second row, CZ3101, has no stored logo entry, so its ImageView has no drawable.
        assertEquals(null, ((ImageView) lv.getChildAt(1).findViewById(R.id.flight_item_logo)).getDrawable());
    }

    @Test
    public void aReplyRowMissingAFieldStillEndsTheDaysLoad() throws Exception {
        // No ifgone extra and only tomorrow's date are given. The reply for this number has a row
        // missing a field, and the load must still end.
        Intent intent = new Intent().putExtra("dateNumber", 2).putExtra("flightNumber", "CZ3813").putExtra("tomorrowDate", day(1));
        flightListViewActivity list = Robolectric.buildActivity(flightListViewActivity.class, intent).setup().get();
        // The date label being set marks the end of the day's load, after which the dialog is
        // closed and the empty notice shows.
        TestSupport.waitFor(() -> day(1).equals(list.flight_listview_date.getText().toString()));
        assertFalse(list.dialog.isShowing());
        assertEquals(View.VISIBLE, list.flight_null.getVisibility());
    }

    @Test
    public void followToggleInARowFollowsAndUnfollows() throws Exception {
        // Logged in, with 2201 and 2004 already stored as followed.
        prefs.edit().putString("openId", "oFlight0004").putString("fids", ",2201,2004").commit();
        flightListViewActivity list = open("ZH9802", 1);
        ListView lv = list.flight_lv_listview;
        assertEquals("关注", rowText(lv, R.id.flight_item_tv_attention));

        lv.getChildAt(0).findViewById(R.id.flight_item_ll_attention).performClick();
        TestSupport.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored ",2201,2004" is rewritten from the backend's list (2004, 2201, 2301), with
        // this row's 2003 appended.
        assertEquals(",2004,2201,2301,2003", prefs.getString("fids", ""));
        TestSupport.waitFor(() -> rowText(lv, R.id.flight_item_tv_attention).equals("取消关注"));
        ImageView icon = lv.getChildAt(0).findViewById(R.id.flight_item_img_attention);
        // The followed icon is checked by the resource its drawable was made from.
        assertEquals(R.drawable.icon_over, shadowOf(icon.getDrawable()).getCreatedFromResId());

        lv.getChildAt(0).findViewById(R.id.flight_item_ll_attention).performClick();
        TestSupport.waitFor(() -> "取消关注".equals(ShadowToast.getTextOfLatestToast()));
        // Unfollowing removes only this row's 2003, and 2201 is kept.
        assertFalse(prefs.getString("fids", "").contains("2003"));
        assertTrue(prefs.getString("fids", "").contains("2201"));
        TestSupport.waitFor(() -> rowText(lv, R.id.flight_item_tv_attention).equals("关注"));
    }

    @Test
    public void theFollowListReplyGivesTheListItsFollowsSoTheToggleUnfollows() throws Exception {
        // Stored fids start empty, so only the backend reply can fill them.
        prefs.edit().putString("openId", "oFlight0004").putString("fids", "").commit();
        flightListViewActivity list = open("CZ3101", 1);
        // open waited for the follow-list reply, which has already filled both the field and the
        // preference with 2004, 2201 and 2301.
        assertEquals(",2004,2201,2301", list.fids);
        assertEquals(",2004,2201,2301", prefs.getString("fids", ""));
        ListView lv = list.flight_lv_listview;
        // CZ3101's row is flight 2201, which is already followed, so the first press unfollows and
        // ",2004,2201,2301" becomes ",2004,2301".
        lv.getChildAt(0).findViewById(R.id.flight_item_ll_attention).performClick();
        TestSupport.waitFor(() -> "取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(",2004,2301", prefs.getString("fids", ""));

        // A second press on the same row follows it again.
        lv.getChildAt(0).findViewById(R.id.flight_item_ll_attention).performClick();
        TestSupport.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
