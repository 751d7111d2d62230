/*
 * Posts notifications for an app update. notifyDownload shows a progress notification on API 16
 * and later. notifyInstall posts a notification whose tap opens the downloaded APK through a view
 * intent, then cancels the progress notification. Both get the system service and context from the
 * APP instance.
 */
package com.midalor.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.midalor.R;
import com.midalor.service.APP;

import java.io.File;

public class NotificationUtil {

	/**
	 * Tested to choose between building a new progress notification and updating the progress bar
	 * in an existing one's content view; set back to null at 100 percent.
	 */
	private static Notification dnf = null;

	@SuppressLint("NewApi")
	public static void notifyDownload(int progress) {
		// Notification.Builder.build needs API 16, so on older versions no progress is shown.
		if (android.os.Build.VERSION.SDK_INT >= 16) {
			try {
				if (dnf == null) {
					NotificationManager nm = (NotificationManager) APP.getInstance().getSystemService(
							Context.NOTIFICATION_SERVICE);
					// notifyInstall cancels this same id, so the two values must stay equal.
					int id = 0x00009001;
					Notification dnf = new Notification.Builder(APP.getInstance()).setContentTitle("一修更新").setContentText("正在下载")
							.setWhen(System.currentTimeMillis()).setAutoCancel(true)
							.setProgress(100, progress, false).setSmallIcon(R.mipmap.ic_launcher).build();
					nm.notify(id, dnf);
				} else {
					dnf.contentView.setProgressBar(android.R.id.progress, 100, progress, false);
				}
				if (progress == 100) {
					dnf = null;
				}
			} catch (Exception e) {
				LogUtil.e(NotificationUtil.class, e);
			}
		}
	}

	public static void notifyInstall(File apkfile) {
		String tickerText = "升级包下载完成。";
		String service = Context.NOTIFICATION_SERVICE;
		NotificationManager nManager = (NotificationManager) APP.getInstance().getSystemService(service);
		Notification notification = new Notification();
		long when = System.currentTimeMillis();
		notification.icon = R.mipmap.ic_launcher;
		notification.tickerText = tickerText;
		notification.when = when;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_SOUND;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// A file URI with the APK MIME type makes the view intent open the package installer;
		// NEW_TASK is needed because the activity starts from a notification outside any activity.
		intent.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
		PendingIntent contentIntent = PendingIntent.getActivity(APP.getInstance(), 0, intent, 0);
		notification.contentIntent = contentIntent;
		notification.tickerText = tickerText;
		// A separate id lets the install notification stay while the download notification is
		// cancelled.
		nManager.notify(0x00000101, notification);
		nManager.cancel(0x00009001);
	}
}
