/*
 * Shows a report page for one record as HTML in a WebView. onCreate reads the service code from
 * the intent, sets up the title bar and WebView, and, when online, opens a progress dialog and
 * calls requestData. requestData puts the service code, the report type and the detail id from the
 * intent into a Data envelope and posts it as Gson JSON in the "msg" form field. The reply reaches
 * result, which closes the dialog, checks the reply with verifyResult and loads the REPORTHTML
 * string of its _Content object into the WebView.
 */
package com.gartevex.files;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.gov.xads.nsfw.etax.R;

import com.alibaba.fastjson.JSON;
import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.google.gson.Gson;
import com.gartevex.files.model.BaseFilesResultInfo;
import com.gartevex.files.model.ConditionReqBean;
import com.gartevex.files.utils.DataUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class FilesDetailWebActivity extends BaseFilesActivity {
	private String _Sname;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_files_detail_web);
		this._Sname = getIntent().getStringExtra("_Sname");
		initView();

		if (isNetworkConnected(mActivity)) {
			showProgressDialog("加载中...");
			requestData();
		} else {
			ShowToast("请检查网络连接");
		}

	}

	/**
	 * 初始化界面控件
	 */
	@Override
	protected void initView() {
		TextView back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		back.setText(DataUtils.getTitleName(_Sname));

		webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		// Returning true from shouldOverrideUrlLoading stops a link tapped inside the report from
		// moving the WebView to another page, so the loaded report stays on screen.
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
			}

			@Override
			public void onPageFinished(WebView view, String url) {
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// On a load error an empty page replaces the WebView's own error page.
				view.loadData("", "text/html; charset=UTF-8", null);
			}
		});
		webView.getSettings().setDefaultTextEncodingName("UTF -8");

	}

	@Override
	protected void result(String result) {
		hideProgressDialog();
		Log.d("", result);

		// fastjson is used here only for the head check in verifyResult. The HTML is then read
		// with org.json from the same raw string. If _Content has no REPORTHTML key, getString
		// throws a JSONException, which is only printed, and the WebView keeps what it showed
		// before.
		BaseFilesResultInfo filesResult = JSON.parseObject(result,
				BaseFilesResultInfo.class);
		if (!verifyResult(filesResult)) {

		} else {
			try {

				JSONObject json = new JSONObject(result);
				json = (JSONObject) json.opt("_Content");

				String reportHtml = json.getString("REPORTHTML");

				// The HTML is handed over as it is, in UTF-8 (loadData would read it as URL-encoded,
				// so a "#" or "%" in it would cut or garble the page).
				webView.loadDataWithBaseURL(null, reportHtml, "text/html", "utf-8", null);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void requestData() {
		Head head = new Head();
		head.set_Sname(_Sname);
		head.set_Type("REQ");

		Data data = new Data();
		data.set_Head(head);

		ConditionReqBean reqBean = new ConditionReqBean();
		reqBean.setReportType(getIntent().getStringExtra("reportType"));
		reqBean.setDetailId(getIntent().getStringExtra("detailId"));

		data.set_Content(reqBean);

		// requestData checks the network again, so a call made without the check in onCreate still
		// posts nothing while offline.
		if (isNetworkConnected(mActivity)) {
			Gson gson = new Gson();
			String headStr = gson.toJson(data);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("msg", headStr));
			RequestPost(params);
		} else {
			ShowToast("请检查网络连接");
		}
	}

}
