/*
 * Robolectric tests that drive a team's trends from screen to screen: publishing through
 * PublishActivity and PictureSelectorActivity with text, pictures, a video or a voice clip;
 * liking, tipping and sharing; commenting in TrendsDetailsActivity; deleting and pinning; the
 * friends circle and its message list. The publishing tests use the private helpers in a fixed
 * order: add taps the grid's add cell and a dialog option, the test answers the started picker or
 * recorder with paths from file, and publish waits for the screen to finish. After publishing from
 * a team page, the test hands RESULT_OK back to that page and reloaded waits for the new row. Each
 * test logs in first, and the later steps read the state that the earlier steps left on the test
 * server.
 */
package com.midalor.jobs;

import static com.midalor.jobs.TeamTest.headerText;
import static com.midalor.jobs.TeamTest.indexOf;
import static com.midalor.jobs.TeamTest.row;
import static com.midalor.jobs.TeamTest.rows;
import static com.midalor.jobs.TeamTest.shareToWeChat;
import static com.midalor.jobs.TeamTest.teamPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.midalor.AppTestBase;
import com.midalor.R;
import com.midalor.act.MainTabActivity;
import com.midalor.v3.act.PublishActivity;
import com.midalor.v3.act.team.GratuityListActivity;
import com.midalor.v3.act.team.TrendsDetailsActivity;
import com.midalor.v5.act.TeamDetailV5Activity;
import com.midalor.v6.act.FriendsCircleActivity;
import com.midalor.v6.act.MessageListActivity;
import com.midalor.v6.act.PictureSelectorActivity;
import com.midalor.v6.act.VideoRecorderActivity;
import com.midalor.widget.video.MediaUtils;
import com.yalantis.ucrop.ui.AlbumDirectoryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

/** Trends: publish, like, tip, comments, delete, pin, share, the friends circle, notifications. */
public class TrendTest extends AppTestBase {

	private static ListView list(Activity a) {
		// The team page, the detail page, the friends circle, the tipper list and the message list
		// all use R.id.listView, so this one lookup serves all of them.
		return (ListView) a.findViewById(R.id.listView);
	}

	private static void grant() {
		// The shadow application grants storage, camera and microphone. The tests that record a
		// voice or pick media call this before add.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
	}

