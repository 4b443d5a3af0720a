/*
 * Shows the details of one submitted letter: title, content, reply, reply email, type name and
 * status. All of these come from the TaxPayerScreen passed as the Serializable extra
 * taxPayerScreen by TaxpayerSearchActivity. Each value is copied into its view once in onCreate,
 * and the back label simply finishes the screen.
 */
package com.example.rent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.model.taxpayer.TaxPayerScreen;

/**
 * 查询信件状态详情
 */
public class TaxpayerSearchInfoActivity extends BaseActivity {
	private TextView back;
	private TextView title;
	private TextView content;
	private TextView REPLAYCONTENT;
	private TextView replayemail;
	private TextView ADVICETYPENAMEtxt;
	private TextView ADVICESTATUStxt;

	private String ADVICECONTENT;
	private String ADVICESTATUS;
	private String ADVICETYPENAME;
	private String REPLAYEMAIL;
	private String ADVICETITLE;
	private TaxPayerScreen taxPayerScreen;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taxpayer_search_info_activity);
		Intent intent = getIntent();
		// Required extra: if it is absent this is null, and the first getter call below throws a
		// NullPointerException.
		taxPayerScreen = (TaxPayerScreen) intent.getSerializableExtra("taxPayerScreen");
		back = (TextView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		content = (TextView) findViewById(R.id.content);
		REPLAYCONTENT = (TextView) findViewById(R.id.REPLAYCONTENT);
		replayemail = (TextView) findViewById(R.id.replayemail);
		ADVICETYPENAMEtxt = (TextView) findViewById(R.id.ADVICETYPENAMEtxt);
		ADVICESTATUStxt = (TextView) findViewById(R.id.ADVICESTATUStxt);
		// An empty string leaves the layout's own text in place; any other value, null included,
		// is passed to setText. The same rule applies to each of the fields below.
		if(!"".equals(taxPayerScreen.getADVICETITLE())){
			title.setText(taxPayerScreen.getADVICETITLE());
		}
		if(!"".equals(taxPayerScreen.getADVICECONTENT())){
			content.setText(taxPayerScreen.getADVICECONTENT());
		}
		if(!"".equals(taxPayerScreen.getREPLAYEMAIL())){
			replayemail.setText(taxPayerScreen.getREPLAYEMAIL());
		}
		if(!"".equals(taxPayerScreen.getADVICETYPENAME())){
			ADVICETYPENAMEtxt.setText(taxPayerScreen.getADVICETYPENAME());
		}
		if(!"".equals(taxPayerScreen.getADVICESTATUS())){
			ADVICESTATUStxt.setText(taxPayerScreen.getADVICESTATUS());
		}
		if(!"".equals(taxPayerScreen.getREPLAYCONTENT())){
			REPLAYCONTENT.setText(taxPayerScreen.getREPLAYCONTENT());
		}
		back.setOnClickListener(listener);
	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void result(String result) {
		
	}
	/**
	 * Only the back view is wired to this listener, so the default branch is never reached from
	 * this screen.
	 */
	private OnClickListener listener = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
				
			default:
				break;
			}
		}
	};
	
}
