/*
 * Shows a paged list of service notices in a pull-to-refresh list. getdata() sends an SN040006
 * request for page endItem, with 10 items per page, through FuwuBS asynchronously. A successful
 * reply replaces the list on refresh or appends to it on load-more, then redraws the adapter.
 * Pull-down restarts at page 1, pull-up asks for the next page, and a failed load-more steps the
 * page back. Tapping a row opens FuwuActivity with a Notice carrying that item's UUID.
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

import com.example.rent.activity.FuwuActivity;
import com.example.rent.entity.Head;
import com.example.rent.model.exchange.Comments;
import com.example.rent.model.exchange.Fuwu;
import com.example.rent.model.exchange.FuwuBS;
import com.example.rent.model.exchange.Notice;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务信息列表
 */
public class FuwuFragment extends BaseFragment implements View.OnClickListener {
	protected AlertDialog alertDialog;

	private PullToRefreshListView refreshListView;
	/**
	 * endItem is the 1-based page last requested. isRefresh chooses whether the next successful
	 * reply replaces the list (true) or is appended to it.
	 */
	private int endItem = 1;
	private boolean isRefresh = true;
	private List<Fuwu> fuwuList = new ArrayList<Fuwu>();
	private LayoutInflater mInflater;

	private ListView listview;
	private MyListAdapter listAdapter;

	public static FuwuFragment getInstance(Bundle arguments) {
		FuwuFragment mFragment = new FuwuFragment();
		mFragment.setArguments(arguments);
		return mFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout mLayout = (LinearLayout) inflater.inflate(
				R.layout.layout_1, null);
		mInflater = inflater;
		initmember(mLayout);
        // The first load runs at view creation with the initial page 1 in replace mode.
        getdata();
		return mLayout;
	}

	private void getdata() {
		showProgressDialog("加载中...");
        Head head = new Head();
        head.set_Sname("SN040006");
        head.set_Type("REQ");

        Comments page = new Comments();
        page.setCurrentPage(endItem+"");
        page.setPageSize("10");

        FuwuBS request = new FuwuBS(getActivity(), head ,page);
        request.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object data) {
            	hideProgressDialog();
            	refreshListView.onRefreshComplete();
            	// A failure code delivers the server's message text instead of a list.
            	if (!(data instanceof List)) {
            		// A failed load-more rolls the page back so the next pull-up retries it:
            		// endItem 3 after a failed pull-up returns to 2. Page 1 is never decremented.
            		if (!isRefresh && endItem > 1) {
            			endItem = endItem - 1;
            		}
            		ShowToast(String.valueOf(data), getActivity());
            		return;
            	}
            	List<Fuwu> resultList = (List<Fuwu>) data;
        		// Load-more with a non-null list appends it; a refresh, or a null list, replaces
        		// fuwuList with the reply.
        		if(!isRefresh&&resultList!=null){
        			fuwuList.addAll(resultList);
        		}else{
        			fuwuList = resultList ;
        		}
        		
        		// A short page ends paging. With 7 items only pull-down stays enabled, while a
        		// full 10 re-enables pull-up for the next page.
        		if(resultList.size()< 10){
        			refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        		}else{
        			refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        		}
        		 
        		listAdapter.notifyDataSetChanged();
            }
        });

        request.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception ex) {
            	// Faults roll back the page like a failed reply but only log the error, with no
            	// toast.
            	hideProgressDialog();
            	refreshListView.onRefreshComplete();
            	if (!isRefresh && endItem > 1) {
            		endItem = endItem - 1;
            	}
                LogUtil.error("查询出错", ex);
            }
        });
        request.asyncExecute();
	}

	private void initmember(LinearLayout mLayout) {
		refreshListView = (PullToRefreshListView) mLayout.findViewById(R.id.pullToRefreshView);
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START); // 默认模式：可下拉刷新（Mode.PULL_FROM_START）
																			
		// 刷新监听
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					// 下拉刷新
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-down restarts from page 1 in replace mode.
						isRefresh = true;
						endItem = 1;
						getdata();
					}

					// 上拉加载更多
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-up requests the next page in append mode.
						isRefresh = false;
						endItem += 1;
						getdata();
					}
				});

		listview = refreshListView.getRefreshableView();
		listview.setDivider(new ColorDrawable(R.color.divider));
		listview.setDividerHeight(1);

		listAdapter = new MyListAdapter();
		listview.setAdapter(listAdapter);
	}

	// 重置datastring
	public String getString(String data) {
		// Returns "" for null and otherwise the input unchanged.
		String mrString = "";
		if (data == null) {
			mrString = "";
		} else {
			mrString = data;
		}
		return mrString;
	}

	@Override
	public void onClick(View v) {
	}

	private class MyListAdapter extends BaseAdapter {

		public int getCount() {
			return fuwuList.size();

		}

		public Object getItem(int item) {
			return fuwuList.get(item);
		}

		public long getItemId(int id) {
			return id;
		}

		// 创建View方法
		public View getView(int position, View convertView, ViewGroup parent) {
			// 优化ListView,创建ViewHolder对View进行复用
			ViewHolder holder = null;
			// Rows are inflated once and their child views cached in a ViewHolder tag, so recycled
			// rows skip findViewById.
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
			final Fuwu fuwu = fuwuList.get(position);
			holder.concent.setText(fuwu.getSERVICESENDSTITLE());
			holder.date.setText(fuwu.getPUBLISHDATE());
			holder.wordnum.setVisibility(View.GONE);

			// The listener is reattached on every bind, so a recycled row opens the item now shown
			// rather than the one it first held.
			convertView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {
					Notice notice = new Notice();
					// The service item's UUID travels as the Notice's NOTICEUUID, with the
					// "activity" extra "fuwu".
					notice.setNOTICEUUID(fuwu.getSERVICESENDSUUID());

					Intent intent = new Intent(getActivity(), FuwuActivity.class);
					intent.putExtra("activity", "fuwu");
					Bundle bundle=new Bundle();
					bundle.putSerializable("Notice",notice);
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

	/**
	 * Left empty because this list loads through FuwuBS handlers, not the base class's request
	 * methods.
	 */
	@Override
	protected void result(String result) {}
	
}
