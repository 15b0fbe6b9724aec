/*
 * Loads contact avatars into ImageViews. It combines a rawId-keyed cache of soft bitmap
 * references, a map of pending requests per ImageView, and a background HandlerThread. On a cache
 * miss, loadPhoto paints a default image, records the request and posts MESSAGE_REQUEST_LOADING;
 * the loader thread queries ContactAccessor for each NEEDED holder, stores the result as LOADED
 * and posts MESSAGE_PHOTOS_LOADED, and the main thread then retries the cache for every pending
 * view. A LOADED holder with no bitmap means the contact has no photo, so the profile photo for
 * the number is used instead. Synchronous variants return bitmaps directly, and pause, resume and
 * stop gate the cycle.
 */
package com.chinamobile.rcs.contacts.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.chinamobile.rcs.contacts.App;
import com.chinamobile.rcs.contacts.data.ContactAccessor;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.welravio.rcs.R;
import com.ixvono.core.cmccauth.AuthWrapper;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements Handler.Callback so that mMainThreadHandler dispatches both message kinds back into
 * handleMessage on the thread that built the instance.
 */
public class ContactPhotoLoader implements Handler.Callback {

    private static final String TAG = "ContactPhotoLoader";
    private static final String LOADER_THREAD_NAME = "ContactPhotoLoader";
    /**
     * 当加载的是默认头像
     */
    private static final int PHOTO_TYPE_DEFAULT = 1;
    /**
     * 当加载的是用户头像
     */
    private static final int PHOTO_TYPE_PROFILE = 2;
    /**
     * 当加载的是联系人头像
     */
    private static final int PHOTO_TYPE_CONTACT = 3;

    /**
     * 请求加载图片
     */
    private static final int MESSAGE_REQUEST_LOADING = 1;
    /**
     * 图片已加载完成
     */
    private static final int MESSAGE_PHOTOS_LOADED = 2;

    /**
     * A soft cache for photos.
     */
    private final ConcurrentHashMap<Long, BitmapHolder> mBitmapCache = new ConcurrentHashMap<Long, BitmapHolder>();

    /**
     * A map from ImageView to the corresponding photo ID. Please note that this
     * photo ID may change before the photo loading request is started.
     */
    private final ConcurrentHashMap<ImageView, loadBitInfo> mPendingRequests = new ConcurrentHashMap<ImageView, loadBitInfo>();
    /**
     * Snapshot of one pending view request: the cache key, the number for the profile fallback,
     * and the default drawable already resolved by loadPhoto, all replayed into loadCachedPhoto by
     * processLoadedImages.
     */
    private static class loadBitInfo
    {
        /**
         * Key into mBitmapCache and the value compared with the view-id tag in checkViewValid.
         */
        long rawID;
        String number;
        int defaultResID;
    }


    /**
     * Handler for messages sent to the UI thread.
     */
    private final Handler mMainThreadHandler = new Handler(this);

    /**
     * Thread responsible for loading photos from the database. Created upon the
     * first request.
     */
    private LoaderThread mLoaderThread;

    /**
     * A gate to make sure we only send one instance of MESSAGE_REQUEST_LOADING at
     * a time.
     */
    private boolean mLoadingRequested;

    /**
     * Flag indicating if the image loading is paused.
     */
    private boolean mPaused;

    /**
     * Source of the ContentResolver for the loader thread and the context for loadBigPhoto;
     * through getInstance it is the application object.
     */
    private final Context mContext;

    /**
     * Created lazily by getInstance, with no locking.
     */
    private static ContactPhotoLoader sContactPhotoLoader;

    /**
     * Constructor.
     */
    private ContactPhotoLoader(Context context, int defaultResId) {
        // defaultResId is not stored; each load call resolves its own default.
        mContext = context;
    }


    private static void init(Context ctx) {
        // Creates the instance only once; later calls keep the first context.
        if (sContactPhotoLoader == null) {
            sContactPhotoLoader = new ContactPhotoLoader(ctx, R.drawable.asp_details_default_avatar);
        }
    }

