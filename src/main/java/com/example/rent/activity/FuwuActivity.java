/*
 * Loads the detail of one service notice: the UUID of the Notice passed as the "Notice" extra is
 * sent as servicesendsUuid in a SN040007 request. result() renders the returned serviceDetail HTML
 * in the WebView and turns each filelist entry into an Att in ATTACHMENT. MyListAdapter then lists
 * those attachments by name, and tapping a row opens its download URL with ACTION_VIEW.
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
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.exchange.Notice;
import com.example.rent.model.tax.service.Att;
import com.example.rent.model.tax.service.PolicyResult;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FuwuActivity extends BaseActivity{

    private WebView webview ;
    private TextView back,fujian;
    private MyListAdapter listAdapter;
    private NoScrollListView listView;
    
	 private Notice policy;//新闻动态日期，标题，信息
	 private String sname;//接口名
	 private String serviceDetail;//服务详细信息
	 /**
	  * Stays null when no Notice extra is present; Gson omits null fields by default, so the
	  * request then carries no uuid.
	  */
	 private String LAWSID;
	 /**
	  * Filled by result() and read by the adapter. The adapter is created only after filling, so
	  * getCount matches the parsed list.
	  */
	 private List<Att> ATTACHMENT=new ArrayList<Att>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tax_content_activity);

		Intent intent = getIntent();
		sname="SN040007";
		policy=(Notice) intent.getSerializableExtra("Notice");
		if(policy!=null){
			 LAWSID=policy.getNOTICEUUID();//新闻动态id
		}

		webview= (WebView) findViewById(R.id.webview);
		WebSettings settings = webview.getSettings();
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);//允许页面可缩放
		// Lets users zoom the rendered HTML, starting at the close zoom density.
		settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);

		fujian = (TextView) findViewById(R.id.fujian);
		listView = (NoScrollListView) findViewById(R.id.listView);

		back=(TextView) findViewById(R.id.back);
		back.setText("服务动态");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getdata();
	}
	private void getdata() {

		Head head=new Head();
		head.set_Sname(sname);
		head.set_Type("REQ");
		
		PolicyResult policyresult=new PolicyResult();
		policyresult.setServicesendsUuid(LAWSID);
		
		Data data=new Data();
		data.set_Head(head);
		data.set_Content(policyresult);
		
		if (isNetworkConnected(mActivity)) {
			showProgressDialog("加载中...");
			
			Gson gson = new Gson();
			String msg = gson.toJson(data);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			NameValuePair msgParam = new BasicNameValuePair("msg", msg);
			params.add(msgParam);
			RequestPost(params);
			
		} else {
			ShowToast("请检查网络连接");
		}
		
	}

	@Override
	protected void initView() {}

	@Override
	protected void result(String result) {
		hideProgressDialog();
		try {
			 
			JSONObject json = new JSONObject(result);
			JSONObject headJson = json.getJSONObject("_Head");
			String resCode = headJson.optString("_ResCode");
			
			if ("SYS0000".equals(resCode)) {
			
				// The content object supplies both the HTML body and the attachment list.
				JSONObject jsonObject=(JSONObject) json.opt("_Content");
				
				serviceDetail = jsonObject.optString("serviceDetail");//服务详细信息
				
				JSONArray jsonA=jsonObject.optJSONArray("filelist"); //附件
				
				// A missing filelist yields null, which the loop condition treats as no
				// attachments.
				for(int i=0;jsonA!=null&&i<jsonA.length();i++){
					Att att=new Att();
					JSONObject object=jsonA.optJSONObject(i);
					// Maps the server's filename and filedownurl fields onto the attachment's name
					// and URL.
					att.setATTNAME(object.optString("filename"));
					att.setATTURL(object.optString("filedownurl"));
					ATTACHMENT.add(att);
				}
				
				/*处理内容*/
				
				webview.loadDataWithBaseURL(null, serviceDetail, "text/html", "utf-8", null);
				
				// A new adapter is built only on a success code, so the list stays empty on any
				// error reply.
				listAdapter = new MyListAdapter(mActivity);
				listView.setAdapter(listAdapter);
				
			} else {
				String message = headJson.optString("_ResMsg");
				Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private class MyListAdapter extends BaseAdapter{

		Context mContext = null;
		String value;

		public MyListAdapter(Context mContext) {
			super();
			this.mContext = mContext;
		}

		@Override
		public int getCount() {
			return ATTACHMENT.size();
		}
		@Override
		public Object getItem(int position) {
			// Returns the position rather than the Att; the rows read ATTACHMENT directly.
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			
			// Inflates a row only when no recycled view is given, and caches its name TextView in
			// a ViewHolder tag for reuse.
			if(convertView == null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.tax_content_item, null);
				holder = new ViewHolder();	
				holder.concent = (TextView) convertView.findViewById(R.id.name);//附件名称
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();		
			}
			final Att att=ATTACHMENT.get(position);			
			
			holder.concent.setText(att.getATTNAME());
			
			// The listener is set again on every bind so that a recycled row opens the attachment
			// at its current position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Hands the URL to whatever app handles ACTION_VIEW for it, such as a browser.
					Uri uri = Uri.parse(att.getATTURL());
					  Intent it = new Intent(Intent.ACTION_VIEW, uri);
					  startActivity(it);
				}
			});

			return convertView;
		}
		private class ViewHolder{
			public TextView concent;
		}
	}

}
