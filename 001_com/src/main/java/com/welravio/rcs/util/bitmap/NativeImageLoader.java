/*
 * Loads thumbnails for gallery media items off the UI thread and hands them to a caller's callback
 * on the main thread. loadNativeImage first checks a shared memory cache by key; on a miss it
 * queues a LoadImageRunnable on a one-thread pool. That task decodes each item through
 * decodeThumbBitmapFromFile, which reads an MD5-named file in the thumbnail directory, or else
 * builds and saves one, or else falls back to a gray placeholder. The results are posted to the
 * main looper, and the bitmap the callback returns is cached under the key. The static helpers
 * compute sample sizes, decode bounded thumbnails and pull video frames by reflection.
 */
package com.welravio.rcs.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.welravio.rcs.ui.adapter.gallery.MediaItem;
import com.welravio.rcs.util.BitmapUtils;
import com.welravio.rcs.util.FileUtil;
import com.welravio.rcs.util.MD5Util;
import com.welravio.rcs.util.ThumbUtils;
import com.cmcc.cmrcs.android.ui.utils.ThumbnailUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 异步加载结束通过imageCallBack接口来操作UI
 */
public class NativeImageLoader {

	public static final int TYPE_THUMBNAIL = 1;
	public static final int TYPE_MICROTHUMBNAIL = 2;
	public static final int AREA_START = 0;
	public static final int AREA_MIDDLE = 1;
	public static final int AREA_END = 2;
	public static int ALBUM_IMAGE_SIZE = 50;
	/**
	 * Static gray placeholder shared by every instance and thread; it is rebuilt only when the
	 * requested side length changes.
	 */
	private static Bitmap defaultBitmap;

