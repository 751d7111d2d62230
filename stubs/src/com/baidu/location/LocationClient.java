// Stand-in for the Baidu location SDK's LocationClient (the location device). It hands on to Android's own
// LocationManager: start() reports the newest last-known location of the providers (GPS only when the
// option opens it) to the listeners on the main thread, or null when the device knows none. One report per
// start(); coordinates are passed on as the device gives them.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = lastKnownLocation();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		if (option != null) {
			this.option = option;
		}
	}

	public void start() {
		started = true;
		handler.post(report);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}

	private BDLocation lastKnownLocation() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			return null;
		}
		Location best = null;
		for (String provider : manager.getAllProviders()) {
			if (!option.isOpenGps() && LocationManager.GPS_PROVIDER.equals(provider)) {
				continue;
			}
			Location location;
			try {
				location = manager.getLastKnownLocation(provider);
			} catch (SecurityException | IllegalArgumentException e) {
				// no permission for this provider: it gives nothing
				continue;
			}
			if (location != null && (best == null || location.getTime() > best.getTime())) {
				best = location;
			}
		}
		return best == null ? null : new BDLocation(best);
	}
}
