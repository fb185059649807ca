/*
 * Shows a list of flights for one of three days (yesterday, today, tomorrow), searched either by
 * flight number or by departure and arrival codes passed in the launching intent. onCreate reads
 * the login id and the followed flight ids from shared preferences, starts a follow-list query
 * thread, and starts a flight query thread for the first day shown. The yesterday and tomorrow
 * tabs move dayIndex, then either redraw the day from data already held, through gettheday, or
 * start a query when that day's list is still empty. The static get and set pairs give the thread,
 * handler and listener classes, which are all built with this activity, access to its fields.
 * onAttentionToggle follows or unfollows a row's flight depending on whether its id appears in the
 * comma-separated fids string.
 */
package com.tallevia.airport.mskymf.activity.flight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.flight.request.FlightListItemClickListener;
import app.flight.request.FlightListAdapter;
import app.flight.request.FlightListHandler;
import app.flight.request.FlightQueryThread;
import app.flight.request.ListFocusListThread;
import app.flight.request.ListFocusThread;
import app.flight.request.ListUnfocusThread;
import app.model.FlightDetail;
import app.widget.LoadingDialog;

import com.tallevia.baiyun.airportairline.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class flightListViewActivity extends Activity implements OnClickListener {
	/**
	 * Starting day index, read from the intent's "dateNumber" extra with a default of 0; it is
	 * copied into dayIndex once in onCreate.
	 */
	public int dateNumber;
	/**
	 * Read from the "ifgone" extra, defaulting to true; when true only flightNumber is read from
	 * the intent, otherwise the four depart and arrive fields are read instead.
	 */
	public boolean ifgoneflight;
	public String DepartNumber, ArriveNumber, DepartName, ArriveName;
	public String flightNumber;
	public String yesterdayDate, todayDate, tomorrowDate;
	/**
	 * Day now shown: 0 is yesterday, 1 today, 2 tomorrow. It indexes dayHasFlights and chooses
	 * which JSON array and adapter are used in gettheday and onAttentionToggle.
	 */
	public int dayIndex;
	/**
	 * These start as empty strings and are only read or written here through the static accessors.
	 */
	public String pastRows = "", todayRows = "", futureRows = "";
	public LoadingDialog dialog;
	/**
	 * Starts at 0 and is only changed through incrementFlightCount.
	 */
	public int flightCount = 0;
	public String focusListReply, focusReply, unfocusReply;
	public JSONArray pastJSONArray, todayJSONArray, futureJSONArray;
	/**
	 * Created empty in onCreate; an empty list is what makes a tab click start a query for that
	 * day instead of redrawing it.
	 */
	public List<FlightDetail> pastList, todayList, futureList;
	public FlightListAdapter pastAdapter, todayAdapter, futureAdapter;
	public FlightDetail currentFlight;
	public SharedPreferences preference; // 用户信息
	public SharedPreferences.Editor editor; // 编辑器
	/**
	 * openid is the empty string when no login is stored, which blocks onAttentionToggle. fids
	 * holds the followed flight ids separated by commas and is matched against each row's
	 * "flightId".
	 */
	public String openid, fids;

	public String[] fidssplit;

	public String fid;

	public TextView tab_name;
	public ImageView tab_goback;
	public TextView flight_listview_tv_yesterday; // 昨天
	public TextView flight_listview_tv_tomorrow; // 明天
	public ImageView flight_listview_img_yesterday; // 昨天图标
	public ImageView flight_listview_img_tomorrow; // 明天图标
	public TextView flight_listview_date; // 日期
	public ListView flight_lv_listview; // 列表
	public LinearLayout flight_listview_ll_yesterday; // 昨天块
	public LinearLayout flight_listview_ll_tomorrow; // 明天块
	public TextView flight_null;

	public JSONArray pastData, todayData, futureData;

	/**
	 * One entry per day index 0..2. All entries start at 0, so the no-flights notice stays visible
	 * for a day until its entry is set to 1.
	 */
	public int[] dayHasFlights = new int[3]; // 为1时隐藏无航班提示

	public int mode = 0;

	@SuppressLint("HandlerLeak") // 接受页面返回数据信息
	public Handler handler = new FlightListHandler(this);

	/**
	 * Each static accessor below reads or writes one field of the given activity. Each setter
	 * returns the value it has just stored.
	 */
	public static String getFutureRows(flightListViewActivity activity) {
		return activity.futureRows;
	}

	public static int[] getDayHasFlights(flightListViewActivity activity) {
		return activity.dayHasFlights;
	}

	public static Handler getHandler(flightListViewActivity activity) {
		return activity.handler;
	}

	public static String getOpenid(flightListViewActivity activity) {
		return activity.openid;
	}

	public static int getDayIndex(flightListViewActivity activity) {
		return activity.dayIndex;
	}

	public static LoadingDialog getDialog(flightListViewActivity activity) {
		return activity.dialog;
	}

	public static FlightListAdapter getTodayAdapter(flightListViewActivity activity) {
		return activity.todayAdapter;
	}

	public static String getTodayDate(flightListViewActivity activity) {
		return activity.todayDate;
	}

	public static FlightListAdapter getFutureAdapter(flightListViewActivity activity) {
		return activity.futureAdapter;
	}

	public static SharedPreferences.Editor setEditor(flightListViewActivity activity, SharedPreferences.Editor editor) {
		activity.editor = editor;
		return editor;
	}

	public static SharedPreferences setPreference(flightListViewActivity activity, SharedPreferences preference) {
		activity.preference = preference;
		return preference;
	}

	public static FlightListAdapter getPastAdapter(flightListViewActivity activity) {
		return activity.pastAdapter;
	}

	public static FlightListAdapter setPastAdapter(flightListViewActivity activity, FlightListAdapter adapter) {
		activity.pastAdapter = adapter;
		return adapter;
	}

	public static FlightDetail setCurrentFlight(flightListViewActivity activity, FlightDetail currentFlight) {
		activity.currentFlight = currentFlight;
		return currentFlight;
	}

	public static String setUnfocusReply(flightListViewActivity activity, String reply) {
		activity.unfocusReply = reply;
		return reply;
	}

	public static JSONArray setPastJSONArray(flightListViewActivity activity, JSONArray array) {
		activity.pastJSONArray = array;
		return array;
	}

	/**
	 * Passes a row position to onAttentionToggle, which reads it against the array of the current
	 * dayIndex.
	 */
	public static void dispatchAttentionToggle(flightListViewActivity activity, int position) {
		activity.onAttentionToggle(position);
	}

	public static String[] setFidssplit(flightListViewActivity activity, String[] split) {
		activity.fidssplit = split;
		return split;
	}

	public static ListView getFlightListView(flightListViewActivity activity) {
		return activity.flight_lv_listview;
	}

	public static FlightListAdapter setTodayAdapter(flightListViewActivity activity, FlightListAdapter adapter) {
		activity.todayAdapter = adapter;
		return adapter;
	}

	public static String setFids(flightListViewActivity activity, String fids) {
		activity.fids = fids;
		return fids;
	}

	public static JSONArray setTodayJSONArray(flightListViewActivity activity, JSONArray array) {
		activity.todayJSONArray = array;
		return array;
	}

	/**
	 * Passes the day straight to gettheday, so day must be 0, 1 or 2.
	 */
	public static void showDay(flightListViewActivity activity, int day) {
		activity.gettheday(day);
	}

	public static FlightListAdapter setFutureAdapter(flightListViewActivity activity, FlightListAdapter adapter) {
		activity.futureAdapter = adapter;
		return adapter;
	}

	public static String getTomorrowDate(flightListViewActivity activity) {
		return activity.tomorrowDate;
	}

	public static String setFocusReply(flightListViewActivity activity, String reply) {
		activity.focusReply = reply;
		return reply;
	}

	public static JSONArray setFutureJSONArray(flightListViewActivity activity, JSONArray array) {
		activity.futureJSONArray = array;
		return array;
	}

	public static String getUnfocusReply(flightListViewActivity activity) {
		return activity.unfocusReply;
	}

	public static String setPastRows(flightListViewActivity activity, String value) {
		activity.pastRows = value;
		return value;
	}

	public static JSONArray setPastData(flightListViewActivity activity, JSONArray array) {
		activity.pastData = array;
		return array;
	}

	public static String getFids(flightListViewActivity activity) {
		return activity.fids;
	}

	public static String setTodayRows(flightListViewActivity activity, String value) {
		activity.todayRows = value;
		return value;
	}

	public static JSONArray setTodayData(flightListViewActivity activity, JSONArray array) {
		activity.todayData = array;
		return array;
	}

	public static String getFid(flightListViewActivity activity) {
		return activity.fid;
	}

	public static String setFutureRows(flightListViewActivity activity, String value) {
		activity.futureRows = value;
		return value;
	}

	public static JSONArray setFutureData(flightListViewActivity activity, JSONArray array) {
		activity.futureData = array;
		return array;
	}

	public static SharedPreferences getPreference(flightListViewActivity activity) {
		return activity.preference;
	}

	public static String getFocusListReply(flightListViewActivity activity) {
		return activity.focusListReply;
	}

	public static String setFocusListReply(flightListViewActivity activity, String reply) {
		activity.focusListReply = reply;
		return reply;
	}

	public static SharedPreferences.Editor getEditor(flightListViewActivity activity) {
		return activity.editor;
	}

	public static String getFocusReply(flightListViewActivity activity) {
		return activity.focusReply;
	}

	public static String[] getFidssplit(flightListViewActivity activity) {
		return activity.fidssplit;
	}

	public static JSONArray getPastJSONArray(flightListViewActivity activity) {
		return activity.pastJSONArray;
	}

	public static JSONArray getTodayJSONArray(flightListViewActivity activity) {
		return activity.todayJSONArray;
	}

	public static String getYesterdayDate(flightListViewActivity activity) {
		return activity.yesterdayDate;
	}

	public static JSONArray getFutureJSONArray(flightListViewActivity activity) {
		return activity.futureJSONArray;
	}

	public static boolean isIfgoneflight(flightListViewActivity activity) {
		return activity.ifgoneflight;
	}

	public static String getFlightNumber(flightListViewActivity activity) {
		return activity.flightNumber;
	}

	public static String getDepartNumber(flightListViewActivity activity) {
		return activity.DepartNumber;
	}

	public static String getArriveNumber(flightListViewActivity activity) {
		return activity.ArriveNumber;
	}

	public static FlightDetail getCurrentFlight(flightListViewActivity activity) {
		return activity.currentFlight;
	}

	// 返回自增前的值
	public static int incrementFlightCount(flightListViewActivity activity) {
		// For example, with flightCount at 0 this returns 0 and leaves the field at 1.
		return activity.flightCount++;
	}

	public static TextView getDateView(flightListViewActivity activity) {
		return activity.flight_listview_date;
	}

	public static List getPastList(flightListViewActivity activity) {
		return activity.pastList;
	}

	public static String getPastRows(flightListViewActivity activity) {
		return activity.pastRows;
	}

	public static List getTodayList(flightListViewActivity activity) {
		return activity.todayList;
	}

	public static String getTodayRows(flightListViewActivity activity) {
		return activity.todayRows;
	}

	public static List getFutureList(flightListViewActivity activity) {
		return activity.futureList;
	}

	/**
	 * Must run after setContentView, because the ids are looked up in that layout. setlistener
	 * relies on these fields being non-null.
	 */
	public final void init() {
		tab_name = (TextView) findViewById(R.id.tab_name);
		tab_goback = (ImageView) findViewById(R.id.tab_goback);
		flight_listview_tv_yesterday = (TextView) findViewById(R.id.flight_listview_tv_yesterday);
		flight_listview_tv_tomorrow = (TextView) findViewById(R.id.flight_listview_tv_tomorrow);
		flight_listview_img_yesterday = (ImageView) findViewById(R.id.flight_listview_img_yesterday);
		flight_listview_img_tomorrow = (ImageView) findViewById(R.id.flight_listview_img_tomorrow);
		flight_listview_date = (TextView) findViewById(R.id.flight_listview_date);
		flight_lv_listview = (ListView) findViewById(R.id.flight_lv_listview);
		flight_null = (TextView) findViewById(R.id.flight_null);

		flight_listview_ll_yesterday = (LinearLayout) findViewById(R.id.flight_listview_ll_yesterday);
		flight_listview_ll_tomorrow = (LinearLayout) findViewById(R.id.flight_listview_ll_tomorrow);
	}

	/**
	 * All three views send their clicks to this activity's onClick, which tells them apart by view
	 * id.
	 */
	public final void setlistener() {
		tab_goback.setOnClickListener(this);
		flight_listview_ll_yesterday.setOnClickListener(this);
		flight_listview_ll_tomorrow.setOnClickListener(this);
	}

	/**
	 * 加载收藏列表线程
	 * */
	public final void getUserfocusList() {

		// The thread is started before the day lists are created and the intent is read, so it
		// runs alongside the rest of onCreate.
		new ListFocusListThread(flightListViewActivity.this).start();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_goback:
			finish();
			break;

		case R.id.flight_listview_ll_yesterday:
			// dayIndex is changed before the range check. When the tab would go below 0, the
			// default branch returns and leaves dayIndex decremented with no view update. Only the
			// tab's disabled state in gettheday keeps this from happening at day 0.
			dayIndex--;
			// Example: on day 1, tapping yesterday makes dayIndex 0. If pastList is empty the
			// dialog is shown and yesterdayDate is queried with day 0, returning before gettheday.
			// Otherwise gettheday(0) redraws from the held adapter.
			switch (dayIndex) {
			case 0:
				if (pastList.size() == 0) {
					dialog.show();
					getflightinfor(yesterdayDate, 0);
					return;
				}
				break;
			case 1:
				if (todayList.size() == 0) {
					dialog.show();
					getflightinfor(todayDate, 1);
					return;
				}
				break;
			default:
				return;
			}
			gettheday(dayIndex);
			break;

		case R.id.flight_listview_ll_tomorrow:
			// Example: on day 1 this makes dayIndex 2. If futureList is empty a query for
			// tomorrowDate with day 2 starts and gettheday is not called here. From day 2 the tab
			// has already been disabled by gettheday.
			dayIndex++;
			switch (dayIndex) {
			case 1:
				if (todayList.size() == 0) {
					dialog.show();
					getflightinfor(todayDate, 1);
					return;
				}
				break;
			case 2:
				if (futureList.size() == 0) {
					dialog.show();
					getflightinfor(tomorrowDate, 2);
					return;
				}
				break;
			default:
				return;
			}
			gettheday(dayIndex);

			break;
		default:
			return;
		}

	}

	/**
	 * 添加关注线程
	 * 
	 * @param fid
	 */
	public final void addFocus(String fid) {
		// Each call starts a new thread, and nothing here stops two follow requests from running
		// at once.
		new ListFocusThread(flightListViewActivity.this, fid).start();
	}

	/**
	 * 线程加载航班信息
	 */
	public void getflightinfor(String date, int day) {
		// The day argument (0..2) goes to the thread together with the date string, so both must
		// refer to the same day. Each call starts a new thread.
		new FlightQueryThread(flightListViewActivity.this, date, day).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_listview);
		// The loading dialog is shown at once and cannot be dismissed by touching outside it. It
		// covers the follow-list and flight queries started below.
		dialog = new LoadingDialog(this,R.style.LoadingProgressDialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		// init has to come before setlistener and before tab_name is used, since both work on the
		// views it looks up.
		init();
		setlistener();
		tab_name.setText("航班列表");

		// The "userInfo" preferences are private to the app. An empty "openId" default means not
		// logged in, and an empty "fids" means nothing is followed.
		preference = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		openid = preference.getString("openId", "");
		fids = preference.getString("fids", "");
		// This split result is thrown away. fidssplit is only filled later, from fids, in
		// onAttentionToggle.
		fids.split(",");
		// 加载用户收藏
		getUserfocusList();

		// The lists are only created here, after the follow-list thread has started, so code that
		// runs on them must not run before this point.
		pastList = new ArrayList<FlightDetail>();
		todayList = new ArrayList<FlightDetail>();
		futureList = new ArrayList<FlightDetail>();
		Intent intent = getIntent();
		ifgoneflight = intent.getBooleanExtra("ifgone", true);
		dateNumber = intent.getIntExtra("dateNumber", 0);
		yesterdayDate = intent.getStringExtra("yesterdayDate");
		todayDate = intent.getStringExtra("todayDate");
		tomorrowDate = intent.getStringExtra("tomorrowDate");

		// Only one set of search fields is filled. The other set stays null.
		if (ifgoneflight) {
			flightNumber = intent.getStringExtra("flightNumber");
		} else {
			DepartNumber = intent.getStringExtra("DepartNumber");
			ArriveNumber = intent.getStringExtra("ArriveNumber");
			DepartName = intent.getStringExtra("DepartName");
			ArriveName = intent.getStringExtra("ArriveName");
		}
		// dayIndex starts at dateNumber from the intent. It is used as an index into dayHasFlights and to
		// choose the adapter, so values outside 0..2 start no query and would break gettheday.
		dayIndex = dateNumber;

		// There is no default case, so a dateNumber outside 0..2 starts no query and leaves the
		// loading dialog showing.
		switch (dayIndex) {
		case 0:
			getflightinfor(yesterdayDate, 0);
			break;
		case 1:
			getflightinfor(todayDate, 1);
			break;
		case 2:
			getflightinfor(tomorrowDate, 2);
			break;
		}

		// 初始化ListView监听器
		flight_lv_listview.setOnItemClickListener(new FlightListItemClickListener(this));

	}

	@Override
	public void onRestart() {
		// onRestart runs when the user comes back to this activity after it was stopped, for
		// example after leaving a flight detail screen.
		super.onRestart();
		try {
			// fids and openid are reloaded first, so the next toggle uses the current follow list
			// and login. Only the today and tomorrow adapters are refreshed. The catch covers
			// adapters that are still null because their day was never loaded.
			fids = preference.getString("fids", "");
			openid = preference.getString("openId", "");
			if (dayIndex == 1) {
				todayAdapter.notifyDataSetChanged();
			} else if (dayIndex == 2) {
				futureAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Only redraws the tabs, the notice and the list for day i. It starts no query, and it depends
	 * on that day's adapter and date already being set.
	 */
	public final void gettheday(int i) {

		// dayHasFlights[i] is 1 when day i has flights, and then the empty-list notice is hidden. i must be
		// 0..2, or the array access throws.
		if (dayHasFlights[i] == 1) {
			flight_null.setVisibility(View.GONE);
		} else {
			flight_null.setVisibility(View.VISIBLE);
		}
		// Each case disables the arrow that would leave the 0..2 range and greys its text and
		// icon. This is the only guard keeping dayIndex within bounds in onClick.
		switch (i) {
		case 0:
			flight_listview_ll_yesterday.setEnabled(false);
			flight_listview_ll_tomorrow.setEnabled(true);
			flight_listview_tv_yesterday.setTextColor(getResources().getColor(R.color.home_text_3));
			flight_listview_tv_tomorrow.setTextColor(getResources().getColor(R.color.black));
			flight_listview_img_yesterday
					.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrows_left_gray));
			flight_listview_img_tomorrow
					.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrows_right_green));

			// A pastAdapter that was never set clears the list, because ListView accepts a null
			// adapter.
			flight_lv_listview.setAdapter(pastAdapter);
			// The date label always follows the adapter that is shown, so the header and the rows
			// describe the same day.
			flight_listview_date.setText(yesterdayDate);

			break;
		case 1:
			flight_listview_ll_yesterday.setEnabled(true);
			flight_listview_ll_tomorrow.setEnabled(true);
			flight_listview_tv_yesterday.setTextColor(getResources().getColor(R.color.black));
			flight_listview_tv_tomorrow.setTextColor(getResources().getColor(R.color.black));
			flight_listview_img_yesterday
					.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrows_left_green));
			flight_listview_img_tomorrow
					.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrows_right_green));

			// todayAdapter is the adapter refreshed in onRestart when dayIndex is 1.
			flight_lv_listview.setAdapter(todayAdapter);
			flight_listview_date.setText(todayDate);
			break;
		case 2:
			flight_listview_ll_yesterday.setEnabled(true);
			flight_listview_ll_tomorrow.setEnabled(false);
			flight_listview_tv_yesterday.setTextColor(getResources().getColor(R.color.black));
			flight_listview_tv_tomorrow.setTextColor(getResources().getColor(R.color.home_text_3));

			flight_listview_img_yesterday
					.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrows_left_green));
			flight_listview_img_tomorrow
					.setImageDrawable(getResources().getDrawable(R.drawable.icon_arrows_right_gray));

			// futureAdapter is the adapter refreshed in onRestart when dayIndex is 2.
			flight_lv_listview.setAdapter(futureAdapter);
			flight_listview_date.setText(tomorrowDate);
			break;
		}
	}

	// 取消关注线程
	public final void removeFocus(String fid) {
		// Like addFocus, this only starts the thread; fids is not changed here. onRestart reloads
		// it from preferences.
		new ListUnfocusThread(flightListViewActivity.this, fid).start();
	}

	// 单击项 进行添加或删除关注
	public final void onAttentionToggle(int position) {
		// openid is the empty string when no login is stored. In that case a toast is shown and
		// nothing is looked up or sent.
		if (openid.equals("")) {

			Toast.makeText(flightListViewActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			// If dayIndex is outside 0..2, localObject stays null and the getString call below
			// throws. The catch at the end then ends the method quietly.
			JSONObject localObject = null;
			// dayIndex picks which day's array is read: 0 is yesterday, 1 is today, 2 is tomorrow.
			// The position must index the array that backs the adapter shown for that day, so the
			// arrays and the adapters have to stay in the same order.
			switch (dayIndex) {
			case 0:
				localObject = pastJSONArray.getJSONObject(position);
				break;
			case 1:
				localObject = todayJSONArray.getJSONObject(position);
				break;
			case 2:
				localObject = futureJSONArray.getJSONObject(position);
				break;
			}

			// fid is stored in the field so that other classes can read it through getFid.
			fid = localObject.getString("flightId");
			// Example: if fids is "12,34" it splits to ["12","34"], so fid "34" matches and is
			// unfollowed, while fid "56" does not match and is followed. An empty fids splits to
			// [""], which matches no non-empty id, so the flight is followed.
			fidssplit = fids.split(",");
			boolean custom = false;
			for (int i = 0; i < fidssplit.length; i++) {
				if (fid.equals(fidssplit[i])) {
					custom = true;
					break;
				}
			}
			if (custom) {
				removeFocus(fid);
			} else {
				addFocus(fid);
			}
			// The dialog is shown only after the follow or unfollow thread has started, to cover
			// the wait for its reply.
			dialog.show();
		} catch (Exception e) {
		}
	}
}