	/**
	 * One core and one maximum thread with an unbounded queue, so tasks run one at a time in
	 * submission order.
	 */
	private ThreadPoolExecutor mImageThreadPool = new ThreadPoolExecutor(1, 1,
			1000, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

	/**
	 * 关闭线程池
	 */
	public void shutDown() {

		try {
			mImageThreadPool.shutdownNow();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 先从内存缓存获取Bitmap，没有则在线程池中异步加载
	 */
	public Bitmap loadNativeImage(Point mPoint, NativeImageCallBack mCallBack,
			String tag, String key, boolean writeToFile, MediaItem... mUrl) {
		// 先获取内存中的Bitmap
		Bitmap bitmap = getBitmapFromMemCache(key.toString());
		// ler"加载"
		if (null == bitmap) {
			// Equality of LoadImageRunnable is by viewTag, so remove drops a still-queued task for
			// the same tag before the new one is queued; a task already running is not stopped.
			LoadImageRunnable ler = new LoadImageRunnable(mUrl, key, mPoint,
					tag, mCallBack, writeToFile);
			// 取消排队中相同tag的任务
			mImageThreadPool.remove(ler);
			// 缓存中没有，就开启线程从文件加载图片
			mImageThreadPool.execute(ler);
		} else {
			// On a cache hit each item's thumbPath is set to where its thumbnail file would be,
			// without checking that the file exists.
			for (MediaItem item : mUrl) {
				File t = new File(FileUtil.getThumbnailDir());
				if (!t.exists()) {
					t.mkdirs();
				}
				String md5 = MD5Util.getMD5(item.getPath());
				File tFile = new File(t, md5);
				item.setThumbPath(tFile.getAbsolutePath());
			}

		}
		return bitmap;
	}

	/**
	 * 将图片加入到内存缓存
	 */
	public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		// Null keys or bitmaps are ignored rather than passed to the shared cache.
		if (key == null || bitmap == null) {
			return;
		}
		BitmapUtils.getInstance().putBitmapToMemCache(key, bitmap);
	}

	/**
	 * 将图片从内存缓存中取出
	 */
	public Bitmap getBitmapFromMemCache(String key) {
		return key != null ? BitmapUtils.getInstance().getBitmapFromMemCache(
				key, null) : null;
	}

	// 根据路径bitmap到内存中
	public static Bitmap decodeThumbBitmapFromFile(MediaItem item,
			int reqWidth, int reqHeight, boolean writeToFile) {
		Bitmap bitmap = null;
		// 查找固定目录的缩略图是否存在
		File t = new File(FileUtil.getThumbnailDir());
		if (!t.exists()) {
			t.mkdirs();
		}
		// The thumbnail file is named by the MD5 of the source path, so the same source always
		// maps to the same cached file.
		String md5 = MD5Util.getMD5(item.getPath());
		File tFile = new File(t, md5);
		if (tFile.exists()) {
			// If the cached file exists but fails to decode, the method does not regenerate it and
			// falls through to the placeholder.
			bitmap = BitmapFactory.decodeFile(tFile.getAbsolutePath());
			if (bitmap != null) {
				return bitmap;
			}
		} else {
			// Types 0 and 2 use the image thumbnail path and types 1 and 3 use the video path; any
			// other type gets the placeholder.
			if (item.getType() == 0
					|| item.getType() == 2) {
				bitmap = ThumbnailUtils.createImageThumbnail(item.getPath(),
						3, true);
				if (bitmap != null) {
					try {
						// The thumbnail is saved as JPEG at quality 100; if writing fails, the
						// bitmap is still returned but thumbPath is left unset.
						BufferedOutputStream bs = new BufferedOutputStream(
								new FileOutputStream(tFile));
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bs);
						bs.close();
						item.setThumbPath(tFile.getAbsolutePath());
						return bitmap;
					} catch (Exception e) {
						return bitmap;
					}
				}

			} else if (item.getType() == 1
					|| item.getType() == 3) {
				bitmap = ThumbnailUtils.createVideoThumbnail(item.getPath(),
						3);
				if (bitmap != null) {
					try {
						BufferedOutputStream bs = new BufferedOutputStream(
								new FileOutputStream(tFile));
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bs);
						bs.close();
						item.setThumbPath(tFile.getAbsolutePath());
						return bitmap;
					} catch (Exception e) {
						return bitmap;
					}
				}
			}
		}

		// The placeholder is a square whose side is reqWidth, clamped to at least 1, so a null
		// Point (width 0) gives a 1x1 opaque gray bitmap.
		int size = Math.max(reqWidth, 1);
		if (defaultBitmap == null || defaultBitmap.getWidth() != size) {
			defaultBitmap = Bitmap.createBitmap(size, size,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(defaultBitmap);
			Paint paint = new Paint();
			paint.setColor(0xFF9F9F9F);
			canvas.drawPaint(paint);
		}
		bitmap = defaultBitmap;

		return bitmap;
	}

	/**
	 * LoadImageRunnable 线程执行器.用来处理Bitmap
	 * 
	 */
	public class LoadImageRunnable implements Runnable {

		private MediaItem[] paths;
		private final Point mPoint;
		private NativeImageCallBack mCallBack;
		private String key;
		private String viewTag;
		private boolean writeToFile;

		public LoadImageRunnable(MediaItem[] paths, String key, Point mPoint,
				String viewTag, NativeImageCallBack mCallBack,
				boolean writeToFile) {
			this.paths = paths;
			this.mPoint = mPoint;
			this.mCallBack = mCallBack;
			this.key = key;
			this.viewTag = viewTag;
			this.writeToFile = writeToFile;
		}

		@Override
		public void run() {
			// Null items are skipped, so the bitmap array can be shorter than paths and its
			// indices may not match them.
			final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
			for (MediaItem path : paths) {
				if (path != null) {
					Bitmap b = decodeThumbBitmapFromFile(path, mPoint == null ? 0
							: mPoint.x, mPoint == null ? 0 : mPoint.y, writeToFile);
					bitmaps.add(b);
				}
			}
			final Bitmap[] bs = new Bitmap[bitmaps.size()];
			bitmaps.toArray(bs);
			// The callback and the cache insert both run on the main thread, after all items in
			// this task are decoded.
			Handler backup = new Handler(Looper.getMainLooper());
			backup.post(new Runnable() {
				@Override
				public void run() {
					Bitmap backupbitmap = mCallBack.onImageLoader(bs, paths,
							viewTag);
					// 将回调返回的bitmap加入内存缓存
					if (null != backupbitmap) {
						addBitmapToMemoryCache(key, backupbitmap);
					}
				}
			});

		}

		@Override
		public boolean equals(Object obj) {
			// Only viewTag is compared; key, paths and callback are ignored, which lets the pool's
			// remove match tasks by tag.
			LoadImageRunnable ler = (LoadImageRunnable) obj;
			return viewTag.equals(ler.viewTag);
		}

		@Override
		public int hashCode() {
			return viewTag.hashCode();
		}

	}

	/**
	 * 加载完Bitmap回调接口
	 */
	public interface NativeImageCallBack {
		/**
		 * 加载结束会回调一个Bitmap对象通过 imageLoader拿到该对象进行你的UI操作
		 */
		public abstract Bitmap onImageLoader(Bitmap[] bitmaps,
				MediaItem[] paths, String tag);
	}

	/**
	 * 计算采样缩放比，宽或高为0时返回1
	 */
	public static int computeScale(BitmapFactory.Options options, int width,
			int height) {
		int scale = 1;
		// Example: outWidth 1000, outHeight 600, target 200x200 gives wScale 5 and hScale 3, and
		// the smaller ratio, 3, is kept.
		if (width != 0 && height != 0) {
			int actualWidth = options.outWidth;
			int actualHeight = options.outHeight;
			if (actualWidth > width || actualHeight > height) {
				// 缩放比,用高或者宽其中较小的一个数据进行计算
				int wScale = Math.round((float) actualWidth / (float) width);
				int hScale = Math
						.round((float) actualHeight / (float) height);
				scale = wScale < hScale ? wScale : hScale;
			}
		}

		// One ratio can round to 0, e.g. actual 1000x100 with target 200x500 gives wScale 5 and
		// hScale 0, so the scale is clamped to 1.
		if (scale < 1) {
			scale = 1;
		}
		return scale;
	}

	public static Bitmap decodeThumbnail(String file,
			BitmapFactory.Options options, int requestedSize, int kind) {
		Bitmap bitmap = null;
		FileInputStream fileInputStream = null;
		try {
			// Any failure to open or decode yields null; if opening failed, the stream is still
			// null and the close error is caught and printed.
			fileInputStream = new FileInputStream(file);
			FileDescriptor fd = fileInputStream.getFD();
			bitmap = decodeThumbnail(fd, options, requestedSize, kind);
		} catch (Exception e) {

		} finally {
			try {
				fileInputStream.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return bitmap;
	}

	private static Bitmap decodeThumbnail(FileDescriptor fd,
			BitmapFactory.Options options, int requestedSize, int kind) {
		Bitmap bitmap = null;
		// First pass reads only the dimensions into options so a sample size can be chosen before
		// the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFileDescriptor(fd, null, options);
		int width = options.outWidth;
		int height = options.outHeight;
		// The micro kind scales against the shorter side and the other kind against the longer
		// side. A micro decode over 640000 pixels is recomputed from the square root of the area
		// ratio, e.g. 4000x3000 gives sqrt(640000/12000000), about 0.231.
		if (kind == TYPE_MICROTHUMBNAIL) {
			options.inSampleSize = ThumbUtils.computeSampleSizeLarger((float) requestedSize
					/ Math.min(width, height));
			if (width / options.inSampleSize * (height / options.inSampleSize) > 640000) {
				float temp = 640000f / (width * height);
				temp = (float) Math.sqrt(temp);
				options.inSampleSize = ThumbUtils.computeSampleSize(temp);
			}
		} else {
			options.inSampleSize = ThumbUtils.computeSampleSizeLarger((float) requestedSize
					/ Math.max(width, height));
		}

		options.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
		if (bitmap == null) {
			return null;
		}

		int min_width = kind == TYPE_MICROTHUMBNAIL ? Math.min(
				bitmap.getWidth(), bitmap.getHeight()) : Math.max(
				bitmap.getWidth(), bitmap.getHeight());

		// The bitmap is only resized when it is at least twice the requested size, e.g. requested
		// 96 against 256 gives 0.375 and is resized, while against 150 it gives 0.64 and is kept.
		float scale = requestedSize / (float) min_width;

		if (scale <= 0.5) {
			bitmap = ThumbUtils.resizeBitmapByScale(bitmap, scale, true);
		}
		return bitmap;
	}

	public static Bitmap createVideoThumbnail(String filePath) {
		java.lang.Class<?> clazz = null;
		Object instance = null;
		try {
			// MediaMetadataRetriever is reached by reflection. SDK 9 and below use captureFrame.
			// Newer versions try the embedded picture first, then the no-argument getFrameAtTime.
			// Any exception returns null, and release is always attempted in finally with its
			// errors ignored.
			clazz = Class.forName("android.media.MediaMetadataRetriever");
			instance = clazz.newInstance();
			String cmd = "setDataSource";
			clazz.getMethod(cmd, String.class).invoke(instance, filePath);

			Bitmap bitmap = null;
			if (Build.VERSION.SDK_INT <= 9) {
				cmd = "captureFrame";
				bitmap = (Bitmap) clazz.getMethod(cmd).invoke(instance);
				return bitmap;
			}

			cmd = "getEmbeddedPicture";
			byte[] data = (byte[]) clazz.getMethod(cmd).invoke(instance);
			if (data != null) {
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

				if (bitmap != null) {
					return bitmap;
				}
			}

			cmd = "getFrameAtTime";
			bitmap = (Bitmap) clazz.getMethod(cmd).invoke(instance);
			return bitmap;
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (instance != null) {
					clazz.getMethod("release").invoke(instance);
				}
			} catch (Exception e) {
			}
		}
	}
}
