/*
 * Wraps the Facebook SDK for login, key-hash logging and sharing behind static methods that share
 * one Activity and one callback manager. init must run first: it stores the Activity, logs the
 * signing key hashes, creates the callback manager and registers a login callback that sends the
 * user id and token to SdkManager.facebookLoginPlat. login either reports a still-valid current
 * token at once or starts the read-permission login. That login's result only arrives when the
 * host Activity forwards its activity results to onActivityResult. The share methods show a share
 * dialog or fall back to the Graph share API, and outcomes go to FacebookShareListener.
 */
package org.zalleren.girls.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.json.JSONException;

/**
 * <pre>
 * Facebook 登录与分享
 * </pre>
 */
public class Facebook {
    /**
     * Created in init. It receives forwarded activity results for the login callback and for the
     * share dialogs registered on it, so it must exist before login, sharing or onActivityResult
     * are used.
     */
    private static CallbackManager callbackManager;
    /**
     * Activity saved by init. Login and share dialogs open from it, not from the context argument
     * passed to login.
     */
    private static Activity context;
    /**
     * Cached LoginManager, filled lazily by getLoginManager or replaced through setLoginManager.
     * Only logout reads it.
     */
    private static LoginManager loginManager;

    /**
     * 初始化
     *
     * @param context
     *            上下文
     */
    public static void init(final Activity context, String packageName) {
        System.out.println("FaceBook init");
        Facebook.context = context;
        AppEventsLogger.activateApp(Facebook.context.getApplication());

        // 输出签名的 KeyHash
        try {
            PackageInfo info;
            // Looks up the given package with its signatures. An unknown package name is caught
            // and printed, and init then continues with the callback setup.
            info = Facebook.context.getPackageManager().getPackageInfo(
                    packageName, PackageManager.GET_SIGNATURES);
            // Each signing certificate is hashed with SHA-1 and logged in Base64 as a KeyHash
            // line, one line per certificate.
            for (Signature signature : info.signatures) {
                MessageDigest md;
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("FBSDK",
                        "KeyHash:"
                                + Base64.encodeToString(md.digest(),
                                Base64.DEFAULT));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        callbackManager = CallbackManager.Factory.create();

        // The result of logInWithReadPermissions arrives here after onActivityResult. On success
        // the uid and token are sent to SdkManager the same way as in login; cancel and error are
        // only logged.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.d("FBSDK", "registerCallback-onSuccess");
                        AccessToken at = loginResult.getAccessToken();
                        String uid = at.getUserId();
                        String session_id = at.getToken();
                        Log.d("FBSDK", "uid(registerCallback):" + uid);
                        try {
                            // 通知sdk登录结果
                            SdkManager.facebookLoginPlat(uid, session_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel() {
                        Log.d("FBSDK", "facebookLogin-onCancel");
                    }

                    @Override
                    public void onError(FacebookException e) {
                        Log.d("FBSDK", "facebookLogin-onError-exception:" + e);
                    }
                });

        callbackManager_share = CallbackManager.Factory.create();
        // Computed once at init, for link content; only shareLink reads it.
        canPresentShareDialog = ShareDialog.canShow(ShareLinkContent.class);
    }

    /** 响应Android的回调 */
    public static void onActivityResult(int requestCode, int resultCode,
                                        Intent data) {

        // Activity results must be forwarded here for the login and share callbacks to run. The
        // callback manager dispatches by the SDK request codes, such as those from
        // getLoginRequestCode and getFacebookShareRequestCode.
        callbackManager.onActivityResult(requestCode, resultCode, data);// register
    }

    /**
     * 登录
     *
     * @param context
     *            上下文
     */
    public static void login(Context context) {
        Log.d("FBSDK", "FaceBook-login");
        // A cached token from an earlier session lets login finish without showing any dialog.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();

        Log.d("FBSDK", "FaceBook-login-accessToken:" + accessToken);

        // A null or expired token takes the dialog path. For example, an expired token leads to a
        // logout followed by a fresh request for public_profile.
        if (accessToken != null && !accessToken.isExpired()) {
            Log.d("FBSDK", "accessToken != null");
            String uid = accessToken.getUserId();
            String session_id = accessToken.getToken();

            Log.d("FBSDK", "uid(login):" + uid);
            try {
                // 通知sdk登录结果
                SdkManager.facebookLoginPlat(uid, session_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.d("FBSDK", "accessToken == null");
            // Clears the old session first, so the new login starts from a logged-out state.
            logout();
            // Uses the Activity stored by init, not the context argument. The result comes back
            // asynchronously through the callback registered in init.
            LoginManager.getInstance().logInWithReadPermissions(Facebook.context, Arrays.asList("public_profile"));
        }
    }

    /**
     * 登出
     */
    public static void logout() {
        Log.d("FBSDK", "FaceBook-logout");
        getLoginManager().logOut();
    }

    // 注意：要返回Facebook的Login错误码 ，来识别Login过程中的错误
    public static int getLoginRequestCode() {
        // Request code the SDK attaches to its login activity. The host can match it in
        // onActivityResult before forwarding the result.
        return CallbackManagerImpl.RequestCodeOffset.Login
                .toRequestCode();
    }

    /**
     * Returns the shared SDK LoginManager, fetched on first use, unless setLoginManager installed
     * a different one.
     */
    static LoginManager getLoginManager() {
        if (loginManager == null) {
            loginManager = LoginManager.getInstance();
        }

        return loginManager;
    }

    /**
     * Overrides only the manager that logout uses; login and the init callback still call
     * LoginManager.getInstance directly.
     */
    static void setLoginManager(LoginManager loginManager) {
        Facebook.loginManager = loginManager;
    }

    // share
    private static CallbackManager callbackManager_share;
    /**
     * Holds a value that init sets once. shareLink reads it instead of asking the SDK on each
     * call.
     */
    static boolean canPresentShareDialog;

    public static void shareLink(final String shareContentTitle, final String shareContentDescription, final String shareImageUrl, final String contentURL) {
        // The profile is read before branching. If the dialog cannot be shown and there is no
        // profile or no publish permission, nothing is shared and FacebookShareListener gets no
        // call.
        Profile profile = Profile.getCurrentProfile();
        // Creates a new dialog on each call, bound to the Activity from init. Its callback is
        // registered on the login callback manager, so share results also come through
        // onActivityResult.
        ShareDialog shareDialog = new ShareDialog(context);
        Log.e("FBSDK", "contentURL = " + contentURL);
        shareDialog.registerCallback(callbackManager, FacebookShareListener.getInstance());
        ShareLinkContent content = new ShareLinkContent.Builder()
        	.setContentUrl(Uri.parse(contentURL))
            .build();
        // If the Facebook app is installed and logged in, the share dialog will
        // use it to share the content.
        if (canPresentShareDialog) {
            shareDialog.show(content);
        } else if (profile != null && hasPublishPermission()) {
            // The user is logged in and has the permissions we need. You can
            // use the Graph API.
            ShareApi.share(content, FacebookShareListener.getInstance());
        }
    }

    /**
     * facebook分享图片
     */
    public static void shareImg(final String imgName) {
    	System.out.println("===========================" + imgName);

        Profile profile = Profile.getCurrentProfile();
        ShareDialog shareDialog = new ShareDialog(context);
        shareDialog.registerCallback(callbackManager,FacebookShareListener.getInstance());
        
        // imgName is turned into the photo's image URL with Uri.parse; no bitmap is loaded here.
        SharePhoto photo = new SharePhoto.Builder().setImageUrl(Uri.parse(imgName)).build();
        final SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();

        // Unlike shareLink, dialog support for photo content is checked on every call. The Graph
        // API fallback and the do-nothing outcome when neither path is available are the same as
        // in shareLink.
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            shareDialog.show(content);
        } else if (profile != null && hasPublishPermission()) {
        	ShareApi.share(content, FacebookShareListener.getInstance());
        }
        
    }

	public static int getFacebookShareRequestCode() {
		// Request code of the SDK share activities, used to match results before forwarding them
		// to onActivityResult.
		return CallbackManagerImpl.RequestCodeOffset.Share.toRequestCode();
	}

    // === utils

    public static boolean hasPublishPermission() {
    	AccessToken accessToken = AccessToken.getCurrentAccessToken();
    	// Returns false when there is no current token. Otherwise the granted permissions must
    	// include publish_actions.
    	return accessToken != null && accessToken.getPermissions().contains("publish_actions");
    }
}
