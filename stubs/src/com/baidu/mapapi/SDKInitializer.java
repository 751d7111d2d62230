// Stand-in for the Baidu map SDK's SDKInitializer (start-up of the map renderer). The stand-in map needs no
// start-up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
