package com.tallevia.airport.mskymf.activity.amenities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import airport.flight.helper.IntentNavigator;

import com.tallevia.airport.mskymf.activity.util.SelectListActivity;
import com.tallevia.baiyun.airportairline.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import testsupport.TestSupport;

/** The amenities screen (home menus 7 and 3) against the stand-in's amenities of each terminal. */
@RunWith(RobolectricTestRunner.class)
public class AmenitiesListTest {

    /** Opens the amenities screen with the intent that the home menus build (7: all, 3: WIFI). */
    static AmenitiesActivity open(boolean all) throws Exception {
        // A bare Activity is used to launch from, so the intent checked is exactly the one
        // IntentNavigator.startAmenities builds.
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).create().get();
        IntentNavigator.startAmenities(home, all);
        return open(shadowOf(home).getNextStartedActivity());
    }

    static AmenitiesActivity open(Intent intent) throws Exception {
        TestSupport.awaitBackend();
        AmenitiesActivity activity = Robolectric.buildActivity(AmenitiesActivity.class, intent).setup().get();
        // The list is filled by a background load, and the dialog closes when that load ends; both
        // must hold before the rows are read.
        TestSupport.waitFor(() -> activity.listView.getAdapter() != null && !activity.loadingDialog.isShowing());
        return activity;
    }

    static String text(ListView list, int position, int id) {
        // A new row view is built for each position, so rows that are not laid out can be read
        // too.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    static String names(ListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.append(i > 0 ? "," : "").append(text(list, i, R.id.amenities_tv_name));
        }
        return names.toString();
    }

    /** Taps a row and returns the AmenitiesWebView intent it starts. */
    static Intent tap(AmenitiesActivity activity, int position) {
        // The click passes a null view, so the tap handler has only the position to go on.
        activity.listView.performItemClick(null, position, position);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AmenitiesWebView.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the category picker from amenities_screen, taps category there and hands back its result. */
    static void filter(AmenitiesActivity activity, String category) throws Exception {
        activity.findViewById(R.id.amenities_screen).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectListActivity.class.getName(), request.getComponent().getClassName());
        SelectListActivity picker = Robolectric.buildActivity(SelectListActivity.class, request).setup().get();
        // The grid is filled after setup, so the wait is for its first laid-out child.
        TestSupport.waitFor(() -> picker.gridView.getChildCount() > 0);
        GridView grid = picker.gridView;
        assertEquals(2, grid.getNumColumns());
        assertEquals(SelectListActivity.SERVICE_CATEGORIES.length, grid.getAdapter().getCount());
        // The category must be one of SERVICE_CATEGORIES; otherwise indexOf gives -1.
        int position = java.util.Arrays.asList(SelectListActivity.SERVICE_CATEGORIES).indexOf(category);
        grid.performItemClick(grid.getChildAt(position), position, position);
        shadowOf(activity).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void allAmenitiesShowTheT1RowsWithLogoNameAndDetails() throws Exception {
        AmenitiesActivity activity = open(true);
        assertEquals("便利设施", activity.titleView.getText().toString());
        assertEquals(View.VISIBLE, activity.screenButton.getVisibility());
        assertEquals("免费WIFI,充电站,母婴室,行李寄存,问询台,银行/ATM", names(activity.listView));
        assertEquals("出发大厅中央", text(activity.listView, 4, R.id.amenities_tv_detailes));
        // A row with no details shows an empty text.
        assertEquals("", text(activity.listView, 5, R.id.amenities_tv_detailes));
        // The six T2 rows are held from the first load, before the T2 tab is opened.
        assertEquals(6, activity.secondTabItems.size());
        // Logos load asynchronously into laid-out rows, so this waits for the first row's image.
        TestSupport.waitFor(() -> activity.listView.getChildCount() > 0
                && ((ImageView) activity.listView.getChildAt(0).findViewById(R.id.amenities_logo)).getDrawable() != null);
    }

    @Test
    public void wifiModeKeepsTheWifiRowsAndHidesTheFilter() throws Exception {
        AmenitiesActivity activity = open(false);
        assertEquals("机场WIFI", activity.titleView.getText().toString());
        assertEquals(View.GONE, activity.screenButton.getVisibility());
        assertEquals("免费WIFI,充电站", names(activity.listView));
        activity.findViewById(R.id.amenities_ll_t2).performClick();
        // WIFI mode also narrows the T2 list to its WIFI rows.
        assertEquals("免费WIFI,手机充电站", names(activity.listView));
    }

    @Test
    public void terminalTabsSwitchTheList() throws Exception {
        AmenitiesActivity activity = open(true);
        activity.findViewById(R.id.amenities_ll_t2).performClick();
        assertEquals("免费WIFI,手机充电站,快递服务,轮椅服务,贵宾休息室,药店", names(activity.listView));
        assertEquals(activity.getResources().getColor(R.color.home_text_1), activity.tab2TextView.getCurrentTextColor());
        // After the switch, a tap at position 4 reads the T2 list, not T1.
        assertEquals("贵宾休息室", tap(activity, 4).getStringExtra("tabName"));
        activity.findViewById(R.id.amenities_ll_t1).performClick();
        assertEquals("免费WIFI,充电站,母婴室,行李寄存,问询台,银行/ATM", names(activity.listView));
    }

    @Test
    public void categoryFilterKeepsTheRowsOfTheChosenCategory() throws Exception {
        AmenitiesActivity activity = open(true);
        filter(activity, "行李/快递");
        assertEquals("行李寄存", names(activity.listView));
        // While filtered, position 0 is the first filtered row, not the first T1 row.
        assertEquals("行李寄存", tap(activity, 0).getStringExtra("tabName"));
    }

    @Test
    public void rowOpensItsContentTitledWithItsNameAndGoesBack() throws Exception {
        AmenitiesActivity activity = open(true);
        Intent page = tap(activity, 0);
        AmenitiesWebView web = Robolectric.buildActivity(AmenitiesWebView.class, page).setup().get();
        assertEquals("免费WIFI", ((TextView) web.findViewById(R.id.tab_name)).getText().toString());
        android.webkit.WebView platform = (android.webkit.WebView) ((ViewGroup) web.webView).getChildAt(0);
        // Row 0 has a page address, which is loaded as a URL.
        assertEquals("https://www.service.example/amenities/page?id=101", shadowOf(platform).getLastLoadedUrl());
        web.findViewById(R.id.tab_goback).performClick();
        assertTrue(web.isFinishing());

        web = Robolectric.buildActivity(AmenitiesWebView.class, tap(activity, 1)).setup().get();
        platform = (android.webkit.WebView) ((ViewGroup) web.webView).getChildAt(0);
        // Row 1 has no address. Its content is loaded as HTML headed by its name.
        ShadowWebView.LoadDataWithBaseURL html = shadowOf(platform).getLastLoadDataWithBaseURL();
        assertNotNull(html);
        assertTrue(html.data.startsWith("<h3>充电站</h3>"));
    }

    // The rules under the jobs: which list a tap reads while filtered and after a tab switch.

    @Test
    public void aFailedLoadClosesTheLoadingDialog() throws Exception {
        java.net.ProxySelector system = java.net.ProxySelector.getDefault();
        // Routing connections through a loopback proxy makes the load fail. The loading dialog
        // must still close.
        java.net.ProxySelector.setDefault(java.net.ProxySelector.of(new java.net.InetSocketAddress("127.0.0.1", 1)));
        try {
            AmenitiesActivity activity = Robolectric.buildActivity(AmenitiesActivity.class).setup().get();
            TestSupport.waitFor(() -> !activity.loadingDialog.isShowing());
        } finally {
            // The default proxy is restored even on failure, so later tests reach the backend.
            java.net.ProxySelector.setDefault(system);
        }
    }

    @Test
    public void aFilterOnT2KeepsT2RowsAndATabSwitchDropsIt() throws Exception {
        AmenitiesActivity activity = open(true);
        activity.findViewById(R.id.amenities_ll_t2).performClick();
        // A filter applied on T2 works on the T2 rows.
        filter(activity, "特别关爱服务");
        assertEquals("轮椅服务", names(activity.listView));
        assertEquals("轮椅服务", tap(activity, 0).getStringExtra("tabName"));
        activity.findViewById(R.id.amenities_ll_t1).performClick();
        // Switching tabs drops the filter: position 2 is again the third row of the full T1 list.
        assertEquals("母婴室", tap(activity, 2).getStringExtra("tabName"));
    }
}
