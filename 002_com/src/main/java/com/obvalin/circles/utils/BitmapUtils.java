package com.obvalin.circles.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.obvalin.circles.model.Attachment;
import com.obvalin.circles.utils.cache.ImageCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Circles' image helpers.
 */
public class BitmapUtils {

    /** Gives each local image its width and height, read from the file's bounds. */
    public static void dealSendImageWH(List<Attachment> images) {
        for (Attachment image : images) {
            String path = image.localAttachmentUri;
            if (path == null) {
                continue;
            }
            if (FileUtils.islocalImage(path)) {
                path = path.substring("file://".length());
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // When the file can't be decoded, the bounds stay at or below zero, and the attachment
            // keeps the width and height it had.
            if (options.outWidth > 0 && options.outHeight > 0) {
                image.width = options.outWidth;
                image.height = options.outHeight;
            }
        }
    }

    /** The longer side of the small thumbnail and of the picture that is sent. */
    private static final int MICRO_SIZE = 200;
    private static final int MINI_SIZE = 1280;
    /**
     * Size limit for compressImageTo200KBThum: 200 * 1024 = 204800 bytes.
     */
    private static final int THUMB_MAX_BYTES = 200 * 1024;

    /** How far the camera turned the picture (its EXIF orientation), in degrees. */
    public static float getRotateDegree(String path) {
        try {
            // A picture without the tag counts as normal. Mirrored orientations also give 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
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

    /** Whether the file is a GIF picture (its first bytes say so). */
    public static boolean isGIF(String path) {
        if (path == null) {
            return false;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            byte[] head = new byte[3];
            // A file shorter than three bytes is never taken for a GIF.
            return in.read(head) == 3 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F';
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Writes two smaller copies of a picture, turned upright by degree: the small thumbnail to
     * microPath and the picture to send to miniPath. Tells for each whether it was written.
     */
    public static boolean[] compressImage(String srcPath, float degree, String microPath, String miniPath, int quality) {
        // result[0] is the small thumbnail and result[1] the picture that is sent.
        boolean[] result = new boolean[2];
        result[0] = writeScaled(srcPath, degree, microPath, MICRO_SIZE);
        result[1] = writeScaled(srcPath, degree, miniPath, MINI_SIZE);
        return result;
    }

    /** Writes a thumbnail of original to thumbnail, of at most 200 KB. */
    public static boolean compressImageTo200KBThum(File original, File thumbnail) {
        Bitmap bitmap = decodeScaled(original.getAbsolutePath(), MINI_SIZE);
        if (bitmap == null) {
            return false;
        }
        // Qualities tried are 90, 80 and so on down to 20, so there are at most 8 writes. It still
        // returns true if the file is over the limit at 20.
        int quality = 90;
        try {
            do {
                writeJpeg(bitmap, thumbnail.getAbsolutePath(), quality);
                quality -= 10;
            } while (thumbnail.length() > THUMB_MAX_BYTES && quality > 10);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The picture at path, small enough for a preview cell. */
    public static Bitmap getImageDataByUri(Activity activity, String path) {
        return decodeScaled(path, MICRO_SIZE);
    }

    /** Saves the picture as a JPEG named name in circles' cache directory; gives its path. */
    public static String saveImage(Bitmap bitmap, String name, Context context) {
        File dir = ImageCache.getExternalCacheDir(context);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The timestamp keeps repeated saves under the same name from overwriting each other.
        File file = new File(dir, name + "_" + System.currentTimeMillis() + ".jpg");
        try {
            writeJpeg(bitmap, file.getAbsolutePath(), 90);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean copyFile(File src, File dest) {
        try {
            return FileUtils.copyFile(src.getAbsolutePath(), dest.getAbsolutePath());
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean writeScaled(String srcPath, float degree, String destPath, int maxSide) {
        Bitmap bitmap = decodeScaled(srcPath, maxSide);
        if (bitmap == null || destPath == null) {
            return false;
        }
        // With the matrix, a 90 or 270 degree turn swaps the bitmap's width and height.
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        try {
            writeJpeg(bitmap, destPath, 85);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static Bitmap decodeScaled(String path, int maxSide) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The longer side is at or below zero when the bounds decode failed, for example when the
        // file is missing or is not an image.
        int side = Math.max(options.outWidth, options.outHeight);
        if (side <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Picks the largest power of two that keeps the longer side at least maxSide. For example,
        // 4000 px with maxSide 1280 gives sample 2, a 2000 px bitmap. A source already below
        // maxSide is decoded full size.
        while (side / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    private static void writeJpeg(Bitmap bitmap, String path, int quality) throws IOException {
        OutputStream out = new FileOutputStream(path);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            // The stream is closed even when compress throws.
            out.close();
        }
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }
}
