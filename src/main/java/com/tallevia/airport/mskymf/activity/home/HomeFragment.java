/*
 * Builds the airport home tab: a banner carousel, a rotating notice ticker, menu tiles that open
 * other screens through IntentNavigator, and a horizontally paged strip of followed flights.
 * onCreateView inflates the layout, binds views in initView, then wires clicks in addListener. It
 * then fills the banner from the "userInfo" preferences or starts BannerImageThread, and starts
 * the airline-logo and notice threads. The helpers in app.home.async are each built with this
 * fragment and reach its public fields through the static accessors at the end, so fields such as
 * flightCount, noticeJSONArray and noticeCounter are state shared with that code. onResume chooses
 * between the logged-out placeholder page and loading followed flights.
 */
package com.tallevia.airport.mskymf.activity.home;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v4.app.Fragment;

import airport.flight.helper.AppUtils;
import airport.flight.helper.FlightTextHelper;
import airport.flight.helper.IntentNavigator;

import app.home.async.AirlineImageThread;
import app.home.async.ArticleListThread;
import app.home.async.BannerImageThread;
import app.home.async.BannerItemClickListener;
import app.home.async.FlightPageTouchListener;
import app.home.async.FinishClickListener;
import app.home.async.FlightFocusThread;
import app.home.async.HomeMessageHandler;
import app.home.async.TextViewFactory;

