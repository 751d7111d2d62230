/*
 * Drives the home tab of MainTabActivity against the server that AppTestBase sets up. Taps land on
 * the home picture at design-grid points scaled by Constant.scaling_x and Constant.scaling_y. Each
 * test then checks the server calls made, the dialogs that open, and the text, colour and
 * visibility of the counters. The seed tests log in first and use newDialog to tell each new
 * dialog apart from one already showing. The voice-clip tests start WelcomeActivity before the
 * main screen, start MusicService themselves from the intent the tap requested, and watch the play
 * button follow the service's state.
 */
package com.midalor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.constant.Constant;
import com.midalor.AppTestBase;
import com.midalor.R;
import com.midalor.act.LoginActivity;
import com.midalor.act.MainTabActivity;
import com.midalor.act.WebBrowserActivity;
import com.midalor.act.WelcomeActivity;
import com.midalor.v3.MusicService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The home tab: collecting bodhi seeds on the tree, the monk's voice clips. */
public class HomeTest extends AppTestBase {

	/** Taps the home picture at a point of the design grid (720 x 1280), as Home2Fragment scales it. */
	private static void tap(MainTabActivity main, int x, int y) {
		View v = main.findViewById(R.id.home_midalor_GIF);
		// Grid points become screen pixels by multiplying by the scale factors; with a factor of
		// 1.5 on both axes, the tree point (50, 700) becomes (75, 1050).
		MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
				x * Constant.scaling_x, y * Constant.scaling_y, 0);
		// Only a single ACTION_UP is dispatched, with no DOWN before it, straight to the picture
		// view, so the point is taken in that view's own coordinates.
		v.dispatchTouchEvent(e);
		// The event goes back to its pool once dispatched; settle then runs the work the tap
		// queued before the caller asserts anything.
		e.recycle();
		settle();
	}

	private static void tapTree(MainTabActivity main) {
		tap(main, 50, 700);
	}

	private static void tapMonk(MainTabActivity main) {
		tap(main, 280, 950);
	}

	/** The dialog shown last, after the one before it (the gift pack poster opens on its own). */
	private static Dialog newDialog(Dialog before) {
		// Compares by identity, so passing the dialog that was already up makes the wait skip it;
		// with null, any showing dialog is accepted, and a null latest dialog simply keeps the
		// wait going.
		runUntil("a new dialog", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	// ---- collect bodhi seeds ----

	@Test
	public void treeTapCollectsSeedsShowsTheDialogThenBalanceAndNextTime() {
		login("13800000001", PASSWORD);
		MainTabActivity main = start(MainTabActivity.class, null);
		settle();
		TextView num = (TextView) main.findViewById(R.id.home_putizi_num_TV);
		TextView time = (TextView) main.findViewById(R.id.home_putizi_time_TV);
		// The balance is read from the screen rather than fixed, so the test only needs the
		// account to start with at least 200 seeds.
		int before = Integer.parseInt(num.getText().toString());
		assertTrue("seed 200 plus today's sign-in", before >= 200);
		// Before a collect, the time label shows the collectable text in yellow; the last check
		// shows it turning white once a not-yet-due time is shown.
		assertEquals("可收集", time.getText().toString());
		assertEquals(main.getResources().getColor(R.color.yellow_fff001), time.getCurrentTextColor());

		// Remembers whatever dialog opened with the tab, so that newDialog waits for the collect
		// dialog instead of returning this one.
		Dialog gift = ShadowDialog.getLatestDialog();
		tapTree(main);
		assertTrue(called("playApi/collectBodhi"));
		Dialog d = newDialog(gift);
		assertEquals("收获菩提子", text(d.getWindow().getDecorView(), R.id.dialog_home_title_TV));
		assertEquals("一念清净，菩提自生。", text(d.getWindow().getDecorView(), R.id.dialog_home_result_TV));
		assertEquals("counter changes only when the dialog closes", String.valueOf(before), num.getText().toString());
		d.findViewById(R.id.dialog_home_sure_LL).performClick();
		settle();
		assertFalse(d.isShowing());
		// Each collect adds 5: with 200 before, the counter reads 205 once the dialog's confirm
		// row is clicked.
		assertEquals(String.valueOf(before + 5), num.getText().toString());
		String next = time.getText().toString();
		// After a collect the label holds the next collect time in HH:mm form, which is reused
		// below to check the second dialog and the fresh screen.
		assertTrue(next, next.matches("\\d\\d:\\d\\d"));

		// the next collect time has not come: the server's title and description, and the rules link
		tapTree(main);
		// The dismissed collect dialog is passed so that only the "still growing" dialog is
		// accepted.
		Dialog again = newDialog(d);
		assertEquals("菩提子还在生长", text(again.getWindow().getDecorView(), R.id.dialog_home_title_TV));
		assertEquals("下次收集时间 " + next, text(again.getWindow().getDecorView(), R.id.dialog_home_result_TV));
		again.findViewById(R.id.dialog_home_rule_LL).performClick();
		// The rules row starts WebBrowserActivity with the intro title as the "title" extra.
		Intent rules = nextIntent(main);
		assertEquals(WebBrowserActivity.class.getName(), rules.getComponent().getClassName());
		assertEquals("菩提子介绍", rules.getStringExtra("title"));

		// a new home screen shows the balance the server kept and the time as not collectable
		MainTabActivity main2 = start(MainTabActivity.class, null);
		settle();
		assertEquals(String.valueOf(before + 5), text(main2.getWindow().getDecorView(), R.id.home_putizi_num_TV));
		assertEquals(next, text(main2.getWindow().getDecorView(), R.id.home_putizi_time_TV));
		assertEquals(main.getResources().getColor(R.color.white),
				((TextView) main2.findViewById(R.id.home_putizi_time_TV)).getCurrentTextColor());
	}

	@Test
	public void withoutLoginTheCounterIsHiddenAndTheTreeOpensLogin() {
		MainTabActivity main = start(MainTabActivity.class, null);
		settle();
		// Without a login the counter row is GONE and getBodhiInfo is never requested; the tree
		// tap then opens LoginActivity and collectBodhi is not called.
		assertEquals(View.GONE, main.findViewById(R.id.home_caizhai_num1_LL).getVisibility());
		assertFalse(called("playApi/getBodhiInfo"));
		tapTree(main);
		assertEquals(LoginActivity.class.getName(), nextIntent(main).getComponent().getClassName());
		assertFalse(called("playApi/collectBodhi"));
	}

	// ---- the voice clips ----

	@Test
	public void monkTapPlaysTheNextClipWithItsBubbleAndThePlayButtonToggles() {
		// Both clip tests start WelcomeActivity before the main screen; the empty-list test seeds
		// the music list before it, and its tap then finds no clip.
		start(WelcomeActivity.class, null);
		settle();
		MainTabActivity main = start(MainTabActivity.class, null);
		settle();
		TextView talk = (TextView) main.findViewById(R.id.home_talk_TV);
		ImageView play = (ImageView) main.findViewById(R.id.home_play_IV);
		assertEquals(View.GONE, play.getVisibility());

		tapMonk(main);
		// The tap only records a service start; Robolectric does not run the service, so the test
		// builds it from this intent further down.
		Intent it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(MusicService.class.getName(), it.getComponent().getClassName());
		String path = server().resourceUrl() + "music/morning.mp3";
		assertEquals(path, it.getStringExtra("path"));
		// The first tap sends operate 1; the play button later sends operate 4.
		assertEquals(1, it.getIntExtra("operate", 0));
		assertEquals(View.VISIBLE, talk.getVisibility());
		assertEquals("早上好，今天也要开心哦", talk.getText().toString());
		// Advancing the clock 3100 ms is enough for the bubble to hide again.
		advance(3100);
		assertEquals(View.GONE, talk.getVisibility());

		// the service streams the clip (Robolectric's player stands for the speaker)
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 0));
		ServiceController<MusicService> service = Robolectric.buildService(MusicService.class, it).create();
		// Each startCommand gets a rising start id (1 to 7 through the test), so every call counts
		// as a separate start.
		service.startCommand(0, 1);
		runUntil("play button shown", () -> play.getVisibility() == View.VISIBLE);

		// the play button pauses and resumes through the service's broadcasts
		play.performClick();
		Intent toggle = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(4, toggle.getIntExtra("operate", 0));
		// The same toggle intent sent twice flips the state: first to the paused image, then back
		// to the playing image.
		service.withIntent(toggle).startCommand(0, 2);
		runUntil("paused image", () -> shadowOf(play.getDrawable()).getCreatedFromResId() == R.mipmap.midalor_bofang);
		service.withIntent(toggle).startCommand(0, 3);
		runUntil("playing image", () -> shadowOf(play.getDrawable()).getCreatedFromResId() == R.mipmap.midalor_zanting);
		advance(5100);
		runUntil("button hidden at the end", () -> play.getVisibility() == View.GONE);

		// the next tap takes the next clip
		tapMonk(main);
		Intent second = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(server().resourceUrl() + "music/calm.mp3", second.getStringExtra("path"));
		assertEquals("静心片刻，深呼吸", talk.getText().toString());

		// a clip paused, then stopped, is not resumed by the next play: the clip asked for loads
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(second.getStringExtra("path")), new ShadowMediaPlayer.MediaInfo(5000, 0));
		// Order matters here: start the second clip, toggle it, send operate 3, then resend the
		// first tap's intent; the player must end up holding the first clip's data source and
		// playing it.
		service.withIntent(second).startCommand(0, 4);
		runUntil("second clip playing", () -> play.getVisibility() == View.VISIBLE);
		service.withIntent(toggle).startCommand(0, 5);
		service.withIntent(new Intent(toggle).putExtra("operate", 3)).startCommand(0, 6);
		service.withIntent(it).startCommand(0, 7);
		// The service's player field is read by reflection so that its data source can be
		// compared.
		MediaPlayer player = ReflectionHelpers.getField(service.get(), "mMediaPlayer");
		assertEquals(DataSource.toDataSource(path), shadowOf(player).getDataSource());
		runUntil("first clip playing again", player::isPlaying);
		service.destroy();
	}

	@Test
	public void emptyClipListPlaysNothing() {
		// An empty JSON array for the music list makes a monk tap start no service and leave the
		// bubble hidden.
		server().seed("music", "[]");
		start(WelcomeActivity.class, null);
		settle();
		MainTabActivity main = start(MainTabActivity.class, null);
		settle();
		tapMonk(main);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		assertEquals(View.GONE, main.findViewById(R.id.home_talk_TV).getVisibility());
	}
}
