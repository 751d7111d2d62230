// Stand-in for the Baidu map SDK's MapStatusUpdateFactory (builds map centre/zoom changes).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {

	public static MapStatusUpdate zoomTo(float zoom) {
		return new MapStatusUpdate(null, zoom, 0f);
	}

	public static MapStatusUpdate newLatLng(LatLng latLng) {
		return new MapStatusUpdate(latLng, null, 0f);
	}

	/** One zoom level closer (for the zoom buttons). */
	public static MapStatusUpdate zoomIn() {
		return new MapStatusUpdate(null, null, 1f);
	}

	/** One zoom level farther (for the zoom buttons). */
	public static MapStatusUpdate zoomOut() {
		return new MapStatusUpdate(null, null, -1f);
	}
}
