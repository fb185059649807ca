/*
 * Robolectric tests of the home tab's jobs. Each test starts MainActivity on tab 0 against the
 * test backend, then checks the HomeFragment's views and the intents its taps start. The static
 * helpers are shared with HomeRulesTest: home() commits pianoVer and the openId to the "userInfo"
 * prefs before building the activity, so the fragment reads them during setup. Timed behaviour,
 * such as carousel turns, ticker rotation and the drag settle, is driven by advancing
 * Robolectric's main looper clock with idle(). Answers from the backend are awaited by polling a
 * condition with TestSupport.waitFor.
 */
package com.tallevia.airport.mskymf.activity.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallevia.airport.mskymf.activity.AllWebView;
import com.tallevia.airport.mskymf.activity.MainActivity;
import com.tallevia.airport.mskymf.activity.messageTwo.MessageHtmlActivity;
import com.tallevia.baiyun.airportairline.R;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testsupport.TestSupport;

/** The home tab's jobs, from MainActivity's tab 0 against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * An empty openId launches the tab signed out. An account id launches it signed in, and the
     * followed-flight strip is loaded for that account.
     */
    static ActivityController<MainActivity> home(String openId) throws Exception {
        TestSupport.awaitBackend();
        prefs().edit().putInt("pianoVer", 1).putString("openId", openId).commit();
        // goFragment 0 selects the home tab. Robolectric's setup() drives the activity through
        // create, start and resume, so the fragment has started its requests when this returns.
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("goFragment", 0)).setup();
    }

    static android.content.SharedPreferences prefs() {
        // This is the same "userInfo" prefs file the app reads. Robolectric resets it between
        // tests, so a value set in one test does not reach the next.
        return RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    static HomeFragment fragment(ActivityController<MainActivity> c) {
        return (HomeFragment) c.get().homeFragment;
    }

    static void idle(int seconds) {
        // idleFor advances the looper's clock and runs every task due in that window, so handler
        // callbacks posted with a delay fire without real sleeping.
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    static Intent next(Activity a) {
        // Each call takes the next started intent off Robolectric's queue, or returns null when
        // none is left. For that reason the tests call it once after each tap.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Robolectric's ViewAnimator shadow keeps its own displayed index, so setText always fills child 1. */
    static String ticker(HomeFragment f) {
        return String.valueOf(((TextView) f.mNoticeSwitcher.getChildAt(1)).getText());
    }

    static void drag(View v, float fromX, float toX) {
        // All three events share the down time t, with event times spaced 50 ms apart. Only x
        // changes, and y stays at 50.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, 50, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 50, 0));
        // A second of looper time lets the strip's scroll settle before callers read the page and
        // scroll position.
        idle(1);
    }

    /** Job 1: no cached banners, so the album is fetched; the pager turns every 3 s and stops on pause. */
    @Test
    public void bannerCarouselLoadsTheAlbumAndTurns() throws Exception {
        // No imgUrl is cached here, so the fragment has to fetch the album before the banner view
        // is shown.
        ActivityController<MainActivity> c = home("");
        HomeFragment f = fragment(c);
        TestSupport.waitFor(() -> f.bannerView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, f.homeFragment_banner_null.getVisibility());
        // Three dots means the album answered with three banners.
        assertEquals(3, f.bannerView.dotViews.size());
        for (View page : f.bannerView.views) { // each page has its Glide request (Glide's state outlives one test)
            // Each banner page's tag holds its Glide request.
            com.bumptech.glide.request.Request load = (com.bumptech.glide.request.Request) page.getTag();
            assertTrue(load.isRunning() || load.isComplete());
        }
        // The starting item is recorded instead of assumed, because the test only checks that the
        // pager moves one step from wherever it starts.
        int first = f.bannerView.pager.getCurrentItem();
        // Three seconds of looper time should make exactly one turn.
        idle(3);
        assertEquals(first + 1, f.bannerView.pager.getCurrentItem());
        c.pause();
        // Seven seconds after the pause would be two more turns if the timer were still running,
        // so an unchanged item shows that pausing stops it.
        idle(7);
        assertEquals(first + 1, f.bannerView.pager.getCurrentItem());
    }

    /** Job 2: a banner opens AllWebView on its jump url; one with an empty url opens nothing. */
    @Test
    public void bannerTapOpensItsJumpUrl() throws Exception {
        ActivityController<MainActivity> c = home("");
        HomeFragment f = fragment(c);
        TestSupport.waitFor(() -> f.bannerView.views != null);
        // The second banner's jump url is empty, so tapping it starts nothing.
        f.bannerView.views.get(1).performClick();
        assertNull(next(c.get()));
        f.bannerView.views.get(0).performClick();
        Intent web = next(c.get());
        assertEquals(AllWebView.class.getName(), web.getComponent().getClassName());
        assertArrayEquals(new int[] {0, 14}, web.getIntArrayExtra("identify"));
        String url = "https://www.portal.example/portal-web/h5/category?urlKey=guide";
        assertEquals(url, web.getStringExtra("url"));
        // Building AllWebView from the started intent checks that the url extra is what it loads.
        // Its webView is a container whose child 0 is the WebView.
        AllWebView page = Robolectric.buildActivity(AllWebView.class, web).setup().get();
        assertEquals(url, shadowOf((android.webkit.WebView) ((ViewGroup) page.webView).getChildAt(0)).getLastLoadedUrl());
    }

    /** Jobs 3 and 4: the five latest news titles rotate every 3 s; a tap opens the one on show. */
    @Test
    public void noticeTickerRotatesTheLatestNewsAndOpensOne() throws Exception {
        ActivityController<MainActivity> c = home("");
        HomeFragment f = fragment(c);
        // The switcher needs both children and a non-empty title before the first ticker read can
        // be trusted.
        TestSupport.waitFor(() -> f.mNoticeSwitcher.getChildCount() == 2 && ticker(f).length() > 0);
        // noticeTitles holds the five latest news titles in the order they are shown.
        assertArrayEquals(new String[] {"候机楼新增餐饮店铺", "智慧安检通道投入使用", "机场开通夜间接驳巴士", "旅客满意度调查结果发布",
                "机场新增母婴室"}, f.noticeTitles);
        assertEquals("候机楼新增餐饮店铺", ticker(f));
        // After one 3 s turn the second title is on show.
        idle(3);
        assertEquals("智慧安检通道投入使用", ticker(f));
        // A tap opens the title on show, which is now the second one, so its articleID 206 is
        // expected.
        f.mNoticeSwitcher.performClick();
        Intent open = next(c.get());
        assertEquals(MessageHtmlActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(206, open.getIntExtra("articleID", 0));
        MessageHtmlActivity html = Robolectric.buildActivity(MessageHtmlActivity.class, open).setup().get();
        // The article page fetches its content itself, so the test waits until the title has been
        // filled in before checking the time text.
        TestSupport.waitFor(() -> "智慧安检通道投入使用".contentEquals(html.warningText.getText()));
        assertEquals("2026-03-15 10:30:00", html.timeText.getText().toString());
    }

    /** Job 7: each menu opens its screen. */
    @Test
    public void menusOpenTheirScreens() throws Exception {
        ActivityController<MainActivity> c = home("");
        View v = fragment(c).view;
        int[] webMenus = {R.id.home_ll_customerService, R.id.home_ll_menu_2, R.id.home_ll_menu_4, R.id.home_ll_menu_5,
                R.id.home_ll_menu_6, R.id.home_ll_menu_8};
        // pages[i] is the second identify value expected for webMenus[i]. For example,
        // customerService starts AllWebView with {0, 5} and menu_2 with {0, 0}.
        int[] pages = {5, 0, 1, 2, 3, 4};
        for (int i = 0; i < webMenus.length; i++) {
            // Each tap's intent is consumed straight away, so the next iteration reads the next
            // menu's intent.
            v.findViewById(webMenus[i]).performClick();
            Intent web = next(c.get());
            assertEquals(AllWebView.class.getName(), web.getComponent().getClassName());
            assertArrayEquals(new int[] {0, pages[i]}, web.getIntArrayExtra("identify"));
        }
        v.findViewById(R.id.home_ll_menu_1).performClick();
        assertTrue(next(c.get()).getComponent().getClassName().endsWith(".FlightActivity"));
        v.findViewById(R.id.home_ll_menu_3).performClick();
        Intent wifi = next(c.get());
        assertTrue(wifi.getComponent().getClassName().endsWith(".AmenitiesActivity"));
        // The defaults passed to getBooleanExtra are the opposite of the expected values, so a
        // missing ifAll extra fails the check. The same holds for menu_7 below.
        assertEquals(false, wifi.getBooleanExtra("ifAll", true));
        v.findViewById(R.id.home_ll_menu_7).performClick();
        assertEquals(true, next(c.get()).getBooleanExtra("ifAll", false));
        v.findViewById(R.id.home_ll_member).performClick();
        Intent member = next(c.get());
        assertEquals(MainActivity.class.getName(), member.getComponent().getClassName());
        // The member menu restarts MainActivity on tab 3 and finishes the current instance.
        assertEquals(3, member.getIntExtra("goFragment", 0));
        assertTrue(c.get().isFinishing());
    }

    /** Job 8: five followed flights fill five pages and a "more" page; a long drag moves one page. */
    @Test
    public void followedFlightsStripShowsPagesAndMoves() throws Exception {
        ActivityController<MainActivity> c = home("oHome0003");
        HomeFragment f = fragment(c);
        // The strip is ready once it has more than one page and six children, which are five
        // flights plus the "more" page.
        TestSupport.waitFor(() -> f.pageView.getPageCount() > 1 && f.pageView.pageContainer.getChildCount() == 6);
        View first = f.pageView.pageContainer.getChildAt(0);
        assertEquals("MU5302", ((TextView) first.findViewById(R.id.pageview_tv_flightNo)).getText().toString());
        assertEquals("东方航空", ((TextView) first.findViewById(R.id.pageview_tv_airline)).getText().toString());
        // The first flight's page hides dstCityZh while the second flight's page shows it, so the
        // visibility depends on each flight's data.
        assertEquals(View.GONE, first.findViewById(R.id.pageview_tv_dstCityZh).getVisibility());
        assertEquals(View.VISIBLE, f.pageView.pageContainer.getChildAt(1).findViewById(R.id.pageview_tv_dstCityZh).getVisibility());
        assertEquals(View.VISIBLE, f.mCircleIndicator.getVisibility());
        // There are six dots, one for each page, including the "more" page.
        assertEquals(6, f.mCircleIndicator.count);
        int width = f.pageView.screenWidth;
        // This drags 400 px leftwards from near the right edge. That is past the 200 px threshold,
        // so the strip moves one page, and its scroll becomes one screenWidth.
        drag(f.pageView, width - 10, width - 410);
        assertEquals(1, f.mCircleIndicator.currentPage);
        assertEquals(width, f.pageView.getScrollX());
        // Child 5 is the "more" page, which opens the followed-flights screen.
        f.pageView.pageContainer.getChildAt(5).findViewById(R.id.pageview_more_ll).performClick();
        assertTrue(next(c.get()).getComponent().getClassName().endsWith(".FlightAttentionActivity"));
    }

    /** Job 9: the airline album is kept as prefs logoJson. */
    @Test
    public void airlineLogosAreStoredForTheFlightScreens() throws Exception {
        // logoJson is removed first, so any value found afterwards was written by this launch.
        prefs().edit().remove("logoJson").commit();
        home("");
        TestSupport.waitFor(() -> prefs().getString("logoJson", "").length() > 0);
        JSONArray logos = new JSONArray(prefs().getString("logoJson", ""));
        // The stored value is the album's JSON array, with five entries, and the CZ logo comes
        // first.
        assertEquals(5, logos.length());
        assertEquals("logo_CZ.png", logos.getJSONObject(0).getString("name"));
    }
}
