/*
 * Hosts the staff search page in a WebView. onCreateView reads the saved session id, builds the
 * search URL from it, configures and loads the WebView, attaches SearchWebViewClient and computes
 * the bar height that the client hands to the page. The WebView, host activity, base URL and
 * current URL are static, so the client, the back-key handler and UrlReloadTask reach them without
 * a fragment reference, and each new view creation overwrites them. The fragment is exposed to
 * page script, and its script methods reload the current URL or, in one branch, route page paths
 * to native screens.
 */
package app.staff.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import app.staff.ui.StaffApplication;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tallevia.airport.mskymf.activity.staffcenter.StaffCenterActivity;
import com.tallevia.airport.mskymf.activity.staffcenter.StaffLoginActivity;
import com.tallevia.baiyun.airportairline.R;

import android.support.v4.app.Fragment;

public class StaffSearchFragment extends Fragment
        implements View.OnClickListener{
    public static WebView webView;
    public static Activity hostActivity;
    public View rootView;
    public String searchUrl;
    public String loginUrl;
    /**
     * Hash-routed app root; searchUrl and loginUrl are built on it, and the client and back
     * handler compare URLs against it.
     */
    public static String baseUrl = "https://www.staffportal.example/es_pmd/#/";
    public static String currentUrl;
    public Button goIndexButton;
    public ImageView goBackButton;
    public float barHeightDp;
    /**
     * Read once in onCreateView and not re-read on resume, so searchUrl keeps the id from creation
     * time.
     */
    public String sessionId;

    public static Button getGoIndexButton(StaffSearchFragment fragment) {
        return fragment.goIndexButton;
    }

    public static WebView getWebView() {
        return webView;
    }

    // Leaves the screen from the error page or without history; steps back only outside the base pages
    public static void handleBackKey(int keyCode, KeyEvent event) {

        // The page's popAction script is told about the back press before any native navigation
        // decision.
        webView.loadUrl("javascript:popAction()");
        // currentUrl starts as searchUrl and then follows finished pages. If there are fewer than
        // three history entries behind and the current page is an error page, the screen closes.
        if (!webView.canGoBackOrForward(-3) && currentUrl.contains("error")) {
            hostActivity.finish();
        } else if (!currentUrl.contains(baseUrl) && webView.canGoBack()) {
            // Pages outside baseUrl with history step back one entry. Pages under baseUrl with
            // history fall through all branches, and nothing native happens.
            webView.goBack();
        } else if (webView.canGoBack() == false) {
            // Reached only when no history is left at all.
            hostActivity.finish();
        }
    }

    /**
     * Removes three named script interfaces that older system WebViews add on their own. It then
     * enables JavaScript, DOM storage, database, app cache and file access, fits pages to the
     * screen width at 100% initial scale, and hides the on-screen zoom controls.
     */
    @SuppressLint("NewApi")
    public static void configureWebView(WebView webView) {
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setBlockNetworkLoads(false);
        webView.getSettings().setSupportMultipleWindows(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setInitialScale(100);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String getSessionId(StaffSearchFragment fragment) {
        return fragment.sessionId;
    }

    public static String setCurrentUrl(String url) {
        currentUrl = url;
        return currentUrl;
    }

    public static String getCurrentUrl() {
        return currentUrl;
    }

    public static String getSearchUrl(StaffSearchFragment fragment) {
        return fragment.searchUrl;
    }

    public static ImageView getGoBackButton(StaffSearchFragment fragment) {
        return fragment.goBackButton;
    }

    public static float getBarHeight(StaffSearchFragment fragment) {
        return fragment.barHeightDp;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Order matters: sessionId is read before searchUrl, and searchUrl before initWebView,
        // which loads it and copies it into currentUrl.
        rootView = inflater.inflate(R.layout.staff_fragment_search,container,false);
        hostActivity = getActivity();
        SharedPreferences userPrefs = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        sessionId = userPrefs.getString("sessionid", "");
        // An empty session id still gives a search URL, ending in "sessionid=" with no value.
        searchUrl = baseUrl + "search?sessionid=" + sessionId;
        initWebView();

        // Bar height scaled back by the screen density, handed to the page script
        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        float density = metrics.density;
        // For example, at density 2 barH is 44.5*2+0.5 = 89.5 and barHeightDp is 44.75; at density
        // 3 it is 134/3, about 44.67.
        double barH = 44.5 * density + 0.5;
        barHeightDp = (float) (barH / density);

        return rootView;
    }

    /**
     * Script bridge calls arrive off the UI thread, so the reload is posted through runOnUiThread.
     */
    @JavascriptInterface
    public void actionFromJs() {
        getActivity().runOnUiThread(new UrlReloadTask(this));
    }

    public final void initWebView() {
        loginUrl = baseUrl + "login";
        webView = (WebView) rootView.findViewById(R.id.staff_search_wv);
        goIndexButton = (Button) rootView.findViewById(R.id.staff_search_goindex);
        goIndexButton.setOnClickListener(this);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        goBackButton = (ImageView) rootView.findViewById(R.id.staff_search_goback);
        goBackButton.setOnClickListener(this);

        webView.getSettings();
        WebSettings webSettings = webView.getSettings();
        // LOAD_DEFAULT uses cached resources when HTTP cache rules allow it, and the network
        // otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        configureWebView(webView);
        // The same object is exposed under both "wx" and "Android", so every @JavascriptInterface
        // method can be reached through either name. Below SDK 17 a page could reach every public
        // method by reflection, so nothing is exposed there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(this, "wx");
            webView.addJavascriptInterface(this, "Android");
        }

        // Set before loading, so the back handler and reload task have a value even before any
        // page finishes.
        currentUrl = searchUrl;
        webView.loadUrl(searchUrl);

        setWebClient();
    }

    public final void setWebClient() {

        // Each call makes a new client bound to this fragment for its buttons, session id and
        // search URL.
        webView.setWebViewClient(new SearchWebViewClient(this));
    }

    /**
     * Go-index opens the center screen with staff=1 whatever the session; go-back finishes the
     * host activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.staff_search_goindex:
                Intent intent = new Intent(getActivity(), StaffCenterActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("staff", 1);
                startActivity(intent);
                break;
            case R.id.staff_search_goback:
                getActivity().finish();
        }
    }

    /**
     * Acts only when StaffApplication.getReady() is false and the SDK is below KitKat; in every
     * other case the call does nothing. Then it hides the tab bar and routes the path.
     */
    @JavascriptInterface
    public void postPath(String path) {
        if (StaffApplication.getReady()) {
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

        } else {
            webView.loadUrl("javascript:setTabBarHidden('1')");
            // Exact matches only, so "/index/" or "/login?x" open nothing.
            if (path.equals("/")|| path.equals("/index")||path.equals("/userCenter") ) {
                Intent intent = new Intent(getActivity(), StaffCenterActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("staff", 1);
                startActivity(intent);
            } else if (path.equals("/login")) {
                Intent intent = new Intent(getActivity(), StaffLoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
