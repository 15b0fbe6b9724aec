/*
 * Builds one combined avatar for a multi-party call from the raw contact ids it is given, and
 * delivers it on the main thread. run() is meant for a worker thread and does a first pass that
 * uses only photos already on the device. While doing so it records whether any member had none.
 * If so, a second pass fills those gaps by downloading profile photos. Each pass posts its bitmap
 * to a main-looper handler, which stores it in CommonContactPhotoLoader's memory cache under tag
 * and then calls the callback. The callback can therefore fire twice for one run.
 */
package com.chinamobile.rcs.contacts.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.donotdistrube.utils.MessageUtils;
import com.chinamobile.rcs.contacts.model.SimpleContact;

import java.util.ArrayList;
import java.util.List;

public class GroupPhotoTask implements Runnable {

    private static final String TAG = "MultiProfilePhotoTask";
    private CommonContactPhotoLoader.MultiBitmapCallBack callBack;
    private Context context;

    private static final int LOAD_PHOTO = 1;
    private static final int LOAD_PROFIEL_PHOTO = 2;

    /**
     * Built at field initialisation but bound explicitly to the main looper, so messages sent from
     * the worker thread in run() are always handled on the UI thread.
     */
    private MyHandler mHandler = new MyHandler();
    private ArrayList<Integer> ids;
    /**
     * Set only by loadLocalPhoto during the first pass. After that pass, isFirstNull is false and
     * isLoadProfile is true exactly when at least one member fell back to the default photo, which
     * is the condition run() checks before doing a network pass.
     */
    private boolean isFirstNull = true;
    private boolean isLoadProfile = false;
    private String tag;

    public GroupPhotoTask(Context context, String tag, ArrayList<Integer> ids,
            CommonContactPhotoLoader.MultiBitmapCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        this.ids = ids;
        this.tag = tag;
    }

    @Override
    public void run() {
        // The first pass must finish before the flag check below, because loadLocalPhoto sets the
        // flags while it runs.
        Bitmap localBitmap = getMutilCallAvatars(true);
        Message message = mHandler.obtainMessage();
        message.obj = localBitmap;
        message.what = LOAD_PHOTO;
        mHandler.sendMessage(message);
        if (!isFirstNull && isLoadProfile) {
            Bitmap profileBitmap = getMutilCallAvatars(false);
            Message message1 = mHandler.obtainMessage();
            message1.obj = profileBitmap;
            message1.what = LOAD_PROFIEL_PHOTO;
            mHandler.sendMessage(message1);
        }
    }

    /**
     * @param isLocal 是否获取本地头像
     * @return 获取多方通话头像
     */
    public Bitmap getMutilCallAvatars(boolean isLocal) {
        Bitmap mutilCallBitmap = null;
        // Both an empty id list and a single id give null here, since only count > 1 builds
        // anything. The handler ignores a null obj, so no cache entry or callback results.
        if (ids == null || ids.size() == 0) {
            return null;
        }
        int count = ids.size();
        Log.e(TAG, "号码数量为count=" + count);
        if (count > 1) {
            List<Bitmap> bitmaps = new ArrayList<Bitmap>();
            for (int i = 0; i < count; i++) {
                // Only indices 0 to 3 are visited. With six ids, for example, the last two are
                // never looked up.
                if (i > 3) {//设置最多头像个数
                    break;
                }
                int rawId = ids.get(i);
                SimpleContact contact = ContactsCache.getInstance().getContactList()
                        .getByRawId(rawId);
                String number = "";
                if (contact != null) {
                    // If no contact is cached for the raw id, the number stays "" and lookups run
                    // with the raw id alone.
                    number = MessageUtils.numberFilter(contact.getNumber());
                }

                Bitmap localBitmap = null;
                if (isLocal) {//只获取本地
                    localBitmap = loadLocalPhoto(rawId, number);
                } else {//获取所有
                    localBitmap = getPhoto(rawId, number);
                }
                Log.e(TAG, "获取头像bitmap=" + localBitmap);
                if (localBitmap != null) {
                    bitmaps.add(localBitmap);
                }
            }

            if (bitmaps != null && bitmaps.size() > 0) {
                // With one collected bitmap, createGroupAvatars returns that bitmap itself rather
                // than a composite.
                mutilCallBitmap = PhotoUtils.createGroupAvatars(bitmaps);//最多显示四张头像
            }
        }
        return mutilCallBitmap;
    }

    /**
     * 加载本地头像
     * @param number 已过滤的号码
     */
    public Bitmap loadLocalPhoto(long rawId, String number) {
        Bitmap localBitmap = getLocalBitmap(rawId, number);
        if (localBitmap == null) {

            // Only the first miss changes state, so later misses in the same pass leave the flags
            // as they are.
            if (isFirstNull) {//第一次获取为null时，之后再从网络获取
                isLoadProfile = true;
                isFirstNull = false;
            }

            localBitmap = ContactPhotoLoader.getInstance().loadDefaultPhoto(context
                    , rawId, 0, number, 0);
            Log.e(TAG, "返回默认头像number=" + number);
        }
        return localBitmap;
    }

    public Bitmap getPhoto(long rawId, String number) {
        // Used by the second pass. It rechecks local sources first, so members that already had a
        // photo do not trigger a download, and it falls back to the default photo if the download
        // returns null.
        Bitmap localBitmap = getLocalBitmap(rawId, number);
        if (localBitmap == null) {
            localBitmap = getProfilePhoto(rawId, number);
            if (localBitmap == null) {
                localBitmap = ContactPhotoLoader.getInstance().loadDefaultPhoto(context
                        , rawId, 0, number, 0);
            }
        }
        return localBitmap;
    }

    public Bitmap getProfilePhoto(long rawId, String number) {
        Bitmap profileBitmap = ProfilePhotoLoader.getInstance().downloadProfilePhoto(number, null, true, true);
        Log.e(TAG, "返回网络头像number=" + number + "profileBitmap=" + profileBitmap);
        return profileBitmap;
    }

    private Bitmap getLocalBitmap(long rawId, String number) {
        Bitmap localBitmap = null;
        // Sources are tried in order: the contact photo, then ApplicationUtils.getPublicBitmap,
        // then the profile photo already cached on disk. The first non-null result wins.
        localBitmap = ContactPhotoLoader.getInstance().loadPhoto(context, rawId, 0, number, 0);
        if (localBitmap != null) {
            Log.e(TAG, "返回本地通讯录头像:number=" + number);
        } else {// 本地未存储头像的号码，过滤黄页头像
            localBitmap = ApplicationUtils.getPublicBitmap(context, number, true);
            if (localBitmap != null) {
                Log.e(TAG, "返回黄页头像:number=" + number);
            } else {
                localBitmap = ProfilePhotoLoader.getInstance().getProfileBitmapFromDisk(
                        number, true, false);
                if (localBitmap != null) {
                    Log.e(TAG, "返回本地缓存网络头像:number=" + number);
                }
            }
        }
        return localBitmap;
    }


    public class MyHandler extends Handler {

        public MyHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case LOAD_PHOTO:
                case LOAD_PROFIEL_PHOTO:
                    if (msg.obj == null) {
                        return;
                    }
                    // The bitmap is cached before the callback runs, so a callback that reads the
                    // cache by tag sees this bitmap.
                    CommonContactPhotoLoader.getInstance().addBitmapToMemoryCache(tag, (Bitmap) msg.obj);
                    if (callBack != null) {
                        callBack.onMultiLoadCompleted((Bitmap) msg.obj, tag);
                    }
                    break;
                default:
                    break;
            }

        }
    }

}
