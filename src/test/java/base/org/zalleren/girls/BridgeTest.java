/*
 * Each test launches the game's launcher activity afresh, then calls the bridge's and the SDK
 * manager's static methods the way Lua does. Their effects are read through Robolectric shadows:
 * Lua calls through LuaLog, and also alarms, connectivity, window brightness, manifest data,
 * broadcasts, the clipboard and permission requests.
 */
package base.org.zalleren.girls;

import static base.org.zalleren.girls.BaseLJavaBridge.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import base.org.zalleren.girls.sdk.BaseSdkManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The bridge's and the SDK manager's jobs, called as Lua calls them on the launched game.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
	private Application app;
	private BaseGirlsActivity activity;

	@Before
	public void launch() throws Exception {
		app = RuntimeEnvironment.getApplication();
		activity = (BaseGirlsActivity) LaunchHost.launch().get();
		// Idling the looper here runs whatever the launch posted, before the test makes its own
		// calls.
		LuaLog.received();
	}

	@Test
	public void luaCallbacksAreCalledByTheirLatestHandleAndUnknownOrEngineLessCallsDropped() {
		// Registering the same name twice keeps the newer handle, so the call arrives as 6, not 5.
		setLuaFunc("scoreCallBack", 5);
		setLuaFunc("scoreCallBack", 6);
		runOnUiThread("scoreCallBack", "a='1'");
		// A name with no handle sends nothing to Lua; the bridge instead logs a line under its own
		// tag that ends in =unknownCallBack.
		runOnUiThread("unknownCallBack", "b='2'");
		assertEquals(Arrays.asList("6:a='1'"), LuaLog.received());
		assertTrue(ShadowLog.getLogsForTag(TAG).stream().anyMatch(item -> item.msg.endsWith("=unknownCallBack")));

		// With no engine activity the call is dropped, not queued: once the activity is restored
		// and the looper idled, Lua has still received only the first call.
		Cocos2dxHelper.init(null);
		runOnUiThread("scoreCallBack", "c='3'");
		Cocos2dxHelper.init(activity);
		assertEquals(Arrays.asList("6:a='1'"), LuaLog.received());
	}

	@Test
	public void valuesForLuaReadBackAndAMissingKeyReadsEmpty() {
		setkeyValue("server", "s1");
		assertEquals("s1", getvalueByKey("server"));
		// A key that was never written reads as the empty string, not null.
		assertEquals("", getvalueByKey("never_set"));
	}

	@Test
	public void assemStrPairsKeysWithQuotedValuesAndRefusesAnOddCount() {
		// Keys and values alternate; each value becomes text in single quotes, and the pairs are
		// joined by commas.
		assertEquals("uid='7',name='Ann'", assemStr("uid", 7, "name", "Ann"));
		// An odd argument count gives the empty string instead of a partial pairing.
		assertEquals("", assemStr("uid", 7, "name"));
	}

	@Test
	public void dailyNoticesRepeatFromTheirNextTimeAndCancel() {
		// Hour, minute and second are floats. 0, 0, 0 has already passed today, so the alarm goes
		// to tomorrow's midnight, while 23.9, 59.9, 59.9 truncates to 23:59:59 today.
		addOneNotice(LUNCH_TIPS, 0, 0, 0);
		addOneNotice(DINNER_TIPS, 23.9f, 59.9f, 59.9f);
		// Unix time in seconds is scheduled at that instant in milliseconds: 1700000000 becomes
		// 1700000000000, the earliest of the three after sorting.
		addOneNoticeByUnixTime(ONE_DAY_TIPS, 1700000000);
		ShadowAlarmManager alarms = shadowOf(BaseGirlsActivity.am);
		List<ShadowAlarmManager.ScheduledAlarm> set = new ArrayList<>(alarms.getScheduledAlarms());
		set.sort(Comparator.comparingLong(alarm -> alarm.triggerAtTime));
		assertEquals(3, set.size());
		assertEquals(1700000000000L, set.get(0).triggerAtTime);
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 23);
		today.set(Calendar.MINUTE, 59);
		today.set(Calendar.SECOND, 59);
		// Both times keep the current milliseconds, so they are compared in whole seconds.
		assertEquals(today.getTimeInMillis() / 1000, set.get(1).triggerAtTime / 1000);
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		tomorrow.set(Calendar.HOUR_OF_DAY, 0);
		tomorrow.set(Calendar.MINUTE, 0);
		tomorrow.set(Calendar.SECOND, 0);
		assertEquals(tomorrow.getTimeInMillis() / 1000, set.get(2).triggerAtTime / 1000);
		for (ShadowAlarmManager.ScheduledAlarm alarm : set) {
			assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
			// All three alarms are wake-up alarms that repeat every 24 hours, the one set by Unix
			// time included.
			assertEquals(24 * 60 * 60 * 1000L, alarm.interval);
		}

		// Cancelling by id removes only that alarm: the tomorrow-midnight one, third after
		// sorting, is the one that goes.
		cancelOneNotice(LUNCH_TIPS);
		assertEquals(2, alarms.getScheduledAlarms().size());
		assertTrue(alarms.getScheduledAlarms().stream().noneMatch(alarm -> alarm.triggerAtTime == set.get(2).triggerAtTime));
	}

	@Test
	public void networkStateIsWifiThenMobileThenNone() throws Exception {
		ShadowConnectivityManager network = shadowOf(BaseGirlsActivity.conMan);
		NetworkInfo wifi = networkInfo(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
		NetworkInfo mobile = networkInfo(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED);
		network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		network.setActiveNetworkInfo(wifi);
		// The codes are 1 for wifi, 2 for mobile and 0 for none; wifi wins when both are
		// connected.
		assertEquals(1, getNetWorkState());
		assertTrue(activity.isNetworkConnected());

		network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, networkInfo(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED));
		network.setActiveNetworkInfo(mobile);
		assertEquals(2, getNetWorkState());
		// isNetworkConnected reports false once wifi is down, even with mobile connected and
		// active.
		assertFalse(activity.isNetworkConnected());

		network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, networkInfo(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED));
		// The code is 0 although the active info is still the earlier connected mobile object, so
		// the state comes from the per-type info.
		assertEquals(0, getNetWorkState());

		WifiInfo connection = ShadowWifiInfo.newInstance();
		shadowOf(connection).setInetAddress(InetAddress.getByName("127.0.0.1"));
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(connection);
		// The address is taken from the wifi connection info and returned in dotted form.
		assertEquals("127.0.0.1", activity.getHostIpAddress());
	}

	private static NetworkInfo networkInfo(int type, NetworkInfo.State state) {
		// Builds a NetworkInfo of the given type and state, with the detailed state and subtype
		// fixed.
		return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.IDLE, type, 0, true, state);
	}

	@Test
	public void deviceIdFallsBackToFifteenDigitsWithoutPhoneState() {
		// Without phone-state permission, the IMEI and phone number read empty and the device id
		// falls back to 15 digits that begin with 35.
		shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
		assertEquals("", BaseSdkManager.getIMEI());
		assertEquals("", BaseSdkManager.getPHONENUM());
		assertTrue(getDeviceID(), getDeviceID().matches("35[0-9]{13}"));
		assertEquals("android" + Build.VERSION.RELEASE, getDeviceOs());
		assertEquals(Build.VERSION.SDK_INT, getAndroidApiLev());
	}

	@Test
	public void brightnessSavesTheSystemValueAndRestoresIt() {
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
		// The 0 to 255 brightness is set on the window as a fraction: 128 becomes 128/255, about
		// 0.502.
		setScreenBrightness(128);
		assertEquals(128 / 255f, activity.getWindow().getAttributes().screenBrightness, 1e-6f);
		// The restore reads the system value of 200 written above and ends at 200/255.
		setDefaultBridgtness();
		assertEquals(200 / 255f, activity.getWindow().getAttributes().screenBrightness, 1e-6f);

		// The brightness mode is written to system settings and reads back unchanged.
		setScreenMode(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, getScreenMode());
	}

	@Test
	public void appInfoComesFromTheManifest() {
		// Adding an external storage directory lets the OBB folder path resolve under sdcard.
		ShadowEnvironment.addExternalDir("sdcard");
		assertEquals("org.zalleren.girls", getPackgetName());
		assertEquals("Girls", getAppName());
		assertEquals("1.0", getAndroidVersionName());
		assertEquals(1, getAndroidVersionCode());
		assertEquals(1, BaseSdkManager.getPackageVersionCode());
		// The OBB name is main, the version code and the package joined by dots, ending in .obb;
		// version code 1 gives main.1.org.zalleren.girls.obb.
		assertEquals("main.1.org.zalleren.girls.obb", BaseSdkManager.getObbFileName());
		assertTrue(BaseSdkManager.getObbFloderPath().endsWith("/sdcard/Android/obb/org.zalleren.girls"));
	}

	/**
	 * Native graphics make the 4x4 bitmap really encode to a PNG file.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void copyToAlbumAsksForAScanOfTheFileUnderTheStorageRoot() throws Exception {
		File shot = new File(activity.getCacheDir(), "shot.png");
		try (FileOutputStream out = new FileOutputStream(shot)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		copyImgToAlbum(shot.getPath(), "shot.png");
		// The album path is the external storage root with a trailing slash, so a file name
		// appends to it directly.
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/", getAlbumPath());
		Intent scan = shadowOf(app).getBroadcastIntents().stream()
				.filter(intent -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction())).findFirst().get();
		// The media scan is asked for the album path plus the given name as a file URI.
		assertEquals(Uri.parse("file://" + getAlbumPath() + "shot.png"), scan.getData());
	}

	@Test
	public void clipboardTakesTheText() {
		BaseSdkManager.setClipboard("invite-42");
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void storagePermissionsAreAskedOnlyWhileWritingIsNotGranted() {
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		BaseSdkManager.verifyStoragePermissions();
		assertTrue(BaseSdkManager.isHaveStorgePermission());
		// While writing is granted, no permission request is made.
		assertNull(shadowOf(activity).getLastRequestedPermission());

		shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		BaseSdkManager.verifyStoragePermissions();
		assertFalse(BaseSdkManager.isHaveStorgePermission());
		ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
		// Once writing is denied, request code 1 asks for all four permissions in this order,
		// phone state and audio included.
		assertEquals(1, asked.requestCode);
		assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
	}

	@Test
	public void notchIsReportedOnlyWhereTheScreenOrVendorHasOne() {
		// The test device has no notch, so the height is 0; the vendor check stays false until the
		// package manager reports that vendor's feature.
		assertFalse(BaseSdkManager.hasNotchInScreen());
		assertEquals(0, BaseSdkManager.getNotchHeight());
		assertFalse(BaseSdkManager.hasNotchAtOPPO());
		shadowOf(app.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
		assertTrue(BaseSdkManager.hasNotchAtOPPO());
	}

	@Test
	public void javaLogPrintsWhatLuaSends() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is swapped for a capture and restored in finally, so a failing call can't
		// leave the capture in place for later tests.
		System.setOut(new PrintStream(printed, true));
		try {
			showJavaLog("scene loaded");
		} finally {
			System.setOut(out);
		}
		assertEquals("log_from_lua:scene loaded", printed.toString().trim());
	}
}
