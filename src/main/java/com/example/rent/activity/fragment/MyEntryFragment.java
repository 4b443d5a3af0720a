/*
 * Shows a paged, pull-to-refresh list of push messages requested with detail code "02", ten rows a
 * page, and opens a detail screen when a row is tapped. onCreateView sets up the list through
 * initmember, then calls getdata for page 1. The pull listeners set isRefresh and endItem and call
 * getdata again. getdata turns a Head plus a TaxPush query into JSON with Gson and posts it as the
 * single "msg" field. result() reads the reply's _Head and _Content, appends to or replaces
 * pushList, and refreshes the adapter; endItem, isRefresh and pushList are the state these calls
 * share.
 */
package com.example.rent.activity.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.activity.PushScreenInfoActivity;
import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.push.PushScreenInfoBean;
import com.example.rent.model.push.TaxPush;
import com.example.rent.model.push.TaxPushResult;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的信息
 */
public class MyEntryFragment extends BaseFragment implements View.OnClickListener {

	private LayoutInflater mInflater;

	private PullToRefreshListView refreshListView;

	private ListView listview;

	private MyListAdapter listAdapter;

	/**
	 * Page number sent as currentPage. It starts at 1, a pull-down resets it to 1, and each
	 * pull-up raises it by one.
	 */
	private int endItem = 1; // 结束页数

	/**
	 * True for the first load and for pull-downs, false after a pull-up. result() uses it to
	 * choose between replacing and appending rows, and the failure paths use it to decide whether
	 * to roll back endItem.
	 */
	private boolean isRefresh = true; // 刷新标记

	/**
	 * Rows the adapter shows, in server order across every page loaded so far.
	 */
	private List<TaxPushResult> pushList = new ArrayList<TaxPushResult>();

	protected AlertDialog alertDialog;

	/**
	 * Creates the fragment with args attached through setArguments, so they can be read back later
	 * with getArguments.
	 */
	public static MyEntryFragment getInstance(Bundle args) {
		MyEntryFragment mFragment = new MyEntryFragment();
		mFragment.setArguments(args);
		return mFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout mLayout = (LinearLayout) inflater.inflate(
				R.layout.layout_1, null);

		mInflater = inflater;
		// initmember must run before getdata, because the offline branch of getdata calls
		// refreshListView, which initmember assigns.
		initmember(mLayout);
		getdata();
		return mLayout;
	}

	private void getdata() {
		Head head = new Head();
		// result() expects the reply to carry a matching _Head object with a _ResCode.
		head.set_Sname("SN020003");
		head.set_Type("REQ");
		TaxPush query = new TaxPush();
		// "02" is the only query value that sets this fragment apart from MyInformation ("01") and
		// MyShuixiao ("03"). The other filters are empty strings and the level code is "00".
		query.setDETAILCODE("02");
		query.setCONFIRMSTATUSCODE("");
		query.setLEVELCODE("00");
		query.setPUSHDATEEND("");
		query.setPUSHDATESTART("");
		query.setTITLE("");
		query.setTYPECODE("");
		// The page size of 10 must match the threshold in result(), where a reply with fewer than
		// 10 rows is taken as the last page. Example: a pull-up from page 1 sends currentPage 2
		// with pageSize 10.
		query.setCurrentPage(endItem);
		query.setPageSize(10);
		Data data = new Data();
		data.set_Head(head);
		data.set_Content(query);
		// Nothing is sent when offline. The failure shows a toast, ends the pull and puts
		// endItem back after a pull-up.
		if (isNetworkConnected(getActivity())) {
			showProgressDialog("加载中...");
			Gson gson = new Gson();
			// The whole Data object, head and content together, becomes one JSON string.
			String headStr = gson.toJson(data);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			NameValuePair name1 = new BasicNameValuePair("msg", headStr);
			params.add(name1);
			RequestPost(params, 0);
		} else {
			Toast.makeText(getActivity(), "请检查网络连接", Toast.LENGTH_SHORT)
					.show();
			refreshListView.onRefreshComplete();
			if (!isRefresh && endItem > 1) {
				endItem = endItem - 1;
			}
		}
	}

