/*
 * Shows the evaluations recorded for one item, ten per page, with a summary of their count,
 * average, highest and lowest grades and last date. getdata sends a TaxFaqEvaluateBS request for
 * page endItem. Its success handler either replaces or extends taxFaqObjList, depending on
 * isRefresh, and then refreshes MyListAdapter. Pull down reloads page 1, pull up asks for the next
 * page, and returning from TaxEvaluateActivity reloads page 1. The pull modes are switched so that
 * pull up is offered only after a full page.
 */
package com.example.rent.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Head;
import com.example.rent.model.tax.service.AppraiseInfo;
import com.example.rent.model.tax.service.TaxFaqEvaluate;
import com.example.rent.model.tax.service.TaxFaqEvaluateResult;
import com.example.rent.model.tax.service.TaxFaqObj;
import com.example.rent.model.tax.service.biz.TaxFaqEvaluateBS;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class TaxFaqEvaluateActivity extends BaseActivity
{
	// 自定义适配器声明
	private MyListAdapter listAdapter;
	protected LayoutInflater layoutInflater;
	private ListView listview;
	private PullToRefreshListView refreshListView;
	private TextView appraisecount; 
	private RatingBar gradeaverage;
	private RatingBar grademax;
	private RatingBar grademin;
	private TextView lastappraisedate;
	/**
	 * Replaced in onCreate by the caller's extra and passed on unchanged to TaxEvaluateActivity.
	 */
	private AppraiseInfo appraiseInfo = new AppraiseInfo();
	private LinearLayout evaluate;
	private LinearLayout linear; 
	private TextView back;
	private TextView tishi;
	/**
	 * Page number for the next request, starting at 1.
	 */
	private int endItem = 1;
	/**
	 * True when the next reply replaces the list, false when it is added to the end.
	 */
	private boolean isRefresh = true;
	private TaxFaqEvaluateResult taxFaqEvaluateResult = new TaxFaqEvaluateResult();
	private List<TaxFaqObj> taxFaqObjList = new ArrayList<TaxFaqObj>();
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tax_faq_evaluate);
		layoutInflater = LayoutInflater.from(this);
		appraiseInfo = (AppraiseInfo) getIntent().getSerializableExtra("appraiseInfo");
		appraisecount = (TextView) findViewById(R.id.appraisecount);
		gradeaverage = (RatingBar) findViewById(R.id.gradeaverage);
		grademax = (RatingBar) findViewById(R.id.grademax);
		grademin = (RatingBar) findViewById(R.id.grademin);
		lastappraisedate = (TextView) findViewById(R.id.lastappraisedate);
		linear = (LinearLayout) findViewById(R.id.linear);
		evaluate = (LinearLayout) findViewById(R.id.evaluate);
		evaluate.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();
				intent.setClass(mActivity,TaxEvaluateActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("appraiseInfo", appraiseInfo);
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
			}
		});
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		tishi = (TextView) findViewById(R.id.tishi);
		refreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshView);
		// Only pull down is allowed until a reply returns a full page.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				isRefresh = true;
				endItem = 1;
				getdata();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				isRefresh = false;
				// The page is increased before the request is sent, and put back if the request
				// fails.
				endItem++;
				getdata();
			}
		});
		listview = refreshListView.getRefreshableView();
		ColorDrawable divider = new ColorDrawable(getResources().getColor(R.color.divider)); // 定义一个颜色
		listview.setDivider(divider); // 设置分隔栏
		listview.setDividerHeight(1);
		// The adapter reads taxFaqObjList on every call, so it follows the list even when the
		// field is replaced.
		listAdapter = new MyListAdapter();
		listview.setAdapter(listAdapter);
		getdata();
	}

	private void getdata()
	{
		// Shown for every load, pulls included.
		showProgressDialog("加载中...");
		Head head = new Head();
		head.set_Sname("SN010013");
		head.set_Type("REQ");
		TaxFaqEvaluate query = new TaxFaqEvaluate();
		query.setKclass(appraiseInfo.getKclass());
		query.setKtype(appraiseInfo.getKtype());
		query.setKuuid(appraiseInfo.getKuuid());
		query.setCurrentPage(endItem);
		// This page size must stay equal to the 10 compared at the end of the success handler,
		// which decides whether pull up is offered.
		query.setPageSize(10);
		TaxFaqEvaluateBS evaluateRequest = new TaxFaqEvaluateBS(mActivity, head, query);
		evaluateRequest.setOnSuccessHandler(new Service.OnSuccessHandler()
		{
			@Override
			public void onSuccess(Service service, Object obj)
			{
				hideProgressDialog();
				// Ends the pull animation before any branch, so a pull never keeps spinning after
				// a reply.
				refreshListView.onRefreshComplete();
				// An error reply gives the server's message instead of a result.
				if (!(obj instanceof TaxFaqEvaluateResult))
				{
					if (!isRefresh)
						endItem--;
					ShowToast(String.valueOf(obj));
					return;
				}
				taxFaqEvaluateResult = (TaxFaqEvaluateResult) obj;
				// An empty first page counts as having no data. An empty page on a pull up past the
				// last item keeps the list shown.
				if (taxFaqEvaluateResult != null && (taxFaqEvaluateResult.getTaxFaqObjList().size() != 0 || !isRefresh))
				{
					linear.setVisibility(View.VISIBLE);
					tishi.setVisibility(View.GONE);
					// The summary values arrive as text; the three grades are parsed with
					// Float.valueOf, so they must be numeric text.
					appraisecount.setText(taxFaqEvaluateResult.getAppraisecount());
					gradeaverage.setRating(Float.valueOf(taxFaqEvaluateResult.getGradeaverage()));
					grademax.setRating(Float.valueOf(taxFaqEvaluateResult.getGrademax()));
					grademin.setRating(Float.valueOf(taxFaqEvaluateResult.getGrademin()));
					lastappraisedate.setText(taxFaqEvaluateResult.getLastappraisedate());

					// Example: page 1 returns 10 rows, so the mode becomes BOTH. A pull up then
					// asks for page 2, which returns 4 rows, so the list grows to 14 and the mode
					// goes back to PULL_FROM_START.
					if (!isRefresh && taxFaqEvaluateResult.getTaxFaqObjList() != null)
					{
						taxFaqObjList.addAll(taxFaqEvaluateResult.getTaxFaqObjList());
					} else
					{
						// On a reload the field takes the reply's own list, which drops any
						// earlier pages.
						taxFaqObjList = taxFaqEvaluateResult.getTaxFaqObjList();
					}
					if (taxFaqEvaluateResult.getTaxFaqObjList().size() < 10)
					{
						refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					} else
					{
						refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
					}
					listAdapter.notifyDataSetChanged();
				}else
				{
					// A reload with no rows hides the summary and list and shows tishi instead.
					linear.setVisibility(View.GONE);
					tishi.setVisibility(View.VISIBLE);
				} 
			}
		});
		// On failure the spinner and the refresh state are cleared and a pull up's page is put back.
		// The list stays as it was.
		evaluateRequest.setOnFaultHandler(new Service.OnFaultHandler()
		{
			@Override
			public void onFault(Service service, Exception ex)
			{
				hideProgressDialog();
				refreshListView.onRefreshComplete();
				if (!isRefresh)
					endItem--;
				LogUtil.error("查询出错", ex);
			}
		});
		evaluateRequest.asyncExecute();
	}

	// 自定义适配器
	private class MyListAdapter extends BaseAdapter
	{
		/**
		 * Reads the current taxFaqObjList on every call.
		 */
		public int getCount()
		{
			return taxFaqObjList.size();
		}

		public Object getItem(int i)
		{
			return taxFaqObjList.get(i);
		}

		public long getItemId(int i)
		{
			return i;
		}

		private class ViewHolder
		{
			public TextView name; // 纳税人名称
			public TextView date; // 评价时间
			public RatingBar app_ratingbar; // 评价星星
		}

		public View getView(int i, View convertView, ViewGroup viewGroup)
		{
			ViewHolder holder;
			if (convertView == null)
			{
				convertView = layoutInflater.inflate(R.layout.tax_faq_evaluate_list_item, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.date = (TextView) convertView.findViewById(R.id.date);
				holder.app_ratingbar = (RatingBar) convertView.findViewById(R.id.app_ratingbar);
				convertView.setTag(holder);
			} else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			TaxFaqObj evaluation = taxFaqObjList.get(i);
			holder.name.setText(evaluation.getTAXPAYERNAME());
			holder.date.setText(evaluation.getOPTIME());
			// The score arrives as text and is parsed into the row's rating.
			holder.app_ratingbar.setRating(Float.valueOf(evaluation.getKNOWLEDGESCORCE()));
			return convertView;
		}
	}

	@Override
	protected void initView()
	{

	}

	/**
	 * Left empty because loads here go through the TaxFaqEvaluateBS handlers, not this callback.
	 */
	@Override
	protected void result(String result)
	{

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the one used to open TaxEvaluateActivity. resultCode is not checked,
		// so leaving that screen with back also reloads page 1.
		if(requestCode==0)
		{
			isRefresh = true;
			endItem = 1;
			getdata();
		}
	}
}
