/*
 * Robolectric tests for FlightActivity, the search form, and for the screens its searches start.
 * pickCity does the city list page's part: it takes the Intent the form started, builds AllWebView
 * from it, calls the page's JavaScript bridge as the page would, and hands the page's result back
 * to the form with receiveResult. Searches are checked by reading the Intent the form starts, and
 * some tests build flightListViewActivity from it to check the rows. The route history is kept as
 * two comma lists in the "userInfo" preferences, flightHistory for names and flightTLD for codes,
 * and both are reordered together.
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
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;


import com.tallevia.airport.mskymf.activity.AllWebView;
import com.tallevia.baiyun.airportairline.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestSupport;

/** Flight search: the form, the city picker, searches by number and by route, and the history. */
@RunWith(RobolectricTestRunner.class)
public class FlightSearchTest {
    /**
     * Computed once when the class loads. substring(5) of this value gives the MM-dd that the form
     * shows.
     */
    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestSupport.awaitBackend();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks a city on AllWebView's city list, as the page's delivery(name, code) does. */
    static void pickCity(FlightActivity search, String name, String code) throws Exception {
        // The form's click on a city field must have started the picker. Its identify pair {0, 6}
        // is checked next.
        Intent picker = shadowOf(search).getNextStartedActivity();
        assertArrayEquals(new int[] {0, 6}, picker.getIntArrayExtra("identify"));
        AllWebView page = Robolectric.buildActivity(AllWebView.class, picker).setup().get();
        // The WebView is read as the first child of the all_webview container.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.all_webview)).getChildAt(0);
        assertEquals("https://www.portal.example/portal-web/h5/cityList", shadowOf(web).getLastLoadedUrl());
        ((AllWebView.JsBridge) shadowOf(web).getJavascriptInterface("app")).delivery(name, code);
        // delivery finishes the page. Its result code and Intent are then passed to the form as if
        // the page had returned.
        assertTrue(page.isFinishing());
        shadowOf(search).receiveResult(picker, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    @Test
    public void searchFormWithLoginReadsTheFollowedIds() throws Exception {
        // Logged in, with no followed ids stored yet.
        prefs.edit().putString("openId", "oFlight0004").putString("fids", "").commit();
        FlightActivity search = Robolectric.buildActivity(FlightActivity.class).setup().get();

        // Opening the form while logged in fetches the followed ids into fids.
        TestSupport.waitFor(() -> prefs.getString("fids", "").contains(",2201"));
        assertTrue(prefs.getString("fids", "").contains(",2004"));
        assertEquals(View.VISIBLE, search.findViewById(R.id.flight_tv_attention).getVisibility());
        // The form drops the first five characters of the date, the "yyyy-" part, and shows the
        // rest.
        assertEquals(TODAY.substring(5), text(search, R.id.information_tv_today_date));
        // The updown button switches to route mode: the route panel shows and the number panel
        // hides.
        search.findViewById(R.id.information_btn_updown).performClick();
        assertEquals(View.VISIBLE, search.findViewById(R.id.information_ll_updown).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.information_ll_number).getVisibility());
        search.findViewById(R.id.information_ll_tomorrow).performClick();
        // Tomorrow sets dayOffset to 2, the same 0/1/2 scheme as the list's dateNumber.
        assertEquals(2, search.dayOffset);
        search.findViewById(R.id.flight_tv_attention).performClick();
        assertEquals(FlightAttentionActivity.class.getName(),
                shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cityPickerFillsTheArrivalThenAfterTheSwapTheDeparture() throws Exception {
        FlightActivity search = Robolectric.buildActivity(FlightActivity.class).setup().get();
        search.findViewById(R.id.information_btn_updown).performClick();

        // Only the arrival is picked before the swap. The departure holds the home airport text,
        // which the swap moves to arrival.
        search.findViewById(R.id.flight_tv_arrive).performClick();
        pickCity(search, "北京首都", "PEK");
        assertEquals("北京首都", text(search, R.id.flight_tv_arrive));
        search.findViewById(R.id.flight_iv_exchange).performClick();
        assertEquals("北京首都", text(search, R.id.flight_tv_depart));
        assertEquals("白云机场", text(search, R.id.flight_tv_arrive));
        // After the swap the departure field becomes clickable so it can be picked.
        assertTrue(search.findViewById(R.id.flight_tv_depart).isEnabled());
        search.findViewById(R.id.flight_tv_depart).performClick();
        pickCity(search, "上海虹桥", "SHA");
        search.findViewById(R.id.information_btn_search).performClick();

        // The route is SHA to CAN: the departure picked after the swap, and the home code that
        // moved to arrival.
        Intent list = shadowOf(search).getNextStartedActivity();
        assertEquals("SHA", list.getStringExtra("DepartNumber"));
        assertEquals("CAN", list.getStringExtra("ArriveNumber"));
        assertEquals("上海虹桥", list.getStringExtra("DepartName"));
    }

    @Test
    public void searchByNumberListsThatDaysFlights() throws Exception {
        FlightActivity search = Robolectric.buildActivity(FlightActivity.class).setup().get();
        search.findViewById(R.id.information_btn_search).performClick();
        // An empty number field gives a toast, and nothing is started.
        assertEquals("未输入航班号", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.flight_et)).setText("cz3101");
        // Lower-case input still finds CZ3101, which the row shows in upper case.
        search.findViewById(R.id.information_btn_search).performClick();
        flightListViewActivity list = Robolectric.buildActivity(flightListViewActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();

        TestSupport.waitFor(() -> list.flight_lv_listview.getAdapter() != null);
        assertEquals(1, list.flight_lv_listview.getAdapter().getCount());
        assertEquals(TODAY, text(list, R.id.flight_listview_date));
        // The row is built straight from the adapter, so it does not depend on the ListView having
        // laid it out.
        View row = list.flight_lv_listview.getAdapter().getView(0, null, list.flight_lv_listview);
        assertEquals("CZ3101", ((TextView) row.findViewById(R.id.flight_item_flightNo)).getText().toString());
        assertEquals("北京", ((TextView) row.findViewById(R.id.flight_item_dstCityZh)).getText().toString());
        assertEquals("08:00", ((TextView) row.findViewById(R.id.flight_item_setoffTimePlan)).getText().toString());
    }

    @Test
    public void searchByRouteListsTheFlightsFromOneAirportToTheOther() throws Exception {
        FlightActivity search = Robolectric.buildActivity(FlightActivity.class).setup().get();
        search.findViewById(R.id.information_btn_updown).performClick();
        search.findViewById(R.id.information_btn_search).performClick();
        // In route mode, searching with no airport picked gives its own toast.
        assertEquals("未输入机场", ShadowToast.getTextOfLatestToast());

        search.findViewById(R.id.flight_tv_arrive).performClick();
        pickCity(search, "北京首都", "PEK");
        search.findViewById(R.id.information_btn_search).performClick();
        flightListViewActivity list = Robolectric.buildActivity(flightListViewActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();

        TestSupport.waitFor(() -> list.flight_lv_listview.getAdapter() != null);
        // The CAN to PEK route lists two flights, so the empty notice stays hidden.
        assertEquals(2, list.flight_lv_listview.getAdapter().getCount());
        assertEquals(View.GONE, list.flight_null.getVisibility());
    }

    @Test
    public void historyKeepsRoutesNewestFirstRepeatsOneAndClears() throws Exception {
        // Two routes are stored, with the names and the codes in the same order.
        prefs.edit().putString("flightHistory", "广州白云-上海虹桥,广州白云-北京首都").putString("flightTLD", "CAN-SHA,CAN-PEK").commit();
        Intent route = new Intent().putExtra("ifgone", false).putExtra("dateNumber", 1).putExtra("todayDate", TODAY)
                .putExtra("DepartNumber", "CAN").putExtra("ArriveNumber", "PEK");
        Robolectric.buildActivity(flightListViewActivity.class, route).setup();
        // Searching the second route moves it to the front of both lists instead of adding a copy,
        // so "CAN-SHA,CAN-PEK" becomes "CAN-PEK,CAN-SHA".
        TestSupport.waitFor(() -> prefs.getString("flightTLD", "").startsWith("CAN-PEK"));
        assertEquals("广州白云-北京首都,广州白云-上海虹桥", prefs.getString("flightHistory", ""));
        assertEquals("CAN-PEK,CAN-SHA", prefs.getString("flightTLD", ""));

        FlightActivity search = Robolectric.buildActivity(FlightActivity.class).setup().get();
        GridView grid = search.findViewById(R.id.flght_gv);
        // The form reads both stored routes, newest first.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("广州白云-上海虹桥", ((TextView) grid.getAdapter().getView(1, null, grid)
                .findViewById(R.id.flight_gv_item_tv)).getText().toString());
        // Clicking position 1, the older route, starts a list with that route's codes, day offset
        // 1 and today's date.
        grid.performItemClick(grid, 1, 1);
        Intent again = shadowOf(search).getNextStartedActivity();
        assertEquals("SHA", again.getStringExtra("ArriveNumber"));
        assertEquals(1, again.getIntExtra("dateNumber", -1));
        assertEquals(TODAY, again.getStringExtra("todayDate"));

        // Clear empties both keys and hides the button. The "x" defaults show that the keys are
        // still present but hold empty strings.
        search.findViewById(R.id.flight_clean).performClick();
        assertEquals("", prefs.getString("flightTLD", "x"));
        assertEquals("", prefs.getString("flightHistory", "x"));
        assertEquals(View.GONE, search.findViewById(R.id.flight_clean).getVisibility());
    }
}
