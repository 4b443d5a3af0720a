/*
 * Loads the list of report categories from the server and shows them, one row per category.
 * getdata posts the request through BaseActivity.RequestPost, and the response comes back to
 * result, which fills reportsortList and stores checkCode. Tapping a row opens
 * TaxpayerLoginActivity with that row's category code and the stored checkCode. No title or
 * complainType is sent, so that screen takes its suggestion route.
 */
package com.example.rent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.tax.service.Classpaths;
import com.example.rent.model.taxpayer.Reportsort;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我要举报-分类别
 */
public class TaxpayerReportSortActivity extends BaseActivity {
	private TextView back;
	private ListView listview;
	private MyListAdapter listAdapter;
	/**
	 * Starts empty; rows appear only once a successful response replaces this list and attaches an
	 * adapter.
	 */
	private List<Reportsort> reportsortList = new ArrayList<Reportsort>();
	public LayoutInflater layoutInflater;
	/**
	 * Taken from the same response as the list and passed to every row's target screen.
	 */
	private String checkCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taxpayer_report_sort);
		layoutInflater = LayoutInflater.from(this);
		back = (TextView) findViewById(R.id.back);
		listview = (ListView) findViewById(R.id.listview);
		back.setOnClickListener(listener);
		getdata();
	}
	@Override
	protected void initView() {
		
	}
	/**
	 * 我要举报分类别请求数据
	 */
	private void getdata() {
		Head head = new Head();
		head.set_Sname("SN030005");
		head.set_Type("REQ");

		Classpaths classpath = new Classpaths();

		Data data = new Data();
		data.set_Head(head);
		data.set_Content(classpath);
		// When offline, only a toast is shown: no dialog is opened and no request is sent.
		if (isNetworkConnected(mActivity)) {
			showProgressDialog("加载中...");
			Gson gson = new Gson();
			// The Data envelope (head with service name and type, plus content) is serialized to
			// JSON and sent as the single form field msg.
			String msg = gson.toJson(data);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			NameValuePair msgPair = new BasicNameValuePair("msg", msg);
			params.add(msgPair);
			RequestPost(params);// 向服务器端发送请求
		} else {
			ShowToast("请检查网络连接");
		}
	}
	/**
	 * 我要举报分类别返回数据
	 */
	@Override
	protected void result(String result) {
		// The dialog is hidden before parsing, so it also closes when the JSON is malformed or the
		// server reports an error.
		hideProgressDialog();
		try {
			JSONObject json  = new JSONObject(result);
			JSONObject head = json.getJSONObject("_Head");
			String resCode = head.optString("_ResCode");
			// Only a _ResCode of SYS0000 is handled as success; any other code shows the server's
			// _ResMsg as a toast.
			if ("SYS0000".equals(resCode)) {
				JSONObject jsonObject = (JSONObject) json.opt("_Content");
				checkCode = jsonObject.optString("checkCode");
				// Reportsort.parse reads the whole content object, so the list and checkCode come
				// from the same JSON object.
				reportsortList = (List<Reportsort>) Reportsort.parse(jsonObject);
				listAdapter = new MyListAdapter();
				listview.setAdapter(listAdapter);
			} else {
				String resMsg = head.optString("_ResMsg");
				Toast.makeText(mActivity, resMsg, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private OnClickListener listener = new OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			
			default:
				break;
			}
		}
	};
	private class MyListAdapter extends BaseAdapter{

		public int getCount() {
			return reportsortList.size();
		}

		public Object getItem(int i) {
			return reportsortList.get(i);
		}

		public long getItemId(int i) {
			return i;
		}

		public View getView(int i, View convertView, ViewGroup viewgroup) {
			ViewHolder holder;
			// Rows are inflated once and recycled; the ViewHolder caches the TextView so
			// findViewById is not repeated on each bind.
			if(convertView==null){
				convertView = layoutInflater.inflate(R.layout.taxpayer_report_sort_list_item, null);
				holder = new ViewHolder();
				holder.concent = (TextView) convertView.findViewById(R.id.concent);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// final so the click listener below captures the item for this position.
			final Reportsort policyrlt = reportsortList.get(i);
			holder.concent.setText(policyrlt.getADVICETYPENAME());
			// The listener is replaced on every bind, so a recycled row always opens the category
			// it currently shows.
			convertView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(mActivity, TaxpayerLoginActivity.class);
					String adviceTypeCode = policyrlt.getADVICECODE();
					intent.putExtra("adviceTypeCode", adviceTypeCode);
					intent.putExtra("checkCode", checkCode);
					startActivity(intent);
				}
			});
			return convertView;
		}
		private class ViewHolder {
			public TextView concent;
		}
	}
}
