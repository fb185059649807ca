/*
 * Reloads the owner's webView from its retryURL field, reading the field only when run, so a later
 * change to it is picked up.
 */
package app.staff.home;

import com.tallevia.airport.mskymf.activity.staffcenter.staffragment.StaffHomeWebViewActivity;

public class HomeUrlReloadTask implements Runnable {
    public final StaffHomeWebViewActivity owner;

    public HomeUrlReloadTask(StaffHomeWebViewActivity activity) {
        owner = activity;
    }

    @Override
    public void run() {
        owner.webView.loadUrl(owner.retryURL);
    }
}
