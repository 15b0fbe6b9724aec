/*
 * Coordinates call-related displays: per-user on/off switches stored through SPUtils under keys
 * suffixed with the logged-in mobile number, incoming and voice displays handed to
 * RCallInfoShowManager, and the display shown after a call hangs up. For hang-up,
 * showHandupCallView gates on the incoming switch. getCardInfoByPhoneNumber then sets mExisted and
 * mType from local contacts and starts a CallInfoHttp request. The reply, or on failure a response
 * cached through DbUtils, goes to toHandupCallView. That method branches on the shared mType:
 * enterprise entities pass switch, enable, date and frequency checks before preVideo, prePic or
 * preGif launch PreDialogAc, while personal entities load a card image with Glide and launch
 * CardDialogAc.
 */
package com.chinamobile.precall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chinamobile.precall.common.BuriedPointListener;
import com.chinamobile.precall.common.OnCallShowListener;
import com.chinamobile.precall.common.OnInComingCallShowListener;
import com.chinamobile.precall.common.SameEnterpriseListener;
import com.chinamobile.precall.common.db.DbUtils;
import com.chinamobile.precall.common.db.exception.DbException;
import com.chinamobile.precall.common.db.sqlite.Selector;
import com.chinamobile.precall.downloader.DownloadService;
import com.chinamobile.precall.downloader.callback.DownloadManager;
import com.chinamobile.precall.downloader.config.Config;
import com.chinamobile.precall.downloader.domain.DownloadInfo;
import com.chinamobile.precall.entity.CallInfoEntity;
import com.chinamobile.precall.entity.EnterpriseHandUpResponseJson;
import com.chinamobile.precall.entity.HandUpEntity;
import com.chinamobile.precall.entity.HandUpShowRule;
import com.chinamobile.precall.entity.InComingCallInfoEntity;
import com.chinamobile.precall.entity.PersonalHandUpResponseJson;
import com.chinamobile.precall.netReq.CallInfoHttp;
import com.chinamobile.precall.netReq.GetMarkDataHttp;
import com.chinamobile.precall.netReq.InComingCallInfoHttp;
import com.chinamobile.precall.ringbackshow.RingBackViewShowListener;
import com.chinamobile.precall.utils.ApplicationUtils;
import com.chinamobile.precall.utils.ContactManager;
import com.chinamobile.precall.utils.FloatWindowManager;
import com.chinamobile.precall.utils.LogUtils;
import com.chinamobile.precall.utils.SPUtils;
import com.chinamobile.precall.utils.ThreadUtil;
import com.chinamobile.precall.view.PreDialogAc;
import com.google.gson.Gson;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

/**
 * The single instance from getInstance holds the mutable fields below, so overlapping hang-up
 * flows share mType, mExisted, downloadInfo and mVideoUri. They are read and written on ThreadUtil
 * worker threads and the main thread, and nothing but getInstance is synchronized.
 */
public class CallShowManager {
    private static final String TAG = "CallShowManager";

    /**
     * Created lazily in getInstance and never replaced afterwards, so the Context passed on later
     * calls is ignored.
     */
    private static CallShowManager mManager;

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * Last download record looked up or created. createDownload writes it from a worker thread,
     * and preVideo overwrites it with getDownloadById before switching on its status. preGif does
     * the same only when it has an audio link.
     */
    private DownloadInfo downloadInfo;

    /**
     * Set with a Config in getCardInfoByPhoneNumber and fetched again without one in preGif and
     * preVideo. createDownload uses whichever value is current when its queued work runs.
     */
    private DownloadManager downloadManager;

    /**
     * Source handed to PreDialogAc: a local path under handUp when the file exists, otherwise the
     * remote link. It is read inside the posted runnable, so it carries whatever value it holds
     * when that runnable runs.
     */
    private String mVideoUri;

    /**
     * Written by getCardInfoByPhoneNumber from a contact lookup, or by showRingbackView's queued
     * work when ContactManager.isHuaweiEMUI_LowerVersion() is true. The value is sent with every
     * CallInfoHttp request.
     */
    private int mExisted = 0;//本地没联系人0 有1
    /**
     * Chooses the enterprise (1) or personal (0) branch in toHandupCallView, and which cache table
     * the failure path reads. getCardInfoByPhoneNumber sets it from contact presence, then a
     * successful reply overwrites it with the server's data.type.
     */
    private int mType = 0;//个人0 企业版1

    /**
     * Outcome of a hang-up display attempt; hangUpShowSuccess and hangUpShowFailed deliver both
     * methods on the main thread.
     */
    public interface HangUpShowListener{
        void showSuccess();
        void showFailed();
    }
    /**
     * Only the application context is kept, so the long-lived singleton holds no reference to the
     * Activity or Service that first asked for it.
     */
    private CallShowManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so that two threads racing on the first call cannot create two instances.
     */
    public static synchronized CallShowManager getInstance(Context context) {
        if (mManager == null) {
            mManager = new CallShowManager(context);
            Log.d("Precall1.4", "mManager = new CallShowManager(context); =  " + mManager);
        }
        return mManager;
    }


    /**
     * 判断两个日期，是否为同一天，同年同月同日
     * @param d1
     * @param d2
     * @return
     */
    private static boolean isSameDay(Date d1, Date d2) {
        // Compares calendar year and day-of-year in the default time zone, so two times on either
        // side of local midnight count as different days even if seconds apart. A Date of 0 ms
        // resolves to the epoch day and does not match today.
        Calendar c1 = Calendar.getInstance();
        c1.setTime(d1);
        int year1 = c1.get(Calendar.YEAR);
        int days1 = c1.get(Calendar.DAY_OF_YEAR);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(d2);
        int year2 = c2.get(Calendar.YEAR);
        int days2 = c2.get(Calendar.DAY_OF_YEAR);
        return (year1 == year2 && days1 == days2);//同年同月同日
    }

    /**
     * 初始化模板
     *
     * @param context
     */
    public static void initTemplate(Context context) {
        // Initialises RCallInfoShowManager with zero, empty-string and null arguments and no
        // buried-point listener; the overload below passes the same values plus the listener.
        RCallInfoShowManager.init(context, 0, 0, "", 0, null);
    }

    /**
     * 初始化模板
     *
     * @param context
     * @param buriedPointListener 埋点监听
     */
    public static void initTemplate(Context context, BuriedPointListener buriedPointListener) {
        RCallInfoShowManager.init(context, 0, 0, "", 0, null, buriedPointListener);
    }

