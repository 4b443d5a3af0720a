/*
 * Lists items ten per page in a pull-to-refresh list, each row showing LETTERTITLE and DEALSTATU
 * and opening ReplyInfo on a tap. Pulling down resets to page 1 and replaces the list; pulling up
 * advances currentPage and appends. getdata posts the page request. result merges the parsed rows
 * into huifuList, which the inner adapter reads on every call, and then decides from the page's
 * length whether pull-up stays enabled. currentPage is rolled back after a failed pull-up so the
 * same page is asked for again.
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
import com.example.rent.model.MailhuifuBean;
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

public class ReplyActivity extends BaseActivity {
	
	private TextView back;
	private LayoutInflater layoutInflater;
	private PullToRefreshListView refreshListView;
	private ListView listview;
	private MyListAdapter listAdapter;
	/**
	 * 1-based page number sent with each request; pull-down resets it to 1, and pull-up increments
	 * it before the request.
	 */
	private int currentPage=1;// 查询页数
	/**
	 * Tells result whether to replace or append, and tells each failure path whether to undo the
	 * pull-up increment.
	 */
	private boolean isRefresh=true; // 是否刷新
	/**
	 * Result may replace this whole object on refresh, which works because the adapter reads the
	 * field on each call rather than holding its own reference.
	 */
	private List<MailhuifuBean> huifuList=new ArrayList<MailhuifuBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reply_activity);
		back=(TextView)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		layoutInflater=LayoutInflater.from(this);
		refreshListView=(PullToRefreshListView)findViewById(R.id.pullToRefreshView);
		// Starts with pull-up off; result turns on BOTH only after a full page.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isRefresh = true;
						currentPage = 1;
						getdata();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isRefresh = false;
						// Example: after page 1 with 10 rows, pull-up sets currentPage to 2; if
						// that request fails the rollback returns it to 1, so the next pull-up
						// asks for page 2 again.
						currentPage++;
						getdata();
					}
		});
		listview= refreshListView.getRefreshableView();
		listview.setDivider(new ColorDrawable(R.color.divider));
		listview.setDividerHeight(1);
		listAdapter=new MyListAdapter(mActivity);
		listview.setAdapter(listAdapter);
		getdata();
	}

	private void getdata() {
		Head head=new Head();
		head.set_Sname("SN030010");
		head.set_Type("REQ");
		Page page=new Page();
		page.setCurrentPage(currentPage+"");
		// Must match the 10 that result compares against to judge whether more pages may exist.
		page.setPageSize("10");
		Data data=new Data();
		data.set_Head(head);
		data.set_Content(page);
		if (isNetworkConnected(mActivity)){
			showProgressDialog("加载中...");
			Gson gson=new Gson();
			String headStr=gson.toJson(data);
			List<NameValuePair> params=new ArrayList<NameValuePair>();
			NameValuePair name1=new BasicNameValuePair("msg", headStr);
			params.add(name1);
			RequestPost(params);
		}else{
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
	protected void result(String result) {
		hideProgressDialog();
		// Ends the pull animation before parsing, so it stops even when parsing fails.
		refreshListView.onRefreshComplete();
		try {
			JSONObject json=new JSONObject(result);
			JSONObject head=json.getJSONObject("_Head");
			String resCode=head.optString("_ResCode");
			if("SYS0000".equals(resCode))
			{
				JSONObject jsonObject=(JSONObject) json.opt("_Content");
				List<MailhuifuBean> beanList=MailhuifuBean.parse(jsonObject);
				if (isRefresh || beanList == null) {
					huifuList = beanList;
				} else {
					huifuList.addAll(beanList);
				}
				if(huifuList.size()==0){
					Toast.makeText(mActivity, "没有获取到相关数据", Toast.LENGTH_SHORT).show();
				}
				// A page shorter than 10 rows is taken as the last, and pull-up is switched off; a
				// full page switches it on. Example: 23 rows in all come as pages of 10, 10 and 3,
				// and after the third only pull-down remains.
				if (beanList.size() < 10) {
					refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				} else {
					refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
				}
				listAdapter.notifyDataSetChanged();
				
				
			}else
			{
				String message=head.optString("_ResMsg");
				Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
				// A pull-up the server rejects is undone as well, so currentPage keeps naming the
				// last page loaded.
				if (!isRefresh) currentPage--;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (!isRefresh) currentPage--;
		}
	}
	
	/**
	 * listview适配器
	 */
	private class MyListAdapter extends BaseAdapter {
		Context mContext = null;

		public MyListAdapter(Context ct) {
			mContext = ct;
		}

		public int getCount() {
			return huifuList.size();
		}

		public Object getItem(int position) {
			return huifuList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses a recycled row and its ViewHolder when given one, and only otherwise inflates and
		 * tags a new row. The click listener is set again on each bind, so a reused row opens the
		 * bean now at its position.
		 */
		public View getView(int position, View recycledView, ViewGroup parent) {
			View convertView = recycledView;
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.reply_list_item, null);
				holder = new ViewHolder();
				holder.ly=(LinearLayout)convertView.findViewById(R.id.ly);
				holder.concent = (TextView) convertView.findViewById(R.id.concent);
				holder.statu = (TextView) convertView.findViewById(R.id.statu);
				holder.date = (TextView) convertView.findViewById(R.id.date);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Hidden on every bind, including recycled rows, so the date view never shows in this
			// list.
			holder.date.setVisibility(View.GONE);
			final MailhuifuBean bean = huifuList.get(position);
			holder.concent.setText(bean.getLETTERTITLE());
			holder.statu.setText(bean.getDEALSTATU());
			holder.ly.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					// Only letterUuid is passed, so ReplyInfo, finding no "name" extra, takes its
					// lookup-by-id path.
					intent.putExtra("letterUuid", bean.getLETTERUUID());
					intent.setClass(mActivity,ReplyInfo.class);
					startActivity(intent);
				}
			});
			return convertView;
		}

		private class ViewHolder {
			public TextView concent,statu,date;
			public LinearLayout ly;
		}
	}
}
