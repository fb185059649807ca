/*
 * Shows the details of one flight passed in as a JSON string under the intent extra "json", and
 * lets a logged-in user follow or unfollow it. onCreate binds the views, attaches click listeners,
 * loads the "userInfo" preferences and a loading dialog, then calls loadFlightDetails, which fills
 * the screen and starts background threads for weather and for the user's follow list. Those
 * threads and FlightDetailsHandler work through this activity's fields, mostly via the static
 * accessors, to store replies and update the weather views and the follow state. The follow toggle
 * picks the focus or unfocus thread from the shared followed flag.
 */
package com.tallevia.airport.mskymf.activity.flight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import app.flight.request.CityWeatherThread;
import app.flight.request.FlightDetailsHandler;
import app.flight.request.DetailsFocusListThread;
import app.flight.request.DetailsFocusThread;
import app.flight.request.DetailsUnfocusThread;
import airport.flight.helper.AppUtils;
import airport.flight.helper.AviationDataLoader;
import airport.flight.helper.FlightTextHelper;
import airport.flight.helper.IntentNavigator;
import app.res.DrawableIds;
import app.widget.LoadingDialog;

import com.tallevia.baiyun.airportairline.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 航班详细字界面
 */
public class flightDeatailsActivity extends Activity implements View.OnClickListener {

	/**
	 * Opened in onCreate from the "userInfo" file; loadFlightDetails reads "openId" and "logoJson"
	 * from it, so it must be set before that call.
	 */
	public SharedPreferences preferences;
	public SharedPreferences.Editor editor;
	public TextView tabName;
	public TextView airlineZh;
	public TextView airlineEn;
	public TextView shareFlight;
	public TextView flightStatusCn;
	public TextView orgCityName;
	public TextView dstCityName;
	public TextView setoffTimePlan;
	public TextView setoffTimeAct;
	public TextView orgCityZh;
	public TextView setoffDatePlan;
	public TextView setoffTimePlan2;
	public TextView checkInCounter;
	public TextView boardingGate;
	public TextView boardingGateTime;
	public TextView park;
	public TextView dstCityZh;
	public TextView arriDatePlan;
	public TextView arriTimePlan2;
	public TextView baggageTable;
	public TextView depOrArr;
	public TextView attention;

	public ImageView weatherIcon1;
	public ImageView weatherIcon2;
	public TextView condDayCn1;
	public TextView condDayCn2;
	public TextView tmp1;
	public TextView tmp2;
	public ImageView goBackIcon;
	public ImageView airlineLogo;
	public LinearLayout trafficLayout;
	public LinearLayout checkLayout;
	public LinearLayout navigationLayout;
	public String focusReply;

	/**
	 * Stays null in the code shown here; outside code can only fill it through setJsonData.
	 */
	public JSONObject jsonData;
	/**
	 * Parsed from the "json" intent extra; every displayed flight field is read from it.
	 */
	public JSONObject flightInfo;
	public Intent intent;

	/**
	 * Reused two-slot argument for IntentNavigator.startAllWebView; onClick overwrites both slots
	 * before each call, so no earlier value carries over.
	 */
	public int[] webViewPosition = new int[2];

	/**
	 * Empty when no user is logged in; that empty value makes loadFlightDetails skip the
	 * follow-list request and makes the follow toggle show a login prompt.
	 */
	public String openId;
	public String flightId;
	public String weatherCity;
	public String focusListReply;
	public String unfocusReply;
	// 判断是否已关注
	public boolean followed = false;
	// 对网络的请求进行Loadingdialog
	public LoadingDialog loadingDialog;
	//判断‘特别关注’字样是否显示
	public boolean attentionVisible = false;
	
	
	/**
	 * Loaded from the "fids" preference in onCreate, with an empty default.
	 */
	public String fids;

	// 供请求线程和Handler读写界面状态的方法
	public static SharedPreferences.Editor setEditor(flightDeatailsActivity activity, SharedPreferences.Editor editor) {
		activity.editor = editor;
		return editor;
	}

	public static SharedPreferences setPreferences(flightDeatailsActivity activity, SharedPreferences preferences) {
		activity.preferences = preferences;
		return preferences;
	}

