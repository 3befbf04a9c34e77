/*
 * Handles the SDK init result. Every call clears the pending-init request flag. Only code 1 marks
 * the SDK as initialised and tells the game through INIT_SDK_FUNC; any other code is only logged.
 */
package org.zalleren.girls.sdk;

import android.util.Log;

import base.org.zalleren.girls.LjavaFunc;

import org.zalleren.girls.LJavaBridge;
import org.json.JSONObject;

/**
 * 初始化回调
 */
public class InitResuleListener {

    private static final String TAG = "JNI_InitResuleListener";

    private static InitResuleListener _instance;

    public static InitResuleListener getInstance() {
        if (_instance == null) {
            _instance = new InitResuleListener();
        }
        return _instance;
    }


    /**
     * 初始化操作结束
     *
     * @param code
     *            错误码
     * @param json
     */
    public void onFinished(int code, JSONObject json) {
        Log.d(TAG, "init retCode:" + code);
        Log.d(TAG, "init json: " + json);
        // Cleared before the code check, so the request flag resets after failures as well as
        // successes.
        SdkManager.setReqSdkInit(false);
        if (code == 1) {
            // 初始化成功，可以进入游戏
            Log.i(TAG, "init ok");
            // The initialised flag is already set when the bridge call is made.
            SdkManager.setSdkInt(true);
            LJavaBridge.runOnUiThread(LjavaFunc.INIT_SDK_FUNC, "");
        } else {
            // 初始化失败，请重新初始化
            Log.w(TAG, "init fail");
        }
    }

}
