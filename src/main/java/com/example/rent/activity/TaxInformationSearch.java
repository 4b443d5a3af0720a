/*
 * Presents a menu of tax query entries and sends each tap to another screen. onCreate inflates the
 * layout, reuses the back text view as the title, finds the five entry rows and gives all six
 * views one shared listener, which switches on the clicked view's id. Three rows open
 * CreditActivity and differ only in the "flag" extra. The other two open SecondDrawing and
 * InputInvoice with no extras, and back closes this screen.
 */
package com.example.rent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gov.xads.nsfw.etax.R;

import com.aldevel.demo.theinvoice.ui.InputInvoice;

public class TaxInformationSearch extends BaseActivity {
	private TextView back;
	private RelativeLayout secondDrawing;//发票二次打印
	private RelativeLayout complaints_report;//涉税投诉
	private RelativeLayout satisfaction;//纳税人满意度
	private RelativeLayout credit;//纳税信息
	private RelativeLayout seclectRly;//查询发票信息
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tax_information_search);
		back=(TextView) findViewById(R.id.back);
		back.setText("涉税查询");
		credit=(RelativeLayout) findViewById(R.id.credit);
		secondDrawing=(RelativeLayout) findViewById(R.id.secondDrawing);
		complaints_report=(RelativeLayout) findViewById(R.id.complaints_report);
		satisfaction=(RelativeLayout) findViewById(R.id.satisfaction);
		seclectRly=(RelativeLayout) findViewById(R.id.seclectRly);
		
		secondDrawing.setOnClickListener(listener);
		complaints_report.setOnClickListener(listener);
		satisfaction.setOnClickListener(listener);
		// The back view is both the title text set above and the control that closes the screen.
		back.setOnClickListener(listener);
		credit.setOnClickListener(listener);
		seclectRly.setOnClickListener(listener);
	}

	/**
	 * This is set by a field initializer, so it already exists when onCreate passes it to the
	 * views.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			// CreditActivity tells these three rows apart only by flag: credit sends "1",
			// complaints_report sends "2" and satisfaction sends "3", which is not the order the
			// cases are written in.
			case R.id.credit://纳税信息
				Intent intent1=new Intent();
				intent1.setClass(mActivity, CreditActivity.class);
				intent1.putExtra("flag", "1");
				startActivity(intent1);
				break;
			case R.id.satisfaction:
				Intent intent2=new Intent();
				intent2.setClass(mActivity, CreditActivity.class);
				intent2.putExtra("flag", "3");
				startActivity(intent2);
				break;
			case R.id.complaints_report:
				Intent intent3=new Intent();
				intent3.setClass(mActivity, CreditActivity.class);
				intent3.putExtra("flag", "2");
				startActivity(intent3);
				break;
			case R.id.secondDrawing:
				Intent intent4=new Intent();
				intent4.setClass(mActivity, SecondDrawing.class);
				startActivity(intent4);
				break;
			case R.id.seclectRly:
				Intent intent5=new Intent();
				intent5.setClass(mActivity, InputInvoice.class);
				startActivity(intent5);
				break;			
			default:
				break;
			}
		}
	};
	/**
	 * Left empty, because all view setup for this screen happens in onCreate.
	 */
	@Override
	protected void initView() {
		
	}
	@Override
	protected void result(String data) {
		
	}
}
