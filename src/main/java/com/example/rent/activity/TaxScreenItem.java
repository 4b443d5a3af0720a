/*
 * Lists the child nodes of one filter category and returns the one the user taps. It reads a
 * TaxAdver under "tree" and a Comments object under "comments" from the starting intent, and the
 * adapter shows each child's name. A tap writes the child's NODEID into the Comments field chosen
 * by the child's parent id, then finishes with the node name and the updated Comments as the
 * result. Both extras must be present, because getCount reads the tree and the tap handler writes
 * to the Comments object.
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

import com.example.rent.model.TaxAdver;
import com.example.rent.model.TaxAdverChild;
import com.example.rent.model.exchange.Comments;
import com.handmark.pulltorefresh.library.NoScrollListView;

public class TaxScreenItem extends BaseActivity {
	private NoScrollListView listview;
	private MyListAdapter listAdapter;
	private TextView back;
	private TaxAdver screen;
	private Comments comments;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_list);
		Intent intent= getIntent();
 		screen=(TaxAdver) intent.getSerializableExtra("tree");
		comments=(Comments) intent.getSerializableExtra("comments");
		listview=(NoScrollListView) findViewById(R.id.listview);		
		listAdapter=new MyListAdapter(TaxScreenItem.this);
		listview.setAdapter(listAdapter);
		back=(TextView) findViewById(R.id.back1);		
		back.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				finish();				
			}
		});
	}

	/**
	 * 筛选子项列表适配器，点击后返回所选项
	 */
	private class MyListAdapter extends BaseAdapter{
		Context mContext = null;
		public MyListAdapter(Context context) {
			mContext = context;
		}
		@Override
		public int getCount() {
			// One row for each child of the tree passed in.
			return screen.getChildList().size();
		}
		@Override
		public Object getItem(int i) {
			// Returns the position rather than the child, and getView looks up the child itself.
			return i;
		}
		@Override
		public long getItemId(int i) {
			return i;
		}
		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder holder = null;		
			if(view == null){
				view = LayoutInflater.from(mContext).inflate(R.layout.search_screen_list, null);
				holder = new ViewHolder();		
				holder.name=(TextView) view.findViewById(R.id.name);
				holder.image=(ImageView) view.findViewById(R.id.image);
				view.setTag(holder);
			}else{
				holder=(ViewHolder) view.getTag();
			}			
			// Every bind resets the tick and the text colour, because a recycled row may still
			// show the highlight of a child it showed before. The click listener is replaced too,
			// so it captures this row's child and holder.
			final TaxAdverChild tree=screen.getChildList().get(i);
			holder.name.setText(tree.getNODENAME());
			holder.image.setVisibility(View.GONE);
			holder.name.setTextColor(getResources().getColor(R.color.home_txt));
			final ViewHolder clickedHolder = holder;			
			view.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {	
					// The parent id picks which Comments field takes the child's NODEID. A parent
					// id outside these five leaves Comments unchanged but still returns the name.
					if("00000004".equals(tree.getNODEPID())){
						comments.setMadiaTaxTypeId(tree.getNODEID());
					}else if("00000005".equals(tree.getNODEPID())){
						comments.setLevyManageId(tree.getNODEID());
					}else if("00000006".equals(tree.getNODEPID())){
						comments.setTaxServiceId(tree.getNODEID());
					}else if("00000009".equals(tree.getNODEPID())){
						comments.setUseTradeId(tree.getNODEID());
					}else if("00000010".equals(tree.getNODEPID())){
						comments.setOwnerTopicId(tree.getNODEID());
					}
					clickedHolder.image.setVisibility(View.VISIBLE);
					clickedHolder.name.setTextColor(getResources().getColor(R.color.red));
					Intent intent=new Intent();
					intent.putExtra("str", tree.getNODENAME());
					Bundle bundle=new Bundle();
					bundle.putSerializable("comments", comments);
					intent.putExtras(bundle);	
					// The result code is the literal 1, not RESULT_OK (-1), so the calling screen
					// must test for 1.
					setResult(1,intent);
					finish();					
				}
			});
			return view;
			}
			private class ViewHolder{
		public TextView name;
		public ImageView image;
		}
	}	
	@Override
	protected void initView() {
	}
	@Override
	protected void result(String str) {
	}
}
