/*
 * Contract for a meeting call-log page. The presenter loads and deletes grouped VoiceCallLog data,
 * queries duration, and opens recharge, authentication or instruction pages. The view shows the
 * groups, the current and total time or a failure, and reports isDestroy.
 */
package com.galratec.module_call.contract;

import com.ixvono.business.model.VoiceCallLog;

import java.util.ArrayList;
import java.util.List;

public interface ISuperMeetingCalllogContract {

    interface IView {

        void notifyDataChange();

        void onCallLogListItemClick(int position);

        boolean isDestroy();

        void queryTimeFailed();

        void updateTime(long currentTime, long totalTime);

        void loadData(ArrayList<ArrayList<VoiceCallLog>> voiceCallLogs);

        void toDetailActivityClick(int position);

        void deleteCallBack(ArrayList<ArrayList<VoiceCallLog>> originalData);

        /**
         * Receives the same nested originalData that delete takes.
         */
        void showOperationDialog(int groupPosition, List<VoiceCallLog> calllogList, ArrayList<ArrayList<VoiceCallLog>> originalData);


    }

    interface IPresenter {

        void getData();

        void destroy();

        void getCallRecordByAdd();

        void jumpToUseInstruction(String type);

        void queryDuration();

        void jumpToRecharge();

        void jumpToAuthentication();

        void delete(List<VoiceCallLog> multiCallLogs, ArrayList<ArrayList<VoiceCallLog>> originalData);

        void requestPandon(int bKey, int pageIndex);
    }


}
