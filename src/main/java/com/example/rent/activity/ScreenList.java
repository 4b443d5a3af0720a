/*
 * Lists the tax types carried in a ScreenResult and returns the one the user taps. onCreate reads
 * the current selection ("Classpaths") and the ScreenResult ("screen") from the launching intent.
 * MyListAdapter reads the type list straight from screen and marks the row whose NODECODE matches
 * the selection. A tap hands the chosen Tax_type back under "type" with result code 0 and then
 * finishes.
 */
package com.example.rent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.model.tax.ScreenResult;
import com.example.rent.model.tax.Tax_type;
import com.example.rent.model.tax.service.Classpaths;
import com.handmark.pulltorefresh.library.NoScrollListView;

public class ScreenList extends BaseActivity {

	private TextView back;
	private NoScrollListView listview;
	private MyListAdapter listAdapter;
	private Classpaths paths;
	private ScreenResult screen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_list);

		Intent intent = this.getIntent();
		paths = (Classpaths) intent.getSerializableExtra("Classpaths");
		screen = (ScreenResult) intent.getSerializableExtra("screen");

		listview = (NoScrollListView) findViewById(R.id.listview);

		back = (TextView) findViewById(R.id.back1);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listAdapter = new MyListAdapter(this);
		listview.setAdapter(listAdapter);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void result(String result) {

	}

	/** 自定义适配器 */
	private class MyListAdapter extends BaseAdapter {
		Context mContext = null;

		public MyListAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			// Guards against both a missing ScreenResult and a missing type list; either case
			// gives a count of 0, so getView is never asked for a row.
			return screen != null && screen.getTax_typeList() != null ? screen.getTax_typeList().size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate( R.layout.search_screen_list, null);
				holder = new ViewHolder();
				holder.concent = (TextView) convertView.findViewById(R.id.name);
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final Tax_type type = screen.getTax_typeList().get(position);
			holder.concent.setText(type.getNODENAME());
			// Every path sets both visibility and color because convertView may come from another
			// row; only an exact NODECODE match gets the image and red text.
			if(paths!=null){
				if(paths.getNODECODE().equals(type.getNODECODE())){
					holder.image.setVisibility(View.VISIBLE);
					holder.concent.setTextColor(getResources().getColor(R.color.red));
				} else {
					holder.image.setVisibility(View.GONE);
					holder.concent.setTextColor(getResources().getColor(R.color.home_txt));
				}
			}else {
				holder.image.setVisibility(View.GONE);
				holder.concent.setTextColor(getResources().getColor(R.color.home_txt));
			}
			
			final ViewHolder clickHolder = holder;
			// Only the Tax_type is put in the result, under result code 0, whereas the node screen
			// uses code 1 and also returns the selection object.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickHolder.image.setVisibility(View.VISIBLE);
					clickHolder.concent.setTextColor(getResources().getColor(R.color.red));
					
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("type", type);
					intent.putExtras(bundle);
					setResult(0, intent);
					finish();
				}
			});
			return convertView;
		}

		private class ViewHolder {
			public TextView concent;
			public ImageView image;
		}
	}
}
