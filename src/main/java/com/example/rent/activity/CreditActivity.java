/*
 * Collects search criteria for a taxpayer lookup and hands them to CreditActivityList. onCreate
 * wires two spinners: picking an entry in spinnerBase swaps the item list of spinnerBase1, and
 * each pick in spinnerBase1 copies its trimmed label into txtName. Pressing the button runs
 * getCredit, which packs both spinner positions and the two text fields into a Credit. That Credit
 * is sent, together with the incoming "flag" extra, to the list screen. getData1 and getData2 also
 * overwrite the shared dataList field that the spinnerBase1 listener reads, so each call changes
 * what that listener indexes into.
 */
package com.example.rent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.model.Credit;

import java.util.ArrayList;
import java.util.List;

public class CreditActivity extends BaseActivity{
	private TextView txtName;
	private Spinner spinnerBase1;
	private Spinner spinnerBase;
	private EditText taxpayerName;
	private EditText inputNumber;
	private Button btn;
	private Credit credit;
	private List<String> dataList;
	/**
	 * Taken from the launching intent. The values "1", "2" and "3" pick the title text here and
	 * are forwarded unchanged, so the list screen can choose its request and detail screen from
	 * the same value. Any other value, or a missing extra, leaves the title as laid out.
	 */
	private String flag="";
	private TextView back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credit_activity);		
				
		
		txtName=(TextView) findViewById(R.id.txtName);
		spinnerBase1=(Spinner) findViewById(R.id.spinnerBase1);
		spinnerBase=(Spinner) findViewById(R.id.spinnerBase);
		taxpayerName=(EditText) findViewById(R.id.taxpayerName);
		inputNumber=(EditText) findViewById(R.id.inputNumber);
		btn=(Button) findViewById(R.id.btn);
		back=(TextView) findViewById(R.id.back);
		Intent intent=getIntent();
		flag=intent.getStringExtra("flag");
		if("1".equals(flag)){
			back.setText("信用等级");
		}else if("2".equals(flag)){
			back.setText("纳税人基本情况");
		}else if("3".equals(flag)){
			back.setText("纳税人状态");
		}
		
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, getData());
		// getData2 is called last here, so dataList starts out as the four-entry list that
		// adapter1 shows on spinnerBase1.
		ArrayAdapter<String> adapter1=new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, getData2());
		spinnerBase.setAdapter(adapter);
		spinnerBase1.setAdapter(adapter1);
		
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String name =taxpayerName.getText().toString().trim();	
				
				// The name is trimmed before the check, so input made only of spaces gets a toast
				// and opens no screen. getCredit reads the field again without trimming.
				if ("".equals(name)) {
					Toast.makeText(mActivity, "请输入纳税人名称关键字!",Toast.LENGTH_SHORT).show();
				} else {
					// getCredit must run first, because it replaces the credit field that the
					// bundle then carries.
					getCredit();
					
					Intent intent=new Intent();
					intent.setClass(mActivity, CreditActivityList.class);
					intent.putExtra("flag", flag);
					Bundle bundle=new Bundle();
					bundle.putSerializable("credit", credit);
					intent.putExtras(bundle);
					
					startActivity(intent);
					
				}
				
			}
		});
		
		// The second spinner lists document types for an organisation (position 0) or a person
		spinnerBase.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Each selection, including the first one the spinner reports after setAdapter,
				// builds a new adapter and, through getData1 or getData2, a new dataList.
				// spinnerBase1 then starts again at the new list's first item.
				if(position==0){
					ArrayAdapter<String> adapter1=
							new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, getData2());
					spinnerBase1.setAdapter(adapter1);
				}else{
					ArrayAdapter<String> adapter1=
						new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, getData1());
					spinnerBase1.setAdapter(adapter1);					
				}
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		});
		
		spinnerBase1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {			
				// position is an index into spinnerBase1's current adapter. It is read from dataList,
				// which is only valid while dataList is the list that adapter shows.
				txtName.setText(dataList.get(position).toString().trim());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		});

	}
	/**
	 * Stores positions rather than labels. For example, the second spinnerBase entry (position 1)
	 * with the third spinnerBase1 entry (position 2) gives credentials type "1" and type code "2".
	 * The same type code means a different document depending on which list spinnerBase1 currently
	 * shows.
	 */
	private void getCredit() {
		int selectedType=spinnerBase.getSelectedItemPosition();
		int selectedTypeCode=spinnerBase1.getSelectedItemPosition();
		String taxpayerNameValue=taxpayerName.getText().toString();
		String inputNumberValue=inputNumber.getText().toString();
		credit=new Credit();

		credit.setCredentialsType(selectedType+"");
		credit.setTaxpayerName(taxpayerNameValue);
		credit.setTaxpayerTypeCode(selectedTypeCode+"");
		credit.setInputNumber(inputNumberValue);		
	}
	
	/**
	 * Position 0 of this list makes spinnerBase1 show the four-item list from getData2, and
	 * position 1 the three-item list from getData1. The labels carry padding spaces as part of
	 * their text.
	 */
	private List<String> getData() {
		List<String> dataLists=new ArrayList<String>();
		dataLists.add("    单位   ");
		dataLists.add("    个人   ");

		return dataLists;
	}
	
	/**
	 * Assigns dataList rather than building a local list, so calling it also changes what the
	 * spinnerBase1 listener reads.
	 */
	private List<String> getData1() {
		dataList=new ArrayList<String>();
		dataList.add("    身份证号码   ");
		dataList.add("    纳税人管理代码   ");
		dataList.add("    税务登记证号   ");
		return dataList;
	}
	
	private List<String> getData2() {
		dataList=new ArrayList<String>();
		dataList.add("    营业执照号码   ");
		dataList.add("    组织机构代码   ");
		dataList.add("    纳税人管理代码   ");
		dataList.add("    税务登记证号   ");
		return dataList;
	}

	/**
	 * Left empty; this screen finds its views in onCreate.
	 */
	@Override
	protected void initView() {
		
	}

	/**
	 * Empty because this screen sends no request and only forwards criteria.
	 */
	@Override
	protected void result(String result) {
		
	}
	
}
