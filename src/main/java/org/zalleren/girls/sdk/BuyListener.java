/*
 * Logs the outcome of a purchase. A shared instance, created on first use, receives a result code
 * and JSON, logs both, and then logs success only when the code is 1.
 */
package org.zalleren.girls.sdk;

import android.util.Log;

import org.json.JSONObject;

/**
 * 购买回调
 */
public class BuyListener {
    private static final String TAG = "JNI_BuyResuleListener";

    private static BuyListener _instance;

    public static BuyListener getInstance() {
        if (_instance == null)
            _instance = new BuyListener();
        return _instance;
    }

    /**
     * 购买操作结束
     *
     * @param code
     *            错误码( 1 表示成功，其余为失败)
     * @param json
     */
    public void onFinished(int code, JSONObject json) {
        Log.d(TAG, "buy return Code: " + code);
        Log.d(TAG, "buy json: " + json);

        // Any other code, including 0 or a negative value, is logged as a failure. Neither branch
        // does anything beyond logging.
        if (code == 1) {
            Log.i(TAG, " buy SUCCESS");
        }  else {
            Log.i(TAG, "buy FAIL");
        }
    }

}
