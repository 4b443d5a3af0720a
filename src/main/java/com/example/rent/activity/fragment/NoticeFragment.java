/*
 * Shows a paged list of notices in a pull-to-refresh list and opens a notice's detail screen when
 * a row is tapped. Requests go through a NoticeBS service object rather than the base class's
 * result method, which is left empty here. getdata builds a head and page, registers success and
 * fault handlers, then runs the request asynchronously. The success handler replaces or appends to
 * noticeList according to isRefresh and sets the pull modes from the page size; the fault handler
 * ends the gesture and undoes a pull-up's page step. endItem and isRefresh are set by the refresh
 * listener before each getdata call.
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

import com.example.rent.activity.NoticeInfo;
import com.example.rent.entity.Head;
import com.example.rent.model.exchange.Notice;
import com.example.rent.model.exchange.NoticeBS;
import com.example.rent.model.exchange.Page;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bratania.android.common.service.Service;
import com.bratania.android.common.service.Service.OnFaultHandler;
import com.bratania.android.common.service.Service.OnSuccessHandler;
import com.bratania.android.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class NoticeFragment extends BaseFragment implements
		OnClickListener {
	protected AlertDialog alertDialog;
	
	private LayoutInflater mInflater;
	private PullToRefreshListView refreshListView;
	private ListView listview;
	private MyListAdapter listAdapter;
	/**
	 * One-based page number, turned into text for the request: pull-down sets 1, pull-up adds 1,
	 * and a fault takes it back by 1 but not below 1.
	 */
	private int endItem = 1;
	private boolean isRefresh = true;
	/**
	 * Backing list for the adapter, replaced on refresh and appended to on load-more.
	 */
	private List<Notice> noticeList = new ArrayList<Notice>();
	/**
	 * 返回一个指定的Fragment实例
	 */
	public static NoticeFragment getInstance(Bundle args) {
		NoticeFragment mFragment = new NoticeFragment();
		mFragment.setArguments(args);
		return mFragment;
	}

	/**
	 * 创建FragmentView
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout mLayout = (LinearLayout) inflater.inflate(R.layout.layout_1,null);
		mInflater= inflater;
		initmember(mLayout);
		// The first page loads as soon as the view exists; initmember has to run first so the
		// handlers can reach refreshListView and listAdapter.
		getdata();
		return mLayout;
	}
	@Override
	protected void result(String result) {
	}
	private void getdata() {
    	//添加进度提示框
		showProgressDialog("加载中...");
		Head head=new Head();
		head.set_Sname("SN040001");
		head.set_Type("REQ");
		Page page = new Page();
		// The page is sent as text, so endItem 3 goes out as "3", and the page size as "10".
		page.setCurrentPage( endItem+ "");
		page.setPageSize("10");
		NoticeBS request = new NoticeBS(getActivity(), head, page);
		request.setOnSuccessHandler(new OnSuccessHandler() {
			// The service hands back an untyped Object, and it is cast here to the notice list.
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Service service, Object data) {
				hideProgressDialog();
				refreshListView.onRefreshComplete();
				List<Notice> resultList = (List<Notice>) data;
				if (isRefresh || resultList == null) {
					// 下拉刷新
					noticeList = resultList;
				} else {
					// 上拉加载
					noticeList.addAll(resultList);
				}
				// Matches the page size "10": for example 4 notices turns pull-up off, while 10
				// keeps it on for another page.
				if (resultList.size() < 10) {
					// 不能再上拉加载
					refreshListView.setMode(Mode.PULL_FROM_START);

				} else {
					// 能上拉加载
					refreshListView.setMode(Mode.BOTH);
				}
				listAdapter.notifyDataSetChanged();
			}
		});
		request.setOnFaultHandler(new OnFaultHandler() {
			@Override
			public void onFault(Service service, Exception ex) {
				hideProgressDialog();
				refreshListView.onRefreshComplete();
				// Errors are only logged. The user sees the list unchanged, and a failed pull-up's
				// page is put back.
				if (!isRefresh && endItem > 1) {
					endItem = endItem - 1;
				}
				// The exception is only logged; no message is shown to the user.
				LogUtil.error("查询出错", ex);
			}
		});
		// Both handlers are registered before the request starts, so whichever way it ends has a
		// handler.
		request.asyncExecute();
	}
	private void initmember(LinearLayout mLayout) {
		refreshListView = (PullToRefreshListView) mLayout.findViewById(R.id.pullToRefreshView);
		refreshListView.setMode(Mode.PULL_FROM_START);
		refreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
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
						// The page is moved forward before the request is sent; the fault handler
						// moves it back if the load fails.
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

	@Override
	public void onClick(View arg0) {
	}
	/**
	 * 列表Adapter
	 *
	 */
	private class MyListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return noticeList.size();
		}

		@Override
		public Object getItem(int i) {
			return noticeList.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			ViewHolder holder;
			// A recycled row keeps its ViewHolder in its tag, so the view lookups happen once per
			// inflated row.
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
			final Notice notice = noticeList.get(i);
			holder.concent.setText(notice.getNOTICETITLE());
			holder.date.setText(notice.getUPLOADTIME());
			// The word-count view is hidden for notices, and the click listener is set again on
			// each bind so a recycled row opens its current notice.
			holder.wordnum.setVisibility(View.GONE);convertView.setOnClickListener(new OnClickListener() {
				
				//打开公告详情
				@Override
				public void onClick(View v) {
					// The Notice object itself goes to NoticeInfo as the Serializable extra
					// "Notice".
					Intent intent =new Intent(getActivity(),NoticeInfo.class);
					 Bundle bundle =new Bundle();  
					     bundle.putSerializable("Notice", notice);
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
	
	

}
