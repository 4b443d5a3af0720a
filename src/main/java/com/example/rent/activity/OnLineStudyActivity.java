/*
 * Shows a paged list of online study resources and lets the user open one. Pulling down reloads
 * page 1 and pulling up fetches the next page; both go through getdata, which sends an OnLineBS
 * request. The async callbacks read endItem and isRefresh, which the pull listener sets first, to
 * decide whether to replace or append results and whether to step the page back. A full page of 10
 * turns on pull-up paging, and a shorter page turns it off. Tapping a row passes the tapped item,
 * serialized, to OnLineStudyInfo.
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

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Head;
import com.example.rent.model.network.service.OnLineBS;
import com.example.rent.model.network.service.OnLineResultInfo;
import com.example.rent.model.tax.service.Policy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 在线学习
 */
public class OnLineStudyActivity extends BaseActivity{

	/**
	 * Page number sent as currentPage, starting at 1. Pull-down resets it to 1, pull-up increments
	 * it before the request, and a failed or non-list load-more decrements it again.
	 */
	private int endItem=1;
	//判断当前是否是刷新操作
	private boolean isRefresh=true;//true:刷新 false:加在更多
	private TextView back;
	protected LayoutInflater layoutInflater;
	private PullToRefreshListView refreshListView;
	private ListView listview;
	private MyListAdapter listAdapter;
	/**
	 * Backs the adapter. A refresh replaces the whole list and a load-more appends to it.
	 */
	private List<OnLineResultInfo> policyList = new ArrayList<OnLineResultInfo>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_study_activity);
		layoutInflater = LayoutInflater.from(this);
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(listener);
		refreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshView);
		// Only pull-down is enabled at first; onSuccess switches to BOTH once a full page of 10
		// arrives.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				//下拉刷新
				isRefresh=true;
				// Going back to page 1 while isRefresh is true makes the response replace the list
				// instead of appending to it.
				endItem=1;
				getdata();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				//上拉加载
				isRefresh=false;
				// Incremented before the request, so after page 1 is shown the next pull-up asks
				// for page 2.
				endItem++;
				getdata();
			}
		});
        listview = refreshListView.getRefreshableView();
        listview.setDivider(new ColorDrawable(R.color.divider));
    	listview.setDividerHeight(1);
		listAdapter = new MyListAdapter();
		listview.setAdapter(listAdapter);
		// The first load runs with the default isRefresh true and endItem 1, so its results
		// replace the empty list.
		getdata();
	}
	
	/**
	 * Reads policyList on every call, so reassigning or extending that field and then calling
	 * notifyDataSetChanged is enough to refresh the rows.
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
			final ViewHolder holder;
            // New rows are inflated and their view lookups cached in a ViewHolder tag; recycled
            // rows reuse that tag.
            if (convertView == null) {
            	convertView = layoutInflater.inflate(R.layout.online_study_list_item,null);
            	holder = new ViewHolder();
            	holder.ly = (LinearLayout)convertView.findViewById(R.id.ly);
            	holder.concent = (TextView) convertView.findViewById(R.id.concent);
                holder.date = (TextView) convertView.findViewById(R.id.date);
                holder.wordnum=(TextView) convertView.findViewById(R.id.wordnum);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final OnLineResultInfo resource = policyList.get(i);
            holder.concent.setText(resource.getRESOURCETITLE());
            holder.date.setText(resource.getINSERTTIME());
            holder.wordnum.setText(resource.getVIDEOFLAG());
            // The listener is set again on every bind so that a recycled row opens the item bound
            // to it now, not the one it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	Intent intent=new Intent(mActivity,OnLineStudyInfo.class);
                	Bundle bundle=new Bundle();
                	// "policy" is the key OnLineStudyInfo reads with getSerializableExtra.
                	bundle.putSerializable("policy", resource);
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
	
	private void getdata() {
		showProgressDialog("加载中...");
		Head head=new Head();
		head.set_Sname("SN060005");
		head.set_Type("REQ");
		Policy policy=new Policy();
		policy.setCurrentPage(endItem);
		// The page size of 10 must match the size check in onSuccess that decides whether pull-up
		// stays enabled.
		policy.setPageSize(10);
		OnLineBS request = new OnLineBS(mActivity,head,policy);
		request.setOnSuccessHandler(new Service.OnSuccessHandler() {
			@SuppressWarnings("unchecked")
			public void onSuccess(Service service, Object response) {
				hideProgressDialog();
				// Stops the pull indicator whether the reply is a list or an error message.
				refreshListView.onRefreshComplete();
				// 回复不是SYS0000时，OnLineBS交回的是_ResMsg文字，不是列表
				if (!(response instanceof List)) {
					// Stepping back only after a load-more means the next pull-up requests the
					// same page again.
					if (!isRefresh) {
						endItem--;
					}
					ShowToast(String.valueOf(response));
					return;
				}
				List<OnLineResultInfo> resultList = (List<OnLineResultInfo>) response;
				// A refresh replaces the list and a load-more appends to it; for example, two full
				// pages leave 20 rows.
				if(isRefresh||resultList==null){
					policyList =resultList;
				}else{
					policyList.addAll(resultList);
				}
				// A short page, such as 7 items, is treated as the last page and pull-up is
				// disabled. Exactly 10 keeps pull-up available.
				if(resultList.size()<10){
					refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}else{
					refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
				}
				listAdapter.notifyDataSetChanged();
			}

		});
		request.setOnFaultHandler(new Service.OnFaultHandler() {

			public void onFault(Service service, Exception ex) {
				hideProgressDialog();
				refreshListView.onRefreshComplete();
				// 失败的上拉退回页码，下次上拉再取这一页
				if (!isRefresh) {
					endItem--;
				}
				LogUtil.error("查询出错", ex);
			}
		});
		request.asyncExecute();
		
	}	
	private View.OnClickListener listener=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.back:
				finish();
				break;
			default:break;
			}
		}};

	@Override
	protected void initView() {
		
	}

	@Override
	protected void result(String result) {
		
	}
}
