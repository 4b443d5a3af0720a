/*
 * Shows a pull-to-refresh list of lottery entries fetched ten at a time with request SN050001, and
 * opens SecondDrawingInfo for a tapped entry. Pull-down resets currentPage to 1 and replaces the
 * list, while pull-up advances the page and appends to it. isRefresh records which kind of load is
 * running, so result() knows whether to replace or append. A pull-up that fails steps currentPage
 * back, and pull-up is enabled only after a page comes back full.
 */
package com.example.rent.activity;

import android.content.Context;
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
import com.example.rent.model.LotteryBath;
import com.example.rent.model.Page;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SecondDrawing extends BaseActivity {

	private TextView back;
	private ListView listview;
	private PullToRefreshListView refreshListView;
	private MyListAdapter listAdapter;
	/**
	 * Page number sent to the server, starting at 1; onPullUpToRefresh advances it before
	 * requesting.
	 */
	private int currentPage = 1;
	/**
	 * True for the first load and for pull-down, which replace the list; false for pull-up, which
	 * appends.
	 */
	private boolean isRefresh = true;
	private List<LotteryBath> lotteryList = new ArrayList<LotteryBath>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_drawing);

		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		refreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshView);
		// Pull-up starts disabled; result() turns it on once a full page arrives.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// PULL_FROM_START表示只能下拉刷新
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isRefresh = true;
				currentPage = 1;
				getdata();
			}

			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isRefresh = false;
				currentPage++;
				getdata();
			}
		});

		listview = refreshListView.getRefreshableView();
		listview.setDivider(new ColorDrawable(getResources().getColor(R.color.divider)));
		listview.setDividerHeight(1);

		// The adapter reads lotteryList directly on every call, so result() can swap that list
		// without creating a new adapter.
		listAdapter = new MyListAdapter(mActivity);
		listview.setAdapter(listAdapter);
		
		getdata();
	}

	private void getdata() {
		Head head = new Head();
		head.set_Sname("SN050001");
		head.set_Type("REQ");

		Page page = new Page();
		page.setCurrentPage(currentPage + "");
		// The page size 10 must match the full-page check in result().
		page.setPageReCords("10");

		Data data = new Data();
		data.set_Head(head);
		data.set_Content(page);

		if (isNetworkConnected(mActivity)) {
			showProgressDialog("加载中...");

			Gson gson = new Gson();
			String headStr = gson.toJson(data);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			NameValuePair name = new BasicNameValuePair("msg", headStr);
			params.add(name);
			RequestPost(params);
		} else {
			ShowToast("请检查网络连接");
			// The refresh spinner is stopped here as well, because no request was sent and
			// result() will not run for this load.
			refreshListView.onRefreshComplete();
			// a pull-up that failed asks for the same page again next time
			if (!isRefresh) currentPage--;
		}
	}

	private class MyListAdapter extends BaseAdapter {

		Context mContext = null;

		public MyListAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			return lotteryList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		public View getView(final int i, View convertview, ViewGroup viewGroup) {
			ViewHolder holder;
			if (convertview == null) {
				convertview = LayoutInflater.from(mContext).inflate(R.layout.tab_list_item, null);
				holder = new ViewHolder();
				holder.ly = (LinearLayout) convertview.findViewById(R.id.ly);
				holder.concent = (TextView) convertview.findViewById(R.id.concent);
				holder.date = (TextView) convertview.findViewById(R.id.date);
				holder.wordnum = (TextView) convertview.findViewById(R.id.wordnum);
				convertview.setTag(holder);
			} else {
				holder = (ViewHolder) convertview.getTag();
			}

			final LotteryBath lottery = lotteryList.get(i);
			// Rows here show only the title and limit date, so the word-count view of the shared
			// layout is hidden.
			holder.wordnum.setVisibility(View.GONE);
			holder.concent.setText(lottery.getLOTTERYTITLE());
			holder.date.setText(lottery.getLOTTERYLIMITDATE());

			holder.ly.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("name", lottery.getLOTTERYTITLE());
					// The detail screen receives the title as name and the entry's UUID as code.
					intent.putExtra("code", lottery.getLOTTERYUUID());
					intent.setClass(mActivity, SecondDrawingInfo.class);
					startActivity(intent);
				}
			});

			return convertview;
		}

		private class ViewHolder {
			public TextView concent;
			public TextView date;
			public TextView wordnum;
			public LinearLayout ly;
		}
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void result(String result) {
		hideProgressDialog();
		// The spinner is stopped before parsing, so it ends whether or not the reply parses.
		refreshListView.onRefreshComplete();
		try {
			JSONObject json = new JSONObject(result);
			JSONObject head = json.getJSONObject("_Head");
			String resCode = head.optString("_ResCode");
			if ("SYS0000".equals(resCode)) {
				json = (JSONObject) json.opt("_Content");
				List<LotteryBath> searchresult = LotteryBath.parse(json);
				// The first load and pull-down replace the list; a pull-up appends the new page
				// after the rows already shown.
				if (isRefresh || searchresult == null) {
					lotteryList = searchresult;
				} else {
					lotteryList.addAll(searchresult);
				}
				// Fewer than 10 rows means the last page was reached, so pull-up is switched off;
				// e.g. 10 rows allow a pull-up for page 2, while 7 rows leave only pull-down.
				if (searchresult.size() < 10) {
					refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// PULL_FROM_START表示只能下拉刷新
				} else {
					refreshListView.setMode(PullToRefreshBase.Mode.BOTH);// BOTH表示下拉刷新，还可以上拉刷新
				}
				listAdapter.notifyDataSetChanged();
			} else {
				String message = head.optString("_ResMsg");
				Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
				// On a server error a pull-up undoes its page increment, just as in the offline
				// case; a malformed reply below does the same.
				if (!isRefresh) currentPage--;
			}

		} catch (JSONException e) {
			e.printStackTrace();
			if (!isRefresh) currentPage--;
		}
	}

}
