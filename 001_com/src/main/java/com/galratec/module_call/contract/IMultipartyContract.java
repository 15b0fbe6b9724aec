/*
 * Contract for a multiparty call screen. The presenter issues per-number actions (mute, restore,
 * kick, invite, redial) and whole-call actions (multi mute and restore, end, finish). It takes
 * status through pollingRequest and can rejoin a meeting from a MultiCallConferenceInfo. The view
 * shows participants as MultipartyCallModel items, refreshes one row by position, and exposes its
 * Chronometer for the call timer. It also reports isDetached.
 */
package com.galratec.module_call.contract;

import android.widget.Chronometer;

import com.cmcc.cmrcs.android.ui.callback.IMultipartyCallback;
import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;
import com.galratec.module_call.model.MultipartyCallModel;
import com.ixvono.business.model.MultiCallConferenceInfo;
import com.ixvono.business.model.MultiCallStatusModel;

import java.util.List;

public interface IMultipartyContract {

    interface IMultipartyView {
        void setCallOffHook();
        void startContactSelectForMultipartyCall();
        void updateParticipantListView(List<MultipartyCallModel> list);
        void updateItemData(int position);
        void finishActivity();
        void showOperationDialog(MultipartyCallModel item);
        Chronometer getChronometerView();
        boolean isDetached();
        void showFailTips(int resId);
        void reLightMuteBt(boolean isMultiMute);
    }

    /**
     * 多方呼叫
     * presenter interface
     */
    interface IMultipartyPresenter extends BasePresenter {
        void clearModel();
        /**
         * The callback is passed in with the number that starts the call.
         */
        void startCall(String contactNumber,IMultipartyCallback callback);

        void startMute(String number);

        void startKick(String number);

        void endCall();

        void startInvite(String number);

        void startRedial(String number);

        void startMultiMute();

        void startMultiRestore();

        void startRestore(String number);

        /**
         * Takes a whole participant model, while startKick takes only a number.
         */
        void kickParticipant(MultipartyCallModel callModel);

        /**
         * Both arguments are int flags, as in initManager of the voice call contract.
         */
        void init(int isMultiParty, int callState);

        void finish();

        void initMeetingByRejoin(String level, MultiCallConferenceInfo result, boolean unshow);

        boolean checkHasName(String name, String number);

        boolean checkHasMute(MultipartyCallModel model);

        void pollingRequest(MultiCallStatusModel model);

        void startChronometer();

        void dealNotice(boolean hasStart);

        void checkShowFloatApplyDialog();

        void postNotification();

        void showFloat();

        void hangUpShowAd();

        void checkPrinofenCallBubble(long id);
    }
}
