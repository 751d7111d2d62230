/*
 * Opens screens that no other screen starts, each through its own intent, and checks their
 * behaviour in isolation: the purchase-info form validating field by field and returning its
 * values, the short video recorder rejecting a tap and finishing after a hold, the storage cleaner
 * reporting sizes and deleting files, and a set of screens whose layouts are empty. The type and
 * touch helpers fill an EditText and deliver a single touch event followed by one frame.
 */
package com.midalor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.midalor.AppTestBase;
import com.midalor.R;
import com.midalor.act.MovieRecorderActivity;
import com.midalor.act.mine.OrderDetailActivity;
import com.midalor.v3.act.qa.AnswerActivity;
import com.midalor.v3.act.qa.AnswerDetailActivity;
import com.midalor.v3.act.qa.QuestionDetailActivity;
import com.midalor.v3.act.qa.QuestionStep1Activity;
import com.midalor.v3.act.qa.QuestionStep2Activity;
import com.midalor.v5.act.ShopAddressActivity;
import com.midalor.v6.act.CleanCacheActivity;
import com.midalor.v7.act.CreateHabitActivity;
import com.midalor.v7.act.HabitMainActivity;
import com.midalor.widget.MovieRecorderView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The screens nothing starts, each opened by its intent as a host would. */
public class OrphanTest extends AppTestBase {

	/**
	 * Sets the text of an EditText found by id on the activity.
	 */
	static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	static void touch(View v, int action) {
		// A single event at (0, 0) with zero down and event times; frame() then lets the view
		// react.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
		frame();
	}

	// ---- the purchase-info form ----

	@Test
	public void shopAddressChecksTheFormAndReturnsIt() {
		// Opened with buyMatter 2 and a prefilled name, which the name field shows.
		ShopAddressActivity s = start(ShopAddressActivity.class, new Intent().putExtra("buyMatter", 2).putExtra("username", "小明"));
		assertTrue(shows(s.findViewById(R.id.titleBar), "购买信息"));
		assertEquals("小明", ((TextView) s.findViewById(R.id.shop_address_name_et)).getText().toString());
		// Clearing the name makes the first save attempt fail on it.
		type(s, R.id.shop_address_name_et, "");
		String[] toasts = {"请输入收货人姓名", "请输入联系电话", "请输入正确的联系电话", "请输入收货地址"};
		Runnable[] fill = {() -> type(s, R.id.shop_address_name_et, "小明"), () -> type(s, R.id.shop_address_phone_et, "12345"),
				() -> type(s, R.id.shop_address_phone_et, "13800000001"), () -> type(s, R.id.shop_address_address_et, "成都市一环路1号")};
		// Each pass saves, expects the i-th toast with the screen still open, then fixes that one
		// field: empty name, empty phone, the too-short "12345", then the missing address.
		for (int i = 0; i < 4; i++) {
			rightAction(s, R.id.titleBar);
			assertEquals(toasts[i], latestToast());
			assertFalse(s.isFinishing());
			fill[i].run();
		}
		rightAction(s, R.id.titleBar);
		assertTrue(s.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
		Intent r = shadowOf(s).getResultIntent();
		// On success the screen finishes with RESULT_OK and returns name, mobile and address as
		// extras.
		assertEquals("小明|13800000001|成都市一环路1号", r.getStringExtra("username") + "|" + r.getStringExtra("mobile") + "|" + r.getStringExtra("address"));

		// name and phone only: the address may stay empty
		ShopAddressActivity one = start(ShopAddressActivity.class, new Intent().putExtra("buyMatter", 1)
				.putExtra("username", "阿芳").putExtra("mobile", "13800000004"));
		rightAction(one, R.id.titleBar);
		assertTrue(one.isFinishing());
		assertEquals("", shadowOf(one).getResultIntent().getStringExtra("address"));
	}

	// ---- recording a short video ----

	@Test
	public void movieRecorderRejectsATapAndReturnsARecording() {
		MovieRecorderActivity m = start(MovieRecorderActivity.class, null);
		View shoot = m.findViewById(R.id.shoot_button);
		MovieRecorderView rec = (MovieRecorderView) m.findViewById(R.id.movieRecorderView);
		// Down and up with no time between them is rejected as too short and the screen stays
		// open.
		touch(shoot, MotionEvent.ACTION_DOWN);
		touch(shoot, MotionEvent.ACTION_UP);
		assertEquals("视频录制时间太短", latestToast());
		assertFalse(m.isFinishing());

		touch(shoot, MotionEvent.ACTION_DOWN);
		// Held for 2100 ms the recorder's count reads 2; releasing then returns RESULT_OK and
		// finishes.
		advance(2100);
		assertEquals(2, rec.getTimeCount());
		touch(shoot, MotionEvent.ACTION_UP);
		assertTrue(m.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());

		// held down, the recording stops by itself at its 10 s limit
		MovieRecorderActivity held = start(MovieRecorderActivity.class, null);
		touch(held.findViewById(R.id.shoot_button), MotionEvent.ACTION_DOWN);
		// Held without release for 10100 ms, just past the limit, the screen finishes on its own.
		advance(10100);
		assertTrue(held.isFinishing());
	}

	// ---- cleaning the app's storage ----

	@Test
	public void cleanCacheShowsTheSizesAndEmptiesTheFolders() throws Exception {
		login("13800000001", PASSWORD);
		// Writes a 2048-byte file into the app's image cache folder on external storage before the
		// screen starts, so the screen's size reading includes it.
		File dir = new File(Environment.getExternalStorageDirectory() + "/midalor/cache/");
		dir.mkdirs();
		File f = new File(dir, "a.png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(new byte[2048]);
		}
		CleanCacheActivity c = start(CleanCacheActivity.class, null);
		// 2048 bytes / 1024 = 2.00 KB, shown after the images label; the media folders hold
		// nothing, so they show 0B.
		assertEquals("图片\n2.00KB", ((TextView) c.findViewById(R.id.image_size_tv)).getText().toString());
		assertEquals("视频和语音\n0B", ((TextView) c.findViewById(R.id.media_size_tv)).getText().toString());
		click(c, R.id.clean_cache_tv);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(shows(d.getWindow().getDecorView(), "确认要清理一修存储?"));
		// Confirming the dialog's right button deletes the file, toasts success and finishes the
		// screen.
		d.findViewById(R.id.dialog_common_right_TV).performClick();
		assertEquals("成功清理", latestToast());
		assertFalse(f.exists());
		assertTrue(c.isFinishing());
	}

	// ---- the static screens ----

	@Test
	public void staticScreensOpenFromTheirIntents() {
		// The order detail screen opens without extras, and its pay button does not close it.
		OrderDetailActivity o = start(OrderDetailActivity.class, null);
		assertTrue(shows(o.findViewById(R.id.order_detail_titlebar_TB), "订单详情"));
		click(o, R.id.btn_pay_LL);
		assertFalse(o.isFinishing());
		Class<?>[] screens = {AnswerActivity.class, AnswerDetailActivity.class, QuestionDetailActivity.class,
				QuestionStep1Activity.class, QuestionStep2Activity.class, CreateHabitActivity.class, HabitMainActivity.class};
		for (Class<?> cls : screens) {
			Activity a = start(cls.asSubclass(Activity.class), null);
			// their layouts are empty frames (the screens were never built out)
			assertEquals(cls.getSimpleName(), 1, ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount());
			// Each screen stays open after starting with no extras.
			assertFalse(cls.getSimpleName(), a.isFinishing());
		}
	}
}
