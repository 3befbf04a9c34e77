/*
 * Application subclass that adds nothing to the platform's default startup.
 */
package base.org.zalleren.girls;

import android.app.Application;

public class BaseGameApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
