/*
 * Lets the user pick one department category and returns the choice to the caller. getdata fetches
 * the categories with an OrgdeptSortBS request. Each row's checkbox is ticked when its ADVICECODE
 * equals the code passed in as "code". Tapping a row or its checkbox returns that entry's code and
 * name as extras and closes the screen. The title text depends on the "complainType" extra.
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

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Head;
import com.example.rent.model.tax.service.Classpaths;
import com.example.rent.model.taxpayer.OrgdeptSortBS;
import com.example.rent.model.taxpayer.Reportsort;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 二级分类
 */
public class OrgdeptSort extends BaseActivity {
	private String complainType;
	private TextView back;
	public LayoutInflater layoutInflater;
	private ListView listview;
	private MyListAdapter listAdapter;
	
	private List<Reportsort> reportsortList = new ArrayList<Reportsort>();
	/**
	 * The selected code, taken from the "code" extra and compared with each row's ADVICECODE to
	 * pre-tick it; it is replaced when the user picks a row.
	 */
	private String ORGDEPTCODE="";
	private String ADVICETYPENAME="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orgdeptsort);
		complainType=getIntent().getStringExtra("complainType");
		ORGDEPTCODE=getIntent().getStringExtra("code");
		layoutInflater = LayoutInflater.from(this);
		back = (TextView) findViewById(R.id.back);
		// Types "03" and "04" get the reported-party title. Any other value, including a missing
		// extra, gets the complained-unit title.
		if("03".equals(complainType)||"04".equals(complainType)){
			back.setText("被举报人征管分局");
		}else{
			back.setText("被投诉人单位");
		}
		listview=(ListView) findViewById(R.id.listview);
		back.setOnClickListener(listener);
		getdata();
		
	}
	/**
	 * @function 获取数据
	 */
	private void getdata() {
		showProgressDialog("加载中...");
		Head head=new Head();
		head.set_Sname("SN030022");
		head.set_Type("REQ");
		// No query fields are set on Classpaths before it is sent.
		Classpaths classpath=new Classpaths();
		OrgdeptSortBS request = new OrgdeptSortBS(mActivity,head,classpath);
		request.setOnSuccessHandler(new Service.OnSuccessHandler() {
			@SuppressWarnings("unchecked")
			public void onSuccess(Service service, Object response) {
				hideProgressDialog();
				// The response is cast to the category list and bound through a new adapter.
				reportsortList =(List<Reportsort>)response;
				listAdapter = new MyListAdapter();
				listview.setAdapter(listAdapter);
			}

		});
		request.setOnFaultHandler(new Service.OnFaultHandler() {

			public void onFault(Service service, Exception ex) {
				hideProgressDialog();
				LogUtil.error("查询出错", ex);
			}
		});
		request.asyncExecute();
		
	}	
	
	@Override
	protected void initView() {
	}
	@Override
	protected void result(String result) {
	}
	/**
	 * @function 分类列表
	 * 
	 */
	private class MyListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return reportsortList.size();
		}

		@Override
		public Object getItem(int i) {
			return reportsortList.get(i);
		}

		@Override
	public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			final ViewHolder holder;
            if (convertView == null) {
            	convertView = layoutInflater.inflate(R.layout.taxpayer_report_sort_list_item,null);
            	holder = new ViewHolder();
            	holder.concent = (TextView) convertView.findViewById(R.id.concent);
            	holder.image=(ImageView) convertView.findViewById(R.id.image);
            	// The shared row layout is set up for selection here: its image is hidden and its
            	// checkbox shown.
            	holder.image.setVisibility(View.GONE);
            	holder.select_all=(CheckBox) convertView.findViewById(R.id.select_all);
            	holder.select_all.setVisibility(View.VISIBLE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Reportsort dept = reportsortList.get(i);
            holder.concent.setText(dept.getADVICETYPENAME());
            // Rows are checked or unchecked explicitly, because a recycled row would otherwise
            // keep the previous row's tick. For example, with code "A" passed in, only the row
            // whose ADVICECODE is "A" shows ticked.
            if(ORGDEPTCODE.equals(dept.getADVICECODE())){
            	holder.select_all.setChecked(true);
            }else{
            	holder.select_all.setChecked(false);
            }
            final ViewHolder boundHolder = holder;
            // Tapping the checkbox and tapping the row do the same thing: tick the box, record the
            // code and name, return them and finish.
            holder.select_all.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					Intent mIntent = new Intent();
					boundHolder.select_all.setChecked(true);
					ORGDEPTCODE=dept.getADVICECODE();
					ADVICETYPENAME=dept.getADVICETYPENAME();
					mIntent.putExtra("ORGDEPTCODE", ORGDEPTCODE);
					mIntent.putExtra("ORGDEPTSORTNAME", ADVICETYPENAME);
					// Result code 0 is the same value as Activity.RESULT_CANCELED. The caller
					// reads ORGDEPTCODE and ORGDEPTSORTNAME from the returned intent.
					OrgdeptSort.this.setResult(0, mIntent);
					finish();
				}
			});
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	Intent mIntent = new Intent();
					boundHolder.select_all.setChecked(true);
					ORGDEPTCODE=dept.getADVICECODE();
					ADVICETYPENAME=dept.getADVICETYPENAME();
					mIntent.putExtra("ORGDEPTCODE", ORGDEPTCODE);
					mIntent.putExtra("ORGDEPTSORTNAME", ADVICETYPENAME);
					OrgdeptSort.this.setResult(0, mIntent);
					finish();
                }
            });
            return convertView;
		}
		private class ViewHolder {
            public TextView concent;
            public ImageView image;
            public CheckBox select_all;
        }
	}
	/**
	 * @function 返回事件
	 */
	private View.OnClickListener listener=new View.OnClickListener(){
		// Only the back view finishes the screen; clicks on any other id are ignored.
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.back:
				finish();
				break;
			default:break;
			}
		}};
}
