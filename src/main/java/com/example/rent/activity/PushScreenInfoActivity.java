/*
 * Shows one pushed notice. The bean passed in the "bean" extra fills four labels at once. getdata
 * then posts a request carrying its push number, and result repaints all ten labels from the
 * reply. result also stores the reply's sn and uuid, which decide whether the button is shown and,
 * on a tap, which screen opens and with what id. The button handler therefore depends on result
 * having run: before that snStr is null and no branch matches.
 */
package com.example.rent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.PushHinfono;
import com.example.rent.model.network.service.OnLineResultInfo;
import com.example.rent.model.push.PushScreenInfoBean;
import com.example.rent.model.tax.service.PolicyResult;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PushScreenInfoActivity extends BaseActivity{
	/**
	 * Must arrive in the "bean" extra; onCreate and getdata both read its push number.
	 */
	private PushScreenInfoBean bean;
	private TextView CONTENT,DETAILNAME;
	private TextView TAXOFFICIALNAME,ORGDEPTNAME;
	private TextView PUSHINFONO,TITLE,LEVELNAME,STARTIME;
	private TextView TAXREGCODE,TAXPAYERNAME;
	private Button btn;
	private TextView back;
	/**
	 * sn and uuid from the last successful reply; null before any reply and "" when the reply
	 * omits them.
	 */
	private String snStr,uuid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.push_screen_info_activity);
		bean=(PushScreenInfoBean) getIntent().getSerializableExtra("bean");
		TAXREGCODE=(TextView) findViewById(R.id.TAXREGCODE);
		TAXPAYERNAME=(TextView) findViewById(R.id.TAXPAYERNAME);
		DETAILNAME=(TextView) findViewById(R.id.DETAILNAME);
		ORGDEPTNAME=(TextView) findViewById(R.id.ORGDEPTNAME);
		TAXOFFICIALNAME=(TextView) findViewById(R.id.TAXOFFICIALNAME);
		CONTENT=(TextView) findViewById(R.id.CONTENT);
		PUSHINFONO=(TextView) findViewById(R.id.PUSHINFONO);
		TITLE=(TextView) findViewById(R.id.TITLE);
		LEVELNAME=(TextView) findViewById(R.id.LEVELNAME);
		STARTIME=(TextView) findViewById(R.id.STARTIME);
		// These four come from the passed bean so the screen isn't blank while the request runs;
		// result overwrites them with the server's values.
		PUSHINFONO.setText(bean.getPUSHINFONO());
		TITLE.setText(bean.getTITLE());
		LEVELNAME.setText(bean.getLEVELNAME());
		STARTIME.setText(bean.getSTARTTIME());
		btn=(Button) findViewById(R.id.btn);
		back=(TextView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each branch packs the stored uuid and the bean's push number into a serializable
				// object under the same "policy" key. The branches differ only in the object type
				// and the target activity. SN010011 uses PolicyResult, whose id field is LAWSID;
				// the other two use OnLineResultInfo with UUID.
				if("SN010011".equals(snStr))
				{
					PolicyResult policyresult=new PolicyResult();
					policyresult.setLAWSID(uuid);
					policyresult.setPUSHINFONO(bean.getPUSHINFONO());
					Intent intent = new Intent(mActivity, TaxContentActivity.class);
					Bundle bundle=new Bundle();
					bundle.putSerializable("policy", policyresult);
					intent.putExtras(bundle);
					startActivity(intent);
				}else if("SN060004".equals(snStr)){
					OnLineResultInfo policyrlt=new OnLineResultInfo();
					policyrlt.setUUID(uuid);
					policyrlt.setPUSHINFONO(bean.getPUSHINFONO());
					Intent intent = new Intent(mActivity, TestingInfo.class);
					Bundle bundle=new Bundle();
					bundle.putSerializable("policy", policyrlt);
					intent.putExtras(bundle);
					startActivity(intent);
				}else if("SN060006".equals(snStr)){
					OnLineResultInfo policyrlt=new OnLineResultInfo();
					policyrlt.setUUID(uuid);
					policyrlt.setPUSHINFONO(bean.getPUSHINFONO());
					Intent intent = new Intent(mActivity, OnLineStudyInfo.class);
					Bundle bundle=new Bundle();
					bundle.putSerializable("policy", policyrlt);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
		// Called after every view is looked up, since result writes to all of them.
		getdata();
	}
	
	/**
	 * Wraps the bean's push number in a Data envelope whose head names service SN020004 with type
	 * REQ. It posts the envelope's Gson JSON as the single form field msg. With no connection it
	 * only shows a toast, so the screen keeps the bean's four values.
	 */
	private void getdata() {
		Head head=new Head();
		head.set_Sname("SN020004");
		head.set_Type("REQ");
		PushHinfono query=new PushHinfono();
		query.setPUSHINFONO(bean.getPUSHINFONO());
		Data data=new Data();
		data.set_Head(head);
		data.set_Content(query);
		if (isNetworkConnected(mActivity)){
			showProgressDialog("加载中...");
			Gson gson=new Gson();
			String headStr=gson.toJson(data);
			List<NameValuePair> params=new ArrayList<NameValuePair>();
			NameValuePair name1=new BasicNameValuePair("msg", headStr);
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
		// Dismissed before parsing, so it closes even when the text isn't valid JSON and the catch
		// below only prints the error.
		hideProgressDialog();
		try {
			JSONObject json=new JSONObject(result);
			JSONObject head=json.getJSONObject("_Head");
			String resCode=head.optString("_ResCode");
			if("SYS0000".equals(resCode))
			{
				JSONObject jsonObject=(JSONObject) json.opt("_Content");
				snStr=jsonObject.optString("sn");
				uuid=jsonObject.optString("uuid");
				// optString yields "" for a missing sn, so a reply without one hides the button
				// and any non-empty sn shows it.
				if(!"".equals(snStr))
				{
					btn.setVisibility(View.VISIBLE);
				}else
				{
					btn.setVisibility(View.GONE);	
				}
				PUSHINFONO.setText(jsonObject.optString("PUSHINFONO"));
				TITLE.setText(jsonObject.optString("TITLE"));
				LEVELNAME.setText(jsonObject.optString("LEVELNAME"));
				STARTIME.setText(jsonObject.optString("STARTTIME"));
				// Only this field is trimmed; the rest are shown as received, and a missing key
				// shows as empty text.
				ORGDEPTNAME.setText(jsonObject.optString("ORGDEPTNAME").trim());
				TAXOFFICIALNAME.setText(jsonObject.optString("TAXOFFICIALNAME"));
				CONTENT.setText(jsonObject.optString("CONTENT"));
				DETAILNAME.setText(jsonObject.optString("DETAILNAME"));
				TAXREGCODE.setText(jsonObject.optString("TAXREGCODE"));
				TAXPAYERNAME.setText(jsonObject.optString("TAXPAYERNAME"));
			}else
			{
				// A result code other than SYS0000 shows the server's _ResMsg and leaves the
				// labels as they were.
				String message=head.optString("_ResMsg");
				Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
