/*
 * Callback contract for image cropping: supplies crop parameters and host Activity, and receives
 * photo, cropped, cancel or failure results.
 */
package com.midalor.listener;

import android.app.Activity;
import android.net.Uri;

import com.midalor.constant.CropParams;

public interface CropHandler {

	public CropParams getCropParams();

	public void onPhoto(Uri uri);

	public void onPhotoCropped(Uri uri);

	public void onCropCancel();

	public void onCropFailed(String message );

	public Activity getContext();
}
