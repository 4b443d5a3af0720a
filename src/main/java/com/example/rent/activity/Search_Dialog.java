/*
 * Lets the user pick one of eight text options and returns the pick to the caller. Tapping an
 * option stores its text in choice and calls send(), which puts the text in the "string" extra,
 * sets result code 0 and finishes. A touch that no view consumes, or the back key, also goes
 * through send(), so the caller gets the last pick, if any, in the same way.
 */
package com.example.rent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import cn.gov.xads.nsfw.etax.R;

public class Search_Dialog extends BaseActivity {

	private String choice;
	private TextView txt1,txt2,txt3,txt4,txt5,txt6,txt7,txt8;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_dialog);
		txt1 = (TextView) findViewById(R.id.txt1);
		txt2 = (TextView) findViewById(R.id.txt2);
		txt3 = (TextView) findViewById(R.id.txt3);
		txt4 = (TextView) findViewById(R.id.txt4);
		txt5 = (TextView) findViewById(R.id.txt5);
		txt6 = (TextView) findViewById(R.id.txt6);
		txt7= (TextView) findViewById(R.id.txt7);	
		txt8 = (TextView) findViewById(R.id.txt8);
		txt1.setOnClickListener(listener);
		txt2.setOnClickListener(listener);
		txt3.setOnClickListener(listener);
		txt4.setOnClickListener(listener);
		txt5.setOnClickListener(listener);
		txt6.setOnClickListener(listener);
		txt7.setOnClickListener(listener);
		txt8.setOnClickListener(listener);
	}
	
	private OnClickListener listener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// Each option stores its own label text. An id other than the eight falls to default,
			// which sends whatever choice already holds.
			switch (v.getId()) {
			case R.id.txt1 :
				choice=txt1.getText().toString();
				send();
				break;
			case R.id.txt2 :
				choice=txt2.getText().toString();
				send();
				break;
			case R.id.txt3 :
				choice=txt3.getText().toString();
				send();
				break;
			case R.id.txt4 :
				choice=txt4.getText().toString();
				send();
				break;
			case R.id.txt5 :
				choice=txt5.getText().toString();
				send();
				break;
			case R.id.txt6 :
				choice=txt6.getText().toString();
				send();
				break;
			case R.id.txt7 :
				choice=txt7.getText().toString();
				send();
				break;
			case R.id.txt8 :
				choice=txt8.getText().toString();
				send();
				break;
			default:
				send();
				break;
			}
		}
	};
	
	/**
	 * choice persists between calls, so it holds the last picked text, or null when nothing was
	 * picked, in which case no "string" extra is added. The result code is always 0.
	 */
	public void send(){
		Intent data = new Intent();
		if(choice!=null){
		data.putExtra("string", choice);
		}
		setResult(0, data);
		finish();

	}
	
	@Override
	protected void initView() {

	}

	@Override
	protected void result(String result) {

	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that no view consumes ends the dialog through send(), just like a pick.
		send();
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// Back goes through send(), so the caller still receives the result Intent, with the last
		// pick if one was made.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			send();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

}
