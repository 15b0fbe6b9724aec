/*
 * Drives a multi-party conference call screen. It starts the conference through MultipartyNet and
 * keeps the returned conference id, which every later invite, redial, kick, mute, restore and end
 * request uses. The participant rows in mCallModelArrayList are shared with the view, which is
 * told to redraw single rows or the whole list as polled status arrives through pollingRequest or
 * rejoin data arrives through initMeetingByRejoin. mCurSessState moves from NONE through START to
 * TALKING and END, and it decides notification, floating-window and call-log behaviour. A log row
 * is inserted when the call starts and updated in finish, keyed by the start timestamp, and a
 * cached bubble message becomes a call bubble at finish.
 */
package com.galratec.module_call.presenter;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.callback.IMultipartyCallback;
import com.cmcc.cmrcs.android.ui.utils.CallRecordsUtils;
import com.cmcc.cmrcs.android.ui.utils.FloatWindowPermissionChecker;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.galratec.module_call.R;
import com.galratec.module_call.callback.IMultiPandonNameCallback;
import com.galratec.module_call.contract.IMultipartyContract;
import com.galratec.module_call.dao.VoiceCallLogDao;
import com.galratec.module_call.model.CallPandonCache;
import com.galratec.module_call.model.MultipartyCallModel;
import com.galratec.module_call.net.MultipartyNet;
import com.galratec.module_call.ui.activity.MultipartyCallActivity;
import com.galratec.module_call.utils.CallPandonUtil;
import com.galratec.module_call.utils.CallUtil;
import com.galratec.module_call.utils.floatPermission.CallFloatViewManager;
import com.ixvono.business.callmsgbuble.CallBubleMsgUtil;
import com.ixvono.business.callmsgbuble.CallMsgBean;
import com.ixvono.business.contact.model.ContactPandorasBox;
import com.ixvono.business.model.MultiCallConferenceInfo;
import com.ixvono.business.model.MultiCallStatusModel;
import com.ixvono.business.model.VoiceCallLog;
import com.ixvono.business.service.RcsServiceAIDLManager;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.core.db.LoginDaoImpl;
import com.ixvono.core.util.TimeManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * Network callbacks check that mView is non-null and attached before touching state, then post any
 * view work to the main thread through HandlerThreadFactory. init should run before startCall,
 * because insertVoiceCallLog reads mSource, isHide and isGroupSource to choose the call manner of
 * the first log row.
 */
public class MultipartyPresenter implements IMultipartyContract.IMultipartyPresenter {

    public static final String TAG = MultipartyPresenter.class.getSimpleName();

    private IMultipartyContract.IMultipartyView mView;
    private Context mContext;
    /**
     * Participant numbers in getRcsDialablePhoneWithCountryCode form. The list is rebuilt from
     * mCallModelArrayList after invites and trimmed on kicks, and its size decides whether the
     * call is logged as one-to-one.
     */
    private ArrayList<String> mMultipartyCallParticipantsList;

    //呼出会议成功之后返回会议id
    private String mConferenceId;
    /**
     * TimeManager timestamp set when the start log row is built. finish uses it as the start time
     * and as the key for updating that row, and it becomes the bubble's call start time. It stays
     * 0 if insertVoiceCallLog returned before setting it, and finish then inserts a new row
     * instead.
     */
    private long insertDate;
    private CallFloatViewManager floatViewManager;
    /**
     * Makes dealNotice run the floating-window permission check at most once per presenter.
     */
    private boolean floatCheck=false;
    //已经接听的号码
    private HashSet<String> mAlreadyPickupNumber = new HashSet<>();
    /**
     * The same list instance is handed to updateParticipantListView, and the status strings set on
     * its rows are what updateItemData redraws.
     */
    private LinkedList<MultipartyCallModel> mCallModelArrayList;
    private String mParticipantNames = "";
    private String mEnterpriseId;// 企业Id

    private LinkedList<MultipartyCallModel> mNewMembersList;
    private static final int MULTI_CALL_NONE = 0;//未开启会控
    private static final int MULTI_CALL_START = 1;//已发起呼叫
    private static final int MULTI_CALL_DECLINING = 2;
    private static final int MULTI_CALL_TALKING = 3;//会议通话中
    private static final int MULTI_CALL_END = 4;//会议已结束
    /**
     * The order of the state values matters: postNotification treats values strictly between NONE
     * and END as active, and showFloat compares against DECLINING and TALKING.
     */
    private int mCurSessState = MULTI_CALL_NONE;//会议当前状态
    /**
     * Set only after a successful mute-all or restore-all response. While true, pollingRequest
     * mutes each callee as it moves from Ringing or Connecting to Connected.
     */
    private boolean mIsMuted = false;
    /**
     * Source value passed to init. Value 61 switches the notification text, logs call manner 6
     * with the enterprise id, and selects float view type 6.
     */
    private int mSource;

    /**
     * Stored in every log row. When positive, a one-to-one call fetches card info before the
     * bubble message is cached.
     */
    private int isHide = 0;
    /**
     * Serves as both the notification id and the PendingIntent request code, so each post replaces
     * the same entry and dealNotice cancels it.
     */
    private static final int MULTIPARTY_CALL_NOTIFICATION_ID = 0x333;
    /**
     * Logged-in number queried at construction; it becomes the first field of the cached bubble
     * message and the key prefix cleared in endCall.
     */
    private String mLocalNum;

    /**
     * Guards finish so the end-of-call log update and its analytics run once.
     */
    private boolean isInsertLog;
    private boolean isFinish=false;
    /**
     * Set by startChronometer. finish measures a duration only when this is true, and it also
     * selects the bubble call state.
     */
    private boolean  isHookCall;
    /////会控离会重入逻辑
    // 是否初始化了入会信息
    private boolean isInitRejoin;


    /**
     * Derives the number list and the joined names from the given rows immediately, so the list
     * must already be filled. A null or empty enterpriseId leaves mEnterpriseId null.
     */
    public MultipartyPresenter(Context context, IMultipartyContract.IMultipartyView mView, LinkedList<MultipartyCallModel> callModelArrayList, String enterpriseId) {
        this.mContext = context;
        this.mView = mView;
        this.mCallModelArrayList = callModelArrayList;
        floatViewManager = CallFloatViewManager.getInstance(mContext.getApplicationContext());
        mMultipartyCallParticipantsList = getNumbers();
        mParticipantNames = getNames();
        if (!TextUtils.isEmpty(enterpriseId)){
            mEnterpriseId = enterpriseId;
        }
        mLocalNum = LoginDaoImpl.getInstance().queryLoginUser(MyApplication.getAppContext());
    }

