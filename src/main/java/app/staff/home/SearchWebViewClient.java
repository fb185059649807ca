/*
 * Follows navigation in the staff search WebView and keeps the native screen in step with it. Each
 * URL added to history sets the fragment's two buttons and can send the user to the native center
 * or login screen. Page start, finish and error events call scripts in the page or load a bundled
 * error page. Finished pages that are not errors are recorded as the fragment's static current
 * URL.
 */
package app.staff.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tallevia.airport.mskymf.activity.staffcenter.StaffCenterActivity;
import com.tallevia.airport.mskymf.activity.staffcenter.StaffLoginActivity;

public class SearchWebViewClient extends WebViewClient {
    public final StaffSearchFragment owner;
    public SearchWebViewClient(StaffSearchFragment fragment) {
        super();
        owner = fragment;
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url,
                                       boolean isReload) {
        super.doUpdateVisitedHistory(webView, url, isReload);
        // Each visited URL resets the go-index button, which is shown only while the URL contains
        // "Detail".
        if (url.contains("Detail")) {
            StaffSearchFragment.getGoIndexButton(owner).setVisibility(View.VISIBLE);
        } else {
            StaffSearchFragment.getGoIndexButton(owner).setVisibility(View.GONE);
        }

        if (url.equals(StaffSearchFragment.getBaseUrl())||url.contains("userCenter")) {
            Intent intent = new Intent(owner.getActivity(), StaffCenterActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // staff is 1 only for a session id longer than five characters; an empty id (length 0)
            // or a five-character id sends 0.
            if (StaffSearchFragment.getSessionId(owner).length() > 5) {
                intent.putExtra("staff", 1);
            } else {
                intent.putExtra("staff", 0);
            }
            owner.startActivity(intent);
        }else {
            // Checked only when the first test failed, so a base or userCenter URL that also
            // contains "login" opens the center screen, not the login screen.
            if (url.contains("login")) {
                Intent intent = new Intent(owner.getActivity(), StaffLoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                owner.startActivity(intent);
                Toast.makeText(owner.getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
            }
        }

        // searchUrl embeds the session id, so this matches only URLs that contain the whole search
        // URL, id included.
        if (url.contains(StaffSearchFragment.getSearchUrl(owner))) {
            StaffSearchFragment.getGoBackButton(owner).setVisibility(View.VISIBLE);
        } else {
            StaffSearchFragment.getGoBackButton(owner).setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        StaffSearchFragment.getWebView().loadUrl("javascript:setTabBarHidden('1')");
        StaffSearchFragment.getWebView().loadUrl("javascript:setSearchBarHidden('"+
                StaffSearchFragment.getBarHeight(owner)+"')");

        // URLs containing "error", including the bundled error page, are not recorded, so
        // currentUrl keeps the last other finished page.
        if (!url.contains("error")){
            StaffSearchFragment.setCurrentUrl(url);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url,
                              Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        StaffSearchFragment.getWebView().loadUrl("javascript:setTabBarHidden('1')");
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        StaffSearchFragment.getWebView().loadUrl("javascript:document.body.innerHTML=\"\"");
        StaffSearchFragment.getWebView().loadUrl("file:///android_asset/html/others/error.html");
    }
}
