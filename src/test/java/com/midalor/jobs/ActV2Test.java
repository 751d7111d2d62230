/*
 * Robolectric tests for the v2 activity screens, each started directly: the online list and detail
 * with a comment and the sign-up hand-off, the offline list and detail with a refused comment, and
 * ApplyActActivity's form checks, bodhi sign-up, unpaid Alipay, a paid Alipay result handed to its
 * handler, an unknown act and a free act. nextPageAddsNothingNew, apply and submitShows are the
 * shared steps, and balances come from ActDetailTest's bodhi helper.
 */
package com.midalor.jobs;

import static com.midalor.jobs.ActDetailTest.bodhi;
import static com.midalor.jobs.ActDetailTest.rows;
import static com.midalor.jobs.ActDetailTest.texts;
import static com.midalor.jobs.ActDetailTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.core.view.pulltorefresh.PullToRefreshView;
import com.midalor.AppTestBase;
import com.midalor.R;
import com.midalor.act.activities.ApplyActActivity;
import com.midalor.v2.act.activity.OfflineActivitiesDetailsActivity;
import com.midalor.v2.act.activity.OfflineActivitiesListActivity;
import com.midalor.v2.act.activity.OnlineActivitiesDetailsActivity;
import com.midalor.v2.act.activity.OnlineActivitiesListActivity;

import org.junit.Test;

import java.lang.reflect.Field;

/** The v2 activity screens nothing starts: online list and detail with comments, offline list and detail, ApplyActActivity. */
public class ActV2Test extends AppTestBase {

	// ---- online activities and comments ----

	@Test
	public void onlineListDetailAndAComment() {
		login("13800000001", PASSWORD);
		OnlineActivitiesListActivity list = start(OnlineActivitiesListActivity.class, null);
		settle();
		ListView lv = (ListView) list.findViewById(R.id.fragment_activities_online_listview);
		String all = rows(lv).toString();
		// The online list holds the live course but not the offline reading club.
		assertTrue(all, all.contains("情绪管理直播课") && !all.contains("西湖读书会"));
		nextPageAddsNothingNew(list, R.id.online_activities_fragment, lv);
		// Scans for the free sleep course's row; the loop ends only on a match, so that course
		// must be in the list.
		int row = 0;
		while (!rows(lv).get(row).contains("限时免费：睡眠课")) {
			row++;
		}
		lv.performItemClick(null, row, 0);
		OnlineActivitiesDetailsActivity d = next(list, OnlineActivitiesDetailsActivity.class);
		settle();
		assertEquals("限时免费：睡眠课", text(d, R.id.online_details_title_tv));
		assertEquals("评论（0）", text(d, R.id.online_details_comment_number_tv));
		// A sent comment raises the count from 0 to 1 and appears in the comment list.
		click(d, R.id.action_comment_tv);
		Dialog c = dialog();
		((EditText) c.findViewById(R.id.comment_content_ET)).setText("讲得真好");
		c.findViewById(R.id.comment_send_TV).performClick();
		runUntil("comment shown", () -> "评论（1）".equals(text(d, R.id.online_details_comment_number_tv)));
		assertTrue(rows((ListView) d.findViewById(R.id.listview)).toString().contains("讲得真好"));
		// Signing up hands off to ApplyActActivity with entrance 2.
		click(d, R.id.action_sign_TV);
		Intent apply = nextIntent(d);
		assertEquals(ApplyActActivity.class.getName(), apply.getComponent().getClassName());
		assertEquals(2, apply.getIntExtra("entrance", 0));
	}

	/** Pulls up the list of a fragment whose first page holds every activity of its kind. */
	private static void nextPageAddsNothingNew(FragmentActivity a, int fragment, ListView lv) {
		// Triggers the fragment's footer load as a pull-up would; since the first page already
		// holds every act of its kind, the row count must stay the same.
		int shown = lv.getAdapter().getCount();
		((PullToRefreshView.OnFooterLoadListener) a.getSupportFragmentManager().findFragmentById(fragment)).onFooterLoad(null);
		settle();
		assertEquals("the next page follows the last one shown", shown, lv.getAdapter().getCount());
	}

	// ---- offline activities ----

