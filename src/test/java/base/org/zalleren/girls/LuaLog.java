package base.org.zalleren.girls;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.robolectric.shadows.ShadowLog;

/**
 * What Lua has received: runs what waits on the engine's GL thread (the main looper here), then
 * reads the engine stand-in's log, one "handle:string" a call.
 */
public final class LuaLog {
	public static List<String> received() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowLog.getLogsForTag(Cocos2dxLuaJavaBridge.TAG).stream().map(item -> item.msg).collect(Collectors.toList());
	}
}
