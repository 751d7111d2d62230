// Stand-in for JCFullScreenActivity of the JieCao video player (the served 4.8.3 AAR has none): a
// full-screen activity that plays a URL with Android's own VideoView.
package fm.jiecao.jcvideoplayer_lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

public class JCFullScreenActivity extends Activity {

	public static final String EXTRA_URL = "url";
	public static final String EXTRA_TITLE = "title";

	private VideoView videoView;

	/**
	 * Opens the player for the URL. The player class names the library's player view; this activity always
	 * plays with VideoView.
	 */
	public static void startActivity(Context context, String url, Class<?> playerClass, String title) {
		Intent intent = new Intent(context, JCFullScreenActivity.class);
		intent.putExtra(EXTRA_URL, url);
		intent.putExtra(EXTRA_TITLE, title);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setTitle(getIntent().getStringExtra(EXTRA_TITLE));
		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		videoView = new VideoView(this);
		root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		setContentView(root);
		videoView.setMediaController(new MediaController(this));
		String url = getIntent().getStringExtra(EXTRA_URL);
		if (url != null) {
			videoView.setVideoURI(Uri.parse(url));
			videoView.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		videoView.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		videoView.stopPlayback();
	}
}