    /**
     * 获取指定电话号码的来电秀信息
     *
     * @param context          上下文
     * @param incomePhoneNumber 来电号码信息
     * @return
     */
    public static InComingCallInfoEntity getCallInfoEntityByDb(Context context, String incomePhoneNumber) {
        // Reads cached incoming-display data for the number without checking the incoming switch;
        // getCallInfoEntityByDb2 is the variant that returns null when that switch is off.
        return RCallInfoShowManager.getInstance(context).
                getCallInfoEntityByDb(incomePhoneNumber);
    }

    /**
     * 异步获取来电秀信息
     *
     * @param incomePhoneNumber
     * @param onInComingCallShowListener
     */
    public void getPairInfo(String incomePhoneNumber,String localPhoneNumber,
                            final OnInComingCallShowListener onInComingCallShowListener) {
        // Cache first: a stored entity goes to onSuccess synchronously on the caller's thread, and
        // only a miss starts InComingCallInfoHttp. This two-argument call resolves to the static
        // getCallInfoEntityByDb, not the private one-argument overload further down.
        InComingCallInfoEntity callInfoEntity = getCallInfoEntityByDb(mContext, incomePhoneNumber);
        if (callInfoEntity == null) {
            InComingCallInfoHttp inComingCallInfoHttp = new InComingCallInfoHttp(mContext,
                    incomePhoneNumber, localPhoneNumber,onInComingCallShowListener);
            inComingCallInfoHttp.runThread();
        } else if (onInComingCallShowListener != null) {
            onInComingCallShowListener.onSuccess(callInfoEntity);
        }
    }

    /**
     * 来电秀设置开关打开时才从数据库获取来电秀信息
     * @param context          上下文
     * @param incomePhoneNumber 来电号码信息
     * @return
     */
    public static InComingCallInfoEntity getCallInfoEntityByDb2(Context context, String incomePhoneNumber) {
        // Uses the static switch getter, so it works without the singleton; it reads the same key
        // as getIncomeCallShowSwitch().
        if(!getIncomeCallShowSwitch(context)){
            return null;
        }else{
            return RCallInfoShowManager.getInstance(context).
                    getCallInfoEntityByDb(incomePhoneNumber);
        }
    }

    /**
     * 获取远程服务器数据：电后名片
     *
     * @param incomePhoneNumber
     * @param localPhoneNumber
     * @param callShowListener
     */
    public void getCardInfoByPhoneNumber(String incomePhoneNumber, String localPhoneNumber,
                                         OnCallShowListener callShowListener) {
        // Allows three concurrent downloads with two threads each, and ten-second connect and read
        // timeouts (10 * 1000 ms). The resulting manager is stored in the field that
        // createDownload later uses.
        Config builder = new Config();
        builder.setDownloadThread(3);
        builder.setEachDownloadThread(2);
        builder.setConnectTimeout(10 * 1000);
        builder.setReadTimeout(10 * 1000);
        downloadManager = DownloadService.getDownloadManager(mContext.getApplicationContext(), builder);

        //华为低版本EMUI沿用已记录的联系人状态
        if (ContactManager.isHuaweiEMUI_LowerVersion()) {
            //根据mExisted改变mType值
            if (mExisted == 0) {
                // mExisted is not refreshed here. It holds what showRingbackView's queued lookup
                // last stored for the last outgoing number it was given, or its initial 0 if that
                // lookup never ran.
                mType = 0;
            } else {
                mType = 1;
            }
        } else//其他版本
        {
            // On other devices the contact lookup runs now, and mExisted and mType are both set
            // from it: 1 when the number is a local contact and 0 otherwise.
            boolean hasContact = hasLocalContact(incomePhoneNumber);
            if (!hasContact) {
                //没有本地联系人
                mExisted = 0;
                mType = 0;
            } else {
                //有本地联系人
                mExisted = 1;
                mType = 1;
            }
        }
        // mExisted travels with the request. The reply reaches callShowListener, which in
        // showHandupCallView re-queues its work onto ThreadUtil.
        CallInfoHttp callInfoHttp = new CallInfoHttp(mContext, incomePhoneNumber, localPhoneNumber,
                mExisted, callShowListener);
        callInfoHttp.runThread();
    }

