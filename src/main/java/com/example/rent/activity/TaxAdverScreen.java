/*
 * Lists filter categories fetched from the server and gathers the values used for a search.
 * onCreate posts a request whose content is an empty Pwd, and result turns the reply into the
 * screen list behind MyListAdapter. A Comments object holds the shared filter state: it is blanked
 * at start, handed to the advanced form and the search screen by Intent, and sent with each row
 * tap to TaxScreenItem, which is started for result with request code 1. onActivityResult takes
 * back the updated Comments and a display string, which the adapter shows only on the row recorded
 * in pickedRow; reset clears both and fetches the list again.
 */
package com.example.rent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.TaxAdver;
import com.example.rent.model.exchange.Comments;
import com.example.rent.model.user.service.biz.Pwd;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @Description 税媒广告
 * 
 */
public class TaxAdverScreen extends BaseActivity {

	private TextView back;

	private RelativeLayout advanced_search, reset, search;

	private MyListAdapter listAdapter;
	/**
	 * Replaced by result on each successful reply; getCount and getView read it directly.
	 */
	private List<TaxAdver> screen;
	private NoScrollListView listview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tax_adver_screen);
		initView();
		getdata();
	}

	private void getdata() {
		Head head = new Head();
		head.set_Sname("SN040003");
		head.set_Type("REQ");
		// A new Pwd on which no setter is called, so the request is defined by the service name in
		// the head.
		Pwd pwd = new Pwd();

		Data data = new Data();
		data.set_Head(head);
		data.set_Content(pwd);

		if (isNetworkConnected(mActivity)) {
			showProgressDialog("加载中...");
			Gson gson = new Gson();
			String msg = gson.toJson(data);

			List<NameValuePair> params = new ArrayList<NameValuePair>();

			NameValuePair msgPair = new BasicNameValuePair("msg", msg);

			params.add(msgPair);
			RequestPost(params);
		} else {
			ShowToast("请检查网络连接");
		}
	}

	@Override
	protected void initView() {
		listview = (NoScrollListView) findViewById(R.id.listView);
		advanced_search = (RelativeLayout) findViewById(R.id.advanced_search);
		back = (TextView) findViewById(R.id.back);
		reset = (RelativeLayout) findViewById(R.id.reset);
		search = (RelativeLayout) findViewById(R.id.search);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Every filter field starts as an empty string; reset repeats the same eleven assignments
		// on a fresh Comments.
		comments.setMadiaTitle("");
		comments.setMadiaContent("");
		comments.setMadiaIssueOrg("");

		comments.setIssuedateStart("");
		comments.setIssuedateEnd("");
		comments.setMadiaClassId("");

		comments.setMadiaTaxTypeId("");
		comments.setLevyManageId("");
		comments.setTaxServiceId("");
		comments.setUseTradeId("");
		comments.setOwnerTopicId("");
		// Passes the current filter to the advanced form with startActivity, not for result, so
		// changes made there are not returned to this screen.
		advanced_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mActivity, TaxAdverScreenGaoji.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("comments", comments);
				intent.putExtras(bundle);
				startActivity(intent);

			}
		});

		// Opens CommentsActivity with the filter as it stands now.
		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("comments", comments);
				intent.putExtras(bundle);

				intent.setClass(mActivity, CommentsActivity.class);
				startActivity(intent);
			}
		});

		reset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no picked row the adapter writes the returned value to no row.
				pickedRow = -1;
				comments = new Comments();
				comments.setMadiaTitle("");
				comments.setMadiaContent("");
				comments.setMadiaIssueOrg("");

				comments.setIssuedateStart("");
				comments.setIssuedateEnd("");
				comments.setMadiaClassId("");
				comments.setMadiaTaxTypeId("");
				comments.setLevyManageId("");
				comments.setTaxServiceId("");
				comments.setUseTradeId("");
				comments.setOwnerTopicId("");
				// Fetches again, so result builds a new adapter whose value starts null.
				getdata();
			}
		});

	}

	@Override
	protected void result(String result) {
		hideProgressDialog();

		try {
			JSONObject json = new JSONObject(result);
			JSONObject head = json.getJSONObject("_Head");
			String resCode = head.optString("_ResCode");
			// Only "SYS0000" counts as success; other codes toast the server's "_ResMsg", and a
			// JSONException is only logged.
			if ("SYS0000".equals(resCode)) {
				JSONObject jsonObject = (JSONObject) json.opt("_Content");

				screen = TaxAdver.parse(jsonObject);
				listAdapter = new MyListAdapter(this);
				listview.setAdapter(listAdapter);

			} else {
				String resMsg = head.optString("_ResMsg");
				Toast.makeText(mActivity, resMsg, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 matches the row tap; a result without data is ignored, and resultCode is
		// not checked.
		if (requestCode == 1 && data != null) {
			// The returned Comments replaces the shared one, so later taps and searches carry the
			// choice.
			comments = (Comments) data.getSerializableExtra("comments");
			String str = data.getStringExtra("str");
			// The adapter holds one value, shown only at pickedRow after the redraw.
			listAdapter.setvalue(str);
			listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Index of the last tapped row, or -1 when none is picked.
	 */
	private int pickedRow = -1;
	/**
	 * Field initializers run before onCreate, so initView can already call the setters on this
	 * object.
	 */
	private Comments comments = new Comments();

	private class MyListAdapter extends BaseAdapter {

		Context mContext = null;
		String value;

		public MyListAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			return screen.size();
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
		public View getView(final int i, View view, ViewGroup parent) {
			ViewHolder holder;
			if (view == null) {
				view = LayoutInflater.from(mContext).inflate(
						R.layout.screen_list_item, null);
				holder = new ViewHolder();
				holder.name = (TextView) view.findViewById(R.id.name);
				holder.value = (TextView) view.findViewById(R.id.value);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// Captured as final so the click listener sends the node bound to this row.
			final TaxAdver tree = screen.get(i);
			holder.name.setText(tree.getNODENAME());
			// Only the row at pickedRow is written; other rows keep the text their recycled view
			// already had.
			if (i == pickedRow) {
				holder.value.setText(value);
			}

			// The listener is set on every bind, so a recycled view opens the row it now shows,
			// not the one it was first inflated for.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Recorded before launching so the value returned in onActivityResult lands on
					// this row.
					pickedRow = i;
					Intent intent = new Intent();
					intent.setClass(mActivity, TaxScreenItem.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("tree", tree);
					bundle.putSerializable("comments", comments);

					intent.putExtras(bundle);
					startActivityForResult(intent, 1);
				}
			});

			return view;
		}

		public void setvalue(String value) {
			this.value = value;
		}

		private class ViewHolder {
			public TextView name;
			public TextView value;
		}

	}

}
