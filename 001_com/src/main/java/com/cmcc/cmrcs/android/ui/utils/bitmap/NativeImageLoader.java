/*
 * Loads thumbnails for media items off the UI thread and delivers them to a callback on the main
 * thread. loadNativeImage first checks a shared memory cache by key. On a miss it queues a
 * LoadImageRunnable on a one-thread pool. That task decodes each item through
 * decodeThumbBitmapFromFile, posts the results to the main looper, and caches whatever bitmap the
 * callback returns under the key. decodeThumbBitmapFromFile reuses or writes a thumbnail file
 * named by an MD5 of the item's path, and falls back to a shared grey placeholder. computeScale,
 * the decodeThumbnail pair and createVideoThumbnail are standalone static helpers.
 */
package com.cmcc.cmrcs.android.ui.utils.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.cmcc.cmrcs.android.ui.model.MediaItem;
import com.cmcc.cmrcs.android.ui.utils.BitmapUtils;
import com.cmcc.cmrcs.android.ui.utils.MD5Util;
import com.cmcc.cmrcs.android.ui.utils.ThumbnailUtils;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.core.util.ThumbUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NativeImageLoader {
	/**
	 * Kinds for decodeThumbnail: TYPE_MICROTHUMBNAIL fits the shorter side to the target, and any
	 * other value takes the regular path, which fits the longer side.
	 */
	public static final int TYPE_THUMBNAIL = 1;
	public static final int TYPE_MICROTHUMBNAIL = 2;
	public static final int AREA_START = 0;
	public static final int AREA_MIDDLE = 1;
	public static final int AREA_END = 2;

    /**
     * One worker thread with an unbounded queue, so load tasks run one at a time in submission
     * order, and execute never rejects while the pool is running.
     */
    private ThreadPoolExecutor mImageThreadPool = new ThreadPoolExecutor(1, 1, 1000, TimeUnit.MILLISECONDS,new LinkedBlockingQueue<Runnable>());
    private static Bitmap defaultBitmap;
    public static int ALBUM_IMAGE_SIZE = 50;

    /**
     * shutdownNow interrupts the running task and drops queued ones; afterwards the pool rejects
     * new tasks, so a later cache miss in loadNativeImage throws RejectedExecutionException.
     */
    public void shutDown() {
        try {
            mImageThreadPool.shutdownNow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the cached bitmap at once, or null when a load was queued; in that case the result
     * arrives only through mCallBack. key must be non-null because of key.toString().
     */
    public Bitmap loadNativeImage(Point mPoint, NativeImageCallBack mCallBack, 
            String imageViewTag, String key, boolean saveToFile, MediaItem... mediaItems) {
        //get bitmap from cache.
        Bitmap bitmap = getBitmapFromMemCache(key.toString());
        if (bitmap == null) {
            LoadImageRunnable loader = new LoadImageRunnable(mediaItems, key,
                    mPoint, imageViewTag, mCallBack, saveToFile);
            // remove matches by LoadImageRunnable.equals, which compares only viewTag, so a
            // still-queued request for the same tag is dropped and the newest request for a view
            // wins; a task already running is unaffected.
            mImageThreadPool.remove(loader);
            mImageThreadPool.execute(loader);
        } else {
            // On a hit nothing is decoded, but each item's thumbPath is still set to the same
            // MD5-named file that decodeThumbBitmapFromFile uses, whether or not that file exists
            // yet.
            for (MediaItem item: mediaItems) {
                File thumbnailDir = new File(FileUtil.getThumbnailDir());
                if (!thumbnailDir.exists()) {
                    thumbnailDir.mkdirs();
                }
                String pmd5 = MD5Util.getMD5(ThumbnailUtils.getThumbMD5Key(item.getLocalPath()));
                File thumbnail = new File(thumbnailDir, pmd5);
                item.setThumbPath(thumbnail.getAbsolutePath());
            }
        }
        return bitmap;
    }

    /**
     * A null key or bitmap is ignored silently rather than stored.
     */
    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (key == null || bitmap == null) {
            return;
        }
        BitmapUtils.getInstance().putBitmapToMemCache(key, bitmap);
    }

    public Bitmap getBitmapFromMemCache(String key) {
        Bitmap bitmap = null;
        if (key != null) {
            bitmap = BitmapUtils.getInstance().getBitmapFromMemCache(key, null);
        }
        return bitmap;
    }

    /**
     * A single load request. Equality and hashCode depend only on viewTag, so the pool's queue
     * treats two requests for the same tag as the same task; hashCode requires a non-null viewTag.
     */
    public class LoadImageRunnable implements Runnable {

        private final Point mPoint;
    	
        private NativeImageCallBack mCallBack;
    	
    	private MediaItem[] paths;
    	private boolean writeToFile;
    	
    	private String viewTag;
    	
    	private String key;
    	
    	public LoadImageRunnable (MediaItem[] paths, String key,
    	        Point mPoint, String viewTag, NativeImageCallBack mCallBack, boolean writeToFile){
    		this.paths = paths;
    		this.mPoint = mPoint;
    		this.mCallBack = mCallBack;
    		this.key = key;
    		this.viewTag = viewTag;
    		this.writeToFile = writeToFile;
    	}
    	
		@Override
		public void run() {
			final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
			// Null items are skipped, so bs can be shorter than paths, and its indexes then no
			// longer line up with paths. A null mPoint gives width 0, which yields a 1x1
			// placeholder when no thumbnail can be made.
			for (MediaItem item: paths) {
				if (item != null) {
					Bitmap bitmap = NativeImageLoader.decodeThumbBitmapFromFile(
					        item,
					        mPoint == null ? 0 : mPoint.x, mPoint == null ? 0 : mPoint.y,
					        writeToFile);
					bitmaps.add(bitmap);
				}
			}
			
			final Bitmap[] bs = new Bitmap[bitmaps.size()];
			bitmaps.toArray(bs);
			// The results are copied into a final array before posting, because the callback runs
			// later on the main thread.
			final Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {

				@Override
				public void run() {
					Bitmap b = null;
					// mCallBack must be non-null. Its return value is cached under key, so the
					// next loadNativeImage with that key is a hit. A null return caches nothing,
					// so the next call loads again.
					b = mCallBack.onImageLoader(bs, paths, viewTag);
					
					if (b != null) {
						addBitmapToMemoryCache(key, b);
					}
				}
			});
		}
    	
    	public boolean equals(Object obj) {
    		boolean flag = false;
    		if (obj != null) {
				if (getClass() != obj.getClass()) {
					flag = false;
				} else {
					LoadImageRunnable runnable = (LoadImageRunnable) obj;
					if (viewTag != null) {
						flag = viewTag.equals(runnable.viewTag);
					} else {
						flag = false;
					}
				}
			} else {
				flag = false;
			}
    		return flag;
    	}
    	
    	public int hashCode() {
    		return viewTag.hashCode();
    	}
    }
    
    /**
     * Returns the saved thumbnail file when it exists and decodes, or creates one for media types
     * 0 and 2 (image branch) or 1 and 3 (video branch) and writes it as JPEG at quality 100.
     * Otherwise it returns the placeholder. thumbPath is set only after a successful write. If the
     * write fails, the new bitmap is still returned.
     */
    public static Bitmap decodeThumbBitmapFromFile(MediaItem mediaItem, int width, int height, boolean saveToLocal) {
        Bitmap b = null;
        File dir = new File(FileUtil.getThumbnailDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String pmd5 = MD5Util.getMD5(ThumbnailUtils.getThumbMD5Key(mediaItem.getLocalPath()));
        File thumbnailFile = new File(dir, pmd5);
        // An existing file that fails to decode is not rebuilt; control falls through to the
        // placeholder.
        if (thumbnailFile.exists()) {
            b = BitmapFactory.decodeFile(thumbnailFile.getAbsolutePath());
            if (b != null) {
                return b;
            }
        } else {
            if (mediaItem.getMediaType() == 0 || mediaItem.getMediaType() == 2) {
                b = ThumbnailUtils.createImageThumbnail(mediaItem.getLocalPath(),
                        3, true);
                if (b != null) {
                    try {
                        BufferedOutputStream bufferedoutputstream = new BufferedOutputStream(
                                new FileOutputStream(thumbnailFile));
                        b.compress(Bitmap.CompressFormat.JPEG, 100, bufferedoutputstream);
                        bufferedoutputstream.close();
                        mediaItem.setThumbPath(thumbnailFile.getAbsolutePath());
                        return b;
                    } catch (Exception e) {
                        return b;
                    }
                    
                }
            } else if (mediaItem.getMediaType() == 1
                    || mediaItem.getMediaType() == 3) {
                b = android.media.ThumbnailUtils.createVideoThumbnail(
                        mediaItem.getLocalPath(),
                        android.provider.MediaStore.Video.Thumbnails.MICRO_KIND);
                if (b != null) {
                    try {
                        BufferedOutputStream bufferedoutputstream = new BufferedOutputStream(
                                new FileOutputStream(thumbnailFile));
                        b.compress(Bitmap.CompressFormat.JPEG, 100, bufferedoutputstream);
                        bufferedoutputstream.close();
                        mediaItem.setThumbPath(thumbnailFile.getAbsolutePath());
                        return b;
                    } catch (Exception e) {
                        return b;
                    }
                }
            }
        }
        // The placeholder is a shared static, rebuilt only when the requested width changes, so
        // callers must not recycle or draw on it. It is square, width by width, so height is
        // ignored; a width below 1 is taken as 1.
        int size = Math.max(width, 1);
        if (defaultBitmap == null || defaultBitmap.getWidth() != size) {
            defaultBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(defaultBitmap);
            Paint paint = new Paint();
            paint.setColor(0xFF9F9F9F);
            canvas.drawPaint(paint);
        }
        return defaultBitmap; 
    }
    
    /**
     * Returns 1 when either requested side is 0. Otherwise it takes the smaller of the two rounded
     * ratios. Example: source 1000x500, request 200x200 gives round(5.0)=5 and round(2.5)=3, so
     * the scale is 3. The result need not be a power of two.
     */
    public static int computeScale(BitmapFactory.Options options,
            int reqWidth, int reqHeight) {
        if (reqWidth == 0 || reqHeight == 0) {
            return 1;
        }

        final int sourceWidth = options.outWidth;
        final int sourceHeight = options.outHeight;

        int scale = 1;
        if (sourceWidth > reqWidth || sourceHeight > reqHeight) {
            final int widthScale =
                    Math.round((float) sourceWidth / (float) reqWidth);
            final int heightScale =
                    Math.round((float) sourceHeight / (float) reqHeight);
            scale = (widthScale < heightScale) ? widthScale : heightScale;
            if (scale < 1) {
                scale = 1;
            }
        }
        return scale;
    }
    
    /**
     * Any failure, including a missing file, yields null; the stream is closed by
     * try-with-resources. The caller's options object is modified (inJustDecodeBounds,
     * inSampleSize).
     */
    public static Bitmap decodeThumbnail(String filePath, BitmapFactory.Options options, int maxDim, int kind) {
        try (FileInputStream stream = new FileInputStream(filePath)) {
            FileDescriptor fd = stream.getFD();
            Bitmap bitMap = decodeThumbnail(fd, options, maxDim, kind);
            return bitMap;
        } catch (Exception ex) {
            return null;
        }
    }

    private static Bitmap decodeThumbnail(FileDescriptor fd,
            BitmapFactory.Options options, int targetSize, int type) {
        Bitmap result = null;

        // The first pass reads only the image size into outWidth and outHeight without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fd, null, options);
        int w = options.outWidth;
        int h = options.outHeight;

        float scale;
        if (type == TYPE_MICROTHUMBNAIL) {
            scale = (float) targetSize / Math.min(w, h);
            options.inSampleSize = ThumbUtils.computeSampleSizeLarger(scale);

            // keep the decoded pixel count below 800x800
            if (((w / options.inSampleSize) * (h / options.inSampleSize)) > (800 * 800)) {
                // The scale is chosen so that w*h*scale² equals 800*800. Example: 4000x3000 gives
                // sqrt(640000/12000000) ≈ 0.231.
                scale = (float) Math.sqrt((800 * 800) / (float) (w * h));
                options.inSampleSize = ThumbUtils.computeSampleSize(scale);
            }

            // this is our micro thumbnail path
            options.inJustDecodeBounds = false;
            Bitmap bitmap1 = BitmapFactory.decodeFileDescriptor(fd, null, options);
            if (bitmap1 != null) {
                scale = (float) targetSize
                        / Math.min(bitmap1.getWidth(), bitmap1.getHeight());
                // The decoded bitmap is resized only when it is at least twice the target.
                // Example: target 96 and a decoded 250x200 gives 96/200 = 0.48, so it is resized;
                // a decoded 150x120 gives 0.8 and is kept as decoded.
                if (scale <= 0.5) {
                    bitmap1 = ThumbUtils.resizeBitmapByScale(bitmap1, scale, true);
                }
                result = bitmap1;
            }
        } else {
            // The regular path fits the longer side, so the whole image stays within targetSize
            // once resized.
            scale = (float) targetSize / Math.max(w, h);
            options.inSampleSize = ThumbUtils.computeSampleSizeLarger(scale);
            // this is our regular thumbnail path
            options.inJustDecodeBounds = false;
            Bitmap bitmap1 = BitmapFactory.decodeFileDescriptor(fd, null, options);
            if (bitmap1 != null) {
                scale = (float) targetSize
                        / Math.max(bitmap1.getWidth(), bitmap1.getHeight());
                if (scale <= 0.5) {
                    bitmap1 = ThumbUtils.resizeBitmapByScale(bitmap1, scale, true);
                }
                result = bitmap1;
            }
        }
        return result;
    }
    
    /**
     * Called on the main thread with the decoded bitmaps (null items skipped), the original items
     * and the view tag. The returned bitmap is stored in the memory cache under the request key.
     */
    public interface NativeImageCallBack {    	
        public Bitmap onImageLoader (Bitmap[] bitmap, MediaItem[] paths, String tag);
    }

    /**
     * Uses MediaMetadataRetriever through reflection. It prefers embedded artwork and otherwise
     * takes a frame. Any exception along the way leaves b null or at its last value, which is then
     * returned.
     */
    public static Bitmap createVideoThumbnail(String filePath) {
        Class<?> clazz = null;
        Object instance = null;
        Bitmap b = null;
        try {
            clazz = Class.forName("android.media.MediaMetadataRetriever");
            instance = clazz.newInstance();
            Method mSetData_path = clazz.getMethod("setDataSource", String.class);
            mSetData_path.invoke(instance, filePath);

            // First try getting a thumbnail using the new API
            // added in API Level 10
            if (Build.VERSION.SDK_INT > 9) {
                byte[] rawData = null;
                Method getEmbeddedPicture = clazz.getMethod("getEmbeddedPicture");
                rawData = (byte[]) getEmbeddedPicture.invoke(instance);

                if (rawData != null) {
                    b = BitmapFactory.decodeByteArray(rawData, 0, rawData.length);
                    if (b != null) {
                        return b;
                    }
                }

                Method getFrameAtTime = clazz.getMethod("getFrameAtTime");
                b = (Bitmap) getFrameAtTime.invoke(instance);
            } else {
                // Fallback to getting a thumbnail using the old API (captureFrame).
                Method captureFrame = clazz.getMethod("captureFrame");
                b = (Bitmap) captureFrame.invoke(instance);
            }
        } catch (Exception ex) {
            // Assume this is a corrupt video file
        } finally {
            try {
                if (instance != null) {
                    // Sits in finally, so the retriever is released on every path, including the
                    // early return of embedded artwork and a failing setDataSource.
                    Method mRelease = clazz.getMethod("release");
                    mRelease.invoke(instance);
                }
            } catch (Exception ignored) {
                // a failing release is ignored
            }
        }
        return b;
    }
}
