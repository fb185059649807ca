/*
 * Robolectric tests for the flight details screen, covering what it shows, following and
 * unfollowing from it, and the followed-flights list that opens it. Each test first runs
 * TestSupport.awaitBackend in setUp and stores one logo entry in the "userInfo" preferences.
 * fromList reaches flightDeatailsActivity the way a user does: it opens a one-day list through
 * FlightListTest.open and clicks the first row, so these tests depend on that helper and on the
 * backend replies for the flight numbers used. Follow state is checked both on the button text and
 * on the "fids" string the activity rewrites in the preferences.
 */
package com.tallevia.airport.mskymf.activity.flight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevia.baiyun.airportairline.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestSupport;

/** Flight details, following from them, and the followed flights. */
@RunWith(RobolectricTestRunner.class)
public class FlightDetailsTest {
    /**
     * These are the same "userInfo" preferences the activities read. Each test commits its openId
     * and fids here before it builds the activity it exercises.
     */
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestSupport.awaitBackend();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Stores a logo list so the details can find a logo for this airline, and the first test
        // waits for that logo. Preferences start empty in every test, and FlightRulesTest asserts
        // this key is empty there, so only this class sees the entry.
        prefs.edit().putString("logoJson", "[{\"name\":\"logo_MU.png\",\"imageUrl\":\"logo_MU.png\"}]").commit();
    }

    /**
     * Reads a view's current text by id. It throws ClassCastException if the id belongs to a view
     * that is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the details of the first row of a day's search by number, as a tap on the row does. */
    static flightDeatailsActivity fromList(String flightNo) throws Exception {
        // Day offset 1 means today in FlightListTest.open's 0/1/2 scheme.
        flightListViewActivity list = FlightListTest.open(flightNo, 1);
        // Under Robolectric the click only records the Intent the list would start, so the next
        // line reads it back instead of a screen opening.
        list.flight_lv_listview.performItemClick(list.flight_lv_listview.getChildAt(0), 0, 0);
        Intent details = shadowOf(list).getNextStartedActivity();
        // Rows of a today search pass ifVisible true. FlightRulesTest shows that rows from
        // yesterday open details with the follow button hidden.
        assertTrue(details.getBooleanExtra("ifVisible", false));
        // setup drives the activity through create, start and resume, so its views and first
        // requests exist on return.
        return Robolectric.buildActivity(flightDeatailsActivity.class, details).setup().get();
    }

    /**
     * Clicks a view and returns the identify int pair carried by the Intent it starts.
     * getNextStartedActivity returns null if nothing was started, and the call on it would then
     * throw NullPointerException.
     */
    static int[] pageOf(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity().getIntArrayExtra("identify");
    }

    @Test
    public void detailsShowTheFlightTheWeatherAndTheGuides() throws Exception {
        flightDeatailsActivity d = fromList("MU5302");

        // The weather comes back after the flight fields, so the test waits for the second
        // temperature to fill before reading anything.
        TestSupport.waitFor(() -> text(d, R.id.details_tv_tmp2).length() > 0);
        assertEquals("MU5302", text(d, R.id.tab_name));
        assertEquals("中国东方航空", text(d, R.id.flight_details_tv_airlineZH));
        assertEquals("上海航空 FM9302", text(d, R.id.flight_details_tv_shareFlight));
        assertEquals("广州白云T1(CAN)", text(d, R.id.flight_details_tv_orgCityZh));
        assertEquals("上海虹桥(SHA)", text(d, R.id.flight_details_tv_dstCityZh));
        assertEquals("09:30", text(d, R.id.flight_details_tv_setoffTimePlan));
        assertEquals("11:45", text(d, R.id.flight_details_tv_arriTimePlan2));
        assertEquals("D01-D06", text(d, R.id.flight_details_tv_checkInCounter));
        assertEquals("P1/P2/P5", text(d, R.id.flight_details_tv_park));
        assertEquals("A105", text(d, R.id.flight_details_tv_boardingGate));
        assertEquals("约12分钟", text(d, R.id.flight_details_tv_boardingGateTime));
        assertEquals("多云", text(d, R.id.details_tv_condDayCn1));
        assertEquals("22°C~29°C", text(d, R.id.details_tv_tmp1));
        assertEquals("小雨", text(d, R.id.details_tv_condDayCn2));
        // A Drawable cannot be compared by content, so each weather icon is checked through the
        // resource id its shadow was created from.
        assertEquals(R.drawable.weather_101, shadowOf(((ImageView) d.findViewById(R.id.details_lv_tianqi1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.weather_305, shadowOf(((ImageView) d.findViewById(R.id.details_lv_tianqi2)).getDrawable()).getCreatedFromResId());
        // The airline logo loads separately from the text, so it gets its own wait.
        TestSupport.waitFor(() -> ((ImageView) d.findViewById(R.id.flight_details_iv_airlineLogo)).getDrawable() != null);
        // Each pageOf call consumes one started Intent, so the three guide clicks are read back
        // one at a time, in click order.
        assertArrayEquals(new int[] {0, 2}, pageOf(d, R.id.flight_details_traffic));
        assertArrayEquals(new int[] {0, 0}, pageOf(d, R.id.flight_details_check));
        assertArrayEquals(new int[] {0, 1}, pageOf(d, R.id.flight_details_navigation));
    }

    @Test
    public void aFlightToACityWithNoEnglishNameIsListedAndDetailed() throws Exception {
        // Offset 2 is tomorrow.
        flightListViewActivity list = FlightListTest.open("CZ3811", 2);
        // The row shows the airport name alone, while the details below show the same name
        // followed by its code in brackets.
        assertEquals("福州长乐", FlightListTest.rowText(list.flight_lv_listview, R.id.flight_item_airportZH2));
        list.flight_lv_listview.performItemClick(list.flight_lv_listview.getChildAt(0), 0, 0);
        flightDeatailsActivity d = Robolectric.buildActivity(flightDeatailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("福州长乐(FOC)", text(d, R.id.flight_details_tv_dstCityZh));
        assertEquals("K01-K12", text(d, R.id.flight_details_tv_checkInCounter));
    }

    @Test
    public void aFollowReplyThatCannotBeReadClosesTheDialog() throws Exception {
        flightDeatailsActivity d = fromList("HU7810");
        // Messages 2, 3 and 4 are each sent with all three reply fields set to an empty JSON
        // object. Whatever reply a message reads therefore lacks the keys it expects, and the
        // loading dialog must still close every time.
        for (int what = 2; what <= 4; what++) {
            // The dialog is shown first, so its closing proves the handler dismissed it.
            d.loadingDialog.show();
            d.focusReply = d.unfocusReply = d.focusListReply = "{}";
            d.handler.sendEmptyMessage(what);
            // Lets the sent message be handled before the dialog is checked.
            TestSupport.waitFor(() -> true);
            assertTrue("what " + what, !d.loadingDialog.isShowing());
        }
        // None of the unreadable replies changed the button from its unfollowed text.
        assertEquals("关注航班", text(d, R.id.flight_details_attention));
    }

    @Test
    public void detailsButtonFollowsAndUnfollows() throws Exception {
        // Logged in, with only ",2201" stored as followed.
        prefs.edit().putString("openId", "oFlight0004").putString("fids", ",2201").commit();
        flightDeatailsActivity d = fromList("HU7810");
        // The click waits for the initial load to close the dialog.
        TestSupport.waitFor(() -> !d.loadingDialog.isShowing());
        assertEquals("关注航班", text(d, R.id.flight_details_attention));

        d.findViewById(R.id.flight_details_attention).performClick();
        TestSupport.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("取消关注", text(d, R.id.flight_details_attention));
        // The stored ids are not just ",2201" plus this flight. They become the ids the backend
        // lists for this user (2004, 2201, 2301), with this flight's 2002 added at the end.
        assertEquals(",2004,2201,2301,2002", prefs.getString("fids", ""));
        d.findViewById(R.id.flight_details_attention).performClick();
        TestSupport.waitFor(() -> "取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("关注航班", text(d, R.id.flight_details_attention));
        // Unfollowing removes 2002 from the stored string.
        assertTrue(!prefs.getString("fids", "").contains("2002"));
    }

    @Test
    public void followedFlightsListTheFollowsAndOpenTheirDetails() throws Exception {
        prefs.edit().putString("openId", "oFlight0004").commit();
        FlightAttentionActivity follows = Robolectric.buildActivity(FlightAttentionActivity.class).setup().get();
        ListView lv = follows.findViewById(R.id.attention_lv);
        // The backend lists three follows for this openId, and the test waits until all three rows
        // are laid out.
        TestSupport.waitFor(() -> lv.getAdapter() != null && lv.getChildCount() == 3);

        // The third row, at index 2, is the one checked and then opened.
        TextView no = lv.getChildAt(2).findViewById(R.id.attention_item_tv_flightno);
        assertEquals("CZ3102", no.getText().toString());
        assertEquals("南方航空", ((TextView) lv.getChildAt(2).findViewById(R.id.attention_item_tv_airlineChineseName)).getText().toString());
        assertEquals("北京", ((TextView) lv.getChildAt(2).findViewById(R.id.attention_item_tv_depCity)).getText().toString());
        assertEquals("广州白云国际机场", ((TextView) lv.getChildAt(2).findViewById(R.id.attention_item_tv_arrAirport)).getText().toString());
        assertEquals("12:00", ((TextView) lv.getChildAt(2).findViewById(R.id.attention_item_tv_depScheduledDate)).getText().toString());
        assertEquals("15:15", ((TextView) lv.getChildAt(2).findViewById(R.id.attention_item_tv_arrScheduledDate)).getText().toString());
        assertEquals("到达", ((TextView) lv.getChildAt(2).findViewById(R.id.attention_item_tv_flightState)).getText().toString());

        // Position and id are both 2, matching the row checked above.
        lv.performItemClick(lv.getChildAt(2), 2, 2);
        flightDeatailsActivity d = Robolectric.buildActivity(flightDeatailsActivity.class,
                shadowOf(follows).getNextStartedActivity()).setup().get();
        // When opened from the follow list, the button turns to its unfollow text once the follow
        // state has loaded.
        TestSupport.waitFor(() -> text(d, R.id.flight_details_attention).equals("取消关注"));
        assertEquals("广州白云T2(CAN)", text(d, R.id.flight_details_tv_dstCityZh));
        assertEquals("-", text(d, R.id.flight_details_tv_checkInCounter));
        assertEquals("15:15", text(d, R.id.flight_details_tv_arriTimePlan2));

        // A follow-list reply whose rows hold only fid and flightNo must still close the loading
        // dialog after message 0 is handled.
        follows.loadingDialog.show();
        follows.focusListReply = "{\"cont\":{\"list\":[{\"fid\":\"2201\",\"flightNo\":\"CZ3101\"}]}}";
        follows.handler.sendEmptyMessage(0);
        TestSupport.waitFor(() -> true);
        assertTrue(!follows.loadingDialog.isShowing());
    }
}
