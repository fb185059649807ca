/*
 * Shows a paged list of messages in a MyListViewUtils. onCreate binds views, picks the title from
 * the ifNotifications extra, shows a loading dialog, registers itself as the load-more listener
 * and starts a MessageLoader for page 1. Each time the list is scrolled to its end, onLoadMore
 * raises page and starts a loader for the next page. The messages, adapter, selected item, JSON
 * data and dialog are public fields reached through the static accessors, and the MessageHandler
 * built at construction is the handler they share.
 */
package com.tallevia.airport.mskymf.activity.messageTwo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import app.message.list.MessageAdapter;
import app.message.list.MessageHandler;
import app.message.list.MessageItemClickListener;
import app.message.list.MessageLoader;
import app.model.EmergencyMessage;
import app.widget.LoadingDialog;

import com.tallevia.baiyun.airportairline.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MessageTwoActivity extends Activity implements
		MyListViewUtils.OnLoadMoreListener, OnClickListener {
	public MyListViewUtils listView;
	public MessageAdapter adapter;
	public EmergencyMessage selected;
	public ImageView backIcon;
	public TextView titleText;
	public boolean fromNotifications;
	public List<EmergencyMessage> messages = new ArrayList<EmergencyMessage>();
	public JSONArray dataArray;
	public Intent intent;
	public LoadingDialog progressDialog;
	/**
	 * Number of the last page requested. The first load uses 1, and each load-more raises it
	 * before use, so the second request is for page 2.
	 */
	public int page = 1;
	@SuppressLint("HandlerLeak")
	public Handler handler = new MessageHandler(this);

	@Override
	public void onLoadMore() {
		loadMessages(++page);
	}

	public final void loadMessages(int page) {
		new MessageLoader(this, page).start();
	}

	public final void bindViews() {
		listView = (MyListViewUtils) findViewById(R.id.message_two_mlvu_lv);
		titleText = (TextView) findViewById(R.id.tab_name);
		backIcon = (ImageView) findViewById(R.id.tab_goback);
	}

	public final void bindListeners() {
		backIcon.setOnClickListener(this);
		listView.setOnItemClickListener(new MessageItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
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
		setContentView(R.layout.messages_two);

		bindViews();

		// Defaults to false when the extra is absent, which selects the second title.
		fromNotifications = getIntent().getBooleanExtra("ifNotifications",
				false);
		titleText
				.setText(fromNotifications == true ? "重要消息" : "晨光头条");

		progressDialog = new LoadingDialog(this,
				R.style.LoadingProgressDialog);
		progressDialog.show();
		// Registered before any data is loaded, so the listener is set before a scroll can reach
		// the end of the list.
		listView.setOnLoadMoreListener(this);
		intent = new Intent();

		// Runs after bindViews, since it dereferences the back icon and the list view.
		bindListeners();

		loadMessages(page);
	}

	/**
	 * Static accessors give code holding an instance the fields and the page number; each setter
	 * returns the value it stores.
	 */
	public static int getPage(MessageTwoActivity instance) {
		return instance.page;
	}

	public static MessageAdapter setAdapter(MessageTwoActivity instance, MessageAdapter adapter) {
		instance.adapter = adapter;
		return adapter;
	}

	public static EmergencyMessage setSelected(MessageTwoActivity instance, EmergencyMessage selected) {
		instance.selected = selected;
		return selected;
	}

	public static JSONArray setDataArray(MessageTwoActivity instance, JSONArray dataArray) {
		instance.dataArray = dataArray;
		return dataArray;
	}

	public static MessageAdapter getAdapter(MessageTwoActivity instance) {
		return instance.adapter;
	}

	public static List<EmergencyMessage> getMessages(MessageTwoActivity instance) {
		return instance.messages;
	}

	public static MyListViewUtils getListView(MessageTwoActivity instance) {
		return instance.listView;
	}

	public static JSONArray getDataArray(MessageTwoActivity instance) {
		return instance.dataArray;
	}

	public static LoadingDialog getProgressDialog(MessageTwoActivity instance) {
		return instance.progressDialog;
	}

	public static EmergencyMessage getSelected(MessageTwoActivity instance) {
		return instance.selected;
	}

	public static boolean getFromNotifications(MessageTwoActivity instance) {
		return instance.fromNotifications;
	}

	public static Handler getHandler(MessageTwoActivity instance) {
		return instance.handler;
	}
}
