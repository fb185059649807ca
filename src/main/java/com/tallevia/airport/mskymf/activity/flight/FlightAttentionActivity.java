/*
 * Shows the user's followed flights in a list. onCreate binds the views, reads openId from the
 * "userInfo" preferences, creates an empty attentionItems list and shows a loading dialog.
 * onResume runs after onCreate and again on every return to the screen; each time it shows the
 * dialog, detaches the list adapter and starts AttentionRequestThread with this activity. The
 * static accessors expose the list, items, JSON data, dialog, openId and handler for any code that
 * holds the activity.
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
import android.widget.ListView;
import android.widget.TextView;

import app.flight.request.AttentionAdapter;
import app.flight.request.AttentionHandler;
import app.flight.request.AttentionItemClickListener;
import app.flight.request.AttentionRequestThread;
import app.model.FlightItem;

import app.widget.LoadingDialog;

import com.tallevia.baiyun.airportairline.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Handles clicks only for the back and add buttons registered in onCreate.
 */
public class FlightAttentionActivity extends Activity implements View.OnClickListener {
    /**
     * 保存用户信息
     */
    public SharedPreferences prefs;
    /**
     * 返回按钮、添加按钮
     */
    public ImageView backButton, addButton;
    /**
     * 标题
     */
    public TextView titleText;
    /**
     * 航班关注列表
     */
    public ListView attentionList;
    /**
     * 航班关注信息
     */
    public List<FlightItem> attentionItems;
    /**
     * 当前航班关注信息
     */
    public FlightItem attentionItem;
    /**
     * 航班关注列表适配器
     */
    public AttentionAdapter attentionAdapter;
    /**
     * 航班关注数据
     */
    public JSONArray attentionJson;
    /**
     * 暂存的字符串值
     */
    public String focusListReply;
    /**
     * 用户的OpenID
     */
    public String openId;
    /**
     * 消息处理器
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new AttentionHandler(this);

    /**
     * 加载对话框
     */
    public LoadingDialog loadingDialog;

    /**
     * Each static setter stores the value on the given instance and returns it.
     */
    public static AttentionAdapter setAttentionAdapter(
            FlightAttentionActivity instance, AttentionAdapter attentionAdapter) {
        instance.attentionAdapter = attentionAdapter;
        return attentionAdapter;
    }

    public static FlightItem setAttentionItem(FlightAttentionActivity instance,
                                              FlightItem attentionItem) {
        instance.attentionItem = attentionItem;
        return attentionItem;
    }

    public static String setFocusListReply(FlightAttentionActivity instance, String focusListReply) {
        instance.focusListReply = focusListReply;
        return focusListReply;
    }

    /**
     * Returns the list as a raw List, so callers get no element type.
     */
    public static List getAttentionItems(FlightAttentionActivity instance) {
        return instance.attentionItems;
    }

    public static JSONArray setAttentionJson(FlightAttentionActivity instance,
                                             JSONArray attentionJson) {
        instance.attentionJson = attentionJson;
        return attentionJson;
    }

    public static String getFocusListReply(FlightAttentionActivity instance) {
        return instance.focusListReply;
    }

    public static JSONArray getAttentionJson(FlightAttentionActivity instance) {
        return instance.attentionJson;
    }

    public static FlightItem getAttentionItem(FlightAttentionActivity instance) {
        return instance.attentionItem;
    }

    public static AttentionAdapter getAttentionAdapter(FlightAttentionActivity instance) {
        return instance.attentionAdapter;
    }

    public static ListView getAttentionList(FlightAttentionActivity instance) {
        return instance.attentionList;
    }

    public static LoadingDialog getLoadingDialog(FlightAttentionActivity instance) {
        return instance.loadingDialog;
    }

    public static String getOpenId(FlightAttentionActivity instance) {
        return instance.openId;
    }

    /**
     * Returns the AttentionHandler that was built from this activity when the activity object was
     * created.
     */
    public static Handler getHandler(FlightAttentionActivity instance) {
        return instance.handler;
    }

    /**
     * 启动航班关注数据线程
     */
    public final void loadAttentionData() {

        // Each call starts a new thread. onResume calls this every time the screen comes to the
        // front, so the data is reloaded on each return.
        new AttentionRequestThread(this).start();
    }

    @Override
    public void onClick(View v) {
        new Intent();
        // The add button and the back button both just close this screen.
        switch (v.getId()) {
            case R.id.attention_add:
            case R.id.tab_goback:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_listview_attention);
        attentionList = (ListView) findViewById(R.id.attention_lv);
        prefs = getSharedPreferences("userInfo", MODE_PRIVATE);
        // The dialog is shown here and shown again in onResume, which always follows onCreate, so
        // on first launch show is called twice on the same dialog.
        loadingDialog = new LoadingDialog(this,R.style.LoadingProgressDialog);
        loadingDialog.show();
        titleText = (TextView) findViewById(R.id.tab_name);
        backButton = (ImageView) findViewById(R.id.tab_goback);
        addButton = (ImageView) findViewById(R.id.attention_add);
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        titleText.setText("我的关注");
        openId = prefs.getString("openId", "");
        // attentionItems is created empty here, before onResume starts the loading thread.
        attentionItems = new ArrayList<FlightItem>();
        attentionList.setOnItemClickListener(new AttentionItemClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        loadingDialog.show();
        // Removing the adapter clears the rows shown earlier while the new load runs.
        attentionList.setAdapter(null);
        loadAttentionData();
    }
}
