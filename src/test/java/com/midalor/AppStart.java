package com.midalor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midalor.act.WelcomeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The start (README "Start"), not a test: the replacement server and the app as Android starts it (the
 * Application APP, then the launcher WelcomeActivity), twice: a first run and the next one. It follows the
 * screens the app opens itself and, for each, prints its class and visible texts (also to
 * target/screens/screens.txt) and saves a PNG under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestBase {

	private int shot;
	private final List<String> report = new ArrayList<>();

	@Test
	public void start() throws Exception {
		say("== replacement server: " + server().apiUrl() + " (resources " + server().resourceUrl() + ")");
		for (String run : new String[] {"first run", "next run"}) {
			say("== " + run);
			Activity screen = AppTestBase.start(WelcomeActivity.class, null);
			settle();
			show(screen);
			advance(5600);
			runUntil("Welcome opens its next screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
			// the screens the app opens by itself
			for (Activity a = screen; a != null;) {
				Intent it = shadowOf(a).getNextStartedActivity();
				if (it == null || it.getComponent() == null) {
					break;
				}
				a = AppTestBase.start(Class.forName(it.getComponent().getClassName()).asSubclass(Activity.class), it);
				settle();
				show(a);
			}
		}
		Files.write(new File("target/screens/screens.txt").toPath(), report);
	}

	private void say(String line) {
		System.out.println(line);
		report.add(line);
	}

	/** Prints the screen's class and visible texts (and those of its dialogs) and saves its PNG. */
	private void show(Activity a) throws Exception {
		View root = a.getWindow().getDecorView();
		List<String> texts = new ArrayList<>();
		texts(root, texts);
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing()) {
				texts.add("dialog:");
				texts(d.getWindow().getDecorView(), texts);
			}
		}
		File dir = new File("target/screens");
		dir.mkdirs();
		File png = new File(dir, String.format("%02d-%s.png", ++shot, a.getClass().getSimpleName()));
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream(png)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		say("== screen " + a.getClass().getName() + "  " + png.getPath());
		say("   texts: " + texts);
	}

	private static void texts(View v, List<String> out) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
