/*
 * Decides what to show around a phone call and shows it: incoming-call views through
 * RCallInfoShowManager, and after hang-up a configurable enterprise card, a colleague card from an
 * ERP lookup, or a server-chosen hang-up item. showHandupCallView calls getCardInfoByPhoneNumber,
 * then parses the reply on a worker thread. It routes the result through toHandupCallView to the
 * pre* methods or a card dialog, and caches the raw reply so a later failed request can replay it.
 * The singleton shares mExisted, mType, downloadManager, downloadInfo and mVideoUri across calls,
 * so results depend on call order. Per-account switches gate each feature.
 */
package com.galratec.module_call.manager;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chinamobile.app.utils.RxAsyncHelper;
import com.chinamobile.precall.CardDialogAc;
import com.chinamobile.precall.RCallInfoShowManager;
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
import com.cmcc.cmrcs.android.data.contact.util.ContactPandorasBoxUtil;
import com.cmcc.cmrcs.android.data.contact.util.ObjectToStringUtils;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.galratec.module_call.model.CallCardInfoEntity;
import com.galratec.module_call.precall.AndPhoneShowUtil;
import com.galratec.module_call.ui.activity.CustomCardDialogActivity;
import com.galratec.module_call.ui.view.CustomRingingCallView;
import com.google.gson.Gson;
import com.ixvono.business.contact.model.ContactPandorasBox;
import com.ixvono.business.http.ErpError;
import com.ixvono.business.http.ErpInfoReqListener;
import com.ixvono.business.http.ErpInfoResult;
import com.ixvono.business.listener.GetGenericsListener;
import com.ixvono.business.listener.GetNewEmployeeListener;
import com.ixvono.business.model.DisplayContent;
import com.ixvono.business.model.DisplayContentInfo;
import com.ixvono.business.model.VNetEmplpyee;
import com.ixvono.business.service.RcsServiceAIDLManager;
import com.ixvono.business.util.SameErpInfoRequestUtils;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.fendarel.module.proxys.modulecontact.ContactProxy;
import com.system.MetYouActivityManager;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public class AndCallShowManager {
    private static final String TAG = "AndCallShowManager";
    /**
     * Lazily created single instance; every caller shares it, and with it the mutable fields
     * below, so concurrent calls for different numbers see each other's state.
     */
    private static AndCallShowManager mManager = null;
    /**
     * Holds the application context rather than whatever context the first caller passed, so the
     * singleton does not keep an Activity alive; every Intent below is started from it, which is
     * why each one sets FLAG_ACTIVITY_NEW_TASK.
     */
    private Context mContext = null;

    private AndCallShowManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads racing on the first call cannot build two instances; the context
     * argument is used only on that first call and ignored afterwards.
     */
    public synchronized static AndCallShowManager getInstance(Context context) {
        if (mManager == null) {
            mManager = new AndCallShowManager(context);
        }
        return mManager;
    }

    /**
     * Download record for the current hang-up media; written by preGif, preVideo and by
     * createDownload on a worker thread, so its value is whatever the most recent of those left.
     */
    private DownloadInfo downloadInfo;
    /**
     * Replaced on every getCardInfoByPhoneNumber call (with a configured Config) and again in
     * preGif and preVideo (without one); createDownload uses whichever instance is stored when its
     * queued job runs.
     */
    private DownloadManager downloadManager;

    /**
     * 1 when the number being handled was found in the local contacts, 0 otherwise; sent to
     * CallInfoHttp. On low EMUI versions it is only updated by showRingbackView, so it carries the
     * result of the last outgoing call's lookup.
     */
    private int mExisted = 0;
    /**
     * Selects the hang-up branch in toHandupCallView and the cache table in the failure path: 1
     * means the enterprise item, anything else the personal card. getCardInfoByPhoneNumber seeds
     * it from the contact check and a successful reply overwrites it with the server's "type".
     */
    private int mType = 0;

    /**
     * True only when both dates fall on the same calendar day in the default time zone, compared
     * by year and day-of-year rather than by a 24-hour window.
     */
    private static boolean isSameDay(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);

        // Example: 23:59 on one day and 00:01 the next give subDay -1, so false even though they
        // are two minutes apart; the same day-of-year in different years gives subYear non-zero,
        // also false.
        int subYear = cal1.get(Calendar.YEAR) - cal2.get(Calendar.YEAR);
        int subDay = cal1.get(Calendar.DAY_OF_YEAR) - cal2.get(Calendar.DAY_OF_YEAR);
        return (subYear == 0) && (subDay == 0);
    }

    /**
     * Initialises the underlying show manager with zero counts, an empty string and a null
     * argument; call it before the RCallInfoShowManager-based methods below.
     */
    public static void initTemplate(Context context) {
        RCallInfoShowManager.init(context, 0, 0, "", 0, null);
    }

    /**
     * Static lookup of the cached incoming-call info for a number, without checking any switch;
     * getCallInfoEntityByDb2 is the switch-gated variant.
     */
    public static InComingCallInfoEntity getCallInfoEntityByDb(Context context, String phoneNum) {
        return RCallInfoShowManager.getInstance(context).getCallInfoEntityByDb(phoneNum);
    }

    /**
     * 获取企业信息
     *
     * @param phoneNum
     */
    public void getPairInfo(final String phoneNum, final String localPhoneNumber, final OnInComingCallShowListener onInComingCallShowListener) {

        // Serves the cached entity directly when one exists and only goes to the network on a
        // cache miss; with a cache hit and a null listener nothing happens at all.
        InComingCallInfoEntity entity = getCallInfoEntityByDb(mContext, phoneNum);
        if (entity == null) {
            InComingCallInfoHttp infoHttp = new InComingCallInfoHttp(mContext, phoneNum, localPhoneNumber, onInComingCallShowListener);
            infoHttp.runThread();
        } else if (onInComingCallShowListener != null) {
            onInComingCallShowListener.onSuccess(entity);
        }
    }

    /**
     * Returns null whenever the incoming-call show switch for the logged-in account is off, so
     * callers cannot tell "switched off" from "not cached".
     */
    public static InComingCallInfoEntity getCallInfoEntityByDb2(Context context, String phoneNum) {
        if (!getIncomeCallShowSwitch(context)) {
            return null;
        }
        return RCallInfoShowManager.getInstance(context).getCallInfoEntityByDb(phoneNum);
    }

    /**
     * 根据访问的手机号获取手机号的挂电名片
     *
     * @param phoneNumber
     */
    public void getCardInfoByPhoneNumber(final String phoneNumber, final String localPhoneNumber, final OnCallShowListener onHandupCardShowListener) {
        // Builds a fresh download configuration each time: three download threads, two threads per
        // file, and 10,000 ms connect and read timeouts.
        Config config = new Config();
        //配置下载线程池大小
        config.setDownloadThread(3);
        //配置单个文件下载线程池大小
        config.setEachDownloadThread(2);
        //连接超时时间（单位：毫秒）
        config.setConnectTimeout(10 * 1000);
        //读取超时时间（单位：毫秒）
        config.setReadTimeout(10 * 1000);
        // Overwrites the shared downloadManager before the request starts, so the pre* methods
        // that later fetch their own manager replace this configured one.
        downloadManager = DownloadService.getDownloadManager(mContext.getApplicationContext(), config);

        //华为低版本EMUI沿用之前记录的联系人存在状态
        if (ContactManager.isHuaweiEMUI_LowerVersion()) {
            // Low EMUI versions skip the contact query here and reuse mExisted as last stored by
            // showRingbackView, so that call must run first for the value to match this number;
            // mType mirrors it.
            if (mExisted == 0) {
                mType = 0;
            } else {
                mType = 1;
            }
        } else {
            //本地通讯录不存在该号码时按个人名片处理
            if (!hasLocalContact(phoneNumber)) {
                // Number not in local contacts: personal card path (mType 0) and mExisted 0
                // reported to the server.
                mExisted = 0;
                mType = 0;
            } else {
                mExisted = 1;
                mType = 1;
            }
        }
        // mExisted is passed by value at this point; the reply reaches the listener from
        // CallInfoHttp, and showHandupCallView's listener then moves the processing onto a worker
        // thread.
        CallInfoHttp callInfoHttp = new CallInfoHttp(mContext, phoneNumber, localPhoneNumber, mExisted, onHandupCardShowListener);
        callInfoHttp.runThread();
    }

    /**
     * Reads the SIM line number and removes any "+86" occurrence, so a number beginning "+86"
     * comes back as the bare national number; may return null or empty when the SIM exposes no
     * number.
     */
    private String getLocalPhone() {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String phone = tm.getLine1Number();
        if (!TextUtils.isEmpty(phone) && phone.contains("+86")) {
            phone = phone.replace("+86", "");
        }
        return phone;
    }

    /**
     * 判断本地通讯录是否存在
     *
     * @param phoneNumber
     * @return
     */
    private boolean hasLocalContact(String phoneNumber) {
        // Decides the personal-versus-enterprise route in getCardInfoByPhoneNumber on non-low EMUI
        // devices.
        return ContactManager.isExistoLocalTelPhone(mContext, phoneNumber);
    }

    /**
     * Queues the download off the calling thread. The target directory is created before the
     * entity is checked, so even a null or link-less entity leaves an empty handUp folder on
     * external storage.
     */
    private void createDownload(final HandUpEntity entity) {
        ThreadUtil.queueWork(new Runnable() {
            @Override
            public void run() {
                //创建下载路径
                File downloadDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "handUp");
                if (!downloadDir.exists()) {
                    downloadDir.mkdirs();
                }

                if (entity == null || TextUtils.isEmpty(entity.getVideoLink())) {
                    return;
                }

                // The file name is the decimal hashCode of the video link, which is also how
                // preVideo finds the local copy; a negative hash gives a name starting with "-".
                String path = downloadDir.getAbsolutePath().concat("/").concat(entity.getVideoLink().hashCode() + "");
                // Stores the new record in the shared downloadInfo field, overwriting any record
                // that preGif or preVideo put there.
                downloadInfo = new DownloadInfo.Builder().setUrl(entity.getVideoLink())
                        .setPath(path).build();

                //开启下载
                downloadManager.download(downloadInfo);
            }
        });
    }


    /**
     * Shows the picture hang-up dialog only after Glide has decoded the static image, so the
     * dialog never opens with an image that failed to load; if loading fails nothing is shown and
     * no callback fires.
     */
    private void prePic(final HandUpEntity entity, final String incomePhoneNumber) {
        // The target opens PreDialogAc with the entity's type, url, static link, incoming number
        // and card id; it dereferences entity, which the check below guarantees is non-null
        // whenever the target can fire.
        final SimpleTarget target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Intent intent = new Intent(mContext, PreDialogAc.class);
                intent.putExtra("type", entity.getType());
                intent.putExtra("url", entity.getUrl());
                intent.putExtra("staticlink", entity.getStaticLink());
                intent.putExtra("phone", incomePhoneNumber);
                intent.putExtra("cardid", entity.getId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
            }
        };
        // A null entity or missing static link means no load is started and therefore no dialog.
        if (entity != null && entity.getStaticLink() != null) {
            ThreadUtil.runOnUIThread(mContext, new Runnable() {
                @Override
                public void run() {
                    // Glide's into() is issued on the UI thread through ThreadUtil.runOnUIThread
                    // because this method is reached from a worker thread.
                    Glide.with(mContext).asBitmap().load(entity.getStaticLink()).into(target);
                }
            });

        }
    }

    /**
     * Media source handed to PreDialogAc: either a local file path or the network link. It is
     * shared, and the posted runnables read it when they run, not when they are queued.
     */
    private String mVideoUri;

    /**
     * Prepares the cartoon hang-up dialog: looks up a previous download keyed by the audio link's
     * hashCode, decides between the local file and the network audio link, manages the download,
     * then posts the dialog to the main thread with the cartoon link as "url" and mVideoUri as
     * "mp3url".
     */
    private void preGif(final HandUpEntity entity, final String incomePhoneNumber) {
        // Fetches the manager without a Config, replacing the one getCardInfoByPhoneNumber
        // configured.
        downloadManager = DownloadService.getDownloadManager(mContext.getApplicationContext());
        boolean isStartDownload = true;

        // With an empty audio link downloadInfo is not refreshed, but both download branches below
        // also require a non-empty audio link, so the stale value is not acted on.
        if(!TextUtils.isEmpty(entity.getAudioLink())){
            downloadInfo = downloadManager.getDownloadById(entity.getAudioLink().hashCode());
        }
        // Local lookup uses handUp/<entity name> on external storage; when that file exists it is
        // played instead of the network link and isStartDownload turns false.
        String picPath = Environment.getExternalStorageDirectory().getPath() + "/handUp/" + entity.getName();

        File file = new File(picPath);
        if (file.exists()) {
            isStartDownload = false;
            mVideoUri = file.getPath();
        } else {
            mVideoUri = entity.getAudioLink();
        }

        //如果没有下载过，则需要直接下载
        if(downloadInfo == null&&!TextUtils.isEmpty(entity.getAudioLink())){
            //开启下载
            createDownload(entity);

            //播放网络音频
            mVideoUri = entity.getAudioLink();
        }else if(downloadInfo != null&&!TextUtils.isEmpty(entity.getAudioLink())){

            //有下载过，且已经完成，且本地视频已经丢失，要重新下载
            switch (downloadInfo.getStatus()) {
                // Status codes from the download record: 0, 4 and 6 resume the download, 1, 2 and
                // 3 pause it, and 5 restarts only when the local file is missing; any other status
                // leaves the download untouched.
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
                // Restart path: the old record is removed before createDownload, so the manager
                // does not keep two records for the same link.
                case 5:
                    //判断本地文件是否已经丢失
                    if (isStartDownload) {
                        downloadManager.remove(downloadInfo);
                        //开启下载
                        createDownload(entity);
                    }
                    break;
            }
        }

        // Posted regardless of download state, so the dialog opens even while the media is still
        // downloading; for an empty audio link mVideoUri stays as set by the file check.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mContext, PreDialogAc.class);
                intent.putExtra("mp3url", mVideoUri);
                intent.putExtra("type", entity.getType());
                intent.putExtra("url", entity.getCatoonLink());
                intent.putExtra("phone", incomePhoneNumber);
                intent.putExtra("cardid", entity.getId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
            }
        });


    }

    /**
     * Prepares the video hang-up dialog. Requires a non-null video link, since its hashCode keys
     * both the download lookup and the local file path (handUp/<hash>, the same name
     * createDownload writes). The local file is used only when the download record has status 5
     * and the file exists; otherwise the network link is played.
     */
    private void preVideo(final HandUpEntity entity, final String incomePhoneNumber) {
        downloadManager = DownloadService.getDownloadManager(mContext.getApplicationContext());
        // Replaces the shared downloadInfo with the record for this link, or null when it was
        // never downloaded.
        downloadInfo = downloadManager.getDownloadById(entity.getVideoLink().hashCode());
        boolean isStartDownload = true;

        String picPath = Environment.getExternalStorageDirectory().getPath() + "/handUp/" + entity.getVideoLink().hashCode();

        File file = new File(picPath);
        // A present file selects the local path and suppresses the restart in the status-5 case
        // below.
        if (file.exists()) {
            isStartDownload = false;
            mVideoUri = file.getPath();
        } else {
            mVideoUri = entity.getVideoLink();
        }

        //如果没有下载过，则需要直接下载
        if (downloadInfo == null) {
            //开启下载
            createDownload(entity);

            //播放网络视频
            mVideoUri = entity.getVideoLink();
        } else {
            //有下载过，且已经完成，且本地视频已经丢失，要重新下载
            switch (downloadInfo.getStatus()) {
                // Resumed or still unfinished: stream from the network now and let the download
                // continue for next time.
                case 0:
                case 4:
                case 6:
                    downloadManager.resume(downloadInfo);
                    //播放网络视频
                    mVideoUri = entity.getVideoLink();
                    break;
                // Paused here, and the network link is forced so the partial local file is never
                // played.
                case 1:
                case 2:
                case 3:
                    downloadManager.pause(downloadInfo);
                    //播放网络视频
                    mVideoUri = entity.getVideoLink();
                    break;
                // Status 5 with a missing file: remove and re-download, while mVideoUri keeps the
                // network link set above; with the file present it keeps the local path.
                case 5:
                    //判断本地文件是否已经丢失
                    if (isStartDownload) {
                        downloadManager.remove(downloadInfo);
                        //开启下载
                        createDownload(entity);
                    }
                    break;
            }
        }
        // The dialog is posted to the main looper so it opens even though this method runs on a
        // worker thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mContext, PreDialogAc.class);
                // mVideoUri is read when this runnable executes, so a pre* call made for another
                // number before it runs would change the source shown here.
                intent.putExtra("url", mVideoUri);
                intent.putExtra("type", entity.getType());
                intent.putExtra("phone", incomePhoneNumber);
                intent.putExtra("cardid", entity.getId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
            }
        });


    }

    /**
     * Hang-up card for a stranger's number. It opens the number's contact boxes, reports a
     * statistics event through doCallMainCmd(10016, ...) on every result, then hands a box to
     * getDisplayContent. An empty number does nothing and no listener is called.
     */
    public void showCustomHangupView(String strangeCallNumber, HangUpShowListener listener) {
        if (!TextUtils.isEmpty(strangeCallNumber)) {
            boolean isShortNumber;
            int[] contactPandorasBoxType;
            //3~6位号码按V网短号处理
            if (strangeCallNumber.length() >= 3 && strangeCallNumber.length() <= 6) {
                // Length decides the lookup: 3 to 6 digits query box types 4 and 5, longer or
                // shorter numbers query 2, 3 and 5. Example: "12345" has length 5, so it is
                // treated as a short number.
                isShortNumber = true;
                contactPandorasBoxType = new int[]{4, 5};
            } else {
                isShortNumber = false;
                contactPandorasBoxType = new int[]{2, 3, 5};
            }

            final boolean finalIsShortNumber = isShortNumber;
            // The result arrives in a callback, so everything below runs later; the listener is
            // only reached through getDisplayContent.
            ContactPandorasBoxUtil.getInstance().openContactPandorasBoxes(new ContactPandorasBoxUtil.OnOpenBoxesListener() {
                @Override
                public void onOpenBoxes(List<ContactPandorasBox> boxes) {
                    // No boxes: the event is still reported, with is_data_back "否", and the method
                    // stops without showing anything.
                    if (null == boxes || boxes.size() == 0) {
                        LogF.i(TAG, "挂电秀请求建平接口数据返回List<ContactPandorasBox> boxes为空, 号码 : " + strangeCallNumber);
                        HashMap<String, String> hashMap = new HashMap<String, String>() {{
                            put("popup_type", finalIsShortNumber ? "V网短号挂电名片" : "长号挂电名片");
                            put("is_data_back", "否");
                            put("call_type", "CS电话");
                        }};
                        String mapString = ObjectToStringUtils.transMapToString(hashMap);
                        // The popup type reflects the short-number decision made above, captured
                        // as finalIsShortNumber for use inside the anonymous class.
                        RcsServiceAIDLManager.getInstance().doCallMainCmd(10016, mapString);
                        return;
                    }
                    // Only the first returned box is used, even when several come back.
                    ContactPandorasBox box = boxes.get(0);
                    boolean hasData = true;
                    // A BOX_TYPE_HOPE box counts as "no data": the event is reported with
                    // is_data_back "否" and nothing is shown.
                    if (box.getType() == ContactPandorasBox.BOX_TYPE_HOPE) {
                        LogF.i(TAG, "电后名片查询建平接口数据返回为空,box.getType() == ContactPandorasBox.BOX_TYPE_HOPE, 号码 : " + strangeCallNumber);
                        hasData = false;
                    }
                    final boolean finalHasData = hasData;
                    HashMap<String, String> hashMap = new HashMap<String, String>() {{
                        put("popup_type", finalIsShortNumber ? "V网短号挂电名片" : "长号挂电名片");
                        put("is_data_back", finalHasData ? "是" : "否");
                        put("call_type", "CS电话");
                    }};
                    String mapString = ObjectToStringUtils.transMapToString(hashMap);
                    RcsServiceAIDLManager.getInstance().doCallMainCmd(10016, mapString);
                    // Reporting happens before this return, so every lookup with at least one box
                    // produces exactly one event.
                    if (!hasData) {
                        return;
                    }
                    // Type 4 tries to enrich the box with the callee's record from the login
                    // user's department. Each failure step (no login box, a HOPE box, empty
                    // department path, null employee) falls back to showing the original box.
                    // Types 2 and 3 are shown as they are, and any other type, such as 5, shows
                    // nothing.
                    if (box.getType() == 4) {
                        //返回类型为4时, 查询登录号码的部门路径, 若存在则调用getVnetMemberInDepartment接口获取部门成员信息后显示
                        ContactPandorasBoxUtil.getInstance().openContactPandorasBoxes(new ContactPandorasBoxUtil.OnOpenBoxesListener() {
                            @Override
                            public void onOpenBoxes(List<ContactPandorasBox> list) {
                                // An empty second lookup falls back to the original box.
                                if (null == list || list.size() == 0) {
                                    getDisplayContent(mContext, strangeCallNumber, box, listener);
                                    return;
                                }
                                // Second lookup keyed by the logged-in mobile number with box type
                                // 2, used only to learn the caller's own department path.
                                ContactPandorasBox loginBox = list.get(0);
                                if (loginBox.getType() == ContactPandorasBox.BOX_TYPE_HOPE) {
                                    getDisplayContent(mContext, strangeCallNumber, box, listener);
                                    return;
                                }
                                final String departmentPath = loginBox.getDepartmentPath();
                                if (TextUtils.isEmpty(departmentPath)) {
                                    getDisplayContent(mContext, strangeCallNumber, box, listener);
                                    return;
                                }
                                // Asks the contact service for the member in that department
                                // matching the callee's number; the reply arrives asynchronously.
                                ContactProxy.instance.getServiceInterface().getVnetMemberInDepartment(box.getNumber(), departmentPath, new GetNewEmployeeListener() {
                                    @Override
                                    public void onResult(VNetEmplpyee vNetEmplpyee) {
                                        LogF.i(TAG, "贝壳getVnetMemberInDepartment接口回调, 数据 : " + vNetEmplpyee);
                                        if (null == vNetEmplpyee) {
                                            LogF.i(TAG, "挂电秀 : 调用贝壳getVnetMemberInDepartment接口数据返回null, 号码 : " + strangeCallNumber + ", 直接显示之前潘多拉接口返回的数据");
                                            getDisplayContent(mContext, strangeCallNumber, box, listener);
                                            return;
                                        }
                                        // A found employee becomes a new type-4 box that replaces
                                        // the original for display.
                                        ContactPandorasBox pandorasBox = new ContactPandorasBox(vNetEmplpyee, 4);
                                        getDisplayContent(mContext, strangeCallNumber, pandorasBox, listener);
                                    }
                                });
                            }
                        }, Arrays.asList(new String[]{ApplicationUtils.getMobileByLogin(mContext)}), 2);
                    } else if (box.getType() == 2 || box.getType() == 3) {
                        // Box types 2 and 3 go straight to display with no enrichment.
                        getDisplayContent(mContext, strangeCallNumber, box, listener);
                    }
                }
            }, Arrays.asList(new String[]{strangeCallNumber}), contactPandorasBoxType);
        }
    }

    /**
     * Loads the enterprise's display template, keeps the fields marked for the hang-up card,
     * builds the text list from the box and opens CustomCardDialogActivity. Every early return
     * before the switch check only logs; the listener hears nothing in those cases.
     */
    private void getDisplayContent(Context context, String strangeCallNumber, ContactPandorasBox box, HangUpShowListener listener) {
        String enterpriseID = box.getEnterpriseID();
        // Without an enterprise id the template cannot be fetched; neither success nor failure is
        // reported.
        if (null == enterpriseID) {
            LogF.i(TAG, "挂电秀,企业ID : enterpriseID为空");
            return;
        }
        // Template retrieval is asynchronous; the rest of the work happens in its callback.
        ContactProxy.instance.getServiceInterface().getDisplayContents(enterpriseID, new GetGenericsListener<DisplayContentInfo>() {
            @Override
            public void onResult(DisplayContentInfo displayContentInfo) {
                if (null == displayContentInfo) {
                    LogF.i(TAG, "挂电秀 : 读取配置文件DisplayContentInfo为空");
                    return;
                }
                List<DisplayContent> templateList = displayContentInfo.getTemplateList();
                if (null == templateList) {
                    LogF.i(TAG, "挂电秀 : 读取配置文件List<DisplayContent>为空");
                    return;
                }
                // Keeps entries whose display flag is "1" and template type is "01"; an empty
                // result flows on as an empty list and ends at the "no fields" check.
                Observable.from(templateList).filter(new Func1<DisplayContent, Boolean>() {
                    @Override
                    public Boolean call(DisplayContent displayContent) {
                        return "1".equals(displayContent.getDispaly()) && "01".equals(displayContent.getTemplateType());
                    }
                }).toSortedList(new Func2<DisplayContent, DisplayContent, Integer>() {
                    public Integer call(DisplayContent source, DisplayContent compare) {
                        // Ascending by showSort parsed as an integer. A non-numeric value throws
                        // inside the comparator and ends in the error action below, which only
                        // logs.
                        return Integer.valueOf(source.getShowSort()) - Integer.valueOf(compare.getShowSort());
                    }
                }).subscribe(new Action1<List<DisplayContent>>() {
                    @Override
                    public void call(List<DisplayContent> displayContents) {
                        // isIncomingCall false: department paths are kept whole and the position
                        // is not appended to them.
                        LinkedHashMap<String, String> showInfosMap = getInfoByConfiguration(false, displayContents, box);
                        ArrayList<String> showInfos = new ArrayList<>(showInfosMap.values());
                        if (showInfos.size() <= 0) {
                            LogF.i(TAG, "挂电秀 : 能显示的配置字段为空");
                            return;
                        }
                        // The hang-up card switch is checked only after the template work, and
                        // this is the one branch here that reports failure to the listener.
                        if (!getHandupCardSwitch()) {
                            LogF.i(TAG, "电后名片开关没打开");
                            String logContent = LogUtils.getTelCard(box.getNumber(), "电后名片设置开关关", 0, "");
                            LogUtils.saveHangupShowData(context, logContent);
                            hangUpShowFailed(listener);
                            return;
                        }
                        if (showInfos != null && showInfos.size() > 0 && box != null) {
                            //来电界面和振铃界面 如果展示挂电名片 关闭
                            AndCallShowManager.getInstance(context).closeVoiceIncomeCallView();
                            // Before the card opens, the incoming views are dismissed and the
                            // ringback close is invoked, so the card is not layered over them; the
                            // incoming view dismissal runs 500 ms later on the main thread.
                            AndCallShowManager.getInstance(context).closeIncomeCallView();
                            AndCallShowManager.getInstance(context).closeRingbackView();

                            // The list carries only the values in template order; the box travels
                            // with the intent so the dialog can read its other fields.
                            Intent intent = new Intent(context, CustomCardDialogActivity.class);
                            intent.putExtra("key_info_list", showInfos);
                            intent.putExtra("key_pandoras_box", box);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent);
                            UmengUtil.buryStrangeCallHangUpCard(context, "挂电名片展示");
                            hangUpShowSuccess(listener);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Covers errors in filtering, sorting and the subscriber, including a bad
                        // showSort; the listener is not notified.
                        LogF.e(TAG, "挂电秀 : 解析配置文件过程出错");
                    }
                });
            }
        });
    }

    /**
     * Maps template parameter names to values taken from the box, in template order. A
     * LinkedHashMap keeps that order, fields that are empty on the box are skipped, and unknown
     * names are ignored. A repeated name keeps its first position and takes its last value.
     */
    public static LinkedHashMap<String, String> getInfoByConfiguration(boolean isIncomingCall, List<DisplayContent> displayContents, ContactPandorasBox box) {
        LinkedHashMap<String, String> showInfos = new LinkedHashMap<>();
        ArrayList<String> showKey = new ArrayList<>();
        for (DisplayContent displayContent : displayContents) {
            showKey.add(displayContent.getParamName());
        }
        // Keys are collected first so the department case can check whether "position" appears
        // anywhere in the template.
        for (final String key : showKey) {
            switch (key) {
                case "userName":    //姓名
                    if (!TextUtils.isEmpty(box.getName())) {
                        showInfos.put(key, box.getName());
                    }
                    break;
                case "mobile":    //手机号
                    if (!TextUtils.isEmpty(box.getNumber())) {
                        showInfos.put(key, box.getNumber());
                    }
                    break;
                case "enterpriseName":    //企业名称
                    if (!TextUtils.isEmpty(box.getCompany())) {
                        String companyName = box.getCompany();
                        // Keeps only the last dash-separated segment. Example:
                        // "GroupA-BranchB-CompanyC" becomes "CompanyC"; a name with no dash is
                        // shown whole.
                        if (companyName.contains("-")) {
                            String[] companys = companyName.split("-");
                            companyName = companys[companys.length - 1];
                        }
                        showInfos.put(key, companyName);
                    }
                    break;
                case "departmentNamePath":    //部门名称
                    String departmentName = box.getDepartmentPath();
                    if (TextUtils.isEmpty(departmentName)) {
                        departmentName = box.getDepartment();
                    }
                    if (!TextUtils.isEmpty(departmentName)) {
                        if (isIncomingCall) {
                            // Incoming calls keep the last two levels: "A-B-C" becomes "B-C",
                            // while paths of two levels or fewer are unchanged. The path falls
                            // back to getDepartment when empty.
                            String[] array = departmentName.split("-");
                            if (array == null || array.length <= 2) {

                            } else {
                                // 只保留最后两层部门，如A集团-B部-C部门显示为B部-C部门
                                departmentName = array[array.length - 2] + "-" + array[array.length - 1];
                            }
                        }
                        // For incoming calls with a position field in the template, the title is
                        // appended after a space, e.g. "B-C Manager". The title is still added
                        // again as its own "position" entry.
                        if (showKey.contains("position") && isIncomingCall && !TextUtils.isEmpty(box.getTitle())) {
                            departmentName += " " + box.getTitle();
                        }
                        showInfos.put(key, departmentName);
                    }
                    break;
                case "position":    //职务
                    if (!TextUtils.isEmpty(box.getTitle())) {
                        showInfos.put(key, box.getTitle());
                    }
                    break;
                case "otherPhone":    //其他号码
                    if (!TextUtils.isEmpty(box.getOtherNumber())) {
                        showInfos.put(key, box.getOtherNumber());
                    }
                    break;
                case "email":    //邮箱
                    if (!TextUtils.isEmpty(box.getEmail())) {
                        showInfos.put(key, box.getEmail());
                    }
                    break;
                default:
                    break;
            }
        }
        // May be empty when the box lacks all requested fields; callers treat an empty result as
        // nothing to show.
        return showInfos;
    }

    /**
     * Shows a colleague card from ERP data. The switch is checked first, and when it is off a log
     * line is stored and failure is reported. The list always has five slots in the order name,
     * phone, company, department, duty, so missing values appear as nulls. The box is typed 2,
     * like a long-number box.
     */
    private void showHangupViewBySameEnterpriseInfo(CallCardInfoEntity entity, String incomePhoneNumber,
                                                    HangUpShowListener listener) {
        // 开关控制挂电名片
        if (!getHandupCardSwitch()) {
            String logContent = LogUtils.getTelCard(incomePhoneNumber, "电后名片设置开关关", 0, "");
            LogUtils.saveHangupShowData(mContext, logContent);
            hangUpShowFailed(listener);
            return;
        }

        Gson gson = new Gson();
        gson.toJson(entity);
        if (entity != null) {
            // A null entity skips everything after the switch check and leaves the listener
            // uncalled.
            ArrayList<String> showInfos = new ArrayList<>();
            showInfos.add(entity.getCallName());
            showInfos.add(entity.getPhone());
            showInfos.add(entity.getCompany());
            showInfos.add(entity.getDepartment());
            showInfos.add(entity.getDuty());
            ContactPandorasBox box = new ContactPandorasBox();
            box.setName(entity.getCallName());
            box.setNumber(entity.getPhone());
            box.setCompany(entity.getCompany());
            box.setDepartment(entity.getDepartment());
            box.setTitle(entity.getDuty());
            box.setType(2);
            Intent intent = new Intent(mContext, CustomCardDialogActivity.class);
            intent.putExtra("key_info_list", showInfos);
            intent.putExtra("key_pandoras_box", box);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
            hangUpShowSuccess(listener);
        }
    }

    /**
     * Turns one reply's data object (JSON text) into a display, branching on mType. A null or
     * empty string does nothing and reports nothing. Must be called after mType has been set for
     * this reply.
     */
    private void toHandupCallView(final String callInfoEntity, final String incomePhoneNumber,
                                  final HangUpShowListener listener) {

        Gson gson = new Gson();
        if (!TextUtils.isEmpty(callInfoEntity)) {
            // Enterprise hang-up item: gated by the hang-up show switch, then the item's own
            // enable flag, the date window, and a per-day display limit stored in the local
            // database.
            if (mType == 1) {
                //开关控制挂电秘
                if (!getHandupShowSwitch()) {
                    String logContent = LogUtils.getHandupShow(incomePhoneNumber, "挂电秀设置开关关", "", "");
                    LogUtils.saveHangupShowData(mContext, logContent);
                    hangUpShowFailed(listener);
                    return;
                }

                // Parsed with Gson; the fields used below come straight from the server object.
                HandUpEntity entity = gson.fromJson(callInfoEntity, HandUpEntity.class);
                //挂电秘未启用，不展示
                if (entity.eablement == 0) {
                    LogF.d("Precall1.4","toHandupCallView close:entity.eablement == 0");
                    String logContent = LogUtils.getHandupShow(incomePhoneNumber, "挂电秀未启用", entity.getId(), "无");
                    LogUtils.saveHangupShowData(mContext, logContent);
                    hangUpShowFailed(listener);
                    return;
                }
                // A ParseException from either date skips the window and frequency checks
                // altogether, and the code goes on to show the item.
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    Date effectiveBeginTime = format.parse(entity.effective_beginTime);
                    Date effectiveEndTime = format.parse(entity.effective_endTime);
                    Calendar calendar = Calendar.getInstance();
                    Date currentDay = calendar.getTime();
                    // Both bounds are parsed at midnight, so on the end date itself any time after
                    // 00:00 is already "after" the end and the item is refused. Example: window
                    // "2020-01-01" to "2020-01-31" refuses on the 31st at 09:00.
                    if (currentDay.before(effectiveBeginTime) || currentDay.after(effectiveEndTime)) {
                        LogF.d("Precall1.4","toHandupCallView close:current < before || current > end current:"+currentDay.toString()+" start:"+effectiveBeginTime.toString()+" end:"+effectiveEndTime.toString());
                        String logContent = LogUtils.getHandupShow(incomePhoneNumber, "挂电秀时间未生效", entity.getId(), "无");
                        LogUtils.saveHangupShowData(mContext, logContent);
                        hangUpShowFailed(listener);
                        return;
                    }
                    // Limits apply only when showcasing_time is positive; zero or less means no
                    // count or interval limit.
                    if (entity.showcasing_time > 0) {
                        //使用本地数据库记录展示次数和时间
                        try {
                            DbUtils db = DbUtils.createWithDbNameVersion(mContext);

                            HandUpShowRule rule = null;//存储上次显示数据的过滤规则
                            // One rule row per item id holds the count and time of the last
                            // display.
                            rule = db.findFirst(Selector.from(HandUpShowRule.class).where("id", "=", entity.getId()));
                            long lastshow_count = 0;
                            long lastshow_time = 0;
                            if (rule != null) {
                                lastshow_count = rule.getLastshow_count();
                                lastshow_time = rule.getLastshow_time();

                                Date lastshow = new Date();
                                lastshow.setTime(lastshow_time);
                                // Count and time reset when the last display was on another day,
                                // so the limits below are per calendar day. Example: showcasing 3
                                // with three displays yesterday gives count 0 today and the item
                                // is allowed.
                                if (!isSameDay(currentDay, lastshow)) {
                                    lastshow_time = 0;//目的是将时间数值设定为0，直接跳过“时间小于间隔”这一判断
                                    lastshow_count = 0;
                                }
                            }
                            // Refused once today's displays have reached showcasing; with
                            // showcasing 0, even the first display is refused.
                            if (lastshow_count >= entity.showcasing) {
                                LogF.d("Precall1.4","toHandupCallView close:lastshow_cnt >= entity.showcasing lastshow_cnt:"+lastshow_count+" entity.showcasing:"+entity.showcasing);
                                String logContent = LogUtils.getHandupShow(incomePhoneNumber, "挂电秀展示次数超限制次数", entity.getId(), "无");
                                LogUtils.saveHangupShowData(mContext, logContent);
                                hangUpShowFailed(listener);
                                return;
                            }

                            long current_time = currentDay.getTime();
                            // Minimum gap in hours converted to milliseconds. Example:
                            // showcasing_time 2 gives 7,200,000 ms, so a display 90 minutes after
                            // the last one is refused. A reset time of 0 always passes.
                            if (current_time - lastshow_time < entity.showcasing_time * 3600 * 1000) {
                                Date date1 = new Date(current_time);
                                Date date2 = new Date(lastshow_time);
                                LogF.d("Precall1.4","toHandupCallView close:current_time - lastshow_time < (entity.showcasing_time*3600*1000) current_time:"+date1.toString()+" lastshow_time:"+date2.toString()+" entity.showcasing_time:"+entity.showcasing_time);
                                String logContent = LogUtils.getHandupShow(incomePhoneNumber, "挂电秀展示间隔小于限制间隔", entity.getId(), "无");
                                LogUtils.saveHangupShowData(mContext, logContent);
                                hangUpShowFailed(listener);
                                return;
                            }

                            // The new count and time are saved before the dialog is prepared, so a
                            // display that later fails still counts against the limit.
                            lastshow_count += 1;

                            if (null == rule) {
                                rule = new HandUpShowRule();
                                rule.setId(entity.getId());
                            }
                            rule.setLastshow_count(lastshow_count);
                            rule.setLastshow_time(current_time);

                            // Database errors are caught by the inner handler, which only logs and
                            // lets the item be shown.
                            db.saveOrUpdate(rule);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogF.d("Precall1.4","toHandupCallView exception1");
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    LogF.d("Precall1.4","toHandupCallView exception2");
                }
                // Type codes per the existing comments: 13 video, 12 picture, 11 cartoon. Anything
                // else reports failure.
                String type = entity.getType();
                if ("13".equals(type)) { //挂电秘： 视频
                    preVideo(entity, incomePhoneNumber);
                    // Success is reported as soon as preparation is dispatched; for pictures the
                    // dialog only opens once the image has loaded.
                    hangUpShowSuccess(listener);
                } else if ("12".equals(type)) {  //挂电秘： 图片
                    prePic(entity, incomePhoneNumber);
                    hangUpShowSuccess(listener);
                } else if ("11".equals(type)) {  //挂电秘： 卡通形象
                    preGif(entity, incomePhoneNumber);
                    hangUpShowSuccess(listener);
                } else {
                    hangUpShowFailed(listener);
                }
            } else {
                // 开关控制挂电名片
                if (!getHandupCardSwitch()) {
                    String logContent = LogUtils.getTelCard(incomePhoneNumber, "电后名片设置开关关", 0, "");
                    LogUtils.saveHangupShowData(mContext, logContent);
                    hangUpShowFailed(listener);
                    return;
                }

                Gson gson1 = new Gson();
                // Personal card path, gated by the hang-up card switch. The dialog opens after
                // Glide has loaded the card image, and success is reported only then, so a failed
                // load leaves the listener silent.
                final CallInfoEntity entity = gson1.fromJson(callInfoEntity, CallInfoEntity.class);
                if (entity != null && null != entity.getCardUrl()) {
                    final SimpleTarget target = new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Intent intent = new Intent(mContext, CardDialogAc.class);
                            // CardDialogAc receives the raw JSON text, not the parsed entity.
                            intent.putExtra("callinfo", callInfoEntity);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(intent);
                            hangUpShowSuccess(listener);
                        }
                    };
                    ThreadUtil.runOnUIThread(mContext, new Runnable() {
                        @Override
                        public void run() {
                            Glide.with(mContext.getApplicationContext()).asBitmap().load(entity.getCardUrl()).into(target);

                        }
                    });

                }
            }
        }
    }

    /**
     * Rebuilds the enterprise item from the cached raw reply for a number, reading
     * data.dataObject. Any failure, including a missing "data" object, returns null.
     */
    private HandUpEntity getEnCallInfoEntityByDb(final String phoneNumber) {
        HandUpEntity entity = null;
        try {
            DbUtils db = DbUtils.createWithDbNameVersion(mContext);
            EnterpriseHandUpResponseJson cache;
            cache = db.findFirst(Selector.from(EnterpriseHandUpResponseJson.class).where("phone", "=", phoneNumber));
            if (cache != null) {
                Gson gson = new Gson();
                JSONObject json = new JSONObject(cache.getResponse());
                JSONObject jsonData = json.optJSONObject("data");
                // optJSONObject returns null when the key is absent; the next dereference then
                // throws and the catch turns it into a null result.
                JSONObject jsonResult = jsonData.optJSONObject("dataObject");
                entity = gson.fromJson(jsonResult.toString(), HandUpEntity.class);
                return entity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Personal-card counterpart of getEnCallInfoEntityByDb, reading the personal cache table; it
     * overloads the static method by parameter list.
     */
    private CallInfoEntity getCallInfoEntityByDb(final String phoneNumber) {
        CallInfoEntity entity = null;
        try {
            DbUtils db = DbUtils.createWithDbNameVersion(mContext);
            PersonalHandUpResponseJson cache;
            cache = db.findFirst(Selector.from(PersonalHandUpResponseJson.class).where("phone", "=", phoneNumber));
            if (cache != null) {
                Gson gson = new Gson();
                JSONObject json = new JSONObject(cache.getResponse());
                JSONObject jsonData = json.optJSONObject("data");
                JSONObject jsonResult = jsonData.optJSONObject("dataObject");
                entity = gson.fromJson(jsonResult.toString(), CallInfoEntity.class);
                return entity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Uses the logged-in mobile as the local number and passes no hang-up listener.
     */
    public void showHandupCallView(String incomePhoneNumber, final OnCallShowListener onCallShowListener) {
        String loginMobileNumber = ApplicationUtils.getMobileByLogin(mContext);
        showHandupCallView(incomePhoneNumber, loginMobileNumber, onCallShowListener, null);
    }

    public void showHandupCallView(String incomePhoneNumber, final OnCallShowListener onCallShowListener, final HangUpShowListener hangUpShowListener) {
        String loginMobileNumber = ApplicationUtils.getMobileByLogin(mContext);
        showHandupCallView(incomePhoneNumber, loginMobileNumber, onCallShowListener, hangUpShowListener);
    }

    /**
     * Shows a colleague card from an ERP result. The result's decrypted mobile must contain the
     * incoming number, so a stored number with a country prefix still matches. If it does not
     * match, the same card is fetched by number. onCallShowListener is called only if setup throws
     * synchronously, and the request's failure callbacks only log.
     */
    public void showHangupView(ErpInfoResult result, String incomePhoneNumber, String localPhoneNumber, final OnCallShowListener onCallShowListener,
                               final HangUpShowListener hangUpShowListener) {
        // Clears the shared entity held by AndPhoneShowUtil before any new lookup.
        AndPhoneShowUtil.mEntity = null;
        try {
            LogF.i(TAG, "showHandupCallView--" + incomePhoneNumber + "==" + localPhoneNumber);
            if (result != null && !TextUtils.isEmpty(result.mobile)) {
                String ph = SameErpInfoRequestUtils.aesDecrypt(result.mobile, false);
                // contains is used rather than equals, so a longer decrypted value that embeds the
                // incoming number is accepted.
                if (!TextUtils.isEmpty(ph) && ph.contains(incomePhoneNumber)) {
                    try {
                        CallCardInfoEntity entity = new CallCardInfoEntity();
                        entity.setPhone(ph);
                        entity.setCallName(SameErpInfoRequestUtils.aesDecrypt(result.name, false));
                        entity.setDepartment(result.departmentNamePath);
                        entity.setCompany(result.enterpriseName);
                        entity.setDuty(result.position);
                        showHangupViewBySameEnterpriseInfo(entity, incomePhoneNumber, hangUpShowListener);
                    } catch (Exception e) {
                        LogF.i(TAG, e.toString());
                    }
                    return;
                }
            }
            // Asynchronous ERP request by incoming number; only onSuccess with a non-null result
            // leads to a card.
            SameErpInfoRequestUtils.getInstance(mContext).getCallingColleagueInfo(incomePhoneNumber, new ErpInfoReqListener() {
                public void onFail(ErpError erpError) {
                    LogF.i(TAG, "getCallingColleagueInfo-onFail-" + erpError.toString());
                }

                public void onHttpFail(int i) {
                    LogF.i(TAG, "getCallingColleagueInfo-onHttpFail-" + i);
                }

                // Decrypts mobile and name the same way as the direct path; a decryption exception
                // is logged and nothing is shown.
                public void onSuccess(ErpInfoResult result) {
                    if (result == null) {
                        LogF.i(TAG, "getCallingColleagueInfo-onSuccess-result为null");
                    } else {
                        LogF.i(TAG, result.toString());
                        try {
                            CallCardInfoEntity entity = new CallCardInfoEntity();
                            entity.setPhone(SameErpInfoRequestUtils.aesDecrypt(result.mobile, false));
                            entity.setCallName(SameErpInfoRequestUtils.aesDecrypt(result.name, false));
                            entity.setDepartment(result.departmentNamePath);
                            entity.setCompany(result.enterpriseName);
                            entity.setDuty(result.position);
                            showHangupViewBySameEnterpriseInfo(entity, incomePhoneNumber, hangUpShowListener);
                        } catch (Exception e) {
                            LogF.i(TAG, e.toString());
                        }
                    }
                }
            });
        } catch (Exception e1) {
            e1.printStackTrace();
            // onCallShowListener must be non-null here, or this fallback throws in turn.
            onCallShowListener.onFail(e1.getMessage());
        }
    }

    /**
     * Full hang-up flow. It checks the switch, then sends the request through
     * getCardInfoByPhoneNumber. A reply is parsed on a worker thread, shown through
     * toHandupCallView and cached per type. A failure replays the cached reply chosen by mType.
     */
    public void showHandupCallView(String incomePhoneNumber, String localPhoneNumber, final OnCallShowListener onCallShowListener,
                                   final HangUpShowListener hangUpShowListener) {
        // Gated by the incoming-call show switch, not the hang-up switches; those are checked
        // later inside toHandupCallView.
        if (!getIncomeCallShowSwitch()) {
            final String s = LogUtils.getIncomingShow(incomePhoneNumber, "", "来电秀设置开关关", "");
            // The log line is written off the calling thread through RxAsyncHelper; the seed value
            // "" is not used by the function.
            RxAsyncHelper rxJavaHelper = new RxAsyncHelper<String>("");
            rxJavaHelper
                    .runInThread(new Func1<String, Object>() {
                        @Override
                        public Object call(String s2) {
                            LogUtils.savePreCallData(mContext, s);
                            return null;
                        }
                    })
                    .subscribe();
            return;
        }
        try {
            LogF.i(TAG, "showHandupCallView--" + incomePhoneNumber + "==" + localPhoneNumber);
            // getCardInfoByPhoneNumber sets mType and mExisted synchronously before its request
            // starts, so the failure path below sees the contact-based mType unless a success
            // intervenes.
            getCardInfoByPhoneNumber(incomePhoneNumber, localPhoneNumber, new OnCallShowListener() {
                @Override
                public void onSuccess(String result) {
                    LogF.d("Precall1.4","showHandupCallView--->getCardInfoByPhoneNumber--->"+ result);
                    LogF.i(TAG, "showHandupCallView--" + result);
                    ThreadUtil.queueWork(new Runnable() {
                        @Override
                        public void run() {
                            String callInfoEntity = null;
                            int type = 0;
                            try {
                                // The reply is expected as {"data": {"type": ..., "dataObject":
                                // {...}}}; a missing "data" throws, leaving type 0 and a null
                                // entity string.
                                JSONObject json = new JSONObject(result);
                                JSONObject jsonData = json.getJSONObject("data");
                                type = jsonData.optInt("type");
                                // Returning here also skips caching and the caller's onSuccess.
                                if (jsonData.optJSONObject("dataObject") == null) {
                                    //dataObject为空时不展示也不缓存
                                    LogF.i(TAG, "showHandupCallView--dataObject 为null");
                                    return;
                                }
                                callInfoEntity = jsonData.optJSONObject("dataObject").toString();
                                LogF.d("Precall1.4","showHandupCallView--->getCardInfoByPhoneNumber--->" + result);
                            } catch (Exception e) {
                                LogF.i(TAG, "showHandupCallView--" + e.toString());
                                e.printStackTrace();
                            }
                            // mType must be set before toHandupCallView, which branches on it.
                            // After a parse exception it becomes 0 and the null string makes
                            // toHandupCallView a no-op, but the reply is still cached and
                            // onSuccess still fires.
                            mType = type;
                            toHandupCallView(callInfoEntity, incomePhoneNumber, hangUpShowListener);
                            DbUtils dbUtils = DbUtils.createWithDbNameVersion(mContext);
                            try {
                                // Type 1 replies go to the enterprise table and all others to the
                                // personal table, matching how the failure path reads them back by
                                // mType.
                                if (type == 1) {
                                    EnterpriseHandUpResponseJson cache = new EnterpriseHandUpResponseJson();
                                    cache.setPhone(incomePhoneNumber);
                                    cache.setResponse(result);
                                    dbUtils.saveOrUpdate(cache);
                                } else {
                                    PersonalHandUpResponseJson cache = new PersonalHandUpResponseJson();
                                    cache.setPhone(incomePhoneNumber);
                                    cache.setResponse(result);
                                    dbUtils.saveOrUpdate(cache);
                                }
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            // The caller hears success only after display and caching have been
                            // started.
                            if (onCallShowListener != null) {
                                onCallShowListener.onSuccess(result);
                            }
                        }
                    });
                }

                @Override
                public void onFail(final String errorMsg) {
                    ThreadUtil.queueWork(new Runnable() {
                        @Override
                        public void run() {
                            // An empty string means nothing is shown when no cache entry exists.
                            String callInfoEntity = "";
                            if (onCallShowListener != null) {
                                onCallShowListener.onFail(errorMsg);
                            }
                            Gson gson = new Gson();
                            // The table is chosen by mType from the contact check or an earlier
                            // success, not from anything in this failed request.
                            if (mType == 0) {
                                CallInfoEntity entity = getCallInfoEntityByDb(incomePhoneNumber);
                                if (entity != null) {
                                    callInfoEntity = gson.toJson(entity);
                                }
                            } else {
                                HandUpEntity entity = getEnCallInfoEntityByDb(incomePhoneNumber);
                                if (entity != null) {
                                    callInfoEntity = gson.toJson(entity);
                                }
                            }
                            // The cached entity is serialized back to JSON so the same display
                            // code handles live and cached data.
                            toHandupCallView(callInfoEntity, incomePhoneNumber, hangUpShowListener);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            onCallShowListener.onFail(e.getMessage());
        }
    }

    /**
     * Switch keys are suffixed with the logged-in mobile, so each account has its own setting;
     * unset means on.
     */
    public boolean getHandupCardSwitch() {
        String mobile = ApplicationUtils.getMobileByLogin(mContext);
        return (Boolean) SPUtils.get(mContext, "key_switch_handupcard" + mobile, true);
    }

    /**
     * After storing, LogUtils.saveEnrichCallData is called to refresh the shared enrich-call
     * record; the incoming and ringback setters below do the same.
     */
    public void setHandupCardSwitch(boolean open) {
        String mobile = ApplicationUtils.getMobileByLogin(mContext);
        SPUtils.put(mContext, "key_switch_handupcard" + mobile, open);
        //更新着信丰富功能的公共接口
        LogUtils.saveEnrichCallData(mContext);
    }

    public boolean getHandupShowSwitch() {
        String mobile = ApplicationUtils.getMobileByLogin(mContext);
        return (Boolean) SPUtils.get(mContext, "key_switch_handupshow" + mobile, true);
    }

    public void setHandupShowSwitch(boolean open) {
        String mobile = ApplicationUtils.getMobileByLogin(mContext);
        SPUtils.put(mContext, "key_switch_handupshow" + mobile, open);
        //更新着信丰富功能的公共接口
        LogUtils.saveEnrichCallData(mContext);

    }

    public boolean getRingbackShowSwitch() {
        String mobile = ApplicationUtils.getMobileByLogin(mContext);
        return (Boolean) SPUtils.get(mContext, "key_switch_ringbackshow" + mobile, true);
    }

    public void setRingbackShowSwitch(boolean open) {
        String mobile = ApplicationUtils.getMobileByLogin(mContext);
        SPUtils.put(mContext, "key_switch_ringbackshow" + mobile, open);
        //更新着信丰富功能的公共接口
        LogUtils.saveEnrichCallData(mContext);
    }

    /**
     * Read from SharePreferenceUtils' DB-backed store, unlike the other switches, which use
     * SPUtils. It defaults to true and logs the key and value.
     */
    public boolean getIncomeCallShowSwitch() {
        String mobile = ApplicationUtils.getMobileByLogin(mContext);
        boolean flag = (Boolean) SharePreferenceUtils.getDBParam(mContext, "key_sp_switch_income_call_show" + mobile, true);
        LogF.d("Precall1.4","getIncomeCallShowSwitch() mobile = " + ("key_sp_switch_income_call_show" + mobile));
        LogF.d("Precall1.4","getIncomeCallShowSwitch() flag = " + flag);
        return flag;
    }

    /**
     * Static form that reads the same key without logging, for callers without an instance.
     */
    public static boolean getIncomeCallShowSwitch(Context context) {
        String mobile = ApplicationUtils.getMobileByLogin(context);
        return (Boolean) SharePreferenceUtils.getDBParam(context, "key_sp_switch_income_call_show" + mobile, true);
    }

    public void setIncomeCallShowSwitch(boolean open) {
        String mobile = ApplicationUtils.getMobileByLogin(mContext);
        SharePreferenceUtils.setDBParam(mContext, "key_sp_switch_income_call_show" + mobile, open);
        //更新着信丰富功能的公共接口
        LogUtils.saveEnrichCallData(mContext);
    }

    /**
     * Defaults to false, unlike the other switches; the setter does not refresh the enrich-call
     * record.
     */
    public boolean getIncomeCallShowSwitchOld() {
        String mobile = ApplicationUtils.getMobileByLogin(mContext);
        return (Boolean) SPUtils.get(mContext, "key_switch_incomeshow_old" + mobile, false);
    }

    /**
     * 设置显示振铃页->老版
     *
     * @param open
     */
    public void setIncomeCallShowSwitchOld(boolean open) {
        String mobile = ApplicationUtils.getMobileByLogin(mContext);
        SPUtils.put(mContext, "key_switch_incomeshow_old" + mobile, open);
    }

    /**
     * Returns false unconditionally, so showIncomeCallView always takes its showCallViewOld
     * branch.
     */
    public boolean getIncomeCallShowSwitchNew() {
        return false;
    }

    /**
     * 设置显示振铃页->新版
     *
     * @param open
     */
    public void setIncomeCallShowSwitchNew(boolean open) {
        // Stores the per-account value under key_switch_incomeshow_new.
        String mobile = ApplicationUtils.getMobileByLogin(mContext);
        SPUtils.put(mContext, "key_switch_incomeshow_new" + mobile, open);
    }

    /**
     * 显示回铃页
     *
     * @param outgoingNumber
     */
    public void showRingbackView(final String outgoingNumber) {
        String localPhoneNumber = ApplicationUtils.getMobileByLogin(mContext);
        showRingbackView(outgoingNumber, localPhoneNumber, null);
    }

    /**
     * 显示回铃页
     *
     * @param outgoingNumber
     * @param listener
     */
    public void showRingbackView(final String outgoingNumber, final RingBackViewShowListener listener) {
        String localPhoneNumber = ApplicationUtils.getMobileByLogin(mContext);
        showRingbackView(outgoingNumber, localPhoneNumber, listener);
    }

    /**
     * 显示回铃页
     *
     * @param outgoingNumber
     * @param localPhoneNumber
     */
    public void showRingbackView(final String outgoingNumber, String localPhoneNumber) {
        showRingbackView(outgoingNumber, localPhoneNumber, null);
    }

    /**
     * 显示回铃页
     *
     * @param outgoingNumber
     * @param localPhoneNumber
     * @param listener
     */
    public void showRingbackView(final String outgoingNumber, String localPhoneNumber, final RingBackViewShowListener listener) {
        // Switch off: a log line is stored and nothing else happens. Missing overlay permission
        // returns silently.
        if (!getRingbackShowSwitch()) {
            String logContent = LogUtils.getCallbackShow(outgoingNumber, "回玲秀开关", "","","",0);
            LogUtils.saveCallbackShowData(mContext, logContent);
            return;
        }
        if (!FloatWindowManager.checkPermission(mContext)) {
            return;
        }
        // On low EMUI versions the contact-name lookup runs on a worker thread and records the
        // result in mExisted. That is the value getCardInfoByPhoneNumber sends on those devices,
        // so this call must finish first.
        ThreadUtil.queueWork(new Runnable() {
            @Override
            public void run() {
                if (ContactManager.isHuaweiEMUI_LowerVersion()) {
                    String toContactName = ContactManager.getContactNameByTelPhone(mContext, outgoingNumber);
                    if (TextUtils.isEmpty(toContactName)) {
                        mExisted = 0;
                    } else {
                        mExisted = 1;
                    }
                }
            }
        });
    }

    /**
     * Returns without doing anything; getDisplayContent's call to it has no effect.
     */
    public void closeRingbackView() {
        return;
    }

    public void showIncomeCallView(final String incomingNumber) {
        String loginMobileNumber = ApplicationUtils.getMobileByLogin(mContext);
        showIncomeCallView(incomingNumber, loginMobileNumber);
    }

    /**
     * Switch-gated. The log is written on the calling thread, and the view is requested on a
     * worker thread through showVoiceIncomeCallViewOld.
     */
    public void showVoiceIncomeCallView(final String incomingNumber, final String localPhoneNumber) {
        if (!getIncomeCallShowSwitch()) {
            String logContent = LogUtils.getIncomingShow(incomingNumber, "", "来电秀设置开关关", "");
            LogUtils.savePreCallData(mContext, logContent);
            return;
        }

        ThreadUtil.queueWork(new Runnable() {
            @Override
            public void run() {
                RCallInfoShowManager.getInstance(mContext).showVoiceIncomeCallViewOld(incomingNumber, localPhoneNumber, null);
            }
        });
    }


    /**
     * Dismisses both incoming views at once, catching and logging any exception so a missing view
     * cannot break the caller.
     */
    public void closeVoiceIncomeCallView() {
        try {
            RCallInfoShowManager.getInstance(mContext).dismissCallView();
            CustomRingingCallView.getInstance(mContext).removeAllView();
        } catch (Exception e) {
            LogF.i(TAG, "closeVoiceIncomeCallView--" + e.toString());
        }
    }

    /**
     * Same gating as showVoiceIncomeCallView; because getIncomeCallShowSwitchNew returns false,
     * showCallViewOld is used.
     */
    public void showIncomeCallView(final String incomingNumber, final String localPhoneNumber) {
        if (!getIncomeCallShowSwitch()) {
            String logContent = LogUtils.getIncomingShow(incomingNumber, "", "来电秀设置开关关", "");
            LogUtils.savePreCallData(mContext, logContent);
            return;
        }

        ThreadUtil.queueWork(new Runnable() {
            @Override
            public void run() {
                if (getIncomeCallShowSwitchNew()) {
                    RCallInfoShowManager.getInstance(mContext).showCallView(incomingNumber, localPhoneNumber, null);
                } else {
                    RCallInfoShowManager.getInstance(mContext).showCallViewOld(incomingNumber, localPhoneNumber, null);
                }
            }
        });
    }

    /**
     * Unlike closeVoiceIncomeCallView, the dismissal runs on the main thread 500 ms later and is
     * not wrapped in a try.
     */
    public void closeIncomeCallView() {
        HandlerThreadFactory.getMainThreadHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LogF.i(TAG, "AndPhoneShowUtil延时500毫秒closeIncomeCallView");
                RCallInfoShowManager.getInstance(mContext).dismissCallView();
                CustomRingingCallView.getInstance(mContext).removeAllView();
            }
        }, 500);
    }

    /**
     * 挂电秘展示失败，在主线程通知监听
     *
     * @param showListener
     */
    private void hangUpShowFailed(final HangUpShowListener showListener) {
        // A null listener is ignored; otherwise showFailed is posted to the main looper, so
        // callers may touch UI in it.
        if (showListener != null) {
            //在回调中进行UI操作
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showListener.showFailed();
                }
            });
        }
    }

    /**
     * 挂电秘展示成功，在主线程通知监听
     *
     * @param showListener
     */
    private void hangUpShowSuccess(final HangUpShowListener showListener) {
        // Mirrors hangUpShowFailed: showSuccess is posted to the main looper, and nothing is done
        // for a null listener.
        if (showListener != null) {
            //在回调中进行UI操作
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showListener.showSuccess();
                }
            });
        }
    }

    /**
     * Result callbacks for the hang-up flows, always delivered on the main thread. Some early
     * exits (empty data, missing enterprise id, failed image load) call neither method.
     */
    public interface HangUpShowListener {
        /**
         * 挂电秘展示成功回调
         */
        void showSuccess();

        /**
         * 挂电秘展示失败回调
         */
        void showFailed();
    }

    /**
     * Per-account mark switch, defaulting to on; the setter does not refresh the enrich-call
     * record.
     */
    public void setMarkShowSwitch(boolean open) {
        String mobile = ApplicationUtils.getMobileByLogin(mContext);
        SPUtils.put(mContext, "key_switch_mark" + mobile, open);
    }

    public boolean isMarkSwitchOpen() {
        String mobile = ApplicationUtils.getMobileByLogin(mContext);
        return (Boolean) SPUtils.get(mContext, "key_switch_mark" + mobile, true);
    }

    /**
     * Uses an empty type string.
     */
    public void initMarkData(boolean isNecessary, final OnCallShowListener onHandupCardShowListener) {
        initMarkData(isNecessary, "", onHandupCardShowListener);
    }

    /**
     * Starts the mark-data request on its own thread; the result reaches the listener from
     * GetMarkDataHttp.
     */
    public void initMarkData(boolean isNecessary, String type, final OnCallShowListener onHandupCardShowListener) {
        GetMarkDataHttp http = new GetMarkDataHttp(mContext, isNecessary, type, onHandupCardShowListener);
        http.runThread();
    }

    /**
     * Delegates to RCallInfoShowManager with the numbers unchanged.
     */
    public void getSameEnterprise(final String incomingNumber, final String localPhoneNumber, final SameEnterpriseListener listener) {
        RCallInfoShowManager.getInstance(mContext).getSameEnterprise(incomingNumber, localPhoneNumber, listener);
    }

    /**
     * 关闭名片页
     */
    public void closeCardShow() {
        // Finishes both card dialogs, the personal CardDialogAc and the enterprise
        // CustomCardDialogActivity, whichever is open.
        MetYouActivityManager.getInstance().finishActivity(CardDialogAc.class);
        MetYouActivityManager.getInstance().finishActivity(CustomCardDialogActivity.class);
    }
}
