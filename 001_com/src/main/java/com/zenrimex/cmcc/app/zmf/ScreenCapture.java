/*
 * Captures the screen through a MediaProjection into an ImageReader, paces frames to the requested
 * rate, converts each RGBA frame to I420 and passes it to ZmfVideo.onCapture with a rotation
 * angle. start needs a projection first. Without one, it launches ZmfActivity, records the request
 * in mIsStarting and the size fields, and createScreenCapture replays start once a projection
 * arrives. The class is itself an OrientationEventListener, and together with the system
 * auto-rotate setting it updates mRotateAngle and swaps capture width and height when the screen
 * turns. Image and projection callbacks run on a private handler thread. stop undoes start, and
 * destroyScreenCapture also ends the projection and that thread.
 */
package com.zenrimex.cmcc.app.zmf;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ScreenCapture extends OrientationEventListener {
	Context _appCxt;
	/**
	 * mStarted is true from a successful start until stop. mIsStarting marks a start that is
	 * waiting for a projection.
	 */
	private Boolean mStarted;
	private Boolean mIsStarting;
	private Display mDisplay;
	private Handler mHandler;
	private VirtualDisplay mVirtualDisplay;
	private ImageReader mImageReader;

	int _format;
	ByteBuffer _tempBuf;
	ByteBuffer _bufI420;
	byte[] _midBuf;

	private int mWidth;
	private int mHeight;
	private int mFps;
	/**
	 * mLastTimeMs is the point on the pacing grid of the last accepted frame, and mDurationMs is
	 * the grid step in milliseconds.
	 */
	private long mLastTimeMs;
	private int mDurationMs;

	private int mRotation = 0;
	/**
	 * mScreenOrient is the sensor angle snapped to 0, 90, 180 or 270. mRotateAngle is the angle
	 * sent with every frame.
	 */
	private int mScreenOrient = 0;
	private int mRotateAngle = 0;
	/**
	 * Degrees the sensor must move away from the current snapped angle before mScreenOrient
	 * changes, which damps jitter near a boundary.
	 */
	private final static int MOVE_THRESHOLD = 60;
	private final static int QUARTER_DEGREES = 45;
	private final static int VIRTUAL_DISPLAY_FLAGS = 17;
	private int _enableRotate = 1;//allowed by user
	private ContentObserver _observer = null;
	
	ScreenCapture(Context context) {
		super(context);
		_appCxt = context;
		mStarted = false;
		mIsStarting = false;
		mDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		ZmfVideo.CaptureScreen = "Screen_Capture_0";
		screenNum++;
		
	}

	/**
	 * A null projection is reported as an error and clears any pending start. A non-null one stops
	 * the running capture and replaces the stored projection. If start was requested earlier
	 * without one, the saved width, height and fps are passed back to start.
	 */
	public int createScreenCapture(MediaProjection mp) {
		if(mp == null)  {
			mIsStarting = false;
			ZmfVideo.onErrorOccurred("Screen:user denied");
			return -1;
		} else {
			if(sMediaProjection != null) stop();
		
			sMediaProjection = mp;	
			ZmfVideo.logInfo("create screen capture");
			if(mIsStarting) {
				mIsStarting = false;
				start(mWidth, mHeight, mFps);
			}
			return 0;
		}
	}

	@SuppressLint("NewApi")
	public int destroyScreenCapture(){
		stop();
		if(sMediaProjection != null) {
			sMediaProjection.stop();
			sMediaProjection = null;
			ZmfVideo.logInfo("destroy screen capture");
		}
		if(mHandler != null) {
			mHandler.getLooper().quitSafely();
			mHandler = null;
		}
		return 0;
	}

	/**
	 * Reads the system auto-rotate setting. A missing setting counts as enabled. While it is 0,
	 * onOrientationChanged leaves mScreenOrient and mRotateAngle unchanged.
	 */
	private void onAccelerometerRotationChange() {
		try {
			_enableRotate = Settings.System.getInt(_appCxt.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
		} catch (Settings.SettingNotFoundException e) {
			_enableRotate = 1;
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onOrientationChanged(int orientation) {
		// save the current rotation, current rotation may be different from current orientation
		synchronized (this) {
			try{
				// A negative orientation is skipped. From 0 the angle must be between 60 and 300,
				// and otherwise it must differ from mScreenOrient by more than 60. For example,
				// with mScreenOrient 90, a reading of 140 is ignored and 160 is taken.
				if (_enableRotate != 0 && orientation >= 0
						&& (mScreenOrient != 0 || (orientation < MOVE_THRESHOLD * 5 && orientation > MOVE_THRESHOLD))
						&& (orientation < mScreenOrient - MOVE_THRESHOLD || orientation > mScreenOrient + MOVE_THRESHOLD)) {
					// Snaps to the nearest quarter turn with boundaries at odd multiples of 45.
					// For 160: 160/45=3, 3%2=1, so (3+1)*45=180. For 350: (7+1)*45=360, and %360
					// gives 0.
					mScreenOrient = ((orientation / QUARTER_DEGREES) + ((orientation / QUARTER_DEGREES) % 2)) * QUARTER_DEGREES % 360;
				}

				mRotation = mDisplay.getRotation();
				if(_enableRotate != 0) {
					// Combines the snapped sensor angle with the display rotation index 0 to 3.
					// For example, 90 + 1*90 gives 180.
					mRotateAngle = (mScreenOrient + mRotation * 90) % 360;
				}

				Point displaySize = new Point();
				mDisplay.getSize(displaySize);
				//amend the width and height when the device rotate.
				if((displaySize.x > displaySize.y && mWidth < mHeight) || (displaySize.x < displaySize.y && mWidth > mHeight)) {
				    //exchange the widht and height.
				    int t = mWidth;
				    mWidth = mHeight;
				    mHeight = t;

				    if(mVirtualDisplay != null) {
				    	// The surface is detached before the resize. When a reader exists, it is
				    	// replaced by one of the swapped size, and the old reader's listener is
				    	// cleared so only the new reader feeds frames.
				    	mVirtualDisplay.setSurface(null);
				        mVirtualDisplay.resize(mWidth, mHeight, DisplayMetrics.DENSITY_HIGH);
				        
				        if(mImageReader != null) {
				        	mImageReader.setOnImageAvailableListener(null,null);
					        mImageReader = ImageReader.newInstance(mWidth, mHeight, 1, 2);
					        mImageReader.setOnImageAvailableListener(new ImageAvailableListener(), mHandler);
					        mVirtualDisplay.setSurface(mImageReader.getSurface());
				        }
				        
				    }
				}

			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	@SuppressLint("NewApi")
	public int start(int width, int height, int fps) {
		if(mStarted){
			ZmfVideo.logInfo("screen capture already started.");
			return 0;
		}

		// fps is clamped to 4..30. Zero or a negative value gives 4, and 60 gives 30.
		if(fps <= 0) {
			fps = 4;
		} else if(fps > 30) {
			fps = 30;
		}
		mFps = fps;
		mLastTimeMs = SystemClock.elapsedRealtime();
		// Integer division, so 30 fps gives 33 ms and 4 fps gives 250 ms.
		mDurationMs = 1000 / mFps;
		if(sMediaProjection != null){
			mIsStarting = false;

			enable();
			onAccelerometerRotationChange();
			// Rereads the auto-rotate setting whenever it changes. stop unregisters the observer.
			_observer = new ContentObserver(Zmf._handler) {
				@Override
				public void onChange(boolean selfChange) {
					onAccelerometerRotationChange();
				}
			};     
			final Uri uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
			_appCxt.getContentResolver().registerContentObserver(uri, false, _observer);
			mRotation = mDisplay.getRotation();
			Point displaySize = new Point();
			mDisplay.getSize(displaySize);
			// A zero width or height means capture at the display's current size.
			if(width == 0 || height == 0) {
				mWidth = displaySize.x;
				mHeight = displaySize.y;
			} else {
				// Capture size follows the screen's current orientation. The requested pair is
				// kept when its orientation matches the screen's; otherwise width and height are swapped.
				if((displaySize.x > displaySize.y) == (width > height)) {
					mWidth = width;
					mHeight = height;
				} else {
					mWidth = height;
					mHeight = width;
				}
			}

			// I420 needs 1.5 bytes per pixel, so 1280x720 gives 1382400 bytes. The buffer only
			// grows, never shrinks.
			int size = mWidth * mHeight * 3 / 2;
			if(_bufI420 == null || size > _bufI420.capacity()) {
				_bufI420 = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
			}

			// At most two images are held. The listener uses acquireLatestImage, which skips older
			// ones.
			mImageReader =  ImageReader.newInstance(mWidth, mHeight, PixelFormat.RGBA_8888, 2);

			_format = 4;
			try {
				mVirtualDisplay = sMediaProjection.createVirtualDisplay(ZmfVideo.CaptureScreen,
					mWidth, mHeight,
					DisplayMetrics.DENSITY_HIGH,
					VIRTUAL_DISPLAY_FLAGS,
					mImageReader.getSurface(), null, null);
			} catch(Exception e) {
				// This returns before mStarted is set. The orientation listener and the settings
				// observer registered above stay active until stop runs.
				ZmfVideo.onErrorOccurred("screen capture:" + e.getLocalizedMessage());
				return -1;
			}

			// A private looper thread receives image and projection callbacks. mHandler is
			// bound to that thread's looper before the listeners below are registered. The
			// thread is made once and kept until destroyScreenCapture, so a projection stopped
			// between captures still reaches its callback.
			if(mHandler == null) {
				HandlerThread thread = new HandlerThread("ScreenCapture");
				thread.start();
				mHandler = new Handler(thread.getLooper());
			}

			mImageReader.setOnImageAvailableListener(new ImageAvailableListener(), mHandler);

			// When the projection ends, this callback runs stop on the handler thread.
			sMediaProjection.registerCallback(new MediaProjectionStopCallback(), mHandler);

			mStarted = true;
			ZmfVideo.logInfo("screen capture started");
		}
		else{
			// Only the first pending request launches ZmfActivity. Repeat calls while pending only
			// overwrite the saved size, and mFps was already stored above.
			if(!mIsStarting){
				try{
					Intent intent = new Intent(_appCxt, ZmfActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					_appCxt.startActivity(intent);
				}catch(Exception e){
					e.printStackTrace();
					ZmfVideo.onErrorOccurred("Screen:failed to start ZmfActivity!");
					return -1;
				}
			}
			mIsStarting = true;
			// The requested size is saved as given and reaches start again through
			// createScreenCapture.
			mWidth = width;
			mHeight = height;
		}
		
		return 0;
	}

	@SuppressLint("NewApi")
	public int stop(){
		// Stops orientation events before the display and reader are released.
		disable();

		if(mVirtualDisplay != null){
			mVirtualDisplay.release();
			mVirtualDisplay = null;
		}
		if(mImageReader != null) {
			// Clearing the listener stops later frames. The mStarted check in the listener also
			// drops any frame already queued.
			mImageReader.setOnImageAvailableListener(null, null);
			mImageReader = null;
		}

		if(_observer != null) {
			_appCxt.getContentResolver().unregisterContentObserver(_observer);
			_observer = null;
		}

		// onCaptureDidStop is reported once per started session, so repeated stop calls only log.
		if(mStarted){
			mStarted = false;
			ZmfVideo.onCaptureDidStop(ZmfVideo.CaptureScreen);
			ZmfVideo.logInfo("screen capture stopped");
		}
		else{
			ZmfVideo.logInfo("screen capture already stopped");
		}

		return 0;
	}

	@SuppressLint("NewApi")
	private class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
		@Override
		public void onImageAvailable(ImageReader reader) {
			// Frames arriving after stop are ignored.
			if(!mStarted) {
				return;
			}
			Image image = null;
			try{
				image = mImageReader.acquireLatestImage();
				long time = (image == null) ? -1 : SystemClock.elapsedRealtime();
				// Frames earlier than the next grid point are closed and dropped.
				if (time == -1 || (time < (mLastTimeMs + mDurationMs))) {
					if(image != null) {
						image.close();
					}
					return;
				}
				// Advances the grid so the next deadline is after now. With step 250, last 1000
				// and time 1600, last becomes 1500 and the next frame is accepted at 1750, so the
				// rate does not drift.
				do {
					mLastTimeMs += mDurationMs;
				} while(mLastTimeMs + mDurationMs <= time);

				Image.Plane plane = image.getPlanes()[0];
				ByteBuffer src = plane.getBuffer();
				int w = image.getWidth();
				int h = image.getHeight();
				int ps = plane.getPixelStride();
				int rs = plane.getRowStride();
				int left = rs - w * ps;
				int right = w * ps;
				int size = right * h;
				// Returning here still closes the image in finally.
				if (src == null || src.remaining() < size) return;

				if(_tempBuf == null || _tempBuf.capacity() < size) {
					_tempBuf = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
				}
				_tempBuf.position(0);

				// Rows without padding are copied in one block, and the limit stops put at exactly
				// size bytes.
				if(rs == right) {
					src.limit(src.position() + size);
					_tempBuf.put(src);
				} else {
					if(_midBuf == null || _midBuf.length < rs) {
						_midBuf = new byte[rs];
					} 

					for(int i = 0; i < h; i++) {
						// Each padded row is read whole and only its pixel bytes are kept. For
						// w=720, ps=4 and rs=2944, 2880 bytes are kept per row. The last row reads
						// only the pixel bytes, since the buffer need not hold padding after it.
						src.get(_midBuf, 0, (i == h - 1) ? right : rs);
						_tempBuf.put(_midBuf, 0, right);
					}
				}

				// _format was set in start, and the I420 result is written into _bufI420, which is
				// reused for every frame.
				ZmfVideo.convertToI420(_bufI420, _format, _tempBuf, w, h, 0);
				ZmfVideo.onCapture(ZmfVideo.CaptureScreen, 0, mRotateAngle, 0, w, h, _bufI420);

			}catch(Exception e){
				e.printStackTrace();
			}
			finally{
				// Closing here frees the reader slot so the next image can be acquired.
				if(image != null)
					image.close();
			}
		}
	}

	@SuppressLint("NewApi")
	private class MediaProjectionStopCallback extends MediaProjection.Callback {
		@Override
		public void onStop() {
			  // Drops and unregisters the projection first, so a later start relaunches
			  // ZmfActivity, then reports the stop through stop.
			  Log.e("ScreenCapture", "stopping projection.");
			  if (sMediaProjection != null) {
				  sMediaProjection.unregisterCallback(MediaProjectionStopCallback.this);
				  sMediaProjection = null;
		      }

			  stop();
		}
	}
	/**
	 * Static, so every instance uses the same projection.
	 */
	private static MediaProjection sMediaProjection  = null;
	private static int screenNum = 0;
}
