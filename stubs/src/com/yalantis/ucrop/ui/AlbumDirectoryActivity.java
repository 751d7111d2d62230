// Stand-in for the picture picker's AlbumDirectoryActivity (album screen). A small screen built in code (the
// stand-ins have no resources): a grid of the device's images from MediaStore, newest first; the picked
// file paths go back to the caller as an ArrayList<String> in the "outputList" extra with RESULT_OK.
package com.yalantis.ucrop.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.yalantis.ucrop.util.Options;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * This stub reads only the selection mode, the limit, the column count and the theme colour from
 * Options, and shows one flat grid of images. The picture selector library's album screen also
 * acts on the other settings, such as the camera cell, preview, cropping and compression. Here
 * those settings are kept but ignored, so a tap in single mode returns the path at once, with no
 * crop step.
 */
public class AlbumDirectoryActivity extends Activity {

	/** Request code of the album screen; the callers handle its result under 88. */
	public static final int REQUEST_CODE = 88;
	public static final String EXTRA_OPTIONS = "options";
	public static final String EXTRA_RESULT = "outputList";

	private Options options;
	private final List<String> images = new ArrayList<String>();
	private final ArrayList<String> selected = new ArrayList<String>();
	private TextView doneView;
	private BaseAdapter adapter;

	public static void startPhoto(Activity activity, Options options) {
		Intent intent = new Intent(activity, AlbumDirectoryActivity.class);
		intent.putExtra(EXTRA_OPTIONS, options);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = (Options) getIntent().getSerializableExtra(EXTRA_OPTIONS);
		if (options == null) {
			options = new Options();
		}
		loadImages();
		final int barColor = options.getThemeStyle() != 0 ? options.getThemeStyle() : Color.DKGRAY;
		int pad = dp(12);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(this);
		bar.setBackgroundColor(barColor);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		TextView cancel = barText("取消", pad);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title = barText("相册", pad);
		title.setGravity(Gravity.CENTER);
		doneView = barText("", pad);
		doneView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!selected.isEmpty()) {
					finishWith(selected);
				}
			}
		});
		bar.addView(cancel);
		bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		bar.addView(doneView);
		root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		final int columns = Math.max(1, options.getImageSpanCount());
		final int cellSize = getResources().getDisplayMetrics().widthPixels / columns;
		GridView grid = new GridView(this);
		grid.setNumColumns(columns);
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public String getItem(int position) {
				return images.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				FrameLayout cell = (FrameLayout) convertView;
				if (cell == null) {
					cell = new FrameLayout(AlbumDirectoryActivity.this);
					cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
					ImageView image = new ImageView(AlbumDirectoryActivity.this);
					image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
					TextView mark = new TextView(AlbumDirectoryActivity.this);
					mark.setTextColor(Color.WHITE);
					mark.setGravity(Gravity.CENTER);
					mark.setBackgroundColor(barColor);
					cell.addView(mark, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.TOP | Gravity.RIGHT));
				}
				String path = images.get(position);
				Glide.with(AlbumDirectoryActivity.this).load(new File(path)).centerCrop().into((ImageView) cell.getChildAt(0));
				int index = selected.indexOf(path);
				TextView mark = (TextView) cell.getChildAt(1);
				mark.setText(index >= 0 ? String.valueOf(index + 1) : "");
				mark.setVisibility(index >= 0 ? View.VISIBLE : View.GONE);
				return cell;
			}
		};
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				pick(images.get(position));
			}
		});
		root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		setContentView(root);
		updateDone();
	}

	/**
	 * Single mode returns the picture at once; multiple mode toggles it, up to the limit.
	 */
	private void pick(String path) {
		if (options.getSelectMode() == Options.MODE_SINGLE) {
			ArrayList<String> one = new ArrayList<String>();
			one.add(path);
			finishWith(one);
			return;
		}
		if (selected.contains(path)) {
			selected.remove(path);
		} else if (selected.size() < options.getMaxSelectNum()) {
			selected.add(path);
		} else {
			Toast.makeText(this, "最多选择" + options.getMaxSelectNum() + "张", Toast.LENGTH_SHORT).show();
			return;
		}
		adapter.notifyDataSetChanged();
		updateDone();
	}

	private void finishWith(ArrayList<String> paths) {
		Intent data = new Intent();
		data.putExtra(EXTRA_RESULT, new ArrayList<String>(paths));
		setResult(RESULT_OK, data);
		finish();
	}

	private void updateDone() {
		doneView.setText("完成(" + selected.size() + "/" + options.getMaxSelectNum() + ")");
		doneView.setEnabled(!selected.isEmpty());
	}

	/** File paths of the device's images, newest first; none without storage permission. */
	private void loadImages() {
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA }, null, null,
					MediaStore.Images.Media.DATE_ADDED + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path != null) {
					images.add(path);
				}
			}
		} catch (SecurityException e) {
			// no permission to read the images: the album stays empty
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private TextView barText(String text, int pad) {
		TextView view = new TextView(this);
		view.setText(text);
		view.setTextColor(Color.WHITE);
		view.setTextSize(16);
		view.setPadding(pad, pad, pad, pad);
		return view;
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}
}