	public static String setFids(flightDeatailsActivity activity, String fids) {
		activity.fids = fids;
		return fids;
	}

	public static JSONObject getJsonData(flightDeatailsActivity activity) {
		return activity.jsonData;
	}

	public static JSONObject setJsonData(flightDeatailsActivity activity, JSONObject jsonData) {
		activity.jsonData = jsonData;
		return jsonData;
	}

	public static void runCityWeatherThread(flightDeatailsActivity activity, String cityCode, int type) {
		activity.startCityWeatherThread(cityCode, type);
	}

	public static boolean setFollowed(flightDeatailsActivity activity, boolean followed) {
		activity.followed = followed;
		return followed;
	}

	public static ImageView getWeatherIcon1(flightDeatailsActivity activity) {
		return activity.weatherIcon1;
	}

	public static String setFocusListReply(flightDeatailsActivity activity, String focusListReply) {
		activity.focusListReply = focusListReply;
		return focusListReply;
	}

	public static TextView getAttention(flightDeatailsActivity activity) {
		return activity.attention;
	}

	public static String setWeatherCity(flightDeatailsActivity activity, String weatherCity) {
		activity.weatherCity = weatherCity;
		return weatherCity;
	}

	public static String getFids(flightDeatailsActivity activity) {
		return activity.fids;
	}

	public static String setFocusReply(flightDeatailsActivity activity, String focusReply) {
		activity.focusReply = focusReply;
		return focusReply;
	}

	public static String getFlightId(flightDeatailsActivity activity) {
		return activity.flightId;
	}

	public static String setUnfocusReply(flightDeatailsActivity activity, String unfocusReply) {
		activity.unfocusReply = unfocusReply;
		return unfocusReply;
	}

	public static SharedPreferences getPreferences(flightDeatailsActivity activity) {
		return activity.preferences;
	}

	public static SharedPreferences.Editor getEditor(flightDeatailsActivity activity) {
		return activity.editor;
	}

	public static LoadingDialog getLoadingDialog(flightDeatailsActivity activity) {
		return activity.loadingDialog;
	}

	public static String getFocusListReply(flightDeatailsActivity activity) {
		return activity.focusListReply;
	}

	public static String getWeatherCity(flightDeatailsActivity activity) {
		return activity.weatherCity;
	}

	public static String getOpenId(flightDeatailsActivity activity) {
		return activity.openId;
	}

	public static TextView getCondDayCn1(flightDeatailsActivity activity) {
		return activity.condDayCn1;
	}

	public static Handler getHandler(flightDeatailsActivity activity) {
		return activity.handler;
	}

	public static String getFocusReply(flightDeatailsActivity activity) {
		return activity.focusReply;
	}

	public static TextView getTmp1(flightDeatailsActivity activity) {
		return activity.tmp1;
	}

	public static JSONObject getFlightInfo(flightDeatailsActivity activity) {
		return activity.flightInfo;
	}

	public static ImageView getWeatherIcon2(flightDeatailsActivity activity) {
		return activity.weatherIcon2;
	}

	public static TextView getCondDayCn2(flightDeatailsActivity activity) {
		return activity.condDayCn2;
	}

	public static TextView getTmp2(flightDeatailsActivity activity) {
		return activity.tmp2;
	}

	public static String getUnfocusReply(flightDeatailsActivity activity) {
		return activity.unfocusReply;
	}
	
	/**
	 * 获取R文件类的字段的id值
	 *
	 * @param name R文件的字段(图片)        
	 * @return 具体值，找不到时返回默认图片
	 */
	public int getDrawableId(String name) {
		int id = R.mipmap.weather_default;
		DrawableIds drawableIds = new DrawableIds();
		try {
			 // Looks up a public field with the given name on DrawableIds by reflection and reads
			 // its Integer value from a fresh instance. Any failure, such as no field with that
			 // name or a non-Integer value, is caught, and the default weather icon id is returned
			 // instead.
			 id = (Integer) DrawableIds.class.getField(name).get(drawableIds);
		} catch (Exception e) {
			e.printStackTrace();
		}
		 return id;
		}

