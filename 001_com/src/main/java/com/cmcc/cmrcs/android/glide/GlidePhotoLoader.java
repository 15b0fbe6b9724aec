/*
 * Loads avatars and icons for contacts, groups, service accounts and fixed system rows into
 * ImageViews or callbacks through Glide, and uses an etag string as each request's cache
 * signature. Etags live in the shared static mEtagMap and in per-key files under
 * FileUtil.DIR_PROFILE_ETAG_PATH. A new etag changes the signature, so Glide downloads the image
 * again. Profile requests carry a bearer token from getProfileToken. When a load fails with 401 or
 * 403, or no token exists, the work is queued as a Runnable in unfinishPhones and replayed on the
 * main handler after OAuth2Helper returns a token. Per-number failure counts throttle retries
 * through checkNeedReloadBitmap, and a per-group status file decides when a group's etag is
 * renewed.
 */
package com.cmcc.cmrcs.android.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.chinamobile.app.utils.RxAsyncHelper;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.contact.data.ContactsCache;
import com.cmcc.cmrcs.android.ui.App;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.interfaces.LoginStateListener;
import com.cmcc.cmrcs.android.ui.utils.EnvUtils;
import com.cmic.module_base.R;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.business.provider.Conversations;
import com.ixvono.business.util.GroupMemberInfoUtils;
import com.ixvono.common.utils.FileUtil;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.core.cmccauth.AuthWrapper;
import com.ixvono.core.db.LoginDaoImpl;
import com.ixvono.core.oauth.OAuth2Helper;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import rx.functions.Func1;

/**
 * Loads avatars and icons through Glide and keeps the profile etags on disk.
 */
public class GlidePhotoLoader {

    /**
     * Group status codes. saveGroupStatus writes them and getETag, updateGroupStatus,
     * loadGroupPhotoNew and removeGroupPhotoFromCache read them. -1 and -2 renew the group etag
     * once a cached bitmap exists, -3 renews it when it is older than a day, and 0 is kept by
     * updateGroupStatus.
     */
    public static final int CODE_GROUP_PHOTO_LESS_FAIL_NO_CACHE = -1;
    public static final int CODE_GROUP_PHOTO_LESS_FAIL = -2;
    public static final int CODE_GROUP_PHOTO_LESS_SUCESS = -3;
    public static final int CODE_GROUP_PHOTO_NORMAL_SUCESS = 0;
    /**
     * Key prefixes used in mEtagMap and in etag file names. A group's member phone string is
     * stored under ETAG_GROUP_PHONE plus the group id, and its status under ETAG_STATUE plus the
     * group id. This keeps both apart from the plain group id and phone keys, which hold etags.
     */
    public static final String ETAG_GROUP_PHONE = "etag_group_phone_1";
    public static final String ETAG_STATUE = "etag_statue";
    private static final String TAG = "GlidePhotoLoader";
    /**
     * SharedPreferences file and key under which setProfileToken persists the bearer token, so
     * that getProfileToken can restore it in a new process.
     */
    public static final String RCS_PROFILE_SP_KEY = "RCS_PROFILE_SP_KEY";
    public static final String RCS_PROFILE_TOKEN_KEY = "RCS_PROFILE_TOKEN_KEY";

    public static final int UIHANDLER_MSG_QUERYTOKEN_CODE = 1;
    /**
     * HTTP codes compared with the error code reported by MyGlideUrl or GroupBitmap. Both 401 and
     * 403 lead to a new token query.
     */
    public static final int ERROR_CODE_FORBIDDEN = 403;
    public static final int ERROR_CODE_INVAID = 401;

    public static final int ERROR_CODE_TIME_OUT = 999;
    public static final int ERROR_CODE_NOT_EXIST = 404;
    public static final int ERROR_CODE_NOT_EXIST_AFTER = 204;
    /**
     * Process-wide singleton, created lazily under lock by getInstance.
     */
    private static GlidePhotoLoader mInstance;

    /**
     * Bearer token shared by all callers. Null means it has not yet been read from preferences,
     * and getProfileToken then fills it.
     */
    public static String profileToken;

    private Context mContext;
    /**
     * Host put into every profile URL by buildMyGlideUrl. It is chosen once, in the constructor,
     * from the environment flag.
     */
    private String mHost;
    /**
     * Login user read from LoginDaoImpl at construction and read again after each successful query
     * in queryTokenRunnables.
     */
    private String loginNum = null;

    private static final Object lock = new Object();

    /**
     * Work waiting for a valid token. DownloadRunnable compares and hashes by phone only, so the
     * set holds at most one DownloadRunnable per number. A successful token query posts every
     * entry to mUIHandler and then clears the set. The code shown synchronizes on the set itself
     * wherever it reads or changes it.
     */
    private static final Set<Runnable> unfinishPhones = new HashSet<>();

    /**
     * True while an OAuth2Helper token query is running, so queryToken and queryTokenRunnables
     * start one query at a time. Both the success and the failure callback reset it.
     */
    private boolean isAuthing;
    /**
     * In-memory mirror of the etag files. It is static so that the static saveETag can update it.
     * Keys are the phone for small etags, phone plus BIG_TAG_SUFFIX for big ones, the group id for
     * group etags, and the prefixed keys for group status and group phone. Removing a key makes
     * the next getETag read the file again and reapply its renewal rules.
     */
    private static final HashMap<String, String> mEtagMap = new HashMap<>();

    private static String BIG_TAG_SUFFIX = "big";

    /**
     * Failure count and time of the last failure per converted number. markUpdateFailBitmap writes
     * both maps, resetFailPhoneMap clears them after a success, and checkNeedReloadBitmap reads
     * them to decide how long to wait before the next fetch.
     */
    private HashMap<String, Integer> mLoadFailPhoneMap = new HashMap<>();
    private HashMap<String, Long> mLoadFailPhoneTimeMap = new HashMap<>();
    /**
     * Logo URL per platform address, filled from the content provider. An address with no entry,
     * or a null entry, is queried again on the next load.
     */
    private HashMap<String, String> mPlatformPhotoUrlCache = new HashMap<>();
    /**
     * Last group bitmap seen from disk or network, per group id. It is reused as placeholder and
     * error drawable, so a refresh keeps the old picture on screen, and getETag checks it to
     * decide whether a failed group gets a new etag.
     */
    private HashMap<String, BitmapDrawable> mCacheGroupBitmap = new HashMap<>();
    private long authTime;
    private AuthWrapper authWrapper;
    /**
     * Suffix added to big-picture etags before they become a signature or a URL etag. It keeps
     * big-picture cache keys distinct from the small-picture keys.
     */
    private static final String REC = "rec";
    NullRunnable mNullRunnable = null;

    /**
     * Fixed map from OA addresses to bundled drawables. loadOneLevelOAPhoto checks it before any
     * URL, so a listed address is shown without a network request.
     */
    public static final Map<String, Integer> sOAICONS = new HashMap<>();

    static {
        // Two addresses map to the same news drawable; each other address has its own icon.
        sOAICONS.put("125600400000039", R.drawable.my_messages_journal);
        sOAICONS.put("125600400000053", R.drawable.my_messages_clock);
        sOAICONS.put("125600400000073", R.drawable.my_messages_information);
        sOAICONS.put("125600400000065", R.drawable.my_messages_news);
        sOAICONS.put("125600400000074", R.drawable.my_messages_news);
        sOAICONS.put("125600400000024", R.drawable.cc_chat_approval);
        sOAICONS.put("125600400000010", R.drawable.cc_chat_importantmatters);
        sOAICONS.put("125600400000075", R.drawable.ic_notify_control_center);
        sOAICONS.put("125600400000084", R.drawable.ic_approve_center);
        sOAICONS.put("125600400000083", R.drawable.cc_chat_notification_team);
    }

    /**
     * Setup runs only when a context is given, and it then keeps the application context rather
     * than the argument. It picks the host, reads the login user and registers
     * mLoginStateListener, so that a login with no stored token triggers a token query. If the
     * first getInstance call passes null, none of these fields are set for the life of the
     * process.
     */
    @SuppressLint("NewApi")
    private GlidePhotoLoader(Context context) {
        if (context != null) {
            mContext = MyApplication.getAppContext();
            mHost =getServiceAddress(mContext);
            loginNum = LoginDaoImpl.getInstance().queryLoginUser(mContext);
            MainProxy.instance.getServiceInterface().setLoginStateListener(mLoginStateListener);
            mNullRunnable = new NullRunnable();
        }
    }

    /**
     * Creates the instance under the static lock on the first call. The argument matters only for
     * that call; later calls ignore it and return the same instance.
     */
    public static GlidePhotoLoader getInstance(Context context) {
        synchronized (lock) {
            if (mInstance == null) {
                mInstance = new GlidePhotoLoader(context);
            }
        }
        return mInstance;
    }

    /**
     * Returns the test host when EnvUtils reports the profile test environment, and the production
     * host otherwise.
     */
    private String getServiceAddress(Context mContext) {
        String profileDefault = (String)SharePreferenceUtils.getDBParam(mContext,"profileServiceAddres","profile.rcs.chinamobile.com");
        String mHostIp ;
        if(EnvUtils.isProfileTestEnvironment()){
            mHostIp = "test.andfx.net";
        }else{
            mHostIp = "o.andfx.net";
        }
        return mHostIp;
    }

