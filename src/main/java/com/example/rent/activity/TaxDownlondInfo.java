/*
 * Shows the details of one material and the files that belong to it. onCreate reads the "code" and
 * "name" extras sent by the list screen and calls getData, which posts a SN070007 request holding
 * the material UUID. result() fills in the title and click count, rebuilds fileList from
 * materailFileResult, and sets a new adapter. Each row shows a file name, and a tap opens that
 * file's download URL with ACTION_VIEW.
 */
package com.example.rent.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.LotteryInvoiceResult;
import com.example.rent.model.box.Tax_dow;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaxDownlondInfo extends BaseActivity {

	private TextView back;
	private NoScrollListView listView;
	private LinearLayout ly;
	private TextView titleText;
	private TextView clickNumsText;		
	private MyListAdapter listAdapter;
	/**
	 * Rebuilt on each successful reply before a new adapter is set.
	 */
	private List<LotteryInvoiceResult> fileList = new ArrayList<LotteryInvoiceResult>();
	private String materialUuid;
	private String materialTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tax_downlond_info);
		Intent intent = getIntent();
		// These keys match the extras set by the list screen's row click.
		materialUuid = intent.getStringExtra("code");
		materialTitle = intent.getStringExtra("name");
		back = (TextView) findViewById(R.id.back);
		back.setText(materialTitle);
		listView = (NoScrollListView) findViewById(R.id.listView);
		titleText = (TextView) findViewById(R.id.marerialTitle);
		clickNumsText = (TextView) findViewById(R.id.clickNums);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getData();
	}

	/**
	 * Requests the material details for materialUuid; the reply arrives in result().
	 */
	private void getData() {
		Head head = new Head();
		head.set_Sname("SN070007");
		head.set_Type("REQ");
		Tax_dow material = new Tax_dow();
		material.setMarerialUuid(materialUuid);
		Data data = new Data();
		data.set_Head(head);
		data.set_Content(material);
		// Without a connection only a toast is shown; no request is sent, so result() never runs
		// and the screen stays empty.
		boolean netState = isNetworkConnected(mActivity);
		if (netState) {
			showProgressDialog("加载中...");
			Gson gson = new Gson();
			// The whole envelope is serialised with Gson and posted as a single "msg" form field.
			String msg = gson.toJson(data);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			NameValuePair msgPair = new BasicNameValuePair("msg", msg);
			params.add(msgPair);
			RequestPost(params);
		} else
			ShowToast("请检查网络连接");
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void result(String result) {
		hideProgressDialog();
		try {
			JSONObject json = new JSONObject(result);
			// If _Head is missing, getJSONObject throws and the catch only prints the stack trace.
			JSONObject head = json.getJSONObject("_Head");
			String resCode = head.optString("_ResCode");
			if ("SYS0000".equals(resCode)) {
				// The content object carries marerialTitle, clickNums and the materailFileResult
				// array.
				JSONObject object = (JSONObject) json.opt("_Content");
				titleText.setText(object.optString("marerialTitle"));
				clickNumsText.setText(object.optString("clickNums"));
				// A fresh list each time, so a repeated reply does not duplicate rows.
				fileList = new ArrayList<LotteryInvoiceResult>();
				JSONArray array = object.optJSONArray("materailFileResult");
				// A missing array leaves the list empty, and the adapter then shows no rows.
				if (array != null) {
					// file name and download URL are carried in the invoice number and amount fields
					for (int i = 0; i < array.length(); i++) {
						LotteryInvoiceResult file = new LotteryInvoiceResult();
						JSONObject item = array.optJSONObject(i);
						file.setINVOICENO(item.optString("FILENAME"));
						file.setTOTALAMOUNT(item.optString("DOWNURL"));
						fileList.add(file);
					}
				}
				// A new adapter is set on each successful reply, rather than notifying the old
				// one.
				listAdapter = new MyListAdapter(this);
				listView.setAdapter(listAdapter);
			} else {
				String resMsg = head.optString("_ResMsg");
				Toast.makeText(mActivity, resMsg, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adapter over fileList that reuses rows through a ViewHolder kept in each row's tag.
	 */
	private class MyListAdapter extends BaseAdapter {
		String value;
		Context mContext = null;

		public MyListAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			return fileList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.second_drawing_item, null);

				holder = new ViewHolder();
				holder.ly = (LinearLayout) convertView.findViewById(R.id.ly);
				holder.INVOICENO = (TextView) convertView.findViewById(R.id.INVOICENO);
				holder.TOTALAMOUNT = (TextView) convertView
						.findViewById(R.id.TOTALAMOUNT);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The shared row layout has more views than needed; the group, amount and name views
			// are hidden, so only the file name in INVOICENO shows.
			holder.ly.setVisibility(View.GONE);
			final LotteryInvoiceResult file = fileList.get(position);
			holder.INVOICENO.setText(file.getINVOICENO());
			holder.TOTALAMOUNT.setVisibility(View.GONE);
			holder.name.setVisibility(View.GONE);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A blank DOWNURL gives an empty URI; when nothing can view it, a toast says so.
					Uri uri = Uri.parse(file.getTOTALAMOUNT());
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					// Catching ActivityNotFoundException keeps the tap from crashing when no app
					// handles the URI.
					try {
						startActivity(it);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(mActivity, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
					}
				}
			});
			return convertView;
		}

		private class ViewHolder {
			TextView name;
			public TextView INVOICENO;
			public TextView TOTALAMOUNT;
			LinearLayout ly;
		}
	}
}
