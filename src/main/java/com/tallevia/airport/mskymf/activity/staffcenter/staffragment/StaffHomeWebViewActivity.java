/*
 * Hosts a staff portal page. It reads the stored session id and the "type" and "id" extras, builds
 * homeURL from domainURL plus a suffix table, configures the WebView and loads the page. On API 17
 * and above the activity is also registered as a JavaScript bridge. Through it the page can
 * trigger a reload via HomeUrlReloadTask or pick an image, whose Base64 PNG is handed back to
 * window.androidBase. The page can also close the screen or route to native screens by path. The
 * clear button posts the session id and passes the response to WebViewReloadCallback.
 */
package com.tallevia.airport.mskymf.activity.staffcenter.staffragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.staff.ui.StaffApplication;
import app.staff.home.HomeUrlReloadTask;
import app.staff.home.HomeWebViewClient;
import app.staff.home.WebViewReloadCallback;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tallevia.airport.mskymf.activity.staffcenter.StaffCenterActivity;
import com.tallevia.airport.mskymf.activity.staffcenter.StaffLoginActivity;
import com.tallevia.baiyun.airportairline.R;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 员工中心-首页信息加载页面WebView
 * <p/>
 * 用于处理首页的选项信息，需要获取到员工的Sessionid来实现访问查看，和提交处理
 */
public class StaffHomeWebViewActivity extends Activity implements View.OnClickListener {

    /**
     * 用于获取访问的具体URL后缀
     */
    public String[] homeURLs = {"news?", "", "catePage?", "OnlineProof?", "WageEnqury?", "news?", "businessExtend?", "policy?", "staffMarket?", "recruitInfo?", "staffAdvice?", "satisfactionList?", "aboutus?", "allCategory?", "newMessages?"};

    /**
     * 用于获取访问的具体URL后缀(我的)
     */
    public String[] myURLs = {"userConsult?", "userSuggest?", "userComplaint?", "userCollection?", "myProofList?", "myCateFeedback?", "WageEnqury?", "myStaffMarket?", "informationCenter?"};

    /**
     * 参数URL后缀
     */
    public String[] parameterURLs = {"newsDetail?type=newsMessage&", "satisficationDetail?", "feedbackDetail?type="};

    /**
     * 基础URL
     */
    public String domainURL = "https://www.staffportal.example/es_pmd/#/";

    /**
     * Sessionid变量
     */
    public String sessionid;
    /**
     * 初始化的WebView页面的URL地址
     */
    public String homeURL;
    /**
     * refreshURL and retryURL both start equal to homeURL; onKeyDown reads refreshURL to choose
     * between going back and finishing.
     */
    public String refreshURL;
    public String retryURL;
    public String loginURL;
    public String overURL;
    /**
     * type and id pick the URL table and entry; inputNumber keeps the number from androidFlile
     * until the picked image returns.
     */
    public int id, type, inputNumber;

    /**
     * 控件声明
     */
    public TextView empty;
    public ImageView goback;
    public LinearLayout title_ll;

    public int isa = 0;

    /**
     * 创建WebView对象，加载应用中的内置浏览器
     */
    public WebView webView;

    /**
     * 当前页面的上下文
     */
    public Context context;

