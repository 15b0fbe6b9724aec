/*
 * Drives joining a group from a scanned QR result. The constructor registers mUIObserver for two
 * action codes, and appleyGroup shows the view's progress dialog and starts the join with fields
 * from the scanned result and the user's profile name. The outcome arrives later through the
 * observer: success opens the group chat and finishes the view, and failure passes the result code
 * to the view. unRegisterObserver must be called to stop receiving actions; the fragment calls it
 * in finish.
 */
package com.galvenor.prinofen.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinamobile.newmessage.groupmanage.entity.ScanGroupQRCodeResBean;
import com.cmcc.cmrcs.android.ui.logic.common.UIObserver;
import com.cmcc.cmrcs.android.ui.logic.common.UIObserverManager;
import com.ixvono.business.util.GroupOperationUtils;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import com.fendarel.module.proxys.modulemessage.MessageProxy;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is just MVP(a part of MVP progress)
 */
public class GroupQrApplyPresenter {

    private String TAG = "GroupQrApplyPresenter";

    public interface View {

        void diloagShowOrDismiss(boolean isShow);

        void tost(String content);

        void failDisplay(int result);

        void finish();

    }

    private View mView;
    private Context mContext;
    private ScanGroupQRCodeResBean mGroupQrResult;
    /**
     * The same list is passed to both register and unregister, so both cover the same codes.
     */
    private ArrayList<Integer> actions;

    public GroupQrApplyPresenter(Context context, View mView, ScanGroupQRCodeResBean scanGroupQRCodeResBean) {
        mContext = context;
        this.mView = mView;
        mGroupQrResult = scanGroupQRCodeResBean;
        actions = new ArrayList<>();
        actions.add(327); // join group succeeded
        actions.add(338); // join group failed
        UIObserverManager.getInstance().registerObserver(mUIObserver, actions);
    }

    /**
     * Returns at once; the dialog stays shown until the observer receives a join action that
     * carries a group id.
     */
    public void appleyGroup() {
        mView.diloagShowOrDismiss(true);

        String name = AboutMeProxy.instance.getServiceInterface().getMyProfileGiveName(mContext);
        String id = mGroupQrResult.getConversationId();
        String groupUri = mGroupQrResult.getGroupUri();
        String subject = mGroupQrResult.getSubject();
        int typid = mGroupQrResult.getGroupType();
        String uuid = mGroupQrResult.getUuid();
        String referUri = mGroupQrResult.getReferBy();
        GroupOperationUtils.adoptQRcodeJoinGroup(id, groupUri, subject, typid, uuid, referUri, name);
    }

    /**
     * Opens the chat for the scanned conversation id, then finishes the view, which also
     * unregisters the observer in the fragment.
     */
    private void gotoGroupChat() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("sweepcode", true);
        Bundle bundle = MessageProxy.instance.getServiceInterface().getGroupBundle(mContext,
                mGroupQrResult.getConversationId(), mGroupQrResult.getSubject(), map);
        MessageProxy.instance.getUiInterface().goMessageDetailActivity(mContext, bundle);
        mView.finish();
    }

    public void unRegisterObserver() {
        UIObserverManager.getInstance().unRegisterObserver(mUIObserver, actions);
    }

    private UIObserver mUIObserver = new UIObserver() {

        @Override
        protected void onReceiveAction(int action, Intent intent) {
            String groupId = intent.getStringExtra("GROUP_CHAT_ID");
            LogF.i(TAG, "onReceiveAction  action : " + action + "  groupid : " + groupId);
            // Actions without a GROUP_CHAT_ID extra are ignored entirely and leave the dialog
            // shown; only the presence of the id is checked.
            if (!TextUtils.isEmpty(groupId)) {
                mView.diloagShowOrDismiss(false);
                if (action == 327) {
                    gotoGroupChat();
                } else if (action == 338) {
                    // A missing Result_Code becomes 0, which the fragment's failDisplay reports
                    // with its generic message.
                    int resultCode = intent.getIntExtra("Result_Code", 0);
                    mView.failDisplay(resultCode);
                }
            }

        }
    };

}
