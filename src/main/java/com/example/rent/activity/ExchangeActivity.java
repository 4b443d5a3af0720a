/*
 * A menu screen that routes taps on five entries to other screens and closes on back. One shared
 * listener switches on the tapped view's id and starts the matching activity. The satisfaction and
 * need entries open the same SatisfactionActivity and differ only in the "surveyTypeCode" extra
 * they pass. No request is sent from here.
 */
package com.example.rent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gov.xads.nsfw.etax.R;

public class ExchangeActivity extends BaseActivity{
	private TextView back;
	private RelativeLayout complaints_report;
	private RelativeLayout satisfaction;
	private RelativeLayout need;
	private RelativeLayout mailbox;
	private RelativeLayout taxpayer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchange_activity);
		back=(TextView) findViewById(R.id.back);
		taxpayer=(RelativeLayout) findViewById(R.id.taxpayer);
		complaints_report=(RelativeLayout) findViewById(R.id.complaints_report);
		satisfaction=(RelativeLayout) findViewById(R.id.satisfaction);
		need=(RelativeLayout) findViewById(R.id.need);
		mailbox=(RelativeLayout) findViewById(R.id.mailbox);
		mailbox.setOnClickListener(listener);
		need.setOnClickListener(listener);
		satisfaction.setOnClickListener(listener);
		complaints_report.setOnClickListener(listener);
		back.setOnClickListener(listener);
		taxpayer.setOnClickListener(listener);
	}
	/**
	 * Built as a field initialiser, so it already exists when onCreate registers it on all six
	 * views.
	 */
	private  View.OnClickListener listener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.taxpayer:
				Intent taxpayerIntent=new Intent();		
				taxpayerIntent.setClass(mActivity, TaxpayerActivity.class);			
				startActivity(taxpayerIntent);
				break;	
			case R.id.mailbox:
				Intent mailboxIntent=new Intent();		
				mailboxIntent.setClass(mActivity, MailboxActivity.class);			
				startActivity(mailboxIntent);
				break;
			case R.id.need:
				Intent needIntent=new Intent();	
				// This code is the only thing that separates this entry from satisfaction, which
				// opens the same screen with "01".
				needIntent.putExtra("surveyTypeCode", "02");
				needIntent.setClass(mActivity, SatisfactionActivity.class);			
				startActivity(needIntent);
				break;	
			case R.id.satisfaction:
				Intent satisfactionIntent=new Intent();	
				satisfactionIntent.putExtra("surveyTypeCode", "01");
				satisfactionIntent.setClass(mActivity, SatisfactionActivity.class);			
				startActivity(satisfactionIntent);
				break;	
			case R.id.complaints_report:
				Intent complaintsIntent=new Intent();	
				complaintsIntent.setClass(mActivity, ComplaintsReportActivity.class);			
				startActivity(complaintsIntent);
				break;	
			// Only the six views registered in onCreate use this listener, and each of them has
			// its own case, so the default branch does nothing.
			default:
				break;
			}
		}
	};
	
	@Override
	protected void initView() {
		
	}

	/**
	 * Empty because this screen posts no request.
	 */
	@Override
	protected void result(String result) {
		
	}

}
