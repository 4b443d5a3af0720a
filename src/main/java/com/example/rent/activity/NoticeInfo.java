/*
 * Shows the full text of one notice. It reads the Notice passed in the intent and requests its
 * details asynchronously through NoticeInfoBS (service SN040002). On success, the response is
 * stored in noticeInfo and its attachment list in fileLiset, and setdata fills the title,
 * counters, HTML body and attachment list. The inner adapter reads the outer fileLiset directly,
 * and tapping an attachment opens its FILEUUID as a URI with ACTION_VIEW. On failure the error is
 * only logged.
 */
package com.example.rent.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Head;
import com.example.rent.model.exchange.File;
import com.example.rent.model.exchange.Notice;
import com.example.rent.model.exchange.NoticeInfoBS;
import com.example.rent.model.exchange.NoticeInfomode;
import com.handmark.pulltorefresh.library.NoScrollListView;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class NoticeInfo extends BaseActivity {

	private Notice notice;
	private NoticeInfomode noticeInfo;
	/**
	 * Starts empty and is replaced by the response's list before setdata runs. MyListAdapter reads
	 * this field on every call, so it must hold the final list before the adapter is attached.
	 */
	private List<File> fileLiset= new ArrayList<File>();

	private TextView back;
	private TextView title;
	private TextView time;
	private TextView noticePublishOrg;
	private TextView fujian;
	private TextView ciShu;
	private WebView noticeContent;
	private NoScrollListView listView;
	private MyListAdapter listAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_info);
		// The caller must supply the notice under the key "Notice"; getdata dereferences it to get
		// the uuid.
		notice = (Notice) getIntent().getSerializableExtra("Notice");
		listView = (NoScrollListView) findViewById(R.id.listView);
		fujian = (TextView) findViewById(R.id.fujian);
		noticeContent = (WebView) findViewById(R.id.noticeContent);
		WebSettings settings = noticeContent.getSettings();  
		// Zoom controls let long notice bodies be zoomed in the WebView.
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		title = (TextView) findViewById(R.id.title);
		time = (TextView) findViewById(R.id.time);
		noticePublishOrg = (TextView) findViewById(R.id.noticePublishOrg);
		ciShu = (TextView) findViewById(R.id.ciShu);
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Called last, after every view is bound, because the success handler's setdata writes
		// into them.
		getdata();
	}
	private void setdata() {
		// Does nothing until a response has been stored, leaving the layout's default text.
		if (noticeInfo != null){
			title.setText(noticeInfo.getNoticeTitle());
			ciShu.setVisibility(View.VISIBLE);
			ciShu.setText("点击次数："+noticeInfo.getCiShu());
			noticePublishOrg.setText("发布机构："+noticeInfo.getNoticePublishOrg());
			// The "time" view is used to show the document number.
			time.setText("文件编号："+noticeInfo.getNoticeNums());
			// A null base URL and "utf-8" make the body render as standalone HTML.
			noticeContent.loadDataWithBaseURL(null, noticeInfo.getNoticeContent(),
					"text/html", "utf-8", null);
			// With zero attachments only the "无附件" label is shown and no adapter is set; otherwise
			// the list adapter is attached.
			if (fileLiset.size() == 0){
				fujian.setText("无附件");
			}else{
				listAdapter = new MyListAdapter(mActivity);
				listView.setAdapter(listAdapter);
			}
		}
	}

	private void getdata() {
		showProgressDialog("加载中...");
		Head head = new Head();
		head.set_Sname("SN040002");
		head.set_Type("REQ");
		Notice query = new Notice();
		// The query carries only the uuid taken from the passed-in notice.
		query.setNoticeUuid(notice.getNOTICEUUID());
		NoticeInfoBS request = new NoticeInfoBS(mActivity, head, query);
		request.setOnSuccessHandler(new Service.OnSuccessHandler() {

			@Override
			public void onSuccess(Service service, Object response) {
				// The dialog shown in getdata is closed in both the success and the fault handler.
				hideProgressDialog();
				noticeInfo = (NoticeInfomode) response;
				// This list must be stored before setdata, because setdata chooses between the
				// label and the adapter by its size.
				fileLiset = noticeInfo.getFileLiset();
				setdata();
			}
		});

		request.setOnFaultHandler(new Service.OnFaultHandler() {
			@Override
			public void onFault(Service service, Exception ex) {
				hideProgressDialog();
				// Failures are only logged, so the screen stays with its empty fields.
				LogUtil.error("查询出错", ex);
			}
		});

		request.asyncExecute();
	}

	private class MyListAdapter extends BaseAdapter {
		Context mContext = null;
		String value ;
		public MyListAdapter(Context context) {
			this.mContext = context;
		}

		@Override
		public int getCount() {
			return fileLiset.size();
		}

		@Override
		public Object getItem(int i) {
			// Returns the position itself, not the File; callers must read fileLiset for the item.
			return i;
		}

		@Override
		public long getItemId(int i) {

			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder holder;
			// A recycled row reuses its ViewHolder from the tag, so only new rows are inflated.
			if (view == null) {
				view = LayoutInflater.from(mContext).inflate( R.layout.tax_content_item, null);
				holder = new ViewHolder();
				holder.concent = (TextView) view.findViewById(R.id.name);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// Declared final so the click listener opens the attachment of the row it was bound
			// to.
			final File att = fileLiset.get(i);
			holder.concent.setText(att.getFILENAME());
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The attachment's FILEUUID is treated as a URI, and the system picks the app
					// that views it.
					Uri uri = Uri.parse(att.getFILEUUID());
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it);
				}
			});
			return view;
		}

		private class ViewHolder {
			public TextView concent;
		}
	}
	@Override
	protected void initView() {

	}

	/**
	 * Empty because this screen fetches through NoticeInfoBS handlers rather than RequestPost.
	 */
	@Override
	protected void result(String result) {

	}

}