	/** A small file standing in for a picked picture or a recorded video. */
	private static String file(String name) throws Exception {
		// The file lives in the cache dir under the given name. A second call with the same name,
		// such as "v.mp4" in a later test, overwrites it.
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream o = new FileOutputStream(f)) {
			// Eight bytes keep the file non-empty. Nothing reads these bytes as a real image or
			// video.
			o.write(new byte[] {1, 2, 3, 4, 5, 6, 7, 8});
		}
		// The absolute path is the form the tests put into the "outputList" extra.
		return f.getAbsolutePath();
	}

	/** Taps the grid's add cell and then one option of the PublishTrendsDialog. */
	private static void add(Activity publish, int option) {
		RecyclerView rv = (RecyclerView) publish.findViewById(R.id.recyclerView);
		RecyclerView.Adapter<RecyclerView.ViewHolder> a = rv.getAdapter();
		// The add cell is the adapter's last position. With no media the count is 1, so the holder
		// is built for position 0; with two pictures it would be position 2. A holder is created
		// and bound by hand instead of being looked up among the RecyclerView's children.
		RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(a.getItemCount() - 1));
		a.bindViewHolder(h, a.getItemCount() - 1);
		h.itemView.findViewById(R.id.adapter_v6_grid_image_iv).performClick();
		// dialog() has to return the dialog that the click on the cell opened. The option is one
		// of dialog_album_TV, dialog_video_TV or dialog_voice_TV.
		dialog().findViewById(option).performClick();
	}

	/** Taps the delete mark of the grid's first cell. */
	private static void removeFirst(Activity publish) {
		RecyclerView rv = (RecyclerView) publish.findViewById(R.id.recyclerView);
		// findViewHolderForAdapterPosition finds only holders the RecyclerView has laid out, so a
		// frame runs first to show media added by receiveResult.
		frame();
		rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.adapter_v6_grid_image_delete_iv).performClick();
		// A second frame lets the grid show the removal before the caller fills in the text and
		// publishes.
		frame();
	}

	/** Publishes and waits until the screen closes with its result. */
	private static void publish(Activity p) {
		rightAction(p);
		// The upload completes later, so the test waits on isFinishing instead of asserting right
		// after the tap.
		runUntil("published", p::isFinishing);
		assertEquals("动态发布成功!!!", latestToast());
		// This RESULT_OK is what the team-page tests then pass to the team page themselves.
		assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
	}

	private static PublishActivity publishScreen(TeamDetailV5Activity t) {
		click(t, R.id.team_detail_trends_ll);
		// next expects the tap on the trends entry to have started a PublishActivity and returns
		// that instance.
		return next(t, PublishActivity.class);
	}

	/** The team page's trend rows after its first page was reloaded. */
	private static String reloaded(TeamDetailV5Activity t, String expect) {
		// The match runs against all rows joined into one string, so expect only needs to be a
		// substring of one row.
		runUntil(expect, () -> rows(list(t)).toString().contains(expect));
		return rows(list(t)).toString();
	}

	// ---- publish a trend ----

	@Test
	public void publishesTextPicturesAndVideoInATeam() throws Exception {
		grant();
		login("13800000001", PASSWORD);
		TeamDetailV5Activity t = teamPage("晨读小组");
		PublishActivity p = publishScreen(t);
		// The team page passes its team key, 1 for this team, as "primary_key".
		assertEquals(1, p.getIntent().getIntExtra("primary_key", 0));
		rightAction(p);
		// Empty content is rejected with a toast before anything is sent, and the same screen is
		// reused for the real text below.
		assertEquals("请填写心情!!!", latestToast());
		((EditText) p.findViewById(R.id.publish_content_et)).setText("早起读书第一天");
		publish(p);
		// The test passes the publish screen's RESULT_OK to the team page by hand. That is what
		// makes the page reload, which reloaded then waits for.
		shadowOf(t).receiveResult(new Intent(t, PublishActivity.class), Activity.RESULT_OK, new Intent());
		reloaded(t, "早起读书第一天");

		PublishActivity p2 = publishScreen(t);
		add(p2, R.id.dialog_album_TV);
		Intent album = nextIntent(p2);
		// The album option starts AlbumDirectoryActivity, and its answer below carries two picture
		// paths under "outputList".
		assertEquals(AlbumDirectoryActivity.class.getName(), album.getComponent().getClassName());
		shadowOf(p2).receiveResult(album, Activity.RESULT_OK,
				new Intent().putExtra("outputList", new ArrayList<>(Arrays.asList(file("a.jpg"), file("b.jpg")))));
		((EditText) p2.findViewById(R.id.publish_content_et)).setText("两张照片");
		publish(p2);
		shadowOf(t).receiveResult(new Intent(t, PublishActivity.class), Activity.RESULT_OK, new Intent());
		reloaded(t, "两张照片");
		// A row that has pictures contains the first photo view.
		assertTrue(row(list(t), indexOf(list(t), "两张照片")).findViewById(R.id.adapter_v6_trends_photo1_iv) != null);

		PublishActivity p3 = publishScreen(t);
		add(p3, R.id.dialog_video_TV);
		Intent rec = nextIntent(p3);
		// The video option starts VideoRecorderActivity, which is answered with one path in the
		// same "outputList" extra.
		assertEquals(VideoRecorderActivity.class.getName(), rec.getComponent().getClassName());
		shadowOf(p3).receiveResult(rec, Activity.RESULT_OK,
				new Intent().putExtra("outputList", new ArrayList<>(Arrays.asList(file("v.mp4")))));
		((EditText) p3.findViewById(R.id.publish_content_et)).setText("一段视频");
		publish(p3);
		shadowOf(t).receiveResult(new Intent(t, PublishActivity.class), Activity.RESULT_OK, new Intent());
		reloaded(t, "一段视频");
		// A row that has a video contains the video thumbnail view.
		assertTrue(row(list(t), indexOf(list(t), "一段视频")).findViewById(R.id.adapter_v6_trends_video_album_iv) != null);
	}

	@Test
	public void publishChecksShortVoiceExitAndServerRefusal() {
		grant();
		login("13800000004", PASSWORD);
		// The screen opens directly on team 2 for user 13800000004, whose publish the server
		// refuses below.
		PublishActivity p = start(PublishActivity.class, new Intent().putExtra("primary_key", 2));
		add(p, R.id.dialog_voice_TV);
		// The voice option shows the recorder panel inside the publish screen; it does not start
		// another activity.
		assertEquals(View.VISIBLE, p.findViewById(R.id.audio_recorder_ll).getVisibility());
		View talk = p.findViewById(R.id.audio_record_talk_iv);
		long now = SystemClock.uptimeMillis();
		talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// ACTION_UP comes 100 ms after ACTION_DOWN, which brings the too-short toast asserted
		// next.
		talk.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals("说话时间太短！", latestToast());

		((EditText) p.findViewById(R.id.publish_content_et)).setText("我也想加入");
		rightAction(p);
		// The refusal comes back as a toast from the server reply. Unlike a success, it leaves the
		// screen open.
		runUntil("refused", () -> "请先加入小组".equals(latestToast()));
		assertFalse(p.isFinishing());

		// Back does not close the screen directly; it shows a confirm dialog, and its right button
		// finishes the screen.
		p.onBackPressed();
		Dialog d = dialog();
		assertEquals("退出此次动态发布？", text(d.getWindow().getDecorView(), R.id.dialog_common_title_TV));
		d.findViewById(R.id.dialog_common_right_TV).performClick();
		assertTrue(p.isFinishing());
	}

	@Test
	public void videoRemovedFromTheGridLeavesATextTrend() throws Exception {
		grant();
		login("13800000001", PASSWORD);
		PublishActivity p = start(PublishActivity.class, new Intent().putExtra("primary_key", 1));
		add(p, R.id.dialog_video_TV);
		shadowOf(p).receiveResult(nextIntent(p), Activity.RESULT_OK,
				new Intent().putExtra("outputList", new ArrayList<>(Arrays.asList(file("v.mp4")))));
		// removeFirst deletes the only grid item, the video, so the trend is published as text
		// alone.
		removeFirst(p);
		((EditText) p.findViewById(R.id.publish_content_et)).setText("视频不发了");
		publish(p);
		// No team page started this screen, so the test opens one itself instead of passing back a
		// result.
		TeamDetailV5Activity t = start(TeamDetailV5Activity.class, new Intent().putExtra("primary_key", 1));
		reloaded(t, "视频不发了");
	}

	@Test
	public void pictureSelectorPublishesText() {
		login("13800000001", PASSWORD);
		PictureSelectorActivity p = start(PictureSelectorActivity.class, new Intent().putExtra("primary_key", 1));
		rightAction(p);
		// Here the empty-content toast is waited for, while the PublishActivity test asserts it
		// right after the tap.
		runUntil("server check", () -> "请填写心情!!!".equals(latestToast()));
		((EditText) p.findViewById(R.id.publish_content_et)).setText("从相册页发布");
		publish(p);
		TeamDetailV5Activity t = start(TeamDetailV5Activity.class, new Intent().putExtra("primary_key", 1));
		reloaded(t, "从相册页发布");
	}

	@Test
	public void pictureSelectorPublishesARecordedVoice() throws Exception {
		grant();
		login("13800000001", PASSWORD);
		PictureSelectorActivity p = start(PictureSelectorActivity.class, new Intent().putExtra("primary_key", 1));
		add(p, R.id.dialog_voice_TV);
		// The two taps on the control icon run the recorder whose target file path MediaUtils
		// reports below.
		click(p, R.id.audio_recorder_controll_iv);
		click(p, R.id.audio_recorder_controll_iv);
		// Robolectric's recorder writes no file: one stands in where the recorder was told to write
		Field utils = PictureSelectorActivity.class.getDeclaredField("mMediaUtils");
		utils.setAccessible(true);
		// The private mMediaUtils field is read by reflection, and 32000 zero bytes are written to
		// its target path before the ok tap uses that file.
		Files.write(Paths.get(((MediaUtils) utils.get(p)).getTargetFilePath()), new byte[32000]);
		// The ok icon adds the recorded file to the trend being written.
		click(p, R.id.audio_recorder_ok_iv);
		((EditText) p.findViewById(R.id.publish_content_et)).setText("一段语音");
		publish(p);
		TeamDetailV5Activity t = start(TeamDetailV5Activity.class, new Intent().putExtra("primary_key", 1));
		reloaded(t, "一段语音");
		// A voice trend's row contains the duration view.
		assertTrue(row(list(t), indexOf(list(t), "一段语音")).findViewById(R.id.adapter_v6_trends_voice_duration_TV) != null);
	}

	@Test
	public void pictureSelectorVideoRemovedFromTheGridLeavesATextTrend() throws Exception {
		login("13800000001", PASSWORD);
		PictureSelectorActivity p = start(PictureSelectorActivity.class, new Intent().putExtra("primary_key", 1));
		add(p, R.id.dialog_video_TV);
		shadowOf(p).receiveResult(nextIntent(p), Activity.RESULT_OK,
				new Intent().putExtra("outputList", new ArrayList<>(Arrays.asList(file("v.mp4")))));
		removeFirst(p);
		((EditText) p.findViewById(R.id.publish_content_et)).setText("相册页不发视频");
		publish(p);
		TeamDetailV5Activity t = start(TeamDetailV5Activity.class, new Intent().putExtra("primary_key", 1));
		reloaded(t, "相册页不发视频");
	}

	// ---- like, tip and tippers, share ----

	@Test
	public void likesTipsAndListsTippersAndSharingNeedsWeChat() {
		login("13800000004", PASSWORD);
		TeamDetailV5Activity t = teamPage("晨读小组");
		ListView lv = list(t);
		int r = indexOf(lv, "今天读完了《小王子》");
		row(lv, r).findViewById(R.id.adapter_v6_trends_love_tv).performClick();
		// The like count goes from empty to "1" in the same row view. A second tap is refused with
		// a toast, and the count stays.
		assertEquals("1", text(row(lv, r), R.id.adapter_v6_trends_love_tv));
		row(lv, r).findViewById(R.id.adapter_v6_trends_love_tv).performClick();
		assertEquals("您已经点过赞!!!", latestToast());

		row(lv, r).findViewById(R.id.adapter_v6_trends_gratuity_iv).performClick();
		// The tip goes through the server, and its toast is waited for. Afterwards the row shows
		// two tips in all.
		runUntil("tipped", () -> "土豪赏了50菩提子".equals(latestToast()));
		assertEquals("2次", text(row(lv, r), R.id.adapter_v6_trends_gratuity_num_tv));
		row(lv, r).findViewById(R.id.adapter_v6_trends_gratuity_num_tv).performClick();
		GratuityListActivity g = next(t, GratuityListActivity.class);
		// The tipper list loads on its own, so the test waits for both rows; the first names 阿芳,
		// the second 小明.
		runUntil("tippers", () -> list(g).getAdapter().getCount() == 2);
		assertTrue(rows(list(g)).get(0).contains("阿芳") && rows(list(g)).get(1).contains("小明"));

		TeamDetailV5Activity again = teamPage("晨读小组");
		// On a freshly opened team page the like is still counted at "1", so it was stored and not
		// only drawn.
		assertEquals("1", text(row(list(again), indexOf(list(again), "今天读完了《小王子》")), R.id.adapter_v6_trends_love_tv));
		row(list(again), indexOf(list(again), "坚持第十天！")).findViewById(R.id.adapter_v6_trends_gratuity_iv).performClick();
		// The server refuses a tip on the user's own trend, and the refusal is shown as a toast.
		runUntil("no self tip", () -> "不能打赏自己的动态".equals(latestToast()));

		// r from the first page is reused because the new page lists the trends in the same order.
		row(list(again), r).findViewById(R.id.adapter_v6_trends_share_tv).performClick();
		assertEquals(View.VISIBLE, popup(again, R.id.qq_friends_LL).getVisibility());
		shareToWeChat(again);
		// Sharing to WeChat opens the share popup, yet no call to vigourApi/share is recorded.
		assertFalse(called("vigourApi/share"));
	}

	// ---- comments and replies ----

	@Test
	public void commentsRepliesAndDeletesOwnComment() {
		login("13800000004", PASSWORD);
		TeamDetailV5Activity t = teamPage("晨读小组");
		int r = indexOf(list(t), "晨读打卡");
		row(list(t), r).findViewById(R.id.adapter_v6_trends_comment_tv).performClick();
		TrendsDetailsActivity d = next(t, TrendsDetailsActivity.class);
		ListView lv = list(d);
		runUntil("comments", () -> rows(lv).toString().contains("很棒，继续加油"));
		assertTrue(rows(lv).toString().contains("谢谢老师"));
		// The comment box is already open when the detail page has loaded, so dialog() returns it
		// without a tap.
		Dialog box = dialog();
		box.findViewById(R.id.comment_act_comment_TV).performClick();
		// An empty comment is rejected with a toast, and the same box is then filled and sent.
		assertEquals("请填写评论或回复内容!!!", latestToast());
		((EditText) box.findViewById(R.id.comment_act_content_ET)).setText("一起加油");
		box.findViewById(R.id.comment_act_comment_TV).performClick();
		runUntil("comment shown", () -> rows(lv).toString().contains("一起加油"));

		// A tap on someone else's comment opens a reply box, and the reply shows up in the list.
		row(lv, indexOf(lv, "很棒，继续加油")).findViewById(R.id.adapter_v3_trends_comment_content_tv).performClick();
		Dialog reply = dialog();
		((EditText) reply.findViewById(R.id.comment_act_content_ET)).setText("老师说得对");
		reply.findViewById(R.id.comment_act_comment_TV).performClick();
		runUntil("reply shown", () -> rows(lv).toString().contains("老师说得对"));

		// A tap on the user's own comment offers delete instead of a reply.
		row(lv, indexOf(lv, "一起加油")).findViewById(R.id.adapter_v3_trends_comment_content_tv).performClick();
		dialog().findViewById(R.id.dialog_trends_delete_TV).performClick();
		runUntil("deleted", () -> !rows(lv).toString().contains("一起加油"));

		d.onBackPressed();
		Intent res = shadowOf(d).getResultIntent();
		// Back returns type 30 with the trend's key 2, which the page that opened the details
		// reads.
		assertEquals(30, res.getIntExtra("type", 0));
		assertEquals(2, res.getIntExtra("primary_key", 0));

		// failNext makes the next listFirstComment call fail with this message. A new detail
		// screen for the same trend shows it as a toast.
		server().failNext("vigourApi", "listFirstComment", "评论加载失败");
		start(TrendsDetailsActivity.class, new Intent().putExtra("primary_key", 2));
		runUntil("error toast", () -> "评论加载失败".equals(latestToast()));
	}

	/** A like on the detail page leaves no draft: the comment box opened after it is empty. */
	@Test
	public void likeOnTheDetailPageLeavesTheCommentBoxEmpty() {
		login("13800000004", PASSWORD);
		TeamDetailV5Activity t = teamPage("晨读小组");
		row(list(t), indexOf(list(t), "晨读打卡")).findViewById(R.id.adapter_v6_trends_comment_tv).performClick();
		TrendsDetailsActivity d = next(t, TrendsDetailsActivity.class);
		ListView lv = list(d);
		runUntil("comments", () -> rows(lv).toString().contains("很棒，继续加油"));
		// The comment box that opens by itself is dismissed so that the header's like and comment
		// views can be tapped.
		dialog().dismiss();
		frame();
		inHeader(lv, R.id.trends_love_tv).performClick();
		settle();
		inHeader(lv, R.id.trends_comment_ll).performClick();
		// After the like, the comment box opens empty: the like put no text into it.
		assertEquals("", ((EditText) dialog().findViewById(R.id.comment_act_content_ET)).getText().toString());
	}

	// ---- delete, pin ----

	@Test
	public void authorDeletesOwnTrendAndLeaderDeletesAndPins() {
		login("13800000001", PASSWORD);
		TeamDetailV5Activity t = teamPage("晨读小组");
		int r = indexOf(list(t), "晨读打卡");
		row(list(t), r).findViewById(R.id.adapter_v6_trends_comment_tv).performClick();
		TrendsDetailsActivity d = next(t, TrendsDetailsActivity.class);
		settle();
		dialog().dismiss();
		// As author, user 13800000001 gets a delete action in the title bar, behind a confirm
		// dialog.
		rightAction(d);
		Dialog confirm = dialog();
		assertEquals("确认删除？", text(confirm.getWindow().getDecorView(), R.id.dialog_common_title_TV));
		confirm.findViewById(R.id.dialog_common_right_TV).performClick();
		runUntil("deleted", d::isFinishing);
		// A deletion returns type 20, and a newly loaded team page no longer lists the trend.
		assertEquals(20, shadowOf(d).getResultIntent().getIntExtra("type", 0));
		assertFalse(rows(list(teamPage("晨读小组"))).toString().contains("晨读打卡"));

		// The leader account, 13800000002, sees pin, unpin and delete controls on every row.
		login("13800000002", PASSWORD);
		TeamDetailV5Activity lead = teamPage("晨读小组");
		ListView lv = list(lead);
		row(lv, indexOf(lv, "坚持第十天！")).findViewById(R.id.adapter_v6_trends_top_iv).performClick();
		Dialog pin = dialog();
		assertEquals("确认置顶？", text(pin.getWindow().getDecorView(), R.id.dialog_common_title_TV));
		pin.findViewById(R.id.dialog_common_right_TV).performClick();
		// Once pinned, the trend is expected at index 2 of the rows.
		runUntil("pinned first", () -> rows(lv).get(2).contains("坚持第十天！"));
		row(lv, indexOf(lv, "今天读完了《小王子》")).findViewById(R.id.adapter_v6_trends_top_cancel_iv).performClick();
		Dialog unpin = dialog();
		assertEquals("确认取消置顶？", text(unpin.getWindow().getDecorView(), R.id.dialog_common_title_TV));
		unpin.findViewById(R.id.dialog_common_right_TV).performClick();
		// Unpinning hides that row's pin mark (top_tip_iv), which is why the test waits for GONE.
		runUntil("unpinned", () -> row(lv, indexOf(lv, "今天读完了《小王子》")).findViewById(R.id.adapter_v6_trends_top_tip_iv)
				.getVisibility() == View.GONE);

		// The leader deletes a trend that is not their own, after a confirm dialog.
		row(lv, indexOf(lv, "新课程")).findViewById(R.id.adapter_v6_trends_delete_tv).performClick();
		dialog().findViewById(R.id.dialog_common_right_TV).performClick();
		runUntil("removed", () -> !rows(lv).toString().contains("新课程"));
		// The next "clock" call, the pin request here, fails, and its message shows as a toast.
		server().failNext("vigourApi", "clock", "置顶失败");
		row(lv, indexOf(lv, "今天读完了《小王子》")).findViewById(R.id.adapter_v6_trends_top_iv).performClick();
		dialog().findViewById(R.id.dialog_common_right_TV).performClick();
		runUntil("pin error", () -> "置顶失败".equals(latestToast()));
	}

	// ---- the friends circle, notifications ----

	@Test
	public void friendsCircleShowsMyCircleWithUnreadHeaderAndLikes() {
		login("13800000001", PASSWORD);
		FriendsCircleActivity c = start(FriendsCircleActivity.class, null);
		ListView lv = list(c);
		runUntil("circle", () -> rows(lv).toString().contains("坚持第十天！"));
		String all = rows(lv).toString();
		// The circle shows trends from the user's teams and leaves out 静坐十分钟, which is asserted
		// absent.
		assertTrue(all, all.contains("今天读完了《小王子》") && all.contains("晨读打卡") && !all.contains("静坐十分钟"));
		// The unread header is added after the list loads, so the test waits for exactly one
		// header.
		runUntil("unread header", () -> lv.getHeaderViewsCount() == 1);
		assertEquals("2条新消息", headerText(lv, R.id.friends_circle_message_tv));

		int r = indexOf(lv, "坚持第十天！");
		// Outside the team page, the delete control is hidden even on rows the user could delete
		// there.
		assertEquals("no team controls outside the team page", View.GONE, row(lv, r).findViewById(R.id.adapter_v6_trends_delete_tv).getVisibility());
		row(lv, r).findViewById(R.id.adapter_v6_trends_love_tv).performClick();
		settle();
		// A like in the circle goes to vigourApi/praise.
		assertTrue(called("vigourApi/praise"));
		lv.performItemClick(row(lv, r), r, r);
		Intent detail = nextIntent(c);
		assertEquals(TrendsDetailsActivity.class.getName(), detail.getComponent().getClassName());
		// A row click opens the trend's detail page with its key; this row has key 3.
		assertEquals(3, detail.getIntExtra("primary_key", 0));

		// Adapter position 0 is the unread header. Clicking it opens the message list with
		// entrance 100.
		lv.getAdapter().getView(0, null, lv).performClick();
		Intent msgs = nextIntent(c);
		assertEquals(100, msgs.getIntExtra("entrance", 0));
		MessageListActivity m = start(MessageListActivity.class, msgs);
		// The message list opened from that intent shows the two unread notices counted in the
		// header.
		runUntil("unread", () -> list(m).getAdapter().getCount() == 2);

		// A failed listVigour on a new circle screen is shown as a toast.
		server().failNext("friendApi", "listVigour", "动态加载失败");
		start(FriendsCircleActivity.class, null);
		runUntil("error toast", () -> "动态加载失败".equals(latestToast()));
	}

	@Test
	public void homeBadgeCountsNoticesWhichListOpenAndClear() {
		login("13800000001", PASSWORD);
		// The getBodhiInfo failure is queued before the main screen starts. The circle badge still
		// reaches "2".
		server().failNext("playApi", "getBodhiInfo", "稍后再试");
		MainTabActivity main = start(MainTabActivity.class, new Intent().putExtra("index", 0));
		click(main, R.id.main_tab_switcher_item_home);
		runUntil("badge", () -> "2".equals(text(main, R.id.home_circle_msg_count_TV)));

		FriendsCircleActivity c = start(FriendsCircleActivity.class, null);
		rightAction(c);
		MessageListActivity m = next(c, MessageListActivity.class);
		ListView lv = list(m);
		runUntil("notices", () -> lv.getAdapter().getCount() == 2);
		// The notices are listed in order: 阿芳's first, then the comment 很棒，继续加油.
		assertTrue(rows(lv).get(0).contains("阿芳") && rows(lv).get(1).contains("很棒，继续加油"));
		lv.performItemClick(row(lv, 0), 0, 0);
		Intent detail = nextIntent(m);
		assertEquals(TrendsDetailsActivity.class.getName(), detail.getComponent().getClassName());
		// The first notice opens the details of trend 2.
		assertEquals(2, detail.getIntExtra("primary_key", 0));

		rightAction(m);
		Dialog d = dialog();
		assertEquals("确定要清除信息吗？", text(d.getWindow().getDecorView(), R.id.dialog_common_title_TV));
		d.findViewById(R.id.dialog_common_right_TV).performClick();
		// Confirming the clear empties the list on this screen.
		runUntil("cleared", () -> lv.getAdapter().getCount() == 0);
		MessageListActivity again = start(MessageListActivity.class, new Intent().putExtra("entrance", 101));
		settle();
		// A new message list, this time with entrance 101, also loads empty, so the clear reached
		// the server and not only this adapter.
		assertEquals(0, list(again).getAdapter().getCount());
	}
}
