/*
 * Stand-in for the Cocos2d-x engine's activity (the engine and its Lua VM are not part of this
 * build). It holds only what the game's code calls: the running activity, handed to
 * Cocos2dxHelper when it is created.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	private static Cocos2dxActivity sContext;

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		Cocos2dxHelper.init(this);
	}
}
