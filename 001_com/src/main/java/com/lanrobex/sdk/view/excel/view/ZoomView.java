package com.lanrobex.sdk.view.excel.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ZoomControls;

/**
 * A ZoomView is a {@link ScrollView} with added zoom controls.
 */
public abstract class ZoomView extends ScrollView {

	/**
	 * Used only to post and remove the delayed hide; messages sent to it are ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
		}
	};

	Runnable dismissOnScreenControlsRunnable;
	ZoomControls zoomControls;

	public ZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets a callback to hide the zoom controls after a delay (defined in
	 * {@link ViewConfiguration})
	 */
	private void scheduleDismissOnScreenControls() {
		// Removing before posting keeps only one hide pending, so each action restarts the timeout
		// instead of stacking timers.
		handler.removeCallbacks(dismissOnScreenControlsRunnable);
		handler.postDelayed(dismissOnScreenControlsRunnable, ViewConfiguration.getZoomControlsTimeout());
	}

	/**
	 * @return a {@link View} to be used for the zoom controls
	 */
	public View getZoomControls() {
		// Built lazily on first call; until then touches show nothing, because
		// showOnScreenControls needs zoomControls.
		if (zoomControls == null) {
			zoomControls = new ZoomControls(getContext());
			zoomControls.setVisibility(View.GONE);
			// A zoom speed of 0 makes the zoom buttons act once per press rather than repeat while
			// held.
			zoomControls.setZoomSpeed(0);

			dismissOnScreenControlsRunnable = new Runnable() {

				@Override
				public void run() {
					zoomControls.hide();
				}
			};

			zoomControls.setOnZoomInClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The pending hide is cancelled during the zoom so the controls cannot vanish
					// mid-action, and is then rescheduled.
					handler.removeCallbacks(dismissOnScreenControlsRunnable);
					zoomIn();
					scheduleDismissOnScreenControls();
				}
			});

			zoomControls.setOnZoomOutClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					handler.removeCallbacks(dismissOnScreenControlsRunnable);
					zoomOut();
					scheduleDismissOnScreenControls();
				}
			});
		}
		return zoomControls;
	}

	/**
	 * Zooms in the view
	 */
	public abstract void zoomIn();

	/**
	 * Zooms out the view
	 */
	public abstract void zoomOut();

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			showOnScreenControls();
			break;
		}
		// Only ACTION_DOWN shows the controls; every event still goes on to the scrolling
		// behaviour.
		return super.onTouchEvent(event);
	}

	/**
	 * Shows the zoom controls
	 */
	protected void showOnScreenControls() {
		if (zoomControls != null) {
			// The controls are shown only when GONE, but the hide timer is reset on every touch.
			if (zoomControls.getVisibility() == View.GONE) {
				zoomControls.show();
				zoomControls.requestFocus();
			}
			scheduleDismissOnScreenControls();
		}
	}

}
