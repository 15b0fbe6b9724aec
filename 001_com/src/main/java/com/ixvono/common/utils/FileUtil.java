package com.ixvono.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.cmic.module_base.R;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The app's folders on external storage (under {@link #DIR_PUBLLIC_ROOT}) and file helpers.
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    /** The app's own folder on external storage. */
    public static final String DIR_PUBLLIC_ROOT = Environment.getExternalStorageDirectory().getPath() + "/andPrinofen";
    public static final String LOG_DIR_CRASH = DIR_PUBLLIC_ROOT + "/log/crash";
    public static final String DIR_DOWNLOAD_UPDATE = DIR_PUBLLIC_ROOT + "/update/";
    public static final String DIR_PROFILE_PATH = DIR_PUBLLIC_ROOT + "/profile";
    public static final String DIR_PROFILE_ETAG_PATH = DIR_PROFILE_PATH + "/etag";
    public static final String QR_CODE_FILE_PATH = DIR_PUBLLIC_ROOT + "/qrcode/";
    public static final String RCS_MESSAGE_CLOUDDISK_DIR = DIR_PUBLLIC_ROOT + "/clouddisk/";
    public static final String RCS_MESSAGE_TEXT_DIR = DIR_PUBLLIC_ROOT + "/message/text/";

    private static final String DIR_MESSAGE = "/message";
    private static final String DIR_THUMBNAIL = "/thumbnail/";
    private static final String DIR_DOWNLOAD = "/download";
    private static final String DIR_PHOTO = "/photo/";
    private static final String DIR_SAVE = "/save";
    private static final String DIR_CARD = "/card";

    /** Images above this size are sent as files ("big images"). */
    private static final long BIG_IMAGE_SIZE = 5 * 1024 * 1024;

    private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "bmp", "gif", "webp");
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "avi", "mkv", "mov", "rmvb", "wmv", "flv");

    private static String sRoot = DIR_PUBLLIC_ROOT;

    /** Kinds of message media, each in its own folder under the message folder. */
    public static class LocalPath {
        public static final int TYPE_IMAGE = 0;
        public static final int TYPE_AUDIO = 1;
        public static final int TYPE_VIDEO = 2;
        public static final int TYPE_FILE = 3;

        static String dir(int type) {
            switch (type) {
                case TYPE_IMAGE:
                    return "image";
                case TYPE_AUDIO:
                    return "audio";
                case TYPE_VIDEO:
                    return "video";
                default:
                    return "file";
            }
        }
    }

    /** Makes the app's folders under root (the app's folder on external storage). */
    public static void initSDKDirs(Context context, String root, String appName) {
        sRoot = root;
        String[] dirs = {root, root + DIR_MESSAGE, root + DIR_THUMBNAIL, root + DIR_DOWNLOAD, root + DIR_PHOTO,
                root + DIR_SAVE, root + DIR_CARD, LOG_DIR_CRASH, DIR_DOWNLOAD_UPDATE, DIR_PROFILE_ETAG_PATH,
                QR_CODE_FILE_PATH, RCS_MESSAGE_CLOUDDISK_DIR, RCS_MESSAGE_TEXT_DIR};
        for (String d : dirs) {
            createDir(d);
        }
    }

    /** The app's private data folder. */
    public static String getDataDir(Context context) {
        return context.getApplicationInfo().dataDir;
    }

    public static String getDownloadDir() {
        return dir(DIR_DOWNLOAD);
    }

    public static String getThumbnailDir() {
        return dir(DIR_THUMBNAIL);
    }

    public static String getPhotoDir() {
        return dir(DIR_PHOTO);
    }

    public static String getSaveDir() {
        return dir(DIR_SAVE);
    }

    /** Folder for exported contact cards (vcf). */
    public static File getCardClip(Context context) {
        return new File(dir(DIR_CARD));
    }

    private static String dir(String name) {
        String path = sRoot + name;
        createDir(path);
        return path;
    }

    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static void createParentDir(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    /** Path of a message's media file of this kind (not created). */
    public static String createMessageFilePath(String fileName, int type) {
        String dir = sRoot + DIR_MESSAGE + "/" + LocalPath.dir(type);
        createDir(dir);
        return dir + "/" + syncFileName(fileName);
    }

    /** Creates an empty file for a received message's file (of message type msgType) and gives its path. */
    public static String createFilePathAndCrateFile(String fileName, int msgType) {
        String path = createMessageFilePath(fileName, LocalPath.TYPE_FILE);
        File file = uniqueFile(new File(path));
        try {
            file.createNewFile();
        } catch (IOException e) {
            LogF.e(TAG, "createFilePathAndCrateFile " + file, e);
        }
        return file.getPath();
    }

    /** Creates an empty file for the thumbnail of a file of the given size and gives its path. */
    public static String createThumbPathAndCreateFile(String fileName, long fileSize) {
        File file = new File(getThumbnailDir(), syncFileName(fileName) + "_" + fileSize);
        try {
            file.createNewFile();
        } catch (IOException e) {
            LogF.e(TAG, "createThumbPathAndCreateFile " + file, e);
        }
        return file.getPath();
    }

    public static File createAudioFile(String fileName) {
        File file = new File(createMessageFilePath(fileName, LocalPath.TYPE_AUDIO));
        try {
            file.createNewFile();
        } catch (IOException e) {
            LogF.e(TAG, "createAudioFile " + file, e);
        }
        return file;
    }

    /** "name(1).ext", "name(2).ext" … where the file exists already. */
    private static File uniqueFile(File file) {
        if (!file.exists()) {
            return file;
        }
        String name = file.getName();
        String post = getFilePostfix(name);
        String base = name.substring(0, name.length() - post.length());
        for (int i = 1; ; i++) {
            File f = new File(file.getParentFile(), base + "(" + i + ")" + post);
            if (!f.exists()) {
                return f;
            }
        }
    }

    /** The file name without folders and with characters that files can't hold replaced by "_". */
    public static String syncFileName(String fileName) {
        if (fileName == null) {
            return "";
        }
        return getFileName(fileName).replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    public static boolean fileIsExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** The name after the last "/". */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The extension of the name from its last ".", dot included (".jpg"), or "". */
    public static String getFilePostfix(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    public static String changeFilePostfix(String path, String postfix) {
        String post = getFilePostfix(path);
        String base = post.isEmpty() ? path : path.substring(0, path.length() - post.length());
        return base + "." + postfix;
    }

    public static long getFileSize(String path) {
        return path == null ? 0 : new File(path).length();
    }

    /** Size as "12B", "1.5KB", "3.2MB", "1.1GB". */
    public static String getFileSizeString(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024f);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", size / 1024f / 1024f);
        }
        return String.format(Locale.US, "%.1fGB", size / 1024f / 1024f / 1024f);
    }

    public static boolean isImageFile(String path) {
        return IMAGE.contains(getFilePostfix(path).replace(".", "").toLowerCase(Locale.US));
    }

    public static boolean isGifFile(String path) {
        return ".gif".equalsIgnoreCase(getFilePostfix(path));
    }

    public static boolean isVideoFile(String path) {
        return VIDEO.contains(getFilePostfix(path).replace(".", "").toLowerCase(Locale.US));
    }

    /** An image too big to send as a picture. */
    public static boolean isBigImageFile(String path) {
        return isImageFile(path) && getFileSize(path) > BIG_IMAGE_SIZE;
    }

    /** Play length of an audio or video file in milliseconds, 0 when it can't be read. */
    public static long getDuring(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return d == null ? 0 : Long.parseLong(d);
        } catch (RuntimeException e) {
            LogF.e(TAG, "getDuring " + path, e);
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException | IOException e) {
                LogF.e(TAG, "release", e);
            }
        }
    }

    /** Hex MD5 of the file's bytes, or null when it can't be read. */
    public static String getFileMD5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            LogF.e(TAG, "getFileMD5 " + file, e);
            return null;
        }
    }

    public static boolean copyTo(String from, String to) {
        File dest = new File(to);
        createParentDir(dest);
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            LogF.e(TAG, "copyTo " + to, e);
            return false;
        }
    }

    public static byte[] readFileToBytes(File file) {
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return data;
        } catch (IOException e) {
            LogF.e(TAG, "readFileToBytes " + file, e);
            return null;
        }
    }

    public static boolean writeBytesToFile(String path, byte[] data) {
        File file = new File(path);
        createParentDir(file);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            LogF.e(TAG, "writeBytesToFile " + path, e);
            return false;
        }
    }

    /** Writes the bytes to the file, after what it holds when {@code append}. */
    public static boolean writeBytesToFile(String path, byte[] data, boolean append) {
        File file = new File(path);
        createParentDir(file);
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            LogF.e(TAG, "writeBytesToFile " + path, e);
            return false;
        }
    }

    public static boolean writeStringToFile(File file, String text, boolean append) {
        createParentDir(file);
        try (FileWriter out = new FileWriter(file, append)) {
            out.write(text);
            return true;
        } catch (IOException e) {
            LogF.e(TAG, "writeStringToFile " + file, e);
            return false;
        }
    }

    /** Content uri through the app's file provider, for handing a file to other apps. */
    public static Uri getFileUriViaPath(Context context, String path) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
    }

    /** File path behind a content or file uri, or null. */
    public static String getMediaRealPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] proj = {MediaStore.MediaColumns.DATA};
        try (Cursor c = context.getContentResolver().query(uri, proj, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                return c.getString(0);
            }
        } catch (RuntimeException e) {
            LogF.e(TAG, "getMediaRealPath " + uri, e);
        }
        return null;
    }

    /** Opens the file in another app that views its type. */
    public static void openFileViaOs(Context context, String path) {
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFilePostfix(path).replace(".", "").toLowerCase(Locale.US));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getFileUriViaPath(context, path), mime == null ? "*/*" : mime);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogF.e(TAG, "openFileViaOs no app for " + mime, e);
        }
    }

    /** Opens the file in the app's own viewer (the message module's file preview), with the caller's arguments. */
    public static void openFile(Context context, String path, Bundle args) {
        MessageProxy.instance.getUiInterface().previewOfficeFile(context, path, args);
    }

    /**
     * The icon of a file by its name's type (picture, video, music, other): {@code style} 3 is the file chooser's
     * icon set, any other style the file list's.
     */
    public static int getResoureceByFileName(String fileName, int style) {
        boolean chooser = style == 3;
        if (isImageFile(fileName)) {
            return chooser ? R.drawable.message_files_icon_content_photo : R.drawable.details_file_image;
        }
        if (isVideoFile(fileName)) {
            return chooser ? R.drawable.message_files_icon_content_vide : R.drawable.details_file_video;
        }
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFilePostfix(fileName).toLowerCase(Locale.US));
        if (mime != null && mime.startsWith("audio/")) {
            return R.drawable.message_files_icon_content_music;
        }
        return chooser ? R.drawable.message_files_icon_content_unknown : R.drawable.message_files_icon_unknownfiles;
    }
}
