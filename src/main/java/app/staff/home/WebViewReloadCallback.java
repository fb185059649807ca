package app.staff.home;

import com.tallevia.airport.mskymf.activity.staffcenter.staffragment.StaffHomeWebViewActivity;

import java.io.IOException;

public class WebViewReloadCallback implements okhttp3.Callback, Runnable {
    public final StaffHomeWebViewActivity activity;

    public WebViewReloadCallback(StaffHomeWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response){
        // Runs on the network thread; the web view is reloaded on the UI thread.
        activity.runOnUiThread(this);
    }

    @Override
    public void run() {
        activity.webView.reload();
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
    }
}
