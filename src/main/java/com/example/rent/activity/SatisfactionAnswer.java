/*
 * Shows the results of one satisfaction survey, identified by the "uid" intent extra. onCreate
 * wires the views and calls getdata, which wraps the survey id in a request envelope and posts it
 * through the base activity. result parses the JSON reply into a list of Satis_Answer questions,
 * each holding its Answer_itemMap options. MyListAdapter renders one row per question and gives
 * each row its own MyListAdapter1, which shows every option as a vote percentage with a progress
 * bar; both adapters read data that result fills before any adapter is created.
 */
package com.example.rent.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.tax.Answer_itemMap;
import com.example.rent.model.tax.Satis_Answer;
import com.example.rent.model.tax.TaxAnswer;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SatisfactionAnswer extends BaseActivity {
	private NoScrollListView listView;
	private TextView back;
	private TextView title;
	private String uid;
	private String secrecy;
	private String surveyTypeName;
	private String surveyTitle;
	/**
	 * Filled by result in server order and null until the first successful reply, which is why
	 * MyListAdapter is attached only after parsing finishes.
	 */
	private List<Satis_Answer> satisList;
	private MyListAdapter myListAdapter;
	private MyListAdapter1 myListAdapter1;
	protected LayoutInflater layoutInflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.satisfaction_answer);
		layoutInflater = LayoutInflater.from(this);
		uid = getIntent().getStringExtra("uid");
		back = (TextView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		listView = (NoScrollListView) findViewById(R.id.listView);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getdata();
	}

	/**
	 * The envelope is a Head with service name "SN030004" and type "REQ" plus a TaxAnswer carrying
	 * the survey id, serialized by Gson and sent as the single form field "msg". Without a
	 * connection only a toast appears, and neither a request nor a progress dialog is started.
	 */
	private void getdata() {
		Head head = new Head();
		head.set_Sname("SN030004");
		head.set_Type("REQ");
		TaxAnswer query = new TaxAnswer();
		query.setSurveyUuid(uid);
		Data data = new Data();
		data.set_Head(head);
		data.set_Content(query);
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
		// Closes the dialog opened in getdata before any parsing, so it also closes on an error
		// code or a parse failure.
		hideProgressDialog();
		try {
			JSONObject json = new JSONObject(result);
			JSONObject head = json.getJSONObject("_Head");
			String resCode = head.optString("_ResCode");
			// Only "SYS0000" counts as success; any other code, including a missing one that
			// optString turns into an empty string, shows the server's _ResMsg instead.
			if ("SYS0000".equals(resCode)) {
				JSONObject jsonObject=(JSONObject) json.opt("_Content");
				secrecy=jsonObject.optString("secrecy");
				surveyTypeName=jsonObject.optString("surveyTypeName");
				surveyTitle=jsonObject.optString("surveyTitle");
				JSONArray jsonArray=jsonObject.optJSONArray("surveyResult");
				// A fresh list is built on each reply, so a repeated reply replaces the questions
				// rather than appending to them.
				satisList=new ArrayList<Satis_Answer>();
				for(int i=0;i<jsonArray.length();i++){
					JSONObject questionJson=(JSONObject) jsonArray.get(i);
					Satis_Answer satis=new Satis_Answer();
					satis.setQuestionUUid(questionJson.optString("questionUUid"));
					satis.setQuestionType(questionJson.optString("questionType"));
					satis.setQusContent(questionJson.optString("qusContent"));
					JSONArray array=questionJson.optJSONArray("itemMap");
					List<Answer_itemMap> itemMap=new ArrayList<Answer_itemMap>();
					for(int j=0;j<array.length();j++){
						JSONObject ob=(JSONObject) array.get(j);
						Answer_itemMap answer=new Answer_itemMap();
						answer.setItemcontent(ob.optString("itemcontent"));
						answer.setSumvote(ob.optString("sumvote"));
						answer.setVotenum(ob.optString("votenum"));
						itemMap.add(answer);
					}
					satis.setAnSwerList(itemMap);
					satisList.add(satis);
				}
				// Title and adapter are set only after the whole array has been parsed, so a
				// JSONException part-way leaves the screen as it was.
				title.setText(surveyTitle);
				myListAdapter=new MyListAdapter();
				listView.setAdapter(myListAdapter);
			}else {
				String message = head.optString("_ResMsg");
				Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private class MyListAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return satisList.size();
		}
		@Override
		public Object getItem(int i) {
			return satisList.get(i);
		}
		@Override
		public long getItemId(int i) {
			return i;
		}
		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder holder;
			if (view == null) {
				// Rows are inflated once and reused through the ViewHolder kept in the tag; every
				// field is reset below because a reused row still shows the previous question.
				view = layoutInflater.inflate(R.layout.satisfaction_list, null);
				holder = new ViewHolder();
				holder.qesContent = (TextView) view.findViewById(R.id.qesContent);
				holder.listView = (NoScrollListView) view.findViewById(R.id.listView);
				holder.edit=(EditText) view.findViewById(R.id.edit);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			Satis_Answer question = satisList.get(i);
			holder.edit.setVisibility(View.GONE);
			holder.listView.setVisibility(View.VISIBLE);
			// Each row gets a new option adapter for its own question; the myListAdapter1 field
			// simply ends up holding the one built last.
			myListAdapter1=new MyListAdapter1(question.getAnSwerList());
			holder.listView.setAdapter(myListAdapter1);
			// Type "01" is labelled single choice and any other value multiple choice; the number
			// is the position plus one, so position 0 reads "1、" followed by the question text.
			if("01".equals(question.getQuestionType())){
				holder.qesContent.setText((i+1)+"、"+question.getQusContent()+"("+"单选"+")");
			}else{
				holder.qesContent.setText((i+1)+"、"+question.getQusContent()+"("+"多选"+")");
			}
			return view;
		}

		private class ViewHolder {
			public TextView qesContent;
			public NoScrollListView listView;
			public EditText edit;
		}
	}
	private class MyListAdapter1 extends BaseAdapter{
		private List<Answer_itemMap> anSwerList;
		public MyListAdapter1(List<Answer_itemMap> anSwerList){
			this.anSwerList=anSwerList;
		}
		@Override
		public int getCount() {
			return anSwerList.size();
		}
		@Override
		public Object getItem(int i) {
			return anSwerList.get(i);
		}
		@Override
		public long getItemId(int i) {
			return i;
		}
		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder holder;
			if (view == null) {
				view = layoutInflater.inflate(R.layout.answer_item, null);
				holder = new ViewHolder();
				holder.itemcontent = (TextView) view.findViewById(R.id.itemcontent);
				holder.txt=(TextView) view.findViewById(R.id.txt);
				holder.pgsBar=(ProgressBar) view.findViewById(R.id.pgsBar);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			Answer_itemMap option = anSwerList.get(i);
			String votenum = option.getVotenum();
			// Both counts arrive as strings and are parsed here. With votenum "3" and sumvote "12"
			// the integer division below gives 3*100/12 = 25, shown as "25%(3票)"; 1 vote of 3
			// gives 33 because the remainder is dropped.
			int sumvote=Integer.parseInt(option.getSumvote());
			// votenum is this option's votes and sumvote the question's total, so the share is
			// votenum out of sumvote, in percent.
			int percent=sumvote==0?0:Integer.parseInt(votenum)*100/sumvote;
			holder.itemcontent.setText(option.getItemcontent());
			// The bar shows the same percentage as the label; its maximum is 100.
			holder.pgsBar.setProgress(percent);
			holder.txt.setText(percent+"%"+"("+votenum+"票"+")");
			return view;
		}
		private class ViewHolder {
			public TextView itemcontent;
			private TextView txt;
			public ProgressBar pgsBar;
		}
	}
}
