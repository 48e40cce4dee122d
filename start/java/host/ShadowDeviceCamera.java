/*
 * The host's camera: Robolectric's own shadow calls the shutter and picture callbacks at once, inside takePicture,
 * and hands them an empty picture. A phone's camera calls them afterwards, on the caller's looper, with a JPEG. This
 * one does what the phone does; its picture is one solid colour.
 */
package host;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

@Implements(Camera.class)
public class ShadowDeviceCamera extends ShadowCamera {
	@RealObject private Camera realCamera;

	@Implementation
	protected void takePicture(final Camera.ShutterCallback shutter, final Camera.PictureCallback raw, final Camera.PictureCallback jpeg) {
		// Posted to the caller's looper, so the callbacks run after takePicture returns.
		new Handler(Looper.myLooper()).post(new Runnable() {
			public void run() {
				if (shutter != null) shutter.onShutter();
				// 640×480 of one colour, saved as JPEG at quality 90.
				Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
				picture.eraseColor(Color.rgb(40, 110, 200));
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				picture.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
				// The raw callback gets null data. Only the JPEG callback gets the picture.
				if (raw != null) raw.onPictureTaken(null, realCamera);
				if (jpeg != null) jpeg.onPictureTaken(bytes.toByteArray(), realCamera);
			}
		});
	}
}
