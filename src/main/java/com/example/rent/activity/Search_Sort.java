/*
 * Lets the user pick one of two sort directions for the sort kind named by the sortRules1,
 * sortRules2 or sortRules3 extra that was passed in, and returns that choice. onCreate sets both
 * row labels and highlights the current rule, with "0" marking the first row and any other value
 * the second. Tapping a row highlights it, and send returns "0" or "1" as sortRules with a result
 * code of 0, 1 or 2 naming the kind.
 */
package com.example.rent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gov.xads.nsfw.etax.R;

public class Search_Sort extends BaseActivity {

	private RelativeLayout rly1,rly2;
	private TextView txt1,txt2;
	private ImageView img1,img2;
	/**
	 * Only a sort kind whose extra arrived in the intent is non-null; send picks the result code
	 * from these fields.
	 */
	private String issuedatesort,accessnumsort,starlevelsort;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_sort);
		//sortRules1/sortRules2/sortRules3：0 对应 txt1 的排序，1 对应 txt2 的排序
		rly1 = (RelativeLayout)findViewById(R.id.rly1);
		rly1.setOnClickListener(listen);
		rly2 = (RelativeLayout)findViewById(R.id.rly2);
		rly2.setOnClickListener(listen);
		
		txt1 = (TextView)findViewById(R.id.txt1);
		txt2 = (TextView)findViewById(R.id.txt2);
		
		img1 = (ImageView)findViewById(R.id.img1);
		img2 = (ImageView)findViewById(R.id.img2);
		
		Intent intent = getIntent();
		// If several extras arrive, each later block overwrites the labels and highlight, so the
		// last one present decides what is shown.
		if(intent.getStringExtra("sortRules1") != null){
			issuedatesort = intent.getStringExtra("sortRules1");
			txt1.setText("时间由远到近排序");
			txt2.setText("时间由近到远排序");
			if("0".equals(issuedatesort)){
				txt1.setTextColor(getResources().getColor(R.color.search_rde));
				txt2.setTextColor(getResources().getColor(R.color.search_black));
				img1.setVisibility(View.VISIBLE);
				img2.setVisibility(View.GONE);
			}else{
				txt2.setTextColor(getResources().getColor(R.color.search_rde));
				txt1.setTextColor(getResources().getColor(R.color.search_black));
				img2.setVisibility(View.VISIBLE);
				img1.setVisibility(View.GONE);
			}
		}
		if(intent.getStringExtra("sortRules2") != null){
			accessnumsort = intent.getStringExtra("sortRules2");
			txt1.setText("关注由少到多排序");
			txt2.setText("关注由多到少排序");
			if("0".equals(accessnumsort)){
				txt1.setTextColor(getResources().getColor(R.color.search_rde));
				txt2.setTextColor(getResources().getColor(R.color.search_black));
				img1.setVisibility(View.VISIBLE);
				img2.setVisibility(View.GONE);
			}else{
				txt2.setTextColor(getResources().getColor(R.color.search_rde));
				txt1.setTextColor(getResources().getColor(R.color.search_black));
				img2.setVisibility(View.VISIBLE);
				img1.setVisibility(View.GONE);
			}
		}
		if(intent.getStringExtra("sortRules3") != null){
			starlevelsort = intent.getStringExtra("sortRules3");
			txt1.setText("评价由少到多排序");
			txt2.setText("评价由多到少排序");
			if("0".equals(starlevelsort)){
				txt1.setTextColor(getResources().getColor(R.color.search_rde));
				txt2.setTextColor(getResources().getColor(R.color.search_black));
				img1.setVisibility(View.VISIBLE);
				img2.setVisibility(View.GONE);
			}else{
				txt2.setTextColor(getResources().getColor(R.color.search_rde));
				txt1.setTextColor(getResources().getColor(R.color.search_black));
				img2.setVisibility(View.VISIBLE);
				img1.setVisibility(View.GONE);
			}
		}
	}
	
	/** 点击屏幕 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no row consumed land here and close the screen without setting a result.
		finish();
		return true;
	}
	
	/**
	 * Both rows share this listener; the view id decides which row to highlight and which rule to
	 * send.
	 */
	private View.OnClickListener listen = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rly1:
				txt1.setTextColor(getResources().getColor(R.color.search_rde));
				txt2.setTextColor(getResources().getColor(R.color.search_black));
				img1.setVisibility(View.VISIBLE);
				img2.setVisibility(View.GONE);
				send("0");
				break;
			case R.id.rly2:
				txt2.setTextColor(getResources().getColor(R.color.search_rde));
				txt1.setTextColor(getResources().getColor(R.color.search_black));
				img2.setVisibility(View.VISIBLE);
				img1.setVisibility(View.GONE);
				send("1");
				break;
			}
		}
	};
	
	/** 返回排序规则 */
	public void send(String rule){
		// Worked example: opened with sortRules2, tapping row two returns code 1 with sortRules
		// "1". If several kinds are set, the last setResult wins, so the highest code is returned;
		// if none is set, the caller gets the default cancelled result with no data.
		Intent data=new Intent();
		data.putExtra("sortRules", rule);
		if(issuedatesort != null){
			setResult(0, data);
		}
		if(accessnumsort != null){
			setResult(1, data);
		}
		if(starlevelsort != null){
			setResult(2, data);
		}
		finish();
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void result(String result) {

	}

}
