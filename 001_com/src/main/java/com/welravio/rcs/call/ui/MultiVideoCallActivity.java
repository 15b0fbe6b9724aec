/*
 * Runs one multi-party video conference on screen, either as the side that starts it or as an
 * invited side, and drives the conference engine, camera, audio routing, member grid and call log
 * for it. A starting side gets a token, may pass a mobile-data warning, creates the conference and
 * invites the members from its intent; an invited side rings and accepts after permission checks.
 * Engine callbacks then move mCurSessState forward and update memberDataList, the connected count
 * and the small video windows in mLLytMembercontainer, while contact lookups on worker threads
 * hand their results back through sHandler. Every ending path meets in finishCall or
 * rcsConfVideoDisced, which reach endCallOpration to stop media, write the call log and finish.
 */
package com.welravio.rcs.call.ui;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.contactselect.ContactSelectActivity;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.donotdistrube.data.PhoneInterceptDBManager;
import com.chinamobile.rcs.contacts.glide.GlidePhotoLoader;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.welravio.base.PermissionActivity;
import com.welravio.rcs.business.R;
import com.welravio.rcs.business.query.MtcQueryHelper;
import com.welravio.rcs.business.listener.BusinessCallCbListener;
import com.welravio.rcs.business.listener.ReceiverRegistry;
import com.welravio.rcs.business.logic.BusinessCallLogic;
import com.welravio.rcs.business.service.RcsService;
import com.welravio.rcs.call.CallNetwork;
import com.welravio.rcs.call.HomeWatcher;
import com.welravio.rcs.call.util.CallExecutor;
import com.welravio.rcs.call.util.CallRingtoneHelper;
import com.welravio.rcs.call.util.PhoneNumberUtil;
import com.welravio.rcs.call.adapter.VideoCallMemberAdapter;
import com.welravio.rcs.call.model.CallLogRecord;
import com.welravio.rcs.call.model.ContactBean;
import com.welravio.rcs.core.account.AccountManager2;
import com.welravio.rcs.core.sim.SimInfoManager;
import com.welravio.rcs.core.dialog.DeleteOprationDialog;
import com.welravio.rcs.core.dialog.MessageOprationDialog;
import com.welravio.rcs.core.widget.view.horizontalScrollGridview.TwoWayAdapterView;
import com.welravio.rcs.core.widget.view.horizontalScrollGridview.TwoWayGridView;
import com.welravio.rcs.core.wrapper.impl.zenrimex.ZenrimexMultiPartyCallWrapper;
import com.welravio.rcs.ui.view.CallPanelButton;
import com.welravio.rcs.ui.view.FontFitTextView;
import com.welravio.rcs.ui.view.VideoItemView;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.CallLogUtils;
import com.welravio.rcs.util.LogF;
import com.welravio.rcs.util.LogUtil;
import com.welravio.rcs.util.YoushuUtil;
import com.zenrimex.cmcc.app.lemon.MtcConf;
import com.zenrimex.cmcc.app.lemon.MtcConfDb;
import com.zenrimex.cmcc.app.lemon.MtcMedia;
import com.zenrimex.cmcc.app.lemon.MtcNumber;
import com.zenrimex.cmcc.app.lemon.MtcPartp;
import com.zenrimex.cmcc.app.lemon.MtcRing;
import com.zenrimex.cmcc.app.lemon.MtcString;
import com.zenrimex.cmcc.app.lemon.MtcUri;
import com.zenrimex.cmcc.app.lemon.MtcUtil;
import com.zenrimex.cmcc.app.zmf.ZmfAudio;
import com.zenrimex.cmcc.app.zmf.ZmfVideo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MultiVideoCallActivity extends PermissionActivity implements MtcQueryHelper.BusinessCallListener,
        ReceiverRegistry.ReceiverNotifyListener, BusinessCallLogic.CsCallListener, CallNetwork.CallEventListener,
        MtcOrientationListener.OrientationCallback, ZmfAudio.Callback, ZmfVideo.Callback {
    private static final String TAG = "MultiVideoCallActivity";

    // 通话中的成员状态
    public static final int MEMBER_CALL_STATE_CALLING = 0;
    /**
     * CONNECTED has the same value 4 that rcsConfVideoPtptUpdt treats as a connected participant,
     * so that callback can store the engine state unchanged; DISCONNECT and HANGUP are local codes
     * assigned only when the engine reports state 7, and NONE (-1) is handled like CONNECTED
     * there.
     */
    public static final int MEMBER_CALL_STATE_CONNECTED = 4;
    public static final int MEMBER_CALL_STATE_DISCONNECT = 100;
    public static final int MEMBER_CALL_STATE_HANGUP = 300;
    public static final int MEMBER_CALL_STATE_NONE = -1;
    /**
     * Session states rely on their numeric order: isCalling accepts 1 to 8, onPause acts on 1 to 8
     * and rcsConfVideoIncoming treats 1 to 9 as busy, so any new state must keep this order. In
     * the shown code a starting side moves through CALLING or OUTGOING, CONNECT and TALKING, while
     * an invited side moves through INCOMING, ANSWERING and CONNECT and never sets TALKING.
     */
    private static final int CALL_STATE_NONE = 0;
    private static final int CALL_STATE_CALLING = 1;
    private static final int CALL_STATE_OUTGOING = 2;
    private static final int CALL_STATE_INCOMING = 3;
    private static final int CALL_STATE_ALERTED = 4;
    private static final int CALL_STATE_ANSWERING = 5;
    private static final int CALL_STATE_DECLINING = 6;
    private static final int CALL_STATE_CONNECT = 7;
    private static final int CALL_STATE_TALKING = 8;
    private static final int CALL_STATE_ENDING = 9;
    private static final int CALL_STATE_ENDED = 10;
    /**
     * What codes for sHandler: 0 writes the ended call into the log, 1 starts the conference on
     * the registered instance, 3 shows the looked-up incoming name, 5 invites newly picked
     * members, 6 applies a looked-up member name and 7 continues once the token has arrived.
     */
    private static final int MSG_MULTI_VIDEO_CALL_OPERATION = 0;
    private static final int MSG_SESS_CALL = 1;
    private static final int MSG_SESS_TERM = 2;
    private static final int MSG_SET_CONTACT_NAME = 3;
    private static final int MSG_SET_MULTIVIDEO_INVITEMEMBER = 5;
    public static final int MSG_SET_MEMBERS_NAME = 6;
    public static final int MSG_SET_OUTGOING = 7;
    private static final int NOTIFICATION_UPDATE = 4;
    /**
     * Extra set by the status-bar overlay and the ongoing notification. When onCreate reaches its
     * notification check with this extra set, it resets the missed-call counter, cancels the
     * notification and finishes the new instance without touching any conference.
     */
    private static final String INTENT_FROM_NOTIFICATION = "multivideocall_notification_intent";
    public static final int HOME_KEY_NOTIFICATION_ID = 0x151;
    public static final int HOME_KEY_NOTIFICATION_ID_VIDEO = 0x153;
    /**
     * Reused by hangUpCallNotification for every repost of the ongoing notification.
     */
    private NotificationCompat.Builder mBuilder;
    private FloatViewManager floatViewManager;
    private ImageView ivBg;
    private LinearLayout mLayoutLocalSurface;// 本地预览,大小屏切换时用到
    private LinearLayout mLLytMembercontainer;
    private RelativeLayout mCallMembersLayout;
    private TwoWayGridView mMembersGridView;
    private TextView mAllConnectNum;
    // 视频小列表适配器
    private VideoCallMemberAdapter mMemberAdapter = null;
    private FontFitTextView tvCallComingName;
    private Chronometer videoCallTimer;
    private CallPanelButton mBtnAddMember;
    private ImageView mAddMemberIcon;
    private Button mBtnAnswer;
    private Button mBtnDecline;
    private Button mBtnHangup;
    private LinearLayout mComingInfoLayout;
    private ImageView ivCalComingPhoto;
    private LinearLayout mCallingOperation;
    private RelativeLayout mComingOperationLayout;
    private ImageView ivVideoCallArrowSwitch;
    private ImageView ivCameraSwitching;
    /**
     * Members shown in the grid. handleIntent puts myBean at index 0, so the size counts the local
     * user too, and updateBtnView stops adding at 9 entries.
     */
    private List<ContactBean> memberDataList = new ArrayList<ContactBean>();
    /**
     * Remote numbers only, in the form received; onAddMember uses its size to work out the free
     * slots and passes it to the contact picker.
     */
    private ArrayList<String> memberNumberList = new ArrayList<String>();
    /**
     * Numbers currently connected, the local number included by createMembers; its size is the
     * count shown in mAllConnectNum.
     */
    private ArrayList<String> mConnectMemberList = new ArrayList<String>();
    private AudioManager mAudioManager;
    /**
     * Conference id; -1 means none, and rcsConfVideoDisced ignores events while it is -1 or when
     * they name another conference.
     */
    private int mCurSessId = -1;
    private ZenrimexMultiPartyCallWrapper jMultiPartyCallWrapper;
    private int mCurSessState = CALL_STATE_NONE;
    private int mRawId;// 联系人ID
    private boolean isHomeKeyPress = false;
    private boolean isCallingNotify = false;
    private boolean isHeadsetConnected = false;
    private boolean isReceiverRegistered = false;
    private boolean isSpeakerOn = false;
    private Context mContext;
    private boolean mCallMode;
    private MtcOrientationListener mOrientationListener;
    private String mCapture;
    private String mToken = null;

    private boolean isOnResume;
    /**
     * Read from the intent extra incomming_video with default true; true selects the starting side
     * (members from the intent, conference creation, grid actions), false the invited side.
     */
    private boolean isCaller = true;

    /**
     * Invited side only: the inviting number comes first and MSG_SET_CONTACT_NAME reads index 0,
     * so it must be filled before a name lookup is posted.
     */
    private ArrayList<String> inCommingNumber = new ArrayList<String>();
    private String inCommingName;
    private boolean isOnCalling;

    private LinearLayout mLayoutBottom;
    /**
     * Video stream at index 0 of the conference, used as the local camera stream for attach,
     * camera switching and detach; -1 means no camera was started.
     */
    private int iStrmId;
    private int strmCount;
    private CallLogRecord mCallLog;
    private HashMap<String, String> callLogNames;
    private Uri callLogUri;
    private FrameLayout mCallMain;
    private boolean isShowArrowStatusBar = false;
    private boolean isMainUiBackground = true;
    private View mArrowStatusBarView;
    private TextView mArrowStatusBarTv;
    private boolean isShowNotification = false;
    private ContactBean myBean = null;
    /**
     * Describes what the large area mLayoutLocalSurface shows. It starts as the local camera with
     * windowFlagId 100, and shrinkLocalView swaps its fields with a tapped window, so after a swap
     * it may describe a remote stream.
     */
    private VideoItemView myLocalItem = null;
    private String myLocalNumber = null;
    private ArrayList<String> thirdCallNumberList = new ArrayList<>();
    private String thirdCallNumber, myPhoneNum;
    private boolean mShowNotification = false;
    private long mNotificationBase;
    /**
     * Initiator's user part from getChairmanNum; it stands in for myLocalNumber when that is empty
     * and is the default notification title.
     */
    private String mChairmanNumber;
    /**
     * Display name of the most recent setContactName lookup, overwritten by each one;
     * postNotification prefers it to mChairmanNumber.
     */
    private String callName = "";
    /**
     * Lets only the first connected participant start the starting side's timer, so later state-4
     * updates do not reset it.
     */
    private boolean isChronometerStart = false;
    private boolean isSelectUser = false;
    /**
     * Wall-clock times of timer start and call end; MSG_MULTI_VIDEO_CALL_OPERATION turns their
     * difference into the logged duration.
     */
    private long sessMultiCallStartTime, sessMultiCallEndedTime;
    /**
     * Built by the no-argument Handler constructor while the activity is constructed on the main
     * thread, so it runs on the main looper; worker-thread lookups, the token callback and
     * ReceiverRegistry notifications post here so list and view changes stay on that thread.
     */
    private Handler sHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {// ui操作
            switch (msg.what) {
                case MSG_MULTI_VIDEO_CALL_OPERATION:
                    // A call that never connected logs 0; otherwise, e.g. with start 1000 ms and
                    // end 61000 ms, the duration is 60000 ms.
                    long duration = (sessMultiCallStartTime == 0) ? 0 : (sessMultiCallEndedTime - sessMultiCallStartTime);
                    mCallLog.setDuration(duration);
                    // The starting side rebuilds the display name from callLogNames in the order
                    // of the logged numbers, skipping numbers with no entry there. With numbers
                    // [A, B, C] and names only for A and C the result is NameA,NameC.
                    if (isCaller) {
                        ArrayList<String> callNumbers = mCallLog.getNumbers();
                        StringBuffer tempName = new StringBuffer();
                        for (int i = 0; i < callNumbers.size(); i++) {
                            String tempNum = callNumbers.get(i);
                            LogF.d(TAG, "callNumbers.num:" + i + "," + tempNum);
                            if (tempNum != null && !TextUtils.isEmpty(tempNum) && callLogNames != null && callLogNames.containsKey(tempNum)) {
                                if (tempName.length() > 0) {
                                    tempName.append("," + callLogNames.get(tempNum));
                                }else{
                                    tempName.append(callLogNames.get(tempNum));
                                }
                            }
                        }
                        mCallLog.setDisplayName(tempName.toString());
                        LogF.d(TAG,"tempName:"+ tempName.toString());
                    }
                    // The flag pair passed to updateMultiMessage depends only on whether the
                    // computed record type is 7.
                    if (mCallLog.getType() == 7) {
                        CallLogUtils.updateMultiMessage(MultiVideoCallActivity.this, callLogUri, mCallLog, 0, 1);
                    } else {
                        CallLogUtils.updateMultiMessage(MultiVideoCallActivity.this, callLogUri, mCallLog, 1, 0);
                    }
                    LogF.d(TAG, "MSG_SAVE_CALL_LOG_OPERATION -->mCallLog: " + mCallLog.toString());
                    break;
                case MSG_SESS_CALL:
                    // Starts the conference on whichever activity is registered with
                    // ReceiverRegistry, which may differ from the one owning this handler; nothing
                    // happens if none is registered.
                    MultiVideoCallActivity instance = (MultiVideoCallActivity) ReceiverRegistry.getListener();
                    if (instance != null) {
                        instance.startMultiVedioCall();
                    }
                    break;
                case MSG_SET_CONTACT_NAME:
                    // Falls back to the raw number when no contact name was found; the portrait
                    // and the views are updated in both cases.
                    if (!TextUtils.isEmpty(inCommingName)) {
                        tvCallComingName.setText(inCommingName);
                        mCallLog.setDisplayName(inCommingName);
                    } else {
                        tvCallComingName.setText(inCommingNumber.get(0));
                    }
                    setInCommingPortrait(ivCalComingPhoto, inCommingNumber.get(0));
                    updateViews();
                    break;
                case MSG_SET_MULTIVIDEO_INVITEMEMBER:
                    // Each number delivered by onReceiverNotifyUI becomes a grid entry in the
                    // calling state, is invited into the current conference and gets a name
                    // lookup. Numbers without +86 go through PhoneNumberUtil.formatNumber before
                    // being turned into a URI.
                    ArrayList<String> list = (ArrayList<String>) msg.obj;
                    for (int i = 0; i < list.size(); i++) {
                        String contactNum = list.get(i);
                        ContactBean contact = new ContactBean();
                        contact.setContactNumber(contactNum);
                        contact.setStatusCode(MEMBER_CALL_STATE_CALLING);
                        memberDataList.add(contact);
                        memberNumberList.add(contactNum);

                        String formatNumer = contactNum;
                        if (!contactNum.contains("+86")) {
                            formatNumer = PhoneNumberUtil.formatNumber(contactNum);
                        }
                        jMultiPartyCallWrapper.rcsConfIvtUser(mCurSessId, MtcUri.Mtc_UriFormatX(formatNumer, false));
                        LogF.d(TAG, "rcsConfIvtUser number=" + formatNumer);
                        setContactName(contactNum);
                    }
                    if (mMemberAdapter != null) {
                        mMemberAdapter.notifyDataSetChanged();
                    }
                    updateBtnView();
                    break;
                case MSG_SET_MEMBERS_NAME:
                    Bundle bundle2 = msg.getData();
                    if (bundle2 != null) {
                        String name = bundle2.getString("name");
                        String number = bundle2.getString("number");
                        // An empty looked-up name falls back to the number. Only the first grid
                        // entry whose number equals the looked-up number exactly is renamed, so
                        // numbers must be stored in the same form in which they were looked up.
                        if (TextUtils.isEmpty(name)) {
                            name = number;
                        }
                        int rawid = bundle2.getInt("rawid");
                        if (!TextUtils.isEmpty(name)) {
                            for (int i = 0; i < memberDataList.size(); i++) {
                                ContactBean viewBean = memberDataList.get(i);
                                if (viewBean.getContactNumber().equals(number)) {
                                    viewBean.setContactName(name);
                                    break;
                                }
                            }
                            if (mMemberAdapter != null) {
                                mMemberAdapter.notifyDataSetChanged();
                            }
                        }
                        updateBtnView();
                    }
                    break;
                case MSG_SET_OUTGOING:
                    // The token must reach the conference database before the conference is
                    // created. The starting side then starts at once on WIFI, otherwise shows
                    // showWifiDialog, which starts it on confirmation; the invited side does
                    // nothing further here.
                    if (!TextUtils.isEmpty(mToken)) {
                        MtcConfDb.Mtc_ConfDbSetHttpConfToken(mToken);
                        LogF.d(TAG, "set mToken = " + mToken);
                    }
                    if (isCaller) {
                        if (!"WIFI".equals(AndroidUtil.getNetWorkType(mContext))) {
                            showWifiDialog();
                        } else {
                            startMultiVedioCall();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private MtcQueryHelper mtcQureyHelper = MtcQueryHelper.getInstance();
    private CallNetwork mRcsNetwork = new CallNetwork();
    /**
     * Taps on a small window swap it with the large area only when its windowFlagId is 0 or 100;
     * 100 is the mark myLocalItem starts with, so after one swap the window now holding the local
     * camera can be tapped to swap back.
     */
    public View.OnClickListener onItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            VideoItemView item = (VideoItemView) v;
            int indexId = item.windowFlagId;

            if (item.mRemoteView != null && (indexId == 0 || indexId == 100)) {
                shrinkLocalView(item);
            }
        }
    };
    /**
     * Unlike onItemClickListener, this swaps any window that has a surface, whatever its
     * windowFlagId.
     */
    public View.OnClickListener onFirstItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VideoItemView item = (VideoItemView) v;
            if (item.mRemoteView != null) {
                shrinkLocalView(item);
            }
        }
    };
    /**
     * Opens an action dialog for a tapped grid member; entries still being called or with no state
     * are ignored. The local member gets only the look-at-me item, a connected member gets look-at
     * and remove, and any other member gets recall and remove with a status suffix on the name.
     * Set only on the starting side by createMembers.
     */
    private TwoWayAdapterView.OnItemClickListener onMemClickListener = new TwoWayAdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(TwoWayAdapterView<?> parent, final View view, int position, long id) {
            ContactBean itemBean = memberDataList.get(position);
            // 1 通过GlobalID重新拨出
            // 2 通过PhoneNumber重新拨出
            String globalId = itemBean.getContactId();
            String contactNumber = itemBean.getContactNumber();
            final int statusCode = itemBean.getStatusCode();
            if (statusCode == MEMBER_CALL_STATE_CALLING || statusCode == MEMBER_CALL_STATE_NONE) {
                return;
            }
            String name = itemBean.getContactName();
            if (TextUtils.isEmpty(name)) {
                name = contactNumber;
            }
            String[] items = null;
            // contains rather than equals, so the local number also matches a stored form that
            // carries a prefix; an empty myLocalNumber would match every entry.
            if (contactNumber.contains(myLocalNumber)) {
                items = new String[] {getResources().getString(R.string.multi_video_call_items_lookmyself)};
            } else {
                if (statusCode == MEMBER_CALL_STATE_CONNECTED) {
                    items = new String[] {getResources().getString(R.string.multi_video_call_items_lookother),//全员看TA
                            getResources().getString(R.string.multi_video_call_items_delete)};//移除成员
                    name = name + "(" + getResources().getString(R.string.multi_connected) + ")";
                } else {
                    items = new String[] {getResources().getString(R.string.multi_video_call_items_recall), getResources().getString(R.string.multi_video_call_items_delete)};
                    if (statusCode == MEMBER_CALL_STATE_DISCONNECT) {
                        name = name + "(" + getResources().getString(R.string.multi_unconnect) + ")";
                    } else if (statusCode == MEMBER_CALL_STATE_HANGUP) {
                        name = name + "(" + getResources().getString(R.string.multi_disconnect) + ")";
                    }
                }
            }
            boolean idFlag = false;
            String id_num = null;
            // A stored contact id (the engine's participant URI from rcsConfVideoPtptUpdt, or the
            // local URI set in rcsConfVideoConned) is used as the address as-is; otherwise the
            // plain number is formatted into a URI in the click handler.
            if (!TextUtils.isEmpty(globalId)) {
                idFlag = true;
                id_num = globalId;
            } else {
                id_num = contactNumber;
            }
            final MessageOprationDialog dialog = new MessageOprationDialog(mContext, name, items, id_num);
            final boolean idFlag2 = idFlag;
            dialog.setOnMessageItemClickListener(new MessageOprationDialog.MessageOprationClickListener() {
                @Override
                public void onClick(final String item, final int position, String address) {
                    if (idFlag2) {
                        // 如果是global id则不再做format处理
                    } else {
                        address = MtcUri.Mtc_UriFormatX(address, false);
                    }
                    LogF.d(TAG, "===onClick=  address = " + address);
                    // 移除成员
                    if ("移除成员".equals(item)) {
                        YoushuUtil.onEventVersionNew(mContext, "cal", "000237");
                        // 如果已经接通则踢剔,否则直接删除
                        if (statusCode == MEMBER_CALL_STATE_CONNECTED) {
                            jMultiPartyCallWrapper.rcsConfKickUser(mCurSessId, address);
                        } else {
                            removeMember(address);
                        }
                    } else if ("重新拨号".equals(item)) {
                        YoushuUtil.onEventVersionNew(mContext, "cal", "000238");
                        // Setting the calling state makes the grid ignore further taps on this
                        // member until a participant update changes it.
                        jMultiPartyCallWrapper.rcsConfIvtUser(mCurSessId, address);
                        itemBean.setStatusCode(MEMBER_CALL_STATE_CALLING);
                    } else if ("全员看TA".equals(item)) {
                        YoushuUtil.onEventVersionNew(mContext, "cal", "000236");
                        // Both view-selection items ask the engine to show this address's video to
                        // every member; for the local entry the address is the local user's own.
                        jMultiPartyCallWrapper.rcsConfVideoSelectUsr(mCurSessId, address);
                        LogF.d(TAG, "===全员看TA==rcsConfVideoSelectUsr=" + address);
                    } else if ("全员看我".equals(item)) {
                        YoushuUtil.onEventVersionNew(mContext, "cal", "000235");
                        jMultiPartyCallWrapper.rcsConfVideoSelectUsr(mCurSessId, address);
                        LogF.d(TAG, "===全员看我==rcsConfVideoSelectUsr=" + address);
                    }
                    dialog.dismiss();
                    mMemberAdapter.notifyDataSetChanged();
                }

            });
            dialog.show();
        }
    };
    boolean isShow = false;
    /**
     * Tapping the large area toggles the call controls. isShow true means they are hidden, which
     * updateViews also honours for the timer and camera-switch icon once connected. The view must
     * carry an Integer tag, set in rcsCallDelegateStartPreview, or the cast fails.
     */
    private View.OnClickListener localClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int tag = (Integer) v.getTag();
            LogF.d(TAG, "getTag = " + tag);
            if (isShow) {
                if (mCallingOperation != null) {
                    mCallingOperation.setVisibility(View.VISIBLE);
                }
                if (videoCallTimer != null) {
                    videoCallTimer.setVisibility(View.VISIBLE);
                }
                if (ivCameraSwitching != null) {
                    ivCameraSwitching.setVisibility(View.VISIBLE);
                }
                if (ivVideoCallArrowSwitch != null) {
                    ivVideoCallArrowSwitch.setVisibility(View.VISIBLE);
                }
                if (mCallMembersLayout != null) {
                    mCallMembersLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (mCallingOperation != null) {
                    mCallingOperation.setVisibility(View.GONE);
                }
                if (videoCallTimer != null) {
                    videoCallTimer.setVisibility(View.GONE);
                }
                if (ivCameraSwitching != null) {
                    ivCameraSwitching.setVisibility(View.GONE);
                }
                if (ivVideoCallArrowSwitch != null) {
                    ivVideoCallArrowSwitch.setVisibility(View.GONE);
                }
                if (mCallMembersLayout != null) {
                    mCallMembersLayout.setVisibility(View.GONE);
                }
            }
            isShow = !isShow;
        }
    };
    /**
     * Detects home presses; onPause reads isHomeKeyPress to decide whether to post the
     * notification and float window.
     */
    private HomeWatcher mHomeWatcher = new HomeWatcher(this);
    boolean isKickUser = false;

    /**
     * The network listener is wired in the constructor so it exists before onCreate, and
     * mRcsNetwork.release in onDestroy undoes it.
     */
    public MultiVideoCallActivity() {
        mRcsNetwork.setContext(this);
        mRcsNetwork.setListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are set before the content view so the call shows over the lock screen,
        // turns the screen on and keeps it on.
        getWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        LogF.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_video_call_main);
        mContext = this;
        // The token arrives asynchronously; success posts MSG_SET_OUTGOING so the outgoing start
        // runs on the main thread, and failure ends the call through finishCall.
        SimInfoManager.getInstance(mContext).requestToken(new SimInfoManager.TokenCallback() {
            @Override
            public void onSuccess(String imsi, String token) {

            }

            @Override
            public void onSuccess(String token) {
                mToken = token;
                Message msg = new Message();
                msg.what = MSG_SET_OUTGOING;
                sHandler.sendMessage(msg);
            }

            @Override
            public void onFail(int errorCode) {
                LogF.d(TAG, "get token fail errorCode:" + errorCode);
                finishCall();
            }
        });
        // Needs mContext, assigned just above. The number has +86 removed and may be empty, in
        // which case startMultiVedioCall replaces it with the initiator number.
        myLocalNumber = getLocalNumber();
        jMultiPartyCallWrapper = ZenrimexMultiPartyCallWrapper.getInstance();
        mCurSessId = getIntent().getIntExtra("sess_id", -1);
        isCaller = getIntent().getBooleanExtra("incomming_video", true);
        thirdCallNumber = getIntent().getStringExtra("number");
        // The conference proceeds only when no other business call is marked busy and no cellular
        // call is ringing or off-hook; otherwise the else branch rejects it with reason 1, logs a
        // missed call from thirdCallNumber and closes.
        if (!BusinessCallLogic.getInstance().isInCall() && !isNormalCSCallIn()) {
            // 根据屏蔽名单拒接
            SharedPreferences prefencePhoneIntercept = getSharedPreferences("donot_disturbe", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
            // The intercept switch defaults to on. A blocked number is refused only on the invited
            // side: the conference is terminated with reason 2, the same reason onDecline uses,
            // and createThirdMissCallNotify(true) records an intercept entry instead of a missed
            // call.
            boolean isAllIntercept = prefencePhoneIntercept.getBoolean("intercept_switch_state", true);
            if (isAllIntercept) {
                boolean isBlackListNumber = BlackWhiteListDBManager.isNeedIntercept((thirdCallNumber));
                LogF.d(TAG, "isBlackListNumber : " + isBlackListNumber + " number : " + (thirdCallNumber));
                if (isBlackListNumber && !isCaller) {
                    jMultiPartyCallWrapper.rcsConfTerm(mCurSessId, 2, false);
                    mNotificationBase = System.currentTimeMillis();
                    createThirdMissCallNotify(true);
                    MultiVideoCallActivity.this.finish();
                    return;
                }
            }
            final Intent intent = getIntent();
            boolean isFromNotification = intent.getBooleanExtra(INTENT_FROM_NOTIFICATION, false);
            if (isFromNotification) {
                LogF.d(TAG, " INTENT_FROM_NOTIFICATION ::");
                CallActivity.missedCallNumber = 0;
                removeNotification(HOME_KEY_NOTIFICATION_ID);
                finish();
            } else {
                // Listeners registered here are removed in onDestroy. initViews must run before
                // initData and handleIntent, because handleIntent fills mCallLog and myBean from
                // initData and createMembers uses the grid views.
                floatViewManager = FloatViewManager.getInstance(getApplicationContext());
                floatViewManager.setCallback(this);
                mtcQureyHelper.registerListener(this);
                BusinessCallLogic.getInstance().setCsCallListener(this);
                ReceiverRegistry.setListener(this);
                // The cap of 9 participants matches updateBtnView, which disables adding at 9 grid
                // entries, and onAddMember, which allows 8 remote numbers.
                MtcConfDb.Mtc_ConfDbSetMaxPartpCount(9);
                ZmfVideo.addCallback(this);
                ZmfAudio.addCallback(this);
                // 设置AppID
                String business = getResources().getString(R.string.jufeng_business);
                if (business.equals("false")) {
                    MtcConfDb.Mtc_ConfDbSetConfAppId("47");
                } else {
                    MtcConfDb.Mtc_ConfDbSetConfAppId("34");
                }
                mAudioManager = ((AudioManager) getSystemService(AUDIO_SERVICE));
                registerHeadsetPlugReceiver();
                initViews();
                initData();
                handleIntent(intent);
            }
        } else {
            jMultiPartyCallWrapper.rcsConfTerm(mCurSessId, 1, false);
            mNotificationBase = System.currentTimeMillis();
            createThirdMissCallNotify(false);
            MultiVideoCallActivity.this.finish();
        }
    }

    /**
     * Creates the call-log record, the name map and the two local descriptors. myBean's name
     * literal must stay equal to the one startMultiVedioCall skips, or the local user would be
     * invited into its own conference.
     */
    private void initData() {
        mCallLog = new CallLogRecord();
        callLogNames = new HashMap<>();
        jMultiPartyCallWrapper = ZenrimexMultiPartyCallWrapper.getInstance();
        mBuilder = new NotificationCompat.Builder(this);
        myBean = new ContactBean();
        myBean.setContactName("我");
        myBean.setContactNumber(myLocalNumber);
        myBean.setStatusCode(MEMBER_CALL_STATE_CONNECTED);

        // windowFlagId 100 is the mark onItemClickListener accepts and rcsConfVideoStrmPtptUpdt
        // sorts as window 0.
        myLocalItem = new VideoItemView(mContext);
        myLocalItem.name = "我";
        myLocalItem.number = myLocalNumber;
        myLocalItem.windowFlagId = 100;
        myLocalItem.statusCode = MEMBER_CALL_STATE_CONNECTED;
        myLocalItem.isLocal = true;// 因为第一个窗口是本机
    }

    /**
     * Looks up the views; the add-member button and the connected count start hidden and are shown
     * later by updateViews and createMembers.
     */
    private void initViews() {
        mCallMain = (FrameLayout) findViewById(R.id.call_main_video);
        ivBg = (ImageView) findViewById(R.id.iv_bg);
        mLayoutLocalSurface = (LinearLayout) findViewById(R.id.multicof_video_call_bg);
        ivVideoCallArrowSwitch = (ImageView) findViewById(R.id.multicof_video_call_arrow_switch);
        ivVideoCallArrowSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YoushuUtil.onEventVersionNew(mContext, "cal", "000240");
                isShowArrowStatusBar = true;
                moveTaskToBack(true);
                overridePendingTransition(0, 0);
            }
        });
        ivCameraSwitching = (ImageView) findViewById(R.id.iv_camera_switching);
        videoCallTimer = (Chronometer) findViewById(R.id.multicof_video_call_holding);
        mComingInfoLayout = (LinearLayout) findViewById(R.id.llyt_coming_info);
        ivCalComingPhoto = (ImageView) findViewById(R.id.iv_call_coming_photo);
        tvCallComingName = (FontFitTextView) findViewById(R.id.tv_call_coming_name);
        mComingOperationLayout = (RelativeLayout) findViewById(R.id.rlyt_incoming_operation);
        mCallingOperation = (LinearLayout) findViewById(R.id.llyt_calling_operation);
        mBtnAddMember = (CallPanelButton) findViewById(R.id.btn_add_member);
        mBtnAddMember.setVisibility(View.GONE);
        mAddMemberIcon = (ImageView) findViewById(R.id.iv_add_member);
        mBtnHangup = (Button) findViewById(R.id.btn_hangup);
        mLLytMembercontainer = (LinearLayout) findViewById(R.id.ll_member_container);
        mCallMembersLayout = (RelativeLayout) findViewById(R.id.ryt_call_member_list);
        mMembersGridView = (TwoWayGridView) findViewById(R.id.gv_member_list);
        mMembersGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mAllConnectNum = (TextView) findViewById(R.id.tv_all_num);
        mAllConnectNum.setVisibility(View.GONE);
        mLayoutBottom = (LinearLayout) findViewById(R.id.ll_bottom);
    }

    /**
     * Returns a surface the engine renders into, already started; callers attach a source with
     * ZmfVideo.renderAdd.
     */
    public SurfaceView createSurfaceView(Context context) {
        SurfaceView surfaceView = ZmfVideo.renderNew(context);
        ZmfVideo.renderStart(surfaceView);
        return surfaceView;
    }

    /**
     * Being visible again clears the overlay bar, the ongoing notification and the float window.
     * The home watcher is restarted on each resume and stopped in onPause, and isHomeKeyPress is
     * reset after startWatch so only presses during this visible period count.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogF.d(TAG, "onResume");
        isOnResume = true;

        isShowArrowStatusBar = false;

        mHomeWatcher.setHomeKeyListener(new HomeWatcher.HomeKeyListener() {

            @Override
            public void onHomePressed() {
                isHomeKeyPress = true;
                LogF.d(TAG, "onHomePressed");
            }

            @Override
            public void onHomeLongPressed() {
                isHomeKeyPress = true;
                LogF.d(TAG, "onHomeLongPressed");
            }
        });
        mHomeWatcher.startWatch();
        isHomeKeyPress = false;
        dismissArrowNotification();
        overridePendingTransition(R.anim.asp_popup_center_enter, 0);
        if (mShowNotification) {
            removeNotification(HOME_KEY_NOTIFICATION_ID);
        }
        if (floatViewManager.isShowing()) {
            floatViewManager.hideFloat();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
    }

    /**
     * Fills the member list, call-log record and state from the launch intent, then inserts the
     * call-log row whose uri later updates reuse. Starting side: members come from the parcelable
     * list under number, myBean goes first, remote numbers get name lookups, and the session
     * becomes CALLING only after camera and microphone permissions. Invited side: the single
     * number extra is the inviter, the session becomes INCOMING and the ringtone starts.
     */
    private void handleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null || intent == null) {
            finishCall();
        }
        isCaller = intent.getBooleanExtra("incomming_video", true);
        if (isCaller) {
            // The list from the intent replaces the initial one and must allow add, because myBean
            // is inserted at index 0.
            memberDataList = bundle.getParcelableArrayList("number");
            memberNumberList.clear();
            memberDataList.add(0, myBean);
            ArrayList<String> logNumbers = new ArrayList<String>();
            for (int i = 0; i < memberDataList.size(); i++) {
                ContactBean contactBean = memberDataList.get(i);
                String number = contactBean.getContactNumber();
                LogF.d(TAG, "memberDataList :" + number);
                // Only an exact match with myLocalNumber is left out. memberNumberList and the log
                // keep the number as received, while the name lookup uses it without +86.
                if (!number.equals(myLocalNumber)) {
                    memberNumberList.add(number);
                    logNumbers.add(number);
                    if(number.startsWith("+86")){
                        number = number.replace("+86","");
                    }
                    setContactName(number);
                }
            }
            mCallLog.setNumbers(logNumbers);
            mCallLog.setState(7);
            mCallLog.setDirection(2);
            createMembers();
            String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
            String[] permissionsName = {getString(R.string.permission_camera), getString(R.string.permission_record_audio)};
            int[] requestCodes = {1025, 1025};
            // The callback marks the session CALLING and the business call busy on both onFinished
            // and onAllGranted; only onDenied ends the call, through finishCall, which only
            // finishes while the state is still NONE.
            checkPermissionStatus(permissions, permissionsName, requestCodes, new PermissionActivity.PermissionCallback() {

                @Override
                public void onFinished() {
                    LogF.d(TAG, "onPermissionGrantedByUser");
                    mCurSessState = CALL_STATE_CALLING;
                    updateViews();
                    BusinessCallLogic.getInstance().setCallState(true, null,true);
                }

                @Override
                public void onAllGranted() {
                    LogF.d(TAG, "onPermissionGranted");
                    mCurSessState = CALL_STATE_CALLING;
                    updateViews();
                    BusinessCallLogic.getInstance().setCallState(true, null,true);
                }

                @Override
                public void onDenied() {
                    LogF.d(TAG, "onPermissionDeniedByUser");
                    Toast.makeText(MultiVideoCallActivity.this, "摄像头或麦克风不可用", Toast.LENGTH_SHORT).show();
                    finishCall();
                }
            });
        } else {
            // The invited side marks itself busy at once; on the starting side this waits for the
            // permission callback.
            BusinessCallLogic.getInstance().setCallState(true, null,true);
            memberDataList.add(0, myBean);
            inCommingNumber.clear();
            String phoneNumber = intent.getStringExtra("number");
            inCommingNumber.add(phoneNumber);
            mCallLog.setNumbers(inCommingNumber);
            mCallLog.setState(8);
            mCallLog.setDirection(7);
            // The session id is taken again from this intent, whose number extra is the inviter.
            mCurSessId = intent.getIntExtra("sess_id", -1);
            mCurSessState = CALL_STATE_INCOMING;
            setInCommingName(inCommingNumber.get(0));
            isOnCalling = true;
            ring();
            // On mobile data the invited side is warned while ringing; confirming keeps it
            // waiting, cancelling ends the invitation through finishCall.
            if (!"WIFI".equals(AndroidUtil.getNetWorkType(mContext))) {
                showWifiDialog();
            }
        }
        mCallLog.setDate(System.currentTimeMillis());
        mCallLog.setType(mCallLog.computeType());
        // A record whose computed type is 7 gets isNew 1 and isRead 0, any other type the reverse.
        // A failed insert is only logged, and callLogUri then stays null for the later updates.
        int isNew = 0;
        int isRead = 0;
        if (mCallLog.getType() == 7) {
            isNew = 1;
            isRead = 0;
        } else {
            isNew = 0;
            isRead = 1;
        }
        try {
            callLogUri = CallLogUtils.insertDb(MultiVideoCallActivity.this, mCallLog.getDisplayName(), mCallLog.getNumbers(),
                    mCallLog.computeType(), mCallLog.getCategory(), 0, mCallLog.getDate(), isRead, isNew);
            LogF.d(TAG, "oncreate -->mCallLog: " + mCallLog.toString());
        } catch (Exception e) {
            LogF.d(TAG, e.getMessage());
        }
    }

    /**
     * Blocking dialog about mobile data. Continue starts the conference on the starting side and
     * leaves the invited side ringing. Cancel on the starting side clears the busy state and
     * closes without terminating, since this path runs before startMultiVedioCall; on the invited
     * side it ends the invitation through finishCall.
     */
    private void showWifiDialog() {
        final DeleteOprationDialog dialog = new DeleteOprationDialog(mContext, "提示",
                "在移动网络环境下会影响视频聊天质量，并产生聊天流量，确定继续？");
        dialog.setPositiveName("继续");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                if (isCaller) {
                    startMultiVedioCall();
                }
            }
        });
        dialog.setOnCancelClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                if(isCaller){
                    BusinessCallLogic.getInstance().setCallState(false, null,true);
                    MultiVideoCallActivity.this.finish();
                }else{
                    finishCall();
                }
            }
        });
    }

    /**
     * Binds the grid to memberDataList, so later list changes only need notifyDataSetChanged. Grid
     * actions are offered only to the starting side. Adding myLocalNumber to mConnectMemberList
     * makes the count label start at 1 before anyone joins.
     */
    private void createMembers() {
        LogF.d(TAG, "createMembers");
        mMemberAdapter = new VideoCallMemberAdapter(mContext, memberDataList);
        mMembersGridView.setAdapter(mMemberAdapter);
        if (isCaller) {
            mMembersGridView.setOnItemClickListener(onMemClickListener);
        }
        if (!mConnectMemberList.contains(myLocalNumber)) {
            mConnectMemberList.add(myLocalNumber);
        }
        int connectedNum = mConnectMemberList.size();
        if (connectedNum > 0) {
            mAllConnectNum.setText(connectedNum + "人");
            mAllConnectNum.setVisibility(View.VISIBLE);
            LogF.d(TAG, "显示接通人数");
        }
    }

    /**
     * 视频Item切换
     *
     */
    private void shrinkLocalView(VideoItemView item) {
        // Swaps what the tapped window and the large area show. The metadata of item and
        // myLocalItem are exchanged through tempItem, with the status moving into myLocalItem
        // forced to connected; then the surfaces trade places: the tapped surface fills
        // mLayoutLocalSurface underneath, and the former large surface takes the window's size and
        // margin with setZOrderMediaOverlay(true) so it draws above. Both containers must hold a
        // SurfaceView at child 0.
        LogF.d(TAG, "===shrinkPreview===item.number = " + item.number);
        LogF.d(TAG, "before  item :" + item.toString());
        LogF.d(TAG, "before myLocalItem : " + myLocalItem.toString());
        VideoItemView tempItem = new VideoItemView(mContext);
        tempItem.number = item.number;
        tempItem.strimName = item.strimName;
        tempItem.strimId = item.strimId;
        tempItem.name = item.name;
        tempItem.windowFlagId = item.windowFlagId;
        tempItem.statusCode = MEMBER_CALL_STATE_CONNECTED;
        tempItem.isLocal = item.isLocal;

        item.number = myLocalItem.number;
        item.strimId = myLocalItem.strimId;
        item.strimName = myLocalItem.strimName;
        item.name = myLocalItem.name;
        item.windowFlagId = myLocalItem.windowFlagId;
        item.statusCode = myLocalItem.statusCode;
        item.isLocal = myLocalItem.isLocal;

        myLocalItem.name = tempItem.name;
        myLocalItem.number = tempItem.number;
        myLocalItem.strimId = tempItem.strimId;
        myLocalItem.strimName = tempItem.strimName;
        myLocalItem.statusCode = tempItem.statusCode;
        myLocalItem.windowFlagId = tempItem.windowFlagId;
        myLocalItem.isLocal = tempItem.isLocal;
        LogF.d(TAG, "after  item :" + item.toString());
        LogF.d(TAG, "after myLocalItem : " + myLocalItem.toString());

        int remoteWidth = (int) item.itemWidth;
        int remoteHeight = (int) item.itemHeight;

        SurfaceView remote_surface_view = (SurfaceView) item.getChildAt(0);
        int screenWidth = mLayoutLocalSurface.getWidth();
        int screenHeight = mLayoutLocalSurface.getHeight();
        SurfaceView local_surface_view = (SurfaceView) mLayoutLocalSurface.getChildAt(0);

        LogF.d(TAG, "remoteWidth= " + remoteWidth + ",remoteHeight= " + remoteHeight + ",screenWidth= " + screenWidth
                + ",screenHeight= " + screenHeight);

        LinearLayout.LayoutParams mRemoteParams = new LinearLayout.LayoutParams(screenWidth, screenHeight);
        LinearLayout.LayoutParams mLPreview = new LinearLayout.LayoutParams(remoteWidth, remoteHeight);

        // Both surfaces are detached first, because a view can have only one parent.
        mLayoutLocalSurface.removeView(local_surface_view);
        item.removeView(remote_surface_view);

        remote_surface_view.setLayoutParams(mRemoteParams);
        remote_surface_view.setZOrderMediaOverlay(false);
        mLayoutLocalSurface.addView(remote_surface_view);

        mLPreview.leftMargin = (int) item.margin;
        local_surface_view.setLayoutParams(mLPreview);
        local_surface_view.setZOrderMediaOverlay(true);
        item.addView(local_surface_view);
        local_surface_view.setClickable(false);
        LogF.d(TAG, "===shrinkPreview=== end");
    }

    /**
     * Sets up the local camera in the large area: a full-size surface, the front camera and the
     * stream at index 0 as the local stream. Capture and rendering start only when that stream
     * exists; otherwise the surface stays empty. Called when the starting side's conference goes
     * outgoing and when the invited side answers; the invited side builds its member grid here.
     * The loudspeaker is turned on unless a headset is in.
     */
    public void rcsCallDelegateStartPreview() {
        LogF.d(TAG, "rcsCallDelegateStartPreview");
        LinearLayout.LayoutParams mPreParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mCapture = ZmfVideo.CaptureFront();
        MtcNumber width = new MtcNumber();
        MtcNumber height = new MtcNumber();
        MtcNumber rate = new MtcNumber();
        // The camera is started with the capture size and frame rate configured in the engine.
        MtcMedia.Mtc_MdmGetCaptureParms(width, height, rate);
        int iWidth = width.getValue();
        int iHeight = height.getValue();
        int iRate = rate.getValue();
        myLocalItem.mRemoteView = createSurfaceView(this);
        myLocalItem.mRemoteView.setLayoutParams(mPreParams);
        mLayoutLocalSurface.addView(myLocalItem.mRemoteView);
        myLocalItem.mRemoteView.setVisibility(View.VISIBLE);
        myLocalItem.mRemoteView.setClickable(false);
        mLayoutLocalSurface.setOnClickListener(localClickListener);
        mLayoutLocalSurface.setTag(100);
        iStrmId = jMultiPartyCallWrapper.rcsConfGetVideoStrmIdByIndex(mCurSessId, 0);
        LogF.d(TAG, "iStrmId = " + iStrmId);
        myBean.setPartStrmId(iStrmId);
        myLocalItem.strimId = iStrmId;
        if (iStrmId != -1) {
            MtcConf.Mtc_ConfEnableAdaptiveAspect(mCurSessId, true, -1);
            jMultiPartyCallWrapper.rcsConfCameraAttach(mCurSessId, iStrmId, mCapture);
            ZmfVideo.captureStart(mCapture, iWidth, iHeight, iRate);

            ZmfVideo.renderStart(myLocalItem.mRemoteView);
            ZmfVideo.renderAdd(myLocalItem.mRemoteView, mCapture, 0, 0);
        }
        if (!isCaller) {
            createMembers();
        }
        if (!isHeadsetConnected) {
            mAudioManager.setSpeakerphoneOn(true);
        }
        LogF.d(TAG, "rcsCallDelegateStartPreview :SpeakerphoneO=" + mAudioManager.isSpeakerphoneOn());
    }

    /**
     * Tears down all video once the call ends: orientation tracking off, camera detached from the
     * stream and stopped, the large surface removed and every small window closed. It then drops
     * the mLLytMembercontainer reference, so nothing that walks the windows may run afterwards.
     */
    public void rcsCallDelegateStopVideo(int iStrmID) {
        LogF.d(TAG, "=rcsCallDelegateStopVideo=");
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        int sessId = mCurSessId;
        jMultiPartyCallWrapper.rcsConfCameraDetach(sessId, iStrmID);
        ZmfVideo.captureStopAll();

        if (myLocalItem.mRemoteView != null) {
            ZmfVideo.renderRemoveAll(myLocalItem.mRemoteView);
            ZmfVideo.renderStop(myLocalItem.mRemoteView);
            myLocalItem.mRemoteView.setOnClickListener(null);
            mLayoutLocalSurface.removeView(myLocalItem.mRemoteView);
            myLocalItem.mRemoteView = null;
        }
        int childCount = mLLytMembercontainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            VideoItemView item = (VideoItemView) mLLytMembercontainer.getChildAt(i);
            if (item != null) {
                LogF.d(TAG, "删除item : view = " + item.mRemoteView + "," + item.toString());
                item.removeAndCloseRemoteView();
                LogF.d(TAG, "删除成功");
            }
        }
        mLLytMembercontainer = null;
    }

    /**
     * Records the current speaker state, then moves audio off the loudspeaker to the headset.
     */
    private void handleHeadsetConnected() {
        LogF.d(TAG, "handleHeadsetConnected");
        isHeadsetConnected = true;
        isSpeakerOn = mAudioManager.isSpeakerphoneOn();
        speaker(false);
    }

    /**
     * Records the current speaker state, then returns audio to the loudspeaker.
     */
    private void handleHeadsetDisconnected() {
        LogF.d(TAG, "handleHeadsetDisconnected");
        isHeadsetConnected = false;
        isSpeakerOn = mAudioManager.isSpeakerphoneOn();
        speaker(true);
    }

    private void speaker(boolean on) {
        LogF.d(TAG, "speaker");
        isSpeakerOn = !on;
        mAudioManager.setSpeakerphoneOn(on);
    }

    /**
     * Strips the scheme: tel:123 gives 123, sip:123@host gives 123, anything else is returned as
     * is. A sip: value must contain '@', otherwise substring throws; a +86 prefix is kept and
     * callers strip it.
     */
    public String getNumberFromUri(String sslUri) {
        if (sslUri.startsWith("tel:"))
            sslUri = sslUri.substring(4, sslUri.length());
        else if (sslUri.startsWith("sip:"))
            sslUri = sslUri.substring(4, sslUri.indexOf('@'));
        return sslUri;
    }

    /**
     * While a call is active (states 1 to 8) and the user pressed home or the activity is no
     * longer on top, posts the ongoing notification and shows the float window. On API 21 and
     * later isTop is set false without checking, so every such pause shows them. Before TALKING
     * the float gets the timer base only for an invited side in CONNECT, whose timer runs from
     * answering, else 0, and it may show ringing or answering. Errors are logged so the pause
     * completes.
     */
    @Override
    protected void onPause() {
        LogF.d(TAG, "onPause");
        super.onPause();
        isOnResume = false;

        boolean isTop = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            isTop = isTopActiivty();
        } else {
            isTop = false;
        }
        if (mCurSessState < CALL_STATE_ENDING && mCurSessState > CALL_STATE_NONE) {
            if (isHomeKeyPress || !isTop) {// 按home显示notification
                try {
                    postNotification();
                    if (mCurSessState < CALL_STATE_TALKING) {
                        if (!isCaller && mCurSessState == CALL_STATE_CONNECT) {
                            floatViewManager.showFloat(4, videoCallTimer.getBase());
                        } else {
                            floatViewManager.showFloat(4, 0);
                        }
                        if (mCurSessState == CALL_STATE_INCOMING) {
                            floatViewManager.showRinging();
                        }

                        if (mCurSessState == CALL_STATE_ANSWERING) {
                            floatViewManager.showAnswering();
                        }
                    } else if (mCurSessState == CALL_STATE_TALKING) {
                        floatViewManager.showFloat(4, videoCallTimer.getBase());
                    }
                } catch (Exception e) {
                    LogF.d(TAG, "e=" + e.getMessage());
                }
            }
        }
        mHomeWatcher.stopWatch();
    }

    @Override
    protected void onStop() {
        LogF.d(TAG, "onStop");
        super.onStop();
    }

    /**
     * Undoes onCreate. Several steps tolerate onCreate's early exits: the receivers are
     * unregistered only if registered, clearCallMode skips audio when mAudioManager was never set,
     * and the float manager is checked for null. ReceiverRegistry is cleared only if it still
     * points here, so a newer instance keeps its registration. A lookup finishing after
     * callLogNames is nulled recreates the map in setContactName.
     */
    @Override
    protected void onDestroy() {
        LogF.d(TAG, "onDestroy");
        super.onDestroy();
        if (ReceiverRegistry.getListener() == this) {
            ReceiverRegistry.setListener(null);
        }

        UnRegisterHeadsetPlugReceiver();
        mtcQureyHelper.unregisterListener(this);
        clearCallMode();
        if (floatViewManager != null && floatViewManager.isShowing()) {
            floatViewManager.hideFloat();
        }
        removeNotification(HOME_KEY_NOTIFICATION_ID);
        mRcsNetwork.release();
        ZmfAudio.removeCallback(this);
        ZmfVideo.removeCallback(this);
        callLogNames = null;
    }

    /**
     * Every close passes here: the broadcast closes the contact-selection screen, ENDED makes
     * isCalling and the onPause check treat the call as over, and the callback delegate is cleared
     * only if it is this activity.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.setAction("com.welravio.rcs.action.finish.selectionActivity");
        sendBroadcast(intent);
        mCurSessState = CALL_STATE_ENDED;
        overridePendingTransition(0, R.anim.call_zoom_out);
        if (BusinessCallCbListener.getDelegate() == this) {
            BusinessCallCbListener.setDelegate(null);
        }
        super.finish();
    }

    /**
     * Creates the conference, reads its initiator, builds a participant list from memberDataList
     * and invites it in one call. The local entry is recognised by its name literal and skipped,
     * as are empty numbers; numbers without +86 are formatted first. rcsConfVideoOutgoing, when
     * reported for the new conference, starts the preview.
     */
    private void startMultiVedioCall() {
        LogF.d(TAG, "startMultiVedioCall");
        mCurSessId = jMultiPartyCallWrapper.rcsConfCreate();
        int partpLstId = MtcPartp.Mtc_PartpLstCreate(2);
        mChairmanNumber = getChairmanNum(mCurSessId);
        // With no account number, the conference initiator's number stands in for the local
        // number.
        if(TextUtils.isEmpty(myLocalNumber)){
            myLocalNumber = mChairmanNumber;
        }
        LogF.d(TAG, " myLocalNumber = " + myLocalNumber);
        int size = memberDataList.size();
        LogF.d(TAG, "startMultiVedioCall memberDataList.size = " + size);
        for (int i = 0; i < size; i++) {
            String number = memberDataList.get(i).getContactNumber();
            String name = memberDataList.get(i).getContactName();
            LogF.d(TAG, "startMultiVedioCall memberDataList.number = " + number+",name:"+name);
            if (number != null && !number.contains("+86")) {
                number = PhoneNumberUtil.formatNumber(number);
            }
            if (!(name.equals("我"))) {
                if (number != null && !number.equals("")) {
                    MtcPartp.Mtc_PartpLstAddPartp(partpLstId, "", MtcUri.Mtc_UriFormatX(number, false));
                    LogF.d(TAG, "Mtc_PartpLstAddPartp number=" + number);
                }
            }

        }
        jMultiPartyCallWrapper.rcsConfIvtUserLst(mCurSessId, 100, partpLstId, true);
    }

    /**
     * Maps mCurSessState to what is visible; states without a case leave the views unchanged.
     * ANSWERING starts the invited side's timer and start time, while the starting side's timer
     * starts in rcsConfVideoPtptUpdt on the first connected participant. CONNECT and TALKING keep
     * the timer and camera icon hidden while the controls are toggled off.
     */
    private void updateViews() {
        LogF.d(TAG, "updateViews");
        switch (mCurSessState) {
            case CALL_STATE_ENDING:
                setStateText(getResources().getString(R.string.multi_video_call_ending));

                break;
            case CALL_STATE_DECLINING:
                mBtnHangup.setEnabled(false);
                break;
            case CALL_STATE_INCOMING:
                setStateText(getResources().getString(R.string.multi_video_call_incomming));
                videoCallTimer.setVisibility(View.VISIBLE);
                mCallingOperation.setVisibility(View.GONE);
                ivCameraSwitching.setVisibility(View.GONE);
                mComingInfoLayout.setVisibility(View.VISIBLE);
                mComingOperationLayout.setVisibility(View.VISIBLE);
                mLayoutBottom.setVisibility(View.GONE);
                break;
            case CALL_STATE_ANSWERING:
                ivBg.setVisibility(View.GONE);
                videoCallTimer.setBase(SystemClock.elapsedRealtime());
                videoCallTimer.start();
                sessMultiCallStartTime = System.currentTimeMillis();
                if (floatViewManager.isShowing()) {
                    floatViewManager.updateTimer(videoCallTimer.getBase());
                }
                videoCallTimer.setVisibility(View.VISIBLE);
                mBtnAddMember.setVisibility(View.GONE);
                mComingOperationLayout.setVisibility(View.GONE);
                mComingInfoLayout.setVisibility(View.GONE);
                mCallingOperation.setVisibility(View.VISIBLE);
                mLayoutBottom.setVisibility(View.VISIBLE);
                break;
            case CALL_STATE_CALLING:
            case CALL_STATE_OUTGOING:
                ivBg.setVisibility(View.GONE);
                videoCallTimer.setVisibility(View.VISIBLE);
                setStateText(getResources().getString(R.string.multi_video_call_calling));
                if(isCaller){
                    mBtnAddMember.setVisibility(View.VISIBLE);
                }
                mCallingOperation.setVisibility(View.VISIBLE);
                mLayoutBottom.setVisibility(View.VISIBLE);
                ivCameraSwitching.setVisibility(View.GONE);
                mComingOperationLayout.setVisibility(View.GONE);
                mComingInfoLayout.setVisibility(View.GONE);
                break;
            case CALL_STATE_CONNECT:
            case CALL_STATE_TALKING:
                if (!isShow) {
                    videoCallTimer.setVisibility(View.VISIBLE);
                    ivCameraSwitching.setVisibility(View.VISIBLE);
                } else {
                    videoCallTimer.setVisibility(View.GONE);
                    ivCameraSwitching.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the starting side can add members. memberDataList includes the local entry, so 9
     * entries mean 8 remote members plus the local user, the 9-participant cap set in onCreate; at
     * 9 the button is disabled and shows its pressed image.
     */
    private void updateBtnView() {
        if (isCaller) {
            if (memberDataList.size() >= 9) {
                mBtnAddMember.setEnabled(false);
                mAddMemberIcon.setImageResource(R.drawable.call_multipartycall_btn_add_pressed);
            } else {
                mBtnAddMember.setEnabled(true);
                mAddMemberIcon.setImageResource(R.drawable.call_multipartycall_btn_add_selector);
            }
        }
    }

    /**
     * Declines a ringing invitation with reason 2 and updates the logged record as incoming under
     * the inviter's name, with the flag pair chosen from the computed type. Closing is left to
     * rcsConfVideoDisced for this conference.
     */
    public void onDecline(View view) {
        YoushuUtil.onEventVersionNew(mContext, "cal", "000231");
        ringStop();
        mCurSessState = CALL_STATE_DECLINING;
        jMultiPartyCallWrapper.rcsConfTerm(mCurSessId, 2, false);// MTC_CALL_REL_CAUSE_DEC
        mCallLog.setDisplayName(inCommingName);
        mCallLog.setDirection(7);
        int isNew = 0;
        int isRead = 0;
        if (mCallLog.getType() != 7) {
            isNew = 1;
            isRead = 0;
        } else {
            isNew = 0;
            isRead = 1;
        }
        CallLogUtils.updateMultiMessage(MultiVideoCallActivity.this, callLogUri, mCallLog, isNew, isRead);
    }

    /**
     * Permissions come first, then the preview is built before doAnswer, so the camera stream is
     * attached when the conference is accepted; a denial ends the invitation through finishCall.
     */
    public void onAnswer(View view) {
        LogF.d(TAG,"====onAnswer=====");
        YoushuUtil.onEventVersionNew(mContext, "cal", "000232");
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        String[] permissionsName = {getString(R.string.permission_camera),getString(R.string.permission_record_audio)};
        int[] requestCodes = {1025, 1025};
        checkPermissionStatus(permissions, permissionsName, requestCodes, new PermissionCallback() {
            @Override
            public void onFinished() {
                rcsCallDelegateStartPreview();
                doAnswer();
            }

            @Override
            public void onAllGranted() {
                rcsCallDelegateStartPreview();
                doAnswer();
            }

            @Override
            public void onDenied() {
                Toast.makeText(MultiVideoCallActivity.this, "摄像头或麦克风不可用", Toast.LENGTH_SHORT).show();
                finishCall();
            }
        });

    }

    /**
     * Ends the call from this side. In NONE there is no conference yet, so the activity just
     * finishes. Otherwise the conference is terminated, with the last flag true only on the
     * starting side, and mCurSessId is set to -1 before endCallOpration so a later
     * rcsConfVideoDisced for it is ignored and the end steps do not run twice.
     */
    private void finishCall() {
        if (mCurSessState == CALL_STATE_NONE) {
            finish();
        } else {
            if (isCaller) {
                jMultiPartyCallWrapper.rcsConfTerm(mCurSessId, 0, true);
                LogF.d(TAG, "rcsConfTerm true==>");
            } else {
                jMultiPartyCallWrapper.rcsConfTerm(mCurSessId, 0, false);
                LogF.d(TAG, "rcsConfTerm false==>");
            }
            mCurSessId = -1;
            try {
                endCallOpration();
            } catch (Exception e) {
                LogF.d(TAG, "endCallOpration e=" + e.getMessage());
            }
        }
    }

    /**
     * Accepts the invitation after setting up audio. A non-zero result from rcsConfAcpt counts as
     * failure: the conference is terminated with reason 3, the session dropped and the disconnect
     * handler called directly, which ends the activity because mCurSessId still matches.
     */
    private void doAnswer() {
        LogF.d(TAG, "====doAnswer=====>");
        ringStop();
        mCurSessState = CALL_STATE_ANSWERING;
        setCallMode();
        if (jMultiPartyCallWrapper.rcsConfAcpt(mCurSessId, null) != 0) {
            jMultiPartyCallWrapper.rcsConfTerm(mCurSessId, 3, false);
            BusinessCallCbListener.removeSession(mCurSessId);
            rcsConfVideoDisced(mCurSessId, 3);// 退出
            LogF.d(TAG, "====doAnswer=====>Mtc_SessTerm");
        }

        updateViews();
    }

    /**
     * Puts audio into communication mode, requests focus for the voice-call stream, routes to the
     * loudspeaker unless a headset is in and starts the engine's audio. mCallMode makes this run
     * once per call although both doAnswer and rcsConfVideoConned call it; clearCallMode resets
     * it.
     */
    private void setCallMode() {
        LogF.d(TAG, "setCallMode() = " + mCallMode);
        if (!mCallMode) {
            mCallMode = true;
            int mode = AudioManager.MODE_IN_COMMUNICATION;
            LogF.d(TAG, "setCallMode() mode = " + mode);
            if (mAudioManager != null) {
                if (mode != mAudioManager.getMode()) {
                    mAudioManager.setMode(mode);
                }
            }
            // The focus listener only logs; losing focus does not pause the call.
            AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                public void onAudioFocusChange(int focusChange) {
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS) {

                        LogF.d(TAG, "===lose audio focus ");
                    } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN || focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) {
                        LogF.d(TAG, "===get audio focus ");
                    }
                }
            };
            if (mAudioManager != null) {
                int ret = mAudioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
                mAudioManager.setSpeakerphoneOn(!isHeadsetConnected);
                LogF.d(TAG, "mode = " + mode + " requestAudioFocus success = " + (ret != 0 ? true : false));
            }
            audioStart();
        }
    }

    /**
     * Reverses setCallMode. Stopping audio takes the activity lock that audioStart's background
     * task also holds, so a stop cannot interleave with a start; the mode then goes back to
     * normal.
     */
    private void clearCallMode() {
        LogF.d(TAG, "clearCallMode()  mode = " + mCallMode);
        mCallMode = false;
        if (mAudioManager != null) {
            synchronized (this) {
                ZmfAudio.inputStopAll();
                ZmfAudio.outputStopAll();
            }
            mAudioManager.abandonAudioFocus(null);
            if (mAudioManager.getMode() != AudioManager.MODE_NORMAL) {
                mAudioManager.setMode(AudioManager.MODE_NORMAL);
            }
        }
    }

    /**
     * Plays the configured ringtone for an invitation; ringStop is called on decline, answer and
     * call end.
     */
    private void ring() {
        RingPlayer.play(getApplicationContext(), CallRingtoneHelper.getRingtone());
    }

    private void ringStop() {
        RingPlayer.stop();
    }

    /**
     * Plays an engine ring with a custom sound file, looping with the given type when bRemote is
     * true and playing once otherwise.
     */
    private void ringAlert(boolean bRemote, int type) {
        MtcRing.Mtc_RingSetCtmName(12, "Term.wav");
        if (bRemote)
            MtcRing.Mtc_RingPlay(-2147483636, type);
        else
            MtcRing.Mtc_RingPlayNoLoop(-2147483636);

    }

    private void ringAlertStop() {
    }

    /**
     * At most 8 remote members are allowed, e.g. with 3 remote numbers the picker gets a limit of
     * 5; with no free slot nothing opens. The picker receives the local number and the current
     * remote numbers.
     */
    public void onAddMember(View v) {
        LogF.d(TAG, "======onAddMember======");
        YoushuUtil.onEventVersionNew(mContext, "cal", "000234");
        int leftNum = 8;
        if (memberNumberList != null) {
            leftNum = 8 - memberNumberList.size();
        }
        if (leftNum > 0) {
            Intent intent = ContactSelectActivity.createIntentForMultiVideoAddMember(mContext, getLocalNumber(), memberNumberList, leftNum);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.asp_activity_start_up_in, 0);
        }
    }

    /**
     * Removes +86 so the number compares equal with member numbers that are also stored without
     * it.
     */
    private String getLocalNumber() {
        String myPhoneNumber = AccountManager2.getInstance().getPhoneNumber(mContext);
        if(myPhoneNumber.startsWith("+86")){
            myPhoneNumber = myPhoneNumber.replace("+86", "");
        }
        return myPhoneNumber;
    }

    public void onKickUser() {
        LogF.d(TAG, "======onKickUser======");
        jMultiPartyCallWrapper.rcsConfKickUser(mCurSessId, "");
    }

    /**
     * The starting side confirms before ending; the invited side ends at once.
     */
    public void onEnd(View view) {
        LogF.d(TAG, "======onEnd======");
        YoushuUtil.onEventVersionNew(mContext, "cal", "000233");
        if (isCaller) {
            final DeleteOprationDialog dialog = new DeleteOprationDialog(mContext, getResources().getString(R.string.multi_video_call_end_ask), "");
            dialog.setPositiveName(getString(R.string.ok));
            dialog.show();
            dialog.setOnDeleteClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {

                @Override
                public void onClick() {
                    dialog.dismiss();
                    finishCall();
                }
            });
            dialog.setOnCancelClickListener(new DeleteOprationDialog.DeleteOprationClickListener() {

                @Override
                public void onClick() {
                    dialog.dismiss();
                }
            });
        } else {// 被叫结束会话
            finishCall();
        }
    }

    /**
     * Back does not end the call: the task moves behind, and isShowArrowStatusBar, read by the
     * main-UI foreground broadcast, records that it went to the background this way; onResume
     * clears it.
     */
    @Override
    public void onBackPressed() {
        isShowArrowStatusBar = true;
        moveTaskToBack(true);
        overridePendingTransition(0, 0);
    }

    public void getStatisInfo(View view) {
        ArrayList<Integer> strmIds = new ArrayList<Integer>();
        strmIds.add(myLocalItem.strimId);
        int childCount = mLLytMembercontainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            VideoItemView item = (VideoItemView) mLLytMembercontainer.getChildAt(i);
            if (item != null) {
                int strimId = item.strimId;
                strmIds.add(strimId);
            }
        }

    }

    /**
     * Toggles between front and back camera and needs mCapture from rcsCallDelegateStartPreview.
     * Taps within 1000 ms of the last one are ignored, e.g. at 4500 ms after a switch at 4000 ms.
     * Rendering and capture are stopped, the new camera is attached to the same local stream
     * iStrmId, and capture and rendering restart with the engine's parameters. cameraSwitchTime is
     * updated even when mCapture matched neither camera.
     */
    public void onSwitchCamera(View view) {
        LogF.d(TAG, "==============onSwitch==================");
        YoushuUtil.onEventVersionNew(mContext, "cal", "000239");
        long currTime = System.currentTimeMillis();
        if (currTime - cameraSwitchTime < 1000) {
            return;
        }

        boolean isSwitch = false;
        if (mCapture.equals(ZmfVideo.CaptureFront())) {
            mCapture = ZmfVideo.CaptureBack();
            isSwitch = true;
        } else if (mCapture.equals(ZmfVideo.CaptureBack())) {
            mCapture = ZmfVideo.CaptureFront();
            isSwitch = true;
        }

        if (isSwitch) {
            ZmfVideo.renderRemoveAll(myLocalItem.mRemoteView);
            ZmfVideo.captureStopAll();
            MtcNumber width = new MtcNumber();
            MtcNumber height = new MtcNumber();
            MtcNumber rate = new MtcNumber();
            MtcMedia.Mtc_MdmGetCaptureParms(width, height, rate);
            int iWidth = width.getValue();
            int iHeight = height.getValue();
            int iRate = rate.getValue();
            MtcConf.Mtc_ConfEnableAdaptiveAspect(mCurSessId, true, -1);
            jMultiPartyCallWrapper.rcsConfCameraAttach(mCurSessId, iStrmId, mCapture);
            ZmfVideo.captureStart(mCapture, iWidth, iHeight, iRate);
            ZmfVideo.renderStart(myLocalItem.mRemoteView);
            ZmfVideo.renderAdd(myLocalItem.mRemoteView, mCapture, 0, 0);
        }
        cameraSwitchTime = System.currentTimeMillis();
    }

    private long cameraSwitchTime;

    @Override
    public void mtcOrientationChanged(int degree, int orientation) {
        LogF.d(TAG, "======mtcOrientationChanged=========");
    }

    /**
     * Starts engine audio output and input at 16000 Hz, one channel, on a background thread under
     * the activity lock. isCalling is checked inside the lock, so a call that ended before the
     * task ran starts nothing.
     */
    private void audioStart() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                synchronized (MultiVideoCallActivity.this) {
                    boolean isCalling = isCalling();
                    LogF.d(TAG, "audioStart mCurSessState = " + mCurSessState + ",isCalling = " + isCalling);
                    if (isCalling) {
                        LogF.d(TAG, "audioStart ");
                        ZmfAudio.outputStart("STREAM_VOICE_CALL", 16000, 1);
                        ZmfAudio.inputStart("VOICE_COMMUNICATION", 16000, 1, 1, 1);
                    }
                }
                return null;
            }
        }.execute();
    }

    /**
     * True for states 1 to 8, e.g. CALLING or TALKING; false for NONE, ENDING and ENDED.
     */
    public boolean isCalling() {
        return mCurSessState > CALL_STATE_NONE && mCurSessState <= CALL_STATE_TALKING;
    }

    /**
     * The ZmfAudio and ZmfVideo callbacks from here on only log; they are registered in onCreate
     * and removed in onDestroy.
     */
    @Override
    public void audioErrorOccurred(String arg0) {
        LogF.d(TAG, "audioErrorOccurred errorCode= " + arg0);

    }

    @Override
    public void inputDidStart(String arg0, int arg1, int arg2) {
        LogF.d(TAG, "inputDidStart arg0= " + arg0 + " arg1= " + arg1 + " arg2" + arg2);
    }

    @Override
    public void inputRequestStart(String arg0, int arg1, int arg2, int arg3, int arg4) {
        LogF.d(TAG, "inputDidStart arg0= " + arg0 + " arg1= " + arg1 + " arg2" + arg2 + " arg3= " + arg3 + " arg4" + arg4);
    }

    @Override
    public void inputRequestStop(String arg0) {
        LogF.d(TAG, "inputRequestStop arg0= " + arg0);
    }

    @Override
    public void outputDidStart(String arg0, int arg1, int arg2) {
        LogF.d(TAG, "outputDidStart arg0= " + arg0 + " arg1= " + arg1 + " arg2" + arg2);
    }

    @Override
    public void outputRequestStart(String arg0, int arg1, int arg2) {
        LogF.d(TAG, "outputRequestStart arg0= " + arg0 + " arg1= " + arg1 + " arg2" + arg2);
    }

    @Override
    public void outputRequestStop(String arg0) {
        LogF.d(TAG, "outputRequestStop arg0= " + arg0);

    }

    @Override
    public void captureDidStart(String arg0, int arg1, int arg2, int arg3, int arg4) {
        LogF.d(TAG, "captureDidStart arg0= " + arg0 + " arg1= " + arg1 + " arg2= " + arg2 + " arg3= " + arg3 + " arg4= " + arg4);
    }

    @Override
    public void captureRequestChange(String arg0, int arg1, int arg2, int arg3) {
        LogF.d(TAG, "captureRequestChange arg0= " + arg0 + " arg1= " + arg1 + " arg2" + arg2 + " arg3= " + arg3);
    }

    @Override
    public void captureRequestStart(String arg0, int arg1, int arg2, int arg3) {
        LogF.d(TAG, "captureRequestStart arg0= " + arg0 + " arg1= " + arg1 + " arg2" + arg2 + " arg3= " + arg3);
    }

    @Override
    public void captureRequestStop(String arg0) {
        LogF.d(TAG, "captureRequestStop arg0= " + arg0);
    }

    @Override
    public void renderDidReceive(View arg0, int arg1, String arg2, int arg3, int arg4) {
        LogF.d(TAG, "renderDidReceive view= " + arg0 + " iSource= " + arg1 + " mCapture= " + arg2 + " arg3= " + arg3 + " arg4= " + arg4);
    }

    @Override
    public void renderDidResize(View arg0, int arg1, String arg2, int arg3, int arg4) {
    }

    @Override
    public void renderDidStart(View arg0, int arg1, String arg2, int arg3, int arg4) {
        LogF.d(TAG, "renderDidStart iWidth : " + arg3 + " iHeight : " + arg4 + " iSource: " + arg1 + " iRender: " + arg2);

    }

    @Override
    public void renderRequestAdd(String arg0, int arg1) {
    }

    @Override
    public void renderRequestRemove(View arg0, int arg1, String arg2) {
    }

    @Override
    public void videoErrorOccurred(String errorCode) {
        LogF.w(TAG, "videoErrorOccurred :" + errorCode);
    }

    @Override
    public void mtcCapCbCapQOk(String name, Object data, int dwLen) {
    }

    @Override
    public void mtcCapCbQFailed(String szCapId, Object data, int errCode) {
    }

    @Override
    public void mtcCapCbQUpdate(String szCapId, int iIndex) {
    }

    public void rcsCallDelegateCall(int bHasVideo, String number) {
        LogF.d(TAG, " rcsCallDelegateCall --> contactId : " + bHasVideo + ", number" + number);
    }

    /**
     * An invitation arriving while this activity is already in a call (states 1 to 9) is rejected
     * with reason 1 and logged as a missed call from its initiator. Otherwise the ringtone starts;
     * if this activity already holds a different conference, the new one is terminated. With no
     * conference yet, the invitation is adopted: the side becomes invited, and the inviter's
     * number is read from the peer URI, stored, marked busy without +86 and put into the log.
     */
    public void rcsConfVideoIncoming(int dwConfId) {
        LogF.d(TAG, " rcsConfVideoIncoming --> dwConfId : " + dwConfId);
        if (mCurSessState > CALL_STATE_NONE && mCurSessState < CALL_STATE_ENDED) {
            thirdCallNumber = getChairmanNum(dwConfId);
            jMultiPartyCallWrapper.rcsConfTerm(dwConfId, 1, false);
            createThirdMissCallNotify(false);
            LogF.d(TAG, " is rcsConfVideoIncoming");
        } else {
            ring();

            if (mCurSessId != -1) {
                if (mCurSessId != dwConfId) {
                    jMultiPartyCallWrapper.rcsConfTerm(dwConfId, 1, false);
                    ReceiverRegistry.removeSession(mCurSessId);
                    LogF.d(TAG, "rcsConfVideoIncoming===>Mtc_SessTerm");
                    ringAlert(false, 0);
                    if (mCurSessState < CALL_STATE_ENDING && mCurSessState > CALL_STATE_NONE) {

                    }
                }
            } else {
                isCaller = false;
                // Queued start and end messages are dropped so none of them runs against the
                // adopted invitation.
                if(sHandler.hasMessages(MSG_SESS_TERM)){
                    sHandler.removeMessages(MSG_SESS_TERM);
                }
                if(sHandler.hasMessages(MSG_SESS_CALL)){
                    sHandler.removeMessages(MSG_SESS_CALL);
                }
                mCurSessId = dwConfId;
                MtcString callerDisplayName = new MtcString();
                MtcString callerUri = new MtcString();
                jMultiPartyCallWrapper.rcsConfGetPeerUri(dwConfId, callerDisplayName, callerUri);
                String peer = MtcUri.Mtc_UriGetUserPart(callerUri.getValue());
                if (!inCommingNumber.contains(peer)) {
                    inCommingNumber.add(peer);
                }
                String number = peer;
                if (number != null && number.startsWith("+86")) {
                    number = number.replace("+86", "");
                }
                BusinessCallLogic.getInstance().setCallState(true, number,true);
                isOnCalling = true;
                mCurSessState = CALL_STATE_INCOMING;
                mCallLog.setNumbers(inCommingNumber);
                mCallLog.setDate(System.currentTimeMillis());
                mCallLog.setState(8);
            }
        }
    }

    /**
     * Starting side: the conference now exists, so the local preview can attach to its stream at
     * index 0.
     */
    @Override
    public void rcsConfVideoOutgoing(int dwConfId) {
        LogF.d(TAG, " rcsConfVideoOutgoing --> dwConfId : " + dwConfId);
        isCaller = true;
        mCurSessState = CALL_STATE_OUTGOING;
        rcsCallDelegateStartPreview();
        updateViews();
    }

    @Override
    public void rcsConfVideoAlerted(int dwConfId) {
        LogF.d(TAG, " rcsConfVideoAlerted --> dwConfId : " + dwConfId);
    }

    /**
     * Acts only for the current conference. The orientation listener is created once and
     * re-enabled with the current display rotation; rcsCallDelegateStopVideo disables it. Audio
     * mode is first set here for the starting side and is a no-op for an invited side that already
     * answered. The starting side stores its own number in URI form as myBean's contact id, so
     * grid actions on itself use it unchanged.
     */
    @Override
    public void rcsConfVideoConned(int dwConfId) {
        LogF.d(TAG, " rcsConfVideoConned --> dwConfId : " + dwConfId);
        if (dwConfId == mCurSessId) {
            mCallLog.setDirection(2);
            mCurSessState = CALL_STATE_CONNECT;

            updateViews();
            if (mOrientationListener == null) {
                mOrientationListener = new MtcOrientationListener(getApplicationContext(), sHandler);
                mOrientationListener.setCallback(this);
            }
            int displayRotation = getWindowManager().getDefaultDisplay().getRotation();
            mOrientationListener.enable(displayRotation);

            setCallMode();
            if (isCaller) {
                String num = MtcUri.Mtc_UriFormatX(myLocalNumber, false);
                myBean.setContactId(num);
            }
        }
    }

    @Override
    public void rcsConfVideoIvtAcpt(int dwConfId, String uri) {
        LogF.d(TAG, " rcsConfVideoIvtAcpt --> dwConfId : " + dwConfId + "--> tel : " + uri);
    }

    @Override
    public void rcsConfVideoIvtFail(int dwConfId, String uri, int iStatCode) {
        LogF.d(TAG, " rcsConfVideoIvtFail --> dwConfId : " + dwConfId + "--> tel : " + uri + ",statusCode = " + iStatCode);
    }

    /**
     * Removes a kicked member from the grid and the connected list, using the number without
     * scheme and +86, and refreshes the count label; a count of 0 leaves the old text.
     */
    @Override
    public void rcsConfVideoKickAcpt(int dwConfId, String uri) {
        LogF.d(TAG, " rcsConfVideoKickAcpt --> dwConfId : " + dwConfId + "--> uri : " + uri);
        isKickUser = true;
        String number = getNumberFromUri(uri);
        if (number.startsWith("+86")) {
            number = number.replace("+86", "");
        }
        removeMember(number);
        if (mConnectMemberList.contains(number)) {
            mConnectMemberList.remove(number);
        }

        int connectedNum = mConnectMemberList.size();
        if (connectedNum > 0) {
            mAllConnectNum.setText(connectedNum + "人");
        }
    }

    @Override
    public void rcsConfVideoKickFail(int dwConfId, String uri, int iStatCode) {
        LogF.d(TAG, " rcsConfVideoKickFail --> dwConfId : " + dwConfId + "--> uri : " + uri + ",statusCode = " + iStatCode);
    }

    /**
     * Main membership update from the engine's participant list. For each entry, state 4 marks the
     * number connected and, on the starting side, starts the timer once and moves to TALKING.
     * State 7 is mapped by the entry's current grid state: calling becomes DISCONNECT, connected
     * or -1 becomes HANGUP, and an entry already in DISCONNECT or HANGUP keeps it; any other state
     * is stored as reported. Numbers are compared without scheme and +86.
     */
    @Override
    public void rcsConfVideoPtptUpdt(int dwConfId, int iPartpLstId, boolean bFullNtfy) {
        if (memberDataList != null) {
            LogF.d(TAG, "rcsConfVideoPtptUpdt dwConfId --> " + dwConfId + " ---> iPartpLstId --> " + iPartpLstId + " bFullNtfy --> " + bFullNtfy);
            MtcNumber pvParm = new MtcNumber();
            MtcString dwDispName = new MtcString();
            MtcString dwUri = new MtcString();
            int count = MtcPartp.Mtc_PartpLstGetSize(iPartpLstId);
            for (int i = 0; i < count; i++) {
                MtcPartp.Mtc_PartpLstGetPartp(iPartpLstId, i, dwDispName, dwUri, pvParm);
                int iState = MtcPartp.Mtc_PartpGetStat(pvParm.getValue());
                String URI = getNumberFromUri(dwUri.getValue());

                if (URI.startsWith("+86")) {
                    URI = URI.replace("+86", "");
                }
                LogF.d(TAG, "VideoPtptUpdt==dwConfId ::" + dwConfId + ", iPartpLstId ::" + iPartpLstId + " ,bFullNtfy ::" + bFullNtfy
                        + " , iState  ::" + iState + ",number = " + URI);
                LogF.d(TAG, "成员状态更新");
                if (iState == 4) {
                    if (isCaller && !isChronometerStart) {
                        mCurSessState = CALL_STATE_TALKING;
                        videoCallTimer.setBase(SystemClock.elapsedRealtime());
                        videoCallTimer.start();
                        sessMultiCallStartTime = System.currentTimeMillis();
                        isChronometerStart = true;
                        if (floatViewManager.isShowing()) {
                            floatViewManager.updateTimer(videoCallTimer.getBase());
                        }
                    }
                    if (!mConnectMemberList.contains(URI)) {
                        mConnectMemberList.add(URI);
                    }
                }
                ContactBean tempbean = getItemBean(URI);
                boolean isNewer = false;
                // Only the callee learns members from these updates. The caller's list comes from
                // the intent and invitations, so unknown numbers on the caller side are skipped.
                if (!isCaller && tempbean == null) {// new join
                    tempbean = new ContactBean();
                    tempbean.setContactNumber(URI);
                    if(URI.startsWith("+86")){
                        URI = URI.replace("+86", "");
                    }
                    setContactName(URI);
                    isNewer = true;
                }
                // Only this participant is skipped. Later participants in the same list and the
                // connected-count refresh are still handled.
                if (tempbean == null) {
                    continue;
                }
                int statusCodeItem = tempbean.getStatusCode();
                // E.g. a member still at state 0 that gets 7 becomes 100 and shows as not
                // connected, while one at state 4 that gets 7 becomes 300 and shows as hung up.
                if (iState == 7 && statusCodeItem == MEMBER_CALL_STATE_CALLING) {// DISCONNECT
                    iState = MEMBER_CALL_STATE_DISCONNECT;
                    if (mConnectMemberList.contains(URI)) {
                        mConnectMemberList.remove(URI);
                    }
                    tempbean.setStatusCode(iState);
                } else if (iState == 7 && (statusCodeItem == MEMBER_CALL_STATE_CONNECTED || statusCodeItem == -1)) {
                    iState = MEMBER_CALL_STATE_HANGUP;
                    removeItemByHaungup(URI);
                    if (mConnectMemberList.contains(URI)) {
                        mConnectMemberList.remove(URI);
                    }
                    tempbean.setStatusCode(iState);
                } else if (iState == 7 && (statusCodeItem == MEMBER_CALL_STATE_DISCONNECT || statusCodeItem == MEMBER_CALL_STATE_HANGUP)) {
                    // 已经是未接通或已挂断状态，不再更新
                } else {
                    tempbean.setStatusCode(iState);
                }
                // The raw participant URI becomes the contact id, which the grid dialog then uses
                // as the address without reformatting.
                tempbean.setContactId(dwUri.getValue());
                if (isNewer) {
                    // New members are appended only after their state is set, so the grid shows
                    // them with the reported state.
                    memberDataList.add(tempbean);
                }
                if (mMemberAdapter != null) {
                    mMemberAdapter.notifyDataSetChanged();
                }
                updateBtnView();
            }
            // Refreshed once per update after all entries; a count of 0 leaves the old text.
            int connectedNum = mConnectMemberList.size();
            if (connectedNum > 0) {
                mAllConnectNum.setText(connectedNum + "人");
                LogF.d(TAG, "显示接通人数");
            }
        }
    }

    /**
     * Maps an engine video stream to a small window. The window id is the stream's index among the
     * conference's video streams; streams of the local number and streams not found are ignored.
     * Without a window for that id, one is created while fewer windows than streams exist,
     * inserted in window-id order, and its render started; an existing window is closed when the
     * uri is clear, otherwise its number and stream are refreshed.
     */
    @Override
    public void rcsConfVideoStrmPtptUpdt(int iConfId, int iStrmId, String uri) {
        LogF.d(TAG, "rcsConfVideoStrmPtptUpdt --> iConfId : " + iConfId + ", iStrmId = " + iStrmId + ",uri = " + uri);
        boolean isClear = false;
        if (uri.equals("clear")) {
            isClear = true;
        } else {
            if (uri.startsWith("+86")) {
                uri = uri.replace("+86", "");
            }
        }
        // The empty check matters because contains("") is true for any string, which would drop
        // every stream.
        if (myLocalNumber != null && !myLocalNumber.equals("")) {
            if (uri.contains(myLocalNumber)) {
                return;
            }
        }
        String strName = MtcConf.Mtc_ConfGetStrmName(iConfId, iStrmId);
        // The stream count is re-read on each update and also bounds how many small windows may
        // exist.
        strmCount = jMultiPartyCallWrapper.rcsConfGetVideoStrmCount(mCurSessId);
        int windowId = -1;
        for (int i = 0; i < strmCount; i++) {
            int tempStrmId = jMultiPartyCallWrapper.rcsConfGetVideoStrmIdByIndex(mCurSessId, i);
            if (tempStrmId == iStrmId) {
                LogF.d(TAG, "tempStrmId = " + tempStrmId);
                windowId = i;
                break;
            }
        }
        LogF.d(TAG, "windowId = " + windowId);
        if (windowId == -1) {
            return;
        }
        VideoItemView item = getVideoItemView(windowId);
        if (item == null) {
            LogF.d(TAG, "rcsConfVideoStrmPtptUpdt 没有找到对应的窗口");

            int childCount = mLLytMembercontainer.getChildCount();// 当前视频窗口个数
            if (childCount < strmCount) {// 视频窗口数未达到上限
                VideoItemView tempItem = new VideoItemView(mContext);

                tempItem.addRemoteView(mContext);
                int tag = -1;
                int passedCount = 0;
                boolean isLast = false;
                // Insertion order: walk the windows, counting windowFlagId 100 as 0, and stop at
                // the first whose id is not below the new one; the new window takes that window's
                // tag as its position and the found window's tag goes up by one. E.g. windows with
                // ids 1 and 3 at tags 0 and 1 and a new id 2: the window with id 3 gets tag 2 and
                // the new one is inserted at 1. If no window is reached, it goes last.
                if (childCount <= 0) {
                    tag = 0;
                } else {
                    for (int i = 0; i < childCount; i++) {
                        VideoItemView tempItem2 = (VideoItemView) mLLytMembercontainer.getChildAt(i);
                        if (tempItem2 != null) {
                            LogF.d(TAG, "i:" + i + ",tempItem:" + tempItem2.toString());
                            int existFlag = (int) tempItem2.getTag();
                            int existWindowId = tempItem2.windowFlagId;
                            if (tempItem2.windowFlagId == 100) {
                                existWindowId = 0;
                            }
                            if (windowId <= existWindowId) {
                                tempItem2.setTag(existFlag + 1);
                                tag = existFlag;
                                break;
                            }
                            passedCount++;
                            // 新窗口排在所有已有窗口之后
                            if (passedCount == childCount) {
                                isLast = true;
                                tag = childCount;
                            }
                        }

                    }
                }
                LogF.d(TAG, "tag:" + tag + ",isLast:" + isLast);
                tempItem.setTag(tag);
                if (isLast) {
                    mLLytMembercontainer.addView(tempItem);
                } else {
                    mLLytMembercontainer.addView(tempItem, tag);
                }
                tempItem.number = uri;
                tempItem.strimName = strName;
                tempItem.windowFlagId = windowId;
                tempItem.strimId = iStrmId;
                // Rendering is attached by stream name; windowFlagId and strimId let later updates
                // and clears find this window.
                if (iStrmId != -1) {
                    ZmfVideo.renderAdd(tempItem.mRemoteView, strName, 0, 0);
                    ZmfVideo.renderStart(tempItem.mRemoteView);
                }
                tempItem.setOnClickListener(onItemClickListener);
                LogF.d(TAG, "新建item : view = " + tempItem.mRemoteView + "," + tempItem.toString());
            } else {
                LogF.d(TAG, "rcsConfVideoStrmPtptUpdt 已超出上限");
            }
        } else if (isClear) {
            LogF.d(TAG, "clear该窗口: " + item.toString());
            // removeVideoItem skips local items, so a clear never removes the window showing the
            // local camera after a swap.
            removeVideoItem(iStrmId);
        } else {
            LogF.d(TAG, "rcsConfVideoStrmPtptUpdt 已有该窗口，更新流数据");
            item.number = uri;
            item.strimName = strName;
            item.strimId = iStrmId;

            LogF.d(TAG, "更新item : view = " + item.mRemoteView + "," + item.toString());
        }
    }

    @Override
    public void rcsConfSelectUsrOk(int dwConfId, String uri) {
        LogF.d(TAG, " rcsConfSelectUsrOk --> dwConfId : " + dwConfId + ", uri:" + uri);
        String number = getNumberFromUri(uri);
        LogF.d(TAG, " rcsConfSelectUsrOk -->number=" + number);
        if (number.startsWith("+86")) {
            uri.replace("+86", "");
        }
    }

    @Override
    public void rcsConfSelectUsrFail(int dwConfId, String uri, int iStatCode) {
        LogF.d(TAG, " rcsConfSelectUsrFail --> dwConfId : " + dwConfId + ", uri:" + uri + ",iStatCode = " + iStatCode);
        Toast.makeText(this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void rcsConfVideoMdfyAcpt(int dwConfId) {
        LogF.d(TAG, " rcsConfVideoMdfyAcpt --> dwConfId : " + dwConfId);
    }

    @Override
    public void rcsConfVideoMdfyed(int dwConfId) {
        LogF.d(TAG, " rcsConfVideoMdfyed --> dwConfId : " + dwConfId);
    }

    @Override
    public void rcsConfVideoHoldOk(int dwConfId) {
        LogF.d(TAG, " rcsConfVideoHoldOk --> dwConfId : " + dwConfId);
    }

    @Override
    public void rcsConfVideoHoldFailed(int dwConfId) {
        LogF.d(TAG, " rcsConfVideoHoldFailed --> dwConfId : " + dwConfId);
    }

    @Override
    public void rcsConfVideoUnHoldOk(int dwConfId) {
        LogF.d(TAG, " rcsConfVideoUnHoldOk --> dwConfId : " + dwConfId);
    }

    @Override
    public void rcsConfVideoUnHoldFailed(int dwConfId) {
        LogF.d(TAG, " rcsConfVideoUnHoldFailed --> dwConfId : " + dwConfId);
    }

    @Override
    public void rcsConfVideoHeld(int dwConfId) {
        LogF.d(TAG, " rcsConfVideoHeld --> dwConfId : " + dwConfId);
    }

    @Override
    public void rcsConfVideoUnHeld(int dwConfId) {
        LogF.d(TAG, " rcsConfVideoUnHeld --> dwConfId : " + dwConfId);
    }

    @Override
    public void rcsConfVideoNetStaChanged(int staType) {
    }

    @Override
    public void rcsConfVideoError(int dwConfId, int errCode) {
        LogF.d(TAG, " rcsConfVideoError --> dwConfId : " + dwConfId);
    }

    public void rcsConfVideoSetMuteAllOk(int iConfId) {
        LogF.d(TAG, " rcsConfVideoSetMuteAllOk --> iConfId : " + iConfId);
    }

    public void rcsConfVideoSetMuteAllFailed(int iConfId) {
        LogF.d(TAG, " rcsConfVideoSetMuteAllFailed --> iConfId : " + iConfId);
    }

    public void rcsConfVideoSetUnmuteAllOk(int iConfId) {
        LogF.d(TAG, " rcsConfVideoSetUnmuteAllOk --> iConfId : " + iConfId);
    }

    public void rcsConfVideoSetUnmuteAllFailed(int iConfId) {
        LogF.d(TAG, " rcsConfVideoSetUnmuteAllFailed --> iConfId : " + iConfId);
    }

    /**
     * Handles only the current conference; finishCall sets mCurSessId to -1 first, so a disconnect
     * following a local hang-up is ignored.
     */
    @Override
    public void rcsConfVideoDisced(int dwConfId, int dwStatCode) {
        LogF.d(TAG, " rcsConfVideoDisced --> dwConfId : " + dwConfId + "--> dwStatCode : " + dwStatCode);
        if (mCurSessId == -1 || mCurSessId != dwConfId) {
            return;
        }
        endCallOpration();

    }

    /**
     * Shared end sequence. ENDING and the end time are set first because the log message posted
     * 500 ms later computes the duration from them. The business call is then marked free, ringing
     * and video stop (leaving the window container unset), the activity finishes, which sets
     * ENDED, and audio returns to normal mode last.
     */
    private void endCallOpration() {
        LogF.d(TAG, "endCallOpration");
        mCurSessState = CALL_STATE_ENDING;
        sessMultiCallEndedTime = System.currentTimeMillis();
        ReceiverRegistry.removeSession(mCurSessId);
        if (floatViewManager.isShowing()) {
            floatViewManager.hideFloat();
        }
        Intent intent = new Intent();
        intent.setAction("com.welravio.rcs.action.finish.selectionActivity");
        sendBroadcast(intent);
        updateViews();
        sHandler.sendEmptyMessageDelayed(MSG_MULTI_VIDEO_CALL_OPERATION, 500);
        BusinessCallLogic.getInstance().setCallState(false, null,true);
        ringStop();
        rcsCallDelegateStopVideo(iStrmId);
        Toast.makeText(this,"多方视频已结束",Toast.LENGTH_LONG).show();
        finish();
        clearCallMode();
    }

    public void rcsConfVideoStrmInfoUpdt(int iConfId, int iPartpLstId) {
        LogF.d(TAG, " rcsConfVideoStrmInfoUpdt --> iConfId : " + iConfId + ",iPartpLstId =" + iPartpLstId);
    }

    /**
     * Returns myLocalItem when the number is the one it shows, else the first small window with
     * that number, or null.
     */
    private VideoItemView getVideoItemView(String number) {

        VideoItemView item;

        if (!number.equals(myLocalItem.number)) {
            int childCount = mLLytMembercontainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                item = (VideoItemView) mLLytMembercontainer.getChildAt(i);
                LogF.d(TAG, "item.number=" + item.number + ",partNumber=" + number);
                if (item.number.equals(number)) {
                    return item;
                }
            }
            return null;

        } else {
            item = myLocalItem;
        }
        return item;

    }

    /**
     * Returns myLocalItem when the id matches its current windowFlagId, so after a swap the stream
     * shown large is updated through it; otherwise the first window with that id, or null.
     */
    private VideoItemView getVideoItemView(int windowId) {

        VideoItemView item;

        if (windowId != myLocalItem.windowFlagId) {
            int childCount = mLLytMembercontainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                item = (VideoItemView) mLLytMembercontainer.getChildAt(i);
                LogF.d(TAG, "getVideoItemView tempItem:" + item.toString());
                if (item != null && item.windowFlagId == windowId) {
                    LogF.d(TAG, "getVideoItemView return tempItem:" + item.toString());
                    return item;
                }
            }
            return null;

        } else {
            LogF.d(TAG, "getVideoItemView return myLocalItem:" + myLocalItem.toString());
            item = myLocalItem;
        }
        return item;

    }

    /**
     * Position of the first small window with this number, or -1.
     */
    private int getVideoItemIndex(String number) {

        int childCount = mLLytMembercontainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            VideoItemView item = (VideoItemView) mLLytMembercontainer.getChildAt(i);
            if (item != null && item.number.equals(number))
                return i;
        }
        return -1;
    }

    /**
     * Closes and removes the first window with this number; no match does nothing.
     */
    private void removeVideoItem(String number) {
        VideoItemView view = null;
        int childCount = mLLytMembercontainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            VideoItemView item = (VideoItemView) mLLytMembercontainer.getChildAt(i);
            if (item != null && item.number.equals(number)) {
                view = item;
                break;
            }
        }
        if (view != null) {
            MtcUtil.Mtc_AnyLogInfoStr("MultiVideoCallActivity", "删除item : view = " + view.mRemoteView + "," + view.toString());
            LogF.d(TAG, "删除item : view = " + view.mRemoteView + "," + view.toString());
            view.removeAndCloseRemoteView();
            mLLytMembercontainer.removeView(view);
            LogF.d(TAG, "删除成功");
        }
    }

    /**
     * Closes and removes the first non-local window with this stream; the local check keeps the
     * camera preview in place after a swap.
     */
    private void removeVideoItem(int strmId) {
        VideoItemView view = null;
        int childCount = mLLytMembercontainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            VideoItemView item = (VideoItemView) mLLytMembercontainer.getChildAt(i);
            if (item != null && item.strimId == strmId && !item.isLocal) {
                view = item;
                break;
            }
        }
        if (view != null) {
            MtcUtil.Mtc_AnyLogInfoStr("MultiVideoCallActivity", "删除item : view = " + view.mRemoteView + "," + view.toString());
            LogF.d(TAG, "删除item : view = " + view.mRemoteView + "," + view.toString());
            view.removeAndCloseRemoteView();
            mLLytMembercontainer.removeView(view);
            LogF.d(TAG, "删除成功");
        }
    }

    /**
     * Exact string comparison, so numbers must be stored in the same form, e.g. both without +86,
     * to be found.
     */
    private ContactBean getItemBean(String number) {

        for (int i = 0; i < memberDataList.size(); i++) {
            ContactBean tempbean = memberDataList.get(i);
            if (tempbean.getContactNumber().equals(number))
                return tempbean;
        }
        return null;
    }

    private int getItemPosition(String number) {
        for (int i = 0; i < memberDataList.size(); i++) {
            if (memberDataList.get(i).getContactNumber().equals(number)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Takes a URI or a plain number and removes the first grid entry and remote number equal to it
     * after stripping scheme and +86. If the number is the one myLocalItem shows, that descriptor
     * is marked hung up. The add button is re-enabled once the list drops below 9.
     */
    private void removeMember(String uri) {
        String number = getNumberFromUri(uri);
        if (number.startsWith("+86")) {
            number = number.replace("+86", "");
        }
        if (myLocalItem.number.equals(number)) {
            myLocalItem.statusCode = MEMBER_CALL_STATE_HANGUP;
        }

        for (int i = 0; i < memberDataList.size(); i++) {
            ContactBean viewBean = memberDataList.get(i);

            if (viewBean != null && viewBean.getContactNumber().equals(number)) {
                LogF.d(TAG, "removemember viewBean.number= " + viewBean.getContactNumber());
                memberDataList.remove(i);
                break;
            }
        }
        memberNumberList.remove(number);
        if (mMemberAdapter != null) {
            mMemberAdapter.notifyDataSetChanged();
        }
        updateBtnView();
        LogF.d(TAG, "rcsConfVideoStrmInfoUpdt removemember +" + number + " after memberDataList.size()=" + memberDataList.size());

    }

    /**
     * Only marks myLocalItem hung up when it shows this number; grid entries are handled in
     * rcsConfVideoPtptUpdt.
     */
    public void removeItemByHaungup(String number) {
        if (myLocalItem.number.equals(number)) {
            myLocalItem.statusCode = MEMBER_CALL_STATE_HANGUP;
            LogF.d(TAG, "removeItemByHaungup myLocalItem.mRemoteView=" + myLocalItem.number);
        }
    }

    /**
     * The timer view doubles as a status label. Empty text resumes the timer if it has a base,
     * else blanks it; other text stops the timer and replaces its display, and the literal ended
     * text also resets the base to 0.
     */
    private void setStateText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            if (videoCallTimer.getBase() != 0) {
                videoCallTimer.start();
            } else {
                videoCallTimer.setText("");
            }
        } else {
            videoCallTimer.stop();
            if ("多方视频已结束...".equals(text)) {
                videoCallTimer.setBase(0);
            }
            videoCallTimer.setText(text);
        }
    }

    /**
     * Registers the audio-route and main-UI receiver and the cellular-call receiver together;
     * isReceiverRegistered lets UnRegisterHeadsetPlugReceiver run from onDestroy even when
     * onCreate left early and never got here.
     */
    private void registerHeadsetPlugReceiver() {

        IntentFilter intent = new IntentFilter();
        intent.addAction(Intent.ACTION_HEADSET_PLUG);
        intent.addAction(android.bluetooth.BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        intent.addAction("RCS_MAINUI_BACKGROUND");
        intent.addAction("RCS_MAINUI_FOREGROUND");
        registerReceiver(headsetPlugReceiver, intent);

        IntentFilter phoneIntent = new IntentFilter();
        phoneIntent.addAction("call.cs.call.incoming.action");
        phoneIntent.addAction("call.cs.call.outgoing.action");
        registerReceiver(CSPhoneReceiver, phoneIntent);
        isReceiverRegistered = true;
    }

    private void UnRegisterHeadsetPlugReceiver() {
        if (!isReceiverRegistered) {
            return;
        }
        isReceiverRegistered = false;
        unregisterReceiver(headsetPlugReceiver);
        unregisterReceiver(CSPhoneReceiver);
    }

    /**
     * Bluetooth changes read the headset profile state from the adapter rather than the intent; a
     * wired plug event with state 0 means unplugged, and one without a state extra is ignored.
     */
    private BroadcastReceiver headsetPlugReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            if (android.bluetooth.BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                int state = BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(android.bluetooth.BluetoothHeadset.HEADSET);
                if (state == BluetoothAdapter.STATE_DISCONNECTED) {
                    handleHeadsetDisconnected();
                } else {
                    handleHeadsetConnected();
                }
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                if (intent.hasExtra("state")) {
                    if (intent.getIntExtra("state", 0) == 0) {
                        handleHeadsetDisconnected();
                    } else {
                        handleHeadsetConnected();
                    }
                }
            } else if ("RCS_MAINUI_BACKGROUND".equals(action)) {
                isMainUiBackground = true;
                if (!isOnResume) {
                }
            } else if ("RCS_MAINUI_FOREGROUND".equals(action)) {
                isMainUiBackground = false;
                if (!isOnResume) {
                    if (isShowArrowStatusBar) {
                        LogF.d(TAG, "onReceive showArrowNotification Action:" + intent.getAction());
                        ivVideoCallArrowSwitch.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                            }
                        }, 300);

                    }
                }
            }
        }
    };
    /**
     * Any cellular call starting, incoming or outgoing, ends the conference through finishCall.
     */
    private BroadcastReceiver CSPhoneReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("call.cs.call.incoming.action")) {
                MultiVideoCallActivity.this.finishCall();
            } else if (intent.getAction().equals("call.cs.call.outgoing.action")) {
                MultiVideoCallActivity.this.finishCall();
            }
        }
    };

    /**
     * Shows the overlay bar at most once and not while the activity is going away; failures of the
     * window add are logged instead of crashing.
     */
    private synchronized void showArrowNotification() {
        if (mArrowStatusBarView != null || isFinishing() || isDestroyed()) {
            return;
        }
        try {
            doShowArrowNotification();
        } catch (Exception e) {
            LogF.d(TAG, "error", e);
        }
    }

    /**
     * Adds a non-focusable overlay as tall as the status bar at the top of the screen. Tapping it
     * removes it and relaunches this activity with INTENT_FROM_NOTIFICATION. The first text
     * refresh is scheduled 10 ms later, and mArrowNotifyHandler then repeats every second.
     */
    private synchronized void doShowArrowNotification() {
        Context context = this;
        int height = AndroidUtil.getStatusBarHeight(context);
        RelativeLayout barView = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_multi_call_arraw_bar, null);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, height,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.RGBA_8888);
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(barView, layoutParams);
        TextView arrowStatus = (TextView) barView.findViewById(R.id.arraw_status);
        TextView arrowTime = (TextView) barView.findViewById(R.id.arraw_time);
        arrowStatus.setText("点击此处返回和飞信多方视频");
        mArrowStatusBarView = barView;
        mArrowStatusBarTv = arrowTime;
        mArrowNotifyHandler.sendEmptyMessageDelayed(1, 10);
        mArrowStatusBarView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogF.d(TAG, "ShowArrowNotification onClick");
                dismissArrowNotification();
                Intent it = new Intent(getApplicationContext(), MultiVideoCallActivity.class);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                it.putExtra(INTENT_FROM_NOTIFICATION, true);
                getApplicationContext().startActivity(it);
                overridePendingTransition(0, 0);
            }

        });
    }

    /**
     * Removing the bar also clears mArrowStatusBarTv, which stops the refresh loop at its next
     * run.
     */
    private synchronized void dismissArrowNotification() {
        if (mArrowStatusBarView != null) {
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            windowManager.removeView(mArrowStatusBarView);
            mArrowStatusBarView = null;
            mArrowStatusBarTv = null;
        }
    }

    /**
     * Refreshes the overlay text every second while the bar exists. When the timer view is not
     * visible the bar mirrors its text; while TALKING the elapsed time is computed from the timer
     * base, e.g. 125 s gives 02:05; other active states show the invitation text; ENDING schedules
     * nothing further. Errors are logged.
     */
    private Handler mArrowNotifyHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (mArrowNotifyHandler == null || mArrowStatusBarTv == null) {
                return;
            }
            try {
                if (videoCallTimer == null || videoCallTimer.getVisibility() != View.VISIBLE) {
                    mArrowStatusBarTv.setText(videoCallTimer.getText().toString());
                    mArrowStatusBarTv.requestLayout();
                    mArrowNotifyHandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    Chronometer timer = null;
                    if (mCurSessState == CALL_STATE_TALKING) {
                        timer = videoCallTimer;
                    } else if (mCurSessState != CALL_STATE_ENDING) {
                        mArrowStatusBarTv.setText("邀请你进行多方视频");
                        mArrowStatusBarTv.requestLayout();
                        mArrowNotifyHandler.sendEmptyMessageDelayed(1, 1000);
                        return;
                    }
                    if (timer != null) {
                        String text = timer.getText().toString();
                        long time = (SystemClock.elapsedRealtime() - timer.getBase()) / 1000;
                        if (text.indexOf(":") > 0) {
                            if (timer.getBase() > 0) {
                                String callTime = DateUtils.formatElapsedTime(time);
                                mArrowStatusBarTv.setText(callTime);
                            }
                        } else {
                            mArrowStatusBarTv.setText(text);
                        }
                        mArrowStatusBarTv.requestLayout();
                        mArrowNotifyHandler.sendEmptyMessageDelayed(1, 1000);
                    }

                }
            } catch (Exception e) {
                LogF.d(TAG, "error", e);
            }
        }
    };

    /**
     * Compares the top activity of the most recent task with this class by its literal name, so
     * renaming or moving the class makes it always false.
     */
    private boolean isTopActiivty() {
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = mActivityManager.getRunningTasks(1);
        if (list != null) {
            String topActiivtyClassName = list.get(0).topActivity.getClassName();
            LogUtil.d(TAG, "topactivity=" + topActiivtyClassName);
            if (topActiivtyClassName.equals("com.welravio.rcs.call.ui.MultiVideoCallActivity")) {
                return true;
            }
        }
        return false;
    }

    /**
     * True while a cellular call is ringing or off-hook.
     */
    private boolean isNormalCSCallIn() {
        TelephonyManager telephony = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        int state = telephony.getCallState();
        if (state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK) {
            return true;
        } else {
            return false;
        }
    }

    // ---------------------------------------- Notification -----------------------------------------------//
    private void removeNotification(int id) {
        // Also clears mShowNotification, which onResume checks before cancelling.
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
        mShowNotification = false;
    }

    /**
     * Network status -2 ends the call; other values are ignored.
     */
    @Override
    public void onNetworkChanged(int rcsNetStatus, int netConnected) {
        if (rcsNetStatus == -2) {

            finishCall();
        }
    }

    /**
     * The raw contact id comes from the contacts cache and is 0 when the number is unknown; the
     * photo loader is keyed by number, and the view is tagged with the number under its own id.
     */
    public void setInCommingPortrait(ImageView iv, String number) {
        int contactRawId = 0;
        SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(number);
        if (contact != null) {
            contactRawId = (int) contact.getRawId();
        }
        GlidePhotoLoader.getInstance(mContext).loadPhoto(mContext, iv, number, contactRawId);
        iv.setAlpha(1f);
        iv.setTag(iv.getId(), number);

    }

    /**
     * Looks up the inviter in the contacts provider on a worker thread; PHONE_NUMBERS_EQUAL
     * matches differently formatted forms of the same number. The finally block always posts
     * MSG_SET_CONTACT_NAME, so the UI falls back to the number when the lookup fails or finds
     * nothing.
     */
    public void setInCommingName(final String inCommingNumer) {
        CallExecutor.execute(new Runnable() {
            Cursor cursor = null;
            String[] projection = null;
            String selection = null;

            @Override
            public void run() {
                try {
                    projection = new String[]{
                            ContactsContract.Data.CONTACT_ID,
                            ContactsContract.Data.RAW_CONTACT_ID,
                            ContactsContract.Data.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER};
                    selection = "PHONE_NUMBERS_EQUAL(" + ContactsContract.CommonDataKinds.Phone.NUMBER + ",?) AND " + ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'";
                    cursor = getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection, selection, new String[]{inCommingNumer}, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            inCommingName = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Data.DISPLAY_NAME));
                            mRawId = cursor.getInt(cursor.getColumnIndexOrThrow(ContactsContract.Data.RAW_CONTACT_ID));
                        }
                    }
                } catch (Exception e) {
                    LogF.e(TAG, "get contact user name && rawid exception : " + e.toString());
                } finally {
                    Message msg = sHandler.obtainMessage();
                    msg.what = MSG_SET_CONTACT_NAME;
                    Bundle bd = new Bundle();
                    bd.putString("number", inCommingNumer);
                    bd.putInt("rawid", mRawId);
                    msg.setData(bd);
                    sHandler.sendMessage(msg);
                    if (cursor != null) {
                        cursor.close();
                        cursor = null;
                        projection = null;
                        selection = null;
                    }
                }
            }
        });
    }

    String thirdCallName = null;

    /**
     * Handles a refused conference on a worker thread. With needBlackNumber the number goes into
     * the intercept table; otherwise a missed incoming record is written under the contact name or
     * the number, and a missed-call broadcast is sent.
     */
    private void createThirdMissCallNotify(final boolean needBlackNumber) {
        thirdCallNumberList.clear();
        // The list holds the refused initiator's number, without +86, as its only entry. The
        // missed-call record and the intercept entry use it.
        final String thirdNumber = (thirdCallNumber != null && thirdCallNumber.startsWith("+86"))
                ? thirdCallNumber.replace("+86", "") : thirdCallNumber;
        thirdCallNumberList.add(thirdNumber);
        thirdCallName = null;
        CallExecutor.execute(new Runnable() {
            Cursor cursor = null;
            String[] projection = null;
            String selection = null;
            private Uri uri;

            @Override
            public void run() {
                try {
                    projection = new String[]{
                            ContactsContract.Data.CONTACT_ID,
                            ContactsContract.Data.RAW_CONTACT_ID,
                            ContactsContract.Data.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER};
                    selection = "PHONE_NUMBERS_EQUAL(" + ContactsContract.CommonDataKinds.Phone.NUMBER + ",?) AND " + ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'";
                    cursor = getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection, selection, new String[]{thirdNumber}, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            thirdCallName = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Data.DISPLAY_NAME));
                        }
                    }
                } catch (Exception e) {
                    LogF.d(TAG, "get contact user name exception : " + e.toString());
                } finally {
                    if (cursor != null) {
                        cursor.close();
                        cursor = null;
                        projection = null;
                        selection = null;
                    }
                    if (needBlackNumber) {
                        PhoneInterceptDBManager.insertDB(RcsService.getInstance(), thirdCallNumberList.get(0), 3);
                    } else {
                        String name = TextUtils.isEmpty(thirdCallName) ? thirdNumber : thirdCallName;
                        CallLogRecord thirdCallLog = new CallLogRecord();
                        ArrayList<String> thirdNumbers = new ArrayList<>();
                        thirdNumbers.add(thirdNumber);
                        thirdCallLog.setDisplayName(name);
                        thirdCallLog.setNumbers(thirdNumbers);
                        thirdCallLog.setDirection(7);
                        thirdCallLog.setState(8);
                        thirdCallLog.setDate(System.currentTimeMillis());
                        thirdCallLog.setType(thirdCallLog.computeType());
                        int isNew = 0;
                        int isRead = 0;
                        if (thirdCallLog.getType() == 7) {
                            isNew = 1;
                            isRead = 0;
                        } else {
                            isNew = 0;
                            isRead = 1;
                        }
                        uri = CallLogUtils.insertDb(MultiVideoCallActivity.this, thirdCallLog.getDisplayName(), thirdCallLog.getNumbers(), thirdCallLog.computeType(), thirdCallLog.getCategory(), 0, thirdCallLog.getDate(), isRead, isNew);
                        CallLogUtils.updateMessage(MultiVideoCallActivity.this, uri, thirdCallLog);
                        missedCallNotification(getResources().getString(R.string.missed_multi_call_title), name, thirdNumber);
                    }

                }
            }
        });
    }

    /**
     * Counts missed calls in CallActivity's shared fields; the number list restarts when the
     * counter is 0, which onCreate's notification path resets. The broadcast carries the details
     * for the missed-call notification.
     */
    private synchronized void missedCallNotification(String title, String contactName, String number) {
        LogF.d(TAG, "==missedCallNotification==" + title + "phoneNumber : " + contactName);
        if (CallActivity.missedCallNumber == 0) {
            CallActivity.missCallNumberList.clear();
        }
        CallActivity.missedCallNumber++;
        CallActivity.missCallNumberList.add(number);
        Intent intentForBroadCast = new Intent("com.welravio.rcs.util.notificationForMissedCall");
        intentForBroadCast.putExtra("title", title);
        intentForBroadCast.putExtra("contactName", (contactName));
        intentForBroadCast.putExtra("number", number);
        intentForBroadCast.putExtra("isHasVideo", false);
        intentForBroadCast.putExtra("MultiConfCall", true);
        sendBroadcast(intentForBroadCast);
    }

    /**
     * The title is the last looked-up name, else the initiator number. Only TALKING gets the
     * talking layout, and in the shown code only the starting side reaches TALKING.
     */
    private synchronized void postNotification() {
        Context context = getApplicationContext();
        NotificationCompat.Builder showTalking = new NotificationCompat.Builder(context);

        String callName = mChairmanNumber;

        if (!TextUtils.isEmpty(this.callName)) {
            callName = this.callName;
        }

        showTalking.setWhen(mNotificationBase);
        showTalking.setUsesChronometer(true);
        showTalking.setContentText(getResources().getString(R.string.talking));
        showTalking.setTicker(getResources().getString(R.string.talking));
        LogF.d(TAG, "mCurSessState is : " + mCurSessState);
        hangUpCallNotification(callName, "多方视频通话中", mCurSessState == CALL_STATE_TALKING);
    }

    /**
     * Builds the ongoing call notification. Before talking the time is hidden and the texts depend
     * on the side; while talking the chronometer runs from the call timer's base. The hang-up view
     * is hidden although its broadcast is wired. FLAG_UPDATE_CURRENT lets each repost replace the
     * extras, and HOME_KEY_NOTIFICATION_ID is the id that onCreate, onResume and onDestroy cancel.
     */
    private void hangUpCallNotification(String contactName, String status, boolean isTalking) {
        RemoteViews customView = new RemoteViews(getPackageName(), R.layout.layout_call_notification);
        long when = 0;
        String timeText;
        if (!isTalking) {
            customView.setViewVisibility(R.id.tv_custom_time, View.GONE);
            if (!isHomeKeyPress) {
                isCallingNotify = true;
            }
            if (isCaller) {
                contactName = "多方视频";
                timeText = "";
            } else {
                status = "邀请你进行多方视频";
                timeText = "";
            }
        } else {
            if (isCaller) {
                timeText = videoCallTimer.getText().toString();
                when = videoCallTimer.getBase();
                contactName = "多方视频";
                status = "正在进行多方视频";
            } else {
                timeText = videoCallTimer.getText().toString();
                when = videoCallTimer.getBase();
                status = "正在进行多方视频";
            }

        }
        customView.setImageViewResource(R.id.custom_icon, R.drawable.call_notificationbar_icon_phone);
        customView.setViewVisibility(R.id.custom_icon, View.VISIBLE);
        customView.setViewVisibility(R.id.miss_call_more_operate_notification, View.GONE);
        customView.setViewVisibility(R.id.notify_layout_goto_hang_up, View.GONE);

        customView.setChronometer(R.id.tv_custom_time, when, null, true);
        customView.setTextViewText(R.id.tv_custom_title, contactName);
        customView.setTextViewText(R.id.tv_custom_time, timeText);
        customView.setTextViewText(R.id.tv_custom_content, status);

        Intent it = new Intent(getApplicationContext(), MultiVideoCallActivity.class);
        it.putExtra(INTENT_FROM_NOTIFICATION, true);
        PendingIntent pIntent = PendingIntent.getActivity(getApplicationContext(), 0, it, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pIntentHangUp = PendingIntent.getBroadcast(this, 0, new Intent("termcall").putExtra("sess_id", mCurSessId),
                PendingIntent.FLAG_UPDATE_CURRENT);
        customView.setOnClickPendingIntent(R.id.notify_layout_goto_hang_up, pIntentHangUp);
        mBuilder.setContentIntent(pIntent).setContent(customView).setWhen(mNotificationBase).setTicker(status).setOngoing(false)
                .setSmallIcon(R.drawable.call_ic_notify).setPriority(Notification.PRIORITY_MAX);
        Notification notification = mBuilder.build();
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.bigContentView = customView;
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.notify(HOME_KEY_NOTIFICATION_ID, notification);
        mShowNotification = true;
    }

    /**
     * Returns the user part of the conference initiator's URI.
     */
    private String getChairmanNum(int iConfId) {
        MtcString initiatorDisplayName = new MtcString();
        MtcString initiatorUri = new MtcString();
        MtcConf.Mtc_ConfGetInitiatorUri(iConfId, initiatorDisplayName, initiatorUri);
        String peer = MtcUri.Mtc_UriGetUserPart(initiatorUri.getValue());
        return peer;
    }

    /**
     * Looks up a member's display name on a worker thread, defaulting to the number. The finally
     * block always records the name in callLogNames for the log display name and posts
     * MSG_SET_MEMBERS_NAME; callName takes every lookup that does not throw, so it holds the most
     * recent one.
     */
    public void setContactName(final String number) {
        CallExecutor.execute(new Runnable() {
            Cursor cursor = null;
            String[] projection = null;
            String selection = null;
            String displayName = number;
            int contactRawId;

            @Override
            public void run() {
                try {
                    projection = new String[]{
                            ContactsContract.Data.CONTACT_ID,
                            ContactsContract.Data.RAW_CONTACT_ID,
                            ContactsContract.Data.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER};
                    selection = "PHONE_NUMBERS_EQUAL(" + ContactsContract.CommonDataKinds.Phone.NUMBER + ",?) AND " + ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'";
                    cursor = getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection, selection, new String[]{number}, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            displayName = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Data.DISPLAY_NAME));
                            contactRawId = cursor.getInt(cursor.getColumnIndexOrThrow(ContactsContract.Data.RAW_CONTACT_ID));
                        }
                    }
                    callName = displayName;
                } catch (Exception e) {
                    LogF.e(TAG, "get contact user name && rawid exception : " + e.toString());
                } finally {
                    Message msg = sHandler.obtainMessage();
                    msg.what = MSG_SET_MEMBERS_NAME;
                    Bundle bd = new Bundle();
                    bd.putString("number", number);
                    bd.putString("name", displayName);
                    bd.putInt("rawid", contactRawId);
                    // Recreated if onDestroy already cleared it, so a late lookup still completes.
                    if (callLogNames == null) {
                        callLogNames = new HashMap<>();
                    }
                    callLogNames.put(number, displayName);
                    LogF.e(TAG, "MSG_SET_MEMBERS_NAME,name:" + displayName);
                    msg.setData(bd);
                    sHandler.sendMessage(msg);
                    if (cursor != null) {
                        cursor.close();
                        cursor = null;
                        projection = null;
                        selection = null;
                    }
                }
            }
        });
    }

    /**
     * Moves the picked numbers to the main thread, where MSG_SET_MULTIVIDEO_INVITEMEMBER invites
     * them.
     */
    @Override
    public void onReceiverNotifyUI(ArrayList<String> list) {
        LogF.d(TAG, "onReceiverNotifyUI");
        Message msg = new Message();
        msg.what = MSG_SET_MULTIVIDEO_INVITEMEMBER;
        msg.obj = list;
        sHandler.sendMessage(msg);
    }

    /**
     * For status 59137 a new token is fetched and handed to the conference database; other codes
     * are only logged.
     */
    @Override
    public void rcsConfGetConfStateFailed(int confId, int iStatCode) {
        LogF.d(TAG, "rcsConfGetConfStateFailed,iConfId = " + confId + ",iStatCode=" + iStatCode);
        if (iStatCode == 59137) {
            SimInfoManager.getInstance(mContext).requestToken(new SimInfoManager.TokenCallback() {
                @Override
                public void onSuccess(String imsi, String token) {

                }

                @Override
                public void onSuccess(String token) {
                    mToken = token;
                    if (!TextUtils.isEmpty(mToken)) {
                        MtcConfDb.Mtc_ConfDbSetHttpConfToken(mToken);
                        LogF.d(TAG, "set mToken = " + mToken);
                    }

                }

                @Override
                public void onFail(int errorCode) {

                }
            });
        }
    }
}
