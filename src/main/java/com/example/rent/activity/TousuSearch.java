/*
 * Displays one complaint record read-only. The record arrives as a TousuSearchModel serialized
 * into the launching intent under the key "TousuSearchModel". onCreate first looks up every
 * TextView from the layout, then copies one model getter into each view. Nothing is fetched or
 * edited here. The only interaction is the back view, which closes the screen.
 */
package com.example.rent.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.model.TousuSearchModel;

public class TousuSearch extends BaseActivity {
	
	/**
	 * Set once in onCreate from the intent and only read afterwards; every displayed value comes
	 * from it.
	 */
	private TousuSearchModel model;
	private TextView back;// 标题
	private TextView COMPLAINPERSONNAME;//投诉人姓名
	private TextView COMPLAINTYPENAME;//投诉人类型名称
	private TextView COMPLAINPERSONCID;//证件号码
	private TextView COMPLAINTAXORGNAME;//所属税务机关名称
	private TextView COMPLAINCOMPANY;//单位名称
	private TextView COMPLAINADDRESS;//单位地址
	private TextView COMPLAINZIPCODE;//邮政代码
	private TextView COMPLAINTELPHONE;//联系电话
	private TextView COMPLAINEMAIL;//电子邮箱
	private TextView COMPLAINFAX;//传真
	private TextView COMPLAINMOBPHONE;//移动电话
	private TextView THEME;//主题
	private TextView DETAILCONTENT;//详细内容
	private TextView VIOLATETYPE;//违规行为
	private TextView RESPONDENTNAME;//被投诉举报人姓名
	private TextView RESPONDENTTAXORGNAME;//被投诉举报人所属税务机关名称
	private TextView ASSESSORGNAME;//单位名称
	private TextView MANAGEADDRESS;//单位地址
	private TextView RESPONDENTZIPCODE;//邮政代码
	private TextView RESPONDENTPHONE;//联系电话
	private TextView RESPONDENTEMAIL;//电子邮箱
	private TextView RESPONDENTFAX;//传真
	private TextView RESPONDENTMOBPHONE;//移动电话
	private TextView DEALADVICE;//处理意见