    @Override
    public void start() {

    }


    @Override
    public void startCall(final String localNumber, final IMultipartyCallback multipartyCallback) {
        // The state and the log row are set before the request, so a failed start still leaves
        // START and an inserted row.
        mCurSessState = MULTI_CALL_START;
        insertVoiceCallLog();
        String friendNumber = "";
        for (MultipartyCallModel model : mCallModelArrayList) {
            String number = model.getContactNumber();
            friendNumber += (number + COMMUM_STR);
        }
        // Drops the trailing comma: rows with numbers a and b give "a,b".
        friendNumber = friendNumber.substring(0, friendNumber.length() - 1);
        MultipartyNet.getInstance().startMultipartyCall(mEnterpriseId, friendNumber, new IMultipartyCallback<String>() {
            @Override
            public void onError(final String err) {
                // View work is posted to the main thread, and a detached view drops the result
                // before analytics run.
                if (mView == null || mView.isDetached()) {
                    return;
                }
                UmengUtil.buryPointPrinofenCallQuality("失败", "成功", err);
                HandlerThreadFactory.runToMainThread(new Runnable() {
                    public void run() {
                        // Each of the four listed error strings maps to its own tip and returns
                        // without calling the caller's onError. Only the fallback tip 5 path
                        // reports back, and it passes an empty string rather than err.
                        if ("500,SVC2000".equals(err)) {
                            mView.showFailTips(6);
                            return;
                        }

                        if ("405".equals(err)){
                            mView.showFailTips(8);
                            return;
                        }

                        if ("412".equals(err)){
                            mView.showFailTips(9);
                            return;
                        }

                        if ("10118".equals(err)) {
                            mView.showFailTips(10);
                            return;
                        }

                        mView.showFailTips(5);
                        multipartyCallback.onError("");
                    }
                });
            }

            @Override
            public void onResponse(final String response) {
                if (mView == null || mView.isDetached()) {
                    return;
                }
                UmengUtil.buryPointPrinofenCallQuality("成功", "成功", "0");
                // Stored before posting so later requests and the id check in pollingRequest see
                // it at once; the caller receives the id on the main thread.
                mConferenceId = response;
                HandlerThreadFactory.runToMainThread(new Runnable() {
                    public void run() {
                        multipartyCallback.onResponse(response);
                    }
                });
            }
        });
    }


