/*
 * Shows a two-field password screen and forwards the confirmed password to one of three follow-up
 * screens. onCreate reads the title, adviceTypeCode, checkCode and, when present, complainType and
 * THEMECODE from the launching intent into fields. The shared click listener then uses those
 * fields. On the confirm button it checks that both entries are non-empty and equal. It then
 * chooses the target activity from complainType and copies the stored values into a new intent.
 */
package com.example.rent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

public class TousuLogin extends BaseActivity {

	private EditText pwd;// 密码
	private EditText verifypwd;// 验证密码
	private Button btn;// 确认按钮
	private TextView back;// 标题

	private String title;// 页面名称
	private String adviceTypeCode;// 征求意见参数
	private String complainType;// 投诉举报参数
	private String themecode;// 投诉举报参数
	private String checkCode;// 投诉校验码
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.tousu_login);
		Intent intent = this.getIntent();
		this.adviceTypeCode = intent.getStringExtra("adviceTypeCode");
		this.checkCode = intent.getStringExtra("checkCode");
		back = (TextView) findViewById(R.id.back);
		title = intent.getStringExtra("title");
		// The title is shown only when the extra is present; otherwise the back view keeps the
		// text from the layout.
		if (intent.getStringExtra("title") != null) {
			title = intent.getStringExtra("title");
			back.setText(title);// 页面标题
		}
		// themecode is read only alongside complainType, so a screen opened without complainType
		// leaves both null, and that null later selects the advice path.
		if (intent.getStringExtra("complainType") != null) {
			complainType = intent.getStringExtra("complainType");
			themecode = intent.getStringExtra("THEMECODE");
		}
		btn = (Button) findViewById(R.id.btn);
		pwd = (EditText) findViewById(R.id.pwd);
		verifypwd = (EditText) findViewById(R.id.verifypwd);
		back.setOnClickListener(listener);
		btn.setOnClickListener(listener);

	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				TousuLogin.this.finish();
				break;
			case R.id.btn:
				String pwdStr = pwd.getText().toString().trim();// 密码
				String verifypwdStr = verifypwd.getText().toString().trim();// 验证密码
				// Both strings are trimmed first, so an entry of only spaces counts as empty and
				// gets the incomplete-input toast.
				if ("".equals(pwdStr) || "".equals(verifypwdStr)) {
					Toast.makeText(mActivity, "信息录入不完整，请重新确认", Toast.LENGTH_SHORT).show();
				} else {
					if (verifypwdStr.equals(pwdStr)) {
						Intent intent = new Intent();
						intent.putExtra("title", title);
						// A null complainType sends the password under the key "pwdStr", while
						// both complaint branches use "pwd", so each receiving screen must read
						// its own key.
						if (complainType == null) {
							intent.putExtra("adviceTypeCode", adviceTypeCode);
							intent.putExtra("pwdStr", pwdStr);
							intent.putExtra("checkCode", checkCode);
							intent.setClass(mActivity, TaxpayerInfoActivity.class);							
						} else {
							// "01" or "02" opens Complaints_Info; any other non-null value, for
							// example "03", opens JubaoActivity with the same four extras.
							if("01".equals(complainType) || "02".equals(complainType)){
								intent.putExtra("pwd", pwdStr);
								intent.putExtra("complainType", complainType);
								intent.putExtra("THEMECODE", themecode);
								intent.putExtra("checkCode", checkCode);
								intent.setClass(mActivity, Complaints_Info.class);
								
							}else{
								intent.putExtra("pwd", pwdStr);
								intent.putExtra("complainType", complainType);
								intent.putExtra("THEMECODE", themecode);
								intent.putExtra("checkCode", checkCode);
								intent.setClass(mActivity, JubaoActivity.class);
							}
						}
						// This screen is not finished here, so pressing back on the next screen
						// returns to the filled-in password form.
						TousuLogin.this.startActivity(intent);
					} else {
						Toast.makeText(mActivity, "两次密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
					}

				}
				break;
			}
		}
	};

	@Override
	protected void initView() {
	}

	@Override
	protected void result(String result) {
	}
}
