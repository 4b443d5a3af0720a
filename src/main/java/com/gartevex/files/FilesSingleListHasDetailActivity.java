/*
 * Shows a pull-to-refresh list of table rows, each row ending in a detail item, for one of two
 * service codes given in the extra _Sname. The screen is built and requests are sent in the same
 * way as a plain list screen. This class, however, checks and parses the response itself.
 * parseFilesData keeps the 段落 segments of _Content, and listToSegment turns an embedded 列表 table
 * into flat label and value items. result takes the first segment's items into the shared data
 * list and, except for SN082002, advances currentPage while pages remain.
 */
package com.gartevex.files;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.alibaba.fastjson.JSON;
import com.example.rent.activity.BaseActivity;
import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartevex.files.adapter.SingleHasDeatilFilesAdapter;
import com.gartevex.files.model.BaseFilesResultInfo;
import com.gartevex.files.model.ConditionReqBean;
import com.gartevex.files.model.FilesListSegmentInfo;
import com.gartevex.files.model.FilesProjectInfo;
import com.gartevex.files.model.FilesSegmentInfo;
import com.gartevex.files.utils.DataUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilesSingleListHasDetailActivity extends BaseActivity {
    /**
     * Shared with the adapter, which was built on this list, so result fills it in place and then
     * notifies the adapter.
     */
    private List<FilesProjectInfo> data = new ArrayList<FilesProjectInfo>();
    private SingleHasDeatilFilesAdapter adapter;
    /**
     * Next page to request; result advances it after a non-last page and a pull down resets it to
     * 1.
     */
    private int currentPage = 1;
    private PullToRefreshListView listView;
    private String _Sname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_files_detail_singlelist);
        _Sname = getIntent().getStringExtra("_Sname");
        initView();
        if (isNetworkConnected(mActivity)) {
            showProgressDialog("加载中...");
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
                FilesSingleListHasDetailActivity.this.finish();
            }
        });
        back.setText(DataUtils.getTitleName(_Sname));

        adapter = new SingleHasDeatilFilesAdapter(this, data);
        // The adapter only receives a report type when the extra is present; otherwise it keeps
        // whatever it had by default.
        if(getIntent().hasExtra("reportType")){
            adapter.setReportType(getIntent().getStringExtra("reportType"));
        }
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 设置模式为下拉刷新模式
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Resetting to 1 makes result clear the list before adding the new answer.
                currentPage = 1;
                requestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // result already advanced currentPage after the previous page, so this fetches the
                // next one.
                requestData();
            }
        });

    }

    @Override
    protected void result(String result) {
        hideProgressDialog();
        // Indicators stop before any checks so that a rejected answer still ends loading.
        listView.onRefreshComplete();
        Log.d("", result);
        BaseFilesResultInfo filesResult = JSON.parseObject(result, BaseFilesResultInfo.class);
        if (verifyResult(filesResult)) {
            // Page 1 replaces the list, later pages append.
            if (currentPage == 1) {
                data.clear();
                adapter.notifyDataSetChanged();
            }
            List<FilesSegmentInfo> segmentInfos = parseFilesData(result);
            if(segmentInfos.size()>0){
                FilesSegmentInfo fileSegmentInfo  = parseFilesData(result).get(0);
                data.addAll(fileSegmentInfo.getValue());
                adapter.notifyDataSetChanged();
                if (currentPage == 1 && data.size() == 0) {
                    Toast.makeText(mActivity, "非常抱歉,暂无相关信息!",Toast.LENGTH_SHORT).show();
                }
                // SN082002 requests carry no page number, so its list stays pull-down only and
                // currentPage is never advanced, whatever totalPage says.
                if(_Sname.equals("SN082002")){
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }else if (currentPage == fileSegmentInfo.getTotalPage()) {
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

        Data data = new Data();
        data.set_Head(head);
        // Only two codes are handled. SN081801 asks for 20 rows per page and passes the reportType
        // extra, while SN082002 sends just the date range and the filishFlag extra.
        if(_Sname.equals("SN081801")){
            ConditionReqBean con = new ConditionReqBean();
            con.setCurrentPage(String.valueOf(currentPage));
            con.setPageRowNumber("20");
            con.setStartDate(getIntent().getStringExtra("startdate"));
            con.setEndDate(getIntent().getStringExtra("enddate"));
            con.setReportType(getIntent().getStringExtra("reportType"));
            data.set_Content(con);
        }else if(_Sname.equals("SN082002")){
            ConditionReqBean con = new ConditionReqBean();
            con.setStartDate(getIntent().getStringExtra("startdate"));
            con.setEndDate(getIntent().getStringExtra("enddate"));
            con.setFilishFlag(getIntent().getStringExtra("filishFlag"));
            data.set_Content(con);
        }else {
            // Unknown codes show a toast and send nothing.
            ShowToast("未知请求");
            return;
        }
        if (isNetworkConnected(mActivity)) {
            Gson gson = new Gson();
            // The envelope is serialized with Gson and posted as the form parameter msg.
            String headStr = gson.toJson(data);
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("msg", headStr));
            RequestPost(params);
        } else {
            ShowToast("请检查网络连接");
            // No response will arrive to stop the pull indicator, so it is stopped here.
            listView.onRefreshComplete();
        }
    }

    public boolean verifyResult(BaseFilesResultInfo resultInfo) {
        boolean verified = false;
        // a failed request ("") parses to null: nothing to show
        if (resultInfo == null)
            return verified;
        // Only the result code SYS0000 passes; any other code shows the server's message as a
        // toast and returns false.
        if (!resultInfo.get_Head().get_ResCode().equals("SYS0000")) {
            Toast.makeText(this, resultInfo.get_Head().get_ResMsg(), Toast.LENGTH_SHORT).show();
        } else {
            verified = true;
        }
        return verified;
    }

    /**
     * Reads _Content.segments and builds one FilesSegmentInfo for each object whose type is 段落;
     * segments of other types are skipped.
     */
    private List<FilesSegmentInfo> parseFilesData(String result) {
        List<FilesSegmentInfo> data = new ArrayList<FilesSegmentInfo>();
        try {
            JSONObject json = new JSONObject(result);
            JSONObject content = (JSONObject) json.opt("_Content");
            JSONArray jsonArray = content.getJSONArray("segments");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                if (jsonObj.getString("type").equals("段落")) {
                    FilesSegmentInfo segmentInfo = new FilesSegmentInfo();
                    segmentInfo.setType("段落");
                    segmentInfo.setLable(jsonObj.getString("lable"));
                    // These fields use opt readers, so absent keys give false and 0 instead of
                    // throwing.
                    segmentInfo.setPaging(jsonObj.optBoolean("isPaging"));
                    segmentInfo.setPage(jsonObj.optInt("page"));
                    segmentInfo.setTotalPage(jsonObj.optInt("totalPage"));
                    JSONArray jsonArr = jsonObj.getJSONArray("value");
                    for (int j = 0; j < jsonArr.length(); j++) {
                        // Only object entries are examined. A 列表 entry is flattened by
                        // listToSegment, its type, paging fields and itemSum overwrite the
                        // paragraph's, and its items are appended. With two tables, the last one's
                        // metadata wins but all items add up.
                        if (jsonArr.get(j) instanceof JSONObject) {
                            JSONObject jsonObjOrList = (JSONObject) jsonArr.get(j);
                            if (jsonObjOrList.getString("type").equals("列表")) {
                                FilesListSegmentInfo filesListSegmentInfo = JSON.parseObject(jsonObjOrList.toString(), FilesListSegmentInfo.class);
                                FilesSegmentInfo segmentInfoTemp = listToSegment(filesListSegmentInfo);
                                segmentInfo.setType(segmentInfoTemp.getType());
                                segmentInfo.setPaging(segmentInfoTemp.isPaging());
                                segmentInfo.setPage(segmentInfoTemp.getPage());
                                segmentInfo.setTotalPage(segmentInfoTemp.getTotalPage());
                                segmentInfo.getValue().addAll(segmentInfoTemp.getValue());
                                segmentInfo.setItemSum(segmentInfoTemp.getItemSum());
                            }
                        }
                    }
                    data.add(segmentInfo);
                }
            }
        } catch (JSONException e) {
            // A JSONException ends parsing; segments already added are returned and the one being
            // built is dropped.
            e.printStackTrace();
        }
        return data;

    }

    /**
     * Turns a table, whose first row holds the column names, into a flat item list. Each data row
     * gives one item per column plus a trailing detail item. Example: header [名称, 报表UUID, 金额] and
     * 2 data rows give 2 + 1 = 3 items per row, so 6 items, with itemSum 3. A data row with fewer
     * cells than the header gives its missing cells as empty values.
     */
    private FilesSegmentInfo listToSegment(FilesListSegmentInfo filesListSegmentInfo) {
        FilesSegmentInfo segmentInfo = new FilesSegmentInfo();
        segmentInfo.setLable(filesListSegmentInfo.getLable());
        segmentInfo.setType(filesListSegmentInfo.getType());
        segmentInfo.setPaging(filesListSegmentInfo.isPaging());
        segmentInfo.setPage(filesListSegmentInfo.getPage());
        segmentInfo.setTotalPage(filesListSegmentInfo.getTotalPage());
        // An empty table returns a segment with only the copied metadata and no items.
        if(filesListSegmentInfo.getValue().size()>0){
            segmentInfo.setItemSum(filesListSegmentInfo.getValue().get(0).size());
            // the first row holds the column names, the following rows the values
            List<String> names = filesListSegmentInfo.getValue().get(0);
            for (int i = 1; i < filesListSegmentInfo.getValue().size(); i++) {
                // Reset for each row, so a row without an ID column gives its detail item an empty
                // id.
                String taxFileId="";
                for (int j = 0; j < names.size(); j++) {
                    String lable = j < names.size() ? names.get(j) : "";
                    // a row with fewer cells than the header shows the missing ones empty
                    String value = j < filesListSegmentInfo.getValue().get(i).size() ? filesListSegmentInfo.getValue().get(i).get(j) : "";
                    // Labels are compared with spaces removed. A 报表UUID value only becomes the
                    // row's id and is not shown, while 文书凭证序号 is both shown and used as the id; if
                    // a row has both, the later column wins.
                    if (lable.replaceAll(" ", "").equals("报表UUID")) {
                        taxFileId = value;
                    }else if(lable.replaceAll(" ", "").equals("文书凭证序号")){
                        taxFileId = value;
                        FilesProjectInfo projectInfo = new FilesProjectInfo();
                        projectInfo.setLable(lable);
                        projectInfo.setType("项目");
                        projectInfo.setValue(value);
                        segmentInfo.getValue().add(projectInfo);
                    }else{
                        FilesProjectInfo projectInfo = new FilesProjectInfo();
                        projectInfo.setLable(lable);
                        projectInfo.setType("项目");
                        projectInfo.setValue(value);
                        segmentInfo.getValue().add(projectInfo);
                    }
                }
                // The trailing detail item carries the row id and takes the service code as its
                // type, unlike the 项目 items above.
                FilesProjectInfo projectInfo = new FilesProjectInfo();
                projectInfo.setTaxFileId(taxFileId);
                projectInfo.setLable("详情信息");
                projectInfo.setType(_Sname);
                projectInfo.setValue("点击查看详情");
                segmentInfo.getValue().add(projectInfo);
            }
            return segmentInfo;
        }else{
            return segmentInfo;
        }

    }
}
