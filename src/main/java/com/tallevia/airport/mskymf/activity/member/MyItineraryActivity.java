/*
 * Shows the logged-in user's itineraries in a ListView. onCreate binds the views, reads openId
 * from the "userInfo" preferences and starts an ItineraryFetchThread that holds this activity.
 * Through the static accessors, other classes can read openId and the list view and read or
 * replace the raw reply, item list, current item and adapter. The ItineraryHandler, reached by
 * getHandler, is built around the same activity.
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

import app.login.net.ItineraryAdapter;
import app.login.net.ItineraryFetchThread;
import app.login.net.ItineraryHandler;

import app.model.AddressInfo;

import com.tallevia.baiyun.airportairline.R;

import java.util.List;

public class MyItineraryActivity extends Activity implements View.OnClickListener {

    public TextView titleText;
    public ImageView goBackView;
    public ListView itineraryList;

    public SharedPreferences userPrefs;
    public String rawReply;
    public String openId;

    public ItineraryAdapter itineraryAdapter;
    public AddressInfo itineraryItem;
    public List<AddressInfo> itineraryItems;

    /**
     * An ItineraryHandler built around this activity; getHandler hands it to code outside the
     * class.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new ItineraryHandler(this);

    /**
     * Static accessors take the activity explicitly, so classes holding only a reference can read
     * or replace its state.
     */
    public static String getOpenId(MyItineraryActivity a) {
        return a.openId;
    }

    public static String getRawReply(MyItineraryActivity a) {
        return a.rawReply;
    }

    public static void setRawReply(MyItineraryActivity a, String value) {
        a.rawReply = value;
    }

    public static Handler getHandler(MyItineraryActivity a) {
        return a.handler;
    }

    public static List<AddressInfo> getItineraryItems(MyItineraryActivity a) {
        return a.itineraryItems;
    }

    public static void setItineraryItems(MyItineraryActivity a, List<AddressInfo> value) {
        a.itineraryItems = value;
    }

    public static AddressInfo getItineraryItem(MyItineraryActivity a) {
        return a.itineraryItem;
    }

    public static void setItineraryItem(MyItineraryActivity a, AddressInfo value) {
        a.itineraryItem = value;
    }

    public static ItineraryAdapter getItineraryAdapter(MyItineraryActivity a) {
        return a.itineraryAdapter;
    }

    public static void setItineraryAdapter(MyItineraryActivity a, ItineraryAdapter value) {
        a.itineraryAdapter = value;
    }

    public static ListView getItineraryList(MyItineraryActivity a) {
        return a.itineraryList;
    }
        
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_itinerary);
        
        bindViews();
        bindClickListeners();
        
        titleText.setText("我的行程");
        userPrefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // With no stored openId this is "", and the fetch still starts.
        openId = userPrefs.getString("openId", "");
        // Started last, after the list view is bound and openId is read, so both are set for any
        // code reading them through the accessors.
        startLoadThread();
    }
    
    public final void startLoadThread() {
        new ItineraryFetchThread(this).start();
    }    

    public final void bindViews() {
        goBackView = (ImageView) findViewById(R.id.tab_goback);
        titleText = (TextView) findViewById(R.id.tab_name);        
        itineraryList = (ListView) findViewById(R.id.my_itinerary_lv);
    }

    public final void bindClickListeners() {      
        goBackView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered, so it is the only view handled; it closes the screen.
        switch (v.getId()) {
        case R.id.tab_goback:
            finish();
            break;
        }
    }
}
