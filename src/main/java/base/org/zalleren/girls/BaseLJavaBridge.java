/*
 * Static helpers that exchange values with the Lua side of a Cocos2d-x game: daily alarm
 * broadcasts, network state, a name-keyed registry of retained Lua function handles, a string
 * key-value map, and Lua callbacks posted to the GL thread. Further helpers read device and
 * package details, set window brightness, start an APK update and copy images into the media
 * store. The alarm and network helpers depend on BaseGirlsActivity.onCreate having filled its
 * static instance, am and conMan fields. localScreenBrightness links setScreenBrightness, which
 * saves the system value, to setDefaultBridgtness, which restores it.
 */
package base.org.zalleren.girls;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import base.org.zalleren.girls.sdk.BaseSdkManager;
import base.org.zalleren.girls.update.AppUpdater;

import java.io.FileNotFoundException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class BaseLJavaBridge {
	public static final String TAG="SWORD_BaseLJavaBridge";

	/**
	 * Action strings for the alarm Intents; requests with the same action share one PendingIntent,
	 * so a new alarm for an action replaces the old one.
	 */
	public static final String ONE_DAY_TIPS = "com.zalleren.hyhero.ONE_DAY_TIPS";
	public static final String ONE_WEEK_TIPS = "com.zalleren.hyhero.ONE_WEEK_TIPS";

	public static final String LOTTERY_48H_TIPS = "com.zalleren.hyhero.LOTTERY_48H_TIPS";
	public static final String FULL_PHYS_TIPS = "com.zalleren.hyhero.FULL_PHYS_TIPS";
	public static final String LUNCH_TIPS = "com.huoyu.sword.lunch"; // 午餐时间
	public static final String DINNER_TIPS = "com.huoyu.sword.dinner"; // 晚餐时间

	/**
	 * Maps a name to a boxed Integer Lua handle; luaValueDic maps keys to string values.
	 */
	public static Map luaFuncDic = new HashMap();
	public static HashMap luaValueDic = new HashMap();

	public static void addOneNotice(final String extent_action, float sz_hour, float sz_minute, float sz_second){
		// The casts truncate toward zero, so 7.9 hours becomes 7.
		addOneNotice(extent_action, (int)sz_hour, (int)sz_minute, (int)sz_second);
	}

	// 定时器
	public static void addOneNotice(final String extent_action, final int hour, final int minute, final int second) {
		Intent intent = new Intent(extent_action);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Request code 0 and an Intent equal by action give the same PendingIntent each time, so
		// the cancel below drops any earlier alarm for this action before rescheduling.
		PendingIntent sender = PendingIntent.getBroadcast(BaseGirlsActivity.instance, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		if (BaseGirlsActivity.am != null) {
			BaseGirlsActivity.am.cancel(sender);
		}
		// Only hour, minute and second are set, so the date stays today and the current
		// milliseconds carry over into the trigger time.
		Calendar calendar = Calendar.getInstance();// 当前系统时间
		calendar.set(Calendar.HOUR_OF_DAY,hour);//给时分秒设定具体数值
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, second);//HOUR_OF_DAY是24小时制，如果12小时制则改为HOUR
		long _time = 0;
		// A time already past today moves to tomorrow. The alarm then repeats every day.
		if(calendar.compareTo(Calendar.getInstance()) == -1)
		{
			// For example, asking for 12:00:00 at 20:00 moves the trigger to 12:00:00 tomorrow; a
			// time equal to now stays today.
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			Date dt = calendar.getTime();
			_time = dt.getTime();
			Log.e("时间过去了", Long.toString(_time));
		}
		else{
			Date dt = calendar.getTime();
			_time = dt.getTime();
			Log.e("时间还没有过去~~~", Long.toString(_time));
		}
		if (BaseGirlsActivity.am != null) {
			// RTC_WAKEUP uses wall-clock time and can wake the device; INTERVAL_DAY repeats the
			// broadcast every 24 hours.
			BaseGirlsActivity.am.setRepeating(AlarmManager.RTC_WAKEUP, _time, AlarmManager.INTERVAL_DAY, sender);
		}
	}

	// 移除定时器
	public static void cancelOneNotice(String extent_action) {
		// Rebuilds the same PendingIntent as the add methods, so it matches and cancels an alarm
		// set by either one.
		Intent intent = new Intent(extent_action);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent sender = PendingIntent.getBroadcast(BaseGirlsActivity.instance, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		if (BaseGirlsActivity.am != null) {
			BaseGirlsActivity.am.cancel(sender);
		}
	}

	public static void addOneNoticeByUnixTime(String extent_action, final int unixtime) {
		Intent intent = new Intent(extent_action);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent sender = PendingIntent.getBroadcast(BaseGirlsActivity.instance, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		if (BaseGirlsActivity.am != null) {
			BaseGirlsActivity.am.cancel(sender);
		}
		// The long factor keeps the product out of int range, so 1,700,000,000 seconds becomes
		// 1,700,000,000,000 milliseconds without overflow.
		long _time = unixtime * 1000L;

		if (BaseGirlsActivity.am != null) {
			BaseGirlsActivity.am.setRepeating(AlarmManager.RTC_WAKEUP, _time, AlarmManager.INTERVAL_DAY, sender);
		}
	}

	public static int getNetWorkState() {
		// A missing manager or either network record returns 1, the same value as a connected
		// Wi-Fi network.
		if (BaseGirlsActivity.conMan == null || BaseGirlsActivity.conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || BaseGirlsActivity.conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null) {
		return 1;
		}
		NetworkInfo.State mobile = BaseGirlsActivity.conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
		NetworkInfo.State wifi = BaseGirlsActivity.conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

		// Wi-Fi is checked first, so 1 means Wi-Fi, 2 means only mobile data is connected, and 0
		// means neither.
		if (wifi == NetworkInfo.State.CONNECTED) {
		return 1;
		} else if (mobile == NetworkInfo.State.CONNECTED) {
		return 2;
		}
		return 0;
	}

	/**
	 * Retaining keeps the Lua function handle valid after the registering Lua call returns. A
	 * repeated name replaces the stored handle and releases the one it replaces.
	 */
	public static void setLuaFunc(String name, final int luaFunc) {
		Cocos2dxLuaJavaBridge.retainLuaFunction(luaFunc); // 需要保持luafuction
		Object old = luaFuncDic.put(name, luaFunc);
		if (old != null) Cocos2dxLuaJavaBridge.releaseLuaFunction((Integer) old);
	}

	public static int getLuaFuncByName(String name) {
		Object object = luaFuncDic.get(name);
		// 0 marks an unknown name; runOnUiThread treats only handles above 0 as registered.
		if (object == null) return 0;
		return (Integer) object;
	}

	public static void setkeyValue(String key, String value) {
		luaValueDic.put(key, value);
	}

	public static String getvalueByKey(String key) {
		Object object = luaValueDic.get(key);
		if (object == null) return "";
		return String.valueOf(object);
	}

	//组装字符串的
	public static String assemStr(Object... args){
		// Takes alternating key and value arguments, e.g. ("a", 1, "b", "x") gives a='1',b='x'; no
		// arguments give an empty string.
		int len = args.length;
		String str = "";
		// An odd count leaves a key without a value, so the count is logged and an empty string
		// returned.
		if (len %2 != 0){
			Log.e("assemStr function= ", String.valueOf(len));
			return "";
		}
		for(int i=0; i<len; i+=2 ){
			if (i==0){
				str = str + args[i] + "='" + args[i+1] + "'";
			} else {
				str = str + "," + args[i] + "='" + args[i+1] + "'";
			}
		}
		return str;
	}

	public static void runOnUiThread(final String luaFunName, final String param_str) {
		if (Cocos2dxHelper.getActivity() == null) {
			return;
		}
		// The work is posted to the GL thread, and the handle is looked up when the runnable runs
		// rather than when it is posted.
		Cocos2dxHelper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				int luaFunc = getLuaFuncByName(luaFunName);
				if (luaFunc > 0){
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, param_str);
				} else {
					Log.e(TAG, "找不到该lua函数="+luaFunName );
				}
			}
		});
	}

	/**
	 * On the 0 to 255 system brightness scale; 125 matches the fallback in getScreenBrightness.
	 */
	public static int localScreenBrightness = 125;

	public static void setScreenUnlock(boolean is_full){
	}

	public static String getDeviceID() {
		String szImei = BaseSdkManager.getIMEI();
		// A non-empty IMEI is returned as is; otherwise an ID is built from build properties.
		if (szImei.length() > 0){
			return szImei;
		} else {
			// Each property contributes its length modulo 10 as one digit, e.g. a 7-character
			// MODEL gives 7, making 15 characters with the prefix.
			return "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
					+ (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10)
					+ (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10)
					+ (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10)
					+ (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10)
					+ (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
					+ (Build.USER.length() % 10); // 13 digits
		}
	}
	public static String getDeviceOs() {
		return "android" + Build.VERSION.RELEASE;
	}

	public static String getDeviceType() {
		return Build.MODEL;
	}

	public static String getDeviceManufacturer() {
		return Build.MANUFACTURER;
	}

	public static String getDeviceSerial() {
		return Build.SERIAL;
	}

	public static int getAndroidApiLev(){
		int api_lev = 0;
		try{
			api_lev = Build.VERSION.SDK_INT;
		} catch (NumberFormatException e) {}
		return api_lev;
	}

	public static void setScreenMode(final int mode) {
		// Writing the system setting throws SecurityException without permission to modify
		// settings; the catch prints it and carries on.
		BaseSdkManager.getGameActivity().runOnUiThread(new Runnable() {
			public void run() {
				try {
					Settings.System.putInt(BaseSdkManager.getGameActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void setScreenBrightness(final int brightness) {
		// Saves the system setting, not the window value, so repeated calls keep the pre-change
		// system brightness for setDefaultBridgtness.
		setLocalScreenBrightness(getScreenBrightness());
		BaseSdkManager.getGameActivity().runOnUiThread(new Runnable() {
			public void run(){
				Window mWindow = BaseSdkManager.getGameActivity().getWindow();
				WindowManager.LayoutParams lp = mWindow.getAttributes();
				// Scales 0 to 255 into the window's 0 to 1 range, e.g. 51 gives 0.2; only this
				// window changes, not the system setting.
				lp.screenBrightness = (float) brightness / 255;
				mWindow.setAttributes(lp);
			}
		});
	}

	public static void setDefaultBridgtness() {
		BaseSdkManager.getGameActivity().runOnUiThread(new Runnable() {
			public void run(){
				Window mWindow = BaseSdkManager.getGameActivity().getWindow();
				WindowManager.LayoutParams lp = mWindow.getAttributes();
				// Reapplies the saved value as a window override, e.g. 125 gives about 0.49.
				lp.screenBrightness = (float) getLocalScreenBrightness() / 255;
				mWindow.setAttributes(lp);
			}
		});
	}

	public static int getScreenMode() {
		int screenMode = 0;
		try
		{
			screenMode = Settings.System.getInt(BaseSdkManager.getGameActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
		}
		catch (Exception e) {
		}
		// A failed read returns 0, the platform's value for manual brightness mode.
		return screenMode;
	}

	public static int getScreenBrightness() {
		int screenBrightness;
		try
		{
			screenBrightness = Settings.System.getInt(BaseSdkManager.getGameActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
		}
		catch (Exception e)
		{
			Log.e(TAG,"getScreenBrightness error");
			screenBrightness = 125;
		}
		return screenBrightness;
	}

	public static int getLocalScreenBrightness() {
		Log.e(TAG,"获取系统的亮度值="+localScreenBrightness);
		return localScreenBrightness;
	}

	public static void setLocalScreenBrightness(int nVal) {
		Log.e(TAG,"设置系统的亮度值="+nVal);
		localScreenBrightness = nVal;
	}

	public static String getPackgetName(){
		return BaseSdkManager.getGameActivity().getApplication().getPackageName();
	}

	public static String getAppName(){
		String app_name = "";
		try {
			PackageManager packageManager =  BaseSdkManager.getGameActivity().getPackageManager();
			// An unknown package leaves the name empty; the version helpers below fall back to an
			// empty name and code 0 the same way.
			ApplicationInfo applicationInfo = packageManager.getPackageInfo(getPackgetName(), 0).applicationInfo;
			app_name = applicationInfo.loadLabel(packageManager).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return app_name;
	}

	public static String getAndroidVersionName(){
		String version_name = "";
		try {
			PackageManager packageManager =  BaseSdkManager.getGameActivity().getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(getPackgetName(), 0);
			version_name = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version_name;
	}

	public static int getAndroidVersionCode(){
		int version_code = 0;
		try {
			PackageManager packageManager =  BaseSdkManager.getGameActivity().getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(getPackgetName(), 0);
			version_code = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version_code;
	}

	/**
	 * Held for the Lua side to read back; downLoadApk takes its URL as a parameter instead of
	 * reading this.
	 */
	private static String apk_url = "";
	public static void setApkUrl(String sz_apk_url){
		apk_url = sz_apk_url;
	}

	public static String getApkUrl(){
		 return apk_url;
	}

	public static void downLoadApk(final String down_url) {
		// The app label shown by the updater comes from getAppName, which may be empty.
		new AppUpdater.Builder(BaseSdkManager.getGameActivity())
				.url(down_url)
				.title("版本更新")
				.content("安装包太过陈旧，需要更新。")
				.app(getAppName())
				.description("版本更新")
				.force(true)
				.build().update();
	}

	//将图片拷贝到相册
	public static void copyImgToAlbum(String imgPath, String imgName) {
		String albumPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + imgName;
		try {
			// insertImage copies the file at imgPath into the media store; a missing file is
			// printed and the scan broadcast below is still sent.
			MediaStore.Images.Media.insertImage(BaseSdkManager.getGameActivity().getApplicationContext().getContentResolver(),
					imgPath, imgName, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		BaseSdkManager.getGameActivity().getApplicationContext().sendBroadcast(
				new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + albumPath)));
	}

	public static String getAlbumPath() {
		// External storage root with a trailing slash, ready for a file name to be appended.
		String albumPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
		return albumPath;
	}

	public static void showJavaLog(String ms){
		// Prefixed so that lines from Lua stand out in standard output.
		System.out.println("log_from_lua:" + ms);
	}
}