import com.tallevia.airport.mskymf.banner.MyBannerView;
import com.tallevia.baiyun.airportairline.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every tappable view it owns, so all taps meet in one switch on
 * the view id.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
	
	/**
	 * Two-slot argument array reused by each web-view menu entry: slot 0 is always set to 0 and
	 * slot 1 picks the entry (0 to 5). It is overwritten just before each call, so it holds the
	 * values of the most recent tap.
	 */
	public int[] menuArgs = new int[2];
	
	public MyBannerView bannerView;
	public TextSwitcher mNoticeSwitcher;
	public TextView home_tv_notice_more;
	public Xcircleindicator mCircleIndicator;
	public PageView pageView;
	public LinearLayout itemLayout;
	
	public LinearLayout home_ll_customerService;
	public LinearLayout home_ll_message;
	public LinearLayout home_ll_menu_1;
	public LinearLayout home_ll_menu_2;
	public LinearLayout home_ll_menu_3;
	public LinearLayout home_ll_menu_4;
	public LinearLayout home_ll_menu_5;
	public LinearLayout home_ll_menu_6;
	public LinearLayout home_ll_menu_7;
	public LinearLayout home_ll_menu_8;
	public LinearLayout home_ll_member;
	public LinearLayout pageview_more_ll;
	public LinearLayout pageview_null_ll;
	public ImageView homeFragment_banner_null;

	public SharedPreferences userInfo;
	public SharedPreferences.Editor editor;
	public View view;
	
	/**
	 * Banner image URLs, filled here from the comma-separated "imgUrl" preference.
	 */
	public List<String> images = new ArrayList<String>();
	public String[] noticeTitles;
	public String screenString;
	public String bannerImageUrls = "";
	public String logoJson;
	public String flightFocusReply;
	public JSONArray noticeJSONArray;
	//判断点击公告哪个
	public int noticeCounter = 10;
	

	// 分页
	public int bannerRetries = 0;
	public int scrollBaseX = 0; // 平移偏移的位置
	public int pageWidth;
	public int pageHeight;
	
	public LayoutInflater inflater;
	/**
	 * Starts as 20 empty slots. Once stored URLs exist it is replaced by the split array, and its
	 * length then equals the number of items in "wvURL".
	 */
	public String[] bannerJumpUrls = new String[20];
	public Intent intent;
	public FlightTextHelper flightTextHelper;

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// The layout must be inflated before initView, because every lookup there goes through
		// view.
		view = inflater.inflate(R.layout.tabbar_home, container, false);
		// initView must run before addListener, which calls methods on the fields it assigns.
		this.initView();
		this.addListener();

		// Below API 17 a dialog that cannot be cancelled is shown, and its single button is
		// handled by FinishClickListener. show() does not block, so the rest of the setup still
		// runs.
		if (AppUtils.getSdkVersion() < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			new AlertDialog.Builder(getActivity())
			.setTitle("重要提示")
			.setMessage("应用仅支持安卓4.2以上，请您升级系统")
			.setCancelable(false)
			.setNegativeButton(
					"确定",new FinishClickListener(this))
					.show();
		}
        // A placeholder page is added at once so the pager is not empty before onResume renders
        // flights. This first insert also lets PageView capture its container, which later
        // clearPages calls rely on.
        itemLayout = (LinearLayout) inflater.inflate(R.layout.pageview_item_null, null);
		pageview_null_ll = (LinearLayout) itemLayout.findViewById(R.id.pageview_null_ll);
		pageview_null_ll.setOnClickListener(this);
		pageView.addPage(itemLayout);
		
		intent = new Intent();
		// Private preferences file read for the keys imgUrl, wvURL, ScreenString and openId.
		userInfo = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		String imgUrls = userInfo.getString("imgUrl", "");
		String wvURL = userInfo.getString("wvURL", "");
		// Cached banner URLs are shown immediately. If there are none, the banner is hidden, the
		// placeholder image is shown, and a fetch is started.
		if (!imgUrls.equals("") && imgUrls != null) {
			// For example, "a.jpg,b.jpg" yields two entries in images.
			String[] imgArray = imgUrls.split(",");
			for (int i = 0; i < imgArray.length; i++) {
				images.add(imgArray[i]);
				// bannerJumpUrls is rebuilt on every pass with the same result. Its entries pair with
				// images by position only if both stored strings hold the same number of
				// comma-separated items.
				bannerJumpUrls = wvURL.split(",");
			}
			bannerView.loadBanners(getActivity(), images);
		}else {
			bannerView.setVisibility(View.GONE);
			homeFragment_banner_null.setVisibility(View.VISIBLE);
			loadBanners();
		}
		
		// Only read here; other code reads it through getScreenString.
		screenString = userInfo.getString("ScreenString", "");
		
		mCircleIndicator.setRadius(10);
		mCircleIndicator.setFillColor(getResources().getColor(R.color.black));
		mCircleIndicator.setStrokeColor(getResources().getColor(R.color.bg_2));
	    // Starts with six dots at position 0, the same setup showFlight uses for zero or five-plus
	    // flights.
	    mCircleIndicator.initPages(6, 0);
	    
	    // Both calls only start background threads and return at once.
	    loadAirlineLogos();
	    sendNoticeRequest();

		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with stopAutoScroll in onPause, so the carousel runs only while the fragment is
		// resumed.
		bannerView.startAutoScroll();
		// openId is read again on each resume, so a login or logout made on another screen is
		// picked up here.
		openId = userInfo.getString("openId", "");
		if (openId.equals("")) {
			// When logged out, flightCount is forced to 0, so showFlight builds only the placeholder page
			// and never touches the null array.
			flightCount = 0;
			showFlight(null);
		}else {
			// Starts FlightFocusThread. The flight pages are built later, through
			// renderFlightsFor.
			loadFocusFlights();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		bannerView.stopAutoScroll();
	}

	/**
	 * Every view set here must already be bound by initView. The pager gets
	 * FlightPageTouchListener on top of PageView's own touch handling.
	 */
	public final void addListener() {
		home_ll_customerService.setOnClickListener(this);
		home_ll_message.setOnClickListener(this);
		home_ll_menu_1.setOnClickListener(this);
		home_ll_menu_2.setOnClickListener(this);
		home_ll_menu_3.setOnClickListener(this);
		home_ll_menu_4.setOnClickListener(this);
		home_ll_menu_5.setOnClickListener(this);
		home_ll_menu_6.setOnClickListener(this);
		home_ll_menu_7.setOnClickListener(this);
		home_ll_menu_8.setOnClickListener(this);
		home_ll_member.setOnClickListener(this);
		mNoticeSwitcher.setOnClickListener(this);
		home_tv_notice_more.setOnClickListener(this);
		pageView.setLongClickable(true);

		bannerView.setOnAdItemClickListener(new BannerItemClickListener(this));
		
		pageView.setOnTouchListener(new FlightPageTouchListener(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.home_ll_customerService:		//客户服务
			menuArgs[0] = 0;
			menuArgs[1] = 5;
			// Customer service opens the web view with arguments {0, 5}.
			IntentNavigator.startAllWebView(getActivity(), menuArgs);
			break;
		case R.id.home_ll_message :		//消息提醒
			IntentNavigator.startMessageTwo(getActivity(),true);
			break;
		case R.id.home_ll_menu_1:
			IntentNavigator.startFlight(getActivity());
			break;
		case R.id.home_ll_menu_2:
			menuArgs[0] = 0;
			menuArgs[1] = 0;
			IntentNavigator.startAllWebView(getActivity(), menuArgs);
			break;
		case R.id.home_ll_menu_3:
			IntentNavigator.startAmenities(getActivity(), false);
			break;
		case R.id.home_ll_menu_4:
			menuArgs[0] = 0;
			menuArgs[1] = 1;
			IntentNavigator.startAllWebView(getActivity(), menuArgs);
			break;
		case R.id.home_ll_menu_5:
			menuArgs[0] = 0;
			menuArgs[1] = 2;
			IntentNavigator.startAllWebView(getActivity(), menuArgs);
			break;
		case R.id.home_ll_menu_6:
			menuArgs[0] = 0;
			menuArgs[1] = 3;
			IntentNavigator.startAllWebView(getActivity(), menuArgs);
			break;
		case R.id.home_ll_menu_7:
			IntentNavigator.startAmenities(getActivity(), true);
			break;
		case R.id.home_ll_menu_8:
			menuArgs[0] = 0;
			menuArgs[1] = 4;
			IntentNavigator.startAllWebView(getActivity(), menuArgs);
			break;
		case R.id.home_ll_member:		//会员入口
			// Opens the main screen with argument 3 and finishes the current activity, so Back
			// does not return to it.
			IntentNavigator.startMain(getActivity(),3);
			getActivity().finish();
			break;
		case R.id.home_tv_notice:		//一条公告
			try {
				// noticeCounter is the ticker's running counter. For example, with 3 notices and a
				// counter of 5, the tap opens notice (5-1)%3 = 1. An empty or null array throws here, and the
				// catch-all block swallows that.
				JSONObject jsonObject = noticeJSONArray.getJSONObject((noticeCounter - 1) % noticeJSONArray.length());
				IntentNavigator.startMessageHtml(getActivity(), jsonObject.getInt("articleID"));
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.home_tv_notice_more:		//全部公告
			IntentNavigator.startMessageTwo(getActivity(),false);
			break;
		case R.id.pageview_null_ll:		//关注更多
			// openId is read again at tap time, so a login made since the last resume counts.
			openId = userInfo.getString("openId", "");
			if (openId.equals("")) {
				Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
			}else {
				IntentNavigator.startFlight(getActivity());
			}
			break;
		case R.id.pageview_more_ll:				//关注更多
			IntentNavigator.startFlightAttention(getActivity());
			break;
		default:
			break;
		}
	}
	
	/**
	 * flightCount must already hold the number of flights in array. Pages are rebuilt from scratch,
	 * capped at 5 flight pages plus one "more" page.
	 */
	public final void showFlight(JSONArray array) {
		// clearPages resets only PageView's own scroll base. This fragment's scrollBaseX and
		// currentPage are separate fields, and nothing here touches them.
		pageView.clearPages();
		// A new helper is made on each render. addItem uses it to shorten airport names.
		flightTextHelper = new FlightTextHelper();
		// Sets the number of dots. For example, 3 flights give 3 dots; 7 flights give 6 dots (5
		// flight pages plus the "more" page); 0 flights hide the dots but keep six.
		if (flightCount >= 5) {
			this.mCircleIndicator.setVisibility(View.VISIBLE);		//底部白点显示
			this.mCircleIndicator.initPages(6, 0);
		}else if (flightCount == 0) {
			this.mCircleIndicator.setVisibility(View.INVISIBLE);
			this.mCircleIndicator.initPages(6, 0);
		}else {
			this.mCircleIndicator.setVisibility(View.VISIBLE);
			this.mCircleIndicator.initPages(flightCount, 0);
		}
		
		if (flightCount == 0) {
			// The placeholder page is added again because clearPages removed the one from
			// onCreateView.
			itemLayout = (LinearLayout) inflater.inflate(R.layout.pageview_item_null, null);
			pageview_null_ll = (LinearLayout) itemLayout.findViewById(R.id.pageview_null_ll);
			pageview_null_ll.setOnClickListener(this);
			pageView.addPage(itemLayout);
		}else if (flightCount > 0) {
			if (flightCount < 5) {
				for (int i = 0; i < flightCount; i++) {
					addItem(i, array);
				}
			}else {
				// For example, 8 followed flights give pages for indices 0 to 4, then one "more"
				// page, for 6 pages in all.
				for (int i = 0; i < 5; i++) {
					addItem(i, array);
				}
				itemLayout = (LinearLayout) inflater.inflate(R.layout.pageview_item_more, null);
				pageview_more_ll = (LinearLayout) itemLayout.findViewById(R.id.pageview_more_ll);
				pageview_more_ll.setOnClickListener(this);
				pageView.addPage(itemLayout);
			}
		}
	}
	
	/**
	 * Inflates one flight card, fills it from array[index] and appends it as a page. Because each
	 * card is freshly inflated, the share and stop labels start with their layout visibility and
	 * are only ever switched on.
	 */
	public final void addItem(int index, JSONArray array) {
		itemLayout = (LinearLayout) inflater.inflate(R.layout.pageview_item_flight, null);
		TextView pageview_tv_flightNo = (TextView) itemLayout.findViewById(R.id.pageview_tv_flightNo);
		TextView pageview_tv_airline = (TextView) itemLayout.findViewById(R.id.pageview_tv_airline);
		TextView pageview_tv_setoffDatePlan = (TextView) itemLayout.findViewById(R.id.pageview_tv_setoffDatePlan);
		TextView pageview_tv_setoffTimePlan = (TextView) itemLayout.findViewById(R.id.pageview_tv_setoffTimePlan);
		TextView pageview_tv_flightStatusCn = (TextView) itemLayout.findViewById(R.id.pageview_tv_flightStatusCn);
		TextView pageview_tv_arriTimePlan = (TextView) itemLayout.findViewById(R.id.pageview_tv_arriTimePlan);
		TextView pageview_tv_orgCity = (TextView) itemLayout.findViewById(R.id.pageview_tv_orgCity);
		TextView pageview_tv_dstCity = (TextView) itemLayout.findViewById(R.id.pageview_tv_dstCity);
		TextView pageview_tv_shareFlight = (TextView) itemLayout.findViewById(R.id.pageview_tv_shareFlight);
		TextView pageview_tv_dstCityZh = (TextView) itemLayout.findViewById(R.id.pageview_tv_dstCityZh);
		try {
			// A missing or mistyped key throws JSONException and skips the fields after it. The
			// card is still added, with whatever text was already set.
			JSONObject jsonObject = array.getJSONObject(index);
			// Requires the formatted string to have at least 16 characters: the date comes from
			// characters 0 to 10 and the time from characters 10 to 16.
			pageview_tv_setoffDatePlan.setText(AppUtils.formatDateTime(jsonObject.getLong("depScheduledDate")).substring(0, 10));
			pageview_tv_arriTimePlan.setText(AppUtils.formatDateTime(jsonObject.getLong("arrScheduledDate")).substring(10, 16));
			pageview_tv_setoffTimePlan.setText(AppUtils.formatDateTime(jsonObject.getLong("depScheduledDate")).substring(10, 16));
			pageview_tv_flightNo.setText(jsonObject.getString("flightNo"));
			// getString turns a JSON null into the text "null", so that case is treated like an
			// empty state.
			String flightStateEn = jsonObject.getString("flightStateEn");
			if (flightStateEn.equals("") || flightStateEn.equals("null") || flightStateEn == null) {
				pageview_tv_flightStatusCn.setText("");
			}else {
				pageview_tv_flightStatusCn.setText(jsonObject.getString("flightState"));
			}
			pageview_tv_airline.setText(jsonObject.getString("airlineChineseName"));	//航空公司
			pageview_tv_orgCity.setText(flightTextHelper.trimAirportSuffix(jsonObject.getString("depAirport")));
			pageview_tv_dstCity.setText(flightTextHelper.trimAirportSuffix(jsonObject.getString("arrAirport")));
			// Only the value 1 shows these labels; any other number leaves the layout default.
			if (jsonObject.getInt("isShare") == 1) {
				pageview_tv_shareFlight.setVisibility(View.VISIBLE);
			}
			if (jsonObject.getInt("isStop") == 1) {
				pageview_tv_dstCityZh.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
        // This call is outside the try, so a page is appended even when parsing fails.
        pageView.addPage(itemLayout);
	}
	
	//投放内容
	public final void loadAirlineLogos() {
		new AirlineImageThread(this).start();
	}
	
    /**
     * A handler built with this fragment. startNoticeRotation posts the ticker messages to it, and
     * the async code reaches it through getHandler.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new HomeMessageHandler(this);

	//焦点航班
	public final void loadFocusFlights() {
		new FlightFocusThread(this).start();
	}
	
	//滚动pageview
	public final void pageViewScroll(int currentSize) {
		// Converts a relative offset to an absolute one. For example, with scrollBaseX 720,
		// passing 0 snaps back to x = 720.
		pageView.smoothScrollTo(currentSize + scrollBaseX, 0);
	}
	
	
	// 获取轮播图信息
	public final void loadBanners() {
		new BannerImageThread(this).start();
	}
	
	//投放通告内容
	public final void sendNoticeRequest() {
		new ArticleListThread(this).start();
	}

	/**
	 * 计算滑屏的相对距离
	 * @return int 相对距离
	 */
	public final int computerScroll() {
		// Drag distance from the current page start. For example, scrollX 900 with base 720 gives
		// 180.
		return pageView.getScrollX() - scrollBaseX;
	}
	
	public final void initView() {
		// Page inflater kept for showFlight and addItem. onCreateView's parameter of the same name
		// hides this field inside that method.
		inflater = LayoutInflater.from(getActivity());
		bannerView = (MyBannerView) view.findViewById(R.id.homeFragment_banner);
		homeFragment_banner_null = (ImageView) view.findViewById(R.id.homeFragment_banner_null);
		home_ll_customerService = (LinearLayout) view.findViewById(R.id.home_ll_customerService);
		home_ll_message = (LinearLayout) view.findViewById(R.id.home_ll_message);
		home_ll_menu_1 = (LinearLayout) view.findViewById(R.id.home_ll_menu_1);
		home_ll_menu_2 = (LinearLayout) view.findViewById(R.id.home_ll_menu_2);
		home_ll_menu_3 = (LinearLayout) view.findViewById(R.id.home_ll_menu_3);
		home_ll_menu_4 = (LinearLayout) view.findViewById(R.id.home_ll_menu_4);
		home_ll_menu_5 = (LinearLayout) view.findViewById(R.id.home_ll_menu_5);
		home_ll_menu_6 = (LinearLayout) view.findViewById(R.id.home_ll_menu_6);
		home_ll_menu_7 = (LinearLayout) view.findViewById(R.id.home_ll_menu_7);
		home_ll_menu_8 = (LinearLayout) view.findViewById(R.id.home_ll_menu_8);
		home_ll_member = (LinearLayout) view.findViewById(R.id.home_ll_member);
		mCircleIndicator = (Xcircleindicator) view.findViewById(R.id.home_xcircleindicator);
		mNoticeSwitcher = (TextSwitcher) view.findViewById(R.id.home_tv_notice);
		home_tv_notice_more = (TextView) view.findViewById(R.id.home_tv_notice_more);
		pageView = (PageView) view.findViewById(R.id.pageview);
	}

	// 滚动通知栏
	public final void startNoticeRotation() {
		// Sets the factory and the slide-in and slide-out animations, then sends the first message
		// to mHandler.
		mNoticeSwitcher.setFactory(new TextViewFactory(this));
		mNoticeSwitcher.setInAnimation(getActivity().getApplicationContext(), R.drawable.slide_in_bottom);
		mNoticeSwitcher.setOutAnimation(getActivity().getApplicationContext(), R.drawable.slide_out_top);
		// The message code is replaced by noticeCounter, so the handler receives the ticker counter
		// in what, not 1.
		Message msg = mHandler.obtainMessage(1);
		msg.what = noticeCounter;
		mHandler.sendMessage(msg);
	}
	
	
	
	/**
	 * Set through setFlightCount or, when logged out, by onResume. showFlight trusts it over the
	 * array's actual length.
	 */
	public int flightCount;
	/**
	 * Changed only through the post-increment and post-decrement accessors.
	 */
	public int currentPage = 0;
	/**
	 * Like bannerRetries, it is only ever incremented, through its accessor; nothing here resets
	 * it.
	 */
	public int noticeRetries = 0;
	/**
	 * Refreshed in onResume and on the placeholder tap.
	 */
	public String openId;

	/**
	 * Static accessors let the worker threads, handler and listeners in app.home.async reach this
	 * fragment's fields through the instance they were given.
	 */
	public static Handler getHandler(HomeFragment fragment) {
		return fragment.mHandler;
	}

	public static void setLogoJson(HomeFragment fragment, String logoJson) {
		fragment.logoJson = logoJson;
	}

	public static String getLogoJson(HomeFragment fragment) {
		return fragment.logoJson;
	}

	public static void setFlightFocusReply(HomeFragment fragment, String flightFocusReply) {
		fragment.flightFocusReply = flightFocusReply;
	}

	public static String getFlightFocusReply(HomeFragment fragment) {
		return fragment.flightFocusReply;
	}

	public static void setNoticeArray(HomeFragment fragment, JSONArray noticeArray) {
		fragment.noticeJSONArray = noticeArray;
	}

	public static JSONArray getNoticeArray(HomeFragment fragment) {
		return fragment.noticeJSONArray;
	}

	public static void setNoticeTitles(HomeFragment fragment, String[] noticeTitles) {
		fragment.noticeTitles = noticeTitles;
	}

	public static String[] getNoticeTitles(HomeFragment fragment) {
		return fragment.noticeTitles;
	}

	public static int getNoticeRetries(HomeFragment fragment) {
		return fragment.noticeRetries;
	}

	/**
	 * Returns the value before the increment. For example, with 0 stored it returns 0 and leaves
	 * 1.
	 */
	public static int postIncrementNoticeRetries(HomeFragment fragment) {
		return fragment.noticeRetries++;
	}

	public static int getBannerRetries(HomeFragment fragment) {
		return fragment.bannerRetries;
	}

	/**
	 * Same post-increment rule as postIncrementNoticeRetries, applied to the banner counter.
	 */
	public static int postIncrementBannerRetries(HomeFragment fragment) {
		return fragment.bannerRetries++;
	}

	/**
	 * Each call starts another ArticleListThread; it does not reuse an earlier one.
	 */
	public static void triggerLoadNotices(HomeFragment fragment) {
		fragment.sendNoticeRequest();
	}

	/**
	 * Each call starts another BannerImageThread.
	 */
	public static void triggerLoadBanners(HomeFragment fragment) {
		fragment.loadBanners();
	}

	public static void setBannerImageUrls(HomeFragment fragment, String bannerImageUrls) {
		fragment.bannerImageUrls = bannerImageUrls;
	}

	public static String getBannerImageUrls(HomeFragment fragment) {
		return fragment.bannerImageUrls;
	}

	/**
	 * Returns the array itself, so writes by the caller change this fragment's copy.
	 */
	public static String[] getBannerJumpUrls(HomeFragment fragment) {
		return fragment.bannerJumpUrls;
	}

	public static int[] getMenuArgs(HomeFragment fragment) {
		return fragment.menuArgs;
	}

	public static void setPageWidth(HomeFragment fragment, int pageWidth) {
		fragment.pageWidth = pageWidth;
	}

	public static int getPageWidth(HomeFragment fragment) {
		return fragment.pageWidth;
	}

	public static void setPageHeight(HomeFragment fragment, int pageHeight) {
		fragment.pageHeight = pageHeight;
	}

	/**
	 * Relative drag offset from computerScroll, measured against the fragment's scrollBaseX and
	 * not PageView's own.
	 */
	public static int readScrollOffset(HomeFragment fragment) {
		return fragment.computerScroll();
	}

	/**
	 * Delegates to pageViewScroll, which adds scrollBaseX to the given offset.
	 */
	public static void triggerScrollTo(HomeFragment fragment, int currentSize) {
		fragment.pageViewScroll(currentSize);
	}

	public static void setScrollBaseX(HomeFragment fragment, int scrollBaseX) {
		fragment.scrollBaseX = scrollBaseX;
	}

	public static int getScrollBaseX(HomeFragment fragment) {
		return fragment.scrollBaseX;
	}

	/**
	 * Returns the old page number, for example 2, and leaves 3.
	 */
	public static int postIncrementCurrentPage(HomeFragment fragment) {
		return fragment.currentPage++;
	}

	/**
	 * Returns the old page number, for example 2, and leaves 1.
	 */
	public static int postDecrementCurrentPage(HomeFragment fragment) {
		return fragment.currentPage--;
	}

	public static int getCurrentPage(HomeFragment fragment) {
		return fragment.currentPage;
	}

	public static Xcircleindicator getCircleIndicator(HomeFragment fragment) {
		return fragment.mCircleIndicator;
	}

	public static PageView getPageView(HomeFragment fragment) {
		return fragment.pageView;
	}

	/**
	 * Replaces the preferences that onResume and the placeholder tap read openId from.
	 */
	public static void setUserInfo(HomeFragment fragment, SharedPreferences userInfo) {
		fragment.userInfo = userInfo;
	}

	public static SharedPreferences getUserInfo(HomeFragment fragment) {
		return fragment.userInfo;
	}

	public static void setEditor(HomeFragment fragment, SharedPreferences.Editor editor) {
		fragment.editor = editor;
	}

	public static SharedPreferences.Editor getEditor(HomeFragment fragment) {
		return fragment.editor;
	}

	public static String getOpenId(HomeFragment fragment) {
		return fragment.openId;
	}

	public static void triggerNoticeRotation(HomeFragment fragment) {
		fragment.startNoticeRotation();
	}

	public static String getScreenString(HomeFragment fragment) {
		return fragment.screenString;
	}

	/**
	 * Must be called before renderFlightsFor, because showFlight sizes its pages from this value.
	 */
	public static void setFlightCount(HomeFragment fragment, int flightCount) {
		fragment.flightCount = flightCount;
	}

	public static List<String> getBannerImages(HomeFragment fragment) {
		return fragment.images;
	}

	public static MyBannerView getBannerView(HomeFragment fragment) {
		return fragment.bannerView;
	}

	public static ImageView getBannerPlaceholder(HomeFragment fragment) {
		return fragment.homeFragment_banner_null;
	}

	/**
	 * Clears and rebuilds every flight page from array, using the flightCount already stored.
	 */
	public static void renderFlightsFor(HomeFragment fragment, JSONArray array) {
		fragment.showFlight(array);
	}

	public static TextSwitcher getNoticeSwitcher(HomeFragment fragment) {
		return fragment.mNoticeSwitcher;
	}

	public static int getNoticeCounter(HomeFragment fragment) {
		return fragment.noticeCounter;
	}

	/**
	 * Returns the old counter value. For example, with 10 stored it returns 10 and leaves 11; a
	 * notice tap then opens entry (11-1) mod the array length.
	 */
	public static int postIncrementNoticeCounter(HomeFragment fragment) {
		return fragment.noticeCounter++;
	}
}
