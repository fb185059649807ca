/*
 * Shows one question-and-answer record passed in through intent extras: a category named by
 * "sort", plus times and texts for the question and the answer. The title is the category followed
 * by "详情". The left title button gets a FinishClickListener bound to this activity.
 */
package com.tallevia.airport.mskymf.activity.staffcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.staff.ui.FinishClickListener;

import com.tallevia.baiyun.airportairline.R;

public class StaffInfo extends Activity {
	public TextView title;
	public TextView questionTime;
	public TextView questionText;
	public TextView answerTime;
	public TextView answerText;
	public ImageView titleLeftButton;
	/**
	 * Must run after setContentView, because findViewById searches the layout that has been set.
	 */
	public final void bindViews() {
		titleLeftButton = (ImageView) findViewById(R.id.staff_title_leftButton);
		title = (TextView) findViewById(R.id.staff_title_title);
		questionTime = (TextView)findViewById(R.id.info_time_wen);
		questionText = (TextView)findViewById(R.id.info_text_wen);
		answerTime = (TextView)findViewById(R.id.info_time_da);
		answerText = (TextView)findViewById(R.id.info_text_da);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.staff_info);
		bindViews();
		// 获取参数
		Intent intent = getIntent();
		String sort = intent.getStringExtra("sort");
		String questionTimeText = intent.getStringExtra("questionTime");
		String questionContentText = intent.getStringExtra("questionContent");
		String answerTimeText = intent.getStringExtra("answerTime");
		String answerContentText = intent.getStringExtra("answerContent");
		// A missing "sort" extra is null, and string concatenation turns it into the text
		// "null详情".
		title.setText(sort + "详情");
		questionTime.setText(questionTimeText);
		answerTime.setText(answerTimeText);
		questionText.setText(questionContentText);
		answerText.setText(answerContentText);
		titleLeftButton.setOnClickListener(new FinishClickListener(StaffInfo.this));
	}
}
