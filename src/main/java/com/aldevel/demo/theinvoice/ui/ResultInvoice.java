/*
 * Shows an invoice query result and lets the user file a report about it. onCreate unpacks a Bean
 * and its row list from the launching Intent, adds one key/value row per item, may add a WebView
 * row for the invoice picture, and hides the report form when the result code is "000". onClick
 * then handles three views: the back button, the submit button, which checks name and phone and
 * posts a JSON request through postRequest, and the picture row, which opens InvoiceDetail.
 */
package com.aldevel.demo.theinvoice.ui;

import com.example.rent.util.Consts;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.aldevel.demo.theinvoice.utils.Bean;
import com.aldevel.demo.theinvoice.utils.JSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultInvoice extends BaseActivity implements View.OnClickListener {

    /**
     * onCreate reads the Bean from the EXTRA_BEAN extra and its display rows from the EXTRA_ITEMS
     * extra.
     */
    public static final String EXTRA_BEAN = "bean";
    /**
     * Result from the Intent; onClick later reads invoiceNum, returnCode and invoicePic from it.
     */
    private Bean bean;

    public static final String EXTRA_ITEMS = "items";

    private LinearLayout listLayout;
    private EditText name;
    private EditText phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test2);

        bean = getIntent().getParcelableExtra(EXTRA_BEAN);
        // The rows come from a separate extra and replace whatever list the unparcelled Bean
        // carried in beans.
        bean.beans = getIntent().getParcelableArrayListExtra(EXTRA_ITEMS);

        findViewById(R.id.public_title_bar_btn_back).setOnClickListener(this);
        findViewById(R.id.activity_result_invoice_btn_submit).setOnClickListener(this);
        ((TextView) findViewById(R.id.public_title_bar_title)).setText("查询结果");
        listLayout = (LinearLayout) findViewById(R.id.activity_result_invoice_list_layout);

        name = (EditText) findViewById(R.id.activity_result_invoice_input_name);
        phone = (EditText) findViewById(R.id.activity_result_invoice_input_phone);

        if (bean != null) {
            if (bean.beans != null && bean.beans.size() > 0) {

                // Each row is inflated without a parent and added in list order, with the item's
                // lable as key text and value as value text.
                for (int i = 0; i < bean.beans.size(); i++) {
                    Bean item = bean.beans.get(i);
                    View v = getLayoutInflater().inflate(R.layout.activity_result_invoice_list_item, null);
                    ((TextView) v.findViewById(R.id.activity_result_invoice_list_item_key)).setText(item.lable);
                    ((TextView) v.findViewById(R.id.activity_result_invoice_list_item_value)).setText(item.value);
                    listLayout.addView(v);
                }

                // The default of 4 is above the cutoff of 3, so a missing queryType never shows
                // the picture row; e.g. queryType "2" gives 2 and, with an http or https
                // invoicePic, adds it.
                int queryCode = 4;
                if (bean.queryType != null) {
                    queryCode = Integer.valueOf(bean.queryType);
                }
                if (queryCode <= 3 && URLUtil.isNetworkUrl(bean.invoicePic)) {
                    final View v = getLayoutInflater().inflate(R.layout.activity_result_invoice_list_item_pic, null);
                    ((TextView) v.findViewById(R.id.activity_result_invoice_list_item_key)).setText("点击这里查看详细信息");
                    WebView webView = (WebView) v.findViewById(R.id.activity_result_invoice_list_item_url);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setInitialScale(44);
                    // JavaScript and the initial scale are set before loadUrl so the first load
                    // already uses them.
                    webView.loadUrl(bean.invoicePic);
                    // The client only hides this row's progress bar once the page finishes; v is
                    // final so the anonymous class can capture it.
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            v.findViewById(R.id.activity_result_invoice_list_item_progressBar).setVisibility(View.GONE);
                        }
                    });
                    // The activity is the row's listener; onClick handles it under the
                    // activity_result_invoice_list_item_pic_layout case.
                    v.setOnClickListener(this);
                    listLayout.addView(v);
                }
            }
        }

        // A return code of "000" hides the report form; a null bean or any other code leaves it
        // visible.
        if (bean != null && "000".equals(bean.returnCode)) {
            findViewById(R.id.activity_result_invoice_report_layout).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.public_title_bar_btn_back:
                onBackPressed();
                break;

            case R.id.activity_result_invoice_btn_submit:
                // Both inputs are trimmed, so text made only of spaces counts as empty.
                String nameStr = name.getText().toString().trim();
                String phoneStr = phone.getText().toString().trim();
                if (TextUtils.isEmpty(nameStr) || TextUtils.isEmpty(phoneStr)) {
                    Toast.makeText(this, "姓名和电话不为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only a length floor is checked: any 11 or more characters pass, e.g.
                // "12345678901" passes and "1234567890" is rejected.
                if (phoneStr.length() < 11) {
                    Toast.makeText(this, "电话不正确", Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    // Request envelope: _Head carries the request type and service name, _Content
                    // the report fields, with the result's returnCode sent as reasonCode.
                    JSONObject head = new JSONObject();
                    head.put("_Type", "REQ");
                    head.put("_Sname", "SN050023");

                    JSONObject content = new JSONObject();

                    content.put("invoiceNo", bean.invoiceNum);
                    content.put("personName", nameStr);
                    content.put("telephone", phoneStr);
                    content.put("reasonCode", bean.returnCode);

                    JSONObject params = new JSONObject();
                    params.put("_Content", content);
                    params.put("_Head", head);

                    // Sent to Consts.Serveraddr through BaseActivity's postRequest; the listener
                    // parses the reply string one field at a time.
                    postRequest(Consts.Serveraddr, params.toString(), new ResponseListener() {
                        @Override
                        public void onResponse(String response) {

                            // Nested JSON is read in two steps, _Head as a string and then
                            // _ResCode inside it; a missing field falls back to the empty string,
                            // which fails the "SYS0000" test.
                            String head = JSONUtils.getString(response, "_Head", "");
                            String code = JSONUtils.getString(head, "_ResCode", "");
                            if ("SYS0000".equals(code)) {
                                String content = JSONUtils.getString(response, "_Content", "");
                                // resultFlag decides success; only then are both inputs cleared,
                                // so a failed report keeps what the user typed.
                                if (JSONUtils.getBoolean(content, "resultFlag", false)) {
                                    Toast.makeText(ResultInvoice.this, "举报成功", Toast.LENGTH_LONG).show();
                                    name.setText(null);
                                    phone.setText(null);
                                } else {
                                    Toast.makeText(ResultInvoice.this, "举报失败", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // The server's _ResMsg is shown, or the default unknown-error text
                                // when it is absent.
                                String message = JSONUtils.getString(head, "_ResMsg", "未知错误");
                                Toast.makeText(ResultInvoice.this, message, Toast.LENGTH_LONG).show();
                            }

                        }
                    });
                } catch (JSONException e) {
                    // A JSON build error only prints a stack trace; no request is sent and the
                    // user sees no message.
                    e.printStackTrace();
                }

                break;

            case R.id.activity_result_invoice_list_item_pic_layout:
                // Opens InvoiceDetail with the picture URL under the extra "pic", only when that
                // URL is non-empty.
                if(!TextUtils.isEmpty(bean.invoicePic)) {
                    startActivity(new Intent(this, InvoiceDetail.class).putExtra("pic", bean.invoicePic));
                }
                break;
        }
    }

}
