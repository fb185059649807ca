/*
 * Runs the flight search screen. The user picks a search mode (flight number or departure/arrival
 * city pair) and one of three days (yesterday, today or tomorrow), then starts a result screen
 * through IntentNavigator with those values. onCreate binds the views and click handlers, computes
 * the three date strings, and fills a grid with up to ten past searches read from the "userInfo"
 * preferences; onRestart reloads that grid. City choices arrive in onActivityResult and go to
 * whichever side isArriveSelected names; the exchange button swaps both sides and flips that flag.
 * When an openId is stored, a background thread is started with this activity.
 */
package com.tallevia.airport.mskymf.activity.flight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.flight.request.FlightGridAdapter;
import app.flight.request.FlightFidsHandler;
import app.flight.request.FlightFocusThread;
import app.flight.request.AlphanumericKeyListener;
import app.flight.request.SearchHistoryClickListener;

import airport.flight.helper.IntentNavigator;

import com.tallevia.baiyun.airportairline.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * One listener instance, this activity, serves every clickable view registered in bindListeners,
 * and onClick tells them apart by view id.
 */
public class FlightActivity extends Activity implements View.OnClickListener {
    /**
     * 切换‘航班号’/‘城市-城市’按钮
     */
    public LinearLayout numberTabButton, updownTabButton;
    /**
     * ‘航班号’/‘城市-城市’输入区域
     */
    public LinearLayout numberLayout, updownLayout;
    /**
     * ‘航班号’/‘城市-城市’按钮背景图
     */
    public ImageView numberBackground, numberIcon, updownIcon;
    /**
     * ‘航班号’/‘城市-城市’按钮中文字、标题
     */
    public TextView numberLabel, updownLabel, titleText;
    /**
     * 查询按钮
     */
    public Button searchButton;
    /**
     * 航班号输入框
     */
    public EditText flightInput;
    /**
     * 选择‘航班号’/‘城市-城市’默认航班号工具参数
     */
    public boolean isNumberSearch = true;
    /**
     * 航班日期选择按钮
     */
    public LinearLayout yesterdayLayout, todayLayout, tomorrowLayout;
    /**
     * 航班日期选择按钮中文字
     */
    public TextView todayLabel, yesterdayLabel, tomorrowLabel;
    /**
     * 航班日期选择按钮中日期
     */
    public TextView todayDateLabel, yesterdayDateLabel, tomorrowDateLabel;
    /**
     * 暂存的城市信息
     */
    public String focusListReply;
    /**
     * 头部返回按钮、交换城市按钮
     */
    public ImageView backIcon, exchangeIcon;
    /**
     * 选择到达city/departure city 返回值判断参数
     */
    public boolean isArriveSelected = true;
    /**
     * 选择到达city/departure city
     */
    public TextView departText, arriveText;
    /**
     * 选择的日期（0昨天、1今天、2明天）
     */
    public int dayOffset = 1;
    /**
     * 消息处理器
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new FlightFidsHandler(this);
    /**
     * 选择的时间
     */
    public String yesterdayDateStr, todayDateStr, tomorrowDateStr;
    /**
     * 查询历史记录
     */
    public GridView historyGrid;
    /**
     * 清空历史记录
     */
    public TextView cleanButton;
    /**
     * 我的关注入口
     */
    public TextView attentionText;
    /**
     * 保存用户信息SharedPreferences
     */
    public SharedPreferences prefs;
    /**
     * 保存用户信息PrefsEditor
     */
    public SharedPreferences.Editor prefsEditor;
    /**
     * 用户的openId
     */
    public String openId;
    /**
     * 起飞城市三字码
     */
    public String departCode = "CAN";
    /**
     * 降落城市三字码
     */
    public String arriveCode = "";
    /**
     * 起飞城市
     */
    public String departCity = "白云机场";
    /**
     * 降落城市
     */
    public String arriveCity = "";
    /**
     * 城市选择参数
     */
    public int[] pickerRange = new int[2];

    /**
     * Each static accessor reads or writes one field on the given instance; the setters return the
     * value they stored, so a call can be used inside an expression.
     */
    public static SharedPreferences.Editor setPrefsEditor(
            FlightActivity instance, SharedPreferences.Editor prefsEditor) {
        instance.prefsEditor = prefsEditor;
        return prefsEditor;
    }

    public static SharedPreferences setPrefs(FlightActivity instance, SharedPreferences prefs) {
        instance.prefs = prefs;
        return prefs;
    }

