/*
 * Lists the child areas of one area and opens the map overlay for the tapped area. The area id
 * arrives as the areaId intent extra. getdata sends it with flag "1" in an SN070002 request posted
 * through RequestPost. result parses _Content into TreearrayList items, stores them in treelist
 * and attaches a fresh MyListAdapter. Each row shows the area name and, when tapped, passes its
 * item to OverlayActivity.
 */
package com.example.rent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.baidu.OverlayActivity;
import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.box.TreeMap;
import com.example.rent.model.box.TreearrayList;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodMapSortChild extends BaseActivity {
private TextView back;
private NoScrollListView listView;
private MyListAdapter listAdapter;
/**
 * Set only in result, and read directly by the adapter, so it must be assigned before an adapter
 * is attached.
 */
private List<TreearrayList> treelist;
protected LayoutInflater layoutInflater;
private String areaId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.good_map_sort_child);
		
		layoutInflater=LayoutInflater.from(this);
		// Null when the starting intent carries no areaId extra; the value is sent in the request
		// as is.
		areaId=getIntent().getStringExtra("areaId");
		back=(TextView) findViewById(R.id.back);
		listView = (NoScrollListView) findViewById(R.id.pullToRefreshView);
		back.setOnClickListener(listener);
		getdata();
	}

	private void getdata() {
		Head head=new Head();
		head.set_Sname("SN070002");	
		head.set_Type("REQ");
		// TreeMap here is the request model from the box package, not java.util.TreeMap.
		TreeMap treeMap=new TreeMap();
		treeMap.setAreaId(areaId);
		treeMap.setFlag("1");
		Data data=new Data();
		data.set_Head(head);
		data.set_Content(treeMap);
		if(isNetworkConnected(mActivity)){
			showProgressDialog("加载中...");
		Gson gson = new Gson();
		String headStr = gson.toJson(data);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		NameValuePair msgParam = new BasicNameValuePair("msg", headStr);
		params.add(msgParam);
		RequestPost(params);
		}else{
			ShowToast("请检查网络连接");
		}
	}

	@Override
	protected void initView() {
	}
	@Override
	protected void result(String result) {
		hideProgressDialog();
		try {
			JSONObject json=new JSONObject(result);
				JSONObject jsonhead=json.getJSONObject("_Head");
				String resultcode=jsonhead.optString("_ResCode");
				if("SYS0000".equals(resultcode)){
					JSONObject content = (JSONObject) json.opt("_Content");
					// The adapter is created only after treelist is assigned, because getCount
					// calls treelist.size() and needs a list to read.
					treelist=TreearrayList.parse(content);
					listAdapter = new MyListAdapter();
					// Each successful reply sets a new adapter, so the rows are replaced, not
					// appended.
					listView.setAdapter(listAdapter);
				}else {
					// A non-success code leaves the previous list in place and only shows _ResMsg.
					String message=jsonhead.optString("_ResMsg");
					Toast.makeText(mActivity, message,Toast.LENGTH_SHORT).show();
				}
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Binds treelist entries to rows of the gaodemap_list layout, each with a single name TextView
	 * kept in a ViewHolder in the view tag.
	 */
	private class MyListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return treelist.size();
		}

		@Override
		public Object getItem(int position) {
			return treelist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A row is inflated only when no recycled view is offered; a recycled view already
			// carries its holder in its tag.
			if (convertView == null) {
				convertView = layoutInflater.inflate(
						R.layout.gaodemap_list, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView
						.findViewById(R.id.name);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();
			// Declared final so the click listener captures this row's item. The listener is set
			// again on every bind, so a recycled row opens the item it now shows.
			final TreearrayList tree=treelist.get(position);
			holder.name.setText(tree.getAREANAME());
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					intent.setClass(mActivity, OverlayActivity.class);
					Bundle bundle = new Bundle();
					// The whole area item goes to OverlayActivity under the key TreearrayList, the
					// same key that GoodMapSort uses.
					bundle.putSerializable("TreearrayList", tree);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			return convertView;
		}

		private class ViewHolder {
			public TextView name;
		}
	}
	private android.view.View.OnClickListener listener=new android.view.View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				GoodMapSortChild.this.finish();
				break;

			default:
				break;
			}
		}
	};
}
