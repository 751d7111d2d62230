/*
 * Runs LiveRoomActivity as the teacher or compere account, reusing LiveRoomTest's enter, pick and
 * area readers. The tests send text, an answer to a listed question, a picture, a document and
 * voice from the knowledge input. They start, pause and end a class from StudioSettingActivity and
 * check that the room status follows. They also upload, preview and delete materials in
 * MaterialManageActivity, then send one into the room. failNext checks that refused calls leave
 * the input or button as it was.
 */
package com.midalor.jobs;

import static com.midalor.jobs.LiveRoomTest.TEACHER;
import static com.midalor.jobs.LiveRoomTest.contents;
import static com.midalor.jobs.LiveRoomTest.discussArea;
import static com.midalor.jobs.LiveRoomTest.enter;
import static com.midalor.jobs.LiveRoomTest.last;
import static com.midalor.jobs.LiveRoomTest.pick;
import static com.midalor.jobs.LiveRoomTest.rows;
import static com.midalor.jobs.LiveRoomTest.teacherArea;
import static com.midalor.jobs.LiveRoomTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.midalor.AppTestBase;
import com.midalor.R;
import com.midalor.v3.act.ImageBrowserActivity;
import com.midalor.service.imp.LiveServiceImp;
import com.midalor.v5.MessageType;
import com.midalor.v5.act.MaterialManageActivity;
import com.midalor.v5.act.StudioSettingActivity;
import com.midalor.v5.bean.MaterialBean;
import com.midalor.v8.act.LiveRoomActivity;
import com.midalor.v8.bean.message.Message;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import fm.jiecao.jcvideoplayer_lib.JCFullScreenActivity;

/** The live class room as its teacher or compere (teach, start/pause/end, materials). */
public class LiveTeachTest extends AppTestBase {

	@Before
	public void clearKeptMessages() {
		new LiveServiceImp().delete();
	}

	static void touch(View v, int action) {
		long t = SystemClock.uptimeMillis();
		// Dispatches one event at (10, 10) whose down time equals its event time, so a DOWN then
		// an UP have no time between them.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
	}

	// ---- teach: text, answer, picture, document, voice ----

	@Test
	public void teacherTalksAnswersAndSendsPictureDocumentAndVoice() throws Exception {
		// Recording and storage permissions are granted before entering, so the recorder can start
		// without asking.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		LiveRoomActivity room = enter(TEACHER, 4);
		EditText input = (EditText) room.findViewById(R.id.knowledge_input_ed);
		input.setText("今天讲三个方法");
		click(room, R.id.knowledge_send_iv);
		runUntil("text", () -> contents(teacherArea(room)).contains("今天讲三个方法"));
		assertEquals("李老师", last(teacherArea(room)).getSenderUserName());
		assertEquals("", input.getText().toString());

		// answer the student's question from the questions dialog
		click(room, R.id.live_room_question_tv);
		ListView questions = dialog().findViewById(R.id.listView);
		// Clicking a question's content makes the next send its answer. The hint quotes the
		// question, the message goes out as TEXT_ANSWER carrying it, and its row shows the answer
		// prefix; the student's question in the discussion then has status 2.
		questions.getAdapter().getView(0, null, questions).findViewById(R.id.adapter_question_content_tv).performClick();
		assertEquals("回复：老师，失眠怎么办？", ((TextView) room.findViewById(R.id.knowledge_question_tv)).getHint().toString());
		input.setText("睡前一小时放下手机");
		click(room, R.id.knowledge_send_iv);
		runUntil("answer", () -> contents(teacherArea(room)).contains("睡前一小时放下手机"));
		Message answer = last(teacherArea(room));
		assertEquals(MessageType.TEXT_ANSWER.getValue(), answer.getMessageType());
		assertEquals("老师，失眠怎么办？", answer.getQuestion());
		assertTrue(texts(LiveRoomTest.row(teacherArea(room), answer)).contains("答：睡前一小时放下手机"));
		assertEquals(2, rows(discussArea(room)).get(0).getQuestionStatus());

		click(room, R.id.knowledge_more_iv);
		click(room, R.id.knowledge_photo_ll);
		// Each pick follows a click on its own entry because pick takes the picker request off the
		// queue.
		pick(room, "board.gif", 64);
		runUntil("picture", () -> last(teacherArea(room)).getMessageType() == MessageType.IMAGE.getValue());

		click(room, R.id.knowledge_file_ll);
		pick(room, "plan.docx", 2048);
		// The document is confirmed through the server history, read as account 2, holding content
		// equal to the file name.
		runUntil("document", () -> called("chatApi/sendMessage") && sendAs(2, "chatApi", "listHistoryMessage",
				"{\"actId\":4}").contains("\"content\":\"plan.docx\""));

		// voice, long-press mode: let go at once and it is too short
		click(room, R.id.knowledge_switcher_iv);
		click(room, R.id.record_type_long_click_TV);
		View hold = room.findViewById(R.id.record_longclick_record_IV);
		touch(hold, MotionEvent.ACTION_DOWN);
		// DOWN and UP at the same instant give a recording too short to keep.
		touch(hold, MotionEvent.ACTION_UP);
		assertEquals("录音时间太短", latestToast());
		// click mode: start, then cancel asks first
		click(room, R.id.record_type_click_TV);
		click(room, R.id.record_click_record_IV);
		// In click mode, cancel asks first; confirming resets the tip to the start-recording text.
		click(room, R.id.record_click_cancel_TV);
		Dialog cancel = dialog();
		assertEquals("确定取消本次录音吗？", ((TextView) cancel.findViewById(R.id.dialog_common_title_TV)).getText().toString());
		cancel.findViewById(R.id.dialog_common_right_TV).performClick();
		assertEquals("点击开始录音", text(room, R.id.record_click_tip_TV));

		server().failNext("chatApi", "sendMessage", "直播已结束，不能发言");
		input.setText("还有一点");
		click(room, R.id.knowledge_send_iv);
		runUntil("send failure", () -> "直播已结束，不能发言".equals(latestToast()));
		assertEquals("还有一点", input.getText().toString());
	}

