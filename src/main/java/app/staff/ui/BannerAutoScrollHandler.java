/*
 * Drives banner auto-play. Each code 0 message moves the banner's pager forward one page and posts
 * itself again three seconds later, so one initial message keeps the loop running.
 */
package app.staff.ui;

import android.os.Handler;
import android.os.Message;

import com.tallevia.airport.mskymf.activity.staffcenter.MyBannerView;

public class BannerAutoScrollHandler extends Handler {

    public final MyBannerView banner;

    public BannerAutoScrollHandler(MyBannerView banner) {
        this.banner = banner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            MyBannerView.getPager(banner).setCurrentItem(MyBannerView.getCurrentPosition(banner) + 1);
            MyBannerView.getAutoPlayHandler(banner).sendEmptyMessageDelayed(0, 3000);
        }
    }
}
