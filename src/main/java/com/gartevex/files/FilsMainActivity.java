/*
 * Menu of records pages. A list is filled from the fils_type string array, and a tap opens the
 * screen that matches the row. Most entries open one of three screens, FilesDetailType0Activity,
 * FilesQueryActivity or FilesSingleListActivity, and pass a service code in the _Sname extra. Two
 * entries open their own screens without a code. The mapping goes by position alone, so the order
 * of the string array and the switch must stay in step.
 */
package com.gartevex.files;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.gov.xads.nsfw.etax.R;

/**
 * 档案主页
 * 
 */
public class FilsMainActivity extends BaseFilesActivity {
	/**
	 * Entry titles from resources, kept as a field though only initView reads them.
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
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FilsMainActivity.this.finish();
			}
		});
		// Row i of this array is the label for case i in the switch below. Reordering or inserting
		// entries in the resource sends every later entry to the wrong screen.
		names = getResources().getStringArray(R.array.fils_type);
		ListView listView = (ListView) findViewById(R.id.listView);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.files_main_item, R.id.itemName, names);
		listView.setAdapter(adapter);

		// 每一项按服务号打开对应的档案页面
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position is zero-based and equals the array index, since the plain ArrayAdapter
				// adds no rows of its own.
				switch (position) {
				case 0:
					// Positions 0 and 1 use the detail screen with SN080100 and SN080200, not
					// FilsRegActivity or FilsCollAppraisalActivity, which request those same codes
					// themselves.
					Intent intent0 = new Intent(FilsMainActivity.this,
							FilesDetailType0Activity.class);
					intent0.putExtra("_Sname", "SN080100");
					startActivity(intent0);
					break;
				case 1:
					Intent intent = new Intent(FilsMainActivity.this,
							FilesDetailType0Activity.class);
					intent.putExtra("_Sname", "SN080200");
					startActivity(intent);
					break;
				// Opens a submenu of five more detail pages instead of a data screen, so no _Sname
				// is passed.
				case 2:
					// 应税财产登记信息
					Intent intent2 = new Intent(FilsMainActivity.this,
							TaxablePropertyRegActivity.class);
					startActivity(intent2);
					break;
				// This entry also passes no extra; FilesIndividualEvaActivity gets a bare intent.
				case 3:
					Intent intent3 = new Intent(FilsMainActivity.this,
							FilesIndividualEvaActivity.class);
					startActivity(intent3);
					break;
				// Single-list screen; the only other entry of this kind is position 14, with
				// SN081400.
				case 4:
					Intent intent4 = new Intent(FilsMainActivity.this,
							FilesSingleListActivity.class);
					intent4.putExtra("_Sname", "SN082900");
					startActivity(intent4);
					break;
				case 5:
					Intent intent5 = new Intent(FilsMainActivity.this,
							FilesDetailType0Activity.class);
					intent5.putExtra("_Sname", "SN080500");
					startActivity(intent5);
					break;
				case 6:
					// Codes ending in 01, such as SN080601, go to the same query screen as codes
					// ending in 00.
					Intent intent6 = new Intent(FilsMainActivity.this,
							FilesQueryActivity.class);
					intent6.putExtra("_Sname", "SN080601");
					startActivity(intent6);

					break;
				case 7:
					Intent intent7 = new Intent(FilsMainActivity.this,
							FilesQueryActivity.class);
					intent7.putExtra("_Sname", "SN080700");
					startActivity(intent7);
					break;
				case 8:
					Intent intent8 = new Intent(FilsMainActivity.this,
							FilesDetailType0Activity.class);
					intent8.putExtra("_Sname", "SN080800");
					startActivity(intent8);
					break;
				case 9:
					Intent intent9 = new Intent(FilsMainActivity.this,
							FilesDetailType0Activity.class);
					intent9.putExtra("_Sname", "SN080900");
					startActivity(intent9);
					break;
				case 10:
					Intent intent10 = new Intent(FilsMainActivity.this,
							FilesDetailType0Activity.class);
					intent10.putExtra("_Sname", "SN081000");
					startActivity(intent10);
					break;
				case 11:
					Intent intent11 = new Intent(FilsMainActivity.this,
							FilesQueryActivity.class);
					intent11.putExtra("_Sname", "SN081101");
					startActivity(intent11);
					break;
				case 12:
					Intent intent12 = new Intent(FilsMainActivity.this,
							FilesQueryActivity.class);
					intent12.putExtra("_Sname", "SN081200");
					startActivity(intent12);
					break;
				case 13:
					Intent intent13 = new Intent(FilsMainActivity.this,
							FilesQueryActivity.class);
					intent13.putExtra("_Sname", "SN081301");
					startActivity(intent13);
					break;
				case 14:
					Intent intent14 = new Intent(FilsMainActivity.this,
							FilesSingleListActivity.class);
					intent14.putExtra("_Sname", "SN081400");
					startActivity(intent14);
					break;
				case 15:
					Intent intent15 = new Intent(FilsMainActivity.this,
							FilesQueryActivity.class);
					intent15.putExtra("_Sname", "SN081501");
					startActivity(intent15);
					break;
				case 16:
					Intent intent16 = new Intent(FilsMainActivity.this,
							FilesQueryActivity.class);
					intent16.putExtra("_Sname", "SN081601");
					startActivity(intent16);
					break;
				case 17:
					Intent intent17 = new Intent(FilsMainActivity.this,
							FilesQueryActivity.class);
					intent17.putExtra("_Sname", "SN081701");
					startActivity(intent17);
					break;
				case 18:
					Intent intent18 = new Intent(FilsMainActivity.this,
							FilesQueryActivity.class);
					intent18.putExtra("_Sname", "SN081800");
					startActivity(intent18);
					break;
				case 19:
					Intent intent19 = new Intent(FilsMainActivity.this,
							FilesQueryActivity.class);
					intent19.putExtra("_Sname", "SN081901");
					startActivity(intent19);
					break;
				case 20:
					Intent intent20 = new Intent(FilsMainActivity.this,
							FilesQueryActivity.class);
					intent20.putExtra("_Sname", "SN082001");
					startActivity(intent20);
					break;
				case 21:
					Intent intent21 = new Intent(FilsMainActivity.this,
							FilesQueryActivity.class);
					intent21.putExtra("_Sname", "SN082101");
					startActivity(intent21);
					break;
				case 22:
					Intent intent22 = new Intent(FilsMainActivity.this,
							FilesDetailType0Activity.class);
					intent22.putExtra("_Sname", "SN082200");
					startActivity(intent22);
					break;
				case 23:
					Intent intent23 = new Intent(FilsMainActivity.this,
							FilesDetailType0Activity.class);
					intent23.putExtra("_Sname", "SN082300");
					startActivity(intent23);
					break;
				// From here the codes skip from SN082300 to SN082500, so no entry maps to
				// SN082400.
				case 24:
					Intent intent24 = new Intent(FilsMainActivity.this,
							FilesQueryActivity.class);
					intent24.putExtra("_Sname", "SN082500");
					startActivity(intent24);
					break;
				case 25:
					Intent intent25 = new Intent(FilsMainActivity.this,
							FilesQueryActivity.class);
					intent25.putExtra("_Sname", "SN082600");
					startActivity(intent25);
					break;
				case 26:
					Intent intent26 = new Intent(FilsMainActivity.this,
							FilesQueryActivity.class);
					intent26.putExtra("_Sname", "SN082700");
					startActivity(intent26);
					break;
				case 27:
					Intent intent27 = new Intent(FilsMainActivity.this,
							FilesQueryActivity.class);
					intent27.putExtra("_Sname", "SN082800");
					startActivity(intent27);
					break;
				// A tap past position 27, if the array has more rows, does nothing.
				default:
					break;
				}
			}
		});
	}

	/**
	 * Left empty: nothing in this class calls RequestPost, so there is no reply to handle.
	 */
	@Override
	protected void result(String result) {

	}
}
