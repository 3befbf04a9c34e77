package base.org.zalleren.girls;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The host's part of the start, as Android plays it: finds the launcher activity in the
 * manifest and takes it through create, start and resume. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchHost {

	public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ActivityInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo;
		main.setClassName(info.packageName, info.name);
		Class<? extends Activity> launcher = Class.forName(info.name).asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, main).create().start().resume();
	}

	@Test
	public void start() throws ClassNotFoundException {
		ShadowLog.stream = System.out;
		Activity activity = launch().get();
		System.out.println(activity.getClass().getName() + " is resumed");
	}
}
