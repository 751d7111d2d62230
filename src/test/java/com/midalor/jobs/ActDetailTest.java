package com.midalor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.midalor.AppTestBase;
import com.midalor.R;
import com.midalor.act.LocationMapActivity;
import com.midalor.act.LoginActivity;
import com.midalor.act.activities.ContractActivity;
import com.midalor.act.activities.JoinActLogsActivity;
import com.midalor.constant.BaseConfig;
import com.midalor.v2.act.mine.TaskActivity;
import com.midalor.v3.act.team.PersonalCenterActivity;
import com.midalor.v5.act.ActivityDetailActivity;
import com.midalor.v5.act.InviteCardActivity;
import com.midalor.v5.act.LessonsAudioActivity;
import com.midalor.v5.act.MineStudioActivity;
import com.midalor.v6.AudioManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** An activity or course: its page, who signed up, its place, recordings, invitation card, my rooms, share, follow. */
public class ActDetailTest extends AppTestBase {

	// ---- helpers of the tests ----

	/** Visible texts of a view tree joined by "|". */
	static String texts(View v) {
		StringBuilder b = new StringBuilder();
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (v instanceof TextView) {
			b.append(((TextView) v).getText()).append('|');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				b.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return b.toString();
	}

	static String texts(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	/** Texts of every row the list's adapter holds (headers included). */
	static List<String> rows(ListView lv) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			out.add(texts(lv.getAdapter().getView(i, null, lv)));
		}
		return out;
	}

	static void toast(String text) {
		runUntil("toast " + text, () -> text.equals(latestToast()));
	}