	// 获取关注列表的线程
	public final void startFocusListThread() {
		// Each call starts a new thread, so repeated calls run side by side and are not merged.
		new DetailsFocusListThread(this).start();
	}

	// 获取天气
	public final void startCityWeatherThread(String cityCode, int type) {
		// The type argument is passed through unchanged; loadFlightDetails asks with 0 for the
		// origin city, and other callers use runCityWeatherThread.
		CityWeatherThread cityWeatherThread = new CityWeatherThread(this,
				cityCode, type);
		cityWeatherThread.start();
	}

	// 关注航班的线程
	public final void startFocusThread() {
		new DetailsFocusThread(this).start();
	}

	// 取消关注航班的线程
	public final void startUnfocusThread() {
		new DetailsUnfocusThread(this).start();
	}

	/**
	 * Built while the object is constructed, before onCreate runs, and given this activity so
	 * background threads can post results back to it.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new FlightDetailsHandler(this);

	/**
	 * Must run after setContentView and before setListeners; otherwise findViewById returns null
	 * and registering a listener would fail.
	 */
	public final void initViews() {
		weatherIcon1 = (ImageView) findViewById(R.id.details_lv_tianqi1);
		weatherIcon2 = (ImageView) findViewById(R.id.details_lv_tianqi2);
		condDayCn1 = (TextView) findViewById(R.id.details_tv_condDayCn1);
		condDayCn2 = (TextView) findViewById(R.id.details_tv_condDayCn2);
		tmp1 = (TextView) findViewById(R.id.details_tv_tmp1);
		tmp2 = (TextView) findViewById(R.id.details_tv_tmp2);
		tabName = (TextView) findViewById(R.id.tab_name);
		goBackIcon = (ImageView) findViewById(R.id.tab_goback);
		airlineZh = (TextView) findViewById(R.id.flight_details_tv_airlineZH);
		airlineEn = (TextView) findViewById(R.id.flight_details_tv_airlineEN);
		shareFlight = (TextView) findViewById(R.id.flight_details_tv_shareFlight);
		airlineLogo = (ImageView) findViewById(R.id.flight_details_iv_airlineLogo);
		flightStatusCn = (TextView) findViewById(R.id.flight_details_tv_flightStatusCn);
		orgCityName = (TextView) findViewById(R.id.flight_details_tv_orgCityName);
		dstCityName = (TextView) findViewById(R.id.flight_details_tv_dstCityName);
		setoffTimePlan = (TextView) findViewById(R.id.flight_details_tv_setoffTimePlan);
		setoffTimeAct = (TextView) findViewById(R.id.flight_details_tv_setoffTimeAct);
		orgCityZh = (TextView) findViewById(R.id.flight_details_tv_orgCityZh);
		setoffDatePlan = (TextView) findViewById(R.id.flight_details_tv_setoffdatePlan);
		setoffTimePlan2 = (TextView) findViewById(R.id.flight_details_tv_setoffTimePlan2);
		checkInCounter = (TextView) findViewById(R.id.flight_details_tv_checkInCounter);
		boardingGate = (TextView) findViewById(R.id.flight_details_tv_boardingGate);
		boardingGateTime = (TextView) findViewById(R.id.flight_details_tv_boardingGateTime);
		park = (TextView) findViewById(R.id.flight_details_tv_park);
		dstCityZh = (TextView) findViewById(R.id.flight_details_tv_dstCityZh);
		arriDatePlan = (TextView) findViewById(R.id.flight_details_tv_arriDatePlan);
		arriTimePlan2 = (TextView) findViewById(R.id.flight_details_tv_arriTimePlan2);
		baggageTable = (TextView) findViewById(R.id.flight_details_tv_baggageTable);
		depOrArr = (TextView) findViewById(R.id.flight_details_tv_depOrArr);
		trafficLayout = (LinearLayout) findViewById(R.id.flight_details_traffic);
		checkLayout = (LinearLayout) findViewById(R.id.flight_details_check);
		navigationLayout = (LinearLayout) findViewById(R.id.flight_details_navigation);
		attention = (TextView) findViewById(R.id.flight_details_attention);
	}

