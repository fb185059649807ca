/*
 * Robolectric tests of the home tab's edge rules: banners cached in prefs, a single banner, short
 * drags on the followed-flight strip, the placeholder page with and without an openId, and a strip
 * of fewer than five flights. Each test launches MainActivity on tab 0 through HomeTabTest's
 * static helpers. home() writes the openId before setup, so anything a test puts in prefs
 * beforehand is what the fragment reads as it starts. The last test changes the backend's follow
 * state through follow() and follows the flight again in finally, whatever the assertions did.
 */
package com.tallevia.airport.mskymf.activity.home;

import static com.tallevia.airport.mskymf.activity.home.HomeTabTest.fragment;
import static com.tallevia.airport.mskymf.activity.home.HomeTabTest.home;
import static com.tallevia.airport.mskymf.activity.home.HomeTabTest.next;
import static com.tallevia.airport.mskymf.activity.home.HomeTabTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import airport.flight.helper.AppUtils;

import com.tallevia.airport.mskymf.activity.MainActivity;
import com.tallevia.baiyun.airportairline.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestSupport;

/** The rules and branches under the home tab's jobs. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    /** Cached banners show at once with no album request; a copied page (2 or 3 banners) opens its own banner's url. */
    @Test
    public void cachedBannersShowAtOnceAndCopiedPagesOpenTheirBanner() throws Exception {
        // imgUrl and wvURL are comma-separated lists paired by position. The second jump url is
        // the literal text null, so the second banner has no page to open.
        prefs().edit().putString("imgUrl", "https://www.service.example/image/a.png,https://www.service.example/image/b.png")
                .putString("wvURL", "https://www.portal.example/a,null").commit();
        ActivityController<MainActivity> c = home("");
        HomeFragment f = fragment(c);
        assertEquals(View.VISIBLE, f.bannerView.getVisibility());
        assertEquals(View.GONE, f.homeFragment_banner_null.getVisibility());
        // Two banners are laid out as four pager pages. Pages 2 and 3 repeat banners 0 and 1,
        // which is why the clicks below expect page 3 to open nothing and page 2 to open the first
        // url.
        assertEquals(4, f.bannerView.views.size());
        TestSupport.waitFor(() -> f.noticeTitles != null); // the stand-in has answered the tab's other requests
        // bannerImageUrls is still empty after the tab's other answers have arrived, which shows
        // that the cached lists stood in for an album request.
        assertEquals("", f.bannerImageUrls);
        f.bannerView.views.get(3).performClick();
        // getNextStartedActivity returns null when the tap started nothing.
        assertNull(next(c.get()));
        f.bannerView.views.get(2).performClick();
        assertEquals("https://www.portal.example/a", next(c.get()).getStringExtra("url"));
    }

    /** A single cached banner is laid out on the pager's current page and on both its neighbours. */
    @Test
    public void aSingleBannerIsOnShow() throws Exception {
        // With one url and an empty wvURL, the same banner has to fill the current page and both
        // of its neighbours.
        prefs().edit().putString("imgUrl", "https://www.service.example/image/a.png").putString("wvURL", "").commit();
        HomeFragment f = fragment(home(""));
        // Idling the main looper runs the pager's pending layout, so page positions can be read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        android.support.v4.view.ViewPager pager = f.bannerView.pager;
        java.util.Set<Integer> shown = new java.util.HashSet<>();
        for (View page : f.bannerView.views) {
            if (page.getParent() == pager) {
                // Subtracting the current item's offset makes each page's position relative to the
                // page on show. For example, with a width of 480 and current item 5, pages at
                // 1920, 2400 and 2880 become -480, 0 and 480.
                shown.add(page.getLeft() - pager.getCurrentItem() * pager.getWidth());
            }
        }
        // containsAll is used rather than equality because more pages than these three may be
        // attached to the pager.
        assertTrue(shown.containsAll(java.util.Arrays.asList(-pager.getWidth(), 0, pager.getWidth())));
    }

    /** A drag of 200 px or less snaps back to the page it started on. */
    @Test
    public void shortDragSnapsBack() throws Exception {
        // oHome0003 follows five flights, so six children means five flight pages plus the "more"
        // page.
        HomeFragment f = fragment(home("oHome0003"));
        TestSupport.waitFor(() -> f.pageView.pageContainer.getChildCount() == 6);
        // A drag from 300 to 150 is 150 px, which is under the 200 px threshold, so the strip must
        // settle back on page 0.
        HomeTabTest.drag(f.pageView, 300, 150);
        assertEquals(0, f.mCircleIndicator.currentPage);
        assertEquals(0, f.scrollBaseX);
        assertEquals(0, f.pageView.getScrollX());
    }

    /** The placeholder page asks for a login without an openId, and opens the flight search with one. */
    @Test
    public void placeholderPageNeedsALogin() throws Exception {
        ActivityController<MainActivity> c = home("");
        HomeFragment f = fragment(c);
        // An empty openId leaves only the placeholder page, and the dot indicator is hidden when
        // there is a single page.
        assertEquals(1, f.pageView.pageContainer.getChildCount());
        assertEquals(1, f.pageView.getPageCount());
        assertEquals(View.INVISIBLE, f.mCircleIndicator.getVisibility());
        f.pageView.pageContainer.getChildAt(0).findViewById(R.id.pageview_null_ll).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // The login toast is the only result; no screen is started.
        assertNull(next(c.get()));

        // oHomeNoFlights is a signed-in id that follows no flights, so the strip keeps the
        // placeholder page, but the same tap now opens the flight search.
        ActivityController<MainActivity> c2 = home("oHomeNoFlights");
        HomeFragment f2 = fragment(c2);
        // The wait checks both the child count and the placeholder view, so the click hits the
        // placeholder and not some other single child.
        TestSupport.waitFor(() -> f2.pageView.pageContainer.getChildCount() == 1 && f2.pageView.pageContainer.findViewById(R.id.pageview_null_ll) != null);
        f2.pageView.pageContainer.findViewById(R.id.pageview_null_ll).performClick();
        assertTrue(next(c2.get()).getComponent().getClassName().endsWith(".FlightActivity"));
    }

    /** Fewer than five followed flights: one page each, as many dots, and no "more" page. */
    @Test
    public void fewerThanFiveFlightsHaveNoMorePage() throws Exception {
        TestSupport.awaitBackend();
        // One of oHome0003's flights is unfollowed at the backend before the tab loads, so the
        // fragment receives four flights instead of five.
        follow("flightUnfocusReq");
        try {
            HomeFragment f = fragment(home("oHome0003"));
            TestSupport.waitFor(() -> f.flightCount == 4);
            assertEquals(4, f.pageView.pageContainer.getChildCount());
            assertEquals(4, f.mCircleIndicator.count);
            assertNull(f.pageView.pageContainer.findViewById(R.id.pageview_more_ll));
        } finally {
            // The flight is followed again even when an assertion fails, so later tests still see
            // five flights for oHome0003.
            follow("flightFocusReq");
        }
    }

    /**
     * follow() posts the app's request envelope. msgname picks the action, and cont names the
     * account and the flight (fid 2202); the other fields are fixed values. postJson's returned
     * body is not used here.
     */
    private static void follow(String msgname) throws Exception {
        JSONObject request = new JSONObject().put("msgname", msgname).put("transactionid", "123456").put("msgsender", "android")
                .put("timestamp", "20180725111700").put("cont", new JSONObject().put("openId", "oHome0003").put("fid", 2202));
        AppUtils.postJson("https://www.service-host.example/app-inf/data", request.toString());
    }
}
