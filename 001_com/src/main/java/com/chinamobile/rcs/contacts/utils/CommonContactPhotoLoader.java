/*
 * Shows contact avatars in ImageViews, using one shared in-memory LRU bitmap cache and a small
 * low-priority thread pool. Callers get the singleton through getInstance, which also builds the
 * cache. Each display overload either serves a cached bitmap or posts a GroupPhotoTask or
 * LoadPhotoTask to the pool. For the detail-screen overload, setLocalphoto first draws a
 * disk-cached network photo or a default photo on the calling thread. Only when it falls back to
 * the default is a background download queued, deduplicated by number through photoLogCacheMap.
 */
package com.chinamobile.rcs.contacts.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.model.SimpleContact;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 公用头像加载器
 */
public class CommonContactPhotoLoader {
	private static final String TAG = "hzz_common";
	private static final int CPU_COUNT = Runtime.getRuntime()
			.availableProcessors();
	/**
	 * Pool sizes follow the core count: with 4 cores, 5 threads stay alive and up to 9 run, and
	 * the extra threads exit after one idle second.
	 */
	private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
	private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
	private static final int KEEP_ALIVE = 1;
	private static final int MAX_SIZE = 500;// 用户头像加载记录容器长度
	/**
	 * 加载列表头像的日志缓存表.value表示先开线程加载本地的头像，再开线程进行网络加载头像.true表示这种情况.false表示先开线程下载网络头像这种情况
	 */
	public static PhotoLogMemoryCache<String, Boolean> photoLogCacheMap = new PhotoLogMemoryCache<String, Boolean>(
			MAX_SIZE);

