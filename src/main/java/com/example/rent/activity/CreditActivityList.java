/*
 * Fetches paged search results for the Credit received from CreditActivity and shows them in a
 * pull-to-refresh list. The "flag" extra fixes both the service name sent in each request and the
 * detail screen opened on a tap. getdata wraps a Head and the Credit, with page number endItem and
 * 10 rows per page, into a Data object, serialises it with Gson and posts it as the "msg"
 * parameter. result parses the reply, replaces or extends policyList depending on isRefresh, and
 * refreshes MyListAdapter. endItem and isRefresh are shared by the refresh callbacks, getdata and
 * result, so every pull sets both before getdata runs.
 */
package com.example.rent.activity;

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
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.Credit;
import com.example.rent.model.box.CreditResult;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditActivityList extends BaseActivity{
	private PullToRefreshListView refreshListView;
	/**
	 * 1-based number of the last requested page. It is sent as currentPage and is lowered by one
	 * when a pull-up request does not succeed.
	 */
	private int endItem = 1;
	private ListView listview;
	/**
	 * True for the first load and for pull-down, where the reply replaces the list; false for
	 * pull-up, where the reply is appended.
	 */
	private boolean isRefresh = true;
	private List<CreditResult> policyList =new ArrayList<CreditResult>();  
	protected LayoutInflater layoutInflater;	
	private MyListAdapter listAdapter;
	private Credit credit;
	private String flag="";
	private TextView back;
	/**
	 * Defaults to the same name as flag "1", so an unknown flag still sends a request.
	 */
	private String sname="SN050200";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.online_study_activity);				
		Intent intent=getIntent();
		credit=(Credit) intent.getSerializableExtra("credit");
		flag=intent.getStringExtra("flag");
		
		layoutInflater = LayoutInflater.from(this);
		
		back=(TextView) findViewById(R.id.back);
		if ("1".equals(flag)) {
			back.setText("信用等级");
			sname="SN050200";
		} else if ("2".equals(flag)) {
			back.setText("纳税人基本情况");
			sname="SN050300";
		} else if ("3".equals(flag)) {
			back.setText("纳税人状态");
			sname="SN050100";
		}
		back.setOnClickListener(listener);
		refreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshView);
		// Pull-up is turned on only later, in result, once a full page of 10 rows has arrived.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){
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
				// Raised before the request so that getdata asks for the next page, e.g. from 2 to
				// 3 after two pages have loaded.
				endItem = endItem + 1;
				getdata();
			}			
		});		
		listview = refreshListView.getRefreshableView();	
		listview.setDivider(new ColorDrawable(R.color.divider));
		listview.setDividerHeight(1);		
		// The adapter reads policyList on every call, so result only needs notifyDataSetChanged
		// after changing or replacing that list.
		listAdapter =new MyListAdapter();
		listview.setAdapter(listAdapter);
		// The first load runs with isRefresh true and endItem 1 from the field initialisers.
		getdata();	
	}
	
	private  View.OnClickListener listener=new View.OnClickListener() {
		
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
	
	
	private void getdata() {
		Head head = new Head();
		head.set_Sname(sname);
		head.set_Type("REQ");
		
		// Changes the Credit taken from the intent, so each request carries the current page. The
		// page size "10" matches the threshold result uses to decide whether more pages exist.
		credit.setCurrentPage(endItem+"");
		credit.setPageRowNumber("10");
		
		Data data = new Data();
		data.set_Head(head);
		data.set_Content(credit);
		
		// When offline, no progress dialog is shown and the pull indicator is stopped here,
		// because no request is posted for this attempt.
		if (isNetworkConnected(mActivity)) {
			showProgressDialog("加载中...");
			Gson gson = new Gson();		
			String headStr = gson.toJson(data);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			NameValuePair msgParam = new BasicNameValuePair("msg", headStr);
			params.add(msgParam);
			RequestPost(params);
		} else {
			refreshListView.onRefreshComplete();
			if (!isRefresh) {
				endItem = endItem - 1;
			}
			ShowToast("请检查网络连接");
		}
	}
	

	@Override
	protected void initView() {
		
	}

	@Override
	protected void result(String result) {
		hideProgressDialog();
		try {
			// A reply that is not valid JSON, or that lacks "_Head", throws JSONException and goes
			// to the catch block.
			JSONObject json = new JSONObject(result);
			JSONObject headJson = json.getJSONObject("_Head");
			String resCode = headJson.optString("_ResCode");
			refreshListView.onRefreshComplete();
			// Only "SYS0000" counts as success. Any other code shows "_ResMsg" as a toast and
			// keeps the current list.
			if ("SYS0000".equals(resCode)) {
				JSONObject jsonObject = (JSONObject) json.opt("_Content");
				List<CreditResult> searchresult = CreditResult.parse(jsonObject);
				// On a pull-down the new page replaces the whole list, so rows from earlier pages
				// are dropped while endItem is back at 1.
				if (isRefresh || searchresult == null) {
					policyList = searchresult;
				} else {
					policyList.addAll(searchresult);
				}
				if (policyList.size() == 0) {
					Toast.makeText(mActivity, "没有获取到相关数据", Toast.LENGTH_SHORT).show();
				}
				// A short page means there is nothing more to load
				if (searchresult.size() < 10) {
					refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				} else {
					// BOTH turns pull-up on. A page of exactly 10 rows lets the next pull-up load
					// page endItem+1, while a page of 7 rows returns the list to pull-down only.
					refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
				}
				listAdapter.notifyDataSetChanged();
			} else {
				// a failed pull-up asks for the same page next time
				if (!isRefresh) {
					endItem = endItem - 1;
				}
				String message = headJson.optString("_ResMsg");
				Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// no reply (network failure): the pull ends here too
			refreshListView.onRefreshComplete();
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
		public Object getItem(int i) {
			return policyList.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(final int i, View view, ViewGroup viewgroup) {			
			ViewHolder holder = null;
			// Row views are reused through the ViewHolder tag; a new row is inflated only when the
			// list passes no view to recycle.
			if (view == null) {
				view = layoutInflater.inflate(R.layout.online_study_list_item, null);
				holder = new ViewHolder();
				holder.ly=(LinearLayout)view.findViewById(R.id.ly);
				holder.concent = (TextView) view.findViewById(R.id.concent);
				holder.date = (TextView) view.findViewById(R.id.date);
				holder.wordnum = (TextView) view.findViewById(R.id.wordnum);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}			

			// The click listener captures this item, so a tap opens the detail screen for the
			// taxpayer shown in that row. It passes the taxpayer's name and TAXREGCODE as "name"
			// and "code".
			final CreditResult creditResult =policyList.get(i);
			holder.concent.setText(creditResult.getTAXPAYERNAME());
			holder.date.setText(creditResult.getOPERADDRESS());
			holder.wordnum.setVisibility(View.GONE);
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					// flag picks the target the same way onCreate picks sname: "1" opens
					// CreditInfoActivity, "2" opens TaxInforBasic and "3" opens TaxInforState. Any
					// other value leaves the intent without a class.
					if("1".equals(flag)){
						intent.setClass(mActivity, CreditInfoActivity.class);
					}else if("2".equals(flag)){
						intent.setClass(mActivity, TaxInforBasic.class);
					}else if("3".equals(flag)){
						intent.setClass(mActivity, TaxInforState.class);
					}					
					intent.putExtra("name", creditResult.getTAXPAYERNAME());
					intent.putExtra("code", creditResult.getTAXREGCODE());
					startActivity(intent);
				}
			});

			return view;
		}
		
		private class ViewHolder {
			public LinearLayout ly;
			public TextView concent;
			public TextView date;
			public TextView wordnum;

		}
	}


}
