/*
 * Receives Facebook share results through one shared callback instance, created on first use. Only
 * a successful share is passed on: it goes to the game as FACEBOOK_SHARE_FUNC with an empty
 * argument through LJavaBridge. Cancel and error do nothing.
 */
package org.zalleren.girls.sdk;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

import base.org.zalleren.girls.LjavaFunc;

import org.zalleren.girls.LJavaBridge;

public class FacebookShareListener implements FacebookCallback<Sharer.Result> {

    private static final String TAG = "JNI_FacebookShareListener";

    private static FacebookShareListener _instance;

    public static FacebookShareListener getInstance() {
        if (_instance == null)
            _instance = new FacebookShareListener();
        return _instance;
    }

    /**
     * 分享操作结束
     */
    @Override
    public void onSuccess(Sharer.Result result) {
        // The Sharer result content is not forwarded; the game only learns that a share succeeded.
        LJavaBridge.runOnUiThread(LjavaFunc.FACEBOOK_SHARE_FUNC, "");
    }

    /**
     * A cancelled share sends nothing to the game, so it cannot be told apart from a share that
     * never finished.
     */
    @Override
    public void onCancel() {
    }
    
    @Override
    public void onError(FacebookException error) {
    }
}
