/*
 * Banner carousel: a RelativeLayout holding a full-size ViewPager of images and a row of dot
 * indicators. loadBanners fetches one image per URL with Glide and adds one dot per banner. When
 * there are fewer than four banners it pads the page views with copies. It then installs an
 * adapter with an effectively endless count and starts at a page whose index modulo the view count
 * is 0. Page changes light the dot at position modulo the banner count. Touches pause the
 * handler-driven auto-scroll and re-arm it 3 seconds after release. loadBanners must run before
 * any page is selected, because dotViews is only created there.
 */
package com.tallevia.airport.mskymf.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import app.banner.ui.BannerClickListener;
import app.banner.ui.BannerHandler;

import com.tallevia.baiyun.airportairline.R;

import java.util.ArrayList;
import java.util.List;

public class MyBannerView extends RelativeLayout implements View.OnTouchListener,
        ViewPager.OnPageChangeListener {
    public OnBannerItemClickListener adItemClickListener;
    public Context context;
    public ViewPager pager;
    public boolean started = false;
    /**
     * Raw pager position, a large number, not a banner index; the banner index is this value
     * modulo the number of dots.
     */
    public int currentPosition;

    public ArrayList<View> views;
    public ArrayList<View> dotViews;

    /**
     * The adapter overwrites this with the real position it instantiated last, which may be a
     * neighbour of the visible page rather than the page itself.
     */
    public int realIndex = 2;

    public Handler autoScrollHandler = new BannerHandler(MyBannerView.this);

    public MyBannerView(Context context) {
        this(context, null);
    }

    public MyBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPager(context, attrs, defStyle);
    }

    /**
     * Static accessors give outside classes such as the handler and click listener a way to reach
     * this view's state.
     */
    public static int getCurrentPosition(MyBannerView view) {
        return view.currentPosition;
    }

    public static ViewPager getPager(MyBannerView view) {
        return view.pager;
    }

    public static Handler getAutoScrollHandler(MyBannerView view) {
        return view.autoScrollHandler;
    }

    public static OnBannerItemClickListener getAdItemClickListener(MyBannerView view) {
        return view.adItemClickListener;
    }

    /**
     * The pager fills the whole layout, and this view acts as both its touch listener and its
     * page-change listener.
     */
    public final void initPager(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;

        pager = new ViewPager(context);
        pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        pager.setOnTouchListener(this);
        pager.setOnPageChangeListener(this);

        this.addView(pager);
    }

    public void startAutoScroll() {
        // Posts message 0 after 3000 ms; what it does depends on BannerHandler.
        autoScrollHandler.sendEmptyMessageDelayed(0, 3000L);
    }

    public void stopAutoScroll() {
        // A null token removes every pending message and callback on this handler.
        autoScrollHandler.removeCallbacksAndMessages(null);
    }

    public void loadBanners(Activity activity, List<String> bannerItems) {
        started = true;

        RelativeLayout.LayoutParams paramsLayout = null;
        LinearLayout dotsLayout = new LinearLayout(activity);
        // The dot row is pinned bottom-centre. It is added after the pager, so it draws over it,
        // and the 15 margin is in pixels.
        paramsLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsLayout.bottomMargin = 15;
        paramsLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramsLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.addView(dotsLayout, paramsLayout);
        views = new ArrayList<View>();
        dotViews = new ArrayList<View>();
        for (int i = 0; i < bannerItems.size(); ++i) {
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            DrawableTypeRequest<String> viewPagerImageRequest = Glide.with(this.context)
                    .load(bannerItems.get(i));
            viewPagerImageRequest.placeholder(R.drawable.banner_null);
            viewPagerImageRequest.dontAnimate();
            viewPagerImageRequest.into(imageView);

            this.views.add(imageView);
            // Each listener receives the banner's index in bannerItems.
            imageView.setOnClickListener(new BannerClickListener(MyBannerView.this,
                    imageView, i));

            ImageView dotView = new ImageView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 0, 0, 0);
            dotView.setLayoutParams(params);

            if (i == 0) {
                dotView.setBackgroundResource(R.drawable.banner_dot_point_on);
                // The first dot starts selected, with its drawable at alpha 127 out of 255.
                dotView.getBackground().setAlpha(127);
            } else {
                dotView.setBackgroundResource(R.drawable.banner_dot_point_off);
            }
            this.dotViews.add(dotView);
            dotsLayout.addView(dotView);
        }
        // With only 1, 2 or 3 banners the pages are duplicated so the pager has enough views to
        // cycle: at least four, so the current page and both its neighbours never share a view.
        if ((bannerItems.size() == 1) || (bannerItems.size() == 2) || (bannerItems.size() == 3)) {
            // Only page views are duplicated; dots stay one per banner. For 3 banners, views holds
            // 6 images, i runs 3..5, and i % 3 selects the source banner; one banner fills four.
            for (int i = bannerItems.size(); i < 2 * bannerItems.size() || i < 4; ++i) {
                // With 2 banners i runs 2..3, so views becomes A, B, A, B; the loop condition also
                // allows i < 4 to reach four views for a single banner.
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				DrawableTypeRequest<String> viewPagerImageRequest = Glide.with(this.context)
                		.load(bannerItems.get(i % bannerItems.size()));
                viewPagerImageRequest.error(R.drawable.banner_null);
                viewPagerImageRequest.placeholder(R.drawable.banner_null);
                viewPagerImageRequest.dontAnimate();
                viewPagerImageRequest.into(imageView);

                this.views.add(imageView);
                // Copies report the index of their source banner, so a click on a duplicate
                // matches the original.
                imageView.setOnClickListener(new BannerClickListener(
                        MyBannerView.this, imageView, i % bannerItems.size()));
            }
        }
        // The adapter works on the same list object as views, not a copy.
        this.pager.setAdapter(new BannerPagerAdapter(this.views, activity));
        // 1000 × views.size() is an exact multiple, so it maps to view 0 (4 views: 4000 % 4 = 0)
        // and leaves room to swipe backwards. currentPosition is set to match by hand.
        this.pager.setCurrentItem(1000 * this.views.size());
        this.currentPosition = (1000 * this.views.size());
    }

    public void setOnAdItemClickListener(
            OnBannerItemClickListener onBannerItemClickListener) {
        this.adItemClickListener = onBannerItemClickListener;
    }

    /**
     * An index outside 0..dotViews.size()-1 turns every dot off.
     */
    public final void updateDots(int selectedIndex) {
        for (int i = 0; i < this.dotViews.size(); ++i) {
            if (selectedIndex == i)
                this.dotViews.get(i).setBackgroundResource(
                        R.drawable.banner_dot_point_on);
            else
                this.dotViews.get(i).setBackgroundResource(
                        R.drawable.banner_dot_point_off);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        // Dots are counted per banner, not per view. With 2 banners and 4 views, position 4003
        // lights dot 1 and shows view 3, which is a copy of banner 1.
        updateDots(currentPosition % dotViews.size());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Other actions, such as MOVE, leave the handler as it is.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                autoScrollHandler.removeCallbacksAndMessages(null);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                autoScrollHandler.removeCallbacksAndMessages(null);
                autoScrollHandler.sendEmptyMessageDelayed(0, 3000);
                break;
        }
        // Returning false lets the ViewPager still receive the event and handle the swipe.
        return false;
    }

    public class BannerPagerAdapter extends PagerAdapter {
        public List<View> views;
        public Context parentContext;

        public BannerPagerAdapter(List<View> views, Context parentContext) {
            this.parentContext = parentContext;
            this.views = views;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Maps the endless adapter position back to one of the views; 4001 with 4 views gives
            // view 1.
            int realPosition = position % views.size();
            // A far jump (setCurrentItem) keeps the old pages until it ends, so the view may still
            // be a page of the pager: it moves to the new position.
            if (views.get(realPosition).getParent() != null) {
                ((ViewPager) container).removeView(views.get(realPosition));
            }
            ((ViewPager) container).addView(views.get(realPosition));
            realIndex = realPosition;
            return views.get(realPosition);
        }

        @Override
        public int getCount() {
            // An effectively unbounded count, which lets the carousel keep scrolling in either
            // direction.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the view itself, as instantiateItem returns it.
            return view == object;
        }

        @Override
        public void destroyItem(View itemView, int position, Object object) {
            // The view stays a child: it may already serve another position (see instantiateItem).
        }
    }

    /**
     * 广告点击事件
     */
    public interface OnBannerItemClickListener {
        /**
         * position is the banner's index in the loaded list.
         */
        void onAdItemClick(View v, int position);
    }
}
