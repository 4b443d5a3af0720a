/*
 * Shows a paged list of notices fetched with a search filter supplied by the caller, and opens a
 * detail screen when a row is tapped. getdata wraps the filter and the page number in a request
 * envelope and posts it. The reply text is handled in result, which replaces or extends policyList
 * and tells the adapter to redraw. endItem and isRefresh are shared by the pull listeners, getdata
 * and result, and are set before getdata runs so that result knows whether to replace or append.
 */
package com.example.rent.activity;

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

import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.exchange.Comments;
import com.example.rent.model.exchange.Notice;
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

public class CommentsActivity extends BaseActivity{
	
	private TextView back;
	private PullToRefreshListView refreshListView;
	private ListView listview;
	private MyListAdapter listAdapter;
	private LayoutInflater mInflater;
	/**
	 * Search criteria read from the starting Intent under "comments". getdata writes the page
	 * number and page size into this same object before each request, so it must be non-null by
	 * the first getdata call.
	 */
	private Comments filter;
	/**
	 * 1-based page number of the last page requested. Pull-down resets it to 1, pull-up advances
	 * it by one, and a failed pull-up moves it back.
	 */
	private int endItem=1;
	/**
	 * True when the pending request is the first load or a pull-down, so results replace the list.
	 * False for a pull-up, so results are appended.
	 */
	private boolean isRefresh = true;
	
	/**
	 * Rows read by the adapter; replaced on refresh and extended on pull-up.
	 */
	private List<Notice> policyList = new ArrayList<Notice>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.comments_activity);
		mInflater= LayoutInflater.from(this);
		
		filter=(Comments)getIntent().getSerializableExtra("comments");
		// initView has to run before getdata, because both the offline branch of getdata and
		// result use refreshListView.
		initView();
		getdata();
		
	}
	private void getdata(){
		Head head= new Head();
		head.set_Sname("SN040005");
		head.set_Type("REQ");
		// The page number and the fixed page size go out as strings, for example endItem 3 becomes
		// "3". The size 10 is also the threshold result uses to decide whether more pages may
		// exist.
		filter.setCurrentPage(endItem+"");
		filter.setPageSize("10");
		final Data data=new Data();
		data.set_Head(head);
		data.set_Content(filter);
		if(isNetworkConnected(mActivity)){
			this.showProgressDialog("加载中...");
			Gson gson = new Gson(); 
			// Gson turns the whole Data object, header and filter together, into one JSON string,
			// which is sent as the single form field "msg".
			String headStr = gson.toJson(data);//将对象专为json字符串
			List<NameValuePair> params  = new ArrayList<NameValuePair>();
			NameValuePair msgParam = new BasicNameValuePair("msg",headStr);
			params.add(msgParam);
			RequestPost(params);
		}else{
			// Offline: stop the pull spinner and undo a pull-up's page advance, so the next
			// pull-up retries the same page.
			refreshListView.onRefreshComplete();
			if(!isRefresh){
				endItem=endItem-1;
			}
			ShowToast("请检查网络连接");
		}
	}

	@Override
	protected void initView() {
		back= (TextView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		refreshListView = (PullToRefreshListView)findViewById(R.id.pullToRefreshView);
		// Only pull-down is allowed until a full page has arrived; result switches the mode after
		// each successful load.
		refreshListView.setMode(Mode.PULL_FROM_START);//设置仅允许下拉刷新
		// 设置监听器
		refreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-down always restarts from page 1 and replaces the list.
				isRefresh = true;
				endItem=1;
				getdata();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-up advances the page before the request; every failure path moves it
				// back.
				isRefresh = false;
				endItem=endItem+1;
				getdata();
			}
		});
		
		listview = refreshListView.getRefreshableView();
		listview.setDivider(new ColorDrawable(R.color.divider));
		listview.setDividerHeight(1);
		listAdapter = new MyListAdapter();
		listview.setAdapter(listAdapter);
		
	}
	@Override
	protected void result(String result) {
		// Both the progress dialog and the pull spinner are ended first, whatever the outcome.
		hideProgressDialog();	
		refreshListView.onRefreshComplete();
		try {
			JSONObject json = new JSONObject(result);
			// The reply is an envelope whose _Head holds the result code and whose _Content holds
			// the data. A missing _Head throws JSONException and ends in the catch block.
			JSONObject headJson = json.getJSONObject("_Head");
			String resCode = headJson.optString("_ResCode");
			JSONObject jsonObject = (JSONObject) json.opt("_Content");
			// Only SYS0000 counts as success; any other code leaves the list unchanged.
			if("SYS0000".equals(resCode)){
				refreshListView.onRefreshComplete();
				List<Notice> resultList=(List<Notice>)Notice.parses(jsonObject);
				
					if (isRefresh || resultList == null) {
						policyList = resultList;
					} else {
						// 添加新获取的数据
						policyList.addAll(resultList);
					}
					// A short page means there are no further pages. With 7 results pull-up is
					// disabled; with exactly 10, both directions are enabled so a pull-up can
					// fetch page endItem+1.
					if(resultList.size()<10){
						refreshListView.setMode(Mode.PULL_FROM_START);
					}else{
						refreshListView.setMode(Mode.BOTH);
					}
					listAdapter.notifyDataSetChanged();	
			}else if(!isRefresh){
				// 失败的上拉退回页码，下次上拉再取这一页
				endItem=endItem-1;
			}
		} catch (JSONException e) {
			// A malformed reply undoes a pull-up's page advance, like the other failures do.
			if(!isRefresh){
				endItem=endItem-1;
			}
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Binds policyList to the list rows, reading the field on every call so that a replaced list
	 * is picked up after notifyDataSetChanged.
	 */
	class MyListAdapter extends BaseAdapter {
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
			
			final ViewHolder holder;
			// A row is inflated, and its child views cached in a ViewHolder tag, only when the
			// list supplies no old view. Otherwise the cached holder is reused and only the texts
			// are rebound.
			if (view == null) {

				view = mInflater.inflate(R.layout.tab_list_item, null);
				holder = new ViewHolder();
				
				holder.ly=(LinearLayout)view.findViewById(R.id.ly);
				
				holder.concent = (TextView) view.findViewById(R.id.concent);
				holder.date = (TextView) view
						.findViewById(R.id.date);
				holder.wordnum= (TextView)view.findViewById(R.id.wordnum);	
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			final Notice notice = policyList.get(i);
			holder.concent.setText(notice.getNOTICETITLE());
			holder.date.setText(notice.getUPLOADTIME());
			// The word-count field of the shared row layout is hidden on this screen.
			holder.wordnum.setVisibility(View.GONE);
			
			// The listener is set on every bind, so a recycled row opens the notice it currently
			// shows rather than the one it was created for.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mActivity, CommentsInfo.class);
					Bundle bundle = new Bundle();
					// The whole Notice goes to CommentsInfo, which reads it back under the same
					// "Notice" key.
					bundle.putSerializable("Notice", notice); //序列化
					intent.putExtras(bundle);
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
