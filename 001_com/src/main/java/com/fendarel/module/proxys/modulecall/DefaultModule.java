/*
 * Supplies a call module whose UI and service objects do nothing. Every interface method either
 * has an empty body or returns null, false or 0; only hashCode and the module's own getters
 * differ. getUiInterface and getServiceInterface hand out two anonymous implementations held in
 * fields, so repeated calls on one DefaultModule return the same objects.
 * CallProxy.getDefaultModule builds a new DefaultModule on each call, so separate calls there
 * yield separate implementation objects. Any caller that may receive this module must tolerate
 * null lists, Intents and Fragments.
 */
package com.fendarel.module.proxys.modulecall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cmcc.cmrcs.android.ui.callback.IMultipartyCallback;
import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.contact.model.ContactPandorasBox;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.business.model.MultiCallConferenceInfo;
import com.ixvono.business.model.MultiCallStatusModel;
import com.ixvono.business.model.VoiceCallLog;
import com.fendarel.module.base.Module;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Module parameterised with the call interfaces; it defines only a name, a version and the two
 * implementations below.
 */
public class DefaultModule extends Module<ICallUI, ICallServer> {
    /**
     * Created once per DefaultModule and returned by getUiInterface; none of its navigation
     * methods starts an Activity or shows a view.
     */
    private ICallUI mDefaultCallUI = new ICallUI() {
        @Override
        public void callVoiceActivity(String number, boolean isVideo, String userName, String enrichPath) {

        }

        @Override
        public void callMultiVideoActivity(Bundle bundle) {

        }

        @Override
        public Intent goToSuperMeetingCalllogActivityIntent(Context context) {
            // Returns null instead of an Intent, so callers must check for null before launching
            // it.
            return null;
        }

        @Override
        public void goToCalllogBannerActivity(Context context, String dmCode) {

        }

        @Override
        public void showCallingView() {

        }

        @Override
        public void updateCallingViewStatus(int status, long base) {

        }

        @Override
        public void gotoCallCertActivity(Context context) {

        }

        @Override
        public void reJoinMultiCall(Context context, String confId, int source, boolean isCalled, MultiCallConferenceInfo info, ArrayList<String> numberArrayList) {

        }

        @Override
        public void gotoMultiPartyActivity(Context context, String name, ArrayList<String> list, int isHide, int source, String groupId) {

        }

        @Override
        public void gotoMultiPartyActivity(Context context, String name, ArrayList<String> list, int isHidex, String groupId) {

        }

        @Override
        public void backToMultiPartyActivity(Context context, List<BaseContact> list) {

        }

        @Override
        public void backToMultiVideoActivity(Context context, List<BaseContact> list) {

        }

        @Override
        public void updateSuperMeetingStatus(MultiCallStatusModel model) {

        }

        @Override
        public Fragment getCallRecordsListFragment() {
            // No Fragment is created; a caller adding the result to a container must handle null
            // first.
            return null;
        }

        @Override
        public void showCallFloatView(final Context context, int type, long base) {

        }

        @Override
        public void dismissCallFloatView() {

        }

        @Override
        public Intent gotoCallRecordsActivityOuterDialIntent(Context context, String calledNumber) {
            return null;
        }

        @Override
        public void gotoCallRecordsActivity(Context context) {

        }

        @Override
        public Intent getIntentToActivity(Context context, int toActivity) {
            return null;
        }

        @Override
        public void backToCallActivityFromMsg(Context context, int type, String className) {

        }

        @Override
        public void goToVideoMeetingActivity(Context context, String dmCode) {

        }

        // Delegates to Object.hashCode, so this override leaves the identity-based hash unchanged.
        @Override
        public int hashCode() {
            return super.hashCode();
        }

        @Override
        public void goToActivity(Context context, Bundle bundle, int type) {

        }

        @Override
        public Intent goToFuhaoSelectActivity(Context context, Bundle bundle) {
            return null;
        }
    };

