/*
 * Cocos2d-x game activity that, on creation, publishes itself and the alarm and connectivity
 * services through static fields, records the system brightness, sets capability flags and starts
 * crash reporting and the image picker. BaseLJavaBridge reads these statics, so its alarm and
 * network helpers depend on onCreate having run first. A sticky battery receiver passes each level
 * to BaseSdkManager until onDestroy unregisters it. Activity results are forwarded to both
 * BaseSdkManager and ImagePicker, and each resume clears the app's notifications.
 */
package base.org.zalleren.girls;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import base.org.zalleren.girls.sdk.BaseSdkManager;

import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class BaseGirlsActivity extends Cocos2dxActivity{
	 private static final String TAG = "BaseSwordActivity";
	/**
	 * Set in onCreate; BaseLJavaBridge uses it as the context for every alarm PendingIntent it
	 * builds.
	 */
	public static BaseGirlsActivity instance;
	/**
	 * Both services stay null if the lookup returns null; BaseLJavaBridge tests for null before
	 * each use.
	 */
	public static AlarmManager am;
	public static ConnectivityManager conMan;
	static String hostIPAddress = "0.0.0.0";
	public static int android_api_lev;
	private BroadcastReceiver batteryReceiver;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// From API 28 on, the window may draw into short-edge display cutouts; older versions lack
		// this field, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			getWindow().setAttributes(lp);
		}
		// Published before the calls below, so the bridge helpers they reach can find the
		// activity.
		instance = this;
		BaseSdkManager.setCurrentActivity(this);
		BaseSdkManager.getOaid();
		// Saves the current system brightness, or 125 if it cannot be read, as the value
		// setDefaultBridgtness later restores.
		BaseLJavaBridge.setLocalScreenBrightness(BaseLJavaBridge.getScreenBrightness());
		if (getSystemService(Context.ALARM_SERVICE) != null) {
			am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		}
		if (getSystemService(Context.CONNECTIVITY_SERVICE) != null) {
			conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		BaseLJavaBridge.setScreenUnlock(true);
		CrashReport.initCrashReport(getContext(), "YOUR_BUGLY_APP_ID", false);

		// These flags land in the shared map that BaseLJavaBridge.getvalueByKey reads; a key never
		// set reads back as an empty string.
		BaseLJavaBridge.setkeyValue("IS_CAN_DOWN_APK", "YES"); // 是否能下载apk
		BaseLJavaBridge.setkeyValue("IS_CAN_GET_VERSIONCODE", "YES");
		BaseLJavaBridge.setkeyValue("is_fit_android_notch", "YES");
		BaseLJavaBridge.setkeyValue("is_fix_android_mp4", "YES");
		BaseLJavaBridge.setkeyValue("is_can_get_oaid", "YES");
		BaseLJavaBridge.setkeyValue("is_support_https", "YES");

		ImagePicker.getInstance().init(this); //初始化
		android_api_lev = BaseLJavaBridge.getAndroidApiLev();

		// ACTION_BATTERY_CHANGED is sticky, so the current level arrives right after registering.
		// A missing extra reports 0. onDestroy unregisters it.
		this.registerReceiver(batteryReceiver = new BroadcastReceiver(){
			@Override
			public void onReceive(Context context, Intent intent) {
				int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
				BaseSdkManager.setBatteryVal(level);
			}
		}, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	/**
	 * Gives true only when the active network is Wi-Fi or, where the platform defines it,
	 * Ethernet; mobile data or no active network gives false.
	 */
	protected boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo network = cm.getActiveNetworkInfo();
			List<Integer> allowed = new ArrayList<Integer>();
			allowed.add(ConnectivityManager.TYPE_WIFI);
			// Reading TYPE_ETHERNET by reflection means a missing field ends in the empty catch
			// below, leaving Wi-Fi as the only allowed type.
			try {
				Class<?> cl = ConnectivityManager.class;
				Field ethernet = cl.getDeclaredField("TYPE_ETHERNET");
				allowed.add(ethernet.getInt(null));
			} catch (NoSuchFieldException e) {
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
			return network != null && allowed.contains(network.getType());
		}
		return false;
	}
	public String getHostIpAddress() {
		WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
		// The int holds the address low byte first, so 0x0100A8C0 is read byte by byte from the
		// bottom as 192.168.0.1.
		String hostIP = (ipAddress & 0xff) + "." +
				(ipAddress >> 8 & 0xff) + "." + (ipAddress >> 16 & 0xff) + "." +
				(ipAddress >> 24 & 0xff);
		return hostIP;
	}

	public static String getLocalIpAddress() {
		return hostIPAddress;
	}
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		Log.d(TAG, "onActivityResult:"+requestCode+","+resultCode);
		super.onActivityResult(requestCode, resultCode, data);

		// Both receivers get every result, whatever its request code, so each must ignore codes it
		// did not issue.
		BaseSdkManager.onActivityResult(requestCode, resultCode, data);
		ImagePicker.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so the receiver does not outlive the activity.
		unregisterReceiver(batteryReceiver);
		destroyGame();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (getSystemService(NOTIFICATION_SERVICE) != null) {
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			// cancelAll removes every notification this app has posted.
			mNotificationManager.cancelAll();
		}
	}

	// 游戏窗口
	public Window getSwordWinow() {
		return this.getWindow();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	public void destroyGame() {
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
