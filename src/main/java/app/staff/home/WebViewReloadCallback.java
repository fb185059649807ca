package app.staff.home;

import android.os.Looper;

import com.tallevia.airport.mskymf.activity.staffcenter.staffragment.StaffHomeWebViewActivity;

import d.P;

import java.io.IOException;

public class WebViewReloadCallback implements d.h {
    public final StaffHomeWebViewActivity activity;

    public WebViewReloadCallback(StaffHomeWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d.g call, P response){
        // Runs on the network thread, which has no Looper of its own; loop blocks this thread from
        // here on.
        Looper.prepare();
        StaffHomeWebViewActivity.webView.reload();
        Looper.loop();
    }

    @Override
    public void a(d.g call, IOException e) {
    }
}
