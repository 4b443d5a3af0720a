/*
 * Menu screen whose three tappable areas share one listener. The listener dispatches by view id:
 * back closes the screen, state opens TaxpayerReportSortActivity and search_state opens
 * TaxpayerSearchActivity.
 */
package com.example.rent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gov.xads.nsfw.etax.R;

public class TaxpayerActivity extends BaseActivity {
	private TextView back;
	private RelativeLayout state,search_state;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taxpayer_activity);
		back = (TextView) findViewById(R.id.back);
		state = (RelativeLayout) findViewById(R.id.state);
		search_state = (RelativeLayout) findViewById(R.id.search_state);
		back.setOnClickListener(listener);
		state.setOnClickListener(listener);
		search_state.setOnClickListener(listener);
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void result(String result){
	}
	
	/**
	 * A single shared listener, so every clickable view must be matched by id here; any unmatched
	 * id is ignored.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.state:
				Intent intent = new Intent();
				intent.setClass(mActivity, TaxpayerReportSortActivity.class);
				startActivity(intent);
				break;
			case R.id.search_state:
				Intent intent1 = new Intent();
				intent1.setClass(mActivity, TaxpayerSearchActivity.class);
				startActivity(intent1);
				break;

			default:
				break;
			}
		}
	};
}
