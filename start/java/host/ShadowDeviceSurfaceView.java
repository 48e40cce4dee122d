/*
 * The host's SurfaceView: Robolectric's own shadow never creates the view's surface. A phone creates it once the
 * view is on screen and tells each callback (surfaceCreated, then surfaceChanged with its size), and destroys it
 * when the view leaves the window. This one does what the phone does.
 */
package host;

import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.List;

@Implements(SurfaceView.class)
public class ShadowDeviceSurfaceView extends ShadowSurfaceView {
	private final List<SurfaceHolder.Callback> m_Created = new ArrayList<SurfaceHolder.Callback>();
	private final FakeSurfaceHolder m_Holder = new FakeSurfaceHolder() {
		@Override
		public void addCallback(final SurfaceHolder.Callback callback) {
			super.addCallback(callback);
			// Posted rather than called at once, as a phone creates the surface only after the
			// view is on screen.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					// Skipped if the callback was removed before the post ran, or was already
					// created. A callback added twice is created once.
					if (!getCallbacks().contains(callback) || m_Created.contains(callback)) return;
					m_Created.add(callback);
					callback.surfaceCreated(m_Holder);
					callback.surfaceChanged(m_Holder, PixelFormat.RGBX_8888, 480, 800);
				}
			});
		}
	};

	@Override
	@Implementation
	protected SurfaceHolder getHolder() {
		return m_Holder;
	}

	@Override
	public FakeSurfaceHolder getFakeSurfaceHolder() {
		return m_Holder;
	}

	@Implementation
	protected void onDetachedFromWindow() {
		// Only callbacks that got surfaceCreated get surfaceDestroyed.
		for (SurfaceHolder.Callback callback : m_Created) callback.surfaceDestroyed(m_Holder);
		m_Created.clear();
	}
}
