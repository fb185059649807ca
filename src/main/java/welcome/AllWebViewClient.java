package welcome;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tallevia.airport.mskymf.activity.AllWebView;

public class AllWebViewClient extends WebViewClient {
    public final AllWebView activity;

    public AllWebViewClient(AllWebView activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Every load (the first one, a link, or 重新加载 after an error) starts with the page shown
        // and the error panel hidden; onReceivedError turns them round if this load fails.
        AllWebView.getWebViewContainer(activity).setVisibility(View.VISIBLE);
        AllWebView.getErrorLayout(activity).setVisibility(View.GONE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // 关闭加载框，标题取自页面序号
        AllWebView.getLoadingDialog(activity).cancel();
        // identify[1] must be a valid index into titles. The title is set again on every finished
        // page, including pages reached by links.
        AllWebView.getTabName(activity).setText(AllWebView.getTitles(activity)[AllWebView.getIdentify(activity)[1]]);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // 加载失败：隐藏网页，显示错误提示
        AllWebView.getWebViewContainer(activity).setVisibility(View.GONE);
        AllWebView.getErrorLayout(activity).setVisibility(View.VISIBLE);
        // The loading dialog is closed on an error too, since a failed load may not reach
        // onPageFinished.
        AllWebView.getLoadingDialog(activity).cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // mailto and tel links go to the system mail and dialer apps; every other URL loads in
        // this web view.
        if (url.startsWith("mailto:")) {
            activity.startActivity(new Intent(Intent.ACTION_SENDTO,
                    Uri.parse(url)));
        } else if (url.startsWith("tel:")) {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri
                    .parse(url)));
        } else {
            view.loadUrl(url);
        }
        // Returning true means this client handles every URL itself. Ordinary links reach the page
        // only through the loadUrl above.
        return true;
    }
}
