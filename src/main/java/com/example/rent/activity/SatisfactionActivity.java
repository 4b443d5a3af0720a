/*
 * Shows a paged list of surveys of the type given by the surveyTypeCode extra, and opens
 * SatisfactionInfo for a tapped row. getdata posts an SN030001 query for currentPage with ten
 * records per page. Pull-down resets to page 1 and replaces the list; pull-up asks for the next
 * page and appends it. result switches pull-up on only after a full page. When a pull-up gets no
 * network, an error code or an unparsable reply, currentPage is rolled back so the same page is
 * asked for again.
 */
package com.example.rent.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.satisfaction.Satis;
import com.example.rent.model.satisfaction.Satisfaction;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SatisfactionActivity extends BaseActivity {
	private TextView back;
	protected LayoutInflater layoutInflater;
	private ListView listview;
	private MyListAdapter listAdapter;
	private List<Satis> surveyList = new ArrayList<Satis>();
	private PullToRefreshListView refreshListView;
	private String surveyTypeCode;
	/**
	 * the 1-based page number sent as currentPage; each page asks for 10 records.
	 */
	private int currentPage = 1;
	/**
	 * True when the pending request should replace surveyList, false when its rows are appended
	 * after the current ones.
	 */
	private boolean isRefresh = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.satisfaction_activity);
        layoutInflater=LayoutInflater.from(this);
        
        surveyTypeCode=getIntent().getStringExtra("surveyTypeCode");
		
 		back = (TextView)findViewById(R.id.back);
 		// Any code other than "01", including a missing extra, gets the second title.
 		if ("01".equals(surveyTypeCode)) {
 			back.setText("满意度调查");
		}else {
			back.setText("办税需求调查");
		}
 		back.setOnClickListener(listener); 
 		
        refreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshView);
        // Only pull-down is allowed until a full page has arrived; result turns pull-up on.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            	isRefresh = true;
            	currentPage = 1;
            	getdata();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            	isRefresh = false;
            	// The page is advanced before the request is sent. Each failure path in getdata
            	// and result undoes this when isRefresh is false.
            	currentPage++;
            	getdata();
            }

        });
        listview = refreshListView.getRefreshableView();
		listview.setDivider(new ColorDrawable(R.color.divider));
		listview.setDividerHeight(1);
		listAdapter = new MyListAdapter();
		listview.setAdapter(listAdapter); 
		// The first load runs with isRefresh true and currentPage 1, so it replaces the empty
		// list.
		getdata();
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
	
	private void getdata(){
		Head head=new Head();
		head.set_Sname("SN030001");
		head.set_Type("REQ");
		Satisfaction query = new Satisfaction();
		query.setCurrentPage(currentPage+"");
		// The page size "10" must match the threshold checked in result, or pull-up would be
		// switched on or off at the wrong time.
		query.setPageReCords("10");
		query.setSurveyTypeCode(surveyTypeCode);
		Data data = new Data();
        data.set_Head(head);
        data.set_Content(query);
       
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
			refreshListView.onRefreshComplete();
			// a pull-up that failed asks for the same page again next time
			if (!isRefresh) currentPage--;
		}	
	}
	@Override
    protected void initView() {      

    }

	@Override
	protected void result(String result) {
		hideProgressDialog();
		// Stops the pull indicator for success and error replies alike, after the progress dialog
		// is hidden.
		refreshListView.onRefreshComplete();
		JSONObject json;
		try {
			json = new JSONObject(result);
			JSONObject head = json.getJSONObject("_Head");
			String resCode = head.optString("_ResCode");
			if("SYS0000".equals(resCode)){
				JSONObject jsonObject = (JSONObject) json.opt("_Content");
				List<Satis> resultList = (List) Satis.parses(jsonObject);
				// On a load-more reply that is null, surveyList becomes null, and getCount then
				// throws; the size check below throws as well.
				if (isRefresh || resultList == null) {
					surveyList = resultList;
				} else {
					surveyList.addAll(resultList);
				}
				// Example: page 1 returns 10 rows, so the mode becomes BOTH. Pulling up asks for
				// page 2; if it returns 4 rows, they are appended for 14 in all, and because 4 is
				// fewer than 10, pull-up is turned off again.
				if (resultList.size() < 10) {
					refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				} else {
					refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
				}
				listAdapter.notifyDataSetChanged();
			}else {
				String message = head.optString("_ResMsg");
				Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
				// A server error on pull-up rolls the page back so the next pull-up retries it; on
				// pull-down, currentPage is already 1.
				if (!isRefresh) currentPage--;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (!isRefresh) currentPage--;
		}
	}
	
	private class MyListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return surveyList.size();
		}

		@Override
		public Object getItem(int position) {
			return surveyList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			 ViewHolder holder = null;
		        if(convertView == null){
		        	convertView =layoutInflater.inflate(R.layout.online_study_list_item, null); 
		        	holder = new ViewHolder(); 
		        	holder.ly=(LinearLayout) convertView.findViewById(R.id.ly);
		        	holder.concent=(TextView) convertView.findViewById(R.id.concent);
		        	holder.date=(TextView) convertView.findViewById(R.id.date);
		        	holder.wordnum=(TextView) convertView.findViewById(R.id.wordnum);
		        	convertView.setTag(holder);
		        }else {
		        	holder = (ViewHolder) convertView.getTag();
				}
		        // Each bind attaches a new listener that captures this row's Satis and passes it
		        // to SatisfactionInfo as the Serializable "Satis" extra.
		        final Satis survey = surveyList.get(position);
			     holder.concent.setText(survey.getSERVEYTITLE());
			     holder.date.setText(survey.getSERVEYSAVETIME());
			     holder.wordnum.setVisibility(View.GONE);
			     convertView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mActivity, SatisfactionInfo.class);
							Bundle bundle = new Bundle(); 
							bundle.putSerializable("Satis", survey);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					});

			return convertView;
		}
		private class ViewHolder{  
			 public LinearLayout ly; 
			 public TextView concent,date,wordnum;
	    }
	}
}
