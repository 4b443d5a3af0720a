/*
 * Logs a user in against the server, with a second SMS-code step when the server asks for one. The
 * login button reads the fields and calls sendRqst, which wraps a Head and a UserContent in Data,
 * serializes it with Gson as "msg" and posts it; replies reach result, which branches on
 * pendingRequest, set just before each send. A SYS0016 reply sets smsRequired and shows the code
 * input, after which login sends "grantLogin" with the typed code, while the code button starts a
 * 60-second countdown and calls sendSMS. On success the user data goes into static Consts fields,
 * MyLoginService is started and the screen closes.
 */
package com.example.rent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.MyLoginService;
import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.entity.UserContent;
import com.example.rent.model.user.service.biz.User;
import com.example.rent.util.Consts;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements OnClickListener {
	private ImageView image;
	private EditText user, pwd, regist_code;
	private Button btn, get_code;
	private String userStr, pwdStr;
	private LinearLayout rly;
	private TimeCount timeCount;
	private TextView findPassword,user_register;
	private UserContent userContent;
	/**
	 * Once true, sendRqst sends grantLogin and the login button demands a code; this class only
	 * ever sets it to true.
	 */
	private Boolean smsRequired = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.login_activity);
		// 获取手机IMEI号
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Stored in Consts.imei and sent with every login and SMS request.
		Consts.imei = tm.getDeviceId();
		findPassword = (TextView) findViewById(R.id.findPassword);
		user = (EditText) findViewById(R.id.user);
		pwd = (EditText) findViewById(R.id.pwd);
		image = (ImageView) findViewById(R.id.image);
		get_code = (Button) findViewById(R.id.regist_get_code);
		btn = (Button) findViewById(R.id.btn);
		regist_code = (EditText) findViewById(R.id.regist_code);
		rly = (LinearLayout) findViewById(R.id.rly);
		user_register=(TextView) findViewById(R.id.user_register);
		btn.setOnClickListener(this);
		image.setOnClickListener(this);
		findPassword.setOnClickListener(this);
		get_code.setOnClickListener(this);
		user_register.setOnClickListener(this);
	}

	private void sendRqst() {
		Head head = new Head();
		head.set_Sname("SYS_LOGIN");
		head.set_Type("REQ");

		// 请求内容
		userContent = new UserContent();
		userContent.setUserCode(userStr);
		userContent.setPassWord(pwdStr);
		userContent.setIMEI(Consts.imei);

		// grantLogin carries the typed SMS code; normalLogin sends none.
		if (smsRequired) {

			userContent.setActionType("grantLogin");
			userContent.setSMSCheckCode(regist_code.getEditableText()
					.toString().trim());

		} else {
			userContent.setActionType("normalLogin");

		}

		Data data = new Data();
		data.set_Head(head);
		data.set_Content(userContent);

		if (isNetworkConnected(mActivity)) {
			showProgressDialog("加载中...");
			Gson gson = new Gson();
			String msg = gson.toJson(data);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			NameValuePair pair = new BasicNameValuePair("msg", msg);
			params.add(pair);
			RequestPost(params);
		} else {
			ShowToast("请检查网络连接");
		}

	}

	@Override
	protected void initView() {

	}

	@Override
	protected void result(String responseText) {
		hideProgressDialog();
		try {
			JSONObject jsonObject = new JSONObject(responseText);
			JSONObject head = jsonObject.getJSONObject("_Head");
			String resCode = head.optString("_ResCode");
			// pendingRequest records which request is pending: 0 for login, 1 for sending the SMS. It is set
			// just before each send, so a late reply is read against the last request made.
			if (pendingRequest == 0) {
				if ("SYS0000".equals(resCode)) {
					JSONObject content = (JSONObject) jsonObject.opt("_Content");
					Consts.user = User.parse(content);
					// Stores the typed name without the "001" suffix the request used: typing
					// "abc" sends "abc001" but saves "abc".
					Consts.userName = user.getText().toString().trim();
					Consts.pwd = pwd.getEditableText().toString();

					Toast.makeText(mActivity, "登陆成功", Toast.LENGTH_SHORT).show();
					Intent serviceIntent = new Intent(mActivity, MyLoginService.class);
					// Started before finish() so the login state is picked up after this screen
					// closes.
					mActivity.startService(serviceIntent);
					finish();
				} else if ("SYS0016".equals(resCode)) {
					// Switches later logins to the SMS step and reveals the rly layout.
					smsRequired = true;
					rly.setVisibility(View.VISIBLE);
					String msg = head.optString("_ResMsg");
					Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
				} else {

					String msg = head.optString("_ResMsg");
					Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();

				}
			} else {
				if ("SYS0000".equals(resCode)) {
					Toast.makeText(mActivity, "请注意查收验证码", Toast.LENGTH_SHORT).show();

				} else {

					String msg = head.optString("_ResMsg");
					Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image:
			finish();
			break;
		case R.id.btn:
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(LoginActivity.this.getCurrentFocus()
					.getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			// The suffix "001" is appended to the typed name, so userStr is never empty; the check
			// below therefore tests the raw field text.
			userStr = user.getText().toString().trim() + "001";
			pwdStr = pwd.getText().toString().trim();
			if ("".equals(user.getText().toString().trim()) || "".equals(pwdStr)) {
				Toast.makeText(mActivity, "用户名和密码不能为空", Toast.LENGTH_SHORT).show();
			} else {
				if (smsRequired) {
					// In SMS mode a non-empty code is required; the return stops before
					// pendingRequest is set or anything is sent.
					if ("".equals(regist_code.getEditableText().toString())) {
						Toast.makeText(mActivity, "验证码不能为空",
								Toast.LENGTH_SHORT).show();
						return;
					}
				}
				pendingRequest = 0;
				sendRqst();

			}
			break;
		case R.id.regist_get_code:

			// Tests userStr and pwdStr as stored by the last login press, not the fields' current
			// text.
			if ("".equals(userStr) || "".equals(pwdStr)) {
				Toast.makeText(mActivity, "用户名和密码不能为空", Toast.LENGTH_SHORT)
						.show();
			} else {

				// 60000 ms total with a tick every 1000 ms; the button stays disabled until
				// onFinish.
				timeCount = new TimeCount(60000, 1000);

				timeCount.start();
				pendingRequest = 1;
				sendSMS();

			}
			break;
		case R.id.findPassword:
			Intent findPs = new Intent();
			findPs.setClass(mActivity, FindPwdActivity.class);
			startActivity(findPs);
			break;
		case R.id.user_register:
			Intent register = new Intent();
			register.setClass(mActivity, UserRegister.class);
			startActivity(register);
			break;
		default:
			break;
		}

	}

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
		public void onTick(long millisUntilFinished) {// 计时过程显示

			get_code.setClickable(false);
			// Integer division truncates, so 59999 ms and 59000 ms both show 59.
			get_code.setText(millisUntilFinished / 1000 + "秒后可重新发送");
		}
	}

	/**
	 * Uses the same SYS_LOGIN service as a normal login, told apart only by ActionType "sendSMS".
	 * Its reply is handled in the pendingRequest == 1 branch of result().
	 */
	private void sendSMS() {
		Head head = new Head();
		head.set_Sname("SYS_LOGIN");
		head.set_Type("REQ");

		// 请求内容
		userContent = new UserContent();
		userContent.setUserCode(userStr);
		userContent.setPassWord(pwdStr);
		userContent.setIMEI(Consts.imei);
		userContent.setActionType("sendSMS");

		Data data = new Data();
		data.set_Head(head);
		data.set_Content(userContent);

		// Same network gate as sendRqst; if offline, the countdown already started keeps running.
		if (isNetworkConnected(mActivity)) {
			showProgressDialog("加载中...");
			Gson gson = new Gson();
			String msg = gson.toJson(data);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			NameValuePair pair = new BasicNameValuePair("msg", msg);
			params.add(pair);
			RequestPost(params);
		} else {
			ShowToast("请检查网络连接");
		}

	}
}
