package com.midalor.act;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.midalor.constant.CropHelper;
import com.midalor.listener.CropHandler;

/**
 * Base of the screens that take or pick a photo and crop it: camera, gallery and crop results
 * come back through onActivityResult and are turned by CropHelper into the CropHandler callbacks
 * the subclass implements (getCropParams, onPhotoCropped, onCropCancel, onCropFailed, and onPhoto
 * where it asks for an uncropped photo).
 */
public abstract class BasePhotoCropActivity extends BaseActivity2 implements CropHandler {

	@Override
	public Activity getContext() {
		return this;
	}

	/**
	 * An uncropped photo (camera-only or gallery-only request) is ignored unless the subclass
	 * overrides this.
	 */
	@Override
	public void onPhoto(Uri uri) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		CropHelper.handleResult(this, requestCode, resultCode, data);
	}
}
