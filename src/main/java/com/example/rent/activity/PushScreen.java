/*
 * Builds a filter form for a push search: a category label, a level spinner, start and end date
 * fields and a title box. In onCreate the dates default to the same day one year ago through
 * today, and getData() posts a request whose reply, read in result(), fills the category label
 * (picked by flag) and the level spinner. Tapping a date field records which field in dateField
 * and sends a message to dateandtimeHandler. The handler opens the managed date dialog, whose
 * listener writes the picked date back. The button packs the chosen filters into Intent extras and
 * starts PushScreenInfo.
 */
package com.example.rent.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.tax.service.Policy;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @category 过滤
 * 
 *
 */
public class PushScreen extends BaseActivity implements OnClickListener {
	private TextView back, spinnerBase1, startime,endtime;
	private EditText edit;
	private Button btn;
	private Spinner spinnerBase2;
	/**
	 * The three date fields are shared by both date fields. They seed the picker in onCreateDialog
	 * and onPrepareDialog, and each pick overwrites them, so after a start date is picked the end
	 * picker opens on that same date.
	 */
	private int mYear;//开始时间年，结束时间年
	private int mMonth;//开始时间月，结束时间月
	private int mDay;//开始时间日，结束时间日
	private String categoryCode, levelCode;//分类，级别
	/**
	 * Category index passed in by the caller; defaults to 0 when the extra is absent. It indexes
	 * categoryNames in result() and forms DETAILCODE as "0"+flag, so flag 3 gives "03".
	 */
	private int flag = -1;
	/**
	 * A value of 0 targets startime. Any other value, including the initial -1, makes
	 * updateDateDisplay() write to endtime; the click listeners set it before the dialog is shown.
	 */
	private int dateField = -1;
	private List<String> categoryNames;//分类结合
	private List<String> levelNames;//级别合集
	private List<String> list3;

