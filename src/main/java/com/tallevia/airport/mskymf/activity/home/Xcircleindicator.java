package com.tallevia.airport.mskymf.activity.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page dots under the followed-flight strip: count circles in a row, centred in the view; the
 * current page is filled with fillColor, the others are outlined with strokeColor.
 */
public class Xcircleindicator extends View {

	public int radius = 10;
	/** 圆点之间的间距 */
	public int circleInterval = 20;
	public int fillColor;
	public int strokeColor;
	public int count;
	public int currentPage;
	public Paint fillPaint;
	public Paint strokePaint;

	public Xcircleindicator(Context context) {
		this(context, null);
	}

	public Xcircleindicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(2);
	}

	public void setRadius(int radius) {
		this.radius = radius;
		invalidate();
	}

	public void setFillColor(int fillColor) {
		this.fillColor = fillColor;
		invalidate();
	}

	public void setStrokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
		invalidate();
	}

	/**
	 * 初始化页数和当前页
	 * @param count 页数
	 * @param currentPage 当前页
	 */
	public void initPages(int count, int currentPage) {
		// The count and the page are set together so the view redraws only once.
		this.count = count;
		this.currentPage = currentPage;
		invalidate();
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		fillPaint.setColor(fillColor);
		strokePaint.setColor(strokeColor);
		// For example, with radius 10, circleInterval 20, count 3 and width 200: the row is 60 +
		// 40 = 100 wide. startX is (200 - 100) / 2 + 10 = 60, so the centres are 60, 100 and 140.
		int step = radius * 2 + circleInterval;
		// The row of circles is centred: its width is count diameters plus the gaps between them.
		float startX = (getWidth() - (count * radius * 2 + (count - 1) * circleInterval)) / 2f + radius;
		float y = getHeight() / 2f;
		// With count 0 nothing is drawn. A currentPage outside 0 to count - 1 leaves every dot
		// outlined.
		for (int i = 0; i < count; i++) {
			if (i == currentPage) {
				canvas.drawCircle(startX + i * step, y, radius, fillPaint);
			} else {
				// The outline radius is one less than the fill so that the 2px stroke, centred on
				// the path, stays within radius.
				canvas.drawCircle(startX + i * step, y, radius - 1, strokePaint);
			}
		}
	}
}
