package com.galratec.module_call.ui.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinamobile.app.utils.AndroidUtil;
import com.chinamobile.app.utils.RxAsyncHelper;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.ui.utils.UmengUtil;
import com.galratec.module_call.dao.VoiceCallLogDao;
import com.galratec.module_call.listener.BusinessVideoCbListener;
import com.galratec.module_call.logic.BusinessCallLogic;
import com.galratec.module_call.model.MultiVideoItemEntry;
import com.galratec.module_call.utils.CallUtil;
import com.zenrimex.cmcc.app.zmf.ZmfAudio;
import com.zenrimex.cmcc.app.zmf.ZmfVideo;
import com.ixvono.business.logic.BusinessMsgLogic;
import com.ixvono.business.model.VoiceCallLog;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.service.RcsServiceAIDLManager;
import com.ixvono.business.util.PhoneNumUtilsEx;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.common.utils.permission.PermissionUtil;
import com.ixvono.core.util.RcsCliDb;
import com.ixvono.core.util.TimeManager;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import rx.functions.Func1;

/**
 * 多方视频通话界面
 */
@Deprecated
public class MultiVideoActivity extends RxAppCompatActivity implements ZmfVideo.Callback, ZmfAudio.Callback, BusinessVideoCbListener.MultiVideoCallback, BusinessCallLogic.OnAddParticipantsObserver {

    public static boolean mHasEnterpriseFlag = false;
    private static MultiVideoActivity mInstance; // 单例
    private RelativeLayout rltStatusHint;
    private TextView tvStatusHint;
    private String incomingNumber;                          //来电号码
    private int mLocalStreamId;                             //本地流ID
    private PermissionUtil.PermissionRequestObject requestObject; //权限请求对象
    private ArrayList<String> memberNumberForRecordList = new ArrayList<>();
    private ArrayList<String> memberNumberList = new ArrayList<>();
    private ArrayList<String> connectedNumberList = new ArrayList<>();
    private ArrayList<String> callingNumberList = new ArrayList<>();
    private HashMap<String, String> mMissCallRecallTimeMap = new HashMap<>();
    private String mCallId;                                 //多方视频通话对应会话ID

    private int mCurSessId = -1;                            //当前会话ID
    private int mCurSessState = 0;                          //当前会话状态
    private int mInitalState = 0;                           //记录初始会话状态
    private String mMissCallTime;                           //当前未接次数
    private MultiVideoItemEntry myLocalVideoItemEntry = null;
    private LinkedList<MultiVideoItemEntry> mMemberVideoItemEntryList;
    private String myLocalNumber = null;
    private boolean mIsCaller = true;                       //是否是主叫
    private boolean mIsTermCall;                            //是否执行通话结束操作
    private boolean mShowNotification = false;              //是否已展示通话中通知栏
    private Context mContext;
    private AlertDialog mDialogTwo;
    private Chronometer chronometer;                        //通话计时

    private boolean hasCameraPermission = false;

    @Override
    public void rcsConfVideoUnHoldFailed(int dwConfId) {
        LogF.d("MultiVideoActivity", " rcsConfVideoUnHoldFailed --> dwConfId : " + dwConfId);
    }

    @Override
    public void rcsConfVideoHeld(int dwConfId) {
        LogF.d("MultiVideoActivity", " rcsConfVideoHeld --> dwConfId : " + dwConfId);
    }

    @Override
    public void rcsConfVideoUnHeld(int dwConfId) {
        LogF.d("MultiVideoActivity", " rcsConfVideoUnHeld --> dwConfId : " + dwConfId);
    }

    @Override
    public void rcsConfVideoNetStaChanged(int dwConfId) {

    }

    @Override
    public void rcsConfVideoError(int dwConfId, int dwStatCode) {
        LogF.d("MultiVideoActivity", " rcsConfVideoError --> dwConfId : " + dwConfId);
    }

