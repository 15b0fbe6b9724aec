package com.chinamobile.todoview.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.chinamobile.todoview.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the mail's attachments: the icon of a file type, the local path of a picked file, a taken picture saved.
 */
public class FileUtils2 {

    /** The icon of a file by its extension (lower case). */
    public static int getFileIconRes(String fileType) {
        switch (fileType) {
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp":
                return R.drawable.message_files_icon_content_photo;
            case "mp3": case "wav": case "amr": case "aac": case "m4a":
                return R.drawable.message_files_icon_content_music;
            case "mp4": case "3gp": case "avi": case "mov": case "mkv":
                return R.drawable.message_files_icon_content_vide;
            default:
                return R.drawable.message_files_icon_content_unknown;
        }
    }

    /**
     * The local path of a picked file: a file uri's path, a media store row's file, or else a copy of the content in
     * the cache; null when it can't be read.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = "attachment";
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (data >= 0 && cursor.getString(data) != null && new File(cursor.getString(data)).canRead()) {
                    return cursor.getString(data);
                }
                int display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (display >= 0 && cursor.getString(display) != null) {
                    String shown = new File(cursor.getString(display)).getName();
                    if (!shown.isEmpty() && !".".equals(shown) && !"..".equals(shown)) {
                        name = shown;
                    }
                }
            }
        } catch (RuntimeException e) {
            return null;
        }
        File copy = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /** Saves the picture, turned by degree, as baseName.ext in the app's files; its path, or null. */
    public static String saveBitmap(Bitmap bitmap, String baseName, int degree, String ext, Context context) {
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        File file = new File(context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null)
                : context.getFilesDir(), baseName + "." + ext);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress("png".equalsIgnoreCase(ext) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
                    90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
