package cn.com.prinofen.zxing.decode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scanner after five minutes without a scan, so that the camera does not stay on.
 */
public final class InactivityTimer {

	/**
	 * 5 × 60 × 1000 = 300000 ms.
	 */
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finishTask;
	private boolean shutdown;

	public InactivityTimer(final Activity activity) {
		finishTask = new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		};
		// The countdown starts as soon as the timer is made.
		onActivity();
	}

	/** A scan happened: the five minutes start again. */
	public synchronized void onActivity() {
		handler.removeCallbacks(finishTask);
		// After shutdown the countdown never starts again.
		if (!shutdown) {
			handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
		}
	}

	public synchronized void onPause() {
		// A paused screen is not closed. onResume starts a fresh five minutes.
		handler.removeCallbacks(finishTask);
	}

	public synchronized void onResume() {
		onActivity();
	}

	public synchronized void shutdown() {
		shutdown = true;
		handler.removeCallbacks(finishTask);
	}
}
