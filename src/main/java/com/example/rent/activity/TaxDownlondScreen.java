/*
 * Lets the user pick a file type and, for one type, a single form, then hands the choice back to
 * the calling activity. onCreate wires the views, fills the spinner with getlist and asks the
 * server for the form list with getdata. result parses the reply into formTypeList and attaches
 * MyListAdapter. The spinner listener and the row clicks update fileTypeCode and formTypeCode, and
 * the search click copies them into the returned Intent and closes the screen.
 */
package com.example.rent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.entity.UserContent;
import com.example.rent.model.box.TaxDow;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class TaxDownlondScreen extends BaseActivity
{
	private TextView back;
	private RelativeLayout search;
	private List<String> data_list;
	private Spinner spinner;
	/**
	 * Code for the chosen spinner position, "00" to "04"; "00" matches position 0, which the
	 * spinner shows first.
	 */
	private String fileTypeCode="00";
	private ArrayAdapter<String> arr_adapter;
	private NoScrollListView listview;
	/**
	 * Filled by result from the server reply; stays null until a successful reply arrives.
	 */
	private List<TaxDow> formTypeList;
	private RelativeLayout chongzhi;
	/**
	 * Code of the form row last tapped; empty until a row is tapped and sent back only when
	 * fileTypeCode is "01".
	 */
	private String formTypeCode="";
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tax_downlond_screen);
		search =(RelativeLayout) findViewById(R.id.search);
		back=(TextView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		
		chongzhi =(RelativeLayout) findViewById(R.id.chongzhi);
		chongzhi.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// setSelection calls the listener only when the position actually changes, and
				// does so later, so fileTypeCode is also set here. formTypeCode and the checked
				// row are left as they were.
				spinner.setSelection(0);
				fileTypeCode="00";
			}
		});
		listview =(NoScrollListView) findViewById(R.id.listview);
		// Starts hidden; the spinner listener shows it.
		listview.setVisibility(View.GONE);
		spinner =(Spinner) findViewById(R.id.spinner);
		// getlist uses spinner, so it must run after the lookup above. getdata only starts the
		// request, and the list is filled later in result.
		getlist();
		getdata();
		
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id)
			{
				// Only position 1 shows the form list. All other choices hide it, and the search
				// click then ignores formTypeCode.
				if(position==1)
				{
					fileTypeCode="01";
					listview.setVisibility(View.VISIBLE);
				}else
				if(position==0)
				{
					fileTypeCode="00";
					listview.setVisibility(View.GONE);
				}else
				if(position==2)
				{
					fileTypeCode="02";
					listview.setVisibility(View.GONE);
				}
				else
				if(position==3)
				{
					fileTypeCode="03";
					listview.setVisibility(View.GONE);
				}
				else
				if(position==4)
				{
					fileTypeCode="04";
					listview.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
				
			}
		});
		
		
		
		search.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent data = new Intent();
				if("01".equals(fileTypeCode))
				{
					data.putExtra("isSelected",formTypeCode);
				}else
				{
					data.putExtra("isSelected","");
				}
				// Example: position 3 returns an empty isSelected and fileTypeCode "03", even if a
				// form row was tapped earlier while position 1 was shown.
				data.putExtra("fileTypeCode", fileTypeCode);
				// RESULT_CANCELED is used for every search, so the caller tells searches apart by
				// the extras, not the code.
				TaxDownlondScreen.this.setResult(RESULT_CANCELED, data);
				finish();
				
			}
		});
		
	}
	private void getlist()
	{
		// The order of these labels fixes the positions that onItemSelected maps to codes, so
		// adding or reordering an entry must be matched there.
		data_list = new ArrayList<String>();
		data_list.add("全部");
		data_list.add("表证单书");
		data_list.add("程序文件");
		data_list.add("在线学习下载");
		data_list.add("其他");
		// 适配器
		arr_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data_list);
		// 设置样式
		arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// 加载适配器
		spinner.setAdapter(arr_adapter);
	}
	
	private void getdata()
	{
		// The request carries only the head and an empty UserContent. Gson turns the whole Data
		// into JSON, which is sent as the single form field msg.
		Head head = new Head();
		head.set_Sname("SN070005");
		head.set_Type("REQ");
		UserContent userContent = new UserContent();
		Data data = new Data();
		data.set_Head(head);
		data.set_Content(userContent);
		// With no network no dialog is shown, no request is sent and formTypeList stays null.
		if(isNetworkConnected(mActivity))
		{
			showProgressDialog("加载中...");
			Gson gson = new Gson();
			String msg = gson.toJson(data);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			NameValuePair msgPair = new BasicNameValuePair("msg", msg);
			params.add(msgPair);
			RequestPost(params);
		} else
		{
			ShowToast("请检查网络连接");
		}
	}
	
	@Override
	protected void initView()
	{
		
	}

	@Override
	protected void result(String result)
	{
		// Closes the dialog shown by getdata before parsing, so it is cleared even when parsing
		// fails.
		hideProgressDialog();
		try
		{
			JSONObject json = new JSONObject(result);
			// A reply without _Head throws JSONException, which is only printed, so the user sees
			// no message.
			JSONObject head = json.getJSONObject("_Head");
			String resCode = head.optString("_ResCode");
			if("SYS0000".equals(resCode))
			{
				JSONObject jsonObject=(JSONObject) json.opt("_Content");
				 // A new adapter is set on each successful reply, and it reads formTypeList
				 // directly.
				 formTypeList =TaxDow.parse(jsonObject);
				 MyListAdapter listAdapter = new MyListAdapter(this);
				 listview.setAdapter(listAdapter);
				
			}else
			{
				// Any code other than SYS0000 shows the server's _ResMsg.
				String resMsg = head.optString("_ResMsg");
				Toast.makeText(mActivity, resMsg, Toast.LENGTH_SHORT).show();
			}
			
		} catch (JSONException e)
		{
			e.printStackTrace();
		}	
	}
	/**
	 * Shows formTypeList rows with a check box and keeps at most one row checked through id.
	 */
	private class MyListAdapter extends BaseAdapter
	{
		Context mContext=null;
		public MyListAdapter(Context context)
		{
			mContext=context;
		}

		@Override
		public int getCount()
		{
			// Called only after result has set formTypeList, because the adapter is attached
			// there.
			return formTypeList.size();
		}

		@Override
		public Object getItem(int i)
		{
			return i;
		}

		@Override
		public long getItemId(int i)
		{
			return i;
		}

		@Override
		public View getView(final int i, View convertView, ViewGroup viewGroup)
		{
			ViewHolder holder = null;
			if (convertView == null)
			{
				convertView = LayoutInflater.from(mContext).inflate(R.layout.tax_doenlond_screen_item, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.check = (CheckBox) convertView.findViewById(R.id.check);
				convertView.setTag(holder);
			} else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			
			final TaxDow tax = formTypeList.get(i);
			holder.name.setText(tax.getFORMTYPENAME());
			// Rows are recycled, so the check state is set on every bind from id rather than left
			// over from a previous row.
			if(id==i)
			{
				holder.check.setChecked(true);
			}else
			{
				holder.check.setChecked(false);
			}
			
			// A new listener is set on each bind, so a recycled row reports its current position
			// and form.
			convertView.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					setId(i);
					formTypeCode=tax.getFORMTYPECODE();
					// Redraws every row so that the previously checked row is cleared.
					notifyDataSetInvalidated();
				}
			});
		
			return convertView;
		}
		/**
		 * Position of the checked row. -1 means no row is checked, which is the state of each new
		 * adapter.
		 */
		private int id =-1;

		public int getId()
		{
			return id;
		}

		public void setId(int id)
		{
			this.id = id;
		}

		private class ViewHolder
		{
			TextView name;
			CheckBox check;
		}
	}
}
