/*
 * Opens the page named by the intent's "uri" extra in a WebView with zoom controls and closes when
 * the back label is tapped. onCreate reads the extra, binds the views through initView, and then
 * loads the page.
 */
package com.example.rent.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.gov.xads.nsfw.etax.R;

/**
 * Shows the page of a guide link (the "uri" extra) in a WebView.
 */
public class Tax_Guide_Info_Activity extends BaseActivity {

	private TextView back;
	private WebView webview;
	private String uri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tax_guide_info_activity);
		uri = getIntent().getStringExtra("uri");
		// This must run before the listener and WebView setup below, because they use the fields
		// it fills.
		initView();
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		webview.getSettings().setSupportZoom(true);
		webview.getSettings().setBuiltInZoomControls(true);
		// links inside the page open in this WebView
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(uri);
	}

	@Override
	protected void initView() {
		back = (TextView) findViewById(R.id.back);
		webview = (WebView) findViewById(R.id.webview);
	}

	@Override
	protected void result(String result) {
	}
}
