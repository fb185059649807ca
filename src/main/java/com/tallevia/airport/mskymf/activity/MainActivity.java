/*
 * Main tabbed screen: four bottom tabs switch between home, screen, amusement and member fragments
 * that share one container. onCreate warns when offline and reads the saved session id from the
 * "userInfo" preferences. If an id exists, it requests the user's message status and may post a
 * daily menu notification. It then shows the privacy dialog, opens the tab named by the
 * "goFragment" extra and starts a version check thread. MainHandler, MessageStatusCallback and the
 * version thread are built with this activity, and the static accessors expose versionInfo,
 * messageStatus, the handler and the upgrade dialog to such outside code.
 */
package com.tallevia.airport.mskymf.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import airport.flight.helper.AppUtils;
import airport.flight.helper.NotificationHelper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.tallevia.airport.mskymf.activity.amusement.AmusementFragment;
import com.tallevia.airport.mskymf.activity.home.HomeFragment;
import com.tallevia.airport.mskymf.activity.member.MemberFragment;
import com.tallevia.airport.mskymf.activity.screen.ScreenFragment;
import com.tallevia.baiyun.airportairline.R;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

import welcome.CancelClickListener;
import welcome.MainHandler;
import welcome.MessageStatusCallback;
import welcome.UpgradeClickListener;
import welcome.VersionCheckThread;

/**
 * Deprecation warnings are suppressed for the getDrawable and getColor calls in updateTabColors.
 */
