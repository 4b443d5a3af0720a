/*
 * Shows one tax guide entry, requested by the tree UUID and title passed in as intent extras.
 * onCreate binds the views and listeners, then getdata posts a JSON request through the base
 * class's RequestPost. The reply arrives in result, which parses it into the shared tax field and
 * installs the outer adapter. Each guide section shows its title and content plus a nested list of
 * numbered notes. Tapping a note dispatches on its label type to a law detail, another guide, a
 * map overlay, a web page or a fallback screen.
 */
package com.example.rent.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.baidu.OverlayActivity;
import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.Tree;
import com.example.rent.model.tax.Guide_info;
import com.example.rent.model.tax.Keyboard;
import com.example.rent.model.tax.Tax_Guide;
import com.example.rent.model.tax.Tax_Tree_Uid;
import com.example.rent.model.tax.service.AppraiseInfo;
import com.example.rent.model.tax.service.PolicyResult;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Tax_Guide_Info extends BaseActivity {

    /**
     * Read once from the "getTaxGuideTreeUUID" extra and copied into the request body by getdata.
     */
    private String taxGuideTreeUUID;
    private String name;
    private TextView back;
    private AppraiseInfo appinfo;
    private TextView appraiseInfo;
    private TextView VIEWCOUNT;
    private TextView SOURCEAVG;
    private LinearLayout search;
    /**
     * Null until result receives a successful reply; the search button and both adapters read it.
     */
    private Tax_Guide tax;
    private MyListAdapter listAdapter;
    private MyListAdapter1 listAdapter1;
    private NoScrollListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tax_guide_info);
        Intent intent = getIntent();
        taxGuideTreeUUID = intent.getStringExtra("getTaxGuideTreeUUID");
        name = intent.getStringExtra("name");
        // Must run before back.setText, because back is only assigned inside initView.
        initView();
        back.setText(name);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Tax_Guide_Info.this.finish();

            }
        });
        search = (LinearLayout) findViewById(R.id.search);
        // tax comes from the server response, so a tap before result() has stored it does nothing.
        search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (tax == null)
                    return;
                appinfo = new AppraiseInfo();
                Intent intent = new Intent();
                intent.setClass(mActivity, TaxFaqEvaluateActivity.class);
                Bundle bundle = new Bundle();
                // The evaluation screen receives the appraisal object carried inside the parsed
                // guide.
                bundle.putSerializable("appraiseInfo", tax.getAppraiseInfo());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Called last, so the views and listeners already exist when the reply comes back.
        getdata();
    }

    /**
     * Builds the request envelope: a head with the service name and type "REQ", and content
     * holding only the UUID. Gson turns it into one string sent as the form field "msg". When
     * offline, only a toast is shown and nothing is sent. The progress dialog is shown only when a
     * request actually goes out, and result hides it.
     */
    private void getdata() {
        Head head = new Head();
        head.set_Sname("SN010016");
        head.set_Type("REQ");
        Tax_Tree_Uid treeUid = new Tax_Tree_Uid();
        treeUid.setTaxGuideTreeUUID(taxGuideTreeUUID);
        Data data = new Data();
        data.set_Head(head);
        data.set_Content(treeUid);
        if (isNetworkConnected(mActivity)) {
            showProgressDialog("加载中...");
            Gson gson = new Gson();
            String msg = gson.toJson(data);
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            NameValuePair msgPair = new BasicNameValuePair("msg", msg);
            params.add(msgPair);
            RequestPost(params);
        } else {
            ShowToast("请检查网络连接");
        }

    }

    @Override
    protected void initView() {
        listView = (NoScrollListView) findViewById(R.id.listView);
        back = (TextView) findViewById(R.id.back);
    }

    /**
     * Receives the raw response text. hideProgressDialog runs first, so the dialog closes on every
     * path, including parse failures. Only the "_ResCode" value "SYS0000" counts as success: then
     * "_Content" is parsed and a new outer adapter replaces any earlier one. Any other code shows
     * "_ResMsg" as a toast. A malformed body or a missing "_Head" throws JSONException, which is
     * only logged and leaves the list as it was.
     */
    @Override
    protected void result(String result) {
        hideProgressDialog();
        try {
            JSONObject json = new JSONObject(result);
            JSONObject head = json.getJSONObject("_Head");
            String resCode = head.optString("_ResCode");
            if ("SYS0000".equals(resCode)) {
                JSONObject jsonObject = (JSONObject) json.opt("_Content");
                tax = Tax_Guide.parse(jsonObject);
                listAdapter = new MyListAdapter(this);
                listView.setAdapter(listAdapter);
            } else {
                String resMsg = head.optString("_ResMsg");
                Toast.makeText(mActivity, resMsg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows one row per Guide_info section of tax. It is created only after tax is set, so its
     * methods read tax directly.
     */
    private class MyListAdapter extends BaseAdapter {
        Context mContext = null;
        String value;

        public MyListAdapter(Context mContext) {
            super();
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return tax.getGuide_info().size();
        }

        @Override
        public Object getItem(int arg0) {
            // Returns the position itself, not the section; the section is looked up in tax by
            // position in getView.
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int oid, View convertView, ViewGroup arg2) {
            final ViewHolder holder;
            // Inflates and caches child views only for a new row; a recycled row reuses the holder
            // stored in its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(
                        R.layout.tax_guide_item, null);
                holder = new ViewHolder();
                holder.name = (TextView) convertView
                        .findViewById(R.id.name);
                holder.value = (TextView) convertView.findViewById(R.id.value);
                holder.listView = (NoScrollListView) convertView
                        .findViewById(R.id.listView);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Guide_info tree = tax.getGuide_info().get(oid);
            holder.name.setText(tree.getTitle());
            holder.value.setText(tree.getContent());
            // A fresh inner adapter is built on every bind, so a recycled row always lists the
            // notes of the section now at oid. The listAdapter1 field only keeps the most recent
            // one.
            listAdapter1 = new MyListAdapter1(tree.getKeyboard());
            holder.listView.setAdapter(listAdapter1);
            return convertView;
        }

        private class ViewHolder {
            public TextView name;
            public TextView value;
            NoScrollListView listView;
        }

    }

    /**
     * Lists the Keyboard entries of one guide section; each row is a numbered note whose tap
     * action depends on its label type.
     */
    private class MyListAdapter1 extends BaseAdapter {
        private List<Keyboard> list;
        String value;

        public MyListAdapter1(List<Keyboard> list) {
            super();
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int arg0) {
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int oid, View convertView, ViewGroup arg2) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(
                        R.layout.tax_guide_dowitem, null);
                holder = new ViewHolder();
                holder.name = (TextView) convertView
                        .findViewById(R.id.name);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Keyboard keyboard = list.get(oid);
            // Notes are numbered from one: position 0 shows "注1" and position 2 shows "注3". The
            // keyboard's own data is only used when the row is tapped.
            holder.name.setText("注"+(oid+1));
            // The listener is set again on every bind, so a recycled row acts on the keyboard now
            // at its position, which is captured as final.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    String itemLableType = keyboard.getItemLableType();
                    // Type "3" treats the parameter as a law id and opens the content screen with
                    // a fixed title.
                    if ("3".equals(itemLableType)) {
                        PolicyResult policyrlt = new PolicyResult();
                        policyrlt.setTITLE("法规详情");
                        policyrlt.setLAWSID(keyboard.getItemLableParam());
                        Intent intent = new Intent(mActivity, TaxContentActivity.class);

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("policy", policyrlt);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if ("1".equals(itemLableType)) {

                        // Type "1" treats the parameter as another guide UUID and opens a new
                        // instance of this screen with a fixed title. It then finishes this one,
                        // so Back skips the guide that was left.
                        Intent intent = new Intent(mActivity,
                                Tax_Guide_Info.class);
                        intent.setClass(mActivity, Tax_Guide_Info.class);
                        intent.putExtra("getTaxGuideTreeUUID",
                                keyboard.getItemLableParam());
                        intent.putExtra("name", "办税指南详情");
                        startActivity(intent);
                        Tax_Guide_Info.this.finish();
                    } else if ("2".equals(itemLableType)) {
                        Tree element=new Tree();
                        // parameter format: DATAAREAID|FLAG
                        String[] spStr = keyboard.getItemLableParam().split("\\|");
                        element.setDATAAREAID(spStr[0]);
                        element.setFLAG(spStr[1]);
                        Intent intent = new Intent();
                        intent.setClass(mActivity, OverlayActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Tree", element);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if ("5".equals(itemLableType)
                            || "4".equals(itemLableType)) {
                        // Types "4" and "5" treat the parameter as a URI and hand it to any app
                        // that handles ACTION_VIEW.
                        Uri uri = Uri.parse(keyboard.getItemLableParam());// 指定要打开的页面
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                uri);// 打开网页页面
                        try {
                            Tax_Guide_Info.this.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(mActivity, "没有可以打开该网页的应用", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Any other type, including a null one, since equals on a literal returns
                        // false for null, passes the raw parameter as "uri" to
                        // Tax_Guide_Info_Activity.
                        Intent intent = new Intent();
                        intent.setClass(mActivity, Tax_Guide_Info_Activity.class);
                        intent.putExtra("uri", keyboard.getItemLableParam());
                        startActivity(intent);
                    }

                }
            });

            return convertView;
        }

        private class ViewHolder {
            public TextView name;
        }

    }
}
