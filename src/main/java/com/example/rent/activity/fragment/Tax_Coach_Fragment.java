/*
 * Lists tax coaching entries from service SN010010 in pages of 10, with pull-down to reload and
 * pull-up to append the next page. initmember sets up the pull-to-refresh list, its adapter and
 * the pull listeners; onCreateView then calls getdata for the first page. Each pull sets isRefresh
 * and endItem and calls getdata, which posts the shared static policy with the current page.
 * result reads the reply's code and content, updates policyList and the pull mode, and on failure
 * rolls a pull-up's page back. Tapping a row opens TaxFaqInfoActivity for that entry.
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

import com.example.rent.activity.TaxFaqInfoActivity;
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

public class Tax_Coach_Fragment extends BaseFragment implements OnClickListener{
	private PullToRefreshListView refreshListView;
	/**
	 * Page number currently requested, starting at 1.
	 */
	private int endItem = 1;
	/**
	 * Chooses in result whether a reply replaces the list or is added to its end.
	 */
	private boolean isRefresh = true;
	private LayoutInflater mInflater;
	private MyListAdapter listAdapter;
	private ListView listview;
	private List<PolicyResult> policyList = new ArrayList<PolicyResult>();
	/**
	 * One request body for all instances of this class; setPolicy and getdata both write to it.
	 */
	public static Policy policy;

	protected AlertDialog alertDialog;

	/**
	 * Factory that attaches the arguments bundle before returning the new fragment.
	 */
	public static Tax_Coach_Fragment getInstance(Bundle args) {
		Tax_Coach_Fragment mFragment = new Tax_Coach_Fragment();
		mFragment.setArguments(args);
		return mFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout mLayout = (LinearLayout) inflater.inflate(
				R.layout.layout_1, null);
		mInflater = inflater;
		// Runs first because getdata may call refreshListView when offline.
		initmember(mLayout);
		getdata();
		return mLayout;
	}

	/**
	 * Sends a Data envelope of a Head naming SN010010 with type REQ and the policy as content,
	 * serialized by Gson into the form field msg. The default policy carries empty strings for
	 * every filter and one empty NODECODE class path.
	 */
	public void getdata() {
		Head head = new Head();
		head.set_Sname("SN010010");
		head.set_Type("REQ");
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
		// The page is written fresh on every call, since the same policy object is reused.
		policy.setCurrentPage(endItem);
		// 10 per page; result treats fewer than 10 returned items as the last page.
		policy.setPageSize(10);
		Data data = new Data();
		data.set_Head(head);
		data.set_Content(policy);
		// No request is sent offline; the pull is ended here and a pull-up's page is put back.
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
		// Only pull-down at first; result enables pull-up after a full page.
		refreshListView.setMode(Mode.PULL_FROM_START);
		refreshListView
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A reload starts again from page 1 and will replace the list rather than
						// append.
						isRefresh = true;
						endItem = 1;
						getdata();
					}
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isRefresh = false;
						// Incremented before the request; a failed request rolls it back.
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
	 * Adapter over policyList; counts and items are read from the field each time it is asked.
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
			// The row position serves as its id.
			return i;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			ViewHolder holder;
			// Inflates and caches child views only for a new row; a recycled row brings its
			// ViewHolder in its tag.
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
			// The word number view is shown only for a non-empty value and otherwise removed from
			// the layout.
			if(policyrlt.getWORDNUM()!=null&&!"".equals(policyrlt.getWORDNUM())){
				holder.wordnum.setText(policyrlt.getWORDNUM());
				holder.wordnum.setVisibility(View.VISIBLE);
			}else{
				holder.wordnum.setVisibility(View.GONE);
			}
			// Rebound on each call so a reused row opens the entry it now shows, passed as the
			// serializable extra policy.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							TaxFaqInfoActivity.class);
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
	 * Empty body kept to satisfy OnClickListener.
	 */
	@Override
	public void onClick(View v) {

	}
	/**
	 * Sets the static request body, so its filters apply to all later requests from any instance.
	 */
	public void setPolicy(Policy policy){
		Tax_Coach_Fragment.policy=policy;
	}

	@Override
	protected void result(String result) {
		// Closed first so no path below leaves the progress dialog open.
		hideProgressDialog();
		try {
			JSONObject json = new JSONObject(result);
			// An absent _Head throws into the catch below; an absent _ResCode reads as an empty
			// string, which is treated as failure.
			String resCode = json.getJSONObject("_Head").optString("_ResCode");
			JSONObject jsonObject = (JSONObject) json.opt("_Content");
			// Any other code ends the pull too and rolls back a pull-up's page number.
			if ("SYS0000".equals(resCode)) {
				refreshListView.onRefreshComplete();
				List<PolicyResult> resultList = PolicyResult.parse(jsonObject);
				if (isRefresh || resultList == null) {
					policyList = resultList;
				} else {
					policyList.addAll(resultList);
				}

				// Example: a first load returning 10 items enables Mode.BOTH; a later page of 3
				// switches back to pull-down only.
				if (resultList.size() < 10) {
					refreshListView.setMode(Mode.PULL_FROM_START);

				} else {
					refreshListView.setMode(Mode.BOTH);
				}
				// Needed so the list redraws after policyList is replaced or extended.
				listAdapter.notifyDataSetChanged();
			} else {
				refreshListView.onRefreshComplete();
				if (!isRefresh && endItem > 1) {
					endItem = endItem - 1;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A malformed reply also completes the pull and undoes a pull-up's page increase.
			refreshListView.onRefreshComplete();
			if (!isRefresh && endItem > 1) {
				endItem = endItem - 1;
			}
		}
	}
}