    public static String getFocusListReply(FlightActivity instance) {
        return instance.focusListReply;
    }

    public static String setFocusListReply(FlightActivity instance, String focusListReply) {
        instance.focusListReply = focusListReply;
        return focusListReply;
    }

    public static SharedPreferences getPrefs(FlightActivity instance) {
        return instance.prefs;
    }

    public static SharedPreferences.Editor getPrefsEditor(FlightActivity instance) {
        return instance.prefsEditor;
    }

    public static String getOpenId(FlightActivity instance) {
        return instance.openId;
    }

    /**
     * Returns the same FlightFidsHandler that was built from this activity when the activity
     * object was created.
     */
    public static Handler getHandler(FlightActivity instance) {
        return instance.handler;
    }

    public static String getYesterdayDateStr(FlightActivity instance) {
        return instance.yesterdayDateStr;
    }

    public static String getTodayDateStr(FlightActivity instance) {
        return instance.todayDateStr;
    }

    public static String getTomorrowDateStr(FlightActivity instance) {
        return instance.tomorrowDateStr;
    }

    public static String getDepartCity(FlightActivity instance) {
        return instance.departCity;
    }

    public static String getArriveCity(FlightActivity instance) {
        return instance.arriveCity;
    }

    /**
     * 启动关注线程
     */
    public final void startLoadingTask() {
        // Only onCreate calls this, and only when a non-empty openId is stored; each call starts a
        // new, independent thread that is handed this activity.
        new FlightFocusThread(this).start();
    }

