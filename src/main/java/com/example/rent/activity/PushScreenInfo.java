/*
 * Shows paged results for the filters received as Intent extras, ten rows per page. getdata()
 * posts the filters with currentPage, and result() either replaces noticeList (pull-down,
 * isRefresh true) or appends to it (pull-up). After each reply the list allows pull-up only when a
 * full page of 10 arrived. MyListAdapter reads noticeList directly, and tapping a row opens
 * PushScreenInfoActivity with that row's bean.
 */
package com.example.rent.activity;

import android.content.Context;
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
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.push.PushScreenBean;
import com.example.rent.model.push.PushScreenInfoBean;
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

/**
 * @category 过滤结果
 * 
 *
 */
public class PushScreenInfo extends BaseActivity {
	private TextView back;
	private PullToRefreshListView refreshListView;
	private ListView listview;
	private MyListAdapter listAdapter;
	private String DETAILCODE,LEVELCODE,PUSHDATESTART,PUSHDATEEND,TITLE;
	/**
	 * Starts at 1. A pull-up increments it before the request, and a failed pull-up decrements it
	 * again.
	 */
	private int currentPage = 1;//当前页码
	/**
	 * Set by the last pull gesture, then read in result() to choose between replacing and
	 * appending.
	 */
	private boolean isRefresh = true;
	/**
	 * The adapter reads this field on every call, so replacing the whole list in result() is
	 * picked up by notifyDataSetChanged().
	 */
	private List<PushScreenInfoBean> noticeList = new ArrayList<PushScreenInfoBean>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_drawing);
		Intent intent=this.getIntent();
		DETAILCODE=intent.getStringExtra("DETAILCODE");
		LEVELCODE=intent.getStringExtra("LEVELCODE");
		PUSHDATESTART=intent.getStringExtra("PUSHDATESTART");
		PUSHDATEEND=intent.getStringExtra("PUSHDATEEND");
		TITLE=intent.getStringExtra("TITLE");
		back = (TextView) findViewById(R.id.back);
		back.setText("搜索结果");
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		refreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshView);
		// Pull-up stays off until result() sees a full page.
		refreshListView.setMode(Mode.PULL_FROM_START);
		refreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				isRefresh = true;
				currentPage =1;
				getdata();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// After page 2 has loaded, a pull-up requests page 3.
				isRefresh = false;
				currentPage++;
				getdata();
			}
		});
		listview = refreshListView.getRefreshableView();
		listview.setDivider(new ColorDrawable(R.color.divider));
		listview.setDividerHeight(1);
		listAdapter = new MyListAdapter(mActivity);
		listview.setAdapter(listAdapter);
		getdata();
	}

	
	
	private void getdata() {
		Head head = new Head();
		head.set_Sname("SN020003");
		head.set_Type("REQ");
		PushScreenBean query = new PushScreenBean();
		query.setDETAILCODE(DETAILCODE);
		query.setLEVELCODE(LEVELCODE);
		query.setPUSHDATEEND(PUSHDATEEND);
		query.setPUSHDATESTART(PUSHDATESTART);
		query.setTITLE(TITLE);
		query.setCurrentPage(currentPage);
		// This page size must match the threshold of 10 in result() that decides whether pull-up
		// stays enabled.
		query.setPageSize(10);
		
		
		Data data = new Data();
		data.set_Head(head);
		data.set_Content(query);
		if (isNetworkConnected(mActivity)) {

			showProgressDialog("加载中...");
			Gson gson = new Gson();
			String string = gson.toJson(data);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			NameValuePair name1 = new BasicNameValuePair("msg", string);
			
			params.add(name1);
			RequestPost(params);
		} else {
			ShowToast("请检查网络连接");
			refreshListView.onRefreshComplete();
			// a pull-up that failed asks for the same page again next time
			if (!isRefresh) currentPage--;
		}
	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void result(String title) {
		hideProgressDialog();
		// Stops the pull indicator whatever the outcome of the reply.
		refreshListView.onRefreshComplete();
		try {
			JSONObject json = new JSONObject(title);
			JSONObject head = json.getJSONObject("_Head");
			String resCode = head.optString("_ResCode");
			if ("SYS0000".equals(resCode)) {
				JSONObject jsonObject = (JSONObject) json.opt("_Content");
				List<PushScreenInfoBean> searchresult = PushScreenInfoBean.parse(jsonObject);
				// A pull-down replaces the rows, while a pull-up appends them: 10 loaded rows plus
				// a reply of 4 give 14.
				if (isRefresh || searchresult == null) {
					noticeList = searchresult;
				} else {
					noticeList.addAll(searchresult);
				}
				// Fewer than 10 rows means the last page, so with 7 rows only pull-down remains; a
				// full page re-enables pull-up.
				if (searchresult.size() < 10) {
					refreshListView.setMode(Mode.PULL_FROM_START);
				} else {
					refreshListView.setMode(Mode.BOTH);
				}
				listAdapter.notifyDataSetChanged();
			} else {
				String message = head.optString("_ResMsg");
				Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
				// Reverting the page makes the next pull-up ask for the same page again; the same
				// is done on parse errors below.
				if (!isRefresh) currentPage--;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (!isRefresh) currentPage--;
		}
	}
	private class MyListAdapter extends BaseAdapter{
		Context mContext = null;
		public MyListAdapter(Context context){
			mContext =context;
		}
		@Override
		public int getCount() {

			return noticeList.size();
		}

		@Override
		public Object getItem(int arg0) {

			// Returns no item; rows read noticeList directly by position.
			return null;
		}

		@Override
		public long getItemId(int arg0) {

			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder holder;
			// A new row is inflated only when none is recycled, and its child views are cached in
			// a ViewHolder on the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.tab_list_item, null);
				holder = new ViewHolder();
				
				holder.ly =(LinearLayout) convertView.findViewById(R.id.ly);
				holder.concent = (TextView) convertView.findViewById(R.id.concent);
				holder.date = (TextView) convertView.findViewById(R.id.date);
				holder.wordnum=(TextView)convertView.findViewById(R.id.wordnum);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final PushScreenInfoBean notice = noticeList.get(position);
			
			// The word count view from the shared row layout is hidden in every row.
			holder.wordnum.setVisibility(View.GONE);
			holder.concent.setText(notice.getTITLE());
			holder.date.setText(notice.getSTARTTIME());
			// The listener is reattached on every bind so that a recycled row opens the bean now
			// at its position, which is captured in the final notice.
			holder.ly.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					Bundle bundle=  new Bundle( );
					// putSerializable needs PushScreenInfoBean to be Serializable; the bean is
					// read back under the key "bean".
					bundle.putSerializable("bean", notice);
					intent.putExtras(bundle);
					intent.setClass(mActivity, PushScreenInfoActivity.class);
					startActivity(intent);
				}
			});
			return convertView;
		}

		/**
		 * Caches the four child views of one inflated row so that getView skips findViewById on
		 * reuse.
		 */
		private class ViewHolder {
			public TextView concent;
			public TextView date;
			public LinearLayout ly;
			TextView wordnum;

		}
	}
}
