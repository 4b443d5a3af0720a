/*
 * Screen with a back label that finishes it and a WebView with JavaScript and zoom enabled, loaded
 * once in onCreate.
 */
package com.example.rent.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.gov.xads.nsfw.etax.R;

/**
 * @function 在线学习视频：在WebView中打开"videourl"给出的视频页面
 */
public class OnLineStudyInfoWeb extends BaseActivity {

	private TextView back;
	private WebView webview;
	private String videourl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_study_info_web);
		videourl = getIntent().getStringExtra("videourl");
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setSupportZoom(true);
		webview.getSettings().setBuiltInZoomControls(true);
		// 页面内的跳转留在本WebView中打开
		webview.setWebViewClient(new WebViewClient());
		// A null or invalid "videourl" extra is passed to loadUrl as it is.
		webview.loadUrl(videourl);
	}

	/**
	 * Both BaseActivity hooks are empty because this screen sends no requests.
	 */
	@Override
	protected void initView() {
	}

	@Override
	protected void result(String result) {
	}
}
