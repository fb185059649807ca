package com.tallevia.airport.mskymf.activity.home;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Horizontal pager whose single child LinearLayout holds pages, each one screen wide and one
 * screen high.
 */
public class PageView extends HorizontalScrollView {
	
	 /**
	  * once makes sure the first child is looked up as the page container only once, on the first
	  * insert.
	  */
	 public boolean once;
	 public LinearLayout pageContainer;
	 /** 滑动多少距离切换page */
	 public int distance = 200;
	 /** 滑屏 */
	 public int scrollBaseX;
	 
	/**
	 * pageCount counts the pages now held; clearPages sets it back to 0.
	 */
	public int pageCount;
	public int screenWidth,screenHeight;

	public PageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		//获取屏幕参数
		 DisplayMetrics outMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
		 screenWidth = outMetrics.widthPixels;
		 screenHeight = outMetrics.heightPixels;
	}
	
	private int getChildPosition() {
		// Distance dragged from the current page's left edge: positive to the right, negative to
		// the left.
		return getScrollX() - scrollBaseX;
	}

	public void clearPages() {
		// pageContainer is null until the first insert, so clearing is skipped before any page exists.
		if (pageCount > 0) {
			pageContainer.removeAllViews();
		}
		pageCount = 0;
		scrollBaseX = 0;
	}
	
	public final void reverseScroll(int xScroll) {
		this.smoothScrollTo(xScroll + scrollBaseX, 0);
	}

	public void addPage(View child) {
		insertPage(child, -1);
	}

	/**
	 * 做一个插入viewpage的方法
	 * @param child view
	 * @param index 对象索引
	 */
	public void insertPage(View child,int index){
		
		if (! once) {
			this.pageContainer = (LinearLayout) this.getChildAt(0);
			this.once = true;
		}
		
		// Each page takes the full display size, which makes page offsets exact multiples of
		// screenWidth.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, screenHeight);
		if(index==-1){
			this.pageContainer.addView(child, params);
		}else{
			this.pageContainer.addView(child, index, params);
		}
		pageCount++;
	}
	
	/**
	 * 获得共有多少页面
	 * @return page quantity
	 */
	public int getPageCount() {
		return pageCount;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		// On release, a drag past distance (200 px) in either direction moves one page. A shorter
		// drag snaps back to the current page. No upper or lower bound is applied to scrollBaseX.
		case MotionEvent.ACTION_UP:
			int childPosition = getChildPosition();
			if (childPosition > distance) {
				reverseScroll(screenWidth);
				scrollBaseX += screenWidth;
			}else if (childPosition <= 0&&childPosition<=-distance) {
				reverseScroll(-screenWidth);
				scrollBaseX -= screenWidth;
			}else {
				reverseScroll(0);
			}
			
			// The release is consumed, so the base class does not start its own fling or snapping.
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
