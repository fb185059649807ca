/*
 * Steers the web view of StaffHomeWebViewActivity. It jumps to the native center or login screen
 * for matching URLs and shows the title bar on one page only. It also keeps the activity's refresh
 * and retry URLs current, swaps failed loads for a bundled error page, and hands mail and phone
 * links to the system.
 */
package app.staff.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tallevia.airport.mskymf.activity.staffcenter.StaffCenterActivity;
import com.tallevia.airport.mskymf.activity.staffcenter.StaffLoginActivity;
import com.tallevia.airport.mskymf.activity.staffcenter.staffragment.StaffHomeWebViewActivity;

public class HomeWebViewClient extends WebViewClient {
    public final StaffHomeWebViewActivity activity;

    public HomeWebViewClient(StaffHomeWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        super.doUpdateVisitedHistory(webView, url, isReload);
        // Order matters here: a URL equal to domainURL or containing userCenter opens the center
        // screen even if it also contains login. The staff extra is 1 when sessionid is longer
        // than five characters and 0 otherwise.
        if (url.equals(activity.domainURL) || url.contains("userCenter")) {
            Intent centerIntent = new Intent(activity, StaffCenterActivity.class);
            centerIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除当前activity上面的activity
            if (activity.sessionid.length() > 5) {
                centerIntent.putExtra("staff", 1);
            } else {
                centerIntent.putExtra("staff", 0);
            }
            activity.startActivity(centerIntent);
        } else if (url.contains("login")) {
            Intent centerIntent = new Intent(activity, StaffLoginActivity.class);
            centerIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除当前activity上面的activity
            activity.startActivity(centerIntent);
        }
        // The title bar shows only when the URL contains domainURL followed by myURLs[3]; every
        // other page hides it.
        if (!url.contains(activity.domainURL + activity.myURLs[3])) {
            activity.title_ll.setVisibility(View.GONE);
        } else {
            activity.title_ll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // refreshURL follows every page; retryURL skips URLs containing "error" so a reload can
        // leave the error page.
        activity.refreshURL = url;
        if (!url.contains("error")) {
            activity.retryURL = url;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // These fields are set here as well as on finish, so they follow a page that starts
        // loading but never finishes.
        activity.refreshURL = url;
        if (!url.contains("error")) {
            activity.retryURL = url;
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The bundled error page's path contains error, so the page callbacks leave retryURL at
        // the last other page.
        activity.webView.loadUrl("javascript:document.body.innerHTML=\"\"");//清空页面内容
        activity.webView.loadUrl("file:///android_asset/html/others/error.html");//加载本地html文件
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returns true for every URL, so the web view never navigates on its own. A mailto link
        // opens a compose action, a tel link opens the dialer without placing a call, and anything
        // else loads into the same view.
        if (url.startsWith("mailto:")) {
            activity.startActivity(new Intent(Intent.ACTION_SENDTO,
                    Uri.parse(url)));
        } else if (url.startsWith("tel:")) {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri
                    .parse(url)));
        } else {
            view.loadUrl(url);
        }
        return true;
    }

}
