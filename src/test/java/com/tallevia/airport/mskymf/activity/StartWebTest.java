package com.tallevia.airport.mskymf.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import airport.flight.helper.AppUtils;

import com.tallevia.airport.mskymf.activity.flight.FlightActivity;
import com.tallevia.baiyun.airportairline.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import testsupport.TestSupport;
import welcome.AllWebViewClient;

/** The amusement tab and AllWebView: pages by index, loading, errors, back, refresh, the JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class StartWebTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.awaitBackend();
        // Consent is stored so no privacy dialog covers the screens, and one banner is stored for
        // the home tab.
        context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putInt("pianoVer", 1)
                .putString("imgUrl", "https://www.service.example/image/banner-spring.png,").commit();
    }

    private static AllWebView page(Intent intent) {
        return Robolectric.buildActivity(AllWebView.class, intent).setup().get();
    }

    private AllWebView page(int index) {
        // The second element of identify picks which page AllWebView loads.
        return page(new Intent(context, AllWebView.class).putExtra("identify", new int[] {0, index}));
    }

    private static android.webkit.WebView platform(AllWebView page) {
        // all_webview is a container; the platform WebView is its first child.
        return (android.webkit.WebView) ((ViewGroup) page.findViewById(R.id.all_webview)).getChildAt(0);
    }

    private static ShadowWebView web(AllWebView page) {
        return shadowOf(platform(page));
    }

    private static AllWebView.JsBridge bridge(AllWebView page) {
        // The bridge is registered under the name "app", which is how the pages' script reaches
        // it, for example app.delivery(...).
        return (AllWebView.JsBridge) web(page).getJavascriptInterface("app");
    }

    @Test
    public void amusementMenusOpenTheirPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)
                .putExtra("goFragment", 2)).setup().get();
        int[] menus = {R.id.amusement_menu_0, R.id.amusement_menu_1, R.id.amusement_menu_2, R.id.amusement_menu_3,
                R.id.amusement_menu_4, R.id.amusement_menu_5};
        String[] pages = {"shops?type=1&isapp=1", "shops?type=2&isapp=1", "shops?type=3&isapp=1", "shops?type=4&isapp=1",
                "fun/airportArt?isapp=1", "fun/trip?isapp=1"};
        for (int i = 0; i < 6; i++) {
            main.findViewById(menus[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            // Menu i opens page 7 + i: menu 0 opens page 7 and menu 5 opens page 12.
            assertArrayEquals(new int[] {0, 7 + i}, next.getIntArrayExtra("identify"));
            assertEquals("https://www.portal.example/portal-web/" + pages[i], web(page(next)).getLastLoadedUrl());
        }
    }

    /** FlightActivity's airport picker: the stand-in's cityList page hands the airport back through app.delivery. */
    @Test
    public void airportPickerPageReturnsTheCityToTheFlightSearch() throws Exception {
        FlightActivity flight = Robolectric.buildActivity(FlightActivity.class).setup().get();
        flight.findViewById(R.id.flight_tv_arrive).performClick();
        ShadowActivity.IntentForResult request = shadowOf(flight).getNextStartedActivityForResult();
        // The flight screen starts the picker with request code 100 and matches the result by that
        // code.
        assertEquals(100, request.requestCode);
        AllWebView picker = page(request.intent);
        // The loading dialog is up from the start of the load until onPageFinished.
        assertTrue(picker.loadingDialog.isShowing());
        String url = web(picker).getLastLoadedUrl();
        assertEquals("https://www.portal.example/portal-web/h5/cityList", url);

        // Robolectric's WebView does not load pages, so the finish callback is called by hand.
        web(picker).getWebViewClient().onPageFinished(platform(picker), url);
        assertFalse(picker.loadingDialog.isShowing());
        assertEquals("选择机场", ((TextView) picker.findViewById(R.id.tab_name)).getText().toString());

        // The delivery call is taken from the page's real HTML, pulling the city name and the PEK
        // code out of the link.
        Matcher link = Pattern.compile("app\\.delivery\\('([^']*)','(PEK)'\\)").matcher(AppUtils.fetchUrl(url));
        assertTrue(link.find());
        // This calls the bridge directly, as the page's script would.
        bridge(picker).delivery(link.group(1), link.group(2));
        assertTrue(picker.isFinishing());
        // Hands the picker's result to FlightActivity, which fills in the arrival city and code
        // from it.
        shadowOf(flight).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("北京", ((TextView) flight.findViewById(R.id.flight_tv_arrive)).getText().toString());
        assertEquals("PEK", flight.arriveCode);
    }

    @Test
    public void bannerPageLoadsByUrlAndHasNoTitle() {
        String url = "https://www.portal.example/portal-web/fun/airportArt?isapp=1";
        // The url extra is loaded as given, in place of the address that index 14 would give.
        AllWebView page = page(new Intent(context, AllWebView.class).putExtra("identify", new int[] {0, 14}).putExtra("url", url));
        assertEquals(url, web(page).getLastLoadedUrl());
        web(page).getWebViewClient().onPageFinished(platform(page), url);
        assertEquals("", ((TextView) page.findViewById(R.id.tab_name)).getText().toString());
    }

    @Test
    public void errorShowsThePanelAndRefreshReloadsOnlyOnline() {
        AllWebView page = page(0);
        // A null view is passed, so the error path works on the activity alone. The code -2 is
        // WebViewClient.ERROR_HOST_LOOKUP.
        new AllWebViewClient(page).onReceivedError(null, -2, "net::ERR_NAME_NOT_RESOLVED", web(page).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.all_webview_ll).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.all_webview_error).getVisibility());
        assertFalse(page.loadingDialog.isShowing());

        page.findViewById(R.id.webview_refresh).performClick();
        assertEquals(1, web(page).getReloadInvocations());
        // Only a new page start brings the page panel back and hides the error panel.
        web(page).getWebViewClient().onPageStarted(platform(page), web(page).getLastLoadedUrl(), null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.all_webview_ll).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.all_webview_error).getVisibility());

        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        page.findViewById(R.id.webview_refresh).performClick();
        // With no active network, refresh does not reload (the count stays 1) and shows a toast
        // instead.
        assertEquals(1, web(page).getReloadInvocations());
        assertEquals("网络已断开，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backGoesBackInThePageHistoryThenCloses() {
        AllWebView page = page(3);
        // While there is history, the back button, the back key and the bridge's goBack each step
        // back: three calls, no finish.
        web(page).setCanGoBack(true);
        page.findViewById(R.id.tab_goback).performClick();
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        bridge(page).goBack();
        // The bridge's goBack reaches the WebView only once the main looper runs.
        shadowOf(page.getMainLooper()).idle();
        assertEquals(3, web(page).getGoBackInvocations());
        assertFalse(page.isFinishing());

        web(page).setCanGoBack(false);
        page.findViewById(R.id.tab_goback).performClick();
        assertTrue(page.isFinishing());

        AllWebView other = page(3);
        // goHome closes the page even though it has no history check.
        bridge(other).goHome();
        assertTrue(other.isFinishing());
    }

    @Test
    public void menuClickLaunchesTheMiniProgramOnlyOnTheMoreServicesPage() {
        // On page 0 the menu click never reaches the messenger SDK, so nothing is logged under its
        // tag.
        bridge(page(0)).menuClick("停车缴费");
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").isEmpty());
        bridge(page(4)).menuClick("停车缴费");
        // No messenger app is installed here, so the SDK's sendReq stops at its signature check.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.equals("sendReq failed for wechat app signature check failed")));
    }
}
