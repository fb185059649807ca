/*
 * Shows a list of entries fetched in the background for the user id kept in the "userInfo"
 * preferences. On creation it binds the views, attaches the listeners, reads the stored openId and
 * then starts a fetch thread. The fetch thread, the handler built with the instance and the list
 * item listener each receive this activity. They reach its JSON array, list, current item,
 * adapter, text and list view through static accessors that take the activity as an argument. The
 * back arrow finishes the screen.
 */
package com.tallevia.airport.mskymf.activity.member;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.model.ContactInfo;
import app.login.net.SuggestAdapter;
import app.login.net.SuggestFetchThread;
import app.login.net.SuggestHandler;
import app.login.net.SuggestItemClickListener;

import com.tallevia.baiyun.airportairline.R;

import java.util.List;

import org.json.JSONArray;

public class MySuggestActivity extends Activity implements View.OnClickListener {

    // ----------------------------------控件名称申明---------------------------------
    public TextView tab_name;
    public ImageView tab_goback;
    public ListView my_suggest_lv;

    /**
     * Filled in onCreate from preferences, with "" when nothing is stored, which includes after
     * the exit button on the user information screen blanks it.
     */
    public String openId;
    public SharedPreferences userInfo;

    public JSONArray suggestArray;
    public List<ContactInfo> suggestList;
    public ContactInfo suggestItem;
    public SuggestAdapter adapter;
    public String suggestText;

    @SuppressLint("HandlerLeak")
    public Handler handler = new SuggestHandler(this);

    /**
     * These static accessors read or write the fields of the activity passed in, not of a receiver
     * instance, so helper objects holding the activity can share its state.
     */
    public static String getOpenId(MySuggestActivity a) {
        return a.openId;
    }

    public static String getSuggestText(MySuggestActivity a) {
        return a.suggestText;
    }

    public static void setSuggestText(MySuggestActivity a, String value) {
        a.suggestText = value;
    }

    public static Handler getHandler(MySuggestActivity a) {
        return a.handler;
    }

    public static JSONArray getSuggestArray(MySuggestActivity a) {
        return a.suggestArray;
    }

    public static void setSuggestArray(MySuggestActivity a, JSONArray value) {
        a.suggestArray = value;
    }

    public static List<ContactInfo> getSuggestList(MySuggestActivity a) {
        return a.suggestList;
    }

    public static void setSuggestList(MySuggestActivity a, List<ContactInfo> value) {
        a.suggestList = value;
    }

    public static ContactInfo getSuggestItem(MySuggestActivity a) {
        return a.suggestItem;
    }

    public static void setSuggestItem(MySuggestActivity a, ContactInfo value) {
        a.suggestItem = value;
    }

    public static SuggestAdapter getAdapter(MySuggestActivity a) {
        return a.adapter;
    }

    public static void setAdapter(MySuggestActivity a, SuggestAdapter value) {
        a.adapter = value;
    }

    public static ListView getSuggestListView(MySuggestActivity a) {
        return a.my_suggest_lv;
    }

    /**
     * Each call starts a separate thread. onCreate calls this only after openId is assigned.
     */
    public final void startLoadThread() {
        new SuggestFetchThread(this).start();
    }

    /**
     * Lookups resolve against the layout set in onCreate, so this must run after setContentView,
     * or every field stays null.
     */
    public final void findViews() {
        tab_goback = (ImageView) findViewById(R.id.tab_goback);
        tab_name = (TextView) findViewById(R.id.tab_name);
        my_suggest_lv = (ListView) findViewById(R.id.my_suggest_lv);

    }

    public final void addListeners() {
        tab_goback.setOnClickListener(this);
        my_suggest_lv.setOnItemClickListener(new SuggestItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_goback:
                finish();
                break;


        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_suggest);
        // Binding has to come before listener wiring and the title text, because both use the
        // fields set here.
        findViews();
        addListeners();
        tab_name.setText("我的意见");

        //读取存储值
        userInfo = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        openId = userInfo.getString("openId", "");

        //加载线程
        startLoadThread();


    }


}
