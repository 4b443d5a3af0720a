/*
 * Lets the user start a search by typing a keyword, tapping one of four hot words, or reusing a
 * history entry. Each of these paths opens SearchResultActivity with "keyWords" and a "searchType"
 * code derived from the category label shown in all. The history lives in the shared static
 * Consts.list: the search button appends to it, tapping tishi replaces it, and MyListAdapter
 * renders it. Tapping the label opens Search_Dialog, and a returned "string" extra becomes the new
 * label. getdata fetches hot words asynchronously at creation and writes the first four into txt1
 * to txt4.
 */
package com.example.rent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Head;
import com.example.rent.model.search.Hot;
import com.example.rent.model.search.SearchHotBS;
import com.example.rent.model.tax.service.Classpaths;
import com.example.rent.util.Consts;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

	private ImageView searchBtn;
	private TextView all, back_btn, txt1, txt2, txt3, txt4;
	private EditText seek;
	private ListView listview;
	private TextView tishi;
	
	private List<String> list;
	private List<Hot> hotList = new ArrayList<Hot>();
	private MyListAdapter listAdapter;
	/**
	 * Holds txt1 to txt4 in that order, so hot word i from the service can be written to
	 * txtList.get(i); exactly four entries are added.
	 */
	private List<TextView> txtList = new ArrayList<TextView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);

		searchBtn = (ImageView) findViewById(R.id.searchBtn);
		all = (TextView) findViewById(R.id.all);
		seek = (EditText) findViewById(R.id.seek);
		back_btn = (TextView) findViewById(R.id.back_btn);
		txt1 = (TextView) findViewById(R.id.txt1);
		txtList.add(txt1);
		txt2 = (TextView) findViewById(R.id.txt2);
		txtList.add(txt2);
		txt3 = (TextView) findViewById(R.id.txt3);
		txtList.add(txt3);
		txt4 = (TextView) findViewById(R.id.txt4);
		txtList.add(txt4);
		listview = (ListView) findViewById(R.id.listview);
		tishi = (TextView) findViewById(R.id.tishi);

		// Sets the initial state from the shared history: an empty history hides the list and
		// shows a no-history prompt; otherwise the prompt becomes the clear-history action.
		if (Consts.list.size() == 0) {
			listview.setVisibility(View.GONE);
			tishi.setText("暂无历史搜索");
		} else {
			tishi.setText("清除历史搜索数据");
			listview.setVisibility(View.VISIBLE);
		}

		listAdapter = new MyListAdapter(this);
		listview.setAdapter(listAdapter);

		searchBtn.setOnClickListener(listener);
		back_btn.setOnClickListener(listener);
		all.setOnClickListener(listener);
		txt1.setOnClickListener(listener);
		txt2.setOnClickListener(listener);
		txt3.setOnClickListener(listener);
		txt4.setOnClickListener(listener);
		tishi.setOnClickListener(listener);

		getdata();
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			// Each hot-word case sends that TextView's current text, so until getdata succeeds it
			// sends whatever text the layout gave it.
			case R.id.txt1:
				Intent intent = new Intent();
				intent.putExtra("searchType", getType(all.getText().toString()));
				intent.putExtra("keyWords", txt1.getText().toString());
				intent.setClass(mActivity, SearchResultActivity.class);
				startActivity(intent);
				break;
			case R.id.txt2:
				Intent intent2 = new Intent();
				intent2.putExtra("searchType", getType(all.getText().toString()));
				intent2.putExtra("keyWords", txt2.getText().toString());
				intent2.setClass(mActivity, SearchResultActivity.class);
				startActivity(intent2);
				break;
			case R.id.txt3:
				Intent intent3 = new Intent();
				intent3.putExtra("searchType", getType(all.getText().toString()));
				intent3.putExtra("keyWords", txt3.getText().toString());
				intent3.setClass(mActivity, SearchResultActivity.class);
				startActivity(intent3);
				break;
			case R.id.txt4:
				Intent intent4 = new Intent();
				intent4.putExtra("searchType", getType(all.getText().toString()));
				intent4.putExtra("keyWords", txt4.getText().toString());
				intent4.setClass(mActivity, SearchResultActivity.class);
				startActivity(intent4);
				break;
			case R.id.back_btn:
				finish();
				break;
			case R.id.all:
				Intent intent5 = new Intent();
				intent5.setClass(mActivity, Search_Dialog.class);
				// Uses request code 0, but onActivityResult checks only the result code.
				startActivityForResult(intent5, 0);
				break;
			case R.id.searchBtn:
				// Hides the soft keyboard when the input method is active, before the empty check,
				// so it happens even when the search is rejected.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				boolean isOpen = imm.isActive();
				if (isOpen) {    
				    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);   
				}
				Intent intent6 = new Intent();
				// Input is trimmed before every use: "  " counts as empty and only shows a toast,
				// while " tax " is stored and sent as "tax". Repeated searches are appended again,
				// so the history can hold duplicates.
				if ("".equals(seek.getText().toString().trim())) {
					Toast.makeText(mActivity, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
				} else {
					listview.setVisibility(View.VISIBLE);
					Consts.list.add(seek.getText().toString().trim());
					listAdapter.notifyDataSetInvalidated();
					intent6.putExtra("searchType", getType(all.getText().toString()));
					intent6.putExtra("keyWords", seek.getText().toString().trim());
					intent6.setClass(mActivity, SearchResultActivity.class);
					startActivity(intent6);
				}
				break;
			case R.id.tishi:
				// Replaces the shared list rather than emptying it; the adapter reads Consts.list
				// on every call, so after the invalidate it sees the new empty list.
				Consts.list = new ArrayList<String>();
				listAdapter.notifyDataSetInvalidated();
				break;
			default:
				break;
			}
		}
	};

	/** 自定义适配器 */
	private class MyListAdapter extends BaseAdapter {
		Context mContext = null;

		public MyListAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			return Consts.list.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate( R.layout.search_list_item, null);
				holder = new ViewHolder();
				holder.concent = (TextView) convertView.findViewById(R.id.concent);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Captures the keyword on each bind, so a recycled row's listener searches the text
			// that row currently shows, using the category label as it stands at tap time.
			final String keyword = Consts.list.get(position);
			holder.concent.setText(keyword);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("searchType", getType(all.getText().toString()));
					intent.putExtra("keyWords", keyword);
					intent.setClass(mActivity, SearchResultActivity.class);
					startActivity(intent);
				}
			});
			return convertView;
		}

		private class ViewHolder {
			public TextView concent;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 0 with extras changes the label, whatever request produced the result.
		if (resultCode == 0) {
			if (data != null && data.getExtras() != null) {
				String name = data.getExtras().getString("string");
				all.setText(name);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Maps the category label to the code string sent as searchType. "全部" and any label not listed
	 * both yield the empty string. Labels are compared exactly, so a label with added spaces also
	 * falls through to empty.
	 */
	private String getType(String label) {
		String type = "";
		if ("全部".equals(label)) {
			type = "";
		} else if ("法规".equals(label)) {
			type = "00000001";
		} else if ("指南".equals(label)) {
			type = "00000125";
		} else if ("网校".equals(label)) {
			type = "00000161";
		} else if ("地图".equals(label)) {
			type = "00000128";
		} else if ("论坛".equals(label)) {
			type = "00000143";
		} else if ("社保".equals(label)) {
			type = "00000123";
		} else if ("解读".equals(label)) {
			type = "00000124";
		} else if ("问题".equals(label)) {
			type = "00000127";
		} else if ("辅导".equals(label)) {
			type = "00000126";
		} else if ("下载".equals(label)) {
			type = "00000159";
		}
		return type;
	}

	/**
	 * Both handlers hide the progress dialog shown here. The request head carries a fixed service
	 * name and the type "REQ", together with a newly created Classpaths.
	 */
	private void getdata() {
		showProgressDialog("加载中...");
		Head head = new Head();
		head.set_Sname("SN000003");
		head.set_Type("REQ");
		Classpaths classpath = new Classpaths();
		SearchHotBS hotWordService = new SearchHotBS(mActivity, head, classpath);
		hotWordService.setOnSuccessHandler(new Service.OnSuccessHandler() {
			@Override
			public void onSuccess(Service service, Object result) {
				hideProgressDialog();
				hotList = (List<Hot>) result;
				// Writes only indices 0 to 3, matching the four TextViews. A list of 10 words
				// fills txt1 to txt4 and skips the rest, while 2 words leave txt3 and txt4
				// unchanged.
				for (int i = 0; i < hotList.size(); i++) {
					if(i<=3){
						txtList.get(i).setText(hotList.get(i).getWORD());
					}
				}
			}
		});

		hotWordService.setOnFaultHandler(new Service.OnFaultHandler() {
			@Override
			public void onFault(Service service, Exception ex) {
				hideProgressDialog();
				// On failure the hot-word texts stay as they were and the error is only logged; no
				// message is shown to the user.
				LogUtil.error("查询出错", ex);
			}
		});

		hotWordService.asyncExecute();

	}

	@Override
	protected void initView() {

	}

	@Override
	protected void result(String result) {

	}

}
