/*
 * Shows a paged, pull-to-refresh list of policy results from an SN010008 request and opens a
 * detail screen for a tapped entry. The search criteria live in the static policy field. It may
 * arrive as the policy intent extra, is otherwise built with empty fields on the first getdata,
 * and is handed to ScreenActivity by the screen button. getdata stamps the page number endItem and
 * a page size of 10 on it and posts it. result either replaces policyList (first load or
 * pull-down) or appends to it (pull-up), then allows pull-up only while a full page of 10 came
 * back.
 */
package com.example.rent.activity;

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

import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.tax.service.Classpaths;
import com.example.rent.model.tax.service.Policy;
import com.example.rent.model.tax.service.PolicyResult;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class HotFaqActivity extends BaseActivity{
	private TextView screen;
	private TextView back;
	private LayoutInflater mInflater;
	private PullToRefreshListView refreshListView;
	private ListView listview;
	private MyListAdapter listAdapter;
	protected AlertDialog alertDialog;
	/**
	 * Page number sent as currentPage, starting at 1; pull-down resets it to 1 and pull-up raises
	 * it by one.
	 */
	private int endItem = 1;
	/**
	 * True for the first load and pull-down, where results replace the list; false for pull-up,
	 * where results are appended and any failure lowers endItem again.
	 */
	private boolean isRefresh = true;
	/**
	 * Starts empty, so the adapter reports zero rows before the first reply arrives.
	 */
	private List<PolicyResult> policyList = new ArrayList<PolicyResult>();
	/**
	 * Static, so it outlives this activity and is shared by all instances; a later start without
	 * the extra reuses the last criteria and their page.
	 */
	public static Policy policy;//高级查询中的Policy
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotfaq);
		mInflater=LayoutInflater.from(this);
		// initView runs before getdata so that refreshListView exists when the offline branch
		// calls onRefreshComplete.
		initView();
		
		Intent intent=getIntent();
		Serializable s=intent.getSerializableExtra("policy");
		// Only a non-null extra replaces the stored criteria; otherwise any policy kept from an
		// earlier visit stays.
		if(s!=null){
			policy=(Policy) intent.getSerializableExtra("policy");
		}
		getdata();
	}

	@Override
	protected void initView() {
		screen=(TextView) findViewById(R.id.screen);
		back=(TextView) findViewById(R.id.back);
		refreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshView);
		// Set a listener to be invoked when the list should be refreshed.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull-down reloads from page 1, and the reply replaces the whole list.
				isRefresh = true;
				endItem = 1;
				getdata();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				isRefresh = false;
				// A pull-up asks for the next page; endItem is raised before the response arrives,
				// and a failed request puts it back.
				endItem = endItem + 1;
				getdata();
			}
		});
		listview = refreshListView.getRefreshableView();
		listview.setDivider(new ColorDrawable(getResources().getColor(R.color.divider)));
		listview.setDividerHeight(1);
		
		listAdapter = new MyListAdapter();
		listview.setAdapter(listAdapter);
		
		screen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(mActivity, ScreenActivity.class);
				intent.putExtra("item", "hot");
				Bundle bundle=new Bundle();
				// The current criteria go to ScreenActivity together with item set to hot.
				bundle.putSerializable("policy", policy);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HotFaqActivity.this.finish();
			}
		});
	}
	
	public void getdata() {
			//设置表头
			Head head=new Head();
			head.set_Sname("SN010008");
			head.set_Type("REQ");
			//设置content内面的参数
			List<Classpaths> classpaths=new ArrayList<Classpaths>();
			Classpaths classpath=new Classpaths();
			// A Classpaths list holding one entry with an empty NODECODE is built on every call,
			// but it is attached only when a new default policy is created.
			classpath.setNODECODE("");
			classpaths.add(classpath);
			// The default policy with all text fields empty is created only when none exists;
			// later calls keep its fields and change only the page.
			if (policy==null) {
				policy=new Policy();
				policy.setTitle("");//标题
				policy.setContent("");//内容
				policy.setWordnum("");//字号
				policy.setYearnum("");//年号
				policy.setIndexnum("");
				policy.setIssuedateend("");//结束日期
				policy.setIssuedatestart("");//开始日期
				policy.setIssueorg("");//发文机关
				policy.setIndexnum("");//索引号
				policy.setClasspaths(classpaths);
			}
			// Page and size are stamped on every call, including on a policy that came from the
			// intent. For example, after two pull-ups endItem is 3, so the request asks for page 3
			// with 10 items per page.
			policy.setCurrentPage(endItem);//开始页数
			policy.setPageSize(10);//每页的大小
		Data data=new Data();
		data.set_Head(head);
		data.set_Content(policy);
		if(isNetworkConnected(mActivity)){
			showProgressDialog("加载中...");
		Gson gson = new Gson();
		String headStr = gson.toJson(data);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		NameValuePair msgParam = new BasicNameValuePair("msg", headStr);
		params.add(msgParam);
		RequestPost(params);
		}else{
			// Offline, the pull gesture is still ended and a pull-up's page increment is undone,
			// so the next pull-up asks for the same page again.
			refreshListView.onRefreshComplete();
			if (!isRefresh) {
				endItem = endItem - 1;
			}
			ShowToast("请检查网络连接");
		}
	}

	@Override
	protected void result(String result) {
		hideProgressDialog();
		// 成功、失败和没有回复都结束下拉/上拉
		refreshListView.onRefreshComplete();
		try {
			String resultCode;
			JSONObject json = new JSONObject(result);
			JSONObject headJson = json.getJSONObject("_Head");
			resultCode = headJson.optString("_ResCode");
			JSONObject content = (JSONObject) json.opt("_Content");
			// Non-success codes show _ResMsg, and a failed pull-up puts its page back.
			if ("SYS0000".equals(resultCode)) {
				refreshListView.onRefreshComplete();
				List<PolicyResult> policyrlts = PolicyResult.parse(content);
				/* 判断执行的是上拉还是下拉 是否是第一次加载 */
				if (isRefresh || policyrlts == null) {
					// Replacing on a first load or pull-down drops any pages loaded before.
					policyList = policyrlts;
				} else {
					// Appending keeps earlier pages; for example, a full second page makes
					// policyList 20 items long.
					policyList.addAll(policyrlts);
				}
				/* 如果数据获取少于10立即显示没有更多 */
				if (policyrlts.size() < 10) {
					// Fewer than 10 items marks the last page, so pull-up is switched off. A full
					// page of 10 turns it on, so a following pull-up may bring 0 items and switch
					// it off again.
					refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				} else {
					refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
				}
				// The adapter reads policyList directly, so notifying is enough even when the list
				// object was replaced.
				listAdapter.notifyDataSetChanged();
			} else {
				if (!isRefresh) {
					endItem = endItem - 1;
				}
				ShowToast(headJson.optString("_ResMsg"));
			}
		} catch (JSONException e) {
			// A malformed reply also undoes a pull-up's page increment, so the same page is asked
			// for next time.
			if (!isRefresh) {
				endItem = endItem - 1;
			}
			e.printStackTrace();
		}
	}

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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.tab_list_item, null);
				holder =new ViewHolder();
				holder.ly=(LinearLayout) convertView.findViewById(R.id.ly);
				holder.concent = (TextView) convertView
						.findViewById(R.id.concent);
				holder.date=(TextView) convertView
						.findViewById(R.id.date);
				holder.wordnum=(TextView) convertView
						.findViewById(R.id.wordnum);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Declared final so that the row's click listener captures this row's result.
			final PolicyResult policyrlt = policyList.get(position);
			holder.concent.setText(policyrlt.getTITLE());
			holder.date.setText(policyrlt.getISSUEDATE());
			// The word number is hidden when it is null or empty, and shown otherwise, so a
			// recycled row never keeps the text of an earlier row.
			if(policyrlt.getWORDNUM()!=null&&!"".equals(policyrlt.getWORDNUM())){
				holder.wordnum.setText(policyrlt.getWORDNUM());
				holder.wordnum.setVisibility(View.VISIBLE);
			}else{
				holder.wordnum.setVisibility(View.GONE);
			}
			
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				Intent intent=new Intent(mActivity,TaxFaqInfoActivity.class);
				Bundle bundle=new Bundle();
				// The whole PolicyResult is passed to TaxFaqInfoActivity as the policy extra.
				bundle.putSerializable("policy", policyrlt);
				intent.putExtras(bundle);
				startActivity(intent);
				}
			});
			return convertView;
		}

		private class ViewHolder {
			public TextView concent;
			public TextView date;
			public TextView wordnum;
			public LinearLayout ly;
		}
	}
}
