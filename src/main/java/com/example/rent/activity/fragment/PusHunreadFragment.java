/*
 * Shows a list of important push messages from one request in a pull-to-refresh list, and opens a
 * detail screen when a row is tapped. getdata posts a Data envelope, whose head names the service
 * and whose content is a fresh Policy, through the base class's RequestPost. result takes the
 * reply text, reads _Head._ResCode, and on success turns _Content into a PusHunread and shows its
 * getAllList items. The code SYS0005 sends the user to LoginActivity and closes the current
 * activity. Only pull-down reloads: the list stays in pull-down-only mode, so the empty pull-up
 * handler cannot fire.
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
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.activity.LoginActivity;
import com.example.rent.activity.PushScreenInfoActivity;
import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.push.ImportantMessage;
import com.example.rent.model.push.PusHunread;
import com.example.rent.model.push.PushScreenInfoBean;
import com.example.rent.model.tax.service.Policy;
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

public class PusHunreadFragment extends BaseFragment implements OnClickListener {
	/**
	 * Only reset on pull-down and never sent: the Policy content goes out with its page fields
	 * left at 0.
	 */
	private int endItem = 1;//当前页从1开始
	/**
	 * Starts true and only pull-down sets it, so a successful reply takes the replace branch in
	 * result.
	 */
	private boolean isRefresh = true;
	private ListView listview;
	/**
	 * Kept from onCreateView so the adapter can inflate rows; it must be set before the list first
	 * draws.
	 */
	private LayoutInflater mInflater;
	private MyListAdapter listAdapter;
	/**
	 * A new Policy is made for each request and sent as the message content with its default field
	 * values.
	 */
	private Policy policy;
	private int flag = 0;
	
	/**
	 * 弹出窗对象
	 */
	protected AlertDialog alertDialog;

	private PullToRefreshListView refreshListView;

	/**
	 * Backing list for the adapter; result replaces it with the parsed message list.
	 */
	private List<ImportantMessage> messageList = new ArrayList<ImportantMessage>();

	/**
	 * 返回一个指定的Fragment实例
	 */
	
	public static PusHunreadFragment getInstance(Bundle args) {
		PusHunreadFragment mFragment = new PusHunreadFragment();
		mFragment.setArguments(args);
		return mFragment;
	}

	/**
	 * 创建FragmentView
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout mLayout = (LinearLayout) inflater.inflate(
				R.layout.layout_1, null);
		mInflater= inflater;
		initmember(mLayout);
		// initmember has to run first so that a reply or a missing network can reach
		// refreshListView and listAdapter.
		getdata();
		return mLayout;
	}

	/**
	 * 获取数据，显示提示框
	 */
	private void getdata() {
		flag = 0;
		Head head = new Head();
		head.set_Sname("SN020001");
		head.set_Type("REQ");
		policy = new Policy();
		Data data = new Data();
		data.set_Head(head);
		data.set_Content(policy);
		// 添加进度提示框
		if (isNetworkConnected(getActivity())) {
			showProgressDialog("加载中...");
			Gson gson = new Gson();
			// The whole envelope is serialised by Gson and sent as the single form field "msg"
			// with request code 0.
			String headStr = gson.toJson(data);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			NameValuePair name1 = new BasicNameValuePair("msg", headStr);
			params.add(name1);
			RequestPost(params, 0);
		} else {
			Toast.makeText(getActivity(), "请检查网络连接", Toast.LENGTH_SHORT).show();
			refreshListView.onRefreshComplete();
		}
	}

	private void initmember(LinearLayout mLayout) {
		
		refreshListView = (PullToRefreshListView) mLayout
				.findViewById(R.id.pullToRefreshView);
		// Nothing here changes the mode again, so the list offers pull-down refresh only.
		refreshListView.setMode(Mode.PULL_FROM_START);
		refreshListView
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {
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

	@Override
	protected void result(String result) {
		hideProgressDialog();
		try {
			JSONObject json = new JSONObject(result);
			JSONObject headJson = json.getJSONObject("_Head");
			String resCode = headJson.optString("_ResCode");
			// Called before the code check, so the pull gesture ends for both success and error
			// codes; when parsing throws it ends below.
			refreshListView.onRefreshComplete();
			if ("SYS0000".equals(resCode)) {
				JSONObject jsonObject = (JSONObject) json.opt("_Content");
				// The parsed _Content is cast to PusHunread, whose getAllList gives the rows to
				// show.
				PusHunread results = (PusHunread) PusHunread.parse(jsonObject);
				// 从返回的结果中得到信息列表
				List<ImportantMessage> resultList = results.getAllList();
				if (isRefresh || resultList == null) {
					// 下拉刷新
					messageList = resultList;
				} else {
					// 上拉加载
					messageList.addAll(resultList);
				}
				// The adapter reads messageList on each call, so replacing the field and then
				// notifying is enough to redraw.
				listAdapter.notifyDataSetChanged();
			} else {
				// SYS0005 opens LoginActivity and finishes the host activity, so Back does not
				// return to this list; other error codes leave the screen as it was.
				if("SYS0005".equals(resCode)){
					Intent intent =new Intent();
					intent.setClass(getActivity(), LoginActivity.class);
					startActivity(intent);
					getActivity().finish();
				}
			}
		} catch (JSONException e) {
			// A reply that cannot be parsed only logs the stack trace and ends the pull gesture.
			e.printStackTrace();
			refreshListView.onRefreshComplete();
		}
	}
	/**
	 * 列表Adapter
	 * 
	 */
	private class MyListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reads messageList on every call, so the count follows whichever list the field holds
			// now.
			return messageList.size();
		}

		@Override
		public Object getItem(int i) {
			return messageList.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			ViewHolder holder;
			// A recycled row keeps its ViewHolder in its tag, so the findViewById lookups run once
			// per inflated row.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.tab_list_item, null);
				holder = new ViewHolder();
				holder.ly = (LinearLayout) convertView
						.findViewById(R.id.ly);
				holder.concent = (TextView) convertView
						.findViewById(R.id.concent);
				holder.date = (TextView) convertView.findViewById(R.id.date);
				holder.wordnum = (TextView) convertView
						.findViewById(R.id.wordnum);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final ImportantMessage message = messageList.get(i);
			holder.concent.setText(message.getTITLE());
			holder.date.setText(message.getSTARTTIME());
			// The word-count view is hidden for these messages.
			holder.wordnum.setVisibility(View.GONE);
			// Set again on each bind, so a recycled row opens its current message.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only the title, start time and message number are copied into the bean; its
					// other fields stay unset for PushScreenInfoActivity.
					PushScreenInfoBean bean =new PushScreenInfoBean();
					bean.setTITLE(message.getTITLE());
					bean.setSTARTTIME(message.getSTARTTIME());
					bean.setPUSHINFONO(message.getPUSHINFONO());
	        		Intent intent =new Intent();
			        Bundle bundle =new Bundle();  
			        bundle.putSerializable("bean", bean);
			        intent.putExtras(bundle);
					intent.setClass(getActivity(), PushScreenInfoActivity.class);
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
