/*
 * Shows the full text of one notice in a WebView and lists its attachments, each of which opens
 * its link in another app. onCreate reads the Notice passed by the list screens, takes its
 * NOTICEUUID as the id to look up, wires the views and calls getdata. getdata sends that id in a
 * TaxBSContent request whose success handler fills the WebView and the ATTACHMENT list that the
 * adapter reads.
 */
package com.example.rent.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Head;
import com.example.rent.model.exchange.Notice;
import com.example.rent.model.tax.service.Att;
import com.example.rent.model.tax.service.PolicyResult;
import com.example.rent.model.tax.service.TaxContentResult;
import com.example.rent.model.tax.service.biz.TaxBSContent;
import com.handmark.pulltorefresh.library.NoScrollListView;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentsInfo extends BaseActivity{

	private TextView back,fujian;
	private WebView webview;
	/**
	 * Id sent in the lookup request; it stays null when the Intent carries no Notice.
	 */
	private String LAWSID;
	private Notice policy;
	/**
	 * Attachments of the shown notice. The list starts empty and is replaced wholesale by the
	 * reply's list on success.
	 */
	private List<Att> ATTACHMENT=new ArrayList<Att>();
	private NoScrollListView listView;
	private MyListAdapter listAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tax_content_activity);
		policy= (Notice)getIntent().getSerializableExtra("Notice");
		if (policy!=null) {
			LAWSID = policy.getNOTICEUUID();
		}
		webview = (WebView) findViewById(R.id.webview);
		// Lets the reader zoom the loaded HTML with gestures and the built-in zoom controls.
		webview.getSettings().setSupportZoom(true); 
		webview.getSettings().setBuiltInZoomControls(true);
		fujian = (TextView) findViewById(R.id.fujian);
		listView = (NoScrollListView) findViewById(R.id.listView);
		back= (TextView)findViewById(R.id.back);
		// The back label doubles as the screen title.
		back.setText("媒体点评");
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getdata();
		
		
		
	}
	
	private void getdata() {
		this.showProgressDialog("加载中...");
		Head head= new Head();
		// Service SN010011, with the notice id carried in the LAWSID field of a PolicyResult.
		head.set_Sname("SN010011");
		head.set_Type("REQ");
		
		PolicyResult policyresult = new PolicyResult();
		policyresult.setLAWSID(LAWSID);//ID
		
		TaxBSContent request= new TaxBSContent(mActivity, head, policyresult);
		request.setOnSuccessHandler(new Service.OnSuccessHandler() {
			@Override
			public void onSuccess(Service service, Object response) {
				hideProgressDialog();
				TaxContentResult  taxcontentresult=(TaxContentResult)response;
				ATTACHMENT=taxcontentresult.getATTACHMENT();
				// The HTML is loaded with no base URL, so relative links and images inside it have
				// nothing to resolve against.
				webview.loadDataWithBaseURL(null,taxcontentresult.getCONTENT(), "text/html", "utf-8", null);
				// With no attachments only the label changes and no adapter is set. Otherwise a
				// new adapter reads the ATTACHMENT list that was just replaced.
				if(ATTACHMENT.size()==0){
					fujian.setText("无附件");
				}else{
					listAdapter=new MyListAdapter(mActivity);
					listView.setAdapter(listAdapter);
				}
			}
		});
		request.setOnFaultHandler(new Service.OnFaultHandler() {
			@Override
			public void onFault(Service service, Exception ex) {
				hideProgressDialog();
				LogUtil.error("查询出错",ex);
			}
		});
		request.asyncExecute();
	}
	
	@Override
	protected void initView() {
		
	}

	@Override
	protected void result(String result) {
		
	}
	private class MyListAdapter extends BaseAdapter {  
	   String value;
		Context mContext = null;  
		/**
		 * The context is used only to obtain a LayoutInflater for new rows.
		 */
		public MyListAdapter(Context context) {  
			mContext = context;  
	     }  
		@Override
	    public int getCount() {  
			return ATTACHMENT.size();  
	     }  
		@Override  
	     public Object getItem(int i) {      
	         // Returns the position itself, not the attachment; getView reads ATTACHMENT directly
	         // instead.
	         return i;      
	     }      
		@Override  
	     public long getItemId(int i) {      
	         return i;     
	     }      
		@Override  
	   public View getView(final int i, View view, ViewGroup viewgroup) {  
			final ViewHolder holder;
			// Rows are recycled: only a missing view is inflated, and its name field is cached in
			// a ViewHolder tag.
			if (view == null) {
				view = LayoutInflater.from(mContext).inflate(R.layout.tax_content_item, null);
				holder = new ViewHolder();
				holder.concent = (TextView) view.findViewById(R.id.name);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			final Att att =ATTACHMENT.get(i);
			holder.concent.setText(att.getATTNAME());
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					 // Firing ACTION_VIEW on the attachment URL lets the system choose an app,
					 // such as a browser, to open it.
					 Uri uri = Uri.parse(att.getATTURL());
					 Intent it = new Intent(Intent.ACTION_VIEW, uri);
					 startActivity(it);
				}
			});
	    	return view;  
	    }  
	 private class ViewHolder{
		    public TextView concent;
		    
	     }
	}
}
