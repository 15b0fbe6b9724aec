/*
 * Controls one multiparty voice conference through the SDK multiparty wrapper, addressing every
 * operation by the conference id kept in sConferenceId. startRcsMultipatyCall starts audio,
 * creates the conference, invites the whole number list at once, and records the id only when that
 * invitation succeeds. BusinessMultipartyCallCbListener can also overwrite the id on a hold
 * success and supplies the conference URI that join() needs. Mute, kick, invite and redial turn
 * numbers into URIs and act on the stored id, while endMultipartyCall and declineMultipartyCall
 * signal the conference first and then stop local audio.
 */
package com.galratec.module_call.logic;

import android.content.Context;
import android.media.AudioManager;

import com.chinamobile.app.utils.RxAsyncHelper;
import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.galratec.module_call.listener.BusinessMultipartyCallCbListener;
import com.zenrimex.cmcc.app.lemon.MtcPartp;
import com.zenrimex.cmcc.app.lemon.MtcUri;
import com.zenrimex.cmcc.app.zmf.ZmfAudio;
import com.ixvono.business.aidl.SendServiceMsg;
import com.ixvono.business.logic.BusinessLoginLogic;
import com.ixvono.business.logic.common.BusinessBaseLogic;
import com.ixvono.business.service.RcsService;
import com.welravio.rcs.util.RcsNumberUtils;
import com.ixvono.common.utils.Log;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.juphoonwrapper.IMultipartyCallWrapper;
import com.ixvono.core.juphoonwrapper.SdkWrapperManager;

import java.util.ArrayList;

import rx.functions.Func1;

public class BusinessMultipartyCallLogic extends BusinessBaseLogic {

    private static final String TAG = "BusinessMultipartyCallLogic";
    private static BusinessMultipartyCallLogic sCallLogic;
    private Context mContext;
    /**
     * Stays 0 until an invitation succeeds or setsConferenceId is called; every control method
     * sends whatever value it holds at that moment.
     */
    private int sConferenceId;
    /**
     * Null until the listener's alerted event calls setConfUri; join() passes it on as it is.
     */
    private String mConfUri;

    public static BusinessMultipartyCallLogic getInstence() {
        if (sCallLogic == null) {
            sCallLogic = new BusinessMultipartyCallLogic();
        }
        return sCallLogic;
    }

    public BusinessMultipartyCallLogic() {
        mContext = RcsService.getService();
    }

    @Override
    public void initActionListener() {
        addActionListener(2000);
        addActionListener(2001);
        addActionListener(2002);
        addActionListener(2008);
        addActionListener(2003);
        addActionListener(2004);
        addActionListener(2005);
        addActionListener(2006);
        addActionListener(2009);
        addActionListener(2007);
    }

    @Override
    public void onReceiveAction(SendServiceMsg msg) {
        int action = msg.action;
        // Only 2003, 2004, 2006 and 2007 trigger work; the other registered codes fall through to
        // default.
        switch (action) {
            case 2003:

                mute();
                break;
            case 2004:

                unmute();
                break;
            case 2006:
                LogF.i(TAG,"LogicActions-stop");
                stopAudio();
                break;
            case 2007:
                declineMultipartyCall();
                break;
            default:
                break;
        }
    }

    private void rcsMultiPartyCall(SendServiceMsg msg) {
        ArrayList<String> numberList = msg.bundle.getStringArrayList("multiparty_participant_numbers");
        String chatID = msg.bundle.getString("multiparty_participant_names");
    }

    public void startRcsMultipatyCall(ArrayList<String> numberList) {
        // A null or empty list reports a create error and returns before any audio is started or
        // any conference is created.
        if (numberList == null || numberList.size() == 0) {
            createErrCallback();
            return;
        }
        // Audio input and output start on a background thread once subscribe() triggers the work,
        // and the conference setup below goes ahead without waiting for it.
        new RxAsyncHelper<>("").runInThread(new Func1() {
            @Override
            public Object call(Object o) {
                ZmfAudio.inputStart("VOICE_COMMUNICATION", 0, 0, 1, 0);
                ZmfAudio.outputStart("STREAM_VOICE_CALL", 0, 0);
                return null;
            }
        }).subscribe();

        IMultipartyCallWrapper multipartyCallWrapper = SdkWrapperManager.getMultipartyCallWrapper();
        int dwConfId = multipartyCallWrapper.rcsConfCreate();
        int dwConfId_add = dwConfId;
        // A participant list handle is filled with one URI per number, each first converted to a
        // dialable form with country code and added with an empty display name.
        int sLid = MtcPartp.Mtc_PartpLstCreate(2);
        for (String aNumberList : numberList) {
            String anumber = aNumberList;
            anumber = NumberUtils.getDialablePhoneWithCountryCode(anumber);
            String uri = MtcUri.Mtc_UriFormatX(anumber, false);
            MtcPartp.Mtc_PartpLstAddPartp(sLid, "", uri);
        }
        // All participants are invited in one call through the list handle, and a result of 0
        // counts as success.
        int rcsConfIvtUserLst = multipartyCallWrapper.rcsConfIvtUserLst(dwConfId_add, 100, sLid);

        if (rcsConfIvtUserLst == 0) {
            // The id is stored only on success, so a failed invite leaves the previous conference
            // id in place.
            sConferenceId = dwConfId_add;
            Log.e("rcsConfCreate dwConfId : " + sConferenceId);

        } else {//创建失败则回调
            createErrCallback();
        }
    }

