/*
 * Loads a document's images into bitmaps on a background thread and caches them, handing out a
 * placeholder until each one is ready. loadBitmapAsync returns a cached or default bitmap and
 * queues a LoadingTask. run() takes tasks in request order, skips images that are already cached
 * or have failed too often, picks a sample size, decodes with retries when memory runs out, caches
 * the result and calls ImageListener. Bitmaps that the size-limited LRU evicts move into a weak
 * map, and the loader's monitor guards both maps. The thread must be started before queued tasks
 * are processed; interrupting it ends the loop and empties the bitmap caches.
 */
package com.lanrobex.office.word.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Debug;
import android.support.v4.util.LruCache;

import com.lanrobex.build.DebugConfig;
import com.lanrobex.mfconverter.MFConverterImpl;
import com.lanrobex.mfconverter.SimpleUserDataImpl;
import com.lanrobex.office.drawing.PresetPattern;
import com.lanrobex.office.drawing.PresetPatternFactory;
import com.lanrobex.office.wio.convert.ShapeUtils;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.word.resource.ResourceCenter;

import java.io.IOException;
import java.io.InputStream;
import java.util.WeakHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.PriorityBlockingQueue;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.Immutable;

public class WordImageLoader extends Thread {
	private static final String IMAGE_LOADER_NAME = "Image Loader.";

	private static final boolean DEBUG = false;
	/**
	 * run() skips an id once its failure count is above this value, that is after six counted
	 * failures; loadBitmap stops trying once the count reaches it.
	 */
	private static final int MAX_IMAGE_FAIL_TIMES = 5;

	public interface ImageListener {

		/**
		 * Called on the loader thread right after a decoded bitmap is cached, with the bitmap's
		 * own width and height, and only when the task's shapeId is not -1.
		 */
		public void onImageChanged(int shapeId, int imageId, int width, int height);
	}

	private static class ImageLruCache<K> extends LruCache<K, Bitmap> {

		public ImageLruCache(int maxSize) {
			super(maxSize);
		}

		@Override
		protected int sizeOf(K key, Bitmap value) {
			// Size is counted in KB with integer division: a 1000x500 ARGB_8888 bitmap has 4000
			// row bytes, so 4000*500/1024 = 1953; bitmaps under 1 KB count as 0.
			return value.getRowBytes() * value.getHeight() / 1024; // 1k
		}
	}

	// 位图缓存有大小限制，被LRU淘汰的位图移入弱引用缓存
	public final LruCache<Integer, BitmapDrawable> imageCache;
	/**
	 * WeakHashMap holds its keys weakly, not its values, so an entry lasts as long as its boxed
	 * Integer key is reachable, not as long as the drawable is.
	 */
	public final WeakHashMap<Integer, BitmapDrawable> imageSoftCache;

	// 异步加载任务
	@Immutable
	private static class LoadingTask implements Comparable<LoadingTask> {
		/**
		 * equals and hashCode use only imageId, so the queue treats any two requests for the same
		 * image as the same task.
		 */
		final int shapeId;
		final int imageId;
		final ImageSource imageSrc;
		final Rect requestSize;
		/**
		 * System.nanoTime() at enqueue; the priority queue hands out the earliest request first.
		 */
		final long when;

		LoadingTask(int shapeId, int imageId, ImageSource imageSrc, Rect wantSize, long when) {
			this.shapeId = shapeId;
			this.imageId = imageId;
			this.imageSrc = imageSrc;
			this.requestSize = wantSize;
			this.when = when;
		}

		@Override
		public int hashCode() {
			return imageId;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			} else if (!(obj instanceof LoadingTask)) {
				return false;
			}

			LoadingTask other = (LoadingTask) obj;
			return imageId == other.imageId;
		}

