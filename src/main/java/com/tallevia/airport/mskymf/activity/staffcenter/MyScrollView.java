/*
 * Wraps a ScrollView that leaves a gesture to its children once the gesture's total horizontal
 * travel exceeds its vertical travel, so a horizontally swiping child such as a pager can move.
 * After each layout it also copies the first child's bounds into contentRect.
 */
package com.tallevia.airport.mskymf.activity.staffcenter;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
	public View contentView;
	public Rect contentRect = new Rect();

	public float totalDx, totalDy;
	public float lastX, lastY;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This runs only when the view is inflated from XML; a view built in code keeps a null
	 * contentView, and onLayout then skips the rectangle.
	 */
	@Override
	public void onFinishInflate() {
		if (getChildCount() > 0) {
			contentView = getChildAt(0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			totalDx = totalDy = 0;
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float curX = ev.getX();
			float curY = ev.getY();
			// Travel adds up in absolute terms; for example, moves of (+10, +2) then (-10, +2)
			// give 20 against 4, so the scroll view does not intercept even though the net
			// horizontal shift is zero.
			totalDx += Math.abs(curX - lastX);
			totalDy += Math.abs(curY - lastY);
			lastX = curX;
			lastY = curY;
			// 横向滑动距离更大时不拦截，交给子控件处理
			if (totalDx > totalDy) {
				return false;
			}
			break;
		default:
			break;
		}

		// Otherwise ScrollView's own logic decides whether to take over vertical scrolling.
		return super.onInterceptTouchEvent(ev);

	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (contentView == null)
			return;
		contentRect.set(contentView.getLeft(), contentView.getTop(),
				contentView.getRight(), contentView.getBottom());
	}

}
