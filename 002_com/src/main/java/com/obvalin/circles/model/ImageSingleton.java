/*
 * Lazily created, process-wide holder for image-picker state, keyed by image file path.
 * getAllImage loads device images from MediaStore into gAllCurrentImage (path to selected flag)
 * and gAllImageFolder (path to bucket name), then reapplies earlier picks from gSelectImage.
 * putSelectImage and removeSelectImage keep gSelectImage and gAllCurrentImage in step.
 * gImageMapping links a thumbnail path to its compressed path. compressImage and compressHDImage
 * hand a source path, a new target path in the external cache dir and a list position to an image
 * service through an explicit intent.
 */
package com.obvalin.circles.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.obvalin.circles.utils.cache.ImageCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ImageSingleton {

    /**
     * Created on the first getInstance call; the synchronized method keeps two threads from both
     * creating one.
     */
    private static ImageSingleton instance = null;
   
    /**
     * LinkedHashMap keeps the order in which paths were first put, and putting an existing key
     * again keeps its original place.
     */
    public LinkedHashMap<String, Boolean> gSelectImage = new LinkedHashMap<String, Boolean>();// 存放图片选中的id(和选中状态),用到
    public LinkedHashMap<String, String> gAllImageFolder = new LinkedHashMap<String, String>();// 记录图片所在的文件夹路径，用到
    public LinkedHashMap<String, Boolean> gAllCurrentImage = new LinkedHashMap<String, Boolean>();// 当前所有的图片数据源(和选中状态)，用到
    public LinkedHashMap<String, String> gImageMapping = new LinkedHashMap<String, String>();// 图片及它所在的父文件夹映射
    public ArrayList<Attachment> gCameraImage = new ArrayList<Attachment>();// 相机选中图片列表
    public ArrayList<Boolean> gSelect = new ArrayList<Boolean>();// 当前文件夹下所有图片的状态，用到
    /**
     * getImageMax subtracts camera picks from this cap; the result goes negative if gCameraImage
     * holds more than 9 entries.
     */
    private static final int MAX_PHOTOS = 9;// 最大图片数量
    
    /**
     * Extra keys that compressImage and compressHDImage put on the service intent.
     */
    public static final String IMAGE_URI = "path";
    public static final String IMAGE_COMPRESS_URI = "compress";
    public static final String IMAGE_SUCCESS = "success";
    public static final String IMAGE_HD = "hd";
    public static final String IMAGE_POSITION = "image_position";

    public static synchronized ImageSingleton getInstance() {
        if (instance == null) {
            instance = new ImageSingleton();
        }
        return instance;
    }

    public void getAllImage(Context mContext) {

        ArrayList<String> listImg = new ArrayList<String>();
        ArrayList<String> listId = new ArrayList<String>();

        String[] projection = { MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA };
        Cursor cursor = mContext.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "",
                null, "");

        cursor.moveToFirst();
        // Walks every row once. A row whose file no longer exists on disk is skipped for both
        // lists, which keeps listImg and listId aligned index by index.
        for (int i = 0; i < cursor.getCount(); i++) {

            int index1 = cursor
                    .getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);// 名称
            int index2 = cursor.getColumnIndex(MediaStore.Images.Media.DATA);// 路径
            File file = new File(cursor.getString(index2));

            if (file.exists()) {
                listImg.add(cursor.getString(index2));
                listId.add(cursor.getString(index1));
            }
            cursor.moveToNext();
        }
        cursor.close();

        // Both lists are reversed together so each path stays paired with its bucket name. Cursor
        // rows A, B, C end up in the maps as C, B, A.
        Collections.reverse(listImg);
        Collections.reverse(listId);
        // Marks every path as unselected. A path already in the maps from an earlier call has its
        // value reset to false and keeps its earlier position.
        for (int i = 0; i < listImg.size(); i++) {
            gAllCurrentImage.put(listImg.get(i), false);// 初始化选中位置 选中状态
                                                        // 为false
            gAllImageFolder.put(listImg.get(i), listId.get(i));
        }

        // gSelectImage is never cleared here, so picks made before a reload come back as true. A
        // picked path the query did not return is still added, at the end of gAllCurrentImage.
        if (!gSelectImage.isEmpty()) {

            for (Map.Entry<String, Boolean> entry : gSelectImage.entrySet()) {
                String key = entry.getKey().toString();
                boolean value = entry.getValue();

                gAllCurrentImage.put(key, value);// 选择
            }
        }
    }

    // 刷新图库
    public void allScan(Context context) {
        // From KitKat on, asks the media scanner to scan the external storage root. Older versions
        // broadcast ACTION_MEDIA_MOUNTED for the same directory instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(Environment.getExternalStorageDirectory())));
        } else {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
                    .parse("file://" + Environment.getExternalStorageDirectory())));
        }

    }

    /**
     * 获取剩余图片可选数量(包括多图和拍照)
     */
    public int getImageMax() {
        // Example: with 3 camera images the method returns 9 - 3 = 6.
        return MAX_PHOTOS - gCameraImage.size();
    }

    // 置空
    public void allClear() {
        // Leaves gImageMapping, gCameraImage and gSelect untouched; gImageMapping is emptied
        // separately by clearImageMapping.
        gSelectImage.clear();
        gAllImageFolder.clear();
        gAllCurrentImage.clear();
    }

    public void compressImage(Context context, String path,
            String uri, int position) {
        // The target name carries the current millisecond time, so each call gets a new
        // compress_<millis>.jpg path. Only the path is built here; the file itself is not created.
        Intent i = getImageServiceIntent();
        File filesDir = ImageCache.getExternalCacheDir(context);
        File file = new File(filesDir, "compress_"
                + System.currentTimeMillis() + ".jpg");
        String uri1 = file.getAbsolutePath();
        i.putExtra(IMAGE_URI, path);
        i.putExtra(IMAGE_COMPRESS_URI, uri1);
        i.putExtra(IMAGE_POSITION, position);
        context.startService(i);
    }

    public void compressHDImage(Context context, String path,
            int position) {
        // Same as compressImage except that IMAGE_HD is set to true and the file name prefix is
        // compress_hd_.
        Intent i = getImageServiceIntent();
        File filesDir = ImageCache.getExternalCacheDir(context);
        File file = new File(filesDir, "compress_hd_"
                + System.currentTimeMillis() + ".jpg");
        i.putExtra(IMAGE_URI, path);
        i.putExtra(IMAGE_HD, true);
        i.putExtra(IMAGE_COMPRESS_URI, file.getAbsolutePath());
        i.putExtra(IMAGE_POSITION, position);
        context.startService(i);
    }

    public Intent getImageServiceIntent() {
        Intent i = new Intent();
        // Names the component by package and class, so the intent goes straight to that service.
        i.setComponent(new ComponentName("com.obvalin.circles",
                "com.obvalin.circles.service.ImageService"));
        return i;
    }

    /**
     * Linear scan that returns, as a string, the first key in iteration order whose value equals
     * the argument, or null if none matches. Map values must be non-null, since equals is called
     * on each one.
     */
    public String getKey(Map map, Object value) {
        String key = null;
        Set set = map.entrySet();

        for (Iterator it = set.iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            if (entry.getValue().equals(value)) {
                key = entry.getKey().toString();
                break;
            }
        }
        return key;
    }
    
    /**
     * The path stays in gAllCurrentImage with false, so it remains listed. A key that was not
     * there before is added as unselected.
     */
    public void removeSelectImage(String key) {
        gSelectImage.remove(key);
        gAllCurrentImage.put(key, false);
    }

    /**
     * Puts true in both maps; a path not yet in gAllCurrentImage is added at its end.
     */
    public void putSelectImage(String key) {
        gSelectImage.put(key, true);
        gAllCurrentImage.put(key, true);
    }
    
    public void putItemSelectImage(String thumbnailUri, String compressUri) {
        gImageMapping.put(thumbnailUri, compressUri);
    }
    
    /**
     * Drops the thumbnail mapping and then deselects the same key through removeSelectImage.
     */
    public void removeItemSelectImage(String key) {
        gImageMapping.remove(key);
        removeSelectImage(key);
    }

    public void clearImageMapping() {
        gImageMapping.clear();
    }

}
