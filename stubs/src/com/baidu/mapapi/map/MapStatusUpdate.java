// Stand-in for the Baidu map SDK's MapStatusUpdate (a change of centre and/or zoom, made by
// MapStatusUpdateFactory).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

	private final LatLng target;
	private final Float zoom;
	private final float zoomBy;

	MapStatusUpdate(LatLng target, Float zoom, float zoomBy) {
		this.target = target;
		this.zoom = zoom;
		this.zoomBy = zoomBy;
	}

	/**
	 * The status after this change, with the zoom kept within [min, max].
	 */
	MapStatus applyTo(MapStatus status, float min, float max) {
		float z = zoom != null ? zoom : status.zoom + zoomBy;
		z = Math.max(min, Math.min(max, z));
		return new MapStatus(target != null ? target : status.target, z);
	}
}
