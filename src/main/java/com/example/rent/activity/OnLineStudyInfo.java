/*
 * Shows the details of one study resource chosen on the list screen. onCreate reads the item
 * passed under "policy" and getdata posts a JSON request keyed by its UUID and PUSHINFONO. result
 * parses the reply: it sets the title, click count, the video entry and the attachment list, and
 * stores videourl and onLineList. The video click handler and the adapter read those two fields.
 * Tapping the video area opens OnLineStudyInfoWeb with videourl, and tapping an attachment opens
 * its download URL with ACTION_VIEW.
 */
package com.example.rent.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.OnLineBean;
import com.example.rent.model.network.service.OnLineResultInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @function 在线学习详情
 */
public class OnLineStudyInfo extends BaseActivity {
	/**
	 * The resource passed from the list screen; its UUID and PUSHINFONO feed the detail request.
	 */
	private OnLineResultInfo online;
	private TextView back;
	protected LayoutInflater layoutInflater;
	private RelativeLayout vieo;
	private MyListAdapter listAdapter;
	private ListView listView;
	private String downUrl;
	/**
	 * Filled from the reply by optString, which gives "" when the key is absent. The click handler
	 * treats "" as no playable video.
	 */
	private String videourl;
	private TextView name1;
	private TextView txt1;
	/**
	 * Defaults to "" so the request carries an empty string when the passed item has no
	 * PUSHINFONO.
	 */
	private String PUSHINFONO="";
	private List<OnLineBean> onLineList = new ArrayList<OnLineBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_study_info);
		layoutInflater = LayoutInflater.from(this);
		listView=(ListView) findViewById(R.id.listView);
		back = (TextView) findViewById(R.id.back);
		back.setText("在线学习详情");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		online = (OnLineResultInfo) getIntent().getSerializableExtra("policy");
		if(online.getPUSHINFONO()!=null){
			PUSHINFONO=online.getPUSHINFONO();
		}
		vieo=(RelativeLayout) findViewById(R.id.vieo);
		name1=(TextView) findViewById(R.id.name1);
		txt1=(TextView) findViewById(R.id.txt1);
		// The request is sent before the video listener is attached; its reply is handled later in
		// result.
		getdata();
		vieo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if("".equals(videourl)){
					Toast.makeText(mActivity, "没有获取到可播发的视频", Toast.LENGTH_SHORT).show();
				}else{
					Intent intent=new Intent();
					intent.setClass(mActivity, OnLineStudyInfoWeb.class);
					intent.putExtra("videourl", videourl);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * @function 请求服务器数据
	 */
	private void getdata() {
		Head head = new Head();
		head.set_Sname("SN060006");
		head.set_Type("REQ");
		OnLineResultInfo query=new OnLineResultInfo();
		query.setUUID(online.getUUID());
		query.setPUSHINFONO(PUSHINFONO);
		Data data = new Data();
		data.set_Head(head);
		data.set_Content(query);
		// Without a connection only a toast is shown and no request or progress dialog is started.
		if (isNetworkConnected(mActivity)) {
			showProgressDialog("加载中...");
			Gson gson = new Gson();
			// Head and content are serialized together into one JSON string, sent as the single
			// "msg" form field.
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
	protected void initView() {
	}

	/**
	 * 获取服务器数据, 解析返回值
	 */
	@Override
	protected void result(String result) {
		// The dialog is hidden first so it closes even when the code is not SYS0000 or parsing
		// throws.
		hideProgressDialog();
		try {
			JSONObject json = new JSONObject(result);
			JSONObject headJson = json.getJSONObject("_Head");
			String resCode = headJson.optString("_ResCode");
			// Only "SYS0000" counts as success; any other code shows _ResMsg in a toast.
			if ("SYS0000".equals(resCode)) {
				JSONObject jsonObject = (JSONObject) json.opt("_Content");
				String materialTitle = jsonObject.optString("materialTitle");
				String clicknums = jsonObject.optString("clicknums");
				videourl=jsonObject.optString("videourl");
				String videoflag=jsonObject.optString("videoflag");
				// The video area shows only when videoflag is exactly "1"; a missing flag gives ""
				// and hides it.
				if(!"1".equals(videoflag)){
					vieo.setVisibility(View.GONE);
				}else{
					vieo.setVisibility(View.VISIBLE);
				}
				JSONArray jsonArray = jsonObject.optJSONArray("fileList");
				// 没有附件列表时当作没有附件
				if (jsonArray == null) {
					jsonArray = new JSONArray();
				}
				// A new list per reply keeps entries from earlier replies out of it.
				onLineList = new ArrayList<OnLineBean>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject entry = (JSONObject) jsonArray.opt(i);
					OnLineBean onLine = new OnLineBean();
					onLine.setDownloadnums(entry.optString("downloadnums"));
					onLine.setDownUrl(entry.optString("downUrl"));
					onLine.setFileName(entry.optString("fileName"));
					onLineList.add(onLine);
				}
				// opt(0) returns null for an empty array, so the attachment list is hidden when
				// there are no files.
				JSONObject first = (JSONObject) jsonArray.opt(0);
				if(first!=null){
					listView.setVisibility(View.VISIBLE);
				}else{
					listView.setVisibility(View.GONE);
				}
				name1.setText(materialTitle);
				txt1.setText("点击次数:"+clicknums);
				// A fresh adapter is bound after onLineList has been replaced, so it shows the new
				// entries.
				listAdapter = new MyListAdapter();
				listView.setAdapter(listAdapter);
			} else {
				String message=headJson.optString("_ResMsg");
				Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// A JSON error is only printed; the screen keeps whatever it already showed.
			e.printStackTrace();
		}
	}
	private class MyListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return onLineList.size();
		}

		@Override
		public Object getItem(int i) {
			return onLineList.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			final ViewHolder holder;
            if (convertView == null) {
            	convertView = layoutInflater.inflate(R.layout.online_study_item,null);
            	holder = new ViewHolder();
            	holder.name=(TextView) convertView.findViewById(R.id.name);
            	holder.num=(TextView) convertView.findViewById(R.id.num);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final OnLineBean attachment = onLineList.get(i);
            holder.name.setText(attachment.getFileName());
            holder.num.setText("下载次数:"+attachment.getDownloadnums());
            convertView.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					// The download URL is parsed as a URI and handed to whichever app handles
					// ACTION_VIEW for it.
					Uri uri=Uri.parse(attachment.getDownUrl());
					Intent it=new Intent(Intent.ACTION_VIEW,uri);
					startActivity(it);
				}
			});
            return convertView;
		}
		private class ViewHolder {
			public TextView name;
            public TextView num;
        }
	}
}
