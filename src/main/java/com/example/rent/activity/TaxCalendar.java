/*
 * Lists the twelve months in a grid, each shown through taxcalendar_item with its label in
 * R.id.month. Tapping a month opens TaxCalendar_Info with that month as the string extra "month".
 */
package com.example.rent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import cn.gov.xads.nsfw.etax.R;

/**
 * 税务日历：选择月份后打开该月的日历
 */
public class TaxCalendar extends BaseActivity {

	private TextView back;
	private GridView monthGrid;
	private String[] months = { "1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taxcalendar);
		// initView looks up views, so it must run after setContentView.
		initView();
	}

	@Override
	protected void initView() {
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		monthGrid = (GridView) findViewById(R.id.monthGrid);
		monthGrid.setAdapter(new ArrayAdapter<String>(this, R.layout.taxcalendar_item, R.id.month, months));
		monthGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(mActivity, TaxCalendar_Info.class);
				// position is zero-based, so the first cell "1月" sends "1" and the twelfth sends
				// "12".
				intent.putExtra("month", String.valueOf(position + 1));
				startActivity(intent);
			}
		});
	}

	/**
	 * Empty: this screen sends no requests, so there is no reply to handle.
	 */
	@Override
	protected void result(String result) {
	}
}
