/*
 * Shows a month's tax calendar image in a WebView. The "month" extra is trimmed and sent as the
 * request content; on a success code the reply's "_Content" is parsed into a CalendarResult, and
 * its image path is appended to Consts.imagesUrl and loaded in the zoomable WebView. returnBitMap
 * is a separate helper that downloads and decodes an image over HttpURLConnection, blocking the
 * calling thread while it reads.
 */
package com.example.rent.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.box.CalendarResult;
import com.example.rent.model.box.Time;
import com.example.rent.util.Consts;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @Description 税历
 * 
 */
public class TaxCalendar_Info extends BaseActivity {

	private WebView web;

	private String month;

	private TextView back;

	private ImageView image;

	private CalendarResult calendar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taxcalendar_info);

		Intent intent = getIntent();
		// Trimmed so surrounding spaces are not sent in the request.
		month = intent.getStringExtra("month").trim();

		web = (WebView) findViewById(R.id.web);
		// Zoom and built-in zoom controls let the user enlarge the calendar image.
		web.getSettings().setSupportZoom(true); 
		web.getSettings().setBuiltInZoomControls(true); 

		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The request is sent once per creation of the activity.
		getdata();

	}

	private void getdata() {
		Head head = new Head();
		// The content holds only the month; the head carries the service name and type "REQ".
		head.set_Sname("SN070004");
		head.set_Type("REQ");
		Time time = new Time();
		time.setMonths(month);

		Data data = new Data();
		data.set_Head(head);
		data.set_Content(time);

		// Without a connection only a toast is shown, and no progress dialog is opened.
		if (isNetworkConnected(mActivity)) {
			showProgressDialog("加载中...");
			Gson gson = new Gson();
			String msg = gson.toJson(data);

			List<NameValuePair> params = new ArrayList<NameValuePair>();

			NameValuePair msgPair = new BasicNameValuePair("msg", msg);

			params.add(msgPair);
			RequestPost(params);
		} else {
			ShowToast("请检查网络连接");
		}

	}

	@Override
	protected void initView() {

	}

	@Override
	protected void result(String result) {
		hideProgressDialog();

		try {
			JSONObject json = new JSONObject(result);
			JSONObject head = json.getJSONObject("_Head");
			String resCode = head.optString("_ResCode");
			// Only "SYS0000" counts as success; other codes toast the server's "_ResMsg", and a
			// JSONException is only logged, so the WebView stays empty.
			if ("SYS0000".equals(resCode)) {

				JSONObject jsonObject = (JSONObject) json.opt("_Content");

				// The image path from "_Content" is appended to the image address from the settings; a
				// null path would yield the text "null" in the URL.
				calendar = CalendarResult.parse(jsonObject);
				String url = Consts.imagesUrl + "/" + calendar.getImgSrc();
				// The WebView fetches and shows the page at that address itself, with no separate
				// download step.
				web.loadUrl(url);

			} else {
				String resMsg = head.optString("_ResMsg");
				Toast.makeText(mActivity, resMsg, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public Bitmap returnBitMap(String url) {
		URL myFileUrl = null;
		Bitmap bitmap = null;

		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		try {
			// 利用HttpURLConnection接收和发送数据
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			// Input is enabled so the response body can be read from the connection.
			conn.setDoInput(true);
			// 连接请求服务器
			conn.connect();
			InputStream is = conn.getInputStream();// 获得输入流
			// 格式化输入流
			bitmap = BitmapFactory.decodeStream(is);
			is.close();// 关闭流
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

}
