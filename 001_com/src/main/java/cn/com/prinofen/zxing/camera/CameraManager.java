package cn.com.prinofen.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * The scanner's camera: opens the back camera onto the preview surface, hands single preview
 * frames to the decoder and gives the framing rectangle (the part of the preview that is read).
 */
public final class CameraManager {

	private static final int MIN_FRAME_SIZE = 240;
	private static final int MAX_FRAME_SIZE = 675;

	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	private boolean previewing;
	private Rect framingRect;
	private int requestedFramingRectWidth;
	private int requestedFramingRectHeight;
	private Handler previewHandler;
	private int previewMessage;

	private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
		@Override
		public void onPreviewFrame(byte[] data, Camera theCamera) {
			Handler thePreviewHandler = previewHandler;
			if (thePreviewHandler == null || theCamera == null) {
				return;
			}
			Camera.Size size = theCamera.getParameters().getPreviewSize();
			thePreviewHandler.obtainMessage(previewMessage, size.width, size.height, data).sendToTarget();
			previewHandler = null;
		}
	};

	private CameraManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public synchronized boolean isOpen() {
		return camera != null;
	}

	/**
	 * Opens the back camera and shows its preview on the given surface.
	 *
	 * @throws IOException when there is no camera, or it cannot draw on the surface
	 */
	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		Camera theCamera = camera;
		if (theCamera == null) {
			theCamera = Camera.open();
			if (theCamera == null) {
				throw new IOException("no camera");
			}
			camera = theCamera;
		}
		theCamera.setPreviewDisplay(holder);
		if (requestedFramingRectWidth > 0 && requestedFramingRectHeight > 0) {
			setManualFramingRect(requestedFramingRectWidth, requestedFramingRectHeight);
			requestedFramingRectWidth = 0;
			requestedFramingRectHeight = 0;
		}
	}

	public synchronized void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
			framingRect = null;
		}
	}

	public synchronized void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public synchronized void stopPreview() {
		if (camera != null && previewing) {
			camera.stopPreview();
			previewHandler = null;
			previewing = false;
		}
	}

	/**
	 * Hands the next preview frame to the handler as message {@code message} (arg1 width, arg2
	 * height, obj the frame's bytes).
	 */
	public synchronized void requestPreviewFrame(Handler handler, int message) {
		if (camera != null && previewing) {
			previewHandler = handler;
			previewMessage = message;
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	public synchronized void setTorch(boolean on) {
		if (camera == null) {
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		String flashMode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
		List<String> supportedFlashModes = parameters.getSupportedFlashModes();
		if (supportedFlashModes == null || !supportedFlashModes.contains(flashMode)) {
			return;
		}
		parameters.setFlashMode(flashMode);
		camera.setParameters(parameters);
	}

	/**
	 * The square in the middle of the screen that the scan reads: five eighths of the shorter
	 * side, between 240 and 675 pixels, unless a size was set by {@link #setManualFramingRect}.
	 */
	public synchronized Rect getFramingRect() {
		if (framingRect == null) {
			Point screen = screenSize();
			int size = Math.min(screen.x, screen.y) * 5 / 8;
			size = Math.max(MIN_FRAME_SIZE, Math.min(MAX_FRAME_SIZE, size));
			size = Math.min(size, Math.min(screen.x, screen.y));
			framingRect = centered(screen, size, size);
		}
		return framingRect;
	}

	public synchronized void setManualFramingRect(int width, int height) {
		if (camera == null) {
			requestedFramingRectWidth = width;
			requestedFramingRectHeight = height;
			return;
		}
		Point screen = screenSize();
		framingRect = centered(screen, Math.min(width, screen.x), Math.min(height, screen.y));
	}

	/**
	 * The luminance of a preview frame within the framing rectangle, for the decoder.
	 */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		Rect frame = getFramingRect();
		Point screen = screenSize();
		// the framing rectangle in the frame's own coordinates
		Rect rect = new Rect(frame.left * width / screen.x, frame.top * height / screen.y,
				frame.right * width / screen.x, frame.bottom * height / screen.y);
		if (rect.isEmpty()) {
			rect.set(0, 0, width, height);
		}
		return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
				rect.width(), rect.height(), false);
	}

	private Point screenSize() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new Point(metrics.widthPixels, metrics.heightPixels);
	}

	private static Rect centered(Point screen, int width, int height) {
		int left = (screen.x - width) / 2;
		int top = (screen.y - height) / 2;
		return new Rect(left, top, left + width, top + height);
	}
}
