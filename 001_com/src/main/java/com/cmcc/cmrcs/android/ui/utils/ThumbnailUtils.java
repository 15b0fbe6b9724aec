package com.cmcc.cmrcs.android.ui.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.provider.MediaStore;

import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Small preview pictures of images and videos for messages: made from the file, saved as JPEG.
 */
public class ThumbnailUtils {
    private static final String TAG = "ThumbnailUtils";
    /** Longest side of a MINI_KIND and of a MICRO_KIND thumbnail, as the platform's. */
    private static final int MINI_SIZE = 512;
    private static final int MICRO_SIZE = 96;

    /** Key of a file's thumbnail: a changed file (size or time) gets a new one. */
    public static String getThumbMD5Key(String path) {
        File file = new File(path);
        return path + "_" + file.length() + "_" + file.lastModified();
    }

    /**
     * The image scaled down to the thumbnail kind (MediaStore.Images.Thumbnails.MICRO_KIND or
     * MINI_KIND); rotate turns it upright by its EXIF orientation. Null when it can't be decoded.
     */
    public static Bitmap createImageThumbnail(String path, int kind, boolean rotate) {
        // Any kind other than MICRO_KIND gets the MINI_KIND size.
        int target = kind == MediaStore.Images.Thumbnails.MICRO_KIND ? MICRO_SIZE : MINI_SIZE;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only pass reads the size without allocating pixels. An unreadable file leaves
        // the sizes non-positive, and that returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        if (longest <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // inSampleSize doubles only while the halved longest side still reaches the target, so the
        // decode stays at or above it. For 4000 px and a target of 512 it stops at 4, which
        // decodes to 1000 px.
        while (longest / (options.inSampleSize * 2) >= target) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // This scales the longest side exactly to the target: 512/1000 = 0.512 for the example
        // above. Only shrinking is applied, so a smaller image keeps its size.
        float scale = (float) target / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1) {
            matrix.postScale(scale, scale);
        }
        if (rotate) {
            matrix.postRotate(exifDegrees(path));
        }
        // With no scale and no rotation, the decoded bitmap itself is returned and not copied.
        if (matrix.isIdentity()) {
            return bitmap;
        }
        Bitmap thumb = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can hand back its source. Recycling it then would destroy the result.
        if (thumb != bitmap) {
            bitmap.recycle();
        }
        return thumb;
    }

    public static boolean createMicroImageThumbnail(String path, File thumbFile) {
        return createMicroImageThumbnail(path, thumbFile, false);
    }

    public static boolean createMicroImageThumbnail(String path, File thumbFile, boolean rotate) {
        return save(createImageThumbnail(path, MediaStore.Images.Thumbnails.MICRO_KIND, rotate), thumbFile);
    }

    /** A frame of the video at the thumbnail kind's size (MediaStore.Video.Thumbnails); null if none. */
    public static Bitmap createVideoThumbnail(String path, int kind) {
        return android.media.ThumbnailUtils.createVideoThumbnail(path, kind);
    }

    public static boolean createMicroVideoThumbnail(String path, File thumbFile) {
        return save(createVideoThumbnail(path, MediaStore.Video.Thumbnails.MICRO_KIND), thumbFile);
    }

    /**
     * Makes the micro thumbnail of an image (upright) or of a video's frame in the thumbnail folder and
     * gives its path; null when none could be made.
     */
    public static String createThumb(String path, boolean isVideo) {
        File dir = new File(FileUtil.getThumbnailDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file is named by the MD5 of the key, so a changed source gets a new thumbnail file.
        // The old one is not removed.
        File thumbFile = new File(dir, MD5Util.getMD5(getThumbMD5Key(path)));
        // An existing thumbnail is reused only if it is non-empty. An empty file is made again.
        if (thumbFile.exists() && thumbFile.length() > 0) {
            return thumbFile.getAbsolutePath();
        }
        // Image thumbnails are turned upright by EXIF; video frames are not rotated.
        boolean made = isVideo ? createMicroVideoThumbnail(path, thumbFile) : createMicroImageThumbnail(path, thumbFile, true);
        return made ? thumbFile.getAbsolutePath() : null;
    }

    /**
     * Flipped or transposed orientations, or an unreadable file, give 0 degrees.
     */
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

    private static boolean save(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG at quality 90. This returns compress's own result, which is false when encoding
            // or writing fails.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LogF.e(TAG, "save " + file, e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
