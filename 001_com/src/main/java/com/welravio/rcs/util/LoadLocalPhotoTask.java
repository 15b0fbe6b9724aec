/*
 * Runnable that looks up an avatar off the UI thread and posts each outcome to a handler on the
 * main looper, which sets it on the view or passes it to the callback. The lookup tries the public
 * bitmap, then the contact photo, then the disk-cached profile photo, then the default photo. When
 * only the default is found and no download for the number started in the last 120 s, the handler
 * also submits a LoadPhotoTask with the same arguments to the shared executor to try the network.
 */
package com.welravio.rcs.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.utils.ApplicationUtils;
import com.chinamobile.rcs.contacts.utils.ContactPhotoLoader;
import com.chinamobile.rcs.contacts.utils.ProfilePhotoLoader;

import java.util.concurrent.Executor;

public class LoadLocalPhotoTask implements Runnable {
	private final static String TAG = "LoadLocalPhotoTask";
	private String number;
	private Context context;
	private CommonContactPhotoLoader.BitmapCallBack callBack;
	private String tag;
	private ImageView imageView;
	private long rawId;
	private boolean isScroll = false;
    /**
     * Bound to the main looper whatever thread builds the task, so setBitmap always touches the
     * view on the UI thread.
     */
    private MyHandler mHandler = new MyHandler();
    /**
     * 获取头像的成功状态
     */
	private final static int CONTACT_HEAD = 1;
	/**
	 * A public bitmap is also sent as CONTACT_HEAD; the first three codes are handled alike and
	 * only PROFILE_HEAD also starts a network load.
	 */
	private final static int LOCAL_HEAD = 2;
	private final static int DEFAULT_HEAD = 3;
	private final static int PROFILE_HEAD = 4;
	
	public LoadLocalPhotoTask(Context context, 
			CommonContactPhotoLoader.BitmapCallBack callBack, ImageView imageView, 
			String tag, String number, boolean isScroll) {
		this.context = context;
		this.number = number;
		this.callBack = callBack;
		this.tag = tag;
		this.isScroll = isScroll;
		this.imageView = imageView;
	}
	
	/**
	 * Leaves callBack and tag null and isScroll false, so results go to imageView and any
	 * follow-up LoadPhotoTask reports to the view as well.
	 */
	public LoadLocalPhotoTask(Context context, ImageView imageView, 
			String number) {
		this.imageView = imageView;
		this.context = context;
		this.number = number;
	}

	@Override
	public void run() {
    	SimpleContact simpleContact = ContactsCache.getInstance().searchContactByNumber(number);
    	// Reset on every run; 0 is passed on when the number matches no contact.
    	rawId = 0;
        if (simpleContact != null) {
            rawId = simpleContact.getRawId();
		}
    	
    	//查找本地黄页头像
    	Bitmap bitmap = ApplicationUtils.getPublicBitmap(context, number, true);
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
				LogUtil.d(TAG, "本地网络头像:proBitmap:" + bitmap + "; number= " + number + "; rawId " + rawId);
				if (bitmap != null) {
				    Message message = mHandler.obtainMessage();
					message.obj = bitmap;
					message.what = LOCAL_HEAD;
					mHandler.sendMessage(message);
					LogUtil.d(TAG, "返回本地缓存网络头像:number=" + number);
				} else {
					//默认头像
					bitmap = ContactPhotoLoader.getInstance().loadDefaultPhoto(context, rawId, 0, number, 0L);
					
					// The default bitmap may be null; setBitmap then ignores it but the follow-up
					// load still starts.
					Message message = mHandler.obtainMessage();
					message.obj = bitmap;
					long nowTime = System.currentTimeMillis();
					Long lastTime = CommonContactPhotoLoader.photoLogCacheMap.get(number);
					if (lastTime != null) {
						// 120 * 1000 = 120000 ms. With a last start at 1,000,000 and now
						// 1,090,000, the gap of 90,000 is below it, so only the default is shown;
						// at 1,130,000 the gap of 130,000 falls through to PROFILE_HEAD.
						if (nowTime - lastTime.longValue() < 120 * 1000) {
							LogUtil.d(TAG, "network Bitmap not need load number : " + number);
				        	//设置默认头像
							message.what = DEFAULT_HEAD;
					        mHandler.sendMessage(message);
					        // Returns early so PROFILE_HEAD is not also sent for the same lookup.
					        return;
				        }else {
							LogUtil.d(TAG, "network Bitmap need load number : " + number);
						}
					}
					message.what = PROFILE_HEAD;
					mHandler.sendMessage(message);
					LogUtil.d(TAG, "返回默认头像:number=" + number + "isScroll = ");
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
				setBitmap((Bitmap)msg.obj);
				break;
			case PROFILE_HEAD:
				setBitmap((Bitmap)msg.obj);
				// The new task repeats the whole local lookup and queues a network download only
				// if one is needed and the device is online.
				Executor LOAD_PROFILE_EXECUTOR = CommonContactPhotoLoader.THREAD_LIST_PHOTOS_EXECUTOR;
				LoadPhotoTask loadPhotoTask = new LoadPhotoTask(context, 
						callBack, imageView, 
						tag, number, isScroll);
				LOAD_PROFILE_EXECUTOR.execute(loadPhotoTask);
				break;
			default:
				break;

			}
        }
	}
	
	/**
	 * A callback with a non-null tag takes priority over imageView; a null bitmap is dropped
	 * without any update.
	 */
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
}
