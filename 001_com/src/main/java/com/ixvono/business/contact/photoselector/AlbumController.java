/*
 * Reads image rows from the MediaStore external images table through the ContentResolver taken at
 * construction and turns them into model lists. getCurrent builds a newest-first picture list led
 * by a placeholder item. getAlbums groups every image by bucket name into album models headed by
 * an all-images entry. getAlbum lists one bucket's pictures newest first. Each method opens its
 * own cursor, walks it from the last row backward and closes it in finally, so calls are
 * independent and share only the resolver; failures are logged and not thrown.
 */
package com.ixvono.business.contact.photoselector;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.ixvono.common.utils.LogF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拍摄图片管理
 */

public class AlbumController {

    public static final String TAG = "AlbumSelector";

    /**
     * resolver
     */
    private ContentResolver resolver;

    /**
     * Keeps only the resolver; the context itself is not stored.
     */
    public AlbumController(Context context){
        resolver = context.getContentResolver();
    }

    /**
     * 获取最近图片
     */
    public List<AlbumPicture> getCurrent(){

        Cursor cursor = null;

        // Stays null if the query throws before the list is created, so callers can receive null
        // instead of an empty list.
        List<AlbumPicture> listPhotos = null;


        try {
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED,MediaStore.Images.Media.SIZE},
                    null, null, MediaStore.Images.Media.DATE_ADDED);

            // moveToNext doubles as an emptiness check; an empty result returns an empty list
            // without the placeholder.
            if(cursor!=null && cursor.moveToNext()) {

                listPhotos = new ArrayList<>();

                AlbumPicture mAlbumPicture = new AlbumPicture();

                // The leading item carries no path and is flagged first, so a result with N
                // non-gif images has N+1 entries.
                mAlbumPicture.setFirst(true);

                listPhotos.add(mAlbumPicture);

                // Rows are sorted by DATE_ADDED ascending, so starting at the last row and moving
                // back yields the newest first.
                cursor.moveToLast();


                //遍历图片数据，跳过 gif
                do {

                    AlbumPicture item = new AlbumPicture();

                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    if (path != null) {
                        int length = path.length();
                        if (length > 3) {
                            // Compares the last three characters exactly, e.g. a.gif is skipped
                            // while a.GIF or a.jpg is kept; paths of three characters or fewer are
                            // dropped as well.
                            String endTag = path.substring(length - 3, length);
                            if (!endTag.equals("gif")) {
                                item.setOriginalPath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                                listPhotos.add(item);
                            }
                        }
                    }


                } while (cursor.moveToPrevious());


            }else{

                listPhotos = new ArrayList<>();

            }


        } catch (Exception e) {
            // A failure in the middle of the loop returns the items gathered so far.
            LogF.d("AlbumSelector",e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }

        return listPhotos;

    }

    /**
     * 获取相册
     */
    public List<AlbumModel> getAlbums(){

        /**
         * 定义结果
         */
        List<AlbumModel> listAlbum = new ArrayList<>();

        /**
         * 定义索引集合列表
         */
        Map<String, AlbumModel> listAlbumIndex = new HashMap<String, AlbumModel>();

        Cursor cursor =null;
        /**
         * 此处查询所有图片, 然后再根据相册名称分组
         */
        try{
            // No sort order is given, so album order and cover images follow the provider's row
            // order read from the end.
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                         new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,MediaStore.Images.Media.SIZE},
                         null, null, null);

            if(cursor!=null && cursor.moveToNext()){

                // The all-images model uses the last row's path as its cover and starts at count
                // 0, because the loop below counts every row including this one.
                cursor.moveToLast();

                /**
                 * 创建第一个对象，记录所有图片信息
                 */
                AlbumModel model = new AlbumModel("",0,cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)),true);

                /**
                 * 添加到集合中
                 */
                listAlbum.add(model);

                /**
                 * 遍历相册
                 */
                do{
                    /**
                     * 所有图片文件数量+1
                     */
                    model.increaseCount();

                    /**
                     * 获取当前相册的名称
                     */
                    String key = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));

                    /**
                     * 如果索引中有,说明相册已存在
                     */
                    if( listAlbumIndex.keySet().contains(key) ){

                        /**
                         * 文件数+1
                         */
                        listAlbumIndex.get(key).increaseCount();

                    }
                    /**
                     * 没有则添加,数量为1
                     */
                    else{

                        // The first row seen for a bucket while walking backward becomes its
                        // cover, and its count starts at 1. For rows A, B, A read last to first,
                        // the list becomes all(3), A(2), B(1). A null bucket name is grouped under
                        // the null key, which HashMap allows.
                        AlbumModel item = new AlbumModel(key,1, cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));

                        /**
                         * 设置索引
                         */
                        listAlbumIndex.put(key,item);

                        /**
                         * 添加到相册集合中
                         */
                        listAlbum.add(item);

                    }

                } while (cursor.moveToPrevious());
            }else{

                listAlbum = new ArrayList<>();

            }

        }catch (Exception e){
            LogF.d("AlbumSelector",e.getMessage());
        }finally {
            if (cursor != null) cursor.close();
        }

        // Never null, since the list starts non-null; on failure the partly built list is
        // returned.
        return listAlbum;
    }


    /**
     * 相册下的图片
     */
    public List<AlbumPicture> getAlbum(String album){
        Cursor cursor = null;

        List<AlbumPicture> listPhotos = null;


        try {
            // Filters by exact bucket name through a bound argument and sorts by DATE_ADDED, so
            // the backward walk gives the newest first.
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED,MediaStore.Images.Media.SIZE},
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?", new String[]{album},
                    MediaStore.Images.Media.DATE_ADDED);

            if(cursor!=null && cursor.moveToNext()){

                listPhotos = new ArrayList<>();

                cursor.moveToLast();


                //遍历图片数据
                do {

                    AlbumPicture item = new AlbumPicture();

                    // Unlike getCurrent, no placeholder is added and gif files are kept.
                    item.setOriginalPath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                    listPhotos.add(item);


                } while (cursor.moveToPrevious());


            }else{

                listPhotos = new ArrayList<>();

            }


        } catch (Exception e) {
            LogF.d("AlbumSelector",e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }

        // Null only if the query or cursor access throws before the list is created.
        return listPhotos;
    }

}
