/*
 * Lists social security entries from a remote service ten per page, with pull-to-refresh, and
 * opens TaxContentActivity for a tapped entry. onCreateView sets up the list and calls getdata.
 * getdata posts the static criteria, the page number and page size as one Gson-encoded "msg"
 * field. result parses the reply text into policyList. The pull handlers set isRefresh and endItem
 * first; result and the offline branch read them to decide between replacing and appending, and
 * whether to roll the page back.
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
 * 社保法规
 */
public class Tax_Social_Security extends BaseFragment implements View.OnClickListener {
	/**
	 * Set in onCreateView and used later by the adapter to inflate rows.
	 */
	private LayoutInflater mInflater;
	private PullToRefreshListView refreshListView;
	private ListView listview;

	protected AlertDialog alertDialog;
	private MyListAdapter listAdapter;
	/**
	 * Page number sent with each request. A pull-down resets it to 1, and a pull-up raises it by
	 * one before the request. A failed pull-up lowers it again, so after a reset and two
	 * successful pull-ups, page 3 is requested next.
	 */
	private int endItem = 1;
	/**
	 * False only after a pull-up; in that case result appends the reply instead of replacing the
	 * list.
	 */
	private boolean isRefresh = true;
	/**
	 * The adapter reads this field on each call, so replacing the list object here is enough to
	 * change what it shows.
	 */
	private List<PolicyResult> policyList = new ArrayList<PolicyResult>();

	/**
	 * Sets the bundle as the fragment's arguments; nothing in this class reads them.
	 */
	public static Tax_Social_Security getInstance(Bundle bundle) {
		Tax_Social_Security mFragment = new Tax_Social_Security();
		mFragment.setArguments(bundle);
		return mFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout mLayout = (LinearLayout) inflater.inflate(R.layout.layout_1, null);
		mInflater = inflater;
		initmember(mLayout);
		// The first load has isRefresh true and endItem 1, so its reply becomes the whole list.
		getdata();
		return mLayout;
	}

	/**
	 * Each call builds a new head for service SN010004 of type REQ. Blank criteria with one
	 * empty-node class path are made only when the static Policy is null. An existing Policy keeps
	 * its filters, and only the page number and page size are written into it.
	 */
	public void getdata() {
		Head head = new Head();
		head.set_Sname("SN010004");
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
		// Paired with the check in result: fewer than 10 items returned means no further page.
		policy.setPageSize(10);
		Data data = new Data();
		data.set_Head(head);
		data.set_Content(policy);
		// Without a network connection, no request is made and no progress dialog appears, only a
		// toast; the pull is ended and a pull-up's page counter is put back.
		if (isNetworkConnected(getActivity())) {
			showProgressDialog("加载中...");
			Gson gson = new Gson();
			String headStr = gson.toJson(data);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			NameValuePair name1 = new BasicNameValuePair("msg", headStr);
			params.add(name1);
			// result closes the progress dialog opened here.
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
		// Pull-up stays off until result receives a full page of 10.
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
	 * Empty; rows handle their own taps in getView.
	 */
	@Override
	public void onClick(View v) {
	}

	/***
	 *  条件检索
	 */
	public static Policy policy;
	/**
	 * The assignment goes to the static field, so every instance sees the new criteria on its next
	 * request. A null here makes the next getdata fall back to blank defaults.
	 */
	public void setPolicy(Policy policy) {
		this.policy = policy;
	}

	/**
	 * The reply needs a _Head object holding _ResCode; if it is absent, getJSONObject throws into
	 * the catch. On success, _Content is parsed into entries that are appended after a pull-up and
	 * replace the list otherwise.
	 */
	@Override
	protected void result(String result) {
		hideProgressDialog();
		JSONObject json;
		try {
			json = new JSONObject(result);
			String resCode = json.getJSONObject("_Head").optString("_ResCode");
			JSONObject jsonObject = (JSONObject) json.opt("_Content");
			// Any other result code leaves the list and the mode unchanged; it ends the pull and
			// puts a pull-up's page counter back.
			if ("SYS0000".equals(resCode)) {
				refreshListView.onRefreshComplete();
				List<PolicyResult> resultList = PolicyResult.parse(jsonObject);
				if (!isRefresh && resultList != null) {
					policyList.addAll(resultList);
				} else {
					policyList = resultList;
				}

				// For example, 4 items switches pull-up off, while 10 items leaves both pulls on.
				if (resultList.size() < 10) {
					refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				} else {
					refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
				}
				// Tells the list view to reread policyList after it is replaced or extended.
				listAdapter.notifyDataSetChanged();
			} else {
				refreshListView.onRefreshComplete();
				if (!isRefresh && endItem > 1) {
					endItem = endItem - 1;
				}
			}
		} catch (JSONException e) {
			// Unparseable reply text ends the pull and rolls back the page, as a failure code
			// does.
			e.printStackTrace();
			refreshListView.onRefreshComplete();
			if (!isRefresh && endItem > 1) {
				endItem = endItem - 1;
			}
		}

	}

	/**
	 * Reads policyList by position, so it follows whichever list the field holds now.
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
		 * Rows are recycled through the ViewHolder kept in their tag. Title and issue date are
		 * always set. The word number is shown only when it is neither null nor empty, and hidden
		 * otherwise, so old values don't carry over. The click listener is replaced on each bind
		 * and sends this position's entry as the "policy" extra.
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
		 * Holds the looked-up child views of one row.
		 */
		private class ViewHolder {
			public TextView concent;
			public TextView date;
			public LinearLayout ly;
			public TextView wordnum;
		}

	}

}
