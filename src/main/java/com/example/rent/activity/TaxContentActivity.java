/*
 * Shows one policy document: it reads a PolicyResult passed as the "policy" extra, fetches its
 * content asynchronously through TaxBSContent, renders the returned HTML in a zoomable web view
 * and lists any attachments under it. onCreate binds the views and then calls getdata. The success
 * handler replaces ATTACHMENT, and the inner adapter reads that field on every getCount and
 * getView, so the adapter is only created after the list has been filled. Tapping an attachment
 * row hands its URL to whatever app handles ACTION_VIEW.
 */
package com.example.rent.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Head;
import com.example.rent.model.tax.service.Att;
import com.example.rent.model.tax.service.PolicyResult;
import com.example.rent.model.tax.service.TaxContentResult;
import com.example.rent.model.tax.service.biz.TaxBSContent;
import com.example.rent.util.TouchWebView;
import com.handmark.pulltorefresh.library.NoScrollListView;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class TaxContentActivity extends BaseActivity {

	private TouchWebView webview;
	private TextView back;
	private TextView fujian;
	private NoScrollListView listView;	
	private PolicyResult policy;
	/**
	 * Shared with MyListAdapter; it starts empty and the success handler replaces it as a whole
	 * rather than filling it in place.
	 */
	private List<Att> ATTACHMENT = new ArrayList<Att>();
    private MyListAdapter listAdapter;	
    private LinearLayout tochlayout;
    private ScrollView scrollView;
    private String LAWSID;
    /**
     * Stays empty when the policy has no push number, because only non-null values are copied in
     * onCreate.
     */
    private String PUSHINFONO ="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tax_content_activity);
	    // The extra may be absent; LAWSID and PUSHINFONO are set only when it is present.
	    policy = (PolicyResult) getIntent().getSerializableExtra("policy");
	    if(policy != null){
	    	 LAWSID = policy.getLAWSID();
	 	    if(policy.getPUSHINFONO() != null){
	 	    	PUSHINFONO = policy.getPUSHINFONO();
	 	    }	    	
	    }
	    webview = (TouchWebView) findViewById(R.id.webview);
	    scrollView = (ScrollView) findViewById(R.id.scrollView);
	    tochlayout = (LinearLayout) findViewById(R.id.tochlayout);
		// Built-in zoom controls, with a medium default zoom, let the user scale the HTML content.
		WebSettings settings = webview.getSettings();
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		back = (TextView) findViewById(R.id.back);
		fujian = (TextView) findViewById(R.id.fujian);
		listView = (NoScrollListView) findViewById(R.id.listView);
		back.setText(policy.getTITLE());
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getdata();
	}
	
	private void getdata(){
		// The dialog stays up until either the success handler or the fault handler hides it.
		showProgressDialog("加载中...");
		Head head = new Head();
		// The request head carries the service name SN010011 and the type REQ.
		head.set_Sname("SN010011");
		head.set_Type("REQ");
		PolicyResult policyresult = new PolicyResult();
		policyresult.setLAWSID(LAWSID);
		policyresult.setPUSHINFONO(PUSHINFONO);
		// The request is built from the policy taken from the intent.
		TaxBSContent contentRequest = new TaxBSContent(mActivity, head, policy);
		contentRequest.setOnSuccessHandler(new Service.OnSuccessHandler() {
			@Override
			public void onSuccess(Service service, Object result) {
				hideProgressDialog();
				try{
					// If result is not a TaxContentResult, the cast throws and control passes to
					// the catch below.
					TaxContentResult taxcontentresult = (TaxContentResult) result;
					ATTACHMENT = taxcontentresult.getATTACHMENT();
					// With a null base URL the HTML is loaded as given, as text/html in UTF-8.
					webview.loadDataWithBaseURL(null, taxcontentresult.getCONTENT(),
							"text/html", "utf-8", null);	
					// With no attachments the label says so, and no adapter is ever set on the
					// list.
					if(ATTACHMENT.size() == 0){
						fujian.setText("无附件");
					}else{
						listAdapter = new MyListAdapter(mActivity);
						listView.setAdapter(listAdapter);						
					}
				}catch (Exception e) {
					// on a business error the service delivers the message text instead of a result
					String err = (String) result;
					Toast.makeText(mActivity, err, Toast.LENGTH_SHORT).show();
				}				
			}
		});

		contentRequest.setOnFaultHandler(new Service.OnFaultHandler() {
			@Override
			public void onFault(Service service, Exception e) {
				hideProgressDialog();
				// A failure is only logged, and the screen stays without content.
				LogUtil.error("查询出错", e);
			}
		});
		contentRequest.asyncExecute();
	}
	
	@Override
	protected void initView() {

	}
	
	@Override
	protected void result(String result) {
		
	}
	
	/**
	 * Adapter over ATTACHMENT that reuses rows through a ViewHolder kept in each row's tag.
	 */
	private class MyListAdapter extends BaseAdapter {
		String value;
		Context mContext = null;

		public MyListAdapter(Context context) {
			mContext = context;
		}
		@Override
		public int getCount() {
			return ATTACHMENT.size();
		}
		@Override
		public Object getItem(int position) {
			// Returns the position, not the Att; rows look their item up in ATTACHMENT directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// A row is inflated only when no recycled view is passed in; otherwise the holder
			// stored in its tag is reused.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.tax_content_item, null);

				holder = new ViewHolder();

				holder.name = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final Att att = ATTACHMENT.get(position);
			holder.name.setText(att.getATTNAME());
			// A new listener is set on every bind, so a recycled row opens the attachment it now
			// shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Uri uri = Uri.parse(att.getATTURL());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
			});
			return convertView;
		}
		
		private class ViewHolder {
			public TextView name;
		}
	}
}
