/*
 * Loads and caches bitmaps for slide rendering in two LRU caches whose sizes are counted in
 * kilobytes. One cache holds preset hatch pattern tiles keyed by pattern and colours, and the
 * other holds decoded images keyed by a Key plus the target width and height. Raster formats are
 * decoded with BitmapFactory, and WMF/EMF metafiles are rendered by MFConverterImpl using the
 * screen's vertical DPI from the GraphicsContext. measureBitmap and getJPGResolution read
 * dimensions or JFIF density without decoding any pixels, and clean empties both caches.
 */
package com.lanrobex.office.powerpoint;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Debug;
import android.support.v4.util.LruCache;

import com.lanrobex.build.DebugConfig;
import com.lanrobex.mfconverter.MFConverterImpl;
import com.lanrobex.mfconverter.WMFDataImpl;
import com.lanrobex.office.drawing.PresetPattern;
import com.lanrobex.office.drawing.PresetPatternFactory;
import com.lanrobex.office.powerpoint.model.BlipType;
import com.lanrobex.office.powerpoint.model.IImageSource;
import com.lanrobex.office.powerpoint.model.objects.BlipResource;
import com.lanrobex.office.powerpoint.util.Key;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import com.google.common.base.Preconditions;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

public class NImageLoader {

	/**
	 * The capacity is in kilobytes because sizeOf reports kilobytes, so 20 * 1024 allows about 20
	 * MB of pattern tiles.
	 */
	private ImageLruCache<PatternIdentify> patternCache = new ImageLruCache<PatternIdentify>(20 * 1024);

	private ImageLruCache<ImageIdentify> imageCache;

	public NImageLoader() {
		// The native heap size in bytes is shifted right by 10 to get kilobytes, then by 2 to take
		// a quarter; for example, a 64 MB heap gives 67108864 >> 10 = 65536 KB, and a quarter of
		// that is a 16384 KB cap.
		long maxMemory = Debug.getNativeHeapSize();
		int cacheSize = (int) ((maxMemory >> 10) >> 2);
		imageCache = new ImageLruCache<ImageIdentify>(cacheSize);
	}

	/**
	 * This only drops the cache references; no bitmap is recycled here.
	 */
	public void clean() {
		patternCache.evictAll();
		imageCache.evictAll();
	}

	@Nonnull
	public Bitmap loadPattern(@Nonnull PresetPattern pattern, int foregroundColor, int backgroundColor) {
		// On a hit, every caller receives the same cached Bitmap instance, so callers must not
		// alter it.
		PatternIdentify id = PatternIdentify.create(pattern, foregroundColor, backgroundColor);
		Bitmap hatch = patternCache.get(id);
		if (hatch == null) {
			hatch = PresetPatternFactory.create(pattern, foregroundColor, backgroundColor);
			patternCache.put(id, hatch);
		}
		return hatch;
	}

