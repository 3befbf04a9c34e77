/*
 * Runs an image pick through the SDK manager: the picker intent is checked, then a cancelled
 * result and an accepted one are fed back to the activity. Only the accepted result reaches Lua,
 * as the path of a PNG at the asked size.
 */
package base.org.zalleren.girls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import base.org.zalleren.girls.sdk.BaseSdkManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {

	@Test
	public void pickedImageReachesLuaScaledAsPngAndCancelSendsNothing() throws Exception {
		Activity activity = LaunchHost.launch().get();
		BaseLJavaBridge.setLuaFunc(LjavaFunc.PICK_IMAGE_PATH, 7);
		// The sizes are floats truncated to int: 40.9 gives a width of 40.
		BaseSdkManager.pickImage(40.9f, 30f);
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		assertEquals("image/*", pick.getType());

		File source = new File(activity.getCacheDir(), "source.png");
		try (FileOutputStream out = new FileOutputStream(source)) {
			Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// A cancelled result sends nothing, even when image data is attached.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, new Intent().setData(Uri.fromFile(source)));
		assertTrue(LuaLog.received().isEmpty());

		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
		List<String> lua = LuaLog.received();
		assertEquals(1, lua.size());
		String sent = lua.get(0);
		assertTrue(sent, sent.startsWith("7:path='") && sent.endsWith("'"));
		// Drops the 8-character prefix 7:path=' and the closing quote to leave the file path.
		String path = sent.substring(8, sent.length() - 1);
		// Bytes 1 to 3 of any PNG file spell PNG, so this checks the format without decoding the
		// image.
		assertEquals("PNG", new String(Files.readAllBytes(Paths.get(path)), 1, 3, "US-ASCII"));
		Bitmap picked = BitmapFactory.decodeFile(path);
		// The 100x80 source is scaled to exactly 40x30; the aspect ratio is not kept.
		assertEquals(40, picked.getWidth());
		assertEquals(30, picked.getHeight());
	}
}
