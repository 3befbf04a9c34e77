/*
 * Hands result codes and payloads straight to the SDK listener singletons, then checks the
 * SdkManager flags and what LuaLog shows Lua received. The @Before launch registers handles 1 to 4
 * for login, init, logout and share, so each Lua call can be told apart by its number prefix. In
 * every test code 1 stands for success and code 0 is tried as a failure.
 */
package org.zalleren.girls.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import base.org.zalleren.girls.LaunchHost;
import base.org.zalleren.girls.LjavaFunc;
import base.org.zalleren.girls.LuaLog;

import com.facebook.FacebookException;
import com.facebook.share.Sharer;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.zalleren.girls.LJavaBridge;

/**
 * The SDK's results, handed to the listeners as an SDK hands them, reach the flags and Lua.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkListenersTest {

	@Before
	public void launch() throws Exception {
		LaunchHost.launch();
		LJavaBridge.setLuaFunc(LjavaFunc.LOGIN_FUNC, 1);
		LJavaBridge.setLuaFunc(LjavaFunc.INIT_SDK_FUNC, 2);
		LJavaBridge.setLuaFunc(LjavaFunc.LOGOUT_FUNC, 3);
		LJavaBridge.setLuaFunc(LjavaFunc.FACEBOOK_SHARE_FUNC, 4);
	}

	@Test
	public void loginSucceedsOnlyWithCodeOneAndEveryAccountField() throws Exception {
		SdkManager.setSdkLogin(false);
		// A complete account carries uid, user_name and session_id.
		JSONObject account = new JSONObject().put("uid", "u7").put("user_name", "Ann").put("session_id", "s9");
		LoginResultListener.getInstance().onFinished(0, account);
		assertFalse(SdkManager.isSdkLogin());
		// Code 1 with only a uid still fails, since every field has to be present.
		LoginResultListener.getInstance().onFinished(1, new JSONObject().put("uid", "u7"));
		assertFalse(SdkManager.isSdkLogin());
		// Neither failure reaches Lua.
		assertEquals(Collections.emptyList(), LuaLog.received());

		LoginResultListener.getInstance().onFinished(1, account);
		assertTrue(SdkManager.isSdkLogin());
		assertEquals("Ann", SdkManager.getUserName());
		// Success sends the three fields to handle 1, in the order uid, user_name, session_id,
		// each one quoted.
		assertEquals(Arrays.asList("1:uid='u7',user_name='Ann',session_id='s9'"), LuaLog.received());
	}

	@Test
	public void initClearsTheRequestEitherWayAndOnlySuccessMarksAndTellsLua() {
		SdkManager.setSdkInt(false);
		SdkManager.setReqSdkInit(true);
		// A failure still clears the pending-request flag, but leaves init unset and sends nothing
		// to Lua.
		InitResuleListener.getInstance().onFinished(0, null);
		assertFalse(SdkManager.isReqSdkInit());
		assertFalse(SdkManager.isSdkInit());
		assertEquals(Collections.emptyList(), LuaLog.received());

		SdkManager.setReqSdkInit(true);
		InitResuleListener.getInstance().onFinished(1, null);
		assertFalse(SdkManager.isReqSdkInit());
		assertTrue(SdkManager.isSdkInit());
		// Success sends an empty string to handle 2, logged as 2:.
		assertEquals(Arrays.asList("2:"), LuaLog.received());
	}

	@Test
	public void onlyASuccessfulLogoutClearsTheLoginAndTellsLua() {
		SdkManager.setSdkLogin(true);
		LogoutListener.getInstance().onFinished(0, null);
		// A failed logout keeps the login flag set.
		assertTrue(SdkManager.isSdkLogin());
		assertEquals(Collections.emptyList(), LuaLog.received());
		LogoutListener.getInstance().onFinished(1, null);
		assertFalse(SdkManager.isSdkLogin());
		assertEquals(Arrays.asList("3:"), LuaLog.received());
	}

	@Test
	public void onlyASuccessfulShareTellsLua() {
		// Cancel and error both send nothing; only onSuccess calls Lua, with an empty string.
		FacebookShareListener.getInstance().onCancel();
		FacebookShareListener.getInstance().onError(new FacebookException());
		assertEquals(Collections.emptyList(), LuaLog.received());
		FacebookShareListener.getInstance().onSuccess(new Sharer.Result());
		assertEquals(Arrays.asList("4:"), LuaLog.received());
	}
}
