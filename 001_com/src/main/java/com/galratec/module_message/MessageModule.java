package com.galratec.module_message;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.telephony.SmsManager;

import com.cmcc.cmrcs.android.ui.App;
import com.cmcc.cmrcs.android.ui.callback.SendAudioTextCallBack;
import com.cmcc.cmrcs.android.ui.interfaces.AudioListener;
import com.galratec.module_message.file.clouddisk.CloudDiskManager;
import com.galratec.module_message.file.email139.SendFileToEmailPresenter;
import com.galratec.module_message.file.office.OfficeIntermediator;
import com.galratec.module_message.fts.FtsSearchHelper;
import com.galratec.module_message.fts.MessageSearchImpl;
import com.galratec.module_message.ui.activity.MessageDetailActivity;
import com.galratec.module_message.ui.fragment.ConvListFragment;
import com.galratec.module_message.ui.fragment.FavortieImagePreviewFragment;
import com.galratec.module_message.ui.fragment.MessageEditorFragment;
import com.galratec.module_message.utils.MessageActivityHelper;
import com.galratec.module_message.utils.PinBoardDBUtils;
import com.ixvono.business.logic.BusinessGlobalLogic;
import com.ixvono.business.model.Conversation;
import com.ixvono.business.model.GroupMember;
import com.ixvono.business.model.Message;
import com.ixvono.business.model.PinBoardMsg;
import com.fendarel.constvalue.MessageModuleConst;
import com.fendarel.module.base.Module;
import com.fendarel.module.proxys.moduleimgeditor.ImgEditorProxy;
import com.fendarel.module.proxys.modulemessage.IMessageServer;
import com.fendarel.module.proxys.modulemessage.IMessageUI;

import java.util.ArrayList;
import java.util.HashMap;

import javax.annotation.Nullable;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Message module, loaded by MessageProxy through its class name: the conversation list, the chat
 * screen and the message helpers of this package. Screens that this tree does not hold (location,
 * voice-to-text, notify SMS, group member and stranger screens, mail and group mass lists, message
 * search) are not opened.
 */
public class MessageModule extends Module<IMessageUI, IMessageServer> {

