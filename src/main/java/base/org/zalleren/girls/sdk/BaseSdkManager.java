/*
 * Keeps the game's SDK-facing state in static fields shared across the process and exposes it
 * through static methods. Login, session and age values are stored and read through paired setters
 * and getters. Payment, login, network address, voice, push tag and recording hooks do nothing or
 * return empty values. Device helpers reach the activity through getGameActivity() without a null
 * check, so setCurrentActivity must run before them. setClipboard alone checks for a missing
 * activity and then does nothing.
 */
package base.org.zalleren.girls.sdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import base.org.zalleren.girls.ImagePicker;

import java.util.List;

public class BaseSdkManager {

    public static final String TAG = "BaseSdkManager";

    /**
     * Only read here, by getOaid; protected access lets subclasses and classes in this package
     * assign it.
     */
    protected static String oaid_str = "";
    // 用户名
    public static String uid;
    // 用户令牌
    public static String sessionId;
    // 角色名称
    public static String userName;

    /**
     * AgeNum and isGetAge hold age data as strings and stay null until setAgeNum and setAgeStatus
     * store a value; nothing here parses them.
     */
    public static String AgeNum;

    public static String isGetAge;

    /**
     * Set only through setCurrentActivity and read by the device helpers below; null until then.
     */
    public static Activity _gameActivity;
    /**
     * These flags start false and change only through their setters, which store any value without
     * checks; setSdkInt is the one that writes isSdkInit.
     */
    public static boolean isReqSdkInit;
    public static boolean isSdkLogin;
    public static boolean isSdkInit;
    public static boolean _isNeedLogout;



    public static boolean isSdkLogin() {
        return isSdkLogin;
    }

    public static void setSdkLogin(boolean isLogin) {
        isSdkLogin = isLogin;
    }

    public static boolean isSdkInit() {
        return isSdkInit;
    }

    public static void setSdkInt(boolean isInit) {
        isSdkInit = isInit;
    }

    /**
     * Only logs the zone id and product id; money, product and something2 are not read.
     */
    public static void payWithStrOrderId(String productId, float money, String product, String something2, short zone_id)
    {
        Log.e(TAG, "pay calling..." + "zone_id=" + "zone_id=" + zone_id + "#product_id=" + productId);
    }

    public static void initSdk(String str, int size) {
    }

    /**
     * The center and special host, ip and port getters return "" or 0, so callers get no usable
     * address from this class.
     */
    public static String getCenterHost() {
        return "";
    }

    public static String getCenterIp() {
        return "";
    }

    public static int getCenterPort() {
        return 0;
    }

    public static String getSpecialHost() {
        return "";
    }

    public static String getSpecialIp() {
        return "";
    }

    public static int getSpecialPort() {
        return 0;
    }

    public static void login() {
    }

    public static void logout() {
    }

    public static void exitSDK() {
        Log.d(TAG, "exitSDK calling...");
    }

    /**
     * Reports true for any response, including null, without reading it.
     */
    public static boolean sendLoginRsp(String response) {
        return true;
    }

    public static void startRecord() {

    }

    public static void stopRecord() {

    }

    public static void createFloatButton() {

    }

    public static void destroyFloatButton() {

    }

    public static void setCurrentActivity(Activity activity) {
        Log.e("sdk_java", "setCurrentActivity calling...");
        _gameActivity = activity;
    }

    /**
     * None of the eight arguments is read.
     */
    public static void initVoice(String appId, String userId, String roomId, String appKey, String token, String language, String serverURL, String otherstr4)
    {

    }

    public static void clearGeTuiTags() {

    }

    public static void addGeTuiTag(String tag) {

    }

    /**
     * Reports 0 and sends nothing.
     */
    public static int pushGeTuiTags() {
        return 0;
    }

    public static String getGeTuiCid() {
        return "";
    }

    public static String getUid() {
        return uid;
    }
    public static void setUid(String puid) {
        uid = puid;
    }
    public static String getSessionId() {
        return sessionId;
    }
    public static void setSessionId(String psessionId) {
        sessionId = psessionId;
    }
    public static String getUserName() {
        return userName;
    }
    public static void setUserName(String puserName) {
        userName = puserName;
    }

    public static void setAgeStatus(String pisGetAge) {
        isGetAge = pisGetAge;
    }
    public static String getAgeStatus() {
        return isGetAge;
    }

    public static void setAgeNum(String pAgeNum) {
        AgeNum = pAgeNum;
    }
    public static String getAgeNum() {return AgeNum;}


    public static Activity getGameActivity() {
        return _gameActivity;
    }

    public static boolean isReqSdkInit() {
        return isReqSdkInit;
    }

    public static void setReqSdkInit(boolean bSdkInit) {
        isReqSdkInit = bSdkInit;
    }
    public static boolean isNeedLogout() { return _isNeedLogout; }

    public static void setIsNeedLogout(boolean bNeed) {
	    _isNeedLogout = bNeed;
    }

    public static void destory() {

    }

    /**
     * Path of the activity's OBB directory, as given by Context.getObbDir().
     */
    public static String getObbFloderPath() {
        return getGameActivity().getObbDir().getPath();
    }