	/** Click mode: record, stop, send; the mode tabs and the back arrow hidden while recording show again. */
	@Test
	public void clickModeRecordingSentShowsModeTabsAndBackAgain() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		LiveRoomActivity room = enter(TEACHER, 4);
		click(room, R.id.knowledge_switcher_iv);
		click(room, R.id.record_click_record_IV);
		// The back arrow is INVISIBLE while recording; after 2000 ms the next two clicks stop and
		// send, and the arrow and both mode tabs show again.
		assertEquals(View.INVISIBLE, room.findViewById(R.id.record_click_back_IV).getVisibility());
		advance(2000);
		click(room, R.id.record_click_record_IV);
		click(room, R.id.record_click_record_IV);
		assertEquals(View.VISIBLE, room.findViewById(R.id.record_click_back_IV).getVisibility());
		assertEquals(View.VISIBLE, room.findViewById(R.id.record_type_click_TV).getVisibility());
		assertEquals(View.VISIBLE, room.findViewById(R.id.record_type_long_click_TV).getVisibility());
		settle();
	}

	// ---- start, pause and end a class ----

	@Test
	public void comperStartsPausesAndEndsTheClassFromSettings() throws Exception {
		// Account 3 with act 1, a room that has not started yet.
		LiveRoomActivity room = enter("13800000003", 1);
		assertEquals("直播未开始", text(room, R.id.live_room_status_tv));
		rightAction(room);
		Intent it = nextIntent(room);
		StudioSettingActivity setting = start(StudioSettingActivity.class, it);
		assertEquals("开始直播", text(setting, R.id.v5_activity_setting_start_tv));

		server().failNext("groupApi", "start", "直播间暂不可用");
		click(setting, R.id.v5_activity_setting_start_tv);
		runUntil("start failure", () -> "直播间暂不可用".equals(latestToast()));
		// A failed start leaves the button reading start.
		assertEquals("开始直播", text(setting, R.id.v5_activity_setting_start_tv));

		click(setting, R.id.v5_activity_setting_start_tv);
		// One button toggles between start and pause. The room's status label changes only through
		// the pushed state, so each change is waited for.
		runUntil("started", () -> "暂停直播".equals(text(setting, R.id.v5_activity_setting_start_tv)));
		// the room below hears the new state from the chat cloud
		runUntil("room live", () -> "直播中".equals(text(room, R.id.live_room_status_tv)));
		click(setting, R.id.v5_activity_setting_start_tv);
		runUntil("paused", () -> "开始直播".equals(text(setting, R.id.v5_activity_setting_start_tv)));
		runUntil("room paused", () -> "直播暂停中".equals(text(room, R.id.live_room_status_tv)));

		click(setting, R.id.v5_activity_setting_stop_tv);
		dialog().findViewById(R.id.dialog_content_right_tv).performClick();
		// Stopping asks in a dialog; once it is confirmed the action row is GONE and the server's
		// detail reports roomStatus 4.
		runUntil("ended", () -> setting.findViewById(R.id.v5_activity_setting_action_ll).getVisibility() == View.GONE);
		assertTrue(sendAs(3, "groupApi", "detail", "{\"actId\":1}").contains("\"roomStatus\":4"));
		((ViewGroup) setting.findViewById(R.id.titleBar)).getChildAt(0).performClick();
		assertEquals(4, shadowOf(setting).getResultIntent().getIntExtra("roomstatus", 0));
		shadowOf(room).receiveResult(it, Activity.RESULT_OK, shadowOf(setting).getResultIntent());
		assertEquals("直播已结束", text(room, R.id.live_room_status_tv));
	}

	// ---- teaching materials ----

	@Test
	public void materialsListUploadCheckPreviewDeleteAndSendIntoRoom() throws Exception {
		LiveRoomActivity room = enter(TEACHER, 4);
		click(room, R.id.knowledge_more_iv);
		click(room, R.id.knowledge_resource_ll);
		MaterialManageActivity mm = next(room, MaterialManageActivity.class);
		GridView grid = (GridView) mm.findViewById(R.id.gridview);
		// The list starts with a single material.
		runUntil("materials", () -> grid.getAdapter().getCount() == 1);
		assertEquals("img/material1.png", ((MaterialBean) grid.getAdapter().getItem(0)).getTargetPath());

		click(mm, R.id.v5_materical_manage_upload_ll);
		pick(mm, "board.gif", 64);
		runUntil("image upload", () -> grid.getAdapter().getCount() == 2);
		click(mm, R.id.v5_materical_manage_upload_ll);
		// 31 * 1024 * 1024 + 1 = 32,505,857 bytes, more than 30 MB, so the refusal toast appears
		// at once and no upload starts.
		pick(mm, "long.mp4", 31 * 1024 * 1024 + 1);
		assertEquals("视频超过30M，不能上传!!!", latestToast());
		click(mm, R.id.v5_materical_manage_upload_ll);
		pick(mm, "clip.mp4", 4096);
		runUntil("video upload", () -> grid.getAdapter().getCount() == 3);
		// The uploaded video sits at position 2 with format id 2.
		assertEquals(2, ((MaterialBean) grid.getAdapter().getItem(2)).getFormatId());

		// Clicking an item with a null view opens its dialog. For the image, the first entry opens
		// ImageBrowserActivity with the full resource URL; for the video, it opens the full-screen
		// player.
		grid.performItemClick(null, 0, 0);
		Dialog d = dialog();
		assertEquals("查看原图", ((TextView) d.findViewById(R.id.dialog_delete_TV)).getText().toString());
		d.findViewById(R.id.dialog_delete_TV).performClick();
		Intent browse = nextIntent(mm);
		assertEquals(ImageBrowserActivity.class.getName(), browse.getComponent().getClassName());
		assertEquals(server().resourceUrl() + "img/material1.png", browse.getStringExtra("phto_path"));
		grid.performItemClick(null, 2, 2);
		dialog().findViewById(R.id.dialog_delete_TV).performClick();
		assertEquals(JCFullScreenActivity.class.getName(), nextIntent(mm).getComponent().getClassName());

		// The delete control in row 1 removes the uploaded picture, and the server's resource list
		// then no longer names it.
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.v5_adapter_material_delete_ll).performClick();
		runUntil("delete", () -> grid.getAdapter().getCount() == 2);
		assertTrue(!sendAs(2, "resourceApi", "listResource", "{}").contains("board"));

		grid.performItemClick(null, 0, 0);
		// The setting entry sends material 0 into the room and finishes the manager; the room's
		// last teacher message then carries its path as the thumb.
		dialog().findViewById(R.id.dialog_setting_TV).performClick();
		runUntil("sent", mm::isFinishing);
		runUntil("material in room", () -> "img/material1.png".equals(last(teacherArea(room)).getThumb()));
	}
}