    private static void start(Context context, Class<?> clazz, Bundle extras, int flags) {
        Intent intent = new Intent(context, clazz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.addFlags(flags);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static ConvListFragment convList(Fragment fragment) {
        return fragment instanceof ConvListFragment ? (ConvListFragment) fragment : null;
    }

    private IMessageUI mUI = new IMessageUI() {
        @Override
        public void startLocationActivityForResult(Activity activity, int requestCode, Bundle Extras) {
        }

        @Override
        public void copyAndEditImageActivity(Activity acitivity, Uri sourceUri, String mOutputFilePath, boolean isRCSLoadLocalImage) {
            ImgEditorProxy.instance.getUiInterface().copyAndEditImageActivity(acitivity, sourceUri, mOutputFilePath);
        }

        @Override
        public Fragment getAudioTextFragment(SendAudioTextCallBack sendAudioListener) {
            return null;
        }

        @Override
        public void setAudioFragmentPageType(Fragment fragment, int audioTextSendStatus) {
        }

        @Override
        public void onSendToFragmentPageEvent(Fragment fragment, int LpEventPermission) {
        }

        @Override
        public Intent getNotifySmsActivityIntent(Context context, int thread_id) {
            return null;
        }

        @Override
        public Intent getMessageDetailActivityIntent(Context context) {
            return new Intent(context, MessageDetailActivity.class);
        }

        @Override
        public Fragment getFragment(int type, Bundle bundle) {
            Fragment fragment = null;
            if (type == MessageModuleConst.FragmentType.CONVY_LIST_FRAGMENT) {
                fragment = new ConvListFragment();
            } else if (type == MessageModuleConst.FragmentType.MESSAGE_EDITOR_FRAGMENG) {
                fragment = new MessageEditorFragment();
            }
            if (fragment != null && bundle != null) {
                fragment.setArguments(bundle);
            }
            return fragment;
        }

        @Override
        public void showCallingView(Fragment fragment, boolean isShow) {
            ConvListFragment list = convList(fragment);
            if (list != null) {
                list.showCallingView(isShow);
            }
        }

        @Override
        public void updateCallingViewStatus(int callType, long nextTime) {
        }

        @Override
        public void goMessageDetailActivity(Context context, Bundle bundle, int flags) {
            start(context, MessageDetailActivity.class, bundle, flags);
        }

        @Override
        public void goMessageDetailActivity(Context context, Bundle bundle) {
            start(context, MessageDetailActivity.class, bundle, 0);
        }

        @Override
        public void goMessageDetailActivityForServiceProcess(Context context, String destination) {
            start(context, MessageDetailActivity.class,
                    MessageActivityHelper.getMessageEditBundle(context, destination, null, null), 0);
        }

        @Override
        public void goMessageDetailActivityForSms(Context context, Bundle bundle) {
            start(context, MessageDetailActivity.class, bundle, 0);
        }

        @Override
        public boolean isAppointedActivity(Activity context, int activityEnumInt) {
            return activityEnumInt == MessageModuleConst.ActivityType.MESSAGEDETAIL_ACTIVITY
                    && context instanceof MessageDetailActivity;
        }

        @Override
        public void goNoRcsGroupMemberActivity(Context context, String gpNum, String gpgId) {
        }

        @Override
        public void goMessageSearchActivity(Context context, int threadId, String bak1, String key, int from, String SMSNum, int sta) {
        }

        @Override
        public void goGroupStrangerActivity(Context context, String gpNum, String gpgId, String address, String name, String photo, String displayName) {
        }

        @Override
        public void goMailMsgListActivity(Context context) {
        }

        @Override
        public Intent getMailMsgListActivityIntent(Context context) {
            return null;
        }

        @Override
        public void goMailOAMsgListActivity(Context context, String account, int from, int key) {
        }

        @Override
        public Intent getMailOAMsgListActivityIntent(Context context, String account, int from, int key) {
            return null;
        }

        @Override
        public void goGroupPwrodAnalysisResultActivity(Context context, Bundle bundle) {
        }

        @Override
        public void goPictureEditActivity(Activity context, Uri outputUri, String address, String groupNumber, boolean finish) {
            ImgEditorProxy.instance.getUiInterface().goPictureEditActivity(context, outputUri, address, groupNumber);
            if (finish) {
                context.finish();
            }
        }

        @Override
        public Intent goNonEntryGroupActivity(Context context, String basicCode, String address) {
            return null;
        }

        /** A favourite picture full-screen: the preview fragment in the chat screen's host, over the extras. */
        @Override
        public void goFavoriteImagePreviewActivity(Context context, Bundle extras) {
            Intent intent = new Intent(context, MessageDetailActivity.class);
            intent.putExtras(extras);
            intent.putExtra(MessageDetailActivity.KEY_CLASS_NAME, FavortieImagePreviewFragment.class.getName());
            context.startActivity(intent);
        }

        @Override
        public void previewOfficeFile(Context c, String filePath, Bundle bundle) {
            OfficeIntermediator.previewFile(c, filePath, bundle);
        }

        @Override
        public boolean isSupport(String filePath) {
            return OfficeIntermediator.isSupport(filePath);
        }

        @Override
        public void sendMsgNotificationBroadcast(Context context, String address) {
            sendMsgNotificationBroadcast(context, address, null, false);
        }

        @Override
        public void sendMsgNotificationBroadcast(Context context, String address, String notifyType) {
            sendMsgNotificationBroadcast(context, address, notifyType, false);
        }

        @Override
        public void sendMsgNotificationBroadcast(Context context, String address, String notifyType, boolean flag) {
            Intent intent = new Intent(BusinessGlobalLogic.NOTIFICATION_FOR_MESSAGE_RECV);
            intent.setComponent(new ComponentName(context.getPackageName(),
                    BusinessGlobalLogic.COMPONENT_NOTIFICATION_BROADCAST_PATH));
            intent.putExtra("address", address);
            intent.putExtra(BusinessGlobalLogic.SMS_SEND_ADDRESS, notifyType);
            intent.putExtra(BusinessGlobalLogic.IS_AT_MESSAGE, flag);
            context.sendBroadcast(intent);
        }

        @Override
        public void setCallMissedBadge(Fragment fragment, int size) {
            ConvListFragment list = convList(fragment);
            if (list != null) {
                list.setCallMissedBadge(size);
            }
        }

        @Override
        public void scrollToTargetUnReadItem(Fragment fragment) {
            ConvListFragment list = convList(fragment);
            if (list != null) {
                list.scrollToTargetUnReadItem();
            }
        }

        @Override
        public void startGroupMemberMsgSearchActivity(Context context, Bundle b) {
        }

        @Override
        public void canConvListMoreItemMenuOpen(Fragment mPresenter, boolean isRemove) {
        }

        @Override
        public Intent getMailOASummaryActivityIntent(Context context, String BozhidetailURL, String appMsgId, int boxStatus) {
            return null;
        }

        @Override
        public Intent getGroupMassMsgListActivityIntent(Context context) {
            return null;
        }
    };

    private IMessageServer mServer = new IMessageServer() {
        @Override
        public String getClassName(int classStringEnumInt) {
            if (classStringEnumInt == MessageModuleConst.ClassType.MESSAGE_EDITOR_FRAGMENT_CLASS) {
                return MessageEditorFragment.class.getName();
            }
            return null;
        }

        @Override
        public boolean isShowCallView(Fragment fragment) {
            ConvListFragment list = convList(fragment);
            return list != null && list.isShowCallView();
        }

        @Override
        public Intent getIntentToActivity(Context context, int activityEnum) {
            if (activityEnum == MessageModuleConst.ActivityType.MESSAGEDETAIL_ACTIVITY) {
                return new Intent(context, MessageDetailActivity.class);
            }
            return null;
        }

        @Override
        public void RcsAudioPlayerStop(Context context) {
        }

        @Override
        public void RcsAudioPlayerPlay(Context context, String mFileMessagePath, AudioListener audioListener) {
        }

        @Override
        public void RcsAudioPlayerPlayModelSwitch(Context context, int playModelSwitch) {
        }

        @Override
        public ArrayList<String> getListGroupMemberStr() {
            return new ArrayList<>();
        }

        @Override
        public ArrayList<GroupMember> getListGroupMember() {
            return new ArrayList<>();
        }

        @Override
        public void clearMsgNotification(Context c) {
        }

        @Override
        public void setMsgMotifIsCurrentConvList(boolean state) {
        }

        @Override
        public int getFinalRequestEditPictureStatus() {
            return ImgEditorProxy.instance.getServiceInterface().getFinalRequestEditPictureStatus();
        }

        @Override
        public String getFinalImageStatus() {
            return ImgEditorProxy.instance.getServiceInterface().getFinalImageStatus();
        }

        @Override
        public String getFinalExtraImageSavePath() {
            return ImgEditorProxy.instance.getServiceInterface().getFinalExtraImageSavePath();
        }

        @Override
        public int getFinalSendImageStatus() {
            return ImgEditorProxy.instance.getServiceInterface().getFinalSendImageStatus();
        }

        @Override
        public String getFinalFileNameExtensionMessageImage() {
            return ImgEditorProxy.instance.getServiceInterface().getFinalFileNameExtensionMessageImage();
        }

        @Override
        public void InitPush(Application mContext) {
        }

        @Override
        public void HuaWeiPushConnect(Activity activiy) {
        }

        @Override
        public Bundle getBundleFromConv(Context mContext, Conversation conversation, boolean otherWay) {
            return MessageActivityHelper.getBundleFromConv(mContext, conversation, otherWay);
        }

        @Override
        public Bundle getGroupBundle(Context mContext, String serviceNumber, String type, HashMap<String, Object> extra) {
            return MessageActivityHelper.getGroupBundle(mContext, serviceNumber, type, extra);
        }

        @Override
        public Bundle getGroupBundleFromAddress(Context context, String mAddress) {
            return MessageActivityHelper.getGroupBundleFromAddress(context, mAddress);
        }

        @Override
        public Bundle getMessageEditBundle(Context mContext, String mAddress, String type, HashMap<String, Object> extra) {
            return MessageActivityHelper.getMessageEditBundle(mContext, mAddress, type, extra);
        }

        @Override
        public Bundle getSMSBundle(Context mContext, String serviceNumber, String type, HashMap<String, Object> extra) {
            return MessageActivityHelper.getSMSBundle(mContext, serviceNumber, type, extra);
        }

        @Override
        public Bundle getPCBundle(Context context, @NonNull String address, String pcId, @Nullable HashMap<String, Object> extra) {
            return MessageActivityHelper.getPCBundle(context, address, pcId, extra);
        }

        @Override
        public Bundle getLabelGroupBundle(Context mContext, int labelId, String labelName, ArrayList<String> memberList, @Nullable HashMap<String, Object> extra) {
            return MessageActivityHelper.getLabelGroupBundle(mContext, labelId, labelName, memberList, extra);
        }

        @Override
        public Bundle getPublicAccountBundle(Context mContext, @NonNull String serviceNumber, String publicName, String publicIconId, @Nullable HashMap<String, Object> extra) {
            return MessageActivityHelper.getPublicAccountBundle(mContext, serviceNumber, publicName, publicIconId, extra);
        }

        @Override
        public void openMessageDetailActivity(Context context, Bundle bundle, Conversation conv) {
            MessageActivityHelper.openMessageDetailActivity(context, bundle, conv);
        }

        @Override
        public String getShowContent(Context context, Conversation conv) {
            return MessageActivityHelper.getShowContent(context, conv);
        }

        @Override
        public int getGroupInviteCount() {
            return 0;
        }

        @Override
        public Cursor searchConv(Context context, String key) {
            return MessageSearchImpl.searchConv(context, key);
        }

        @Override
        public void syncSearchDb(Context c) {
        }

        @Override
        public void syncMsgToSearchInit(Context context, SQLiteDatabase db, boolean isFirst) {
            if (isFirst) {
                FtsSearchHelper.syncMsgToSearchFirst(context, db);
            } else {
                FtsSearchHelper.syncMsg(context, db);
            }
        }

        @Override
        public void notifyUnReadConvData(@NonNull Context context) {
        }

        @Override
        public void insertPinBoardMsg(PinBoardMsg pinBoardMsg) {
            PinBoardDBUtils.insertPinBoardMsg(App.getAppContext(), pinBoardMsg);
        }

        @Override
        public void insertPinBoardMsg(SQLiteDatabase db, PinBoardMsg pinBoardMsg) {
            PinBoardDBUtils.insertPinBoardMsg(db, App.getAppContext(), pinBoardMsg);
        }

        @Override
        public void deletePinBoardMsg(PinBoardMsg pinBoardMsg) {
            PinBoardDBUtils.deletePinBoardMsg(App.getAppContext(), pinBoardMsg.getMsgId(), pinBoardMsg.getGroupId());
        }

        @Override
        public void deletePinBoardMsg(SQLiteDatabase db, PinBoardMsg pinBoardMsg) {
            PinBoardDBUtils.deletePinBoardMsg(db, App.getAppContext(), pinBoardMsg.getMsgId(), pinBoardMsg.getGroupId(), false);
        }

        @Override
        public boolean hasPinBoardMsg(String msgId) {
            return PinBoardDBUtils.isPinBoardFromCache(msgId);
        }

        @Override
        public boolean hasPinBoardMsg(SQLiteDatabase db, String msgId) {
            return PinBoardDBUtils.isPinBoardFromCache(msgId);
        }

        @Override
        public void handlePinBoardMsgReceive(Intent intent) {
        }

        @Override
        public void uploadFileToCloudDisk(Activity activity, Message msg, int type) {
            CloudDiskManager.getInstance(activity).downloadAndUploadFileAnsyc(activity, msg, type);
        }

        @Override
        public void updoadFileTo139Email(Activity activity, Message msg, int type) {
            SendFileToEmailPresenter.getInstance().sendFileToEmail139(activity, msg, type);
        }

        @Override
        public int uploadFileToCloudDiskMerely(Context c, String data_fileName) {
            return CloudDiskManager.getInstance(c).uploadFileMerely(data_fileName);
        }

        @Override
        public void goCloudDisk(Context c) {
        }

        @Override
        public void logoutCloudDisk(Context c) {
            CloudDiskManager.getInstance(c).logout();
        }

        @Override
        public String getCaiyunToken(Context c) {
            return CloudDiskManager.getInstance(c).getTokenInServiceProcess();
        }

        @Override
        public String getCaiyunPhoneNumber(Context c) {
            return CloudDiskManager.getInstance(c).getPhoneNumberInServiceProcess();
        }

        @Override
        public void clearSearchTable(@NonNull Context context) {
            FtsSearchHelper.dropTable(context);
        }

        @Override
        public void sendSMS(String from, String to, String smsBody, boolean fromPCFlag) {
            SmsManager sms = SmsManager.getDefault();
            sms.sendMultipartTextMessage(to, null, sms.divideMessage(smsBody), null, null);
        }
    };

    @Override
    public String getName() {
        return "MessageModule";
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public IMessageUI getUiInterface() {
        return mUI;
    }

    @Override
    public IMessageServer getServiceInterface() {
        return mServer;
    }
}
