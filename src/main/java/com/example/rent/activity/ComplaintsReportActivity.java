/*
 * Menu screen that routes each row to the next step, passing a title and a two-digit complainType
 * code. All seven views share one click listener that dispatches on view id. The four complaint
 * and report rows open ComplaintsReportSort with codes "01" to "04", the two query rows open
 * ComplaintsLogin with "06" and "07", and back closes the screen.
 */
package com.example.rent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gov.xads.nsfw.etax.R;

public class ComplaintsReportActivity extends BaseActivity {
	private RelativeLayout hhu, complaints_report, satisfaction, need, mailbox, search;
	private TextView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complaints_report_activity);
		hhu = (RelativeLayout) findViewById(R.id.hhu);
		complaints_report = (RelativeLayout) findViewById(R.id.complaints_report);
		satisfaction = (RelativeLayout) findViewById(R.id.satisfaction);
		need = (RelativeLayout) findViewById(R.id.need);
		mailbox = (RelativeLayout) findViewById(R.id.mailbox);
		search = (RelativeLayout) findViewById(R.id.search);
		back = (TextView) findViewById(R.id.back);
		search.setOnClickListener(listener);
		mailbox.setOnClickListener(listener);
		
		satisfaction.setOnClickListener(listener);
		hhu.setOnClickListener(listener);
		complaints_report.setOnClickListener(listener);
		need.setOnClickListener(listener);
		back.setOnClickListener(listener);
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void result(String result) {
	}
	/**
	 * As a field initializer this runs when the object is constructed, before onCreate, so the
	 * listener already exists when onCreate registers it on every view.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			//行风廉政
			case R.id.hhu:
				intent = new Intent();
				intent.putExtra("title", "行风廉政投诉");
				// ComplaintsReportSort sends this code in its theme request and forwards it along
				// with the chosen theme.
				intent.putExtra("complainType", "01");
				intent.setClass(mActivity, ComplaintsReportSort.class);
				startActivity(intent);
				break;
			
			// 纳税服务
			case R.id.complaints_report:
				intent = new Intent();
				intent.putExtra("title", "纳税服务投诉");
				intent.putExtra("complainType", "02");
				intent.setClass(mActivity, ComplaintsReportSort.class);
				startActivity(intent);
				break;
			// 发票
			case R.id.satisfaction:
				intent = new Intent();
				intent.putExtra("title", "发票违章举报");
				intent.putExtra("complainType", "03");
				intent.setClass(mActivity, ComplaintsReportSort.class);
				startActivity(intent);
				break;
			//违法案件
			case R.id.need:
				intent = new Intent();
				intent.putExtra("title", "违法案件举报");
				intent.putExtra("complainType", "04");
				intent.setClass(mActivity, ComplaintsReportSort.class);
				startActivity(intent);
				break;
			//投诉查询
			case R.id.mailbox:
				intent = new Intent();
				intent.putExtra("title", "投诉查询");
				intent.putExtra("complainType", "06");
				// The query rows skip theme selection and open ComplaintsLogin directly, each with
				// its own code.
				intent.setClass(mActivity, ComplaintsLogin.class);
				startActivity(intent);
				break;
				
			//举报查询
			case R.id.search:
				intent = new Intent();
				intent.putExtra("title", "举报查询");
				intent.putExtra("complainType", "07");
				intent.setClass(mActivity, ComplaintsLogin.class);
				startActivity(intent);
				break;
				
			default:
				break;
			}
		}
	};

}
