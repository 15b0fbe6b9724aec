/*
 * Holds process-wide state for an image picker in one lazily created instance. It keeps every
 * MediaStore image, keyed by file path, with its selection flag, folder name and row id, plus the
 * selected set, the maximum number of choices, GIF counters, and a temporary URL and image views
 * passed between screens. initImages or initImagesAndCamera fill the maps from MediaStore and then
 * put back the flags of images already chosen. putSelectedImage and removeSelectedImage change the
 * selected set and the full map together, and allClear empties the maps and GIF paths between
 * picker sessions.
 */
package com.obvalin.circles.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImageSingleton {

    /**“拍摄”项在图片列表中的占位名称*/
    public static final String mImageNameForCameraString = "circles_image_name_for_camera";
    /**已经选择GIF图的数量*/
    public int mGifNum = 0;
    /**选择GIF图最大数量*/
    public static final int MAX_GIF_NUM = 1;
    /**GIF图片路径*/
    public ArrayList<String> mGifUri = new ArrayList<String>();
    /** 返回的图片的集合, K为图片path. V为所在文件夹名称. */
    private LinkedHashMap<String, String> mAllFolders = new LinkedHashMap<String, String>();
    /** 返回的图片的集合, K为图片path. V为是否选中. */
    private LinkedHashMap<String, Boolean> mAllImages = new LinkedHashMap<String, Boolean>();
    /** 选中的图片的集合*/
    private LinkedHashMap<String, Boolean> mSelectedImages = new LinkedHashMap<String, Boolean>();
    
    /**
     * Maps each image path to its MediaStore _ID, filled in the same order as mAllImages.
     */
    private LinkedHashMap<String, Long> mAllIds = new LinkedHashMap<String, Long>();
    
    /**
     * Default limit, also used when setMaxChooseNum receives zero or a negative value.
     */
    private int mMaxChooseNum = 9;
    
    private String tempSelectedImage = "";
    private ImageView tempImageView;
    private ImageView tempSelectImageView;
    private static ImageSingleton mInstance = null;
    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public synchronized static ImageSingleton getInstance()  
    {
        if (mInstance == null)  
        {
            mInstance = new ImageSingleton();
        }  
        return mInstance;  
    }

    private ImageSingleton(){}

    /**
     * Returns the live map rather than a copy, so changes made by callers alter the shared state.
     */
    public LinkedHashMap<String, String> getAllFolders() {
        return mAllFolders;
    }

    public LinkedHashMap<String, Boolean> getAllImages() {
        return mAllImages;
    }
    
    public LinkedHashMap<String, Boolean> getSelectedImages() {
        return mSelectedImages;
    }
    
    public boolean isHasDatas()
    {
        if(!mAllImages.isEmpty()) {
            return true;
        }
        return false;
    }
    
    public boolean isHasSelectedImgs()
    {
        return !mSelectedImages.isEmpty();
    }
    
    public int getSelectedImageNum()
    {
        return mSelectedImages.size();
    }
    
    /**
     * Can be negative: with 5 images selected and the limit set to 3, this returns -2.
     */
    public int getAvailableSelectedImageNums(){
        return mMaxChooseNum - mSelectedImages.size();
    }
    
    public void setMaxChooseNum(int maxChooseNum){
        // Zero or a negative value falls back to 9.
        this.mMaxChooseNum = maxChooseNum > 0 ? maxChooseNum : 9;
    }
    
    public int getMaxSelectedImageNums(){
        return mMaxChooseNum;
    }
    
    public void setTempSelectedImageUrl(String url){
        tempSelectedImage = url;
    }
    
    public String getTempSelectedImageUrl(){
        return tempSelectedImage;
    }
    
    public void setTempImageView(ImageView img){
        tempImageView = img;
    }
    
    public ImageView getTempImageView(){
        return tempImageView;
    }
    
    public ImageView getTempSelectImageView() {
        return tempSelectImageView;
    }

    public void setTempSelectImageView(ImageView tempSelectImageView) {
        this.tempSelectImageView = tempSelectImageView;
    }
    
    /**
     * 
     * 初始化所有的图片以及文件夹.
     */
    public void initImages(Context context) {
        List<String> tempImages = new ArrayList<String>();
        List<String> tempFolderNames = new ArrayList<String>();
        List<Long> tempIds = new ArrayList<Long>();
        
        String[] strColumns = {MediaStore.Images.Media._ID , MediaStore.Images.Media.BUCKET_DISPLAY_NAME,  MediaStore.Images.Media.DATA};
        // An empty selection string and sort order are passed, so every external image row is
        // returned in the provider's order.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, strColumns, "", null, "");
        if (cursor != null && cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                int column_index_folder_name = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int column_index_img_url = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                int column_index_img_id = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                // Rows whose file is missing or empty are skipped. Path, folder and id are added
                // together so the three lists keep the same indexes.
                File file = new File(cursor.getString(column_index_img_url));
                if (file.exists() && file.length() > 0) {
                    tempImages.add(cursor.getString(column_index_img_url));
                    tempFolderNames.add(cursor.getString(column_index_folder_name));
                    tempIds.add(cursor.getLong(column_index_img_id));
                }

                cursor.moveToNext();
            }
        
            // 倒序后存入，再恢复已选中的图片
            Collections.reverse(tempImages);
            Collections.reverse(tempFolderNames);
            Collections.reverse(tempIds);
            for (int i = 0; i < tempImages.size(); i++) {
                mAllImages.put(tempImages.get(i), false);
                mAllFolders.put(tempImages.get(i), tempFolderNames.get(i));
                mAllIds.put(tempImages.get(i), tempIds.get(i));
            }
        
            // Chosen images keep their checked state across a rescan; a chosen path that is no
            // longer on disk is still added to mAllImages, at the end.
            if (!mSelectedImages.isEmpty()) {
                for (Map.Entry<String, Boolean> entry : mSelectedImages.entrySet()) {
                    String key = entry.getKey().toString();
                    boolean value = entry.getValue();
                    mAllImages.put(key, value);
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        
    }
    
    /**
     * 向图片列表中添加一项“拍摄”，再初始化所有的图片以及文件夹
     * @param context
     */
    public void initImagesAndCamera(Context context) {
        List<String> tempImages = new ArrayList<String>();
        List<String> tempFolderNames = new ArrayList<String>();
        List<Long> tempIds = new ArrayList<Long>();
        
        String[] strColumns = {MediaStore.Images.Media._ID , MediaStore.Images.Media.BUCKET_DISPLAY_NAME,   MediaStore.Images.Media.DATA};
        // Placed before the scanned images, so it comes first in iteration order when the maps
        // start out empty.
        mAllImages.put(mImageNameForCameraString, false);
        mAllFolders.put(mImageNameForCameraString, mImageNameForCameraString);
        mAllIds.put(mImageNameForCameraString, Long.MAX_VALUE);
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, strColumns, "", null, "");
        if (cursor != null && cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                int column_index_folder_name = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int column_index_img_url = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                int column_index_img_id = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                File file = new File(cursor.getString(column_index_img_url));
                if (file.exists() && file.length() > 0) {
                    tempImages.add(cursor.getString(column_index_img_url));
                    tempFolderNames.add(cursor.getString(column_index_folder_name));
                    tempIds.add(cursor.getLong(column_index_img_id));
                }
                
                cursor.moveToNext();
            }

            // 倒序后存入，再恢复已选中的图片
            Collections.reverse(tempImages);
            Collections.reverse(tempFolderNames);
            Collections.reverse(tempIds);
            for (int i = 0; i < tempImages.size(); i++) {
                mAllImages.put(tempImages.get(i), false);
                mAllFolders.put(tempImages.get(i), tempFolderNames.get(i));
                mAllIds.put(tempImages.get(i), tempIds.get(i));
            }

            if (!mSelectedImages.isEmpty()) {
                for (Map.Entry<String, Boolean> entry : mSelectedImages.entrySet()) {
                    String key = entry.getKey().toString();
                    boolean value = entry.getValue();
                    mAllImages.put(key, value);
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }
    
    /**
     * Resets a picker session's folders, images, selection and GIF paths; mAllIds, mGifNum, the
     * limit and the temporary values are left as they are.
     */
    public void allClear() {
        mAllFolders.clear();
        mAllImages.clear();
        mSelectedImages.clear();
        mGifUri.clear();
    }

    /**
     * 进行扫描SD卡
     * @param context 扫描SD卡
     */
    public void executeScan(Context context)
    {
        // 进行扫描SD卡
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, a scan-file broadcast is sent for the external storage root; older
            // versions get a media-mounted broadcast for the same root.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(Environment.getExternalStorageDirectory())));
        } else {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }
    
    /**
     * 将该图片从选择列表当中移除
     * @param url 图片的URL
     */
    public void removeSelectedImage(String url)
    {
        mSelectedImages.remove(url);
        // The path is also marked unselected in the full map, and is added there if it was absent.
        mAllImages.put(url, false);
    }
    
    /**
     * 保存所有的被选择的图片
     * @param url
     */
    public void putSelectedImage(String url)
    {
        // Adds the path to both maps, so the grid and the selected set agree; the limit is not
        // checked here.
        mSelectedImages.put(url, true);
        mAllImages.put(url, true);
    }

    /**
     * 清除选择的GIF数量
     */
    public void clearGifNum() {
        mGifNum = 0;
    }
}