    /**
     * Without a network the page closes at once and no end request is sent to the server. Either
     * server outcome closes the page, but only success clears the stored conference info for this
     * user.
     */
    @Override
    public void endCall() {
        if (!AndroidUtil.isNetworkConnected(mContext)) {
            LogF.i(TAG, "endCall - 网络不可用直接销毁会控页面");
            mView.finishActivity();
            return;
        }
        if (mView == null || mView.isDetached()) {
            LogF.d(TAG, "endCall - 会控页面已销毁");
            return;
        }
        MultipartyNet.getInstance().endMultipartyCall(mConferenceId, new IMultipartyCallback<String>() {
            @Override
            public void onError(final String err) {
                if (mView == null || mView.isDetached()) {
                    return;
                }
                UmengUtil.buryPointPrinofenManager(mCallModelArrayList.size() + "", "挂断", "失败");
                HandlerThreadFactory.runToMainThread(new Runnable() {
                    public void run() {
                        mView.finishActivity();
                    }
                });

            }

            @Override
            public void onResponse(final String response) {
                if (mView == null || mView.isDetached()) {
                    return;
                }
                UmengUtil.buryPointPrinofenManager(mCallModelArrayList.size() + "", "挂断", "成功");
                // Writes an empty value under the login number plus SHARED_PRENS_KEY, replacing
                // the "id,flag" value that dealNotice and showFloat store there.
                SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), mLocalNum + SHARED_PRENS_KEY, "");
                HandlerThreadFactory.runToMainThread(new Runnable() {
                    public void run() {
                        mView.finishActivity();
                    }
                });
            }
        });
    }

    /**
     * Builds and posts the ongoing-call notification under MULTIPARTY_CALL_NOTIFICATION_ID, so
     * repeated posts replace one entry. On API 26 and up the builder uses a fixed channel id, and
     * that channel has to exist for the notification to show on those versions.
     */
    private void createNotification() {
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            builder = new NotificationCompat.Builder(mContext, "id_prinofen_message_notification");
        } else {
            builder = new NotificationCompat.Builder(mContext);
        }
        String text;
        // Source 61 uses the super_meeting title and text; every other source uses the generic
        // call strings.
        if (mSource == 61) {
            text = mContext.getResources().getString(R.string.super_meeting_call_on_going);
            builder.setContentTitle(mContext.getResources().getString(R.string.super_meeting_title));
            builder.setContentText(text);
        } else {
            text = mContext.getResources().getString(R.string.multiparty_call_on_going);
            builder.setContentTitle(mContext.getResources().getString(R.string.prinofen_call));
            builder.setContentText(text);
        }
        builder.setAutoCancel(true);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);

        builder.setSmallIcon(R.drawable.logo_notify);
        // On API 21 and above the white small icon replaces the one set just above.
        if (Build.VERSION.SDK_INT < 21) {
            builder.setSmallIcon(R.drawable.logo_notify);
        } else {
            builder.setSmallIcon(R.mipmap.ic_launcher_home_notification_small_white);
        }
        builder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo_notify));
        builder.setColor(Color.parseColor("#157CF8"));
        // The ticker text is set only for two named manufacturers.
        if (Build.MANUFACTURER.toLowerCase().contains("vivo") || Build.MANUFACTURER.toLowerCase().contains("oppo")) {
            builder.setTicker(text);
        }
        // Tapping the notification reopens mContext's own class, which is the activity when the
        // presenter was built with an activity context; FLAG_UPDATE_CURRENT reuses the same
        // PendingIntent.
        Intent resultIntent = new Intent(mContext, mContext.getClass());
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, MULTIPARTY_CALL_NOTIFICATION_ID, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(MULTIPARTY_CALL_NOTIFICATION_ID, notification);
    }

    /**
     * Returns silently without a network or a number. Both outcomes rebuild
     * mMultipartyCallParticipantsList from mCallModelArrayList, so the invited number counts only
     * if a row for it is already in that list. The view is not refreshed here.
     */
    @Override
    public void startInvite(String invitedNumber) {
        if (!AndroidUtil.isNetworkConnected(mContext)) {
            return;
        }
        if (TextUtils.isEmpty(invitedNumber)) {
            return;
        }

        MultipartyNet.getInstance().inviteParticipant(mConferenceId, invitedNumber, new IMultipartyCallback<String>() {

            @Override
            public void onError(String err) {
                if (mView == null || mView.isDetached()) {
                    return;
                }
                UmengUtil.buryPointPrinofenManager(mCallModelArrayList.size() + "", "加人", "失败");
                mMultipartyCallParticipantsList = getNumbers();
            }

            @Override
            public void onResponse(String response) {
                if (mView == null || mView.isDetached()) {
                    return;
                }

                UmengUtil.buryPointPrinofenManager(mCallModelArrayList.size() + "", "加人", "成功");
                mMultipartyCallParticipantsList = getNumbers();
            }
        });

    }

    /**
     * <重新呼叫>
     */
    @Override
    public void startRedial(final String address) {
        if (TextUtils.isEmpty(address)) {
            return;
        }

        if (!AndroidUtil.isNetworkConnected(mContext)) {
            return;
        }
        LogF.i(TAG, "飞信电话重新呼叫 - " + address);
        // Both callbacks only check the view; a redial changes no state and shows nothing here.
        MultipartyNet.getInstance().redialParticipant(mConferenceId, address, new IMultipartyCallback<String>() {
            @Override
            public void onError(String err) {
                if (mView == null || mView.isDetached()) {
                    return;
                }
            }

            @Override
            public void onResponse(String response) {
                if (mView == null || mView.isDetached()) {
                    return;
                }

            }
        });

    }

    /**
     * The row is removed only after the server succeeds. Failure shows tip 7 and leaves both lists
     * unchanged.
     */
    @Override
    public void startKick(final String kickedNumber) {
        if (!AndroidUtil.isNetworkConnected(mContext)) {
            return;
        }
        if (TextUtils.isEmpty(kickedNumber)) {
            return;
        }

        MultipartyNet.getInstance().kickParticipant(mConferenceId, kickedNumber, new IMultipartyCallback<String>() {
            @Override
            public void onError(String err) {
                if (mView == null || mView.isDetached()) {
                    return;
                }

                UmengUtil.buryPointPrinofenManager(mCallModelArrayList.size()+"", "减人", "失败");

                HandlerThreadFactory.runToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.showFailTips(7);
                    }
                });
            }

            @Override
            public void onResponse(String response) {
                if (mView == null || mView.isDetached()) {
                    return;
                }

                UmengUtil.buryPointPrinofenManager(mCallModelArrayList.size()+"", "减人", "成功");

                HandlerThreadFactory.runToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Removes only the first row whose raw number equals kickedNumber, then
                        // breaks, which also avoids index shifts after the removal. The number
                        // list drops the normalized form.
                        for (int i = 0; i < mCallModelArrayList.size(); i++) {
                            MultipartyCallModel model = mCallModelArrayList.get(i);
                            if (kickedNumber.equals(model.getContactNumber())) {
                                mCallModelArrayList.remove(model);
                                break;
                            }
                        }
                        mMultipartyCallParticipantsList.remove(NumberUtils.getRcsDialablePhoneWithCountryCode(kickedNumber));
                        mView.updateParticipantListView(mCallModelArrayList);
                    }
                });

            }
        });

    }

    /**
     * Success only reports analytics; the row's Mute status is set later when pollingRequest sees
     * a Mute speak status.
     */
    @Override
    public void startMute(String muteNumber) {
        if (!AndroidUtil.isNetworkConnected(mContext)) {
            return;
        }
        if (TextUtils.isEmpty(muteNumber)) {
            return;
        }
        MultipartyNet.getInstance().muteRequest(mConferenceId, muteNumber, new IMultipartyCallback<String>() {
            @Override
            public void onError(String err) {
                if (mView == null || mView.isDetached()) {
                    return;
                }
                UmengUtil.buryPointPrinofenManager(mCallModelArrayList.size()+"", "单人禁言", "失败");
                HandlerThreadFactory.runToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.showFailTips(7);
                    }
                });
            }

            @Override
            public void onResponse(String response) {
                if (mView == null || mView.isDetached()) {
                    return;
                }
                UmengUtil.buryPointPrinofenManager(mCallModelArrayList.size()+"", "单人禁言", "成功");
            }
        });
    }

    /**
     * As in startMute, success changes no local state, and failure shows tip 7.
     */
    @Override
    public void startRestore(String restoredNumber) {
        if (!AndroidUtil.isNetworkConnected(mContext)) {
            return;
        }
        if (TextUtils.isEmpty(restoredNumber)) {
            return;
        }
        MultipartyNet.getInstance().restoreRequest(mConferenceId, restoredNumber, new IMultipartyCallback<String>() {
            @Override
            public void onError(String err) {
                if (mView == null || mView.isDetached()) {
                    return;
                }
                UmengUtil.buryPointPrinofenManager(mCallModelArrayList.size()+"", "取消单人禁言", "失败");
                HandlerThreadFactory.runToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.showFailTips(7);
                    }
                });
            }

            @Override
            public void onResponse(String response) {
                if (mView == null || mView.isDetached()) {
                    return;
                }
                UmengUtil.buryPointPrinofenManager(mCallModelArrayList.size()+"", "取消单人禁言", "成功");

            }
        });
    }

    /**
     * Sends every row's number in one request, comma-joined as in startCall. mIsMuted becomes true
     * only on success, on the main thread, and from then on rows that connect later are muted one
     * by one in pollingRequest.
     */
    @Override
    public void startMultiMute() {
        if (!AndroidUtil.isNetworkConnected(mContext)) {
            return;
        }
        // An empty list sends nothing, since the join needs at least one number.
        if (mCallModelArrayList == null || mCallModelArrayList.isEmpty()) {
            return;
        }

        String participants = "";
        for (MultipartyCallModel model : mCallModelArrayList) {
            String number = model.getContactNumber();
            participants += (number + COMMUM_STR);
        }
        participants = participants.substring(0, participants.length() - 1);
        MultipartyNet.getInstance().multiMute(mConferenceId, participants, new IMultipartyCallback<String>() {
            @Override
            public void onError(String err) {
                if (mView == null || mView.isDetached()) {
                    return;
                }
                UmengUtil.buryPointPrinofenManager(mCallModelArrayList.size()+"", "全员禁言", "失败");
                HandlerThreadFactory.runToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.showFailTips(7);
                    }
                });
            }

            @Override
            public void onResponse(String response) {
                if (mView == null || mView.isDetached()) {
                    return;
                }
                UmengUtil.buryPointPrinofenManager(mCallModelArrayList.size()+"", "全员禁言", "成功");
                HandlerThreadFactory.runToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        mIsMuted = true;
                        mView.reLightMuteBt(true);
                    }
                });
            }
        });
    }

    /**
     * Mirrors startMultiMute. Success sets mIsMuted false and unlights the mute button, which
     * stops pollingRequest from auto-muting new joiners.
     */
    @Override
    public void startMultiRestore() {
        if (!AndroidUtil.isNetworkConnected(mContext)) {
            return;
        }
        if (mCallModelArrayList == null || mCallModelArrayList.isEmpty()) {
            return;
        }

        String participants = "";
        for (MultipartyCallModel model : mCallModelArrayList) {
            String number = model.getContactNumber();
            participants += (number + COMMUM_STR);
        }
        participants = participants.substring(0, participants.length() - 1);

        MultipartyNet.getInstance().multiRestore(mConferenceId, participants, new IMultipartyCallback<String>() {
            @Override
            public void onError(String err) {
                if (mView == null || mView.isDetached()) {
                    return;
                }
                UmengUtil.buryPointPrinofenManager(mCallModelArrayList.size()+"", "取消全员禁言", "失败");
                HandlerThreadFactory.runToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.showFailTips(7);
                    }
                });
            }

            @Override
            public void onResponse(String response) {
                if (mView == null || mView.isDetached()) {
                    return;
                }
                UmengUtil.buryPointPrinofenManager(mCallModelArrayList.size()+"", "取消全员禁言", "成功");
                HandlerThreadFactory.runToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        mIsMuted = false;
                        mView.reLightMuteBt(false);
                    }
                });
            }
        });
    }

    /**
     * 通过接口轮询来更新所有参会人成员的状态
     *
     * @param model
     */
    @Override
    public void pollingRequest(MultiCallStatusModel model) {
        // Updates for any other conference, or updates arriving before startCall has stored an id,
        // are ignored.
        String conferenceId = model.getConferenceId();
        if (TextUtils.isEmpty(mConferenceId) || !mConferenceId.equals(conferenceId)) {
            return;
        }
        LogF.i(TAG, "飞信电话状态更新 : " + model.toString());

        List<MultiCallStatusModel.ParticipantsInfoBean> participantsInfo = model.getParticipantsInfo();
        MultiCallStatusModel.ConfStatusInfoBean confStatusInfo = model.getConfStatusInfo();
        // A conference End status closes the page before any participant is read.
        if (confStatusInfo!=null&&"End".equals(confStatusInfo.getConfStatus())){
            LogF.i(TAG, "飞信电话状态返回End结束会议");
            mView.finishActivity();
            return;
        }
        if (participantsInfo == null || participantsInfo.isEmpty()) {
            return;
        }

        // Walks participants from last to first, and each entry updates at most one row.
        for (int j = participantsInfo.size() - 1; j >= 0; j--) {
            MultiCallStatusModel.ParticipantsInfoBean newModel = participantsInfo.get(j);
            if (newModel==null) {
                continue;
            }

            // 服务器返回12560为会议主席
            if (newModel.isChairman()){
                // A chairman entry never updates a row. Connected moves the state to TALKING and
                // marks the call off hook, an end status closes the page and stops the scan, and
                // any other status is skipped.
                if ("Connected".equals(newModel.getParticipantStatus())){
                    LogF.i(TAG, "飞信电话主席接听12560");
                    mCurSessState = MULTI_CALL_TALKING;
                    mView.setCallOffHook();
                }else if (CallRecordsUtils.isMultiCallEndStatus(newModel.getParticipantStatus())){
                    LogF.i(TAG, "主叫挂断12560");
                    mView.finishActivity();
                    return;
                }
                continue;
            }

            String newModelNum = newModel.getPhone();
            if (TextUtils.isEmpty(newModelNum)) {
                continue;
            }

            // Strips a leading "tel:", so "tel:+123" becomes "+123". That value is compared with
            // each row's number in getRcsDialablePhoneWithCountryCode form.
            if (newModelNum.length() > 4 && newModelNum.startsWith("tel:")) {
                newModelNum = newModelNum.substring(4);
            }

            for (int index = 0; index < mCallModelArrayList.size(); index++) {
                MultipartyCallModel oldModel = mCallModelArrayList.get(index);
                String number = oldModel.getContactNumber();
                number = NumberUtils.getRcsDialablePhoneWithCountryCode(number);
                String oldStatus = oldModel.getStatus();

                LogF.d(TAG, number + "轮询接口状态号码对比：" + newModelNum + "-" + number);
                if (!newModelNum.equals(number)) {
                    continue;
                }

                //只要是禁言就更新状态为禁言
                String newStatus = newModel.getParticipantStatus();
                // A Mute speak status wins over the participant status unless the member hung up.
                // So a muted, connected member shows Mute, while a muted member who left shows
                // HangUp.
                if ("Mute".equals(newModel.getSpeakStatus()) && !"HangUp".equals(newStatus)){
                    LogF.i(TAG, number + "飞信电话轮询接口状态变化：" + index + "-" + oldStatus + " - " + "Mute");
                    oldModel.setStatus("Mute");

                }else {
                    LogF.i(TAG, number + "飞信电话轮询接口状态变化：" + index + "-" + oldStatus + "-" + newStatus);
                    oldModel.setStatus(newStatus);
                }

                mView.updateItemData(index);

                // Only a Connected status counts as a pickup here, and an empty set at that moment
                // means this callee is the first to answer.
                if ("Connected".equals(newStatus) && !mAlreadyPickupNumber.contains(number)) {
                    if (mAlreadyPickupNumber.size() == 0) {
                        LogF.i(TAG, "飞信电话第一个被叫接听电话 - " + oldModel.getContactNumber());
                        createNotification();
                    }
                    mAlreadyPickupNumber.add(oldModel.getContactNumber());
                }

                // In mute-all mode, a member that moved from Ringing or Connecting to Connected
                // gets its own mute request. oldStatus was read before setStatus, so this compares
                // the previous poll with this one. If no other row shows Mute yet, the mute button
                // is relit and the row redrawn.
                if (mIsMuted && "Connected".equals(newStatus) && ("Ringing".equals(oldStatus) || "Connecting".equals(oldStatus))) {
                    LogF.i(TAG, "飞信电话全员禁言模式下对新接听成员进行禁言 - " + oldModel.getContactNumber());
                    startMute(oldModel.getContactNumber());
                    if (!checkHasMute(oldModel)) {
                        mView.reLightMuteBt(true);
                        mView.updateItemData(index);
                    }
                }
                break;

            }
        }
    }

    /**
     * Local-only removal: drops the row and its normalized number without any server request, then
     * logs kick success with the new size. A model not in the list leaves the list as it is.
     */
    @Override
    public void kickParticipant(MultipartyCallModel model) {
        if (model == null) {
            return;
        }
        LogF.i(TAG, "飞信电话kickParticipant本地移除 - " + model.getContactNumber());
        mCallModelArrayList.remove(model);
        mView.updateParticipantListView(mCallModelArrayList);
        mMultipartyCallParticipantsList.remove(NumberUtils.getRcsDialablePhoneWithCountryCode(model.getContactNumber()));
        UmengUtil.buryPointPrinofenManager(mCallModelArrayList.size()+"", "减人", "成功");

    }


    /**
     * Sources 13, 50 and 49 set isGroupSource. Together with source 61, this stops
     * insertVoiceCallLog from treating a single callee as a one-to-one call.
     */
    @Override
    public void init(int isHide, int source) {
        this.isHide = isHide;
        this.mSource = source;
        isGroupSource = mSource == 13 || mSource == 50 || mSource == 49;
    }

    /**
     * Posts the notification only while the state is START, DECLINING or TALKING and the call
     * activity is not in the foreground; NONE and END never post.
     */
    @Override
    public void postNotification() {
        boolean foreground = CallUtil.isForeground(mContext, MultipartyCallActivity.class.getName());
        boolean isActive = mCurSessState < MULTI_CALL_END && mCurSessState > MULTI_CALL_NONE;
        LogF.i(TAG, "mCurSessState : " + mCurSessState + "- isTopActivity() : " + foreground);
        if (!foreground && isActive) {
            createNotification();
        }
    }

    @Override
    public void dealNotice(boolean isDestroyed) {
        //取消通知,检查浮窗权限
        ((NotificationManager) ((Activity)mView).getSystemService(Context.NOTIFICATION_SERVICE)).cancel(MULTIPARTY_CALL_NOTIFICATION_ID);
        // Not yet destroyed: the permission check runs on the first call only. Destroyed: the
        // permission dialog is dismissed instead.
        if (!isDestroyed)
        {
            if (!floatCheck) {
                floatCheck = true;
                floatViewManager.checkFloatPermission(mContext);
            }
        }else
        {
            floatViewManager.dismissDialog();
        }
        floatViewManager.dismissCallFloatView();
        // With a conference id, stores "id,0" under the login number plus SHARED_PRENS_KEY;
        // showFloat writes "id,1" when a float can be shown.
        if (!TextUtils.isEmpty(mConferenceId)) {
            SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), LoginDaoImpl.getInstance().queryLoginUser(MyApplication.getAppContext()) + SHARED_PRENS_KEY, mConferenceId + ",0");
        }
    }

    /**
     * Suffix of the per-user preference key. Its value is "conferenceId,flag" or empty.
     */
    private static final String SHARED_PRENS_KEY = "sp_multi_call_conference_info";
    /**
     * Separator for every joined number list and name list, and for the stored conference info.
     */
    private static final String COMMUM_STR = ",";
    private boolean isGroupSource;

    /**
     * Writes the start-of-call log row. The call manner starts at 2, becomes 5 for a single callee
     * outside group sources and source 61, and becomes 6 with the enterprise id for source 61. For
     * one-to-one calls it caches the bubble message "local,callee,insertDate" in min-match form,
     * after an async card lookup when isHide is positive.
     */
    private void insertVoiceCallLog() {
        if (mView == null || mView.isDetached()) {
            return;
        }
        VoiceCallLog callLog = new VoiceCallLog();
        callLog.setCallManner(2);
        insertDate = TimeManager.currentTimeMillis();
        callLog.setDate(insertDate);
        // 单人且非群聊、团队、超级会议来源时存1对1通话记录
        if (mMultipartyCallParticipantsList.size() == 1 && !isGroupSource && mSource != 61) {
            //获取盘古名片通话信息，单方通话时才发起
            if (isHide > 0) {
                CallPandonUtil.getSilgleCallPandonName(NumberUtils.getMinMatchNumber(mCallModelArrayList.get(0).getContactNumber()),
                        new IMultiPandonNameCallback<ContactPandorasBox>() {
                            @Override
                            public void onSuccess(ContactPandorasBox contactPandorasBox) {
                                // The bubble message is cached only when the lookup returns a card
                                // whose type is neither 0 nor 5.
                                if (mContext == null || contactPandorasBox == null || contactPandorasBox.getType() == 5 || contactPandorasBox.getType() == 0) {
                                    return;
                                }

                                String callLogMsg = NumberUtils.getMinMatchNumber(mLocalNum) + "," + NumberUtils.getMinMatchNumber(mCallModelArrayList.get(0).getContactNumber()) + "," + insertDate;
                                LogF.i(TAG, "缓存飞信电话气泡信息 : " + callLogMsg);
                                SharePreferenceUtils.setDBParam(mContext, "prinofen_call_bubble_msg", callLogMsg);

                            }
                        });
            } else {
                String callLogMsg = NumberUtils.getMinMatchNumber(mLocalNum) + "," + NumberUtils.getMinMatchNumber(mCallModelArrayList.get(0).getContactNumber()) + "," + insertDate;
                LogF.i(TAG, "缓存飞信电话气泡信息 : " + callLogMsg);
                SharePreferenceUtils.setDBParam(mContext, "prinofen_call_bubble_msg", callLogMsg);
            }
            callLog.setCallManner(5);
        }

        if (mSource == 61) {
            callLog.setCallManner(6);
            callLog.setEnterpriseId(mEnterpriseId);
        }
        // Elapsed time since the view's chronometer base, in whole seconds; for example, 65,400 ms
        // gives 65.
        callLog.setDuration((SystemClock.elapsedRealtime() - mView.getChronometerView().getBase()) / 1000);
        callLog.setName(getNames());
        callLog.setCallType(2);
        callLog.setIsHide(isHide);//记录是否隐见

        String phoneNumbers = "";
        for (MultipartyCallModel model : mCallModelArrayList) {
            phoneNumbers += model.getContactNumber() + COMMUM_STR;
        }

        // No rows, or a joined list containing "null", skips the insert, although insertDate has
        // already been set.
        if (TextUtils.isEmpty(phoneNumbers) || phoneNumbers.contains("null")) {
            return;
        }

        phoneNumbers = phoneNumbers.substring(0, phoneNumbers.length() - 1);
        callLog.setNumber(phoneNumbers);

        // Insert failures are logged and swallowed, so starting the call goes on.
        try {
            LogF.i(TAG, "飞信电话发起时插入号码：" + callLog);
            VoiceCallLogDao.getInstance(mContext.getApplicationContext()).insert(callLog);
        } catch (Exception e) {
            LogF.i(TAG, "飞信电话发起时插入记录：" + e.toString());
        }
    }

    /**
     * Marks the call as answered, which finish and the bubble state rely on. The float view's
     * chronometer starts only if that view is showing.
     */
    @Override
    public void startChronometer() {
        if (floatViewManager != null && floatViewManager.isCallFloatViewShowing()) {
            floatViewManager.startChronometer();
        }
        isHookCall=true;
    }

    /**
     * Sends command 10010 through RcsServiceAIDLManager on a pool thread rather than the caller's
     * thread.
     */
    @Override
    public void hangUpShowAd() {
        HandlerThreadFactory.runToThreadPool(new Runnable() {
            @Override
            public void run() {
                RcsServiceAIDLManager.getInstance().doCallMainCmd(10010,"");
            }
        });

    }

    /**
     * Runs at most once per presenter, and only after a conference id exists. It sets END, builds
     * the end log row, measures the duration only if startChronometer ran, creates the bubble,
     * labels each participant for analytics, then updates the start row keyed by insertDate, or
     * inserts a new row if insertDate is 0.
     */
    @Override
    public void finish() {

        if (isInsertLog || mView == null || TextUtils.isEmpty(mConferenceId)){
            LogF.i(TAG, "finish - 会控页面已销毁");
            return;
        }
        // Set before any other work, so a second call returns early even if this one stops at the
        // number check.
        isInsertLog = true;
        mCurSessState = MULTI_CALL_END;
        isFinish=true;
        VoiceCallLog callLog = new VoiceCallLog();
        callLog.setCallManner(2);
        callLog.setStartTime(insertDate);
        // Here manner 5 depends only on the participant count; isGroupSource is not consulted.
        if (mMultipartyCallParticipantsList.size() == 1)
            callLog.setCallManner(5);
        if (mSource == 61) {
            callLog.setCallManner(6);
            callLog.setEnterpriseId(mEnterpriseId);
        }

        long callDuration = 0;
        long duration = 0;
        // callDuration stays in milliseconds for the bubble, while the log stores whole seconds;
        // for example, 125,300 ms gives 125.
        if (isHookCall){
            callDuration = (SystemClock.elapsedRealtime() - mView.getChronometerView().getBase());
            duration = callDuration / 1000;
        }
        callLog.setDuration(duration);
        long endTime = TimeManager.currentTimeMillis();

        callLog.setDate(endTime);
        //name 为会议中参与者的名字
        callLog.setName(getNames());
        callLog.setCallType(2);
        callLog.setIsHide(isHide);
        String phoneNumbers = "";
        for (MultipartyCallModel model : mCallModelArrayList) {
            phoneNumbers += model.getContactNumber() + COMMUM_STR;
        }

        // Returning here skips the bubble, the analytics and the log update, with isInsertLog
        // already set.
        if (TextUtils.isEmpty(phoneNumbers) || phoneNumbers.contains("null")) {
            return;
        }

        phoneNumbers = phoneNumbers.substring(0, phoneNumbers.length() - 1);
        callLog.setNumber(phoneNumbers);

        //检测气泡信息
        checkPrinofenCallBubble(callDuration);

        // Labels each row by its cached card: type 1 is a phone contact, an enterprise type per
        // CallPandonUtil is a team contact, and any other type or no card is a stranger. Labels
        // are comma-joined, so two rows might give "phone contact,stranger".
        String callTypeObject = "";
        for (MultipartyCallModel model : mCallModelArrayList) {
            String number = NumberUtils.getMinMatchNumber(model.getContactNumber());
            ContactPandorasBox pandorasBox = CallPandonCache.getInstance().get(number);
            if (pandorasBox != null) {
                if (pandorasBox.getType() == 1) {
                    callTypeObject += "手机联系人" + COMMUM_STR;
                } else if (CallPandonUtil.isEnterpriseContact(pandorasBox.getType())) {
                    callTypeObject += "团队联系人" + COMMUM_STR;
                } else {
                    callTypeObject += "陌生人" + COMMUM_STR;
                }
            } else {
                callTypeObject += "陌生人" + COMMUM_STR;
            }
        }

        if (callTypeObject.length() > 0) {
            callTypeObject = callTypeObject.substring(0, callTypeObject.length() - 1);
        }
        UmengUtil.buryPointPrinofenCallResult(duration + "", callTypeObject);
        UmengUtil.buryPointCallEvent("飞信电话", mMultipartyCallParticipantsList.size() + "", duration + "");

        // insertDate above 0 means the start timestamp was set, so the row keyed by it is updated
        // rather than a second one inserted.
        try {
            if (insertDate > 0) {
                LogF.i(TAG, "飞信电话挂断时更新记录：" + callLog);
                VoiceCallLogDao.getInstance(mContext.getApplicationContext()).updateMultiCallLog(callLog, insertDate);
            } else {
                LogF.i(TAG, "飞信电话挂断时插入记录：" + callLog);
                VoiceCallLogDao.getInstance(mContext.getApplicationContext()).insert(callLog);
            }
        } catch (Exception e) {
            LogF.i(TAG, "飞信电话挂断时更新记录：" + e.toString());
        }
    }

    //判断是否已经有人被禁言：飞信电话
    @Override
    public boolean checkHasMute(MultipartyCallModel curModel) {
        // Returns true if any row other than curModel's, compared by raw number, shows Mute.
        // curModel's own row is ignored, so this answers whether someone else is already muted.
        for (MultipartyCallModel model : mCallModelArrayList) {
            if ("Mute".equals(model.getStatus()) &&
                    !curModel.getContactNumber().equals(model.getContactNumber())) {
                return true;
            }
        }
        return false;
    }


    /**
     * <校验是否有名字>
     *
     * @param name
     * @param number
     */
    @Override
    public boolean checkHasName(String name, String number) {
        // A name counts only if it is non-empty and is not just the number itself; both sides are
        // reduced by getMinMatchNumber, so a name equal to the number gives false.
        number = NumberUtils.getMinMatchNumber(number);
        return !TextUtils.isEmpty(name) && !number.equals(NumberUtils.getMinMatchNumber(name));
    }

    /**
     * Uses float type 2, or 6 for source 61. States below DECLINING show the float with base 0,
     * TALKING passes the chronometer base so the float continues the running time, and other
     * states dismiss it.
     */
    @Override
    public void showFloat() {
        int floatViewCallType;
        if (mSource != 61) {
            floatViewCallType = 2;
        } else {
            floatViewCallType = 6;
        }
        LogF.i(TAG, "飞信电话showFloat : floatViewCallType - " + floatViewCallType + ", mCurSessState - " + mCurSessState);

        // 会议当前状态
        if (mCurSessState < MULTI_CALL_DECLINING) {
            floatViewManager.showCallFloatView(floatViewCallType, 0L, null);
        } else if(mCurSessState == MULTI_CALL_TALKING){
            floatViewManager.showCallFloatView(floatViewCallType, mView.getChronometerView().getBase(), null);
        } else{
            floatViewManager.dismissCallFloatView();
        }

        // The flag is "1" only while the state is at most TALKING and the float permission is
        // granted, giving for example "id,1"; otherwise "id,0".
        String spConfInfo = mConferenceId + COMMUM_STR + (mCurSessState <= MULTI_CALL_TALKING && FloatWindowPermissionChecker.checkFloatWindowPermission() ? "1" : "0");
        SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), LoginDaoImpl.getInstance().queryLoginUser(MyApplication.getAppContext()) + SHARED_PRENS_KEY, spConfInfo);
    }

    /**
     * Returns a new list on each call, with numbers in getRcsDialablePhoneWithCountryCode form and
     * in row order.
     */
    private ArrayList<String> getNumbers() {
        ArrayList<String> numbers = new ArrayList<>();
        for (int i = 0; i < mCallModelArrayList.size(); i++) {
            numbers.add(NumberUtils.getRcsDialablePhoneWithCountryCode(mCallModelArrayList.get(i).getContactNumber()));
        }
        return numbers;
    }

    /**
     * Comma-joins contact names with no trailing comma. An empty list gives an empty string, and a
     * null name appears as "null" through string concatenation.
     */
    private String getNames() {
        String names = "";
        for (int i = 0; i < mCallModelArrayList.size(); i++) {
            names += (mCallModelArrayList.get(i).getContactName() + COMMUM_STR);
        }
        if (!TextUtils.isEmpty(names)) {
            names = names.substring(0, names.length() - 1);
        }
        return names;
    }

    @Override
    public void checkPrinofenCallBubble(long duration) {

        // Consumes the cached "caller,callee,startDate" message: if none is cached nothing
        // happens. Otherwise a bubble is inserted and the cache is cleared, so each message is
        // used once.
        String callBubbleMsg = (String) SharePreferenceUtils.getDBParam(mContext, "prinofen_call_bubble_msg", "");
        if (TextUtils.isEmpty(callBubbleMsg))
            return;
        // Only the first two fields are read; the start time comes from insertDate instead of the
        // third field.
        String[] msgs = callBubbleMsg.split(",");
        String callerNumber = msgs[0];
        String calledNumber = msgs[1];

        CallMsgBean bubleMsgBean = new CallMsgBean();
        bubleMsgBean.mCallType = "4";
        // The call state depends only on whether startChronometer ran.
        bubleMsgBean.mCallState = isHookCall ? 10003 : 10002;
        bubleMsgBean.mCallerNumber = callerNumber;
        bubleMsgBean.mCalledNumber = calledNumber;
        // A non-zero duration under one second is raised to 1000 ms, so 400 gives 1000 and 2500
        // stays 2500. Zero stays zero for calls that were not answered.
        if (duration == 0) {
            bubleMsgBean.mCallDuration = 0;
        } else {
            bubleMsgBean.mCallDuration = duration < 1000 ? 1000 : duration;
        }
        bubleMsgBean.mMsgTime = TimeManager.currentTimeMillis();
        bubleMsgBean.mCallStartTime = insertDate;

        LogF.i(TAG, "插入飞信电话气泡 : " + bubleMsgBean.toString());
        CallBubleMsgUtil.insertCallBubleMsg(bubleMsgBean);
        SharePreferenceUtils.setDBParam(mContext, "prinofen_call_bubble_msg", "");
    }

    /**
     * 重入会议获取会议信息初始化
     */
    @Override
    public void initMeetingByRejoin(String confId, MultiCallConferenceInfo info, boolean isCalled) {
        // Seeds mConferenceId only if none is set yet, so an id from startCall is kept.
        if (TextUtils.isEmpty(mConferenceId)) {
            mConferenceId = confId;
        }
        String logMsg = "飞信电话重入会初始化";
        LogF.i(TAG, logMsg + "状态更新 : confId - " + confId + " , info - " + info.toString());
        MultiCallConferenceInfo.ConferenceInfoBean conferenceInfo = info.getConferenceInfo();
        if (conferenceInfo!=null) {
            if ("End".equals(conferenceInfo.getConfStatus())){
                LogF.i(TAG, logMsg + "状态返回End结束会议");
                mView.finishActivity();
                return;
            }
            // TALKING needs both a start time and a non-zero duration; otherwise the state becomes
            // START.
            if (!TextUtils.isEmpty(conferenceInfo.getStartTime()) && conferenceInfo.getDuration() != 0){
                mCurSessState = MULTI_CALL_TALKING;
            }else {
                mCurSessState = MULTI_CALL_START;
            }
            List<MultiCallConferenceInfo.ConferenceInfoBean.ParticipantsInfoBean> participantsInfo = conferenceInfo.getParticipantsInfo();
            if (participantsInfo == null || participantsInfo.isEmpty()) {
                participantsInfo = null;
            }
            if (participantsInfo!=null){
                // The outer loop runs over rows and the inner loop over server entries. Each row
                // takes the first matching entry and applies the same Mute rule as pollingRequest.
                for (int index = 0; index < mCallModelArrayList.size(); index++) {
                    MultipartyCallModel oldModel = mCallModelArrayList.get(index);
                    String number =oldModel.getContactNumber();
                    number = NumberUtils.getRcsDialablePhoneWithCountryCode(number);

                    for (int j = 0; j < participantsInfo.size(); j++){
                        MultiCallConferenceInfo.ConferenceInfoBean.ParticipantsInfoBean newModel = participantsInfo.get(j);
                        if (newModel==null) {
                            continue;
                        }

                        String newModelNum = newModel.getPhone();
                        if (TextUtils.isEmpty(newModelNum)) {
                            continue;
                        }

                        if (newModelNum.length() > 4 && newModelNum.startsWith("tel:")) {
                            newModelNum = newModelNum.substring(4);
                        }
                        // Skips the entry for the logged-in user, normalized the same way, so the
                        // local number never updates a row.
                        String loginUser = LoginDaoImpl.getInstance().queryLoginUser(MyApplication.getAppContext());
                        loginUser = NumberUtils.getRcsDialablePhoneWithCountryCode(loginUser);
                        if (newModelNum.equals(loginUser)){
                            continue;
                        }
                        LogF.d(TAG, number + "轮询接口状态号码对比：" + newModelNum + "-" + number);

                        if (!newModelNum.equals(number)) {
                            continue;
                        }

                        //只要是禁言就更新状态为禁言
                        String newStatus = newModel.getParticipantStatus();
                        if ("Mute".equals(newModel.getSpeakStatus()) && !"HangUp".equals(newStatus)){
                            LogF.i(TAG, number + logMsg + "轮询接口状态变化：" + index + "-" + oldModel.getStatus() + " - " + "Mute");
                            oldModel.setStatus("Mute");

                        }else {
                            LogF.i(TAG, number + logMsg + "轮询接口状态变化：" + index + "-" + oldModel.getStatus() + "-" + newModel.getParticipantStatus());
                            oldModel.setStatus(newModel.getParticipantStatus());
                        }

                        mView.updateItemData(index);
                        break;
                    }
                }
            }

        }
        // The first call also fetches fresh conference info and calls this method again with it.
        // isInitRejoin is set on either outcome, so that recursive call does not fetch again.
        if (!isInitRejoin) {
            MultipartyNet.getInstance().getConferenceInfo(confId, new IMultipartyCallback<MultiCallConferenceInfo>() {
                @Override
                public void onError(String err) {
                    isInitRejoin = true;
                }

                @Override
                public void onResponse(final MultiCallConferenceInfo multiCallConferenceInfo) {
                    isInitRejoin = true;
                    LogF.i(TAG, logMsg + "入会后更新会控 : " + multiCallConferenceInfo);
                    // A null reply, or one without conference info, leaves the rows as they are.
                    if (multiCallConferenceInfo == null || multiCallConferenceInfo.getConferenceInfo() == null) {
                        return;
                    }
                    initMeetingByRejoin(confId, multiCallConferenceInfo, isCalled);
                }
            });
        }
    }

    @Override
    public void checkShowFloatApplyDialog() {
        // Looks for any row whose cached card has an enterprise type or type 5. Rows with no
        // cached card never count.
        boolean isEnterpriseCall = false;
        for (MultipartyCallModel model : mCallModelArrayList) {
            String number = model.getContactNumber();
            number = NumberUtils.getMinMatchNumber(number);

            ContactPandorasBox pandorasBox = CallPandonCache.getInstance().get(number);
            if (pandorasBox != null) {
                if (CallPandonUtil.isEnterpriseContact(pandorasBox.getType()) || pandorasBox.getType() == 5) {
                    isEnterpriseCall = true;
                    break;
                }
            }
        }
        LogF.i(TAG, "飞信电话检查通话成员是否有企业或陌电成员 : " + isEnterpriseCall);
        // Command 10015 goes to the service on a pool thread only when such a row exists and
        // CallRecordsUtils says the dialog is due.
        if (isEnterpriseCall && CallRecordsUtils.cheakIfNeedShowCallPermissionDialog()) {
            HandlerThreadFactory.runToThreadPool(new Runnable() {
                @Override
                public void run() {
                    RcsServiceAIDLManager.getInstance().doCallMainCmd(10015, "");
                    LogF.i(TAG, "通话权限提示-飞信电话-跳转到Dialog-无悬浮窗权限");
                }
            });
        }
    }

    @Override
    public void clearModel() {
        // Clears the token held by MultipartyNet's shared instance; the presenter's own fields are
        // left as they are.
        MultipartyNet.getInstance().clearToken();
    }
}