	/**
	 * Names threads with a counter starting at 1 and gives them minimum priority, so they lose out
	 * to higher-priority threads.
	 */
	private static final ThreadFactory sThreadFactory = new ThreadFactory() {
		private final AtomicInteger mCount = new AtomicInteger(1);

		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "hzz_commonRCS处理用户头像的线程#"
					+ mCount.getAndIncrement());
			t.setPriority(Thread.MIN_PRIORITY);
			return t;
		}
	};

	/**
	 * Bounded at 100 tasks; threads beyond the core count are created only once this queue is
	 * full.
	 */
	private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<Runnable>(
			100);

	/**
	 * Once all threads are busy and the queue is full, the oldest waiting task is dropped to make
	 * room for the new one.
	 */
	public static final Executor THREAD_LIST_PHOTOS_EXECUTOR = new ThreadPoolExecutor(
			CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS,
			sPoolWorkQueue, sThreadFactory,
			new ThreadPoolExecutor.DiscardOldestPolicy());// 联系人列表加载头像线程池

	/**
	 * Set once by getInstance; the constructor also assigns the static mMemoryCache, so no
	 * instance method can run before the cache exists.
	 */
	private static CommonContactPhotoLoader photoLoader;
	private static LruCache<String, Bitmap> mMemoryCache;// 头像的三级缓存之一：内存缓存

	/** 将 Bitmap 加入到内存缓存 */
	@SuppressLint("NewApi")
	public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		// Keeps the first bitmap stored under a key; to replace it, removeBitmapFromMemoryCache
		// must run first.
		if (getBitmapFromMemoryCache(key) == null) {
			mMemoryCache.put(key, bitmap);
		}
	}

	/** 移除内存缓存 */
	@SuppressLint("NewApi")
	public void removeBitmapFromMemoryCache(String key) {
		if (getBitmapFromMemoryCache(key) != null) {
			mMemoryCache.remove(key);
		}
	}

	/** 从内存缓存 中取出Bitmap */
	@SuppressLint("NewApi")
	public Bitmap getBitmapFromMemoryCache(String key) {
		return mMemoryCache.get(key);
	}

	/**
	 * 获取实例
	 */
	public static final synchronized CommonContactPhotoLoader getInstance() {
		if (photoLoader == null) {
			photoLoader = new CommonContactPhotoLoader();
		}
		return photoLoader;
	}

	/**
	 * 加载头像时候候的回调
	 */
	public static interface BitmapCallBack {
		void onLoadCompleted(Bitmap mBitmap, String number);
	}

	@SuppressLint("NewApi")
	private CommonContactPhotoLoader() {
		// 使用最大可用内存值的1/16作为缓存的大小。
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		int _8mb = maxMemory / 16;
		// The budget is in bytes because sizeOf reports each bitmap's byte count: a 256 MB heap
		// limit gives 16 MB, and least-recently-used entries are evicted past that.
		mMemoryCache = new LruCache<String, Bitmap>(_8mb) {

			@Override
			@SuppressLint("NewApi")
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount();
			}
		};
	}

	public static interface MultiBitmapCallBack {
		void onMultiLoadCompleted(Bitmap mBitmap, String number);
	}

	/**
	 * Group avatar: a cache hit is shown directly, while a miss, or a null imageView even with a
	 * hit, queues a GroupPhotoTask that reports through bitmapCallBack.
	 */
	public void display(Context context, ImageView imageView, String number,
			ArrayList<Integer> drawables, MultiBitmapCallBack bitmapCallBack) {
		Bitmap bitmap = getBitmapFromMemoryCache(number);
		if (bitmap != null && imageView != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			THREAD_LIST_PHOTOS_EXECUTOR.execute(new GroupPhotoTask(context,
					number, drawables, bitmapCallBack));
		}
	}

	/**
	 * 加载头像,用于通讯录列表
	 * 
	 * @param httpFirst
	 *            优先加载网络
	 * @param number
	 *            当前要加载头像的号码
	 * @param thisNumber
	 *            当前列表条目要显示的头像号码
	 */
	public void display(Context context, boolean httpFirst, ImageView imageView,
			String number, String thisNumber, BitmapCallBack bitmapCallBack) {
		Log.e(TAG, "display:number=" + thisNumber);
		// Always goes to the pool, without checking the memory cache or photoLogCacheMap first.
		THREAD_LIST_PHOTOS_EXECUTOR.execute(new LoadPhotoTask(context,
				bitmapCallBack, imageView, number, thisNumber, httpFirst));
	}

	/**
	 * 加载头像,用于联系人详情和跟别人会话详情里面头像
	 */
	public void display(Context context, ImageView imageView, String number) {
		// 由于异常情况，可能重复开线程的问题，做点控制，防止太多无用的开线程
		if (setLocalphoto(context, number, imageView)) {// 本地没有头像
			// The entry marks that a download was queued, so later calls for the same number start
			// no second task while the entry stays in the map.
			if (!photoLogCacheMap.containsKey(number)) {// 头像没有在线程中下载
				photoLogCacheMap.put(number, false);// 记入线程
				Log.e(TAG, "开线程下载网络头像imageView=" + imageView + "number="
						+ number);
				THREAD_LIST_PHOTOS_EXECUTOR.execute(new LoadPhotoTask(context,
						imageView, number));
			}
		}
	}

	/** 先都去取一遍。这里设置含有默认的头像，也就是没有本地头像和网络头像 */
	public synchronized boolean setLocalphoto(Context context, String number,
			ImageView imageView) {
		// True means no disk-cached network photo was found and the default path was taken, which
		// tells display to fetch from the network.
		boolean hasDefaultPhotoFromContacts = false;
		// Stays 0 when the number matches no cached contact, and is passed as 0 to
		// loadDefaultPhoto.
		long rawContactId = 0;
		SimpleContact contact = ContactsCache.getInstance()
				.searchContactByNumber(number);
		if (contact != null) {
			rawContactId = contact.getRawId();
		}
		Bitmap bitmap = ProfilePhotoLoader.getInstance()
				.getProfileBitmapFromDisk(number, true, false);// 获取磁盘文件数据
		if (bitmap != null) {// 先返回原有的网络头像
			imageView.setImageBitmap(bitmap);
			Log.e(TAG, "返回本地缓存网络头像:number=" + number);
		} else {// 返回默认头像
			bitmap = ContactPhotoLoader.getInstance().loadDefaultPhoto(context,
					rawContactId, 0, number, 0L);
			Log.e(TAG, "返回默认头像:number=" + number + "bitmap=" + bitmap);
			// Even when the default bitmap is null, the method still returns true.
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
			hasDefaultPhotoFromContacts = true;
		}
		return hasDefaultPhotoFromContacts;
	}
}
