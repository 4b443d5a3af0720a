/*
 * Resets a password in two steps: first request an SMS code for a user code, then submit that code
 * with a new password. Both requests are Gson-serialized Data envelopes with _Sname SYS_LOGIN,
 * posted as a single "msg" form parameter and differing in actionType. The shared flag records
 * which request went out last so result() picks the matching reaction. userCode remembers whom the
 * SMS was sent for, so a reset is accepted only for that same user. A 60-second TimeCount keeps
 * the code button locked while waiting.
 */
package com.example.rent.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.entity.UserContent;
import com.example.rent.util.Consts;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class FindPwdActivity extends BaseActivity implements  View.OnClickListener {

	private Button btn;
	private TextView back;
	private TimeCount time;
	private Button get_code;
	/**
	 * 0 means the last request was the reset, 1 the SMS request. send() and sendSMS() set it
	 * before posting, and result() branches on it.
	 */
	private int flag = 0;
	private EditText userid;
	private EditText regist_code;
	private EditText pwd1;
	private EditText pwd2;
	/**
	 * Empty until sendSMS runs. Because the reset validation compares it with the typed user code,
	 * no reset can pass before a code has been requested.
	 */
	private String userCode="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_pwd);
		TelephonyManager telephonyManager = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
		// Stored globally and sent as the IMEI field in both requests.
		Consts.imei = telephonyManager.getDeviceId();
		regist_code = (EditText) findViewById(R.id.regist_code);
		back = (TextView) findViewById(R.id.back);
		btn = (Button) findViewById(R.id.btn);
		userid = (EditText) findViewById(R.id.userid);
		pwd1 = (EditText) findViewById(R.id.pwd1);
		pwd2 = (EditText) findViewById(R.id.pwd2);
		get_code = (Button) findViewById(R.id.regist_get_code);
		// Prefills the user code when a user name is already known.
		if (Consts.userName!=null) {
			userid.setText(Consts.userName);
		}
		btn.setOnClickListener(this);
		back.setOnClickListener(this);
		get_code.setOnClickListener(this);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void result(String result) {
		hideProgressDialog();
		try {
			JSONObject json = new JSONObject(result);
			JSONObject headJson = json.getJSONObject("_Head");

			String resCode = headJson.optString("_ResCode");
			// For the reset, success closes the screen. For the SMS request, success only shows a
			// toast telling the user to check for the code.
			if (flag == 0) {

				if ("SYS0000".equals(resCode)) {
					Toast.makeText(mActivity, "重置成功", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					String message = headJson.optString("_ResMsg");
					Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
				}
			} else {
				if ("SYS0000".equals(resCode)) {
					Toast.makeText(mActivity, "请注意查收验证码", Toast.LENGTH_SHORT).show();
				} else {
					String message = headJson.optString("_ResMsg");
					Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back:
			finish();
			break;
		case R.id.btn:
			String password = pwd1.getText().toString().trim();
			String confirmPassword = pwd2.getText().toString().trim();
			// The checks run in order, and only the first failure is shown; send() runs only when
			// all of them pass.
			if("".equals(userid.getText().toString().trim())){
				
				Toast.makeText(mActivity, "管理代码和验证码不能为空", Toast.LENGTH_SHORT).show();
			}
			else if ("".equals(regist_code.getText().toString().trim())) {
				Toast.makeText(mActivity, "管理代码和验证码不能为空", Toast.LENGTH_SHORT).show();
			}
			else if(!userCode.equals(userid.getText().toString().trim())){
				Toast.makeText(mActivity, "输入的管理代码与验证码对应的管理代码不一致", Toast.LENGTH_SHORT).show();
			}else if ("".equals(password)) {
				Toast.makeText(mActivity, "重置密码不能为空", Toast.LENGTH_SHORT).show();
			}
			else if ("".equals(confirmPassword)) {
				Toast.makeText(mActivity, "确认密码不能为空", Toast.LENGTH_SHORT).show();
			}else if (password.equals(Consts.pwd)) {
				Toast.makeText(mActivity, "重置密码不能和原始密码相同", Toast.LENGTH_SHORT).show();
			}
			else if (!password.equals(confirmPassword)) {
				Toast.makeText(mActivity, "重置密码和确认密码输入不一致，请重新确认", Toast.LENGTH_SHORT).show();
			}
			
			else if (password.length() > 12 || password.length() < 8) {
				Toast.makeText(mActivity, "密码长度必须大于8位，小于12位", Toast.LENGTH_SHORT).show();
			}
			else if (!format(password) || !format(confirmPassword)) {
				Toast.makeText(mActivity, "密码必须包含大写字母、小写字母和数字", Toast.LENGTH_SHORT).show();
			} 
			else {
				
				send();
			}
			break;

		case R.id.regist_get_code:
			
			String userId=userid.getText().toString().trim();
			if("".equals(userId)){
				ShowToast("管理代码不能为空");
			}else{
					 // The 60 s countdown starts before sendSMS checks connectivity, so the button
					 // locks even when the request is not posted.
					 time = new TimeCount(60000, 1000);
					 time.start();
					pendingRequest=1;
					sendSMS(userid.getText().toString().trim());
			}
			break;

		default:
			break;
		}
	}

	private void send() {
		flag = 0;

		Head head = new Head();

		head.set_Sname("SYS_LOGIN");
		head.set_Type("REQ");

		UserContent userContent = new UserContent();
		// The user code sent is the typed code with "001" appended, the same as in sendSMS.
		userContent.setUserCode(userCode+"001");
		userContent.setActionType("passwordReset");
		userContent.setIMEI(Consts.imei);
		// pwd1 is sent; it was already checked to equal pwd2.
		userContent.setPassWord(pwd1.getText().toString().trim());
		userContent.setSMSCheckCode(regist_code.getText().toString().trim());

		Data data = new Data();
		data.set_Head(head);
		data.set_Content(userContent);

		if (isNetworkConnected(mActivity)) {
			showProgressDialog("加载中...");

			Gson gson = new Gson();
			String msg = gson.toJson(data);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			NameValuePair msgParam = new BasicNameValuePair("msg", msg);
			params.add(msgParam);
			RequestPost(params);
		} else {
			ShowToast("请检查网络连接");
		}
	}

	private void sendSMS(String userId) {
		flag = 1;

		userCode=userId;
		Head head = new Head();

		head.set_Sname("SYS_LOGIN");
		head.set_Type("REQ");
		UserContent userContent = new UserContent();
		userContent.setUserCode(userId+"001");
		// The SMS request carries an empty password and no check code.
		userContent.setPassWord("");
		userContent.setIMEI(Consts.imei);
		userContent.setActionType("sendSMS");

		Data data = new Data();
		data.set_Head(head);
		data.set_Content(userContent);

		if (isNetworkConnected(mActivity)) {
			showProgressDialog("加载中...");

			Gson gson = new Gson();
			String msg = gson.toJson(data);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			NameValuePair msgParam = new BasicNameValuePair("msg", msg);
			params.add(msgParam);
			RequestPost(params);
		} else {
			ShowToast("请检查网络连接");
		}
	}

	
	/**
	 * Counts down for the resend lock: each tick shows the whole seconds left (59000 ms shows 59),
	 * and onFinish makes the button clickable again.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			get_code.setText("重新获取验证码");
			get_code.setClickable(true);
		}
		@Override
		public void onTick(long millisUntilFinished){// 计时过程显示
			// Disabled on every tick, so the button stays blocked for the full countdown.
			get_code.setClickable(false);
			get_code.setText(millisUntilFinished / 1000 + "秒后可重新发送");
		}
	}
	/**
	 * Returns true only when the string has at least one A-Z, one a-z and one 0-9 and no ASCII
	 * punctuation. For example, "Abc12345" passes, "abc12345" fails for lacking an uppercase
	 * letter, and "Abc1234!" fails because of "!".
	 */
	public static boolean format(String password) {
		boolean valid = true;
		Pattern upper = Pattern.compile("[A-Z]+");
		Pattern lower = Pattern.compile("[a-z]+");
		Pattern digit = Pattern.compile("[0-9]+");
		Pattern punct = Pattern.compile("\\p{Punct}+");

		
		Matcher upperMatcher = upper.matcher(password);
		Matcher lowerMatcher = lower.matcher(password);
		Matcher digitMatcher = digit.matcher(password);
		Matcher punctMatcher = punct.matcher(password);
		boolean hasUpper = upperMatcher.find();
		boolean hasLower = lowerMatcher.find();
		boolean hasDigit = digitMatcher.find();
		if (hasUpper && hasLower && hasDigit) {
			
			// find(0) resets the matcher and searches from the start of the string.
			if (punctMatcher.find(0)){
				valid = false;
			}
		} else {
			valid = false;
		}
		return valid;
	}

}
