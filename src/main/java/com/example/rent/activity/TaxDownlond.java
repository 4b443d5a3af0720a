/*
 * Shows a paged list of downloadable materials that can be filtered. getdata wraps a head
 * (SN070006) and a Dow filter holding page endItem and page size 10 in a Data envelope, serialises
 * it with Gson, and posts it as the "msg" field through RequestPost. The reply arrives in
 * result(), which replaces or appends to doWList depending on isRefresh. A pull-down restarts at
 * page 1 and a pull-up moves to the next page, and each path that loads nothing steps endItem
 * back. Filter codes come back from TaxDownlondScreen in onActivityResult, and tapping a row opens
 * TaxDownlondInfo for that material.
 */
package com.example.rent.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.box.Dow;
import com.example.rent.model.box.DowResult;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class TaxDownlond extends BaseActivity {

	private TextView back;
	private TextView screen;
	private PullToRefreshListView refreshListView;
	private MyListAdapter listAdapter;
	protected LayoutInflater layoutInflater;
	/**
	 * Read by the adapter; a refresh replaces this reference and paging appends to it.
	 */
	private List<DowResult> doWList = new ArrayList<DowResult>();
	private ListView listview;
	/**
	 * This code and formTypeCode are sent empty until the filter screen returns values.
	 */
	private String fileTypeCode = "";
	private String formTypeCode = "";
	/**
	 * Page number sent as currentPage; it starts at 1.
	 */
	private int endItem = 1;
	/**
	 * Decides whether result() replaces or appends the list, and whether a failure steps endItem
	 * back.
	 */
	private boolean isRefresh = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tax_downlond);
		back = (TextView) findViewById(R.id.back);
		layoutInflater = LayoutInflater.from(this);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		screen = (TextView) findViewById(R.id.screen);
		screen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mActivity, TaxDownlondScreen.class);
				startActivityForResult(intent, 0);
			}
		});
		refreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshView);
		// Only pull-down is allowed until a full page arrives; result() then switches to BOTH.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				isRefresh = true;
				endItem = 1;
				getdata();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				isRefresh = false;
				// Example: on page 2 a pull-up sets endItem to 3 before the request, and a failed
				// load puts it back to 2.
				endItem += 1;
				getdata();
			}
		});
		listview = refreshListView.getRefreshableView();
		listview.setDivider(new ColorDrawable(getResources().getColor(R.color.divider)));
		listview.setDividerHeight(1);
		listAdapter = new MyListAdapter();
		listview.setAdapter(listAdapter);
		getdata();
	}
	private void getdata(){

		Head head = new Head();
		head.set_Sname("SN070006");
		head.set_Type("REQ");
		Dow filter = new Dow();
		filter.setFileTypeCode(fileTypeCode);
		filter.setFormTypeCode(formTypeCode);
		// Page number and page size are sent as strings.
		filter.setCurrentPage(endItem+"");
		filter.setPageSize("10");
		Data data = new Data();
		data.set_Head(head);
		data.set_Content(filter);
		// Without a connection nothing is sent, so the pull indicator is stopped here because
		// result() will not run.
		boolean netState = isNetworkConnected(mActivity);
		if (netState) {
			showProgressDialog("加载中...");
			Gson gson = new Gson();
			String msg = gson.toJson(data);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			NameValuePair msgPair = new BasicNameValuePair("msg", msg);
			params.add(msgPair);
			RequestPost(params);
		} else {
			ShowToast("请检查网络连接");
			refreshListView.onRefreshComplete();
			// a pull-up that sent nothing asks for the same page next time
			if (!isRefresh)
				endItem -= 1;
		}
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void result(String result) {
		hideProgressDialog();
		// The indicator is stopped first so it ends even when parsing fails.
		refreshListView.onRefreshComplete();
		try {
			JSONObject json = new JSONObject(result);
			JSONObject head = json.getJSONObject("_Head");
			String resCode = head.optString("_ResCode");
			// Only SYS0000 counts as success; any other code shows _ResMsg in a toast.
			if ("SYS0000".equals(resCode)) {
				JSONObject jsonObject = (JSONObject) json.opt("_Content");
				List<DowResult> searchresult = DowResult.parse(jsonObject);
				// A pull-down or a new filter replaces the list, and a pull-up appends the new
				// page.
				if (isRefresh || searchresult == null) {
					doWList = searchresult;
				} else {
					doWList.addAll(searchresult);
				}
				// a page shorter than the page size means there is nothing more to load
				if (searchresult.size() < 10) {
					refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				} else {
					// Example: a page of 10 items keeps BOTH so a pull-up can ask for the next
					// page, while 7 items fall back to pull-down only.
					refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
				}
				// The adapter reads doWList on each call, so it follows the field even after the
				// reference has been replaced.
				listAdapter.notifyDataSetChanged();
			}
			else {
				// A rejected pull-up also steps back so that the same page is asked for again.
				if (!isRefresh)
					endItem -= 1;
				String resMsg = head.optString("_ResMsg");
				Toast.makeText(mActivity, resMsg, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// a failed request ("") asks for the same page next time
			if (!isRefresh)
				endItem -= 1;
			e.printStackTrace();
		}
	}

	private class MyListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return doWList.size();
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
			ViewHolder holder;
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.tax_downlond_list_item,
						null);

				holder = new ViewHolder();

				holder.concent = (TextView) convertView.findViewById(R.id.concent);
				holder.num = (TextView) convertView.findViewById(R.id.num);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final DowResult tax = doWList.get(position);
			holder.concent.setText(tax.getMARERIALTITLE());
			// The click count is set, but its view stays hidden.
			holder.num.setVisibility(View.GONE);
			holder.num.setText("点击次数："+tax.getCLICKNUMS());
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				  	Intent intent = new Intent();

					// TaxDownlondInfo reads these two values as "code" and "name".
					intent.putExtra("code", tax.getMARERIALUUID());
					intent.putExtra("name", tax.getMARERIALTITLE());
					intent.setClass(mActivity, TaxDownlondInfo.class);
					startActivity(intent);
				}
			});
			return convertView;
		}

		private class ViewHolder {
			public TextView concent;
			TextView num;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The filter screen finishes with RESULT_CANCELED, and only that code applies the
		// filters.
		if (resultCode == RESULT_CANCELED) {
			if (data != null) {
				if (data != null) {
					// The extra "fileTypeCode" fills fileTypeCode, and the extra "isSelected"
					// fills formTypeCode.
					fileTypeCode = data.getExtras().getString("fileTypeCode");
					formTypeCode = data.getExtras().getString("isSelected");
					// A new filter starts again from its first page and replaces the list.
					endItem = 1;
					isRefresh = true;
					getdata();
					listAdapter.notifyDataSetInvalidated();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
