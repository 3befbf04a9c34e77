package base.org.zalleren.girls;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Lets the player pick an image from the system's picker; the image, scaled to the size Lua asked
 * for, is written as a PNG in the app's files folder and its path is sent to Lua.
 */
public class ImagePicker {
	private static final String TAG = "ImagePicker";
	private static final int REQUEST_PICK_IMAGE = 0x1a1;

	private static ImagePicker _instance;

	private Activity activity;
	private int width;
	private int height;

	public static ImagePicker getInstance() {
		if (_instance == null)
			_instance = new ImagePicker();
		return _instance;
	}

	public void init(Activity activity) {
		this.activity = activity;
	}

	public void openPhoto(int x, int y) {
		width = x;
		height = y;
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
	}

	/**
	 * The activity hands over every result: only this picker's own, with an image, is acted on.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		File file = new File(activity.getFilesDir(), "pick_image.png");
		try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
				FileOutputStream out = new FileOutputStream(file)) {
			Bitmap picked = BitmapFactory.decodeStream(in);
			Bitmap.createScaledBitmap(picked, width, height, true).compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			Log.e(TAG, "pick image failed", e);
			return;
		}
		String path = file.getAbsolutePath();
		BaseLJavaBridge.runOnUiThread(LjavaFunc.PICK_IMAGE_PATH, BaseLJavaBridge.assemStr("path", path));
	}
}
