/*
 * Shows one policy FAQ entry. The PolicyResult passed in the "policy" extra titles the back button
 * and is sent in an asynchronous TaxBSContent request, and the HTML content in its reply is
 * rendered in the WebView. The reply is kept in taxcontentresult, so the search bar opens
 * TaxFaqEvaluateActivity with its appraise info only after a content result has arrived.
 */
package com.example.rent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Head;
import com.example.rent.model.tax.service.PolicyResult;
import com.example.rent.model.tax.service.TaxContentResult;
import com.example.rent.model.tax.service.biz.TaxBSContent;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;

public class TaxFaqInfoActivity extends BaseActivity {
	private WebView webview;
	private TextView back;
	private LinearLayout search;
	/**
	 * Starts as an empty result so the search click handler has an object to read before the
	 * request returns; until then its appraise info is null and a tap does nothing.
	 */
	private TaxContentResult taxcontentresult = new TaxContentResult();
	private String LAWSID;
	private PolicyResult policy;

	@Override
	protected void initView() {
		
	}
	
	@Override
	protected void result(String result) {
	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tax_faq_info);
		policy=((PolicyResult) getIntent().getSerializableExtra("policy"));
		if(policy!=null){
			LAWSID=policy.getLAWSID();
		}
		webview=(WebView)findViewById(R.id.webview);
		// Zoom support plus the built-in controls lets the user enlarge the loaded HTML.
		webview.getSettings().setSupportZoom(true); 
        webview.getSettings().setBuiltInZoomControls(true); 

		back=(TextView)findViewById(R.id.backtxt);
		back.setText(policy.getTITLE());
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		search=(LinearLayout)findViewById(R.id.search);
		search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (taxcontentresult.getAppraiseInfo() == null)
					return;
				Intent intent=new Intent();
				intent.setClass(mActivity, TaxFaqEvaluateActivity.class);
				Bundle bundle=new Bundle();
				// The appraise info travels as a Serializable under the key "appraiseInfo".
				bundle.putSerializable("appraiseInfo", taxcontentresult.getAppraiseInfo());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		getdata();
	}
	
	private void getdata(){
		// This dialog is closed in both the success and the fault handler, so each outcome ends
		// it.
		showProgressDialog("加载中...");
		Head head = new Head();
		// The head names service "SN010011" and marks the message as a request.
		head.set_Sname("SN010011");
		head.set_Type("REQ");
		PolicyResult policyresult=new PolicyResult();
		policyresult.setLAWSID(LAWSID);
		// The request is built from the whole policy object taken from the intent.
		TaxBSContent contentRequest = new TaxBSContent(mActivity, head, policy);
		contentRequest.setOnSuccessHandler(new Service.OnSuccessHandler() {
			@Override
			public void onSuccess(Service service, Object result) {
				hideProgressDialog();
				// An error reply gives the server's message instead of the content.
				if (!(result instanceof TaxContentResult)) {
					ShowToast(String.valueOf(result));
					return;
				}
				taxcontentresult = (TaxContentResult) result;
				// A null base URL means the HTML string is shown as text/html in UTF-8 with no
				// base for resolving relative links.
				webview.loadDataWithBaseURL(null, taxcontentresult.getCONTENT(),
						"text/html", "utf-8", null); 
			}
		});
		contentRequest.setOnFaultHandler(new Service.OnFaultHandler() {
			@Override
			public void onFault(Service service, Exception e) {
				hideProgressDialog();
				// A failure is only logged, so the WebView stays empty and the user sees no
				// message.
				LogUtil.error("查询出错", e);
			}
		});
		// This returns at once; the handlers above run when the reply or the error arrives.
		contentRequest.asyncExecute();
		
	}
}
