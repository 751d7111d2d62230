// Stand-in for the Baidu location SDK's BDLocation (one location report), made from an Android Location.
// There is no reverse geocoding, so city, city code and address are null.
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BDLocation {

	/** Fix from satellites. */
	public static final int TYPE_GPS = 1;
	/** Fix from the network or another provider. */
	public static final int TYPE_NETWORK = 2;

	private final double latitude;
	private final double longitude;
	private final float radius;
	private final String time;
	private final int locType;

	BDLocation(Location location) {
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		radius = location.getAccuracy();
		time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(location.getTime()));
		locType = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? TYPE_GPS : TYPE_NETWORK;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Accuracy in metres. */
	public float getRadius() {
		return radius;
	}

	public String getTime() {
		return time;
	}

	public int getLocType() {
		return locType;
	}

	public String getCity() {
		return null;
	}

	public String getCityCode() {
		return null;
	}

	public String getAddrStr() {
		return null;
	}
}
