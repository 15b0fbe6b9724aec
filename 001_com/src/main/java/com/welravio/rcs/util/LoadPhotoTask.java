/*
 * Runnable that finds an avatar for a number and, when only the default is available, downloads a
 * profile photo. run looks the photo up in the public bitmap, contact photo, disk-cached profile
 * photo and default photo, in that order, posting the first hit to a main-looper handler. After
 * posting the default it puts itself on a static queue if the network is up. Whichever thread
 * finds no drain under way empties that queue one task at a time through downloadImage. Download
 * starts are throttled per number with the shared time map, and each downloaded bitmap is posted
 * as PROFILE_HEAD to that task's own handler.
 */
package com.welravio.rcs.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.ContactPhotoLoader;
import com.chinamobile.rcs.contacts.utils.ProfilePhotoLoader;

import java.util.LinkedList;
import java.util.Queue;

public class LoadPhotoTask implements Runnable {
	private final static String TAG = "LoadPhotoTask";
	private String number;
	private Context context;
	private CommonContactPhotoLoader.BitmapCallBack callBack;
	private String tag;
	private ImageView imageView;
	private long rawId;
	private boolean isScroll = false;
    private MyHandler mHandler = new MyHandler();
    /**
     * 获取头像的成功状态
     */
	private final static int CONTACT_HEAD = 1;
	private final static int LOCAL_HEAD = 2;
	private final static int DEFAULT_HEAD = 3;
	private final static int PROFILE_HEAD = 4;
	
    /**
     * FIFO shared by all tasks; reads and writes happen only while holding its own monitor.
     */
    private static final Queue<LoadPhotoTask> mDownloadQueue = new LinkedList<LoadPhotoTask>();
    
    /**
     * True while a thread is draining the queue; read and changed only inside
     * synchronized(mDownloadQueue).
     */
    private static boolean mDownloading = false;

	public LoadPhotoTask(Context context, 
			CommonContactPhotoLoader.BitmapCallBack callBack, ImageView imageView, 
			String tag, String number, boolean isScroll) {
		this.context = context;
		this.number = number;
		this.callBack = callBack;
		this.tag = tag;
		this.isScroll = isScroll;
		this.imageView = imageView;
	}
	
	public LoadPhotoTask(Context context, ImageView imageView, 
			String number) {
		this.imageView = imageView;
		this.context = context;
		this.number = number;
	}
	
	public String getNumber() {
		return number;
	}

	@Override
	public void run() {
		Log.w(TAG, "Call load photo of user: " + number + " show on imageview: " + imageView + " at time:" + System.currentTimeMillis());
		// Lowers the priority of the running pool thread, and the lower priority stays with that
		// thread for later tasks too.
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

    	SimpleContact simpleContact = ContactsCache.getInstance().searchContactByNumber(number);
    	rawId = 0;
        if (simpleContact != null) {
            rawId = simpleContact.getRawId();
		}
    	
    	//查找本地黄页头像
    	Bitmap bitmap = ApplicationUtils.getPublicBitmap(context, number, false);
		if (bitmap != null) {
			Message message = mHandler.obtainMessage();
			message.obj = bitmap;
			message.what = CONTACT_HEAD;
			mHandler.sendMessage(message);
			LogUtil.d(TAG, "返回本黄页头像:number=" + number);
		} else {
			//查找本地通讯录头像
			bitmap = ContactPhotoLoader.getInstance().loadPhoto(context, rawId, 0, number, 0L);
			if (bitmap != null) {
				Message message = mHandler.obtainMessage();
				message.obj = bitmap;
				message.what = CONTACT_HEAD;
				mHandler.sendMessage(message);
				LogUtil.d(TAG, "返回本地通讯录头像:number=" + number);
			} else {
				//查找本地缓存网络头像
				bitmap = ProfilePhotoLoader.getInstance().getProfileBitmapFromDisk(number, false, false);
				LogUtil.d(TAG, "网络头像:proBitmap:" + bitmap + "; number= " + number + "; rawId " + rawId);
				if (bitmap != null) {
				    Message message = mHandler.obtainMessage();
					message.obj = bitmap;
					message.what = LOCAL_HEAD;
					mHandler.sendMessage(message);
					LogUtil.d(TAG, "返回本地缓存网络头像:number=" + number);
				} else {
					//默认头像
					bitmap = ContactPhotoLoader.getInstance().loadDefaultPhoto(context, rawId, 0, number, 0L);
					
					// The default is posted before any download so the view shows a placeholder
					// while the network photo loads.
					Message message = mHandler.obtainMessage();
					message.obj = bitmap;
					message.what = DEFAULT_HEAD;
					mHandler.sendMessage(message);
					LogUtil.d(TAG, "返回默认头像:number=" + number + "isScroll = " + isScroll);
					// When offline, nothing is queued and no time is recorded, so a later run can
					// try again at once.
					if (!isNetworkConnected(context)) {
						LogUtil.d(TAG, "网络异常不下载网络图片");
					}else {
						// The calling pool thread may become the drainer and run downloads for
						// other queued tasks before it returns.
						queueOrProcessDownload(this);
					}
					
				}
			}
		}
	}
	
