/*
 * Submenu for the taxable property entry of the records menu. It shows five rows from the
 * TaxablePropertyRegistration string array, and each row opens FilesDetailType0Activity with its
 * own service code. The codes run from SN080300 to SN080340 in steps of ten by position.
 */
package com.gartevex.files;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.gov.xads.nsfw.etax.R;

/**
 * 应税财产登记信息
 * 
 */
public class TaxablePropertyRegActivity extends BaseFilesActivity {
	/**
	 * Row labels, read once in initView.
	 */
	private String[] names;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_files_main);
		initView();
	}

	@Override
	protected void initView() {
		TextView back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TaxablePropertyRegActivity.this.finish();
			}
		});
		// Fixed title text, unlike the detail screens, which look up their titles by service code.
		back.setText("应税财产登记信息");

		// Rows map to screens by index only, so the array order must match the cases below.
		names = getResources()
				.getStringArray(R.array.TaxablePropertyRegistration);
		ListView listView = (ListView) findViewById(R.id.listView);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.files_main_item, R.id.itemName, names);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (position) {
				case 0:
					Intent intent = new Intent(
							TaxablePropertyRegActivity.this,
							FilesDetailType0Activity.class);
					intent.putExtra("_Sname", "SN080300");
					startActivity(intent);
					break;
				case 1:
					Intent intent1 = new Intent(
							TaxablePropertyRegActivity.this,
							FilesDetailType0Activity.class);
					intent1.putExtra("_Sname", "SN080310");
					startActivity(intent1);
					break;
				case 2:
					Intent intent2 = new Intent(
							TaxablePropertyRegActivity.this,
							FilesDetailType0Activity.class);
					intent2.putExtra("_Sname", "SN080320");
					startActivity(intent2);
					break;
				case 3:
					Intent intent3 = new Intent(
							TaxablePropertyRegActivity.this,
							FilesDetailType0Activity.class);
					intent3.putExtra("_Sname", "SN080330");
					startActivity(intent3);
					break;
				case 4:
					Intent intent4 = new Intent(
							TaxablePropertyRegActivity.this,
							FilesDetailType0Activity.class);
					intent4.putExtra("_Sname", "SN080340");
					startActivity(intent4);
					break;

				// Taps on rows past the fifth do nothing.
				default:
					break;
				}
			}
		});
	}

	/**
	 * Empty because this screen sends no request of its own.
	 */
	@Override
	protected void result(String result) {

	}
}
