/*
 * Shows paged search results in a pull-to-refresh list and lets the user change the sort order,
 * the filter and the match mode. Every reload goes through getdata(), which turns the shared
 * keyword, type, filter, sort, page and match-mode fields into a JSON request. The reply arrives
 * in result(), which replaces or appends rows depending on isRefresh, and turns on pull-up only
 * while more pages remain. The sort and filter screens are opened for a result, and
 * onActivityResult() stores what they return, goes back to page 1 and reloads. Tapping a row opens
 * a detail screen chosen by that row's url value.
 */
package com.example.rent.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.baidu.OverlayActivity;
import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.Tree;
import com.example.rent.model.network.service.OnLineResultInfo;
import com.example.rent.model.search.SearchList;
import com.example.rent.model.search.SearchModle;
import com.example.rent.model.search.SearchResult;
import com.example.rent.model.tax.service.PolicyResult;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultActivity extends BaseActivity {
	/**
	 * The page asked for next. Pull-down resets it to 1, and pull-up increments it before the
	 * request. A failed pull-up decrements it back so the same page is asked for again.
	 */
	private int currentPage = 1;
	private PullToRefreshListView refreshListView;
	private ListView listview;
	private MyListAdapter listAdapter;
	/**
	 * True when the next reply replaces the list: the first load, a pull-down, or a new sort,
	 * filter or match mode. False when the reply is appended, which happens on a pull-up.
	 */
	private boolean isRefresh = true;
	/**
	 * Backing list for MyListAdapter. result() swaps or extends it, then notifies the adapter.
	 */
	private List<SearchList> searchList = new ArrayList<SearchList>();
	private LayoutInflater layoutInflater;
	private String keyWords;
	private String chooseFilter="";
	private String searchType;
	/**
	 * Field name sent as the sort key: "issuedate", "accessnum" or "starlevel", set by whichever
	 * sort column last returned. It stays null until one does.
	 */
	private String sortParams;
	private String sortRules;
	/**
	 * The last rule picked for each of the three sort columns. Each is handed back to the sort
	 * screen when that column is opened again.
	 */
	private String sortRules1="";
	private String sortRules2="";
	private String sortRules3="";
	private SearchResult searchResult;
	private LinearLayout lly1, lly2, lly3, lly4;
	private ImageView image1, image2, image3;
	private TextView back, screen;
	/**
	 * Values received from the filter screen and passed back to it when it is reopened. getdata()
	 * does not send them.
	 */
	private String filter="";
	/**
	 * Match mode sent with each request. It starts at "0", and the lly4 control toggles it between
	 * "0" and "1".
	 */
	private String searchState="0";
	private TextView searchStateTxt;
	private String filterName="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_list);
		layoutInflater = LayoutInflater.from(this);
		final Intent intent = getIntent();
		searchType = intent.getStringExtra("searchType");
		// A type of "txt" is sent to the server as an empty type.
		if (("txt").equals(searchType)) {
			searchType = "";
		}
		keyWords = intent.getStringExtra("keyWords");
		lly1 = (LinearLayout) findViewById(R.id.lly1);
		lly2 = (LinearLayout) findViewById(R.id.lly2);
		lly3 = (LinearLayout) findViewById(R.id.lly3);
		lly4 = (LinearLayout) findViewById(R.id.lly4);
		image1 = (ImageView) findViewById(R.id.image1);
		image2 = (ImageView) findViewById(R.id.image2);
		image3 = (ImageView) findViewById(R.id.image3);
		back = (TextView) findViewById(R.id.back);
		screen = (TextView) findViewById(R.id.screen);
		searchStateTxt = (TextView) findViewById(R.id.searchStateTxt);
		screen.setOnClickListener(listener);
		back.setOnClickListener(listener);
		lly1.setOnClickListener(listener);
		lly2.setOnClickListener(listener);
		lly3.setOnClickListener(listener);
		lly4.setOnClickListener(listener);

		refreshListView = (PullToRefreshListView) this
				.findViewById(R.id.pullToRefreshView);
		// Only pull-down is allowed at first. result() turns on pull-up when the reply reports
		// pages beyond the current one.
		refreshListView.setMode(Mode.PULL_FROM_START);
		refreshListView
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isRefresh = true;
						currentPage = 1;
						getdata();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isRefresh = false;
						// Incremented before the request so getdata() asks for the next page.
						// getdata() or result() undo this when the request fails.
						currentPage++;
						getdata();
					}
				});
		listview = refreshListView.getRefreshableView();
		listview.setDivider(new ColorDrawable(R.color.divider));
		listview.setDividerHeight(1);
		listAdapter = new MyListAdapter();
		listview.setAdapter(listAdapter);
		// The first load asks for page 1 with isRefresh true, so its rows become the whole list.
		getdata();
	}

	/**
	 * Builds the request envelope (head plus SearchModle) from the current paging, sort and filter
	 * fields and posts it as the single "msg" form parameter. The response arrives in result().
	 * With no network, a toast is shown, the pull indicator stops and a pull-up's page number is
	 * put back.
	 */
	private void getdata() {
		Head head = new Head();
		head.set_Sname("SN000001");
		head.set_Type("REQ");
		SearchModle searchModle = new SearchModle();
		searchModle.setKeyWords(keyWords);
		searchModle.setSearchType(searchType);
		searchModle.setChooseFilter(chooseFilter);
		searchModle.setSortParams(sortParams);
		searchModle.setSortRules(sortRules);
		searchModle.setPageNum(currentPage);
		searchModle.setSearchState(searchState);
		Data data = new Data();
		data.set_Head(head);
		data.set_Content(searchModle);
		if (isNetworkConnected(mActivity)) {
			showProgressDialog("加载中...");
			Gson gson = new Gson();
			// The whole envelope, head and content, is sent as JSON in one form field.
			String headStr = gson.toJson(data);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			NameValuePair name1 = new BasicNameValuePair("msg", headStr);
			params.add(name1);
			RequestPost(params);
		} else {
			ShowToast("请检查网络连接");
			refreshListView.onRefreshComplete();
			// a pull-up that failed asks for the same page again next time
			if (!isRefresh) currentPage--;
		}

	}

	@Override
	protected void initView() {

	}

	@Override
	protected void result(String result) {
		hideProgressDialog();
		// Runs before the reply is read so the pull indicator also stops on an error response or
		// a failed request.
		refreshListView.onRefreshComplete();
		try {
			JSONObject json = new JSONObject(result);
			JSONObject head = json.getJSONObject("_Head");
			String resCode = head.optString("_ResCode");
			// 成功
			if (("SYS0000").equals(resCode)) {
				JSONObject jsonObject = (JSONObject) json.opt("_Content");
				// The server's chooseFilter and searchType overwrite the local ones, so the next
				// page and the filter screen use what the server applied.
				searchResult = (SearchResult) SearchResult
						.parse(jsonObject);
				chooseFilter=searchResult.getChooseFilter();
				searchType=searchResult.getSearchType();
				List<SearchList> searchList1 = searchResult.getSearchList();
				// Example: page 1 returns 10 rows, then a pull-up for page 2 returns 10 more,
				// giving 20 rows. A pull-down that returns 10 rows then replaces all 20 with those
				// 10.
				if (isRefresh || searchList1 == null) {
					searchList = searchList1;
				} else {
					searchList.addAll(searchList1);
				}
				if (searchList.size() == 0) {
					Toast.makeText(mActivity, "没有获取到相关数据", Toast.LENGTH_SHORT)
							.show();
				}
				// Example: with maxPage 3 and pageNum 3, only pull-down is left, so page 4 is
				// never requested. With pageNum 2, pull-up is turned on as well.
				if (searchResult.getMaxPage() == searchResult.getPageNum()) {
					refreshListView.setMode(Mode.PULL_FROM_START);
				} else {
					refreshListView.setMode(Mode.BOTH);
				}
				listAdapter.notifyDataSetChanged();
			} else {
				// For an error code, the server's _ResMsg is shown and the list is left as it was.
				String message = head.optString("_ResMsg");
				Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
				if (!isRefresh) currentPage--;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (!isRefresh) currentPage--;
		}
	}

	/**
	 * Binds searchList rows to search_item views, reusing inflated views through ViewHolder.
	 */
	private class MyListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return searchList.size();
		}

		@Override
		public Object getItem(int i) {
			return searchList.get(i);
		}

		@Override
		public long getItemId(int i) {

			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder holder;
			if (view == null) {
				// A new row is inflated once, and its child views are cached in a ViewHolder
				// stored as the view's tag. Recycled rows read the holder back from the tag.
				view = layoutInflater.inflate(R.layout.search_item, null);
				holder = new ViewHolder();
				holder.title = (WebView) view.findViewById(R.id.title);
				holder.issueorg = (TextView) view.findViewById(R.id.issueorg);
				holder.knowlegetype = (TextView) view
						.findViewById(R.id.knowlegetype);
				holder.gradeaverage = (RatingBar) view
						.findViewById(R.id.gradeaverage);
				holder.textcontent = (WebView) view
						.findViewById(R.id.textcontent);
				holder.issuedate = (TextView) view.findViewById(R.id.issuedate);
				holder.textview = (TextView) view.findViewById(R.id.textview);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// Listeners are set again on every bind, so a recycled row acts on the item it now
			// shows, not the one it first held.
			final SearchList search = searchList.get(i);
			// Returning true consumes the long press, so the WebView does not run its own
			// long-press handling.
			holder.title.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					return true;
				}
			});
			// Matched terms arrive wrapped in <em>, and each one is given a red font. For example,
			// "<em>tax</em> rate" becomes "<em><FONT COLOR="#ff0000">tax</font></em> rate".
			String titleHtml=search.getTitle().replaceAll("<em>","<em><FONT COLOR=\"#ff0000\">").replaceAll("</em>","</font></em>");
			
			holder.title.loadDataWithBaseURL(null, titleHtml, "text/html", "utf-8", null);
			holder.issueorg.setText(search.getIssueorg());
			holder.knowlegetype.setText(search.getKnowlegetype());
			// The star level arrives as a string and is parsed to an int here. A non-numeric value
			// throws NumberFormatException.
			holder.gradeaverage.setRating(Integer.valueOf(search
					.getStarlevel()));
			holder.textcontent.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					return true;
				}
			});
			String contentHtml=search.getTextcontent().replaceAll("<em>","<em><FONT COLOR=\"#ff0000\">").replaceAll("</em>","</font></em>");
			holder.textcontent.loadDataWithBaseURL(null, contentHtml, "text/html", "utf-8", null);
			holder.issuedate.setText(search.getIssuedate());
			holder.textview.setText("关注：" + search.getAccessnum());
			// Touches on either WebView go to WebViewClickListener along with this row's item.
			holder.textcontent.setOnTouchListener(new WebViewClickListener(mActivity,search));
			holder.title.setOnTouchListener(new WebViewClickListener(mActivity,search));
			// The row's url value picks the target screen. Before the title is passed on,
			// Html.fromHtml strips its markup. A url value that matches none of the branches does
			// nothing.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if ("SN010011".equals(search.getUrl())) {
						PolicyResult policyrlt = new PolicyResult();
						policyrlt.setTITLE(Html.fromHtml(search.getTitle()).toString());
						policyrlt.setLAWSID(search.getId());
						Intent intent = new Intent();
						//热点问题
						if("热点问题".equals(search.getKnowlegetype())){
							intent.setClass(mActivity,TaxFaqInfoActivity.class); 
						}else if("办税辅导".equals(search.getKnowlegetype())){
							intent.setClass(mActivity, TaxFaqInfoActivity.class);
						//其它内容
						}else{
							intent.setClass(mActivity, TaxContentActivity.class);
						}
							Bundle bundle = new Bundle();
							bundle.putSerializable("policy", policyrlt);
							intent.putExtras(bundle);
							startActivity(intent);
					} else if("SN010016".equals(search.getUrl())){
						Intent intent = new Intent();
						intent.setClass(mActivity, Tax_Guide_Info.class);
						intent.putExtra("getTaxGuideTreeUUID", search.getId());
						intent.putExtra("name", Html.fromHtml(search.getTitle()).toString());
						startActivity(intent);
					} else if("SN070002".equals(search.getUrl())){
						Tree element = new Tree();
						element.setDATAAREAID(search.getId());
						element.setFLAG("1");
						Intent intent = new Intent();
						intent.setClass(mActivity, OverlayActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("Tree", element);
						intent.putExtras(bundle);
						startActivity(intent);
					} else if("SN070007".equals(search.getUrl())){
						Intent intent = new Intent();
						intent.putExtra("code", search.getId());
						intent.putExtra("name", Html.fromHtml(search.getTitle()).toString());
						intent.setClass(mActivity, TaxDownlondInfo.class);
						startActivity(intent);
					} else if("SN060002".equals(search.getUrl())){
						Intent intent = new Intent(mActivity,
								TrainingCourse.class);
						intent.putExtra("uId",
								search.getId());
						intent.putExtra("url", "");
						startActivity(intent);
					} else if("SN060006".equals(search.getUrl())){
						OnLineResultInfo policyrlt = new OnLineResultInfo();
						policyrlt.setUUID(search.getId());
						Intent intent = new Intent(mActivity,
								OnLineStudyInfo.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("policy", policyrlt);
						intent.putExtras(bundle);
						startActivity(intent);
					} else if ("SN060004".equals(search.getUrl())) {
						OnLineResultInfo policyrlt = new OnLineResultInfo();
						policyrlt.setUUID(search.getId());
						Intent intent = new Intent(mActivity,
								TestingInfo.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("policy", policyrlt);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			});
			return view;
		}

		private class ViewHolder {
			public WebView title;
			public TextView issueorg;
			public TextView knowlegetype;
			public RatingBar gradeaverage;
			public WebView textcontent;
			public TextView issuedate;
			public TextView textview;
		}

	}

	/**
	 * Handles the header controls. Back closes the screen, and screen opens the filter screen with
	 * request code 3. lly1 to lly3 open the sort screen with request codes 0 to 2, each carrying
	 * that column's last rule.
	 */
	private OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.back :
				SearchResultActivity.this.finish();
				break;
			case R.id.screen :
				Intent intent4 =new Intent();
				intent4.setClass(mActivity, Search_Screen.class);
				intent4.putExtra("searchType", searchType);
				intent4.putExtra("chooseFilter", chooseFilter);
				intent4.putExtra("filter", filter);
				intent4.putExtra("filterName", filterName);
				startActivityForResult(intent4, 3);
				break;
			case R.id.lly1:
				Intent intent = new Intent();
				intent.setClass(mActivity, Search_Sort.class);
				intent.putExtra("sortRules1", sortRules1);
				startActivityForResult(intent, 0);
				break;
			case R.id.lly2:
				Intent intent2 = new Intent();
				intent2.setClass(mActivity, Search_Sort.class);
				intent2.putExtra("sortRules2", sortRules2);
				startActivityForResult(intent2, 1);
				break;
			case R.id.lly3:
				Intent intent3 = new Intent();
				intent3.setClass(mActivity, Search_Sort.class);
				intent3.putExtra("sortRules3", sortRules3);
				startActivityForResult(intent3, 2);
				break;
			case R.id.lly4:
				// Flips the match mode and reloads from page 1.
				isRefresh = true;
				currentPage = 1;
				if("0".equals(searchState)){
					searchState="1";
					searchStateTxt.setText("最大匹配");
				}else{
					searchState="0";
					searchStateTxt.setText("最小匹配");
				}
				getdata();
				break;
			default:
				break;
			}

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The branch is chosen by resultCode, not requestCode, so the returned code must match the
		// column: 0 for date, 1 for access count, 2 for star level and 3 for the filter. A null
		// Intent changes nothing.
		if (data != null){
		// a new sort or filter reloads from page 1
		isRefresh = true;
		currentPage = 1;
		if (resultCode == 0) {
			sortRules = data.getExtras().getString("sortRules");
			sortRules1=sortRules;
			sortParams = "issuedate";
			// A rule of "0" shows one arrow icon, and any other value shows the other.
			if ("0".equals(sortRules)) {
				image1.setImageResource(R.drawable.icon_sequence002);
			} else {
				image1.setImageResource(R.drawable.icon_sequence001);
			}
			getdata();
		}
		if (1 == resultCode) {
			sortRules = data.getExtras().getString("sortRules");
			sortRules2=sortRules;
			sortParams = "accessnum";
			if ("0".equals(sortRules)) {
				image2.setImageResource(R.drawable.icon_sequence002);
			} else {
				image2.setImageResource(R.drawable.icon_sequence001);
			}
			getdata();
		}
		if (2 == resultCode) {
			sortRules = data.getExtras().getString("sortRules");
			sortRules3=sortRules;
			sortParams = "starlevel";
			if ("0".equals(sortRules)) {
				image3.setImageResource(R.drawable.icon_sequence002);
			} else {
				image3.setImageResource(R.drawable.icon_sequence001);
			}
			getdata();
		}
		if (3 == resultCode) {
			// The filter screen's chooseFilter extra is kept as filter for reopening that screen.
			// Its string extra becomes the chooseFilter sent to the server.
			filter=data.getExtras().getString("chooseFilter");
			chooseFilter=data.getExtras().getString("string");
			searchType=data.getExtras().getString("searchType");
			filterName=data.getExtras().getString("filterName");
			// A fresh list is created before the reload. The reply replaces it anyway, because
			// isRefresh is true.
			searchList=new ArrayList<SearchList>();
			getdata();
		}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