    /**
     * 初始化程序操作
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        //控件声明
        title_ll = (LinearLayout) findViewById(R.id.staff_home_webview_ll);
        goback = (ImageView) findViewById(R.id.staff_home_webview_goback);
        empty = (TextView) findViewById(R.id.staff_home_webview_empty);
        goback.setOnClickListener(this);
        empty.setOnClickListener(this);

        //用于接收sessionid
        SharedPreferences preference = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // With no stored session this is empty, so the built URLs end in "sessionid=" with nothing
        // after it.
        sessionid = preference.getString("sessionid", "");
        context = this;
        Intent intent = getIntent();
        // Both extras default to 0, so an intent without them opens homeURLs[0], the news page.
        type = intent.getIntExtra("type", 0);
        id = intent.getIntExtra("id", 0);

        //根据传递来的type和id值来确定返回的URL编码处理
        if (type == 0) {
            // id must be 0–14 here, or the array lookup throws; for example type 0, id 2 gives
            // domainURL + "catePage?sessionid=" + sessionid.
            homeURL = domainURL + homeURLs[id] + "sessionid=" + sessionid;
            overURL = domainURL;
        } else if (type == 1) {
            // id must be 0–8 for myURLs; user pages end at the "userCenter/" path.
            homeURL = domainURL + myURLs[id] + "sessionid=" + sessionid;
            overURL = domainURL + "userCenter/";
            if (id == 3) {
                // Only type 1 with id 3 shows the title bar layout.
                title_ll.setVisibility(View.VISIBLE);
            }
        } else if (type == 2) {
            // id must be 0–2; each suffix already ends in "?", "&" or "type=", so parameters are
            // appended directly.
            homeURL = domainURL + parameterURLs[id];
            int parameterId = intent.getIntExtra("parameterId", 0);
            overURL = domainURL;
            if (id == 0) {
                String parameterClassify = intent.getStringExtra("parameterClassify");
                // A missing parameterClassify extra concatenates as the text "null".
                homeURL += "classify=" + parameterClassify + "&id=" + parameterId + "&sessionid=" + sessionid;
            } else if (id == 1) {
                // For example parameterId 42 and session "abc" give domainURL +
                // "satisficationDetail?id=42&sessionid=abc".
                homeURL += "id=" + parameterId + "&sessionid=" + sessionid;
            } else if (id == 2) {
                // The type2 extra must be present: "建议" maps to suggest, "咨询" to consult, and any
                // other value to complaint.
                String parameterType2 = intent.getStringExtra("type2");
                if (parameterType2.equals("建议")) {
                    homeURL += "suggest";
                } else if (parameterType2.equals("咨询")) {
                    homeURL += "consult";
                } else {
                    homeURL += "complaint";
                }
                // For example "咨询" with parameterId 7 ends the URL in
                // "feedbackDetail?type=consult&id=7&sessionid=" plus the session.
                homeURL += "&" + "id=" + parameterId + "&sessionid=" + sessionid;
            }
        }

        //登录页URL
        loginURL = domainURL + "login";

        //初始化控件WebView
        webView = (WebView) findViewById(R.id.staffhome_webview_wv);

        //WebView初始化设置
        initWebViewSetting(webView);

        // Below SDK 17 a page could reach every public method by reflection, so nothing is exposed there
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // One object under three names lets the page call the @JavascriptInterface methods as
            // wx, Android or app.
            webView.addJavascriptInterface(this, "wx");
            webView.addJavascriptInterface(this, "Android");
            webView.addJavascriptInterface(this, "app");
        }
        // Both copies are taken before the load, so they hold the starting address whatever the
        // page later does.
        refreshURL = homeURL;
        retryURL = homeURL;
        webView.loadUrl(homeURL);

        initWVClient();
    }

    /**
     * 初始化WebView客户端，即为重写的HomeWebViewClient
     */
    private void initWVClient() {
        webView.setWebViewClient(new HomeWebViewClient(this));
    }