	@CheckForNull
	public Bitmap loadUnResizedBitmap(GraphicsContext gc, IImageSource source, Key key) {
		Bitmap bitmap = null;
		// Only BlipResource sources are decoded; any other source returns null without touching
		// the cache.
		if (BlipResource.class.isInstance(source)) {
			String strPath = ((BlipResource) source).getFile().getAbsolutePath();
			// A size of 0x0 marks the unscaled entry, and because loadResizedBitmap rejects sizes
			// below 1 the two kinds of entry never share a key.
			ImageIdentify identify = ImageIdentify.create(key, 0.0f, 0.0f);
			bitmap = imageCache.get(identify);
			if (bitmap == null) {
				try {
					switch (source.getMimeType()) {
					case PNG:
					case JPG:
					case GIF:
					case BMP:
					case UNKNOW:
						// A failed decode returns null and is not cached, so the same key is tried
						// again on the next call.
						bitmap = BitmapFactory.decodeFile(strPath);
						if (bitmap != null) {
							imageCache.put(identify, bitmap);
						}
						break;
					case WMF:
					case EMF:
						if (BlipResource.class.isInstance(source)) {
							// The metafile is rendered with 0x0 passed as the requested size.
							bitmap = loadMetaFileTypeImage(gc, strPath, 0, 0);
						}
						if (bitmap != null) {
							imageCache.put(identify, bitmap);
						}
						break;
					default:
						break;
					}
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	@CheckForNull
	public Bitmap loadResizedBitmap(GraphicsContext gc, IImageSource source, Key key, int width, int height) {
		Bitmap bitmap = null;
		// Sizes below 1x1 return null before the cache is consulted.
		if (width < 1 || height < 1) {
			return null;
		}
		ImageIdentify identify = ImageIdentify.create(key, width, height);
		bitmap = imageCache.get(identify);
		if (bitmap == null && width > 0 && height > 0) {
			try {
				switch (source.getMimeType()) {
				case PNG:
					Bitmap bitPnG = null;
					if (BlipResource.class.isInstance(source)) {
						String strPath = ((BlipResource) source).getFile().getAbsolutePath();
						// The image is first decoded subsampled and then stretched to exactly
						// width x height without filtering, which ignores the aspect ratio; the
						// result is cached under that exact size.
						bitPnG = useBitmapFactory(strPath, width, height);
					}
					if (bitPnG != null) {
						bitmap = Bitmap.createScaledBitmap(bitPnG, width, height, false);
						imageCache.put(identify, bitmap);
					}
					break;
				case JPG:
				case GIF:
				case BMP:
				case UNKNOW:
					Bitmap bitmap2 = null;
					if (BlipResource.class.isInstance(source)) {
						String strPath = ((BlipResource) source).getFile().getAbsolutePath();
						bitmap2 = useBitmapFactory(strPath, width, height);
						if (bitmap2 != null) {
							bitmap = Bitmap.createScaledBitmap(bitmap2, width, height, false);
							imageCache.put(identify, bitmap);
						}
					}
					break;
				case WMF:
				case EMF:
					Bitmap bitmap3 = null;
					if (BlipResource.class.isInstance(source)) {
						String strPath = ((BlipResource) source).getFile().getAbsolutePath();
						// A metafile is rendered straight at the requested size, so no extra
						// scaling step is needed.
						bitmap3 = loadMetaFileTypeImage(gc, strPath, width, height);
						if (bitmap3 != null) {
							bitmap = bitmap3;
							imageCache.put(identify, bitmap);
						}
					}
					break;
				default:
					break;
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	@CheckForNull
	private Bitmap useBitmapFactory(String fileName, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(fileName, options);
		// The bounds-only pass reports non-positive sizes when the file can't be read, so this
		// returns null.
		if (options.outHeight <= 0 || options.outWidth <= 0) {
			return null;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = 2;
		while (true) {
			if ((options.outWidth / options.inSampleSize > width) && (options.outHeight / options.inSampleSize > height)) {
				options.inSampleSize++;
			} else {
				options.inSampleSize--;
				break;
			}
		}
		return BitmapFactory.decodeFile(fileName, options);
	}

	@CheckForNull
	public BitmapFactory.Options measureBitmap(IImageSource source) {
		BitmapFactory.Options options = null;
		switch (source.getMimeType()) {
		case EMF:
		case WMF:
			try {
				// first it must get the image width and height for later use.
				options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				InputStream stream = source.getStream();
				MFConverterImpl mfConvertor;
				try {
					mfConvertor = new MFConverterImpl(stream);
				} finally {
					// Closing in finally releases the stream even if the converter throws while
					// parsing.
					stream.close();
				}
				Rect size;
				size = mfConvertor.getSize();
				options.outWidth = size.right - size.left;
				options.outHeight = size.bottom - size.top;
			} catch (IOException e) {
				options = null;
			}
			break;
		default:
			options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			options.inDensity = 96;
			// This is a bounds-only decode, so no pixels are allocated, and inDensity is set to 96
			// beforehand.
			BitmapFactory.decodeFile(((BlipResource) source).getFile().getAbsolutePath(), options);
			break;
		}

		return options;
	}

	/**
	 * Returns the horizontal and vertical density from a JFIF header: 72 for a JPEG without the
	 * JFIF identifier, and 96 for any other format or on any error.
	 */
	public int[] getJPGResolution(IImageSource source) {
		switch (source.getMimeType()) {
		case JPG:
			try {
				InputStream stream = source.getStream();
				// Skips the 2-byte start marker, the 2-byte APP0 marker and the 2-byte segment
				// length to reach the identifier.
				stream.skip(6);

				if (stream.read() != 'J' || stream.read() != 'F' || stream.read() != 'I' || stream.read() != 'F') {
					stream.close();
					return new int[] { 72, 72 };
				}

				// Skips the identifier's terminating zero, the two version bytes and the units
				// byte; the density values are returned whatever the units are.
				stream.skip(4);

				// Each density is a big-endian 16-bit value, so bytes 0x00 0x48 give 72.
				int xd = (stream.read() << 8) | stream.read();
				int yd = (stream.read() << 8) | stream.read();
				stream.close();
				// A zero density fails these checks, and the catch below then returns 96x96.
				Preconditions.checkState(xd > 0);
				Preconditions.checkState(yd > 0);
				return new int[] { xd, yd };
			} catch (Exception e) {
				return new int[] { 96, 96 };
			}
		default:
			return new int[] { 96, 96 };
		}
	}

	/**
	 * Parses the metafile and renders it at width x height using the screen's vertical DPI; any
	 * exception is logged and null is returned.
	 */
	private Bitmap loadMetaFileTypeImage(GraphicsContext gc, String fileName, int width, int height) {

		Bitmap bitmap = null;
		try {
			File file = new File(fileName);
			FileInputStream inputStream = new FileInputStream(file);
			BitmapFactory.Options options = new BitmapFactory.Options();
			MFConverterImpl mfConvertor = new MFConverterImpl(inputStream);
			bitmap = mfConvertor.getBitmap(width, height, new WMFDataImpl(options, gc.getScreenYDPI()));
		} catch (Exception e) {
			DebugConfig.postAndLogError(null, e);
		}

		return bitmap;
	}

	/**
	 * Cache key for decoded images: two keys are equal when their Key is equal and their width and
	 * height have identical float bit patterns, and hashCode uses the same three fields.
	 */
	private static class ImageIdentify {
		Key key;
		float width;
		float height;

		private static ImageIdentify create(Key key, float width, float height) {
			ImageIdentify o = new ImageIdentify();
			o.key = key;
			o.width = width;
			o.height = height;
			return o;
		}

		@Override
		public int hashCode() {
			final int PRIME = 31;
			int result = 1;
			result = PRIME * result + Float.floatToIntBits(height);
			result = PRIME * result + ((key == null) ? 0 : key.hashCode());
			result = PRIME * result + Float.floatToIntBits(width);
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			ImageIdentify other = (ImageIdentify) obj;
			if (Float.floatToIntBits(height) != Float.floatToIntBits(other.height)) {
				return false;
			}
			if (key == null) {
				if (other.key != null) {
					return false;
				}
			} else if (!key.equals(other.key)) {
				return false;
			}
			if (Float.floatToIntBits(width) != Float.floatToIntBits(other.width)) {
				return false;
			}
			return true;
		}

	}

	/**
	 * An LruCache whose size is counted in kilobytes, taken as rowBytes * height / 1024; for
	 * example, a 100x100 ARGB_8888 bitmap gives 400 * 100 / 1024 = 39. Because of integer
	 * division, bitmaps under 1 KB count as 0.
	 */
	private static class ImageLruCache<K> extends LruCache<K, Bitmap> {

		/**
		 * @param maxSize
		 *            for caches that do not override {@link #sizeOf}, this is
		 *            the maximum number of entries in the cache. For all other
		 *            caches, this is the maximum sum of the sizes of the
		 *            entries in this cache.
		 */
		public ImageLruCache(int maxSize) {
			super(maxSize);
		}

		@Override
		protected int sizeOf(K key, Bitmap value) {
			int byteCount = value.getRowBytes() * value.getHeight();
			return byteCount / 1024;
		}

	}

	/**
	 * Cache key for pattern tiles, identified by the pattern's enum ordinal together with the
	 * foreground and background colours.
	 */
	private static class PatternIdentify {
		private int patternIndex;
		private int fg;
		private int bg;

		private static PatternIdentify create(PresetPattern pattern, int fg, int bg) {
			return new PatternIdentify(pattern, fg, bg);
		}

		private PatternIdentify(PresetPattern pattern, int fg, int bg) {
			patternIndex = pattern.ordinal();
			this.fg = fg;
			this.bg = bg;
		}

		@Override
		public int hashCode() {
			final int PRIME = 31;
			int result = 1;
			result = PRIME * result + bg;
			result = PRIME * result + fg;
			result = PRIME * result + patternIndex;
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			PatternIdentify other = (PatternIdentify) obj;
			if (bg != other.bg) {
				return false;
			}
			if (fg != other.fg) {
				return false;
			}
			if (patternIndex != other.patternIndex) {
				return false;
			}
			return true;
		}

	}

}
