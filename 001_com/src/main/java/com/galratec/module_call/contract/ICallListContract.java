/*
 * Presenter and view pair for a call-log list whose data is a nested list of VoiceCallLog, with
 * one inner list per group. The presenter loads records, deletes one group or several, and ends
 * with onDestroy. The view takes loaded groups through loadData and the remaining data through
 * deleteCallBack or multiDeleteCallBack. The originalData argument carries the same nested
 * structure through dialogs and deletes. The view also handles permissions, login and duration
 * notices, and search, list and detail clicks.
 */
package com.galratec.module_call.contract;

import android.content.Context;
import android.view.View;

import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;
import com.ixvono.business.model.VoiceCallLog;

import java.util.ArrayList;
import java.util.List;

public interface ICallListContract {

    interface ICallListPresenter extends BasePresenter {

        /**
         * 拉取通话数据
         */
        void getRecordsData();

        /**
         * A second load entry alongside getRecordsData, used for the add-call case.
         */
        void getRecordsDataForAddCall();

        /**
         * 删除数据
         */
        void delete(List<VoiceCallLog> callLogs, ArrayList<ArrayList<VoiceCallLog>> originalData);

        /**
         * Takes the same list-of-groups shape as showMultiDeleteDialog, plus a deleteEnable flag.
         */
        void multiDelete(List<List<VoiceCallLog>> list, boolean deleteEnable, ArrayList<ArrayList<VoiceCallLog>> originalData);

        void onDestroy();
    }

    interface ICallListView {

        Context getIContext();

        /**
         * 更新界面全选  title
         * */
        void updateAllSelectTitle();

        void loadData(ArrayList<ArrayList<VoiceCallLog>> voiceCallLogs);

        void checkEntCountChange();

        void updateCallView(int position, long talkTime);

        void deleteCallBack(ArrayList<ArrayList<VoiceCallLog>> originalData);

        void multiDeleteCallBack(ArrayList<ArrayList<VoiceCallLog>> originalData);

        /**
         * 长按弹出菜单操作动作
         */
        void showOperationDialog(int which, View o, List<VoiceCallLog> vList, ArrayList<ArrayList<VoiceCallLog>> originalData);

        /**
         * 搜索正常情况下item 点击
         */
        void onSearchNormalItemClick(int position);

        /**
         * 搜索消息record界面点击跳转
         */
        void onSearchMessageItemClick();

        void onCheckChange(int groupPosition);

        /**
         * groupPosition and childPosition address one entry inside the nested list.
         */
        void toDetailActivityClick(View clickView, int groupPosition, int childPosition);

        void onCallLogListItemClick(int position);

        void showLoginNotice(String number);

        void hideLoginNotice();

        void showMultiDeleteDialog(List<List<VoiceCallLog>> multiMap, ArrayList<ArrayList<VoiceCallLog>> originalData);

        void showNoDurationTip();

        void hideNoDurationTip();

        void registerCsCall();

        String getInputNumber();

        /**
         * The listener receives the permission outcome, and the last argument is the request code.
         */
        void requestPermissions(BaseActivity.OnPermissionResultListener listener, String[] permissions, int requestCodePermissionBluetooth);

        void showCallingView();
    }
}