	@Test
	public void offlineListAndDetail() {
		OfflineActivitiesListActivity list = start(OfflineActivitiesListActivity.class, null);
		settle();
		ListView lv = (ListView) list.findViewById(R.id.fragment_activities_offline_listview);
		// Two offline acts, with the reading club in the second row.
		assertEquals(2, lv.getAdapter().getCount());
		assertTrue(rows(lv).get(1).contains("西湖读书会"));
		nextPageAddsNothingNew(list, R.id.offline_activities_fragment, lv);
		lv.performItemClick(null, 1, 0);
		OfflineActivitiesDetailsActivity d = next(list, OfflineActivitiesDetailsActivity.class);
		settle();
		assertTrue(texts(d), texts(d).contains("西湖读书会"));
		// A failed addComment call must show the server's message as a toast.
		server().failNext("underActApi", "addComment", "评论功能已关闭");
		login("13800000001", PASSWORD);
		click(d, R.id.action_comment_tv);
		Dialog c = dialog();
		((EditText) c.findViewById(R.id.comment_content_ET)).setText("想去");
		c.findViewById(R.id.comment_send_TV).performClick();
		toast("评论功能已关闭");
	}

	// ---- sign up with bodhi or Alipay ----

	private static ApplyActActivity apply(int id, int entrance) {
		// Builds an explicit intent by package and class name with the act id and entrance;
		// settle() lets the act's detail load.
		ApplyActActivity a = start(ApplyActActivity.class, new Intent().setClassName("com.midalor", ApplyActActivity.class.getName())
				.putExtra("primary_key", id).putExtra("entrance", entrance));
		settle();
		return a;
	}

	private static void submitShows(Activity a, String toast) {
		// The toast is checked immediately after the click rather than through runUntil.
		click(a, R.id.submit_order_TV);
		assertEquals(toast, latestToast());
	}

	@Test
	public void applyChecksTheFormThenSignsWithBodhiOrEndsUnpaidWithAlipay() throws Exception {
		login("13800000001", PASSWORD);
		int before = bodhi(1);
		ApplyActActivity a = apply(2, 1);
		assertEquals("西湖读书会", text(a, R.id.activity_detail_titleTV));
		// The name field is prefilled for user 1.
		assertEquals("小明", text(a, R.id.name_ET));
		EditText name = (EditText) a.findViewById(R.id.name_ET);
		EditText tel = (EditText) a.findViewById(R.id.tel_TV);
		// Form checks in order: empty name, empty phone, a five-digit phone, then no payment
		// method.
		name.setText("");
		submitShows(a, "请输入报名人姓名");
		name.setText("王小明");
		tel.setText("");
		submitShows(a, "请输入报名人手机号码");
		tel.setText("12345");
		submitShows(a, "请输入正确的手机号");
		tel.setText("13800000001");
		submitShows(a, "请选择支付方式");
		((CheckBox) a.findViewById(R.id.putizi_chkbox)).setChecked(true);
		// Paying with bodhi signs up, sets RESULT_OK, and charges 100 with 10 returned.
		click(a, R.id.submit_order_TV);
		toast("报名成功");
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals(before - 100 + 10, bodhi(1)); // 10 back for the day's 参加活动 task

		ApplyActActivity b = apply(3, 2);
		((CheckBox) b.findViewById(R.id.alibaba_chkbox)).setChecked(true);
		// Alipay for act 3 creates the order, fails, and finishes the screen.
		click(b, R.id.submit_order_TV);
		toast("支付失败");
		assertTrue(b.isFinishing());
		assertTrue(called("payApi/createActAliPayOrder"));

		// paid (set here, in the test): the dialog shows while the order status is asked 3 s later
		ApplyActActivity paid = apply(3, 2);
		// Reads the private mHandler by reflection and sends it message 1 with a result string.
		Field handler = ApplyActActivity.class.getDeclaredField("mHandler");
		handler.setAccessible(true);
		((Handler) handler.get(paid)).obtainMessage(1, "resultStatus={9000};memo={};result={}").sendToTarget();
		long handled = System.currentTimeMillis();
		// After one frame the main thread must not have been held for 2 s, and the dialog must
		// already show; advancing 3000 ms leads to the order status call.
		frame();
		assertTrue("the main thread waits", System.currentTimeMillis() - handled < 2000);
		assertTrue(dialog().isShowing());
		advance(3000);
		runUntil("order status asked", () -> called("payApi/getOrderStatus"));

		// without the activity's detail (one the server doesn't have) the payment rows and submit do nothing
		ApplyActActivity none = apply(99, 1);
		// Act 99 has no detail, so the bodhi row, its checkbox and submit leave the screen open.
		click(none, R.id.putizi_pay_LL);
		((CheckBox) none.findViewById(R.id.putizi_chkbox)).performClick();
		click(none, R.id.submit_order_TV);
		assertFalse(none.isFinishing());

		ApplyActActivity free = apply(1, 2);
		// Act 1 is free; submitting signs up through the online sign call.
		assertEquals("免费", text(free, R.id.activity_detail_PTZTV));
		click(free, R.id.submit_order_TV);
		toast("报名成功");
		assertTrue(called("onlineActApi/sign"));
	}
}