	public class MyHandler extends Handler{
		
        public MyHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
			case CONTACT_HEAD:
			case LOCAL_HEAD:
			case DEFAULT_HEAD:
			// PROFILE_HEAD carries a downloaded bitmap and is shown the same way as the local
			// results.
			case PROFILE_HEAD:
				setBitmap((Bitmap)msg.obj);
			default:
				break;

			}
        }
	}
	
	private void setBitmap(Bitmap bitmap) {
		if (bitmap != null) {
    		if (callBack != null && tag != null) {
    				callBack.onLoadCompleted(bitmap, tag);
    		} else if (imageView != null) {
    			LogUtil.d(TAG, "async setBitmap number:" + tag + " size:" + bitmap.getByteCount());
    			imageView.setImageBitmap(bitmap);
    		}
    	}
	}
	
	/**
	 * A null task is not queued, but a drain is still attempted.
	 */
	private static void queueOrProcessDownload(LoadPhotoTask task) {
        synchronized(mDownloadQueue) {
            if(task != null) {
                mDownloadQueue.add(task);
            }
        }
        runDownLoadPhoto();
    }
	
	private static void runDownLoadPhoto() {
        LoadPhotoTask nextTask;
		synchronized (mDownloadQueue) {
			// Only one thread drains at a time; others return at once, leaving their task for the
			// drainer.
			if (mDownloading) {// 如果正在下载则直接返回
				return;
			}
			mDownloading = true;
		}
        while (true) {
        	synchronized(mDownloadQueue) {
                // Move to the next task in the queue.
				nextTask = mDownloadQueue.poll();
				if (nextTask == null) {
					// The flag is cleared under the same lock as the empty poll, so a task added
					// later finds the flag false and its caller drains it.
					mDownloading = false;
					break;
				}
            }

            // Download the photo.
        	try {
               // Exceptions are caught per task so one failure neither ends the loop nor leaves
               // mDownloading set.
               nextTask.downloadImage();
        	} catch(Exception e) {
                Log.d(TAG, "downloadImage", e);
        	}
        }
    }
	
	/**
	 * Downloads only when the profile loader reports the number needs it and no download started
	 * in the last 120 s. The start time is recorded before downloading, and it is removed again
	 * only on success, so a failed download blocks retries for the next 120 s.
	 */
	private void downloadImage() {
	    if(ProfilePhotoLoader.getInstance().getIsNeedDown(number)) {
	        long nowTime = System.currentTimeMillis();
	        boolean isAdd = true;
	        if(CommonContactPhotoLoader.photoLogCacheMap.containsKey(number)) {
	        	long lastTime = CommonContactPhotoLoader.photoLogCacheMap.get(number);
	            if(nowTime - lastTime < 120 * 1000) {
	                LogUtil.d(TAG, "network Bitmap not need load number : " + number);
	                isAdd = false;
	            }else {
	                LogUtil.d(TAG, "network Bitmap need load number : " + number);
	            }
	        }
	        if(isAdd) {
	        	// Recorded before the network call, so a task for the same number that runs during
	        	// this download is also skipped.
	        	CommonContactPhotoLoader.photoLogCacheMap.put(number, nowTime);
	            Bitmap profileBitmap = ProfilePhotoLoader.getInstance().downloadProfilePhoto(number, null, true, true);
	            if (profileBitmap != null) {
	            	CommonContactPhotoLoader.photoLogCacheMap.remove(number);
	                LogUtil.d(TAG, "profileBitmap" + profileBitmap + "number=" + number);
	                // Uses this task's main-looper handler, so the photo goes to this task's
	                // callback or view.
	                Message message = mHandler.obtainMessage();
					message.obj = profileBitmap;
					message.what = PROFILE_HEAD;
					mHandler.sendMessage(message);
	            }
	        }
	    }else {
	    	LogUtil.d(TAG, "不需要下载网络图片：" + number);
	    }
	}
	
	/**
	 * Returns false for a null context or when there is no active network; otherwise it reports
	 * whether the active network is available.
	 */
	private boolean isNetworkConnected(Context context) {
	    if (context != null) {
	        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
	                .getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
	        if (mNetworkInfo != null) {
	            return mNetworkInfo.isAvailable();
	        }
	    }
	    return false;
	}
}