    /**
     * Service-side counterpart of mDefaultCallUI, also created once per DefaultModule and returned
     * by getServiceInterface.
     */
    private ICallServer mDefaultCallServer = new ICallServer() {

        // The initialisation hooks are empty, so calling them in any order, or more than once, has
        // no effect here.
        @Override
        public void initCallLogic() {

        }

        @Override
        public void initCallCbListener() {

        }

        @Override
        public void initVideoCbListener() {

        }

        @Override
        public void initMultiCsListener() {

        }

        @Override
        public int getMissedVoiceCallSize(Context context) {
            // Reports zero for every context, so any count derived from it stays at zero.
            return 0;
        }

        @Override
        public void updateAllMissedVoiceCallToRead(Context context) {

        }

        @Override
        public List<VoiceCallLog> getAllVoiceLogByNum(Context context, String num) {
            // Returns null, not an empty list; iterating the result without a null check throws
            // NullPointerException.
            return null;
        }

        @Override
        public List<VoiceCallLog> getAllCsCallByNum(Context context, int type) {
            return null;
        }

        @Override
        public void deleteAllVoiceLogBySubordinateNumber(Context context, String num) {

        }

        @Override
        public List<VoiceCallLog> getAllVoiceCallLogByTimestamp(Context context, String time) {
            return null;
        }

        @Override
        public List<VoiceCallLog> getCallLogByTimestamp(Context context, String time, String count) {
            return null;
        }

        @Override
        public boolean batchDeleteVoiceCallLog(Context context, List<VoiceCallLog> list) {
            // Reports false for batch deletion and deletes nothing.
            return false;
        }

        @Override
        public void deleteVoiceLog(Context context, List<VoiceCallLog> list) {

        }

        @Override
        public boolean deleteAllSysLog(Context context) {
            return false;
        }

        @Override
        public void insertVoiceCallLog(Context context, VoiceCallLog log) {

        }

        // The overload taking an open SQLCipher database is empty as well; neither overload writes
        // a row.
        @Override
        public void insertVoiceCallLog(SQLiteDatabase sqLiteDatabase, Context context, VoiceCallLog log) {

        }

        @Override
        public void updateMultiCallLog(Context context, VoiceCallLog log, long insertDate) {

        }

        @Override
        public long getLastDateByPhone(Context context, String phone) {
            // Returns 0 for every phone number, so a caller comparing timestamps sees 0 whatever
            // number it passes.
            return 0;
        }

        @Override
        public void dealPreCallReceiver(Intent intent) {

        }

        @Override
        public void clearCallPandonChche() {

        }

        @Override
        public List<VoiceCallLog> getCsCallBubbleLogs(Context context) {
            return null;
        }

        @Override
        public boolean checkFloatPermissionCheck(Context context) {
            // Returns false for every context, so callers branching on it always take the false
            // path.
            return false;
        }

        @Override
        public void goFloatPermissionApply(Context context) {

        }

        @Override
        public void setIsRegisterCsCall(boolean isRegistered) {

        }

        @Override
        public void clearCallEnterpriseContacts() {

        }

        @Override
        public void prePandonForCallList(Context context) {

        }

        @Override
        public void buryPointUmengCsCall(String startModuler, String number, String clickType) {

        }

        @Override
        public List<PureContact> getCalllogByDate(long date) {
            return null;
        }

        @Override
        public ContactPandorasBox getPandonWithCache(String number) {
            // No cache lookup happens; null comes back for every number.
            return null;
        }

        @Override
        public void goToCallActivityIfHasIncomingCall(Context context) {

        }

        // The callback is never invoked, so a caller waiting on it receives neither a result nor
        // an error.
        @Override
        public void queryConferenceInfo(String conferenceId, IMultipartyCallback<MultiCallConferenceInfo> callback) {

        }

        // Same identity-hash delegation as in mDefaultCallUI.
        @Override
        public int hashCode() {
            return super.hashCode();
        }
    };

    /**
     * Name string for this default module, distinct from the class name returned by
     * CallProxy.getModuleClassName.
     */
    @Override
    public String getName() {
        return "CallDefaultModule";
    }

    @Override
    public int getVersion() {
        // Reports version 0.
        return 0;
    }

    @Override
    public ICallUI getUiInterface() {
        // Returns the field rather than a new object, so each call on one DefaultModule yields the
        // same ICallUI.
        return mDefaultCallUI;
    }

    @Override
    public ICallServer getServiceInterface() {
        // Returns the field, so each call on one DefaultModule yields the same ICallServer.
        return mDefaultCallServer;
    }
}
