/*
 * Provides two stacked buttons that zoom the map handed to setMapView in or out by one level, and
 * disables each button while the map sits at that end of its zoom range. Clicks do nothing until a
 * map is set.
 */
package com.midalor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;

/**
 * 地图缩放按钮: a "+" button over a "-" button that zoom the map set with setMapView one level in
 * or out. A button is disabled while the map is at that end of its zoom range.
 */
public class ZoomControlsView extends LinearLayout implements View.OnClickListener {

	private Button mZoomInBtn, mZoomOutBtn;
	private MapView mMapView;

	public ZoomControlsView(Context context) {
		this(context, null);
	}

	public ZoomControlsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mZoomInBtn = addButton(context, "+");
		mZoomOutBtn = addButton(context, "-");
	}

	private Button addButton(Context context, String text) {
		Button button = new Button(context);
		button.setText(text);
		button.setOnClickListener(this);
		addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		return button;
	}

	public void setMapView(MapView mapView) {
		mMapView = mapView;
		// Sets both button states from the new map's current level.
		refreshButtons();
	}

	@Override
	public void onClick(View v) {
		if (mMapView == null) {
			return;
		}
		BaiduMap map = mMapView.getMap();
		float zoom = map.getMapStatus().zoom;
		if (v == mZoomInBtn) {
			map.animateMapStatus(MapStatusUpdateFactory.zoomIn());
			// The level read before the click plus one, capped at the maximum, decides the buttons
			// instead of a fresh read; e.g. at 20 with maximum 21 the expected 21 disables "+".
			zoom = Math.min(zoom + 1, map.getMaxZoomLevel());
		} else {
			map.animateMapStatus(MapStatusUpdateFactory.zoomOut());
			zoom = Math.max(zoom - 1, map.getMinZoomLevel());
		}
		mZoomInBtn.setEnabled(zoom < map.getMaxZoomLevel());
		mZoomOutBtn.setEnabled(zoom > map.getMinZoomLevel());
	}

	private void refreshButtons() {
		if (mMapView == null) {
			return;
		}
		BaiduMap map = mMapView.getMap();
		float zoom = map.getMapStatus().zoom;
		mZoomInBtn.setEnabled(zoom < map.getMaxZoomLevel());
		mZoomOutBtn.setEnabled(zoom > map.getMinZoomLevel());
	}
}
