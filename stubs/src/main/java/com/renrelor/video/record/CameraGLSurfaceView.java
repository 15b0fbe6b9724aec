// Stand-in for the video SDK's camera preview renderer (com.renrelor.video.record, an OpenGL
// renderer with native filters, not in the sources): a plain view that, once it is on the screen
// (on the loop's next turn, as a GL surface is made), asks its owner to open the camera and start
// the preview, and gives the camera the texture that the preview frames go to. It draws nothing
// itself; the frames reach the recorder through the camera's preview callback.
package com.renrelor.video.record;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.View;

public class CameraGLSurfaceView extends View {

	public interface OnCameraOpenInterface {
		void openCamera();

		void startPreview();
	}

	private OnCameraOpenInterface mOnCameraOpen;
	private SurfaceTexture mSurfaceTexture;
	private int mPreviewWidth;
	private int mPreviewHeight;

	public CameraGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCameraOpen(OnCameraOpenInterface onCameraOpen) {
		mOnCameraOpen = onCameraOpen;
	}

	/** The texture that the camera's preview frames go to. */
	public synchronized SurfaceTexture _getSurfaceTexture() {
		if (mSurfaceTexture == null) {
			mSurfaceTexture = new SurfaceTexture(0);
		}
		return mSurfaceTexture;
	}

	/**
	 * The camera's preview size, the camera, its rotation and the size shown; the renderer crops
	 * and turns the frames with them.
	 */
	public void setPreviewSize(int previewWidth, int previewHeight, int cameraId, int rotation,
			int outputWidth, int outputHeight) {
		mPreviewWidth = previewWidth;
		mPreviewHeight = previewHeight;
	}

	/** Like a GL view's surface, which is made after the attach pass, on a later turn of the loop. */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		post(new Runnable() {
			@Override
			public void run() {
				if (mOnCameraOpen != null && isAttachedToWindow()) {
					mOnCameraOpen.openCamera();
					mOnCameraOpen.startPreview();
				}
			}
		});
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mSurfaceTexture != null) {
			mSurfaceTexture.release();
			mSurfaceTexture = null;
		}
	}
}
