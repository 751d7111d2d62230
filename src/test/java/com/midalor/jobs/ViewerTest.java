package com.midalor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.VideoView;

import com.midalor.AppTestBase;
import com.midalor.R;
import com.midalor.constant.BaseConfig;
import com.midalor.util.PictureUtils;
import com.midalor.v3.act.ImageBrowserActivity;
import com.midalor.v3.act.ImageBrowserActivity2;
import com.midalor.v3.act.team.PersonalCenterActivity;
import com.midalor.v3.act.team.TrendsDetailsActivity;
import com.midalor.v5.act.VideoActivity;

import org.junit.Test;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;

/** Pictures full screen (ImageBrowserActivity, ImageBrowserActivity2) saved through SavePhotoDialog; a video (VideoActivity). */
public class ViewerTest extends AppTestBase {

	/** A PhotoView's listeners live in its attacher, which runs them from its own gesture detector. */
	static <T> T attached(View photoView, String listener) {
		return ReflectionHelpers.getField(ReflectionHelpers.getField(photoView, "mAttacher"), listener);
	}

	/** Long-presses v (a PhotoView through its attacher), confirms the save in the dialog it shows and returns the toast. */
	static String longPressAndSave(View v, int saveId) {
		ShadowDialog.reset();
		if (v instanceof PhotoView) {
			assertTrue(ViewerTest.<View.OnLongClickListener>attached(v, "mLongClickListener").onLongClick(v));
		} else {
			assertTrue(v.performLongClick());
		}
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		d.findViewById(saveId).performClick();
		assertFalse(d.isShowing());
		return latestToast();
	}

	/** The file savePhoto writes for this picture URL (not a .png: named by the URL's hash). */
	static File saved(String url) {
		return new File(PictureUtils.getSdCardImageDir(), Integer.toHexString(url.hashCode()) + ".jpg");
	}

	// ---- a trend's pictures: save one, browse them, save the one shown ----

	@Test
	public void trendPicturesSaveAndOpenInThePagerWhichSavesThePageShown() {
		TrendsDetailsActivity d = start(TrendsDetailsActivity.class, new Intent().putExtra("primary_key", 2));
		ListView lv = (ListView) d.findViewById(R.id.listView);
		runUntil("pictures", () -> inHeader(lv, R.id.trends_photo6_iv).getVisibility() == View.VISIBLE);
		String a = BaseConfig.RESOURCE_URL + "img/v2a.jpg";
		String b = BaseConfig.RESOURCE_URL + "img/v2b.jpg";
		assertEquals("图片已保存至yixiu/image/ 文件夹", longPressAndSave(inHeader(lv, R.id.trends_photo5_iv), R.id.dialog_save_photo_TV));
		runUntil("first picture saved", () -> saved(a).length() > 0);

		inHeader(lv, R.id.trends_photo6_iv).performClick();
		Intent it = nextIntent(d);
		assertEquals(Arrays.asList(a, b), it.getStringArrayListExtra("photos"));
		ImageBrowserActivity2 br = start(ImageBrowserActivity2.class, it);
		ViewPager pager = (ViewPager) br.findViewById(R.id.show_picture_pagerview);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(2, ((android.view.ViewGroup) br.findViewById(R.id.show_picture_dot_LL)).getChildCount());
		// back to the first picture, then save what is shown
		pager.setCurrentItem(0);
		frame();
		View page = pager.getChildAt(0).findViewById(R.id.show_picture_item_photoview);
		File first = saved(a);
		first.delete();
		assertEquals("图片已保存至yixiu/image/ 文件夹", longPressAndSave(page, R.id.dialog_save_photo_TV));
		runUntil("shown picture saved", () -> first.length() > 0);
		assertFalse(saved(b).exists());
	}

	// ---- a user's photo full screen ----

	@Test
	public void userPhotoOpensFullScreenAndSaves() {
		PersonalCenterActivity p = start(PersonalCenterActivity.class, new Intent().putExtra("primary_key", 4));
		ListView lv = (ListView) p.findViewById(R.id.listView);
		runUntil("user page", () -> ShareTest.shows(inHeader(lv, R.id.personal_center_name_TV), "阿芳"));
		inHeader(lv, R.id.personal_center_head_iv).performClick();
		ImageBrowserActivity img = next(p, ImageBrowserActivity.class);
		String url = BaseConfig.RESOURCE_URL + "img/u4.png";
		assertEquals(url, img.getIntent().getStringExtra("phto_path"));
		assertEquals("图片已保存至yixiu/image/ 文件夹", longPressAndSave(img.findViewById(R.id.show_picture_item_photoview), R.id.dialog_save_photo_TV));
		// a .png keeps its own name
		File f = new File(PictureUtils.getSdCardImageDir(), "u4.png");
		runUntil("photo saved", () -> f.length() > 0);
		// a tap on the picture closes the viewer
		ViewerTest.<PhotoViewAttacher.OnPhotoTapListener>attached(img.findViewById(R.id.show_picture_item_photoview), "mPhotoTapListener")
				.onPhotoTap(img.findViewById(R.id.show_picture_item_photoview), 0.5f, 0.5f);
		assertTrue(img.isFinishing());
	}

	// ---- a video: played through the cache proxy, its error toast, save once buffered ----

	@Test
	public void videoPlaysThroughTheProxyShowsItsErrorAndOffersSaveOnceBuffered() {
		String path = BaseConfig.RESOURCE_URL + "video/v1.mp4";
		VideoActivity v = start(VideoActivity.class, new Intent().putExtra("video_path", path));
		VideoView vv = (VideoView) v.findViewById(R.id.videoView);
		// the video-cache stand-in hands the URL back as it is
		assertEquals(path, shadowOf(vv).getVideoPath());
		assertEquals(ShadowVideoView.START, shadowOf(vv).getCurrentVideoState());

		shadowOf(vv).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertEquals("亲，视频出错了！！！", latestToast());

		// no save offer while buffering
		ShadowDialog.reset();
		v.findViewById(R.id.root_rl).performLongClick();
		assertNull(ShadowDialog.getLatestDialog());
		MediaPlayer.OnInfoListener info = ReflectionHelpers.getField(vv, "mOnInfoListener");
		info.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
		assertEquals(View.GONE, v.findViewById(R.id.loading_IV).getVisibility());
		assertEquals("视频已保存至yixiu/media/ 文件夹", longPressAndSave(v.findViewById(R.id.root_rl), R.id.dialog_chat_recall_TV));
	}
}
