/*
 * Long-press handler for an image that asks for confirmation in a SavePhotoDialog and, on confirm,
 * saves the image at BaseConfig.RESOURCE_URL plus the given path and shows a toast. The context
 * comes from the first view pressed and is reused afterwards.
 */
package com.midalor.util;

import android.content.Context;
import android.view.View;

import com.midalor.R;
import com.midalor.constant.BaseConfig;
import com.midalor.dialog.SavePhotoDialog;
import com.midalor.listener.IPositiveClickListener;

/**
 * 图片长按事件，保存图片
 */
public class SavePhotoClickListener implements View.OnLongClickListener {
	private Context context;
	/**
	 * Relative path, appended to BaseConfig.RESOURCE_URL when saving.
	 */
	String path;
	public SavePhotoClickListener(String path) {
		this.path=path;
	}
	@Override
	public boolean onLongClick(View v) {
		if (context == null) {
			context = v.getContext();
		}
		SavePhotoDialog savePhotoDialog=new SavePhotoDialog(context);
		savePhotoDialog.setStyle(R.style.dialog);
		savePhotoDialog.showdialog(null);
		savePhotoDialog.setPositiveClickListener(new IPositiveClickListener() {
			@Override
			public void onPositiveClick() {
				PictureUtils.savePhoto(BaseConfig.RESOURCE_URL+path);
				ToastUtil.showLongToast(context, "图片已保存至yixiu/image/ 文件夹");
			}
		});
		// Returning true consumes the long press, so no click is also delivered.
		return true;
	}
}
