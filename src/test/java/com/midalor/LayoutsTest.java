/*
 * Inflates each layout file under src/main/res/layout in a bare themed host activity, gathering
 * every failure by its root cause and asserting none, and checks that OverrideTextView scales its
 * text by Constant.scaling_x. It runs under the plain RobolectricTestRunner with a plain
 * Application, so the app's own Application and the stub server of the job tests never start here.
 */
package com.midalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.core.OverrideTextView;
import com.core.constant.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Every layout that aapt built inflates with the classes of the build. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LayoutsTest {

	/**
	 * An empty AppCompat activity, used only as the context and inflater that the layouts need.
	 */
	public static class Host extends AppCompatActivity {
	}

	@Test
	public void everyLayoutInflates() throws Exception {
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		host.setTheme(R.style.AppTheme);
		List<String> failed = new ArrayList<>();
		File[] layouts = new File("src/main/res/layout").listFiles();
		assertTrue(layouts.length > 0);
		for (File file : layouts) {
			// The file name without .xml is looked up as a field of R.layout by reflection, so a
			// file that aapt did not build fails inside the try and is reported like an inflate
			// error.
			String name = file.getName().replace(".xml", "");
			// layouts with <fragment> tags are inflated by their own activities (fragments need their host)
			if (new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8").contains("<fragment")) {
				continue;
			}
			try {
				int id = R.layout.class.getField(name).getInt(null);
				assertNotNull(host.getLayoutInflater().inflate(id, null));
			} catch (Throwable e) {
				// Walks to the deepest cause, so the report names the real error rather than the
				// InflateException wrapping it.
				Throwable cause = e;
				while (cause.getCause() != null) {
					cause = cause.getCause();
				}
				failed.add(name + ": " + cause);
			}
		}
		// Every failing layout is listed in one message instead of the test stopping at the first.
		assertTrue(String.join("\n", failed), failed.isEmpty());
	}

	/** An Override view inflated from the app's layout reads its attributes and scales its text. */
	@Test
	public void overrideViewScalesItsText() {
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		float plain = new TextView(host).getTextSize();
		// scaling_x is static and outlives this test, so the finally block puts it back to 1f.
		Constant.scaling_x = 2f;
		try {
			View root = host.getLayoutInflater().inflate(R.layout.activity_age, null);
			OverrideTextView age = (OverrideTextView) root.findViewById(R.id.age_TV);
			// Compares truncated ints, so a fractional pixel difference after doubling does not
			// fail the check.
			assertEquals((int) (plain * 2), (int) age.getTextSize());
		} finally {
			Constant.scaling_x = 1f;
		}
	}
}
