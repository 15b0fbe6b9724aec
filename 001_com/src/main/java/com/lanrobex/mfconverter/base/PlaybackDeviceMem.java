/*
 * Holds a clip rectangle and matrix that callers store and read back; both stay null until set.
 */
package com.lanrobex.mfconverter.base;

import android.graphics.Matrix;
import android.graphics.Rect;

public class PlaybackDeviceMem extends BasePlaybackDevice {

	private Rect tempClip;
	private Matrix tempMatrix;
	
	public Rect getTempClip() {
		return tempClip;
	}

	public Matrix getTempMatrix() {
		return tempMatrix;
	}

	public void setTempClip(Rect tempClip) {
		this.tempClip = tempClip;
	}

	public void setTempMatrix(Matrix tempMatrix) {
		this.tempMatrix = tempMatrix;
	}

	/**
	 * Both base-class constructor arguments are passed as null.
	 */
	public PlaybackDeviceMem() {
		super(null, null);
	}

}
