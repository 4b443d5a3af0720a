/*
 * Shows the report categories the server returns for the complaint type passed in, lets the user
 * tick one by name, and hands that name back to the calling screen. onCreate reads the extras,
 * wires the buttons and calls getdata, which wraps a Head and a ComplaintsReport in Data,
 * serializes it with Gson as the "msg" parameter and posts it. The reply arrives in result, which
 * fills reportsortList and attaches a new MyListAdapter. The field code is shared state: it is
 * seeded from the intent, rewritten by row and checkbox taps in the adapter, and returned by the
 * confirm button.
 */
package com.example.rent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.taxpayer.ComplaintsReport;
import com.example.rent.model.taxpayer.Reportsort;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class JubaoMold extends BaseActivity {

	private TextView back;
	private MyListAdapter listAdapter;
	/**
	 * Replaced, not appended to, by each successful reply; the adapter reads it directly.
	 */
	private List<Reportsort> reportsortList = new ArrayList<Reportsort>();
	private ListView listView;
	public LayoutInflater layoutInflater;
	/**
	 * code holds the ADVICETYPENAME of the selected category, seeded from the "violateType1"
	 * extra; an empty string means nothing is selected.
	 */
	private String code,complainType;
	private Button btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.jubao_mold);
		layoutInflater = LayoutInflater.from(this);
		complainType=getIntent().getStringExtra("complainType");
		code=getIntent().getStringExtra("violateType1");
		back = (TextView) findViewById(R.id.back);
		listView = (ListView) findViewById(R.id.listView);
		btn=(Button) findViewById(R.id.btn);
		btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				// The caller receives result code 2 with the same selected name under both keys.
				intent.putExtra("violateType1", code);
				intent.putExtra("violateType2", code);
				setResult(2, intent);
				finish();
			}
		});
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The request starts at once; the list stays empty until result() runs.
		getdata();
	}

	@SuppressWarnings("unchecked")
	private void getdata() {
		Head head = new Head();
		// The Head fields select the server operation; the content carries only complainType.
		head.set_Sname("SN030015");
		head.set_Type("REQ");

		ComplaintsReport complaintsReport = new ComplaintsReport();
		complaintsReport.setComplainType(complainType);

		Data data = new Data();
		data.set_Head(head);
		data.set_Content(complaintsReport);

		// Offline, only a toast appears and no list is loaded.
		if (isNetworkConnected(mActivity)) {
			showProgressDialog("加载中...");
			Gson gson = new Gson();
			String msg = gson.toJson(data);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			NameValuePair pair = new BasicNameValuePair("msg", msg);
			params.add(pair);
			RequestPost(params);
		} else {
			ShowToast("请检查网络连接");
		}

	}

	@Override
	protected void initView() {

	}

	@Override
	protected void result(String responseText) {
		hideProgressDialog();
		try {
			JSONObject jsonObject = new JSONObject(responseText);
			JSONObject head = jsonObject.getJSONObject("_Head");
			String resCode = head.optString("_ResCode");
			// Only a SYS0000 reply builds the list; any other code shows _ResMsg and leaves the
			// current adapter in place, and malformed JSON is only printed.
			if ("SYS0000".equals(resCode)) {
				JSONObject content = (JSONObject) jsonObject.opt("_Content");
				reportsortList = Reportsort.parsess(content);
				// A fresh adapter is attached so the ListView draws the newly parsed list.
				listAdapter = new MyListAdapter();
				listView.setAdapter(listAdapter);
			} else {
				String msg = head.optString("_ResMsg");
				Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private class MyListAdapter extends BaseAdapter {
		/**
		 * -1 means no row is selected.
		 */
		private int selectedPosition = -1;// 选中的位置

		@Override
		public int getCount() {
			return reportsortList.size();
		}

		@Override
		public Object getItem(int position) {
			return reportsortList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup viewGroup) {
			final ViewHolder capturedHolder;
			final ViewHolder holder;
			// A holder is created once per inflated row and reused through the view's tag when the
			// row is recycled.
			if (view == null) {
				view = layoutInflater.inflate(R.layout.jubao_item, null);
				holder = new ViewHolder();
				holder.concent = (TextView) view.findViewById(R.id.concent);
				holder.select = (CheckBox) view.findViewById(R.id.select);

				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			final Reportsort reportsort = reportsortList.get(position);
			holder.concent.setText(reportsort.getADVICETYPENAME());
			if (selectedPosition == position) {
				holder.select.setChecked(true);
			} else {
				holder.select.setChecked(false);
			}
			// This check overrides the one above, so a row ends up checked only when its name
			// equals code; for example, code "X" checks every row named "X".
			if (code.equals(reportsort.getADVICETYPENAME())) {
				holder.select.setChecked(true);
			} else {
				holder.select.setChecked(false);
			}
			capturedHolder = holder;
			holder.select.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The checkbox has already toggled itself before this listener runs. So
					// "unchecked" here means the user just unticked it, and the code clears the
					// selection to ""; a tick selects this row's type.
					if (capturedHolder.select.isChecked() == false) {
						setSelectedPosition(-1);
						code="";
					} else {
						setSelectedPosition(position);
						code=reportsort.getADVICETYPENAME();
					}
					notifyDataSetChanged();
				}
			});
			// Tapping the row does not toggle the checkbox first, so its current state is inverted
			// here: a checked row is cleared to "" and an unchecked one becomes selected.
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (capturedHolder.select.isChecked() == true) {
						setSelectedPosition(-1);
						code="";
					} else {
						setSelectedPosition(position);
						code=reportsort.getADVICETYPENAME();
					}
					// Redraws every row so the previously checked row is unticked against the new
					// code.
					notifyDataSetChanged();
				}
			});
			return view;
		}

		private void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		private class ViewHolder {
			public TextView concent;
			public CheckBox select;
		}

	}

}
