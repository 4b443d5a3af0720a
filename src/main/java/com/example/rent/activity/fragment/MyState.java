/*
 * Shows a paged list of tax push messages in a pull-to-refresh list and opens a detail screen for
 * a tapped row. Building the view loads page 1 at once; pull-down resets to page 1 and replaces
 * the list, while pull-up moves endItem forward and appends. getdata posts the query as JSON
 * through the base class's RequestPost, and result parses the reply text, ends the pull gesture,
 * fills pushList and picks the pull modes from the page size. endItem and isRefresh are shared by
 * the refresh listener, getdata and result, so the listener sets them before each request.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.activity.PushScreenInfoActivity;
import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.push.PushScreenInfoBean;
import com.example.rent.model.push.TaxPush;
import com.example.rent.model.push.TaxPushResult;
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

public class MyState extends BaseFragment implements
		OnClickListener {
	protected AlertDialog alertDialog;
	
	/**
	 * Kept from onCreateView so the adapter can inflate rows later, which means it must be set
	 * before the list first draws.
	 */
	private LayoutInflater mInflater;
	private PullToRefreshListView refreshListView;
	private ListView listview;
	private MyListAdapter listAdapter;
	/**
	 * One-based page number sent as currentPage: pull-down sets it to 1, pull-up adds 1, and a
	 * failed load takes 1 off but never goes below 1.
	 */
	private int endItem = 1;
	/**
	 * True makes the next successful reply replace pushList; false makes it append.
	 */
	private boolean isRefresh = true;
	/**
	 * The adapter reads this field on every call, so replacing the whole list and then calling
	 * notifyDataSetChanged is enough to show new data.
	 */
	private List<TaxPushResult> pushList = new ArrayList<TaxPushResult>();
	/**
	 * 返回一个指定的Fragment实例
	 */
	public static MyState getInstance(Bundle args) {
		MyState mFragment = new MyState();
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
		// The first page is requested as soon as the view is built, so getdata must run after
		// initmember has set up refreshListView and listAdapter.
		getdata();
		return mLayout;
	}
	@Override
	protected void result(String result) {
		hideProgressDialog();
		try {
			JSONObject json = new JSONObject(result);
			
			JSONObject headJson = json.getJSONObject("_Head");
			String resCode = headJson.optString("_ResCode");
			// Only the code SYS0000 counts as success; any other code, including a missing one,
			// goes to the error branch.
			if("SYS0000".equals(resCode)){
				JSONObject jsonObject = (JSONObject) json.opt("_Content");
				List<TaxPushResult> resultList = TaxPushResult.parse(jsonObject);
				// Ends the pull gesture on success; an error code or a parse failure ends it below.
				refreshListView.onRefreshComplete();
				if (isRefresh || resultList == null) {
					// 下拉刷新
					pushList = resultList;
				} else {
					// 上拉加载
					pushList.addAll(resultList);
				}
				// Page size is 10, so a short page means the end: for example 7 rows returns the
				// list to pull-down only, while exactly 10 enables both directions because another
				// page may exist.
				if (resultList.size() < 10) {
					refreshListView.setMode(Mode.PULL_FROM_START);
				} else {
					refreshListView.setMode(Mode.BOTH);
				}
				listAdapter.notifyDataSetChanged();
			}else{
				// The server's _ResMsg text is shown as it is; when it is absent optString gives
				// an empty string.
				String resMsg = headJson.optString("_ResMsg");
				Toast.makeText(getActivity(), resMsg, Toast.LENGTH_SHORT).show();
				refreshListView.onRefreshComplete();
				// Undoes the page step of a failed pull-up: going from page 2 to 3 and failing
				// puts endItem back to 2. The endItem > 1 guard keeps it from dropping below 1.
				if (!isRefresh && endItem > 1) {
					endItem = endItem - 1;
				}
			}
		} catch (JSONException e) {
			// A malformed reply gets the same handling as an error code: the gesture ends and the
			// page step is undone.
			e.printStackTrace();
			refreshListView.onRefreshComplete();
			if (!isRefresh && endItem > 1) {
				endItem = endItem - 1;
			}
		}
	}
	/**
	 * Builds a Data envelope of Head plus TaxPush filter, serialises it with Gson into the single
	 * form field "msg", and posts it with request code 0. When there is no network, a toast is
	 * shown, the pull is ended and the list is left unchanged.
	 */
	private void getdata() {
		Head head = new Head();
		// The head names the service to call and marks the message type; both values are sent as
		// they stand.
		head.set_Sname("SN020003");
		head.set_Type("REQ");
		TaxPush query = new TaxPush();
		// Only the detail and level codes filter the query; the empty strings leave the other
		// filters blank.
		query.setDETAILCODE("04");
		query.setCONFIRMSTATUSCODE("");
		query.setLEVELCODE("00");
		query.setPUSHDATEEND("");
		query.setPUSHDATESTART("");
		query.setTITLE("");
		query.setTYPECODE("");
		query.setCurrentPage(endItem);
		// This page size must stay equal to the 10 that result compares against, or the last-page
		// test will be wrong.
		query.setPageSize(10);
		Data data  = new Data();
		data.set_Head(head);
		data.set_Content(query);
		// The progress dialog is only shown when a request is really sent, so the no-network
		// branch has nothing to hide.
		if(isNetworkConnected(getActivity())){
			showProgressDialog("加载中...");
			Gson gson = new Gson();
	        String headStr = gson.toJson(data);
	        List<NameValuePair> params =new ArrayList<NameValuePair>();
	        NameValuePair name1 =new BasicNameValuePair("msg",headStr);
	        params.add(name1);
	        RequestPost(params,0);
		}else{
			Toast.makeText(getActivity(), "请检查网络连接", Toast.LENGTH_SHORT).show();
			refreshListView.onRefreshComplete();
			if (!isRefresh && endItem > 1) {
				endItem = endItem - 1;
			}
		}
	}
	/**
	 * Wires the pull-to-refresh view to the adapter. The list starts in pull-down-only mode, so
	 * pull-up stays off until a full page has arrived.
	 */
	private void initmember(LinearLayout mLayout) {
		refreshListView = (PullToRefreshListView) mLayout.findViewById(R.id.pullToRefreshView);
		refreshListView.setMode(Mode.PULL_FROM_START);
		refreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-down always starts again from page 1 and replaces the list.
						isRefresh = true;
						endItem = 1;
						getdata();
					}
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isRefresh = false;
						// The page is advanced before the request is sent. A failed load rolls it
						// back, so the next pull-up asks for the same page.
						endItem = endItem + 1;
						getdata();
					}
				});
		// The inner ListView is where the divider and adapter go, not the wrapping pull-to-refresh
		// view.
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

		/**
		 * Reads pushList on every call, so the count follows whichever list the field holds now.
		 */
		@Override
		public int getCount() {
			return pushList.size();
		}

		@Override
		public Object getItem(int i) {
			return pushList.get(i);
		}

		@Override
		public long getItemId(int i) {
			// The row position is used as the id, so ids are not stable when the list changes.
			return i;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			ViewHolder holder;
			// A recycled row keeps its ViewHolder in its tag, so the findViewById lookups run only
			// once per inflated row.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.myinformation_list_item, null);
				holder = new ViewHolder();
				holder.ly = (LinearLayout) convertView.findViewById(R.id.ly);
				holder.concent = (TextView) convertView.findViewById(R.id.concent);
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.date = (TextView) convertView.findViewById(R.id.date);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Declared final so the click listener below can capture the item for this position.
			final TaxPushResult push = pushList.get(i);
			holder.concent.setText(push.getTITLE());
			holder.date.setText(push.getSTARTTIME());
			// A level name equal to 一般 shows the normal icon; any other value, null included,
			// shows the important icon.
			if("一般".equals(push.getLEVELNAME())){
				holder.image.setImageResource(R.drawable.normal);
			}else{
				holder.image.setImageResource(R.drawable.important);
			}
			// The listener is set again on each bind, so a recycled row opens its current item and
			// not the one it showed before.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Copies five fields into a PushScreenInfoBean and passes it to
					// PushScreenInfoActivity as the Serializable extra "bean".
					PushScreenInfoBean bean =new PushScreenInfoBean();
					bean.setTITLE(push.getTITLE());
					bean.setSTARTTIME(push.getSTARTTIME());
					bean.setDETAILNAME(push.getDETAILNAME());
					bean.setLEVELNAME(push.getLEVELNAME());
					bean.setPUSHINFONO(push.getPUSHINFONO());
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

		/**
		 * Holds a row's child views, found once when the row is inflated and reused on every later
		 * bind.
		 */
		private class ViewHolder {
			public LinearLayout ly;
			public TextView concent;
			public ImageView image;
			public TextView date;
			public TextView wordnum;

		}

	}
}
