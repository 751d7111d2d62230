/*
 * Shows a full-screen, swipeable gallery of the photos passed in the intent, opening at the given
 * index. onCreate first builds the shared tap and long-press listeners, then init reads the extras
 * and initViews wires up the CustomViewPager, prebuilds one page per photo and adds the page dots.
 * The inner adapter asks instantiateItem for a fresh page at each position. onPageSelected keeps
 * position and the dots in step with the page shown, so a long press saves the visible photo.
 * Every URI loaded and its memory-cache key are recorded so onDestroy can remove those bitmaps.
 */
package com.midalor.v3.act;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.core.imageloader.core.ImagerLoaderHelper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.dialog.SavePhotoDialog;
import com.midalor.listener.IPositiveClickListener;
import com.midalor.util.BUtils;
import com.midalor.util.PictureUtils;
import com.midalor.util.ToastUtil;
import com.midalor.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageBrowserActivity2 extends BaseActivity2 implements ViewPager.OnPageChangeListener {

	/**
	 * Raw entries from the photos extra: an http URL, a value starting with filename, or a plain
	 * file path that gets prefixed at load time.
	 */
	private ArrayList<String> mPhotos;
	private long Uid = 0;

	LinearLayout mDotLL;
	private ImageBrowserAdapter mAdapter;
	private CustomViewPager mSvpPager;
	private ImageLoader mImageLoader;

	/**
	 * Holds one page per photo, in photo order; it is filled by the no-argument instantiateItem
	 * call and then updated slot by slot.
	 */
	private List<View> mViews = new ArrayList<View>();
	/**
	 * This list and uris grow together, one entry per page inflated, so index i of each describes
	 * the same load; onDestroy relies on that pairing.
	 */
	private List<String> memoryCacheKeys = new ArrayList<String>();
	/**
	 * The index of the page shown: it starts from the intent, is updated on each page change, and
	 * tells the long-press save which photo to use.
	 */
	private int position;

	private PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener;
	private View.OnLongClickListener onLongClickListener;

	private List<String> uris = new ArrayList<String>();
	private ImageView[] mImagesArr;
	private String imgUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_big_picture2);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Both listeners are created before initViews because instantiateItem attaches them to
		// every PhotoView it inflates.
		onPhotoTapListener = new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				finish();
			}
		};
		onLongClickListener = new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				SavePhotoDialog dialog = new SavePhotoDialog(ImageBrowserActivity2.this);
				dialog.setStyle(R.style.dialog);
				dialog.showdialog(null);
				dialog.setPositiveClickListener(new IPositiveClickListener() {
					@Override
					public void onPositiveClick() {
						PictureUtils.savePhoto(mPhotos.get(position));
						ToastUtil.showLongToast(ImageBrowserActivity2.this, "图片已保存至yixiu/image/ 文件夹");
					}
				});

				return true;
			}
		};
		init();
		initViews();
	}

	private void init() {
		// The intent must carry a photos list, since its size drives the pager, the dots and the
		// page building.
		this.mPhotos = getIntent().getStringArrayListExtra("photos");
		this.Uid = getIntent().getLongExtra("uid", 0);
		this.position = getIntent().getIntExtra("position", 0);
	}

	protected void initViews() {
		mImageLoader = ImageLoader.getInstance();
		mSvpPager = (CustomViewPager) this.findViewById(R.id.show_picture_pagerview);
		mDotLL = (LinearLayout) this.findViewById(R.id.show_picture_dot_LL);
		mAdapter = new ImageBrowserAdapter(this);
		mSvpPager.setAdapter(mAdapter);
		mSvpPager.setOnPageChangeListener(this);
		// Prebuilds every page, so mViews holds one slot per photo before the adapter's
		// per-position calls replace slots with set(i, ...).
		instantiateItem();
		initDot();
		mSvpPager.setCurrentItem(position);
	}

	private void initDot() {
		// Dots are added only for two or more photos; with a single photo mImagesArr stays null.
		if (mPhotos.size() > 1) {
			mImagesArr = new ImageView[mPhotos.size()];
			for (int i = 0; i < mPhotos.size(); i++) {
				ImageView iv = new ImageView(this);
				LinearLayout.LayoutParams iparams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// The left margin of 15 is in pixels and spaces the dots apart.
				iparams.leftMargin = 15;
				iv.setLayoutParams(iparams);
				if (i == 0) {
					iv.setImageResource(R.drawable.dot_selected);
				} else {
					iv.setImageResource(R.drawable.dot_unselected);
				}
				mImagesArr[i] = iv;
				mDotLL.addView(mImagesArr[i]);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// the long-press save takes the page shown
		this.position = position;
		// Marks only the dot at the new index as selected. With 3 photos and position 1, the dots
		// become unselected, selected, unselected.
		for (int i = 0; i < mPhotos.size(); i++) {
			if (i == position) {
				mImagesArr[i].setImageResource(R.drawable.dot_selected);
			} else {
				mImagesArr[i].setImageResource(R.drawable.dot_unselected);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the pager and adapter and evicting the cached bitmaps happens inside a try that
		// ignores any exception, so destroy always finishes.
		try {
			mSvpPager = null;
			mAdapter = null;
			// Walks uris by index only to reach the matching memoryCacheKeys entry, then evicts
			// that key from the image loader's memory cache.
			for (int i = 0; i < uris.size(); i++) {
				String s = uris.get(i);
				String memoryCacheKey = memoryCacheKeys.get(i);
				mImageLoader.getMemoryCache().remove(memoryCacheKey);
			}
		} catch (Exception e) {

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 实例化页面视图，未传位置时实例化全部页面
	 * 
	 * @param pos
	 */
	private View instantiateItem(Integer... pos) {
		// With no argument the index stays -1: every photo is inflated, appended to mViews, and
		// null is returned. With a position such as 2, only i == 2 is built, it replaces mViews
		// slot 2, and that view is returned.
		int size = mPhotos.size();
		int index = -1;
		if (pos != null && pos.length > 0) {
			index = pos[0];
		}
		View indexView = null;
		for (int i = 0; i < size; i++) {
			if (index > -1) {
				if (i != index) {
					continue;
				}
			}
			final View imageLayout;
			imageLayout = LayoutInflater.from(this).inflate(R.layout.item_image, null);
			PhotoView photoView = (PhotoView) imageLayout.findViewById(R.id.show_picture_item_photoview);
			final ProgressBar progress = (ProgressBar) imageLayout.findViewById(R.id.show_picture_item_progress);
			if (mPhotos.get(i).startsWith("http")) {
				imgUrl = mPhotos.get(i);
			} else if (mPhotos.get(i).startsWith("filename")) {
				imgUrl = mPhotos.get(i);
			} else {
				imgUrl = "file://" + mPhotos.get(i);
			}
			// The cache key is derived from the view and the final URL and recorded alongside that
			// URL for eviction in onDestroy.
			String memoryCacheKey = BUtils.getImageLoaderMemoryCacheKey(photoView, imgUrl);
			memoryCacheKeys.add(memoryCacheKey);
			uris.add(imgUrl);
			// The page's spinner shows while loading and is hidden on success, failure or cancel,
			// so it never stays visible once the load ends.
			ImagerLoaderHelper.getImageLoader().displayImage(imgUrl, photoView, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					progress.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					progress.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					progress.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					progress.setVisibility(View.GONE);
				}
			});

			photoView.setOnPhotoTapListener(onPhotoTapListener);
			photoView.setOnLongClickListener(onLongClickListener);
			if (index > -1) {
				// set needs the slot to exist already, which holds once the no-argument build in
				// initViews has filled mViews.
				mViews.set(i, imageLayout);
				indexView = imageLayout;
			} else {
				mViews.add(imageLayout);
			}
		}
		return indexView;
	}

	/**
	 * The page count follows mPhotos. Each instantiateItem call builds a new page through the
	 * activity instead of reusing mViews, and destroyItem only detaches the view from the pager.
	 */
	private class ImageBrowserAdapter extends PagerAdapter {

		public ImageBrowserAdapter(Context context) {
		}

		@Override
		public int getCount() {
			return mPhotos.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page view itself serves as the key object, so the two match by identity.
			return view == object;
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			// For an index within the photo list this returns the newly inflated page, never null,
			// so it can be added to the container directly.
			View v = ImageBrowserActivity2.this.instantiateItem(position);
			container.addView(v);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
