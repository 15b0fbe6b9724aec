/*
 * Wires the call feature into the module system through two fixed anonymous implementations: a UI
 * side that builds Intents and starts call, meeting and call-log screens, and a service side that
 * registers engine callbacks, counts missed calls and reads and writes call logs through the DAOs.
 * getUiInterface and getServiceInterface hand out these same two instances on every call, so the
 * volatile re-entry flag inside the service side is shared by all callers, as are the static
 * fields of CallRecordsUtils that both sides touch. Several UI paths read the cached call account
 * as a comma-separated string and take its second field as an enterprise id. For multiparty starts
 * with an enterprise id, an enterprise auth check runs before anything is opened. When the rejoin
 * flag is set, backToCallActivityFromMsg goes through the service side's queryConferenceInfo (via
 * CallProxy) and then back into the UI side's reJoinMultiCall.
 */
package com.galratec.module_call;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.chinamobile.app.utils.RxAsyncHelper;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.contact.data.PureContactAccessor;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.bean.MultiCallEntIdentifyMsg;
import com.cmcc.cmrcs.android.ui.callback.IMultipartyCallback;
import com.cmcc.cmrcs.android.ui.interfaces.ShowCallingViewListener;
import com.cmcc.cmrcs.android.ui.interfaces.UpdateCallingViewListener;
import com.cmcc.cmrcs.android.ui.utils.CallAccountManager;
import com.cmcc.cmrcs.android.ui.utils.CallRecordsUtils;
import com.cmcc.cmrcs.android.ui.utils.CallViewListenerUtil;
import com.cmcc.cmrcs.android.ui.utils.FloatWindowPermissionChecker;
import com.cmcc.cmrcs.android.ui.utils.IPCUtils;
import com.cmcc.cmrcs.android.ui.utils.ServiceCallMainUtils;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialogUtil;
import com.galratec.module_call.dao.CalllogEnterprisesDao;
import com.galratec.module_call.dao.SystemCalllogDao;
import com.galratec.module_call.dao.VoiceCallLogDao;
import com.galratec.module_call.listener.BusinessCallCbListener;
import com.galratec.module_call.listener.BusinessMultipartyCallCbListener;
import com.galratec.module_call.listener.BusinessVideoCbListener;
import com.galratec.module_call.logic.BusinessCallLogic;
import com.galratec.module_call.logic.BusinessMultipartyCallLogic;
import com.galratec.module_call.manager.MultiCallPollingManager;
import com.galratec.module_call.model.CallPandonCache;
import com.galratec.module_call.net.MultipartyNet;
import com.galratec.module_call.precall.AndPhoneShowUtil;
import com.galratec.module_call.ui.activity.CallCertifyActivity;
import com.galratec.module_call.ui.activity.CallRecordsListActivity;
import com.galratec.module_call.ui.activity.CalllogBannerActivity;
import com.galratec.module_call.ui.activity.DialogActivity;
import com.galratec.module_call.ui.activity.FuhaoSelectActivity;
import com.galratec.module_call.ui.activity.MultiVideoActivity;
import com.galratec.module_call.ui.activity.MultipartyCallActivity;
import com.galratec.module_call.ui.activity.SmartMergeCallActivity;
import com.galratec.module_call.ui.activity.SmartMergeCallTranslucentActivity;
import com.galratec.module_call.ui.activity.SuperMeetingCalllogActivity;
import com.galratec.module_call.ui.activity.VideoMeetingActivity;
import com.galratec.module_call.ui.fragment.CallRecordsListFragment;
import com.galratec.module_call.utils.CallHeaderViewListenerUtil;
import com.galratec.module_call.utils.CallPandonUtil;
import com.galratec.module_call.utils.CallUtil;
import com.galratec.module_call.utils.floatPermission.CallFloatViewManager;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.contact.model.ContactPandorasBox;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.business.logic.BusinessGlobalLogic;
import com.ixvono.business.model.MultiCallConferenceInfo;
import com.ixvono.business.model.MultiCallStatusModel;
import com.ixvono.business.model.VoiceCallLog;
import com.ixvono.business.service.RcsService;
import com.ixvono.business.service.RcsServiceAIDLManager;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.ixvono.common.utils.permission.PermissionUtil;
import com.ixvono.core.db.LoginDaoImpl;
import com.ixvono.core.juphoonwrapper.impl.ZenrimexGlobalWrapper;
import com.ixvono.core.util.TimeManager;
import com.fendarel.module.base.Module;
import com.fendarel.module.proxys.modulecall.CallProxy;
import com.fendarel.module.proxys.modulecall.ICallServer;
import com.fendarel.module.proxys.modulecall.ICallUI;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Func1;

/**
 * Built with one UI and one service implementation; nothing replaces them later, so every proxy
 * caller works against the same objects and any state they hold.
 */
public class CallModule extends Module<ICallUI, ICallServer> {
    /**
     * Serves both as the log tag and as the module name that getName reports.
     */
    private static final String TAG = "CallModule";
    /**
     * UI half of the module. Most methods turn their arguments into Intent extras under fixed
     * string keys, which the target activities are expected to read back under the same names.
     */
    private ICallUI mICallUI = new ICallUI() {
        @Override
        public void goToVideoMeetingActivity(Context context,String meetingCode) {
            if(context != null) {
                Intent intent = new Intent(context, VideoMeetingActivity.class);
                // SINGLE_TOP with CLEAR_TOP reuses an existing meeting screen instead of stacking
                // a second one, and NEW_TASK lets a non-Activity context start it.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (!TextUtils.isEmpty(meetingCode)){
                    intent.putExtra("MEETING_CODE",meetingCode);
                }
                intent.putExtra("ACTIVE_JOIN",true);
                context.startActivity(intent);
            }
        }

