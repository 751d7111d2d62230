// Stand-in for the Baidu map SDK's UiSettings (which map gestures are on). The stand-in map takes no
// gestures, so there is nothing to switch.
package com.baidu.mapapi.map;

public class UiSettings {

	UiSettings() {
	}

	public void setOverlookingGesturesEnabled(boolean enabled) {
	}

	public void setRotateGesturesEnabled(boolean enabled) {
	}
}
