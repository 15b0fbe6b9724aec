package cn.com.prinofen.zxing.decode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.welravio.rcs.business.R;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

import android.graphics.Bitmap;

import cn.com.prinofen.zxing.camera.CameraManager;

/**
 * The scanner's state machine: asks the camera for a preview frame, decodes it on its own thread
 * and hands a found code to the scan screen's {@link Scanner#handleDecode}; a frame without a code
 * asks for the next one.
 */
public class CaptureActivityHandler extends Handler {

	/** A scan screen: this one's and the older client's CaptureActivity. */
	public interface Scanner {
		void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor);

		void drawViewfinder();
	}

	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	private final Scanner activity;
	private final CameraManager cameraManager;
	private final MultiFormatReader multiFormatReader = new MultiFormatReader();
	/**
	 * Decoding runs on this thread, off the main thread.
	 */
	private final HandlerThread decodeThread = new HandlerThread("decode");
	private final Handler decodeHandler;
	private State state;

	public CaptureActivityHandler(Scanner activity, Collection<BarcodeFormat> decodeFormats,
			Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
		// Results and restarts are handled on the main thread.
		super(Looper.getMainLooper());
		this.activity = activity;
		this.cameraManager = cameraManager;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		if (baseHints != null) {
			hints.putAll(baseHints);
		}
		// When no formats are given, only QR codes are read.
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			decodeFormats = EnumSet.of(BarcodeFormat.QR_CODE);
		}
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		multiFormatReader.setHints(hints);
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message message) {
				if (message.what == R.id.decode) {
					decode((byte[]) message.obj, message.arg1, message.arg2);
				}
			}
		};
		// Starts as SUCCESS so that restartPreviewAndDecode below asks for the first frame.
		state = State.SUCCESS;
		cameraManager.startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.restart_preview) {
			restartPreviewAndDecode();
		} else if (message.what == R.id.decode_succeeded) {
			state = State.SUCCESS;
			// No further frame is asked for after a success; a restart_preview message resumes
			// scanning.
			activity.handleDecode((Result) message.obj, null, 1.0f);
		} else if (message.what == R.id.decode_failed) {
			state = State.PREVIEW;
			// A frame without a code: ask for the next one.
			cameraManager.requestPreviewFrame(decodeHandler, R.id.decode);
		}
	}

	public void quitSynchronously() {
		state = State.DONE;
		cameraManager.stopPreview();
		// Waits up to half a second for the decode thread to end.
		decodeThread.quit();
		try {
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// Restores the interrupt flag for the caller.
			Thread.currentThread().interrupt();
		}
		// Results already posted by the decode thread are dropped, so none reach the screen after
		// quitting.
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}

	private void restartPreviewAndDecode() {
		// Only after a success or at start. While PREVIEW a frame is already requested, and DONE
		// stays stopped.
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			cameraManager.requestPreviewFrame(decodeHandler, R.id.decode);
			activity.drawViewfinder();
		}
	}

	/** Runs on the decode thread. */
	private void decode(byte[] data, int width, int height) {
		Result rawResult = null;
		try {
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
					cameraManager.buildLuminanceSource(data, width, height)));
			rawResult = multiFormatReader.decodeWithState(bitmap);
		} catch (ReaderException re) {
			// no code in this frame
		} finally {
			// The reader keeps state between decodes, so it is reset after every frame, found or
			// not.
			multiFormatReader.reset();
		}
		if (rawResult != null) {
			// this is the main-thread handler, so the result crosses over to the main thread.
			Message.obtain(this, R.id.decode_succeeded, rawResult).sendToTarget();
		} else {
			sendEmptyMessage(R.id.decode_failed);
		}
	}
}