	/** The activity page of act id, its detail loaded. */
	static ActivityDetailActivity detail(int id) {
		ActivityDetailActivity d = start(ActivityDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ActivityDetailActivity.class).putExtra("primary_key", id));
		settle();
		return d;
	}

	static int bodhi(int uid) throws Exception {
		return ask("userApi/getUserBodhiNum", uid, "{}").getInt("obj");
	}

	// ---- view an activity or course ----

	@Test
	public void detailShowsTheActItsPriceAndTheButtonByState() {
		ActivityDetailActivity d = detail(2);
		assertEquals("西湖读书会", text(d, R.id.v5_activity_title_tv));
		assertEquals("机构：静心书院", text(d, R.id.v5_activity_teacher_name_tv));
		assertTrue(text(d, R.id.v5_activity_date_tv).matches("\\d\\d-\\d\\d \\d\\d:\\d\\d 至 \\d\\d-\\d\\d \\d\\d:\\d\\d"));
		assertEquals("杭州市西湖区北山街1号", text(d, R.id.v5_activity_type_tv));
		assertEquals("100菩提子", text(d, R.id.v5_activity_price_tv));
		assertEquals("0人参与", text(d, R.id.v5_activity_numbers_tv));
		assertEquals("报名", text(d, R.id.v5_activity_sign_tv));
		click(d, R.id.v5_activity_head_iv);
		assertEquals(3, nextIntent(d).getIntExtra("primary_key", 0));
		click(d, R.id.v5_activity_sign_tv);
		assertEquals(LoginActivity.class.getName(), nextIntent(d).getComponent().getClassName());
		assertTrue(d.isFinishing());
		// a page made again (e.g. turned) still opens its own act's members
		Bundle state = new Bundle();
		Robolectric.buildActivity(ActivityDetailActivity.class, d.getIntent()).setup().saveInstanceState(state);
		Activity turned = Robolectric.buildActivity(ActivityDetailActivity.class, d.getIntent()).setup(state).get();
		click(turned, R.id.team_detail_member_list_ll);
		assertEquals(2, nextIntent(turned).getIntExtra("primary_key", 0));

		ActivityDetailActivity free = detail(4);
		CharSequence price = ((TextView) free.findViewById(R.id.v5_activity_price_tv)).getText();
		assertTrue(price.toString(), price.toString().startsWith("19.9元（）\n"));
		assertEquals(1, ((Spanned) price).getSpans(0, price.length(), StrikethroughSpan.class).length);
		assertEquals(View.VISIBLE, free.findViewById(R.id.v5_activity_freeTime_iv).getVisibility());

		login("13800000004", PASSWORD);
		ActivityDetailActivity live = detail(1);
		assertEquals("讲师：李老师", text(live, R.id.v5_activity_teacher_name_tv));
		assertEquals("直播间", text(live, R.id.v5_activity_type_tv));
		assertEquals("1人参与", text(live, R.id.v5_activity_numbers_tv));
		assertEquals(1, ((ViewGroup) live.findViewById(R.id.v5_activity_member_ll)).getChildCount());
		assertEquals("进入直播间", text(live, R.id.v5_activity_sign_tv));
		assertEquals(View.VISIBLE, live.findViewById(R.id.v5_activity_audio_ll).getVisibility());

		server().failNext("actApi", "detail", "活动已下架");
		detail(3);
		toast("活动已下架");
	}

	// ---- who signed up, and their contacts for the room's compere ----

	@Test
	public void signedUpListAndContactsForTheCompere() {
		login("13800000001", PASSWORD);
		ActivityDetailActivity d = detail(1);
		click(d, R.id.team_detail_member_list_ll);
		JoinActLogsActivity plain = next(d, JoinActLogsActivity.class);
		settle();
		assertTrue(rows((ListView) plain.findViewById(R.id.act_joinlogs_list_lv)).toString().contains("阿芳"));
		View bar = plain.findViewById(R.id.act_joinlogs_titlebar_TB);
		assertFalse(texts(bar).contains("联系方式"));

		login("13800000003", PASSWORD);
		JoinActLogsActivity logs = start(JoinActLogsActivity.class, plain.getIntent());
		settle();
		((ViewGroup) logs.findViewById(R.id.act_joinlogs_titlebar_TB)).getChildAt(2).performClick();
		ContractActivity c = next(logs, ContractActivity.class);
		settle();
		ListView lv = (ListView) c.findViewById(R.id.listView);
		String row = rows(lv).get(0);
		assertTrue(row, row.contains("联系人:阿芳   电话:13800000004\n收货地址:暂无"));
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.contract_info_TV).performLongClick();
		dialog().findViewById(R.id.dialog_chat_copy_TV).performClick();
		toast("复制成功");
		ClipboardManager cm = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
		assertTrue(cm.getText().toString().startsWith("联系人:阿芳"));
	}

	// ---- the activity place on the map ----

	@Test
	public void placeOnTheMapAndDirectionsInAnInstalledMapApp() {
		ActivityDetailActivity d = detail(2);
		click(d, R.id.v5_activity_type_tv);
		Intent it = nextIntent(d);
		assertEquals("120.15", it.getStringExtra("xs"));
		LocationMapActivity m = start(LocationMapActivity.class, it);
		assertEquals("杭州市西湖区北山街1号", text(m, R.id.location_map_title_otv));
		MarkerOptions marker = (MarkerOptions) ((MapView) m.findViewById(R.id.location_map_bmapView)).getMap().getOverlays().get(0);
		assertEquals(30.26, marker.getPosition().latitude, 1e-9);

		PackageInfo pi = new PackageInfo();
		pi.packageName = "com.tencent.map";
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = pi.packageName;
		pi.applicationInfo.nonLocalizedLabel = "腾讯地图";
		shadowOf(m.getPackageManager()).installPackage(pi);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(30.25);
		here.setLongitude(120.16);
		shadowOf((LocationManager) m.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		click(m, R.id.location_map_navigation_oll);
		Dialog md = dialog();
		ViewGroup apps = (ViewGroup) md.findViewById(R.id.dialog_map_content_oll);
		assertEquals(1, apps.getChildCount());
		assertTrue(texts(apps).startsWith("腾讯地图|"));
		apps.getChildAt(0).performClick();
		String uri = nextIntent(m).getDataString();
		assertTrue(uri, uri.startsWith("qqmap://map/routeplan?type=drive") && uri.contains("&to=" + Uri.encode("杭州市西湖区北山街1号")));
	}

	// ---- listen to and buy course recordings ----

	@Test
	public void recordingsAreBoughtForBodhiBeforePlaying() throws Exception {
		login("13800000001", PASSWORD);
		int before = bodhi(1);
		ActivityDetailActivity d = detail(1);
		click(d, R.id.v5_activity_audio_ll);
		LessonsAudioActivity a = next(d, LessonsAudioActivity.class);
		settle();
		ListView lv = (ListView) a.findViewById(R.id.listView);
		assertTrue(rows(lv).get(0), rows(lv).get(0).contains("第一讲 认识情绪") && rows(lv).get(0).contains("30:00"));
		View row = lv.getAdapter().getView(0, null, lv);
		row.findViewById(R.id.adapter_v6_audio_root_ll).performClick();
		Dialog buy = dialog();
		assertEquals("想听录音么？只需30菩提子哦！", ((TextView) buy.findViewById(R.id.dialog_common_title_TV)).getText().toString());
		assertEquals("", AudioManager.getInstance().getPlayingUrl());
		buy.findViewById(R.id.dialog_common_right_TV).performClick();
		settle();
		assertEquals(before - 30, bodhi(1));
		row.findViewById(R.id.adapter_v6_audio_root_ll).performClick();
		assertEquals(BaseConfig.RESOURCE_URL + "audio/1.mp3", AudioManager.getInstance().getPlayingUrl());
		AudioManager.getInstance().stopPlay();

		login("13800000004", PASSWORD);
		int has = bodhi(4);
		LessonsAudioActivity low = start(LessonsAudioActivity.class, new Intent(a, LessonsAudioActivity.class).putExtra("primary_key", 3));
		settle();
		ListView lv2 = (ListView) low.findViewById(R.id.listView);
		lv2.getAdapter().getView(0, null, lv2).findViewById(R.id.adapter_v6_audio_root_ll).performClick();
		dialog().findViewById(R.id.dialog_common_right_TV).performClick();
		runUntil("too low tip", () -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_quick_go_TV) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_quick_go_TV).performClick();
		assertEquals(TaskActivity.class.getName(), nextIntent(low).getComponent().getClassName());
		assertEquals(has, bodhi(4));
	}

	// ---- my invitation card ----

	@Test
	public void invitationCardIsMadeForMeAndTheCourse() throws Exception {
		login("13800000001", PASSWORD);
		ActivityDetailActivity d = detail(1);
		click(d, R.id.v5_activity_invite_card_tv);
		InviteCardActivity c = next(d, InviteCardActivity.class);
		settle();
		assertEquals("card/1_1.png", ask("inviteCardApi/myInviteCard", 1, "{\"activityId\":1}").getString("cardPath"));
		String uri = BaseConfig.RESOURCE_URL + "card/1_1.png";
		runUntil("card image", () -> com.core.imageloader.core.ImagerLoaderHelper.getImageLoader().getDiskCache().get(uri).exists());

		server().failNext("inviteCardApi", "myInviteCard", "邀请卡生成失败");
		InviteCardActivity none = start(InviteCardActivity.class, c.getIntent());
		toast("邀请卡生成失败");
		// without a card the invite button still opens the share choices
		click(none, R.id.invite_tv);
		assertEquals(View.VISIBLE, popup(none, R.id.wechat_friends_LL).getVisibility());
	}

	// ---- my live rooms ----

	@Test
	public void myLiveRoomsAsTeacherElseTheHelpersWeChat() {
		login("13800000002", PASSWORD);
		MineStudioActivity s = start(MineStudioActivity.class, null);
		settle();
		ListView lv = (ListView) s.findViewById(R.id.listView);
		String all = rows(lv).toString();
		assertTrue(all, all.contains("情绪管理直播课") && all.contains("正念冥想进阶课") && all.contains("限时免费：睡眠课"));
		assertFalse(all.contains("西湖读书会"));
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		assertEquals(ActivityDetailActivity.class.getName(), nextIntent(s).getComponent().getClassName());

		login("13800000001", PASSWORD);
		MineStudioActivity none = start(MineStudioActivity.class, null);
		settle();
		assertEquals(0, ((ListView) none.findViewById(R.id.listView)).getAdapter().getCount());
		assertTrue(texts(none).contains("微信号:studio_helper"));
	}

	// ---- share an activity; follow its teacher ----

	@Test
	public void sharingLowersTheBodhiPriceAndFollowingTheTeacher() throws Exception {
		login("13800000001", PASSWORD);
		ActivityDetailActivity d = detail(2);
		d.onShareCompleted(1);
		settle();
		assertTrue(called("actApi/share"));
		ActivityDetailActivity again = detail(2);
		click(again, R.id.v5_activity_sign_tv);
		Intent pay = nextIntent(again);
		assertTrue(pay.getBooleanExtra("boolean", false));
		assertEquals(20, ((com.midalor.pay.PayMode) pay.getParcelableExtra("bean2")).getReducteBodhi());

		assertEquals("关注", text(again, R.id.v5_activity_focus_tv));
		click(again, R.id.v5_activity_focus_tv);
		runUntil("followed", () -> "已关注".equals(text(again, R.id.v5_activity_focus_tv)));
		assertFalse(again.findViewById(R.id.v5_activity_focus_tv).isEnabled());
		assertEquals("已关注", text(detail(2), R.id.v5_activity_focus_tv));

		click(again, R.id.v5_activity_head_iv);
		PersonalCenterActivity p = next(again, PersonalCenterActivity.class);
		settle();
		String before = text(p, R.id.teacher_fans_TV);
		click(p, R.id.teacher_focus_IV);
		settle();
		assertEquals(Integer.parseInt(before.split("\n")[0]) - 1, Integer.parseInt(text(p, R.id.teacher_fans_TV).split("\n")[0]));
		assertEquals("关注", text(detail(2), R.id.v5_activity_focus_tv));
	}
}