    /**
     * 获取本地号码
     *
     * @return
     */
    private String getLocalPhone() {
        // Reads the SIM line number from TelephonyManager. The result may be empty or null, and
        // only a non-empty value goes through the replace step.
        TelephonyManager mTelephonyMgr = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        String phoneNumber = mTelephonyMgr.getLine1Number();
        // replace removes every occurrence of "+86" in the string, not just a leading one.
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.contains("+86")) {
            phoneNumber = phoneNumber.replace("+86", "");
        }
        return phoneNumber;
    }

    /**
     * 判断该号码是否有本地联系人
     *
     * @param incomePhoneNumber
     * @return
     */
    private boolean hasLocalContact(String incomePhoneNumber) {
        // The result comes entirely from ContactManager.isExistoLocalTelPhone; the false initial
        // value is overwritten before it is returned.
        boolean hasContact = false;
        //前提是有通讯录权限
        hasContact = ContactManager.isExistoLocalTelPhone(mContext,
                incomePhoneNumber);
        return hasContact;
    }

    /**
     * Queues the download on ThreadUtil, so it runs after this call returns; a caller that reads
     * downloadInfo right afterwards still sees the earlier value.
     */
    private void createDownload(final HandUpEntity entity) {
        ThreadUtil.queueWork(new Runnable() {
            @Override
            public void run() {
                File audioFatherFile = null;
                // The handUp directory under external storage is created before the entity check,
                // so it exists even when nothing is downloaded.
                audioFatherFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "handUp");
                if (!audioFatherFile.exists()) {
                    audioFatherFile.mkdirs();
                }
                // A null entity or an empty video link ends the work with no download started.
                if (entity == null || TextUtils.isEmpty(entity.getVideoLink())) {
                    return;
                }
                // The target path is handUp/ plus the decimal String.hashCode of the link, which
                // can be negative, e.g. handUp/-1234. preVideo builds the same name to check
                // whether the file already exists.
                String folderPath = audioFatherFile.getAbsolutePath().concat("/")
                        .concat((entity.getVideoLink().hashCode()) + "");
                downloadInfo = new DownloadInfo.Builder().setUrl(entity.getVideoLink())
                        .setPath(folderPath).build();
                // The new DownloadInfo is stored in the shared field before it is handed to the
                // manager, replacing what preGif or preVideo looked up.
                downloadManager.download(downloadInfo);
            }
        });
    }

    /**
     * 图片
     *
     * @param entity
     * @param incomePhoneNumber
     */
    private void prePic(final HandUpEntity entity, final String incomePhoneNumber) {
        // The loaded bitmap itself is not used: reaching onResourceReady only delays the
        // PreDialogAc launch until Glide has fetched staticLink. NEW_TASK is needed because
        // mContext is the application context, not an Activity.
        SimpleTarget target = new SimpleTarget<Bitmap>() {
            @Override  //加载bitmap时回调
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Intent intent = new Intent(mContext, PreDialogAc.class);
                intent.putExtra("type", entity.getType());
                intent.putExtra("url", entity.getUrl());
                intent.putExtra("staticlink", entity.getStaticLink());
                intent.putExtra("phone", incomePhoneNumber);
                intent.putExtra("cardid", entity.getId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
            }
        };
        // With no entity or a null staticLink, no load is started and no activity opens.
        if (entity != null && entity.getStaticLink() != null) {
            ThreadUtil.runOnUIThread(mContext, new Runnable() {
                @Override
                public void run() {
                    // Glide's into must be called on the UI thread, hence the runOnUIThread hop
                    // away from the worker queue that calls prePic.
                    Glide.with(mContext)
                            .asBitmap()
                            .load(entity.getStaticLink())
                            .into(target);
                }
            });
        }
    }

    /**
     * 动图
     *
     * @param entity
     * @param incomePhoneNumber
     */
    private void preGif(final HandUpEntity entity, final String incomePhoneNumber) {
        // Fetches the manager without a Config, replacing the one built in
        // getCardInfoByPhoneNumber. With an empty audio link the previous downloadInfo stays in
        // place, but nothing below consults it.
        downloadManager = DownloadService.getDownloadManager(mContext.getApplicationContext());
        if (!TextUtils.isEmpty(entity.getAudioLink())) {
            downloadInfo = downloadManager.getDownloadById(entity.getAudioLink().hashCode());
        }
        // The local file is handUp/ plus entity.getName(). If it exists, its path becomes
        // mVideoUri and needDownLoad stays false; otherwise the remote audio link is used.
        String localPath = Environment.getExternalStorageDirectory().getPath()
                + "/handUp/" + entity.getName();
        File audioFile = new File(localPath);
        boolean needDownLoad = false;
        if (audioFile.exists()) {
            needDownLoad = false;
            mVideoUri = audioFile.getPath();
        } else {
            needDownLoad = true;
            mVideoUri = entity.getAudioLink();
        }
        // With no existing record and a non-empty audio link, a fresh download is queued and
        // playback uses the remote audio link.
        if (downloadInfo == null && !TextUtils.isEmpty(entity.getAudioLink())) {
            createDownload(entity);
            mVideoUri = entity.getAudioLink();
        } else if (!TextUtils.isEmpty(entity.getAudioLink())) {
            // Status codes are routed as in preVideo: 0, 4 and 6 resume, 1, 2 and 3 pause, and 5
            // restarts the download only when the local file is missing. Any other value does
            // nothing. Unlike preVideo, mVideoUri is left unchanged in every case.
            switch (downloadInfo.getStatus()) {
                case 0:
                case 4:
                case 6:
                    downloadManager.resume(downloadInfo);
                    break;
                case 1:
                case 2:
                case 3:
                    downloadManager.pause(downloadInfo);
                    break;
                case 5:
                    if (needDownLoad) {
                        downloadManager.remove(downloadInfo);
                        createDownload(entity);
                    }
                    break;
                default:
                    break;
            }
        }
        // The launch is posted to the main looper. Extras put the audio source in mp3url and the
        // cartoon link in url, and the intent carries no staticlink.
        new Handler(Looper.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(mContext, PreDialogAc.class);
                        intent.putExtra("mp3url", mVideoUri);
                        intent.putExtra("type", entity.getType());
                        intent.putExtra("url", entity.getCatoonLink());
                        intent.putExtra("phone", incomePhoneNumber);
                        intent.putExtra("cardid", entity.getId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(intent);
                    }
                });
    }


    /**
     * 实时预览挂电秀视频加入缓存播放
     *
     * @param entity
     * @param incomePhoneNumber
     */

    private void preVideo(final HandUpEntity entity, final String incomePhoneNumber) {
        // Same structure as preGif, but keyed on the video link: its hashCode is both the id
        // passed to getDownloadById and the file name checked under handUp, the same name
        // createDownload gives its folder path. getVideoLink() must be non-null, since hashCode is
        // called on it directly.
        downloadManager = DownloadService.getDownloadManager(mContext.getApplicationContext());
        downloadInfo = downloadManager.getDownloadById(entity.getVideoLink().hashCode());
        String localPath = Environment.getExternalStorageDirectory().getPath()
                + "/handUp/" + entity.getVideoLink().hashCode();
        File audioFile = new File(localPath);
        boolean needDownLoad = false;
        if (audioFile.exists()) {
            needDownLoad = false;
            mVideoUri = audioFile.getPath();
        } else {
            needDownLoad = true;
            mVideoUri = entity.getVideoLink();
        }
        // With no download record, a new download is queued and the remote link is played while it
        // runs.
        if (downloadInfo == null) {
            createDownload(entity);
            mVideoUri = entity.getVideoLink();
        } else {
            // Statuses 0, 4 and 6 resume the download and 1, 2 and 3 pause it; both groups play
            // the remote link even when the local file exists. With 5, a missing file causes the
            // record to be removed and a new download queued, and mVideoUri stays the remote link.
            // With 5 and the file present, the local path is used.
            switch (downloadInfo.getStatus()) {
                case 0:
                case 4:
                case 6:
                    downloadManager.resume(downloadInfo);
                    mVideoUri = entity.getVideoLink();
                    break;
                case 1:
                case 2:
                case 3:
                    downloadManager.pause(downloadInfo);
                    mVideoUri = entity.getVideoLink();
                    break;
                case 5:
                    if (needDownLoad) {
                        downloadManager.remove(downloadInfo);
                        createDownload(entity);
                    }
                    break;
                default:
                    break;
            }
        }
        // Posted to the main looper, as toHandupCallView runs this from a worker queue.
        new Handler(Looper.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        // The video source goes in url; unlike preGif, there is no mp3url extra.
                        Intent intent = new Intent(mContext, PreDialogAc.class);
                        intent.putExtra("url", mVideoUri);
                        intent.putExtra("type", entity.getType());
                        intent.putExtra("phone", incomePhoneNumber);
                        intent.putExtra("cardid", entity.getId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(intent);
                    }
                });

    }

    /**
     * 去调转挂断秀显示界面
     *
     * @param callInfoEntity
     * @param incomePhoneNumber
     */
    private void toHandupCallView(final String callInfoEntity, final String incomePhoneNumber, final HangUpShowListener hangUpShowListener) {
        // Runs on a ThreadUtil worker, called from both showHandupCallView callbacks. A null or
        // empty payload returns at once without calling either listener method. In the enterprise
        // branch, each early return calls hangUpShowFailed, and the final type dispatch calls one
        // of the two listener methods.
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(callInfoEntity)) {
            //mtype个人版和企业版判断
            if (mType == 1) {
                // Enterprise display is gated on its own switch. When the switch is off, a log
                // record is saved and failure is reported before the payload is even parsed.
                boolean isHandupShow = getHandupShowSwitch();
                if (!isHandupShow) {//挂电秀关闭，不去加载，执行操作；记录日志
                    String dateData = LogUtils.getHandupShow(incomePhoneNumber, "挂电秀设置开关关", "", "");
                    LogUtils.saveHangupShowData(mContext, dateData);
                    hangUpShowFailed(hangUpShowListener);
                    return;
                }
                //企业版
                final HandUpEntity entity = gson.fromJson
                        (callInfoEntity, HandUpEntity.class);

                //判断挂电秀 是否启用
                if (entity.eablement == 0)//未启用
                {
                    // An eablement of 0 disables display whatever the dates or counts; any other
                    // value moves on to the checks.
                    Log.d("Precall1.4", "toHandupCallView close:entity.eablement == 0");
                    String dateData = LogUtils.getHandupShow(incomePhoneNumber, "挂电秀未启用", entity.getId(), "无");
                    LogUtils.saveHangupShowData(mContext, dateData);
                    hangUpShowFailed(hangUpShowListener);
                    return;
                } else {

                    // A ParseException from either date skips the remaining checks, including the
                    // count update, and control falls through to the type dispatch, so the entity
                    // is still shown.
                    try {
                        //1.判断挂电秀时间段是否有意义
                        Date current = Calendar.getInstance().getTime();
                        String effective_beginTime = entity.effective_beginTime;
                        String effective_endTime = entity.effective_endTime;
                        SimpleDateFormat sdf = new SimpleDateFormat(
                                "yyyy-MM-dd");
                        // Dates parse to midnight at the start of the given day in the default
                        // time zone. Because current is compared with that midnight, any time
                        // later on the end day already counts as after end and is refused, while
                        // the start day is allowed from 00:00.
                        Date start = sdf.parse(effective_beginTime);
                        Date end = sdf.parse(effective_endTime);
                        if (current.before(start) || current.after(end)) {
                            Log.d("Precall1.4", "toHandupCallView close:current < before || current > end "
                                    + "current:" + current.toString() + " start:" + start.toString()
                                    + " end:" +end.toString());

                            String dateData = LogUtils.getHandupShow(incomePhoneNumber, "挂电秀时间未生效"
                                    , entity.getId(), "无");
                            LogUtils.saveHangupShowData(mContext, dateData);
                            hangUpShowFailed(hangUpShowListener);
                            return;
                        }

                        // The frequency checks and the count update run only when showcasing_time
                        // is positive; with 0 or less, the entity is shown without touching
                        // HandUpShowRule.
                        if (entity.showcasing_time > 0)//基于展示间隔时间来判断是否展示
                        {
                            DbUtils db = null;
                            try {
                                //2.判断 如果限制展示次数不为空,当天查看次数是否超过限制，超过限制则不展示
                                db = DbUtils.createWithDbNameVersion(mContext);
                                // One HandUpShowRule row per entity id holds the day's display
                                // count and the last display time in milliseconds.
                                HandUpShowRule handUpShowRule = db.findFirst(Selector.from(HandUpShowRule.class)
                                        .where("id", "=", entity.getId()));
                                long lastShow_count = 0;//最后一次展示的次数记录
                                long lastShow_time = 0;//最后一次展示的时间标志位
                                if (handUpShowRule != null) {
                                    lastShow_count = handUpShowRule.getLastshow_count();
                                    lastShow_time = handUpShowRule.getLastshow_time();
                                    Date lastDate = new Date();
                                    lastDate.setTime(lastShow_time);
                                    // A stored time from an earlier day resets both values to 0,
                                    // so each day starts with a fresh count, and the interval
                                    // check measures from 0.
                                    if (!isSameDay(current, lastDate)) {//不是同一天了，次数与时间作用都消除
                                        lastShow_count = 0;
                                        lastShow_time = 0;
                                    }
                                }
                                //展示次数限制
                                long customShowCnt = entity.showcasing;//限制展示次数
                                // Example: a showcasing of 3 with a stored count of 3 today
                                // refuses display, while a count of 2 passes. A showcasing of 0
                                // refuses at the first display, since 0 >= 0.
                                if (lastShow_count >= customShowCnt)//超出了限制展示次数
                                {
                                    Log.d("Precall1.4", "toHandupCallView close:lastshow_cnt >= entity.showcasing "
                                            + "lastshow_cnt:" + lastShow_count + " entity.showcasing:" + entity.showcasing);
                                    String dateData = LogUtils.getHandupShow(incomePhoneNumber
                                            , "挂电秀展示次数超限制次数", entity.getId(), "无");
                                    LogUtils.saveHangupShowData(mContext, dateData);

                                    hangUpShowFailed(hangUpShowListener);
                                    return;
                                }

                                //3.判断，若距离上次展示时间小于限制展示时间则不展示
                                long currentTime = current.getTime();
                                //判断距离上次展示时间是否大于设置间隔时间
                                long intervalTime = (entity.showcasing_time * 3600 * 1000);
                                // intervalTime is showcasing_time hours in milliseconds. A
                                // showcasing_time of 2 gives 2 * 3600 * 1000 = 7,200,000, so a
                                // display 1 hour (3,600,000 ms) after the last one is refused and
                                // one 3 hours later passes.
                                if ((currentTime - lastShow_time) < intervalTime) {
                                    Date d1 = new Date(currentTime);
                                    Date d2 = new Date(lastShow_time);
                                    Log.d("Precall1.4", "toHandupCallView close:current_time - lastshow_time < "
                                            + "(entity.showcasing_time*3600*1000) current_time:" + d1.toString()
                                            + " lastshow_time:" + d2.toString()
                                            + " entity.showcasing_time:" + entity.showcasing_time);
                                    String dateData = LogUtils.getHandupShow(incomePhoneNumber
                                            , "挂电秀展示间隔小于限制间隔", entity.getId(), "无");
                                    LogUtils.saveHangupShowData(mContext, dateData);
                                    hangUpShowFailed(hangUpShowListener);
                                    return;
                                }

                                //4.以上条件都符合，那么修改上次展示次数，与上次展示时间，再下载进行展示操作
                                lastShow_count = lastShow_count + 1;
                                // Reaching here means every check passed. The count is incremented
                                // and the time stamped before display, so the attempt counts even
                                // if the launch later fails. A first display creates the row with
                                // the entity id.
                                if (handUpShowRule == null) {
                                    handUpShowRule = new HandUpShowRule();
                                    handUpShowRule.setId(entity.getId());
                                }
                                handUpShowRule.setLastshow_count(lastShow_count);
                                handUpShowRule.setLastshow_time(currentTime);
                                // Any exception in this block, from opening the database to this
                                // write, is caught below, and the type dispatch still runs.
                                db.saveOrUpdate(handUpShowRule);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.d("Precall1.4", "toHandupCallView exception1");
                            }
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                        Log.d("Precall1.4", "toHandupCallView exception2");
                    }

                    // Type "13" goes to preVideo, "12" to prePic and "11" to preGif; any other
                    // type reports failure. Success is posted as soon as the chosen method
                    // returns: before its activity starts, and for prePic before the image loads.
                    String type = entity.getType();
                    if ("13".equals(type)) {
                        preVideo(entity, incomePhoneNumber);
                        hangUpShowSuccess(hangUpShowListener);
                    } else if ("12".equals(type)) {
                        prePic(entity, incomePhoneNumber);
                        hangUpShowSuccess(hangUpShowListener);
                    } else if ("11".equals(type)) {
                        preGif(entity, incomePhoneNumber);
                        hangUpShowSuccess(hangUpShowListener);
                    }else {
                        hangUpShowFailed(hangUpShowListener);
                    }
                }

            } else {
                // Personal display is gated on the card switch instead of the show switch. When
                // that switch is off, a getTelCard record is logged and failure is reported.
                boolean isCardShow = getHandupCardSwitch();
                if (!isCardShow) {//挂电名片设置关闭，那么不加载WebView展示
                    String updateData = LogUtils.getTelCard(incomePhoneNumber, "电后名片设置开关关", 0, "");
                    LogUtils.saveHangupShowData(mContext, updateData);
                    hangUpShowFailed(hangUpShowListener);
                    return;
                }

                //个人版
                Gson gson1 = new Gson();

                // A separate Gson instance parses the same payload as CallInfoEntity. A null
                // entity or a missing card URL ends the flow without calling either listener
                // method.
                final CallInfoEntity entity = gson1.fromJson
                        (callInfoEntity, CallInfoEntity.class);
                if (entity != null && entity.getCardUrl() != null) {
                    final SimpleTarget target = new SimpleTarget<Bitmap>() {
                        @Override  //加载bitmap时回调
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // The intent carries the raw JSON payload string as callinfo rather
                            // than the parsed entity. Success is reported only from here, after
                            // Glide has loaded the card image.
                            Intent intent = new Intent(mContext, CardDialogAc.class);
                            intent.putExtra("callinfo", callInfoEntity);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(intent);
                            //成功展示
                            hangUpShowSuccess(hangUpShowListener);
                        }
                    };
                    // Glide starts on the UI thread with the application context, so the request
                    // is not tied to any Activity lifecycle.
                    ThreadUtil.runOnUIThread(mContext, new Runnable() {
                        @Override
                        public void run() {
                            Glide.with(mContext.getApplicationContext())
                                    .asBitmap()
                                    .load(entity.getCardUrl())
                                    .into(target);
                        }
                    });
                }
            }
        }
    }

    /**
     * 获取企业信息
     *
     * @param incomePhoneNumber
     * @return
     */
    private HandUpEntity getEnCallInfoEntityByDb(String incomePhoneNumber) {
        // Rebuilds an enterprise entity from the raw response that showHandupCallView cached,
        // taking data.dataObject from the stored JSON and parsing it with Gson. A missing row
        // gives null, and so does a malformed response or a missing data or dataObject, since the
        // resulting exception is caught.
        HandUpEntity callInfoEntity = null;
        try {
            DbUtils db = null;
            db = DbUtils.createWithDbNameVersion(mContext);
            EnterpriseHandUpResponseJson enterpriseResponse = db.findFirst(Selector.from
                    (EnterpriseHandUpResponseJson.class).where("phone", "=", incomePhoneNumber));
            if (enterpriseResponse != null) {

                Gson gson = new Gson();
                JSONObject jsonObject = new JSONObject(enterpriseResponse.getResponse());
                JSONObject data = jsonObject.optJSONObject("data");
                JSONObject dataObject = data.optJSONObject("dataObject");
                callInfoEntity = gson.fromJson
                        (dataObject.toString(), HandUpEntity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return callInfoEntity;
    }

    //获取个人信息
    private CallInfoEntity getCallInfoEntityByDb(String incomePhoneNumber) {
        // Personal counterpart of getEnCallInfoEntityByDb: it reads PersonalHandUpResponseJson
        // rows, parses data.dataObject as CallInfoEntity, and returns null on any failure.
        CallInfoEntity callInfoEntity = null;
        try {
            DbUtils db = null;
            db = DbUtils.createWithDbNameVersion(mContext);
            PersonalHandUpResponseJson personalHandUpResponseJson = db.findFirst(Selector.from
                    (PersonalHandUpResponseJson.class).where("phone", "=", incomePhoneNumber));
            if (personalHandUpResponseJson != null) {

                Gson gson = new Gson();
                JSONObject jsonObject = new JSONObject(personalHandUpResponseJson.getResponse());
                JSONObject data = jsonObject.optJSONObject("data");
                JSONObject dataObject = data.optJSONObject("dataObject");
                callInfoEntity = gson.fromJson
                        (dataObject.toString(), CallInfoEntity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return callInfoEntity;
    }

    /**
     * 展示挂断电话 显示
     *
     * @param incomePhoneNumber
     * @param onCallShowListener
     */
    public void showHandupCallView(String incomePhoneNumber, OnCallShowListener onCallShowListener) {
        // Both short overloads fill the local number from ApplicationUtils.getMobileByLogin; this
        // one passes no HangUpShowListener.
        String localPhoneNumber = ApplicationUtils.getMobileByLogin(mContext);
        showHandupCallView(incomePhoneNumber, localPhoneNumber, onCallShowListener, null);
    }

    public void showHandupCallView(String incomePhoneNumber, OnCallShowListener onCallShowListener
            , HangUpShowListener hangUpShowListener) {
        String localPhoneNumber = ApplicationUtils.getMobileByLogin(mContext);
        showHandupCallView(incomePhoneNumber, localPhoneNumber, onCallShowListener, hangUpShowListener);
    }

    public void showHandupCallView(final String incomePhoneNumber, final String localPhoneNumber, final OnCallShowListener onCallShowListener
            , final HangUpShowListener hangUpShowListener) {
        // The hang-up flow is gated on the incoming switch, not the hang-up switches, which
        // toHandupCallView checks later. When the switch is off, only a log record is saved and
        // neither listener is called.
        boolean allowShow = getIncomeCallShowSwitch();

        if (allowShow) {//来电秀开关开时才去执行
            try {
                // Both callbacks move their work onto ThreadUtil's queue, so parsing, database
                // access and toHandupCallView stay off whatever thread CallInfoHttp calls back on.
                getCardInfoByPhoneNumber(incomePhoneNumber, localPhoneNumber, new OnCallShowListener() {
                    @Override
                    public void onSuccess(final String result) {
                        Log.d("Precall1.4", "showHandupCallView--->getCardInfoByPhoneNumber--->" + result);
                        ThreadUtil.queueWork(new Runnable() {
                            @Override
                            public void run() {
                                String callInfoEntity = null;
                                int type=0;
                                try {
                                    // getJSONObject throws when data is missing, which leaves type
                                    // at 0. A missing dataObject raises a NullPointerException on
                                    // toString, which leaves callInfoEntity null with type already
                                    // set. Both are caught and processing continues.
                                    JSONObject jsonObject = new JSONObject(result);
                                    JSONObject data = jsonObject.getJSONObject("data");
                                   type = data.optInt("type");
                                    callInfoEntity = data.optJSONObject("dataObject").toString();
                                    Log.d("Precall1.4", "showHandupCallView--->getCardInfoByPhoneNumber--->" + result);
                                }catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                                // mType must be set before toHandupCallView, which branches on it;
                                // here the server's type overrides the contact-based value.
                                mType=type;
                                toHandupCallView(callInfoEntity, incomePhoneNumber, hangUpShowListener);
                                // The raw response is cached after the display attempt, under the
                                // incoming number: in the enterprise table when type is 1,
                                // otherwise in the personal table. The failure path reads these
                                // rows back.
                                DbUtils dbUtils = DbUtils.createWithDbNameVersion(mContext);
                                try {
                                    if (type == 1) {
                                        EnterpriseHandUpResponseJson enterpriseResponse = new EnterpriseHandUpResponseJson();
                                        enterpriseResponse.setPhone(incomePhoneNumber);
                                        enterpriseResponse.setResponse(result);
                                        dbUtils.saveOrUpdate(enterpriseResponse);
                                    } else {
                                        PersonalHandUpResponseJson personalHandUpResponseJson = new PersonalHandUpResponseJson();
                                        personalHandUpResponseJson.setPhone(incomePhoneNumber);
                                        personalHandUpResponseJson.setResponse(result);
                                        dbUtils.saveOrUpdate(personalHandUpResponseJson);
                                    }
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                                // The caller's listener receives the raw response on the worker
                                // thread, after display and caching have been started.
                                if(onCallShowListener!=null) {
                                    onCallShowListener.onSuccess(result);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(final String error) {
                        ThreadUtil.queueWork(new Runnable() {
                            @Override
                            public void run() {
                                // An empty string by default, so a cache miss makes
                                // toHandupCallView return without calling either
                                // HangUpShowListener method.
                                String callInfoEntity = "";
                                // The caller hears about the failure first, before any cached
                                // display is attempted.
                                if(onCallShowListener!=null) {
                                    onCallShowListener.onFail(error);
                                }
                                Gson gson = new Gson();
                                // With no server type available, the cache table is chosen by
                                // mType as getCardInfoByPhoneNumber set it from the contact lookup
                                // before the request.
                                if (mType == 0) {
                                    //个人
                                    CallInfoEntity callInfoEntity1 = getCallInfoEntityByDb(incomePhoneNumber);
                                    if (callInfoEntity1 != null) {
                                        callInfoEntity = gson.toJson(callInfoEntity1);
                                    }
                                } else {
                                    //企业
                                    HandUpEntity handUpEntity = getEnCallInfoEntityByDb(incomePhoneNumber);
                                    if (handUpEntity != null) {
                                        callInfoEntity = gson.toJson(handUpEntity);
                                    }
                                }
                                // Cached entities are re-serialised with Gson into the JSON shape
                                // that toHandupCallView parses.
                                toHandupCallView(callInfoEntity, incomePhoneNumber, hangUpShowListener);
                            }
                        });
                    }
                });
            } catch (Exception e) {
                // Only exceptions thrown while the request is being started land here; failures
                // inside the queued callbacks do not reach this catch.
                e.printStackTrace();
                onCallShowListener.onFail(e.getMessage());
            }
        }else
        {
            // Switch off: a record is saved through savePreCallData, and there is no display and
            // no callback.
            String dateData = LogUtils.getIncomingShow(incomePhoneNumber, "", "来电秀设置开关关", "");
            LogUtils.savePreCallData(mContext, dateData);
        }
    }

    //电后名片开关判断
    public boolean getHandupCardSwitch() {
        String currMobile = ApplicationUtils.getMobileByLogin(mContext);
        // The switch getters and setters share this pattern: the key is a fixed prefix plus the
        // logged-in mobile number, so each account keeps its own setting, and this read defaults
        // to on when nothing is stored.
        return (boolean) SPUtils.get(mContext, "key_switch_handupcard" + currMobile, true);
    }

    public void setHandupCardSwitch(boolean switcher) {
        String currMobile = ApplicationUtils.getMobileByLogin(mContext);
        SPUtils.put(mContext, "key_switch_handupcard" + currMobile, switcher);

        //上传用户配置开关
        LogUtils.saveEnrichCallData(mContext);
    }

    //挂电秀开关判断
    public boolean getHandupShowSwitch() {
        String currMobile = ApplicationUtils.getMobileByLogin(mContext);
        // Read by the enterprise branch of toHandupCallView; defaults to on.
        return (boolean) SPUtils.get(mContext, "key_switch_handupshow" + currMobile, true);
    }

    public void setHandupShowSwitch(boolean switcher) {
        String currMobile = ApplicationUtils.getMobileByLogin(mContext);
        SPUtils.put(mContext, "key_switch_handupshow" + currMobile, switcher);

        //上传用户配置开关
        LogUtils.saveEnrichCallData(mContext);
    }

  //回铃秀开关判断
    public boolean getRingbackShowSwitch() {
        String currMobile = ApplicationUtils.getMobileByLogin(mContext);
        // Read by showRingbackView; defaults to on.
        return (boolean) SPUtils.get(mContext, "key_switch_ringbackshow" + currMobile, true);
    }

    public void setRingbackShowSwitch(boolean switcher) {
        String currMobile = ApplicationUtils.getMobileByLogin(mContext);
        SPUtils.put(mContext, "key_switch_ringbackshow" + currMobile, switcher);

        //上传用户配置开关
        LogUtils.saveEnrichCallData(mContext);
    }

    //来电秀开关判断
    public boolean getIncomeCallShowSwitch() {
        String currMobile = ApplicationUtils.getMobileByLogin(mContext);
        // Same key as the static getIncomeCallShowSwitch(Context); the key and the result are also
        // written to the debug log.
        boolean resulty = (boolean) SPUtils.get(mContext,
                "key_switch_incomeshow" + currMobile, true);
        Log.d("Precall1.4","getIncomeCallShowSwitch() mobile = key_switch_incomeshow" + currMobile);
        Log.d("Precall1.4","getIncomeCallShowSwitch() flag = " + resulty);
        return resulty;
    }
    
    /**
     * Static variant for callers without the singleton, such as getCallInfoEntityByDb2. The
     * parameter shares the field's name but holds the caller's Context.
     */
    public static boolean getIncomeCallShowSwitch(Context mContext) {
        String currMobile = ApplicationUtils.getMobileByLogin(mContext);
        return (boolean) SPUtils.get(mContext, "key_switch_incomeshow" + currMobile, true);
    }

    public void setIncomeCallShowSwitch(boolean switcher) {
        String currMobile = ApplicationUtils.getMobileByLogin(mContext);
        SPUtils.put(mContext, "key_switch_incomeshow" + currMobile, switcher);

        //上传用户配置开关
        LogUtils.saveEnrichCallData(mContext);
    }
    
    //老版本来电秀开关判断
    public boolean getIncomeCallShowSwitchOld() {
        String currMobile = ApplicationUtils.getMobileByLogin(mContext);
        // Unlike the other switches, this one defaults to off when nothing is stored.
        return (boolean) SPUtils.get(mContext, "key_switch_incomeshow_old" + currMobile, false);
    }

    public void setIncomeCallShowSwitchOld(boolean switcher) {
        String currMobile = ApplicationUtils.getMobileByLogin(mContext);
        SPUtils.put(mContext, "key_switch_incomeshow_old" + currMobile, switcher);
    }
    
    //新版本来电秀开关判断
    public boolean getIncomeCallShowSwitchNew() {
        // Returns a constant false without reading preferences, so the queued work in
        // showIncomeCallView calls showCallViewOld.
        return false;
    }

    public void setIncomeCallShowSwitchNew(boolean switcher) {
        String currMobile = ApplicationUtils.getMobileByLogin(mContext);
        SPUtils.put(mContext, "key_switch_incomeshow_new" + currMobile, switcher);
    }

    //设置回铃秀 展示呼叫界面
    public void showRingbackView(String mOutPhoneNumber) {
        // The short overloads resolve the local number through ApplicationUtils.getMobileByLogin
        // and pass a null listener where none is given.
        String localPhoneNumber = ApplicationUtils.getMobileByLogin(mContext);
        showRingbackView(mOutPhoneNumber, localPhoneNumber, null);
    }

    //设置回铃秀 展示呼叫界面
    public void showRingbackView(String mOutPhoneNumber, RingBackViewShowListener ringBackViewShowListener) {
        String localPhoneNumber = ApplicationUtils.getMobileByLogin(mContext);
        showRingbackView(mOutPhoneNumber, localPhoneNumber, ringBackViewShowListener);
    }

    //设置回铃秀 展示呼叫界面
    public void showRingbackView(String mOutPhoneNumber, String localPhoneNumber) {
        showRingbackView(mOutPhoneNumber, localPhoneNumber, null);
    }

    //设置回铃秀 展示呼叫界面
    public void showRingbackView(final String outgoingNumber,
                                 final String localPhoneNumber,
                                 final RingBackViewShowListener ringBackViewShowListener) {
        // When the switch is on, this method shows no view itself and does not call
        // ringBackViewShowListener. It only records, on a worker thread, whether the dialled
        // number is a local contact.
        boolean allowShow = getRingbackShowSwitch();
        if (!allowShow) {//回铃秀 开关关，记录
            String dateData = LogUtils.getCallbackShow(outgoingNumber, "回玲秀开关", "", "", "", 0);
            LogUtils.saveCallbackShowData(mContext, dateData);
        } else {
            //先判断是否具有悬浮框权限
            if (!FloatWindowManager.checkPermission(mContext)) {
                // Without the floating-window permission it returns silently, with no log record
                // and mExisted unchanged.
                return;
            }

            //华为低版本EMUI下记录是否有本地联系人
            ThreadUtil.queueWork(new Runnable() {
                @Override
                public void run() {
                    // mExisted is recorded only under the same condition that makes
                    // getCardInfoByPhoneNumber reuse it instead of querying contacts. An empty
                    // contact name gives 0 and a found name gives 1.
                    if (ContactManager.isHuaweiEMUI_LowerVersion()) {
                        String contactName = ContactManager.getContactNameByTelPhone(mContext,
                                outgoingNumber);
                        if (TextUtils.isEmpty(contactName)) {
                            //没有本地联系人
                            mExisted = 0;
                        } else {
                            //有本地联系人
                            mExisted = 1;
                        }
                    }
                }
            });
        }
    }


    //设置回铃秀 关闭呼叫界面
    public void closeRingbackView() {

    }

    /**
     * 使用新版的调用接口
     * 展示来电 显示
     */
    public void showIncomeCallView(String mInPhoneNumber) {
        // Fills the local number and takes the same switch-gated path as the two-argument
        // overload.
        String localPhoneNumber = ApplicationUtils.getMobileByLogin(mContext);
        showIncomeCallView(mInPhoneNumber, localPhoneNumber);
    }

    /**
     * 展示语音来电秀
     * @param incomingNumber 来电号码
     * @param localPhoneNumber 本机号码
     */
    public void showVoiceIncomeCallView(final String incomingNumber,
                                        final String localPhoneNumber) {
        // The switch is read on the caller's thread; only the RCallInfoShowManager call is queued,
        // with a null listener.
        boolean allowShow = getIncomeCallShowSwitch();
        if (!allowShow) {//来电秀开关关，记录
            String dateData = LogUtils.getIncomingShow(incomingNumber, "", "来电秀设置开关关", "");
            LogUtils.savePreCallData(mContext, dateData);
        } else {
        	ThreadUtil.queueWork(new Runnable() {

                @Override
                public void run() {
                    RCallInfoShowManager.getInstance(mContext).showVoiceIncomeCallViewOld(incomingNumber,
                            localPhoneNumber, null);
                }
            });
        }
    	
    }
    
    /**
     * 关闭语音来电秀
     */
    public void closeVoiceIncomeCallView() {
        // Uses the same dismissCallView as closeIncomeCallView, called on the caller's thread
        // without a switch check.
        RCallInfoShowManager.getInstance(mContext).dismissCallView();
    }
    /**
     * 使用新版的调用接口
     * 展示来电 显示
     */
    public void showIncomeCallView(final String mInPhoneNumber, final String localPhoneNumber) {
        // Switch off: only a savePreCallData log record is saved, and no view is shown.
        boolean allowShow = getIncomeCallShowSwitch();
        if (!allowShow) {//来电秀开关关，记录
        	String dateData = LogUtils.getIncomingShow(mInPhoneNumber, "", "来电秀设置开关关", "");
            LogUtils.savePreCallData(mContext, dateData);
        } else {
            ThreadUtil.queueWork(new Runnable() {
                @Override
                public void run() {
                    //默认显示老的通话秀
                    boolean isShowOld = !getIncomeCallShowSwitchNew();
                    // getIncomeCallShowSwitchNew() returns false, so isShowOld is true and
                    // showCallViewOld runs; showCallView is reached only when that getter returns
                    // true.
                    if (!isShowOld) {
                        RCallInfoShowManager.getInstance(mContext).showCallView(mInPhoneNumber,
                                localPhoneNumber, null);
                    } else {
                        RCallInfoShowManager.getInstance(mContext).showCallViewOld(mInPhoneNumber,
                                localPhoneNumber, null);
                    }

                }
            });
        }
    }

    public void closeIncomeCallView() {
		// Dismissal goes straight to RCallInfoShowManager on the calling thread, without a switch
		// check.
		RCallInfoShowManager.getInstance(mContext).dismissCallView();
    }

    private void hangUpShowFailed(final HangUpShowListener hangUpShowListener ) {
        // A null listener makes this a no-op. Otherwise showFailed is posted to the main looper,
        // so it runs after the current worker task rather than inline.
        if(hangUpShowListener!=null)
        {
            //回到主线程后再执行
            new Handler(Looper.getMainLooper())
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            hangUpShowListener.showFailed();
                        }
                    });
        }
    }

    private void hangUpShowSuccess(final HangUpShowListener hangUpShowListener) {
        // Mirror of hangUpShowFailed for showSuccess, with the same null no-op and main-looper
        // post.
        if(hangUpShowListener!=null)
        {
            //回到主线程后再执行
            new Handler(Looper.getMainLooper())
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            hangUpShowListener.showSuccess();
                        }
                    });
        }

    }

    /**设置mark开关状态
     *
     * @param switcher true 开  false 关
     */
    public void setMarkShowSwitch(boolean switcher) {
        String currMobile = ApplicationUtils.getMobileByLogin(mContext);
        // The mark switch uses the same per-account key pattern, and this setter does not call
        // saveEnrichCallData.
        SPUtils.put(mContext, "key_switch_mark" + currMobile, switcher);
    }

    /** 检查mark开关状态
     *
     * @return true 开   false 关
     */
    public boolean isMarkSwitchOpen() {
        String currMobile = ApplicationUtils.getMobileByLogin(mContext);
        // Defaults to on when no value has been stored for this account.
        return (boolean) SPUtils.get(mContext, "key_switch_mark" + currMobile, true);
    }

    public void  initMarkData(boolean allUpdate, OnCallShowListener onCallShowListener) {
        // Passes an empty aboutMobile to the full overload.
        initMarkData(allUpdate, "", onCallShowListener);
    }

    /**更新云端和本地的Mark数据
     *
     * @param allUpdate 强制更新
     * @param onCallShowListener 结果回调
     */
    public void  initMarkData(boolean allUpdate, String aboutMobile, OnCallShowListener onCallShowListener){
        // allUpdate, aboutMobile and the listener go straight to GetMarkDataHttp, and its
        // runThread does the work.
        GetMarkDataHttp getMarkDataHttp = new GetMarkDataHttp(mContext, allUpdate,aboutMobile, onCallShowListener);
        getMarkDataHttp.runThread();
    }

    public void getSameEnterprise(String callingNumber, String calledNumber, SameEnterpriseListener listener){
        // Delegates to RCallInfoShowManager without any switch check.
        RCallInfoShowManager.getInstance(mContext).getSameEnterprise(callingNumber,calledNumber, listener);
    }
}
