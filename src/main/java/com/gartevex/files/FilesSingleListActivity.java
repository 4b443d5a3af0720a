/*
 * Shows a pull-to-refresh, paged list of items for the service code passed in the intent extra
 * _Sname. onCreate reads that code, initView builds the list view and an adapter on the shared
 * data list, and then the first page is requested. requestData wraps a REQ head and a content bean
 * chosen by the code into one envelope and posts it as JSON. result checks the response and puts
 * the first segment's items into data. It then either replaces or extends the list, and sets
 * whether pulling up may load another page.
 */
package com.gartevex.files;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.alibaba.fastjson.JSON;
import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartevex.files.adapter.SingleTypeFilesAdapter;
import com.gartevex.files.model.BaseFilesResultInfo;
import com.gartevex.files.model.ConditionReqBean;
import com.gartevex.files.model.FilesProjectInfo;
import com.gartevex.files.model.FilesSegmentInfo;
import com.gartevex.files.model.PagingReqBean;
import com.gartevex.files.utils.DataUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FilesSingleListActivity extends BaseFilesActivity {
    /**
     * The adapter is built on this same list, so result changes it in place and then notifies the
     * adapter; replacing the list object would leave the adapter showing the old one.
     */
    private List<FilesProjectInfo> data = new ArrayList<FilesProjectInfo>();
    private SingleTypeFilesAdapter adapter;
    /**
     * Page number sent in the next request, starting at 1. result advances it after each page that
     * is not the last, and a pull down resets it to 1, so it names the page still to be fetched.
     */
    private int currentPage = 1;
    private PullToRefreshListView listView;
    private String _Sname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_files_detail_singlelist);
        // Read before initView because the title text and every request are built from this code.
        _Sname = getIntent().getStringExtra("_Sname");
        initView();
        if (isNetworkConnected(mActivity)) {
            showProgressDialog("加载中...");
            // Only this first load shows the progress dialog; result closes it, while later pull
            // refreshes rely on the list's own indicator.
            requestData();
        } else {
            ShowToast("请检查网络连接");
        }
    }

    @Override
    protected void initView() {

        TextView back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilesSingleListActivity.this.finish();
            }
        });
        back.setText( DataUtils.getTitleName(_Sname));

        adapter = new SingleTypeFilesAdapter(this, data);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 设置模式为下拉刷新模式
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Resetting to 1 makes result clear the list before adding the answer, so a pull
                // down replaces rather than appends.
                currentPage = 1;
                requestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                 // currentPage is left as is: result already advanced it after the previous page,
                 // so this asks for the following one.
                 requestData();
            }
        });

    }

    @Override
    protected void result(String result) {
        // Both loading indicators stop before the response is checked, so a rejected or empty
        // answer still ends them.
        hideProgressDialog();
        listView.onRefreshComplete();
        Log.d("", result);
        BaseFilesResultInfo filesResult = JSON.parseObject(result, BaseFilesResultInfo.class);
        if (verifyResult(filesResult)) {
            // Page 1 replaces the list contents, later pages append to them.
            if (currentPage == 1) {
                data.clear();
                adapter.notifyDataSetChanged();
            }
            List<FilesSegmentInfo> segmentInfos = parseFilesData(result);
            // Only the first parsed segment feeds the list; any further segments are ignored.
            if(segmentInfos.size()>0){
                FilesSegmentInfo fileSegmentInfo  = parseFilesData(result).get(0);
                data.addAll(fileSegmentInfo.getValue());
                adapter.notifyDataSetChanged();
                // The empty notice appears only when the first page yields no items, not when a
                // later page is empty.
                if (currentPage == 1 && data.size() == 0) {
                    Toast.makeText(mActivity, "非常抱歉,暂无相关信息!",Toast.LENGTH_SHORT).show();
                }
                // Example with totalPage 3: the answers for pages 1 and 2 enable pull up and move
                // currentPage to 2, then 3. The answer for page 3 matches totalPage, so pull up is
                // turned off and currentPage stays 3 until a pull down.
                if (currentPage == fileSegmentInfo.getTotalPage()) {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                    currentPage++;
                }
            }
        }
    }

    private void requestData() {
        Head head = new Head();
        head.set_Sname(_Sname);
        head.set_Type("REQ");//固定传REQ

        // This local data is the request envelope and hides the item list field of the same name
        // inside this method.
        Data data = new Data();
        data.set_Head(head);
        // Each known service code picks its own content bean. Codes using ConditionReqBean take
        // the date range and filters from intent extras, and most ask for 20 rows per page, passed
        // as a string.
        if(_Sname.equals("SN081400")){
            PagingReqBean con = new PagingReqBean(String.valueOf(currentPage), "20");
            data.set_Content(con);
        }else if(_Sname.equals("SN080600")){
            ConditionReqBean con = new ConditionReqBean();
            con.setCurrentPage(String.valueOf(currentPage));
            con.setPageRowNumber("20");
            con.setStartDate(getIntent().getStringExtra("startdate"));
            con.setEndDate(getIntent().getStringExtra("enddate"));
            data.set_Content(con);
        } else if(_Sname.equals("SN080701")){
            ConditionReqBean con = new ConditionReqBean();
            // This code sends the page through setPage rather than setCurrentPage, as do SN082501,
            // SN082601, SN082701 and SN082801.
            con.setPage(String.valueOf(currentPage));
            con.setPageRowNumber("20");
            con.setStartDate(getIntent().getStringExtra("startdate"));
            con.setEndDate(getIntent().getStringExtra("enddate"));
            con.setInvno(getIntent().getStringExtra("invno"));
            con.setBillno(getIntent().getStringExtra("billno"));
            data.set_Content(con);
        } else if(_Sname.equals("SN081201")){
            ConditionReqBean con = new ConditionReqBean();
            con.setCurrentPage(String.valueOf(currentPage));
            con.setPageRowNumber("20");
            con.setStartDate(getIntent().getStringExtra("startdate"));
            con.setEndDate(getIntent().getStringExtra("enddate"));
            con.setLevyType(getIntent().getStringExtra("levyType"));
            data.set_Content(con);
        } else if(_Sname.equals("SN081300")){
            ConditionReqBean con = new ConditionReqBean();
            con.setCurrentPage(String.valueOf(currentPage));
            con.setPageRowNumber("20");
            con.setStartDate(getIntent().getStringExtra("startdate"));
            con.setEndDate(getIntent().getStringExtra("enddate"));
            data.set_Content(con);
        } else if(_Sname.equals("SN081801")){
            ConditionReqBean con = new ConditionReqBean();
            con.setCurrentPage(String.valueOf(currentPage));
            con.setPageRowNumber("20");
            con.setStartDate(getIntent().getStringExtra("startdate"));
            con.setEndDate(getIntent().getStringExtra("enddate"));
            // The reportType extra is sent through the levyType setter here.
            con.setLevyType(getIntent().getStringExtra("reportType"));
            data.set_Content(con);
        } else if(_Sname.equals("SN081902")){
            ConditionReqBean con = new ConditionReqBean();
            con.setCurrentPage(String.valueOf(currentPage));
            con.setPageRowNumber("20");
            con.setStartDate(getIntent().getStringExtra("startdate"));
            con.setEndDate(getIntent().getStringExtra("enddate"));
            data.set_Content(con);
        }  else if(_Sname.equals("SN082102")){
            ConditionReqBean con = new ConditionReqBean();
            con.setCurrentPage(String.valueOf(currentPage));
            con.setPageRowNumber("20");
            con.setStartDate(getIntent().getStringExtra("startdate"));
            con.setEndDate(getIntent().getStringExtra("enddate"));
            data.set_Content(con);
        } else if(_Sname.equals("SN082501")){
            ConditionReqBean con = new ConditionReqBean();
            con.setPage(String.valueOf(currentPage));
            con.setPageRowNumber("20");
            con.setStartDate(getIntent().getStringExtra("startdate"));
            con.setEndDate(getIntent().getStringExtra("enddate"));
            data.set_Content(con);
        } else if(_Sname.equals("SN082601")){
            ConditionReqBean con = new ConditionReqBean();
            con.setPage(String.valueOf(currentPage));
            con.setPageRowNumber("20");
            con.setStartDate(getIntent().getStringExtra("startdate"));
            con.setEndDate(getIntent().getStringExtra("enddate"));
            con.setInvoicetype(getIntent().getStringExtra("invoicetype"));
            con.setStatus(getIntent().getStringExtra("status"));
            data.set_Content(con);
        }else if(_Sname.equals("SN082701")){
            ConditionReqBean con = new ConditionReqBean();
            con.setPage(String.valueOf(currentPage));
            con.setPageRowNumber("20");
            con.setStartDate(getIntent().getStringExtra("startdate"));
            con.setEndDate(getIntent().getStringExtra("enddate"));
            data.set_Content(con);
        }else if(_Sname.equals("SN082801")){
            // Only the page and status are sent for this code, with no page size or dates.
            ConditionReqBean con = new ConditionReqBean();
            con.setPage(String.valueOf(currentPage));
            con.setStatus(getIntent().getStringExtra("status"));
            data.set_Content(con);
        }  else if(_Sname.equals("SN082900")){
            PagingReqBean con = new PagingReqBean(String.valueOf(currentPage),"20");
            data.set_Content(con);
        } else {
            ShowToast("位置请求");
            return;
        }

        if (isNetworkConnected(mActivity)) {
            Gson gson = new Gson();
            // The whole envelope, head and content, is serialized with Gson and sent as the single
            // form parameter msg.
            String headStr = gson.toJson(data);
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("msg", headStr));
            RequestPost(params);
        } else {
            ShowToast("请检查网络连接");
            // Stops the pull indicator here, since no response will come back to stop it in
            // result.
            listView.onRefreshComplete();
        }
    }


}