    /**
     * Reports a contact's circular avatar through the callback, with no view involved. The number
     * is looked up in ContactsCache. With no match the callback gets null at once; otherwise Glide
     * loads a ContactIdGlideModel and the listener passes on the bitmap or null. Nothing is
     * reported when the callback is null or the phone is empty.
     */
    public void loadContactPhoto(Context context, String phone, LoadPhotoCallback groupPhotoListener) {
        if (groupPhotoListener != null && !TextUtils.isEmpty(phone)) {
            SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(phone);
            if (contact == null) {
                groupPhotoListener.onLoadDone(null);
            } else {
                ContactIdGlideModel model = new ContactIdGlideModel(contact.getId());
                model.setPhone(phone);
                // DiskCacheStrategy.DATA keeps the fetched source bytes on disk rather than the
                // circle-cropped result, so other transforms can reuse the same download.
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .transform(new CircleTransform(mContext))
                        .diskCacheStrategy(DiskCacheStrategy.DATA);
                // preload runs the request without a target view, so the listener is the only way
                // the bitmap reaches the caller.
                GlideApp.with(context)
                        .asBitmap()
                        .apply(options)
                        .load(model)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                groupPhotoListener.onLoadDone(null);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                groupPhotoListener.onLoadDone(resource);
                                return false;
                            }
                        }).preload();
            }
        }
    }

    /**
     * Loads a group's composite avatar for a callback instead of a view. The mContext parameter
     * shadows the field, so Glide is bound to the caller's context. The etag from getETag is the
     * signature, so a renewed etag skips the old cached image. The last known group bitmap is used
     * as placeholder and error drawable while it is not recycled.
     */
    public void loadGroupPhoto(Context mContext, LoadPhotoCallback groupPhotoListener, List<String> groupMembers, String groupId) {
        String etag = getETag(groupId, true, EtagType.GroupPhoto);
        BitmapDrawable defaultBitmap = mCacheGroupBitmap.get(groupId);
        RequestOptions options = new RequestOptions();
        if (defaultBitmap != null && !defaultBitmap.getBitmap().isRecycled()) {
            options = options.placeholder(defaultBitmap)
                    .error(defaultBitmap);
        } else {
            options = options.placeholder(R.drawable.cc_chat_group_default)
                    .error(R.drawable.cc_chat_group_default);
        }
        options = options.transform(new GroupCircleTransform(mContext))
                .signature(new ObjectKey(etag));
        GlideApp.with(mContext)
                .asBitmap()
                .apply(options)
                .load(new GroupGlideUrl(groupId, groupMembers))
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // The callback hears of the failure first; the status bookkeeping below
                        // runs whether or not a callback was given.
                        if (groupPhotoListener != null) {
                            groupPhotoListener.onLoadDone(null);
                        }
                        if (model != null && model instanceof GroupGlideUrl) {
                            GroupGlideUrl groupGlideUrl = ((GroupGlideUrl) model);
                            // The error code is recorded as the group status. On 401 or 403 a
                            // token query starts and the group's in-memory etag is dropped, so the
                            // next load works out its etag again.
                            updateGroupStatus(groupGlideUrl);
                            GroupBitmap groupBitmap = groupGlideUrl.getGroupBitmap();
                            if (groupBitmap != null && (groupBitmap.getErrorCode() == ERROR_CODE_FORBIDDEN || groupBitmap.getErrorCode() == ERROR_CODE_INVAID)) {
                                LogF.i(TAG, "groupphoto load faild of toke invalid start queryToken ,address:" + groupId);
                                queryTokenRunnables();
                                // Dropping the in-memory etag makes the next getETag read the file
                                // and apply the status rules, instead of reusing the signature
                                // that failed.
                                mEtagMap.remove(groupId);
                            }
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Only disk-cache and network results refresh mCacheGroupBitmap. A
                        // memory-cache hit leaves the stored drawable as it is.
                        if (dataSource == DataSource.DATA_DISK_CACHE || dataSource == DataSource.REMOTE)
                            mCacheGroupBitmap.put(groupId, new BitmapDrawable(mContext.getResources(), resource));
                        // Status and the member phone string are updated only for REMOTE results,
                        // not for images served from any cache.
                        if (dataSource == DataSource.REMOTE && model != null && model instanceof GroupGlideUrl) {
                            GroupGlideUrl groupGlideUrl = ((GroupGlideUrl) model);
                            updateGroupStatus(groupGlideUrl);
                            GroupBitmap groupBitmap = groupGlideUrl.getGroupBitmap();
                            if (groupBitmap != null) {
                                saveGroupPhone(groupId, groupBitmap.getGroupPhone());
                            }
                            if (groupBitmap != null && (groupBitmap.getErrorCode() == ERROR_CODE_FORBIDDEN || groupBitmap.getErrorCode() == ERROR_CODE_INVAID)) {
                                LogF.i(TAG, "groupphoto load faild of toke invalid start queryToken ,address:" + groupId);
                                queryTokenRunnables();
                                mEtagMap.remove(groupId);
                            }
                        }
                        if (groupPhotoListener != null) {
                            groupPhotoListener.onLoadDone(resource);
                        }
                        return false;
                    }
                }).preload();
    }

    /**
     * Shows a group avatar in a view, using the given drawable as placeholder and error image
     * while its bitmap is not recycled. The group id is stored as the view's tag. An empty etag
     * shows the default group drawable without any request to the server. Its listener does the
     * same status, member-phone and token bookkeeping as the callback version.
     */
    public void loadGroupPhoto(ImageView imageView, List<String> groupMembers, String groupId, BitmapDrawable defaultBitmap) {
        imageView.setVisibility(View.VISIBLE);
        // The tag records which id the view was last bound to. loadPlatformPhoto compares such
        // tags to drop results that arrive after a view was reused.
        imageView.setTag(R.id.glide_image_id, groupId);
        String etag = getETag(groupId, true, EtagType.GroupPhoto);
        if (TextUtils.isEmpty(etag)) {
            LogF.i(TAG, "group photo etag is null,groupId:" + groupId);
            GlideApp.with(mContext)
                    .asBitmap()
                    .load(R.drawable.cc_chat_group_default)
                    .into(imageView);
        } else {
            RequestOptions options = null;
            if (defaultBitmap != null && !defaultBitmap.getBitmap().isRecycled()) {
                options = new RequestOptions().placeholder(defaultBitmap)
                        .error(defaultBitmap)
                        .transform(new GroupCircleTransform(mContext))
                        .signature(new ObjectKey(etag));
            } else {
                options = new RequestOptions().placeholder(R.drawable.cc_chat_group_default)
                        .error(R.drawable.cc_chat_group_default)
                        .transform(new GroupCircleTransform(mContext))
                        .signature(new ObjectKey(etag));
            }
            GlideApp.with(mContext)
                    .asBitmap()
                    .apply(options)
                    .load(new GroupGlideUrl(groupId, groupMembers))
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            if (model != null && model instanceof GroupGlideUrl) {
                                GroupGlideUrl groupGlideUrl = ((GroupGlideUrl) model);
                                updateGroupStatus(groupGlideUrl);
                                GroupBitmap groupBitmap = groupGlideUrl.getGroupBitmap();
                                if (groupBitmap != null && (groupBitmap.getErrorCode() == ERROR_CODE_FORBIDDEN || groupBitmap.getErrorCode() == ERROR_CODE_INVAID)) {
                                    LogF.i(TAG, "groupphoto load faild of toke invalid start queryToken ,address:" + groupId);
                                    queryTokenRunnables();
                                    mEtagMap.remove(groupId);
                                }
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            LogF.d(TAG, "dataSource:" + dataSource);
                            if (dataSource == DataSource.DATA_DISK_CACHE || dataSource == DataSource.REMOTE)
                                mCacheGroupBitmap.put(groupId, new BitmapDrawable(mContext.getResources(), resource));
                            if(dataSource == DataSource.REMOTE && model != null && model instanceof GroupGlideUrl){
                                GroupGlideUrl groupGlideUrl = ((GroupGlideUrl) model);
                                updateGroupStatus(groupGlideUrl);
                                GroupBitmap groupBitmap = groupGlideUrl.getGroupBitmap();
                                if (groupBitmap != null) {
                                    saveGroupPhone(groupId, groupBitmap.getGroupPhone());
                                }
                                if (groupBitmap != null && (groupBitmap.getErrorCode() == ERROR_CODE_FORBIDDEN || groupBitmap.getErrorCode() == ERROR_CODE_INVAID)) {
                                    LogF.i(TAG, "groupphoto load faild of toke invalid start queryToken ,address:" + groupId);
                                    queryTokenRunnables();
                                    mEtagMap.remove(groupId);
                                }
                            }
                            return false;
                        }
                    })
                    .into(imageView);
        }
    }

    /**
     * Works like loadGroupPhoto(ImageView, ...), but takes its placeholder from mCacheGroupBitmap.
     * On a first load with no cached drawable, it checks the group's status once the image
     * arrives. If the status is -1 or -2, or is 0 with no member phone saved, the etag key is
     * dropped and the photo is loaded again with the new cached drawable as placeholder.
     */
    public void loadGroupPhotoNew(ImageView imageView, List<String> groupMembers, String groupId) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setTag(R.id.glide_image_id, groupId);
        String etag = getETag(groupId, true, EtagType.GroupPhoto);
        if (TextUtils.isEmpty(etag)) {
            LogF.i(TAG, "group photo etag is null,groupId:" + groupId);
            GlideApp.with(mContext)
                    .asBitmap()
                    .load(R.drawable.cc_chat_group_default)
                    .into(imageView);
        } else {
            BitmapDrawable defaultBitmap = mCacheGroupBitmap.get(groupId);
            RequestOptions options = null;
            // Set only when no usable cached drawable existed before this load. The follow-up load
            // goes through loadGroupPhoto, which has no such callback, so at most one extra
            // request follows.
            boolean isFirst = false;
            if (defaultBitmap != null && !defaultBitmap.getBitmap().isRecycled()) {
                options = new RequestOptions().placeholder(defaultBitmap)
                        .error(defaultBitmap)
                        .transform(new GroupCircleTransform(mContext))
                        .signature(new ObjectKey(etag));
            } else {
                isFirst = true;
                options = new RequestOptions().placeholder(R.drawable.cc_chat_group_default)
                        .error(R.drawable.cc_chat_group_default)
                        .transform(new GroupCircleTransform(mContext))
                        .signature(new ObjectKey(etag));
            }
            boolean finalIsFirst = isFirst;
            GroupBitmapTarget groupBitmapTarget = new GroupBitmapTarget(imageView, new LoadPhotoCallback() {
                @Override
                public void onLoadDone(Bitmap bmp) {
                    // Posting defers the check until Glide has finished delivering this result, so
                    // any reload is not started from inside the target callback.
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The listener fills mCacheGroupBitmap only for disk or network
                            // results, so this test also skips a first load that ended in error.
                            if (finalIsFirst && mCacheGroupBitmap.get(groupId) != null) {
                                String status = getGroupStatus(groupId);
                                if (status != null) {
                                    try {
                                        long groupStatus = Long.parseLong(status);
                                        // -2 and -1 are CODE_GROUP_PHOTO_LESS_FAIL and
                                        // CODE_GROUP_PHOTO_LESS_FAIL_NO_CACHE. Now that a cached
                                        // bitmap is present, getETag turns either status into a
                                        // fresh timestamp etag, so this reload bypasses the cached
                                        // image.
                                        if ((-2 == groupStatus) || (-1 == groupStatus)) {
                                            mEtagMap.remove(groupId);
                                            BitmapDrawable bitmapDrawable = mCacheGroupBitmap.get(groupId);
                                            loadGroupPhoto(imageView, groupMembers, groupId, bitmapDrawable);
                                        } else if (0L == groupStatus) {
                                            // Status 0 with no stored member phone string is
                                            // downgraded to -2, so the reload gets a new etag and
                                            // its REMOTE result can store the member phones
                                            // through saveGroupPhone.
                                            String groupPhone = getGroupPhone(groupId);
                                            if (TextUtils.isEmpty(groupPhone)) {
                                                saveGroupStatus(groupId, String.valueOf(CODE_GROUP_PHOTO_LESS_FAIL));
                                                mEtagMap.remove(groupId);
                                                BitmapDrawable bitmapDrawable = mCacheGroupBitmap.get(groupId);
                                                loadGroupPhoto(imageView, groupMembers, groupId, bitmapDrawable);
                                            }
                                        }
                                    } catch (Exception e) {
                                        // A status file that does not hold a number ends here: the
                                        // error is logged and no reload follows.
                                        LogF.i(TAG, "wrong:" + e.getMessage());
                                    }
                                }
                            }
                        }
                    });
                }
            }, groupId);
            // The same object serves as listener and as target. The listener half records status
            // and cache; the target half shows the bitmap and fires the callback.
            GlideApp.with(mContext)
                    .asBitmap()
                    .apply(options)
                    .load(new GroupGlideUrl(groupId, groupMembers))
                    .listener(groupBitmapTarget)
                    .into(groupBitmapTarget);
        }
    }

    /**
     * Shows the logo of a platform account. The literal address "platform" uses the bundled
     * public-account drawable. Otherwise the default drawable is set at once, and the logo URL
     * comes from mPlatformPhotoUrlCache or, when that has none, from the platform content
     * provider.
     */
    public void loadPlatformPhoto(Context context, ImageView imageView, String address) {
        imageView.setTag(R.id.glide_image_id, address);
        if (address.equals("platform")) {
            GlideApp.with(mContext)
                    .asBitmap()
                    .placeholder(R.drawable.cc_contact_public)
                    .error(R.drawable.cc_contact_public)
                    .load(R.drawable.cc_contact_public)
                    .into(imageView);
        } else {
            imageView.setImageResource(R.drawable.cc_chat_publicnumber_default);
            String url = getPlatformPhotoUrlCache(address);
            if (!TextUtils.isEmpty(url)) {
                glidePlatformPhoto(context, url, imageView, address);
            } else {
                // The provider query runs on a worker thread. Its result comes back on the main
                // thread, where it is cached and loaded.
                RxAsyncHelper helper = new RxAsyncHelper<>("");
                helper.runInThread(new Func1<Object, String>() {
                    @Override
                    public String call(Object o) {
                        return getPlatformIcon(mContext, address);
                    }
                }).runOnMainThread(new Func1<String, Object>() {
                    @Override
                    public Object call(String s) {
                        mPlatformPhotoUrlCache.put(address, s);
                        // The view may have been bound to another address while the query ran. The
                        // tag check drops the result for the view, but the URL is still cached for
                        // the address.
                        if (address.equals(imageView.getTag(R.id.glide_image_id))) {
                            glidePlatformPhoto(context, s, imageView, address);
                        }
                        return null;
                    }
                }).subscribe();
            }
        }
    }

    /**
     * Skips the load when the context is an Activity that is already destroyed, because Glide
     * refuses to start a load for a destroyed Activity. isDestroyed exists only from API 17, hence
     * the version check. The URL is loaded as given, circle-cropped, with its source bytes kept on
     * disk; the listener only logs.
     */
    private void glidePlatformPhoto(Context context, String url, ImageView imageView, String address) {
        if (context != null && context instanceof Activity) {
            Activity activity = ((Activity) context);
            if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
                return;
            }
        }
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
                .centerCrop()
                .transform(new CircleTransform(mContext))
                .placeholder(R.drawable.cc_chat_publicnumber_default)
                .error(R.drawable.cc_chat_publicnumber_default);
        GlideApp.with(context).asBitmap()
                .load(url)
                .apply(options)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        LogF.e(TAG, "glidePlatformPhoto fail :" + url);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        LogF.d(TAG, "glidePlatformPhoto success :" + url);
                        return false;
                    }
                })
                .into(new BitmapImageViewTarget(imageView) {
                });
    }

    /**
     * Shows the bundled system-message drawable. Like the other fixed-icon loaders, it sets the
     * tag and goes through Glide, so Glide replaces any pending load for the same view instead of
     * letting it overwrite this image later.
     */
    public void loadSysMsgPhoto(ImageView imageView, String systemMsgId) {
        imageView.setTag(R.id.glide_image_id, systemMsgId);
        GlideApp.with(mContext)
                .asBitmap()
                .load(R.drawable.chat_system_messages)
                .placeholder(R.drawable.chat_system_messages)
                .error(R.drawable.chat_system_messages).into(imageView);
    }

    /**
     * Bundled mail-assistant drawable for this address, with no network request.
     */
    public void loadMailAssistant(ImageView imageView, String address) {
        imageView.setTag(R.id.glide_image_id, address);
        GlideApp.with(mContext)
                .asBitmap()
                .load(R.drawable.cc_chat_139mail)
                .placeholder(R.drawable.cc_chat_139mail)
                .error(R.drawable.cc_chat_139mail)
                .into(imageView);
    }

    /**
     * Picks the icon in this order: the bundled drawable from sOAICONS, the work default when no
     * URL is given, or else the URL through MyGlideUrl with an OaPhoto etag as signature. The etag
     * is keyed by the URL, not the address, so two accounts sharing an icon URL share one etag.
     */
    public void loadOneLevelOAPhoto(ImageView imageView, String address, String iconUrl) {
        LogF.d(TAG, "loadOneLevelOAPhoto: address - " + address + " iconUrl - " + iconUrl);

        imageView.setTag(R.id.glide_image_id, address);
        Integer icon = sOAICONS.get(address);
        if (icon != null) {
            GlideApp.with(mContext)
                    .asBitmap()
                    .placeholder(icon)
                    .error(R.drawable.cc_chat_workdefault)
                    .load(icon).into(imageView);
        } else if (TextUtils.isEmpty(iconUrl)) {
            GlideApp.with(mContext)
                    .asBitmap()
                    .placeholder(R.drawable.cc_chat_workdefault)
                    .error(R.drawable.cc_chat_workdefault)
                    .load(R.drawable.cc_chat_workdefault).into(imageView);
        } else {
            // For OaPhoto the etag is a timestamp string. It is created on first use and saved to
            // the URL's etag file.
            String etag = getETag(iconUrl, true, EtagType.OaPhoto);
            try {
                RequestOptions options = new RequestOptions().transform(new CircleTransform(mContext))
                        .signature(new ObjectKey(etag))
                        .placeholder(R.drawable.cc_chat_workdefault)
                        .error(R.drawable.cc_chat_workdefault);
                GlideApp.with(mContext)
                        .asBitmap()
                        .apply(options)
                        .load(new MyGlideUrl(iconUrl))
                        .into(new BitmapImageViewTarget(imageView) {
                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                LogF.e(TAG, "loadOneLevelOAPhoto fail ");
                            }

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                super.onResourceReady(resource, transition);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                LogF.e(TAG, "loadOneLevelOAPhoto FAIL ,address:" + address + ", url:" + iconUrl);
            }
        }
    }

    /**
     * Two fixed addresses get bundled drawables, and an empty URL gets the work default. Any other
     * case loads the URL with centre-crop, a circle transform and an OaPhoto etag signature.
     * Exceptions during request setup are only logged; the tag has already been set and the image
     * is left unchanged.
     */
    public void loadOAPhoto(ImageView imageView, String address, String url) {
        LogF.i(TAG, "loadOAPhoto: address - " + address + " url - " + url);
        imageView.setTag(R.id.glide_image_id, address);
        if (!TextUtils.isEmpty(address) && address.equals("12560040000000201")) {
            GlideApp.with(mContext)
                    .asBitmap()
                    .placeholder(R.drawable.cc_chat_portal)
                    .error(R.drawable.cc_chat_portal)
                    .load(R.drawable.cc_chat_portal)
                    .into(imageView);
        } else if (!TextUtils.isEmpty(address) && address.equals("12560040000000202")) {
            GlideApp.with(mContext)
                    .asBitmap()
                    .placeholder(R.drawable.cc_chat_oa)
                    .error(R.drawable.cc_chat_oa)
                    .load(R.drawable.cc_chat_oa)
                    .into(imageView);
        } else if (TextUtils.isEmpty(url)) {
            GlideApp.with(mContext)
                    .asBitmap()
                    .placeholder(R.drawable.cc_chat_workdefault)
                    .error(R.drawable.cc_chat_workdefault)
                    .load(R.drawable.cc_chat_workdefault)
                    .into(imageView);
        } else {
            try {
                String etag = getETag(url, true, EtagType.OaPhoto);
                RequestOptions options = new RequestOptions().centerCrop()
                        .transform(new CircleTransform(mContext))
                        .placeholder(R.drawable.cc_chat_workdefault)
                        .error(R.drawable.cc_chat_workdefault)
                        .signature(new ObjectKey(etag));
                GlideApp.with(mContext)
                        .asBitmap()
                        .apply(options)
                        .load(new MyGlideUrl(url))
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                LogF.e(TAG, "loadOAPhoto fail :" + url);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                LogF.d(TAG, "loadOAPhoto success :" + url);
                                return false;
                            }
                        })
                        .into(new BitmapImageViewTarget(imageView) {
                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                            }
                        });
            } catch (Exception e1) {
                LogF.e(TAG, "loadOAPhoto fail , address:" + address + ", url :" + url);
            }
        }
    }

    /**
     * Bundled notification drawable for the id, with no network request.
     */
    public void loadNotifyMsgPhoto(ImageView imageView, String notifyMsgId) {
        imageView.setTag(R.id.glide_image_id, notifyMsgId);
        GlideApp.with(mContext)
                .asBitmap()
                .placeholder(R.drawable.cc_chat_inform)
                .error(R.drawable.cc_chat_inform)
                .load(R.drawable.cc_chat_inform)
                .into(imageView);
    }

    /**
     * isLeft chooses between the computer drawable and the phone drawable.
     */
    public void loadPcMsgPhoto(ImageView imageView, String address, boolean isLeft) {
        imageView.setTag(R.id.glide_image_id, address);
        if (isLeft) {
            GlideApp.with(mContext)
                    .asBitmap()
                    .load(R.drawable.cc_chat_ic_headportrait_computer)
                    .placeholder(R.drawable.cc_chat_ic_headportrait_computer)
                    .error(R.drawable.cc_chat_ic_headportrait_computer)
                    .into(imageView);
        } else {
            GlideApp.with(mContext)
                    .asBitmap()
                    .load(R.drawable.cc_chat_message_headporstrait_phone)
                    .placeholder(R.drawable.cc_chat_message_headporstrait_phone)
                    .error(R.drawable.cc_chat_message_headporstrait_phone)
                    .into(imageView);
        }
    }

    public void loadGroupMassMsgPhoto(ImageView imageView, String address) {
        imageView.setTag(R.id.glide_image_id, address);
        GlideApp.with(mContext)
                .asBitmap()
                .load(R.drawable.cc_chat_group_sms)
                .placeholder(R.drawable.cc_chat_group_sms)
                .error(R.drawable.cc_chat_group_sms)
                .into(imageView);
    }

    /**
     * Goes through loadPhoto(Context, ...) to loadPhoto(ImageView, String, BitmapDrawable), with
     * no default drawable.
     */
    public void loadPhoto(ImageView imageView, String phone) {
        loadPhoto(mContext, imageView, phone);
    }

    /**
     * Circle-crops a bitmap the caller already holds and shows it in the view. The view's current
     * bitmap, if not recycled, is kept as placeholder and error drawable. A null bitmap does
     * nothing.
     */
    public void loadLoginUserProfile(Bitmap bitmap, ImageView imageView) {
        if (bitmap != null) {
            RequestOptions options = new RequestOptions()
                    .transform(new CircleTransform(mContext))
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Drawable drawable = imageView.getDrawable();
            if (drawable != null && drawable instanceof BitmapDrawable) {
                Bitmap drawableBitmap = ((BitmapDrawable) drawable).getBitmap();
                if (drawableBitmap != null && !drawableBitmap.isRecycled()) {
                    options = options.placeholder(drawable)
                            .error(drawable);
                }
            }
            // The result goes to a bare Target whose only action is setting the bitmap in
            // onResourceReady. Every other callback is empty, and it keeps no request reference.
            GlideApp.with(mContext)
                    .asBitmap()
                    .apply(options)
                    .load(bitmap)
                    .into(new Target<Bitmap>() {

                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {

                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            imageView.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void getSize(@NonNull SizeReadyCallback cb) {

                        }

                        @Override
                        public void removeCallback(@NonNull SizeReadyCallback cb) {

                        }

                        @Override
                        public void setRequest(@Nullable Request request) {

                        }

                        @Nullable
                        @Override
                        public Request getRequest() {
                            return null;
                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onStop() {

                        }

                        @Override
                        public void onDestroy() {

                        }
                    });
        }
    }

    /**
     * The context argument is not used; the request is bound to the singleton's application
     * context.
     */
    public void loadPhoto(Context context, ImageView imageView, String phone) {
        loadPhoto(imageView, phone, null);
    }

    /**
     * Shows a contact's profile avatar. The number is converted with
     * NumberUtils.getDialablePhoneWithCountryCode and set as the view's tag in every branch. When
     * the converted number is non-empty and checkNeedReloadBitmap allows it, loadProfilePhoto
     * fetches the small circular picture with the given drawable as placeholder. When the number
     * is empty or retries are throttled, the default avatar is shown instead.
     */
    public void loadPhoto(ImageView imageView, String phone, BitmapDrawable defaultDrawable) {
        // A null view or phone returns with the view unchanged.
        if (imageView == null || phone == null) {
            return;
        }
        LogF.d(TAG, "start loadPhoto phone:" + phone);
        String tmpPhone = NumberUtils.getDialablePhoneWithCountryCode(phone);
        if (!TextUtils.isEmpty(tmpPhone)) {
            if (checkNeedReloadBitmap(tmpPhone)) {
                imageView.setTag(R.id.glide_image_id, tmpPhone);
                loadProfilePhoto(imageView, tmpPhone, true, true, null, defaultDrawable);
            } else {
                imageView.setTag(R.id.glide_image_id, tmpPhone);
                int drawableId = getDefaultImageByNumber(tmpPhone);
                GlideApp.with(mContext)
                        .asBitmap()
                        .load(drawableId)
                        .placeholder(drawableId)
                        .error(drawableId)
                        .into(imageView);
            }
        } else {
            imageView.setTag(R.id.glide_image_id, tmpPhone);
            int drawableId = getDefaultImageByNumber(tmpPhone);
            GlideApp.with(mContext)
                    .asBitmap()
                    .load(drawableId)
                    .placeholder(drawableId)
                    .error(drawableId)
                    .into(imageView);
        }
    }

    /**
     * Same branching as loadPhoto, but the callback may name a drawable to use in place of the
     * default; 0 means none. When a fetch is allowed, a SelectBitmapTarget applies that drawable
     * to the placeholder, error and even the loaded image. Every branch after the null checks
     * calls the callback, so it must not be null.
     */
    public void loadPhotoWithTarget(ImageView imageView, String phone, OnSelectedDrawable callback) {
        if (imageView == null || phone == null) {
            return;
        }
        LogF.d(TAG, "start loadPhotoWithTarget phone:" + phone);
        String tmpPhone = NumberUtils.getDialablePhoneWithCountryCode(phone);
        if (!TextUtils.isEmpty(tmpPhone)) {
            if (checkNeedReloadBitmap(tmpPhone)) {
                imageView.setTag(R.id.glide_image_id, tmpPhone);
                SelectBitmapTarget target = new SelectBitmapTarget(imageView, tmpPhone, true, callback);
                loadProfilePhoto(target, tmpPhone, true, true);
            } else {
                imageView.setTag(R.id.glide_image_id, tmpPhone);
                int drawableId = callback.getSelectResource(tmpPhone);
                if (drawableId == 0) {
                    drawableId = getDefaultImageByNumber(tmpPhone);
                }
                GlideApp.with(mContext)
                        .asBitmap()
                        .load(drawableId)
                        .placeholder(drawableId)
                        .error(drawableId)
                        .into(imageView);
            }
        } else {
            imageView.setTag(R.id.glide_image_id, tmpPhone);
            int drawableId = callback.getSelectResource(tmpPhone);
            if (drawableId == 0) {
                drawableId = getDefaultImageByNumber(tmpPhone);
            }
            GlideApp.with(mContext)
                    .asBitmap()
                    .load(drawableId)
                    .placeholder(drawableId)
                    .error(drawableId)
                    .into(imageView);
        }
    }

    /**
     * Works like loadPhoto, with a callback that CircleBitmapTarget invokes with the bitmap or
     * null. In the default-drawable branches the callback is not called.
     */
    public void loadPhotoWithCallBack(Context context, ImageView imageView, String phone, LoadPhotoCallback callback) {
        if (context == null || imageView == null || phone == null) {
            return;
        }

        LogF.d(TAG, "start loadPhotoWithCallBack phone:" + phone);
        String tmpPhone = NumberUtils.getDialablePhoneWithCountryCode(phone);
        if (!TextUtils.isEmpty(tmpPhone)) {
            if (checkNeedReloadBitmap(tmpPhone)) {
                imageView.setTag(R.id.glide_image_id, tmpPhone);
                //如果需要更新，则更新
                loadProfilePhoto(imageView, tmpPhone, true, true, callback);
            } else {
                imageView.setTag(R.id.glide_image_id, tmpPhone);
                int drawableId = getDefaultImageByNumber(tmpPhone);
                GlideApp.with(mContext)
                        .asBitmap()
                        .load(drawableId)
                        .placeholder(drawableId)
                        .error(drawableId)
                        .into(imageView);
            }
        } else {
            imageView.setTag(R.id.glide_image_id, tmpPhone);
            int drawableId = getDefaultImageByNumber(tmpPhone);
            GlideApp.with(mContext)
                    .asBitmap()
                    .load(drawableId)
                    .placeholder(drawableId)
                    .error(drawableId)
                    .into(imageView);
        }
    }

    /**
     * Returns a small profile bitmap through the callback, trying Glide's caches first. It blocks
     * on Glide's future with submit().get(), which Glide allows only off the main thread, so
     * callers run it on a worker thread. On a cache miss, a network load is started on the main
     * thread if retries are allowed; otherwise the callback gets null. The cache-hit path calls
     * the callback without a null check, so the callback must be non-null when the picture is
     * cached.
     */
    public void loadProfilePhotoOnlyCallback(Context context, String phone, LoadPhotoCallback callback) {
        LogF.d(TAG, "start loadProfilePhotoOnlyCallback phone:" + phone);
        String tphone = NumberUtils.getDialablePhoneWithCountryCode(phone);
        if (!TextUtils.isEmpty(tphone)) {
            String etag = getETag(tphone, true);
            MyGlideUrl myGlideUrl = buildMyGlideUrl(tphone, true, etag);
            // onlyRetrieveFromCache makes Glide fail instead of downloading when no cached entry
            // matches this request.
            RequestOptions options = new RequestOptions().onlyRetrieveFromCache(true);
            Bitmap bitmap = null;
            try {
                bitmap = GlideApp.with(mContext)
                        .asBitmap()
                        .load(myGlideUrl)
                        .apply(options)
                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }

            if (bitmap != null) {
                LogF.d(TAG, "get photo from cache!" + tphone);
                callback.onLoadDone(bitmap);
            } else {
                if (checkNeedReloadBitmap(tphone)) {
                    RxAsyncHelper helper = new RxAsyncHelper<>("");
                    helper.runOnMainThread(new Func1() {
                        @Override
                        public Object call(Object o) {
                            // With a null imageView, loadProfilePhoto binds a new unattached
                            // ImageView, and only the callback reports the result.
                            loadProfilePhoto(null, tphone, true, true, callback);
                            return null;
                        }
                    }).subscribe();
                } else {
                    if (callback != null) {
                        callback.onLoadDone(null);
                    }
                }
            }
        } else {
            if (callback != null) {
                callback.onLoadDone(null);
            }
        }
    }

    /**
     * isNotOpen shows the not-opened drawable without any lookup; otherwise this behaves like
     * loadPhoto with no default drawable. The phone is converted before the view is made visible,
     * and a null view is not checked.
     */
    public void loadPhotoAndHeadTv(ImageView imageView, String phone, boolean isNotOpen) {
        LogF.d(TAG, "start loadPhotoAndHeadTv phone:" + phone);
        String tmpPhone = NumberUtils.getDialablePhoneWithCountryCode(phone);
        imageView.setVisibility(View.VISIBLE);
        if (isNotOpen) {
            imageView.setTag(R.id.glide_image_id, tmpPhone);
            GlideApp.with(mContext)
                    .asBitmap()
                    .load(R.drawable.cc_chat_personal_default_notopen)
                    .placeholder(R.drawable.cc_chat_personal_default_notopen)
                    .error(R.drawable.cc_chat_personal_default_notopen)
                    .into(imageView);
        } else if (!TextUtils.isEmpty(tmpPhone)) {
            if (checkNeedReloadBitmap(tmpPhone)) {//判断是否需要重新加载图片
                imageView.setTag(R.id.glide_image_id, tmpPhone);
                loadProfilePhoto(imageView, tmpPhone, true, true, null);
            } else {
                imageView.setTag(R.id.glide_image_id, tmpPhone);
                int drawableId = getDefaultImageByNumber(tmpPhone);
                GlideApp.with(mContext)
                        .asBitmap()
                        .load(drawableId)
                        .placeholder(drawableId)
                        .error(drawableId)
                        .into(imageView);
            }
        } else {
            imageView.setTag(R.id.glide_image_id, tmpPhone);
            int drawableId = getDefaultImageByNumber(tmpPhone);
            GlideApp.with(mContext)
                    .asBitmap()
                    .load(drawableId)
                    .placeholder(drawableId)
                    .error(drawableId)
                    .into(imageView);
        }
    }

    /**
     * Shows the large profile picture. On a worker thread it first reads the cached small-picture
     * entry at original size, keyed by the small etag. Then, on the main thread, if the number may
     * be fetched, loadBigPhotoFromNetIfNeed downloads the big picture with that cached bitmap as
     * placeholder. Otherwise the cached bitmap, or the default big image, is shown and the
     * callback gets null.
     */
    public void loadBigPhoto(Context context, ImageView imageView, String phone, LoadPhotoCallback callback) {
        LogF.d(TAG, "start loadBigPhoto phone:" + phone);
        String tmpPhone = NumberUtils.getDialablePhoneWithCountryCode(phone);
        imageView.setTag(R.id.glide_image_id, tmpPhone);
        // 获取从缓存中获取图片
        RxAsyncHelper helper = new RxAsyncHelper<>("");
        helper.runInThread(new Func1<String, Bitmap>() {
            @Override
            public Bitmap call(String s) {
                String etag = getETag(tmpPhone, true);
                MyGlideUrl url = buildMyGlideUrl(tmpPhone, true, etag);
                Bitmap bitmap = null;
                RequestOptions options = new RequestOptions().signature(new ObjectKey(etag))
                        .onlyRetrieveFromCache(true)
                        .placeholder(getDefaultBigImage())
                        .error(getDefaultBigImage());
                try {
                    bitmap = GlideApp.with(mContext)
                            .asBitmap()
                            .apply(options)
                            .load(url)
                            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                return bitmap;
            }
        }).runOnMainThread(new Func1<Bitmap, Object>() {
            @Override
            public Object call(Bitmap bitmap) {
                // A number with an empty converted form, or with retries throttled by
                // checkNeedReloadBitmap, falls through to the cache-only path below.
                if (!TextUtils.isEmpty(tmpPhone) && checkNeedReloadBitmap(tmpPhone)) {
                    loadBigPhotoFromNetIfNeed(context, imageView, tmpPhone, bitmap, callback);
                } else {
                    if (bitmap != null) {
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(mContext.getResources(), bitmap);
                        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
                                .placeholder(bitmapDrawable)
                                .error(bitmapDrawable);
                        // 获取缓存中图片
                        GlideApp.with(mContext)
                                .asBitmap()
                                .apply(options)
                                .load(bitmap)
                                .into(imageView);
                    } else {
                        imageView.setImageResource(getInstance(App.getAppContext()).getDefaultBigImage());
                    }
                    // In this branch the callback only signals completion: it gets null even when
                    // a cached bitmap was shown.
                    if (callback != null) {
                        callback.onLoadDone(null);
                    }
                }
                return null;
            }
        }).subscribe();
    }

    /**
     * Tries to show the big picture from cache only, keyed by the big etag plus REC. If that
     * misses, the target's callback loads the small picture, again cache-only, into the same view,
     * with the default big image as error drawable. The returned true does not say whether any
     * image was found.
     */
    public boolean loadBigPhotoFromCache(Context context, ImageView imageView, String phone) {
        LogF.d(TAG, "start loadBigPhotoFromCache phone:" + phone);
        String tmpPhone = NumberUtils.getDialablePhoneWithCountryCode(phone);
        String etag = getETag(tmpPhone, false);
        // For example, a stored big etag "X" becomes the key "Xrec". loadBigPhotoFromNetIfNeed and
        // preLoadPhoto build their keys the same way, so this read finds what they stored.
        etag = etag + REC;
        MyGlideUrl glideUrl = buildMyGlideUrl(tmpPhone, false, etag);
        RequestOptions requestOptions = new RequestOptions().onlyRetrieveFromCache(true)
                .signature(new ObjectKey(etag));
        NoCircleBigBitmapTarget target = new NoCircleBigBitmapTarget(imageView, tmpPhone, true, new LoadPhotoCallback() {
            @Override
            public void onLoadDone(Bitmap bmp) {
                LogF.d(TAG, "load big photo :" + bmp);
                if (bmp == null) {
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            String etag = getETag(tmpPhone,true);
                            MyGlideUrl url = buildMyGlideUrl(tmpPhone, true, etag);
                            RequestOptions requestOptions = new RequestOptions().onlyRetrieveFromCache(true)
                                    .signature(new ObjectKey(etag))
                                    .error(getDefaultBigImage());
                            // 获取缓存中图片
                            GlideApp.with(mContext)
                                    .asBitmap()
                                    .apply(requestOptions)
                                    .load(url)
                                    .into(imageView);
                        }
                    });
                }
            }
        }, glideUrl);
        loadBitmapInGlide(glideUrl, requestOptions, target);
        return true;
    }

    /**
     * Fetches a profile bitmap synchronously at original size, small or big by the flag, and
     * returns null on any failure. Big pictures use the etag plus REC as both signature and URL
     * etag. Glide's blocking get throws IllegalArgumentException on the main thread; that
     * exception is caught here and also yields null, so callers need a worker thread to get a
     * result.
     */
    public Bitmap getProfileBitmapByPhone(Context context, String phone, boolean isSmallPic) {
        String tphone = NumberUtils.getDialablePhoneWithCountryCode(phone);
        String etag = getETag(tphone, isSmallPic);
        if (!isSmallPic) {
            etag = etag + REC;
        }
        RequestOptions options = new RequestOptions().signature(new ObjectKey(etag))
                .placeholder(getDefaultImageByNumber(tphone))
                .error(getDefaultImageByNumber(tphone));
        MyGlideUrl glideUrl = buildMyGlideUrl(tphone, isSmallPic, etag);
        Bitmap mBitmap = null;
        try {
            mBitmap = GlideApp.with(mContext)
                    .asBitmap()
                    .apply(options)
                    .load(glideUrl)
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
        } catch (InterruptedException e) {
            String errorStr = e.getMessage();
            if(!TextUtils.isEmpty(errorStr) && errorStr.contains("Request failed 403")){
            }
            LogF.e(TAG, "getProfileBitmapByPhone" + errorStr + ", phone :" + phone);
            e.printStackTrace();
        } catch (ExecutionException e) {
            String errorStr = e.getMessage();
            if(!TextUtils.isEmpty(errorStr) && errorStr.contains("Request failed 403")){
            }
            LogF.e(TAG, "getProfileBitmapByPhone" + errorStr + ", phone :" + phone);
            e.printStackTrace();
        }catch(IllegalArgumentException e){
            e.printStackTrace();
            LogF.e(TAG, "getProfileBitmapByPhone IllegalArgumentException ,phone:" + phone);
        }
        return mBitmap;
    }

    /**
     * Forces a refresh of a contact's avatar. It first loads with the current etag, so the view
     * shows whatever is cached. In the callback it builds a new etag from the number plus the
     * current time and reloads the small picture under that signature. Each new etag is saved only
     * when its load succeeds, the small one here and the big one in the preload below, so a failed
     * refresh keeps the old etags.
     */
    public void loadProfilePhotoFromNet(ImageView imageView, String phone, boolean smallPic) {
        LogF.d(TAG, "loadProfilePhotoFromNet :" + phone);
        String tmpPhone = NumberUtils.getDialablePhoneWithCountryCode(phone);
        imageView.setTag(R.id.glide_image_id, tmpPhone);
        if (TextUtils.isEmpty(tmpPhone)) {
            int drawableId = getDefaultImageByNumber(tmpPhone);
            GlideApp.with(mContext)
                    .asBitmap()
                    .load(drawableId)
                    .into(imageView);
            return;
        }

        loadProfilePhoto(imageView, tmpPhone, smallPic, true, new LoadPhotoCallback() {
            @Override
            public void onLoadDone(Bitmap bmp) {
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {


                    // For example, number N at time T gives the etag "NT". As a new signature it
                    // matches no cached entry, so the request goes to the network.
                    String etag = tmpPhone + String.valueOf(TimeManager.currentTimeMillis());
                    MyGlideUrl glideUrl = buildMyGlideUrl(tmpPhone, smallPic, etag);
                    RequestOptions options = new RequestOptions().centerCrop()
                            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .transform(new CircleTransform(mContext));
                    if (bmp != null) {
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(mContext.getResources(), bmp);
                        options = options.placeholder(bitmapDrawable)
                                .error(bitmapDrawable);
                    } else {
                        // phone is the caller's unconverted argument; getDefaultImageByNumber does
                        // not read its argument.
                        int drawableId = getDefaultImageByNumber(phone);
                        options = options.placeholder(drawableId)
                                .error(drawableId);
                    }
                    if (!TextUtils.isEmpty(etag)) {
                        options = options.signature(new ObjectKey(etag));
                    }
                    CircleBitmapTarget circleBitmapTarget = new CircleBitmapTarget(imageView, tmpPhone, smallPic, new LoadPhotoCallback() {
                        @Override
                        public void onLoadDone(Bitmap bmp) {
                            if (bmp != null) {
                                // Because the etag is saved only after a successful load, a failed
                                // refresh leaves the previous etag in place.
                                saveETag(tmpPhone, etag, true);
                            }
                        }
                    });
                    loadBitmapInGlide(glideUrl, options, circleBitmapTarget);
                    // With isCache true, the preload keys its request on the existing big etag;
                    // only its success stores the new etag as the big one.
                    preLoadPhoto(tmpPhone, false, false, true, new LoadPhotoCallback() {
                        @Override
                        public void onLoadDone(Bitmap bmp) {
                            if (bmp != null) {
                                saveETag(tmpPhone, etag, false);
                            }
                        }
                    });
                }
                });
            }
        });
    }

    /**
     * Fetches a profile picture without a view and reports through PreloadTarget. With isCache
     * false, a new etag of the minimal-match number plus the current time is saved first, so the
     * request matches no old cache entry. All exceptions are logged and swallowed, and in that
     * case the callback is not called.
     */
    public void preLoadPhoto(String phone, boolean smallPic, boolean circle, boolean isCache, LoadPhotoCallback callback) {
        try {
            // tmpPhone is used for the saved etag and for PreloadTarget, while getETag and the URL
            // use phone as given.
            String tmpPhone = NumberUtils.getMinMatchNumber(phone);
            if (!isCache) {
                String etag = tmpPhone + String.valueOf(TimeManager.currentTimeMillis());
                saveETag(tmpPhone, etag, smallPic);
            }
            String etag = getETag(phone, smallPic);
            // For example, a big picture with stored etag E uses "Erec" as both URL etag and
            // signature; a small picture uses E unchanged.
            MyGlideUrl glideUrl = buildMyGlideUrl(phone, smallPic, smallPic ? etag : (etag + REC));
            RequestOptions requestOptions = new RequestOptions();
            if (!TextUtils.isEmpty(etag)) {
                if(smallPic) {
                    requestOptions.signature(new ObjectKey(etag));
                }else{
                    requestOptions.signature(new ObjectKey(etag + REC));
                }
            }
            if (circle) {
                requestOptions.transform(new CircleTransform(mContext));
            }
            requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA)
                    .dontAnimate()
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .disallowHardwareConfig()
                    .placeholder(getDefaultImageByNumber(phone));
            GlideApp.with(mContext)
                    .asBitmap()
                    .load(glideUrl)
                    .listener(new PreloadTarget(tmpPhone, smallPic, circle, callback))
                    .apply(requestOptions)
                    .preload();
        } catch (Exception e) {
            LogF.e(TAG, "preLoadPhoto: " + e.getMessage());
        }
    }

    /**
     * Downloads the big picture when a token exists. With no token, it queues a
     * DownloadBigPhotoRunnable and starts a token query; after success, that runnable calls this
     * method again with a new big etag. With a token, the request uses the big etag plus REC,
     * caches the source data on disk, and shows the given bitmap or the default big image until
     * the result arrives.
     */
    private void loadBigPhotoFromNetIfNeed(Context context, ImageView imageView, String phone, Bitmap defaultBitmap, LoadPhotoCallback callback) {
        LogF.d(TAG, "loadBigPhotoFromNet :" + phone);
        String tmpPhone = NumberUtils.getDialablePhoneWithCountryCode(phone);
        String token = getProfileToken();

        if (TextUtils.isEmpty(token)) {//如果token为空，查询token
            queryToken(new DownloadBigPhotoRunnable(mContext, tmpPhone, imageView, callback));
            LogF.i(TAG, "profileToken is null ,phone:" + tmpPhone);
        } else {
            try {
                // The big etag comes from memory or the number's .bigEtag file, and is created as
                // the number plus the time when absent.
                String etag = getETag(tmpPhone, false);
                etag = etag + REC;
                MyGlideUrl glideUrl = buildMyGlideUrl(tmpPhone, false, etag);
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .signature(new ObjectKey(etag));
                if (defaultBitmap != null) {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(mContext.getResources(), defaultBitmap);
                    options.placeholder(bitmapDrawable)
                            .error(bitmapDrawable);
                } else {
                    options.placeholder(getDefaultBigImage())
                            .error(getDefaultBigImage());
                }
                loadBitmapInGlide(glideUrl, options, new NoCircleBigBitmapTarget(imageView, tmpPhone, false, callback, glideUrl));
            } catch (Exception e) {
                LogF.e(TAG, "loadProfilePhoto Exception:" + e.getMessage());
            }
        }
    }

    private void loadProfilePhoto(ImageView imageView, String phone, boolean smallPic, boolean isCache, LoadPhotoCallback callback) {
        loadProfilePhoto(imageView, phone, smallPic, isCache, callback, null);
    }

    /**
     * Builds the shared profile request: converted number, stored etag as signature and URL etag,
     * circle transform, original size and no hardware bitmaps. isCache true caches the source data
     * on disk; false skips both the disk and the memory cache, so the image is fetched again. A
     * null imageView is replaced by a new unattached ImageView, so CircleBitmapTarget can still
     * report through the callback. An exception during setup is logged and no callback is made.
     */
    private void loadProfilePhoto(ImageView imageView, String phone, boolean smallPic, boolean isCache, LoadPhotoCallback callback, BitmapDrawable defaultDrable) {
        try {
            String tphone = NumberUtils.getDialablePhoneWithCountryCode(phone);
            String etag = getETag(tphone, smallPic);

            MyGlideUrl glideUrl = buildMyGlideUrl(tphone, smallPic, etag);

            RequestOptions options = new RequestOptions();
            if (isCache) {
                options = options.diskCacheStrategy(DiskCacheStrategy.DATA);
            } else {
                options = options.skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
            }
            options = options.transform(new CircleTransform(mContext));
            if (!TextUtils.isEmpty(etag)) {
                options = options.signature(new ObjectKey(etag));
            }
            // A drawable whose bitmap is recycled cannot be drawn, so the default avatar is used
            // in that case.
            if (defaultDrable != null && defaultDrable.getBitmap() != null && !defaultDrable.getBitmap().isRecycled()) {
                options = options.placeholder(defaultDrable)
                        .error(defaultDrable);
            } else {
                int drawableId = getDefaultImageByNumber(phone);
                options = options.placeholder(drawableId)
                        .error(drawableId);
            }
            options = options.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            .disallowHardwareConfig();
            CircleBitmapTarget circleBitmapTarget = new CircleBitmapTarget(imageView != null ? imageView : new ImageView(mContext), tphone, smallPic, callback);
            loadBitmapInGlide(glideUrl, options, circleBitmapTarget);
        } catch (Exception e) {
            LogF.e(TAG, "loadProfilePhoto Exception:" + e.getMessage());
        }
        LogF.d(TAG, "loadProfilePhoto over");
    }

    /**
     * Same request as the ImageView overload, but with a caller-supplied target such as
     * SelectBitmapTarget and no custom placeholder.
     */
    private void loadProfilePhoto(BaseBitmapTarget target, String phone, boolean smallPic, boolean isCache) {
        try {
            String tphone = NumberUtils.getDialablePhoneWithCountryCode(phone);
            String etag = getETag(tphone, smallPic);

            MyGlideUrl glideUrl = buildMyGlideUrl(tphone, smallPic, etag);

            RequestOptions options = new RequestOptions();
            if (isCache) {
                options = options.diskCacheStrategy(DiskCacheStrategy.DATA);
            } else {
                options = options.skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
            }
            options = options.transform(new CircleTransform(mContext));
            if (!TextUtils.isEmpty(etag)) {
                options = options.signature(new ObjectKey(etag));
            }
            int drawableId = getDefaultImageByNumber(phone);
            options = options.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .placeholder(drawableId)
                    .error(drawableId)
                    .disallowHardwareConfig();
            loadBitmapInGlide(glideUrl, options, target);
        } catch (Exception e) {
            LogF.e(TAG, "loadProfilePhoto Exception:" + e.getMessage());
        }
        LogF.d(TAG, "loadProfilePhoto over");
    }

    /**
     * Decides whether a number may be fetched now. A number that already has a runnable waiting
     * for a token is not fetched. Otherwise the failure count sets a wait since the last failure:
     * after 1 failure wait 5 s, after 2 wait 30 s, after 3 wait 60 s, and more than 3 block the
     * number. Once 100 minutes have passed, the record is wiped and a fetch is allowed. An empty
     * key returns false.
     */
    public synchronized boolean checkNeedReloadBitmap(String key) {
        boolean isRelod = false;
        if (!TextUtils.isEmpty(key)) {
            synchronized (unfinishPhones) {
                for (Runnable runnable : unfinishPhones) {
                    if (runnable instanceof DownloadRunnable) {
                        DownloadRunnable last = (DownloadRunnable) runnable;
                        if (last.phone.equals(key)) {
                            LogF.i(TAG, "no reload DownloadRunnable" + key);
                            return false;
                        }
                    } else if (runnable instanceof DownloadBigPhotoRunnable) {
                        DownloadBigPhotoRunnable last = (DownloadBigPhotoRunnable) runnable;
                        if (last.phone.equals(key)) {
                            LogF.i(TAG, "no reload DownloadBigPhotoRunnable" + key);
                            return false;
                        }
                    }
                }
            }

            Long lastUpdateTime = mLoadFailPhoneTimeMap.get(key);
            // 100 * 60 * 1000 = 6,000,000 ms. For example, with count 5 and the last failure
            // 7,000,000 ms ago, the record is removed and true is returned even though the count
            // exceeds 3.
            if (lastUpdateTime != null && (TimeManager.currentTimeMillis() - lastUpdateTime > 100 * 60 * 1000)) {
                mLoadFailPhoneMap.remove(key);
                mLoadFailPhoneTimeMap.remove(key);
                LogF.i(TAG, "reload,last load time is more than 100 min" + key);
                return true;
            }
            Integer count = mLoadFailPhoneMap.get(key);
            if (count == null) {
                LogF.i(TAG, "reload, count is null" + key);
                isRelod = true;
            } else {
                if (lastUpdateTime != null) {
                    // For example, with count 2 and the last failure 12,000 ms ago, 12,000 <
                    // 30,000, so the method returns false. At 31,000 ms none of these checks
                    // match, and the method returns true.
                    if (count == 1 && (TimeManager.currentTimeMillis() - lastUpdateTime < 5000)) {
                        LogF.i(TAG, "no reload count is 1 ,but time is less than 5 sec," + key);
                        return false;
                    } else if (count == 2 && (TimeManager.currentTimeMillis() - lastUpdateTime < 30000)) {
                        LogF.i(TAG, "no reload count is 2 ,but time is less than 30 sec," + key);
                        return false;
                    } else if (count == 3 && (TimeManager.currentTimeMillis() - lastUpdateTime < 60 * 1000)) {
                        LogF.i(TAG, "no reload count is 3 ,but time is less than 60 sec," + key);
                        return false;
                    } else if (count > 3) {
                        LogF.i(TAG, "no reload count is more than 3 ," + key);
                        return false;
                    }
                }

                LogF.i(TAG, "reload, count is:" + count + ",lastUpdateTime is :" + lastUpdateTime + ",currentTime is:" + TimeManager.currentTimeMillis() + ",key is:" + key);
                isRelod = true;
            }

        }

        return isRelod;
    }

    /**
     * Adds one failure for the key and stamps the current time, which restarts the waiting period
     * in checkNeedReloadBitmap. Like checkNeedReloadBitmap and resetFailPhoneMap, it is
     * synchronized on the instance; these three are the only methods that use the two failure
     * maps.
     */
    public synchronized void markUpdateFailBitmap(String key) {
        if (!TextUtils.isEmpty(key)) {
            LogF.i(TAG, "markUpdateFailBitmap:" + key);
            Integer count = mLoadFailPhoneMap.get(key);
            if (count == null) {
                mLoadFailPhoneMap.put(key, 1);
            } else {
                mLoadFailPhoneMap.put(key, ++count);
            }
            mLoadFailPhoneTimeMap.put(key, TimeManager.currentTimeMillis());
        }
    }

    private synchronized void resetFailPhoneMap(String key) {
        if (!TextUtils.isEmpty(key)) {
            mLoadFailPhoneMap.remove(key);
            mLoadFailPhoneTimeMap.remove(key);
        }
    }

    /**
     * Queues r to run after a token query and starts a query if none is running. A
     * DownloadRunnable is not queued when a runnable for the same phone is already waiting, but
     * the token query still starts.
     */
    private void queryToken(Runnable r) {
        LogF.d(TAG, "queryToken start");
        boolean needAdd = true;
        if (r instanceof DownloadRunnable) {
            DownloadRunnable downLoadRunnable = (DownloadRunnable) r;
            LogF.i(TAG, "queryToken downLoadRunnable phone:" + downLoadRunnable.phone);
            synchronized (unfinishPhones) {
                for (Runnable runnable : unfinishPhones) {
                    if (runnable instanceof DownloadRunnable) {
                        DownloadRunnable last = (DownloadRunnable) runnable;
                        if (last.phone.equals(downLoadRunnable.phone)) {
                            needAdd = false;
                            break;
                        }
                    } else if (runnable instanceof DownloadBigPhotoRunnable) {
                        DownloadBigPhotoRunnable last = (DownloadBigPhotoRunnable) runnable;
                        if (last.phone.equals(downLoadRunnable.phone)) {
                            needAdd = false;
                            break;
                        }
                    }
                }
            }
        }
        if (needAdd) {
            synchronized (unfinishPhones) {
                // HashSet.add keeps an existing equal element, so the old entry is removed first;
                // r, with its current view and callback, is then the one that runs.
                unfinishPhones.remove(r);
                unfinishPhones.add(r);
            }
        }

        if (!isAuthing) {
            isAuthing = true;
            OAuth2Helper.getAccessToken(new OAuth2Helper.GetTokenCallBack() {
                @Override
                public void onSuccess(String accessToken) {
                    // The new token is stored before the queued runnables are posted, so
                    // buildMyGlideUrl picks it up when they run. Posting to mUIHandler runs each
                    // one on the main thread.
                    LogF.i(TAG, "queryToken success , unfinishPhones size: " + unfinishPhones.size());
                    setProfileToken(accessToken);
                    synchronized (unfinishPhones) {
                        for (Runnable r : unfinishPhones) {
                            mUIHandler.post(r);
                        }
                        unfinishPhones.clear();
                    }
                    isAuthing = false;
                }

                @Override
                public void onFail(int errorCode) {
                    // On failure the queue is kept, so its runnables wait for the next successful
                    // query.
                    LogF.e(TAG, "queryToken failed code : " + errorCode);
                    isAuthing = false;
                }
            });
        }
    }

    /**
     * Starts a token query without queuing anything. A success refreshes the token, reads the
     * login user again, and replays whatever already waits in unfinishPhones. It is called after
     * group photo 401 or 403 errors and from the login listener.
     */
    public void queryTokenRunnables() {

        LogF.d(TAG, "queryToken start");
        long startTime = TimeManager.currentTimeMillis();
        LogF.d(TAG, "queryToken isAuthing:" + isAuthing + ",startTime:" + startTime);
        // Uses the same isAuthing flag as queryToken, so a query started by either method blocks
        // the other.
        if (!isAuthing) {
            isAuthing = true;
            OAuth2Helper.getAccessToken(new OAuth2Helper.GetTokenCallBack() {
                @Override
                public void onSuccess(String accessToken) {
                    LogF.i(TAG, "queryToken success  unfinishPhones size: " + unfinishPhones.size());
                    setProfileToken(accessToken);
                    loginNum = LoginDaoImpl.getInstance().queryLoginUser(mContext);
                    synchronized (unfinishPhones) {
                        for (Runnable r : unfinishPhones) {
                            mUIHandler.post(r);
                        }
                        unfinishPhones.clear();
                    }
                    isAuthing = false;
                }

                @Override
                public void onFail(int errorCode) {
                    LogF.e(TAG, "queryToken failed code : " + errorCode);
                    isAuthing = false;
                }
            });
        }
    }

    /**
     * Updates the shared field and persists the value. A null stored this way makes the next
     * getProfileToken read preferences again.
     */
    public static void setProfileToken(String token) {
        profileToken = token;
        SharePreferenceUtils.setParam(RCS_PROFILE_SP_KEY, RCS_PROFILE_TOKEN_KEY, profileToken);
    }

    /**
     * Reads preferences only while the field is null. An empty string, once stored, is returned as
     * is; callers test the result with TextUtils.isEmpty.
     */
    public static String getProfileToken() {
        if (profileToken == null) {
            profileToken = (String) SharePreferenceUtils.getParam(RCS_PROFILE_SP_KEY, RCS_PROFILE_TOKEN_KEY, null);
        }

        return profileToken;
    }

    /**
     * Marks the group -2 and drops its in-memory etag. The next getETag for the group then renews
     * the etag if a cached bitmap exists, which forces a new fetch.
     */
    public void clearGroupPhotoInfo(String groupId) {
        saveGroupStatus(groupId, String.valueOf(CODE_GROUP_PHOTO_LESS_FAIL));
        mEtagMap.remove(groupId);
    }

    /**
     * Returns a group's stored status string from mEtagMap under the prefixed key, or else from
     * that key's small etag file, and caches what it reads. The prefix is added only when missing,
     * so callers may pass the raw or the prefixed id. Returns null for an empty id or a missing
     * file, or after a read error.
     */
    private String getGroupStatus(String groupId) {
        if (TextUtils.isEmpty(groupId)) return null;
        if (!groupId.startsWith(ETAG_STATUE)) {
            groupId = ETAG_STATUE + groupId;
        }
        if (!TextUtils.isEmpty(mEtagMap.get(groupId))) {
            return mEtagMap.get(groupId);
        } else {
            String eTag = null;
            File fileTag = new File(getNumTagPath(groupId, true));
            if (fileTag.exists()) {
                try (FileInputStream fileInputStream = new FileInputStream(fileTag)) {
                    // For a local file, available() gives the bytes still to read, so one read of
                    // that many bytes fills the buffer.
                    byte[] data = new byte[fileInputStream.available()];
                    fileInputStream.read(data);
                    fileInputStream.close();
                    eTag = new String(data);
                    mEtagMap.put(groupId, eTag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return eTag;
        }
    }

    /**
     * Records the error code a group request produced. With no stored status, the code is saved. A
     * stored 0 is left as it is. Any other stored value is replaced when the new code differs. A
     * stored value that does not parse as a number leads to -2 being saved.
     */
    private void updateGroupStatus(GroupGlideUrl groupGlideUrl) {
        if (groupGlideUrl == null) return;
        GroupBitmap groupBitmap = groupGlideUrl.getGroupBitmap();
        if (groupBitmap == null) return;
        try {
            String status = getGroupStatus(groupGlideUrl.getGroupId());
            if (TextUtils.isEmpty(status)) {
                saveGroupStatus(groupGlideUrl.getGroupId(), String.valueOf(groupBitmap.getErrorCode()));
            } else {
                Integer currentGroupStatus = Integer.parseInt(status);
                LogF.d(TAG, "currentGroupStatus:" + currentGroupStatus + " ,errorCode:" + groupBitmap.getErrorCode());
                if (currentGroupStatus == CODE_GROUP_PHOTO_NORMAL_SUCESS) return;
                if ((groupBitmap.getErrorCode() != currentGroupStatus)) {
                    saveGroupStatus(groupGlideUrl.getGroupId(), String.valueOf(groupBitmap.getErrorCode()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogF.e(TAG, "updateGroupStatus fail");
            if (groupBitmap != null) {
                saveGroupStatus(groupGlideUrl.getGroupId(), String.valueOf(CODE_GROUP_PHOTO_LESS_FAIL));
            }
        }
    }

    /**
     * Writes status to the prefixed key's etag file, replacing any previous file, and updates
     * mEtagMap only after the write succeeds.
     */
    private void saveGroupStatus(String groupId, String status) {
        if (TextUtils.isEmpty(groupId)) return;
        if (!groupId.startsWith(ETAG_STATUE)) {
            groupId = ETAG_STATUE + groupId;
        }
        File file = new File(getNumTagPath(groupId, true));
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            byte[] data = status.getBytes();
            fileOutputStream.write(data, 0, data.length);
            fileOutputStream.flush();
            mEtagMap.put(groupId, status);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read counterpart of saveGroupPhone. It uses the same prefix rule and the same
     * memory-then-file lookup as getGroupStatus, and returns null when neither holds a value.
     */
    private String getGroupPhone(String groupId) {
        if (TextUtils.isEmpty(groupId)) return null;
        if (!groupId.startsWith(ETAG_GROUP_PHONE)) {
            groupId = ETAG_GROUP_PHONE + groupId;
        }
        if (!TextUtils.isEmpty(mEtagMap.get(groupId))) {
            return mEtagMap.get(groupId);
        } else {
            String eTag = null;
            File fileTag = new File(getNumTagPath(groupId, true));
            if (fileTag.exists()) {
                try (FileInputStream fileInputStream = new FileInputStream(fileTag)) {
                    byte[] data = new byte[fileInputStream.available()];
                    fileInputStream.read(data);
                    fileInputStream.close();
                    eTag = new String(data);
                    mEtagMap.put(groupId, eTag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return eTag;
        }
    }

    private void clearGroupPhone(String groupId) {
        if (TextUtils.isEmpty(groupId)) return;
        if (!groupId.startsWith(ETAG_GROUP_PHONE)) {
            groupId = ETAG_GROUP_PHONE + groupId;
        }
        mEtagMap.remove(groupId);
        File file = new File(getNumTagPath(groupId, true));
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Stores the member phone string returned with a group image. An empty id or phone string is
     * ignored, so an empty result does not erase a stored one.
     */
    private void saveGroupPhone(String groupId, String groupPhone) {
        LogF.i(TAG, "groupId is:" + groupId + ",groupPhone:" + groupPhone);
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(groupPhone)) return;
        if (!groupId.startsWith(ETAG_GROUP_PHONE)) {
            groupId = ETAG_GROUP_PHONE + groupId;
        }
        File file = new File(getNumTagPath(groupId, true));
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            byte[] data = groupPhone.getBytes();
            fileOutputStream.write(data, 0, data.length);
            fileOutputStream.flush();
            mEtagMap.put(groupId, groupPhone);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes only the small etag file for the id; removing the mEtagMap entry is left to the
     * caller.
     */
    private void deleteEtag(String phone) {
        File fileTag = new File(getNumTagPath(phone, true));
        if (fileTag.exists()) {
            fileTag.delete();
        }
    }


    /**
     * Returns the etag for a key and creates one when none is stored. It checks mEtagMap first,
     * using key plus BIG_TAG_SUFFIX for big pictures, and returns any non-empty hit without
     * further checks. Otherwise it reads the key's file. An empty result becomes a new timestamp
     * etag, which is saved. Type-specific rules may then replace it, and the final value is cached
     * in mEtagMap.
     */
    private String getETag(String phone, boolean smallPic, EtagType type) {
        if (smallPic) {
            if (!TextUtils.isEmpty(mEtagMap.get(phone))) {
                LogF.i(TAG, "etag from cache :" + mEtagMap.get(phone) + ", phone:" + phone);
                return mEtagMap.get(phone);
            }
        } else {
            if (!TextUtils.isEmpty(mEtagMap.get(phone + BIG_TAG_SUFFIX))) {
                LogF.i(TAG, "etag from cache :" + mEtagMap.get(phone + BIG_TAG_SUFFIX) + ", phone:" + phone);
                return mEtagMap.get(phone + BIG_TAG_SUFFIX);
            }
        }

        String eTag = null;

        File fileTag = new File(getNumTagPath(phone, smallPic));
        if (fileTag.exists()) {
            try (FileInputStream fileInputStream = new FileInputStream(fileTag)) {
                byte[] data = new byte[fileInputStream.available()];
                fileInputStream.read(data);
                fileInputStream.close();
                eTag = new String(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(eTag)) {
            if (type == EtagType.OaPhoto || type == EtagType.GroupPhoto) {
                eTag = String.valueOf(TimeManager.currentTimeMillis());
            } else {
                // For example, key K at time T yields "KT" for a profile, while OA and group etags
                // are just "T", which the type checks below parse as a number.
                eTag = phone + String.valueOf(TimeManager.currentTimeMillis());
            }
            saveETag(phone, eTag, smallPic);
        }
        // An OA etag that does not parse as a number is replaced by the current time and saved.
        // When the stored value exceeds the current time by more than a day, the returned etag
        // becomes the current time, and this value is not written to the file.
        if (type == EtagType.OaPhoto) {
            try {
                Long oaEtag = Long.parseLong(eTag);
                if (oaEtag - TimeManager.currentTimeMillis() > DateUtils.DAY_IN_MILLIS) {
                    eTag = String.valueOf(TimeManager.currentTimeMillis());
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogF.e(TAG, "get oa etag fail:" + e.getMessage());
                eTag = String.valueOf(TimeManager.currentTimeMillis());
                saveETag(phone, eTag, smallPic);
            }
        }
        // Group etags depend on the status. -1 or -2 with a cached bitmap renews the etag; -3
        // renews it once it is more than DateUtils.DAY_IN_MILLIS (86,400,000 ms) old; 0 keeps it.
        // Any other code, an unreadable status or no status also renews it. For example, with
        // status -3, etag T and now T + 90,000,000, the age exceeds a day, so the etag becomes the
        // current time.
        if (type == EtagType.GroupPhoto) {
            String etagStatus = getGroupStatus(phone);
            if (!TextUtils.isEmpty(etagStatus)) {
                try {
                    LogF.i(TAG, "group etagStatus is :" + etagStatus + ",eTag:" + eTag);
                    Integer status = Integer.parseInt(etagStatus);
                    if ((CODE_GROUP_PHOTO_LESS_FAIL == status || CODE_GROUP_PHOTO_LESS_FAIL_NO_CACHE == status) && mCacheGroupBitmap.get(phone) != null) {
                        eTag = String.valueOf(TimeManager.currentTimeMillis());
                        saveETag(phone, eTag, smallPic);
                    } else if (CODE_GROUP_PHOTO_LESS_SUCESS == status) {
                        try {
                            Long lastTime = Long.parseLong(eTag);
                            if (TimeManager.currentTimeMillis() - lastTime > DateUtils.DAY_IN_MILLIS) {
                                eTag = String.valueOf(TimeManager.currentTimeMillis());
                                saveETag(phone, eTag, smallPic);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogF.e(TAG, "parse etag fail");
                            eTag = String.valueOf(TimeManager.currentTimeMillis());
                            saveETag(phone, eTag, smallPic);
                        }

                    } else if (status != CODE_GROUP_PHOTO_NORMAL_SUCESS && CODE_GROUP_PHOTO_LESS_FAIL != status && CODE_GROUP_PHOTO_LESS_FAIL_NO_CACHE != status && CODE_GROUP_PHOTO_LESS_SUCESS != status) {
                        eTag = String.valueOf(TimeManager.currentTimeMillis());
                        saveETag(phone, eTag, smallPic);
                    }
                } catch (Exception e) {
                    LogF.e(TAG, "parse etag status fail");
                    eTag = String.valueOf(TimeManager.currentTimeMillis());
                    saveETag(phone, eTag, smallPic);
                }
            } else {
                eTag = String.valueOf(TimeManager.currentTimeMillis());
                saveETag(phone, eTag, smallPic);
            }
        }
        if (!TextUtils.isEmpty(eTag)) {
            if (smallPic) {
                mEtagMap.put(phone, eTag);
            } else {
                mEtagMap.put(phone + BIG_TAG_SUFFIX, eTag);
            }
        }
        LogF.d(TAG, "etag from file :" + (smallPic ? mEtagMap.get(phone) : mEtagMap.get(phone + BIG_TAG_SUFFIX)) + ", phone:" + phone);
        return eTag;
    }

    /**
     * Profile-photo form of getETag: the etag is created as the key followed by a timestamp, and
     * no further type rule applies.
     */
    public String getETag(String phone, boolean smallPic) {
        return getETag(phone, smallPic, EtagType.ProfilePhoto);
    }

    /**
     * Builds the etag file path for a key: small pictures end in .etag and big ones in .bigEtag.
     * Group status and group phone keys use the small form. It creates the directory when absent,
     * one level only, because mkdir creates no parent directories. For example, key
     * "etag_statue42" with smallPic true gives the directory path plus "/etag_statue42.etag".
     */
    public static String getNumTagPath(String num, boolean smallPic) {
        File file = new File(FileUtil.DIR_PROFILE_ETAG_PATH);
        if (!file.exists()) {
            file.mkdir();
        }
        if (smallPic) {
            return FileUtil.DIR_PROFILE_ETAG_PATH + "/" + num + ".etag";
        } else {
            return FileUtil.DIR_PROFILE_ETAG_PATH + "/" + num + ".bigEtag";
        }
    }

    public void updateEtag(MyGlideUrl glideUrl, boolean isSmallPic) {

    }

    /**
     * Writes eTag to the key's file and mirrors it in mEtagMap. The memory copy is updated even
     * when the write fails, so this process uses the new etag, but a new process would not find it
     * on disk. An empty phone does nothing.
     */
    public static void saveETag(String phone, String eTag, boolean smallpic) {
        if (!TextUtils.isEmpty(phone)) {
            File file = new File(getNumTagPath(phone, smallpic));
            if (file.exists()) {
                boolean delete = file.delete();
                LogF.i(TAG, "delete old etag file ,isScuccess:" + delete);
            }

            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                byte[] data = eTag.getBytes();
                fileOutputStream.write(data, 0, data.length);
                fileOutputStream.flush();
                LogF.i(TAG, "save file etag ok");
                if (smallpic) {
                    mEtagMap.put(phone, eTag);
                } else {
                    mEtagMap.put(phone + BIG_TAG_SUFFIX, eTag);
                }
                LogF.i(TAG, "save mEtagMap etag ok.isSmall:" + smallpic);
            } catch (Exception e) {
                e.printStackTrace();
                LogF.i(TAG, "saveETag wrong:" + e.getMessage());
                if (smallpic) {
                    mEtagMap.put(phone, eTag);
                } else {
                    mEtagMap.put(phone + BIG_TAG_SUFFIX, eTag);
                }
            }
        }
    }

    /**
     * Handles a group change carried in the intent. The stored status picks the action: -1 or -2
     * only drops the in-memory etag; 0 checks the removed members; any other value drops the etag
     * and deletes its file, so a new one is created next time. A missing or non-numeric status
     * counts as -2.
     */
    public void removeGroupPhotoFromCache(Intent intent) {
        String groupId = intent.getStringExtra("GROUP_CHAT_ID");
        if (TextUtils.isEmpty(groupId)) {
            LogF.i(TAG, "groupId is null");
            return;
        }
        Integer groupStatus;
        try {
            // Integer.parseInt throws on the null that getGroupStatus returns when no status is
            // stored, so that case also ends in the catch block.
            groupStatus = Integer.parseInt(getGroupStatus(groupId));
        } catch (Exception e) {
            LogF.e(TAG, "removeGroupPhotoFromCache ,getGroupStatus fail");
            groupStatus = CODE_GROUP_PHOTO_LESS_FAIL;
        }
        if (CODE_GROUP_PHOTO_LESS_FAIL_NO_CACHE == groupStatus || CODE_GROUP_PHOTO_LESS_FAIL == groupStatus) {
            mEtagMap.remove(groupId);
        } else if (groupStatus == CODE_GROUP_PHOTO_NORMAL_SUCESS) {
            // For a group in status 0, nothing changes when the intent has no list of removed
            // members.
            ArrayList<String> listDeletePhone = intent.getStringArrayListExtra("group_chat_delete_members");
            if (listDeletePhone != null) {
                String groupPhones = getGroupPhone(groupId);
                if (TextUtils.isEmpty(groupPhones)) {
                    LogF.i(TAG, "groupPhones is null:" + groupId);
                    return;
                }
                // refresh the group photo when a removed member is shown in it or few members remain
                boolean isRefresh = false;
                for (String phone : listDeletePhone) {
                    phone = NumberUtils.getDialablePhoneWithCountryCode(phone);
                    // Matching is by substring of the stored phone string, first with the dialable
                    // form of the number and then with its minimal-match form.
                    if (groupPhones.contains(phone)) {
                        isRefresh = true;
                        break;
                    }
                    phone = NumberUtils.getMinMatchNumber(phone);
                    if (groupPhones.contains(phone)) {
                        isRefresh = true;
                        break;
                    }
                }
                // Fewer than 4 members left also forces a refresh, even when no removed member
                // appears in the stored phone string.
                if (!isRefresh && GroupMemberInfoUtils.getInstance().getMembersCount(groupId) < 4) {
                    isRefresh = true;
                }
                if (isRefresh) {
                    saveGroupStatus(groupId, String.valueOf(CODE_GROUP_PHOTO_LESS_FAIL));
                    mEtagMap.remove(groupId);
                }
            }
        } else {
            LogF.i(TAG, "group status is:" + groupStatus);
            mEtagMap.remove(groupId);
            deleteEtag(groupId);
        }
    }

    /**
     * Retry of a profile load, queued in unfinishPhones until a token is available. It holds the
     * view and the context through SoftReferences, so a pending retry does not keep them alive; if
     * the context has been collected, run does nothing. A null phone is stored as an empty string,
     * so equals and hashCode are safe to call.
     */
    private class DownloadRunnable implements Runnable {

        protected String phone;
        protected SoftReference<ImageView> imageView;
        protected boolean isSmallPic;
        protected boolean isUseCache;
        protected SoftReference<Context> mSoftReference;
        protected boolean isPreload;
        protected LoadPhotoCallback callback;
        protected boolean isCircle = true;

        public DownloadRunnable(Context mContext, String phone, ImageView imageView, boolean isSmallPic, boolean isUseCache, boolean isPreload, LoadPhotoCallback callback) {
            this(mContext, phone, imageView, isSmallPic, isUseCache, isPreload, callback, true);
        }

        public DownloadRunnable(Context mContext, String phone, ImageView imageView, boolean isSmallPic, boolean isUseCache, boolean isPreload, LoadPhotoCallback callback, boolean isCircle) {
            this.phone = (phone == null ? "" : phone);
            this.imageView = new SoftReference<>(imageView);
            this.isSmallPic = isSmallPic;
            this.isUseCache = isUseCache;
            this.mSoftReference = new SoftReference<>(mContext);
            this.isPreload = isPreload;
            this.callback = callback;
            this.isCircle = isCircle;
        }

        @Override
        public void run() {
            if (mSoftReference == null || imageView == null) return;
            Context context = mSoftReference.get();
            ImageView imageViewR = imageView.get();
            if (context != null) {
                // With isUseCache, the small etag is renewed and the picture reloaded through
                // loadProfilePhoto. Otherwise a live view gets the full refresh of
                // loadProfilePhotoFromNet, and a preload retry calls preLoadPhoto with isCache
                // false, which renews the etag itself. A non-preload retry whose view has been
                // collected does nothing.
                if (isUseCache) {
                    String etag = phone + String.valueOf(TimeManager.currentTimeMillis());
                    LogF.i(TAG, "DownloadRunnable new etag is :" + etag);
                    // The fresh etag gives the reload a new signature, so it does not reuse the
                    // image cached under the old one.
                    saveETag(phone, etag, true);
                    loadProfilePhoto(imageViewR, phone, isSmallPic, true, callback);
                } else if (imageViewR != null) {
                    LogF.i(TAG, " loadProfilePhotoFromNet ");
                    loadProfilePhotoFromNet(imageViewR, phone, isSmallPic);
                } else if (isPreload) {
                    preLoadPhoto(phone, isSmallPic, true, false, callback);
                }
            }
        }

        /**
         * Only the phone is compared, so a queued retry for a number matches any new retry for it,
         * whatever its view or callback.
         */
        @Override
        public boolean equals(Object o) {
            boolean equals = false;
            if (o instanceof DownloadRunnable) {
                DownloadRunnable r = (DownloadRunnable) o;
                equals = r.phone.equals(phone);
            }
            return equals;
        }

        @Override
        public int hashCode() {
            return phone.hashCode();
        }
    }

    private class NullRunnable implements Runnable {

        @Override
        public void run() {

        }
    }

    /**
     * Builds the request model for a profile picture: an HTTPS URL on mHost that embeds the
     * number, and an Authorization header of "Bearer " plus the current token. The number, the
     * etag and the size flag are stored on the MyGlideUrl, where listeners can read them back. The
     * token is read when the URL is built, so a URL built before a token refresh still carries the
     * old token.
     */
    public MyGlideUrl buildMyGlideUrl(String tphone, boolean smallPic, String etag) {
        String token = getProfileToken();
        LogF.d(TAG, "start buildMyGlideUrl:" + tphone + ",token empty:" + TextUtils.isEmpty(token));
        StringBuilder url = new StringBuilder("https://");
        url.append(mHost)
                .append("/gateway/aggregation-proxy/profiledata/v1/tel:")
                .append(tphone)
                .append("/oma_status-icon/rcs_status_icon");
        MainProxy.instance.getServiceInterface().getLoginUserNameWithCountryCode();
        MyGlideUrl glideUrl = new MyGlideUrl(url.toString(), new LazyHeaders.Builder()
                .addHeader("Authorization", "Bearer " + token)
                .build());
        glideUrl.setPhone(tphone);
        glideUrl.setOldEtag(etag);
        glideUrl.setSmallPic(smallPic);
        return glideUrl;
    }

    /**
     * Receives the bitmap, or null when a load fails or is skipped. Which thread calls it depends
     * on the calling method.
     */
    public interface LoadPhotoCallback {
        public void onLoadDone(Bitmap bmp);
    }

    /**
     * Listener for preLoadPhoto. On 401 or 403 with retries allowed, it queues a preload
     * DownloadRunnable, starts a token query and holds the callback back until that retry reports.
     * On 401 or 403 with retries throttled, it returns without calling the callback. Any other
     * failure passes null, and success passes the bitmap.
     */
    private class PreloadTarget implements RequestListener<Bitmap> {
        String tphone;
        boolean isSmallPic;
        boolean isCircle;
        LoadPhotoCallback callback;

        public PreloadTarget(String tphone, boolean isSmallPic, boolean isCircle, LoadPhotoCallback callback) {
            this.tphone = tphone;
            this.isSmallPic = isSmallPic;
            this.isCircle = isCircle;
            this.callback = callback;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean b) {
            LogF.d(TAG, "onLoadFailed :" + ((e == null) ? "null" : e.getMessage()));
            if (model != null && model instanceof MyGlideUrl) {
                MyGlideUrl glideUrl = ((MyGlideUrl) model);
                int errorCode = glideUrl.getErrorCode();
                LogF.i(TAG, "error code is :" + errorCode);
                if (errorCode == ERROR_CODE_FORBIDDEN || errorCode == ERROR_CODE_INVAID) {
                    LogF.d(TAG, "onLoadFailed need query token:" + tphone);
                    if (checkNeedReloadBitmap(tphone)) {
                        // isUseCache false and a null view send the retry to the preload branch of
                        // DownloadRunnable.run.
                        queryToken(new DownloadRunnable(mContext, tphone, null, isSmallPic, false, true, callback, isCircle));
                        return false;
                    } else {
                        LogF.i(TAG, "no query token again:" + tphone);
                        return false;
                    }
                }
            }
            if (callback != null) {
                callback.onLoadDone(null);
            }
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap bitmap, Object o2, Target target, DataSource dataSource, boolean b) {
            if (callback != null) {
                callback.onLoadDone(bitmap);
            }
            return false;
        }
    }

    /**
     * Handler on the main looper. It runs token retries and follow-up group loads on the UI
     * thread.
     */
    public Handler mUIHandler = new Handler(Looper.getMainLooper()) {};

    /**
     * A view target that is also its own RequestListener, so loadBitmapInGlide can pass one object
     * as both.
     */
    public abstract class BaseBitmapTarget extends BitmapImageViewTarget implements RequestListener<Bitmap> {
        public BaseBitmapTarget(ImageView view) {
            super(view);
        }
    }

    /**
     * Target for profile loads that reports to a callback and drives token retries. Glide calls
     * the listener half first: on 401 or 403 it queues a DownloadRunnable and starts a token query
     * unless throttled, and it counts the failure. The target half then shows the error drawable
     * and calls back with null. If no token exists, it also queues a retry without starting a
     * query.
     */
    private class CircleBitmapTarget extends BaseBitmapTarget {
        ImageView imageView;
        String tphone;
        boolean isSmallPic;
        LoadPhotoCallback callback;

        public CircleBitmapTarget(ImageView view, String phone, boolean isSmallPic, LoadPhotoCallback callback) {
            super(view);
            this.imageView = view;
            this.tphone = phone;
            this.isSmallPic = isSmallPic;
            this.callback = callback;
        }

        @Override
        public void onLoadStarted(@Nullable Drawable placeholder) {
            super.onLoadStarted(placeholder);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            if (callback!= null) {
                callback.onLoadDone(null);
            }
            if (TextUtils.isEmpty(getProfileToken())) {
                LogF.e(TAG, "profileToken is null ,add DownloadRunnable:" + tphone);
                synchronized (unfinishPhones) {
                    // Queued without starting a query, so it runs when some later token query
                    // succeeds.
                    unfinishPhones.add(new DownloadRunnable(mContext, tphone, imageView, isSmallPic, true, false, callback));
                }
            }
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            super.onResourceReady(resource, transition);

            resetFailPhoneMap(tphone);
            // Even after a picture has been shown, a retry is queued while no token exists, so the
            // picture is loaded again once a token query succeeds.
            if (TextUtils.isEmpty(getProfileToken())) {
                LogF.d(TAG, "onResourceReady token is empty add to runnable:" + tphone);
                synchronized (unfinishPhones) {
                    unfinishPhones.add(new DownloadRunnable(mContext, tphone, imageView, isSmallPic, true, false, callback));
                }
            }
            if (callback != null) {
                callback.onLoadDone(resource);
            }
            LogF.d(TAG, "loadProfilePhoto onResourceReady tphone：" + tphone);
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            LogF.d(TAG, "onLoadFailed :" + ((e == null) ? "null" : e.getMessage()));
            if (model != null && model instanceof MyGlideUrl) {
                MyGlideUrl glideUrl = ((MyGlideUrl) model);
                int errorCode = glideUrl.getErrorCode();
                LogF.i(TAG, "error code is :" + errorCode);
                if (errorCode == ERROR_CODE_FORBIDDEN || errorCode == ERROR_CODE_INVAID) {
                    LogF.d(TAG, "onLoadFailed need query token:" + tphone);
                    // checkNeedReloadBitmap also returns false when this number already waits in
                    // unfinishPhones, which stops repeated token queries for one number.
                    if (checkNeedReloadBitmap(tphone)) {
                        queryToken(new DownloadRunnable(mContext, tphone, imageView, isSmallPic, true, false, callback));
                    } else {
                        LogF.i(TAG, "no query token again:" + tphone);
                        return false;
                    }
                }
                // The failure is counted even after a token query has started, so each 401 or 403
                // lengthens the wait for the next fetch.
                markUpdateFailBitmap(tphone);
            }
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            LogF.d(TAG, "onResourceReady :" + dataSource.name());
            return false;
        }

    }

    /**
     * Big-picture target with no transform. When no token exists, its target half queues a
     * DownloadBigPhotoRunnable; its listener half does the same after a 401 or 403 that is not
     * throttled. A success clears the failure record and passes the bitmap on.
     */
    private class NoCircleBigBitmapTarget extends BaseBitmapTarget {
        ImageView imageView;
        String phone;
        boolean isCache;
        LoadPhotoCallback callback;
        MyGlideUrl myGlideUrl;

        public NoCircleBigBitmapTarget(ImageView view, String phone, boolean isCache, LoadPhotoCallback callback, MyGlideUrl myGlideUrl) {
            super(view);
            this.imageView = view;
            this.phone = phone;
            this.isCache = isCache;
            this.callback = callback;
            this.myGlideUrl = myGlideUrl;
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            if (TextUtils.isEmpty(profileToken)) {//如果token为空，查询token
                queryToken(new DownloadBigPhotoRunnable(mContext, phone, imageView, callback));
            }
            if (callback!= null) {
                callback.onLoadDone(null);
            }
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            super.onResourceReady(resource, transition);
            resetFailPhoneMap(phone);
            if (callback != null) {
                callback.onLoadDone(resource);
            }
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            LogF.e(TAG, " big photo onLoadFailed");
            if (model != null && model instanceof MyGlideUrl) {
                MyGlideUrl glideUrl = ((MyGlideUrl) model);
                int errorCode = glideUrl.getErrorCode();
                LogF.i(TAG, "error code is :" + errorCode);
                // Same token retry as CircleBitmapTarget, except that the retry downloads the big
                // picture.
                if (errorCode == ERROR_CODE_FORBIDDEN || errorCode == ERROR_CODE_INVAID) {//如果是token失效，重新查询token
                    LogF.d(TAG, "onLoadFailed need query token:" + phone);
                    if (checkNeedReloadBitmap(phone)) {//如果需要重新加载
                        queryToken(new DownloadBigPhotoRunnable(mContext, phone, imageView, callback));
                    } else {
                        LogF.i(TAG, "no query token again:" + phone);
                        return false;
                    }
                }
                markUpdateFailBitmap(phone);
            }
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            LogF.d(TAG, " big photo onResourceReady :" + dataSource.name());
            return false;
        }
    }

    public int getDefaultBigImage() {
        return R.drawable.cc_chat_multi_default_video;
    }

    /**
     * Returns the same default avatar for every number; the argument is not read.
     */
    public int getDefaultImageByNumber(String number) {
        return R.drawable.hfx_avatar_72;
    }

    /**
     * Chooses one of five colour drawables from the last character of the trimmed number when it
     * is a digit, using the character code modulo 5. For example, a number ending in '7' has code
     * 55, and 55 % 5 = 0 gives the first drawable. Null, blank or a non-digit ending yields the
     * same drawable as remainder 4.
     */
    private int getDefaultTextNumber(String number) {

        if (number == null) {
            return R.drawable.custom_tv_ffbac8e0sp;
        }
        String s = number.trim();
        if (TextUtils.isEmpty(s)) {
            return R.drawable.custom_tv_ffbac8e0sp;
        } else {
            char ch = s.charAt(s.length() - 1);
            if (Character.isDigit(ch)) {
                int intValue = ch;
                switch (intValue % 5) {
                    case 0:
                        return R.drawable.custom_tv_ff2a2a2asp;
                    case 1:
                        return R.drawable.custom_tv_ff14bc6fsp;
                    case 2:
                        return R.drawable.custom_tv_ff157cf8sp;
                    case 3:
                        return R.drawable.custom_tv_ff7890c2sp;
                    case 4:
                        return R.drawable.custom_tv_ffbac8e0sp;
                }
            }
        }

        return R.drawable.custom_tv_ffbac8e0sp;
    }

    /**
     * Starts a Glide bitmap load of key into the target and registers the same object as listener.
     * A null key does nothing, and null options leave Glide's defaults.
     */
    private void loadBitmapInGlide(Key key, RequestOptions options, BaseBitmapTarget imageViewTarget) {
        if (key == null) return;
        RequestBuilder<Bitmap> requestBuilder = GlideApp.with(mContext).asBitmap();
        if (options != null) {
            requestBuilder = requestBuilder.apply(options);
        }
        requestBuilder.load(key)
                .listener(imageViewTarget)
                .into(imageViewTarget);
    }

    /**
     * Retry of a big-picture download, queued by queryToken. run needs both the context and the
     * view still reachable. It then saves a new big etag, made of the phone plus the current time,
     * and calls loadBigPhotoFromNetIfNeed without a placeholder bitmap. hashCode is derived from
     * the phone.
     */
    private class DownloadBigPhotoRunnable implements Runnable {

        private String phone;
        private SoftReference<ImageView> imageView;
        private SoftReference<Context> mSoftReference;
        private LoadPhotoCallback callback;

        public DownloadBigPhotoRunnable(Context mContext, String phone, ImageView imageView, LoadPhotoCallback callback) {
            this.phone = (phone == null ? "" : phone);
            this.imageView = new SoftReference<>(imageView);
            this.mSoftReference = new SoftReference<>(mContext);
            this.callback = callback;
        }

        @Override
        public void run() {
            Context context = mSoftReference.get();
            ImageView imageViewR = imageView.get();
            if (context != null && imageViewR != null) {
                String etag = phone + String.valueOf(TimeManager.currentTimeMillis());
                LogF.i(TAG, "DownloadBigPhotoRunnable new etag is :" + etag);
                // The new big etag changes the REC signature used in loadBigPhotoFromNetIfNeed, so
                // the retry requests the image again instead of reusing a cached one.
                saveETag(phone, etag, false);
                loadBigPhotoFromNetIfNeed(context, imageViewR, phone, null, callback);
            }
        }

        @Override
        public boolean equals(Object o) {
            boolean equals = false;
            if (o instanceof DownloadRunnable) {
                DownloadRunnable r = (DownloadRunnable) o;
                equals = r.phone.equals(phone);
            }
            return equals;
        }

        @Override
        public int hashCode() {
            return phone.hashCode();
        }
    }

    /**
     * Target used by loadGroupPhotoNew. Its listener half does the same group status, member-phone
     * and token handling as loadGroupPhoto. Its target half shows the bitmap and calls back with
     * it, or with null on failure.
     */
    private class GroupBitmapTarget extends BaseBitmapTarget {

        LoadPhotoCallback callback;
        String groupId;

        public GroupBitmapTarget(ImageView view, LoadPhotoCallback callback, String groupId) {
            super(view);
            this.callback = callback;
            this.groupId = groupId;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            if (model != null && model instanceof GroupGlideUrl) {
                GroupGlideUrl groupGlideUrl = ((GroupGlideUrl) model);
                updateGroupStatus(groupGlideUrl);
                GroupBitmap groupBitmap = groupGlideUrl.getGroupBitmap();
                // Group token errors use queryTokenRunnables, which queues no runnable for the
                // group itself; only its in-memory etag is dropped.
                if (groupBitmap != null && (groupBitmap.getErrorCode() == ERROR_CODE_FORBIDDEN || groupBitmap.getErrorCode() == ERROR_CODE_INVAID)) {
                    LogF.i(TAG, "groupphoto load faild of toke invalid start queryToken ,address:" + groupId);
                    queryTokenRunnables();
                    mEtagMap.remove(groupId);
                }
            }
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            if (dataSource == DataSource.DATA_DISK_CACHE || dataSource == DataSource.REMOTE)
                mCacheGroupBitmap.put(groupId, new BitmapDrawable(mContext.getResources(), resource));
            if(dataSource == DataSource.REMOTE && model != null && model instanceof GroupGlideUrl){
                GroupGlideUrl groupGlideUrl = ((GroupGlideUrl) model);
                updateGroupStatus(groupGlideUrl);
                GroupBitmap groupBitmap = groupGlideUrl.getGroupBitmap();
                if (groupBitmap != null) {
                    saveGroupPhone(groupId, groupBitmap.getGroupPhone());
                }
                if (groupBitmap != null && (groupBitmap.getErrorCode() == ERROR_CODE_FORBIDDEN || groupBitmap.getErrorCode() == ERROR_CODE_INVAID)) {
                    LogF.i(TAG, "groupphoto load faild of toke invalid start queryToken ,address:" + groupId);
                    queryTokenRunnables();
                    mEtagMap.remove(groupId);
                }
            }
            return false;
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            if (callback != null) {
                callback.onLoadDone(null);
            }
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            super.onResourceReady(resource, transition);
            if (callback != null) {
                callback.onLoadDone(resource);
            }
        }

    }

    /**
     * Profile target whose callback may supply a replacement drawable. When getSelectResource
     * returns a non-zero id, that drawable is shown as placeholder, error image and cleared image.
     * It even replaces a loaded picture, which is then decoded from the resource instead. Token
     * retries are queued with no callback.
     */
    private class SelectBitmapTarget extends BaseBitmapTarget {
        ImageView imageView;
        String tphone;
        boolean isSmallPic;
        OnSelectedDrawable callback;
        public SelectBitmapTarget(ImageView view, String phone, boolean isSmallPic, OnSelectedDrawable callback) {
            super(view);
            this.imageView = view;
            this.tphone = phone;
            this.isSmallPic = isSmallPic;
            this.callback = callback;
        }

        @Override
        public void onLoadStarted(@Nullable Drawable placeholder) {
            int resource = callback.getSelectResource(tphone);
            if (resource != 0) {
                super.onLoadStarted(MyApplication.getAppContext().getResources().getDrawable(resource));
            } else {
                super.onLoadStarted(placeholder);
            }
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            int resource = callback.getSelectResource(tphone);
            if (resource != 0) {
                super.onLoadFailed(MyApplication.getAppContext().getResources().getDrawable(resource));
            } else {
                super.onLoadFailed(errorDrawable);
            }
            if (TextUtils.isEmpty(getProfileToken())) {
                LogF.e(TAG, "profileToken is null ,add DownloadRunnable:" + tphone);
                synchronized (unfinishPhones) {
                    unfinishPhones.add(new DownloadRunnable(mContext, tphone, imageView, isSmallPic, true, false, null));
                }
            }
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            int r = callback.getSelectResource(tphone);
            if (r != 0) {
                // The downloaded bitmap is not shown in favour of the decoded resource, but the
                // failure record is still reset, since the load itself succeeded.
                Bitmap bitmap = BitmapFactory.decodeResource(MyApplication.getAppContext().getResources(), r);
                super.onResourceReady(bitmap, transition);
            } else {
                super.onResourceReady(resource, transition);
            }
            resetFailPhoneMap(tphone);
            if (TextUtils.isEmpty(getProfileToken())) {
                LogF.d(TAG, "onResourceReady token is empty add to runnable:" + tphone);
                synchronized (unfinishPhones) {
                    unfinishPhones.add(new DownloadRunnable(mContext, tphone, imageView, isSmallPic, true, false, null));
                }
            }
            LogF.d(TAG, "loadProfilePhoto onResourceReady tphone：" + tphone);
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            LogF.d(TAG, "SelectBitmapTarget onLoadFailed :" + ((e == null) ? "null" : e.getMessage()));
            if (model != null && model instanceof MyGlideUrl) {
                MyGlideUrl glideUrl = ((MyGlideUrl) model);
                int errorCode = glideUrl.getErrorCode();
                LogF.i(TAG, "error code is :" + errorCode);
                if (errorCode == ERROR_CODE_FORBIDDEN || errorCode == ERROR_CODE_INVAID) {
                    LogF.d(TAG, "onLoadFailed need query token:" + tphone);
                    if (checkNeedReloadBitmap(tphone)) {
                        queryToken(new DownloadRunnable(mContext, tphone, imageView, isSmallPic, true, false, null));
                    } else {
                        LogF.i(TAG, "no query token again:" + tphone);
                        return false;
                    }
                }
                markUpdateFailBitmap(tphone);
            }
            return false;
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
            int resource = callback.getSelectResource(tphone);
            if (resource != 0) {
                super.onLoadCleared(MyApplication.getAppContext().getResources().getDrawable(resource));
            } else {
                super.onLoadCleared(placeholder);
            }
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            LogF.d(TAG, "onResourceReady :" + dataSource.name());
            return false;
        }

    }

    /**
     * Returns a drawable id for a number, or 0 to keep the default behaviour.
     */
    public interface OnSelectedDrawable {
        public @DrawableRes
        int getSelectResource(String phone);
    }

    /**
     * Selects the rules in getETag: profile etags embed the key, while OA and group etags are
     * timestamps with the extra checks applied there.
     */
    private enum EtagType {
        ProfilePhoto, OaPhoto, GroupPhoto
    }

    /**
     * Forgets the cached logo URL, so the next loadPlatformPhoto for the address queries the
     * provider again.
     */
    public void resetPlatformUrlCache(String address) {
        mPlatformPhotoUrlCache.remove(address);
    }

    /**
     * Returns an empty string rather than null when no URL is cached; loadPlatformPhoto treats
     * that as a miss.
     */
    private String getPlatformPhotoUrlCache(String address) {
        String url = "";
        String cacheUrl = mPlatformPhotoUrlCache.get(address);
        if (cacheUrl != null) {
            url = cacheUrl;
        }
        return url;
    }


    /**
     * Starts a token query when notified with action 1001 and state 2 while no token is stored;
     * other notifications are ignored.
     */
    private LoginStateListener mLoginStateListener = new LoginStateListener() {
        @Override
        public void onLoginStateChange(int action, int state) {
            if (action == 1001) {
                LogF.d(TAG, "--------onLoginStateChange------" + state);
                switch (state) {
                    case 2:
                        if (TextUtils.isEmpty(getProfileToken()))
                            queryTokenRunnables();
                        break;
                }
            }
        }
    };

    /**
     * Queries the platform table for a logo whose address contains the given one, using LIKE with
     * % on both sides, and returns the first row's logo or null. Any % or _ inside the address
     * acts as a LIKE wildcard. The cursor is closed in finally. loadPlatformPhoto calls it on a
     * worker thread.
     */
    private String getPlatformIcon(Context context, String address) {
        String logo = null;
        Cursor cursor = context.getContentResolver().query(Conversations.PlatformInfo.CONTENT_URI,
                new String[]{"logo"},
                "address like ?",
                new String[]{"%" + address + "%"}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                logo = cursor.getString(cursor.getColumnIndex("logo"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return logo;
    }


}
