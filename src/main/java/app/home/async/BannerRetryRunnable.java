package app.home.async;

import com.tallevia.airport.mskymf.activity.home.HomeFragment;

/**
 * Retry step after a banner fetch fails: reloads banners and bumps the retry count that caps
 * retries.
 */
public class BannerRetryRunnable implements Runnable {

    public final BannerImageThread thread;

    public BannerRetryRunnable(BannerImageThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        HomeFragment.triggerLoadBanners(thread.fragment);
        HomeFragment.postIncrementBannerRetries(thread.fragment);
    }
}
