/*
 * Shows a screen of emergency messages: onCreate inflates the layout, binds views and click
 * listeners, sets the title, then starts an EmergencyLoader on this activity. The messages list,
 * adapter and list view live in public fields, and the static accessors below hand them to code
 * that holds the activity, along with the EmergencyHandler built when the activity is constructed.
 */
package com.tallevia.airport.mskymf.activity.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.message.emergency.EmergencyAdapter;
import app.message.emergency.EmergencyHandler;
import app.message.emergency.EmergencyLoader;
import app.model.EmergencyMessage;

import com.tallevia.baiyun.airportairline.R;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends Activity implements OnClickListener {
	public ListView messageListView;
	public LinearLayout emergencyLayout;
	public EmergencyAdapter adapter;
	public TextView titleText, emergencyText;
	public ImageView backIcon, emergencyIcon;
	/**
	 * Starts empty and is not filled anywhere in this class; it is reached through getMessages.
	 */
	public List<EmergencyMessage> messages = new ArrayList<EmergencyMessage>();
	public List<Object> items = new ArrayList<Object>();

	@SuppressLint("HandlerLeak")
	public Handler handler = new EmergencyHandler(MessageActivity.this);

	public final void loadMessages() {
		new EmergencyLoader(this).start();
	}

	public final void bindViews() {
		messageListView = (ListView) findViewById(R.id.Message_listView);
		emergencyLayout = (LinearLayout) findViewById(R.id.message_LL_emergency);

		titleText = (TextView) findViewById(R.id.tab_name);
		backIcon = (ImageView) findViewById(R.id.tab_goback);
		emergencyText = (TextView) findViewById(R.id.home_message_tv_emergency);
		emergencyIcon = (ImageView) findViewById(R.id.home_message_iv_emergency);
	}

	public final void bindListeners() {
		emergencyLayout.setOnClickListener(this);
		backIcon.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back icon is handled here; a click on the emergency layout reaches the default
		// case and does nothing in this method.
		switch (v.getId()) {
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
		setContentView(R.layout.home_message);
		// setContentView must run first so findViewById can find the views, and bindViews must
		// come before bindListeners, which dereferences the bound fields.
		bindViews();
		bindListeners();
		titleText.setText("消息提示");

		loadMessages();
	}

	/**
	 * Static accessors expose the fields to code holding an instance; the setter returns the
	 * adapter it stores.
	 */
	public static EmergencyAdapter getAdapter(MessageActivity instance) {
		return instance.adapter;
	}

	public static EmergencyAdapter setAdapter(MessageActivity instance, EmergencyAdapter adapter) {
		instance.adapter = adapter;
		return adapter;
	}

	public static List<EmergencyMessage> getMessages(MessageActivity instance) {
		return instance.messages;
	}

	public static ListView getMessageListView(MessageActivity instance) {
		return instance.messageListView;
	}

	public static Handler getHandler(MessageActivity instance) {
		return instance.handler;
	}
}
