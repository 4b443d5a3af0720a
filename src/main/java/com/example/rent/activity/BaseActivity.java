/*
 * Base for screens that post form or multipart requests to Consts.Serveraddr on a background
 * thread and get the reply text in result() on the main thread. send posts once. If the reply's
 * _Head._ResCode is SYS0005 and saved credentials exist, it logs in again with SYS_LOGIN, stores
 * the parsed user in Consts.user and posts the same entity a second time. Encoding and network
 * failures reach result() as an empty string. The class also offers toast, progress and alert
 * dialog helpers and a network check.
 */
package com.example.rent.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bratania.android.utils.HttpClientUtil;
import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.entity.UserContent;
import com.example.rent.model.user.service.biz.User;
import com.example.rent.util.Consts;
import com.google.gson.Gson;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class BaseActivity extends Activity {

	protected Activity mActivity = this;
	protected int pendingRequest = 0;
	protected ProgressDialog progressDialog;

	/*
	 * 将POST请求的结果交给result处理
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The handler was created with the activity on the main thread, so result runs there.
			// Every path through RequestPost, RequestPost2 and send ends here, with "" on failure.
			result((String) msg.obj);
		}
	};

	protected abstract void initView();

	protected abstract void result(String result);

	/**
	 * Can be called from any thread; the toast is always shown on the UI thread.
	 */
	public void ShowToast(final String res) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mActivity, res, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 检测网络是否可用
	 */
	public boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				// Only the active network counts. A null context or no active network gives false.
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	public void showProgressDialog(String msg) {
		// If a dialog is already showing it is kept and msg is ignored, so repeated calls never
		// stack dialogs.
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = new ProgressDialog(mActivity);
			// The back key can cancel the dialog, but a tap outside it cannot.
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			if (msg != null) {
				progressDialog.setMessage(msg);
			}
			progressDialog.show();
		}
	}

	public void hideProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void showAlertDialog(String message, String positive, String negative,
			DialogInterface.OnClickListener onPositive, DialogInterface.OnClickListener onNegative) {
		new AlertDialog.Builder(mActivity).setMessage(message)
				.setPositiveButton(positive, onPositive)
				.setNegativeButton(negative, onNegative).show();
	}

	public void RequestPost(List<NameValuePair> params) {
		try {
			// Form fields are GBK-encoded, matching HttpClientUtil.form. An encoding failure still
			// reaches result, as "".
			send(new UrlEncodedFormEntity(params, "GBK"));
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.obtainMessage(0, "").sendToTarget();
		}
	}

	public void RequestPost2(Map<String, String> params, File file) {
		MultipartEntity entity = new MultipartEntity();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				entity.addPart(entry.getKey(), new StringBody(entry.getValue(), Charset.forName("GBK")));
			}
			// Each text part is GBK-encoded, and the file part is always named "file".
			entity.addPart("file", new FileBody(file));
			send(entity);
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.obtainMessage(0, "").sendToTarget();
		}
	}

	/**
	 * 后台发送请求；会话过期(SYS0005)时用保存的账号重新登录后再发一次，结果总会交给result
	 */
	private void send(final HttpEntity entity) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = post(entity);
				// Relogin is tried at most once per request. If it fails, result gets the first
				// SYS0005 reply; if it succeeds, result gets the reply to the second post.
				if ("SYS0005".equals(resCode(result)) && Consts.user != null && !"".equals(Consts.userName)
						&& !"".equals(Consts.pwd) && relogin()) {
					result = post(entity);
				}
				mHandler.obtainMessage(0, result).sendToTarget();
			}
		}).start();
	}

	private boolean relogin() {
		Head head = new Head();
		head.set_Sname("SYS_LOGIN");
		head.set_Type("REQ");
		UserContent userContent = new UserContent();
		userContent.setUserCode(Consts.userName + "001");
		userContent.setPassWord(Consts.pwd);
		userContent.setIMEI(Consts.imei);
		userContent.setActionType("normalLogin");
		Data data = new Data();
		data.set_Head(head);
		data.set_Content(userContent);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The login request is the Gson JSON of a Data holding head and content, sent in the form
		// field "msg".
		params.add(new BasicNameValuePair("msg", new Gson().toJson(data)));
		try {
			String result = post(new UrlEncodedFormEntity(params, "GBK"));
			if ("SYS0000".equals(resCode(result))) {
				// Only SYS0000 counts as success. Consts.user is then replaced with the user
				// parsed from _Content.
				Consts.user = User.parse(new JSONObject(result).optJSONObject("_Content"));
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private static String post(HttpEntity entity) {
		try {
			// Network errors and non-200 replies both come back as "".
			return HttpClientUtil.post(Consts.Serveraddr, entity, null);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	private static String resCode(String result) {
		try {
			// An empty or malformed reply, or one without _Head, gives "", which never matches
			// SYS0005 or SYS0000.
			return new JSONObject(result).getJSONObject("_Head").optString("_ResCode");
		} catch (Exception e) {
			return "";
		}
	}
}
