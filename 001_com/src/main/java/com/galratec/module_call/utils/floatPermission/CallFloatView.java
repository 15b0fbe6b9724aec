/*
 * Runs a draggable floating bubble that shows a call's running time and reopens the call screen
 * when tapped. Touch events drive it: a short press that barely moves counts as a tap and calls
 * turnToCallActivity, while any other gesture moves the bubble through CallFloatViewManager and
 * then snaps it to the left or right edge. The call type and screen class name are static, so the
 * last values given to setCallType and setCallClassName decide which screen the static
 * turnToCallActivity opens, behind a static two-second guard against repeated taps. When the
 * service reports a rejoin state, a tap instead looks up the stored conference and either clears
 * it or restores the conference control screen.
 */
package com.galratec.module_call.utils.floatPermission;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.callback.IMultipartyCallback;
import com.galratec.module_call.R;
import com.galratec.module_call.ui.activity.MultiVideoActivity;
import com.galratec.module_call.ui.activity.MultipartyCallActivity;
import com.galratec.module_call.ui.activity.SmartMergeCallActivity;
import com.galratec.module_call.ui.activity.SmartMergeCallTranslucentActivity;
import com.galratec.module_call.ui.activity.VideoMeetingActivity;
import com.ixvono.business.model.MultiCallConferenceInfo;
import com.ixvono.business.service.RcsServiceAIDLManager;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.core.db.LoginDaoImpl;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.proxys.modulecall.CallProxy;
import com.fendarel.module.proxys.modulemain.MainProxy;

import java.util.ArrayList;
import java.util.List;

public class CallFloatView extends LinearLayout {
    static final String TAG = CallFloatView.class.getSimpleName();
    private static final int FLOAT_VIEW_CLICK_DURATION = 2000;
    /**
     * Static, so the tap guard is shared by every instance and by the static turnToCallActivity;
     * it is updated only when a tap is accepted.
     */
    private static long mLastClickTime = 0;
    /**
     * Values passed to setCallType; turnToCallActivity compares callType with the same numbers
     * written as literals.
     */
    public static final int FloatViewCallType_Voice = 1;
    public static final int FloatViewCallType_Multi = 2;
    public static final int FloatViewCallType_Video = 3;
    public static final int FloatViewCallType_Multi_Video = 4;
    public static final int FloatViewCallType_Video_Meeting = 5;
    public static final int FloatViewCallType_SUPER_MEETING = 6;
    /**
     * firstX/firstY keep the press-down position for tap detection, while preX/preY follow the
     * latest position so each move passes only the step since the previous event.
     */
    private int firstX = 0;
    private int firstY = 0;
    private int preX;
    private int preY;
    private long downTime = 0;
    private long upTime = 0;
    private final int transSensitivity = 10; //(单位像素) Action_down 和 Action_up的横竖坐标差小于这个值 方法视为一般点击
    private final int timeSensitivity = 150; //(单位毫秒) 点击的按下和抬起间间隔超过这个值，方法视为长按
    private Context mContext;
    private boolean isMoving;
    /**
     * Read from the root's layout params, so they hold the sizes declared in the layout, or a
     * negative constant if the layout uses match_parent or wrap_content.
     */
    public int mWidth, mHeight;

    private View rootView;
    private Chronometer callDuration;

    private CallFloatViewManager manager;
    /**
     * Static, like callClassName, so a value set through any instance is what a later
     * turnToCallActivity call reads.
     */
    private static int callType = 0;
    private static String callClassName = "";

    public CallFloatView(Context context) {
        this(context,null);
    }

