/*
 * Hosts three tab fragments in R.id.staff_fragment; each is created the first time its tab opens
 * and is shown or hidden on later switches, one transaction per switch. staffType comes from the
 * intent extra "staff": 0 sends the search tab to the login screen instead, and 1 triggers a POST
 * for the reply count with the session id stored in "userInfo". StaffCenterDataCallback receives
 * the response together with this activity, and the static accessors expose the count fields, the
 * handler and the new-message icon. onCreate must call showTab before reading staffType, and must
 * load prefs before fetchReplyCounts runs.
 */
package com.tallevia.airport.mskymf.activity.staffcenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.staff.home.StaffHomeFragment;
import app.staff.home.StaffInfoPresenter;
import app.staff.home.StaffSearchFragment;
import app.staff.ui.StaffCenterDataCallback;
import app.staff.ui.StaffCountHandler;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.tallevia.baiyun.airportairline.R;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class StaffCenterActivity extends FragmentActivity implements
		View.OnClickListener {
	// 当前fragment页面的标识符
	public int currentTab = 0;
	/**
	 * Re-read from the intent on every showTab call and defaults to 0 when the extra is missing.
	 */
	public int staffType;
	public String countsResponse;
	// 等待标识
	public int replyCount;
	/**
	 * Serves as both the SharedPreferences key and the name of the form field sent to the server.
	 */
	public final String sessionKey = "sessionid";
	/**
	 * Null until onCreate loads it, after the first showTab call.
	 */
	public SharedPreferences prefs;


	// TabBar
	public RelativeLayout tabHome;
	public RelativeLayout tabSearch;
	public RelativeLayout tabMy;

	// TabBar ImageView
	public ImageView homeIcon;
	public ImageView searchIcon;
	public ImageView myIcon;
	public ImageView myNewIcon;

	// TabBar TextView
	public TextView homeText;
	public TextView searchText;
	public TextView myText;

	// Fragments
	public Fragment homeFragment;
	public Fragment searchFragment;
	public Fragment myFragment;


	/**
	 * The static setters return the value they store, so callers can assign and use it in one
	 * expression.
	 */
	public static int setReplyCount(StaffCenterActivity activity, int value) {
		activity.replyCount = value;
		return value;
	}

	public static String getCountsResponse(StaffCenterActivity activity) {
		return activity.countsResponse;
	}

	public static String setCountsResponse(StaffCenterActivity activity, String value) {
		activity.countsResponse = value;
		return value;
	}

	public static int getReplyCount(StaffCenterActivity activity) {
		return activity.replyCount;
	}

	public static ImageView getMyNewIcon(StaffCenterActivity activity) {
		return activity.myNewIcon;
	}

	public static Handler getHandler(StaffCenterActivity activity) {
		return activity.handler;
	}

	// 隐藏所有fragment
	public final void hideFragments(FragmentTransaction transaction) {
		// The null checks let this run before any fragment has been created.
		if (homeFragment != null)
			transaction.hide(homeFragment);

		if (searchFragment != null)
			transaction.hide(searchFragment);

		if (myFragment != null)
			transaction.hide(myFragment);

	}
	// 网络请求
	public final void fetchReplyCounts(String countUrl) {
		// When no session is stored, an empty session id is still sent.
		String sessionid = prefs.getString(sessionKey, "");

		// 1.构建请求头
		FormBody.Builder bodyBuilder = new FormBody.Builder();
		bodyBuilder.add(sessionKey, sessionid);
		FormBody formBody = bodyBuilder.build();
		// 2. 构建请求
		Request.Builder requestBuilder = new Request.Builder();
		requestBuilder.post(formBody);
		requestBuilder.url(countUrl);
		Request okRequest = requestBuilder.build();
		// 3. 发送请求
		OkHttpClient client = new OkHttpClient();
		client.newCall(okRequest).enqueue(new StaffCenterDataCallback(
				StaffCenterActivity.this));

	}

	/**
	 * 页面切换
	 */
	public final void showTab(int idx) {
		// 获取所有的信息
		Intent intent = getIntent();
		staffType = intent.getIntExtra("staff" , 0);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// 隐藏所有fragment
		hideFragments(transaction);
		// Any other idx adds or shows nothing: it commits only the hides and still records idx as
		// the current tab.
		switch (idx) {
		case 0:
			if (homeFragment != null)
				transaction.show(homeFragment);
			else {
				// The home fragment receives staffType under the argument key "tab".
				homeFragment = new StaffHomeFragment();
				Bundle param = new Bundle();
				param.putInt("tab", staffType);
				homeFragment.setArguments(param);
				transaction.add(R.id.staff_fragment, homeFragment);
			}
			break;
		case 1:
			// Type 0 goes to the login page instead; the shown tab stays as it is.
			if (staffType == 0) {
				// 跳转至登录页
				Intent loginIntent = new Intent(this,
						StaffLoginActivity.class);
				// Because the method returns before commit, the pending hides are dropped and
				// currentTab keeps its value.
				loginIntent
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(loginIntent);
				return;
			}
			if (searchFragment != null)
				transaction.show(searchFragment);// 显示
			else {
				searchFragment = new StaffSearchFragment();
				transaction.add(R.id.staff_fragment, searchFragment);// 添加
			}
			break;
		case 2:
			if (myFragment != null)
				transaction.show(myFragment);
			else {
				myFragment = new StaffInfoPresenter();
				transaction.add(R.id.staff_fragment, myFragment);
			}
			break;
		}
		transaction.commit();
		currentTab = idx;
	}

	/**
	 * Created together with the activity, before onCreate runs.
	 */
	public Handler handler = new StaffCountHandler(StaffCenterActivity.this);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_staff_center);
		bindViews();
		// 设置fragment
		showTab(0);
		// Loaded after showTab because showTab sets staffType, which decides whether the count is
		// fetched.
		prefs = getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		// 集团登陆才获取信息
		if(staffType == 1) {
			// 获取总的答复数
			fetchReplyCounts("https://staff-portal.example/employee_services/api/staffwish/myconsreplycounts");
		}

		// Highlights the home tab here because showTab never touches the tab bar.
		homeIcon.setImageResource(R.drawable.staff_home_icon2);
		homeText.setTextColor(Color.parseColor("#005941"));

	}

	/**
	 * 查找控件
	 */
	public final void bindViews() {
		// 初始化控件
		tabHome = (RelativeLayout)findViewById(R.id.staff_tabBar_home);
		tabSearch = (RelativeLayout) findViewById(R.id.staff_tabBar_search);
		tabMy = (RelativeLayout) findViewById(R.id.staff_tabBar_my);

		homeIcon = (ImageView) findViewById(R.id.staff_home_icon);
		searchIcon = (ImageView) findViewById(R.id.staff_search_icon);
		myIcon = (ImageView) findViewById(R.id.staff_my_icon);

		homeText = (TextView) findViewById(R.id.staff_home_text);
		searchText = (TextView) findViewById(R.id.staff_search_text);
		myText = (TextView) findViewById(R.id.staff_my_text);
		// 未读消息提示图标
		myNewIcon = (ImageView) findViewById(R.id.my_newicon);
		tabHome.setOnClickListener(this);
		tabSearch.setOnClickListener(this);
		tabMy.setOnClickListener(this);
	}

	/**
	 * 重置tab板
	 */
	public final void resetTabColors() {
		homeIcon.setImageResource(R.drawable.staff_home_icon1);
		homeText.setTextColor(Color.parseColor("#999999"));
		searchIcon.setImageResource(R.drawable.staff_search_icon1);
		searchText.setTextColor(Color.parseColor("#999999"));
		myIcon.setImageResource(R.drawable.staff_my_icon1);
		myText.setTextColor(Color.parseColor("#999999"));
	}

	@Override
	public void onClick(View v) {
		// The default case returns with every tab greyed out and no fragment switch.
		int idx = 0;
		// A visitor's search only opens the login, so the shown tab keeps its highlight.
		if (v.getId() == R.id.staff_tabBar_search && staffType == 0) {
			showTab(1);
			return;
		}
		resetTabColors();
		switch (v.getId()) {
		case R.id.staff_tabBar_home:
			idx = 0;
			homeIcon.setImageResource(R.drawable.staff_home_icon2);
			homeText.setTextColor(Color.parseColor("#005941"));
			break;
		case R.id.staff_tabBar_search:
			idx = 1;
			searchIcon.setImageResource(R.drawable.staff_search_icon2);
			searchText.setTextColor(Color.parseColor("#005941"));
			break;
		case R.id.staff_tabBar_my:
			idx = 2;
			myIcon.setImageResource(R.drawable.staff_my_icon2);
			myText.setTextColor(Color.parseColor("#005941"));
			break;
		default:
			return;
		}
		showTab(idx);
	}
	@Override
	public void onResume() {
		super.onResume();
		if(staffType == 1) {
			// 气泡消息 不为0显示气泡
			// Runs on every resume, including the first after onCreate, so the count is fetched
			// twice at startup.
			fetchReplyCounts("https://staff-portal.example/employee_services/api/staffwish/myconsreplycounts");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only on the search tab is a first back press passed to StaffSearchFragment and consumed.
		if (currentTab == 1) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				// A held key repeats with a repeat count above 0, so those events fall through to
				// super.
				StaffSearchFragment.handleBackKey(keyCode, event);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
