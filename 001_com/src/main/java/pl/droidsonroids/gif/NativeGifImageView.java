/*
 * Displays a GIF drawable in an image view, loading it from assets, resources, paths, files,
 * descriptors, streams or byte arrays. Load, draw and playback calls are wrapped so that failures
 * are logged instead of thrown. A GifController carries the loop count and the listener, and the
 * inspector callbacks, when invoked, advance that count on first frames and report last frames.
 * While attached, the view listens for "scroll" and "stop" broadcasts that flip a static draw flag
 * shared by all instances. Each draw requests another draw while that flag is set.
 */
package pl.droidsonroids.gif;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;

import java.io.File;
import java.io.FileDescriptor;
import java.io.InputStream;

public class NativeGifImageView extends GifImageView {

	private final static String TAG = NativeGifImageView.class.getSimpleName();
	/**
	 * Zero, matching GifController.LOOP_INFINITE, passed to setMaxLoop means loop without limit.
	 */
	public final static int LOOP_INFINITE = 0;
	private GifDrawable mGifDrawable;
	private GifController mGifController = null;
	/**
	 * Static, so one scroll broadcast halts redraw requests in every instance at once, not only in
	 * this view.
	 */
	public static boolean draw = true;
	private IntentFilter intentFilter;
	/**
	 * 广播
	 */
	private BroadcastReceiver broadcastReceiver;

	/**
	 * Each first frame counts one more loop before the pre-start notice goes out. After start()
	 * resets the counter to 0, listeners therefore see loop numbers beginning at 1.
	 */
	private final GifDrawableInspector mGifInspector = new GifDrawableInspector() {
		@Override
		public void onDrawFirstFrame(int i, int j) {
			mGifController.plusCurrentLoop();
			mGifController.onGifAnimationPreStart();
		}

		@Override
		public void onDrawLastFrame(int i, int j) {
			mGifController.onGifAnimationFinished();
		}
	};

	public NativeGifImageView(Context context) {
		super(context);
		initView();
	}

