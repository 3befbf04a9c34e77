/*
 * Stand-in for the Cocos2d-x Lua VM's bridge. There is no Lua VM here: a call to a Lua function
 * is logged under the tag "Cocos2dxLuaJavaBridge" with its handle and its string, so that a run
 * or a test reads what Lua would receive.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	public static final String TAG = "Cocos2dxLuaJavaBridge";

	public static void retainLuaFunction(int luaFunctionId) {
	}

	public static void releaseLuaFunction(int luaFunctionId) {
	}

	public static void callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.i(TAG, luaFunctionId + ":" + value);
	}
}