    private void createErrCallback() {
        // The error goes to the UI callback registered on the listener, and it is dropped when no
        // callback is registered.
        BusinessMultipartyCallCbListener.MultipartyCallback multipartyCallback = BusinessMultipartyCallCbListener.getMultipartyCallback();
        if (multipartyCallback == null) {
            return;
        }
        if (multipartyCallback != null) {
            multipartyCallback.rcsMultipartCreateErr();
        }
    }

    public void stopAudio() {

        ZmfAudio.inputStopAll();
        ZmfAudio.outputStopAll();
        // After every audio stream is stopped, the audio mode is reset to normal only if another
        // mode is active.
        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (am.getMode() != AudioManager.MODE_NORMAL) {
            am.setMode(AudioManager.MODE_NORMAL);
        }
        LogF.i(TAG,"multiPartCall-stopAudio");
    }

    public void inviteParticipant(ArrayList<String> numberList) {
        // Each number is invited separately against the stored id; a null list throws
        // NullPointerException here.
        for (String number : numberList) {
            String uri = MtcUri.Mtc_UriFormatX(number, false);
            int rcsConfIvtUser = SdkWrapperManager.getMultipartyCallWrapper().rcsConfIvtUser(sConferenceId, uri);
            if (rcsConfIvtUser == 1) {

            }
        }

    }

    public void endMultipartyCall() {
        // The local user's own number is formatted like a participant's and kicked, so only this
        // device leaves the conference rather than ending it.
        String sp_tmp = BusinessLoginLogic.getInstence().getLoginedUser();
        String numberE164 = RcsNumberUtils.getDialablePhoneWithCountry(sp_tmp);
        Log.e("rcsConfKickUser, sConferenceId : " + sConferenceId + " localNumber : " + numberE164);
        String address = MtcUri.Mtc_UriFormatX(numberE164, false);
        SdkWrapperManager.getMultipartyCallWrapper().rcsConfKickUser(sConferenceId, address);
        LogF.i(TAG,"endMultipartyCall");
        stopAudio();
    }

    public void declineMultipartyCall() {
        // Terminates the conference itself, unlike endMultipartyCall, and then stops local audio.
        SdkWrapperManager.getMultipartyCallWrapper().rcsConfTerm(sConferenceId, 2);
        LogF.i(TAG,"declineMultipartyCall");
        stopAudio();
    }

    public void mute() {
        // Applies to every participant of the stored conference, whereas singleMute and
        // singleUnMute target one URI.
        SdkWrapperManager.getMultipartyCallWrapper().rcsConfSetMuteAll(sConferenceId);
    }

    public void unmute() {
        SdkWrapperManager.getMultipartyCallWrapper().rcsConfSetUnmuteAll(sConferenceId);
    }

    public void singleMute(String number) {
        String uri = MtcUri.Mtc_UriFormatX(number, false);
        SdkWrapperManager.getMultipartyCallWrapper().rcsConfSetmute(sConferenceId, uri);
    }

    public void singleUnMute(String number) {
        String uri = MtcUri.Mtc_UriFormatX(number, false);

        SdkWrapperManager.getMultipartyCallWrapper().rcsConfSetUnmute(sConferenceId, uri);
    }

    public void kickParticipant(String phone) {
        String uri = MtcUri.Mtc_UriFormatX(phone, false);
        int rcsConfKickUser = SdkWrapperManager.getMultipartyCallWrapper().rcsConfKickUser(sConferenceId, uri);
        if (rcsConfKickUser == 1) {

        }
    }

    /**
     * Redialling is a fresh invite of the same URI into the stored conference.
     */
    public void redialParticipant(String address) {
        String uri = MtcUri.Mtc_UriFormatX(address, false);
        SdkWrapperManager.getMultipartyCallWrapper().rcsConfIvtUser(sConferenceId, uri);
    }

    public void join() {
        // Rejoins using the stored id and the URI captured from the alerted event; the result is
        // only logged.
        int result = SdkWrapperManager.getMultipartyCallWrapper().rcsConfJoin(sConferenceId, null, mConfUri);
        Log.e("rejoin result : " + result);
    }

    public void setsConferenceId(int sConferenceId) {
        this.sConferenceId = sConferenceId;
    }

    public void setConfUri(String confUri) {
        mConfUri = confUri;
    }
}
