/*
 * Fetches the themes for one complaint type from the server, lists them, and opens a login screen
 * for the theme the user taps. onCreate reads the title and complainType, then getdata posts a
 * request whose JSON envelope carries the type. The reply, handled in result, fills reportsortList
 * and checkCode, and the adapter's row clicks forward both along with the theme code. The progress
 * dialog shown in getdata is hidden at the start of result.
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
import com.example.rent.model.taxpayer.ComplaintsReport;
import com.example.rent.model.taxpayer.Reportsort;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintsReportSort extends BaseActivity {
	private ListView listview;
	private ComplaintsReportSort.MyListAdapter listAdapter;
	private List<Reportsort> reportsortList = new ArrayList<Reportsort>();
	public LayoutInflater layoutInflater;
	private TextView back, txt;
	/**
	 * checkCode comes from the last successful reply and is null until one arrives; each row click
	 * forwards it unchanged.
	 */
	private String complainType, titleStr, checkCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complaints_report_sort);
		Intent intent = getIntent();
		complainType = intent.getStringExtra("complainType");
		titleStr = intent.getStringExtra("title");
		txt = (TextView) findViewById(R.id.txt);
		// For the report types "03" and "04" the prompt text is replaced; all other types keep the
		// layout's text.
		if ("03".equals(complainType) || "04".equals(complainType)) {
			txt.setText("请选择举报主题");
		}
		layoutInflater = LayoutInflater.from(this);
		back = (TextView) findViewById(R.id.back);
		back.setText(titleStr);
		listview = (ListView) findViewById(R.id.listview);
		back.setOnClickListener(listener);
		getdata();
	}

	/**
	 * Builds an envelope with a Head (service name, type "REQ") and a Content holding
	 * complainType, serializes it with Gson and posts it as the single form field "msg". Without a
	 * network connection only a toast is shown and the list stays empty.
	 */
	private void getdata() {
		Head head = new Head();
		head.set_Sname("SN030015");
		head.set_Type("REQ");
		ComplaintsReport complaintsReport = new ComplaintsReport();
		complaintsReport.setComplainType(complainType);
		Data data = new Data();
		data.set_Head(head);
		data.set_Content(complaintsReport);
		if (isNetworkConnected(mActivity)) {
			showProgressDialog("加载中...");
			Gson gson = new Gson();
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

	@Override
	protected void result(String result) {
		// The dialog is hidden before parsing, so it closes even when parsing throws a
		// JSONException.
		hideProgressDialog();
		JSONObject json;
		try {
			json = new JSONObject(result);
			JSONObject headJson = json.getJSONObject("_Head");
			String resCode = headJson.optString("_ResCode");
			// "SYS0000" is the only success code here. Any other code shows _ResMsg as a toast and
			// leaves the current list as it was.
			if ("SYS0000".equals(resCode)) {
				JSONObject jsonObject = (JSONObject) json.opt("_Content");
				checkCode = jsonObject.optString("checkCode");
				reportsortList = Reportsort.parsess(jsonObject);
				// The adapter reads the reportsortList field on each call, so a fresh adapter is
				// set once that field has been replaced with the parsed list.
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

		private MyListAdapter() {
		}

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
			// The position serves as the id, which is stable only while the list is not replaced.
			return i;
		}

		@Override
		public View getView(final int i, View convertView, ViewGroup viewGroup) {
			ViewHolder holder = null;
			// Views are looked up only for newly inflated rows; recycled rows reuse the holder
			// stored in their tag.
			if (convertView == null) {
				convertView = layoutInflater.inflate(
						R.layout.taxpayer_report_sort_list_item, null);
				holder = new ViewHolder();
				holder.concent = (TextView) convertView
						.findViewById(R.id.concent);
				holder.image = (ImageView) convertView
						.findViewById(R.id.image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final Reportsort theme = reportsortList.get(i);
			holder.concent.setText(theme.getADVICETYPENAME());

			// The listener is reattached on every bind, so a recycled row opens the theme at its
			// current position and not the one it was first inflated for.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent();
					mIntent.putExtra("title", titleStr);
					mIntent.putExtra("checkCode", checkCode);
					// Types "07" and "08" go to ComplaintsLogin and every other type goes to
					// TousuLogin, with the same extras in both cases. For example, "03" opens
					// TousuLogin with THEMECODE set to that theme's ADVICECODE.
					if ("07".equals(complainType) || "08".equals(complainType)) {
						mIntent.putExtra("complainType", complainType);
						mIntent.putExtra("THEMECODE", theme.getADVICECODE());
						mIntent.setClass(mActivity, ComplaintsLogin.class);
					} else {
						mIntent.putExtra("complainType", complainType);
						mIntent.putExtra("THEMECODE", theme.getADVICECODE());
						mIntent.setClass(mActivity, TousuLogin.class);
					}

					startActivity(mIntent);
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
