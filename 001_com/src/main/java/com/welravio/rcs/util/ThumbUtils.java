package com.welravio.rcs.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The older client's picture sizing: the running program's sample sizes and scaling
 * ({@link com.ixvono.core.util.ThumbUtils}), and the smaller copy of a picture that is sent or shown
 * in its place (at most 1280 pixels on its longest side, JPEG).
 */
public class ThumbUtils extends com.ixvono.core.util.ThumbUtils {
    private static final int COMPRESS_SIZE = 1280;
    private static final int COMPRESS_QUALITY = 80;

    /** Writes a smaller copy of the picture src to dest; false when src is no picture. */
    public static boolean compressImage(File src, File dest) {
        return compress(src, dest, false);
    }

    /** As compressImage, the copy turned upright by the picture's EXIF orientation (a camera's photo). */
    public static boolean compressImageRotateImg(File src, File dest) {
        return compress(src, dest, true);
    }

    private static boolean compress(File src, File dest, boolean rotate) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getPath(), options);
        int longest = Math.max(options.outWidth, options.outHeight);
        if (longest <= 0) {
            return false;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = computeSampleSize((float) COMPRESS_SIZE / longest);
        Bitmap bitmap = BitmapFactory.decodeFile(src.getPath(), options);
        if (bitmap == null) {
            return false;
        }
        int degrees = rotate ? exifDegrees(src.getPath()) : 0;
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (turned != bitmap) {
                bitmap.recycle();
                bitmap = turned;
            }
        }
        boolean written = writeBitmapToFile(bitmap, Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, dest);
        bitmap.recycle();
        return written;
    }

    private static int exifDegrees(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** Writes the bitmap to the file (its folders made); false for no bitmap or when it can't be written. */
    public static boolean writeBitmapToFile(Bitmap bitmap, Bitmap.CompressFormat format, int quality, File file) {
        if (bitmap == null || bitmap.isRecycled() || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            LogF.e("ThumbUtils", "writeBitmapToFile " + file, e);
            return false;
        }
    }
}
