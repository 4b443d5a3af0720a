/*
 * Full-screen viewer for the invoice sample picture, with a title bar whose back button leaves the
 * screen. It loads the "pic" URL into a WebView that can be zoomed.
 */
package com.aldevel.demo.theinvoice.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.gov.xads.nsfw.etax.R;

/**
 * The invoice sample picture at the URL of the extra "pic", full screen (ResultInvoice shows it as a thumbnail).
 */
public class InvoiceDetail extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoice_detail);

		findViewById(R.id.public_title_bar_btn_back).setOnClickListener(this);
		((TextView) findViewById(R.id.public_title_bar_title)).setText("发票票样");
		WebView webView = (WebView) findViewById(R.id.activity_invoice_detail_web);
		webView.getSettings().setBuiltInZoomControls(true);
		// A wide viewport with overview mode opens the page zoomed out to the screen width, and
		// the built-in controls let the user enlarge it.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.loadUrl(getIntent().getStringExtra("pic"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.public_title_bar_btn_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}
}
