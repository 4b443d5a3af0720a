/*
 * Home screen with tiles that open the app's other screens. It also runs a silent version check at
 * start, a login-status probe when the image is tapped, and an unread-count badge. Both requests
 * go through getdata: the flag field, set just before each call, picks the service name. result
 * tells the two replies apart by the _Sname echoed in the reply head. A newer version is reported
 * by posting to myHandler, which shows the upgrade dialog. The badge is static (numTxt, mHandler,
 * upActivity), so other code can update it without holding this activity.
 */
package com.example.rent.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gov.xads.nsfw.etax.R;

import com.MyLoginService;
import com.MyService;
import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.taxpayer.ComplaintsReport;
import com.example.rent.util.UpdateVer;
import com.google.gson.Gson;
import com.bratania.android.utils.ResUtil;
import com.gartevex.files.FilsMainActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
	private LinearLayout networkschool;
	private LinearLayout taxRegulations;
	private LinearLayout tax_advertise;
	private LinearLayout tax_information_search;
	private LinearLayout toolbox ;
	private EditText seek;
	private ImageView image;
	private LinearLayout hotFaq;
	//税讯推送
	private FrameLayout taxInformationPush;
	/**
	 * Static so that the static updateTxt can reach it. It points at the view of whichever
	 * MainActivity last ran onCreate.
	 */
	private static TextView numTxt;
	private LinearLayout householdFile;
	private static ProgressDialog proDialog;
	/**
	 * 0 selects the version check and any other value the status probe. It is written right before
	 * each getdata call and read there to choose the service name and whether to show a dialog.
	 */
	private int flag = 0;
	/**
	 * Only messages with what == 1 are handled; their data bundle carries the badge count under
	 * "num", as packed by upActivity.
	 */
	private static Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				updateTxt(msg.getData().getInt("num"));
				break;
			}
		};
	};
	private UpdateVer update;
	public int versionCode = 0;
	public String versionName = "";
	private String apkUrl;
	private String updateTitle;
	public int oldVersionCode = 0;

	/**
	 * Receives what == 1 from result when the server reports a newer version, and builds the
	 * non-cancelable upgrade dialog using updateTitle and update, both set in result before the
	 * message is sent.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (proDialog != null && proDialog.isShowing()) {
					proDialog.dismiss();
				}
				new AlertDialog.Builder(mActivity)
						.setTitle(updateTitle)
						.setCancelable(false)
						.setMessage("有新版本，请点击确认进行更新!")
						.setPositiveButton("立即升级",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialoginterface,
											int i) {
										// The wait dialog is shown before the download starts, and
										// both use the UpdateVer built with the apkUrl from the
										// reply.
										update.showWaitDialog();
										update.downloadTheFile();
									}
								})
						.setNegativeButton("暂不升级",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										// Declining only closes the dialog; the check runs again
										// only on the next onCreate.
										return;
									}
								}).show();
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		hotFaq = (LinearLayout) findViewById(R.id.hotFaq);
		seek = (EditText) findViewById(R.id.seek);
		image = (ImageView) findViewById(R.id.image);
		taxRegulations = (LinearLayout) findViewById(R.id.taxRegulations);
		networkschool = (LinearLayout) findViewById(R.id.networkschool);
		tax_advertise = (LinearLayout) findViewById(R.id.tax_advertise);
		tax_information_search = (LinearLayout) findViewById(R.id.tax_information_search);
		toolbox = (LinearLayout) findViewById(R.id.toolbox);
		taxInformationPush=(FrameLayout) findViewById(R.id.taxInformationPush);
		householdFile=(LinearLayout) findViewById(R.id.householdFile);
		numTxt = (TextView) findViewById(R.id.numTxt);
		hotFaq.setOnClickListener(listener);
		toolbox.setOnClickListener(listener);
		tax_advertise.setOnClickListener(listener);
		networkschool.setOnClickListener(listener);
		taxRegulations.setOnClickListener(listener);
		seek.setOnClickListener(listener);
		image.setOnClickListener(listener);
		tax_information_search.setOnClickListener(listener);
		taxInformationPush.setOnClickListener(listener);
		householdFile.setOnClickListener(listener);
		findViewById(R.id.exchange).setOnClickListener(listener);
		findViewById(R.id.taxGuide).setOnClickListener(listener);
		findViewById(R.id.notice).setOnClickListener(listener);
		findViewById(R.id.fuwu).setOnClickListener(listener);
		// The installed versionCode is kept for comparison in result. The background check starts
		// only if this lookup succeeds.
		try {
			PackageInfo info = mActivity.getPackageManager().getPackageInfo(
					mActivity.getPackageName(), 0);
			oldVersionCode = info.versionCode;
			new Thread(versionCheck).start();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}

	Runnable versionCheck = new Runnable() {

		@Override
		public void run() {
			// Setting flag to 0 makes getdata send the version check without a progress dialog.
			flag = 0;
			getdata();
		}
	};

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.image:
				// Flag 1 makes getdata send SYS_STATUSPROBE and show a dialog. result then opens
				// UserCentre or LoginActivity depending on the reply code.
				flag = 1;
				getdata();
				break;
			case R.id.seek:
				// The search field acts as a button: the keyboard it raised is hidden, and the
				// real search happens in SearchActivity.
				InputMethodManager imm = (InputMethodManager) MainActivity.this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(seek.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				Intent searchIntent = new Intent();
				searchIntent.setClass(MainActivity.this, SearchActivity.class);
				startActivity(searchIntent);
				break;
			case R.id.taxRegulations:
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, TaxRegulationsActivity.class);
				startActivity(intent);
				break;
			case R.id.hotFaq:
				Intent hotFaqIntent = new Intent();
				hotFaqIntent.setClass(MainActivity.this, HotFaqActivity.class);
				startActivity(hotFaqIntent);
				break;
			case R.id.networkschool:
				Intent network = new Intent();
				network.setClass(MainActivity.this, NetworkSchoolActivity.class);
				startActivity(network);
				break;
			case R.id.tax_advertise:
				Intent commentsIntent = new Intent();
				commentsIntent.setClass(MainActivity.this, CommentsFragment.class);
				startActivity(commentsIntent);
				break;
			case R.id.tax_information_search:
				Intent taxInfoSearchIntent = new Intent();
				taxInfoSearchIntent.setClass(MainActivity.this, TaxInformationSearch.class);
				startActivity(taxInfoSearchIntent);
				break;
			case R.id.toolbox:
				Intent toolboxIntent = new Intent();
				toolboxIntent.setClass(MainActivity.this, ToolboxActivity.class);
				startActivity(toolboxIntent);
				break;
			case R.id.taxInformationPush:
				Intent pushIntent = new Intent();
				pushIntent.setClass(MainActivity.this, TaxInformationPush.class);
				startActivity(pushIntent);
				break;
			case R.id.householdFile:
				Intent householdFileIntent = new Intent();
				householdFileIntent.setClass(MainActivity.this, FilsMainActivity.class);
				startActivity(householdFileIntent);
				break;
			case R.id.exchange:
				startActivity(new Intent(MainActivity.this, ExchangeActivity.class));
				break;
			case R.id.taxGuide:
				startActivity(new Intent(MainActivity.this, Tax_Guide_Taxpayer.class));
				break;
			case R.id.notice:
				// Both tiles open the same container, and the "fragment" extra ("notice" or
				// "fuwu") chooses what it shows.
				startActivity(new Intent(MainActivity.this, FragmentContainerActivity.class).putExtra("fragment", "notice"));
				break;
			case R.id.fuwu:
				startActivity(new Intent(MainActivity.this, FragmentContainerActivity.class).putExtra("fragment", "fuwu"));
				break;

			}
		}
	};

	/**
	 * A count of 0 hides the badge; any other value shows it as text, so 3 shows "3".
	 */
	private static void updateTxt(int num) {
		if (num == 0) {
			numTxt.setVisibility(View.GONE);
		} else {
			numTxt.setVisibility(View.VISIBLE);
			numTxt.setText(num + "");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs each time the screen becomes visible. Starting a service that is already running
		// delivers a new start request rather than a second instance.
		Intent serviceIntent = new Intent(mActivity, MyService.class);
		mActivity.startService(serviceIntent);
	}

	@Override
	protected void onDestroy() {
		myHandler.removeCallbacks(versionCheck);
		super.onDestroy();
	}

	private void getdata() {
		String sname = "";
		if (flag == 0) {
			sname = "SYS_VERSIONINFO";
		} else {
			sname = "SYS_STATUSPROBE";
		}

		Head head = new Head();
		head.set_Sname(sname);
		head.set_Type("REQ");
		// A freshly built ComplaintsReport with nothing set serves as the content; the service
		// name in the head decides the request.
		ComplaintsReport content = new ComplaintsReport();
		Data data = new Data();
		data.set_Head(head);
		data.set_Content(content);
		if (MainActivity.this.isNetworkConnected(mActivity)) {
			// Only the user-triggered probe shows a dialog. result still calls hideProgressDialog
			// for both replies.
			if (flag == 1) {
				showProgressDialog("加载中...");
			}
			Gson gson = new Gson();
			String headStr = gson.toJson(data);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			NameValuePair msgParam = new BasicNameValuePair("msg", headStr);
			params.add(msgParam);
			RequestPost(params);
		} else {
			ShowToast("请检查网络连接");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back asks for confirmation instead of closing. On confirm it stops MyService and
		// MyLoginService, then finishes. Returning true consumes the key; other keys fall through
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showAlertDialog(ResUtil.getString(mActivity, "quit_app"),
					ResUtil.getString(mActivity, "determine"),
					ResUtil.getString(mActivity, "cancel"),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface,
								int i) {
							Intent intent = new Intent(mActivity,
									MyService.class);
							mActivity.stopService(intent);
							Intent loginServiceIntent = new Intent(mActivity,
									MyLoginService.class);
							mActivity.stopService(loginServiceIntent);
							MainActivity.this.finish();
						}
					}, null);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void result(String result) {
		// Closed first for both reply types, before any parsing can fail.
		hideProgressDialog();
		try {
			Intent intent = new Intent();
			JSONObject json = new JSONObject(result);
			JSONObject headJson = json.getJSONObject("_Head");
			String resCode = headJson.optString("_ResCode");
			// 版本检查和登录探测的回复都到这里，按回复里的服务名区分
			if ("SYS_VERSIONINFO".equals(headJson.optString("_Sname"))) {
				// A version reply with any code other than "SYS0000" is ignored without notice.
				if ("SYS0000".equals(resCode)) {
					JSONObject content = json.getJSONObject("_Content");
					versionCode = content.optInt("versionCode");
					versionName = content.optString("versionName");
					apkUrl = content.optString("apkUrl");
					updateTitle = content.optString("updateTitle");
					// An update is offered only when the server's code is higher, for example
					// installed 5 and server 6. An equal code, a lower code or a missing
					// versionCode (optInt gives 0) does nothing.
					if (oldVersionCode < versionCode) {
						update = new UpdateVer(mActivity, apkUrl);
						// The dialog is not built here; a what == 1 message is sent to myHandler,
						// which builds and shows it.
						Message message = new Message();
						message.what = 1;
						myHandler.sendMessage(message);
					}
				}
			} else {
				// Any probe reply other than "SYS0000" sends the user to LoginActivity.
				if ("SYS0000".equals(resCode)) {
					intent.setClass(this, UserCentre.class);
				} else {
					intent.setClass(this, LoginActivity.class);
				}
				startActivity(intent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static entry point for the badge. It packs num under "num" and sends what == 1 to mHandler,
	 * which passes it to updateTxt.
	 */
	public static void upActivity(int num) {
		Message message = new Message();
		message.what = 1;
		Bundle b = new Bundle();
		b.putInt("num", num);
		message.setData(b);
		mHandler.sendMessage(message);
	}
}
