/*
 * Menu for the mailbox: each of three entries opens its own screen, and back closes this one, all
 * through one listener that tells the views apart by id.
 */
package com.example.rent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gov.xads.nsfw.etax.R;

public class MailboxActivity extends BaseActivity {
	private TextView back;
	private RelativeLayout write, reply, search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mailbox_activity);

		back = (TextView) findViewById(R.id.back);
		write = (RelativeLayout) findViewById(R.id.write);
		reply = (RelativeLayout) findViewById(R.id.reply);
		search = (RelativeLayout) findViewById(R.id.search);
		write.setOnClickListener(listener);
		back.setOnClickListener(listener);
		reply.setOnClickListener(listener);
		search.setOnClickListener(listener);
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void result(String result) {
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent;
			// write opens MailboxLoginActivity, reply opens ReplyActivity and search opens
			// MailSearch; each starts with no extras, and this menu stays below it on the back
			// stack.
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.write:
				intent = new Intent();
				intent.setClass(mActivity, MailboxLoginActivity.class);
				startActivity(intent);
				break;
			case R.id.reply:
				intent = new Intent();
				intent.setClass(mActivity, ReplyActivity.class);
				startActivity(intent);
				break;
			case R.id.search:
				intent = new Intent();
				intent.setClass(mActivity, MailSearch.class);
				startActivity(intent);
				break;

			default:
				break;
			}

		}
	};

}
