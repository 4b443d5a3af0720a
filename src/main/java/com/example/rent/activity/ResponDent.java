/*
 * Fetches a list of choices from the server and returns the row the user taps to the calling
 * screen. The intent extras drive everything: flag and complainType pick the title. complainType
 * with the "jubao" extra picks the service in getdata and the parser in result, and the same
 * values decide the result code. The incoming "code" extra marks which row starts checked. A tap
 * sends that row's ADVICECODE and ADVICETYPENAME back as the ORGDEPTCODE and ORGDEPTSORTNAME
 * extras.
 */
package com.example.rent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.tax.service.Classpaths;
import com.example.rent.model.taxpayer.Reportsort;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponDent extends BaseActivity{
	/**
	 * Starts empty so getCount works before any reply; result replaces the whole list on success.
	 */
	private List<Reportsort> reportsortList=new ArrayList<Reportsort>();

	/**
	 * Holds the code of the checked row: first the caller's "code" extra, then the code of the row
	 * just tapped.
	 */
	private String ORGDEPTCODE="";
	private String ADVICETYPENAME="";
	private TextView back;
	public LayoutInflater layoutInflater;
	private ListView listview;
	private MyListAdapter listAdapter;
	private String flag;
	private String complainType;
	private String jubaoStr="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orgdeptsort);		
		flag=getIntent().getStringExtra("flag");
		jubaoStr=getIntent().getStringExtra("jubao");
		ORGDEPTCODE=getIntent().getStringExtra("code");
		complainType=getIntent().getStringExtra("complainType");
		layoutInflater=LayoutInflater.from(this);
		back=(TextView)findViewById(R.id.back);
		listview=(ListView)findViewById(R.id.listview);
		back.setOnClickListener(listener);
		
		// Example: flag "0", complainType "03" and jubao "jubao" give the first title; the same
		// flag and type without that extra give the second. Any flag other than "0" ignores the
		// jubao extra and only looks at complainType.
		if ("0".equals(flag)) {
			if ("03".equals(complainType)||"04".equals(complainType)) {
				if ("jubao".equals(jubaoStr)) {
					back.setText("被举报人征管分局");
				} else {
					back.setText("被举报人所在地区");
				}
			}else {
				back.setText("被投诉人所在地区");
			}
		}else {
			
			if ("03".equals(complainType)||"04".equals(complainType)) {
				back.setText("举报人所在地区");
			}else {
				back.setText("投诉人所在地区");
			}
		}	
		getdata();
	}
	private void getdata(){
		Head head=new Head();
		// Only complainType "03" or "04" without the "jubao" extra uses SN030017. Every other
		// combination, including a missing complainType, uses SN030014.
		if ("03".equals(complainType)||"04".equals(complainType)) {
			if ("jubao".equals(jubaoStr)) {
				head.set_Sname("SN030014");
			} else {
				head.set_Sname("SN030017");
			}
		} else {
			head.set_Sname("SN030014");
		}
		head.set_Type("REQ");
		// A new Classpaths object with no fields set here is sent as the content.
		Classpaths classpath=new Classpaths();
		Data data = new Data();
        data.set_Head(head);
        data.set_Content(classpath);
       
        if(isNetworkConnected(mActivity)){
			showProgressDialog("加载中...");
		    Gson gson = new Gson();
			String headStr = gson.toJson(data);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			NameValuePair name1 = new BasicNameValuePair("msg", headStr);
			params.add(name1);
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
		JSONObject json;
		try {
			json = new JSONObject(result);
			JSONObject head = json.getJSONObject("_Head");
			String resCode = head.optString("_ResCode");
			if("SYS0000".equals(resCode)){
				JSONObject jsonObject = (JSONObject) json.opt("_Content");
				// The parser must follow the service chosen in getdata. SN030017 replies go
				// through parsesRes and SN030014 replies through parses, so these branches and
				// those in getdata have to stay in step.
				if ("03".equals(complainType)||"04".equals(complainType)) {
					if ("jubao".equals(jubaoStr)) {
						reportsortList=(List) Reportsort.parses(jsonObject);
					} else {
						reportsortList=(List) Reportsort.parsesRes(jsonObject);
					}
				} else {
					reportsortList=(List) Reportsort.parses(jsonObject);
				}	
				// A new adapter is attached for each successful reply. Error codes and parse
				// failures leave the shown list unchanged.
				listAdapter = new MyListAdapter();
				listview.setAdapter(listAdapter);
			}else {
				String message = head.optString("_ResMsg");
				Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
private View.OnClickListener listener=new View.OnClickListener() { 
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			default:
				break;
			}
		}
	};
	
	private class MyListAdapter extends BaseAdapter{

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
		public View getView(int position, View convertView, ViewGroup parent) {
			 ViewHolder holder = null;
		        if(convertView == null){
		        	convertView =layoutInflater.inflate(R.layout.taxpayer_report_sort_list_item, null); 
		        	holder = new ViewHolder();
		        	holder.concent=(TextView) convertView.findViewById(R.id.concent);
		        	holder.image=(ImageView) convertView.findViewById(R.id.image);
		        	holder.image.setVisibility(View.GONE);
		        	holder.select_all=(CheckBox) convertView.findViewById(R.id.select_all);
		        	holder.select_all.setVisibility(View.VISIBLE);
		        	convertView.setTag(holder);
		        }else {
		        	holder = (ViewHolder) convertView.getTag();
				}
		        final Reportsort sort = reportsortList.get(position);
			     holder.concent.setText(sort.getADVICETYPENAME());
			    
			    // The checked state is set both ways because a recycled row keeps the checkbox
			    // state of whatever row it showed before.
			    if(ORGDEPTCODE.equals(sort.getADVICECODE())){
			    	holder.select_all.setChecked(true);
			    }else{
			    	holder.select_all.setChecked(false);
			    }
			    
			    final ViewHolder finalHolder = holder;
			    // Listeners are reattached on every bind so they capture the Reportsort at this
			    // position, not the one the recycled view held earlier.
			    holder.select_all.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(); 
					    // A CheckBox toggles itself on click, so it is forced back to checked when
					    // the user taps a row that was already checked.
					    finalHolder.select_all.setChecked(true);
					    ORGDEPTCODE=sort.getADVICECODE();
					    ADVICETYPENAME=sort.getADVICETYPENAME();
	                    intent.putExtra("ORGDEPTCODE", ORGDEPTCODE); 
	    				intent.putExtra("ORGDEPTSORTNAME", ADVICETYPENAME);
	    				// The result code is 0 only for flag "0", complainType "03" or "04" and
	    				// jubao "jubao"; every other combination returns 3. The same rule is
	    				// repeated in the row listener below and must be changed in both places.
	    				if ("0".equals(flag)) {
							if ("03".equals(complainType)||"04".equals(complainType)) {
								if ("jubao".equals(jubaoStr)) {
									setResult(0, intent); 
								} else {
									setResult(3, intent); 
								}
							}else {
								setResult(3, intent); 
							}
						}else {
							setResult(3, intent);
						}	
	    				
	    				finish();
	    				
					}
				});
			 // Tapping anywhere on the row does the same as tapping the checkbox: the same extras,
			 // the same result code rule, then finish.
			 convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();  
						finalHolder.select_all.setChecked(true);
	                    ORGDEPTCODE=sort.getADVICECODE();
	                    ADVICETYPENAME=sort.getADVICETYPENAME();
	                    intent.putExtra("ORGDEPTCODE", ORGDEPTCODE); 
	    				intent.putExtra("ORGDEPTSORTNAME", ADVICETYPENAME);
	    				if ("0".equals(flag)) {
							if ("03".equals(complainType)||"04".equals(complainType)) {
								if ("jubao".equals(jubaoStr)) {
									setResult(0, intent); 
								} else {
									setResult(3, intent); 
								}
							}else {
								setResult(3, intent); 
							}
						}else {
							setResult(3, intent);
						}	
						finish();
					}
				});
			return convertView;
		}
		private class ViewHolder{  
			public CheckBox select_all;
			public TextView concent;
			public ImageView image;
	    }
	}
	
}