	/**
	 * All view setup happens in onCreate, so this hook has nothing to do.
	 */
	@Override
	protected void initView() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.tousu_search);
		// The intent must carry this extra. If it is absent, getSerializableExtra returns null and
		// the first getter call below fails. The cast requires that the caller stored a
		// TousuSearchModel instance.
		model = (TousuSearchModel)this.getIntent().getSerializableExtra("TousuSearchModel");
		// Every view must be looked up before the setText block below uses it; each id matches the
		// field name it fills.
		COMPLAINPERSONNAME = (TextView) this.findViewById(R.id.COMPLAINPERSONNAME);
		COMPLAINTYPENAME = (TextView) this.findViewById(R.id.COMPLAINTYPENAME);
		COMPLAINPERSONCID = (TextView) this.findViewById(R.id.COMPLAINPERSONCID);
		COMPLAINTAXORGNAME = (TextView) this.findViewById(R.id.COMPLAINTAXORGNAME);
		COMPLAINCOMPANY = (TextView) this.findViewById(R.id.COMPLAINCOMPANY);
		COMPLAINADDRESS = (TextView) this.findViewById(R.id.COMPLAINADDRESS);
		COMPLAINZIPCODE = (TextView) this.findViewById(R.id.COMPLAINZIPCODE);
		COMPLAINTELPHONE = (TextView) this.findViewById(R.id.COMPLAINTELPHONE);
		COMPLAINEMAIL = (TextView) this.findViewById(R.id.COMPLAINEMAIL);
		COMPLAINFAX = (TextView) this.findViewById(R.id.COMPLAINFAX);
		COMPLAINMOBPHONE = (TextView) this.findViewById(R.id.COMPLAINMOBPHONE);
		THEME = (TextView) this.findViewById(R.id.THEME);
		DETAILCONTENT = (TextView) this.findViewById(R.id.DETAILCONTENT);
		VIOLATETYPE = (TextView) this.findViewById(R.id.VIOLATETYPE);
		RESPONDENTNAME = (TextView) this.findViewById(R.id.RESPONDENTNAME);
		RESPONDENTTAXORGNAME = (TextView) this.findViewById(R.id.RESPONDENTTAXORGNAME);
		COMPLAINPERSONNAME = (TextView) this.findViewById(R.id.COMPLAINPERSONNAME);
		ASSESSORGNAME = (TextView) this.findViewById(R.id.ASSESSORGNAME);
		MANAGEADDRESS = (TextView) this.findViewById(R.id.MANAGEADDRESS);
		RESPONDENTZIPCODE = (TextView) this.findViewById(R.id.RESPONDENTZIPCODE);
		RESPONDENTPHONE = (TextView) this.findViewById(R.id.RESPONDENTPHONE);
		RESPONDENTEMAIL = (TextView) this.findViewById(R.id.RESPONDENTEMAIL);
		RESPONDENTFAX = (TextView) this.findViewById(R.id.RESPONDENTFAX);
		RESPONDENTMOBPHONE = (TextView) this.findViewById(R.id.RESPONDENTMOBPHONE);
		DEALADVICE = (TextView) this.findViewById(R.id.DEALADVICE);
		// Each view receives the matching getter's string. A null string shows as empty text in a
		// TextView, so missing record fields appear blank rather than failing.
		COMPLAINPERSONNAME.setText(model.getCOMPLAINPERSONNAME());//投诉人姓名
		COMPLAINTYPENAME.setText(model.getCOMPLAINTYPENAME());//投诉人类型名称
		COMPLAINPERSONCID.setText(model.getCOMPLAINPERSONCID());//证件号码
		COMPLAINTAXORGNAME.setText(model.getCOMPLAINTAXORGNAME());//所属税务机关名称
		COMPLAINCOMPANY.setText(model.getCOMPLAINCOMPANY());//单位名称
		COMPLAINADDRESS.setText(model.getCOMPLAINADDRESS());//单位地址
		COMPLAINZIPCODE.setText(model.getCOMPLAINZIPCODE());//邮政代码
		COMPLAINTELPHONE.setText(model.getCOMPLAINTELPHONE());//联系电话
		COMPLAINEMAIL.setText(model.getCOMPLAINEMAIL());//电子邮箱
		COMPLAINFAX.setText(model.getCOMPLAINFAX());//传真
		COMPLAINMOBPHONE.setText(model.getCOMPLAINMOBPHONE());//移动电话
		THEME.setText(model.getTHEME());//主题
		DETAILCONTENT.setText(model.getDETAILCONTENT());//详细内容
		VIOLATETYPE.setText(model.getVIOLATETYPE());//违规行为
		RESPONDENTNAME.setText(model.getRESPONDENTNAME());//被投诉举报人姓名
		RESPONDENTTAXORGNAME.setText(model.getRESPONDENTTAXORGNAME());//被投诉举报人所属税务机关名称
		ASSESSORGNAME.setText(model.getASSESSORGNAME());//单位名称
		MANAGEADDRESS.setText(model.getMANAGEADDRESS());//单位地址
		RESPONDENTZIPCODE.setText(model.getRESPONDENTZIPCODE());//邮政代码
		RESPONDENTPHONE.setText(model.getRESPONDENTPHONE());//联系电话
		RESPONDENTEMAIL.setText(model.getRESPONDENTEMAIL());//电子邮箱
		RESPONDENTFAX.setText(model.getRESPONDENTFAX());//传真
		RESPONDENTMOBPHONE.setText(model.getRESPONDENTMOBPHONE());//移动电话
		DEALADVICE.setText(model.getDEALADVICE());//处理意见
		// The back view is wired after the content is filled; tapping it only finishes this
		// activity, with no result returned to the caller.
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TousuSearch.this.finish();
			}
		});
	}

	/**
	 * This screen sends no request, since all its data comes from the intent, so there is no reply
	 * text to handle.
	 */
	@Override
	protected void result(String result) {
	}
}