    public CallFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_call_float_view,this);
        mContext = context;
        callDuration = (Chronometer) findViewById(R.id.time_call_float);
        manager = CallFloatViewManager.getInstance(context);
        rootView  = findViewById(R.id.root_call_float_view);

        mWidth = rootView.getLayoutParams().width;
        mHeight = rootView.getLayoutParams().height;
        // A newly built bubble clears the shared guard, so its first tap is never swallowed by a
        // tap made on an earlier bubble.
        mLastClickTime = 0;
    }

    /**
     * A base of 0 means the call is not yet counting, so the waiting-to-hang-up text is shown
     * instead; any other base is an elapsedRealtime point from which the display counts up.
     */
    public void setBase(long base){
        if (callDuration != null) {
            callDuration.setBase(base);
            if(base == 0){
                callDuration.setText(R.string.call_float_wait_hang_up);
            }else{
                callDuration.start();
            }
        }
    }

    /**
     * Applies the same 0-versus-running rule as setBase, but to the base the chronometer already
     * holds, for example after the view is shown again.
     */
    public void setCallstatus(){
        if (callDuration != null) {
            if(callDuration.getBase() == 0){
                callDuration.setText(R.string.call_float_wait_hang_up);
            }else{
                callDuration.start();
            }
        }
    }

    /**
     * Setting the base to the current elapsedRealtime restarts the display from zero.
     */
    public void startChronometer(){

        if (callDuration != null){
            callDuration.setBase(SystemClock.elapsedRealtime());
            callDuration.start();
        }
    }

    public void stopChronometer(){
        if (callDuration != null){
            callDuration.stop();
        }
    }

    public void setCallClassName(String className){
        callClassName = className;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    /**
     * 吸附在悬浮窗口吸附的方式，取决于悬浮窗口停留在右侧还是左侧
     */
    public enum NearSide{
        /**
         * 吸附状态：靠左
         */
        NearLeft,
        /**
         * 吸附状态：靠右
         */
        NearRight}
    /**
     * Left by default; a drag that ends without a tap overwrites it, and every touch event passes
     * it on to the manager.
     */
    private NearSide nearSide = NearSide.NearLeft;

    public void setNearSide(NearSide nearSide) {
        this.nearSide = nearSide;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are screen-relative, so they stay consistent while the bubble itself
        // moves under the finger.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        if(!isMoving && event.getAction() == MotionEvent.ACTION_MOVE) {
            isMoving = true;
        } else {
            isMoving = false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: // 手指按下的动作
                downTime = TimeManager.currentTimeMillis();
                firstX = x;
                firstY = y;
                preX = x;
                preY = y;
                break;
            case MotionEvent.ACTION_MOVE: // 手指移动的动作
                // Each move shifts the bubble only by the step since the last event; with preX 200
                // and x 215, the manager moves it 15 px right.
                int moveX = x - preX;
                int moveY = y - preY;
                manager.move(this, moveX, moveY);
                preX = x ;
                preY = y ;
                break;
            case MotionEvent.ACTION_UP: // 手指离开屏幕的动作
                upTime = TimeManager.currentTimeMillis();
                long delta = upTime - downTime;
                int _x = x - firstX;
                int _y = y - firstY;
                // A tap needs under 10 px of travel on both axes and under 150 ms; a press at
                // (500,800) released at (505,803) after 100 ms opens the call screen, but the same
                // release after 200 ms snaps the bubble to an edge.
                if(Math.abs(_x) < transSensitivity && Math.abs(_y) < transSensitivity
                        && delta < timeSensitivity){
                    turnToCallActivity(getContext());
                } else {
                    int halfW = CallFloatViewManager.getDisplayWidth() / 2;
                    // These hold only the leftover since the last MOVE, which is often 0 because
                    // the up event usually arrives at the last move's position.
                    int moveDeltaX = x - preX;
                    int moveDeltaY = y - preY;
                    // The side comes from where the finger lifts: on a 1080 px wide display halfW
                    // is 540, so lifting at x 300 docks left and at x 700 docks right.
                    if(x < halfW){
                        nearSide = NearSide.NearLeft;
                    }else{
                        nearSide = NearSide.NearRight;
                    }
                    manager.adsorbOneSide(CallFloatView.this, nearSide, moveDeltaX, moveDeltaY);
                }
                break;
            default:
                break;
        }
        // Runs for every event, including down and move, so the manager always holds the side most
        // recently chosen.
        manager.setNearSide(nearSide);
        return super.onTouchEvent(event);
    }

    /**
     * Static so it can be triggered without a bubble instance; it relies on the static callType
     * and callClassName set earlier.
     */
    public static void turnToCallActivity(Context context){
        long currentTime = TimeManager.currentTimeMillis();
        // Taps under 2000 ms apart are dropped: with a tap accepted at 10000, one at 11500 is
        // ignored and, since the time is not updated, one at 12100 is accepted.
        if ((currentTime-mLastClickTime) < FLOAT_VIEW_CLICK_DURATION){
            LogF.i(TAG, "两次点击悬浮窗时间间隔不超过两秒 : currentTime - "+currentTime+", mLastClickTime - "+mLastClickTime);
        }else {
            mLastClickTime = currentTime;
            if (RcsServiceAIDLManager.getInstance().isRejoinCall() != 1) {
                LogF.i("CallFloatView", "turnToCallActivity callType:" + callType);
                Intent notificationIntent = new Intent();
                Class activityClass = null;
                String activityPath = null;
                String key = null;
                // Types 2 and 6 open the multiparty screen, 4 the multi-video screen, 5 the video
                // meeting screen, and 1 and 3 whichever SmartMerge screen callClassName names;
                // each branch that sets a key passes it as a boolean extra.
                if (callType == 2) {
                    activityClass = MultipartyCallActivity.class;
                    activityPath = "com.galratec.module_call.ui.activity.MultipartyCallActivity";
                    key = "multicall_notification_intent";
                }else if (callType == 4){
                    activityClass = MultiVideoActivity.class;
                    activityPath = "com.galratec.module_call.ui.activity.MultiVideoActivity";
                    key = "multivideocall_notification_intent";
                }else if (callType == 5){
                    activityClass = VideoMeetingActivity.class;
                    activityPath = "com.galratec.module_call.ui.activity.VideoMeetingActivity";
                }else if(callType == 3){
                    // An empty callClassName or any other name leaves the target unset, so the
                    // guard below returns without opening anything.
                    if (!TextUtils.isEmpty(callClassName)) {
                        if (callClassName.equals("SmartMergeCallTranslucentActivity")) {
                            activityClass = SmartMergeCallTranslucentActivity.class;
                            activityPath = "com.galratec.module_call.ui.activity.SmartMergeCallTranslucentActivity";
                        } else if (callClassName.equals("SmartMergeCallActivity")) {
                            activityClass = SmartMergeCallActivity.class;
                            activityPath = "com.galratec.module_call.ui.activity.SmartMergeCallActivity";
                        }
                    }
                    key = "notification_intent";
                }else if(callType == 1){
                    if (!TextUtils.isEmpty(callClassName)) {
                        if (callClassName.equals("SmartMergeCallTranslucentActivity")) {
                            activityClass = SmartMergeCallTranslucentActivity.class;
                            activityPath = "com.galratec.module_call.ui.activity.SmartMergeCallTranslucentActivity";
                        } else if (callClassName.equals("SmartMergeCallActivity")) {
                            activityClass = SmartMergeCallActivity.class;
                            activityPath = "com.galratec.module_call.ui.activity.SmartMergeCallActivity";
                        }
                        // For voice calls the background state is attached only when callClassName
                        // is not empty.
                        boolean isAppBackground = MainProxy.instance.getServiceInterface().isAppBackground();
                        notificationIntent.putExtra("is_background",isAppBackground);
                    }
                    key = "voice_notification_intent";
                }else if (callType == 6) {
                    activityClass = MultipartyCallActivity.class;
                    activityPath = "com.galratec.module_call.ui.activity.MultipartyCallActivity";
                    key = "super_meeting_notification_intent";
                }


                // If callType matches no branch, or callClassName names neither SmartMerge screen,
                // activityClass and activityPath stay null and no screen is opened.
                if (activityClass == null || activityPath == null) {
                    LogF.i(TAG, "turnToCallActivity no target screen, callType:" + callType);
                    return;
                }
                notificationIntent.setClass(context, activityClass);
                // The component built from the fixed package and activityPath replaces the one
                // setClass just set, so activityPath decides the screen that opens.
                notificationIntent.setComponent(new ComponentName("com.welravio.rcs", activityPath));
                // Type 5 still opens its screen, but carries no flag extra.
                if (key != null) {
                    notificationIntent.putExtra(key, true);
                }
                // A new-task flag is needed because the context here need not be an activity.
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching PendingIntent and
                // replaces its extras, and send() fires it right away; a cancelled intent only
                // prints its stack trace.
                PendingIntent pipntActivity = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    pipntActivity.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            } else {
                LogF.d(TAG, "点击悬浮窗飞信电话重入会");
                // 重入会：先查询会议状态，已结束则清理，否则恢复会控页面
                String queryLoginUser = LoginDaoImpl.getInstance().queryLoginUser(MyApplication.getAppContext());
                // The stored value is keyed by the logged-in user; an empty value means no
                // conference to rejoin and the tap does nothing.
                String meeting_info = (String) SharePreferenceUtils.getDBParam(MyApplication.getAppContext(), queryLoginUser + "sp_multi_call_conference_info", "");
                if (!TextUtils.isEmpty(meeting_info)) {
                    // Only the first comma-separated field is used as the conference id, so
                    // "abc,xyz" gives "abc".
                    String[] split = meeting_info.split(",");
                    String confId = split[0];
                    // The query is asynchronous; an error or a null result is only logged and the
                    // bubble stays.
                    CallProxy.instance.getServiceInterface().queryConferenceInfo(confId, new IMultipartyCallback<MultiCallConferenceInfo>() {
                        @Override
                        public void onError(String msg) {
                            LogF.i(TAG, "turnToCallActivity点击悬浮窗飞信电话重入会失败");
                        }

                        @Override
                        public void onResponse(MultiCallConferenceInfo info) {
                            if (info == null) {
                                LogF.i(TAG, "turnToCallActivity点击悬浮窗飞信电话重入会失败");
                                return;
                            }
                            MultiCallConferenceInfo.ConferenceInfoBean conferenceInfoBean = info.getConferenceInfo();
                            if (conferenceInfoBean != null) {
                                String status = conferenceInfoBean.getConfStatus();
                                // An ended conference clears the stored value so later taps skip
                                // this lookup, removes the bubble, and sends the command on a pool
                                // thread rather than in this callback.
                                if ("End".equals(status)) {
                                    LogF.i(TAG, "turnToCallActivity点击悬浮窗飞信电话重入会-会议已结束");
                                    String loginUser = LoginDaoImpl.getInstance().queryLoginUser(MyApplication.getAppContext());
                                    SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), loginUser + "sp_multi_call_conference_info", "");
                                    CallFloatViewManager.getInstance(MyApplication.getAppContext()).dismissCallFloatView();
                                    HandlerThreadFactory.runToThreadPool(new Runnable() {
                                        @Override
                                        public void run() {
                                            String action = "1002,0";
                                            RcsServiceAIDLManager.getInstance().doCallMainCmd(10007, action);
                                        }
                                    });
                                } else {
                                    String sponsor = conferenceInfoBean.getSponsor();
                                    List<MultiCallConferenceInfo.ConferenceInfoBean.ParticipantsInfoBean> participantsInfo = conferenceInfoBean.getParticipantsInfo();
                                    // With no participant list there is nothing to rebuild, so the
                                    // bubble stays as it is.
                                    if (participantsInfo == null || participantsInfo.isEmpty()) {
                                        return;
                                    }
                                    ArrayList<String> numberArrayList = new ArrayList<>();
                                    // The list is walked from last to first, so the numbers come
                                    // out in reverse order, and empty entries and the sponsor's
                                    // own number are skipped.
                                    for (int i = participantsInfo.size() - 1; i >= 0; i--) {
                                        MultiCallConferenceInfo.ConferenceInfoBean.ParticipantsInfoBean participantsInfoBean = participantsInfo.get(i);
                                        String uri = participantsInfoBean.getPhone();
                                        if (!TextUtils.isEmpty(uri) && !uri.equals(sponsor)) {
                                            String address = null;
                                            // Only a "tel:" prefix with something after it is
                                            // stripped, so "tel:123" becomes "123" while a bare
                                            // "tel:" is kept.
                                            if (uri.length() > 4 && uri.startsWith("tel:")) {
                                                address = uri.substring(4);
                                            } else {
                                                address = uri;
                                            }
                                            numberArrayList.add(address);
                                        }
                                    }
                                    LogF.d(TAG, "turnToCallActivity点击悬浮窗飞信电话重入会-号码列表 : " + numberArrayList + "");
                                    // If every participant was skipped, no screen is restored and
                                    // the bubble is left in place.
                                    if (!numberArrayList.isEmpty()) {
                                        HandlerThreadFactory.runToMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                int source = 1000;
                                                boolean isCalled = false;
                                                String msg = "主叫恢复会控页面";
                                                LogF.i(TAG, msg + " - " + confId);
                                                // Restoring happens on the main thread as the caller
                                                // side (source 1000, isCalled false), and the bubble
                                                // is dismissed only afterwards.
                                                CallProxy.instance.getUiInterface().reJoinMultiCall(context, confId, source, isCalled, info, numberArrayList);
                                                CallFloatViewManager.getInstance(context).dismissCallFloatView();
                                            }
                                        });
                                    }
                                }

                            }

                        }
                    });
                }
            }
        }
    }

    /**
     * These lifecycle overrides only log the event and otherwise keep the default behaviour.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogF.d(TAG, "onAttachedToWindow");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogF.d(TAG, "onDetachedFromWindow");

    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        LogF.d(TAG, "onWindowVisibilityChanged:"+visibility);

    }
}
