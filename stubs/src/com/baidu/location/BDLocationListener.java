// Stand-in for the Baidu location SDK's BDLocationListener (receives location reports).
package com.baidu.location;

public interface BDLocationListener {

	/**
	 * Called with the device's location, or with null when the device knows none.
	 */
	void onReceiveLocation(BDLocation location);
}
