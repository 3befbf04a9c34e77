/*
 * Stand-in for Bugly's crash-report client, which sends reports to a public server that no run
 * or test may reach: it only logs that crash reporting is off.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
	public static void initCrashReport(Context context, String appId, boolean isDebug) {
		Log.i("CrashReport", "crash reporting is off in this build");
	}
}
