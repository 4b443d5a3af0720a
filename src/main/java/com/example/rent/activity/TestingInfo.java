/*
 * Shows the questions of one practice item, lets the user pick answers, and on submit reveals both
 * the user's and the correct answers. onCreate reads the OnLineResultInfo passed as the "policy"
 * extra, and getdata posts a SN060004 request for its UUID; result parses the reply into beanList
 * and attaches MyListAdapter. Each question row builds a nested MyListAdapter1 of its options. A
 * checkbox tap stores the chosen option indexes as a sorted comma-separated string in both the
 * question's shuru and map, then redraws the whole list so every checkbox is reset from map. The
 * submit button requires every question to have a non-empty shuru before it sets isShow.
 */
package com.example.rent.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.network.service.OnLineResultInfo;
import com.example.rent.model.network.service.Querstionanswer;
import com.example.rent.model.network.service.Testing;
import com.example.rent.model.network.service.TestingInfoBean;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.NoScrollListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线练习
 * 
 */
public class TestingInfo extends BaseActivity {

	private NoScrollListView listView;
	protected LayoutInflater layoutInflater;
	private List<TestingInfoBean> beanList = new ArrayList<TestingInfoBean>();
	private OnLineResultInfo policyrlt;
	private MyListAdapter listAdapter;
	private MyListAdapter1 listAdapter1;
	/**
	 * Current selection string for each question, keyed by the question bean; MyListAdapter1 reads
	 * it to decide which boxes are checked.
	 */
	private Map<TestingInfoBean, String> map;
	private Button btn;
	private List<String> strlist = new ArrayList<String>();
	/**
	 * Set by the submit button and never cleared. When true, rows show the answer panel and the
	 * option checkboxes stop taking clicks.
	 */
	private boolean isShow = false;
	private TextView back;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testing_info);
		layoutInflater = LayoutInflater.from(this);
		policyrlt = (OnLineResultInfo) getIntent().getSerializableExtra(
				"policy");
		listView = (NoScrollListView) findViewById(R.id.listView);
		btn = (Button) findViewById(R.id.btn);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean flag = true;
				// Every question must have a selection; a single unanswered question blocks the
				// submit and shows a toast.
				for (int i = 0; i < beanList.size(); i++) {
					TestingInfoBean test = beanList.get(i);
					if (test.getShuru() == null || "".equals(test.getShuru())) {
						flag = false;
					}
				}
				if (flag == false) {
					Toast.makeText(mActivity, "请填写完试题，再提交", Toast.LENGTH_SHORT)
							.show();
				} else if (listAdapter != null) {
					// Before the questions have loaded a tap does nothing.
					isShow = true;
					listAdapter.notifyDataSetChanged();
				}
			}
		});
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TestingInfo.this.finish();
			}
		});
		getdata();
	}

	@Override
	protected void initView() {
	}

	private void getdata() {
		Head head = new Head();
		head.set_Sname("SN060004");
		head.set_Type("REQ");
		Testing testing = new Testing();
		testing.setUUID(policyrlt.getUUID());
		final Data data = new Data();
		data.set_Head(head);
		data.set_Content(testing);
		// Without a connection no request is made, and the list stays empty.
		if (isNetworkConnected(mActivity)) {
			showProgressDialog("加载中...");
			Gson gson = new Gson();
			// Gson serializes the head and the UUID content together, and the result is sent as
			// the single form field msg.
			String msg = gson.toJson(data);
			final List<NameValuePair> params = new ArrayList<NameValuePair>();
			NameValuePair msgPair = new BasicNameValuePair("msg", msg);
			params.add(msgPair);
			RequestPost(params);
		} else {
			ShowToast("请检查网络连接");
		}
	}

	@Override
	protected void result(String result) {
		// The dialog is hidden first, so it closes whether parsing succeeds, the server reports an
		// error, or the JSON is malformed.
		hideProgressDialog();
		JSONObject json;
		try {
			json = new JSONObject(result);
			JSONObject headJson = json.getJSONObject("_Head");
			String resCode = headJson.optString("_ResCode");
			// Only the result code SYS0000 loads the questions; any other code shows the server's
			// _ResMsg as a toast.
			if ("SYS0000".equals(resCode)) {
				JSONObject jsonObject = (JSONObject) json.opt("_Content");
				beanList = TestingInfoBean.opts(jsonObject);
				// The adapter is created only here, which is why the submit button checks it for
				// null.
				listAdapter = new MyListAdapter();
				listView.setAdapter(listAdapter);
				map = new HashMap<TestingInfoBean, String>();
				for (int i = 0; i < beanList.size(); i++) {
					TestingInfoBean qus = new TestingInfoBean();
					map.put(qus, "");
				}
			} else {
				String msg = headJson.optString("_ResMsg");
				Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private class MyListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return beanList.size();
		}

		@Override
		public Object getItem(int i) {
			return beanList.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			final ViewHolder holder;
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.satisfaction_list,
						null);
				holder = new ViewHolder();
				holder.qesContent = (TextView) convertView
						.findViewById(R.id.qesContent);
				holder.listView = (NoScrollListView) convertView
						.findViewById(R.id.listView);
				holder.edit = (EditText) convertView.findViewById(R.id.edit);
				holder.ly = (LinearLayout) convertView.findViewById(R.id.ly);
				holder.daan = (TextView) convertView.findViewById(R.id.daan);
				holder.answer = (TextView) convertView.findViewById(R.id.answer);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final TestingInfoBean policyrlt = beanList.get(i);
			holder.edit.setVisibility(View.GONE);
			holder.listView.setVisibility(View.VISIBLE);
			// A new option adapter is built on each bind, so every redraw of this list also
			// rereads map for each question's options.
			listAdapter1 = new MyListAdapter1(policyrlt);
			holder.listView.setAdapter(listAdapter1);
			// Questions are numbered from 1 by position; position 0 shows as 1、 followed by the
			// question text.
			holder.qesContent.setText((i + 1) + "、"
					+ policyrlt.getQuerstionName());
			if (isShow) {
				holder.ly.setVisibility(View.VISIBLE);
				String shuru = policyrlt.getShuru();
				if (shuru != null) {
					// For any type other than 03, stored option indexes 0 to 4 are turned into the
					// letters A to E, so a stored "0,3" is shown as "A,D".
					if (!"03".equals(policyrlt.getQuestiontype())) {
						shuru = shuru.replace("0", "A").replace("1", "B")
								.replace("2", "C").replace("3", "D")
								.replace("4", "E");
						holder.daan.setText("用户选择的答案："+shuru);
					}else{
						// For type 03, a stored "0" is shown as 正确 and any other value as 错误.
						if("0".equals(shuru)){
							holder.daan.setText("用户选择的答案：正确");
						}else{
							holder.daan.setText("用户选择的答案：错误");
						}
					}
					// An answer of "1" is shown as 正确 and "0" as 错误; any other answer text is
					// shown as sent.
					if ("1".equals(policyrlt.getAnswer())) {
						holder.answer.setText("     正确答案：正确");
					} else if ("0".equals(policyrlt.getAnswer())) {
						holder.answer.setText("     正确答案：错误");
					}else{
						holder.answer.setText("     正确答案："+policyrlt.getAnswer());
					}
				} else {
					holder.daan.setText("用户选择的答案：无");
				}
			} else {
				holder.ly.setVisibility(View.GONE);
			}
			return convertView;
		}

		private class ViewHolder {
			public TextView qesContent;
			public NoScrollListView listView;
			public EditText edit;
			public TextView daan;
			public LinearLayout ly;
			public TextView answer;
		}

	}

	private class MyListAdapter1 extends BaseAdapter {
		private TestingInfoBean qesContent;
		private int uid = -1;

		public MyListAdapter1(TestingInfoBean policyrlt) {
			this.qesContent = policyrlt;
		}

		@Override
		public int getCount() {
			return qesContent.getQuerstionanswerlist().size();
		}

		@Override
		public Object getItem(int i) {
			return qesContent.getQuerstionanswerlist().get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			final ViewHolder holder;
			if (convertView == null) {
				convertView = layoutInflater.inflate(
						R.layout.satisfaxtion_list_item, null);
				holder = new ViewHolder();
				holder.check = (CheckBox) convertView.findViewById(R.id.check);
				holder.check1 = (CheckBox) convertView.findViewById(R.id.check1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final Querstionanswer policyrlt = qesContent
					.getQuerstionanswerlist().get(i);

			// Type 02 uses check1 and every other type uses check. Both boxes are bound below, but
			// only the visible one can be tapped.
			if ("02".equals(qesContent.getQuestiontype())) {
				holder.check.setVisibility(View.GONE);
				holder.check1.setVisibility(View.VISIBLE);
			} else {
				holder.check.setVisibility(View.VISIBLE);
				holder.check1.setVisibility(View.GONE);
			}
			holder.check1.setText(policyrlt.getAnswername());
			// Both boxes are cleared before the stored selection is applied, because a recycled
			// row may still show the previous option's state.
			holder.check1.setChecked(false);
			holder.check.setText(policyrlt.getAnswername());
			holder.check.setChecked(false);

			// Ticks this option when its index appears in the stored selection; for example, a
			// stored "0,2" ticks the options whose getIndexs is "0" or "2".
			String str = map.get(qesContent);
			if (str != null && str.split(",") != null) {
				String[] st = str.split(",");
				List<String> list = new ArrayList<String>();
				for (int j = 0; j < st.length; j++) {
					list.add(st[j]);
				}
				for (int j = 0; j < list.size(); j++) {
					String newstr = list.get(j);
					if (newstr != null && newstr.equals(policyrlt.getIndexs())) {
						holder.check.setChecked(true);
						holder.check1.setChecked(true);
					}
				}
			}

			holder.check1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// For types 01 and 03, a tap replaces the whole selection with this option's
					// index, giving single choice. The other options are unticked by the redraw at
					// the end.
					if ("01".equals(qesContent.getQuestiontype())
							|| "03".equals(qesContent.getQuestiontype())) {
						strlist = new ArrayList<String>();
						strlist.add(policyrlt.getIndexs());
						String str = getStr(strlist);
						qesContent.setShuru(str);
						map.put(qesContent, str);
					} else if ("02".equals(qesContent.getQuestiontype())) {

						// For type 02, the stored string is split back into a list, and the tapped
						// index is added or removed according to the box's state after the click.
						// For example, stored "0,2" plus ticking index "1" gives "0,1,2".
						String str = map.get(qesContent);
						List<String> list = new ArrayList<String>();
						// The empty-string check stops a cleared selection from becoming a list
						// that holds one empty entry, which splitting "" would produce.
						if (str != null && str.split(",") != null
								&& !"".equals(str)) {
							String[] st = str.split(",");
							for (int j = 0; j < st.length; j++) {
								list.add(st[j]);
							}
						}
						if (!holder.check1.isChecked()) {
							list.remove(policyrlt.getIndexs());
						} else {
							list.add(policyrlt.getIndexs());
						}
						list = removeDuplicate(list);
						str = getStr(list);
						qesContent.setShuru(str);
						map.put(qesContent, str);
					}
					// Redrawing the outer list rebuilds every option adapter, so all checkboxes
					// are re-derived from map; this is what unticks the old choice in
					// single-choice questions.
					listAdapter.notifyDataSetChanged();
				}

			});

			// Handles the box used by types other than 02 in the same way as check1.
			holder.check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if ("01".equals(qesContent.getQuestiontype())
							|| "03".equals(qesContent.getQuestiontype())) {
						strlist = new ArrayList<String>();
						strlist.add(policyrlt.getIndexs());
						String str = getStr(strlist);
						qesContent.setShuru(str);
						map.put(qesContent, str);
					} else if ("02".equals(qesContent.getQuestiontype())) {

						String str = map.get(qesContent);
						List<String> list = new ArrayList<String>();
						if (str != null && str.split(",") != null
								&& !"".equals(str)) {
							String[] st = str.split(",");
							for (int j = 0; j < st.length; j++) {
								list.add(st[j]);
							}
						}
						if (!holder.check.isChecked()) {
							list.remove(policyrlt.getIndexs());
						} else {
							list.add(policyrlt.getIndexs());
						}
						list = removeDuplicate(list);
						str = getStr(list);
						qesContent.setShuru(str);
						map.put(qesContent, str);
					}
					listAdapter.notifyDataSetChanged();
				}

			});

			// Once the answers are shown, taps on options are ignored, so the selection cannot
			// change after submit.
			if (isShow) {
				holder.check.setClickable(false);
				holder.check1.setClickable(false);
			} else {
				holder.check.setClickable(true);
				holder.check1.setClickable(true);
			}
			return convertView;
		}

		/**
		 * Sorts the list in place, then joins it with commas. The sort compares strings, so
		 * ["2","0"] gives "0,2", and "10" would sort before "2". An empty list gives an empty
		 * string.
		 */
		public String getStr(List<String> list) {
			Collections.sort(list);
			String str = "";
			for (int i = 0; i < list.size(); i++) {
				if ("".equals(str)) {
					str = list.get(i);
				} else {
					str = str + "," + list.get(i);
				}
			}
			return str;
		}

		private class ViewHolder {
			public CheckBox check;
			CheckBox check1;
		}

	}

	/**
	 * Drops duplicate entries by passing the list through a HashSet, then modifies and returns the
	 * same list. The set loses the order, which getStr restores by sorting.
	 */
	public static List removeDuplicate(List list) {
		HashSet h = new HashSet(list);
		list.clear();
		list.addAll(h);
		return list;
	}
}