@SuppressWarnings("deprecation")
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    public LinearLayout homeTab;
    public LinearLayout screenTab;
    public LinearLayout memberTab;
    public LinearLayout amusementTab;

    public ImageView homeIcon;
    public ImageView screenIcon;
    public ImageView memberIcon;
    public ImageView amusementIcon;

    public TextView homeLabel;
    public TextView screenLabel;
    public TextView memberLabel;
    public TextView amusementLabel;

    /**
     * Index of the visible tab: 0 home, 1 screen, 2 amusement, 3 member. onKeyDown reads it to
     * decide how back behaves.
     */
    public int currentTab;
    /**
     * Each fragment stays null until its tab is first opened. showFragment then creates and adds
     * it once, and afterwards only shows or hides it.
     */
    public Fragment homeFragment;
    public Fragment screenFragment;
    public Fragment memberFragment;
    public Fragment amusementFragment;
    /**
     * Written and read by outside code through the static accessors; this class itself only stores
     * them.
     */
    public JSONObject versionInfo;
    public String messageStatus;
    /**
     * Loaded from preferences in onCreate; fetchMessageStatus sends it as the sessionid form
     * field.
     */
    public String sessionId;
    public final String sessionKey="sessionid";
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public static String setMessageStatus(MainActivity mainActivity, String messageStatus) {
        mainActivity.messageStatus = messageStatus;
        return mainActivity.messageStatus;
    }
    public static JSONObject getVersionInfo(MainActivity mainActivity) {
        return mainActivity.versionInfo;
    }
    public static JSONObject setVersionInfo(MainActivity mainActivity, JSONObject versionInfo) {
        mainActivity.versionInfo = versionInfo;
        return mainActivity.versionInfo;
    }
    public static void showUpgradeDialogFor(MainActivity mainActivity, String forceType, String upgradeType, String url, String message) {
        mainActivity.showUpgradeDialog(forceType, upgradeType, url, message);
    }
    public static String getMessageStatus(MainActivity mainActivity) {
        return mainActivity.messageStatus;
    }
    /**
     * Built during field initialisation with this activity, so it exists before onCreate runs and
     * before any thread started there can post to it.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new MainHandler(this);
    public static Handler getHandler(MainActivity activity){
        return activity.handler;
    }

    /**
     * 初始化试图
     */
    public final void bindViews() {
        // Must run after setContentView, because onClick listeners and updateTabColors rely on
        // these views being non-null.
        homeTab = (LinearLayout) findViewById(R.id.main_ll_home);
        screenTab = (LinearLayout) findViewById(R.id.main_ll_screen);
        amusementTab = (LinearLayout) findViewById(R.id.main_ll_amusement);
        memberTab = (LinearLayout) findViewById(R.id.main_ll_member);

        homeIcon = (ImageView) findViewById(R.id.main_iv_home);
        screenIcon = (ImageView) findViewById(R.id.main_iv_screen);
        amusementIcon = (ImageView) findViewById(R.id.main_iv_amusement);
        memberIcon = (ImageView) findViewById(R.id.main_iv_member);

        homeLabel = (TextView) findViewById(R.id.main_tv_home);
        screenLabel = (TextView) findViewById(R.id.main_tv_screen);
        amusementLabel = (TextView) findViewById(R.id.main_tv_amusement);
        memberLabel = (TextView) findViewById(R.id.main_tv_member);
    }

    public final void  checkVersion() {
        
        // The check runs on a separate thread, so onCreate returns without waiting for it.
        new VersionCheckThread(this).start();
    }

    /**
     * Resets all four tabs to the unselected icon and colour, then highlights the one at index. An
     * index outside 0 to 3 leaves every tab unselected.
     */
    public final void updateTabColors(int index) {
        amusementIcon.setImageDrawable(getResources().getDrawable(R.drawable.tab_amusement_2));
        homeIcon.setImageDrawable(getResources().getDrawable(R.drawable.tab_home_2));
        memberIcon.setImageDrawable(getResources().getDrawable(R.drawable.tab_member_2));
        screenIcon.setImageDrawable(getResources().getDrawable(R.drawable.tab_screen_2));
        amusementLabel.setTextColor(getResources().getColor(R.color.home_text_2));
        homeLabel.setTextColor(getResources().getColor(R.color.home_text_2));
        memberLabel.setTextColor(getResources().getColor(R.color.home_text_2));
        screenLabel.setTextColor(getResources().getColor(R.color.home_text_2));
        if (index == 0) {
            homeIcon.setImageDrawable(getResources().getDrawable(R.drawable.tab_home_1));
            homeLabel.setTextColor(getResources().getColor(R.color.home_text_1));
        } 
        else if(index == 1) {
            screenIcon.setImageDrawable(getResources().getDrawable(R.drawable.tab_screen_1));
            screenLabel.setTextColor(getResources().getColor(R.color.home_text_1));
        } 
        else if (index == 2) {
            amusementIcon.setImageDrawable(getResources().getDrawable(R.drawable.tab_amusement_1));
            amusementLabel.setTextColor(getResources().getColor(R.color.home_text_1));
        }
        else if (index == 3){
            memberIcon.setImageDrawable(getResources().getDrawable(R.drawable.tab_member_1));
            memberLabel.setTextColor(getResources().getColor(R.color.home_text_1));
        }
    }

    /**
     * Posts the session id as a form to the message-status endpoint. enqueue returns at once, and
     * OkHttp invokes MessageStatusCallback on a background thread, so the callback cannot update
     * views directly.
     */
    public final void fetchMessageStatus() {

        Log.e("data","1111");
        FormBody.Builder formBuilder=new FormBody.Builder();
        formBuilder.add(sessionKey,sessionId);
        FormBody formBody=formBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.post(formBody);
        requestBuilder.url("https://www.portal.example/employee_services/api/prove/getMessageStatusByUserId");
        Request request = requestBuilder.build();
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.newCall(request).enqueue(new MessageStatusCallback(this));
    }

    /**
     * 展示Tab
     *
     * @param index 0：home 1：screen 2：amusement 3：member
     */
    public final void showFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 先隐藏所有的Fragment
        hideFragments(transaction);
        // A fragment is created and added to main_fl only on its first visit; later visits just
        // show it, so its state survives tab switches. For example, going from tab 0 to 2 hides
        // homeFragment and shows or adds amusementFragment in one transaction. An unknown index
        // leaves all of them hidden.
        switch (index) {
            case 0:
                if (homeFragment != null) {
                    transaction.show(homeFragment);
                } else {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.main_fl, homeFragment);
                }
                break;
            case 1:
                if (screenFragment != null) {
                    transaction.show(screenFragment);
                } else {
                    screenFragment = new ScreenFragment();
                    transaction.add(R.id.main_fl, screenFragment);
                }

                break;
            case 2:
                if (amusementFragment != null) {
                    transaction.show(amusementFragment);
                } else {
                    amusementFragment = new AmusementFragment();
                    transaction.add(R.id.main_fl, amusementFragment);
                }

                break;
            case 3:
                if (memberFragment != null) {
                    transaction.show(memberFragment);
                } else {
                    memberFragment = new MemberFragment();
                    transaction.add(R.id.main_fl, memberFragment);

                }
                break;

            default:
                break;

        }
        // 调用add，show或者replace后，一定要调用该commit方法提交事务，否则无效。
        transaction.commit();
    }

    /**
     * The null checks skip fragments not yet created, since hide needs an existing fragment; on
     * the first call all four are null.
     */
    public final void hideFragments(FragmentTransaction transaction) {

        if (null != homeFragment) {
            transaction.hide(homeFragment);
        }
        if (null != screenFragment) {
            transaction.hide(screenFragment);
        }
        if (null != amusementFragment) {
            transaction.hide(amusementFragment);
        }
        if (null != memberFragment) {
            transaction.hide(memberFragment);
        }

    }

    @Override
    public void onClick(View v) {
        int index = 0;
        // Views other than the four tabs return early, so the display and currentTab stay
        // unchanged.
        switch (v.getId()) {
            case R.id.main_ll_home:
                index = 0;
                break;

            case R.id.main_ll_screen:
                index = 1;
                break;
            case R.id.main_ll_amusement:
                index = 2;
                break;
            case R.id.main_ll_member:
                index = 3;
                break;
            default:
                return;
        }
        // Fragment, tab colours and currentTab are updated together so they name the same tab.
        showFragment(index);
        updateTabColors(index);
        currentTab=index;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // This only shows a toast; startup continues while offline.
        if (!AppUtils.isNetworkConnected(this)){
            Toast.makeText(this,"网络已断开，请稍后重试",Toast.LENGTH_SHORT).show();
        }
        prefs=getSharedPreferences("userInfo",MODE_PRIVATE);
        sessionId=prefs.getString(sessionKey,"");
        // Message status and the menu notification need a logged-in session, so an empty stored id
        // skips both.
        if (sessionId.length()>0){
            fetchMessageStatus();
            checkMenuUpdate(prefs.getString("menuDate",""));
        }
        AppUtils.showPrivacyDialog(this,0);
        bindViews();
        Intent intent = getIntent();
        // Defaults to tab 0 when the extra is absent.
        int goFragment =intent.getIntExtra("goFragment",0);
        showFragment(goFragment);
        updateTabColors(goFragment);
        currentTab=goFragment;
        homeTab.setOnClickListener(this);
        screenTab.setOnClickListener(this);
        amusementTab.setOnClickListener(this);
        memberTab.setOnClickListener(this);
        checkVersion();
    }

    /**
     * Posts the menu notification at most once a day. It fires only if the stored date differs
     * from today, formatted as year-month-day, and the time is between 10:31 and 11:59. For
     * example, with yesterday stored and the time 10:45, it notifies and stores today's date. At
     * 10:30 or 12:00 nothing happens, and a later launch inside the window tries again.
     */
    public final void checkMenuUpdate(String menuDate){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Date currentDate=new Date(System.currentTimeMillis());
        String date=sdf.format(currentDate);
        if (!menuDate.equals(date)){
            Calendar cal=Calendar.getInstance();
            int hour=cal.get(Calendar.HOUR_OF_DAY);
            int minute=cal.get(Calendar.MINUTE);
            Log.e("hour",hour+"///"+minute);
            if (hour == 10 && minute>30) {
                NotificationHelper helper=new NotificationHelper(MainActivity.this,1);
                helper.showNotification("餐厅服务","今天的菜单更新啦！",1);
                // Storing today's date is what stops a second notification on later launches the
                // same day. commit writes synchronously.
                prefsEditor=prefs.edit();
                prefsEditor.putString("menuDate",date);
                prefsEditor.commit();
            }else if (hour == 11) {
                NotificationHelper helper=new NotificationHelper(MainActivity.this,1);
                helper.showNotification("餐厅服务","今天的菜单更新啦！",1);
                prefsEditor=prefs.edit();
                prefsEditor.putString("menuDate",date);
                prefsEditor.commit();
            }

        }else{
            return;
        }


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Dropping the saved fragment state stops the framework from re-creating old fragments on
        // restore. After recreation the fragment fields are null, so showFragment would otherwise
        // add a second copy on top of them.
        if(outState != null) {
            outState.remove("android:support:fragments");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on the member tab closes the activity directly; on the other tabs the default
        // handling applies.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN&&event.getRepeatCount()==0){
            if (currentTab==3){
                finish();
                return true;
            }else{
                return super.onKeyDown(keyCode, event);
            }

        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Shows nothing when both flags are "0". Otherwise the dialog cannot be dismissed by back or
     * an outside touch, so the user must choose upgrade, which receives the url, or cancel, which
     * receives forceType.
     */
    public final void showUpgradeDialog(String forceType, String upgradeType,final String url,String message) {
        if(forceType.equals("0")&&upgradeType.equals("0")){
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("升级提示");
        builder.setMessage(message);
        builder.setPositiveButton("升级", new UpgradeClickListener(MainActivity.this,url));
        builder.setNegativeButton(android.R.string.cancel,new CancelClickListener(MainActivity.this,forceType));
        builder.setCancelable(false);
        builder.create();
        builder.show();
    }

}
