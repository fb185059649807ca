/*
 * Shows one web page inside the app's embedded web view, chosen by the int array in the "identify"
 * extra. When its first entry is 0, the second entry indexes urls, or for 14 the page comes from
 * the "url" extra. onCreate wires views and clicks, shows the loading dialog, configures the web
 * view, picks a cache mode by connectivity, installs the page client with this activity, tags the
 * user agent and loads the page. The back key and the back icon step through web history before
 * closing. JsBridge, registered as "app", lets page scripts go back, close the screen, open a mini
 * program or return a chosen airport to the caller.
 */
package com.tallevia.airport.mskymf.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import airport.flight.helper.AppUtils;

import app.widget.LoadingDialog;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tallevia.airport.mskymf.activity.flight.FlightActivity;
import com.tallevia.baiyun.airportairline.R;

import welcome.AllWebViewClient;

/**
 * 加载网页
 */

public class AllWebView extends Activity implements View.OnClickListener{
    public WebView webView;
    public LinearLayout webViewContainer;
    public TextView tabName;
    public LinearLayout errorLayout;
    public String url;
    public ImageView tabGoBack;
    public LoadingDialog loadingDialog;
    public Button refreshButton;
    /**
     * Static accessors expose the activity's fields to code outside the class that is handed this
     * instance.
     */
    public static LinearLayout getErrorLayout(AllWebView allWebView) {
        return allWebView.errorLayout;
    }
    public static String getUrl(AllWebView allWebView) {
        return allWebView.url;
    }
    public static int[] getIdentify(AllWebView allWebView) {
        return allWebView.identify;
    }
    public static LinearLayout getWebViewContainer(AllWebView allWebView) {
        return allWebView.webViewContainer;
    }
    public static String[] getTitles(AllWebView allWebView) {
        return allWebView.titles;
    }
    public static TextView getTabName(AllWebView allWebView) {
        return allWebView.tabName;
    }
    public static LoadingDialog getLoadingDialog(AllWebView allWebView) {
        return allWebView.loadingDialog;
    }

    public Context currentActivity;

    /**
     * Index into urls of the page being shown. It stays 0 unless fillTheUrl picks an entry of
     * urls, and JsBridge.menuClick compares it with 4.
     */
    public int selectedIndex =0;

    /**
     * Fixed page addresses indexed by identify[1]. For example, the extra {0, 2} loads entry 2.
     */
    public String[] urls={
            "https://www.portal.example/portal-web/checkin_m/tip",
            "http://traffic.rtmap.com/Can/canT1/index.html?key=YOUR_RTMAP_KEY&buildid=863200010050100001&labelstyle=circle-point&floor=f3",
            "https://www.portal.example/portal-web/h5/category?urlKey=traffic",
            "https://www.portal.example/portal-web/h5/category?urlKey=guide",
            "https://www.portal.example/portal-web/h5/category?t=m",
            "http://kf.terminal.example:8228/FS_WEB_IM214/index_websocket.html",
            "https://www.portal.example/portal-web/h5/cityList",
            "https://www.portal.example/portal-web/shops?type=1&isapp=1",
            "https://www.portal.example/portal-web/shops?type=2&isapp=1",
            "https://www.portal.example/portal-web/shops?type=3&isapp=1",
            "https://www.portal.example/portal-web/shops?type=4&isapp=1",
            "https://www.portal.example/portal-web/fun/airportArt?isapp=1",
            "https://www.portal.example/portal-web/fun/trip?isapp=1",
            "http://mobile.terminal.example/#/imgPage"
    };

    /**
     * Page titles kept by position; they are only read from outside through getTitles.
     */
    public String[] titles={
            "在线值机",
            "室内地图",
            "机场交通",
            "旅客指南",
            "更多服务",
            "客服中心",
            "选择机场",
            "贵宾休息",
            "机场美食",
            "购物零售",
            "机场免税",
            "机场艺术",
            "广州特能玩",
            "积分计划",
            "",
            "特殊旅客申请"
    };
    /**
     * Raw "identify" extra. fillTheUrl reads its first two entries, so it must hold at least two.
     */
    public int[] identify;
    /**
     * Address supplied in the "url" extra; it is kept only when identify[1] is 14.
     */
    public String extraUrl;

    /**
     * Must run after setContentView and before bindClickListeners, which uses refreshButton and
     * tabGoBack.
     */
    public final void initViews() {
        webView= (WebView) findViewById(R.id.all_webview);
        webViewContainer= (LinearLayout) findViewById(R.id.all_webview_ll);
        tabName= (TextView) findViewById(R.id.tab_name);
        tabGoBack= (ImageView) findViewById(R.id.tab_goback);
        errorLayout=(LinearLayout)findViewById(R.id.all_webview_error);
        refreshButton=(Button)findViewById(R.id.webview_refresh);
    }


    /**
     * The client receives page-load events and is given this activity, so it can reach the fields
     * through the static accessors.
     */
    public final void setupWebViewClient(WebView webView) {
        webView.setWebViewClient(new AllWebViewClient(AllWebView.this));
    }

