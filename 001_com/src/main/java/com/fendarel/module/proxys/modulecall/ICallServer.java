/*
 * Declares the service operations a call module exposes: set-up hooks, reads and writes of
 * VoiceCallLog records by number, timestamp or date, contact lookups with caching, floating-window
 * permission checks and a conference query. Results come back either as direct return values or,
 * for queryConferenceInfo, through an IMultipartyCallback. DefaultModule in this package
 * implements every method as a no-op. Code written against this interface must therefore accept
 * null lists, false and 0 when that implementation is the one in use.
 */
package com.fendarel.module.proxys.modulecall;

import android.content.Context;
import android.content.Intent;

import com.cmcc.cmrcs.android.ui.callback.IMultipartyCallback;
import com.ixvono.business.contact.model.ContactPandorasBox;
import com.ixvono.business.contact.model.PureContact;
import com.ixvono.business.model.MultiCallConferenceInfo;
import com.ixvono.business.model.VoiceCallLog;

import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public interface ICallServer {
    void initCallLogic();

    void initCallCbListener();

    void initVideoCbListener();

    void initMultiCsListener();

    int getMissedVoiceCallSize(Context context);

    void updateAllMissedVoiceCallToRead(Context context);

    List<VoiceCallLog> getAllVoiceLogByNum(Context context, String number);

    List<VoiceCallLog> getAllCsCallByNum(Context context, int i);

    void deleteAllVoiceLogBySubordinateNumber(Context context, String number);

    List<VoiceCallLog> getAllVoiceCallLogByTimestamp(Context context, String conversationId);

    List<VoiceCallLog> getCallLogByTimestamp(Context context, String callId, String time);

    boolean batchDeleteVoiceCallLog(Context context, List<VoiceCallLog> voiceCallLogs);

    void deleteVoiceLog(Context context, List<VoiceCallLog> voiceCallLogs);

    boolean deleteAllSysLog(Context context);

    void insertVoiceCallLog(Context context, VoiceCallLog voiceCallLog);

    /**
     * Overload that takes a SQLCipher SQLiteDatabase alongside the Context, so the insert can run
     * against a database handle the caller already holds.
     */
    void insertVoiceCallLog(SQLiteDatabase wdb, Context context, VoiceCallLog memoryLogByLoginCallId);

    void updateMultiCallLog(Context context, VoiceCallLog voiceCallLog, long time);

    long getLastDateByPhone(Context context, String phoneNumber);

    void dealPreCallReceiver(Intent intent);

    void clearCallPandonChche();

    List<VoiceCallLog> getCsCallBubbleLogs(Context context);

    boolean checkFloatPermissionCheck(Context context);

    void goFloatPermissionApply(Context context);

    void setIsRegisterCsCall(boolean isRegisterCsCall);

    void clearCallEnterpriseContacts();

    void prePandonForCallList(Context context);

    void buryPointUmengCsCall(String funID, String argOne, String argTwo);

    List<PureContact> getCalllogByDate(long compareDate);

    ContactPandorasBox getPandonWithCache(String phoneNumber);

    void goToCallActivityIfHasIncomingCall(Context context);

    /**
     * With a void return, the conference info can reach the caller only through the callback
     * argument.
     */
    void queryConferenceInfo(String confid, IMultipartyCallback<MultiCallConferenceInfo> csMultiCallback);
}
