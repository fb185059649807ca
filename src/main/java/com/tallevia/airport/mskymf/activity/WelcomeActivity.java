/*
 * Splash screen that starts two background threads, one for image data and one for flight screen
 * data, then shows the welcome layout until a delayed handler message fires. The threads and
 * WelcomeHandler are built with this activity. The static getters and setters expose its
 * preferences, editor, screenString, imgUrls and jumpUrls to that outside code.
 */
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
    public String screenString;
    /**
     * These start as empty strings rather than null, so a getter called before the threads store
     * data still returns a string.
     */
    public String imgUrls="";
    public String jumpUrls="";
    public static String getImgUrls(WelcomeActivity welcomeActivity){
        return welcomeActivity.imgUrls;
    }
    public static String getJumpUrls(WelcomeActivity welcomeActivity){
        return welcomeActivity.jumpUrls;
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
    public static String setScreenString(WelcomeActivity welcomeActivity, String screenString) {
        welcomeActivity.screenString = screenString;
        return welcomeActivity.screenString;
    }
    public static String setImgUrls(WelcomeActivity welcomeActivity, String imgUrls) {
        welcomeActivity.imgUrls = imgUrls;
        return welcomeActivity.imgUrls;
    }
    public static String setJumpUrls(WelcomeActivity welcomeActivity, String jumpUrls) {
        welcomeActivity.jumpUrls = jumpUrls;
        return welcomeActivity.jumpUrls;
    }
    public static String getScreenString(WelcomeActivity welcomeActivity) {
        return welcomeActivity.screenString;
    }
    public static SharedPreferences getPrefs(WelcomeActivity welcomeActivity){
        return welcomeActivity.prefs;
    }
    /**
     * Built during field initialisation, so it exists before onCreate starts the threads that may
     * post to it.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new WelcomeHandler(this);
    public static Handler getHandler(WelcomeActivity activity){
        return activity.handler;
    }
    public final void startImageListThread() {
        new ImageListThread(this).start();
    }
    public final void startFlightScreenThread() {
        new FlightScreenThread(this).start();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        // Both threads start before the delayed message is posted, and the one-second timer does
        // not wait for either of them to finish.
        startImageListThread();
        startFlightScreenThread();
        // The welcome layout shows for a second; message 2 then opens the main screen.
        handler.sendEmptyMessageDelayed(2, 1000L);
    }

}
