/*
 * Checks what launching the game activity sets up and what resuming undoes: the static handles to
 * the activity and the system services, the saved screen brightness, the keep-screen-on flag, the
 * feature flags Lua reads and the battery level, and finally that resuming clears posted
 * notifications.
 */
package base.org.zalleren.girls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManager;

import base.org.zalleren.girls.sdk.BaseSdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	@Test
	public void launchPublishesHandlesFlagsAndBatteryAndResumeClearsNotifications() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Brightness and the sticky battery intent are both set before launch, since the activity
		// reads them while it starts.
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 77);
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42));

		ActivityController<? extends Activity> controller = LaunchHost.launch();
		shadowOf(Looper.getMainLooper()).idle();
		Activity activity = controller.get();
		assertSame(activity, BaseGirlsActivity.instance);
		assertSame(activity, BaseSdkManager.getGameActivity());
		assertNotNull(BaseGirlsActivity.am);
		assertNotNull(BaseGirlsActivity.conMan);
		// The system brightness of 77 is saved in the bridge at launch.
		assertEquals(77, BaseLJavaBridge.localScreenBrightness);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// Each flag is stored as YES at launch for Lua to read by key.
		for (String flag : new String[] {"IS_CAN_DOWN_APK", "IS_CAN_GET_VERSIONCODE", "is_fit_android_notch",
				"is_fix_android_mp4", "is_can_get_oaid", "is_support_https"}) {
			assertEquals(flag, "YES", BaseLJavaBridge.getvalueByKey(flag));
		}
		assertEquals(42, BaseSdkManager.getBatteryVal());
		// A later, non-sticky broadcast moves the level from 42 to 13, so the activity keeps a
		// battery receiver registered after launch.
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 13));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(13, BaseSdkManager.getBatteryVal());

		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		notifications.notify(1, new Notification.Builder(app, "tips").setContentTitle("lunch").build());
		// A pause and a resume cancel all notifications, including one posted before the pause.
		controller.pause().resume();
		assertEquals(0, shadowOf(notifications).getAllNotifications().size());
	}
}
