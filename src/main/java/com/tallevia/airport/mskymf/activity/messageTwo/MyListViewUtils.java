/*
 * A ListView that pages itself. It adds a footer view hidden by negative top padding and tracks
 * the scroll position in onScroll. When scrolling stops with the last row in view, it shows the
 * footer, sets loading and calls the OnLoadMoreListener. The caller must then call finishLoading
 * once the new page is in; that hides the footer and clears loading so the next stop at the end
 * can fire again.
 */
package com.tallevia.airport.mskymf.activity.messageTwo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tallevia.baiyun.airportairline.R;

public class MyListViewUtils extends ListView implements
		OnScrollListener {
	public View footerView;
	public int totalCount;
	public int scrollEnd;
	public OnLoadMoreListener loadMoreListener;
	public int footerHeight;
	/**
	 * Blocks repeat callbacks while a load is under way; only finishLoading clears it.
	 */
	public boolean loading;

	public MyListViewUtils(Context context) {
		super(context);
		initFooter(context);
	}

	public MyListViewUtils(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFooter(context);
	}

	public MyListViewUtils(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFooter(context);
	}

	/**
	 * 声明一个接口用于监听到达底部事件
	 */
	public interface OnLoadMoreListener {
		public void onLoadMore();
	}

	/**
	 * 结束加载
	 */
	public void finishLoading() {
		// 底部布局恢复隐藏
		loading = false;
		footerView.setPadding(0, -footerHeight, 0, 0);
	}

	/**
	 * 初始化方法，设置了底部布局和滑动事件处理器
	 * 
	 * @param context
	 */
	public final void initFooter(Context context) {
		footerView = LinearLayout
				.inflate(context, R.layout.refresh_bottom, null);
		// 测量底部布局高度
		footerView.measure(0, 0);
		footerHeight = footerView.getMeasuredHeight();
		// 隐藏底部布局
		footerView.setPadding(0, -footerHeight, 0, 0);
		this.addFooterView(footerView);
		this.setOnScrollListener(this);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// One past the last visible position. For example, a first position of 5 with 6 rows
		// visible gives 11, which equals a totalItemCount of 11 when the last row, footer
		// included, is on screen.
		scrollEnd = firstVisibleItem + visibleItemCount;
		this.totalCount = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 已经滑到底部且停止滚动，而且不在加载中
		if (totalCount == scrollEnd && scrollState == SCROLL_STATE_IDLE
				&& !loading) {
			loading = true;
			footerView.setPadding(0, 0, 0, 0);
			// A null listener throws here, so setOnLoadMoreListener must be called before the first
			// scroll reaches the end.
			loadMoreListener.onLoadMore();// 回调加载事件
		}

	}
}
