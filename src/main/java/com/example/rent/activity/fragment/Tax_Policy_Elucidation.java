/*
 * Shows a pull-to-refresh list of policy entries fetched ten per page from a remote service, and
 * opens TaxContentActivity for a tapped entry. onCreateView builds the list and calls getdata,
 * which wraps the search criteria and current page in a Data envelope, turns it into JSON with
 * Gson as the single "msg" form field, and posts it through the base class. result parses the
 * reply text and either replaces or appends to policyList. The pull handlers set isRefresh and
 * endItem before calling getdata, so result and the offline branch can tell a first page from a
 * further one. The criteria sit in a static field, so every instance of this fragment shares them.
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 税务政策解析
 */
public class Tax_Policy_Elucidation extends BaseFragment implements View.OnClickListener {
	/**
	 * Kept from onCreateView because the adapter inflates rows later, so onCreateView must run
	 * before any row is built.
	 */
	private LayoutInflater mInflater;
	private PullToRefreshListView refreshListView;
	private ListView listview;

	protected AlertDialog alertDialog;
	private MyListAdapter listAdapter;
	/**
	 * Page number sent as the current page. It starts at 1, pull-down resets it to 1, and each
	 * pull-up adds one (a failed one takes it back), so the third pull-up after a reset asks for
	 * page 4.
	 */
	private int endItem = 1;
	/**
	 * True for the first load and for a pull-down, false after a pull-up; result uses it to choose
	 * between replacing and appending.
	 */
	private boolean isRefresh = true;
	/**
	 * The adapter reads this field on every call instead of keeping its own reference, so result
	 * can swap in a new list object.
	 */
	private List<PolicyResult> policyList = new ArrayList<PolicyResult>();

	/**
	 * Attaches the bundle as the fragment's arguments; nothing in this class reads them.
	 */
	public static Tax_Policy_Elucidation getInstance(Bundle bundle) {
		Tax_Policy_Elucidation mFragment = new Tax_Policy_Elucidation();
		mFragment.setArguments(bundle);
		return mFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout mLayout = (LinearLayout) inflater.inflate(R.layout.layout_1, null);
		mInflater = inflater;
		initmember(mLayout);
		// The first load runs with isRefresh true and endItem 1, so its reply replaces the list.
		getdata();
		return mLayout;
	}

	/**
	 * A new head naming service SN010006 as a REQ is built on every call. Blank default criteria,
	 * including one class path with an empty node code, are created only when no Policy exists
	 * yet. Once a Policy exists, from setPolicy or an earlier call, its filters are kept and only
	 * the page fields are overwritten.
	 */
	public void getdata() {
		Head head = new Head();
		head.set_Sname("SN010006");
		head.set_Type("REQ");
		List<Classpaths> classpaths = new ArrayList<Classpaths>();
		Classpaths classpath = new Classpaths();
		classpath.setNODECODE("");
		classpaths.add(classpath);
		if (policy == null) {
			policy = new Policy();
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

		policy.setCurrentPage(endItem);
		// Matches the threshold in result, where a reply of fewer than 10 items counts as the last
		// page.
		policy.setPageSize(10);
		Data data = new Data();
		data.set_Head(head);
		data.set_Content(policy);
		// When offline, nothing is sent and no progress dialog is shown, only a toast; the pull is
		// ended and a pull-up's page counter is put back.
		if (isNetworkConnected(getActivity())) {
			showProgressDialog("加载中...");
			Gson gson = new Gson();
			String headStr = gson.toJson(data);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			NameValuePair name1 = new BasicNameValuePair("msg", headStr);
			params.add(name1);
			// The progress dialog shown above is closed at the start of result.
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
		refreshListView = (PullToRefreshListView) mLayout.findViewById(R.id.pullToRefreshView);
		// Only pull-down is enabled at first; result turns on pull-up after a full page.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isRefresh = true;
				endItem = 1;
				getdata();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isRefresh = false;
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
	 * Does nothing; row taps go through the listener set in getView.
	 */
	@Override
	public void onClick(View v) {
	}

	/***
	 *  条件检索
	 */
	public static Policy policy;
	/**
	 * Writes the static criteria, so the new filters reach every instance of this fragment on its
	 * next getdata. Passing null makes the next getdata rebuild the blank defaults.
	 */
	public void setPolicy(Policy policy){
		this.policy=policy;
	}
	/**
	 * _Head._ResCode decides success, and _Content goes to PolicyResult.parse. A missing _Head
	 * makes getJSONObject throw, which ends in the catch. On success a pull-up appends, and any
	 * other load replaces the list, so a pull-down after three pages leaves page 1 alone.
	 */
	@Override
	protected void result(String result) {
		hideProgressDialog();
		JSONObject json;
		try {
			json = new JSONObject(result);
			String resCode = json.getJSONObject("_Head").optString("_ResCode");
			JSONObject jsonObject = (JSONObject) json.opt("_Content");
			// For any code other than success, the list and the mode are left as they were; the
			// pull is ended and a pull-up's page counter is put back.
			if ("SYS0000".equals(resCode)) {
				refreshListView.onRefreshComplete();
				List<PolicyResult> resultList = PolicyResult.parse(jsonObject);
				if (!isRefresh && resultList != null) {
					policyList.addAll(resultList);
				} else {
					policyList = resultList;
				}

				// A short page, for example 7 items, disables pull-up; exactly 10 enables it, so a
				// last page of exactly 10 still allows one more pull-up.
				if (resultList.size() < 10) {
					refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				} else {
					refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
				}
				// Needed so the list view rereads getCount and the rows after policyList is
				// replaced or grown.
				listAdapter.notifyDataSetChanged();
			} else {
				refreshListView.onRefreshComplete();
				if (!isRefresh && endItem > 1) {
					endItem = endItem - 1;
				}
			}
		} catch (JSONException e) {
			// Malformed reply text gets the same handling as a failure code.
			e.printStackTrace();
			refreshListView.onRefreshComplete();
			if (!isRefresh && endItem > 1) {
				endItem = endItem - 1;
			}
		}

	}

	/**
	 * Serves rows straight from whatever list policyList currently holds.
	 */
	private class MyListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return policyList.size();
		}

		@Override
		public Object getItem(int position) {
			return policyList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Recycled rows reuse the ViewHolder kept in their tag. The word number is hidden when it
		 * is null or empty, so a recycled row does not keep the previous item's value. Each bind
		 * sets a new click listener that captures this position's entry and passes it as the
		 * "policy" extra to TaxContentActivity.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.tab_list_item, null);
				holder = new ViewHolder();
				holder.ly = (LinearLayout) convertView.findViewById(R.id.ly);
				holder.concent = (TextView) convertView.findViewById(R.id.concent);
				holder.date = (TextView) convertView.findViewById(R.id.date);
				holder.wordnum = (TextView) convertView.findViewById(R.id.wordnum);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final PolicyResult policyrlt = policyList.get(position);
			holder.concent.setText(policyrlt.getTITLE());
			holder.date.setText(policyrlt.getISSUEDATE());
			if (policyrlt.getWORDNUM() != null && !"".equals(policyrlt.getWORDNUM())) {
				holder.wordnum.setText(policyrlt.getWORDNUM());
				holder.wordnum.setVisibility(View.VISIBLE);
			} else {
				holder.wordnum.setVisibility(View.GONE);
			}
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), TaxContentActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("policy", policyrlt);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			return convertView;
		}

		/**
		 * Child views of one row, looked up once and kept as the row's tag.
		 */
		private class ViewHolder {
			public TextView concent;
			public TextView date;
			public LinearLayout ly;
			public TextView wordnum;
		}

	}
}
