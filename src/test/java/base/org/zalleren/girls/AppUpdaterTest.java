/*
 * Runs a forced update from start to end through the bridge: downLoadApk shows the dialog, a
 * positive click enqueues one download, and completion broadcasts are sent by hand to check that
 * only the matching id opens the installer.
 */
package base.org.zalleren.girls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {

	@Test
	public void forcedUpdateDownloadsTheApkAndOpensTheInstallerForItsOwnDownload() throws Exception {
		Activity activity = LaunchHost.launch().get();
		BaseLJavaBridge.setApkUrl("http://localhost/game.apk");
		BaseLJavaBridge.downLoadApk(BaseLJavaBridge.getApkUrl());
		// The dialog is posted to the main looper, so it exists only after the looper has been
		// idled.
		shadowOf(Looper.getMainLooper()).idle();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("版本更新", shadowOf(dialog).getTitle());
		assertEquals("安装包太过陈旧，需要更新。", shadowOf(dialog).getMessage());
		// A forced update: the dialog can't be cancelled and has no visible negative button.
		assertFalse(shadowOf(dialog).isCancelable());
		assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() != View.VISIBLE);

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		Cursor queued = downloads.query(new DownloadManager.Query());
		assertEquals(1, queued.getCount());
		queued.moveToFirst();
		assertEquals("http://localhost/game.apk", queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
		// The download's title comes from Builder.app and is expected to be the app's label.
		assertEquals("Girls", queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_TITLE)));
		long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));

		// A completion for another id (id + 1) must start nothing and must leave the receiver
		// waiting for the real one.
		activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Only the enqueued id makes the receiver start the installer with the view action, the
		// APK type and both flags.
		activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		shadowOf(Looper.getMainLooper()).idle();
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK, install.getFlags());
	}
}
