/*
 * Lazily configures and returns the process-wide Universal Image Loader singleton. The first call
 * builds the configuration from its Context and initialises the library. Later calls return the
 * stored instance and ignore their Context.
 */
package com.obvalin.redpaper.utils;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class MyImageLoaderUtils {
	private static ImageLoader mImageLoader = null ;
	/**
	 * 图片缓存的文件夹
	 */
	public static String IMAGE_CACHE_PATH = "redPaper/Cache" ;

	private  MyImageLoaderUtils(){}
	
	public static  ImageLoader getImageLoader(Context context){
		 
		if(mImageLoader != null)
			return mImageLoader ;
		// The second null check inside the lock stops two threads that both passed the first check
		// from initialising twice.
		synchronized (MyImageLoaderUtils.class) {
			if(mImageLoader != null)
				return mImageLoader ;
			mImageLoader = ImageLoader.getInstance();
			File cache = StorageUtils.getOwnCacheDirectory(
					context.getApplicationContext(), IMAGE_CACHE_PATH);
			// 显示图片的配置
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisc(true).build();
			// Images are cached in memory and on disk by default, with the disk cache in the app's
			// own redPaper/Cache directory. Loads run below normal thread priority, and LIFO order
			// serves the newest request first.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					context)
					.defaultDisplayImageOptions(options)
					.memoryCache(new LruMemoryCache(12 * 1024 * 1024))
					.memoryCacheSize(18 * 1024 * 1024).discCacheSize(32 * 1024 * 1024)
					.discCacheFileCount(100).discCache(new UnlimitedDiscCache(cache))
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.tasksProcessingOrder(QueueProcessingType.LIFO).build();
			ImageLoader.getInstance().init(config);
			return mImageLoader ;
		}
	}
}
