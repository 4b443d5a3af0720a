/*
 * Lists tax FAQ entries from service SN010008 in pages of 10, with pull-down to reload from the
 * first page and pull-up to load the next. onCreateView builds the list through initmember and
 * then requests page 1 with getdata. The pull listeners set isRefresh and endItem, getdata posts
 * the shared static policy for that page, and result turns the reply into rows in policyList.
 * Failures on any path lower a pull-up's page number so it is asked for again. Tapping a row opens
 * TaxFaqInfoActivity with that entry.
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

public class Tax_FAQ_Fragment extends BaseFragment implements OnClickListener{
	private PullToRefreshListView refreshListView;
	/**
	 * Requested page, 1-based; pull-down resets it to 1 and pull-up raises it by one.
	 */
	private int endItem = 1;
	/**
	 * Set by the pull listeners; result replaces policyList when true and appends when false.
	 */
	private boolean isRefresh = true;
	private LayoutInflater mInflater;
	private MyListAdapter listAdapter;
	private ListView listview;
	/**
	 * Backing list for MyListAdapter; result may replace the whole object or add to it.
	 */
	private List<PolicyResult> policyList = new ArrayList<PolicyResult>();
	/**
	 * Static and shared by every instance; setPolicy sets its filters, and getdata creates a blank
	 * one only if none exists.
	 */
	public static Policy policy;

	protected AlertDialog alertDialog;

	/**
	 * Creates the fragment with the given arguments bundle set.
	 */
	public static Tax_FAQ_Fragment getInstance(Bundle args) {
		Tax_FAQ_Fragment mFragment = new Tax_FAQ_Fragment();
		mFragment.setArguments(args);
		return mFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout mLayout = (LinearLayout) inflater.inflate(
				R.layout.layout_1, null);
		mInflater = inflater;
		// Has to come before getdata, whose offline branch uses refreshListView.
		initmember(mLayout);
		getdata();
		return mLayout;
	}

	/**
	 * Builds a Head for SN010008 with type REQ, puts it in a Data envelope with the policy as
	 * content, and posts the Gson JSON under the form key msg.
	 */
	public void getdata() {
		Head head = new Head();
		head.set_Sname("SN010008");
		head.set_Type("REQ");
		// Only attached when a default policy is created; otherwise it is discarded.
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
		// The reused policy gets the current page and a fixed size of 10 before each send.
		policy.setCurrentPage(endItem);
		policy.setPageSize(10);
		Data data = new Data();
		data.set_Head(head);
		data.set_Content(policy);
		// Offline, a toast is shown, the pull indicator is completed and a pull-up's page is put
		// back.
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
		// Pull-up is enabled later by result, once a full page of 10 arrives.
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
						// Page number goes up before the request and goes back if the request
						// fails.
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
	 * Serves rows straight from policyList by position.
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
			// New rows are inflated once and their child views cached in a ViewHolder tag;
			// recycled rows reuse it.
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
			// Shows the word number only when it is non-null and non-empty, hiding it otherwise so
			// reused rows stay correct.
			if(policyrlt.getWORDNUM()!=null&&!"".equals(policyrlt.getWORDNUM())){
				holder.wordnum.setText(policyrlt.getWORDNUM());
				holder.wordnum.setVisibility(View.VISIBLE);
			}else{
				holder.wordnum.setVisibility(View.GONE);
			}
			// Replaced on each bind so a recycled row opens the item it now displays, sent as the
			// serializable extra policy.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),TaxFaqInfoActivity.class);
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
	 * No behaviour; present only to implement OnClickListener.
	 */
	@Override
	public void onClick(View v) {

	}
	/**
	 * Changes the static body used by every later request, so its filters persist across reloads
	 * and pages.
	 */
	public void setPolicy(Policy policy){
		Tax_FAQ_Fragment.policy=policy;
	}

	@Override
	protected void result(String result) {
		// Dismissed first so the dialog closes however parsing goes.
		hideProgressDialog();
		try {
			JSONObject json = new JSONObject(result);
			// A reply without _Head throws into the catch; without _ResCode it reads as empty and
			// falls to the failure branch.
			String resCode = json.getJSONObject("_Head").optString("_ResCode");
			JSONObject jsonObject = (JSONObject) json.opt("_Content");
				
			// The pull indicator is completed on any code; a failure puts a pull-up's page back.
			if ("SYS0000".equals(resCode)) {
				refreshListView.onRefreshComplete();
				List<PolicyResult> resultList = PolicyResult.parse(jsonObject);
				// A first-page load replaces the list; parse gives a list, never null.
				if (isRefresh || resultList == null) {
					policyList = resultList;
				} else {
					policyList.addAll(resultList);
				}

				// Fewer than 10 items means no further page, so pull-up is turned off; with pages
				// 1 and 2 of 10 and 6 items the list holds 16 rows and allows only pull-down.
				if (resultList.size() < 10) {
					refreshListView.setMode(Mode.PULL_FROM_START);

				} else {
					refreshListView.setMode(Mode.BOTH);
				}
				// Redraws the list against the new or extended policyList.
				listAdapter.notifyDataSetChanged();
					
			} else {
				refreshListView.onRefreshComplete();
				if (!isRefresh && endItem > 1) {
					endItem = endItem - 1;
				}
			}
		} catch (JSONException e) {
			// A malformed reply completes the pull; a pull-up at page 2 falls back to page 1.
			e.printStackTrace();
			refreshListView.onRefreshComplete();
			if (!isRefresh && endItem > 1) {
				endItem = endItem - 1;
			}
		}
	}
}
