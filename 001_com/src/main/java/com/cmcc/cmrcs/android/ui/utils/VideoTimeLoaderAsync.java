/*
 * Shows formatted video durations in TextViews, caching the mm:ss string per video path in an LRU
 * cache. On a miss, the duration is read with a MediaPlayer on an AsyncTask. The TextView's tag
 * must equal the path: a cached value is shown only when the tag matches, and a finished task
 * writes its text only if the tag still matches. getVideoTime turns milliseconds into the string
 * that is stored.
 */
package com.cmcc.cmrcs.android.ui.utils;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.widget.TextView;

import java.io.IOException;

/**
 * 视频时长工具类
 */
public class VideoTimeLoaderAsync{

    /**缓存：key 为视频路径， value为时长*/
    private LruCache<String, String> lruCache;

    @SuppressLint("NewApi")
    public VideoTimeLoaderAsync(){

        // sizeOf counts characters, so the limit of a quarter of maxMemory is compared with string
        // lengths; for example, "02:05" counts as five.
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int maxSize = maxMemory/4;
        lruCache = new LruCache<String, String>(maxSize){

            /**
             * 获得当前值的大小
             * @param key 视频路径
             * @param value 当前value
             */
            @Override
            protected int sizeOf(String key, String value) {
                return value.length();
            }
        };
    }


    /**
     * 添加视频时长
     * @param key
     * @param time
     */
    public void addVideoThumbToCache(String key, String time){
        // Only the first value stored for a path is kept; later ones are ignored.
        if (getVideoTimeToCache(key) == null){
            lruCache.put(key, time);
        }
    }

    /**
     * 从缓存中获取视频时长
     * @param key
     * @return 时长
     */
    public String getVideoTimeToCache(String key){
        return lruCache.get(key);
    }

    /**
     * 显示视频时长，缓存中没有时异步获取
     * @param path 视频路径
     * @param mVideoDuration 要显示的TextView
     * @param size 未使用
     */
    public void showVideoTimeByAsynctask(String path,TextView mVideoDuration,int size){
        if (getVideoTimeToCache(path)!=null&&path.equals(mVideoDuration.getTag())){
            String time = getVideoTimeToCache(mVideoDuration.getTag().toString());
            mVideoDuration.setText(time);
        }else{
            // Clears the text so the view shows no duration until the task finishes.
            mVideoDuration.setText("");
            //异步获取时长
            new ThumbLoaderAsynctack(mVideoDuration,path).execute();
        }
    }


    /*
         * 格式化视频时间
         */
    public static String getVideoTime(long video_time) {
        String time = "";
        // Splits milliseconds into whole minutes and a remainder rounded to the nearest second,
        // each zero-padded when below 10. For example, 125400 gives minute 2, remainder 5400 and
        // second 5, so "02:05". Minutes of 100 or more print all their digits.
        long minute = video_time / 60000;
        long seconds = video_time % 60000;
        long second = Math.round((float) seconds / 1000);

        if (minute < 10) {
            time += "0";
        }
        time += minute + ":";
        if (second < 10) {
            time += "0";
        }
        time += second;

        return time;
    }

    /**
     * 异步获取视频时长
     */
    class ThumbLoaderAsynctack extends AsyncTask<String, Void, String> {

        private String thumbLoaderPath = "";
        private TextView mVideoDuration;
        public ThumbLoaderAsynctack(TextView mVideoDuration,String path) {
            this.mVideoDuration = mVideoDuration;
            thumbLoaderPath = path;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected String doInBackground(String... arg0) {
            // Stays -1 when the source cannot be prepared. getVideoTime(-1) then gives minute 0
            // and round(-0.001) = 0, so "00:00" is shown and cached.
            long time = -1;
            MediaPlayer meidaPlayer = null;
            try {
                // The MediaPlayer is released in finally. Runtime exceptions other than
                // IOException are not caught and end the task.
                meidaPlayer = new MediaPlayer();
                meidaPlayer.setDataSource(thumbLoaderPath);
                meidaPlayer.prepare();
                time = meidaPlayer.getDuration();

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (meidaPlayer != null) {
                    meidaPlayer.release();
                }
            }

            String videoTime = getVideoTime(time);
            // Caches even the fallback value, then returns it to onPostExecute on the UI thread.
            addVideoThumbToCache(thumbLoaderPath,videoTime);

            return videoTime;
        }

        @Override
        protected void onPostExecute(String result) {
            //设置时间
            if (null!=result&&mVideoDuration.getTag().equals(thumbLoaderPath)){
                mVideoDuration.setText(result);
            }
        }

    }

}
