/*
 * Lists training courses in pages of ten, with pull-down to reload and pull-up to load more.
 * endItem holds the page number sent to the service. isRefresh tells the success handler whether
 * to replace the list or append to it. Both values are set by the refresh listener just before
 * getdata runs. getdata runs a TrainingBS call asynchronously. Its success handler updates the
 * shared trainingResult list, enables pull-up only after a full page, and tells the adapter to
 * redraw. Tapping a row opens TrainingCourse with that course's UUID and download URL.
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
import com.example.rent.model.network.service.TrainingBS;
import com.example.rent.model.network.service.TrainingResult;
import com.example.rent.model.tax.service.Policy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class TrainingCourseActivity extends BaseActivity {

	private TextView back;// 标题
	protected LayoutInflater layoutInflater;
	private PullToRefreshListView refreshListView;
	private ListView listview;
	/**
	 * 1-based page number for the next request. It is reset to 1 on pull-down, raised before a
	 * pull-up request, and lowered again when that request fails.
	 */
	private int endItem = 1;
	/**
	 * true means the next reply replaces the list; false means it is appended to the rows already
	 * shown.
	 */
	private boolean isRefresh = true;
	/**
	 * Backing data for the adapter. It is replaced outright on refresh, so the adapter always
	 * reads this field instead of holding its own copy.
	 */
	private List<TrainingResult> trainingResult = new ArrayList<TrainingResult>();
	private MyListAdapter listAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.online_study_activity);
		layoutInflater = LayoutInflater.from(this);
		back = (TextView) this.findViewById(R.id.back);
		back.setText("课程计划");//标题名称
		back.setOnClickListener(listener);
		refreshListView = (PullToRefreshListView) this.findViewById(R.id.pullToRefreshView);
		// Only pull-down is allowed at first; pull-up is enabled after a reply returns a full
		// page.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

				isRefresh = true;
				endItem = 1;
				getdata();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

				isRefresh = false;
				// After page 1 is shown, a pull-up sets endItem to 2 before requesting, so the
				// service returns items 11 to 20.
				endItem = endItem + 1;
				getdata();
			}
		});

		listview = refreshListView.getRefreshableView();
		listview.setDivider(new ColorDrawable(R.color.divider));
		listview.setDividerHeight(1);
		listAdapter = new MyListAdapter();
		listview.setAdapter(listAdapter);
		// The first load asks for page 1 with isRefresh still true, so its reply replaces the
		// empty list.
		getdata();
	}

	/**
	 * 获取数据
	 */
	private void getdata() {
		// The dialog is shown on every call, and each of the two handlers hides it again.
		showProgressDialog("加载中...");
		Head head = new Head();
		head.set_Sname("SN060001");//接口编号
		head.set_Type("REQ");
		Policy policy = new Policy();
		policy.setCurrentPage(endItem);
		// This size must match the 10 used as the full-page threshold in the success handler.
		policy.setPageSize(10);
		TrainingBS serviceModel = new TrainingBS(mActivity, head, policy);
		serviceModel.setOnSuccessHandler(new Service.OnSuccessHandler() {
			@Override
			public void onSuccess(Service service, Object resultObj) {
				hideProgressDialog();
				refreshListView.onRefreshComplete();
				// An error reply gives the server's message instead of a list.
				if (!(resultObj instanceof List)) {
					if (!isRefresh)
						endItem--;
					ShowToast(String.valueOf(resultObj));
					return;
				}
				List<TrainingResult> courses = (List<TrainingResult>) resultObj;
				// A pull-up appends the new page; a pull-down or the first load replaces the list
				// with the reply.
				if (!TrainingCourseActivity.this.isRefresh && courses != null) {
					trainingResult.addAll(courses);
				} else {
					trainingResult = courses;
				}
				// A short page means the end has been reached, so pull-up is switched off. For
				// example, with 23 courses the pages return 10, 10 and 3 items, and pull-up stays
				// on only until the third page arrives.
				if (courses.size() < 10) {
					refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				} else {
					refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
				}
				listAdapter.notifyDataSetChanged();
			}
		});
		serviceModel.setOnFaultHandler(new Service.OnFaultHandler() {
			@Override
			public void onFault(Service service, Exception ex) {
				// On failure a pull-up's page number is put back, so the next pull-up asks for
				// the same page again.
				hideProgressDialog();
				refreshListView.onRefreshComplete();
				if (!isRefresh)
					endItem--;
				LogUtil.error("查询出错", ex);
			}
		});
		// The call returns immediately; the list changes only when one of the handlers above runs.
		serviceModel.asyncExecute();
	}
	
	@Override
	protected void initView() {
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				TrainingCourseActivity.this.finish();
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void result(String result) {

	}

	/**
	 * Reads the activity's trainingResult field on every call, so a list replaced by a refresh is
	 * picked up after notifyDataSetChanged.
	 */
	private class MyListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return trainingResult.size();
		}

		@Override
		public Object getItem(int i) {
			return trainingResult.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			ViewHolder holder;
			// Rows are inflated once and then reused; the holder stored in the tag avoids repeated
			// view lookups.
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.training_course_activity, null);
				holder = new ViewHolder();
				holder.ly = (LinearLayout) convertView.findViewById(R.id.ly);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.date = (TextView) convertView.findViewById(R.id.time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final TrainingResult policyrlt = trainingResult.get(i);
			holder.name.setText(policyrlt.getCOURSENAME());
			holder.date.setText(policyrlt.getTEACHTIME());
			// The listener is set again on every bind, so a recycled row opens the course it now
			// shows and not the one it showed before.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mActivity, TrainingCourse.class);
					intent.putExtra("uId", policyrlt.getUUID());
					// The URL may be null or empty; TrainingCourse then labels its attachment
					// button as having no attachment.
					intent.putExtra("url", policyrlt.getDOWNLOADURL());
					startActivity(intent);
				}
			});
			return convertView;
		}

		private class ViewHolder {
			public LinearLayout ly;
			public TextView name;
			public TextView date;
		}
	}
}
