/*
 * Reloads the shared WebView at the last recorded current URL; actionFromJs posts it to the UI
 * thread.
 */
package app.staff.home;

public class UrlReloadTask implements Runnable{
    public final StaffSearchFragment owner;
    public UrlReloadTask(StaffSearchFragment fragment){
        owner=fragment;
    }
    @Override
    public void run() {
        StaffSearchFragment.getWebView().loadUrl(StaffSearchFragment.getCurrentUrl());
    }
}