    public static ContactPhotoLoader getInstance() {
        if (sContactPhotoLoader==null){
            // The application context is used so the singleton holds no Activity.
            init(App.getApplication());
        }
        return sContactPhotoLoader;
    }


    /**
     * Load a photo into the imageview, if found; if not found, use the default image.
     */
    public void loadPhoto(ImageView imageView, int defaultResId, String number) {
        // A number with no cached contact leaves rawId 0, which sends the five-argument loadPhoto
        // down the profile-photo path instead of the contact cache.
        SimpleContact cache = ContactsCache.getInstance().searchContactByNumber(number);
        long rawId = 0;
        if (cache != null) {
            rawId = cache.getRawId();
        }
        // fallBackRawId 0 makes the default come from rawId or, when that is 0, from the digits of
        // number.
        loadPhoto(imageView, rawId, defaultResId, number, 0);
    }

    /**
     * Resolves and decodes only the default avatar, returning null on any Exception, including a
     * drawable that is not a BitmapDrawable. rawId, number and fallBackRawId serve only to pick a
     * seed for getRandomRes.
     */
    public Bitmap loadDefaultPhoto(Context context, long rawId, int defaultResId, String number, long fallBackRawId) {
        Bitmap defaultBit = null;
        try {
            // Seed order: fallBackRawId if positive, else rawId if positive, else the digit string
            // of number. For example, fallBackRawId 0 and rawId 42 give getRandomRes(42).
            if (defaultResId == 0) {
                if (fallBackRawId > 0) {
                    defaultResId = getRandomRes(fallBackRawId);
                } else if (rawId > 0) {
                    defaultResId = getRandomRes(rawId);
                } else {
                    try {
                        String numDigit = PhoneNumUtilsEx.onlyKeepDigits(number, true);
                        if (numDigit != null) {
                            if (numDigit == "") {
                                numDigit = "0";
                            }
                            // If parseLong throws, the Throwable catch leaves defaultResId 0,
                            // getDrawable(0) then throws, and null is returned.
                            defaultResId = getRandomRes(Long.parseLong(numDigit));
                        }
                    } catch (Throwable e) {
                        //parseLong Error
                    }
                }
            }

            defaultBit = ((BitmapDrawable) context.getResources().getDrawable(defaultResId)).getBitmap();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultBit;
    }
    /**
     * Passes isOnlyCache false, so a cache miss queries the database synchronously on the caller's
     * thread.
     */
    public Bitmap loadPhoto(Context context, long rawId, int defaultResId, String number, long fallBackRawId) {
        return loadPhoto(context,rawId,defaultResId,number,fallBackRawId,false);
    }

    /**
     * Queries the contact photo at once. If there is none, it asks AuthWrapper for a token, and
     * the view is changed only when a cropped profile bitmap for number turns out to exist.
     */
    public void loadPhoto(final Context context, long rawId, final String number, final ImageView imageView){

        Bitmap bitmap = ContactAccessor.getInstance().loadContactPhoto(rawId, false, true, true);
        if(bitmap!=null){
            imageView.setImageBitmap(bitmap);
        }else{
            AuthWrapper.getInstance(context).getRcsAuth(new AuthWrapper.RequestTokenListener() {
                @Override
                public void onSuccess(String dkPath,String phoneNum) {


                }

                @Override
                public void onSuccess(String filePath) {
                    // The download runs before the read, so the cropped bitmap can reflect the
                    // newly fetched file.
                    ProfilePhotoLoader.getInstance().downloadPhone(number, filePath,true);
                    Bitmap bitmap = ProfilePhotoLoader.getInstance().getCroppedBitmapByNumber(number);
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    } 
                }

                @Override
                public void onFail(int returnValue) {
                    // On failure only an already available cropped bitmap is tried, with no
                    // download.
                    Bitmap bitmap = ProfilePhotoLoader.getInstance().getCroppedBitmapByNumber(number);
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            });
        }


    }

    /**
     * Synchronous lookup returning the contact photo, the cropped profile bitmap for number, or
     * null. With isOnlyCache true it never calls ContactAccessor and relies on cached holders or
     * the profile bitmap. Exceptions are logged, and whatever bitmap was set so far is returned.
     */
    public Bitmap loadPhoto(Context context, long rawId, int defaultResId, String number, long fallBackRawId, boolean isOnlyCache) {
        Bitmap bitmap = null;
        Log.e("rcs","loadPhoto getBitmap:" + rawId+" number:"+ number+ " isOnlyCache" + isOnlyCache);
        try {
        	if (defaultResId == 0) {
                if (fallBackRawId > 0) {
                    defaultResId = getRandomRes(fallBackRawId);
                } else if (rawId > 0) {
                    defaultResId = getRandomRes(rawId);
                } else {
                    try {
                        String numDigit = PhoneNumUtilsEx.onlyKeepDigits(number, true);
                        if (numDigit != null) {
                            if (numDigit == "") {
                                numDigit = "0";
                            }
                            defaultResId = getRandomRes(Long.parseLong(numDigit));
                        }
                    } catch (Throwable e) {
                        //parseLong Error
                    }
                }
            }
        	  Log.e("rcs","loadPhoto getBitmap:" + rawId+" default");
            // No contact id means no cache entry: only the profile bitmap for the number is tried.
            if (rawId == 0) {
                bitmap = ProfilePhotoLoader.getInstance().getCroppedBitmapByNumber(number);
                Log.e("rcs","loadPhoto getBitmap:" + rawId+" rawId ==0");
            } else {


                BitmapHolder holder = null;
                Log.e("rcs","loadPhoto getBitmap:" + rawId +" BitmapHolder");
                holder = mBitmapCache.get(rawId);

                // The holder is stored before the query. With isOnlyCache true, or a null query
                // result, it stays NEEDED, so the next call for this rawId reaches the final
                // branch and queries again.
                if (holder == null) {
                    holder = new BitmapHolder();
                    holder.state = BitmapHolder.NEEDED;
                    mBitmapCache.put(rawId, holder);
                    if(!isOnlyCache){
                        bitmap = ContactAccessor.getInstance().loadContactPhoto(rawId, false, true, true);
                    }
                    if(bitmap!=null){
                        holder.state = BitmapHolder.LOADED;
                        holder.bitmapRef = new SoftReference<Bitmap>(bitmap);
                    }else {
                    	 bitmap = ProfilePhotoLoader.getInstance().getCroppedBitmapByNumber(number);
                    	 Log.e("rcs","loadPhoto getBitmap:" + rawId+" BitmapHolder.NEEDED holder is null");
                    }
                } else if (holder.state == BitmapHolder.LOADED) {
                    // A loaded holder keeps no reference when the contact has no photo
                    bitmap = holder.bitmapRef == null ? null : holder.bitmapRef.get();
                    // A cleared soft reference or a recycled bitmap demotes the holder to NEEDED.
                    // This call returns the profile bitmap, and the next call queries again.
                    if (bitmap == null || bitmap.isRecycled()) {
                        holder.bitmapRef = null;
                        holder.state = BitmapHolder.NEEDED;
                        bitmap = ProfilePhotoLoader.getInstance().getCroppedBitmapByNumber(number);
                        
                    }
                    Log.e("rcs","loadPhoto getBitmap:" + rawId+" BitmapHolder.LOADED");
                } else {
                    // Reached for NEEDED or LOADING holders. Only a database query marks them
                    // LOADED; with isOnlyCache true the holder keeps its state, so a later load
                    // still queries the contact photo.
                    holder.bitmapRef = null;
                    // Unlike the first-miss branch, this marks the holder LOADED even when the
                    // query returns null, wrapping null in a SoftReference. loadCachedPhoto later
                    // finds get() null and resets the holder to NEEDED.
                    if(!isOnlyCache){
                        holder.state = BitmapHolder.LOADED;
                        bitmap = ContactAccessor.getInstance().loadContactPhoto(rawId, false, true, true);
                        holder.bitmapRef = new SoftReference<Bitmap>(bitmap);
                    }
                    // Re-putting restores the entry if clear() or stop() removed it while this
                    // call ran.
                    mBitmapCache.put(rawId, holder);
                    if(holder!=null && bitmap==null){
                        bitmap = ProfilePhotoLoader.getInstance().getCroppedBitmapByNumber(number);
                    }
                    Log.e("rcs","loadPhoto getBitmap:" + rawId +" BitmapHolder.NEEDED holder not null");
                }

            }
            return bitmap;
        } catch (Exception e) {
            Log.e(TAG, "loadPhoto::" + e.getMessage());
        }
        return bitmap;
    }


    /**
     * Does nothing for a null view or a rawId of 0 or less. The original contact photo wins only
     * when bigPhotoQulity is 1. Otherwise the big profile photo on disk is shown first; with
     * nothing on disk the order is download result, then cropped bitmap, then asp_ic_people_me.
     */
    public void loadBigPhoto(final ImageView imageView, long rawId, String number,int bigPhotoQulity){
        if(imageView == null || rawId <=0)
            return;

        Bitmap bitmap  = ContactAccessor.getInstance().loadContactOriginalPhoto(rawId, mContext);
        if(bitmap!=null && bigPhotoQulity==1){
            imageView.setImageBitmap(bitmap);
            return;
        }

        bitmap = ProfilePhotoLoader.getInstance().getBigProfileBitmapFromDisk(number,true);


        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);

            Bitmap returnBitmap = ProfilePhotoLoader.getInstance().downloadBigProfilePhoto(number, imageView,null);
            // Bitmap does not override equals, so this is a reference comparison: any different
            // object returned by the download replaces the disk bitmap.
            if (returnBitmap != null && !returnBitmap.equals(bitmap)) {
                imageView.setImageBitmap(returnBitmap);
            }

        } else {
            Bitmap returnBitmap = ProfilePhotoLoader.getInstance().downloadBigProfilePhoto(number, imageView,null);
            if (returnBitmap != null) {
                imageView.setImageBitmap(returnBitmap);
            } else {
                Bitmap defaultPic = ProfilePhotoLoader.getInstance().getCroppedBitmapByNumber(number);
                if (defaultPic != null) {
                    imageView.setImageBitmap(defaultPic);
                } else {
                    imageView.setImageResource(R.drawable.asp_ic_people_me);
                }
            }
        }
    }

    /**
     * Same profile-photo sequence as loadBigPhoto, without the contact lookup and without a null
     * check on imageView.
     */
    public void loadBigPhotoForStranger(final ImageView imageView, String number){

        Bitmap bitmap;

        bitmap = ProfilePhotoLoader.getInstance().getBigProfileBitmapFromDisk(number,true);


        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);

            Bitmap returnBitmap = ProfilePhotoLoader.getInstance().downloadBigProfilePhoto(number, imageView,null);
            if (returnBitmap != null && !returnBitmap.equals(bitmap)) {
                imageView.setImageBitmap(returnBitmap);
            }

        } else {
            Bitmap returnBitmap = ProfilePhotoLoader.getInstance().downloadBigProfilePhoto(number, imageView,null);
            if (returnBitmap != null) {
                imageView.setImageBitmap(returnBitmap);
            } else {
                Bitmap defaultPic = ProfilePhotoLoader.getInstance().getCroppedBitmapByNumber(number);
                if (defaultPic != null) {
                    imageView.setImageBitmap(defaultPic);
                } else {
                    imageView.setImageResource(R.drawable.asp_ic_people_me);
                }
            }
        }


    }


    /**
     * Load a photo into the imageview, if found; if not found, use the default image.
     */
    public void loadPhoto(ImageView imageView, long rawId, int defaultResId, String number, long fallBackRawId) {
        Log.e(TAG, "loadPhoto=====rawId:" + rawId + ",number:" + number);
        if (imageView == null) {
            return;
        }
        // Resets the view-id tag to 1 first. A recycled view then matches its old rawId in
        // checkViewValid only if the rawId branch below writes that rawId again.
        imageView.setTag(R.integer.avatart_key_id, "");
        imageView.setTag(R.integer.avatart_view_id, 1l);
        // Default priority: a positive fallBackRawId, then the user's own number
        // (asp_ic_people_me), then a rawId seed, then a digits seed. For example, rawId 0 with
        // number equal to getLine1Number() gives asp_ic_people_me, and a null digit string does
        // too.
        if (defaultResId == 0) {
            if (fallBackRawId > 0) {
                defaultResId = getRandomRes(fallBackRawId);
            } else if (rawId > 0) {
                String myPhoneNum = ProfilePhotoLoader.getInstance().getLine1Number();
                // Exact string equality, so the number must be formatted the same way as
                // getLine1Number's result to count as the user's own.
                if(!TextUtils.isEmpty(myPhoneNum) && myPhoneNum.equals(number)){
                    defaultResId = R.drawable.asp_ic_people_me;
                }else {
                    defaultResId = getRandomRes(rawId);
                }
            } else {
                try {
                    String numDigit = PhoneNumUtilsEx.onlyKeepDigits(number, true);
                    if (numDigit != null) {
                        String myPhoneNum = ProfilePhotoLoader.getInstance().getLine1Number();
                        if(!TextUtils.isEmpty(myPhoneNum) && myPhoneNum.equals(number)){
                            defaultResId = R.drawable.asp_ic_people_me;
                        }else {
                            if (numDigit == "") {
                                numDigit = "0";
                            }
                            defaultResId = getRandomRes(Long.parseLong(numDigit));
                        }
                    } else {
                        defaultResId = R.drawable.asp_ic_people_me;
                    }

                    LogUtils.d(TAG, "numberDigits: " + numDigit + "  number: " + number);

                } catch (Throwable e) {
                    //parseLong Error
                }

            }
        }

        // Dropping the pending request stops processLoadedImages from later overwriting the
        // profile photo set here with an old contact request for this view.
        if (rawId == 0) {
            mPendingRequests.remove(imageView);
            loadProfilePhoto(imageView, rawId, defaultResId, number);
            return;
        }


        // checkViewValid compares against this tag, so results for an older rawId are not drawn
        // once the view is rebound.
        imageView.setTag(R.integer.avatart_view_id, rawId);
        // true means the cache answered, either with the contact photo or, for a contact without
        // one, with the profile path; false leaves the holder NEEDED for the loader thread.
        boolean isLoaded = loadCachedPhoto(imageView, rawId, defaultResId, number);
        Log.e("zifeng","ContactPhotoLoader-loaded:" + isLoaded);
        if (isLoaded) {

            mPendingRequests.remove(imageView);
        } else {

            loadBitInfo temp = new loadBitInfo();
            temp.rawID = rawId;
            temp.number = number;
            temp.defaultResID = defaultResId;
            // The default is painted only if the view is untagged or already shows a default. A
            // view tagged PHOTO_TYPE_PROFILE (2) or PHOTO_TYPE_CONTACT (3) keeps its current image
            // until the load finishes.
            Integer curType = (Integer) imageView.getTag(R.integer.avatart_image_type);
            if (curType == null || curType <= PHOTO_TYPE_DEFAULT) {
                imageView.setImageResource(defaultResId);
                imageView.setTag(R.integer.avatart_image_type, PHOTO_TYPE_DEFAULT);
            }
            // put replaces any earlier request for the same view, so only the latest rawId per
            // view is loaded.
            mPendingRequests.put(imageView, temp);

            // While paused, the request waits in the map, and resume() posts it.
            if (!mPaused) {
                // Send a request to start loading photos
                requestLoading();
            }
        }

    }

    /**
     * Returns one fixed drawable whatever the seed, so every seed-based default in this class
     * resolves to the same avatar.
     */
    public int getRandomRes(long seed) {
        return R.drawable.asp_details_default_avatar;
    }

    /**
     * False for a null view, a negative rawId, or a view-id tag holding another value. A missing
     * tag counts as valid. The (long) cast unboxes a Long, and a tag of another type throws
     * ClassCastException, which is caught and also treated as valid. For example, tag 42L with
     * rawId 42 gives true; tag 1L with rawId 42 gives false.
     */
    private boolean checkViewValid(ImageView imageView, long rawId) {

        if (imageView == null || rawId < 0) {
            return false;
        }

        Object viewIdObject = imageView.getTag(R.integer.avatart_view_id);

        if (viewIdObject != null) {
            try {
                long currentViewId = (long) viewIdObject;
                if (rawId != currentViewId) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }

        return true;
    }

    /**
     * An empty digit string makes parseLong throw, as does a null string skipping the call; either
     * way defaultResID stays 0 and is passed on to getCommonAvatar.
     */
    public void loadUnContactPhoto(ImageView imageView, String number) {
        int defaultResID = 0;
        try {
            String numDigit = PhoneNumUtilsEx.onlyKeepDigits(number, true);

            if (numDigit != null) {
                defaultResID = getRandomRes(Long.parseLong(numDigit));
            }
        } catch (Throwable e) {
            //parseLong Error
        }

        ProfilePhotoLoader.getInstance().getCommonAvatar(number, imageView, defaultResID,true);
    }


    /**
     * Tags the view PHOTO_TYPE_PROFILE when a usable cropped bitmap exists. Otherwise it paints
     * the default (asp_ic_people_me if 0), tags PHOTO_TYPE_DEFAULT, and passes the same default to
     * getCommonAvatar. The plain tag is only logged.
     */
    private void loadProfilePhoto(ImageView imageView, long rawId, int defaultResId, String number) {
        Bitmap bitmap = ProfilePhotoLoader.getInstance().getCroppedBitmapByNumber(number);
        String key = (String) imageView.getTag();
        if (bitmap != null && !bitmap.isRecycled()) {
            imageView.setTag(R.integer.avatart_image_type, PHOTO_TYPE_PROFILE);
            Log.e("ContactPhotoLoader","bitmap != null msg forward tag:"+key+"drawable:" + defaultResId+"imageview:" + imageView.toString());
            imageView.setImageBitmap(bitmap);
        } else {
            Log.e("ContactPhotoLoader","bitmap == null msg forward tag:"+key+"drawable:" + defaultResId +"imageview:" + imageView.toString());
            imageView.setTag(R.integer.avatart_image_type, PHOTO_TYPE_DEFAULT);
            if(defaultResId==0){
                defaultResId = R.drawable.asp_ic_people_me;
            }
            imageView.setImageResource(defaultResId);
            ProfilePhotoLoader.getInstance().getCommonAvatar(number, imageView,defaultResId,true);
        }

    }

    private boolean isScrolling = false;

    /**
     * Toggled by list callers; nothing in this class reads the flag.
     */
    public void onScrolling() {
        isScrolling = true;
    }

    public void onScrollingEnd() {
        isScrolling = false;
    }

    /**
     * Checks if the photo is present in cache. If so, sets the photo on the
     * view.
     *
     * @return false if the photo needs to be (re)loaded from the provider.
     */
    private boolean loadCachedPhoto(final ImageView imageView, long rawId, int defaultResId, final String number) {
        // A new holder is stored and left NEEDED so loadPhotosFromDatabase picks it up on its next
        // pass.
        BitmapHolder holder = mBitmapCache.get(rawId);
        if (holder == null) {
            holder = new BitmapHolder();
            mBitmapCache.put(rawId, holder);
        } else if (holder.state == BitmapHolder.LOADED) {
            if (holder.bitmapRef == null) {
                // A LOADED holder without a reference marks a contact with no photo, so the
                // profile path is used. true is returned even for a rebound view, which drops the
                // stale request.
                if (checkViewValid(imageView, rawId)) {
                    loadProfilePhoto(imageView, rawId, defaultResId, number);
                }
                return true;
            }
            Bitmap bitmap = holder.bitmapRef.get();
            if (bitmap != null && !bitmap.isRecycled()) {
                // The holder is found by the request's rawId, so a view rebound to another contact
                // is skipped. Returning true still removes the request.
                if (checkViewValid(imageView, rawId)) {
                    imageView.setTag(R.integer.avatart_image_type, PHOTO_TYPE_CONTACT);
                    Log.e("zifeng","loadPhotosFromDatabase--id:" + rawId + "--bitmap is null:" + (bitmap==null));
                    imageView.setImageBitmap(bitmap);
                }
                return true;
            } else {
                holder.bitmapRef = null;
            }
        }
        // Reached for new, NEEDED and LOADING holders and for stale references; every case resets
        // to NEEDED and asks for a reload.
        holder.state = BitmapHolder.NEEDED;
        return false;

    }

    /**
     * Stops loading images, kills the image loader thread and clears all
     * caches.
     */
    public void stop() {
        // Pausing first makes cacheBitmap discard results from a pass still running. mPaused stays
        // true afterwards, so loading restarts only after resume().
        pause();

        if (mLoaderThread != null) {
            // The next MESSAGE_REQUEST_LOADING creates and starts a fresh LoaderThread.
            mLoaderThread.quit();
            mLoaderThread = null;
        }

        
        mPendingRequests.clear();
        mBitmapCache.clear();
    }

    public void clear(long rawid) {
        // Removing the entry makes the next load for this rawId create a fresh holder and query
        // again.
        mBitmapCache.remove(rawid);
    }

    public void clear() {
        mBitmapCache.clear();
    }

    /**
     * Temporarily stops loading images.
     */
    public void pause() {
        // Requests still accumulate in mPendingRequests, but both handler messages skip their work
        // until resume().
        mPaused = true;
    }

    /**
     * Resumes loading images.
     */
    public void resume() {
        mPaused = false;
        if (!mPendingRequests.isEmpty()) {
            requestLoading();
        }
    }

    /**
     * Sends a message to this thread to load requested photos.
     */
    private void requestLoading() {
        // The flag is cleared in handleMessage before the loader is triggered, so at most one
        // MESSAGE_REQUEST_LOADING is queued at a time.
        if (!mLoadingRequested) {
            mLoadingRequested = true;
            mMainThreadHandler.sendEmptyMessage(MESSAGE_REQUEST_LOADING);
        }
    }

    /**
     * Processes requests on the main thread.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_REQUEST_LOADING: {
                mLoadingRequested = false;
                if (!mPaused) {
                    if (mLoaderThread == null) {
                        try {
                            // The loader thread is created lazily on first demand, on the main
                            // thread, and reused until stop().
                            mLoaderThread = new LoaderThread(mContext.getContentResolver());
                            mLoaderThread.start();
                        } catch (Exception e) {
                        }
                    }
                    // Hands off to the loader thread, which later answers with
                    // MESSAGE_PHOTOS_LOADED.
                    mLoaderThread.requestLoading();
                }
                return true;
            }

            case MESSAGE_PHOTOS_LOADED: {
                // While paused, loaded bitmaps stay in the cache, and resume() posts a new request
                // that reaches them.
                if (!mPaused) {
                    processLoadedImages();
                }

                return true;
            }
            default:
                return false;
        }
    }


    /**
     * Retries every pending view against the cache and removes those resolved. Views still
     * unresolved post another request, so the cycle repeats until the map empties. For example,
     * with rawIds 5 (loaded) and 7 (NEEDED), the view for 5 is removed and a new request is posted
     * for 7.
     */
    private void processLoadedImages() {
        Iterator<ImageView> iterator = mPendingRequests.keySet().iterator();
        while (iterator.hasNext()) {
            ImageView imageView = iterator.next();
            loadBitInfo temp = mPendingRequests.get(imageView);
            boolean isLoaded = loadCachedPhoto(imageView, temp.rawID, temp.defaultResID, temp.number);
            if (isLoaded) {

                // The ConcurrentHashMap key-set iterator supports remove, which deletes the
                // mapping itself.
                iterator.remove();
            }
        }

        if (!mPendingRequests.isEmpty()) {
            requestLoading();
        }
    }


    /**
     * Stores the supplied bitmap in cache.
     */
    private void cacheBitmap(long rawId, Bitmap bitmap) {
        // While paused the result is dropped, and the holder keeps the LOADING state set by the
        // loader. A later loadCachedPhoto resets it to NEEDED, so it is queried again.
        if (mPaused) {
            return;
        }

        // A new LOADED holder replaces the old one. A null bitmap leaves bitmapRef null, which
        // loadCachedPhoto reads as a contact with no photo.
        BitmapHolder holder = new BitmapHolder();
        holder.state = BitmapHolder.LOADED;

        if (bitmap != null) {
            try {
                holder.bitmapRef = new SoftReference<Bitmap>(bitmap);
            } catch (OutOfMemoryError ex) {

            }

        }
        mBitmapCache.put(rawId, holder);
    }

    /**
     * The thread that performs loading of photos from the database.
     */
    private class LoaderThread extends HandlerThread implements Handler.Callback {
        /**
         * Created on first use, because it needs the looper of the started thread.
         */
        private Handler mLoaderThreadHandler;
        private final StringBuilder mStringBuilder = new StringBuilder();

        public LoaderThread(ContentResolver resolver) {
            super(LOADER_THREAD_NAME);
        }

        /**
         * Sends a message to this thread to load requested photos.
         */
        public void requestLoading() {
            if (mLoaderThreadHandler == null) {
                // HandlerThread.getLooper() waits until the started thread has prepared its
                // looper.
                mLoaderThreadHandler = new Handler(getLooper(), this);
            }
            // Each call queues one message, and each message triggers a full pass over all pending
            // requests.
            mLoaderThreadHandler.sendEmptyMessage(0);
        }

        /**
         * Receives the above message, loads photos and then sends a message to the main thread to
         * process them.
         */
        @Override
        public boolean handleMessage(Message msg) {

            // Runs on the loader thread. The completion message is posted even if nothing was
            // loaded, so the main thread can retry pending views.
            loadPhotosFromDatabase();
            mMainThreadHandler.sendEmptyMessage(MESSAGE_PHOTOS_LOADED);

            return true;
        }

        /**
         * Loads photos from the database.
         */
        private void loadPhotosFromDatabase() {
            // The ConcurrentHashMap view is weakly consistent, so requests added during the pass
            // may or may not be seen.
            for (loadBitInfo temp : mPendingRequests.values()) {
                long photoId = temp.rawID;
                BitmapHolder holder = mBitmapCache.get(photoId);
                // Only NEEDED holders are queried, and the state changes to LOADING first. Two
                // views sharing rawId 9 therefore cause one query.
                if (holder != null && holder.state == BitmapHolder.NEEDED) {
                    holder.state = BitmapHolder.LOADING;

                    Bitmap photo = ContactAccessor.getInstance().loadContactPhoto(photoId, false, true, true);
                    Log.e("zifeng","loadPhotosFromDatabase--id:" + photoId + "--bitmap is null:" + (photo==null));
                    cacheBitmap(photoId, photo);
                    
                }
            }

           
        }
    }


    /**
     * Maintains the state of a particular photo.
     * 用于存储联系人头像对应的加载状态
     */
    private static class BitmapHolder {
        /**
         * NEEDED is 0, so a freshly constructed holder starts in this state without an explicit
         * assignment.
         */
        private static final int NEEDED = 0;//待加载
        private static final int LOADING = 1;//正在加载
        private static final int LOADED = 2;//加载完成
        int state;
        /**
         * null with state LOADED means no contact photo exists. A non-null reference can still be
         * cleared by the garbage collector.
         */
        SoftReference<Bitmap> bitmapRef;
    }
}