    /**
     * 更新按钮样式
     */
    public final void updateModeTabs(int num) {
        // 0 styles the flight-number tab as active; any other value, not just 1, styles the
        // city-pair tab as active.
        if (num == 0) {
            numberBackground.setBackground(getResources().getDrawable(
                    R.drawable.flight_bg_number));
            numberIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.flight_icon_number_1));
            updownIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.flight_icon_updown_2));
            numberLabel.setTextColor(getResources().getColor(
                    R.color.home_text_1));
            updownLabel.setTextColor(getResources()
                    .getColor(R.color.white));
        } else {
            numberBackground.setBackground(getResources().getDrawable(
                    R.drawable.flight_bg_updown));
            numberIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.flight_icon_number_2));
            updownIcon.setImageDrawable(getResources().getDrawable(
                    R.drawable.flight_icon_updown_1));
            numberLabel.setTextColor(getResources()
                    .getColor(R.color.white));
            updownLabel.setTextColor(getResources().getColor(
                    R.color.home_text_1));
        }
    }

    /**
     * 获取昨天、今天、明天日期
     */
    public final void initDates() {
        // The pattern uses the device's default locale and time zone, and onCreate relies on the
        // fixed yyyy-MM-dd shape when it cuts off the first five characters.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        // Calendar.add rolls over month and year boundaries, so on the first day of a month this
        // yields the last day of the previous month.
        cal.add(Calendar.DAY_OF_MONTH, -1);
        yesterdayDateStr = formatter.format(cal.getTime());
        // Today comes from a fresh Date because cal has already been moved back one day.
        Date date = new Date(System.currentTimeMillis());
        todayDateStr = formatter.format(date);
        // A new Calendar is needed here; adding 1 to the old one, which still points at yesterday,
        // would give today instead of tomorrow.
        cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, 1);
        tomorrowDateStr = formatter.format(cal.getTime());
    }

    /**
     * 更新日期（昨天、今天、明天）
     */
    public final void updateDayTabs(int num) {
        // All three tabs are first reset to the plain corner shape and black text, so only the
        // branch below decides which tab is highlighted; a num outside 0..2 leaves all three
        // plain.
        yesterdayLayout.setBackground(getResources().getDrawable(
                R.drawable.shape_corner));
        todayLayout.setBackground(getResources().getDrawable(
                R.drawable.shape_corner));
        tomorrowLayout.setBackground(getResources().getDrawable(
                R.drawable.shape_corner));
        yesterdayLabel.setTextColor(getResources().getColor(R.color.black));
        todayLabel.setTextColor(getResources().getColor(R.color.black));
        tomorrowLabel.setTextColor(getResources().getColor(R.color.black));
        yesterdayDateLabel
                .setTextColor(getResources().getColor(R.color.black));
        todayDateLabel.setTextColor(getResources().getColor(R.color.black));
        tomorrowDateLabel
                .setTextColor(getResources().getColor(R.color.black));
        // num uses the same meaning as dayOffset: 0 is yesterday, 1 today, 2 tomorrow.
        if (num == 0) {
            yesterdayLayout.setBackground(getResources().getDrawable(
                    R.drawable.btn_bg_green_no_below));
            yesterdayLabel.setTextColor(getResources()
                    .getColor(R.color.white));
            yesterdayDateLabel.setTextColor(getResources().getColor(
                    R.color.white));
        } else if (num == 1) {
            todayLayout
                    .setBackground(getResources().getDrawable(
                            R.drawable.btn_bg_green_no_below));
            todayLabel.setTextColor(getResources().getColor(R.color.white));
            todayDateLabel
                    .setTextColor(getResources().getColor(R.color.white));
        } else if (num == 2) {
            tomorrowLayout.setBackground(getResources().getDrawable(
                    R.drawable.btn_bg_green_no_below));
            tomorrowLabel.setTextColor(getResources()
                    .getColor(R.color.white));
            tomorrowDateLabel.setTextColor(getResources().getColor(
                    R.color.white));
        }
    }

    /**
     * 绑定Views
     */
    public final void bindViews() {
        // This must run after setContentView. Each cast assumes the layout declares the id with
        // that widget type; an id missing from the layout leaves the field null, and bindListeners
        // would then throw when it uses it.
        numberTabButton = (LinearLayout) findViewById(R.id.information_btn_number);
        updownTabButton = (LinearLayout) findViewById(R.id.information_btn_updown);
        searchButton = (Button) findViewById(R.id.information_btn_search);
        numberLayout = (LinearLayout) findViewById(R.id.information_ll_number);
        updownLayout = (LinearLayout) findViewById(R.id.information_ll_updown);
        numberBackground = (ImageView) findViewById(R.id.flight_bg_number);
        numberIcon = (ImageView) findViewById(R.id.flght_icon_number);
        updownIcon = (ImageView) findViewById(R.id.flght_icon_updown);
        numberLabel = (TextView) findViewById(R.id.flght_tv_number);
        updownLabel = (TextView) findViewById(R.id.flght_tv_updown);
        flightInput = (EditText) findViewById(R.id.flight_et);
        yesterdayLayout = (LinearLayout) findViewById(R.id.information_ll_yesterday);
        todayLayout = (LinearLayout) findViewById(R.id.information_ll_today);
        tomorrowLayout = (LinearLayout) findViewById(R.id.information_ll_tomorrow);
        yesterdayLabel = (TextView) findViewById(R.id.information_tv_yesterday);
        todayLabel = (TextView) findViewById(R.id.information_tv_today);
        tomorrowLabel = (TextView) findViewById(R.id.information_tv_tomorrow);
        yesterdayDateLabel = (TextView) findViewById(R.id.information_tv_yesterday_date);
        todayDateLabel = (TextView) findViewById(R.id.information_tv_today_date);
        tomorrowDateLabel = (TextView) findViewById(R.id.information_tv_tomorrow_date);
        titleText = (TextView) findViewById(R.id.tab_name);
        backIcon = (ImageView) findViewById(R.id.tab_goback);
        exchangeIcon = (ImageView) findViewById(R.id.flight_iv_exchange);
        departText = (TextView) findViewById(R.id.flight_tv_depart);
        arriveText = (TextView) findViewById(R.id.flight_tv_arrive);
        historyGrid = (GridView) findViewById(R.id.flght_gv);
        cleanButton = (TextView) findViewById(R.id.flight_clean);
        attentionText = (TextView) findViewById(R.id.flight_tv_attention);
    }

    /**
     * 绑定事件处理器
     */
    public final void bindListeners() {
        // Every view registered here reaches onClick below.
        numberTabButton.setOnClickListener(this);
        updownTabButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        yesterdayLayout.setOnClickListener(this);
        todayLayout.setOnClickListener(this);
        tomorrowLayout.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        exchangeIcon.setOnClickListener(this);
        departText.setOnClickListener(this);
        arriveText.setOnClickListener(this);
        cleanButton.setOnClickListener(this);
        attentionText.setOnClickListener(this);

        flightInput.setKeyListener(new AlphanumericKeyListener(this));

        // Taps on a history cell are handled by SearchHistoryClickListener, which receives this
        // activity.
        historyGrid.setOnItemClickListener(new SearchHistoryClickListener(this));
    }

    /**
     * 获取选择到达city/departure city
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 is handled; results with any other request code are ignored.
        if (requestCode == 100) {
            // If data is null, getStringExtra throws before any field changes, and the empty catch
            // discards the result, so both sides keep their previous values.
            try {
                String cityName = data.getStringExtra("cityName");
                String cityNumber = data.getStringExtra("cityNumber");
                // isArriveSelected picks the side to fill. When it is true, the text, code and
                // name of the arrival side are written; when false, the departure side. It starts
                // true, so before any exchange a picked city becomes the destination and the
                // departure stays at its default.
                if (isArriveSelected) {
                    arriveText.setText(cityName);
                    arriveCode = cityNumber;
                    arriveCity = cityName;
                } else {
                    departText.setText(cityName);
                    departCode = cityNumber;
                    departCity = cityName;
                }
                // Only the arrival text colour is reset to black, whichever side was filled.
                arriveText
                        .setTextColor(getResources().getColor(R.color.black));
            } catch (Exception e) {
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.information_btn_number:
                // Switching mode changes only which input block is visible, the flag and the tab
                // style; typed text and chosen cities are kept for when the user switches back.
                numberLayout.setVisibility(View.VISIBLE);
                updownLayout.setVisibility(View.GONE);
                isNumberSearch = true;
                updateModeTabs(0);
                break;
            case R.id.information_btn_updown:
                numberLayout.setVisibility(View.GONE);
                updownLayout.setVisibility(View.VISIBLE);
                isNumberSearch = false;
                updateModeTabs(1);
                break;
            case R.id.information_ll_yesterday:
                // dayOffset and the highlighted tab always receive the same value, and the search
                // passes dayOffset together with all three date strings.
                dayOffset = 0;
                updateDayTabs(0);
                break;
            case R.id.information_ll_today:
                dayOffset = 1;
                updateDayTabs(1);
                break;
            case R.id.information_ll_tomorrow:
                dayOffset = 2;
                updateDayTabs(2);
                break;
            case R.id.tab_goback:
                finish();
                break;
            // Names and codes are swapped together so each code stays paired with its city. With
            // the defaults, departure becomes an empty name and code, and arrival becomes CAN with
            // its airport name.
            case R.id.flight_iv_exchange:
                String temp1 = departCity;
                departCity = arriveCity;
                arriveCity = temp1;
                departText.setText(departCity);
                arriveText.setText(arriveCity);
                String temp2 = departCode;
                departCode = arriveCode;
                arriveCode = temp2;
                // The flag and the two enabled states flip together, so after each exchange the
                // enabled text view is the side that the next picker result fills.
                if (isArriveSelected) {
                    departText.setEnabled(true);
                    arriveText.setEnabled(false);
                    isArriveSelected = false;
                } else {
                    departText.setEnabled(false);
                    arriveText.setEnabled(true);
                    isArriveSelected = true;
                }
                break;
            case R.id.flight_tv_depart:
            case R.id.flight_tv_arrive:
                // Both city views open the same picker with the range {0, 6}; the side that
                // receives the result depends only on isArriveSelected, not on which view was
                // tapped.
                pickerRange[0] = 0;
                pickerRange[1] = 6;
                IntentNavigator.startAllWebViewForResult(this, pickerRange);
                break;
            case R.id.information_btn_search:
                if (isNumberSearch) {
                    // In number mode the text is sent upper-cased, so "ab123" is searched as
                    // "AB123"; empty input shows a toast and nothing is started.
                    String flightNumberStr = flightInput.getText().toString();
                    if (!flightNumberStr.equals("") && flightNumberStr != null) {
                        IntentNavigator.startFlightList(
                                this,
                                isNumberSearch, dayOffset, yesterdayDateStr,
                                todayDateStr, tomorrowDateStr,
                                flightNumberStr.toUpperCase());
                    } else {
                        Toast.makeText(this, "未输入航班号", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // City mode needs both codes to be non-empty. arriveCode starts empty, so the
                    // toast appears until a city has been picked, and also after an exchange that
                    // moved the empty code to the departure side.
                    if (arriveCode.equals("") || departCode.equals("")
                            || arriveCode == null || departCode == null) {
                        Toast.makeText(this, "未输入机场", Toast.LENGTH_SHORT).show();
                    } else {
                        // Both codes and both display names are passed, together with the mode
                        // flag, the day choice and all three dates.
                        IntentNavigator.startFlightListWithNumbers(
                                this,
                                isNumberSearch, dayOffset, yesterdayDateStr,
                                todayDateStr, tomorrowDateStr, departCode,
                                arriveCode, departCity,
                                arriveCity);
                    }
                }
                break;

            case R.id.flight_clean:
                // Both stored history keys are blanked and commit writes them synchronously before
                // the grid is rebuilt.
                prefs = getSharedPreferences("userInfo", MODE_PRIVATE);
                prefsEditor = prefs.edit();
                prefsEditor.putString("flightHistory", "");
                prefsEditor.putString("flightTLD", "");
                prefsEditor.commit();
                // The grid gets one empty entry rather than an empty array, the same value
                // onCreate uses when there is no history.
                String[] cleanHistoryArray = {""};
                historyGrid.setAdapter(new FlightGridAdapter(
                        this, cleanHistoryArray));
                // Hiding the button matches the empty history; onCreate and onRestart show it
                // again only when stored history is non-empty.
                cleanButton.setVisibility(View.GONE);
                break;
            case R.id.flight_tv_attention:
                IntentNavigator.startFlightAttention(this);
                break;
            default:
                break;
        }
    }

    /**
     * Activity的onCreate()方法
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters. bindViews must run before bindListeners and before any view is used,
        // because the fields stay null until findViewById fills them; initDates must run before
        // the date labels are set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_information);
        bindViews();
        bindListeners();
        titleText.setText("航班查询");
        initDates();
        // substring(5) drops the "yyyy-" prefix of the formatted date, so each label shows only
        // MM-dd.
        yesterdayDateLabel.setText(yesterdayDateStr.substring(5));
        todayDateLabel.setText(todayDateStr.substring(5));
        tomorrowDateLabel.setText(tomorrowDateStr.substring(5));
        historyGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The "userInfo" preferences hold the comma-separated flightHistory and the openId; a
        // missing key reads as an empty string.
        prefs = getSharedPreferences("userInfo", MODE_PRIVATE);
        String historyStr = prefs.getString("flightHistory", "");
        openId = prefs.getString("openId", "");
        // Without an openId the attention entry is hidden and no background load starts.
        if (openId.equals("")) {
            attentionText.setVisibility(View.GONE);
        } else {
            startLoadingTask();
        }
        String[] historyArray;
        // A non-empty history is split on commas and at most the first ten entries are kept: 12
        // stored entries show 10, and 3 show all 3. String.split drops trailing empty strings, so
        // a trailing comma adds no blank cell.
        if (!historyStr.equals("") && historyStr != null) {
            String[] originalHistoryArray = historyStr.split(",");
            if (originalHistoryArray.length > 10) {
                historyArray = new String[10];
                for (int i = 0; i < 10; i++) {
                    historyArray[i] = originalHistoryArray[i];
                }
            } else {
                historyArray = new String[originalHistoryArray.length];
                for (int i = 0; i < historyArray.length; i++) {
                    historyArray[i] = originalHistoryArray[i];
                }
            }
            cleanButton.setVisibility(View.VISIBLE);
        } else {
            String[] cleanHistoryArray = {""};
            historyArray = cleanHistoryArray;
            cleanButton.setVisibility(View.GONE);
        }
        // The adapter receives either the trimmed history or the single empty entry.
        historyGrid.setAdapter(new FlightGridAdapter(this, historyArray));
    }

    /**
     * 生命周期onRestart
     */
    @Override
    public void onRestart() {
        // Runs when the stopped screen comes back to the front. It rebuilds the history grid with
        // the same rules as onCreate, so searches stored meanwhile appear. Dates, mode, day and
        // cities are not recomputed here.
        super.onRestart();
        prefs = getSharedPreferences("userInfo", MODE_PRIVATE);
        String historyStr = prefs.getString("flightHistory", "");
        String[] historyArray;
        if (!historyStr.equals("") && historyStr != null) {
            String[] originalHistoryArray = historyStr.split(",");
            if (originalHistoryArray.length > 10) {
                historyArray = new String[10];
                for (int i = 0; i < 10; i++) {
                    historyArray[i] = originalHistoryArray[i];
                }
            } else {
                historyArray = new String[originalHistoryArray.length];
                for (int i = 0; i < historyArray.length; i++) {
                    historyArray[i] = originalHistoryArray[i];
                }
            }
            cleanButton.setVisibility(View.VISIBLE);
        } else {
            String[] cleanHistoryArray = {""};
            historyArray = cleanHistoryArray;
            cleanButton.setVisibility(View.GONE);
        }
        historyGrid.setAdapter(new FlightGridAdapter(this, historyArray));
    }
}
