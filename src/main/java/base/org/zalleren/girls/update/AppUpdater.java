/*
 * AppUpdater.Builder gathers the dialog texts, the download URL, the download's title and
 * description and the force flag, and build() copies them into an updater whose one public step is
 * update(). update() posts the dialog to the UI thread. Only the dialog's positive button leads on
 * to download(), which enqueues the request and registers a receiver for download-complete
 * broadcasts. The enqueued id is kept in downloadId, so the receiver skips other downloads'
 * completions and unregisters itself on its own before it starts the installer.
 */
package base.org.zalleren.girls.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

/**
 * Asks the player to update, downloads the APK with the system DownloadManager and hands the
 * finished file to the package installer. A forced update cannot be cancelled.
 */
public class AppUpdater {
	private final Activity activity;
	private final String url;
	private final String title;
	private final String content;
	private final String app;
	private final String description;
	private final boolean force;
	/**
	 * Holds -1 until download() sets it from enqueue, which happens before the receiver is
	 * registered, so the receiver compares each broadcast against this download's id.
	 */
	private long downloadId = -1;

	private AppUpdater(Builder builder) {
		activity = builder.activity;
		url = builder.url;
		title = builder.title;
		content = builder.content;
		app = builder.app;
		description = builder.description;
		force = builder.force;
	}

	public void update() {
		// Posting through runOnUiThread lets update() be called from any thread, since the dialog
		// has to be built and shown on the UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
						.setTitle(title)
						.setMessage(content)
						.setCancelable(!force)
						.setPositiveButton("更新", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface d, int which) {
								// The dialog closes on the click and the download then runs in the
								// system's download service.
								download();
							}
						});
				if (!force) {
					dialog.setNegativeButton("取消", null);
				}
				dialog.show();
			}
		});
	}

	private void download() {
		final DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setTitle(app);
		request.setDescription(description);
		// The APK is saved as update.apk in the app's external files folder under Downloads; the
		// installer later reads it through the URI the manager returns, not through this path.
		request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, "update.apk");
		downloadId = manager.enqueue(request);
		activity.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// This broadcast comes for any completed download; one with another id returns
				// here and leaves the receiver registered.
				if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
					return;
				}
				// Unregistering before anything else means the installer is started at most once
				// for this receiver.
				activity.unregisterReceiver(this);
				Intent install = new Intent(Intent.ACTION_VIEW);
				install.setDataAndType(manager.getUriForDownloadedFile(downloadId), "application/vnd.android.package-archive");
				// The read grant lets the installer open the manager's content URI; NEW_TASK
				// starts it in a task of its own.
				install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(install);
			}
		}, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	/**
	 * Each setter returns the builder for chaining; unset strings stay null and force stays false
	 * unless force(true) is called.
	 */
	public static class Builder {
		private final Activity activity;
		private String url;
		private String title;
		private String content;
		private String app;
		private String description;
		private boolean force;

		public Builder(Activity activity) {
			this.activity = activity;
		}

		public Builder url(String url) {
			this.url = url;
			return this;
		}

		public Builder title(String title) {
			this.title = title;
			return this;
		}

		public Builder content(String content) {
			this.content = content;
			return this;
		}

		public Builder app(String app) {
			this.app = app;
			return this;
		}

		public Builder description(String description) {
			this.description = description;
			return this;
		}

		public Builder force(boolean force) {
			this.force = force;
			return this;
		}

		/**
		 * Values are copied into final fields here, so setter calls after build() don't change an
		 * updater already built.
		 */
		public AppUpdater build() {
			return new AppUpdater(this);
		}
	}
}
