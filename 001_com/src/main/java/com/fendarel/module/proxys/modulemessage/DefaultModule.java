/*
 * Supplies a do-nothing message module: one anonymous IMessageUI and one anonymous IMessageServer,
 * each built once per DefaultModule object and handed out by getUiInterface and
 * getServiceInterface. The exceptions are getAudioTextFragment, which returns a new empty
 * Fragment, and hashCode, which defers to Object. Every other interface method either does nothing
 * or returns null, false or 0. MessageProxy.getDefaultModule returns a new DefaultModule, so code
 * that reaches message features through it keeps running but gets no effect and must cope with
 * those neutral results.
 */
package com.fendarel.module.proxys.modulemessage;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.cmcc.cmrcs.android.ui.callback.SendAudioTextCallBack;
import com.cmcc.cmrcs.android.ui.interfaces.AudioListener;
import com.ixvono.business.model.Conversation;
import com.ixvono.business.model.GroupMember;
import com.ixvono.business.model.Message;
import com.ixvono.business.model.PinBoardMsg;
import com.fendarel.module.base.Module;

import java.util.ArrayList;
import java.util.HashMap;

import javax.annotation.Nullable;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * description:组件未引入时提供默认实现
 */

public class DefaultModule extends Module<IMessageUI, IMessageServer> {