	public NativeGifImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public NativeGifImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * Load
	 */
	private void initView() {
		// Called from every constructor, so the receiver, its filter and the controller exist
		// before attachment or any setter reaches mGifController.
		intentFilter = new IntentFilter();
		intentFilter.addAction("scroll");
		intentFilter.addAction("stop");
		broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// A scroll broadcast only clears the flag. A stop broadcast sets it again and
				// calls invalidate, which restarts the self-sustaining redraw cycle in draw().
				if ("scroll".equals(intent.getAction())) {
					draw = false;

				} else if ("stop".equals(intent.getAction())) {
					draw = true;
					NativeGifImageView.this.invalidate();
				}
			}
		};
		mGifController = new GifController();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		mGifController.setAttachedToWindow(true);
		// Must stay paired with the unregister in onDetachedFromWindow, because unregistering a
		// receiver that was never registered throws IllegalArgumentException.
		getContext().registerReceiver(broadcastReceiver, intentFilter);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mGifController.setAttachedToWindow(false);
		recyclePreGifDrawable();
		getContext().unregisterReceiver(broadcastReceiver);
	}

	/**
	 * 通过ASSET name读取图片
	 */
	public void loadGifImageByAssetName(String assetName) {
		// Each loader reports a failed read or decode only through the log, and the previous image
		// stays in place.
		try {
			AssetManager assets = getContext().getAssets();
			GifDrawable drawable = new GifDrawable(assets, assetName);
			setGifImageDrawable(drawable);
		} catch (Throwable e) {
			Log.d(TAG, "loadGifImageByAssetName error--->", e);
		}
	}

	/**
	 * 通过Resource读取图片
	 */
	public void loadGifImageByResource(int resId) {
		try {
			Resources resource = getContext().getResources();
			GifDrawable drawable = new GifDrawable(resource, resId);
			setGifImageDrawable(drawable);
		} catch (Throwable e) {
			Log.d(TAG, "loadGidImageByResource error--->", e);
		}
	}

	/**
	 * 通过文件路径加载
	 */
	public void loadGifByFilePath(String filePath) {
		try {
			GifDrawable drawable = new GifDrawable(filePath);
			setGifImageDrawable(drawable);
		} catch (Throwable e) {
			Log.d(TAG, "loadGifByFilePath error--->", e);
		}
	}

	/**
	 * 通过文件加载
	 */
	public void loadGifByFile(File file) {
		try {
			GifDrawable drawable = new GifDrawable(file);
			setGifImageDrawable(drawable);
		} catch (Throwable e) {
			Log.d(TAG, "loadGifByFile error--->", e);
		}
	}

	/**
	 * 通过文件句柄加载
	 */
	public void loadGifByFileDescriptor(FileDescriptor fd) {
		try {
			GifDrawable drawable = new GifDrawable(fd);
			setGifImageDrawable(drawable);
		} catch (Throwable e) {
			Log.d(TAG, "loadGifByFileDescriptor error--->", e);
		}
	}

	/**
	 * 通过InputStream加载
	 */
	public void loadGifByInputStream(InputStream stream) {
		try {
			GifDrawable drawable = new GifDrawable(stream);
			setGifImageDrawable(drawable);
		} catch (Throwable e) {
			Log.d(TAG, "loadGifByInputStream error--->", e);
		}
	}

	/**
	 * 通过bytes数组加载
	 */
	public void loadGifByBytes(byte[] bytes) {
		try {
			GifDrawable drawable = new GifDrawable(bytes);
			setGifImageDrawable(drawable);
		} catch (Throwable e) {
			Log.d(TAG, "loadGifByBytes error--->", e);
		}
	}

	private void recyclePreGifDrawable() {
	}

	/**
	 * 设置要显示的图片，不支持循环一次
	 */
	public void setGifImageDrawable(GifDrawable gifImageDrawable) {
		try {
			// A null drawable clears the view through the overridden setImageBitmap, which also
			// marks the controller as not playing.
			if (gifImageDrawable == null) {
				recyclePreGifDrawable();
				setImageBitmap(null);
			} else {
				this.mGifDrawable = gifImageDrawable;
				setImageDrawable(this.mGifDrawable);
			}

		} catch (Throwable e) {
			Log.d(TAG, "setGifImageDrawable---->>", e);
		}
	}

	/**
	 * 设置要显示的图片，支持循环一次
	 */
	public void setGifImageDrawableToFunce(GifDrawable gifImageDrawable) {
		try {
			if (gifImageDrawable == null) {
				recyclePreGifDrawable();
				setImageBitmap(null);
			} else {
				this.mGifDrawable = gifImageDrawable;
				// The listener stops the drawable after its first completed loop, so this variant
				// plays once.
				this.mGifDrawable
						.addAnimationListener(new AnimationListener() {

							@Override
							public void onAnimationCompleted(int loopNumber) {
								NativeGifImageView.this.mGifDrawable.stop();
							}
						});
				setImageDrawable(this.mGifDrawable);
			}
		} catch (Throwable e) {
			Log.d(TAG, "setGifImageDrawable---->>", e);
		}
	}

	/**
	 * 设置要显示的图片
	 */
	@Override
	public void setImageResource(int resid) {
		try {
			recyclePreGifDrawable();
			// Showing a static bitmap marks the controller as not playing. Any exception during
			// decoding is logged, not thrown.
			mGifController.setInPlaying(false);
			super.setImageBitmap(BitmapFactory.decodeResource(getResources(),
					resid));
		} catch (Throwable e) {
			Log.e(TAG, "setImageResource error--->>", e);
		}
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		try {
			recyclePreGifDrawable();
			mGifController.setInPlaying(false);
			super.setImageBitmap(bm);
		} catch (Throwable e) {
			Log.e(TAG, "setImageBitmap error--->>", e);
		}
	}

	/**
	 * 重写，为了捕获异常
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
		} catch (Throwable e) {
			Log.d(TAG, "onDraw--->>", e);
		}
	}

	/**
	 * draw！
	 */
	@Override
	public void draw(Canvas canvas) {
		// Requesting invalidate after every draw keeps the view redrawing each frame until a
		// scroll broadcast clears the static flag.
		super.draw(canvas);
		if (draw) {
			invalidate();
		}
	}

	public void setAutoPlayAnimation(boolean isAutoPlayAnimation) {
		mGifController.setAutoPlayAnimation(isAutoPlayAnimation);
	}

	public boolean isAutoPlayAnimation() {
		return mGifController.isAutoPlayAnimation();
	}

	/**
	 * 判断当前Gif是否正在播放
	 */
	public boolean isInPlaying() {
		return mGifController.isInPlaying();
	}

	/**
	 * 设置最大循环次数
	 */
	public void setMaxLoop(int maxLoop) {
		mGifController.setMaxLoop(maxLoop);
	}

	/**
	 * 监听播放事件
	 */
	public void setGifAnimationListener(GifAnimationListener l) {
		mGifController.setGifAnimationListener(l);
	}

	public void start() {
		try {
			if (mGifDrawable != null) {
				// Only a drawable that is not already running is restarted, and the loop counter
				// is reset to 0 just before, so counting starts over.
				if (mGifDrawable.isRunning() == false) {
					mGifController.resetCurrentLoop();
					mGifDrawable.start();
				}

			}
		} catch (Throwable e) {
			Log.e(TAG, "start error--->>", e);
		}
	}

	/**
	 * Stops the drawable and then tells the listener it was terminated. stopAnimationWithoutNotify
	 * skips that notice.
	 */
	public void stop() {
		stopAnimationWithoutNotify();
		mGifController.onGifAnimationTerminate();
	}

	/**
	 * Does nothing when no drawable is set, and errors from stop are logged.
	 */
	public void stopAnimationWithoutNotify() {
		try {
			if (mGifDrawable != null) {
				mGifDrawable.stop();
			}

		} catch (Throwable e) {
			Log.e(TAG, "stop error--->>", e);
		}
	}

}
