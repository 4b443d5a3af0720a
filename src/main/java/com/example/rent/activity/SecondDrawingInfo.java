/*
 * Shows the results of one lottery draw: the lottery id and title come from the launching Intent,
 * a request carrying the id is posted, and a successful reply fills two header text views and a
 * list of invoice number and amount rows. getData builds and sends the request; result parses the
 * reply and rebuilds lotteryList and the adapter. MyListAdapter reads lotteryList directly, so the
 * list must be filled before the adapter is set on the view, which result does in that order.
 */
package com.example.rent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.Lottery;
import com.example.rent.model.LotteryInvoiceResult;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @Description 发票摇奖公告
 * 
 */
public class SecondDrawingInfo extends BaseActivity {

	private TextView back;
	private NoScrollListView listView;
	/**
	 * Read from the "code" extra; it is the only value placed in the request content.
	 */
	private String lotteryUuid;
	/**
	 * Read from the "name" extra and shown as the text of the back view.
	 */
	private String lotteryTitle;
	private MyListAdapter listAdapter;
	/**
	 * Backing rows for MyListAdapter; result swaps in a fresh list on each successful reply.
	 */
	private List<LotteryInvoiceResult> lotteryList = new ArrayList<LotteryInvoiceResult>();
	private TextView OPERPOSTCODE, PRACTICEDATE;
	private LinearLayout ly;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_drawing_info);
		Intent intent = getIntent();
		lotteryUuid = intent.getStringExtra("code");
		lotteryTitle = intent.getStringExtra("name");

		back = (TextView) findViewById(R.id.back);
		// The back view shows the title and also closes the screen when tapped.
		back.setText(lotteryTitle);
		listView = (NoScrollListView) findViewById(R.id.listView);
		OPERPOSTCODE = (TextView) findViewById(R.id.OPERPOSTCODE);
		PRACTICEDATE = (TextView) findViewById(R.id.PRACTICEDATE);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The request is sent once per creation of the activity.
		getData();

	}

	private void getData() {

		// The envelope pairs a Head (service name plus type "REQ") with the content, is turned
		// into JSON by Gson and posted as the single form field "msg".
		Head head = new Head();
		head.set_Sname("SN050002");
		head.set_Type("REQ");
		Lottery query = new Lottery();
		query.setLotteryUuid(lotteryUuid);
		Data data = new Data();
		data.set_Head(head);
		data.set_Content(query);

		// Without a connection only a toast is shown, and no progress dialog is opened.
		if (isNetworkConnected(mActivity)) {
			showProgressDialog("加载中...");
			Gson gson = new Gson();
			String headStr = gson.toJson(data);

			List<NameValuePair> params = new ArrayList<NameValuePair>();

			NameValuePair name1 = new BasicNameValuePair("msg", headStr);

			params.add(name1);
			RequestPost(params);
		} else {
			ShowToast("请检查网络连接");
		}

	}

	@Override
	protected void initView() {

	}

	@Override
	protected void result(String result) {
		// Hidden first so the dialog closes on every path, including a JSON parse failure.
		hideProgressDialog();
		try {
			JSONObject json = new JSONObject(result);
			// getJSONObject throws when "_Head" is absent; the catch then only logs, leaving the
			// screen as it was.
			JSONObject head = json.getJSONObject("_Head");
			String resCode = head.optString("_ResCode");
			// Only the code "SYS0000" is treated as success; any other code shows the server's
			// "_ResMsg" as a toast.
			if ("SYS0000".equals(resCode)) {
				// 主体
				JSONObject object = (JSONObject) json.opt("_Content");
				OPERPOSTCODE.setText(object.optString("lotteryTitle"));
				PRACTICEDATE.setText(object.optString("lotteryDate"));

				// A new list, so a later reply replaces earlier rows instead of appending to them.
				lotteryList = new ArrayList<LotteryInvoiceResult>();
				JSONArray array = object.optJSONArray("lotteryInvoiceResult");

				for (int i = 0; i < array.length(); i++) {
					LotteryInvoiceResult lottery = new LotteryInvoiceResult();
					JSONObject item = array.optJSONObject(i);

					// optString yields "" for a missing key, so an incomplete item still gives a
					// row with empty text.
					lottery.setINVOICENO(item.optString("INVOICENO"));
					lottery.setTOTALAMOUNT(item.optString("TOTALAMOUNT"));

					lotteryList.add(lottery);
				}

				listAdapter = new MyListAdapter(this);
				listView.setAdapter(listAdapter);

			} else {
				String message = head.optString("_ResMsg");
				Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private class MyListAdapter extends BaseAdapter {
		Context mContext = null;
		String value;

		public MyListAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {

			return lotteryList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the row object; getView reads lotteryList itself.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder holder;
			// A null view is inflated once and its two TextViews stored in a ViewHolder tag;
			// recycled views reuse the tag instead of searching again.
			if (view == null) {
				view = LayoutInflater.from(mContext).inflate(
						R.layout.second_drawing_item, null);
				holder = new ViewHolder();
				holder.INVOICENO = (TextView) view.findViewById(R.id.INVOICENO);
				holder.TOTALAMOUNT = (TextView) view
						.findViewById(R.id.TOTALAMOUNT);

				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			final LotteryInvoiceResult invoice = lotteryList.get(position);
			holder.INVOICENO.setText(invoice.getINVOICENO());
			holder.TOTALAMOUNT.setText(invoice.getTOTALAMOUNT());

			return view;
		}

		private class ViewHolder {
			public TextView INVOICENO, TOTALAMOUNT;
		}

	}

}
