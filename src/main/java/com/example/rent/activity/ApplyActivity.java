/*
 * Lists enrollable courses ten per page, with pull-down to reload from the first page and pull-up
 * to append the next page. getdata wraps a Head (service name and type) and a Policy (page number
 * and size) in a Data envelope. It serialises the envelope with Gson into a single "msg" form
 * field and posts it through BaseActivity.RequestPost. The response arrives in result, which
 * either replaces appList or appends to it depending on isRefresh, and then decides whether
 * pull-up stays enabled. endItem holds the current page and is stepped back whenever a pull-up
 * fails. Tapping a row opens ApplyInfo with that row's Apply.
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
import com.example.rent.model.network.service.Apply;
import com.example.rent.model.tax.service.Policy;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyActivity
  extends BaseActivity
{
  private TextView back;
  /**
   * The 1-based page number sent as currentPage. It always equals the last page successfully
   * appended, or the page currently being requested.
   */
  private int endItem = 1;
  /**
   * When true, the next successful result replaces appList. When false, the result is appended to
   * it.
   */
  private boolean isRefresh = true;
  private PullToRefreshListView refreshListView;
  private ListView listview;
  private MyListAdapter listAdapter;
  private List<Apply> appList = new ArrayList<Apply>();
  protected LayoutInflater layoutInflater;
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.online_study_activity);
    this.layoutInflater = LayoutInflater.from(this);
    this.back = (TextView) findViewById(R.id.back);
    this.back.setText("预约报名");
    this.back.setOnClickListener(this.listener);
    this.refreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshView);
    // The list starts with pull-down only. result turns pull-up on once a full page has arrived.
    this.refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    this.refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
    {
      public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
      {
        ApplyActivity.this.isRefresh = true;
        // Resetting to page 1 makes this refresh replace the whole list rather than add to it.
        ApplyActivity.this.endItem = 1;
        ApplyActivity.this.getdata();
      }
      
      public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
      {
        ApplyActivity.this.isRefresh = false;
        // The page is advanced before the request; a failed request puts it back, so the next
        // pull-up asks for the same page again.
        ApplyActivity.this.endItem += 1;
        ApplyActivity.this.getdata();
      }
    });
    this.listview = this.refreshListView.getRefreshableView();
    this.listview.setDivider(new ColorDrawable(getResources().getColor(R.color.divider)));
    this.listview.setDividerHeight(1);
    this.listAdapter = new MyListAdapter();
    this.listview.setAdapter(this.listAdapter);
    // The first load runs with isRefresh still at its initial true, so page 1 replaces the empty
    // list.
    getdata();
  }
  
  private void getdata()
  {
    // The dialog is shown before the connectivity check, so the offline branch hides it again.
    showProgressDialog("加载中...");
    Head head = new Head();
    head.set_Sname("SN060007");
    head.set_Type("REQ");
    Policy content = new Policy();
    content.setCurrentPage(this.endItem);
    // This page size must match the threshold of 10 that result uses to decide whether more pages
    // exist.
    content.setPageSize(10);
    Data data = new Data();
    data.set_Head(head);
    data.set_Content(content);
    if (isNetworkConnected(this.mActivity))
    {
      Gson gson = new Gson();
      String msg = gson.toJson(data);
      List<NameValuePair> nvps = new ArrayList<NameValuePair>();
      BasicNameValuePair msgParam = new BasicNameValuePair("msg", msg);
      nvps.add(msgParam);
      RequestPost(nvps);
    }
    else
    {
      hideProgressDialog();
      // result is never called on the offline path, so the pull indicator has to be stopped here
      // or it keeps spinning.
      this.refreshListView.onRefreshComplete();
      if (!this.isRefresh) {
        // Example: a pull-up from page 2 has already set endItem to 3. Going offline returns it to
        // 2, so the next pull-up asks for page 3 again.
        this.endItem -= 1;
      }
      ShowToast("请检查网络连接");
    }
  }
  
  protected void initView() {}
  
  protected void result(String result)
  {
    // The dialog and the pull indicator are closed before parsing, so they also end when the
    // response is not valid JSON.
    hideProgressDialog();
    this.refreshListView.onRefreshComplete();
    try
    {
      JSONObject json = new JSONObject(result);
      JSONObject head = json.getJSONObject("_Head");
      String resCode = head.optString("_ResCode");
      if ("SYS0000".equals(resCode))
      {
        JSONObject content = (JSONObject) json.opt("_Content");
        List<Apply> resultList = (List) Apply.parse(content);
        // Example: on a pull-up, a second page of 10 items added to the first 10 gives 20 rows.
        if (!this.isRefresh && resultList != null) {
          this.appList.addAll(resultList);
        } else {
          this.appList = resultList;
        }
        // A page shorter than the page size means there is nothing more to load
        if (resultList.size() < 10) {
          this.refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
          // A page of exactly 10 items keeps pull-up enabled. When the total is a multiple of 10,
          // one more request returning fewer items is needed to turn pull-up off.
          this.refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        // The adapter reads appList through the outer field, so it sees the list even after the
        // field was reassigned above.
        this.listAdapter.notifyDataSetChanged();
      }
      else
      {
        // Same rollback as the offline path: a failed pull-up must not skip a page.
        if (!this.isRefresh) {
          this.endItem -= 1;
        }
        String message = head.optString("_ResMsg");
        Toast.makeText(this.mActivity, message, Toast.LENGTH_SHORT).show();
        // Session expired: back to login
        if ("SYS0005".equals(resCode))
        {
          Intent intent = new Intent();
          intent.setClass(this.mActivity, LoginActivity.class);
          startActivity(intent);
          finish();
        }
      }
    }
    catch (JSONException e)
    {
      // Malformed JSON is handled like a server error for paging: the page is stepped back, and
      // only a stack trace is logged.
      if (!this.isRefresh) {
        this.endItem -= 1;
      }
      e.printStackTrace();
    }
  }
  
  /**
   * Field initialisers run before onCreate, so this listener already exists when onCreate attaches
   * it to the back view.
   */
  private View.OnClickListener listener = new View.OnClickListener()
  {
    public void onClick(View v)
    {
      switch (v.getId())
      {
      case R.id.back: 
        ApplyActivity.this.finish();
        break;
      default:
        break;
      }
    }
  };
  
  private class MyListAdapter
    extends BaseAdapter
  {
    private MyListAdapter() {}
    
    public int getCount()
    {
      return ApplyActivity.this.appList.size();
    }
    
    public Object getItem(int position)
    {
      return ApplyActivity.this.appList.get(position);
    }
    
    public long getItemId(int position)
    {
      return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent)
    {
      ViewHolder holder;
      if (convertView == null)
      {
        convertView = ApplyActivity.this.layoutInflater.inflate(R.layout.online_study_list_item, null);
        holder = new ViewHolder();
        holder.ly = (LinearLayout) convertView.findViewById(R.id.ly);
        holder.concent = (TextView) convertView.findViewById(R.id.concent);
        holder.date = (TextView) convertView.findViewById(R.id.date);
        holder.wordnum = (TextView) convertView.findViewById(R.id.wordnum);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }
      // course is final so the click listener can capture it. The listener is set again on every
      // bind, so a recycled row opens the item it now shows.
      final Apply course = ApplyActivity.this.appList.get(position);
      holder.concent.setText(course.getCOURSENAME());
      holder.date.setText(course.getTEACHTIME());
      String state = "已报名";
      // Only "0" shows as not enrolled. Any other value, including null, shows as enrolled.
      if ("0".equals(course.getCOURSESTATE())) {
        state = "未报名";
      }
      
      holder.wordnum.setText(state);
      convertView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          Intent it = new Intent(ApplyActivity.this.mActivity, ApplyInfo.class);
          Bundle bu = new Bundle();
          bu.putSerializable("app", course);
          it.putExtras(bu);
          ApplyActivity.this.startActivity(it);
        }
      });
      return convertView;
    }
    
    private class ViewHolder
    {
      public LinearLayout ly;
      
      public TextView concent;
      public TextView date;
      public TextView wordnum;
      
      private ViewHolder() {}
    }
  }
}