    /**
     * Created once with the DefaultModule and returned unchanged by every getUiInterface call, so
     * all callers of one DefaultModule share this object; it keeps no fields, so calls cannot
     * affect one another.
     */
    private IMessageUI mDefaultMessageUI = new IMessageUI() {


        @Override
        public void startLocationActivityForResult(Activity activity, int requestCode, Bundle Extras) {

        }

        @Override
        public void copyAndEditImageActivity(Activity acitivity, Uri sourceUri, String mOutputFilePath, boolean isRCSLoadLocalImage) {

        }

        // Returns a fresh blank support Fragment rather than null, unlike getFragment, so a caller
        // gets a real object to attach; the callback argument is ignored, so no speech-to-text
        // result is ever delivered to it.
        @Override
        public android.support.v4.app.Fragment getAudioTextFragment(SendAudioTextCallBack sendAudioListener) {
            return new Fragment();
        }

        @Override
        public void setAudioFragmentPageType(Fragment fragment, int audioTextSendStatus) {

        }

        @Override
        public void onSendToFragmentPageEvent(Fragment fragment, int LpEventPermission) {

        }

        // Each Intent getter here returns null, so callers must check the result before using it
        // to start anything.
        @Override
        public Intent getNotifySmsActivityIntent(Context context, int thread_id) {
            return null;
        }

        @Override
        public Intent getMessageDetailActivityIntent(Context context) {
            return null;
        }

        @Override
        public Fragment getFragment(int type, Bundle args) {
            return null;
        }

        @Override
        public void showCallingView(android.support.v4.app.Fragment fragment, boolean isShow) {

        }

        @Override
        public void updateCallingViewStatus(int callType, long nextTime) {

        }

        // The three goMessageDetailActivity variants are all empty, so no screen opens whichever
        // Bundle, flags or destination is passed.
        @Override
        public void goMessageDetailActivity(Context context, Bundle bundle, int flags) {

        }

        @Override
        public void goMessageDetailActivity(Context context, Bundle bundle) {

        }

        @Override
        public void goMessageDetailActivityForServiceProcess(Context context, String destination) {

        }

        @Override
        public void goMessageDetailActivityForSms(Context context, Bundle bundle) {

        }

        // Answers false for every activity code, so no activity is ever reported as the appointed
        // one.
        @Override
        public boolean isAppointedActivity(Activity context, int activityEnumInt) {
            return false;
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

        // Defers to Object's identity hash, the same result as having no override; equals is not
        // overridden, so two DefaultModule objects' UI implementations never compare equal.
        @Override
        public int hashCode() {
            return super.hashCode();
        }

        @Override
        public void goPictureEditActivity(Activity context, Uri outputUri, String address, String groupNumber, boolean finish) {

        }

        // Although named like a navigation call, this returns an Intent, and here it is null like
        // the other Intent getters.
        @Override
        public Intent goNonEntryGroupActivity(Context context, String basicCode, String address) {
            return null;
        }

        @Override
        public void goFavoriteImagePreviewActivity(Context context, Bundle extras) {

        }

        @Override
        public void previewOfficeFile(Context c, String filePath, Bundle bundle) {

        }

        // Reports every file path as unsupported, which matches previewOfficeFile doing nothing.
        @Override
        public boolean isSupport(String filePath) {
            return false;
        }

        // All three notification overloads are empty, so no broadcast is sent whichever overload
        // the caller picks.
        @Override
        public void sendMsgNotificationBroadcast(Context context, String address) {

        }

        @Override
        public void sendMsgNotificationBroadcast(Context context, String address, String notifyType) {

        }

        @Override
        public void sendMsgNotificationBroadcast(Context context, String address, String notifyType, boolean flag) {

        }

        @Override
        public void setCallMissedBadge(Fragment fragment, int size) {

        }

        @Override
        public void scrollToTargetUnReadItem(android.support.v4.app.Fragment fragment) {

        }

        @Override
        public void startGroupMemberMsgSearchActivity(Context context, Bundle b) {

        }

        @Override
        public void canConvListMoreItemMenuOpen(android.support.v4.app.Fragment mPresenter, boolean flag) {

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

    /**
     * Created once per DefaultModule and returned by every getServiceInterface call; like the UI
     * object it has no fields, so sharing it carries no state between callers.
     */
    private IMessageServer mDefaultMessageServer = new IMessageServer() {
        @Override
        public String getClassName(int classStringEnumInt) {
            // Returns null for every enum code, so no class name is available to resolve.
            return null;
        }

        @Override
        public boolean isShowCallView(Fragment fragment) {
            return false;
        }

        @Override
        public Intent getIntentToActivity(Context context, int activityEnum) {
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

        // Both member lists are null rather than empty, so iterating them without a null check
        // throws NullPointerException.
        @Override
        public ArrayList<String> getListGroupMemberStr() {
            return null;
        }

        @Override
        public ArrayList<GroupMember> getListGroupMember() {
            return null;
        }

        @Override
        public void clearMsgNotification(Context c) {

        }

        @Override
        public void setMsgMotifIsCurrentConvList(boolean state) {

        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        // Status getters return 0 and path or name getters return null; these are just the Java
        // defaults for int and reference types.
        @Override
        public int getFinalRequestEditPictureStatus() {
            return 0;
        }

        @Override
        public String getFinalImageStatus() {
            return null;
        }

        @Override
        public String getFinalExtraImageSavePath() {
            return null;
        }

        @Override
        public int getFinalSendImageStatus() {
            return 0;
        }

        @Override
        public String getFinalFileNameExtensionMessageImage() {
            return null;
        }

        @Override
        public void InitPush(Application application) {

        }

        @Override
        public void HuaWeiPushConnect(Activity activity) {

        }

        // Every Bundle builder returns null, so a caller that adds extras to the result or hands
        // it on gets nothing to work with; openMessageDetailActivity is empty anyway.
        @Override
        public Bundle getBundleFromConv(Context context, Conversation conv, boolean b) {
            return null;
        }

        @Override
        public Bundle getGroupBundle(Context context, String number, String name, HashMap<String, Object> map) {
            return null;
        }

        @Override
        public Bundle getGroupBundleFromAddress(Context context, String mAddress) {
            return null;
        }

        @Override
        public Bundle getMessageEditBundle(Context context, String number, String type, HashMap<String, Object> extra) {
            return null;
        }

        @Override
        public Bundle getSMSBundle(Context context, String number, String type, HashMap<String, Object> extra) {
            return null;
        }

        @Override
        public Bundle getPCBundle(Context context, @NonNull String address, String pcId, @Nullable HashMap<String, Object> extra) {
            return null;
        }

        @Override
        public Bundle getLabelGroupBundle(Context contex, int labelGroupId, String abak1, ArrayList<String> member, @Nullable HashMap<String, Object> extra) {
            return null;
        }

        @Override
        public Bundle getPublicAccountBundle(Context mContext, @NonNull String serviceNumber, String name, String icon, @Nullable HashMap<String, Object> extra) {
            return null;
        }

        @Override
        public void openMessageDetailActivity(Context context, Bundle bundle, Conversation type) {

        }

        @Override
        public String getShowContent(Context context, Conversation conv) {
            return null;
        }

        // Reports no pending group invitations.
        @Override
        public int getGroupInviteCount() {
            return 0;
        }

        // A null Cursor, not an empty one: calling moveToFirst or close on it throws
        // NullPointerException, so search callers must check for null first.
        @Override
        public Cursor searchConv(Context context, String key) {
            return null;
        }

        @Override
        public void syncSearchDb(Context c) {

        }

        // Ignores the passed SQLiteDatabase completely; it neither reads, writes nor closes it, so
        // the caller keeps control of it.
        @Override
        public void syncMsgToSearchInit(Context context, SQLiteDatabase db, boolean isFirst) {

        }

        @Override
        public void notifyUnReadConvData(@NonNull Context context) {

        }

        // Insert and delete do nothing in both overloads and hasPinBoardMsg always answers false,
        // so a message just inserted is still reported absent.
        @Override
        public void insertPinBoardMsg(PinBoardMsg pinBoardMsg) {

        }

        @Override
        public void insertPinBoardMsg(SQLiteDatabase db, PinBoardMsg pinBoardMsg) {

        }

        @Override
        public void deletePinBoardMsg(PinBoardMsg pinBoardMsg) {

        }

        @Override
        public void deletePinBoardMsg(SQLiteDatabase db, PinBoardMsg pinBoardMsg) {

        }

        @Override
        public boolean hasPinBoardMsg(String msgId) {
            return false;
        }

        @Override
        public boolean hasPinBoardMsg(SQLiteDatabase db, String msgId) {
            return false;
        }

        @Override
        public void handlePinBoardMsgReceive(Intent intent) {

        }

        @Override
        public void uploadFileToCloudDisk(Activity activity, Message msg, int type) {

        }

        @Override
        public void updoadFileTo139Email(Activity activity, Message msg, int type) {

        }

        // Returns 0 as the upload result without touching the named file.
        @Override
        public int uploadFileToCloudDiskMerely(Context c, String data_fileName) {
            return 0;
        }

        @Override
        public void goCloudDisk(Context c) {

        }

        @Override
        public void logoutCloudDisk(Context c) {

        }

        @Override
        public String getCaiyunToken(Context c) {
            return null;
        }

        @Override
        public String getCaiyunPhoneNumber(Context c) {
            return null;
        }

        @Override
        public void clearSearchTable(@NonNull Context context) {

        }

        // Drops the SMS silently, with no send, no error and no callback, so a caller cannot tell
        // that nothing went out.
        @Override
        public void sendSMS(String from, String to, String smsBody, boolean fromPCFlag) {

        }
    };

    @Override
    public String getName() {
        // Fixed name that sets this fallback apart from the module class named by
        // MessageProxy.getModuleClassName.
        return "MessageDefaultModule";
    }

    /**
     * Reports version 0.
     */
    @Override
    public int getVersion() {
        return 0;
    }

    /**
     * Returns the same object on every call for this DefaultModule; each new DefaultModule carries
     * its own.
     */
    @Override
    public IMessageUI getUiInterface() {
        return mDefaultMessageUI;
    }

    @Override
    public IMessageServer getServiceInterface() {
        return mDefaultMessageServer;
    }
}
