/*
 * Hosts one fragment under a title bar whose back label finishes the activity. The "fragment"
 * extra picks FuwuFragment for "fuwu" and NoticeFragment for any other value, null included;
 * either one is built from all of the intent's extras.
 */
package com.example.rent.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.activity.fragment.FuwuFragment;
import com.example.rent.activity.fragment.NoticeFragment;

/**
 * 显示intent指定的Fragment: "fragment"为"fuwu"时是服务资讯，否则是通知公告
 */
public class FragmentContainerActivity extends FragmentActivity {
	private TextView back;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_container);
		back = (TextView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Fragment fragment;
		if ("fuwu".equals(getIntent().getStringExtra("fragment"))) {
			title.setText("服务资讯");
			fragment = FuwuFragment.getInstance(getIntent().getExtras());
		} else {
			title.setText("通知公告");
			fragment = NoticeFragment.getInstance(getIntent().getExtras());
		}
		// After the activity is recreated, the fragment manager restores the earlier fragment, so
		// it is added only on a fresh start; the one built above is then left unused.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
		}
	}
}
