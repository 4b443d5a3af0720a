/*
 * Displays the logged-in user's name, taxpayer name and tax registration code, read from
 * Consts.user, with a back control that closes the screen.
 */
package com.example.rent.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.util.Consts;

public class UserInfo extends BaseActivity {
    private TextView back;
    private TextView userName;
    private TextView taxPayerName;
    private TextView taxRegCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info);

        back = (TextView) findViewById(R.id.back);
        taxPayerName = (TextView) findViewById(R.id.taxPayerName);
        taxRegCode = (TextView) findViewById(R.id.taxRegCode);
        userName = (TextView) findViewById(R.id.userName);

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Consts.user is read once at creation, so later changes are not reflected, and the shared
        // user must be set before this screen starts.
        taxPayerName.setText(Consts.user.getTaxPayerName());
        taxRegCode.setText(Consts.user.getTaxRegCode());
        userName.setText(Consts.user.getUserName());

    }

    protected void initView() {

    }

    /**
     * This screen sends no request, so the server-reply hook has nothing to handle.
     */
    protected void result(String result) {

    }

}
