package org.zalleren.girls.sdk;

import android.util.Log;

import base.org.zalleren.girls.LjavaFunc;

import org.zalleren.girls.LJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录回调
 */
public class LoginResultListener {
    private static final String TAG = "JNI_LoginResultListener";

    private static LoginResultListener _instance;

    public static LoginResultListener getInstance() {
        if (_instance == null)
            _instance = new LoginResultListener();

        return _instance;
    }

    /**
     * 登录操作结束
     *
     * @param code
     *            1: 成功
     * <p>
     * 其他: 失败
     *
     * @param json
     *            当登录成功时，可以解析出: uid, user_name, session_id, 当登录失败时出现：
     *            error_code, error_msg
     */
    public void onFinished(int code, JSONObject json) {
        Log.d(TAG, "login finished, retCode=" + code);
        Log.d(TAG, "login finished, json keys: " + (json != null ? json.names() : null));

        try {
            // The login flag is set after parsing, so it stays unchanged if parsing fails. A
            // missing key throws JSONException, a number reads as its text, and a null json is
            // caught by the generic handler.
            if (code == 1) {
                Log.d(TAG, "login SUCCESS");
                SdkManager.setUid(json.getString("uid"));
                SdkManager.setUserName(json.getString("user_name"));
                SdkManager.setSessionId(json.getString("session_id"));
                SdkManager.setSdkLogin(true);

                // Sends the values just stored back out through SdkManager's getters. A failed
                // login sends no callback to the game.
                LJavaBridge.runOnUiThread(LjavaFunc.LOGIN_FUNC,LJavaBridge.assemStr("uid",SdkManager.getUid(),"user_name",SdkManager.getUserName(),"session_id",SdkManager.getSessionId()));
            } else {
                Log.d(TAG, "login fail");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "parse login response exception");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, " login  exception");
        }
    }
}
