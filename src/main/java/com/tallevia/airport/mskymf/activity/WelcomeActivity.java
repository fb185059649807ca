package com.tallevia.airport.mskymf.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.tallevia.baiyun.airportairline.R;

import java.util.ArrayList;
import java.util.List;

import welcome.FlightScreenThread;
import welcome.ImageListThread;
import welcome.WelcomeHandler;

public class WelcomeActivity extends Activity {

    public List<String> lists = new ArrayList<String>();
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public String token;
    public String versionName="";
    public String updateUrl="";
    public static String getVersionName(WelcomeActivity welcomeActivity){
        return welcomeActivity.versionName;
    }
    public static String getUpdateUrl(WelcomeActivity welcomeActivity){
        return welcomeActivity.updateUrl;
    }
    public static SharedPreferences setPrefs(WelcomeActivity welcomeActivity,SharedPreferences prefs){
        welcomeActivity.prefs=prefs;
        return welcomeActivity.prefs;
    }
    public static SharedPreferences.Editor setPrefsEditor(WelcomeActivity welcomeActivity,SharedPreferences.Editor prefsEditor){
        welcomeActivity.prefsEditor=prefsEditor;
        return welcomeActivity.prefsEditor;
    }
    public static SharedPreferences.Editor getPrefsEditor(WelcomeActivity welcomeActivity){
        return welcomeActivity.prefsEditor;
    }
    public static String setToken(WelcomeActivity welcomeActivity, String token) {
        welcomeActivity.token = token;
        return welcomeActivity.token;
    }
    public static String setVersionName(WelcomeActivity welcomeActivity, String versionName) {
        welcomeActivity.versionName = versionName;
        return welcomeActivity.versionName;
    }
    public static String setUpdateUrl(WelcomeActivity welcomeActivity, String updateUrl) {
        welcomeActivity.updateUrl = updateUrl;
        return welcomeActivity.updateUrl;
    }
    public static String getToken(WelcomeActivity welcomeActivity) {
        return welcomeActivity.token;
    }
    public static SharedPreferences getPrefs(WelcomeActivity welcomeActivity){
        return welcomeActivity.prefs;
    }
    @SuppressLint("HandlerLeak")
    public Handler handler = new WelcomeHandler(this);
    public static Handler getHandler(WelcomeActivity activity){
        return activity.handler;
    }
    public final void startInitThread() {
        new ImageListThread(this).start();
    }
    public final void startPreloadThread() {
        new FlightScreenThread(this).start();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        startInitThread();
        startPreloadThread();
        // The welcome layout shows for a second; message 2 then opens the main screen.
        handler.sendEmptyMessageDelayed(2, 1000L);
    }

}
