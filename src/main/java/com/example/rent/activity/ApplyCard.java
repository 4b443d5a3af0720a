/*
 * Shows the attendance-card details for one enrolled course, identified by the "uid" intent extra.
 * onCreate binds seven text views and calls getdata. getdata posts a single request whose content
 * carries that UUID, wrapped and sent in the same "msg" form as the other screens. result fills
 * the views from the response's _Content.
 */
package com.example.rent.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.network.service.OnLineResultInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyCard
  extends BaseActivity
{
  private TextView COURSENAME;
  private TextView NUM;
  private TextView ORGANIZERS;
  private TextView REGISTRATIONNO;
  private TextView TAXPAYERNAME;
  private TextView TEACHPLACE;
  private TextView TEACHTIME;
  private String uuid;
  private TextView back;
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.apply_card);
    this.COURSENAME = ((TextView)findViewById(R.id.COURSENAME));
    this.TAXPAYERNAME = ((TextView)findViewById(R.id.TAXPAYERNAME));
    this.TEACHTIME = ((TextView)findViewById(R.id.TEACHTIME));
    this.TEACHPLACE = ((TextView)findViewById(R.id.TEACHPLACE));
    this.ORGANIZERS = ((TextView)findViewById(R.id.ORGANIZERS));
    this.REGISTRATIONNO = ((TextView)findViewById(R.id.REGISTRATIONNO));
    this.NUM = ((TextView)findViewById(R.id.NUM));
    this.back = ((TextView)findViewById(R.id.back));
    this.back.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        ApplyCard.this.finish();
      }
    });
    // A missing extra leaves uuid null, and it is still sent in the request.
    this.uuid = getIntent().getStringExtra("uid");
    getdata();
  }
  
  /**
   * The progress dialog is shown only when a request is actually posted, so the offline branch
   * just shows a toast.
   */
  private void getdata() {
    Head head = new Head();
    head.set_Sname("SN060009");
    head.set_Type("REQ");
    OnLineResultInfo content = new OnLineResultInfo();
    content.setUUID(this.uuid);
    Data data = new Data();
    data.set_Head(head);
    data.set_Content(content);
    if (isNetworkConnected(this.mActivity))
    {
      showProgressDialog("加载中...");
      Gson gson = new Gson();
      String msg = gson.toJson(data);
      List<NameValuePair> nvps = new ArrayList<NameValuePair>();
      BasicNameValuePair msgParam = new BasicNameValuePair("msg", msg);
      nvps.add(msgParam);
      RequestPost(nvps);
    }
    else
    {
      ShowToast("请检查网络连接");
    }
  }
  
  protected void initView() {}
  
  protected void result(String result)
  {
    hideProgressDialog();
    try
    {
      JSONObject json = new JSONObject(result);
      JSONObject head = json.getJSONObject("_Head");
      String resCode = head.optString("_ResCode");
      if ("SYS0000".equals(resCode))
      {
        JSONObject content = (JSONObject) json.opt("_Content");
        // optString returns an empty string for a missing key, so an absent field shows blank
        // rather than failing.
        this.COURSENAME.setText(content.optString("COURSENAME"));
        this.TAXPAYERNAME.setText(content.optString("TAXPAYERNAME"));
        this.TEACHTIME.setText(content.optString("TEACHTIME"));
        this.TEACHPLACE.setText(content.optString("TEACHPLACE"));
        this.ORGANIZERS.setText(content.optString("ORGANIZERS"));
        this.REGISTRATIONNO.setText(content.optString("REGISTRATIONNO"));
        this.NUM.setText(content.optString("NUM"));
      }
      else
      {
        // On any result code other than "SYS0000", the server's _ResMsg is shown. It is blank when
        // the message is missing.
        String message = head.optString("_ResMsg");
        Toast.makeText(this.mActivity, message, Toast.LENGTH_SHORT).show();
      }
    }
    catch (JSONException e)
    {
      // A malformed response leaves every field at its layout default and is only logged.
      e.printStackTrace();
    }
  }
}
