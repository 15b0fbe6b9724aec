/*
 * Loads contact avatars for list rows and other views through one lazily built singleton. It holds
 * a byte-sized in-memory bitmap cache keyed by tag and a shared low-priority thread pool that the
 * photo tasks run on. It also keeps a static map from number to last network-download time that
 * the load tasks read to throttle retries. Number-based calls look the number up in the contact
 * cache for a raw id and hand it to the contact photo loader. setLocalphoto instead walks a fixed
 * fallback chain on the calling thread.
 */
package com.welravio.rcs.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.model.MyBaseKind;
import com.chinamobile.rcs.contacts.model.MyProfileModel;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.ContactPhotoLoader;
import com.chinamobile.rcs.contacts.utils.MyProfileUtils;
import com.chinamobile.rcs.contacts.utils.ProfilePhotoLoader;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class CommonContactPhotoLoader {

    /**
     * Passed as the capacity argument of photoLogCacheMap.
     */
    private final static int MAX_SIZE = 500;
    
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
  
    private static final int CORE_POOL_SIZE = CPU_COUNT;
  
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
  
    private static final int KEEP_ALIVE = 1;
    
    private static final String TAG = "hzz_common";

    private static CommonContactPhotoLoader photoLoader;
    
    private static LruCache<String, Bitmap> mMemoryCache;
    
    private static ProfileHandler mHandlerThread;
    
    private static Handler mHandler;
    
    private String myNumber;
    
    /**
     * Maps a number to the millisecond time a network download was last started for it;
     * LoadPhotoTask writes it and both load tasks skip a new download while the entry is under 120
     * s old.
     */
    public static PhotoLogMemoryCache<String, Long> photoLogCacheMap = new PhotoLogMemoryCache<String, Long>(MAX_SIZE);
    
    /**
     * Threads are named with a counter starting at 1 and run at minimum priority so photo work
     * yields to the UI thread.
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);
  
        public Thread newThread(Runnable r) {
            Thread thread;
			thread = new Thread(r, "hzz_commonRCS photo load#" + mCount.getAndIncrement());
            thread.setPriority(Thread.MIN_PRIORITY);
            return thread;
        }
    };
  
    private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<Runnable>(1000);
  
    public interface BitmapCallBack {
    	public void onLoadCompleted(Bitmap bitmap, String tag);
    }
    
	/**
	 * Null keys or bitmaps are skipped because LruCache.put throws on null.
	 */
	public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		if (key != null && bitmap != null) {
			mMemoryCache.put(key, bitmap);
		}
	}
    
	/**
	 * A null key makes LruCache.get throw, so callers must pass a non-null tag.
	 */
	public Bitmap getBitmapFromMemoryCache(String key) {
		return mMemoryCache.get(key);
	}
    
    /**
     * With 4 CPUs this runs 4 core threads and up to 9 threads, but extra threads only start once
     * the 1000-slot queue is full; after that, the oldest waiting task is dropped to make room.
     */
    public static final Executor THREAD_LIST_PHOTOS_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE,  
            KEEP_ALIVE, TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory,
            new ThreadPoolExecutor.DiscardOldestPolicy());
    
    private CommonContactPhotoLoader() {
        
        final int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // Budget in bytes, since sizeOf counts bytes: a 256 MB heap limit gives a 16 MB cache.
        final int cacheSize = maxMemory / 16;
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {

            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }

        };
        mHandlerThread = new ProfileHandler("loadPhotoThread");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper(), mHandlerThread);
    }

    /**
     * Synchronized so two threads cannot both build an instance; the constructor overwrites the
     * static cache and handler fields, so it must run only once.
     */
    public static final synchronized CommonContactPhotoLoader getInstance() {

        if (photoLoader == null) {
        	photoLoader = new CommonContactPhotoLoader();
        }
        return photoLoader;
    }
    
    /**
     * A cache hit is only applied when imageView is non-null; with a null view the task is queued
     * even if the bitmap is cached.
     */
    public void display(Context context, ImageView imageView, String tag, String[] addrs, MultiBitmapCallBack callBack) {
    	
    	Bitmap bitmap = getBitmapFromMemoryCache(tag);
    	if (bitmap != null && imageView != null) {
    		imageView.setImageBitmap(bitmap);
    	} else {
    		THREAD_LIST_PHOTOS_EXECUTOR.execute(new MultiProfilePhotoTask(context, tag, addrs, callBack));
    	}
    }
    
    /**
     * Same cache check as display with addresses, but it queues the multi-call task type instead.
     */
    public void displayMulti(Context context, ImageView imageView, String tag, String[] addrs, MultiBitmapCallBack callBack) {
    	
    	Bitmap bitmap = getBitmapFromMemoryCache(tag);
    	if (bitmap != null && imageView != null) {
    		imageView.setImageBitmap(bitmap);
    	} else {
    		THREAD_LIST_PHOTOS_EXECUTOR.execute(new MultiCallProfilePhotoTask(context, tag, addrs, callBack));
    	}
    }
    
    /**
     * Returns silently on a null view or number; isScroll is only logged and callBack is not used,
     * so the result always goes straight into imageView through ContactPhotoLoader.
     */
    public void display(Context context, boolean isScroll, ImageView imageView, 
    		String tag, String nunmber, BitmapCallBack callBack) {
    	if (imageView == null || nunmber == null) {
        	return;
        }
    	LogUtil.e(TAG, "display:nunmber=" + nunmber + "isScroll=" + isScroll);
    		Log.e(TAG, "getTag:" + imageView.getTag());
    		long rawId = 0;
    		String number = nunmber; 
    		SimpleContact simpleContact = ContactsCache.getInstance().searchContactByNumber(nunmber);
    		// Must run before the check below because it fills myNumber lazily from the stored
    		// profile.
    		getMyNumber(context);
    		// The contact's raw id and stored number are used unless the own number is known
    		// and is part of the given number, so the user's own number loads without a
    		// contact lookup.
    		if (myNumber == null || !nunmber.contains(myNumber)) {
    			if (simpleContact != null) {
    				rawId = simpleContact.getRawId();
    				number = simpleContact.getNumber(); 
    			}
    		}
    		ContactPhotoLoader.getInstance().loadPhoto(imageView, rawId, 0, number, 0L);
    }
    
    /**
     * number must be non-null because "+86" is stripped before any null check; "+86123" becomes
     * "123" before the contact lookup.
     */
    public void display(Context context, ImageView imageView, String nunmber) {
    	nunmber = nunmber.replaceAll("\\+86", "");
    	if (imageView == null) {
        	return;
        }
    	LogUtil.d(TAG, "display:nunmber=" + nunmber);
		long rawId = 0;
        SimpleContact simpleContact = ContactsCache.getInstance().searchContactByNumber(nunmber);
        if (simpleContact != null) {
            rawId = simpleContact.getRawId();
		}
        ContactPhotoLoader.getInstance().loadPhoto(imageView, rawId, 0, nunmber, 0L);
			Log.d(TAG, "开启单线程去处理头像的加载");
    }

    /**
     * Synchronized on the singleton, so concurrent calls run one at a time. It tries the contact
     * photo, then the public bitmap, then the disk-cached profile photo, then the default photo.
     * It returns true only when the default stage was reached, even if that default bitmap was
     * null, and false when a real photo was found.
     */
    public synchronized boolean setLocalphoto(Context context, String nunmber, ImageView imageView) {
    	
    	long rawId = 0;
        SimpleContact simpleContact = ContactsCache.getInstance().searchContactByNumber(nunmber);
        if (simpleContact != null) {
            rawId = simpleContact.getRawId();
		}
    	Bitmap bitmap = ContactPhotoLoader.getInstance().loadPhoto(context, rawId, 0, nunmber, 0L);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			LogUtil.d(TAG, "返回本地通讯录头像:number=" + nunmber);
		} else {
			bitmap = ApplicationUtils.getPublicBitmap(context, nunmber, true);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
				LogUtil.d(TAG, "返回本黄页头像:number=" + nunmber);
			} else {
				bitmap = ProfilePhotoLoader.getInstance().getProfileBitmapFromDisk(nunmber, false, false);
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
					LogUtil.d(TAG, "返回本地缓存网络头像:number=" + nunmber);
				} else {
					bitmap = ContactPhotoLoader.getInstance().loadDefaultPhoto(context, rawId, 0, nunmber, 0L);
					LogUtil.d(TAG, "返回默认头像:number=" + nunmber + "bitmap=" + bitmap);
					if (bitmap != null) {
						imageView.setImageBitmap(bitmap);
					}
					return true;
				}
			}
		}
    	
    	return false;
    }
    
    public interface MultiBitmapCallBack {
    	public void onMultiLoadCompleted(Bitmap bitmap, String tag);
    }
    
    /**
     * Reads the first phone of the locally stored profile with every "+86" removed; if the profile
     * has no phones, myNumber stays empty and the read is repeated on each call.
     */
    private void getMyNumber(Context context) {
    	if (TextUtils.isEmpty(myNumber)) {
            MyProfileModel model = MyProfileUtils.readDataFromLocal(context);
            if(model != null && model.getPhones() != null && !model.getPhones().isEmpty()) {
        		myNumber = ((MyBaseKind) model.getPhones().get(0)).getValue();
        		if (myNumber.contains("+86")) {
    				myNumber = myNumber.replace("+86", "");
    			}
        		LogUtil.d(TAG, "myNumber=" + myNumber);
        	}
    	}
    }
}