    /**
     * Returns true only when a context is given and an active network is reported available. A
     * null context or no active network gives false.
     */
    public boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager mgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = mgr.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }
    public final void bindClickListeners() {
        refreshButton.setOnClickListener(this);
        tabGoBack.setOnClickListener(this);
    }

    /**
     * JavaScript must be enabled for the "app" bridge to be reachable from the page. Wide viewport
     * with overview mode fits wide pages to the screen, and zoom works by gesture without
     * on-screen controls.
     */
    public void configureWebView(WebView webView){
        webView.addJavascriptInterface(new JsBridge(), "app");
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setBlockNetworkLoads(false);
        webView.getSettings().setSupportMultipleWindows(false);
        webView.getSettings().setSupportZoom(true); 
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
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
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_webview);
        initViews();
        bindClickListeners();
        currentActivity=this;
        // Shown before configuration and loading start, so it covers the whole page setup.
        loadingDialog = new LoadingDialog(AllWebView.this, R.style.LoadingProgressDialog);
        // 显示
        loadingDialog.show();
        configureWebView(webView);
        webView.addJavascriptInterface(new JsBridge(), "app");
        // 设置缓存模式
        if (isNetworkAvailable(this)){
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }else{
            webView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        setupWebViewClient(webView);

        String userAgentString = webView.getSettings().getUserAgentString();
        Log.i("TAG","User Agent:" + userAgentString);
        // Appending " app/ANDROID" to the default agent lets the served pages recognise that they
        // run inside this app.
        String newUserAgent = userAgentString + " " + "app/" + "ANDROID";
        webView.getSettings().setUserAgentString(newUserAgent);
        Log.i("TAG NEW","User Agent:" + webView.getSettings().getUserAgentString());

        // Must precede the url check below, because fillTheUrl is what sets url.
        identify=getIntent().getIntArrayExtra("identify");
        fillTheUrl(identify);
        // Pages whose address contains "integeralp" get the member level as a query number. The
        // levelName extra is matched in order against the four tier words, the first match wins,
        // and unmatched names give 1. For example, a name containing "银卡" turns url into url +
        // "?levelName=2".
        if(url.contains("integeralp")){
            String levelName=getIntent().getStringExtra("levelName");

                int level=1;

                if(levelName.contains("普通")){
                    level=1;
                }else if(levelName.contains("银卡")){
                    level=2;
                }else if(levelName.contains("金卡")){
                    level=3;
                }else  if(levelName.contains("白金")){
                    level=4;
                }else{
                    level=1;
                }

                url=url+"?levelName="+level;

        }

        webView.loadUrl(url);
    }

    /**
     * {0, 14} takes the "url" extra; {0, n} takes urls[n] and remembers n in selectedIndex. For
     * example, {0, 3} loads the fourth entry and sets selectedIndex to 3. Any other first entry
     * leaves url unchanged.
     */
    private void fillTheUrl(int[] identify) {
        if(identify[0]==0){
            if(identify[1]==14){
                extraUrl=getIntent().getStringExtra("url");
                url=extraUrl;
            }else{
                url=urls[identify[1]];
                selectedIndex=identify[1];
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press is handled, so holding the key does not step
        // back repeatedly. While web history exists, the press is consumed after going back one
        // page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {

                if (webView.canGoBack()){
                    webView.goBack();
                }else {
                    //关闭当前页面
                    return super.onKeyDown(keyCode, event);
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * js调用Android方法的接口类实现
     */
    public class JsBridge{
        @JavascriptInterface
        public void goBack(){
            // JS calls arrive on the JavaBridge thread; the web view must be driven from the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.goBack();
                }
            });
        }
        /**
         * A menu tap opens the mini program only when the page shown is urls[4]; from any other
         * page the tap is just logged.
         */
        @JavascriptInterface
        public void menuClick(String name){
            if (4==getSelectedIndex(AllWebView.this)) {
                AppUtils.launchMiniProgram(AllWebView.this,
                        "YOUR_MINI_PROGRAM_ID",
                        "pages/index");
            }
            Log.d("点击了吗",name);
        }
        @JavascriptInterface
        public void delivery(String airport,String place){
            // Hands the picked airport and place back to the screen that started this one for a
            // result, as cityName and cityNumber with RESULT_OK, then closes.
            Intent intent = new Intent();
            intent.setClass(currentActivity, FlightActivity.class);
            intent.putExtra("cityName",airport);
            intent.putExtra("cityNumber",place);
            ((Activity)currentActivity).setResult(RESULT_OK,intent);
            ((Activity)currentActivity).finish();
        }
        /**
         * Closes this screen whatever web history remains.
         */
        @JavascriptInterface
        public void goHome(){
            ((Activity)currentActivity).finish();
        }
    }

    /**
     * Read by JsBridge.menuClick to learn which fixed page is showing.
     */
    public static int getSelectedIndex(AllWebView allWebView){
        return allWebView.selectedIndex;
    }
    @Override
    public void onClick(View v) {
        // The back icon behaves like the back key: it goes one step back in web history, or closes
        // the screen when none is left. Refresh reloads only when connected; otherwise it shows a
        // toast and keeps the current page.
        switch (v.getId()){
            case R.id.tab_goback:
                if (webView.canGoBack()){
                    webView.goBack();
                }else {
                    //关闭当前页面
                    finish();
                }
                break;
            case R.id.webview_refresh:

                    if (AppUtils.isNetworkConnected(currentActivity)){
                        webView.reload();
                    }else {
                        Toast.makeText(currentActivity,"网络已断开，请稍后重试",Toast.LENGTH_SHORT).show();
                    }
                break;
            default:
                break;
        }

    }
}
