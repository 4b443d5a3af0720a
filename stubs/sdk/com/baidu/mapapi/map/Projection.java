// Stand-in for the map SDK's Projection: a flat projection of the map status onto the map view.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Latitude gets the same linear scale as longitude, where the SDK's map uses a Mercator
 * projection.
 */
public class Projection {

	private final MapStatus status;
	private final int width, height;
	private final double pixelsPerDegree;

	Projection(MapStatus status, int width, int height) {
		this.status = status;
		this.width = width;
		this.height = height;
		pixelsPerDegree = 256 * Math.pow(2, status.zoom) / 360;
	}

	public Point toScreenLocation(LatLng latLng) {
		int x = (int) Math.round(width / 2 + (latLng.longitude - status.target.longitude) * pixelsPerDegree);
		int y = (int) Math.round(height / 2 - (latLng.latitude - status.target.latitude) * pixelsPerDegree);
		return new Point(x, y);
	}

	public LatLng fromScreenLocation(Point point) {
		double lng = status.target.longitude + (point.x - width / 2) / pixelsPerDegree;
		double lat = status.target.latitude - (point.y - height / 2) / pixelsPerDegree;
		return new LatLng(lat, lng);
	}

}
