/*
 * Handles renaming a group chat. save normalises the entered name and, only when it differs from
 * the old one, shows a progress dialog and asks GroupOperationUtils to rename. The outcome arrives
 * later through onReceiveAction as one of the two registered action codes. That callback is
 * filtered by group chat id; it hides the dialog, shows a toast and, on success, finishes the view
 * with the new name. Registration happens in the constructor, and onDestroy must unregister the
 * same action list.
 */
package com.galratec.module_message.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cmcc.cmrcs.android.ui.logic.common.UIObserver;
import com.cmcc.cmrcs.android.ui.logic.common.UIObserverManager;
import com.galratec.module_message.R;
import com.galratec.module_message.ui.constract.GroupNameContract;
import com.ixvono.business.util.GroupOperationUtils;
import com.ixvono.common.utils.Log;
import com.ixvono.common.utils.LogF;

import java.util.ArrayList;

public class GroupNamePresenter extends UIObserver implements GroupNameContract.IPresenter {
    private static final String TAG = GroupNamePresenter.class.getSimpleName();
    private Context mContext;
    private GroupNameContract.IView mView;
    private String mAddress;
    private String mOldName;
    private String mNewName;
    /**
     * Kept as a field so that onDestroy unregisters exactly the codes registered here.
     */
    private ArrayList<Integer> actions;

    public GroupNamePresenter(Context context, GroupNameContract.IView view, String address, String naem) {
        this.mView = view;
        mContext = context;
        this.mAddress = address;
        this.mOldName = naem;
        actions = new ArrayList<Integer>();
        // 143: rename succeeded, 86: rename failed
        actions.add(143);
        actions.add(86);
        // Once registered, events for any group reach this presenter until onDestroy runs.
        UIObserverManager.getInstance().registerObserver(this, actions);
    }

    @Override
    protected void onReceiveAction(int action, Intent intent) {
        String groupChatID = intent.getStringExtra("GROUP_CHAT_ID");
        LogF.d(TAG, "onReceiveAction " + action + " groupChatID = " + groupChatID);
        // Events for other groups are ignored, so the progress dialog stays up for them.
        if (mAddress.equals(groupChatID)) {
            mView.toggleProgressDialog(false);
            switch (action) {
                case 86:
                    mView.toast(mContext.getString(R.string.change_defail_));
                    break;

                case 143:
                    mView.toast(mContext.getString(R.string.change_success));
                    Intent in = new Intent();
                    // mNewName holds the name from the latest save call, so the caller receives
                    // the normalised name, not the raw input.
                    in.putExtra("GROPU_CHAT_SUBJECT", mNewName);
                    mView.finish(in);
                    break;
            }
        }
    }

    @Override
    public void save(String name) {
        mNewName = name;// 用于修改成功的时候更新界面
        // For example, "Team\nA" becomes "Team A"; the comparison with mOldName below uses this
        // normalised form.
        mNewName = mNewName.replace("\n", " ");
        Log.d(TAG, "save old = " + mOldName + " new = " + mNewName);
        // An empty address, an empty name or an unchanged name closes the view with a null result
        // and sends no request.
        if (!TextUtils.isEmpty(mAddress) && !TextUtils.isEmpty(mNewName) && !mNewName.equals(mOldName)) {
            mView.toggleProgressDialog(true);
            GroupOperationUtils.modifyGroupNameU(mAddress, mNewName);
        } else {
            mView.finish(null);
        }
    }

    @Override
    public void onDestroy() {
        UIObserverManager.getInstance().unRegisterObserver(this, actions);
    }
}
