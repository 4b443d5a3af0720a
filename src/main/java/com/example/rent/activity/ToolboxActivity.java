/*
 * Opens one of three tool screens from a menu: the tax calendar, the form download list or the map
 * screen. One shared click listener dispatches on the tapped view's id, and the back view finishes
 * this screen.
 */
package com.example.rent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gov.xads.nsfw.etax.R;

/**
 * 工具箱
 */
public class ToolboxActivity extends BaseActivity {

	private RelativeLayout gaodemap;
	private TextView back;
	private RelativeLayout taxDownlond;
	private RelativeLayout taxCalendar;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.toolbox_activity);
		gaodemap = (RelativeLayout) findViewById(R.id.gaodemap);
		back = (TextView) findViewById(R.id.back);
		taxDownlond = (RelativeLayout) findViewById(R.id.taxDownlond);
		taxCalendar = (RelativeLayout) findViewById(R.id.taxCalendar);
		// All four views share listener, so a new menu entry needs both a binding here and a case
		// in its switch.
		gaodemap.setOnClickListener(listener);
		back.setOnClickListener(listener);
		taxDownlond.setOnClickListener(listener);
		taxCalendar.setOnClickListener(listener);
	}

	@Override
	protected void result(String result) {
	}

	@Override
	protected void initView() {
	}

	/**
	 * Each entry starts its screen with an explicit Intent and leaves this screen on the stack;
	 * only the back view closes it.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			case R.id.taxCalendar:		//税务日历
				Intent calendarIntent=new Intent();
				calendarIntent.setClass(mActivity,TaxCalendar.class);
				startActivity(calendarIntent);
				break;
			case R.id.taxDownlond:		//表证单书
				Intent downlondIntent=new Intent();
				downlondIntent.setClass(mActivity,TaxDownlond.class);
				startActivity(downlondIntent);
				
				break;
			case R.id.gaodemap:			//高德地图
				Intent intent=new Intent();
				intent.setClass(mActivity,GoodMapSort.class);
				startActivity(intent);
				break;
			case R.id.back:
				finish();
				break;
			default:
				break;

			}
		}
	};
}
