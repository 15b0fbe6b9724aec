/*
 * Wraps the platform ScaleGestureDetector behind a compat listener. On API 8 or later the
 * constructor builds the platform detector and forwards each begin, scale and end callback to the
 * compat listener, passing this wrapper instead of the platform detector. Below API 8 no detector
 * is created. In that case touch events are reported unhandled and the scale and focus queries
 * return 0.
 */
package com.lanrobex.office.word.compat;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 为了兼容低API的ScaleGestureDetector
 */
public class ScaleGestureDetectorCompat {
	
	/**
	 * Null below API 8; every method checks the SDK version before using it, so any new use needs
	 * the same guard.
	 */
	private ScaleGestureDetector mCore;

    public ScaleGestureDetectorCompat(Context context, final OnScaleGestureListenerCompat listener) {
    	if (Build.VERSION.SDK_INT >= 8) {
    		/**
    		 * Android API 8
    		 */
    		mCore = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
				
				@Override
				public void onScaleEnd(ScaleGestureDetector detector) {
					// The wrapper is passed instead of the platform detector, so listeners read
					// scale and focus through the compat getters.
					listener.onScaleEnd(ScaleGestureDetectorCompat.this);
				}
				
				@Override
				public boolean onScaleBegin(ScaleGestureDetector detector) {
					return listener.onScaleBegin(ScaleGestureDetectorCompat.this);
				}
				
				@Override
				public boolean onScale(ScaleGestureDetector detector) {
					return listener.onScale(ScaleGestureDetectorCompat.this);
				}
			});
		}
    }
    
    public boolean onTouchEvent(MotionEvent event) {
    	if (Build.VERSION.SDK_INT < 8) {
			return false;
		}
		else {
			return mCore.onTouchEvent(event);
		}
	}
	
	public float getScaleFactor() {
		if (Build.VERSION.SDK_INT < 8) {
			// Returns 0 rather than 1 on old versions, so a caller that multiplies by this factor
			// gets 0.
			return 0;
		}
		else {
			return mCore.getScaleFactor();
		}
	}
	
	/**
	 * Return the X coordinate of the current gesture's focal point,
	 * or 0 below API 8.
	 */
	public float getFocusX() {
		if (Build.VERSION.SDK_INT < 8) {
			return 0;
		}
		else {
			return mCore.getFocusX();
		}
	}
	
	/**
	 * Return the Y coordinate of the current gesture's focal point,
	 * or 0 below API 8.
	 */
	public float getFocusY() {
		if (Build.VERSION.SDK_INT < 8) {
			return 0;
		}
		else {
			return mCore.getFocusY();
		}
	}

	public interface OnScaleGestureListenerCompat {
		public void onScaleEnd(ScaleGestureDetectorCompat detector);
		public boolean onScaleBegin(ScaleGestureDetectorCompat detector);
		public boolean onScale(ScaleGestureDetectorCompat detector);
	}

	
}