    @Override
    public void rcsConfVideoSetMuteAllOk(int iConfId) {
        LogF.d("MultiVideoActivity", " rcsConfVideoSetMuteAllOk --> iConfId : " + iConfId);
    }

    @Override
    public void rcsConfVideoSetMuteAllFailed(int iConfId) {
        LogF.d("MultiVideoActivity", " rcsConfVideoSetMuteAllFailed --> iConfId : " + iConfId);
    }

    @Override
    public void rcsConfVideoSetUnmuteAllOk(int iConfId) {
        LogF.d("MultiVideoActivity", " rcsConfVideoSetUnmuteAllOk --> iConfId : " + iConfId);
    }

    @Override
    public void rcsConfVideoSetUnmuteAllFailed(int iConfId) {
        LogF.d("MultiVideoActivity", " rcsConfVideoSetUnmuteAllFailed --> iConfId : " + iConfId);
    }

    @Override
    public void rcsConfVideoDisced(final int dwConfId, final int dwStatCode) {
        LogF.i("MultiVideoActivity", "rcsConfVideoDisced --> dwConfId : " + dwConfId + ", dwStatCode : " + dwStatCode);
        // mIsTermCall works as a one-shot guard: only the first disconnect for the current session
        // runs the teardown. A callback for another conference id clears the flag again, so the
        // real disconnect can still be handled later.
        if (!mIsTermCall) {
            mIsTermCall = true;
            if (dwConfId != mCurSessId) {
                mIsTermCall = false;
                LogF.i("MultiVideoActivity", "错误会话id，当前的mCurSessId : " + mCurSessId + ", 回调的dwConfId : " + dwConfId);
                return;
            }

            insertMultiLog();
            /* 关闭视频 */
            rcsCallDelegateStopVideo(mLocalStreamId, myLocalVideoItemEntry.getRemoteSurfaceView());
            if (mShowNotification) {
                removeNotification(337);
            }
            // The 1500 ms delay keeps the end screen up before finish(); the calling state and
            // call time are cleared only inside this delayed block.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    String mHintString;
                    //显示提示语对话框
                    if (mIsCaller) {//主叫
                        mHintString = getString(com.galratec.module_call.R.string.call_end);//"通话已结束";
                    } else {
                        // These status codes give the callee a specific reason; any other code,
                        // and every code on the caller side, shows the generic "call ended" text.
                        if (dwStatCode == 59153) {//"对方呼叫已取消";
                            mHintString = getString(com.galratec.module_call.R.string.video_caller_side_cancel);
                        } else if (dwStatCode == 59149) {//"对方呼叫已结束";
                            mHintString = getString(com.galratec.module_call.R.string.video_caller_side_end);
                        } else if (dwStatCode == 59147) {//"当前有其他设备通话中";
                            mHintString = getString(com.galratec.module_call.R.string.other_device_talking);
                        } else {
                            mHintString = getString(com.galratec.module_call.R.string.call_end);//"通话已结束";
                        }
                    }
                    //状态提示语控件距离顶部的高度
                    int leftMargin = (int) AndroidUtil.dip2px(getApplicationContext(), 16);
                    // Centres the hint vertically: with a parent height of 1000 px and 16 dp at 48
                    // px, the top margin is 500 - 48 = 452 px.
                    int parentHeight = ((RelativeLayout) (rltStatusHint.getParent())).getHeight();
                    int toMargin = parentHeight / 2 - leftMargin;

                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tvStatusHint.getLayoutParams();
                    layoutParams.setMargins(layoutParams.leftMargin,

                            toMargin,

                            layoutParams.rightMargin,

                            layoutParams.bottomMargin);


                    rltStatusHint.setVisibility(View.VISIBLE);
                    tvStatusHint.setText(mHintString);

                    RcsServiceAIDLManager.getInstance().setCalling(false);
                    RcsServiceAIDLManager.getInstance().setCallTime(null);//清空当前通话的时间

                    finish();
                }
            }, 1500);

        }
    }

    @Override
    public void rcsConfVideoStrmInfoUpdt(int iConfId, int iPartpLstId) {
        LogF.d("MultiVideoActivity", "rcsConfVideoStrmInfoUpdt --> iConfId : " + iConfId + ", iPartpLstId : " + iPartpLstId);
    }

    /**
     * 设置通话界面状态文字
     */
    private void setStateText(final CharSequence text) {
        LogF.i("MultiVideoActivity", "setStateText() -> text : " + text);
        // Empty text resumes the timer only when a base has been set; a base of 0 is used as
        // "never started" and just blanks the text.
        if (TextUtils.isEmpty(text)) {
            if (chronometer.getBase() != 0) {
                chronometer.start();
            } else {
                chronometer.setText("");
            }
        } else {
            chronometer.stop();
            if (getString(com.galratec.module_call.R.string.call_end).equals(text)) {
                // Setting the base to 0 on "call ended" means a later empty text will not restart
                // the timer.
                chronometer.setBase(0L);
            }
            chronometer.setText(text);
        }
    }

    /**
     * 多方视频UI界面是否在前台
     */
    private boolean isTopActivity() {
        LogF.i("MultiVideoActivity", "isTopActivity()");
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Only the top task is queried; an empty list would make get(0) throw because only null is
        // checked.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        if (runningTaskInfos != null) {
            ComponentName f = runningTaskInfos.get(0).topActivity;
            String className = f.getClassName();
            if (className.equals("com.welravio.rcs.call.ui.MultiVideoCallActivity")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否处于普通电话响铃或通话中
     */
    private boolean isNormalCSCallIn() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getCallState() == TelephonyManager.CALL_STATE_RINGING||tm.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK;
    }

    /**
     * @param notifyId 需要移除的NOTIFY ID
     */
    public void removeNotification(int notifyId) {
        LogF.i("MultiVideoActivity", "removeNotification()");
        NotificationManager notificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notifyId);
        mShowNotification = false;
    }

    private void hangUpCallNotification() {
        LogF.i("MultiVideoActivity", "hangUpCallNotification()");
        // Posts at most one ongoing-call notification, and none after teardown has begun; id 337
        // is shared with removeNotification and the PendingIntent request code.
        if (!mIsTermCall && !mShowNotification) {
            NotificationCompat.Builder mBuilder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mBuilder = new NotificationCompat.Builder(mContext, "id_prinofen_message_notification");
            } else {
                mBuilder = new NotificationCompat.Builder(mContext);
            }
            String mContent = mContext.getResources().getString(com.galratec.module_call.R.string.is_in_muti_call);
            mBuilder.setContentTitle(mContext.getResources().getString(com.galratec.module_call.R.string.multi_video_call_toolbar_title));
            mBuilder.setContentText(mContent);
            mBuilder.setAutoCancel(true);
            mBuilder.setPriority(Notification.PRIORITY_MAX);
            mBuilder.setSmallIcon(com.galratec.module_call.R.drawable.logo_notify);
            // The small icon set just above is replaced here according to API level, so only this
            // branch decides the icon.
            if (android.os.Build.VERSION.SDK_INT < 21) {
                mBuilder.setSmallIcon(com.galratec.module_call.R.drawable.logo_notify);
            } else {
                mBuilder.setSmallIcon(com.galratec.module_call.R.mipmap.ic_launcher_home_notification_small_white);
            }
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), com.galratec.module_call.R.drawable.logo_notify));
            mBuilder.setColor(Color.parseColor("#157CF8"));

            if (Build.MANUFACTURER.toLowerCase().contains("vivo") || Build.MANUFACTURER.toLowerCase().contains("oppo")) {
                mBuilder.setTicker(mContent);
            }

            Intent resultIntent = new Intent(mContext, mContext.getClass());
            PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, 337, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(resultPendingIntent);

            Notification notification = mBuilder.build();
            NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(337, notification);
            mShowNotification = true;
        }
    }

    @Override
    public void onReceiverNotifyUI(final ArrayList<String> numbersList) {
        LogF.d("MultiVideoActivity", "onReceiverNotifyUI");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        LogF.d("MultiVideoActivity", "onRequestPermissionsResult()");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request codes 0 to 2 are passed on to the pending permission request object; the camera
        // result is handled separately only for code 2.
        if (requestObject != null && (requestCode == 0 || requestCode == 1 || requestCode == 2)) {
            requestObject.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (requestCode == 2 && grantResults != null && grantResults.length > 0 && permissions != null && permissions.length > 0) {
            for (int i = 0; i < permissions.length; i++) {
                if (Manifest.permission.CAMERA.equals(permissions[i])) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        //权限被拒绝的情况下,关闭此Item的视频
                        mMemberVideoItemEntryList.get(mMemberVideoItemEntryList.size() - 1).setCallState(9);//摄像头关闭中断状态

                        int refreshPosition = mMemberVideoItemEntryList.size() - 1;
                        LogF.i("MultiVideoActivity", "更新recyclerView -> notifyItemChanged, position : " + refreshPosition);
                        refreshSpecificPosition(refreshPosition);
                        hasCameraPermission = false;

                    } else {
                        hasCameraPermission = true;
                    }
                }

            }
            // Always logs the first entry, which may not be the camera permission.
            LogF.d("MultiVideoActivity", "grantResults[0]:" + grantResults[0] + ",permissions[0]:" + permissions[0]);
        } else {
            LogF.d("MultiVideoActivity", "grantResults[0]: null");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                // The back key is consumed so the call screen cannot be closed with back during a
                // call.
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    /**
     * 二次拨号弹框
     */
    private void showDialog(String message, String strLeftBtn, String strRightBtn, View.OnClickListener leftBtnListener, View.OnClickListener rightBtnListener) {
        LogF.i("MultiVideoActivity", "showDialog()");
        // Only one dialog is kept; an older one is dismissed before a new one replaces the
        // reference.
        if (mDialogTwo != null && mDialogTwo.isShowing()) {
            mDialogTwo.dismiss();
        }
        mDialogTwo = new AlertDialog.Builder(mContext).create();
        mDialogTwo.setCanceledOnTouchOutside(false);
        mDialogTwo.setCancelable(false);
        // show() runs before setContentView, because AlertDialog builds its window on show; it is
        // skipped while the activity is finishing.
        if (!this.isFinishing()) {
            mDialogTwo.show();
        }
        View contentView = LayoutInflater.from(mContext).inflate(com.galratec.module_call.R.layout.call_dialog_common, null);
        mDialogTwo.setContentView(contentView);

        //弹框内容控件
        TextView tvMessage = (TextView) contentView.findViewById(com.galratec.module_call.R.id.dialog_message);
        tvMessage.setText(message);

        TextView btn_cancel = (TextView) contentView.findViewById(com.galratec.module_call.R.id.btn_cancel);
        btn_cancel.setText(strLeftBtn);
        btn_cancel.setOnClickListener(leftBtnListener);

        TextView btn_ok = (TextView) contentView.findViewById(com.galratec.module_call.R.id.btn_ok);
        btn_ok.setText(strRightBtn);
        btn_ok.setOnClickListener(rightBtnListener);

    }

    /**
     * 获取单例
     */
    public static synchronized MultiVideoActivity getInstance() {
        // Returns a directly constructed instance that the framework never attached, so it is not
        // a running screen.
        if (mInstance == null)
            mInstance = new MultiVideoActivity();
        return mInstance;
    }

    /*
    *多方视频通话结束后插入记录
    * */
    private void insertMultiLog() {
        LogF.i("MultiVideoActivity", "insertMultiLog()");
        if (!mIsCaller) {
            if (TextUtils.isEmpty(mCallId)) {
                LogF.i("MultiVideoActivity", "多方视频未接ip-本地记录可能异常-通话id为空");
            }
            String currentNo = PhoneNumUtilsEx.getMissCallTime(mCallId);
            // Both counters are parsed as decimal integers, so a null or non-numeric miss count
            // from either source throws here and no log is written.
            int currentNoint = Integer.parseInt(currentNo);
            int currentNointMiss = Integer.parseInt(mMissCallTime);
            // A callee writes a record only when this call's miss count is higher than the one
            // already stored for the same call id, so repeated disconnect callbacks for one call
            // do not add duplicate entries.
            if (currentNoint >= currentNointMiss) {
                LogF.i("MultiVideoActivity", "多方视频未接ip-本地记录不插入最新次数-" + currentNo + "本次通话次数-" + mMissCallTime);
                return;
            }
        }
        final VoiceCallLog log = new VoiceCallLog();
        log.setCallManner(4);  //多方视频
        // Duration runs from the chronometer base, which setStateText resets to 0 when the "call
        // ended" text is shown; after that reset this difference is the whole elapsed-realtime
        // value rather than the call length.
        long callDuration = SystemClock.elapsedRealtime() - chronometer.getBase(); //通话时长（毫秒）
        log.setDuration(callDuration / 1000);
        long minuteDuration = callDuration / (60 * 1000);
        // Partial minutes round up only below 100 minutes: 61000 ms gives 1 minute plus a
        // remainder, so 2; an exact 120000 ms stays 2. The value is not used further in this
        // method.
        if (minuteDuration < 100 && callDuration % (60 * 1000) != 0) {
            minuteDuration = minuteDuration + 1; //不足一分钟 按照一分钟计算
        }

        // Call type 1 is written only for a callee whose session state is 7; type 2 depends on the
        // state recorded at the start; every other case is type 3 with its duration forced to 0.
        if (!mIsCaller && mCurSessState == 7) {
            log.setCallType(1);
        } else if (mInitalState == 2) {
            log.setCallType(2);
        } else {
            log.setCallType(3);
            log.setDuration(0);
        }
        if (mIsCaller) {
            log.setIsHide(getIntent().getIntExtra("isHide", -1));
            UmengUtil.buryPointCallEvent("多方视频", String.valueOf(memberNumberList.size()), String.valueOf(log.getDuration()));
            //大数据埋点

        } else {
            log.setIsHide(1);
        }
        log.setDate(TimeManager.currentTimeMillis());
        log.setName("");
        String number = "";
        if (memberNumberForRecordList == null) {
            LogF.i("MultiVideoActivity", "通话记录列表为null");
        } else {
            Iterator<String> mit = memberNumberForRecordList.iterator();
            String memberNumber = null;
            while (mit.hasNext()) {
                memberNumber = mit.next();
                if (!TextUtils.isEmpty(memberNumber)) {
                    if (!mIsCaller) {
                        memberNumber = memberNumber.replace("+86", "").trim();
                    }
                    // Deduplication uses a substring test on the joined string, so a number that
                    // is contained in one already added (for example a shorter number inside a
                    // longer one) is skipped as well.
                    if (!number.contains(memberNumber)) {
                        number += memberNumber + ",";
                    }
                }
            }
            //被叫时记录中缺少主叫号码则补上
            if (!mIsCaller && !TextUtils.isEmpty(number)) {
                // incomingNumber must be non-null on the callee path, or replace() throws here.
                String caller = incomingNumber.replace("+86", "").trim();
                if (!number.contains(caller)) {
                    LogF.i("MultiVideoActivity", "丢失主叫号码 : " + number);
                    number = caller + "," + number;
                }
            }
            if (number.length() != 0) {
                // Removes the trailing comma left by the join loop: "a,b," becomes "a,b".
                number = number.substring(0, number.length() - 1);
                log.setNumber(number);
                LogF.i("MultiVideoActivity", "本地插入-多方视频插入记录：" + log.toString());
                //子线程插入通话记录并埋点
                RxAsyncHelper helper = new RxAsyncHelper("");
                helper.runInThread(new Func1() {
                    @Override
                    public Object call(Object o) {
                        try {
                            if (!mIsCaller) {
                                LogF.i("MultiVideoActivity", "本地插入-多方视频未接ip通话记录-判断开始");
                                // Runs before the insert so the miss-call bubble check sees the
                                // state as it was before this record existed; any exception only
                                // logs and also skips the insert and the tracking event.
                                PhoneNumUtilsEx.judgeMultiBubbleInsert(mCallId, mMissCallTime);
                            }
                            VoiceCallLogDao.getInstance(RcsService.getService()).insert(log);
                            UmengUtil.buryPointCallEvent("多方视频", String.valueOf(memberNumberList.size()), String.valueOf(log.getDuration()));
                        } catch (Exception e) {
                            LogF.i("MultiVideoActivity", "多方视频插入记录异常：" + e.toString());
                        }
                        return null;
                    }
                }).subscribe();
            }
            if (mIsCaller) {
                LogF.i("MultiVideoActivity", "多方视频未接ip-消息气泡模板通话id-" + mCallId);
                //获取参与人集合
                if (!TextUtils.isEmpty(mCallId)) {
                    final ArrayList<String> list = new ArrayList<String>();
                    list.addAll(callingNumberList);
                    list.addAll(connectedNumberList);
                    // The local number is added so the message payload lists every participant;
                    // the send loop below filters it back out so nothing is sent to self.
                    list.add(myLocalNumber);
                    LogF.i("MultiVideoActivity", "多方视频未接ip-发送未接消息-号码集合-" + list.toString());
                    //子线程发送未接模板消息
                    HandlerThreadFactory.runToBackgroundThread(new Runnable() {

                        @Override
                        public void run() {
                            long mcallDuraion = log.getDuration();
                            Iterator<String> mit = list.iterator();
                            String remoteNumber;
                            while (mit.hasNext()) {
                                remoteNumber = mit.next();
                                //只给对方发送，过滤自身
                                if (!remoteNumber.equals(myLocalNumber)) {
                                    // Each remote number's recall count starts at "1" and goes up
                                    // by one on each pass; the same map is handed to every send so
                                    // later messages carry the updated counts.
                                    if (TextUtils.isEmpty(mMissCallRecallTimeMap.get(remoteNumber))) {
                                        mMissCallRecallTimeMap.put(remoteNumber, "1");
                                    } else {
                                        int time = Integer.parseInt(mMissCallRecallTimeMap.get(remoteNumber)) + 1;
                                        mMissCallRecallTimeMap.put(remoteNumber, time + "");
                                    }
                                    LogF.i("MultiVideoActivity", "多方视频未接ip-通话结束--挂断状态号码" + remoteNumber + "发送未接模板消息");
                                    BusinessMsgLogic.getInstence().sendMessageBubbleXML(RcsCliDb.getUserName(), NumberUtils.getDialablePhoneWithCountryCode(remoteNumber), mCallId,
                                            "5", mcallDuraion, log.getDate(), 2, 10, list, mMissCallRecallTimeMap);
                                }
                            }
                        }
                    }, 200);

                }
                //大数据埋点
                UmengUtil.buryPointCallEvent("多方视频", String.valueOf(memberNumberList.size()), String.valueOf(log.getDuration()));
            } else {
                // For a callee without the enterprise flag, the recorded members are checked for a
                // stranger-call float.
                if (!mHasEnterpriseFlag)
                    CallUtil.checkIPCallStrangerNeedShowFloat(memberNumberForRecordList,"1");
            }
        }
    }
}