    /**
     * webview初始化设置
     *
     * @param view WebView对象
     */
    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    public static void initWebViewSetting(WebView view) {
        // Drops these named bridges before any page loads, so scripts cannot call them.
        view.removeJavascriptInterface("searchBoxJavaBridge_");
        view.removeJavascriptInterface("accessibility");
        view.removeJavascriptInterface("accessibilityTraversal");
        // 设置可以访问文件
        view.getSettings().setAllowFileAccess(true);
        // Pages may load files, but file-URL pages may not read other files or other origins.
        view.getSettings().setAllowFileAccessFromFileURLs(false);
        view.getSettings().setAllowUniversalAccessFromFileURLs(false);
        view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        view.setHorizontalScrollBarEnabled(false);// 水平不显示
        view.setVerticalScrollBarEnabled(false); // 垂直不显示
        view.getSettings().setLoadsImagesAutomatically(true);
        view.getSettings().setBlockNetworkImage(false);
        view.getSettings().setBlockNetworkLoads(false);
        view.getSettings().setSupportMultipleWindows(false);
        view.getSettings().setSupportZoom(true);// 支持缩放
        view.getSettings().setBuiltInZoomControls(true);// 启用内置缩放装置
        view.getSettings().setDisplayZoomControls(true);// 显示放大缩小 controler
        view.getSettings().setDisplayZoomControls(false);
        // JavaScript is required by the bridge methods and by the javascript: URLs loaded in
        // onActivityResult and onKeyDown.
        view.getSettings().setJavaScriptEnabled(true);
        // 支持通过JS打开新窗口
        view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        view.getSettings().setDatabaseEnabled(true);
        view.getSettings().setAppCacheEnabled(true);
        // 缩放至屏幕的大小
        view.getSettings().setLoadWithOverviewMode(true);
        view.getSettings().setDomStorageEnabled(true);
        view.getSettings().setUseWideViewPort(true);
        // Starts at 100 percent scale, alongside the wide-viewport and overview settings.
        view.setInitialScale(100);
        view.setWebChromeClient(new WebChromeClient());
        view
                .getSettings()
                .setLayoutAlgorithm(
                        WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        view
                .getSettings()
                .setLayoutAlgorithm(
                        WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    /**
     * 检查网络是否连接
     *
     * @param context 上下文
     * @return 检查结果
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns true only when a connectivity service exists, an active network is present and
        // reports connected, and its state is CONNECTED; any null along the way gives false.
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * OKhttp清空收藏
     */
    private void myfavoritesclearOkHttp() {
        //用于接收sessionid
        SharedPreferences preference = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // The session is read fresh from preferences at click time into a local, not taken from
        // the field.
        String sessionid = preference.getString("sessionid", "");

        //设置内容
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("sessionid", sessionid);
        FormBody body = bodyBuilder.build();
        //创建一个Request
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.post(body);
        requestBuilder.url("https://www.staffportal.example/employee_services/api/member/myfavoritesclear");
        // The response is handled by WebViewReloadCallback, which OkHttp invokes off the main
        // thread.
        final Request request = requestBuilder.build();

        //new Call对象并加入队列，由回调处理清空结果
        new OkHttpClient().newCall(request).enqueue(new WebViewReloadCallback(this));
    }

    @JavascriptInterface
    public void actionFromJs() {
        // WebView work has to happen on the UI thread, so the reload task is posted there instead
        // of running in the bridge call.
        runOnUiThread(new HomeUrlReloadTask(this));
    }

    /**
     * JS调用，获取信息处理编号
     *
     * @param num 信息处理编号
     */
    @JavascriptInterface
    public void androidFlile(int num) {
        // Stored so that onActivityResult can tell the page which slot the image belongs to;
        // request code 1 links the two.
        inputNumber = num;
        //调用系统相册
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }

    /**
     * 返回Bitmap对象的String类型数据
     *
     * @param bitmap 需要转换的图像
     * @return Base64字符串
     */
    @SuppressLint("NewApi")
    public static String convertIconToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] appicon = baos.toByteArray();
        // NO_WRAP keeps the output on one line, so it can sit inside the JavaScript string literal
        // built in onActivityResult.
        return Base64.encodeToString(appicon, Base64.NO_WRAP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1, from androidFlile, is handled; cancelled picks do nothing.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    //获取图片的Uri
                    Uri uri = data.getData();
                    try {
                        // The whole image is decoded into memory before it is encoded.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        String content = convertIconToString(bitmap);
                        // For example inputNumber 2 produces window.androidBase(2,"...") with the
                        // Base64 text between the quotes.
                        webView.loadUrl("javascript:window.androidBase(" + inputNumber + ",\"" + content + "\")");
                    } catch (FileNotFoundException e) {
                        // Read failures are only printed; the page is not told.
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回按钮
            case R.id.staff_home_webview_goback:
                finish();
                break;
            //所有清空按钮
            case R.id.staff_home_webview_empty:
                // Posts the stored session to the favourites-clear endpoint.
                myfavoritesclearOkHttp();
                break;

            default:
                break;
        }
    }

    /**
     * 创建Activity调用初始化View
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since initView finds its views.
        setContentView(R.layout.staffhome_webview);
        initView();
    }

    /**
     * 重载返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The page's popAction() is asked to run first, whichever branch follows.
            webView.loadUrl("javascript:popAction()");
            // While refreshURL still equals homeURL it contains domainURL, so the goBack branch is
            // skipped; with history present the key is consumed and the activity stays open.
            if (webView.canGoBackOrForward(-3) || !refreshURL.contains("error")) {
                if (!refreshURL.contains(domainURL) && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                if (webView.canGoBack()) {
                    return true;
                }
            }
            // Reached when there is no history, or when refreshURL contains "error" and three
            // steps back are impossible.
            finish();
            return true;
        }
        // Other keys return false so that normal handling continues.
        return false;
    }

    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    public void popNavigation() {
        // Lets the page close this screen.
        finish();
    }

    /**
     * 根据网页路径跳转到对应的原生页面
     */
    @JavascriptInterface
    public void postPath(String wvPath) {
        // Acts only while StaffApplication.getReady() is false and the device runs below API 19;
        // otherwise every path is ignored.
        if (!StaffApplication.getReady() && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent;
            if (wvPath.equals("/") || wvPath.equals("/index") || wvPath.equals("/userCenter")) {
                intent = new Intent(this, StaffCenterActivity.class);
                // CLEAR_TOP removes any activities above an existing instance of the target in the
                // task.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // Uses the session read in initView: a length above five marks a staff member, and
                // an empty session gives 0.
                if (sessionid.length() > 5) {
                    intent.putExtra("staff", 1);    //是员工
                } else {
                    intent.putExtra("staff", 0);    //不是员工
                }
                startActivity(intent);
            } else if (wvPath.equals("/login")) {
                intent = new Intent(this, StaffLoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // The toast is shown after the login screen has been started.
                Toast.makeText(StaffHomeWebViewActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