	static final private int DATE_DIALOG_ID = 1;
	static final private int TIME_DIALOG_ID = 3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.push_screen);
		flag = getIntent().getIntExtra("flag", 0);
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		edit = (EditText) findViewById(R.id.edit);
		btn = (Button) findViewById(R.id.btn);
		startime = (TextView) findViewById(R.id.startime);
		startime.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// dateField is set before the message is sent because the handler runs later, and
				// the date listener reads this value to choose the field.
				dateField=0;
				Message msg = new Message();
				msg.what = SHOW_DATAPICK;
				dateandtimeHandler.sendMessage(msg);
			}
		});
		endtime=(TextView)findViewById(R.id.endtime);
		endtime.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dateField=1;
				Message msg = new Message();
				msg.what = SHOW_DATAPICK;
				dateandtimeHandler.sendMessage(msg);
			}
		});
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		// Fills startime with the same month and day one year earlier and endtime with today.
		setDateTime();
		spinnerBase1 = (TextView) findViewById(R.id.spinnerBase1);
		spinnerBase2=(Spinner)findViewById(R.id.spinnerBase2);
		

		spinnerBase2.setOnItemSelectedListener(new OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Position 0 maps to "00", and every other position maps to its unpadded index:
				// position 3 gives "3" and position 12 gives "12".
				if (arg2==0){
					levelCode="00";
				}else {
					levelCode=arg2+"";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
	
		});
	
		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// levelCode is only set once the level spinner reports a selection, so it stays null if
				// the button is pressed before the level list has loaded; such a tap does nothing.
				if (levelCode == null) {
					return;
				}
				categoryCode="0"+flag;
				Intent intent = new Intent();
				intent.putExtra("DETAILCODE", categoryCode.trim());
				intent.putExtra("LEVELCODE", levelCode.trim());
				// The dates go as the displayed yyyy-MM-dd text, and TITLE may be an empty string
				// when the box is left blank.
				intent.putExtra("PUSHDATESTART", startime.getText().toString().trim());
				intent.putExtra("PUSHDATEEND", endtime.getText().toString().trim());
				intent.putExtra("TITLE", edit.getText().toString().trim());

				// PushScreenInfo reads these five extras by the same keys.
				intent.setClass(mActivity, PushScreenInfo.class);
				startActivity(intent);
			}
		});

		getData();

	}

	/**
	 * Wraps an empty Policy under a REQ head and serialises the envelope with Gson into a single
	 * form field named "msg". When there is no network only a toast is shown and nothing is
	 * retried, so levelCode stays null and the search button does nothing.
	 */
	private void getData() {
		Head head = new Head();
		head.set_Sname("SN020002");
		head.set_Type("REQ");
		Policy policy = new Policy();

		Data data = new Data();
		data.set_Head(head);
		data.set_Content(policy);
	
		if (isNetworkConnected(mActivity)) {

			showProgressDialog("加载中...");
			Gson gson = new Gson();
			String string = gson.toJson(data);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			NameValuePair name1 = new BasicNameValuePair("msg", string);
			params.add(name1);
			RequestPost(params);
		} else {
			Toast.makeText(mActivity, "请检查网络连接", Toast.LENGTH_SHORT).show();
		}

	}
	
	
	@Override
	public void onClick(View v) {
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void result(String result) {
		// The progress dialog is hidden first so it is dismissed even when parsing throws.
		hideProgressDialog();
		try {
			JSONObject json = new JSONObject(result);
			JSONObject head = json.getJSONObject("_Head");
			String resCode = head.optString("_ResCode");
			if ("SYS0000".equals(resCode)) {
				JSONObject jsonObject = (JSONObject) json.opt("_Content");
				JSONArray array1 = jsonObject.optJSONArray("detailList");
				JSONArray array2 = jsonObject.optJSONArray("levelList");
				
				categoryNames = new ArrayList<String>();
				for (int i = 0; i < array1.length(); i++) {
					JSONObject ob = array1.optJSONObject(i);
					categoryNames.add(ob.optString("DETAILNAME"));
				}
				// flag selects the category by position in detailList: flag 2 shows the third
				// DETAILNAME.
				spinnerBase1.setText(categoryNames.get(flag));
			
				levelNames = new ArrayList<String>();
				for (int i = 0; i < array2.length(); i++) {
					JSONObject ob = array2.optJSONObject(i);
					levelNames.add(ob.optString("LEVELNAME"));
				}
				// Setting the adapter makes the spinner select position 0, which sets levelCode to
				// "00".
				ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, levelNames);
				spinnerBase2.setAdapter(adapter2);
				
			} else {
				// Any code other than "SYS0000" shows _ResMsg; "SYS0005" also opens LoginActivity
				// and closes this screen.
				String message = head.optString("_ResMsg");
				Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
				if ("SYS0005".equals(resCode)) {
					Intent intent = new Intent();
					intent.setClass(mActivity, LoginActivity.class);
					startActivity(intent);
					mActivity.finish();
				}
			}
		} catch (JSONException e) {
			// Parse errors are only printed, leaving the level spinner without an adapter and the
			// button inactive.
			e.printStackTrace();
		}
	}

	/**
	 * These are handler message codes, distinct from the dialog ids: SHOW_DATAPICK (0) leads to
	 * showDialog(DATE_DIALOG_ID) (1).
	 */
	private static final int SHOW_DATAPICK = 0;
	private static final int SHOW_TIMEPICK = 2;
	private void setDateTime() {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero-based, hence the +1. Months and days below 10 get a leading zero,
		// so month index 2 becomes "03" and day 5 becomes "05".
		startime.setText(new StringBuilder().append(mYear-1).append("-")
				.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
				.append("-").append((mDay < 10) ? "0" + mDay : mDay));
		endtime.setText(new StringBuilder().append(mYear).append("-")
				.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
				.append("-").append((mDay < 10) ? "0" + mDay : mDay));
	}

	/**
	 * Writes the picked date into the field chosen by dateField, using the same yyyy-MM-dd padding as
	 * setDateTime().
	 */
	private void updateDateDisplay() {
		if(dateField==0){
		startime.setText(new StringBuilder().append(mYear).append("-")
				.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
				.append("-").append((mDay < 10) ? "0" + mDay : mDay));
		}
		else {
			endtime.setText(new StringBuilder().append(mYear).append("-")
					.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
					.append("-").append((mDay < 10) ? "0" + mDay : mDay));
		}
	}

	/**
	 * Copies the picked values into the shared fields before redrawing, so the next opening of the
	 * dialog starts from this pick.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;

			updateDateDisplay();
		}
	};

	/**
	 * Created with the no-argument constructor, so messages are handled on the thread that built
	 * the activity, where showDialog must be called.
	 */
	Handler dateandtimeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
		
			case SHOW_DATAPICK:
				showDialog(DATE_DIALOG_ID);
				break;
	
			case SHOW_TIMEPICK:
				showDialog(TIME_DIALOG_ID);
				break;
			}
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {
		
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
			break;
			
		default:
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {

		switch (id) {
		case DATE_DIALOG_ID:

			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
	
		default:
			break;
		}
	}


	

}
