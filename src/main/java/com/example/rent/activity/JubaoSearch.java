/*
 * Shows the read-only details of one complaint record that the caller passes in as a serialized
 * TousuSearchModel. onCreate loads the layout, looks up one TextView per field and copies each
 * model getter into the view with the matching id, once. No request is sent, so both base-class
 * hooks are left empty; the back view simply closes the screen.
 */
package com.example.rent.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.model.TousuSearchModel;

public class JubaoSearch extends BaseActivity {

	private TextView back;
	private TousuSearchModel model;
	private String title;
	/**
	 * Each TextView is named after both its layout id and the model getter whose value it
	 * displays.
	 */
	private TextView COMPLAINPERSONNAME, COMPLAINTYPENAME, COMPLAINPERSONCID,
			COMPLAINTAXORGNAME, COMPLAINCOMPANY, COMPLAINADDRESS,
			COMPLAINZIPCODE, COMPLAINTELPHONE, COMPLAINEMAIL, COMPLAINFAX,
			COMPLAINMOBPHONE, RESPONDENTNAME, RESPONDENTTAXORGNAME,
			ASSESSORGNAME, MANAGEADDRESS, RESPONDENTZIPCODE, RESPONDENTPHONE,
			RESPONDENTEMAIL, RESPONDENTFAX, DEALADVICE, ACCEPTDATE,
			ACCEPTWAY, THEME, DETAILCONTENT, VIOLATETYPE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.jubao_search);
		// Precondition: the intent must carry a TousuSearchModel under the key "TousuSearchModel";
		// a different Serializable makes the cast throw, and a missing extra leaves model null so
		// the getter calls below throw.
		model = (TousuSearchModel) getIntent().getSerializableExtra(
				"TousuSearchModel");

		// These lookups must follow setContentView, which inflated the layout holding these ids;
		// before it, findViewById would find nothing.
		COMPLAINPERSONNAME = (TextView) findViewById(R.id.COMPLAINPERSONNAME);
		COMPLAINTYPENAME = (TextView) findViewById(R.id.COMPLAINTYPENAME);
		COMPLAINPERSONCID = (TextView) findViewById(R.id.COMPLAINPERSONCID);
		COMPLAINTAXORGNAME = (TextView) findViewById(R.id.COMPLAINTAXORGNAME);
		COMPLAINCOMPANY = (TextView) findViewById(R.id.COMPLAINCOMPANY);
		COMPLAINADDRESS = (TextView) findViewById(R.id.COMPLAINADDRESS);
		COMPLAINZIPCODE = (TextView) findViewById(R.id.COMPLAINZIPCODE);
		COMPLAINTELPHONE = (TextView) findViewById(R.id.COMPLAINTELPHONE);
		COMPLAINEMAIL = (TextView) findViewById(R.id.COMPLAINEMAIL);
		COMPLAINFAX = (TextView) findViewById(R.id.COMPLAINFAX);
		COMPLAINMOBPHONE = (TextView) findViewById(R.id.COMPLAINMOBPHONE);
		THEME = (TextView) findViewById(R.id.THEME);
		DETAILCONTENT = (TextView) findViewById(R.id.DETAILCONTENT);
		VIOLATETYPE = (TextView) findViewById(R.id.VIOLATETYPE);
		RESPONDENTNAME = (TextView) findViewById(R.id.RESPONDENTNAME);
		RESPONDENTTAXORGNAME = (TextView) findViewById(R.id.RESPONDENTTAXORGNAME);
		COMPLAINPERSONNAME = (TextView) findViewById(R.id.COMPLAINPERSONNAME);
		ASSESSORGNAME = (TextView) findViewById(R.id.ASSESSORGNAME);
		MANAGEADDRESS = (TextView) findViewById(R.id.MANAGEADDRESS);
		RESPONDENTZIPCODE = (TextView) findViewById(R.id.RESPONDENTZIPCODE);
		RESPONDENTPHONE = (TextView) findViewById(R.id.RESPONDENTPHONE);
		RESPONDENTEMAIL = (TextView) findViewById(R.id.RESPONDENTEMAIL);
		RESPONDENTFAX = (TextView) findViewById(R.id.RESPONDENTFAX);
		DEALADVICE = (TextView) findViewById(R.id.DEALADVICE);
		ACCEPTDATE = (TextView) findViewById(R.id.ACCEPTDATE);
		ACCEPTWAY = (TextView) findViewById(R.id.ACCEPTWAY);

		// Values are copied once here; later changes to model are not reflected on screen.
		ACCEPTDATE.setText(model.getACCEPTDATE());
		ACCEPTWAY.setText(model.getACCEPTWAY());
		COMPLAINPERSONNAME.setText(model.getCOMPLAINPERSONNAME());
		COMPLAINTYPENAME.setText(model.getCOMPLAINTYPENAME());
		COMPLAINPERSONCID.setText(model.getCOMPLAINPERSONCID());
		COMPLAINTAXORGNAME.setText(model.getCOMPLAINTAXORGNAME());
		COMPLAINCOMPANY.setText(model.getCOMPLAINCOMPANY());
		COMPLAINADDRESS.setText(model.getCOMPLAINADDRESS());
		COMPLAINZIPCODE.setText(model.getCOMPLAINZIPCODE());
		COMPLAINTELPHONE.setText(model.getCOMPLAINTELPHONE());
		COMPLAINEMAIL.setText(model.getCOMPLAINEMAIL());
		COMPLAINFAX.setText(model.getCOMPLAINFAX());
		COMPLAINMOBPHONE.setText(model.getCOMPLAINMOBPHONE());
		THEME.setText(model.getTHEME());
		DETAILCONTENT.setText(model.getDETAILCONTENT());
		VIOLATETYPE.setText(model.getVIOLATETYPE());
		RESPONDENTNAME.setText(model.getRESPONDENTNAME());
		RESPONDENTTAXORGNAME.setText(model.getRESPONDENTTAXORGNAME());
		ASSESSORGNAME.setText(model.getASSESSORGNAME());
		MANAGEADDRESS.setText(model.getMANAGEADDRESS());
		RESPONDENTZIPCODE.setText(model.getRESPONDENTZIPCODE());
		RESPONDENTPHONE.setText(model.getRESPONDENTPHONE());
		RESPONDENTEMAIL.setText(model.getRESPONDENTEMAIL());
		RESPONDENTFAX.setText(model.getRESPONDENTFAX());
		DEALADVICE.setText(model.getDEALADVICE());

		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Left empty; all view setup happens in onCreate.
	 */
	@Override
	protected void initView() {

	}

	/**
	 * Empty because this screen sends no request, so no reply is expected.
	 */
	@Override
	protected void result(String responseText) {

	}
}
