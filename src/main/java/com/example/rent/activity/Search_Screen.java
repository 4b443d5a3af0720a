/*
 * Shows a filter tree supplied by the server as expandable groups of options and returns the
 * chosen codes to the caller. getdata posts the current filter and searchType. result() parses the
 * reply into searchresult, reapplies the codes passed in chooseFilter, and hands the tree to the
 * two adapters. Each group's own NODEPATHOFCODE holds its selected option code and is empty when
 * nothing is chosen; picking an option in the group titled 知识类型 sets filter and reloads the tree
 * instead. The search button joins filter with each group's selection and finishes with result
 * code 3, while reset clears everything and reloads.
 */
package com.example.rent.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.search.FilterMainList;
import com.example.rent.model.search.FilterSubList;
import com.example.rent.model.search.SearchResult;
import com.example.rent.model.search.SearchScreen;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Search_Screen extends BaseActivity {

	private ListView listView;
	private TextView chongzhi, searchbtn, name;
	protected LayoutInflater layoutInflater;
	/**
	 * chooseFilter is the comma-separated code list received from the caller; NODEPATHOFCODE only
	 * holds the most recently selected option code.
	 */
	private String chooseFilter = "",NODEPATHOFCODE;
	private List<FilterMainList> searchresult = new ArrayList<FilterMainList>();
	/**
	 * filter holds the 知识类型 selection as a comma plus its code and is sent to the server;
	 * searchType goes out as selNodeCode and is overwritten by the value echoed in each reply.
	 */
	private String filter = "",searchType;
	private MyListAdapter listAdapter;
	private MyListAdapter1 listAdapter1;
	private LinearLayout toply;
	private RelativeLayout topRly;
	private SearchResult searchResult;
	/**
	 * Codes to mark as selected again after each load; result() compares them with option codes.
	 */
	private String[] chosenCodes;
	private String selNodeCode, filterName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_screen);

		layoutInflater = LayoutInflater.from(this);
		Intent intent = getIntent();
		searchType = intent.getStringExtra("searchType");
		chooseFilter = intent.getStringExtra("chooseFilter");
		filterName = intent.getStringExtra("filterName");
		// Split here so the first load can mark the options the caller had chosen, e.g. ",A,B"
		// gives "", "A" and "B".
		chosenCodes = chooseFilter.split(",");
		filter = intent.getStringExtra("filter");
		

		chongzhi = (TextView) findViewById(R.id.chongzhi);
		searchbtn = (TextView) findViewById(R.id.searchbtn);
		name = (TextView) findViewById(R.id.name);
		toply = (LinearLayout) findViewById(R.id.toply);
		topRly = (RelativeLayout) findViewById(R.id.topRly);
		listView = (ListView) findViewById(R.id.listView);
		listView.setDivider(new ColorDrawable(getResources().getColor(R.color.divider)));
		listView.setDividerHeight(1);

		// Tapping the bar that shows the active 知识类型 filter clears it the same way the reset
		// button below does, then reloads the tree with nothing selected.
		topRly.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				toply.setVisibility(View.GONE);
				filter = "";
				chooseFilter = "";
				// Splitting an empty string yields one empty element, so chosenCodes is never empty. That
				// element can still match a sub-item whose code is empty.
				chosenCodes = chooseFilter.split(",");
				getdata();
			}
		});

		chongzhi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				toply.setVisibility(View.GONE);
				filter = "";
				chooseFilter = "";
				chosenCodes = chooseFilter.split(",");
				getdata();
			}
		});

		searchbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Worked example: filter ",K" with groups selecting "A" and nothing gives ",K,A";
				// with an empty filter the same groups give ",A", so every code carries a leading
				// comma.
				String code = "";
				if (!"".equals(filter)) {
					code = filter;
				}
				for (int i = 0; i < searchresult.size(); i++) {
					String str = searchresult.get(i).getNODEPATHOFCODE();
					if (!(str == null || "".equals(str))) {
						if (code == null || "".equals(code)) {
							code = "," + str;
						} else {
							code += "," + str;
						}
					}
				}
				Intent data = new Intent();
				data.putExtra("string", code);
				// These extras use the keys onCreate reads, so passing them back in shows the same
				// 知识类型 filter again.
				data.putExtra("chooseFilter", filter);
				data.putExtra("filterName", filterName);
				data.putExtra("searchType", searchType);
				// The result code is 3 rather than RESULT_OK, so a caller has to test for 3.
				setResult(3, data);
				finish();
			}
		});
		// The bar above the list shows the filter label only while a 知识类型 filter is active.
		if (!"".equals(filter)) {
			name.setText(filterName);
			toply.setVisibility(View.VISIBLE);
		} else {
			toply.setVisibility(View.GONE);
		}
		getdata();
	}

	/**
	 * Each call rebuilds the list from the server, so selections that exist only in the adapters
	 * are lost unless they are also encoded in filter or chosenCodes.
	 */
	private void getdata() {
		Head head = new Head();
		// The service name selects the filter-tree request; the content carries filter as
		// chooseFilter and searchType as selNodeCode.
		head.set_Sname("SN000002");
		head.set_Type("REQ");

		SearchScreen query = new SearchScreen();
		query.setChooseFilter(filter);
		query.setSelNodeCode(searchType);

		Data data = new Data();
		data.set_Head(head);
		data.set_Content(query);

		// Without a connection nothing is sent and the current list stays as it is.
		if (isNetworkConnected(mActivity)) {
			showProgressDialog("加载中...");
			Gson gson = new Gson();
			// The whole envelope goes as JSON in a single form field named msg; result() hides the
			// progress dialog shown above.
			String headStr = gson.toJson(data);

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			NameValuePair name = new BasicNameValuePair("msg", headStr);
			params.add(name);
			RequestPost(params);
		} else {
			ShowToast("请检查网络连接");
		}
	}

	/** 点击屏幕 退出 筛选页 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only receives touches that no view consumed, so a tap outside the
		// list and buttons closes the screen without setting a result.
		finish();
		return true;
	}

	/**
	 * Outer adapter with one row per group and that group's options in a nested list; only the
	 * group at index id is expanded.
	 */
	private class MyListAdapter extends BaseAdapter {
		private List<FilterMainList> list;

		public MyListAdapter(List<FilterMainList> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int i) {
			return list.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(final int i, View convertView, ViewGroup viewGroup) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = layoutInflater.inflate(
						R.layout.tax_guide_taxpayer_list, null);
				holder = new ViewHolder();

				holder.image = (ImageView) convertView
						.findViewById(R.id.image);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.listView = (NoScrollListView) convertView
						.findViewById(R.id.listView);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.image.setBackgroundResource(R.drawable.btn_collapse);

			FilterMainList group = list.get(i);
			holder.name.setText(getString(group.getNODENAME()));

			// A new sub-adapter is built on every bind, so the nested list always reflects the
			// group's current NODEPATHOFCODE; listAdapter1 only keeps the last one built.
			listAdapter1 = new MyListAdapter1(group, group.getNODENAME());
			holder.listView.setAdapter(listAdapter1);
			// The open state comes from id, not from the recycled view, so a reused row never
			// keeps another group's state.
			if (i == id) {
				holder.listView.setVisibility(View.VISIBLE);
				holder.image.setBackgroundResource(R.drawable.btn_collapse);
			} else {
				holder.listView.setVisibility(View.GONE);
				holder.image.setBackgroundResource(R.drawable.btn_unfold);
			}

			final ViewHolder holder1 = holder;
			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (holder1.listView.getVisibility() == View.VISIBLE) {
						holder1.listView.setVisibility(View.GONE);
						holder1.image
								.setBackgroundResource(R.drawable.btn_unfold);
						setid(-1);
					} else {
						holder1.listView.setVisibility(View.VISIBLE);
						holder1.image
								.setBackgroundResource(R.drawable.btn_collapse);
						setid(i);
					}
					// Redrawing all rows applies the new id and collapses whichever group was
					// open; e.g. with group 0 open, tapping group 2 sets id to 2 and group 0
					// closes.
					notifyDataSetChanged();
				}
			});
			return convertView;
		}

		/**
		 * -1 means no group is expanded.
		 */
		private int id = -1;

		private void setid(int i) {
			id = i;
		}

		private class ViewHolder {
			public ImageView image;
			public TextView name;
			public NoScrollListView listView;
		}
	}

	/**
	 * Inner adapter for one group's options; the selection lives in the group object, so it
	 * survives the outer adapter rebuilding this adapter.
	 */
	private class MyListAdapter1 extends BaseAdapter {

		private List<FilterSubList> list;
		private FilterMainList group;
		private String title;

		public MyListAdapter1(FilterMainList group, String title) {
			this.group = group;
			list = group.getFilterSubList();
			this.title = title;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int i) {
			return list.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(final int i, View convertView, ViewGroup viewGroup) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = layoutInflater.inflate(
						R.layout.search_screen_list, null);
				holder = new ViewHolder();

				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.image = (ImageView) convertView.findViewById(R.id.image);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final FilterSubList option = list.get(i);
			holder.name.setText(option.getNODENAME());
			// A null or empty group code means nothing is selected and every option shows
			// unchecked; otherwise only the option with an equal code shows the check image and
			// red text.
			if (group.getNODEPATHOFCODE() == null
					|| "".equals(group.getNODEPATHOFCODE())) {
				holder.image.setVisibility(View.GONE);
				holder.name.setTextColor(getResources().getColor(
						R.color.home_txt));
			} else {
				if (group.getNODEPATHOFCODE().equals(
						option.getNODEPATHOFCODE())) {
					holder.image.setVisibility(View.VISIBLE);
					holder.name.setTextColor(getResources().getColor(
							R.color.red));
				} else {
					holder.image.setVisibility(View.GONE);
					holder.name.setTextColor(getResources().getColor(
							R.color.home_txt));
				}
			}

			final ViewHolder holder1 = holder;
			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The image's visibility doubles as the selected flag: hidden means
					// unselected, so the tap selects this option and replaces any earlier choice
					// in the group.
					if (holder1.image.getVisibility() == View.GONE) {
						NODEPATHOFCODE = option.getNODEPATHOFCODE();
						group.setNODEPATHOFCODE(NODEPATHOFCODE);
						// Choosing in the 知识类型 group sets filter, shows the label in the top bar
						// and reloads the tree with that filter; other groups only change their
						// mark.
						if ("知识类型".equals(title)) {
							filter = "," + NODEPATHOFCODE;
							filterName = option.getNODENAME();
							name.setText(option.getNODENAME());
							toply.setVisibility(View.VISIBLE);
							getdata();
						} else {
							notifyDataSetChanged();
							// The outer adapter is notified too, so its rows rebuild their
							// sub-adapters from the updated group.
							listAdapter.notifyDataSetChanged();
						}
					} else {

						// Tapping the option that is already selected clears the group's
						// selection.
						group.setNODEPATHOFCODE("");
						notifyDataSetChanged();
						listAdapter.notifyDataSetChanged();
					}
				}
			});
			return convertView;
		}

		private class ViewHolder {
			public ImageView image;
			public TextView name;
		}
	}

	/**
	 * Returns "" for null, so a missing group name shows as empty text.
	 */
	public String getString(String string) {
		if (string == null) {
			return "";
		} else {
			return string;
		}
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void result(String result) {
		hideProgressDialog();
		try {
			// The reply is an envelope: _Head carries _ResCode and _ResMsg, and _Content carries
			// the payload; any code other than SYS0000 only shows _ResMsg in a toast and keeps the
			// old list.
			JSONObject json = new JSONObject(result);
			JSONObject head = json.getJSONObject("_Head");
			String resCode = head.optString("_ResCode");
			if ("SYS0000".equals(resCode)) {
				json = (JSONObject) json.opt("_Content");
				// The server's selNodeCode replaces searchType, so the next request and the
				// returned result use it.
				searchType = json.optString("selNodeCode");
				searchresult = FilterMainList.parse(json);
				
				// Reapplies the incoming selections. For each code in chosenCodes, any group that has a
				// sub-item with that exact code gets it as its selected code. When one group
				// matches several codes, the last one wins.
				for (int i = 0; i < chosenCodes.length; i++){
					for (int s = 0; s < searchresult.size(); s++) {
						FilterMainList group = searchresult.get(s);
						for (int j = 0; j < group.getFilterSubList().size(); j++) {
							FilterSubList option = group.getFilterSubList().get(j);
							if(option.getNODEPATHOFCODE().equals(chosenCodes[i])){
								NODEPATHOFCODE=option.getNODEPATHOFCODE();
								group.setNODEPATHOFCODE(NODEPATHOFCODE);
							}
						}
					}
				}
				
				// A fresh outer adapter starts with every group collapsed, since its id begins at
				// -1.
				listAdapter = new MyListAdapter(searchresult);
				listView.setAdapter(listAdapter);
			} else {
				String message = head.optString("_ResMsg");
				Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
			}

		} catch (JSONException e) {
			// A malformed reply is only logged, and the list keeps its previous content.
			e.printStackTrace();
		}
	}

}
