/*
 * Logs the outcome of a charge (top-up). A shared instance, created on first use, receives a
 * result code and JSON, logs both, and then logs success only when the code is 1.
 */
package org.zalleren.girls.sdk;

import android.util.Log;

import org.json.JSONObject;

/**
 * 充值回调
 */
public class ChargeListener {
    private static final String TAG = "JNI_ChargeResuleListener";
    private static ChargeListener _instance;

    public static ChargeListener getInstance() {
        if (_instance == null)
            _instance = new ChargeListener();
        return _instance;
    }

    /**
     * 充值操作结束
     *
     * @param code
     *            错误码( 1 表示成功，其余为失败)
     * @param json
     */
    public void onFinished(int code, JSONObject json) {
        Log.d(TAG, "charge return Code: " + code);
        Log.d(TAG, "charge json: " + json);

        // Any code other than 1 is treated as a failure. Both outcomes are only logged and nothing
        // is passed on.
        if (code == 1) {
            Log.i(TAG, " charge SUCCESS");
        } else {
            Log.i(TAG, "charge FAIL");
        }
    }

}
