/*
 * Handles logout results. Code 1 clears the login flag in SdkManager and notifies the game through
 * LOGOUT_FUNC with an empty argument; any other code changes nothing and sends nothing.
 */
package org.zalleren.girls.sdk;

import base.org.zalleren.girls.LjavaFunc;

import org.zalleren.girls.LJavaBridge;
import org.json.JSONObject;

/**
 * 登出回调
 */
public class LogoutListener {
    private static final String TAG = "JNI_LogoutResultListener";

    private static LogoutListener _instance;

    public static LogoutListener getInstance() {
        if (_instance == null)
            _instance = new LogoutListener();
        return _instance;
    }

    /**
     * 登出操作结束
     *
     * @param code
     *            错误码(1 表示成功，其余为失败)
     * @param json
     */
    public void onFinished(int code, JSONObject json) {
        // A failed logout leaves the login flag as it was, and the json argument is not read.
        if (code == 1) {
            // logout success
            SdkManager.setSdkLogin(false);
            LJavaBridge.runOnUiThread(LjavaFunc.LOGOUT_FUNC,"");
        }
    }

}
