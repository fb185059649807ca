/*
 * Shows one article. onCreate binds the views, reads the articleID extra and starts a
 * MessageHtmlLoader thread. The loader stores the parsed article in the message field and posts
 * what 0 to handler, and MessageHtmlHandler then fills the title text, time text and web view on
 * the main thread. The static accessors are how the loader and the handler reach this instance's
 * fields.
 */
package com.tallevia.airport.mskymf.activity.messageTwo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import app.message.html.MessageHtmlHandler;
import app.message.html.MessageHtmlLoader;
import app.model.EmergencyMessage;

import com.tallevia.baiyun.airportairline.R;

/**
 * Detail of one article (a notice or a message), opened with its "articleID". The article is
 * loaded on a separate loader and shown by the handler: title, publish time and HTML content.
 */
public class MessageHtmlActivity extends Activity implements OnClickListener {
	public TextView titleText, warningText, timeText;
	public ImageView backIcon;
	public WebView contentView;
	public int articleID;
	/**
	 * Set by the loader before it posts what 0 to the handler.
	 */
	public EmergencyMessage message;

	/**
	 * Built during field initialisation, so it is bound to the Looper of the thread that creates
	 * the activity, and that is where the loader's message is handled.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new MessageHtmlHandler(this);

	public final void bindViews() {
		titleText = (TextView) findViewById(R.id.tab_name);
		backIcon = (ImageView) findViewById(R.id.tab_goback);
		warningText = (TextView) findViewById(R.id.message_html_tv_title);
		timeText = (TextView) findViewById(R.id.message_html_tv_time);
		contentView = (WebView) findViewById(R.id.message_html_wv);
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
		setContentView(R.layout.message_html);
		// The views must be bound after setContentView and before the loader starts, or the
		// handler could find them null.
		bindViews();
		backIcon.setOnClickListener(this);
		titleText.setText("消息详情");

		// A missing extra yields 0, which is still sent as the article id.
		articleID = getIntent().getIntExtra("articleID", 0);
		new MessageHtmlLoader(this, articleID).start();
	}

	public static Handler getHandler(MessageHtmlActivity instance) {
		return instance.handler;
	}

	public static void setMessage(MessageHtmlActivity instance, EmergencyMessage message) {
		instance.message = message;
	}

	/**
	 * Returns null until the loader has stored a result.
	 */
	public static EmergencyMessage getMessage(MessageHtmlActivity instance) {
		return instance.message;
	}

	public static TextView getWarningText(MessageHtmlActivity instance) {
		return instance.warningText;
	}

	public static TextView getTimeText(MessageHtmlActivity instance) {
		return instance.timeText;
	}

	public static WebView getContentView(MessageHtmlActivity instance) {
		return instance.contentView;
	}
}
