/*
 * Fetches a list of branches and lets the user pick one, returning the choice to the activity that
 * started this screen. onCreate reads the current choice from the publicOrg extra and calls
 * getdata, which posts an SN030008 request. result builds the list from the reply's _Content and
 * keeps its checkCode. Tapping a row or its checkbox returns that branch's code, name and the
 * checkCode under RESULT_CANCELED and closes the screen, while the back label closes it without
 * setting a result.
 */
package com.example.rent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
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

public class MailBoxList extends BaseActivity {
	private ListView listview;
	private TextView back;
	/**
	 * Starts empty; result replaces the whole list, and the adapter reads it by position.
	 */
	private List<Reportsort> reportsortList = new ArrayList<Reportsort>();
	public LayoutInflater layoutInflater;
	/**
	 * Code of the caller's current branch; getView calls equals on it, and rows whose ADVICECODE
	 * matches are drawn checked.
	 */
	private String publicOrg;
	/**
	 * Taken from the reply content and handed back unchanged with whichever branch is picked.
	 */
	private String checkCode;
	private MyListAdapter listAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orgdeptsort);

		Intent intent = getIntent();
		publicOrg = intent.getStringExtra("publicOrg");
		layoutInflater = LayoutInflater.from(this);

		back = (TextView) findViewById(R.id.back);
		back.setText("分局");
		listview = (ListView) findViewById(R.id.listview);
		back.setOnClickListener(listener);
		getdata();
	}

	/**
	 * Wraps head SN030008/REQ and a Classpaths content in a Data envelope, serializes it with Gson
	 * and posts it as the single form field msg. Without a network only a toast appears and the
	 * list stays empty.
	 */
	private void getdata() {
		Head head = new Head();
		head.set_Sname("SN030008");
		head.set_Type("REQ");
		Classpaths classpath = new Classpaths();
		Data data = new Data();
		data.set_Head(head);
		data.set_Content(classpath);
		if (isNetworkConnected(mActivity)) {
			showProgressDialog("加载中...");
			Gson gson = new Gson();
			String headStr = gson.toJson(data);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			NameValuePair msgParam = new BasicNameValuePair("msg", headStr);// 要传的参数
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
	 * Only a _Head._ResCode of SYS0000 is read further; any other code shows _ResMsg as a toast,
	 * and a JSONException is only printed, leaving the list unchanged.
	 */
	@Override
	protected void result(String result) {
		hideProgressDialog();
		try {
			JSONObject json = new JSONObject(result);
			JSONObject headJson = json.getJSONObject("_Head");
			String resCode = headJson.optString("_ResCode");// 返回结果
			if ("SYS0000".equals(resCode)) {
				JSONObject jsonObject = (JSONObject) json.opt("_Content");
				checkCode=jsonObject.optString("checkCode");
				reportsortList = (List<Reportsort>)Reportsort.parses(jsonObject);
				// A new adapter is set on each success so the ListView shows the newly parsed
				// list.
				listAdapter = new MyListAdapter();
				listview.setAdapter(listAdapter);
			} else {
				String message = headJson.optString("_ResMsg");
				Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private class MyListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return reportsortList.size();
		}

		@Override
		public Object getItem(int i) {
			return reportsortList.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(final int i, View convertView, ViewGroup viewGroup) {
			ViewHolder holder = null;
			// Only a new row is inflated and searched for its child views; a reused row gets them
			// back from the ViewHolder stored in its tag.
			if (convertView == null) {
				convertView = layoutInflater.inflate(
						R.layout.taxpayer_report_sort_list_item, null);
				holder = new ViewHolder();
				holder.concent = (TextView) convertView
						.findViewById(R.id.concent);
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.image.setVisibility(View.GONE);
				holder.select_all = (CheckBox) convertView
						.findViewById(R.id.select_all);
				holder.select_all.setVisibility(View.VISIBLE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final Reportsort branch = reportsortList.get(i);
			holder.concent.setText(branch.getADVICETYPENAME());
			// Both states are set explicitly because a recycled row may still be checked from the
			// row it showed before.
			if (publicOrg.equals(branch.getADVICECODE())) {
				holder.select_all.setChecked(true);
			} else {
				holder.select_all.setChecked(false);
			}

			final ViewHolder boundHolder = holder;
			// Listeners are set again on every bind so the captured branch matches the row
			// currently shown, not the one the view was first made for.
			holder.select_all.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent();
					boundHolder.select_all.setChecked(true);
					mIntent.putExtra("ORGDEPTCODE", branch.getADVICECODE());
					mIntent.putExtra("ORGDEPTSORTNAME",
							branch.getADVICETYPENAME());
					mIntent.putExtra("checkCode",
							checkCode);
					// the caller reads the chosen branch under result code 0
					setResult(RESULT_CANCELED, mIntent);
					finish();
				}
			});

			// The whole row does the same as the checkbox, so either tap returns the branch.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent();
					boundHolder.select_all.setChecked(true);
					mIntent.putExtra("ORGDEPTCODE", branch.getADVICECODE());
					mIntent.putExtra("ORGDEPTSORTNAME",
							branch.getADVICETYPENAME());
					mIntent.putExtra("checkCode",
							checkCode);
					setResult(RESULT_CANCELED, mIntent);
					finish();
				}
			});

			return convertView;
		}

		private class ViewHolder {
			public TextView concent;
			public ImageView image;
			public CheckBox select_all;
		}
	}

	/**
	 * Shared handler for the back label; any other id does nothing.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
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

}
