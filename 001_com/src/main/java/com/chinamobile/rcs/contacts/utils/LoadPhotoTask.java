/*
 * Finds an avatar for one phone number on a background thread and hands each result to a
 * main-thread handler. The handler shows it in the ImageView or, when there is none, passes it to
 * the callback. Sources are tried in a fixed order: contact photo, then
 * ApplicationUtils.getPublicBitmap, then the profile photo cached on disk, then the default photo.
 * Reaching the default also starts a profile download, unless the list is scrolling or another
 * task has already marked the number in the shared CommonContactPhotoLoader.photoLogCacheMap.
 * Before each result is posted, the view's tag is checked against this task's tag, so that a
 * recycled view does not receive another number's photo.
 */
package com.chinamobile.rcs.contacts.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.model.SimpleContact;

/**
 * 校验本地通讯录头像和黄页头像，没有的话，返回默认头像，然后获取网络头像
 */

public class LoadPhotoTask implements Runnable {
    private static final String TAG = "hzz";
    private Context context;
    private CommonContactPhotoLoader.BitmapCallBack callBack;
    private ImageView imageView;
    private String number;
    private String tag;
    private static final int CONTACT_HEAD = 1;//通讯录头像/黄页头像
    private MyHandler mHandler = new MyHandler();
    private static final int LOCAL_HEAD = 2;//网络缓存头像
    private static final int DEFAULT_HEAD = 3;//默认头像
    private static final int PROFILE_HEAD = 4;//网络头像
    private long rawId;
    private boolean isScroll;

    /**
     * This form leaves tag, callBack and isScroll at their defaults, so the tag checks in run()
     * compare the view's tag with null.
     */
    public LoadPhotoTask(Context context, ImageView imageView, String number) {
        this.imageView = imageView;
        this.context = context;
        this.number = number;
    }

    public LoadPhotoTask(Context context, CommonContactPhotoLoader.BitmapCallBack callBack, ImageView imageView, String tag,
                         String number, boolean isScroll) {
        this.context = context;
        this.number = number;
        this.callBack = callBack;
        this.tag = tag;
        this.isScroll = isScroll;
        this.imageView = imageView;
    }

    // 设置头像
    private void setBitmap(Bitmap bitmap) {
        // A null bitmap, such as from a failed download, leaves the view or callback untouched. A
        // set imageView always takes precedence over the callback.
        if (bitmap != null) {
            if (null != imageView) {
                imageView.setImageBitmap(bitmap);
            } else if (callBack != null && tag != null) {
                callBack.onLoadCompleted(bitmap, tag);
            }
        }
    }

    @Override
    public void run() {

        // Lowers this worker thread's priority so decoding and downloading yield to UI work.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        // 保证联系人号码一致，防止由于头像对应错乱使异步线程给后续图片设置成别的头像
        SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(number);
        // rawId 0 is used when no cached contact has this number, and the photo loaders are then
        // called with that 0.
        rawId = (contact == null) ? 0 : contact.getRawId();

        // The check uses reference inequality, so the view's tag must be the very same String
        // object passed to the constructor, not merely an equal one.
        if (imageView != null && imageView.getTag() != tag) {
            LogUtils.e(TAG, "view tag not match!! ");
            return;
        }

        // 1本地通讯录头像
        Bitmap bitmap1 = ContactPhotoLoader.getInstance().loadPhoto(context, rawId, 0, number, 0);
        if (bitmap1 != null) {
            if (null == imageView || imageView.getTag() == tag) {
                Message message = mHandler.obtainMessage();
                message.obj = bitmap1;
                message.what = CONTACT_HEAD;
                mHandler.sendMessage(message);
                LogUtils.e(TAG, "返回本地通讯录头像:number=" + number);
            }
            return;
        } else {// 本地未存储头像的号码，过滤黄页头像
            // 2.2校验黄页头像
            Bitmap publicBitmap = ApplicationUtils.getPublicBitmap(context, number, true);
            if (publicBitmap != null) {
                Message message = mHandler.obtainMessage();
                if (null == imageView || imageView.getTag() == tag) {
                    message.obj = publicBitmap;
                    message.what = CONTACT_HEAD;
                    mHandler.sendMessage(message);
                    LogUtils.e(TAG, "返回本黄页头像:number=" + number);
                }
                return;
            } else {
                // 2.3本地缓存网络头像
                Bitmap profileBitmap_new = ProfilePhotoLoader.getInstance().getProfileBitmapFromDisk(number, true, false);
                if (profileBitmap_new != null) {
                    if (null == imageView || imageView.getTag() == tag) {
                        Message message = mHandler.obtainMessage();
                        message.obj = profileBitmap_new;
                        message.what = LOCAL_HEAD;
                        mHandler.sendMessage(message);
                        LogUtils.e(TAG, "返回本地缓存网络头像:number=" + number);
                    }
                    return;
                } else {
                    // 2.4默认头像
                    Bitmap bitmap = ContactPhotoLoader.getInstance().loadDefaultPhoto(context, rawId, 0, number, 0);
                    // The default photo is posted first so the view has an image while the slower
                    // download below runs.
                    if (null == imageView || imageView.getTag() == tag) {
                        Message message = mHandler.obtainMessage();
                        message.obj = bitmap;
                        message.what = DEFAULT_HEAD;
                        mHandler.sendMessage(message);
                        LogUtils.e(TAG, "返回默认头像:number=" + number);
                    }

                    // 3记录正在下载的号码，避免重复下载
                    if (!isScroll) {
                        if (!CommonContactPhotoLoader.photoLogCacheMap.containsKey(number)) {

                            // Marking the number before the download makes concurrent or later
                            // tasks for the same number skip downloading. The mark is removed only
                            // after a non-null download whose view still matches. Otherwise it
                            // stays, and later tasks for that number end at the default photo.
                            CommonContactPhotoLoader.photoLogCacheMap.put(number, false);

                            // 4网络头像返回
                            Bitmap profileBitmap = ProfilePhotoLoader.getInstance().downloadProfilePhoto(number, null,
                                    true, true);

                            if (null == imageView || imageView.getTag() == tag) {
                                Message dMessage = mHandler.obtainMessage();
                                dMessage.obj = profileBitmap;
                                dMessage.what = PROFILE_HEAD;
                                mHandler.sendMessage(dMessage);
                                if (profileBitmap != null && CommonContactPhotoLoader.photoLogCacheMap.containsKey(number)) {
                                    CommonContactPhotoLoader.photoLogCacheMap.remove(number);
                                }
                            }

                        }
                    }
                }

            }
        }

    }

    public class MyHandler extends Handler {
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
                case PROFILE_HEAD:
                    // Every case simply displays the bitmap. The what values only distinguish
                    // where it came from.
                    setBitmap((Bitmap) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

}
