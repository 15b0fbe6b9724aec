/*
 * Declares the navigation and view operations a call module exposes: starting voice, video and
 * multi-party call screens, building Intents for call-record and meeting screens, and showing,
 * updating or dismissing calling and floating views. Methods that return an Intent leave launching
 * it to the caller. DefaultModule returns null from every Intent and Fragment getter declared
 * here.
 */
package com.fendarel.module.proxys.modulecall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixvono.business.contact.model.BaseContact;
import com.ixvono.business.model.MultiCallConferenceInfo;
import com.ixvono.business.model.MultiCallStatusModel;

import java.util.ArrayList;
import java.util.List;

public interface ICallUI {
    void callVoiceActivity(String address, boolean isVideo, String contactName, String message);

    void callMultiVideoActivity(Bundle bundle);

    Intent goToSuperMeetingCalllogActivityIntent(Context context);

    void goToCalllogBannerActivity(Context context, String dm);

    void showCallingView();

    void updateCallingViewStatus(int time, long callType);

    void gotoCallCertActivity(Context context);

    void reJoinMultiCall(Context context, String conversationId, int groupId, boolean groupType, MultiCallConferenceInfo conferenceInfo, ArrayList<String> inGroupMem);

    /**
     * The two gotoMultiPartyActivity overloads differ only by the extra int requestCode; callers
     * choose one by whether they pass it.
     */
    void gotoMultiPartyActivity(Context context, String partyName, ArrayList<String> callNames, int confType, int requestCode, String requestId);

    void gotoMultiPartyActivity(Context context, String partyName, ArrayList<String> callNames, int confType, String requestCrop);

    void backToMultiPartyActivity(Context context, List<BaseContact> contactList);

    void backToMultiVideoActivity(Context context, List<BaseContact> contactList);

    void updateSuperMeetingStatus(MultiCallStatusModel message);

    Fragment getCallRecordsListFragment();

    /**
     * The final modifier on this parameter has no effect on implementations, which may declare it
     * either way.
     */
    void showCallFloatView(final Context context, int state, long datetime);

    void dismissCallFloatView();

    Intent gotoCallRecordsActivityOuterDialIntent(Context context, String number);

    void gotoCallRecordsActivity(Context context);

    Intent getIntentToActivity(Context context, int jumpCallValue);

    void backToCallActivityFromMsg(Context context, int callType, String number);

    void goToVideoMeetingActivity(Context context, String topicID);

    void goToActivity(Context context, Bundle bundle, int currentActivity);

    Intent goToFuhaoSelectActivity(Context context, Bundle bundle);
}
