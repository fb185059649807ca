package app.banner.ui;

import android.os.Handler;
import android.os.Message;

import com.tallevia.airport.mskymf.banner.MyBannerView;

/**
 * Auto-scroll step of the home banner: on message 0 it moves the pager one page on and schedules
 * the next step 3000 ms later.
 */
public class BannerHandler extends Handler {

    public final MyBannerView banner;

    public BannerHandler(MyBannerView banner) {
        this.banner = banner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what is ignored.
        if (msg.what == 0) {
            MyBannerView.getPager(banner).setCurrentItem(MyBannerView.getCurrentPosition(banner) + 1);
            // Each handled 0 queues exactly one more, so the loop keeps running at one page per
            // 3000 ms.
            MyBannerView.getAutoScrollHandler(banner).sendEmptyMessageDelayed(0, 3000);
        }
    }
}
