/*
 * A full screen (it extends BaseActivity) that lists notices page by page with an empty search
 * filter, offers a button that opens a filter screen, and opens a notice's details when a row is
 * tapped. Instead of posting raw JSON and handling it in result, getdata builds a CommentsBS
 * service request and reacts in its success and fault callbacks. Those callbacks update policyList
 * and the paging state endItem and isRefresh, which the pull listeners set beforehand. initView
 * wires the views and then triggers the first load.
 */
package com.example.rent.activity;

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

import com.example.rent.entity.Head;
import com.example.rent.model.exchange.Comments;
import com.example.rent.model.exchange.CommentsBS;
import com.example.rent.model.exchange.Notice;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentsFragment extends BaseActivity implements OnClickListener{
	
	private TextView back,screen;
	private PullToRefreshListView refreshListView;
	private ListView listview;
	protected LayoutInflater layoutInflater;
	private  MyListAdapter listAdapter;
	/**
	 * 1-based page number of the last page requested. It is reset to 1 by pull-down, advanced by
	 * pull-up and moved back when a pull-up fails.
	 */
	private int endItem=1;
	/**
	 * Chooses between replacing the list (first load or pull-down) and appending to it (pull-up)
	 * when a page arrives.
	 */
	private boolean isRefresh = true;
	protected  AlertDialog alertDialog;
	private List<Notice> policyList = new ArrayList<Notice>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.tax_advertise_activity);
		layoutInflater= LayoutInflater.from(this);
		initView();
	}
	private void getdata(){
		// The progress dialog is shown before the request is built, and each callback hides it
		// again.
		showProgressDialog("加载中...");
		Head head= new Head();
		head.set_Sname("SN040005");
		head.set_Type("REQ");
		// Every filter field is sent as an empty string, so this request carries no search
		// criteria beyond the page number and the page size of 10.
		Comments filter = new Comments();
		filter.setMadiaTitle("");//媒体标题
		filter.setMadiaContent("");//媒体正文
		filter.setMadiaIssueOrg("");//发布机关
		filter.setIssuedateStart("");
		filter.setIssuedateEnd("");
		filter.setMadiaClassId("");
		filter.setMadiaTaxTypeId("");
		filter.setLevyManageId("");
		filter.setTaxServiceId("");
		filter.setUseTradeId("");
		filter.setOwnerTopicId("");
		filter.setCurrentPage(endItem+"");
		filter.setPageSize("10");
		// The request gets the activity, the header and the filter. Both handlers are registered
		// before asyncExecute starts it at the end of this method.
		CommentsBS request = new CommentsBS(mActivity, head, filter);
		request.setOnSuccessHandler(new Service.OnSuccessHandler() {
			@Override
			public void onSuccess(Service service, Object response) {
				hideProgressDialog();	
				refreshListView.onRefreshComplete();
				// 回复不是SYS0000时，CommentsBS交回的是_ResMsg文字，不是列表
				if (!(response instanceof List)) {
					if (!isRefresh) {
						endItem=endItem-1;
					}
					ShowToast(String.valueOf(response));
					return;
				}
				// On success the list is replaced on the first load or a pull-down, and extended
				// on a pull-up.
				List<Notice> resultList=(List<Notice>)response ;
				if (isRefresh || resultList == null) {
					policyList = resultList;
				} else {
					// 添加新获取的数据
					policyList.addAll(resultList);
				}
				// Fewer than 10 rows means the last page: for example, 6 rows leave only
				// pull-down, while 10 rows also enable pull-up for the next page.
				if(resultList.size()<10){
					refreshListView.setMode(Mode.PULL_FROM_START);
				}else{
					refreshListView.setMode(Mode.BOTH);
				}
				listAdapter.notifyDataSetChanged();	
				
			}
		});
		request.setOnFaultHandler(new Service.OnFaultHandler() {
			@Override
			public void onFault(Service service, Exception ex) {
				hideProgressDialog();
				// A pull-up has already advanced endItem; it is put back, so the next pull-up asks
				// for the failed page again.
				refreshListView.onRefreshComplete();
				if (!isRefresh) {
					endItem=endItem-1;
				}
				LogUtil.error("查询出错",ex);
			}
		});
		request.asyncExecute();
	}

	/**
	 * Does nothing here, because replies arrive through the CommentsBS handlers rather than
	 * through this raw-text callback.
	 */
	@Override
	protected void result(String result) {
		
	}

	@Override
	protected void initView() {
		screen = (TextView)findViewById(R.id.screen);
		back= (TextView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		screen.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The filter button opens TaxAdverScreen; nothing here reads a result back from
				// it.
				Intent intent=new Intent();
				intent.setClass(mActivity, TaxAdverScreen.class);
				startActivity(intent);
			}
		});
		
		refreshListView = (PullToRefreshListView)findViewById(R.id.pullToRefreshView);
		refreshListView.setMode(Mode.PULL_FROM_START);//设置仅允许下拉刷新
		// 设置监听器
		refreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-down restarts from page 1 and replaces the list.
				isRefresh = true;
				endItem=1;
				getdata();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-up advances the page before the request; both the non-list reply path and
				// the fault handler move it back.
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
		// The first load runs only after the adapter is attached. It uses the field defaults
		// isRefresh true and endItem 1, so the first page replaces the empty list.
		getdata();
	}
	
	
	
	
	/**
	 * Same row binding as the list in CommentsActivity: it reads policyList on each call and hides
	 * the word-count field.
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
		public View getView(final int i, View view, ViewGroup viewgroup) {
			
			final ViewHolder holder;
			// A new row and its ViewHolder are created only when no recycled view is passed;
			// otherwise the holder is taken from the view's tag.
			if (view == null) {

				view = layoutInflater.inflate(R.layout.tab_list_item, null);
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
			holder.wordnum.setVisibility(View.GONE);
			
			// Rebinding the listener on each call keeps a recycled row tied to the notice it now
			// shows. The Notice is passed to CommentsInfo under "Notice".
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mActivity, CommentsInfo.class);
					Bundle bundle = new Bundle();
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
	/**
	 * Required by the implemented OnClickListener interface; the buttons use their own listeners,
	 * so this method does nothing.
	 */
	@Override
	public void onClick(View v) {
		
	}
	/**
	 * Maps null to an empty string and returns any other value unchanged: null gives "", "abc"
	 * gives "abc".
	 */
	public String getString(String str){
		if(str==null){
			str="";
		}
		return str;
	}

}
