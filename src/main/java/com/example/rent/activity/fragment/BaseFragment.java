/*
 * Base class for fragments that talk to the server. It posts form-encoded requests on background
 * threads and hands the reply text to the subclass's result() through Handlers, so result() runs
 * on the thread whose Looper each Handler is bound to. RequestPost reads "_Head"."_ResCode" from
 * the reply. On SYS0005 with stored credentials, relogin() and RequestRelogin() log in again, and
 * a SYS0000 login replays the saved params through RequestPost; other outcomes deliver the saved
 * SYS0005 reply. The GET path via MyThread and get() needs httpGet and handler assigned first. The
 * static result and Consts.cooki are shared by every instance.
 */
package com.example.rent.activity.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.entity.UserContent;
import com.example.rent.model.user.service.biz.User;
import com.example.rent.util.Consts;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public abstract class BaseFragment extends Fragment {

	protected ProgressDialog progressDialog;
	protected MyHandler handler = null; // 用于更新界面
	protected Thread mtThread = null;

	/**
	 * Static, so every fragment instance shares it; it is written by get() and by each successful
	 * POST in sendHttpClientPOSTRequest.
	 */
	public static String result = null;
	public HttpResponse httpResponse;
	public HttpGet httpGet;

	private HttpPost post;
	private int flag = 0;
	/**
	 * Params of the most recent RequestPost, kept so a successful relogin can resend that same
	 * request.
	 */
	private List<NameValuePair> newParams = new ArrayList<NameValuePair>();
	private String expiredResult;// 会话过期(SYS0005)的原回复，重新登录不成功时交给result
	public int UserID;

	public int Code = 1;// Code为1时执行Get请求，否则结果置空
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Hands back the parent container instead of inflating a layout; FuwuFragment overrides
		// this to inflate its own view.
		return container;
	}


	public void ShowToast(String res, FragmentActivity tab) {
		Toast.makeText(tab, res, Toast.LENGTH_SHORT).show();
	}
	/**
	 * 检测网络是否可用
	 * @param context
	 * @return
	 */
	public boolean isNetworkConnected(Context context) {  
	    // Returns false when the context is null or there is no active network, and otherwise
	    // whatever isAvailable() reports.
	    if (context != null) {  
	        ConnectivityManager mConnectivityManager = (ConnectivityManager) context  
	                .getSystemService(Context.CONNECTIVITY_SERVICE);  
	        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();  
	        if (mNetworkInfo != null) {  
	            return mNetworkInfo.isAvailable();  
	        }  
	    }  
	    return false;  
	} 
	/**
	 * 
	 * @param msg
	 *            显示在ProgressDialog中的信息。
	 */
	public void showProgressDialog(String msg) {
		// A new dialog is built only when none is showing, so repeated calls during one load don't
		// stack dialogs; it needs an attached activity for getActivity().
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			if (msg != null) {
				progressDialog.setMessage(msg);
			}
			progressDialog.setCancelable(true);
			progressDialog.show();
		}
	}

	public void hideProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Delivers GET replies to result(); MyThread.run sends to the outer handler field rather than
	 * its own Myhandler, so that field must be assigned before the thread starts.
	 */
	public class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			Log.i("bundle", bundle.getString("result"));
			result(bundle.getString("result"));
		}

	}
	/**
	 * Receives the reply body, "" for a non-200 reply or a failed GET, and the text "null" when a
	 * POST threw before producing a reply.
	 */
	protected abstract void result(String result);

	public class MyThread implements Runnable {
		MyHandler Myhandler;

		public MyThread(MyHandler handler) {
			this.Myhandler = handler;
		}

		public void run() {

			Message msg = new Message();
			Bundle bundle = new Bundle();

			// With Code 1, get() runs synchronously on this worker thread and fills the static
			// result before it is sent.
			if (Code == 1) {

				get();

			} else {
				result = "";
			}
			Log.v("http--result", result);
			// String.valueOf turns a null result into the four-letter text "null" rather than a
			// null extra.
			bundle.putString("result", String.valueOf(result));
			msg.setData(bundle);
			handler.sendMessage(msg);
		}

	}

	/*
	 * 将POST请求的结果交给result处理
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// mHandler is created without a Looper argument, so it binds to the thread that
			// constructs the fragment.
			Bundle bundle = msg.getData();
			Log.i("Post-result", bundle.getString("result"));
			result(bundle.getString("result"));
		}
	};

	/**
	 * Each call starts its own thread; params go out GBK-encoded and the reply is decoded as
	 * GB2312 by sendHttpClientPOSTRequest.
	 */
	public void RequestPost(final List<NameValuePair> params, int num) {
		flag = num;
		String url = Consts.Serveraddr;
		Log.i("Post-url", url);
		post = new HttpPost(url);

		new Thread(new Runnable() {

			@Override
			public void run() {
				String result = null;// 每个请求用自己的结果（静态result被同时加载的各页共用）
				try {
					result = sendHttpClientPOSTRequest(Consts.Serveraddr,
							params, "GBK");

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The parse runs in finally, so it also runs after a failed send; a null
					// result makes new JSONObject throw, and the catch delivers "null".
					try {
						 JSONObject json = new JSONObject(result);
					      String resCode = json.getJSONObject("_Head").optString("_ResCode");//获取返回码
					        // Params and the raw reply are stored before the check, so relogin can
					        // replay the request or fall back to this reply.
					        newParams = params;
					        expiredResult = result;
				           // Relogin needs SYS0005 plus a logged-in user with a non-empty stored
				           // name and password; any other code, or missing credentials, delivers
				           // the reply unchanged.
				           if("SYS0005".equals(resCode)&&Consts.user!=null&&!"".equals(Consts.userName)&&!"".equals(Consts.pwd)){
				        	   relogin();
				           }else{
								Message msg = new Message();
								msg.obj = result;
								Bundle bundle = new Bundle();
								bundle.putString("result", String.valueOf(result));
								msg.setData(bundle);
								mHandler.sendMessage(msg);
				           }
					} catch (Exception e) {
						e.printStackTrace();
						Message msg = mHandler.obtainMessage();// 不是JSON（网络失败或非200）或未能重新登录：照样交给result
						msg.getData().putString("result", String.valueOf(result));
						msg.sendToTarget();
					}
				}

			}
		}).start();
	}
	/**
	 * Sends the login request built by relogin(). On SYS0000, the "_Content" object replaces
	 * Consts.user, and the saved newParams are resent through RequestPost with num 0.
	 */
	public void RequestRelogin(final List<NameValuePair> params, int num) {
		flag = num;
		String url = Consts.Serveraddr;
		Log.i("Post-url", url);
		post = new HttpPost(url);

		new Thread(new Runnable() {

			@Override
			public void run() {
				String result = null;// 每个请求用自己的结果（静态result被同时加载的各页共用）
				try {
					result = sendHttpClientPOSTRequest(Consts.Serveraddr,
							params, "GBK");

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
	               		JSONObject json;
						json = new JSONObject(result);
                    String resCode = json.getJSONObject("_Head").optString("_ResCode");//获取返回码

						JSONObject jsonObject = (JSONObject)json.opt("_Content");
						if("SYS0000".equals(resCode)){
							Consts.user = User.parse(jsonObject);
							RequestPost(newParams,0);
						}else{
							Message msg = mHandler.obtainMessage();// 重新登录不成功：交回原来的SYS0005回复
							msg.getData().putString("result", expiredResult);
							msg.sendToTarget();
						}
					} catch (Exception e) {
						e.printStackTrace();
						// A login reply that is not JSON, or lacks "_Head", also falls back to the
						// saved SYS0005 reply.
						Message msg = mHandler.obtainMessage();
						msg.getData().putString("result", expiredResult);
						msg.sendToTarget();
					}

				}

			}
		}).start();
	}
	/**
	 * Builds a SYS_LOGIN request from the stored credentials and serializes it with Gson into a
	 * single "msg" form field. When offline, only a toast is shown and no reply reaches result().
	 */
	private void relogin() {
		// 组装通用报文头
		Head head = new Head();
		head.set_Sname("SYS_LOGIN");
		head.set_Type("REQ");

		// 组装通用报文体
		UserContent userContent = new UserContent();
		userContent.setUserCode(Consts.userName+"001");
		userContent.setPassWord(Consts.pwd);
		userContent.setIMEI(Consts.imei);
		userContent.setActionType("normalLogin");
		// 组装报文
		Data data = new Data();
		data.set_Head(head);
		data.set_Content(userContent);
		if(isNetworkConnected(getActivity())) {
			Gson gson = new Gson();
			String headStr = gson.toJson(data);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			NameValuePair name1 = new BasicNameValuePair("msg", headStr);
			params.add(name1);
			RequestRelogin(params, 1);//重新登录
	
		}else{
			Toast.makeText(getActivity(), "请检查网络连接", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Sends the stored cookie when one is set. A 200 reply is decoded as GB2312, copied to the
	 * static result, and its first Set-Cookie replaces Consts.cooki. Any other status returns ""
	 * and leaves both untouched.
	 */
	private static String sendHttpClientPOSTRequest(String path,
			List<NameValuePair> params, String encoding) throws Exception {
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, encoding);
		HttpPost httpPost = new HttpPost(path);
		httpPost.setEntity(entity);
		if(Consts.cooki!=null){
			httpPost.addHeader("Cookie", Consts.cooki);
		}
		DefaultHttpClient client = new DefaultHttpClient();
		HttpResponse response = client.execute(httpPost);
		if (response.getStatusLine().getStatusCode() == 200) {
			String resultString = EntityUtils.toString(response.getEntity(),
					"GB2312");
			result = resultString;
			Header headers = response.getFirstHeader("Set-Cookie");
			if(headers!=null){
				Consts.cooki = headers.getValue();
			}
			return resultString;
		}
		return "";
	}
	
	
	
	
	
	
	
	
	
	
	// httpget的方法
	public void get() {
		// httpGet must be set before this is called; a non-200 status or an IOException leaves
		// result as "".
		HttpClient httpClient;
		httpClient = new DefaultHttpClient();
		try {
			httpResponse = httpClient.execute(httpGet);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(httpResponse.getEntity(),"GB2312");
			} else {
				result = "";
			}
		} catch (IOException e) {
			e.printStackTrace();
			result = "";
		}
	}

	// 正则校验邮箱(action为1)或手机号
	public boolean emailFormat(String str, int action) {
		// Action 1 checks an email address. Any other action checks an 11-digit mobile number
		// whose second digit is 3, 4, 5 or 8, so "13812345678" passes and "12812345678" fails.
		boolean tag = true;
		final Pattern pattern;
		if (action == 1) {
			pattern = Pattern
					.compile("^([a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+(\\.([a-zA-Z0-9_-])+)+$");
		} else {
			pattern = Pattern.compile("^[1][3,4,5,8][0-9]{9}$");
		}
		final Matcher mat = pattern.matcher(str);
		if (!mat.matches()) {
			tag = false;
		}
		return tag;
	}

	/** 拼串过滤特殊字符 */
	public String getkey(String key) {
		// The listed characters and sequences are removed in order, then the rest is URL-encoded
		// as GB2312. For example, "a_b%c--d" becomes "abcd", and a single "|" or "-" is kept.
		// Input that ends up empty is returned as "".
		String keywords = "";
		keywords = key.replace("_", "");
		keywords = keywords.replace("%", "");
		keywords = keywords.replace("'", "");
		keywords = keywords.replace("\"", "");
		keywords = keywords.replace("&", "");
		keywords = keywords.replace("||", "");
		keywords = keywords.replace("@", "");
		keywords = keywords.replace("*", "");
		keywords = keywords.replace("(", "");
		keywords = keywords.replace(")", "");
		keywords = keywords.replace("--", "");

		if (!"".equals(keywords)) {
			try {
				keywords = URLEncoder.encode(keywords, "GB2312");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			keywords = "";
		}
		return keywords;
	}

	// 打印测试
	public void ShowLog(String name) {
		Log.i("Domon", name);
	}

}
