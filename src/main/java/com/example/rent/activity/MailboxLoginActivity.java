/*
 * Collects an email and a query password entered twice. The button checks them in order: all three
 * filled, the two passwords equal, then the email format. It shows a toast for the first check
 * that fails. When all pass, it opens MailboxInfo with the email as "name" and the password as
 * "pwd"; nothing is sent to a server from here.
 */
package com.example.rent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 局长信箱建立账号页：邮箱和查询密码，交给写信页
 */
public class MailboxLoginActivity extends BaseActivity {
	private TextView back;
	private Button btn;
	private EditText email;
	private EditText pwd;
	private EditText verifypwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taxpayer_login_activity);
		back = (TextView) findViewById(R.id.back);
		btn = (Button) findViewById(R.id.btn);
		email = (EditText) findViewById(R.id.email);
		email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		pwd = (EditText) findViewById(R.id.pwd);
		verifypwd = (EditText) findViewById(R.id.verifypwd);
		back.setOnClickListener(listener);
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
			case R.id.back:
				finish();
				break;
			case R.id.btn:
				String emailStr = email.getText().toString().trim();
				String pwdStr = pwd.getText().toString().trim();
				String verifypwdStr = verifypwd.getText().toString().trim();
				// Input is trimmed first, so whitespace-only fields count as empty, and spaces at
				// either end of a password are dropped before the comparison and the hand-off.
				if ("".equals(emailStr) || "".equals(pwdStr) || "".equals(verifypwdStr)) {
					Toast.makeText(mActivity, "信息录入不完整，请重新确认", Toast.LENGTH_SHORT).show();
				} else if (!verifypwdStr.equals(pwdStr)) {
					Toast.makeText(mActivity, "两次密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
				} else if (!isEmail(emailStr)) {
					Toast.makeText(mActivity, "邮箱格式不正确，请重新输入", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent();
					intent.putExtra("name", emailStr);
					intent.putExtra("pwd", pwdStr);
					intent.setClass(mActivity, MailboxInfo.class);
					// This screen is not finished, so going back from MailboxInfo returns here
					// with the fields still filled.
					startActivity(intent);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 验证邮箱
	 */
	public boolean isEmail(String email) {
		String emailPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(emailPattern);
		Matcher m = p.matcher(email);
		return m.matches();
	}
}
