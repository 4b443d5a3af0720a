/*
 * Shows the user-centre screen, whose rows open the profile and password-reset screens, and sends
 * a logout request when the cancel row is tapped. send wraps a request head named SYS_LOGOUT and
 * an empty UserContent in a Data envelope. It serialises the envelope with Gson and posts it
 * through RequestPost, inherited from BaseActivity. The server reply reaches result as a string.
 * On the success code, result clears the shared cookie and user in Consts, stops the login service
 * and closes the screen.
 */
package com.example.rent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.MyLoginService;
import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.entity.UserContent;
import com.example.rent.util.Consts;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCentre extends BaseActivity {
    private RelativeLayout reset;
    private LinearLayout cancel;
    private RelativeLayout userInfo;
    private TextView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_centre);

        reset = (RelativeLayout) findViewById(R.id.reset);
        cancel = (LinearLayout) findViewById(R.id.cancel);
        back = (TextView) findViewById(R.id.back);
        userInfo = (RelativeLayout) findViewById(R.id.userInfo);

        // Opens the profile screen, which reads its fields from Consts.user, so a user must
        // already be set when this row is tapped.
        userInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mActivity, UserInfo.class);
                startActivity(intent);
            }
        });
        // The cancel row logs out rather than closing the screen; only the back control simply
        // finishes.
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                send();

            }
        });
        reset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(mActivity, ResetPassword.class);
                startActivity(intent);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void initView() {

    }

    /**
     * Expects a JSON object holding a "_Head" object. If the head is missing or the text is
     * malformed, control lands in the catch, which only logs; the dialog is already hidden and the
     * screen stays open.
     */
    protected void result(String result) {
        hideProgressDialog();
        try {
            JSONObject json = new JSONObject(result);
            JSONObject jsonHead = json.getJSONObject("_Head");
            String resCode = jsonHead.optString("_ResCode");

            // Only the exact code SYS0000 counts as success. Any other code, or an absent one,
            // which optString returns as empty, shows the server's _ResMsg, and that may be empty
            // too.
            if ("SYS0000".equals(resCode)) {
                // The shared cookie and user are cleared before finishing, so later requests and
                // screens that read Consts see a logged-out state.
                Consts.cooki = "";
                Consts.user = null;
                ShowToast("注销成功");
                Intent intent = new Intent(mActivity,
                        MyLoginService.class);
                stopService(intent);
                finish();
            } else {
                String resMsg = jsonHead.optString("_ResMsg");
                Toast.makeText(mActivity, resMsg, Toast.LENGTH_SHORT)
                        .show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void send() {
        Head head = new Head();
        head.set_Sname("SYS_LOGOUT");
        head.set_Type("REQ");
        UserContent userContent = new UserContent();

        Data data = new Data();
        data.set_Head(head);
        data.set_Content(userContent);
        // When offline, no dialog is shown and nothing is posted, so result is never called for
        // this tap.
        if (isNetworkConnected(mActivity)) {
            showProgressDialog("加载中...");
            Gson gson = new Gson();
            String msg = gson.toJson(data);

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The whole JSON envelope travels as a single form value under the key "msg".
            NameValuePair msgPair = new BasicNameValuePair("msg", msg);

            params.add(msgPair);
            RequestPost(params);
        } else {
            ShowToast("请检查网络连接");
        }
    }
}
