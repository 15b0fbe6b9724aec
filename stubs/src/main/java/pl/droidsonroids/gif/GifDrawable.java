// Stand-in for android-gif-drawable's GifDrawable, whose decoder is a native library that the JVM can't load
// (Robolectric): it hands the picture to BitmapFactory, which decodes the first frame here, and draws that frame.
// Playback state (start, stop, pause, loop count, frame) is kept; frames don't advance.
package pl.droidsonroids.gif;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GifDrawable extends Drawable implements Animatable {

	private final Bitmap mBitmap;
	private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private boolean mRunning = true;
	private int mLoopCount;
	private int mFrame;
	private final List<AnimationListener> mListeners = new ArrayList<>();

	public GifDrawable(Resources res, int id) throws IOException {
		this(checked(BitmapFactory.decodeResource(res, id)));
	}

	public GifDrawable(AssetManager assets, String assetName) throws IOException {
		this(assets.open(assetName));
	}

	public GifDrawable(String filePath) throws IOException {
		this(checked(BitmapFactory.decodeFile(filePath)));
	}

	public GifDrawable(File file) throws IOException {
		this(file.getPath());
	}

	public GifDrawable(FileDescriptor fd) throws IOException {
		this(checked(BitmapFactory.decodeFileDescriptor(fd)));
	}

	public GifDrawable(InputStream stream) throws IOException {
		this(checked(BitmapFactory.decodeStream(stream)));
	}

	public GifDrawable(byte[] bytes) throws IOException {
		this(checked(BitmapFactory.decodeByteArray(bytes, 0, bytes.length)));
	}

	private GifDrawable(Bitmap bitmap) {
		mBitmap = bitmap;
	}

	private static Bitmap checked(Bitmap bitmap) throws IOException {
		if (bitmap == null) {
			// Any format BitmapFactory reads passes here, while the library accepts only GIF data
			// and throws GifIOException otherwise.
			throw new IOException("not a picture");
		}
		return bitmap;
	}

	/** Heard when a loop ends; with frames that don't advance, none ends here. */
	public void addAnimationListener(AnimationListener listener) {
		mListeners.add(listener);
	}

	public void setLoopCount(int loopCount) {
		mLoopCount = loopCount;
	}

	public int getLoopCount() {
		return mLoopCount;
	}

	public void pause() {
		mRunning = false;
	}

	public void seekToFrame(int frame) {
		mFrame = frame;
		invalidateSelf();
	}

	/** Goes to a time (ms) in the animation; with frames that don't advance, the one frame stays. */
	public void seekTo(int position) {
		invalidateSelf();
	}

	public int getCurrentFrameIndex() {
		return mFrame;
	}

	public void recycle() {
		mRunning = false;
		mBitmap.recycle();
	}

	@Override
	public void start() {
		mRunning = true;
	}

	@Override
	public void stop() {
		mRunning = false;
	}

	@Override
	public boolean isRunning() {
		return mRunning;
	}

	@Override
	public void draw(Canvas canvas) {
		if (!mBitmap.isRecycled()) {
			canvas.drawBitmap(mBitmap, null, getBounds(), mPaint);
		}
	}

	@Override
	public int getIntrinsicWidth() {
		return mBitmap.getWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return mBitmap.getHeight();
	}

	@Override
	public void setAlpha(int alpha) {
		mPaint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		mPaint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
