/*
 * String constants holding the names of callbacks on the Lua side, grouped by login, payment,
 * sharing, push, voice and image-picking events.
 */
package base.org.zalleren.girls;

public class LjavaFunc {
	/**
	 * Passed as luaFunName to BaseLJavaBridge.runOnUiThread, a name reaches Lua only once
	 * setLuaFunc has registered the same string; otherwise the call is logged and skipped.
	 */
	public static final String LOGIN_FUNC = "loginJavaCallBack";
	public static final String LOGOUT_FUNC = "logoutJavaCallBack";
	public static final String BUY_FUNC = "buyJavaCallBack";
	public static final String INIT_SDK_FUNC = "initSdkJavaCallBack";
	public static final String CHARGE_FUNC = "chargeJavaCallBack";
	public static final String CHARGE_LOG_EVENT_FUNC = "chargeLogEventCallBack";
	public static final String SDK_AGE_BACK_FUNC = "sdkAgeCallBack";
	public static final String FACEBOOK_SHARE_FUNC = "facebookShareCallBack";
	public static final String MYCARD_PAY_FUNC = "mycardPayCallBack";
	public static final String Share_Game_Func = "androidShareCallBack";
	public static final String GET_GE_TUI_CID = "androidGeTuiGetCID";
	public static final String GOOGLE_PAY_FUNC = "googlePayCallBack";
	public static final String HUAWEI_PAY_FUNC = "huaweiPayCallBack";
	public static final String PAY_ERROR_FUNC = "androidPayErrorCallBack";
	public static final String ACCT_LOGOUT_FUNC = "acctLogoutJavaCallBack";
	public static final String VOICE_RESULT = "voiceResultJavaCallBack";
	public static final String PICK_IMAGE_PATH = "pickImagePathJavaCallBack";

}
