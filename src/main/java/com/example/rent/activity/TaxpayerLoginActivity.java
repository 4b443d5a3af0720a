/*
 * Collects an email, a password and its confirmation, checks them in turn (all filled, both
 * passwords equal, email format), and then opens the next form. The adviceTypeCode, checkCode,
 * title and complaint extras come in with the launching Intent and are passed on unchanged.
 * Whether a complainType extra arrived decides the target screen: TaxpayerInfoActivity for
 * suggestions, or Complaints_Info for complaints and reports. The two targets take the email and
 * password under different extra keys.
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
 * 纳税人建立账号页
 */
public class TaxpayerLoginActivity extends BaseActivity {
	private TextView back;
	private Button btn;
	private EditText email;
	private EditText pwd;
	private EditText verifypwd;
	private String adviceTypeCode,title,complainType,themecode;
	private String checkCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taxpayer_login_activity);
		Intent intent = getIntent();
		adviceTypeCode = intent.getStringExtra("adviceTypeCode");
		checkCode = intent.getStringExtra("checkCode");
		back = (TextView) findViewById(R.id.back);
		title = intent.getStringExtra("title");
		// The back label is replaced only when a title extra is present; otherwise the text from
		// the layout stays.
		if(intent.getStringExtra("title")!=null){
			title = intent.getStringExtra("title");
			back.setText(title);
		}
		// complainType stays null unless this extra exists, and that null check later picks the
		// suggestion route over the complaint route.
		if(intent.getStringExtra("complainType")!=null){//投诉举报
			complainType = intent.getStringExtra("complainType");
			themecode = intent.getStringExtra("THEMECODE");
		}
		btn = (Button) findViewById(R.id.btn);
		email = (EditText) findViewById(R.id.email);
		// Brings up the email-style keyboard; the actual format check is still isEmail at submit
		// time.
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
				// Values are trimmed first, so whitespace-only input counts as empty; the format
				// check runs only after the emptiness and equality checks pass.
				if("".equals(emailStr)||"".equals(pwdStr)||"".equals(verifypwdStr)){
					Toast.makeText(mActivity, "信息录入不完整，请重新确认", Toast.LENGTH_SHORT).show();
				}else if(!verifypwdStr.equals(pwdStr)){
					Toast.makeText(mActivity, "两次密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
				}else{
					if(isEmail(emailStr)){
						Intent intent = new Intent();
						intent.putExtra("title", title);
						if(complainType==null){//纳税人建议投诉
							intent.putExtra("adviceTypeCode", adviceTypeCode);
							intent.putExtra("emailStr", emailStr);
							intent.putExtra("pwdStr", pwdStr);
							intent.putExtra("checkCode", checkCode);
							intent.setClass(mActivity, TaxpayerInfoActivity.class);
						}else{//投诉举报
							// This branch uses the keys name and pwd instead of emailStr and
							// pwdStr, and it sends no adviceTypeCode.
							intent.putExtra("name", emailStr);
							intent.putExtra("pwd", pwdStr);
							intent.putExtra("complainType", complainType);
							intent.putExtra("THEMECODE", themecode);
							intent.putExtra("checkCode", checkCode);
							intent.setClass(mActivity, Complaints_Info.class);
						}
						startActivity(intent); 
					}else{
						Toast.makeText(mActivity, "邮箱格式不正确，请重新输入", Toast.LENGTH_SHORT).show();
					}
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
	public boolean isEmail(String email){
		String str="^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(str);
		Matcher m = p.matcher(email);
		return m.matches();
	}
	
}
