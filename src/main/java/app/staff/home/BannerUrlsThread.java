package app.staff.home;

import android.os.Message;

/**
 * Fetches the banner list for onCreateView off the main thread, then posts it as what 7.
 */
public class BannerUrlsThread extends Thread {
    public final StaffHomeFragment host;

    public BannerUrlsThread(StaffHomeFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        // parseFileUrls runs on this worker thread, not the main one. Its result, even null, is
        // posted as what 7.
        Message msg = Message.obtain();
        msg.what = 7;
        msg.obj = host.parseFileUrls("https://staff-portal.example/employee_services/api/image/carouseImgList");
        StaffHomeFragment.getHandler(host).sendMessage(msg);
    }
}
