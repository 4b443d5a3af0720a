/*
 * Shows an area's department locations as markers on a Baidu map, with the area taken from a Tree
 * intent extra. onCreate sets the zoom, requests the area's records and installs a marker click
 * listener. result parses the reply into the static list, and setmark adds one marker per record,
 * storing the record in that marker's extra bundle. Clicking a marker reads the record back, shows
 * a popup above it and recenters the map; tapping the popup opens DituInfo with that record. The
 * activity forwards its pause, resume and destroy calls to the map view.
 */
package com.example.rent.baidu;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.example.rent.activity.BaseActivity;
import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.Tree;
import com.example.rent.model.box.TreeMap;
import com.example.rent.model.box.TreearrayList;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class OverlayActivity extends BaseActivity {

	private static final String LTAG = OverlayActivity.class.getSimpleName();
	double myLat, myLon;
	private TreearrayList item;
	// 地图相关
	private MapView mMapView = null;
	private BaiduMap mBaiduMap = null;
	private TextView back;
	/**
	 * Static, so it outlives any single instance; each successful reply replaces it as a whole.
	 */
	private static List<TreearrayList> list = new ArrayList<TreearrayList>();
	/**
	 * Serves as setmark's loop variable; after the loop it holds the last record.
	 */
	private static TreearrayList tree;
	private Tree element;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs before setContentView so the SDK is set up before the layout inflates the MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_overlay);
		element = (Tree) getIntent().getSerializableExtra("Tree");
		// 获取地图控件引用
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		float zoomLevel = 13;
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(zoomLevel);
		mBaiduMap.setMapStatus(msu);

		// Markers appear only once the reply reaches result, so the click listener below is
		// installed before any marker exists.
		getOver(element.getDATAAREAID(), element.getFLAG());

		BaiduMap.OnMarkerClickListener listener = new BaiduMap.OnMarkerClickListener() {
			/**
			 * 地图 Marker 覆盖物点击事件监听函数
			 * 
			 * @param marker
			 *            被点击的 marker
			 */
			@Override
			public boolean onMarkerClick(final Marker marker) {
				// Gets back the record that setmark attached to this marker under the key info.
				item = (TreearrayList) marker.getExtraInfo().get("info");
				View view = LayoutInflater.from(mActivity).inflate(R.layout.popview, null);
				RelativeLayout popLayout = (RelativeLayout) view.findViewById(R.id.popLayout);
				TextView title = (TextView) view.findViewById(R.id.title);// 标题
				TextView detail = (TextView) view.findViewById(R.id.detail);
				TextPaint tp = title.getPaint();
				tp.setFakeBoldText(true);
				title.setText(item.getTAXDEPTNAME());
				detail.setText(item.getADDRESS());
				LatLng ll = marker.getPosition();
				Point p = mBaiduMap.getProjection().toScreenLocation(ll);
				// Moves the anchor 47 screen pixels up, since screen y grows downward, and
				// converts it back to map coordinates so the popup sits above the marker icon.
				p.y -= 47;
				LatLng llInfo = mBaiduMap.getProjection().fromScreenLocation(p);
				InfoWindow mInfoWindow = new InfoWindow(view, llInfo, 11);

				popLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(mActivity, DituInfo.class);
						Bundle bundle = new Bundle();
						// item is a field that each marker click overwrites, so this passes the
						// record of the most recently clicked marker.
						bundle.putSerializable("TreearrayList", item);
						intent.putExtras(bundle);
						mActivity.startActivity(intent);
					}
				});
				// 将地图中心移至marker所在位置
				MapStatusUpdate m = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.setMapStatus(m);
				// 显示InfoWindow
				mBaiduMap.showInfoWindow(mInfoWindow);
				// Returning true tells the map the click was handled.
				return true;
			}
		};
		mBaiduMap.setOnMarkerClickListener(listener);
	}

	/**
	 * Builds the same kind of envelope as DituInfo's request, but for service SN070002 with an
	 * area id and flag. The progress dialog is shown only when a request is actually sent, and
	 * result hides it.
	 */
	private void getOver(String areaId, String flag) {
		Head head = new Head();
		head.set_Sname("SN070002");
		head.set_Type("REQ");
		TreeMap box = new TreeMap();
		box.setAreaId(areaId);
		box.setFlag(flag);
		Data data = new Data();
		data.set_Head(head);
		data.set_Content(box);
		if (isNetworkConnected(mActivity)) {
			showProgressDialog("加载中...");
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

	private void setmark() {
		LatLng point=null;
		for (int i = 0; i < list.size(); i++) {
			tree = list.get(i);
			// LAT and WARP are strings parsed as latitude and longitude; a non-numeric value
			// throws NumberFormatException.
			myLat = Double.valueOf(tree.getLAT()); // 纬度值
			myLon = Double.valueOf(tree.getWARP()); // 经度值
			point = new LatLng(myLat, myLon);
			BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.mark);
			OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
			// Each marker gets its own bundle, so a click always yields the record at that point
			// rather than the shared tree field.
			Marker marker = (Marker) mBaiduMap.addOverlay(option);
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", tree);
			marker.setExtraInfo(bundle);
		}

		// Centers on the last record's point; with an empty list there is none and the map keeps
		// its view.
		if (point == null)
			return;
		// Zoom 13 matches the level set in onCreate; with three records, for example, the map
		// centers on the third record's point.
		MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(13).build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);// 把上边设置的中心地址的坐标传入
		mBaiduMap.setMapStatus(mMapStatusUpdate);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The MapView needs these lifecycle calls so the map pauses, resumes and releases its
		// resources together with the activity.
		mMapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
	}

	@Override
	protected void initView() {
	
	}

	@Override
	protected void result(String resultMsg) {
		hideProgressDialog();
		try {
			JSONObject json = new JSONObject(resultMsg);
			JSONObject headJson = json.getJSONObject("_Head");
			String code = headJson.optString("_ResCode");
			if ("SYS0000".equals(code)) {
				// _Content is turned by TreearrayList.parse into the records that replace the
				// static list, which setmark then draws.
				JSONObject jsonObject = (JSONObject) json.opt("_Content");
				list = TreearrayList.parse(jsonObject);
				setmark();
			} else {
				// For any other code, the server's _ResMsg text is shown as a toast and the
				// existing markers stay as they are.
				String resMsg = headJson.optString("_ResMsg");
				Toast.makeText(mActivity, resMsg, Toast.LENGTH_SHORT).show();

			}
		} catch (JSONException e) {
			// Malformed JSON is only logged; the progress dialog has already been hidden above.
			e.printStackTrace();
		}
	}
}
