package app.home.async;

import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.tallevia.airport.mskymf.activity.home.HomeFragment;

/**
 * Touch handler for the followed-flight page view: on release it snaps a full page left, right or
 * back, and passes every other action to the page view.
 */
public class FlightPageTouchListener implements View.OnTouchListener {

    public final HomeFragment fragment;

    public FlightPageTouchListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Page width and height are refreshed from the display on every event, so one page step
        // always equals the current screen width.
        DisplayMetrics dm = fragment.getActivity().getApplicationContext().getResources().getDisplayMetrics();
        HomeFragment.setPageWidth(fragment, dm.widthPixels);
        HomeFragment.setPageHeight(fragment, dm.heightPixels);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // The offset is measured from the current base, so its sign tells which way the
                // user dragged.
                int scrollX = HomeFragment.readScrollOffset(fragment);
                // More than 200 pixels of offset advances one page; the current page and base offset
                // move with it so the indicator stays in step.
                if (scrollX > 200) {
                    HomeFragment.triggerScrollTo(fragment, HomeFragment.getPageWidth(fragment));
                    HomeFragment.setScrollBaseX(fragment, HomeFragment.getScrollBaseX(fragment) + HomeFragment.getPageWidth(fragment));
                    HomeFragment.postIncrementCurrentPage(fragment);
                } else if (scrollX > 0 || scrollX > -200) {
                    HomeFragment.triggerScrollTo(fragment, 0);
                    return true;
                } else {
                    HomeFragment.triggerScrollTo(fragment, -HomeFragment.getPageWidth(fragment));
                    HomeFragment.setScrollBaseX(fragment, HomeFragment.getScrollBaseX(fragment) - HomeFragment.getPageWidth(fragment));
                    HomeFragment.postDecrementCurrentPage(fragment);
                }
                HomeFragment.getCircleIndicator(fragment).setCurrentPage(HomeFragment.getCurrentPage(fragment));
                return true;

            default:
                // Down and move events go straight to the page view so it can drag.
                return HomeFragment.getPageView(fragment).onTouchEvent(event);
        }
    }
}
