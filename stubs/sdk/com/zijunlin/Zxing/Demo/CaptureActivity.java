// Stand-in for the QR scanner's CaptureActivity (a camera device): the scanned text is typed, then handed to FilesSeacher as a scan would be.
package com.zijunlin.Zxing.Demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.rent.activity.FilesSeacher;

public class CaptureActivity extends Activity {

	private EditText input;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		TextView title = new TextView(this);
		title.setText("扫描二维码");
		title.setTextSize(20);
		layout.addView(title);
		input = new EditText(this);
		input.setHint("二维码内容");
		input.setTag("input");
		layout.addView(input);
		Button btn = new Button(this);
		btn.setText("确定");
		btn.setTag("btn");
		layout.addView(btn);
		setContentView(layout);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = input.getText().toString().trim();
				// A scanner reports only what it decoded: nothing typed, nothing scanned.
				if (str.length() == 0) {
					return;
				}
				Intent intent = new Intent();
				intent.setClass(CaptureActivity.this, FilesSeacher.class);
				intent.putExtra("str", str);
				startActivity(intent);
				finish();
			}
		});
	}
}
