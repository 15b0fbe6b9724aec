/*
 * Builds small JPEG thumbnails for images and videos in the SDK's thumbnail directory, and reuses
 * a thumbnail file when one already exists for the same file name. Images are decoded at a reduced
 * sample size chosen by computeSampleSize, so the decode stays near PIXEL_LIMIT pixels. Videos
 * take their first frame and shrink it with resizeBitmap. Both paths end in getThumbPathAndSave,
 * which lowers JPEG quality until the output is under THUMB_LIMIT bytes and writes it with
 * bytesToFile. Callers receive the thumbnail path, or null on any failure.
 */
package com.zenrimex.rcs.jrsdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class JRThumbnailUtils {
    private final static String TAG = JRThumbnailUtils.class.getSimpleName();
    /**
     * Byte ceiling for a saved thumbnail: 6 * 1024 = 6144 bytes, and the compressed output must be
     * strictly below it to be written.
     */
    public static final int THUMB_LIMIT = 6 * 1024;
    /**
     * Target pixel count for choosing the sample size; a 4000x3000 image gets sample size 16, so
     * each side is divided by 16.
     */
    private static final int PIXEL_LIMIT = 60000;

    /**
     * The thumbnail name depends only on the source file's name, not its folder, so two sources
     * with the same name map to one thumbnail path.
     */
    public static String createThumbnailPath(String thumbName) {
        return MtcInternal.RCS_THUMBNAIL_DIR + "/thumb_" + thumbName;
    }

    /**
     * Same as createThumbnailPath with .jpg appended, so a video and an image of the same name get
     * different paths.
     */
    public static String createThumbnailPathOfVideo(String thumbName) {
        return MtcInternal.RCS_THUMBNAIL_DIR + "/thumb_" + thumbName + ".jpg";
    }

    /**
     * If the thumbnail file is already there, its path is returned without checking its content;
     * otherwise the image is decoded, saved and the path returned, or null when decoding or saving
     * fails.
     */
    public static String getOrCreateThumbnailOfImage(File file) {
        String thumbPath = createThumbnailPath(file.getName());
        File fileThumb = new File(thumbPath);
        if (!fileThumb.exists()) {
            // image thumbnail
            BitmapFactory.Options opts = new BitmapFactory.Options();

            // get dimensions
            opts.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this call returns no bitmap and only fills outWidth and
            // outHeight, so the sample size can be chosen before any pixel memory is spent.
            BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
            // Example: a 1000x800 image gives ceil(sqrt(800000 / 60000)) = ceil(3.65) = 4, already
            // a power of two, so the decode is 250x200.
            opts.inSampleSize = computeSampleSize(opts.outWidth, opts.outHeight, -1, PIXEL_LIMIT);
            opts.inJustDecodeBounds = false;

            Bitmap bitmap = null;
            try {
                // An out-of-memory error during the real decode is swallowed and treated like an
                // unreadable file.
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
            } catch (OutOfMemoryError ignored) {
                //FALL THROUGH and bitmap will be null, we're done here
            }
            if (bitmap == null) {
                thumbPath = null;
            } else {
                thumbPath = getThumbPathAndSave(thumbPath, bitmap);
            }
        }

        return thumbPath;
    }

    /**
     * Same flow as the image path, but the frame is decoded at full size and then scaled down with
     * resizeBitmap before saving.
     */
    public static String getOrCreateThumbnailOfVideo(File file) {
        String thumbPath = createThumbnailPathOfVideo(file.getName());
        File fileThumb = new File(thumbPath);
        if (!fileThumb.exists()) {
            // video thumbnail
            Bitmap bitmap = getVideoFirstFrameBitmap(file.getAbsolutePath());
            if (bitmap == null) {
                thumbPath = null;
            } else {
                bitmap = resizeBitmap(bitmap);
                thumbPath = getThumbPathAndSave(thumbPath, bitmap);
            }
        }

        return thumbPath;
    }

    /**
     * Returns the frame at or near time 0, or null when the source can't be opened or no frame is
     * available; the retriever is released in every case.
     */
    public static Bitmap getVideoFirstFrameBitmap(String videoPath) {
        Bitmap bitmap = null;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            bitmap = retriever.getFrameAtTime(0);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException | IOException ex) {
                ex.printStackTrace();
            }
        }

        return bitmap;
    }

    /**
     * Encodes at JPEG quality 100 with no size limit and recycles the passed bitmap, so the caller
     * must not use it afterwards; null input gives an empty array.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return new byte[0];
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        byte[] bytes = new byte[0];
        try {
            bytes = outputStream.toByteArray();
        } finally {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return bytes;
    }

    /**
     * Returns null when an argument is null or the file can't be opened; a failure during write or
     * close is only printed, and the path is still returned.
     */
    public static String saveFile(String filepath, byte[] array) {
        if (filepath == null || array == null) {
            return null;
        }
        final BufferedOutputStream stream;
        final File file = new File(filepath);
        try {
            stream = new BufferedOutputStream(new FileOutputStream(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        try {
            stream.write(array);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return filepath;
    }

    /**
     * Rounds the raw ratio from computeInitialSampleSize. Values up to 8 go up to a power of two,
     * so 3 becomes 4. Values above 8 go up to a multiple of 8, so 15 becomes 16.
     */
    public static int computeSampleSize(int width, int height, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(width, height, minSideLength, maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            for (roundedSize = 1; roundedSize < initialSize; roundedSize <<= 1) {
                // round up to the next power of two
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     * Null when the path is empty, the bitmap is null, or the bitmap can't be brought under
     * THUMB_LIMIT; the bitmap is not recycled here.
     */
    private static String getThumbPathAndSave(String thumbPath, Bitmap bitmap) {
        if (TextUtils.isEmpty(thumbPath) || bitmap == null) {
            return null;
        }

        boolean success = bitmapToFileWithLimit(bitmap, thumbPath, THUMB_LIMIT);
        if (!success) {
            thumbPath = null;
        }
        return thumbPath;
    }

    /**
     * Tries JPEG qualities 60, 45, 30, 15 and 0. Quality drops by 15 before the size check. A fit
     * at 60, 45, 30 or 15 leaves quality at 0 or above, and the bytes are written to tempFilePath.
     * A fit only at 0 leaves -15, so the method returns false without writing, as it does when
     * nothing fits.
     */
    public static boolean bitmapToFileWithLimit(Bitmap bitmap, final String tempFilePath, int byteLimit) {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        boolean ok = true;
        int quality = 60;
        // lower the JPEG quality step by step until the output fits under byteLimit
        while (quality >= 0) {
            // Clears the bytes from the previous attempt so size() measures only this quality.
            baos.reset();
            ok = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 15;
            if (ok && baos.size() < byteLimit) {
                break;
            }
        }
        return ok && quality >= 0 && bytesToFile(baos.toByteArray(), tempFilePath);
    }

    /**
     * Creates or truncates the file. Returns true only after every byte was written; a close
     * failure is printed but doesn't change the result.
     */
    public static boolean bytesToFile(byte[] bytes, String filename) {
        if (bytes == null) {
            return false;
        }

        boolean ok = false;
        FileOutputStream f = null;
        try {
            f = new FileOutputStream(new File(filename));
            f.write(bytes);
            ok = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (f != null) {
                try {
                    f.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return ok;
    }

    // Sample size that keeps the image within maxNumOfPixels, bounded by minSideLength.
    private static int computeInitialSampleSize(int w, int h, int minSideLength, int maxNumOfPixels) {
        double w2 = w;
        double h2 = h;

        int lowerBound;
        if (maxNumOfPixels == -1) {
            lowerBound = 1;
        } else {
            // Smallest divisor that brings the pixel count under maxNumOfPixels: 4000x3000 with
            // 60000 gives ceil(sqrt(200)) = 15.
            lowerBound = (int) Math.ceil(Math.sqrt((w2 * h2) / maxNumOfPixels));
        }

        int upperBound;
        if (minSideLength == -1) {
            upperBound = 128;
        } else {
            // Largest divisor that still keeps the shorter scaled side at least minSideLength
            // long.
            upperBound = (int) Math.min(Math.floor(w2 / minSideLength), Math.floor(h2 / minSideLength));
        }

        // When both limits are given and upperBound is not below lowerBound, minSideLength wins
        // and the larger divisor is used. With only a pixel limit, as both calls in this file
        // pass, lowerBound is returned unchanged. If upperBound is below lowerBound, the
        // pixel-limit divisor is kept.
        if (upperBound >= lowerBound) {
            if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
                lowerBound = 1;
            } else if (minSideLength != -1) {
                lowerBound = upperBound;
            }
        }

        return lowerBound;
    }


    //Compute a scale to use in bitmap resizing on App Level.
    private static float computeScale(int picW, int picY, int maxNumOfPixels) {
        float scale = 1f;
        int pixels = picW * picY;
        if (pixels > maxNumOfPixels) {
            // The square root spreads the reduction over both sides: 600x400 = 240000 pixels
            // against 60000 gives scale 0.5, or 300x200.
            scale = (float) Math.sqrt((double) maxNumOfPixels / pixels);
        }
        return scale;
    }

    public static Bitmap resizeBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Scale is the reciprocal of the sample size. A 1920x1080 frame gives ceil(sqrt(34.56)) =
        // 6, rounded up to 8, and becomes 240x135.
        float scale = 1F / computeSampleSize(width, height, -1, PIXEL_LIMIT);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // Filtering gives a smoother downscale; the source is recycled right after, so callers
        // must use only the returned bitmap.
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        bitmap.recycle();
        return resizedBitmap;
    }
}
