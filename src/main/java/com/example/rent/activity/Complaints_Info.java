/*
 * Android screen for filing a tax complaint or, for complaint types "03" and "04", a report about
 * a respondent. onCreate reads the launch extras, wires the views and asks the server for a
 * verification code through sendCode. Sub-screens return the respondent's unit and region, the
 * complainant's details and the violation types, and onActivityResult stores each one. The submit
 * button checks the typed code and the complainant's region, then senddata validates the form and
 * posts it as a "msg" JSON pair. result() handles both kinds of reply, and the shared flag field
 * tells it whether the reply is a code refresh (1) or a submission (0).
 */
package com.example.rent.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.taxpayer.Complain;
import com.example.rent.model.taxpayer.Complaints;
import com.example.rent.model.taxpayer.TaxPayer;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投诉.举报
 */

public class Complaints_Info extends BaseActivity{
	/**
	 * pwd comes from the launch intent and is sent unchanged as the query password in senddata.
	 */
	private String name,pwd;
	private LinearLayout kubao,ly ,more;
	private TextView code ,acceptDate,moreTxt,back,orgdeptsortname,responDentTaxorgcode ;
	private EditText checkCode ,acceptWay ,responDentname,manageAddress ,detailContent,
	respondentZipcode,responDentPhone,responDentEmail,respondentFax,respondentMobphone; //被投诉人信息
	private TextView nametxt;
	private Button btn ;
	private RelativeLayout rly,user,complaintsMold; 
	/**
	 * Start as "" rather than null, so the mold screen and the submitted JSON see empty strings
	 * until ComplaintsMold returns values.
	 */
	private String violateType1="",violateType2="";
	/**
	 * Complainant details returned by ComplaintsUser. It stays null until then, and the submit
	 * button refuses while its tax-org code is null or "".
	 */
	private Complain complain ;

	/**
	 * codeStr holds the server verification code that the typed checkCode must match. ORGDEPTCODE
	 * and responDentTaxorgcodeStr start as "" because senddata treats "" as not yet chosen.
	 */
	private String  codeStr  ,complainType,ORGDEPTCODE="",
							responDentTaxorgcodeStr="", checkCodeStr ,title,themecode;
	private Complaints complaints ;
	/**
	 * Set to 1 by sendCode and to 0 by senddata before posting, so result() knows whether the
	 * reply holds a code or a submission outcome.
	 */
	private int  flag = 0 ;

