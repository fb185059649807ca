/*
 * Shows the type, contact and content of one entry, all taken from three string extras of the
 * launching intent, and the back arrow closes it.
 */
package com.tallevia.airport.mskymf.activity.member;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevia.baiyun.airportairline.R;

public class SuggestDetailsActivity extends Activity implements View.OnClickListener {

	// ----------------------------------控件名称申明---------------------------------
	public TextView tab_name;
	public ImageView tab_goback;
	public TextView tv_type;
	public TextView tv_telnumber;
	public TextView tv_content;
	
	public String	feedbacktype;
	public String 	contact;
	public String	content;


	public final void findViews() {
		tab_goback = (ImageView) findViewById(R.id.tab_goback);
		tab_name = (TextView) findViewById(R.id.tab_name);

		tv_type = (TextView) findViewById(R.id.suggest_tv_type);
		tv_telnumber = (TextView) findViewById(R.id.suggest_tv_telnumber);
		tv_content = (TextView) findViewById(R.id.suggest_tv_content);

	}

	public final void addListeners() {
		tab_goback.setOnClickListener(this);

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
		setContentView(R.layout.my_suggest_details);
		findViews();
		addListeners();
		tab_name.setText("意见详情");
		
		// A missing extra comes back null. Type and contact then set a null text, while the
		// content line below concatenates into two tabs followed by the word null.
		feedbacktype = getIntent().getStringExtra("feedbacktype");
		contact = getIntent().getStringExtra("contact");
		content = getIntent().getStringExtra("content");
		
		tv_type.setText(feedbacktype);
		tv_telnumber.setText(contact);
		// The two leading tab characters indent the start of the content text.
		tv_content.setText("\t\t"+content);

	}




}
