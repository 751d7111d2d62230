/*
 * Tests a student in LiveRoomActivity, which enter opens from ActivityDetailActivity's sign button
 * the way a signed-up user does. The static helpers read the teacher and discussion areas back as
 * Message lists, content strings and visible texts; LiveTeachTest and LiveStudioTest import them
 * as well. Tests act through the room's views, then use runUntil to wait for server round trips
 * and for messages pushed into the room. sendAs acts as another account or queries the server
 * directly. failNext makes the next named server action fail with the given text, which the tests
 * then expect as the latest toast.
 */
package com.midalor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.midalor.AppTestBase;
import com.midalor.R;
import com.midalor.service.imp.LiveServiceImp;
import com.midalor.v5.MessageType;
import com.midalor.v5.act.ActivityDetailActivity;
import com.midalor.v8.act.LiveRoomActivity;
import com.midalor.v8.bean.message.Message;
import com.midalor.widget.chat.ChatHeader;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * The live class room as a student (attend, ask, tip, recall). Room messages reach the
 * screen through the io.rong stand-in, which the replacement server feeds.
 */
public class LiveRoomTest extends AppTestBase {

	static final String STUDENT = "13800000004";
	/**
	 * Shared with LiveTeachTest and LiveStudioTest through static imports.
	 */
	static final String TEACHER = "13800000002";

	/** A fresh install: no room messages kept from an earlier test (the app's SQLite helper is static). */
	@Before
	public void clearKeptMessages() {
		// Runs before every test so that exact list checks, such as the one-element teacher
		// history, see only the server's history.
		new LiveServiceImp().delete();
	}

	/** Logs in and enters the act's live room from its detail screen, as a signed-up user does. */
	static LiveRoomActivity enter(String mobile, int actId) {
		login(mobile, PASSWORD);
		ActivityDetailActivity detail = start(ActivityDetailActivity.class,
				new Intent().putExtra("primary_key", actId));
		// The sign button is clicked only after actApi/detail has been called and the screen has
		// settled, so it acts on the loaded act; next then returns the LiveRoomActivity that the
		// click started.
		runUntil("act detail", () -> called("actApi/detail"));
		settle();
		click(detail, R.id.v5_activity_sign_tv);
		LiveRoomActivity room = next(detail, LiveRoomActivity.class);
		settle();
		return room;
	}

	/** The messages a room area (TeacherArea or DiscussArea fragment view) lists. */
	static List<Message> rows(View area) {
		ListAdapter a = ((ListView) area.findViewById(R.id.chat_listView)).getAdapter();
		List<Message> rows = new ArrayList<>();
		for (int i = 0; i < a.getCount(); i++) {
			// A ListView with headers wraps its adapter, and header positions hold non-Message
			// items; these are skipped, so indexes into the result are not list positions.
			if (a.getItem(i) instanceof Message) {
				rows.add((Message) a.getItem(i));
			}
		}
		return rows;
	}