		@Override
		public int compareTo(LoadingTask o) {
			// Ordering by request time alone: tasks stamped 100 and 200 come out in that order,
			// whatever their image ids.
			return when == o.when ? 0 : when < o.when ? -1 : 1;
		}
	}

	/**
	 * Cache key for pattern bitmaps: two requests hit the same entry only if the pattern ordinal
	 * and both colors match.
	 */
	private static class PatternIdentify {
		private int patternIndex;
		private int fg;
		private int bg;

		private PatternIdentify(PresetPattern pattern, int fg, int bg) {
			this.patternIndex = pattern.ordinal();
			this.fg = fg;
			this.bg = bg;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + bg;
			result = prime * result + fg;
			result = prime * result + patternIndex;
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			PatternIdentify other = (PatternIdentify) obj;
			if (bg != other.bg)
				return false;
			if (fg != other.fg)
				return false;
			if (patternIndex != other.patternIndex)
				return false;
			return true;
		}

		private static PatternIdentify create(PresetPattern pattern, int fg, int bg) {
			return new PatternIdentify(pattern, fg, bg);
		}
	}

	/** 添加优先级 */
	private final BlockingQueue<LoadingTask> pendingTasks;

	/**
	 * Maps imageId to a failure count; run() adds one per IOException and clears the entry on
	 * success, and loadBitmap sets it straight to MAX_IMAGE_FAIL_TIMES.
	 */
	private final ConcurrentMap<Integer, Integer> failedImageIds;
	/**
	 * Limit is in KB, since ImageLruCache.sizeOf counts KB: 20 * 1024 = 20480 KB.
	 */
	private final ImageLruCache<PatternIdentify> patternCache;

	/**
	 * Returned by loadBitmapAsync while the real image is still loading; its intrinsic size seeds
	 * getImageSize as the fallback size.
	 */
	private final BitmapDrawable defaultImage;
	private final Rect defaultImageSize;
	private final Drawable paragraphEndMark;
	private final Drawable formatRevisionMark;

	private final ImageListener imageListener;
	/**
	 * Passed to the metafile converter through WMFDataImpl.
	 */
	private final float ydpi;

	public WordImageLoader(@Nonnull Context context, @Nonnull ImageListener imageListener) {
		super(IMAGE_LOADER_NAME);
		setPriority(Thread.NORM_PRIORITY);
		ydpi = context.getResources().getDisplayMetrics().ydpi;
		this.imageListener = imageListener;
		defaultImage = new BitmapDrawable(context.getResources(), ResourceCenter.getDefaultBitmap(context));
		defaultImageSize = new Rect(0, 0, defaultImage.getIntrinsicWidth(), defaultImage.getIntrinsicHeight());
		paragraphEndMark = ResourceCenter.getDrawable(context, 4);
		formatRevisionMark = ResourceCenter.getDrawable(context, 5);
		{
			long maxMemory = Debug.getNativeHeapSize();
			// Bytes shifted right by 10 give KB, and a further 2 gives a quarter: a 64 MB native
			// heap gives 65536 KB, so the cache limit is 16384 KB.
			int cacheSize = (int) (maxMemory >> 10 >> 2); // 单位为1k
			// LruCache内存为1/4
			imageCache = new SizedLruCache(cacheSize);
			imageSoftCache = new WeakHashMap<Integer, BitmapDrawable>();
			DebugConfig.d("MaxMemory : " + maxMemory);
		}
		pendingTasks = new PriorityBlockingQueue<LoadingTask>();
		failedImageIds = new ConcurrentHashMap<Integer, Integer>();
		patternCache = new ImageLruCache<PatternIdentify>(20 * 1024);// 20M
	}

	private class SizedLruCache extends LruCache<Integer, BitmapDrawable> {

		public SizedLruCache(int maxSize) {
			super(maxSize);
		}

		/**
		 * Counted in KB, the same way as ImageLruCache, so it matches the KB limit set in the
		 * constructor.
		 */
		@Override
		protected int sizeOf(Integer key, BitmapDrawable value) {
			Bitmap b = value.getBitmap();
			return b.getRowBytes() * b.getHeight() / 1024; // 1k
		}

		/**
		 * Only evictions move into the weak map; a replacement through put passes evicted=false
		 * and drops the old drawable. evictAll also evicts, which is why reset and run call it
		 * before clearing the weak map.
		 */
		@Override
		protected void entryRemoved(boolean evicted, Integer key, BitmapDrawable oldValue, BitmapDrawable newValue) {
			super.entryRemoved(evicted, key, oldValue, newValue);
			if (evicted) {
				// Evictions can happen during imageCache.put on the loader thread without the
				// outer lock held, so the lock is taken here before the weak map is touched.
				synchronized (WordImageLoader.this) {
					imageSoftCache.put(key, oldValue);
				}
			}
		}
	}

	/**
	 * Checks the size-limited LRU first and then the weak map; a hit in the weak map is returned
	 * without being put back into the LRU.
	 */
	private synchronized BitmapDrawable getCache(int imageId) {
		BitmapDrawable bd = imageCache.get(Integer.valueOf(imageId));
		if (bd == null) {
			bd = imageSoftCache.get(Integer.valueOf(imageId));
		}
		return bd;
	}

	/**
	 * Empties the queue, both bitmap caches, the failure counts and the pattern cache; evictAll
	 * runs before clear because evicted drawables land in the weak map.
	 */
	public synchronized void reset() {
		pendingTasks.clear();
		imageCache.evictAll();
		imageSoftCache.clear();
		failedImageIds.clear();
		patternCache.evictAll();
	}

	/**
	 * Worker loop: each pass handles one task, and every continue drops that task without
	 * notifying the listener.
	 */
	@Override
	public void run() {
		try {
			while (true) {
				LoadingTask task = pendingTasks.take();
				synchronized (this) {
					// Wakes a caller of loadBitmapAsync that is waiting on this monitor for queue
					// space.
					notify();
				}

				final int imageId = task.imageId;
				final int shapeId = task.shapeId;

				synchronized (this) {
					// The image may already have been loaded by loadBitmap or by an earlier task
					// for the same id.
					BitmapDrawable bd = getCache(imageId);
					if (bd != null) {
						continue;
					}
				}
				if (failedImageIds.containsKey(imageId)) {
					Integer failtimes = failedImageIds.get(imageId);
					if (failtimes != null && failtimes > MAX_IMAGE_FAIL_TIMES) {
						continue;
					}
				}
				// Checked between costly steps so that an interrupt leaves through the
				// InterruptedException handler at the end of run.
				stopThreadIfNeeded();
				// get image src by imageId
				ImageSource mimSrc = task.imageSrc;
				Rect reqSize = task.requestSize;

				// get image size from source, fall back to the requested size
				Rect canvasBounds = new Rect();
				// canvasBounds starts empty, so getImageSize first sets it to the default image
				// size; on failure the request size replaces it, or the task is dropped when there
				// is no request size.
				boolean ret = getImageSize(mimSrc, canvasBounds);
				if (!ret) {
					if (reqSize != null && !reqSize.isEmpty()) {
						canvasBounds = new Rect(reqSize);
					} else {
						continue;
					}
				}
				stopThreadIfNeeded();
				Bitmap bitmap = null;
				// load BitmapDrawable
				try {
					BitmapFactory.Options opts = new BitmapFactory.Options();
					int dw = canvasBounds.width(), dh = canvasBounds.height();
					// reqSize can be null here only if getImageSize succeeded, since the null case
					// with a failed size lookup was skipped; an empty request keeps the image at
					// its own size.
					boolean noReq = reqSize == null || reqSize.isEmpty();
					int rw = noReq ? dw : reqSize.width(), rh = noReq ? dh : reqSize.height();
					// scale large image
					opts.inSampleSize = 1; // 默认从原图解码
					// Example: a 2000x1000 image with a 500x500 request gives height ratio 2 and
					// width ratio 4; the smaller ratio, 2, decodes to 1000x500, which still covers
					// the request. A ratio rounds to 0 when that side is under half the request,
					// and BitmapFactory treats values up to 1 as 1.
					if (dw > rw || dh > rh) {
						final int heightRatio = Math.round((float) dh / (float) rh);
						final int widthRatio = Math.round((float) dw / (float) rw);
						int samplesize = heightRatio < widthRatio ? heightRatio : widthRatio;
						opts.inSampleSize = samplesize;
					}
					stopThreadIfNeeded();
					// Up to five decode attempts. Each OutOfMemoryError first clears the weak
					// cache, and the sample size grows only if that cache was already empty. If
					// all five fail, bitmap stays null and the failure count is not raised.
					int maxTryTimes = 5;
					boolean[] dirty = new boolean[1];
					for (int i = 0; i < maxTryTimes; i++) {
						try {
							bitmap = loadBitmapPriv(mimSrc, canvasBounds, opts);
							Thread.yield();
							break;
						} catch (OutOfMemoryError e) {
							// 内存不足时先清理软缓存，缓存已空则加大采样率
							dirty[0] = false;
							synchronized (this) {
								if (!imageSoftCache.isEmpty()) {
									imageSoftCache.clear();
									dirty[0] = true;
								}
							}
							if (dirty[0] == false) {
								opts.inSampleSize++;
							}
							stopThreadIfNeeded();
						}
					}
				} catch (IOException ioe) {
					// Increments the count, starting from 0 when this id has no entry yet.
					failedImageIds.putIfAbsent(imageId, 0);
					int times = failedImageIds.get(imageId);
					times++;
					failedImageIds.put(imageId, times);
				}
				stopThreadIfNeeded();
				/*
				 * need clear or add imageSize, this imagesize is calculate from
				 * src locality which may be not the real image bitmap, will
				 * confused the locality and paginate
				 */
				if (bitmap != null) {
					// A successful decode clears the failure count, so earlier failures no longer
					// block this id.
					failedImageIds.remove(imageId);
					BitmapDrawable bd = new BitmapDrawable(bitmap);
					imageCache.put(imageId, bd);
					if (imageListener != null && shapeId != -1) {
						imageListener.onImageChanged(shapeId, imageId, bitmap.getWidth(), bitmap.getHeight());
					}
				}
			}
		} catch (InterruptedException e) {
			// Interrupt ends the loop; evictAll must run before clear, since evicted entries are
			// moved into imageSoftCache.
			synchronized (this) {
				imageCache.evictAll();
				imageSoftCache.clear();
			}
		}
	}

	/**
	 * isInterrupted does not clear the flag, so the flag stays set while the exception is thrown.
	 */
	private void stopThreadIfNeeded() throws InterruptedException {
		if (Thread.currentThread().isInterrupted()) {
			throw new InterruptedException();
		}
	}

	@Override
	public void interrupt() {
		super.interrupt();
	}

	@Nonnull
	public Drawable getParagraphEndMark() {
		return paragraphEndMark;
	}

	@Nonnull
	public Drawable getFormatRevisionMark() {
		return formatRevisionMark;
	}

	/**
	 * get image size from ImageSource
	 */
	public boolean getImageSize(ImageSource imgSrc, Rect outSize) {
		return getImageSize(imgSrc, outSize, defaultImageSize);
	}

	/**
	 * Returns true only when a positive width and height were read. If outSize is empty it is
	 * first set to rect, or to an empty rect, so callers keep a fallback size even when false is
	 * returned. PICT and a null MIME type return false at once.
	 */
	public static boolean getImageSize(ImageSource imgSrc, Rect outSize, Rect rect) {
		boolean result = false;

		if (outSize.isEmpty()) {
			outSize.set(rect == null ? new Rect() : rect);
		}

		if (imgSrc != null) {
			final String mimeType = imgSrc.getMimeType();
			if (mimeType == null || mimeType.equals("image/x-pict")) {
				return result;
			} else {
				InputStream stream = null;
				try {
					stream = imgSrc.getStream();
					if (stream != null) {
						final BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = true;
						// Metafile sizes come from the converter; all other types use a
						// bounds-only decode that reads no pixels.
						if (mimeType.equals("image/x-emf") || mimeType.equals("image/x-wmf")) {
							try {
								MFConverterImpl convertor = new MFConverterImpl(stream);
								Rect size = convertor.getSize();
								options.outWidth = size.width();
								options.outHeight = size.height();
							} catch (Exception e) {
							} finally {
								if (stream != null) {
									try {
										stream.close();
									} catch (Exception ignore) {
									}
								}
							}
						} else {
							BitmapFactory.decodeStream(stream, null, options);
						}

						final int w = options.outWidth;
						final int h = options.outHeight;
						if (w > 0 && h > 0) {
							outSize.set(0, 0, w, h);
							result = true;
						}
					}
				} catch (IOException e) {
				} finally {
					if (stream != null) {
						try {
							stream.close();
						} catch (Exception ignore) {
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Metafiles (EMF, WMF, PICT) are drawn by the converter at their size divided by the sample
	 * size, DIB data gets a BMP header before decoding, and everything else goes through
	 * BitmapFactory. A null bitmap and any other exception become IOException; OutOfMemoryError
	 * passes through unchanged so callers can retry.
	 */
	private Bitmap loadBitmapPriv(ImageSource imgSrc, Rect hintSize, BitmapFactory.Options options) throws IOException,
			OutOfMemoryError {
		String mimeType = imgSrc.getMimeType();
		InputStream is = imgSrc.getStream();
		Bitmap bitmap;
		try {
			synchronized (is) {
				if (mimeType != null
						&& (mimeType.equals("image/x-emf") || mimeType.equals("image/x-wmf") || mimeType.equals("image/x-pict"))) {
					MFConverterImpl convertor = new MFConverterImpl(is);
					Rect sz = convertor.getSize();
					// Falls back to the caller's hint when the metafile reports no size; if both
					// are empty the load fails.
					if (sz.isEmpty()) {
						sz = hintSize;
					}
					if (sz.isEmpty()) {
						throw new IOException("no size information");
					}
					int width = sz.width();
					int height = sz.height();
					// 由转换器按缩小后的尺寸直接绘制
					if (options.inSampleSize > 1) {
						width /= options.inSampleSize;
						height /= options.inSampleSize;
					}
					bitmap = convertor.getBitmap(width, height, new WMFDataImpl(options));
				} else if (mimeType.equals("image/dib")) {
					// A null MIME type reaches the equals call above, and the NullPointerException
					// is wrapped as IOException below.
					byte[] deviceDIBMap = ShapeUtils.addBMPHeaderForDIB(is);
					bitmap = BitmapFactory.decodeByteArray(deviceDIBMap, 0, deviceDIBMap.length, options);
				} else {
					bitmap = BitmapFactory.decodeStream(is, null, options);
				}
				if (bitmap == null) {
					throw new IOException("bitmap null");
				}
			}// end of synchronized
		} catch (OutOfMemoryError e) {
			throw e; // throw out of memory directly, since we need retry
		} catch (Exception e) {
			IOException ioe = new IOException("unexpected exception");
			ioe.initCause(e);
			throw ioe;
		} finally {
			if (is != null) {
				is.close();
			}
		}
		return bitmap;
	}

	/**
	 * Returns the cached bitmap, or the default bitmap while a task is queued. A task already
	 * queued for the same image is replaced, so the new shapeId, size and later timestamp apply.
	 */
	public synchronized Bitmap loadBitmapAsync(int shapeId, int imageId, ImageSource imgSrc, Rect hintSize) {
		BitmapDrawable bd = getCache(imageId);
		Bitmap bitmap;
		if (bd != null) {
			bitmap = bd.getBitmap();
		} else {
			if (imgSrc != null) {
				LoadingTask task = new LoadingTask(shapeId, imageId, imgSrc, new Rect(hintSize), System.nanoTime());
				if (pendingTasks.contains(task)) {
					pendingTasks.remove(task);
				}
				try {
					if (pendingTasks.remainingCapacity() <= 0) {
						wait();
					}
					// if LoadingTask interrupt, do nothing is ok
					pendingTasks.put(task);
				} catch (InterruptedException e) {
					// Restores the interrupt flag for the calling thread, and the task is not
					// queued.
					Thread.currentThread().interrupt();
				}
			}
			bitmap = defaultImage.getBitmap();
		}
		return bitmap;
	}

	/**
	 * Loads on the caller's thread while holding the loader's monitor. When the load throws or
	 * yields no bitmap, the finally block sets the id's count to MAX_IMAGE_FAIL_TIMES, so later
	 * calls return null without trying again; exceptions still reach the caller.
	 */
	public synchronized Bitmap loadBitmap(int imageId, ImageSource imgSrc, Rect hintSize, BitmapFactory.Options options)
			throws IOException, OutOfMemoryError {
		Bitmap bitmap = null;
		BitmapDrawable bd = getCache(imageId);
		if (bd != null) {
			bitmap = bd.getBitmap();
		}
		Integer fail = failedImageIds.get(imageId);

		if (bitmap == null && (fail == null || fail.intValue() < MAX_IMAGE_FAIL_TIMES)) {
			try {
				bitmap = loadBitmapPriv(imgSrc, hintSize, options);
				if (bitmap != null) {
					bd = new BitmapDrawable(bitmap);
					imageCache.put(imageId, bd);
				}
			} finally {
				if (bitmap == null) {
					failedImageIds.put(imageId, MAX_IMAGE_FAIL_TIMES);
				}
			}
		}
		return bitmap;
	}

	/**
	 * Builds a pattern bitmap once for each pattern and color pair and reuses it until the 20480
	 * KB limit evicts it.
	 */
	@Nonnull
	public Bitmap loadPattern(@Nonnull PresetPattern pattern, int fgColor, int bgColor) {
		PatternIdentify id = PatternIdentify.create(pattern, fgColor, bgColor);
		Bitmap bitmap = patternCache.get(id);
		if (bitmap == null) {
			bitmap = PresetPatternFactory.create(pattern, fgColor, bgColor);
			patternCache.put(id, bitmap);
		}
		return bitmap;
	}

	/**
	 * Returns options holding outWidth and outHeight for the listed raster types, DIB and
	 * metafiles, or null for any other type or on IOException. A null MIME type becomes
	 * "image/unknown", which is in the list and so gets a bounds-only decode.
	 */
	public BitmapFactory.Options measureBitmap(ImageSource imgSrc) {
		String formats[] = { "jpeg", "png", "gif", "bmp", "x-ms-bmp", "unknown" };
		String src = imgSrc.getMimeType();
		if (src == null) {
			src = "image/unknown";
		}
		src = src.toLowerCase();
		InputStream src_is = null;
		try {
			src_is = imgSrc.getStream();
			for (String format : formats) {
				String dst = "image/" + format;
				if (src.compareTo(dst) == 0) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					// inDensity is set on every returned options object for raster and DIB input,
					// but not for metafiles.
					options.inDensity = 96;
					BitmapFactory.decodeStream(src_is, null, options);
					return options;
				}
			}
			String format = "dib";
			String dst = "image/" + format;
			if (src.compareTo(dst) == 0) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				options.inDensity = 96;
				byte[] deviceDIBMap = ShapeUtils.addBMPHeaderForDIB(src_is);
				BitmapFactory.decodeByteArray(deviceDIBMap, 0, deviceDIBMap.length, options);
				return options;
			}
			format = "x-emf";
			String format2 = "x-wmf";
			String format3 = "x-pict";
			if (src.compareTo("image/" + format) == 0 || src.compareTo("image/" + format2) == 0
					|| src.compareTo("image/" + format3) == 0) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				MFConverterImpl convertor = new MFConverterImpl(src_is);
				Rect sz = convertor.getSize();
				options.outWidth = sz.right - sz.left;
				options.outHeight = sz.bottom - sz.top;
				return options;
			}
		} catch (IOException ignore) {
		} finally {
			if (src_is != null) {
				try {
					src_is.close();
				} catch (Exception ignore) {
				}
			}
		}
		return null;
	}

	// 获取jpg的xd，yd分辨率
	public int[] getJPGResolution(ImageSource imgSrc) {
		// Non-JPEG input returns 96x96; JPEG input without a JFIF header, or any error while
		// reading, returns 72x72.
		int ret[] = { 96, 96 };
		String src = imgSrc.getMimeType();
		if (src == null) {
			src = "image/unknown";
		}
		if (src.toLowerCase().compareTo("image/jpeg") != 0) {
			return ret;
		}
		try {
			InputStream input = imgSrc.getStream();
			// skip to header location
			input.skip(6);
			// After SOI (2 bytes), the APP0 marker (2) and its length (2), the JFIF identifier
			// starts at byte 6.
			int c1 = input.read();
			int c2 = input.read();
			int c3 = input.read();
			int c4 = input.read();

			if (c1 != 'J' || c2 != 'F' || c3 != 'I' || c4 != 'F') {
				input.close();
				return new int[] { 72, 72 };
			}
			// Skips the identifier's terminating zero, the two version bytes and the units byte,
			// so the density unit is never read.
			input.skip(4);
			// Densities are big-endian 16-bit values: bytes 0x01 0x2C give 300.
			int xd = (input.read() << 8) | input.read();
			int yd = (input.read() << 8) | input.read();
			input.close();

			// A zero density makes checkState throw, which the catch below turns into 72x72.
			Preconditions.checkState(xd > 0);
			Preconditions.checkState(yd > 0);
			int[] resolution = new int[2];
			resolution[0] = xd;
			resolution[1] = yd;
			return resolution;
		} catch (Exception e) {
			int[] resolution = { 72, 72 };
			return resolution;
		}
	}

	/**
	 * Gives the metafile converter the screen ydpi and a cancel check tied to the decode options.
	 */
	private class WMFDataImpl extends SimpleUserDataImpl {

		BitmapFactory.Options mOptions;

		WMFDataImpl(BitmapFactory.Options options) {
			super(ydpi);
			mOptions = options;
		}

		@Override
		public boolean isCanceled() {
			// Reflects BitmapFactory.Options.requestCancelDecode, so cancelling the options also
			// stops a metafile render.
			return mOptions.mCancel;
		}
	}
}
