/*
 * Shows a paged list of online practice items and opens one in TestingInfo when tapped. getdata
 * sends a SN060003 request through TestingBS for page endItem, with ten items per page. Its
 * success handler either replaces policyList (first load or pull-down) or appends to it (pull-up),
 * then refreshes MyListAdapter, which reads policyList directly. Pull-down resets to page 1 and
 * pull-up advances one page, and both handlers undo that advance when a pull-up fails. The pull-up
 * gesture is turned on only after a page comes back full.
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
import com.example.rent.model.network.service.OnLineResultInfo;
import com.example.rent.model.network.service.TestingBS;
import com.example.rent.model.tax.service.Classpaths;
import com.example.rent.model.tax.service.Policy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线练习
 * 
 */
public class TestingActivity extends BaseActivity {

	private TextView back;
	private PullToRefreshListView refreshListView;
	private ListView listview;
	private MyListAdapter listAdapter;
	protected LayoutInflater layoutInflater;
	/**
	 * Number of the page to request next, starting at 1. After pages 1 and 2 are shown it is 2; a
	 * pull-up makes it 3, and a failure returns it to 2.
	 */
	private int endItem = 1;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_study_activity);
		layoutInflater = LayoutInflater.from(this);
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(listener);
		back.setText("在线练习");
		refreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshView);
		// Starts with only pull-down enabled; the success handler switches to BOTH once a full
		// page shows that more may exist.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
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
						// A pull-up asks for the next page. endItem is raised before the request,
						// and a failed request puts it back.
						isRefresh = false;
						endItem++;
						getdata();
					}
				});
		listview = refreshListView.getRefreshableView();
		listview.setDivider(new ColorDrawable(R.color.divider));
		listview.setDividerHeight(1);
		listAdapter = new MyListAdapter();
		listview.setAdapter(listAdapter);
		// The first load runs with isRefresh still true, so its result replaces the empty list.
		getdata();
	}

	@Override
	protected void initView() {
	}

	private View.OnClickListener listener = new View.OnClickListener() {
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

	private List<OnLineResultInfo> policyList = new ArrayList<OnLineResultInfo>();
	/**
	 * True for the initial load and for pull-down, false for pull-up. Both handlers read it to
	 * choose between replacing and appending, and to decide whether to roll back endItem.
	 */
	private boolean isRefresh = true;

	private void getdata() {
		showProgressDialog("加载中...");
		Head head = new Head();
		head.set_Sname("SN060003");
		head.set_Type("REQ");
		List<Classpaths> classpaths = new ArrayList<Classpaths>();
		Classpaths classpath = new Classpaths();
		classpath.setNODECODE("");
		classpaths.add(classpath);
		Policy policy = new Policy();
		policy.setCurrentPage(endItem);
		policy.setPageSize(10);
		TestingBS testingBS = new TestingBS(mActivity, head, policy);
		testingBS.setOnSuccessHandler(new Service.OnSuccessHandler() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Service service, Object response) {
				// The dialog and the pull gesture are both closed before any branch, so an error
				// reply does not leave the list spinning.
				hideProgressDialog();
				refreshListView.onRefreshComplete();
				// An error reply gives the server's message instead of a list.
				if (!(response instanceof List)) {
					if (!isRefresh)
						endItem--;
					ShowToast(String.valueOf(response));
					return;
				}
				List<OnLineResultInfo> resultList = (List<OnLineResultInfo>) response;
				if (!isRefresh && resultList != null) {
					policyList.addAll(resultList);
				} else {
					policyList = resultList;
				}
				// A page shorter than 10 means there is no later page, so pull-up is switched off.
				// For example, 7 items on page 3 leave only pull-down, while 10 items keep both.
				if (resultList.size() < 10) {
					refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				} else {
					refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
				}
				listAdapter.notifyDataSetChanged();
			}
		});
		testingBS.setOnFaultHandler(new Service.OnFaultHandler() {
			@Override
			public void onFault(Service service, Exception ex) {
				hideProgressDialog();
				refreshListView.onRefreshComplete();
				if (!isRefresh)
					endItem--;
				// A network fault is only logged; unlike an error reply, it shows no message to
				// the user.
				LogUtil.error("查询出错", ex);
			}
		});
		testingBS.asyncExecute();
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
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			final ViewHolder holder;
			if (convertView == null) {
				convertView = layoutInflater.inflate(
						R.layout.online_study_list_item, null);
				holder = new ViewHolder();
				holder.ly = (LinearLayout) convertView.findViewById(R.id.ly);
				holder.concent = (TextView) convertView
						.findViewById(R.id.concent);
				holder.date = (TextView) convertView.findViewById(R.id.date);
				holder.wordnum = (TextView) convertView
						.findViewById(R.id.wordnum);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final OnLineResultInfo policyrlt = policyList.get(i);

			holder.concent.setText(policyrlt.getRESOURCETITLE());
			holder.date.setText(policyrlt.getINSERTTIME());
			// The word-count field of the row layout is hidden for this list.
			holder.wordnum.setVisibility(View.GONE);
			// The listener is attached on every bind, so a recycled row opens the item it
			// currently shows. The item goes to TestingInfo as the serializable "policy" extra,
			// which TestingInfo reads back in onCreate.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mActivity, TestingInfo.class);
					Bundle bundle = new Bundle();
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

	@Override
	protected void result(String result) {
	}
}
