/*
 * The presenter resolves names for a call log and handles member avatar taps. The view redraws
 * from a ContactPandorasBox list.
 */
package com.galratec.module_call.contract;

import com.ixvono.business.contact.model.ContactPandorasBox;
import com.ixvono.business.model.VoiceCallLog;

import java.util.List;

public interface IMultipartyCallDetailContract {

    interface IView {

         void updateUI(List<ContactPandorasBox> boxList);
    }

    interface IPresenter {
        void getPandonName(String callLog);
        void handleMemberAvatarClick(String contactName, int flag, VoiceCallLog callLog);
        void release();
    }
}
