/*
 * Builds a query form at run time from a list of conditions sent by the server, then opens a
 * result screen with the values entered. onCreate reads the service code from the intent, and
 * requestData posts it. result turns a verified reply into Condition objects with
 * parseFilesCondition, and buildView adds one row per condition to queryLayout. Each value view is
 * tagged with its Condition and kept in conditionView. The query button calls query, which reads
 * those views back into intent extras and picks the next service code and activity from the
 * current code. Date fields and select fields open a date picker or a popup list, which write the
 * choice back into the same view.
 */
package com.gartevex.files;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.gov.xads.nsfw.etax.R;

import com.alibaba.fastjson.JSON;
import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.google.gson.Gson;
import com.gartevex.files.model.BaseFilesResultInfo;
import com.gartevex.files.model.Condition;
import com.gartevex.files.utils.DataUtils;
import com.gartevex.files.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FilesQueryActivity extends BaseFilesActivity {
	private LinearLayout queryLayout;
	/**
	 * The service code from the intent. It names the form to fetch, and query uses it to choose
	 * the result screen.
	 */
	private String _Sname;
	/**
	 * Kept as a field so the item-click listener made in showWindow can dismiss its own window.
	 * Each call to showWindow replaces it.
	 */
	private PopupWindow popupWindow;
	private Calendar calendar = null;
	/**
	 * The form's value views in build order, each tagged with its Condition. The query button is
	 * added too. query reads only this list, so a new field type must be added here for its value
	 * to be sent.
	 */
	private List<View> conditionView = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_files_query);
		this._Sname = getIntent().getStringExtra("_Sname");
		initView();
		requestData();
	}

	/**
	 * 初始化界面控件
	 */
	@Override
	protected void initView() {
		TextView back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		back.setText(DataUtils.getTitleName(_Sname));

		queryLayout = (LinearLayout) findViewById(R.id.queryLayout);
	}

	@Override
	protected void result(String result) {
		hideProgressDialog();
		BaseFilesResultInfo filesResult = JSON.parseObject(result,
				BaseFilesResultInfo.class);
		// When the check fails, nothing is built and the form stays empty.
		if (!verifyResult(filesResult)) {

		} else {
			List<Condition> data = parseFilesCondition(result);
			buildView(data);
		}
	}

	private void requestData() {
		Head head = new Head();
		head.set_Sname(_Sname);
		head.set_Type("REQ");

		Data data = new Data();
		data.set_Head(head);
		data.set_Content(new Object());

		if (isNetworkConnected(mActivity)) {
			showProgressDialog("加载中...");
			Gson gson = new Gson();
			String headStr = gson.toJson(data);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("msg", headStr));
			RequestPost(params);
		} else {
			ShowToast("请检查网络连接");
		}
	}

	/**
	 * 参数类型 date日期，select单选，input输入框，query查询按钮
	 */

	@SuppressWarnings({ "deprecation" })
	private void query(String _Sname) {
		// Extras are keyed by the trimmed condition name. Date keys are also lower-cased, so a
		// name "StartDate" is sent as "startdate". Views without a tag are skipped, and the query
		// condition adds no extra.
		Intent intent = new Intent();
		for (int i = 0; i < conditionView.size(); i++) {
			View v = conditionView.get(i);
			if (v.getTag() != null) {
				Condition condition = (Condition) v.getTag();
				if (condition.getType().equals("date")) {
					// The date is put as the CharSequence shown in the view, in year-month-day
					// form, not as a String.
					intent.putExtra(condition.getName().toLowerCase().trim(),
							((TextView) v).getText());
				} else if (condition.getType().equals("select")) {
					// The selected ItemValue is stored under the second tag key, set first by
					// buildView and then by showWindow. Its value is sent, not its label.
					Condition.ItemValue itemValue = (Condition.ItemValue) v
							.getTag(R.string.select_item_lable);
					intent.putExtra(condition.getName().trim(),
							itemValue.getValue());
				} else if (condition.getType().equals("input")) {
					intent.putExtra(condition.getName().trim(),
							((EditText) v).getText().toString());
				} else if (condition.getType().equals("query")) {

				}
			}
		}

		// Each known form code maps to the result screen's service code and activity. For example,
		// SN080601 opens FilesSingleListActivity with _Sname SN080600. Because "_Sname" is put
		// after the field loop, it overwrites any field of the same name.
		if (_Sname.equals("SN080601")) {
			intent.putExtra("_Sname", "SN080600");
			intent.setClass(this, FilesSingleListActivity.class);
		} else if (_Sname.equals("SN080700")) {
			intent.putExtra("_Sname", "SN080701");
			intent.setClass(this, FilesSingleListActivity.class);
		} else if (_Sname.equals("SN081101")) {
			intent.putExtra("_Sname", "SN081100");
			intent.setClass(this, FilesDetailType0Activity.class);
		} else if (_Sname.equals("SN081200")) {
			intent.putExtra("_Sname", "SN081201");
			intent.setClass(this, FilesSingleListActivity.class);
		} else if (_Sname.equals("SN081301")) {
			intent.putExtra("_Sname", "SN081300");
			intent.setClass(this, FilesSingleListActivity.class);
		} else if (_Sname.equals("SN081501")) {
			intent.putExtra("_Sname", "SN081500");
			intent.setClass(this, FilesDetailType0Activity.class);
		} else if (_Sname.equals("SN081601")) {
			intent.putExtra("_Sname", "SN081600");
			intent.setClass(this, FilesDetailType0Activity.class);
		} else if (_Sname.equals("SN081701")) {
			intent.putExtra("_Sname", "SN081700");
			intent.setClass(this, FilesDetailType0Activity.class);
		} else if (_Sname.equals("SN081800")) {
			intent.putExtra("_Sname", "SN081801");
			intent.setClass(this, FilesSingleListHasDetailActivity.class);
		} else if (_Sname.equals("SN081901")) {
			intent.putExtra("_Sname", "SN081902");
			intent.setClass(this, FilesSingleListActivity.class);
		} else if (_Sname.equals("SN082001")) {
			intent.putExtra("_Sname", "SN082002");
			intent.setClass(this, FilesSingleListHasDetailActivity.class);
		} else if (_Sname.equals("SN082101")) {
			intent.putExtra("_Sname", "SN082102");
			intent.setClass(this, FilesSingleListActivity.class);
		} else if (_Sname.equals("SN082500")) {
			intent.putExtra("_Sname", "SN082501");
			intent.setClass(this, FilesSingleListActivity.class);
		} else if (_Sname.equals("SN082600")) {
			intent.putExtra("_Sname", "SN082601");
			intent.setClass(this, FilesSingleListActivity.class);
		} else if (_Sname.equals("SN082700")) {
			intent.putExtra("_Sname", "SN082701");
			intent.setClass(this, FilesSingleListActivity.class);
		} else if (_Sname.equals("SN082800")) {
			intent.putExtra("_Sname", "SN082801");
			intent.setClass(this, FilesSingleListActivity.class);
		} else {
			// A code not listed here starts nothing, so on such a form the query button has no
			// effect.
			return;
		}

		startActivity(intent);
	}

	/**
	 * Conditions are laid out in the order received. A condition whose type is not query, date,
	 * select or input gets no view and is never sent.
	 */
	private void buildView(List<Condition> data) {
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).type.equals("query")) {
				Button btnQuery = new Button(this);
				btnQuery.setTag(data.get(i));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						DensityUtil.dip2px(this, 50));
				params.topMargin = DensityUtil.dip2px(this, 20);
				btnQuery.setLayoutParams(params);
				btnQuery.setText(data.get(i).lable);
				btnQuery.setTextColor(Color.parseColor("#000000"));
				// The click passes the field _Sname, the form's own code, to query.
				btnQuery.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						query(_Sname);
					}
				});

				// The button is kept in conditionView as well, but query ignores its "query" type.
				conditionView.add(btnQuery);
				queryLayout.addView(btnQuery);
			} else if (data.get(i).type.equals("date")) {
				// Each field row is a horizontal LinearLayout: a fixed-width label on the left,
				// and the value view filling the rest of the row.
				LinearLayout linear = new LinearLayout(this);
				linear.setOrientation(LinearLayout.HORIZONTAL);
				linear.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						DensityUtil.dip2px(this, 60)));

				TextView textName = new TextView(this);
				textName.setLayoutParams(new LinearLayout.LayoutParams(
						DensityUtil.dip2px(this, 100),
						DensityUtil.dip2px(this, 50)));
				textName.setText(data.get(i).lable);
				textName.setTextColor(Color.parseColor("#000000"));
				textName.setGravity(Gravity.CENTER_VERTICAL);
				linear.addView(textName);

				final TextView textValue = new TextView(this);
				// The Condition tag marks the view as a field for query. The starting text is the
				// server's value, which showDatePicker later parses as a date.
				textValue.setTag(data.get(i));
				textValue.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						DensityUtil.dip2px(this, 50)));
				textValue.setText(data.get(i).value);
				textValue.setBackgroundResource(android.R.drawable.edit_text);
				textValue.setTextColor(Color.parseColor("#000000"));
				textValue.setGravity(Gravity.CENTER_VERTICAL);
				// A tap opens a date picker that starts on the date currently shown.
				textValue.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showDatePicker((TextView) v);
					}
				});
				linear.addView(textValue);

				conditionView.add(textValue);
				queryLayout.addView(linear);
			} else if (data.get(i).type.equals("select")) {
				LinearLayout linear = new LinearLayout(this);
				linear.setOrientation(LinearLayout.HORIZONTAL);
				linear.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						DensityUtil.dip2px(this, 60)));

				TextView textName = new TextView(this);
				textName.setLayoutParams(new LinearLayout.LayoutParams(
						DensityUtil.dip2px(this, 100),
						DensityUtil.dip2px(this, 50)));
				textName.setText(data.get(i).lable);
				textName.setTextColor(Color.parseColor("#000000"));
				textName.setGravity(Gravity.CENTER_VERTICAL);
				linear.addView(textName);

				final TextView textValue = new TextView(this);
				// The first option is the default. Its ItemValue goes under the select_item_lable
				// key, while the Condition stays in the plain tag slot. Its label is shown, so a
				// select condition needs at least one value.
				textValue.setTag(data.get(i));
				textValue.setTag(R.string.select_item_lable, data.get(i)
						.getValues().get(0));
				textValue.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						DensityUtil.dip2px(this, 50)));
				textValue.setText(data.get(i).values.get(0).lable);
				textValue.setBackgroundResource(android.R.drawable.btn_default);
				textValue.setTextColor(Color.parseColor("#000000"));
				textValue.setGravity(Gravity.CENTER_VERTICAL);
				// A tap opens the list of options for this condition under the view.
				textValue.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showWindow((TextView) v);
					}
				});
				linear.addView(textValue);
				conditionView.add(textValue);
				queryLayout.addView(linear);

			} else if (data.get(i).type.equals("input")) {
				LinearLayout linear = new LinearLayout(this);
				linear.setOrientation(LinearLayout.HORIZONTAL);
				linear.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						DensityUtil.dip2px(this, 60)));

				TextView textName = new TextView(this);
				textName.setLayoutParams(new LinearLayout.LayoutParams(
						DensityUtil.dip2px(this, 100),
						DensityUtil.dip2px(this, 50)));
				textName.setText(data.get(i).lable);
				textName.setTextColor(Color.parseColor("#000000"));
				textName.setGravity(Gravity.CENTER_VERTICAL);
				linear.addView(textName);

				// Input fields are edited in place. query reads their text at the moment the
				// button is pressed.
				EditText textValue = new EditText(this);
				textValue.setTag(data.get(i));
				textValue.setSingleLine();
				textValue.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						DensityUtil.dip2px(this, 50)));
				textValue.setText(data.get(i).value);
				textValue.setTextColor(Color.parseColor("#000000"));
				textValue.setGravity(Gravity.CENTER_VERTICAL);
				linear.addView(textValue);

				conditionView.add(textValue);
				queryLayout.addView(linear);
			}
		}
	}

	/**
	 * Starts the picker from the view's text, which must be three integers separated by dashes:
	 * year, month and day. One is taken off the month because Calendar counts months from zero.
	 */
	private void showDatePicker(final TextView textView) {
		calendar = Calendar.getInstance();
		String dateStr = textView.getText().toString().trim();
		String[] dateStrs = dateStr.split("-");
		calendar.set(Integer.parseInt(dateStrs[0]), Integer.parseInt(dateStrs[1]) - 1,
				Integer.parseInt(dateStrs[2]));
		DatePickerDialog dialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker dp, int year,
							int monthOfYear, int dayOfMonth) {
						// The picker's month is zero-based, so one is added back, and month and
						// day are padded to two digits. For example, month index 2 and day 5
						// become "-03-05".
						textView.setText(new StringBuilder()
								.append(year)
								.append("-")
								.append(monthOfYear + 1 < 10 ? "0"
										+ (monthOfYear + 1) : monthOfYear + 1)
								.append("-")
								.append(dayOfMonth < 10 ? "0" + dayOfMonth
										: dayOfMonth)
								.toString());
					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}

	/**
	 * Shows the option labels of the view's Condition, in order, in a 200 by 200 popup list
	 * anchored to the view.
	 */
	private void showWindow(final TextView parent) {
		Condition condition = (Condition) parent.getTag();
		final List<Condition.ItemValue> data = condition.getValues();
		final ArrayList<String> showData = new ArrayList<String>();
		for (int j = 0; j < data.size(); j++) {
			showData.add(data.get(j).lable);
		}

		ListView view = new ListView(this);
		view.setCacheColorHint(Color.parseColor("#00000000"));
		view.setBackgroundColor(Color.parseColor("#ffffff"));
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.files_select_item, R.id.textView, showData);
		view.setAdapter(adapter);
		popupWindow = new PopupWindow(view,
				DensityUtil.dip2px(FilesQueryActivity.this, 200),
				DensityUtil.dip2px(FilesQueryActivity.this, 200));
		// 实现listview的单个点击响应
		view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// The chosen label is shown, and its ItemValue replaces the one under the
				// select_item_lable key. That ItemValue's value is what query sends.
				parent.setText(showData.get(position));
				parent.setTag(R.string.select_item_lable, data.get(position));

				if (popupWindow != null) {
					popupWindow.dismiss();
				}
			}
		});
		// Focusable and outside-touchable, with a background drawable set, so a tap outside closes
		// the popup without a choice and the previous selection stays.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		WindowManager windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		@SuppressWarnings("deprecation")
		int xPos = windowManager.getDefaultDisplay().getWidth() / 2
				- popupWindow.getWidth() / 2;
		// showAsDropDown places the popup below the tapped value view.
		popupWindow.showAsDropDown(parent);
	}
}
