/*
 * Shows the direct children of one node of a tax node tree and returns the child the user picks.
 * onCreate reads three serializable extras: the parent node under "tree", the current selection
 * under "Classpaths" and the full ScreenResult under "screen". It copies into treeList every node
 * whose PARENTNODECODE equals the parent's NODECODE. MyListAdapter renders treeList and highlights
 * the row matching the current selection. A row tap sends the chosen node back with result code 1
 * and closes the screen.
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
import com.example.rent.model.tax.Tax_nodeTree;
import com.example.rent.model.tax.service.Classpaths;
import com.handmark.pulltorefresh.library.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class ScreenItem extends BaseActivity {
	private TextView back;
	private NoScrollListView listview;
	private MyListAdapter listAdapter;
	/**
	 * Filled once in onCreate, before the adapter is created; the adapter reads it directly for
	 * its count and for each row.
	 */
	private List<Tax_nodeTree> treeList=new ArrayList<Tax_nodeTree>();
	private Classpaths paths;
	private ScreenResult screen;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_list);

		Intent intent=this.getIntent();
		Tax_nodeTree tree=(Tax_nodeTree) intent.getSerializableExtra("tree");
		paths=(Classpaths) intent.getSerializableExtra("Classpaths");
		screen = (ScreenResult) intent.getSerializableExtra("screen");
		// Keeps only direct children, in list order: with a parent NODECODE of "A", a node whose
		// PARENTNODECODE is "A" is added, but that node's own children carry a different parent
		// code and are skipped.
		for (int i = 0; i < screen.getTax_nodeTreeList().size(); i++) {
			Tax_nodeTree one=screen.getTax_nodeTreeList().get(i);
			if(tree.getNODECODE().equals(one.getPARENTNODECODE())){
				treeList.add(screen.getTax_nodeTreeList().get(i));
			}
		}
		listview=(NoScrollListView) findViewById(R.id.listview);
		listAdapter=new MyListAdapter(this);
		listview.setAdapter(listAdapter);
		
		back=(TextView) findViewById(R.id.back1);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}

	/** 自定义适配器 */
	private class MyListAdapter extends BaseAdapter {
		Context mContext = null;

		public MyListAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			return treeList.size();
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
			
			final Tax_nodeTree tree=treeList.get(position);
			holder.concent.setText(tree.getNODENAME());
			// Every branch sets both the image visibility and the text color because row views are
			// recycled; without the GONE and default color, a reused row could keep the red mark
			// of an earlier selected node.
			if(paths!=null){
				if(paths.getNODECODE().equals(tree.getNODECODE())){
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
			// Marks the tapped row red at once, then returns the node together with the unchanged
			// selection object, which may be null, under result code 1.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickHolder.image.setVisibility(View.VISIBLE);
					clickHolder.concent.setTextColor(getResources().getColor(R.color.red));
					
					Intent intent=new Intent();
					Bundle bundle=new Bundle();
					bundle.putSerializable("tree", tree);
					bundle.putSerializable("Classpaths", paths);
					intent .putExtras(bundle);
					setResult(1,intent);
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

	@Override
	protected void initView() {
		
	}

	@Override
	protected void result(String result) {
		
	}

}
