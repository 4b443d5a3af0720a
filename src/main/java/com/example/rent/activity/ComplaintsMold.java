/*
 * Lets the user pick at most one primary violation category and any number of secondary ones, then
 * hands both back to the calling screen. Incoming extras "violateType1" and "violateType2"
 * pre-check the boxes, and "complainType" decides whether the first primary row is shown. Row
 * click handlers and checkbox change listeners together keep the primary group exclusive, and they
 * all write the shared violateType1 field; the secondary boxes simply toggle. On confirm, the
 * button handler reads the checkbox states, builds a comma-joined secondary string and finishes
 * with result code 2.
 */
package com.example.rent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gov.xads.nsfw.etax.R;

public class ComplaintsMold extends BaseActivity {
	private CheckBox select1, select2, select3, select4, select5, select6, select7;
	private RelativeLayout hangfeng, rly2, rly3, rly4, rly5, rly6, rly7;
	private TextView back;
	private Button btn;
	/**
	 * violateType1 holds the label of the selected primary box, and is reset to "" at confirm if
	 * none is checked. violateType2 starts as "" and is filled only in the confirm handler, just
	 * before finish().
	 */
	private String violateType1 = "", violateType2 = "", previousViolateType2 = "";
	private String activity;
	private String complainType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complaints_mold);
		select1 = (CheckBox) findViewById(R.id.select1);
		hangfeng = (RelativeLayout) findViewById(R.id.hangfeng);
		activity = getIntent().getStringExtra("flag");
		complainType = getIntent().getStringExtra("complainType");
		violateType1 = getIntent().getStringExtra("violateType1");
		// The earlier secondary selection arrives under the key "violateType2" but is kept in
		// previousViolateType2, only to pre-check boxes. violateType2 starts empty and is built when the
		// user confirms.
		previousViolateType2 = getIntent().getStringExtra("violateType2");
		
		// With "02" the first primary row is hidden, so it cannot be tapped. Its checkbox can
		// still be pre-checked from violateType1 and is still read on confirm.
		if ("02".equals(complainType)) {
			hangfeng.setVisibility(View.GONE);
		}else {
			hangfeng.setVisibility(View.VISIBLE);

		}
		btn = (Button) findViewById(R.id.btn);
		back = (TextView) findViewById(R.id.back);
		select2 = (CheckBox) findViewById(R.id.select2);
		select3 = (CheckBox) findViewById(R.id.select3);
		select4 = (CheckBox) findViewById(R.id.select4);
		select5 = (CheckBox) findViewById(R.id.select5);
		select6 = (CheckBox) findViewById(R.id.select6);
		select7 = (CheckBox) findViewById(R.id.select7);
		rly2 = (RelativeLayout) findViewById(R.id.rly2);
		rly3 = (RelativeLayout) findViewById(R.id.rly3);
		rly4 = (RelativeLayout) findViewById(R.id.rly4);
		rly5 = (RelativeLayout) findViewById(R.id.rly5);
		rly6 = (RelativeLayout) findViewById(R.id.rly6);
		rly7 = (RelativeLayout) findViewById(R.id.rly7);
		
		// Only an exact match with one of the four primary labels pre-checks a box; any other
		// value, "" included, leaves all four unchecked. These calls run before the change
		// listeners are attached, so they do not trigger the exclusivity logic.
		if ("行风".equals(violateType1)) {
			select1.setChecked(true);
		}else if ("违规违纪".equals(violateType1)) {
			select2.setChecked(true);

		}else if ("两权监督".equals(violateType1)) {
			select3.setChecked(true);

		}else if ("其它".equals(violateType1)) {
			select4.setChecked(true);

		}
		
		// Parses the same comma format the confirm handler builds; e.g. "办税环境,工作人员态度" checks
		// select5 and select7. Unknown pieces are ignored, and "" splits into one empty piece that
		// matches nothing.
		String[] violate = previousViolateType2.split(",");
		for (int i = 0; i < violate.length; i++) {
			if ("办税环境".equals(violate[i])) {
				select5.setChecked(true);
			}else if ("办事效率".equals(violate[i])) {
				select6.setChecked(true);

			}else if ("工作人员态度".equals(violate[i])) {
				select7.setChecked(true);

			}
		}
	
		
		
		
		// A row tap sets the whole primary group explicitly. Checking the tapped box also fires
		// its change listener, registered below before any tap can arrive, which repeats the same
		// unchecking and label assignment.
		hangfeng.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				select1.setChecked(true);
				select2.setChecked(false);
				select3.setChecked(false);
				select4.setChecked(false);
				violateType1 = "行风";
			}
		});

		rly2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				select1.setChecked(false);
				select2.setChecked(true);
				select3.setChecked(false);
				select4.setChecked(false);
				violateType1 = "违规违纪";

			}
		});
		
		rly3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				select1.setChecked(false);
				select2.setChecked(false);
				select3.setChecked(true);
				select4.setChecked(false);
				violateType1 = "两权监督";

			}
		});
		
		rly4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				select1.setChecked(false);
				select2.setChecked(false);
				select3.setChecked(false);
				select4.setChecked(true);
				violateType1 = "其它";
			}
		});
		
		// The secondary rows toggle independently, so any combination, including none, is allowed.
		rly5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (select5.isChecked()) {
					select5.setChecked(false);
				}else {
					select5.setChecked(true);

				}
			}
		});
		
		
		rly6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (select6.isChecked()) {
					select6.setChecked(false);
				}else {
					select6.setChecked(true);
				}
			}
		});
		
		rly7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (select7.isChecked()) {
					select7.setChecked(false);
				}else {
					select7.setChecked(true);

				}
			}
		});
		
		// A direct tap on a primary checkbox keeps the group exclusive: checking it unchecks the
		// other three and records its label. Unchecking fires with isChecked false and leaves
		// violateType1 unchanged, which is why the confirm handler checks the boxes again.
		select1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					select2.setChecked(false);
					select3.setChecked(false);
					select4.setChecked(false);
					violateType1 = "行风";
				}
			}
		});
		
		
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		select2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					select1.setChecked(false);
					select3.setChecked(false);
					select4.setChecked(false);
					violateType1 = "违规违纪";
				}
			
			}
		});
		
		
		select3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					select1.setChecked(false);
					select2.setChecked(false);
					select4.setChecked(false);
					violateType1 = "两权监督";
				}
			
			}
		});
		
		select4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					select1.setChecked(false);
					select2.setChecked(false);
					select3.setChecked(false);
					violateType1 = "其它";
				}
			
			}
		});
		
		
		
		
		
		
		
		
		
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears a stale label left behind when the user unchecks the last primary box
				// directly, since no listener clears violateType1 in that case.
				if (!select1.isChecked() && !select2.isChecked() && !select3.isChecked() && !select4.isChecked()) {
					violateType1 = "";
				}
				// Labels are appended in the fixed order 5, 6, 7 whatever order the taps came in.
				// With select5 and select7 checked the result is "办税环境,工作人员态度"; with none checked
				// it stays "".
				if (select5.isChecked()) {
					if ("".equals(violateType2)) {
						violateType2 = "办税环境";
					}else {
						violateType2 = violateType2 + ",办税环境";
					}
					
				}
				
				if (select6.isChecked()) {
					if ("".equals(violateType2)) {
						violateType2 = "办事效率";
					}else {
						violateType2 = violateType2 + ",办事效率";
					}
				}
				
				if (select7.isChecked()) {
					if ("".equals(violateType2)) {
						violateType2 = "工作人员态度";
					}else {
						violateType2 = violateType2 + ",工作人员态度";
					}}
				
			

				/* 返回一个新的Intent */
				Intent intent = new Intent();
				intent.putExtra("violateType1", violateType1);
				intent.putExtra("violateType2", violateType2);
				// Returns the values under the same keys this screen reads at start, so reopening
				// it with the returned extras restores the same checks.
				setResult(2, intent);
				finish();
			}
		
		});
	}
	
	
	@Override
	protected void initView() {
	}

	
	@Override
	protected void result(String result) {
	}

}