    /**
     * Builds main.<versionCode>.<package>.obb, so version 12 of package com.example.app gives
     * main.12.com.example.app.obb.
     */
    public static String getObbFileName() {
        String head = "main.";
        String pkgName = getGameActivity().getPackageName();
        int version = 0;

        try {
            version = getGameActivity().getPackageManager().getPackageInfo(pkgName, 0).versionCode;
            // Reached only when the lookup succeeds; if NameNotFoundException is thrown the
            // version part is left out and the result reads main..com.example.app.obb.
            head = head + version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return head + "." + pkgName + ".obb";
    }

    /**
     * Returns the installed versionCode, or 0 when the package lookup throws
     * NameNotFoundException.
     */
    public static int getPackageVersionCode() {
        String pkgName = getGameActivity().getPackageName();
        int version = 0;

        try {
            version = getGameActivity().getPackageManager().getPackageInfo(pkgName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }


    /**
     * The int casts truncate toward zero, so 10.9 and -0.7 become 10 and 0 before they reach the
     * shared ImagePicker instance.
     */
    public static void pickImage(float x, float y) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.openPhoto((int)x, (int)y);
    }

    /**
     * Only logs the request and result codes; data is not read.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(BaseSdkManager.TAG, "onActivityResult:" + requestCode + "," + resultCode);
    }

    /**
     * Starts at 100 and changes only through setBatteryVal, which stores any int without a range
     * check.
     */
    private static int _batteryVal = 100;

    public static int getBatteryVal() {
        return _batteryVal;
    }
    public static void setBatteryVal(int val) {
        _batteryVal = val;
    }

    /**
     * Does nothing when no activity is set; otherwise replaces the primary clip with content under
     * the label "text".
     */
    public static void setClipboard(String content) {
        if (_gameActivity != null) {
            ClipData plainText = ClipData.newPlainText("text", content);
            android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) _gameActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(plainText);
        }
    }

    public static String getOaid() {
        return oaid_str;
    }

    /**
     * On API 28 with READ_PHONE_STATE granted it returns TelephonyManager.getDeviceId(), which can
     * itself be null. On API 23 and up without the permission it returns "". On API 29 and up it
     * returns "" in every case.
     */
    @SuppressLint("MissingPermission")
    public static String getIMEI() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = ContextCompat.checkSelfPermission(getGameActivity(), Manifest.permission.READ_PHONE_STATE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
        }
        // Checked after the permission test, so on API 29 and up the result is "" whether or not
        // the permission was granted.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return "";
        }

        TelephonyManager tm = (TelephonyManager) getGameActivity().getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();

    }

    @SuppressLint("MissingPermission")
    public static String getPHONENUM() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = ContextCompat.checkSelfPermission(getGameActivity(), Manifest.permission.READ_PHONE_STATE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return "";
        }

        TelephonyManager tm = (TelephonyManager) getGameActivity().getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getLine1Number();

    }

    //以下代码是适配Android6.0系统版本及以上的。
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Requested together by verifyStoragePermissions under request code REQUEST_EXTERNAL_STORAGE
     * (1); the grant result goes to the activity's permission callback, not to onActivityResult.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked. If it is missing, all four permissions are requested
     * at once. Below API 23 nothing is requested, since permissions are granted at install.
     */
    public static void verifyStoragePermissions() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = ActivityCompat.checkSelfPermission(getGameActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getGameActivity(), PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
        }

    }

    /**
     * Returns true below API 23 without touching the activity; otherwise it reports whether
     * WRITE_EXTERNAL_STORAGE alone is granted.
     */
    public static boolean isHaveStorgePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = ActivityCompat.checkSelfPermission(getGameActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true only on API 28 and up, when the decor view's root insets exist and report a
     * cutout with at least one bounding rectangle. getRootWindowInsets is null until the view is
     * attached, so an early call gives false.
     */
    public static boolean hasNotchInScreen() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        WindowInsets windowInsets = getGameActivity().getWindow().getDecorView().getRootWindowInsets();
        if (windowInsets == null) {
            return false;
        }
        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
        if (displayCutout == null) {
            return false;
        }
        List<Rect> rects = displayCutout.getBoundingRects();
        if (rects == null || rects.size() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Runs the same checks as hasNotchInScreen and returns 0 wherever that would return false;
     * otherwise it returns the cutout's top safe inset in pixels, which can be 0 when the cutout
     * sits on another edge.
     */
    public static int getNotchHeight() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return 0;
        }
        WindowInsets windowInsets = getGameActivity().getWindow().getDecorView().getRootWindowInsets();
        if (windowInsets == null) {
            return 0;
        }
        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
        if (displayCutout == null) {
            return 0;
        }
        List<Rect> rects = displayCutout.getBoundingRects();
        if (rects == null || rects.size() <= 0) {
            return 0;
        }

        return displayCutout.getSafeInsetTop();
    }

    /**
     * Asks PackageManager for a vendor-specific system feature name and gets false on devices that
     * don't declare it; unlike the two methods above, there is no API level check.
     */
    public static boolean hasNotchAtOPPO() {
        return getGameActivity().getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * Raw API level, such as 28 for Android 9 or 29 for Android 10.
     */
    public static int getAndroidSysVer() {
        return Build.VERSION.SDK_INT;
    }
}