	private void initmember(LinearLayout mLayout) {
		refreshListView = (PullToRefreshListView) mLayout
				.findViewById(R.id.pullToRefreshView);
		// Pull-down only at first. result() enables pull-up once a full page of 10 rows arrives.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		refreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A pull-down reloads from page 1, so result() replaces pushList instead
						// of appending to it.
						isRefresh = true;
						endItem = 1;
						getdata();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A pull-up adds the next page to the list. endItem goes up before the
						// request is built and is rolled back if it fails.
						isRefresh = false;
						endItem = endItem + 1;
						getdata();
					}

				});

		listview = refreshListView.getRefreshableView();
		listview.setDivider(new ColorDrawable(getResources().getColor(R.color.divider)));
		listview.setDividerHeight(1);
		listAdapter = new MyListAdapter();
		listview.setAdapter(listAdapter);

	}

	/**
	 * The adapter reads pushList on every call. result() can replace the list object, so no
	 * reference to it is kept here.
	 */
	private class MyListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return pushList.size();
		}

		@Override
		public Object getItem(int position) {
			return pushList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated and its views cached in a ViewHolder tag only when no recycled
			// view is passed in.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.myinformation_list_item, null);
				holder = new ViewHolder();
				holder.ly = (LinearLayout) convertView.findViewById(R.id.ly);
				holder.concent = (TextView) convertView.findViewById(R.id.concent);
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.date = (TextView) convertView.findViewById(R.id.date);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final TaxPushResult push = pushList.get(position);
			holder.concent.setText(push.getTITLE());
			holder.date.setText(push.getSTARTTIME());
			// Only a level name of exactly "一般" gets the normal icon. Any other value, null
			// included, gets the important icon.
			if ("一般".equals(push.getLEVELNAME())) {
				holder.image.setImageResource(R.drawable.normal);
			} else {
				holder.image.setImageResource(R.drawable.important);
			}

			// The listener is set again on every bind, so a recycled row opens the item now at
			// this position, which is captured as push.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					PushScreenInfoBean bean = new PushScreenInfoBean();
					bean.setTITLE(push.getTITLE());
					bean.setSTARTTIME(push.getSTARTTIME());
					bean.setDETAILNAME(push.getDETAILNAME());
					bean.setLEVELNAME(push.getLEVELNAME());
					bean.setPUSHINFONO(push.getPUSHINFONO());
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// The five copied fields go to PushScreenInfoActivity as one Serializable
					// extra under the key "bean".
					bundle.putSerializable("bean", bean);
					intent.putExtras(bundle);
					intent.setClass(getActivity(),
							PushScreenInfoActivity.class);
					startActivity(intent);

				}
			});
			return convertView;
		}

		private class ViewHolder {

			public ImageView image;

			public TextView concent;

			public LinearLayout ly;

			public TextView wordnum;

			public TextView date;
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void result(String result) {
		// Hidden first, so the dialog that getdata showed is removed on every path, bad JSON
		// included.
		hideProgressDialog();
		try {
			JSONObject json = new JSONObject(result);
			JSONObject headJson = json.getJSONObject("_Head");
			String resCode = headJson.optString("_ResCode");
			// Only "SYS0000" counts as success. Any other code shows the server's _ResMsg as a
			// toast.
			if ("SYS0000".equals(resCode)) {
				JSONObject jsonObject = (JSONObject) json.opt("_Content");
				List<TaxPushResult> resultList = TaxPushResult
						.parse(jsonObject);
				// The pull indicator is reset here on success, and on error or bad JSON below.
				refreshListView.onRefreshComplete();
				// A pull-up that returned rows appends them to the pages already shown. A
				// pull-down or first load replaces the list object, which is why the adapter reads
				// the field on every call.
				if (!isRefresh && resultList != null) {
					pushList.addAll(resultList);
				} else {
					pushList = resultList;
				}
				// Fewer than 10 rows means there is no further page, so pull-up is turned off; a
				// full page enables both directions. Example: page 2 returning 4 rows leaves 14
				// rows shown with only pull-down active.
				if (resultList.size() < 10) {
					refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				} else {
					refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
				}
				// Must follow the list change so the ListView reads getCount and getView again.
				listAdapter.notifyDataSetChanged();
			} else {
				String resMsg = headJson.optString("_ResMsg");
				Toast.makeText(this.getActivity(), resMsg, Toast.LENGTH_SHORT)
						.show();
				refreshListView.onRefreshComplete();
				// Rolls back the page a pull-up added, so the next pull-up asks for the same page
				// again. endItem never drops below 1.
				if (!isRefresh && endItem > 1) {
					endItem = endItem - 1;
				}
			}
		} catch (JSONException e) {
			// Reached, for example, when the reply is not JSON or has no _Head object. The pull is
			// ended and a pull-up's page is rolled back as in the error branch.
			e.printStackTrace();
			refreshListView.onRefreshComplete();
			if (!isRefresh && endItem > 1) {
				endItem = endItem - 1;
			}
		}
	}

}
