package com.tallevia.airport.mskymf.activity.amenities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import amenities.AmenitiesWebViewClient;

import com.tencent.smtt.sdk.WebView;
import com.tallevia.baiyun.airportairline.R;

/**
 * 设施详情: shows the CONTENTS of the tapped amenity, a link or an HTML fragment, titled with its
 * NAME. Opened by IntentNavigator.startAmenitiesWebView with the extras "content" and "tabName".
 */
public class AmenitiesWebView extends Activity implements View.OnClickListener {
    public WebView webView;
    public TextView tabName;
    public ImageView tabGoBack;
    public String content;

    public final void initViews() {
        webView = (WebView) findViewById(R.id.amenities_webview);
        tabName = (TextView) findViewById(R.id.tab_name);
        tabGoBack = (ImageView) findViewById(R.id.tab_goback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.amenities_webview);
        initViews();
        tabGoBack.setOnClickListener(this);
        tabName.setText(getIntent().getStringExtra("tabName"));
        // The client is set before any load so that it also sees the first page.
        webView.setWebViewClient(new AmenitiesWebViewClient(AmenitiesWebView.this));

        // The "content" extra must be present. A missing extra gives null, and the startsWith call
        // below would throw.
        content = getIntent().getStringExtra("content");
        // CONTENTS is either a page address or the page itself
        if (content.startsWith("http://") || content.startsWith("https://")) {
            webView.loadUrl(content);
        } else {
            // With a null base URL, relative links and images inside the fragment have nothing to
            // resolve against.
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_goback:
                // Back first steps through the web view's history, so pages opened inside it are
                // undone before the screen closes.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    //关闭当前页面
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
