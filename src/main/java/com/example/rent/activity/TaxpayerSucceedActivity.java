/*
 * Confirms that a letter, complaint or report was submitted and shows the account and password to
 * use for later status queries. Every value comes from the launching Intent's extras: title,
 * activity, complainType, num and pwd. The headline and back label depend on the activity and
 * complainType extras. The button returns to MainActivity.
 */
package com.example.rent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import cn.gov.xads.nsfw.etax.R;

/**
 * 提交成功页面，显示查询用的帐号和密码
 */
public class TaxpayerSucceedActivity extends BaseActivity {
	private TextView back;
	private Button btn;
	private String titleStr;
	private String activity;
	private String complainType;
	private String numStr; 
	private String pwdStr; 
	private TextView title;
	private TextView num;
	private TextView pwd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taxpayer_succeed_activity);
		Intent intent = getIntent();
		titleStr = intent.getStringExtra("title");
		activity = intent.getStringExtra("activity");
		complainType = intent.getStringExtra("complainType");
		numStr = intent.getStringExtra("num");
		pwdStr = intent.getStringExtra("pwd");
		title = (TextView) findViewById(R.id.title);
		back = (TextView) findViewById(R.id.back);
		if(titleStr!=null){
		}
		btn = (Button) findViewById(R.id.btn);
		num = (TextView) findViewById(R.id.num);
		pwd = (TextView) findViewById(R.id.pwd);
		// A missing extra shows the text null after the label.
		num.setText("帐号：" + numStr);
		pwd.setText("密码：" + pwdStr);
		// If no activity extra is given, the headline and back label keep their layout text.
		if(activity!=null){
			if("Mail".equals(activity)){
				back.setText("局长信箱"); 
				title.setText("您的信件已成功提交");
			}else{
				// Codes 01 and 02 count as complaints; any other value, null included, is shown as
				// a report.
				if("01".equals(complainType)||"02".equals(complainType)){
					title.setText("您的投诉已成功提交");
				}else{
					title.setText("您的举报已成功提交");
				}
				// On this route the back label takes the title extra, which may be null.
				back.setText(titleStr);
			}
		}
		btn.setOnClickListener(listener);
		
	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void result(String result) {
		
	}
	private OnClickListener listener = new OnClickListener() {
		
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn:
				Intent intent = new Intent();
				intent.setClass(mActivity, MainActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP finishes the screens above an existing MainActivity in
				// the task, so the submission flow is removed from the back stack.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent); 
				break;
			default:
				break;
			}
		}
	};
	
	
	
}
