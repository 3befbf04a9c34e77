/*
 * Stand-in for the Cocos2d-x engine's helper. The engine's GL thread is played by the main
 * looper: runOnGLThread posts the runnable there.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxHelper {
	private static Activity sActivity;

	public static void init(Activity activity) {
		sActivity = activity;
	}

	public static Activity getActivity() {
		return sActivity;
	}

	public static void runOnGLThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