	/**
	 * All flight fields are read inside one try block, so a missing key throws a JSONException
	 * that stops filling every view after it, while views already set keep their values.
	 */
	public final void loadFlightDetails() {
		FlightTextHelper ft = new FlightTextHelper();
		String airline = "";
		try {
			// 获取登录信息
			openId = preferences.getString("openId","");
			// A missing "json" extra gives null here, and the JSONObject constructor then fails
			// before any view is filled.
			String dataObj = getIntent().getStringExtra("json");
			// 使用json传数据
			flightInfo = new JSONObject(dataObj);
			// 查看天气城市
			startCityWeatherThread(flightInfo.getString("orgCity"), 0);

			tabName.setText(flightInfo.getString("flightNo"));
			AviationDataLoader ad = new AviationDataLoader();
			airline = flightInfo.getString("airline");
			// Results are read by index: element 0 as the Chinese name, 2 as the English name, and
			// 1 as the key matched against logo entry names below.
			String[] airlineInfo = ad.loadAirlineInfo(airline, this);
			airlineZh.setText(airlineInfo[0]);
			airlineEn.setText(airlineInfo[2]);
			DrawableTypeRequest<String> req;
			String imgLogo = "";
			// 获取logo
			String logoJson = preferences.getString("logoJson", "");
			flightId = flightInfo.getString("flightId");
			// 向关注列表请求
			if(!openId.equals("") && openId != null) {
				loadingDialog.show();
				startFocusListThread();
			}
			// Logo parsing has its own try, so missing or non-array "logoJson" only leaves imgLogo
			// empty, and loading the rest of the page continues.
			try {
			JSONArray logoArray = new JSONArray(logoJson);
				
			// The loop does not stop at a match, so when several entries share the airline's name
			// the last one's imageUrl wins.
			for (int i = 0; i < logoArray.length(); i++) {
				JSONObject logoObj = logoArray.getJSONObject(i);
				if (airlineInfo[1].equals(logoObj.getString("name"))) {
					imgLogo = "https://www.gbiac.net/byairport-image/" + logoObj.getString("imageUrl");
				}
			}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Glide is given the URL built above, or an empty string when no logo matched;
			// dontAnimate stops the fade-in when the image is set.
			req = Glide.with(this).load(imgLogo);
			req.dontAnimate();
			req.into(airlineLogo);
			// 共享航班
			String shareFlights = flightInfo.getString("shareFlight");
			// Values of five characters or fewer are treated as having no code-share flight and
			// show "无".
			if (shareFlights.length() > 5) {
				String[] shareFlightList = shareFlights.split(",");
				// The cut depends on how many comma-separated entries there are. For example, one
				// entry ["CZ1234"] (10 characters) keeps substring(2, 8) = CZ1234. In a list like
				// ["CZ1234","MU5678"], the first piece ["CZ1234" (9 characters) keeps substring(2,
				// 8) = CZ1234. Only the first code-share flight is shown, and its first two
				// letters pick the airline name.
				if (shareFlightList.length == 1) {
					String shareFlightNo = shareFlightList[0].substring(2,
							shareFlightList[0].length() - 2);
					String airlineCode = shareFlightNo.substring(0, 2);
					shareFlight.setText(ad.loadAirlineInfo(airlineCode, this)[0] + " " + shareFlightNo);
				} else {
					String shareFlightNo = shareFlightList[0].substring(2,
							shareFlightList[0].length() - 1);
					String airlineCode = shareFlightNo.substring(0, 2);
					shareFlight.setText(ad.loadAirlineInfo(airlineCode, this)[0] + " " + shareFlightNo);
				}

			} else {
				shareFlight.setText("无");
			}
			// 航班动态
			if (flightInfo.getString("flightStatusCn").equals(""))
				flightStatusCn.setText("");
			else if (flightInfo.getString("flightStatusCn").equals("null")) {
				flightStatusCn.setText("");
			} else
				flightStatusCn.setText(flightInfo.getString("flightStatusCn"));
			// 起飞城市
			String orgAirportName;
			// The second argument is the first letter of orgCityEn, or an empty string when that
			// name is empty, because Math.min keeps the end index in range. The found airport name
			// is then shortened by trimAirportSuffix.
			orgAirportName = ft.trimAirportSuffix(ad
					.findAirportName(flightInfo.getString("orgCity"), flightInfo.getString("orgCityEn")
							.substring(0, Math.min(1, flightInfo.getString("orgCityEn").length())), this));
			// Only an airport whose name contains the checked text also gets the flight's
			// terminal, e.g. a name plus "T2", followed by the city code in parentheses.
			if (orgAirportName.contains("白云")) {
				orgCityName.setText(orgAirportName
						+ flightInfo.getString("terminal"));
				orgCityZh.setText(orgAirportName + flightInfo.getString("terminal") + "(" + flightInfo.getString("orgCity") + ")");
			} else {
				orgCityName.setText(orgAirportName);
				orgCityZh.setText(orgAirportName + "(" + flightInfo.getString("orgCity") + ")");
			}
			// 到达城市
			String dstAirportName;
			// Built the same way as the origin name, from dstCity and the first letter of
			// dstCityEn.
			dstAirportName = ft.trimAirportSuffix(ad.findAirportName(flightInfo.getString("dstCity"),
					flightInfo.getString("dstCityEn").substring(0, Math.min(1, flightInfo.getString("dstCityEn").length())), this));
			if (dstAirportName.contains("白云")) {
				dstCityName.setText(dstAirportName+ flightInfo.getString("terminal"));
				dstCityZh.setText(dstAirportName + flightInfo.getString("terminal") + "(" + flightInfo.getString("dstCity") + ")");
			} else {
				dstCityName.setText(dstAirportName);
				dstCityZh.setText(dstAirportName + "(" + flightInfo.getString("dstCity") + ")");
			}
			// 日期
			setoffDatePlan.setText(ft.extractDate(flightInfo.getString("flightDate")));
			// 计划起飞时间
			if (flightInfo.getString("setoffTimePlan").equals("")) {
				// Both an empty string and the literal text "null" count as no time; this
				// placeholder is padded with spaces to match the layout of the time column.
				setoffTimePlan.setText("     -");
				setoffTimePlan2.setText("-");
			} else if (flightInfo.getString("setoffTimePlan").equals("null")) {
				setoffTimePlan.setText("     -");
				setoffTimePlan2.setText("-");
			} else {
				setoffTimePlan.setText(ft.extractTime(flightInfo.getString("setoffTimePlan")));
				setoffTimePlan2.setText(ft.extractTime(flightInfo.getString("setoffTimePlan")));
			}
			// 计划到达时间
			if (flightInfo.getString("arriTimePlan").equals("") || flightInfo.getString("arriTimePlan").equals("null"))
				setoffTimeAct.setText("-     ");
			else	
			setoffTimeAct.setText(ft.extractTime(flightInfo.getString("arriTimePlan")));
			// 值机柜
			if (flightInfo.getString("checkInCounter").equals("") || flightInfo.getString("checkInCounter").equals("null")) {
				// The parking hint is set only when a counter exists and the terminal is T1 or T2;
				// in every other case the park view keeps its layout text.
				checkInCounter.setText("-");
			} else {
				checkInCounter.setText(flightInfo.getString("checkInCounter"));
				if (flightInfo.getString("terminal").equals("T1")) {
					park.setText(AppUtils.getParkingForCounter(true,flightInfo.getString("checkInCounter")));
				} else if (flightInfo.getString("terminal").equals("T2")) {
					park.setText(AppUtils.getParkingForCounter(false,flightInfo
							.getString("checkInCounter")));
				}
			}
			// 登机口
			if (flightInfo.getString("boardingGate").equals("")
					|| flightInfo.getString("boardingGate").equals("null")) {
				boardingGate.setText("-");
			} else {
				boardingGate.setText(flightInfo.getString("boardingGate"));
				if (flightInfo.getString("terminal").equals("T1")) {
					// Terminal T1 asks with 0 and T2 with 1; any other terminal shows "-" for the
					// wait time.
					boardingGateTime.setText(AppUtils.getQueueWaitText(0,
							flightInfo.getString("boardingGate")));
				} else if (flightInfo.getString("terminal").equals("T2")) {
					boardingGateTime.setText(AppUtils.getQueueWaitText(1,
							flightInfo.getString("boardingGate")));
				} else {
					boardingGateTime.setText("-");
				}
			}
			// 预计到达时间
			if (flightInfo.getString("arriTimePlan").equals("") || flightInfo.getString("arriTimePlan").equals("null")) {
				// Date and time both come from arriTimePlan, so one empty or "null" value blanks
				// both views.
				arriDatePlan.setText("-");
				arriTimePlan2.setText("-");
			} else {
				arriDatePlan.setText(ft.extractDate(flightInfo.getString("arriTimePlan")));
				arriTimePlan2.setText(ft.extractTime(flightInfo.getString("arriTimePlan")));
			}
			// 行李转盘
			if (flightInfo.getString("baggageTable").equals("") || flightInfo.getString("baggageTable").equals("null"))
				baggageTable.setText("-");
			else
				baggageTable.setText(flightInfo.getString("baggageTable"));
			// 根据航站楼设置出发/到达信息
			String baggageCode = AppUtils.mapFlightCodes(flightInfo.getString("baggageTable"));
			if (flightInfo.getString("terminal").equals("T1")) {
				depOrArr.setText(baggageCode + AppUtils.mapCodesToLabels(baggageCode));
				}
			else if(flightInfo.getString("terminal").equals("T2")){
				depOrArr.setText(baggageCode);

			}
						
		} catch (JSONException e) {
			e.printStackTrace();
		} 
	
	}

	/**
	 * One listener, this activity, handles all five views; onClick tells them apart by view id.
	 */
	public final void setListeners() {
		goBackIcon.setOnClickListener(this);
		trafficLayout.setOnClickListener(this);
		checkLayout.setOnClickListener(this);
		navigationLayout.setOnClickListener(this);
		attention.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A new Intent is stored on every click, although no branch below uses it.
		intent = new Intent();
		switch (v.getId()) {
		// 返回上一个页面
		case R.id.tab_goback:
			finish();
			break;
		// 到达交通
		case R.id.flight_details_traffic:
			// The three guide rows differ only in the second slot (2 traffic, 0 check-in, 1
			// process), with 0 in the first slot.
			webViewPosition[0] = 0;
			webViewPosition[1] = 2;
			IntentNavigator.startAllWebView(this, webViewPosition);
			break;
		// 值机指引
		case R.id.flight_details_check:
			webViewPosition[0] = 0;
			webViewPosition[1] = 0;
			IntentNavigator.startAllWebView(this, webViewPosition);
			break;
		// 流程指引
		case R.id.flight_details_navigation:
			webViewPosition[0] = 0;
			webViewPosition[1] = 1;
			IntentNavigator.startAllWebView(this, webViewPosition);
			break;
		// 关注或取消关注该航班
		case R.id.flight_details_attention:
			// 看是否已经登录，登录后才能关注或取消关注
			if(openId.equals("")) {
				// openId is only read in loadFlightDetails, so logging in elsewhere is not seen
				// until this screen is created again.
				Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			}else{
				// The dialog is shown before the request starts; the reply decides followed for
				// the next tap, since this flag chooses between unfocus and focus.
				loadingDialog.show();
				if(followed) {
					startUnfocusThread();
				}else{
					startFocusThread();
				}
			}
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_details);
		initViews();
		setListeners();
		// Preferences are opened after the views exist but before loadFlightDetails, which reads
		// openId and logoJson from them.
		preferences = getSharedPreferences("userInfo",
				this.MODE_PRIVATE);
		fids = preferences.getString("fids", "");
		// The follow text stays in its layout visibility unless the caller passes ifVisible=true.
		attentionVisible = getIntent().getBooleanExtra("ifVisible", false);
		if(attentionVisible)
			attention.setVisibility(View.VISIBLE);
		// Created before loadFlightDetails, because that call may already show the dialog when a
		// user is logged in.
		loadingDialog = new LoadingDialog(this, R.style.LoadingProgressDialog);
		loadFlightDetails();
	}
}
