/*
 * Shows a paged list of policy results fetched from a JSON service, with pull-down to reload and
 * pull-up to load more. onCreateView wires the list and adapter in initmember, then getdata posts
 * a request for page endItem. result parses the reply and either replaces or extends policyList,
 * which MyListAdapter renders. The pull listeners set isRefresh and endItem before calling
 * getdata, and each failing path rolls a pull-up's page number back. The request body is a static
 * Policy shared by every instance of this class.
 */
package com.example.rent.activity.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.activity.TaxContentActivity;
import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.tax.service.Classpaths;
import com.example.rent.model.tax.service.Policy;
import com.example.rent.model.tax.service.PolicyResult;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Tab_Home_Fragment extends BaseFragment implements OnClickListener {
	private PullToRefreshListView refreshListView;
	/**
	 * 1-based page number sent as currentPage; reset to 1 on pull-down and raised on pull-up.
	 */
	private int endItem = 1;
	/**
	 * True for a first-page load, which replaces policyList; false for a pull-up, which appends to
	 * it.
	 */
	private boolean isRefresh = true;
	private LayoutInflater mInflater;
	private MyListAdapter listAdapter;
	private ListView listview;
	private List<PolicyResult> policyList = new ArrayList<PolicyResult>();
	/**
	 * Static, so it outlives this fragment; getdata fills in empty defaults only while it is still
	 * null.
	 */
	public static Policy policy;

	protected AlertDialog alertDialog;

	/**
	 * Builds the fragment with the given arguments bundle attached.
	 */
	public static Tab_Home_Fragment getInstance(Bundle args) {
		Tab_Home_Fragment mFragment = new Tab_Home_Fragment();
		mFragment.setArguments(args);
		return mFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout mLayout = (LinearLayout) inflater.inflate(
				R.layout.layout_1, null);
		mInflater = inflater;
		// Must run before getdata, whose offline branch calls refreshListView.
		initmember(mLayout);
		getdata();
		return mLayout;
	}
	/**
	 * Replaces the shared request body; its filters then go out with every later page and reload.
	 */
	public void setPolicy(Policy policy){
		Tab_Home_Fragment.policy=policy;
	}
	/**
	 * Wraps policy in a Data envelope whose Head names service SN010002 with type REQ, serializes
	 * it with Gson and posts it as the single form field msg. Page size is fixed at 10, the same
	 * number result uses to decide whether more pages exist.
	 */
	public void getdata() {
		Head head = new Head();
		head.set_Sname("SN010002");
		head.set_Type("REQ");
		// Built on every call but used only when a default policy is created.
		List<Classpaths> classpaths=new ArrayList<Classpaths>();
		Classpaths classpath=new Classpaths();
		classpath.setNODECODE("");
		classpaths.add(classpath);
		if(policy==null){
			policy=new Policy();
			policy.setTitle("");
			policy.setContent("");
			policy.setWordnum("");
			policy.setYearnum("");
			policy.setIndexnum("");
			policy.setIssuedateend("");
			policy.setIssuedatestart("");
			policy.setIssueorg("");
			policy.setIndexnum("");
			policy.setClasspaths(classpaths);
		}
		// Overwritten on each call, so the shared policy carries the page of the latest request.
		policy.setCurrentPage(endItem);
		policy.setPageSize(10);
		Data data = new Data();
		data.set_Head(head);
		data.set_Content(policy);
		// With no network no request goes out: the pull is ended and a pull-up's page is asked
		// for again next time.
		if (isNetworkConnected(getActivity())) {
			showProgressDialog("加载中...");
			Gson gson = new Gson();
			String headStr = gson.toJson(data);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			NameValuePair name1 = new BasicNameValuePair("msg", headStr);
			params.add(name1);
			RequestPost(params, 0);
		} else {
			ShowToast("请检查网络连接", getActivity());
			refreshListView.onRefreshComplete();
			if (!isRefresh && endItem > 1) {
				endItem = endItem - 1;
			}
		}
	}

	private void initmember(LinearLayout mLayout) {
		refreshListView = (PullToRefreshListView) mLayout
				.findViewById(R.id.pullToRefreshView);
		// Pull-up stays off until a reply brings a full page of 10.
		refreshListView.setMode(Mode.PULL_FROM_START);
		refreshListView
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {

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
						// Incremented before the request; a failed request puts it back, so the
						// next pull-up asks for the same page.
						endItem = endItem + 1;
						getdata();
					}
				});
		listview = refreshListView.getRefreshableView();
		listview.setDivider(new ColorDrawable(R.color.divider));
		listview.setDividerHeight(1);
		listAdapter = new MyListAdapter();
		listview.setAdapter(listAdapter);
	}

	/**
	 * Renders policyList by position, reading the field on each call, so a list swapped in by
	 * result shows after notifyDataSetChanged.
	 */
	private class MyListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return policyList.size();
		}

		@Override
		public Object getItem(int i) {
			return policyList.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			ViewHolder holder;
			// A recycled row keeps its ViewHolder in its tag, so the view lookups run only when a
			// row is first inflated.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.tab_list_item, null);
				holder = new ViewHolder();
				holder.ly = (LinearLayout) convertView.findViewById(R.id.ly);
				holder.concent = (TextView) convertView
						.findViewById(R.id.concent);
				holder.date = (TextView) convertView.findViewById(R.id.date);
				holder.wordnum = (TextView) convertView.findViewById(R.id.wordnum);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
				
			final PolicyResult policyrlt = policyList.get(i);
			holder.concent.setText(policyrlt.getTITLE());
			holder.date.setText(policyrlt.getISSUEDATE());
			// Hidden when null or empty, so a recycled row does not show the previous item's word
			// number.
			if(policyrlt.getWORDNUM()!=null&&!"".equals(policyrlt.getWORDNUM())){
				holder.wordnum.setText(policyrlt.getWORDNUM());
				holder.wordnum.setVisibility(View.VISIBLE);
			}else{
				holder.wordnum.setVisibility(View.GONE);
			}
			// Set on every bind because a recycled row may now hold another item; the captured
			// policyrlt goes whole into the extra named policy.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),TaxContentActivity.class);
					Bundle bundle= new Bundle();
					bundle.putSerializable("policy", policyrlt);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				
			});
			return convertView;
		}

		private class ViewHolder {
			public LinearLayout ly;
			public TextView concent;
			public TextView date;
			public TextView wordnum;
		}
	}

	/**
	 * Required by OnClickListener; the fragment handles no clicks of its own.
	 */
	@Override
	public void onClick(View v) {

	}

	@Override
	protected void result(String result) {
		// Hidden before parsing so the dialog closes even when the reply is malformed.
		hideProgressDialog();
		try {
			JSONObject json = new JSONObject(result);
			// A missing _Head throws JSONException and lands in the catch; a missing _ResCode
			// gives an empty string and counts as failure.
			String resCode = json.getJSONObject("_Head").optString("_ResCode");
			JSONObject jsonObject = (JSONObject) json.opt("_Content");
			// Ended before the code check, so the indicator stops whether or not the service
			// reports success.
			refreshListView.onRefreshComplete();
			if ("SYS0000".equals(resCode)) {
				List<PolicyResult> resultList = PolicyResult.parse(jsonObject);
				if (isRefresh || resultList == null) {
					policyList = resultList;
				} else {
					policyList.addAll(resultList);
				}

				// A short page marks the end: page 2 returning 4 items leaves 14 rows and only
				// pull-down. A full page of 10 enables both directions.
				if (resultList.size() < 10) {
					refreshListView.setMode(Mode.PULL_FROM_START);

				} else {
					refreshListView.setMode(Mode.BOTH);
				}
				listAdapter.notifyDataSetChanged();
			} else if (!isRefresh && endItem > 1) {
				endItem = endItem - 1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			refreshListView.onRefreshComplete();
			if (!isRefresh && endItem > 1) {
				endItem = endItem - 1;
			}
		}
	}
}
