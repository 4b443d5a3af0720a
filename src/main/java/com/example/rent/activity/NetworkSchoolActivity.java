/*
 * Menu screen for the network school section: four rows each open another screen through one
 * shared click listener, and the back label closes the screen. It sends no requests, so result has
 * nothing to handle.
 */
package com.example.rent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gov.xads.nsfw.etax.R;

public class NetworkSchoolActivity extends BaseActivity {
	private RelativeLayout training_course;
	private RelativeLayout on_line;
	private RelativeLayout testing;
	private RelativeLayout satisfaction;
	private TextView back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.network_school_activity);
		on_line = (RelativeLayout) findViewById(R.id.on_line);
		training_course = (RelativeLayout) findViewById(R.id.training_course);
		testing = (RelativeLayout) findViewById(R.id.testing);
		back = (TextView) findViewById(R.id.back);
		satisfaction = (RelativeLayout) findViewById(R.id.satisfaction);
		back.setOnClickListener(listener);
		on_line.setOnClickListener(listener);
		training_course.setOnClickListener(listener);
		testing.setOnClickListener(listener);
		satisfaction.setOnClickListener(listener);
	}

	/**
	 * Dispatches on the clicked view's id. The back label finishes, and the four rows open
	 * OnLineStudyActivity, TrainingCourseActivity, TestingActivity and ApplyActivity.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.on_line:
				Intent onLineIntent = new Intent();
				onLineIntent.setClass(mActivity, OnLineStudyActivity.class);
				startActivity(onLineIntent);
				break;
			case R.id.training_course:
				Intent courseIntent = new Intent();
				courseIntent.setClass(mActivity, TrainingCourseActivity.class);
				startActivity(courseIntent);
				break;
			case R.id.testing:
				Intent testingIntent = new Intent();
				testingIntent.setClass(mActivity, TestingActivity.class);
				startActivity(testingIntent);
				break;
			case R.id.satisfaction:
				Intent applyIntent = new Intent();
				applyIntent.setClass(mActivity, ApplyActivity.class);
				startActivity(applyIntent);
				break;
			}
		}
	};
	@Override
	protected void initView() {
		
	}

	/**
	 * Empty because this screen never calls RequestPost.
	 */
	@Override
	protected void result(String result) {
		
	}

}
