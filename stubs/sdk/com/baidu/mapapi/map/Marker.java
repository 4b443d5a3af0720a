// Stand-in for the map SDK's Marker: a marker kept by the map, with its position, icon view and extra info.
package com.baidu.mapapi.map;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class Marker {

	final LatLng position;
	final View view;
	private Bundle extraInfo;

	Marker(LatLng position, View view) {
		this.position = position;
		this.view = view;
	}

	public LatLng getPosition() {
		return position;
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
	}

}