	/**
	 * Handler message codes (SHOW_*) are translated by dateandtimeHandler into managed-dialog ids
	 * (*_DIALOG_ID).
	 */
	private static final int SHOW_DATAPICK=0;
	private static final int SHOW_TIMEPICK=2;
	private static final int DATE_DIALOG_ID=1;
	private static final int TIME_DIALOG_ID=3;
	/** 日期,时间 变量 */  
	private int mYear, mMonth, mDay; 
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complaints_info);
		
		Intent intent =getIntent();
		// This initial code is shown until sendCode's reply replaces it.
		codeStr =intent.getStringExtra("checkCode"); 
		if(intent.getStringExtra("complainType")!=null){
			complainType = intent.getStringExtra("complainType");
		}
		if(intent.getStringExtra("THEMECODE")!=null){
			themecode=intent.getStringExtra("THEMECODE");
		}
		if(intent.getStringExtra("name")!=null){
			name = intent.getStringExtra("name");
		}
		if(intent.getStringExtra("pwd")!=null){
			pwd =intent.getStringExtra("pwd");
		}
		if(intent.getSerializableExtra("Complaints")!=null){
			complaints =(Complaints) intent.getSerializableExtra("Complaints");
		}
		
		// Seeds mYear/mMonth/mDay with today's date, so the date picker opens on today.
		setDateTime();
		code =(TextView) findViewById(R.id.code);
		checkCode =(EditText) findViewById(R.id.checkCode);
		rly =(RelativeLayout) findViewById(R.id.rly);
		detailContent =(EditText) findViewById(R.id.detailContent);
	
		code.setText(codeStr);

		nametxt = (TextView)findViewById(R.id.name);
		// Types "03" and "04" mean report mode: the extra kubao section holds the accept date and
		// accept way, which senddata submits only for these types.
		kubao =(LinearLayout) findViewById(R.id.kubao);
		//判断是否显示扩报
		if("03".equals(complainType)||"04".equals(complainType)){
			kubao.setVisibility(View.VISIBLE);
			detailContent.setHint("在这里输入举报内容");
			nametxt.setText("举报人信息");
		}else{
			kubao.setVisibility(View.GONE);
			detailContent.setHint("在这里输入投诉内容");
		}
		
		acceptDate =(TextView) findViewById(R.id.acceptDate);
		// The tap posts SHOW_DATAPICK to the handler instead of opening the dialog directly, and
		// the handler calls showDialog(DATE_DIALOG_ID).
		acceptDate.setOnClickListener(new   View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Message msg =new Message();
	          	   msg.what =Complaints_Info.SHOW_DATAPICK;
	          	   dateandtimeHandler.sendMessage(msg);
			}
		});
		
		acceptWay =(EditText) findViewById(R.id.acceptWay);
		// title labels the back control and is forwarded to the success screen after a submission.
		title =intent.getStringExtra("title");
		btn = (Button)findViewById(R.id.btn);
		back =(TextView) findViewById(R.id.back);
		back.setText(title);
		more =(LinearLayout) findViewById(R.id.more);
		ly =(LinearLayout) findViewById(R.id.ly);
		moreTxt =(TextView) findViewById(R.id.moreTxt);
		orgdeptsortname =(TextView) findViewById(R.id.orgdeptsortname);
		user =(RelativeLayout) findViewById(R.id.user);
		complaintsMold = (RelativeLayout) findViewById(R.id.complaintsMold);

		
		responDentname =(EditText) findViewById(R.id.responDentname);
		manageAddress =(EditText) findViewById(R.id.manageAddress);
		responDentTaxorgcode =(TextView) findViewById(R.id.responDentTaxorgcode);
		
		respondentZipcode =(EditText) findViewById(R.id.respondentZipcode);
		responDentPhone =(EditText) findViewById(R.id.responDentPhone);
		responDentEmail =(EditText) findViewById(R.id.responDentEmail);
		respondentFax=(EditText) findViewById(R.id.respondentFax);
		respondentMobphone =(EditText) findViewById(R.id.respondentMobphone);
		
		// Every clickable view shares one listener, which dispatches on the view id.
		user.setOnClickListener(listener);
		orgdeptsortname.setOnClickListener(listener);
		more.setOnClickListener(listener);
		btn.setOnClickListener(listener);
		back.setOnClickListener(listener);
		complaintsMold.setOnClickListener(listener);
		responDentTaxorgcode.setOnClickListener(listener);
		rly.setOnClickListener(listener);
		// A passed-in Complaints pre-fills only the name, content and address. The unit, region
		// and complainant must still be chosen again.
		if(complaints!=null){
			responDentname.setText(complaints.getResponDentname());
			detailContent.setText(complaints.getDetailContent());
			manageAddress.setText(complaints.getManageAddress());
		}
		// Runs at the end of onCreate, so a fresh code is fetched whenever the screen is created.
		sendCode();	
	}

	/**
	 * 刷新验证码
	 */
	private void sendCode(){
		//填写配置服务
				Head head = new Head();
				// Must be set before posting so that result() reads "verificationcode" from the
				// reply.
				flag =1 ;
				// Service SN030019 is sent with an empty TaxPayer as content.
				head.set_Sname("SN030019");
				head.set_Type("REQ");
				 // 数据报内容实体 
					TaxPayer  taxPayer =new TaxPayer();
				Data data =new Data();
				data.set_Head(head);
				data.set_Content(taxPayer);

				// When offline, only a toast is shown, and flag stays 1.
				if(isNetworkConnected(mActivity)){
					
					showProgressDialog("刷新验证码...");
					Gson gson =new Gson();
					String headStr =gson.toJson(data);
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					NameValuePair msgPair = new BasicNameValuePair("msg", headStr);
					nameValuePairs.add(msgPair);			
					// Posts a single "msg" pair whose value is the Gson JSON of the Data wrapper
					// (head plus content).
					RequestPost(nameValuePairs);
				}else{
					ShowToast("请检查网络连接");
				}
	}
	
	private void senddata(){
		// Set before validation, so flag is 0 even when a check below fails and nothing is posted.
		flag  =  0;
		// 填写配置服务
		Head head = new Head();
		
		// Reports (types "03"/"04") go to service SN030018 and complaints go to SN030016.
		if("03".equals(complainType) ||"04".equals(complainType)){
			head.set_Sname("SN030018");
		}else{
			head.set_Sname("SN030016");
		}
		head.set_Type("REQ");
		 // 数据报内容实体 
			Complaints  complaints =new Complaints();
			
		// Checks run in order and stop at the first failure, with one toast per attempt. The unit
		// and region can only be filled through onActivityResult.
		if("".equals(responDentname.getText().toString().trim())){
			Toast.makeText(mActivity, "被投诉人姓名不能为空", Toast.LENGTH_SHORT).show();
		}else if(("").equals(manageAddress.getText().toString().trim())){
			Toast.makeText(mActivity, "被投诉人经营地址不能为空", Toast.LENGTH_SHORT).show();
		}else if("".equals(ORGDEPTCODE)){
			Toast.makeText(mActivity, "被投诉人单位不能为空", Toast.LENGTH_SHORT).show();
		}else if("".equals(detailContent.getText().toString().trim())){
			Toast.makeText(mActivity, "投诉内容不能为空", Toast.LENGTH_SHORT).show();
		}else if("".equals(responDentTaxorgcodeStr)){
			Toast.makeText(mActivity, "被投诉人所在地区不能为空", Toast.LENGTH_SHORT).show();
		}else{
			// checkCodeStr was set and matched against codeStr by the button handler just before
			// this call.
			complaints.setCheckCode(checkCodeStr);
			complaints.setResponDentname(getString(responDentname.getText().toString().trim()));
			complaints.setManageAddress(getString(manageAddress.getText().toString().trim()));
			complaints.setAssessOrgcode(getString(ORGDEPTCODE));
			complaints.setResponDentTaxorgcode(getString(responDentTaxorgcodeStr));
			complaints.setComplainType(getString(complainType));
			complaints.setComplainThemeCode(getString(themecode));
			complaints.setQueryPwd(pwd);
			// Fallback object so the getters below have a target. Each null value they return
			// becomes "" through getString.
			if(complain ==null){
				complain = new Complain();
			}
			if("03".equals(complainType) ||"04".equals(complainType)){
				// Sends the text shown in acceptDate, which updateDateDisplay formats as
				// year-MM-dd once a date is picked.
				complaints.setAcceptDate(acceptDate.getText().toString());
				complaints.setAcceptWay(acceptWay.getText().toString().trim());
			}
			complaints.setComplainPersonName(getString(complain.getComplainPersonName()));
			complaints.setComplainPersoncId(getString(complain.getComplainPersoncId()));
			complaints.setComplainTaxorgCode(getString(complain.getComplainTaxorgCode()));
			complaints.setComplainCompany(getString(complain.getComplainCompany()));
			complaints.setComplainAddress(getString(complain.getComplainAddress()));
			complaints.setComplainZipCode(getString(complain.getComplainZipCode()));
			complaints.setComplainTelphone(getString(complain.getComplainTelphone()));
			complaints.setComplainEmail(getString(complain.getComplainEmail()));
			complaints.setComplainFax(getString(complain.getComplainFax()));
			complaints.setComplainMobphone(getString(complain.getComplainMobphone()));
			complaints.setDetailContent(getString(detailContent.getText().toString().trim()));
			complaints.setViolateType1(getString(violateType1));
			complaints.setViolateType2(getString(violateType2));
			complaints.setRespondentZipcode(getString(respondentZipcode.getText().toString().trim()));
			complaints.setResponDentPhone(getString(responDentPhone.getText().toString().trim()));
			complaints.setResponDentEmail(getString(responDentEmail.getText().toString().trim()));
			complaints.setRespondentFax(getString(respondentFax.getText().toString().trim()));
			complaints.setRespondentMobphone(getString(respondentMobphone.getText().toString().trim()));
			
			// 数据报内容实体 
			Data data =new Data();
			data.set_Head(head);
			data.set_Content(complaints);
			
			//判断网络状态
			if(isNetworkConnected(mActivity)){
				
			//开启请求服务器进度条
			showProgressDialog("提交中...");
			//将请求数据题封装成json数据
			Gson gson =new Gson();
			String headStr =gson.toJson(data);
			
			//将网络请求数据封装进键值对集合中
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			//将请求名称和数据丢进集合中
			NameValuePair msgPair = new BasicNameValuePair("msg", headStr);
			nameValuePairs.add(msgPair);
			
			//请求提交
			RequestPost(nameValuePairs);
			}else{
				ShowToast("请检查网络连接");
			}
		}
	}

	/**
	 * Single click handler for all form controls. The child screens are started with request codes
	 * 0 to 3.
	 */
	private View.OnClickListener listener  = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.responDentTaxorgcode:
				//点击跳转
				Intent intent =new Intent();
				// Opens ResponDent to pick the respondent's region, passing the current code so
				// that screen can show the existing selection.
				intent.putExtra("flag", "0");
				intent.putExtra("complainType", complainType);
				intent.putExtra("code", responDentTaxorgcodeStr);
				intent.setClass(mActivity, ResponDent.class);
				startActivityForResult(intent, 3);
				break;
			case R.id.btn:
				//点击提交
				checkCodeStr =checkCode.getText().toString().trim();
				// Exact, case-sensitive comparison of the trimmed input with the last code
				// received. Tapping rly fetches a new codeStr.
				if(!checkCodeStr.equals(codeStr)){
					Toast.makeText(mActivity,"验证码不正确，请重新输入", Toast.LENGTH_SHORT).show();
				}else{
					// The complainant region is checked here, before any of senddata's own field
					// checks.
					if(complain ==null||complain.getComplainTaxorgCode()==null||"".equals(complain.getComplainTaxorgCode())){
						Toast.makeText(mActivity, "投诉人所在地区不能为空", Toast.LENGTH_SHORT).show();	
					}else{
					senddata();
					}
				}
				break;
			case R.id.more:
				// Toggles the optional ly section and swaps the arrow icon and label to match.
				if(ly.getVisibility()==View.VISIBLE){
					ly.setVisibility(View.GONE);
					Drawable nav_up=getResources().getDrawable(R.drawable.icon_unfold); 
					// setCompoundDrawables draws using the drawable's bounds, so the bounds must
					// be set first or the icon is not visible.
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
					moreTxt.setCompoundDrawables(null,null, nav_up, null);
					moreTxt.setText("填写更多");
				}else{
					ly.setVisibility(View.VISIBLE);
					Drawable nav_up=getResources().getDrawable(R.drawable.icon_collapse); 
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
					moreTxt.setCompoundDrawables(null, null, nav_up, null);
					moreTxt.setText("收起更多");
				}
				break;
			case R.id.orgdeptsortname:
				//点击跳转
				Intent orgdeptIntent =new Intent();
				orgdeptIntent.putExtra("complainType", complainType);
				// The current ORGDEPTCODE is passed so OrgdeptSort can show the existing choice.
				orgdeptIntent.putExtra("code", ORGDEPTCODE);
				orgdeptIntent.setClass(mActivity, OrgdeptSort.class);
				startActivityForResult(orgdeptIntent, 0);
				break;
				
			case R.id.user:
				//点击跳转
				Intent userIntent =new Intent();
				userIntent.putExtra("complainType", complainType);
				userIntent.putExtra("complain", complain);
				userIntent.setClass(mActivity, ComplaintsUser.class);
				startActivityForResult(userIntent, 1);
				break;
				
			case R.id.complaintsMold:
				Intent moldIntent =new Intent();
				moldIntent.putExtra("flag", "com");
				moldIntent.putExtra("complainType", complainType);
				moldIntent.putExtra("violateType1", violateType1);
				moldIntent.putExtra("violateType2",violateType2);
				moldIntent.setClass(mActivity, ComplaintsMold.class);
				startActivityForResult(moldIntent, 2);
				break;
			case R.id.rly:
				sendCode();
				break;
			default:
				break;
			}
		}
	};
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Dispatches on resultCode, not requestCode, so each child screen must return the matching
		// code. OrgdeptSort and ResponDent both return ORGDEPTSORTNAME/ORGDEPTCODE, and only code
		// 0 versus 3 decides whether the unit or the region is filled.
		switch (resultCode) {
		//orgdeptsort
		case 0:
			//获取存储的单位信息
			if(data!=null){
				Bundle bundle =data.getExtras();
				String sortName =bundle.getString("ORGDEPTSORTNAME");
				ORGDEPTCODE =bundle.getString("ORGDEPTCODE");	
				orgdeptsortname.setText(sortName);
			}
			break;
			
		case 1:
			if(data!=null){
			// Replaces the whole complainant object with the edited copy from ComplaintsUser.
			complain =(Complain) data.getExtras().getSerializable("complain") ;
			}
			break;	
			
			//投诉类型
		case 2:
			if(data!=null){
				Bundle bundle =data.getExtras();
				violateType1 = bundle.getString("violateType1");
				violateType2 = bundle.getString("violateType2");
				// Debug output of the second violation type to standard out.
				System.out.println("violateType2----------->"+violateType2);
			}
			break;	
			
		// responDent
		case 3:
			if(data!=null){
				Bundle bundle =data.getExtras();
				String sortName =bundle.getString("ORGDEPTSORTNAME");
				responDentTaxorgcodeStr =bundle.getString("ORGDEPTCODE");	
				responDentTaxorgcode.setText(sortName);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Maps null to "" and returns any other value unchanged, so every string field in the request
	 * JSON is non-null.
	 */
	private String getString(String str){
		if(str==null){
			return "";
		}
		return str;
	}
	
	
	@Override
	protected void initView() {
		
	}

	/**
	 * Hides the progress dialog, then treats _ResCode "SYS0000" as success and shows _ResMsg as a
	 * toast otherwise. A malformed reply is only printed, with no message shown to the user.
	 */
	@Override
	protected void result(String result) {

		hideProgressDialog();
		JSONObject json = null;
		try {
			json = new JSONObject(result);
			JSONObject head =json.getJSONObject("_Head");
			String resCode = head.optString("_ResCode");
			if("SYS0000".equals(resCode)){
				// flag selects the branch: 1 reads the new verification code, and 0 treats the
				// content as a completed submission.
				JSONObject content = (JSONObject) json.opt("_Content");
				if(flag==1){
				   codeStr = content.optString("verificationcode");
				   code.setText(codeStr);
				}else{
					// Parses the reply into a TaxPayer and forwards its reply email and query
					// password to TaxpayerSucceedActivity as "num" and "pwd".
					TaxPayer tax =(TaxPayer) Complaints.parses(content);
					Intent intent =new Intent();
					 intent.putExtra("title", title);
					 intent.putExtra("complainType", complainType);
					 intent.putExtra("num", tax.getReplayEmail());
					 intent.putExtra("pwd", tax.getAdviceQuyPwd());
					 intent.putExtra("activity", "complaints");
					 // CLEAR_TOP removes the activities above an existing TaxpayerSucceedActivity
					 // in the back stack.
					 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			 		intent.setClass(mActivity, TaxpayerSucceedActivity.class);
			 		startActivity(intent);
				}
			}else{
				String message = head.optString("_ResMsg");
				Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	

	 /**
	  * 日期选择器
	  */
	  private void updateDateDisplay()
	  {
		// Calendar months are zero-based, so one is added and single digits are zero-padded. For
		// example, mMonth=2 and mDay=5 give "-03-05".
		acceptDate.setText( new StringBuilder()  
	            .append(mYear).append("-")  
	            .append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)).append("-")    
	            .append((mDay < 10) ? "0"+mDay : mDay));       
	      
	  }  
	  /**
	   * 日期控件的事件
	   */
	 @SuppressWarnings("deprecation")
	 private DatePickerDialog.OnDateSetListener mDateSetListener =   
	     	 new DatePickerDialog.OnDateSetListener(){

	     		 // Stores the picked date so that onPrepareDialog reopens the picker on it, then
	     		 // refreshes the label.
	     		 public void onDateSet(DatePicker view, int year, int monthOfYear,   
	     				 int dayOfMonth) {
	     			 mYear=year;
	     			 mMonth=monthOfYear;
	     			 mDay=dayOfMonth;
	     			 updateDateDisplay();
	     		 		}
	     	 		};
	     	 		
	     	 		/** 
	     	 		 * 消息传递Handler 
	     	 		 */  
     Handler dateandtimeHandler = new Handler(){
     	 @Override 
     	 public void handleMessage(Message msg) {
     		 // Turns message codes into managed-dialog calls. Only DATE_DIALOG_ID gets a dialog
     		 // from onCreateDialog, which returns null for other ids.
     		 switch(msg.what){
     		 case SHOW_DATAPICK:
     			 showDialog(DATE_DIALOG_ID);
     			 break;
     			 //处理到timepick方法  
     		 case SHOW_TIMEPICK:   
     			 showDialog(TIME_DIALOG_ID);   
     			
     			 break;  
  
     		 }
     	 }
     };          
     @SuppressWarnings("deprecation") 
     @Override 
     protected Dialog onCreateDialog(int id) 
     { 
      
         // The managed-dialog mechanism calls this once per id and caches the result. The picker
         // is seeded with the stored date.
         Dialog dialog=null; 
         switch(id){ 
         
             case DATE_DIALOG_ID: 
                dialog= new DatePickerDialog(this,mDateSetListener,mYear, mMonth, mDay);             
                 break; 
       
         }
         return dialog;
     }
     /**
      * Runs before every showing of the cached dialog, so a reopened picker reflects the latest
      * mYear/mMonth/mDay.
      */
     @Override 
     protected void onPrepareDialog(int id, Dialog dialog) { 
         switch(id){ 

             case DATE_DIALOG_ID: 
                 ((DatePickerDialog)dialog).updateDate(mYear, mMonth, mDay);     

                 break; 

         } 
     }
	 /**  
      * 设置日期 和时间  
      */ 
	 private void setDateTime(){ 
		// Today's date in the default time zone. MONTH is zero-based, matching what
		// DatePickerDialog expects.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);    
		mMonth = c.get(Calendar.MONTH);   
		mDay = c.get(Calendar.DAY_OF_MONTH);   
	} 

}
