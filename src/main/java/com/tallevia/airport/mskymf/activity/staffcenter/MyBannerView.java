/*
 * Shows a horizontally swiping banner of images, loaded from URLs through Glide or from drawable
 * resources, with a row of dot indicators laid over its bottom edge. The constructor builds the
 * auto-play handler, and init then adds the ViewPager as the first child. A later call to
 * showImageUrls or showResourceBanners fills pageViews and dotViews, installs a BannerAdapter and
 * starts at position size*1000. The adapter reports Integer.MAX_VALUE pages and maps each position
 * modulo the page count, so swiping seems endless. onPageSelected maps the same raw position onto
 * a dot, and touches pause and re-arm the delayed auto-play message.
 */
package com.tallevia.airport.mskymf.activity.staffcenter;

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

import app.staff.ui.BannerAutoScrollHandler;
import app.staff.ui.BannerItemClickListener;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.tallevia.baiyun.airportairline.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Title: 滚动广告页面 (此类主要处理：一.支持手动滑动，自动轮换，点按操作)
 * </p>
 * <p>
 * 　　　　　　三。加载网络广告图，直接显示的本地图片）
 * </p>
 */
public class MyBannerView extends RelativeLayout implements ViewPager.OnPageChangeListener,
		View.OnTouchListener {

	/**
	 * Holds the raw pager position rather than a page index; for example, three URLs give six
	 * pages, so the start is 6000, and onPageSelected keeps it current afterwards.
	 */
	public int currentPosition; // 对于无限循环，view的position，坐标0 ~ (MAX_VALUE)

	/**
	 * Built in the constructor before init runs; every auto-play message it receives is what 0,
	 * posted with a 3000 ms delay.
	 */
	public Handler autoPlayHandler;
	public boolean autoPlayStarted = false;
	public Context context;
	/**
	 * Can hold more entries than dotViews, because copies are appended for one to three images,
	 * while dotViews keeps one dot per real image.
	 */
	public ArrayList<View> pageViews;
	public int selectedIndex = 2; // 初始化默认选择下标

	public ArrayList<View> dotViews;

	/**
	 * Stays null until setOnAdItemClickListener is called; other code reads it through
	 * getItemClickListener.
	 */
	public OnAdItemClickListener itemClickListener;

	/**
	 * 首页滚动pager
	 */
	public ViewPager pager;

	/**
	 * The two shorter constructors chain here, so every construction path creates the handler and
	 * the pager.
	 */
	public MyBannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		autoPlayHandler = new BannerAutoScrollHandler(this);
		init(context, attrs, defStyle);
	}

	public MyBannerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyBannerView(Context context) {
		this(context, null);
	}

	/**
	 * These static accessors give outside code, such as the handler and click listener built with
	 * this view, access to its fields.
	 */
	public static int getCurrentPosition(MyBannerView view) {
		return view.currentPosition;
	}

	public static ViewPager getPager(MyBannerView view) {
		return view.pager;
	}

	public static Handler getAutoPlayHandler(MyBannerView view) {
		return view.autoPlayHandler;
	}

	public static OnAdItemClickListener getItemClickListener(MyBannerView view) {
		return view.itemClickListener;
	}

	/** 开始自动播放广告图 */
	public void startAutoPlay() {
		// Each call queues one more message; stopAutoPlay or a touch clears all pending ones.
		autoPlayHandler.sendEmptyMessageDelayed(0, 3000L);
	}

	/** 使用网络url广告图时调用 */
	public void showImageUrls(Activity activity, List<String> imageUrls) {
		/** 一。初始化自动页面切换 */
		autoPlayStarted = true;

		/** 二。创建 pager内容 */
		/** 创建 dotLayout和 dot */
		LinearLayout dotLayout = new LinearLayout(activity);
		// The dot row is centred horizontally and sits 15 px above the bottom, in raw pixels,
		// because the value is not converted from dp.
		LayoutParams dotLayoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		dotLayoutParams.bottomMargin = 15;
		dotLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		dotLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		addView(dotLayout, dotLayoutParams);

		// Both lists are rebuilt on every call, so the pages and dots describe only the latest URL
		// list.
		pageViews = new ArrayList<View>();
		dotViews = new ArrayList<View>();

		for (int i = 0; i < imageUrls.size(); ++i) {
			/** 创建图 */
			ImageView ad = new ImageView(activity);
			ad.setScaleType(ImageView.ScaleType.FIT_XY);
			// The request uses the context saved by init; the placeholder shows until the image
			// arrives, and dontAnimate drops the fade-in.
			DrawableTypeRequest<String> request = Glide.with(context).load(imageUrls.get(i));
			request.placeholder(R.drawable.banner_null);
			request.dontAnimate();
			request.into(ad);
			// The click listener gets the page's list index, i, which for real images equals the
			// dot index.
			pageViews.add(ad);
			// 设置点击事件
			ad.setOnClickListener(new BannerItemClickListener(this, ad, i));

			/** 创建 dot */

			ImageView dot = new ImageView(activity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(8, 0, 0, 0);
			dot.setLayoutParams(params);
			// The first dot starts selected and is drawn at alpha (int)(0.5*255) = 127.
			if (i == 0) {
				dot.setBackgroundResource(R.drawable.banner_dot_point_on);
				dot.getBackground().setAlpha((int) (0.5 * 255));
			} else
				dot.setBackgroundResource(R.drawable.banner_dot_point_off);
			dotViews.add(dot);

			dotLayout.addView(dot);
		}

		/** 只有1张、2张或3张时，再复制广告图 */
		if (imageUrls.size() > 0 && imageUrls.size() < 4) {
			// With two or three images the list is doubled, e.g. three URLs give six pages, and one
			// image fills four, so the recycling pager never needs the same view at two adjacent
			// positions at once.
			for (int i = imageUrls.size(); i < imageUrls.size() * 2 || i < 4; ++i) {
				ImageView ad = new ImageView(activity);
				ad.setScaleType(ImageView.ScaleType.FIT_XY);
				// i % size sends each copy back to its source; with one URL, i = 1, 2 and 3 all
				// load URL 0.
				DrawableTypeRequest<String> request = Glide.with(context).load(imageUrls.get(i
						% imageUrls.size()));
				request.error(R.drawable.banner_null);
				request.placeholder(R.drawable.banner_null);
				request.dontAnimate();
				request.into(ad);
				pageViews.add(ad);
				// 设置点击事件
				ad.setOnClickListener(new BannerItemClickListener(this, ad, i));
			}
		}

		// The adapter keeps a reference to the same pageViews list rather than a copy.
		BannerAdapter pagerAdapter = new BannerAdapter(pageViews, activity);

		// Off the window while its adapter and position change, so a pager already on screen lays
		// its pages out afresh at the new position instead of keeping page 0 at position 0.
		removeView(pager);
		pager.setAdapter(pagerAdapter);

		// 初始化选择为第一个广告
		pager.setCurrentItem(pageViews.size() * 1000);
		// Index 0 puts the pager back beneath the dot row, because a RelativeLayout draws its
		// later children on top.
		addView(pager, 0);

		// 刷新：
		currentPosition = pageViews.size() * 1000; // 坐标
	}

	/** 给广告项设置item OnClick */
	public void setOnAdItemClickListener(OnAdItemClickListener listener) {
		this.itemClickListener = listener;
	}

	/** 使用本地资源图作为广告图 */
	public void showResourceBanners(Activity activity, int[] banners) {

		/** 二。创建 pager内容 */
		/** 创建 dotLayout和 dot */
		LinearLayout dotLayout = new LinearLayout(activity);
		// Uses the same bottom-centred dot row as showImageUrls.
		LayoutParams dotLayoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		dotLayoutParams.bottomMargin = 15;
		dotLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		dotLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		addView(dotLayout, dotLayoutParams);

		pageViews = new ArrayList<View>();
		dotViews = new ArrayList<View>();

		for (int i = 0; i < banners.length; ++i) {
			/** 使用R资源 */
			ImageView ad = new ImageView(activity);
			ad.setScaleType(ImageView.ScaleType.FIT_XY);
			// The drawable is set as the view's background, which is drawn stretched to the view's
			// bounds.
			ad.setBackgroundResource(banners[i]);
			pageViews.add(ad);

			/** 创建 dot */
			ImageView dot = new ImageView(activity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(8, 0, 0, 0);
			dot.setLayoutParams(params);

			if (i == 0)
				dot.setBackgroundResource(R.drawable.banner_dot_point_on);
			else
				dot.setBackgroundResource(R.drawable.banner_dot_point_off);
			dotViews.add(dot);

			dotLayout.addView(dot);
		}

		/** 只有1张、2张或3张时，再复制广告图（同 showImageUrls） */
		if (banners.length > 0 && banners.length < 4) {
			// Follows the same padding rule; for example, two resources give pages 2 and 3 as
			// copies of resources 0 and 1, so there are four pages.
			for (int i = banners.length; i < banners.length * 2 || i < 4; ++i) {
				ImageView ad = new ImageView(activity);
				ad.setScaleType(ImageView.ScaleType.FIT_XY);
				ad.setBackgroundResource(banners[i % banners.length]);
				pageViews.add(ad);
			}
		}

		BannerAdapter pagerAdapter = new BannerAdapter(pageViews, activity);
		// Unlike showImageUrls, the pager stays attached while its adapter and position change.
		pager.setAdapter(pagerAdapter);

		// 初始化选择为第一个广告
		pager.setCurrentItem(pageViews.size() * 1000);

		// For example, four pages give a starting position of 4000.
		currentPosition = pageViews.size() * 1000; // 坐标
	}

	/**
	 * Runs from the constructor; being final, no subclass can override it while the object is
	 * still being built. The pager routes its touch and page events to this view.
	 */
	public final void init(Context context, AttributeSet attrs, int defStyle) {
		this.context = context;

		pager = new ViewPager(context);
		pager.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		pager.setOnTouchListener(this);
		pager.setOnPageChangeListener(this);
		addView(pager);
	}

	/**
	 * 停止自动播放广告图
	 */
	public void stopAutoPlay() {
		// A null token removes every pending message and callback on this handler.
		autoPlayHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * 页面选中时记录位置并更新dot
	 * 
	 * @param position 选中页面的位置
	 */
	@Override
	public void onPageSelected(int position) {
		// An empty list has no dots, so nothing is updated (the modulo would divide by zero).
		currentPosition = position;
		if (dotViews.size() == 0)
			return;
		// Page count is a multiple of dot count, so both moduli agree; for example, six pages from
		// three URLs at position 6004 show page 4, a copy of URL 1, and select dot 6004 % 3 = 1.
		position %= dotViews.size();
		updateDots(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * 更新滚动点
	 */
	public final void updateDots(int selectedIndex) {
		// Exactly one dot is turned on when the index is in range; an index outside the range
		// turns them all off.
		for (int i = 0; i < dotViews.size(); i++) {
			if (selectedIndex == i)
				dotViews.get(i).setBackgroundResource(
						R.drawable.banner_dot_point_on);
			else
				dotViews.get(i).setBackgroundResource(
						R.drawable.banner_dot_point_off);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A finger down cancels auto-play, and lifting it or cancelling the gesture restarts the
		// 3000 ms countdown from zero.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			autoPlayHandler.removeCallbacksAndMessages(null);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			autoPlayHandler.removeCallbacksAndMessages(null);
			autoPlayHandler.sendEmptyMessageDelayed(0, 3000L);
			break;
		default:
			break;
		}
		// Returning false leaves the event to the ViewPager, so manual swiping still works.
		return false;
	}

	/**
	 * 为给定的广告项设置单击事件监听器.
	 */
	public interface OnAdItemClickListener {
		public void onItemClick(View view, int pos);
	}

	/**
	 * 
	 * <p>
	 * Title: 广告item 适配
	 * </p>
	 */
	public class BannerAdapter extends PagerAdapter {

		public List<View> decorViews;
		public Context context;

		public BannerAdapter(List<View> decorViews, Context context) {
			this.context = context;
			this.decorViews = decorViews;
		}

		/**
		 * Detaches the page view; it stays in decorViews, so instantiateItem can attach it again
		 * later.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// With no pages, no view is added and null is returned.
			if (decorViews.size() == 0)
				return null;

			/** 无限轮换 */
			position %= decorViews.size();
			((ViewPager) container).addView(decorViews.get(position));

			// Records the index of the page most recently built, which is not necessarily the page
			// on screen.
			selectedIndex = position;
			return decorViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return (view == object);
		}

		@Override
		public int getCount() {
			// Combined with the start at size*1000, this leaves 1000 full cycles to swipe backward
			// and about two billion positions forward.
			return Integer.MAX_VALUE;
		}
	}

}
