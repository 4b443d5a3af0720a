// Stand-in for the map SDK's BitmapDescriptorFactory: icons from drawable resources.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor(resId);
	}

}
