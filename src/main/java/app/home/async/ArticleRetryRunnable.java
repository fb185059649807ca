/*
 * Runs on the fragment's handler after a failed article load: starts the notice load again, then
 * raises the notice retry count that ArticleListThread checks.
 */
package app.home.async;

import com.tallevia.airport.mskymf.activity.home.HomeFragment;

public class ArticleRetryRunnable implements Runnable {

    public final ArticleListThread thread;

    public ArticleRetryRunnable(ArticleListThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        HomeFragment.triggerLoadNotices(thread.fragment);
        HomeFragment.postIncrementNoticeRetries(thread.fragment);
    }
}
