/*
 * Shows one course's details and lets the user enroll in it or open its attendance card. onCreate
 * fills the basic fields from the Apply passed in by ApplyActivity, then getdata requests the
 * remaining details. send posts an enrollment request. Both requests report to the same result
 * method, so flag is set just before each post to tell result which response it is handling.
 * enrollState decides what the main button does and is switched to enrolled after a successful
 * enrollment.
 */
package com.example.rent.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.network.service.Apply;
import com.example.rent.model.network.service.OnLineResultInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyInfo
  extends BaseActivity
{
  private TextView COURSENAME;
  private TextView ANAREA;
  private TextView COURSESTATE;
  private Button DOWNLOADURL;
  private TextView ENDTIME;
  private TextView ENROLLMENTQUOTA;
  private TextView ORGANIZERS;
  private TextView ORGCOUNT;
  private TextView REGISTRATIONTIME;
  private TextView TEACHERNAME;
  private TextView TEACHPLACE;
  private TextView TEACHTIME;
  private TextView TRADE;
  private Apply app;
  private TextView back;
  private Button btn;
  // 0 = not yet enrolled, 1 = enrolled
  private int enrollState = 0;
  // Which request the next result belongs to: 0 = details, 1 = enrollment
  private int flag = 0;
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.apply_info);
    // Fields available in the list item are shown at once. Quota, counts, dates, trade and area
    // are filled only when getdata's response arrives.
    this.app = ((Apply)getIntent().getSerializableExtra("app"));
    this.COURSENAME = ((TextView)findViewById(R.id.COURSENAME));
    this.TEACHTIME = ((TextView)findViewById(R.id.TEACHTIME));
    this.TEACHPLACE = ((TextView)findViewById(R.id.TEACHPLACE));
    this.ORGANIZERS = ((TextView)findViewById(R.id.ORGANIZERS));
    this.TEACHERNAME = ((TextView)findViewById(R.id.TEACHERNAME));
    this.COURSESTATE = ((TextView)findViewById(R.id.COURSESTATE));
    this.ENROLLMENTQUOTA = ((TextView)findViewById(R.id.ENROLLMENTQUOTA));
    this.ORGCOUNT = ((TextView)findViewById(R.id.ORGCOUNT));
    this.REGISTRATIONTIME = ((TextView)findViewById(R.id.REGISTRATIONTIME));
    this.ENDTIME = ((TextView)findViewById(R.id.ENDTIME));
    this.TRADE = ((TextView)findViewById(R.id.TRADE));
    this.ANAREA = ((TextView)findViewById(R.id.ANAREA));
    this.btn = ((Button)findViewById(R.id.btn));
    this.DOWNLOADURL = ((Button)findViewById(R.id.DOWNLOADURL));
    this.COURSENAME.setText(this.app.getCOURSENAME());
    this.TEACHERNAME.setText(this.app.getTEACHERNAME());
    this.TEACHPLACE.setText(this.app.getTEACHPLACE());
    this.ORGANIZERS.setText(this.app.getORGANIZERS());
    this.TEACHTIME.setText(this.app.getTEACHTIME());
    // A null or empty URL relabels the button as "no attachment" and attaches no listener, so
    // tapping it does nothing.
    if ((this.app.getDOWNLOADURL() == null) || ("".equals(this.app.getDOWNLOADURL())))
    {
      this.DOWNLOADURL.setText("无附件");
    }
    else
    {
      this.DOWNLOADURL.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          // ACTION_VIEW lets the system choose which app opens the attachment URL.
          Uri uri = Uri.parse(ApplyInfo.this.app.getDOWNLOADURL());
          Intent intent = new Intent(Intent.ACTION_VIEW, uri);
          ApplyInfo.this.startActivity(intent);
        }
      });
    }
    String state = "已报名";
    // Only "0" counts as not enrolled. Any other value, including null, starts the screen in the
    // enrolled state.
    if ("0".equals(this.app.getCOURSESTATE()))
    {
      state = "未报名";
      this.btn.setText("去报名");
      this.enrollState = 0;
    }
    else {
      this.btn.setText("查看听课证信息");
      this.enrollState = 1;
    }
    this.COURSESTATE.setText(state);
    // The button's action is read from enrollState at click time, so a successful enrollment switches it
    // to opening the card without rebinding.
    this.btn.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        if (ApplyInfo.this.enrollState == 0)
        {
          ApplyInfo.this.send();
        }
        else
        {
          Intent it = new Intent();
          it.setClass(ApplyInfo.this.mActivity, ApplyCard.class);
          it.putExtra("uid", ApplyInfo.this.app.getUUID());
          ApplyInfo.this.startActivity(it);
        }
      }
    });
    this.back = ((TextView)findViewById(R.id.back));
    this.back.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        ApplyInfo.this.finish();
      }
    });
    getdata();
  }
  
  private void getdata() {
    // flag must be set before the post, because result reads it to pick the details branch.
    this.flag = 0;
    Head head = new Head();
    head.set_Sname("SN060002");
    head.set_Type("REQ");
    OnLineResultInfo content = new OnLineResultInfo();
    content.setUUID(this.app.getUUID());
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
  
  private void send()
  {
    // Setting flag to 1 routes the next response to the enrollment branch of result instead of the
    // details branch.
    this.flag = 1;
    Head head = new Head();
    head.set_Sname("SN060008");
    head.set_Type("REQ");
    OnLineResultInfo content = new OnLineResultInfo();
    content.setUUID(this.app.getUUID());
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
        if (this.flag == 0)
        {
          // Unlike ApplyCard, getJSONObject is used here, so a missing _Content throws. The catch
          // below then leaves the detail fields unfilled.
          JSONObject content = json.getJSONObject("_Content");
          this.ENROLLMENTQUOTA.setText(content.optString("ENROLLMENTQUOTA"));
          this.ORGCOUNT.setText(content.optString("ORGCOUNT"));
          this.REGISTRATIONTIME.setText(content.optString("REGISTRATIONTIME"));
          this.ENDTIME.setText(content.optString("ENDTIME"));
          this.TRADE.setText(content.optString("TRADE"));
          this.ANAREA.setText(content.optString("ANAREA"));
        }
        else
        {
          // After a successful enrollment, the screen switches to the enrolled state without
          // fetching again. From now on the button opens ApplyCard.
          ShowToast("报名成功");
          this.btn.setText("查看听课证信息");
          this.enrollState = 1;
          this.COURSESTATE.setText("已报名");
        }
      }
      else
      {
        // A rejected enrollment leaves enrollState at 0, so the button still offers to enroll.
        String message = head.optString("_ResMsg");
        Toast.makeText(this.mActivity, message, Toast.LENGTH_SHORT).show();
      }
    }
    catch (JSONException e)
    {
      // Parse failures are only logged. The dialog has already been hidden above, so the screen
      // stays usable.
      e.printStackTrace();
    }
  }
}
