// Stand-in for the Baidu map SDK's BaiduMap (the map controller of a MapView). Nothing is rendered: it keeps
// the map status, the overlays and the "my location" data it is given.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

	private static final float MIN_ZOOM = 3f;
	private static final float MAX_ZOOM = 21f;

	private MapStatus mapStatus = new MapStatus(new LatLng(0d, 0d), 12f);
	private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
	private final UiSettings uiSettings = new UiSettings();
	private MyLocationData locationData;

	BaiduMap() {
	}

	public void setMapStatus(MapStatusUpdate update) {
		mapStatus = update.applyTo(mapStatus, MIN_ZOOM, MAX_ZOOM);
	}

	/**
	 * Same as setMapStatus: there is no animation.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	public float getMaxZoomLevel() {
		return MAX_ZOOM;
	}

	public float getMinZoomLevel() {
		return MIN_ZOOM;
	}

	public void addOverlay(OverlayOptions options) {
		overlays.add(options);
	}

	public List<OverlayOptions> getOverlays() {
		return Collections.unmodifiableList(overlays);
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	/**
	 * Nothing is drawn, so the "my location" layer has no switch or style to keep.
	 */
	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
	}

	public void setMyLocationData(MyLocationData data) {
		locationData = data;
	}

	/**
	 * The last data set through setMyLocationData, or null before any.
	 */
	public MyLocationData getLocationData() {
		return locationData;
	}
}
