/*
 * Shows video thumbnails in ImageViews, serving them from an in-memory LRU cache keyed by video
 * path. On a miss, an AsyncTask builds the bitmap, passes it through RoundTransForm.roundCrop and
 * caches it. The view's tag links a request to its view: a cached bitmap is shown only when the
 * tag equals the path, and a finished task draws only if the tag still equals its path.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.cmcc.cmrcs.android.ui.view.RoundTransForm;
import com.cmic.module_base.R;
import com.ixvono.common.utils.SystemUtil;

public class VideoThumbLoaderAsync{

    /**缓存：key 为视频路径， value为bitmap*/
    private LruCache<String, Bitmap> lruCache;

    @SuppressLint("NewApi")
    public VideoThumbLoaderAsync(){

        // The cache limit is a quarter of the heap limit, measured in bytes through sizeOf. For
        // example, a 256 MB heap allows 64 MB of thumbnails before the least recently used ones
        // are evicted.
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int maxSize = maxMemory/4;
        lruCache = new LruCache<String, Bitmap>(maxSize){

            /**
             * 获得当前值的内存
             * @param key 视频路径
             * @param value 当前value
             */
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }


    /**
     * 向缓存中添加bitmap对象
     * @param key
     * @param bitmap
     */
    public void addVideoThumbToCache(String key,Bitmap bitmap){
        // The first bitmap stored for a path is kept; later puts for the same key are ignored.
        if (getVideoThumbToCache(key) == null){
            lruCache.put(key, bitmap);
        }
    }

    /**
     * 从缓存中获取bitmap对象
     * @param key
     * @return bitmap
     */
    public Bitmap getVideoThumbToCache(String key){
        return lruCache.get(key);
    }

    /**
     * 显示视频缩略图，缓存中没有时异步加载
     * @param path 视频路径
     * @param showImgView 要显示的ImageView
     * @param size 未使用
     */
    public void showVideoThumbByAsynctask(String path,ImageView showImgView,int size){
        // Callers must set the view's tag to path before calling. A cached bitmap whose view tag
        // does not match still starts a new task.
        if (getVideoThumbToCache(path)!=null&&path.equals(showImgView.getTag())){
            Bitmap bitmap = getVideoThumbToCache(showImgView.getTag().toString());
            showImgView.setImageBitmap(bitmap);
        }else{
            //异步加载缩略图
            new ThumbLoaderAsynctack(showImgView,path).execute(path);
        }
    }


    /**
     * 异步加载视频缩略图
     */
    class ThumbLoaderAsynctack extends AsyncTask<String, Void, Bitmap> {

        private ImageView thumbLoaderImgView = null;
        private String thumbLoaderPath = "";
        public ThumbLoaderAsynctack(ImageView imgView,String path) {
            thumbLoaderImgView = imgView;
            thumbLoaderPath = path;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows a placeholder until the background result arrives.
            thumbLoaderImgView.setImageResource(R.drawable.details_file_video);
        }


        @Override
        protected Bitmap doInBackground(String... arg0) {
            //读取缩略图
            Bitmap orignalBitmap = null;
            // Runs off the UI thread. The path comes from execute(path), so arg0[0] equals
            // thumbLoaderPath.
            orignalBitmap = ThumbnailUtils.createVideoThumbnail(arg0[0], 3);

            Bitmap bitmap = RoundTransForm.roundCrop(SystemUtil.dip2px(4.0F),orignalBitmap);


            //向缓存中添加
            if (getVideoThumbToCache(arg0[0]) == null) {
                if (bitmap != null) {
                    //添加到缓存中
                    addVideoThumbToCache(thumbLoaderPath, bitmap);
                }
            }
            //获取缩略图
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            //设置缩略图
            if (result != null && thumbLoaderImgView.getTag().equals(thumbLoaderPath)) {

                thumbLoaderImgView.setImageBitmap(result);
            }
        }

    }

}