        @Override
        public void backToCallActivityFromMsg(final Context context, final int type, final String className){
            // The empty seed string is ignored by the first function. It only starts the chain so
            // that the IPC read runs off the main thread.
            new RxAsyncHelper<>("").runInThread(new Func1<String, Boolean>() {
                @Override
                public Boolean call(String s) {
                    // Only the exact string "1" counts as a pending rejoin; null or any other
                    // value takes the normal return path.
                    return "1".equals(IPCUtils.getInstance().isRejoinCall());
                }
            }).runOnMainThread(new Func1<Boolean, Object>() {
                @Override
                public Object call(Boolean aBoolean) {
                    // Normal path: map type to a target class and to the boolean extra key that
                    // marks the launch as coming from a notification.
                    if (!aBoolean){
                        Class<?> clazz = null;
                        String INTENT_FROM_NOTIFICATION = null;
                        // Mapping as coded: 2 and 9 open MultipartyCallActivity and 4 opens
                        // MultiVideoActivity, each with its own key. 7 opens VideoMeetingActivity
                        // with no key chosen. 3 and 5 use "notification_intent", and 1, 6 and 8
                        // use "voice_notification_intent", picking the smart-merge class from
                        // className. Example: type 5 with className "SmartMergeCallActivity" gives
                        // SmartMergeCallActivity and "notification_intent".
                        if(type == 2)
                        {
                            clazz = MultipartyCallActivity.class;
                            INTENT_FROM_NOTIFICATION = "multicall_notification_intent";
                        }
                        else if(type == 4)
                        {
                            clazz = MultiVideoActivity.class;
                            INTENT_FROM_NOTIFICATION = "multivideocall_notification_intent";
                        }
                        else if(type == 7)
                        {
                            clazz = VideoMeetingActivity.class;
                        }
                        else if(type == 3)
                        {
                            // A className that is empty or matches neither smart-merge name leaves
                            // clazz null, so the check below ends the method.
                            if(!TextUtils.isEmpty(className)) {
                                if (className.equals("SmartMergeCallTranslucentActivity")) {
                                    clazz = SmartMergeCallTranslucentActivity.class;
                                } else if (className.equals("SmartMergeCallActivity")) {
                                    clazz = SmartMergeCallActivity.class;
                                }
                            }
                            INTENT_FROM_NOTIFICATION = "notification_intent";
                        }
                        else if(type == 5)
                        {
                            if(!TextUtils.isEmpty(className)) {
                                if (className.equals("SmartMergeCallTranslucentActivity")) {
                                    clazz = SmartMergeCallTranslucentActivity.class;
                                } else if (className.equals("SmartMergeCallActivity")) {
                                    clazz = SmartMergeCallActivity.class;
                                }
                            }
                            INTENT_FROM_NOTIFICATION = "notification_intent";
                        }
                        else if(type == 1)
                        {
                            if(!TextUtils.isEmpty(className)) {
                                if (className.equals("SmartMergeCallTranslucentActivity")) {
                                    clazz = SmartMergeCallTranslucentActivity.class;
                                } else if (className.equals("SmartMergeCallActivity")) {
                                    clazz = SmartMergeCallActivity.class;
                                }
                            }
                            INTENT_FROM_NOTIFICATION = "voice_notification_intent";
                        }
                        else if(type == 6)
                        {
                            if(!TextUtils.isEmpty(className)) {
                                if (className.equals("SmartMergeCallTranslucentActivity")) {
                                    clazz = SmartMergeCallTranslucentActivity.class;
                                } else if (className.equals("SmartMergeCallActivity")) {
                                    clazz = SmartMergeCallActivity.class;
                                }
                            }
                            INTENT_FROM_NOTIFICATION = "voice_notification_intent";
                        }
                        else if(type == 8)
                        {
                            if(!TextUtils.isEmpty(className)) {
                                if (className.equals("SmartMergeCallTranslucentActivity")) {
                                    clazz = SmartMergeCallTranslucentActivity.class;
                                } else if (className.equals("SmartMergeCallActivity")) {
                                    clazz = SmartMergeCallActivity.class;
                                }
                            }
                            INTENT_FROM_NOTIFICATION = "voice_notification_intent";
                        }
                        else if(type == 9){
                            clazz = MultipartyCallActivity.class;
                            INTENT_FROM_NOTIFICATION = "super_meeting_notification_intent";
                        }

                        // Reached for any unmapped type and for smart-merge types without a
                        // recognised className; nothing is started and only an error is logged.
                        if(clazz == null)
                        {
                            LogF.e(TAG, "backToCallActivityFromMsg 没有匹配到对应的返回activity");
                            return null;
                        }
                        Intent intent = new Intent(context, clazz);
                        intent.putExtra(INTENT_FROM_NOTIFICATION,true);
                        // NEW_TASK is required because the context here need not be an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }else {
                        LogF.d(TAG, "点击通话横幅飞信电话重入会");
                        // The conference record is stored per user: the key is the login user name
                        // followed by "sp_multi_call_conference_info". The value is
                        // comma-separated, with the conference id first.
                        String userName = LoginDaoImpl.getInstance().queryLoginUser(MyApplication.getAppContext());
                        final String conferenceStr = (String) SharePreferenceUtils.getDBParam(MyApplication.getAppContext(), userName + "sp_multi_call_conference_info", "");
                        if (!TextUtils.isEmpty(conferenceStr)) {
                            // Example: a stored value "C1,x" gives confId "C1". A value that
                            // starts with a comma gives an empty id, which queryConferenceInfo
                            // below answers with onError at once.
                            final String confId = conferenceStr.split(",")[0];
                            // Goes through the proxy to this module's own service interface, so
                            // the request ends in MultipartyNet.getConferenceInfo.
                            ICallServer servcie = (CallProxy.instance.getServiceInterface());
                            servcie.queryConferenceInfo(confId, new IMultipartyCallback<MultiCallConferenceInfo>() {
                                @Override
                                public void onError(String error) {
                                    LogF.i(TAG, "点击通话横幅飞信电话重入会失败 : " + error);
                                }

                                @Override
                                public void onResponse(MultiCallConferenceInfo multiCallConferenceInfo) {
                                    // A null answer or a missing conference bean stops the rejoin
                                    // with only a log line.
                                    if (multiCallConferenceInfo == null) {
                                        LogF.i(TAG, "点击通话横幅飞信电话重入会失败");
                                        return;
                                    }
                                    MultiCallConferenceInfo.ConferenceInfoBean conferenceInfoBean = multiCallConferenceInfo.getConferenceInfo();
                                    if (conferenceInfoBean != null) {
                                        // For an ended conference, the stored record is blanked so
                                        // that later banner taps no longer try to rejoin it. The
                                        // call view is then updated and command 25 is sent on the
                                        // thread pool.
                                        if ("End".equals(conferenceInfoBean.getConfStatus())) {
                                            LogF.i(TAG, "点击通话横幅飞信电话重入会-会议已结束");
                                            SharePreferenceUtils.setDBParam(MyApplication.getAppContext(), userName + "sp_multi_call_conference_info", "");
                                            String params = "1002,0";
                                            ServiceCallMainUtils.updateMsgCallView(params);
                                            HandlerThreadFactory.runToThreadPool(new Runnable() {
                                                @Override
                                                public void run() {
                                                    RcsServiceAIDLManager.getInstance().doCallMainCmd(25, null);
                                                }
                                            });
                                        } else {
                                            // The sponsor value is compared against the raw phone
                                            // strings, before any "tel:" prefix is stripped, so
                                            // the sponsor is left out of the rejoin list.
                                            String confrenceId = conferenceInfoBean.getSponsor();
                                            List<MultiCallConferenceInfo.ConferenceInfoBean.ParticipantsInfoBean> list = conferenceInfoBean.getParticipantsInfo();
                                            // With no participants, the method returns without
                                            // rejoining and without sending command 25.
                                            if (list == null || list.isEmpty()) {
                                                return;
                                            }
                                            final ArrayList<String> numberArrayList = new ArrayList<>();
                                            String number;
                                            // Walks the participants from last to first, so the
                                            // list comes out reversed. Example:
                                            // ["tel:100","tel:200"] with sponsor "tel:100" becomes
                                            // ["200"]: i=1 strips to "200", and i=0 matches the
                                            // sponsor and is skipped.
                                            for (int i = list.size() - 1; i >= 0; i--) {
                                                number = list.get(i).getPhone();
                                                if (TextUtils.isEmpty(number) || number.equals(confrenceId)) {
                                                    continue;
                                                }
                                                // The length check keeps a bare "tel:" from being
                                                // cut down to an empty number.
                                                if (number.length() > 4 && number.startsWith("tel:")) {
                                                    number = number.substring(4);
                                                }
                                                numberArrayList.add(number);
                                            }
                                            LogF.d(TAG, "点击通话横幅飞信电话重入会-号码列表 : " + numberArrayList);
                                            // When every entry was empty or the sponsor, nothing
                                            // is rejoined and no command is sent.
                                            if (!numberArrayList.isEmpty()) {
                                                // reJoinMultiCall starts an activity, so it is
                                                // posted to the main thread whatever thread delivers
                                                // this response.
                                                HandlerThreadFactory.runToMainThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        LogF.i(TAG, "主叫恢复会控页面" + " - " + confId);
                                                        final boolean isCalled = false;
                                                        final int source = 1000;
                                                        // The fixed source 1000 and isCalled false travel on
                                                        // as the "SOURCE" and "multi_call_is_called" extras.
                                                        reJoinMultiCall(context, confId, source, isCalled,
                                                                multiCallConferenceInfo, numberArrayList);
                                                    }
                                                });
                                                RcsServiceAIDLManager.getInstance().doCallMainCmd(25, null);
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                    return null;
                }
            }).subscribe();
        }

        @Override
        public void goToCalllogBannerActivity(Context context, String dmCode) {
            Intent intent = new Intent(context, CalllogBannerActivity.class);
            intent.putExtra("BANNER_CODE",dmCode);
            context.startActivity(intent);
        }

        @Override
        public void goToActivity(Context context,Bundle bundle,int type) {
            if(context != null) {
                Intent intent = null;
                if (type == 1) {
                    intent = new Intent(context, SmartMergeCallTranslucentActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if (bundle != null){
                        intent.putExtras(bundle);
                    }
                    context.startActivity(intent);
                } else if(type == 2) {
                    intent = new Intent(context, SmartMergeCallActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if (bundle != null){
                        intent.putExtras(bundle);
                    }
                    context.startActivity(intent);
                }
            }
        }

        @Override
        public void gotoMultiPartyActivity(Context context, String name, ArrayList<String> list, int isHide,String groupChatId) {
            if(context != null) {
                String enterpriseId = "";
                String callAccount = CallAccountManager.getInstance().getCallAccountCache();
                if (!TextUtils.isEmpty(callAccount)) {
                    String[] accountArray = callAccount.split(",");
                    if(accountArray.length > 1) {
                        enterpriseId = accountArray[1];
                        String state = EnterPriseProxy.instance.getUiInterface().getAuthTypeByEntId(enterpriseId);
                        if(!"2".equals(state)){
                            CommonDialogUtil.getDialogBuilderDef(context)
                                    .setContentText(context.getString(R.string.call_certify_ent_limit))
                                    .setCanceledOnTouchOutside(false)
                                    .setPositiveBtn(context.getString(R.string.see_detail), (dialog, which) -> CallUtil.jumpToEntAuthentication(context))
                                    .setNegativeBtn(context.getString(R.string.cancel))
                                    .build()
                                    .show();
                            // Posted on the default EventBus only when the start is refused, after
                            // the dialog has been shown.
                            EventBus.getDefault().post(new MultiCallEntIdentifyMsg());
                            return;
                        }
                    }
                }
                Intent intent = new Intent(context, MultipartyCallActivity.class);
                intent.putStringArrayListExtra("multiparty_participant_numbers", list);
                intent.putExtra("multiparty_participant_names", name);
                intent.putExtra("multiparty_participant_ishidenum",isHide);
                intent.putExtra("multiparty_group_id", groupChatId);
                if (!TextUtils.isEmpty(enterpriseId)){
                    intent.putExtra("multiparty_enterprise_id", enterpriseId);
                }
                context.startActivity(intent);
            }
        }

        @Override
        public void gotoMultiPartyActivity(Context context, String name, ArrayList<String> list, int isHide, int source, String groupChatId) {
            if(context != null) {
                String enterpriseId = "";
                String callAccount = CallAccountManager.getInstance().getCallAccountCache();
                String groupId = "";
                if (source == 61) {
                    enterpriseId = groupChatId;
                } else {
                    if (!TextUtils.isEmpty(callAccount)) {
                        String[] accountArray = callAccount.split(",");
                        if (accountArray.length > 1) {
                            enterpriseId = accountArray[1];
                        }
                    }
                    groupId = groupChatId;
                }
                Intent intent = new Intent(context, MultipartyCallActivity.class);
                intent.putStringArrayListExtra("multiparty_participant_numbers", list);
                intent.putExtra("multiparty_participant_names", name);
                intent.putExtra("multiparty_participant_ishidenum", isHide);
                intent.putExtra("SOURCE", source);
                if (!TextUtils.isEmpty(enterpriseId)) {
                    intent.putExtra("multiparty_enterprise_id", enterpriseId);
                    // The Intent is already built here but is discarded if the state is not "2",
                    // so a refused start opens nothing.
                    String state = EnterPriseProxy.instance.getUiInterface().getAuthTypeByEntId(enterpriseId);
                    if (!"2".equals(state)) {
                        CommonDialogUtil.getDialogBuilderDef(context)
                                .setContentText(context.getString(R.string.call_certify_ent_limit))
                                .setCanceledOnTouchOutside(false)
                                .setPositiveBtn(context.getString(R.string.see_detail), (dialog, which) -> CallUtil.jumpToEntAuthentication(context))
                                .setNegativeBtn(context.getString(R.string.cancel))
                                .build()
                                .show();
                        EventBus.getDefault().post(new MultiCallEntIdentifyMsg());
                        return;
                    }
                }
                if (!TextUtils.isEmpty(groupId)) {
                    intent.putExtra("multiparty_group_id", groupId);
                }
                context.startActivity(intent);
            }
        }

        @Override
        public void backToMultiPartyActivity(Context context, List<BaseContact> list) {
            if (context != null ){
                Intent intent = new Intent(context,MultipartyCallActivity.class);
                intent.putParcelableArrayListExtra("KEY_INTENT_RESULT_CODE", (ArrayList) list);
                context.startActivity(intent);
            }
        }

        @Override
        public void backToMultiVideoActivity(Context context, List<BaseContact> list) {
            if (context != null ){
                Intent intent = new Intent(context,MultiVideoActivity.class);
                intent.putParcelableArrayListExtra("KEY_INTENT_RESULT_CODE", (ArrayList) list);
                context.startActivity(intent);
            }
        }

        @Override
        public Fragment getCallRecordsListFragment() {
            return new CallRecordsListFragment();
        }

        @Override
        public Intent goToFuhaoSelectActivity(Context context, Bundle bundle) {
            Intent intent = new Intent(context, FuhaoSelectActivity.class);
            if (bundle != null){
                intent.putExtras(bundle);
            }
            return intent;
        }

        @Override
        public Intent getIntentToActivity(Context context, int type) {
            if(context != null) {
                Intent intent = null;
                switch (type) {
                    case 401:
                        intent = new Intent(context, DialogActivity.class);
                        break;
                    default:
                        break;
                }
                return intent;
            }
            return null;
        }

        @Override
        public void gotoCallRecordsActivity(Context context) {
            Intent intent = new Intent(context, CallRecordsListActivity.class);
            if (context != null) {
                context.startActivity(intent);
            }
        }

        @Override
        public Intent gotoCallRecordsActivityOuterDialIntent(Context context, String enterpriseNumber){
            Intent intent = new Intent(context, CallRecordsListActivity.class);
            intent.putExtra("outer_dial_number", enterpriseNumber);
            return intent;
        }

        @Override
        public void callVoiceActivity(String number, boolean isVideo, String userName, String enrichPath) {
            BusinessCallCbListener.callVoiceActivity(0, number, isVideo, userName, enrichPath);
        }

        @Override
        public void callMultiVideoActivity(Bundle bundle) {
            ArrayList<String> number = bundle.getStringArrayList("PARTICIPANT_NUMBERS");
            if (number != null) {
                // The running RcsService is used as the context, which is why NEW_TASK is set;
                // without it a start from a Service is refused.
                Intent mIntent = new Intent(RcsService.getService(), MultiVideoActivity.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle mBundle = new Bundle();
                mBundle.putStringArrayList("number", number);
                mBundle.putString("PHONE_NUMBER", bundle.getString("PHONE_NUMBER"));
                mBundle.putInt("isHide", bundle.getInt("isHide", -1));
                mBundle.putString("GROUP_CHAT_ID", bundle.getString("GROUP_CHAT_ID"));
                mBundle.putInt("SOURCE", bundle.getInt("SOURCE", -1));
                mBundle.putString("enterprise_id", bundle.getString("enterprise_id"));
                mBundle.putInt("channel_type", bundle.getInt("channel_type", -1));
                mIntent.putExtras(mBundle);
                RcsService.getService().startActivity(mIntent);
            }
        }

        @Override
        public Intent goToSuperMeetingCalllogActivityIntent(Context context) {
            return new Intent(context, SuperMeetingCalllogActivity.class);
        }

        @Override
        public void showCallingView() {
            LogF.d(TAG, "showCallingView ");
            ShowCallingViewListener showCallingViewListener = CallHeaderViewListenerUtil.getInstance().getShowCallingViewListener();
            if (showCallingViewListener != null){
                showCallingViewListener.showCallingView();
            }
        }

        @Override
        public void updateCallingViewStatus(int status, long callBaseTime) {
            LogF.d(TAG, "更新通话横幅入口---- updateCallingViewStatus:"+status+", base:"+callBaseTime);
            UpdateCallingViewListener callingViewListener = CallViewListenerUtil.getInstance().getmListener();
            if (callingViewListener != null){
                callingViewListener.callStatus(status,callBaseTime);
            }
        }

        @Override
        public void updateSuperMeetingStatus(MultiCallStatusModel multiCallStatusModel) {
            MultiCallPollingManager.getInstance().notifyStatusChange(multiCallStatusModel);
        }

        @Override
        public void showCallFloatView(final Context context, final int callContentType, final long base) {
            if(context != null) {
                CallFloatViewManager.getInstance(context).showCallFloatView(callContentType, base, null);
            }
        }

        @Override
        public void dismissCallFloatView() {
            HandlerThreadFactory.runToMainThread(new Runnable() {
                @Override
                public void run() {
                    boolean isCallFloatViewShowing = CallFloatViewManager.getInstance(MyApplication.getAppContext()).isCallFloatViewShowing();
                    if (isCallFloatViewShowing) {
                        CallFloatViewManager.getInstance(MyApplication.getAppContext()).dismissCallFloatView();
                    }
                }
            });
        }

        @Override
        public void gotoCallCertActivity(Context context) {
            Intent intent = new Intent(context, CallCertifyActivity.class);
            context.startActivity(intent);
        }

        @Override
        public void reJoinMultiCall(Context context, String confId, int source, boolean isCalled, MultiCallConferenceInfo multiCallConferenceInfo, ArrayList<String> numberArrayList) {
            LogF.i(TAG, "reJoinMultiCall : confId - " + confId + " , numberArrayList - " + numberArrayList);
            if (context != null && !TextUtils.isEmpty(confId) && multiCallConferenceInfo != null) {
                Intent intent = new Intent(context, MultipartyCallActivity.class);
                intent.putExtra("multi_call_rejoin_info", multiCallConferenceInfo);
                intent.putExtra("SOURCE", source);
                intent.putExtra("multi_call_rejoin_confId", confId);
                intent.putExtra("multi_call_is_called", isCalled);
                intent.putStringArrayListExtra("multiparty_participant_numbers", numberArrayList);
                String callAccount = CallAccountManager.getInstance().getCallAccountCache();
                if (!TextUtils.isEmpty(callAccount)) {
                    String[] accountArray = callAccount.split(",");
                    if (accountArray.length > 1) {
                        intent.putExtra("multiparty_enterprise_id", accountArray[1]);
                    }
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }
    };
    /**
     * Service half of the module. It starts the call logic, registers the engine callbacks, and
     * gives access to the system and app call-log DAOs.
     */
    private ICallServer mICallServer = new ICallServer() {
        @Override
        public void initCallLogic() {
            BusinessCallLogic.getInstence();
            BusinessMultipartyCallLogic.getInstence();
        }

        @Override
        public void initCallCbListener() {
            // Hands the single-call listener singleton to the engine wrapper, which then reports
            // call events to it.
            ZenrimexGlobalWrapper.getInstance().initCallCallback(BusinessCallCbListener.getInstance());
        }

        @Override
        public void initVideoCbListener() {
            // Registers the multi-video listener singleton with the same wrapper.
            ZenrimexGlobalWrapper.getInstance().initMultiVideoCallCallback(BusinessVideoCbListener.getInstance());
        }

        @Override
        public void initMultiCsListener() {
            //初始化多方通话监听
            ZenrimexGlobalWrapper.getInstance().initMultipartyCallCallback(BusinessMultipartyCallCbListener.getInstance(BusinessGlobalLogic.getInstantce()));
        }

        @Override
        public int getMissedVoiceCallSize(Context context) {
            int missCallSize = 0;
            if(context != null) {
                String userName = LoginDaoImpl.getInstance().queryLoginUser(context);
                if(CallRecordsUtils.isEnterCallRecords) {
                    SharePreferenceUtils.setParam(context, userName + "miss_call_bubble_timestamp", TimeManager.currentTimeMillis());
                } else {
                    // The cast expects the stored value to be a Long; with nothing stored, the
                    // default 0 sends control to the zero-stamp branch below.
                    Long currentVoiceCallBubbleTimestamp = (Long) SharePreferenceUtils.getParam(context, userName + "miss_call_bubble_timestamp", 0L);
                    if (currentVoiceCallBubbleTimestamp != null) {
                        List<VoiceCallLog> voiceCallLogs = new ArrayList<>();
                        if (currentVoiceCallBubbleTimestamp != 0) {
                            try {
                                voiceCallLogs = SystemCalllogDao.getInstance(context).getAllCallLogByTimestamp(currentVoiceCallBubbleTimestamp+"", null);
                            } catch (Exception e) {
                                LogF.d(TAG, "getMissedVoiceCallSize Exception : " + e.getMessage());
                            }

                            // A failed query leaves the empty list created above, so an exception
                            // also leads to this fallback.
                            if (voiceCallLogs.size() == 0) {
                                voiceCallLogs = VoiceCallLogDao.getInstance(context).getAllMissedVoiceLog();
                            }
                            if (!voiceCallLogs.isEmpty()) {
                                for (VoiceCallLog voiceCallLog : voiceCallLogs) {
                                    // Counts entries that are not outgoing and are missed,
                                    // rejected or of zero duration, and only those dated after the
                                    // stamp. Example: stamp 1000 with incoming duration 0 at 1500
                                    // (counts), missed at 900 (too old) and outgoing at 2000
                                    // (excluded) gives 1.
                                    if(voiceCallLog.getCallType() != CallLog.Calls.OUTGOING_TYPE) {
                                        if(voiceCallLog.getCallType() == CallLog.Calls.MISSED_TYPE || voiceCallLog.getCallType() == CallLog.Calls.REJECTED_TYPE
                                                || voiceCallLog.getDuration() == 0) {
                                            if(voiceCallLog.getDate() > currentVoiceCallBubbleTimestamp) {
                                                missCallSize++;
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // With no stamp yet, only the app's missed voice log is read; the same
                            // filter applies, and any log with a positive date passes the date
                            // test.
                            voiceCallLogs = VoiceCallLogDao.getInstance(context).getAllMissedVoiceLog();
                            if (!voiceCallLogs.isEmpty()) {
                                for (VoiceCallLog voiceCallLog : voiceCallLogs) {
                                    if(voiceCallLog.getCallType() != CallLog.Calls.OUTGOING_TYPE) {
                                        if(voiceCallLog.getCallType() == CallLog.Calls.MISSED_TYPE || voiceCallLog.getCallType() == CallLog.Calls.REJECTED_TYPE
                                                || voiceCallLog.getDuration() == 0) {
                                            if(voiceCallLog.getDate() > currentVoiceCallBubbleTimestamp) {
                                                missCallSize++;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return missCallSize;
        }

        @Override
        public void updateAllMissedVoiceCallToRead(Context context) {
            // Marks every missed entry in the app's voice log as read; the badge count above does
            // not read that flag.
            VoiceCallLogDao.getInstance(context).updateAllMissedCalltoRead();
        }

        @Override
        public List<VoiceCallLog> getAllVoiceLogByNum(Context context, String phoneNum) {
            return VoiceCallLogDao.getInstance(context).getAllVoiceLogByNum(phoneNum);
        }

        @Override
        public List<VoiceCallLog> getAllCsCallByNum(Context context, int id) {
            // Passes the int straight to getCallLogsByPhoneNum of the system call-log DAO.
            return SystemCalllogDao.getInstance(context).getCallLogsByPhoneNum(id);
        }

        @Override
        public void deleteAllVoiceLogBySubordinateNumber(Context context, String number) {
            VoiceCallLogDao.getInstance(context).deleteAllBySubordinateNumber(number);
        }

        @Override
        public List<VoiceCallLog> getAllVoiceCallLogByTimestamp(Context context, String orderParams) {
            // The two-argument overload of the DAO is used; getCallLogByTimestamp below adds a
            // limit string.
            return SystemCalllogDao.getInstance(context).getAllCallLogByTimestamp(orderParams);
        }

        @Override
        public List<VoiceCallLog> getCallLogByTimestamp(Context context, String orderParams, String limit) {
            return SystemCalllogDao.getInstance(context).getAllCallLogByTimestamp(orderParams, limit);
        }

        @Override
        public long getLastDateByPhone(Context context, String phoneNumber) {
            return SystemCalllogDao.getInstance(context).getLastDateByPhone(phoneNumber);
        }

        @Override
        public boolean batchDeleteVoiceCallLog(Context context, List<VoiceCallLog> logs) {
            // Deletes through SystemCalllogDao and returns its success flag, while deleteVoiceLog
            // below works on the app's own voice log table.
            return SystemCalllogDao.getInstance(context).batchDeleteCallLog(context, logs);
        }

        @Override
        public void deleteVoiceLog(Context context, List<VoiceCallLog> log) {
            VoiceCallLogDao.getInstance(context).delete(log);
        }

        @Override
        public boolean deleteAllSysLog(Context context) {
            return SystemCalllogDao.getInstance(context).deleteAll(context);
        }

        @Override
        public void insertVoiceCallLog(Context context, VoiceCallLog voiceCallLog) {
            VoiceCallLogDao.getInstance(context).insert(voiceCallLog);
        }

        @Override
        public void insertVoiceCallLog(SQLiteDatabase db, Context context, VoiceCallLog voiceCallLog) {
            // Lets a caller insert inside an already opened database, which the single-argument
            // insert overload does not take.
            VoiceCallLogDao.getInstance(context).insert(db, voiceCallLog);
        }

        @Override
        public void updateMultiCallLog(Context context, VoiceCallLog log, long termTime) {
            VoiceCallLogDao.getInstance(context).updateMultiCallLog(log,termTime);
        }

        @Override
        public void dealPreCallReceiver(Intent intent) {
            try {
                if (MyApplication.getApplication() == null) {
                    LogF.i(TAG, "dealPreCallReceiver--MyApplication.getApplication()--null");
                } else {
                    AndPhoneShowUtil.onReceive(MyApplication.getAppContext(), intent);
                }
            } catch (Exception e) {
                LogF.i(TAG, "dealPreCallReceiver--" + e.toString());
            }
        }

        // Re-entry guard for getCsCallBubbleLogs: while it is set, further calls return null
        // instead of a list.
        private volatile boolean isCsCallBubbleLog = false;
        @Override
        public List<VoiceCallLog> getCsCallBubbleLogs(Context context) {
           List<VoiceCallLog> voiceCallLogs = null;
            if(context != null && !isCsCallBubbleLog) {
                isCsCallBubbleLog = true;
                voiceCallLogs = new ArrayList<>();
                // String.valueOf on the stored long; the default 0L turns into "0", which marks
                // that no stamp has been saved yet.
                String currentVoiceCallBubbleTimestamp = String.valueOf(SharePreferenceUtils.getParam(context, "cs_call_bubble_timestamp", 0l));
                LogF.i(TAG, "普通电话消息气泡插入监听 : 上一次读取时间戳" + currentVoiceCallBubbleTimestamp);
                if("0".equals(currentVoiceCallBubbleTimestamp)) {
                    SharePreferenceUtils.setParam(context, "cs_call_bubble_timestamp", TimeManager.currentTimeMillis());
                } else {
                    // The cast requires the context to be an Activity. Without READ_CALL_LOG the
                    // guard is cleared and an empty list is returned.
                    if (!PermissionUtil.with((Activity) context).has(Manifest.permission.READ_CALL_LOG)) {
                        isCsCallBubbleLog = false;
                        return voiceCallLogs;
                    }
                    boolean currentStatusIsCallEnd = true;
                    TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // A non-idle phone state marks a call in progress and bumps the incoming
                    // counter on each poll. The first idle poll after such a call sets the local
                    // flag to false, which is the only way to reach the fallback query below.
                    if (manager != null && manager.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
                        CallRecordsUtils.isCsCalling = true;
                        CallRecordsUtils.inComingCsCallNum++;
                    } else if(CallRecordsUtils.isCsCalling) {
                        currentStatusIsCallEnd = false;
                        CallRecordsUtils.isCsCalling = false;
                    }

                    try {
                        // A failing query leaves the empty list from above, so the method still
                        // returns a list.
                        voiceCallLogs = SystemCalllogDao.getInstance(context).getCsCallLogByTimestamp(currentVoiceCallBubbleTimestamp, null);
                    } catch (Exception e) {
                        LogF.i(TAG, "getCsCallBubbleLogs Exception : " + e.getMessage());
                    }
                    // The stamp only moves forward when new entries were found, so an empty poll
                    // checks the same window again next time.
                    if(!voiceCallLogs.isEmpty()) {
                        SharePreferenceUtils.setParam(context, "cs_call_bubble_timestamp", TimeManager.currentTimeMillis());
                    } else if(!currentStatusIsCallEnd) {
                        try {
                            // Example: a counter of 2 asks for at most 3 entries with no timestamp
                            // filter and keeps the last one returned. The counter is cleared right
                            // after the query, even when the result is empty.
                            List<VoiceCallLog> inComingLogs = SystemCalllogDao.getInstance(context).getCsCallLogByTimestamp(null, (CallRecordsUtils.inComingCsCallNum + 1)+"");
                            CallRecordsUtils.inComingCsCallNum = 0;
                            if (inComingLogs != null && !inComingLogs.isEmpty()) {
                                voiceCallLogs.add(inComingLogs.get(inComingLogs.size() - 1));
                            }
                        } catch (Exception e) {
                            LogF.i(TAG, "getCsCallBubbleLogs Exception : " + e.getMessage());
                        }
                    }
                }
                // Cleared on the normal exit; the permission exit above clears it on its own.
                isCsCallBubbleLog = false;
            }
            return voiceCallLogs;
        }

        @Override
        public boolean checkFloatPermissionCheck(Context context) {
            // The context argument is ignored; the checker works without one.
            return FloatWindowPermissionChecker.checkFloatWindowPermission();
        }

        @Override
        public void goFloatPermissionApply(Context context) {
            CallFloatViewManager.getInstance(context).GoPermissionSet(context);
        }

        @Override
        public void setIsRegisterCsCall(boolean isRegisterCsCall) {
            // Only sets the static CallRecordsUtils flag; other code reads it there.
            CallRecordsUtils.hasRegisterCsCall = isRegisterCsCall;
        }

        @Override
        public void clearCallEnterpriseContacts() {
            CalllogEnterprisesDao.getInstance().deleteAll();
        }

        @Override
        public void clearCallPandonChche() {
            //清除潘多拉缓存
            CallPandonCache.getInstance().clear();
            CallPandonUtil.isFullCachePandon = false;
        }

        @Override
        public void prePandonForCallList(Context context) {
            ArrayList<ArrayList<VoiceCallLog>> vcls;
            if(PermissionUtil.with((Activity) context).has(Manifest.permission.READ_CALL_LOG)){
                vcls = SystemCalllogDao.getInstance(MyApplication.getAppContext()).getCallLogForPrePandon();
            } else {
                vcls = SystemCalllogDao.getInstance(MyApplication.getAppContext()).getMultiIpCallLogForPrePandon();
            }
            CallPandonUtil.preLoadPandonInfoForOnePage(vcls);
        }

        @Override
        public void buryPointUmengCsCall(String startFrom, String number, String simSlot) {
            // Forwards the three values unchanged to CallPandonUtil.getCallPandonForCsUmeng.
            CallPandonUtil.getCallPandonForCsUmeng(startFrom, number, simSlot);
        }

        @Override
        public List<PureContact> getCalllogByDate(long contactDate) {
            List<PureContact> voiceLogs =  new ArrayList<>();
            if(contactDate > 0){
                VoiceCallLog voiceLog = VoiceCallLogDao.getInstance(MyApplication.getAppContext()).getCalllogByDate(contactDate);
                if(null != voiceLog) {
                    String number = voiceLog.getNumber();
                    if(!TextUtils.isEmpty(number)) {
                        int isHide = voiceLog.getIsHide();
                        boolean isCaller = false;
                        // Call type 2 is CallLog.Calls.OUTGOING_TYPE, so isCaller is true only for
                        // outgoing logs.
                        if(voiceLog.getCallType() == 2) {
                            isCaller = true;
                        }
                        String[] numbers = number.split(",");
                        PureContact purecontact = null;
                        for(int i = 0;i < numbers.length; i++) {
                            purecontact = new PureContact();
                            number = numbers[i];
                            // When the cache has a name, the raw number is kept and the cached
                            // name is shown; the branches below apply only when no name is cached.
                            String cacheName = CallPandonUtil.getCacheBoxNameWithNull(numbers[i]);
                            if(TextUtils.isEmpty(cacheName)) {
                                // For hidden logs, only the first number of a non-outgoing call
                                // stays readable; every other number is masked and used as both
                                // number and name. Example: "111,222" incoming gives "111" plus a
                                // masked "222", and outgoing masks both. Non-hidden numbers show
                                // themselves as the name.
                                if(isHide > 0) {
                                    if(!isCaller && i <= 0) {
                                        cacheName = numbers[i];
                                        number = numbers[i];
                                    } else {
                                        cacheName = NumberUtils.toHideAsStar(numbers[i]);
                                        number= cacheName;
                                    }
                                } else {
                                    number = numbers[i];
                                    cacheName = number;
                                }
                            }
                            purecontact.setPhoneNumber(number);
                            purecontact.setDisplayName(cacheName);
                            // The phonebook label is derived from the display name after masking,
                            // so masked entries are labelled by their masked form.
                            purecontact.setPhonebookLabel(PureContactAccessor.getPhonebookLabel(purecontact.getDisplayName(), true));
                            voiceLogs.add(purecontact);
                        }
                    }
                }
            }
            return voiceLogs;
        }

        @Override
        public ContactPandorasBox getPandonWithCache(String num) {
            // Returns whatever the cache lookup of CallPandonUtil gives for the number.
            return CallPandonUtil.getCallPandonWithCache(num);
        }

        @Override
        public void goToCallActivityIfHasIncomingCall(Context context) {
            // Delegates to the listener singleton, which decides whether a ringing call needs its
            // screen shown.
            BusinessCallCbListener.getInstance().goToCallActivityIfHasIncomingCall(context);
        }

        @Override
        public void queryConferenceInfo(String confId, IMultipartyCallback<MultiCallConferenceInfo> iMultipartyCallback) {
            // An empty id is answered at once with onError(""), without any network call; the
            // callback must be non-null on both paths.
            if (TextUtils.isEmpty(confId)) {
                iMultipartyCallback.onError("");
            } else {
                MultipartyNet.getInstance().getConferenceInfo(confId, iMultipartyCallback);
            }
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }
    };

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public ICallUI getUiInterface() {
        return mICallUI;
    }

    @Override
    public ICallServer getServiceInterface() {
        return mICallServer;
    }

}
