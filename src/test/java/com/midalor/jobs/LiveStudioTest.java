/*
 * Opens StudioActivity with the intent produced by the detail screen's sign button, retargeted to
 * StudioActivity. The test checks the online count, a teacher message pushed through the server,
 * two questions sent from the bottom input, and their listing in TalkActivity, including correct
 * text on a recycled row. shown flattens a list into content strings, each followed by a bar.
 */
package com.midalor.jobs;

import static com.midalor.jobs.LiveRoomTest.STUDENT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.midalor.AppTestBase;
import com.midalor.R;
import com.midalor.service.imp.LiveServiceImp;
import com.midalor.v5.act.ActivityDetailActivity;
import com.midalor.v5.act.StudioActivity;
import com.midalor.v5.act.TalkActivity;
import com.midalor.v5.bean.QuestionMessage;

import org.junit.Before;
import org.junit.Test;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** The old live studio (an orphan, started by the live room's intent as the host would) and its Q&A chat. */
public class LiveStudioTest extends AppTestBase {

	@Before
	public void clearKeptMessages() {
		// Same reset as in LiveRoomTest, so questions from earlier tests cannot reach the Q&A
		// list.
		new LiveServiceImp().delete();
	}

	/** The contents of the chat messages a list shows. */
	static String shown(ListView lv) {
		ListAdapter a = lv.getAdapter();
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < a.getCount(); i++) {
			Object m = a.getItem(i);
			// Only TextMessage and QuestionMessage contents are read; other items are skipped. The
			// trailing bar lets contains checks match a whole content rather than a prefix.
			if (m instanceof Message && ((Message) m).getContent() instanceof TextMessage) {
				b.append(((TextMessage) ((Message) m).getContent()).getContent()).append('|');
			} else if (m instanceof Message && ((Message) m).getContent() instanceof QuestionMessage) {
				b.append(((QuestionMessage) ((Message) m).getContent()).getContent()).append('|');
			}
		}
		return b.toString();
	}

	@Test
	public void oldStudioShowsLiveTeachingAndTalkListsTheQuestions() throws Exception {
		login(STUDENT, PASSWORD);
		ActivityDetailActivity detail = start(ActivityDetailActivity.class, new Intent().putExtra("primary_key", 4));
		runUntil("act detail", () -> called("actApi/detail"));
		settle();
		click(detail, R.id.v5_activity_sign_tv);
		Intent room = nextIntent(detail);
		// Copying the room intent keeps all its extras while setClass changes the target, so
		// StudioActivity gets the same act data.
		StudioActivity studio = start(StudioActivity.class, new Intent(room).setClass(detail, StudioActivity.class));
		settle();
		assertEquals("在线人数1", ((TextView) studio.findViewById(R.id.chat_danmu_onlineUserCount_tv)).getText().toString());

		sendAs(2, "chatApi", "sendMessage", "{\"actId\":4,\"type\":\"RC:TxtMsg\",\"content\":\"第三部分\"}");
		ListView chat = (ListView) studio.findViewById(R.id.chat_listView);
		runUntil("live teaching", () -> shown(chat).contains("第三部分|"));

		click(studio, R.id.chat_bottom_YH_hint_tv);
		EditText input = (EditText) studio.findViewById(R.id.chat_bottom_YH_content_et);
		for (String q : new String[] {"想再听一遍", "呼吸要数几下"}) {
			input.setText(q);
			((CheckBox) studio.findViewById(R.id.chat_bottom_YH_question_cb)).setChecked(true);
			click(studio, R.id.chat_bottom_YH_send_iv);
			// Waiting for the input to empty marks the send as done before the next question is
			// typed.
			runUntil("question sent", () -> input.getText().length() == 0);
			settle();
		}

		click(studio, R.id.chat_danmu_count_tv);
		TalkActivity talk = next(studio, TalkActivity.class);
		// The target id is act id 4, passed as a string.
		assertEquals("4", talk.getIntent().getStringExtra("targetId"));
		ListView qa = (ListView) talk.findViewById(R.id.listView);
		runUntil("Q&A list", () -> shown(qa).contains("想再听一遍|") && shown(qa).contains("呼吸要数几下|"));
		// a row scrolled off and reused for the other question shows that question
		ListAdapter a = qa.getAdapter();
		// Passing row 0's view as the convertView for position 1 acts as recycling; the row must
		// then show the second question, not keep the first.
		View reused = a.getView(0, null, qa);
		a.getView(1, reused, qa);
		String second = ((QuestionMessage) ((Message) a.getItem(1)).getContent()).getContent();
		assertTrue(text(reused, R.id.adapter_qc_question_content_tv).endsWith(second));
	}
}
