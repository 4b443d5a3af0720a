/*
 * Collects a star grade and a text comment for the item described by the AppraiseInfo extra and
 * submits them to the server. The button calls setdata, which checks the text and posts the
 * request. result reads the reply, and on success closes the screen so the activity that opened it
 * can reload.
 */
package com.example.rent.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.tax.service.AppraiseInfo;
import com.example.rent.model.tax.service.TaxEvaluate;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class TaxEvaluateActivity extends BaseActivity
{
	private EditText appraisecontent;
	private RatingBar grade;
	private Button btn;
	private TextView back;
	private AppraiseInfo appraiseInfo = new AppraiseInfo();
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tax_evaluate_activity);
		// The field's initial value is replaced by the extra, and the ids in it are copied into
		// every request.
		appraiseInfo = (AppraiseInfo) getIntent().getSerializableExtra("appraiseInfo");
		appraisecontent = (EditText) findViewById(R.id.appraisecontent);
		grade = (RatingBar) findViewById(R.id.grade);
		btn = (Button) findViewById(R.id.btn);
		back = (TextView) findViewById(R.id.back);
		
		btn.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				setdata();
			}
		});
		
		back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		
	}
	private void setdata()
	{
		Head head = new Head();
		head.set_Sname("SN010012");
		head.set_Type("REQ");
		
		TaxEvaluate tax = new TaxEvaluate();
		tax.setKclass(appraiseInfo.getKclass());
		tax.setKtype(appraiseInfo.getKtype());
		tax.setKuuid(appraiseInfo.getKuuid());
		// Text that is empty after trimming only shows a toast, and nothing is sent. Example: "
		// good  " is sent as "good".
		if("".equals(appraisecontent.getText().toString().trim()))
		{
			Toast.makeText(mActivity, "请输入评价内容", Toast.LENGTH_SHORT).show();
		}else
		{
			// The grade is the RatingBar's float value at the moment of submitting.
			tax.setGrade(grade.getRating());
			tax.setAppraisecontent(appraisecontent.getText().toString().trim());
			Data data = new Data();
			data.set_Head(head);
			data.set_Content(tax);
			if(isNetworkConnected(mActivity))
			{
				showProgressDialog("提交中...");
				Gson gson = new Gson();
				String msg = gson.toJson(data);
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				BasicNameValuePair msgPair = new BasicNameValuePair("msg", msg);
				params.add(msgPair);
				RequestPost(params);
			} else
			{
				ShowToast("请检查网络连接");
			}
		}
		
	}
	@Override
	protected void initView()
	{
		
	}

	@Override
	protected void result(String result)
	{
		hideProgressDialog();
		try
		{
			JSONObject json = new JSONObject(result);
			JSONObject head = json.getJSONObject("_Head");
			String resCode = head.optString("_ResCode");
			// On SYS0000 the screen closes. Any other code leaves it open so the user can submit
			// again.
			if("SYS0000".equals(resCode))
			{
				Toast.makeText(mActivity, R.string.tax_evaluate, Toast.LENGTH_SHORT).show();
				finish();
			}else
			{
				String resMsg = head.optString("_ResMsg");
				Toast.makeText(mActivity, resMsg, Toast.LENGTH_SHORT).show();
			}
			
		} catch (JSONException e)
		{
			// A reply that is not valid JSON or lacks _Head is only printed, and the screen stays
			// open.
			e.printStackTrace();
		}
		
	}

}
