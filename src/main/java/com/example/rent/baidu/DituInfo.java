/*
 * Shows the details of one map point, which arrives in the intent as a serialized record. Its
 * picture is loaded from a base URL plus the record's image path, and six labeled text views are
 * filled from the record. After that, it posts a JSON request carrying the record's organization
 * id through the base activity's POST helper. The reply comes back in result, which parses the
 * header's response code.
 */
package com.example.rent.baidu;

import com.example.rent.util.Consts;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.activity.BaseActivity;
import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.box.Ditu;
import com.example.rent.model.box.TreearrayList;
import com.example.rent.util.ImageLoaderPicture;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class DituInfo extends BaseActivity {
	private TextView back;
	private TreearrayList tree;
	private ImageView image;
	private TextView deptNameText, areaNameText, workTimeText, jurisdictionText, addressText, phoneText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ditu_info);
		// The key must match the one OverlayActivity uses when it opens this screen; every later
		// line assumes tree is non-null.
		tree = (TreearrayList) getIntent().getSerializableExtra("TreearrayList");
		image = (ImageView) findViewById(R.id.image);
		deptNameText = (TextView) findViewById(R.id.txt1);
		areaNameText = (TextView) findViewById(R.id.txt2);
		workTimeText = (TextView) findViewById(R.id.txt3);
		jurisdictionText = (TextView) findViewById(R.id.txt4);
		addressText = (TextView) findViewById(R.id.txt5);
		phoneText = (TextView) findViewById(R.id.txt6);
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The image URL is the configured base prefix joined directly to the record's relative
		// image path.
		String url = Consts.dituUrl + tree.getIMGURL();
		ImageLoader.getInstance().displayImage(url, image, new ImageLoaderPicture(this).getOptions(),
				new SimpleImageLoadingListener());

		deptNameText.setText("机构名称：" + tree.getTAXDEPTNAME());
		areaNameText.setText("区域名称：" + tree.getAREANAME());
		workTimeText.setText("工作时间：" + tree.getWORKTIME());
		jurisdictionText.setText("管辖区域：" + tree.getJURISD());
		addressText.setText("区域地址：" + tree.getADDRESS());
		phoneText.setText("机构电话：" + tree.getPHONE());

		getdata();
	}

	/**
	 * Wraps a header (service name, type REQ) and a Ditu body holding the record's organization
	 * UUID in a Data envelope. It serializes the envelope with Gson and sends it as the single
	 * form field msg. When offline, it only shows a toast and sends nothing.
	 */
	private void getdata() {
		Head head = new Head();
		head.set_Sname("SN070003");
		head.set_Type("REQ");
		Ditu box = new Ditu();
		box.setUuid(tree.getORGUUID());
		Data data = new Data();
		data.set_Head(head);
		data.set_Content(box);
		if (isNetworkConnected(mActivity)) {
			Gson gson = new Gson();
			String st = gson.toJson(data);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			NameValuePair name1 = new BasicNameValuePair("msg", st);
			params.add(name1);
			RequestPost(params);
		} else {
			ShowToast("请检查网络连接");
		}
	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void result(String resultMsg) {
		// Reads _Head._ResCode, where SYS0000 is this protocol's success code; a malformed reply
		// is logged, not thrown.
		try {
			JSONObject json = new JSONObject(resultMsg);
			JSONObject headJson = json.getJSONObject("_Head");
			String code = headJson.optString("_ResCode");
			if ("SYS0000".equals(code)) {

			} else {

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
