/*
 * Loads a filter tree from the server for one category and lets the user narrow a search before
 * moving on to a result list. onCreate maps the "item" extra to a service code, and getdata posts
 * a request built from it. result parses the reply, keeps the top-level rows and fills the list
 * and the type button from any incoming Policy. Each pick returned by ScreenList (request 0) or
 * ScreenItem (request 1) replaces the earlier pick for that slot in the shared classpaths list.
 * Search and advanced search then pass a Policy carrying that list to the next screen.
 */
package com.example.rent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.tax.ScreenResult;
import com.example.rent.model.tax.Tax_nodeTree;
import com.example.rent.model.tax.Tax_type;
import com.example.rent.model.tax.service.Classpaths;
import com.example.rent.model.tax.service.Policy;
import com.example.rent.model.user.service.biz.Pwd;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.NoScrollListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ScreenActivity extends BaseActivity implements OnClickListener{
	private TextView back;
	private RelativeLayout reset,layout;
	private TextView btn1;
	private RelativeLayout search;
	private RelativeLayout advanced_search;
	private NoScrollListView listView;
	private MyListAdapter listAdapter;
	private String sname;
	/**
	 * Rows for the adapter; result fills it, and getCount reads it, so the adapter is only
	 * attached after this list exists.
	 */
	private List<Tax_nodeTree> tax_nodeTreeList;
	private ScreenResult screen;
	private Policy policy;
	/**
	 * paths1 is the entry holding the current type pick: it is sent to ScreenList and used to drop
	 * the old type pick when a new one comes back.
	 */
	private Classpaths pathss,paths1;
	/**
	 * Index of the row last opened for picking, or -1 for none; only this row shows the adapter's
	 * value label.
	 */
	private int tappedRow=-1;
	private Tax_nodeTree tree;
	private Tax_type type;
	/**
	 * All current picks, one Classpaths per chosen node code; it is read by the adapter and
	 * attached to the Policy sent onward.
	 */
	private List<Classpaths> classpaths;
	private String category;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_activity);
		layout=(RelativeLayout)findViewById(R.id.layout);
		Intent intent = getIntent();
		policy = (Policy) intent.getSerializableExtra("policy");
		category = intent.getStringExtra("item");
		// Each known category selects its service code; "3", "4" and "hot" also hide the layout
		// block. Any other value leaves sname unset.
		if("1".equals(category)){
			sname="SN010001";
		}else if("2".equals(category)){
			sname="SN010003";
		}else if("3".equals(category)){
			sname="SN010005";
			layout.setVisibility(View.GONE);
		}else if("4".equals(category)){
			sname="SN010009";
			layout.setVisibility(View.GONE);
		}else if("hot".equals(category)){
			sname="SN010007";
			layout.setVisibility(View.GONE);
		}
		reset=(RelativeLayout)findViewById(R.id.reset);
		btn1=(TextView)findViewById(R.id.btn1);
		search=(RelativeLayout)findViewById(R.id.search);
		back=(TextView)findViewById(R.id.back);
		listView=(NoScrollListView)findViewById(R.id.listView);
		advanced_search=(RelativeLayout)findViewById(R.id.advanced_search);
		advanced_search.setOnClickListener(this);
		search.setOnClickListener(this);
		back.setOnClickListener(this);
		btn1.setOnClickListener(this);
		reset.setOnClickListener(this);
		// Runs after sname is chosen, because the request head is built from it.
		getdata();
	}
	/**
	 * Wraps a head with sname and type "REQ" plus an empty Pwd body in Data, serialises it with
	 * Gson and posts it as the single form field "msg". When offline it only shows a toast, so the
	 * list stays empty.
	 */
	private void getdata() {
		Head head=new Head();
		head.set_Sname(sname);
		head.set_Type("REQ");
		Pwd pwd=new Pwd();
        Data data=new Data();
        data.set_Head(head);
        data.set_Content(pwd);
        if (isNetworkConnected(mActivity)) {
			showProgressDialog("加载中...");
			Gson gson=new Gson();
        	String jsonStr = gson.toJson(data);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			NameValuePair name1 = new BasicNameValuePair("msg", jsonStr);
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
		hideProgressDialog();
		try {
			JSONObject json=new JSONObject(result);
			JSONObject head=json.getJSONObject("_Head");
			String resCode=head.optString("_ResCode");
			// Only "SYS0000" counts as success; any other code shows the server's _ResMsg instead.
			if("SYS0000".equals(resCode)){
        		tax_nodeTreeList=new ArrayList<Tax_nodeTree>();
        		JSONObject jsonObject = (JSONObject) json.opt("_Content");
        		screen=ScreenResult.parse(jsonObject);
        		// Keeps nodes whose parent code is "00000122" as rows. Under SN010001 the node
        		// "00000011" is skipped, so that category gets one row fewer.
        		for(int i=0;i<screen.getTax_nodeTreeList().size();i++){
        			Tax_nodeTree tree=screen.getTax_nodeTreeList().get(i);
        			if("00000122".equals(tree.getPARENTNODECODE())){
        				if(sname.equals("SN010001") && "00000011".equals(tree.getNODECODE())){
        					// this node is left out of the SN010001 list
        				}else{
        					tax_nodeTreeList.add(tree);
        				}
        				
        			}
        		}
        		// The adapter is created only now that tax_nodeTreeList is filled.
        		listAdapter=new MyListAdapter(ScreenActivity.this);
        		listView.setAdapter(listAdapter);
        		// When a Policy arrived with picks, each tax type is compared with every pick; on
        		// a code match the type's name goes on btn1 and the pick becomes paths1. If
        		// several match, the last one checked wins.
        		if(policy!=null){
        			classpaths = policy.getClasspaths();
        			if(classpaths!=null){
        				for(int i=0;i<screen.getTax_typeList().size();i++){
        					Tax_type type=screen.getTax_typeList().get(i);
        					for(int j=0;j<policy.getClasspaths().size();j++){
        						Classpaths paths=policy.getClasspaths().get(j);
        						if(paths.getNODECODE().equals(type.getNODECODE())){
        							paths1=paths;
        							btn1.setText(type.getNODENAME());
        						}
        					}
        				}
        			}
        		}
			}else{
				String message=head.optString("_ResMsg");
				Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the type list with the parsed tree and the current type pick; the reply arrives in
		// onActivityResult with request code 0.
		case R.id.btn1:
			Intent intent2=new Intent();
			intent2.setClass(mActivity, ScreenList.class);
			Bundle bundle1=new Bundle();
			bundle1.putSerializable("screen", screen);
			bundle1.putSerializable("Classpaths", paths1);
			intent2.putExtras(bundle1);
			startActivityForResult(intent2, 0);
			break;
		case R.id.back:
			finish();
			break;
		case R.id.advanced_search:
			// Without an incoming Policy, a blank one is built with empty text fields. If no picks
			// exist yet, the list gets one entry with an empty node code.
			if(policy==null){
				policy=new Policy();
				policy.setTitle("");
				policy.setContent("");
				policy.setWordnum("");
				policy.setYearnum("");
				policy.setIndexnum("");
				policy.setIssuedateend("");
				policy.setIssuedatestart("");
				policy.setIssueorg("");
				policy.setIndexnum("");
				if(classpaths==null){
					classpaths=new ArrayList<Classpaths>();
					Classpaths classpath=new Classpaths();
					classpath.setNODECODE("");
					classpaths.add(classpath);
				}
			}
			policy.setClasspaths(classpaths);
			Intent intent=new Intent();
			Bundle bundle=new Bundle();
			bundle.putSerializable("policy", policy);
			// The category goes along as "flog" so the next screen can choose its layout and
			// target.
			intent.putExtra("flog", category);
			intent.putExtras(bundle);
			intent.setClass(mActivity, ScreenAdvancedActivity.class);
			startActivity(intent);
			break;
		case R.id.search:
			Intent intent1=new Intent();
			if(policy==null){
				policy=new Policy();
				policy.setTitle("");
				policy.setContent("");
				policy.setWordnum("");
				policy.setYearnum("");
				policy.setIndexnum("");
				policy.setIssuedateend("");
				policy.setIssuedatestart("");
				policy.setIssueorg("");
				policy.setIndexnum("");
				if(classpaths==null){
					classpaths=new ArrayList<Classpaths>();
					Classpaths classpath=new Classpaths();
					classpath.setNODECODE("");
					classpaths.add(classpath);
				}
			}
			policy.setClasspaths(classpaths);
			Bundle bundle2=new Bundle();
			bundle2.putSerializable("policy", policy);
			intent1.putExtras(bundle2);
			intent1.putExtra("flog", category);
			// "hot" results go to HotFaqActivity and all others to TaxRegulationsActivity;
			// CLEAR_TOP reuses an instance already in the back stack.
			if("hot".equals(category)){
				intent1.setClass(mActivity, HotFaqActivity.class);
			}else{
				intent1.setClass(mActivity, TaxRegulationsActivity.class);
			}
			intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent1);
			break;
		case R.id.reset:
			// Restarts this screen with only the category, so the Policy and every pick are
			// dropped and the tree is loaded again.
			finish();
			Intent intent3 = new Intent(mActivity, ScreenActivity.class);
			intent3.putExtra("item", category);
			startActivity(intent3);
			break;
		default:
			break;
		}		
	}

	/**
	 * One row per top-level node. The value column shows the chosen child, "全部" when nothing
	 * matches, or the value set last for the row at tappedRow.
	 */
	private class MyListAdapter extends BaseAdapter{
		Context mContext=null;
		/**
		 * Label from the last row pick; getView shows it only on the row at tappedRow.
		 */
		String value;

		public MyListAdapter(Context context){
			mContext=context;
		}
		
		@Override
		public int getCount() {
			return tax_nodeTreeList.size();
		}

		@Override
		public Object getItem(int i) {
			// Returns the position itself; rows are read from tax_nodeTreeList by index.
			return i;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(final int i, View convertView, ViewGroup viewgroup) {
			final ViewHolder holder;
			// Reuses the recycled row's holder so findViewById runs only when a row is first
			// inflated.
			if(convertView==null){
				convertView=LayoutInflater.from(mContext).inflate(R.layout.screen_list_item, null);
				holder=new ViewHolder();
				holder.concent=(TextView)convertView.findViewById(R.id.name);
				holder.value=(TextView)convertView.findViewById(R.id.value);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			final Tax_nodeTree tree=tax_nodeTreeList.get(i);
			holder.concent.setText(tree.getNODENAME());
			Classpaths pathss=null;
			String str=null;
			boolean isShow=false;
			// the picks are kept in classpaths: the incoming policy's list, or a new one after reset
			if(classpaths!=null){
				// Searches every pick against every node in the full tree for a node whose code
				// equals the pick and whose parent is this row. Example: row node P, pick C, tree
				// holds C under P, so the label is C's name. If several match, the last one found
				// wins.
				for(int j=0;j<classpaths.size();j++){
					Classpaths paths=classpaths.get(j);
					for(int k=0;k<screen.getTax_nodeTreeList().size();k++){
						Tax_nodeTree trees=screen.getTax_nodeTreeList().get(k);
						if(paths.getNODECODE().equals(trees.getNODECODE()) && tree.getNODECODE().equals(trees.getPARENTNODECODE())){
							isShow=true;
							pathss=paths;
							str=trees.getNODENAME();
						}
					}
					
				}
			}
			// Final copy so the click listener can send this row's current pick.
			final Classpaths paths1=pathss;
			if(isShow){
				holder.value.setText(str);
			}else{
				holder.value.setText("全部");
			}
			// Applied last, so the freshly returned name overrides the label found in classpaths.
			if(i==tappedRow){
				holder.value.setText(value);
			}
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Stored before launching so the returned name is drawn on this row.
					tappedRow=i;
					Intent intent=new Intent();
					intent.setClass(mActivity, ScreenItem.class);
					Bundle bundle=new Bundle();
					bundle.putSerializable("tree", tree);
					bundle.putSerializable("screen", screen);
					bundle.putSerializable("Classpaths",paths1);
					intent.putExtras(bundle);
					startActivityForResult(intent, 1);
				}
			});
			return convertView;
		}
		public void setvalue(String value){
			this.value=value;
		}
		private class ViewHolder{
			public TextView concent;
			public TextView value;
		}
	}
	/**
	 * Any non-null data is taken as a pick; resultCode is not checked.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Type pick: entries equal to the old paths1 code are removed, the new code is appended
		// and becomes paths1. Example: [X, T1] with paths1 T1 and new pick T2 gives [X, T2].
		if(requestCode==0){
			if(data!=null){
				if(classpaths==null){
					classpaths=new ArrayList<Classpaths>();
				}
				type=(Tax_type)data.getSerializableExtra("type");
				btn1.setText(type.getNODENAME());
				Classpaths classpath=new Classpaths();
				classpath.setNODECODE(type.getNODECODE());
				if(paths1!=null){
					for(Iterator<Classpaths> iter = classpaths.iterator();iter.hasNext();) {   
						Classpaths s = iter.next();    
					if(s.getNODECODE().equals(paths1.getNODECODE())){  
						iter.remove();   
					}    
					}    
				}
				classpaths.add(classpath);
				paths1=classpath;
			}
		}
		if(requestCode==1){
			if(data!=null){
				if(classpaths==null){
					classpaths=new ArrayList<Classpaths>();
				}
				tree=(Tax_nodeTree)data.getSerializableExtra("tree");
				pathss=(Classpaths)data.getSerializableExtra("Classpaths");
				// The value is set before invalidating, so the redraw shows the new name on
				// tappedRow.
				listAdapter.setvalue(tree.getNODENAME());
				listAdapter.notifyDataSetInvalidated();
				Classpaths classpath=new Classpaths();
				classpath.setNODECODE(tree.getNODECODE());
				// The Classpaths returned by ScreenItem is the row's previous pick as it was sent;
				// entries with its code are removed before the new code is added.
				if(pathss!=null){
					for(Iterator<Classpaths> iter = classpaths.iterator();iter.hasNext();) {   
						Classpaths s = iter.next();    
					if(s.getNODECODE().equals(pathss.getNODECODE())){  
						iter.remove();   
					}    
					}    
				}
				classpaths.add(classpath);
			}else{
				// nothing picked: the tapped row keeps its own label
				tappedRow=-1;
			}
		}
	}
}
