/*
 * Shows a tax guide tree as nested, collapsible lists on one screen. The typeCode intent extra
 * decides which of three top-level lists from the service response is shown. getdata sends an
 * asynchronous request. Its success handler gathers the chosen nodes into a ParentEntity list and
 * binds MyTopListAdapter. Each top row hosts a MyListAdapter, whose rows host a MyListAdapter1,
 * whose rows host a MyListAdapter2. Tapping a node with no children, or any fourth-level row,
 * opens Tax_Guide_Info with that node's UUID and name.
 */
package com.example.rent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Head;
import com.example.rent.entity.TaxGuideBean;
import com.example.rent.entity.TreeTypeO;
import com.example.rent.entity.TreeTypeT;
import com.example.rent.entity.TreeTypeTH;
import com.example.rent.model.tax.service.ChidOtherEntity;
import com.example.rent.model.tax.service.ChildEntity;
import com.example.rent.model.tax.service.ChildTreeEntity;
import com.example.rent.model.tax.service.ParentEntity;
import com.example.rent.model.tax.service.biz.TaxpayerBS;
import com.example.rent.model.user.service.biz.Pwd;
import com.handmark.pulltorefresh.library.NoScrollListView;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class Tax_Guide_Taxpayer extends BaseActivity {

	private LinearLayout ly,lly;
	private TextView back, name1, name2, name3, name4;
	protected LayoutInflater layoutInflater;
	private NoScrollListView listView1;
	/**
	 * Each of these three fields is overwritten every time a parent row is bound, so it holds only
	 * the adapter built most recently.
	 */
	private MyListAdapter listAdapter;
	private MyListAdapter1 listAdapter1;
	private MyListAdapter2 listAdapter2;
	/**
	 * Read once in onCreate and consulted only when the response arrives.
	 */
	private String typeCode;
	/**
	 * Starts as an empty bean and is replaced by the service response in the success handler.
	 */
	private TaxGuideBean taxGuideBean = new TaxGuideBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tax_guide_taxpayer);
		layoutInflater = LayoutInflater.from(this);
		// A missing extra leaves this null; "02".equals(null) and "03".equals(null) are false, so
		// null falls to the TreeTypeO branch.
		typeCode=getIntent().getStringExtra("typeCode");
		listView1 = (NoScrollListView) findViewById(R.id.listView1);
		ly = (LinearLayout) findViewById(R.id.ly);
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		getdata();
	}

	private void getdata() {
		// The success handler and the fault handler each hide this dialog, so it closes whichever
		// way the request ends.
		showProgressDialog("加载中...");
		Head head = new Head();
		head.set_Sname("SN010015");
		head.set_Type("REQ");
		Pwd pwd = new Pwd();
		TaxpayerBS taxpayerRequest = new TaxpayerBS(mActivity, head, pwd);
		taxpayerRequest.setOnSuccessHandler(new Service.OnSuccessHandler() {

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Service service, Object response) {
				hideProgressDialog();
				// The response is cast without a check, so the service must deliver a TaxGuideBean
				// here.
				taxGuideBean = (TaxGuideBean) response;
				List<ParentEntity> list1 = new ArrayList<ParentEntity>();
				// Example: typeCode "02" selects the TreeTypeT list and "03" the TreeTypeTH list;
				// any other value, including null, selects the TreeTypeO list.
				if("02".equals(typeCode)){
					for(int i=0;i<taxGuideBean.getTreeTypeTList().size();i++){
						TreeTypeT entity=taxGuideBean.getTreeTypeTList().get(i);
						// Adding to a List<ParentEntity> compiles only because each tree node type
						// is a ParentEntity, so all three branches feed the same top adapter.
						list1.add(entity);
					}
				}else if("03".equals(typeCode)){
					for(int i=0;i<taxGuideBean.getTreeTypeTHList().size();i++){
						TreeTypeTH entity=taxGuideBean.getTreeTypeTHList().get(i);
						list1.add(entity);
					}
				}else {
					for(int i=0;i<taxGuideBean.getTreeTypeOList().size();i++){
						TreeTypeO entity=taxGuideBean.getTreeTypeOList().get(i);
						list1.add(entity);
					}
				}
				
				// A new top adapter is built for each response, so every nested adapter below it
				// starts from its default, fully expanded state.
				MyTopListAdapter listTopAdapter = new MyTopListAdapter(list1);
				
				listView1.setAdapter(listTopAdapter);
			}
		});
		taxpayerRequest.setOnFaultHandler(new Service.OnFaultHandler() {

			// On failure the error is only logged, and listView1 keeps whatever adapter it had
			// (none on first load).
			public void onFault(Service service, Exception e) {
				hideProgressDialog();
				LogUtil.error("查询出错", e);
			}
		});
		// Both handlers are registered before the request starts, so the callbacks are in place
		// when the reply comes back.
		taxpayerRequest.asyncExecute();
	}

	

	/**
	 * Binds the second level of the tree; each row can expand into its own MyListAdapter1.
	 */
	private class MyListAdapter extends BaseAdapter {
		private List<ChildEntity> list;
		/**
		 * Holds one expand flag per row, indexed the same as list; true means the nested list is
		 * shown.
		 */
		private List<Boolean> boolList;

		public MyListAdapter(List<ChildEntity> list) {
			super();
			this.list = list;
			boolList = getbool();
		}

		/**
		 * Builds one true per entry, so every row starts expanded; the size is fixed when the
		 * adapter is constructed.
		 */
		private List<Boolean> getbool() {
			List<Boolean> boolList = new ArrayList<Boolean>();
			for (int i = 0; i < list.size(); i++) {
				boolList.add(true);
			}
			return boolList;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int i, View view, ViewGroup arg2) {
			ViewHolder holder;
			if (view == null) {
				view = layoutInflater.inflate(R.layout.tax_guide_taxpayer_list,
						null);
				holder = new ViewHolder();
				holder.image = (ImageView) view.findViewById(R.id.image);
				holder.name = (TextView) view.findViewById(R.id.name);
				holder.listView = (NoScrollListView) view
						.findViewById(R.id.listView);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			holder.image.setBackgroundResource(R.drawable.btn_collapse);
			final ChildEntity policyrlt = list.get(i);
			// getString turns a null name into an empty label.
			holder.name.setText(getString(policyrlt.getTAXGUIDETREENAME()));
			// The flag, not the recycled view's old state, decides visibility and icon, so the
			// reused views display correctly.
			if (boolList.get(i)) {
				holder.listView.setVisibility(View.VISIBLE);
				holder.image.setBackgroundResource(R.drawable.btn_collapse);
			} else {
				holder.listView.setVisibility(View.GONE);
				holder.image.setBackgroundResource(R.drawable.btn_unfold);
			}
			// A node with no children is treated as a leaf: it gets the enter icon and opens the
			// detail screen instead of toggling.
			if (policyrlt.getChildTreeEntity().size() == 0) {
				holder.image.setBackgroundResource(R.drawable.icon_enter);
				view.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(mActivity, Tax_Guide_Info.class);
						intent.putExtra("getTaxGuideTreeUUID", policyrlt.getTAXGUIDETREEUUID());
						intent.putExtra("name", policyrlt.getTAXGUIDETREENAME());
						startActivity(intent);
					}
				});
			} else {
				// A fresh child adapter is built on every bind, so the third level of this row
				// returns to all expanded whenever the row is re-bound.
				listAdapter1 = new MyListAdapter1(policyrlt.getChildTreeEntity());
				holder.listView.setAdapter(listAdapter1);
				// A final copy lets the click listener read the holder bound to this row.
				final ViewHolder holder1 = holder;
				view.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Example: row 2 is expanded, so a tap stores false at index 2;
						// notifyDataSetChanged re-binds the rows and getView hides the list and
						// shows btn_unfold.
						if (holder1.listView.getVisibility() == View.VISIBLE) {

							setid(i, false);
						} else {

							setid(i, true);
						}

						MyListAdapter.this.notifyDataSetChanged();
					}
				});
			}
			
			return view;
		}

		/**
		 * id must lie between 0 and the list size minus one, or List.set throws
		 * IndexOutOfBoundsException.
		 */
		public void setid(int id, boolean b) {
			boolList.set(id, b);
		}

		/**
		 * Caches the row's child views in the view tag, so a recycled view skips findViewById.
		 */
		private class ViewHolder {
			public ImageView image;
			public TextView name;
			public NoScrollListView listView;
		}

	}
	
	
	/**
	 * Binds the third level with the same expand and collapse logic as MyListAdapter; each row can
	 * expand into a MyListAdapter2.
	 */
	private class MyListAdapter1 extends BaseAdapter {
		private List<ChildTreeEntity> list;
		private List<Boolean> boolList;

		public MyListAdapter1(List<ChildTreeEntity> list) {
			super();
			this.list = list;
			boolList = getbool();
		}

		private List<Boolean> getbool() {
			List<Boolean> boolList = new ArrayList<Boolean>();
			for (int i = 0; i < list.size(); i++) {
				boolList.add(true);
			}
			return boolList;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int i, View view, ViewGroup arg2) {
			ViewHolder holder;
			if (view == null) {
				view = layoutInflater.inflate(R.layout.tax_guide_taxpayer_list,
						null);
				holder = new ViewHolder();
				holder.image = (ImageView) view.findViewById(R.id.image);
				holder.name = (TextView) view.findViewById(R.id.name);
				holder.listView = (NoScrollListView) view
						.findViewById(R.id.listView);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			holder.image.setBackgroundResource(R.drawable.btn_collapse);
			final ChildTreeEntity policyrlt = list.get(i);
			// The four leading spaces indent this level under its parent.
			holder.name.setText("    "+getString(policyrlt.getTAXGUIDETREENAME()));
			if (boolList.get(i)) {
				holder.listView.setVisibility(View.VISIBLE);
				holder.image.setBackgroundResource(R.drawable.btn_collapse);
			} else {
				holder.listView.setVisibility(View.GONE);
				holder.image.setBackgroundResource(R.drawable.btn_unfold);
			}
			// Unlike the second level, a leaf here also hides its nested list explicitly before
			// setting the enter icon.
			if (policyrlt.getChidOtherList().size() == 0) {
				holder.listView.setVisibility(View.GONE);
				holder.image.setBackgroundResource(R.drawable.icon_enter);
				view.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(mActivity, Tax_Guide_Info.class);
						intent.putExtra("getTaxGuideTreeUUID", policyrlt.getTAXGUIDETREEUUID());
						intent.putExtra("name", policyrlt.getTAXGUIDETREENAME());
						startActivity(intent);
					}
				});
			} else {
				// The whole entity is passed, and the leaf adapter reads getChidOtherList on every
				// call.
				listAdapter2 = new MyListAdapter2(policyrlt);
				holder.listView.setAdapter(listAdapter2);
				final ViewHolder holder1 = holder;
				view.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (holder1.listView.getVisibility() == View.VISIBLE) {

							setid(i, false);
						} else {

							setid(i, true);
						}

						MyListAdapter1.this.notifyDataSetChanged();
					}
				});
			}

			return view;
		}

		public void setid(int id, boolean b) {
			boolList.set(id, b);
		}

		private class ViewHolder {
			public ImageView image;
			public TextView name;
			public NoScrollListView listView;
		}

	}

	/**
	 * Binds the fourth and last level; every row is a plain link to the detail screen.
	 */
	private class MyListAdapter2 extends BaseAdapter {
		private ChildTreeEntity qesContent;
		private int uid = -1;

		public MyListAdapter2(ChildTreeEntity entity) {
			super();
			this.qesContent = entity;
		}

		@Override
		public int getCount() {
			// The count is read from the entity each time, so it follows that list's current size.
			return qesContent.getChidOtherList().size();
		}

		@Override
		public Object getItem(int position) {
			return qesContent.getChidOtherList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int i, View view, ViewGroup arg2) {
			ViewHolder holder;
			if (view == null) {
				view = layoutInflater.inflate(
						R.layout.tax_guide_taxpayer_list_item, null);
				holder = new ViewHolder();
				holder.name = (TextView) view.findViewById(R.id.name);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			final ChidOtherEntity policyrlt = qesContent.getChidOtherList().get(i);
			holder.name.setText("    "+policyrlt.getTAXGUIDETREENAME());
			
			// The listener is set again on every bind, so a recycled view opens the item it now
			// shows.
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mActivity, Tax_Guide_Info.class);
					intent.putExtra("getTaxGuideTreeUUID", policyrlt.getTAXGUIDETREEUUID());
					intent.putExtra("name", policyrlt.getTAXGUIDETREENAME());
					startActivity(intent);
				}
			});
			return view;
		}

		private class ViewHolder {
			public TextView name;
		}

	}
	
	/**
	 * Binds the top level as numbered rows, each holding a MyListAdapter for its children.
	 */
	private class MyTopListAdapter extends BaseAdapter {
		private List<ParentEntity> list;

		public MyTopListAdapter(List<ParentEntity> list) {
			super();
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int i, View view, ViewGroup arg2) {
			ViewHolder holder;
			if (view == null) {
				view = layoutInflater.inflate(R.layout.tax_guide_tree_top,
						null);
				holder = new ViewHolder();
				holder.numTxt = (TextView) view.findViewById(R.id.numTxt);
				holder.name = (TextView) view.findViewById(R.id.name);
				holder.listView = (NoScrollListView) view
						.findViewById(R.id.listView);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			final ParentEntity parentEntity = list.get(i);
			holder.name.setText(getString(parentEntity.getTAXGUIDETREENAME()));
			// The label is 1-based: position 0 shows "1".
			holder.numTxt.setText(""+(i+1));
			// Built anew on each bind, so the expand state of this row's children resets to all
			// expanded whenever the row is re-bound.
			listAdapter = new MyListAdapter(parentEntity.getChildEntity());
			holder.listView.setAdapter(listAdapter);
			
			return view;
		}

		private class ViewHolder {
			public TextView name;
			public TextView numTxt;
			public NoScrollListView listView;
		}

	}
	
	
	
	/**
	 * Overloads the Activity getString(int) with a String form that maps null to "" and returns
	 * any other value unchanged.
	 */
	public String getString(String A) {
		if (A == null) {
			return "";
		} else {
			return A;
		}
	}

	/**
	 * Left empty: this screen gets its data through the TaxpayerBS handlers in getdata.
	 */
	@Override
	protected void result(String result) {

	}

	@Override
	protected void initView() {

	}
}
