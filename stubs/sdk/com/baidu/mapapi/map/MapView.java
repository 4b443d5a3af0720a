// Stand-in for the map SDK's MapView: a plain view (no tiles) that draws its markers and info window where its map status puts them.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Its onPause, onResume and onDestroy do nothing, where the SDK's view pauses, resumes and frees
 * its map rendering.
 */
public class MapView extends FrameLayout {

	private final BaiduMap map = new BaiduMap(this);

	public MapView(Context context) {
		super(context);
		setBackgroundColor(0xFFE8E4DC);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFE8E4DC);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		Projection projection = map.getProjection();
		for (Marker marker : map.getMarkers()) {
			place(marker.view, projection.toScreenLocation(marker.position), 0);
		}
		InfoWindow window = map.getInfoWindow();
		if (window != null) {
			place(window.view, projection.toScreenLocation(window.position), window.yOffset);
		}
	}

	private void place(View view, Point point, int yOffset) {
		int w = view.getMeasuredWidth();
		int h = view.getMeasuredHeight();
		view.layout(point.x - w / 2, point.y - h - yOffset, point.x - w / 2 + w, point.y - yOffset);
	}

}