	/** The row view the area's list shows for this message. */
	static View row(View area, Message m) {
		ListView lv = (ListView) area.findViewById(R.id.chat_listView);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// Matches by identity, so the exact object from rows or last must be passed; an equal
			// copy is not found, and the AssertionError names its content.
			if (lv.getAdapter().getItem(i) == m) {
				// A null convertView makes the adapter build a fresh row outside the list, whose
				// texts can be read without scrolling.
				return lv.getAdapter().getView(i, null, lv);
			}
		}
		throw new AssertionError("no row " + m.getContent());
	}

	static Message last(View area) {
		List<Message> r = rows(area);
		// Throws IndexOutOfBoundsException on an empty area, since size() - 1 is then -1.
		return r.get(r.size() - 1);
	}

	/** A picked file handed back to the screen that asked the picker (ACTION_GET_CONTENT). */
	static void pick(Activity a, String name, int size) throws Exception {
		// Requires that the screen has just started ACTION_GET_CONTENT for a result; the call
		// takes that started activity off the queue, so every pick needs its own picker click
		// before it.
		Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
		File f = new File(a.getCacheDir(), name);
		try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
			// Sets the file to exactly size bytes without writing content, which is enough for
			// size checks such as the 30 MB video limit.
			out.setLength(size);
		}
		// The result goes back with the intent the screen launched, so the screen can match it to
		// its request.
		shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
	}

	static long count(String serviceAct) {
		// Counts exact matches of a "service/action" string in the server's call log.
		return server().calls().stream().filter(serviceAct::equals).count();
	}

	static List<String> contents(View area) {
		List<String> c = new ArrayList<>();
		for (Message m : rows(area)) {
			c.add(m.getContent());
		}
		return c;
	}

	static View teacherArea(LiveRoomActivity room) {
		return room.getSupportFragmentManager().findFragmentById(R.id.teacherAreaFragment).getView();
	}

	static View discussArea(LiveRoomActivity room) {
		return room.getSupportFragmentManager().findFragmentById(R.id.discussAreaFragment).getView();
	}

	/** Every text shown under the view. */
	static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		// Only VISIBLE text views are collected, but parent visibility is not checked, so a
		// visible child inside a hidden group is still included.
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}

	/** The texts of every row a list shows. */
	static List<String> listTexts(ListView lv) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			out.addAll(texts(lv.getAdapter().getView(i, null, lv)));
		}
		return out;
	}

	// ---- attend a live class ----

	@Test
	public void attendShowsRoomHistoryAndLiveMessagesAndAsksBeforeLeaving() throws Exception {
		LiveRoomActivity room = enter(STUDENT, 4);
		List<String> shown = texts(room.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("限时免费：睡眠课"));
		assertTrue(shown.contains("在线人数1"));
		assertTrue(shown.contains("直播中"));
		assertEquals("[大家好，今天讲睡眠。]", contents(teacherArea(room)).toString());
		assertEquals("李老师", rows(teacherArea(room)).get(0).getSenderUserName());
		assertEquals("[老师，失眠怎么办？]", contents(discussArea(room)).toString());
		ListView tl = (ListView) teacherArea(room).findViewById(R.id.chat_listView);
		String welcome = "";
		// Header positions come first in the wrapped adapter; the last header that contains the
		// welcome text view sets the value.
		for (int i = 0; i < tl.getHeaderViewsCount(); i++) {
			View h = tl.getAdapter().getView(i, null, tl).findViewById(R.id.v5_header_view_studio_welcome_message_tv);
			welcome = h != null ? ((TextView) h).getText().toString() : welcome;
		}
		assertTrue(welcome, welcome.startsWith("欢迎！\n1、加入小组"));

		// the teacher speaks from another phone: the server keeps it and the chat cloud brings it in
		sendAs(2, "chatApi", "sendMessage", "{\"actId\":4,\"type\":\"RC:TxtMsg\",\"content\":\"现在讲第二部分\"}");
		runUntil("live message", () -> contents(teacherArea(room)).contains("现在讲第二部分"));

		// Back does not leave straight away: the common dialog asks first, and its right button
		// confirms and finishes the room.
		room.onBackPressed();
		Dialog d = dialog();
		assertEquals("是否要退出直播间？", ((TextView) d.findViewById(R.id.dialog_common_title_TV)).getText().toString());
		d.findViewById(R.id.dialog_common_right_TV).performClick();
		assertTrue(room.isFinishing());

		// Reopening the room with the same intent while groupApi/detail fails shows the server's
		// message as a toast.
		server().failNext("groupApi", "detail", "直播间已关闭");
		start(LiveRoomActivity.class, room.getIntent());
		runUntil("detail failure", () -> "直播间已关闭".equals(latestToast()));
	}

	/** The teacher's list takes the finger: pulling it down at the top opens its refresh header. */
	@Test
	public void teacherAreaListCanBePulledDown() throws Exception {
		LiveRoomActivity room = enter(STUDENT, 4);
		ListView tl = (ListView) teacherArea(room).findViewById(R.id.chat_listView);
		long t = SystemClock.uptimeMillis();
		// DOWN at (100, 100) and then a MOVE to (100, 400) 50 ms later pull 300 px down from the
		// top; after a frame, the header at adapter position 0 must have a positive visible
		// height.
		tl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		tl.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
		frame();
		int opened = ((ChatHeader) tl.getAdapter().getView(0, null, tl)).getVisiableHeight();
		assertTrue("refresh header height " + opened, opened > 0);
		// The UP releases the pull, so no touch sequence is left open.
		tl.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
		frame();
	}

	// ---- ask a question or comment, send a picture ----

	@Test
	public void studentAsksCommentsAndSendsPictureIntoDiscussion() throws Exception {
		LiveRoomActivity room = enter(STUDENT, 4);
		click(room, R.id.active_hint_tv);
		EditText input = (EditText) room.findViewById(R.id.active_content_et);
		// The send icon appears only once the input holds text.
		assertEquals(View.GONE, room.findViewById(R.id.active_send_iv).getVisibility());
		input.setText("晚上总醒怎么办？");
		assertEquals(View.VISIBLE, room.findViewById(R.id.active_send_iv).getVisibility());
		((CheckBox) room.findViewById(R.id.active_question_tip_cb)).setChecked(true);
		click(room, R.id.active_send_iv);
		runUntil("question", () -> contents(discussArea(room)).contains("晚上总醒怎么办？"));
		// With the question box checked the message is sent as QUESTION; sending clears the input
		// and unchecks the box, so the next send below goes as a COMMENT.
		assertEquals(rows(discussArea(room)).toString(), MessageType.QUESTION.getValue(), last(discussArea(room)).getMessageType());
		assertEquals("", input.getText().toString());
		assertFalse(((CheckBox) room.findViewById(R.id.active_question_tip_cb)).isChecked());
		assertEquals(View.VISIBLE, room.findViewById(R.id.live_room_question_tip_tv).getVisibility());
		click(room, R.id.live_room_question_tv);
		// The questions dialog lists each question as the sender's name, a colon and the text.
		assertTrue(listTexts(dialog().findViewById(R.id.listView)).contains("阿芳：晚上总醒怎么办？"));

		input.setText("谢谢老师");
		click(room, R.id.active_send_iv);
		runUntil("comment", () -> contents(discussArea(room)).contains("谢谢老师"));
		assertEquals(MessageType.COMMENT.getValue(), last(discussArea(room)).getMessageType());

		click(room, R.id.active_more_iv);
		pick(room, "notes.txt", 10);
		settle();
		// The .txt pick sends nothing, so the count stays at 2 (the question and the comment); the
		// .gif pick is then sent as an IMAGE whose url keeps the .gif ending.
		assertEquals(2, count("chatApi/sendMessage"));
		click(room, R.id.active_more_iv);
		pick(room, "sky.gif", 64);
		runUntil("picture", () -> last(discussArea(room)).getMessageType() == MessageType.IMAGE.getValue());
		assertTrue(last(discussArea(room)).getUrl().endsWith(".gif"));

		server().failNext("chatApi", "sendMessage", "你已被禁言");
		input.setText("还有一个问题");
		click(room, R.id.active_send_iv);
		runUntil("send failure", () -> "你已被禁言".equals(latestToast()));
		// After a refused send the typed text stays in the input.
		assertEquals("还有一个问题", input.getText().toString());
	}

	// ---- tip the teacher ----

	@Test
	public void tipShowsServerResultAndNoticeUntilBodhiRunsOut() throws Exception {
		LiveRoomActivity room = enter(STUDENT, 4);
		click(room, R.id.live_dashang_iv);
		runUntil("tip", () -> "打赏成功，感谢您的支持".equals(latestToast()));
		runUntil("tip notice", () -> contents(teacherArea(room)).contains("阿芳赏了50菩提子"));
		// The tip notice lands in the teacher area as an ENJOY message.
		assertEquals(MessageType.ENJOY.getValue(), last(teacherArea(room)).getMessageType());
		// 60 bodhi before, 10 left: the next tip is refused by the server
		click(room, R.id.live_dashang_iv);
		// The refusal comes from the server and is shown as a toast.
		runUntil("second tip", () -> "菩提子不足".equals(latestToast()));
	}

	// ---- recall my own message ----

	@Test
	public void longPressRecallsOwnRecentMessageAndOnlyCopiesOthers() throws Exception {
		LiveRoomActivity room = enter(STUDENT, 4);
		click(room, R.id.active_hint_tv);
		((EditText) room.findViewById(R.id.active_content_et)).setText("说错了");
		click(room, R.id.active_send_iv);
		runUntil("comment", () -> contents(discussArea(room)).contains("说错了"));
		Message mine = last(discussArea(room));
		// A long press on the student's own recent message offers recall. Recalling turns that
		// same Message object into RECALL, its row shows the recall notice instead of the content,
		// and the server history then holds a revoke message.
		row(discussArea(room), mine).findViewById(R.id.live_received_chatcontent_tv).performLongClick();
		dialog().findViewById(R.id.dialog_chat_recall_TV).performClick();
		runUntil("revoke", () -> called("chatApi/revokeMessage"));
		assertEquals(MessageType.RECALL.getValue(), mine.getMessageType());
		assertTrue(texts(row(discussArea(room), mine)).contains("阿芳撤回了一条消息"));
		assertTrue(sendAs(2, "chatApi", "listHistoryMessage", "{\"actId\":4}").contains("app:RevokeMsg"));

		// the teacher's message can only be copied
		Message teachers = rows(teacherArea(room)).get(0);
		row(teacherArea(room), teachers).findViewById(R.id.live_received_chatcontent_tv).performLongClick();
		Dialog d = dialog();
		// For the teacher's message the recall entry is GONE and only copy remains, which shows a
		// toast.
		assertEquals(View.GONE, d.findViewById(R.id.dialog_chat_recall_TV).getVisibility());
		d.findViewById(R.id.dialog_chat_copy_TV).performClick();
		assertEquals("复制成功", latestToast());
	}
}
