/*
 * Changes the user's personal nickname within one group chat and reports the outcome to the view.
 * The view calls save, which checks the name and, when the network is up, shows a progress dialog
 * and asks the group service for the change. The result comes back later as action 145 or 88
 * through the observer registered in the constructor, and onReceiveAction turns it into a toast
 * and, on success, closes the view. onDestroy must be called to unregister the same action list.
 */
package com.galratec.module_message.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.ui.App;
import com.cmcc.cmrcs.android.ui.logic.common.UIObserver;
import com.cmcc.cmrcs.android.ui.logic.common.UIObserverManager;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.galratec.module_message.R;
import com.galratec.module_message.ui.constract.GroupCardContract;
import com.ixvono.business.util.GroupOperationUtils;
import com.ixvono.common.utils.Log;

import java.util.ArrayList;

public class GroupCardPresenter extends UIObserver implements GroupCardContract.IPresenter {

    private static final String TAG = GroupCardPresenter.class.getSimpleName();
    private Context                    mContext;
    private GroupCardContract.IView    mView;
    private String                     mAddress = "", mOldName = "";
    private String                     mNewName;
    /**
     * Kept as a field so onDestroy unregisters exactly the actions the constructor registered.
     */
    private ArrayList<Integer> actions;

    public GroupCardPresenter(Context context, GroupCardContract.IView view, String groupChatId, String name) {
        mContext = context;
        mView = view;
        mAddress = groupChatId;
        mOldName = name;

        actions = new ArrayList<>();
        // 145: display name set successfully, 88: setting display name failed
        actions.add(145);
        actions.add(88);
        UIObserverManager.getInstance().registerObserver(this, actions);
    }

    @Override
    protected void onReceiveAction(int action, Intent intent) {
        Log.d(TAG, "onReceiveAction " + action);

        String groupChatId = intent.getStringExtra("GROUP_CHAT_ID");
        // Results for other group chats reach this observer too, so only those whose GROUP_CHAT_ID
        // matches this presenter's group are handled.
        if (mAddress.equals(groupChatId)) {
            mView.toggleProgressDialog(false);
            switch (action) {
                case 88: {
                    mView.toast(mContext.getString(R.string.change_defail));
                    break;
                }
                case 145: {
                    mView.toast(mContext.getString(R.string.change_success));

                    Intent in = new Intent();
                    // Hands the saved name back to the caller when the view finishes, after the
                    // change succeeded.
                    in.putExtra("GROUP_CHAT_DISPLAY_NAME", mNewName);
                    mView.finish(in);
                    break;
                }
            }

        }
    }

    @Override
    public void save(String name) {
        // The name must be non-null, since replace is called on it directly.
        mNewName = name;
        //群聊名称去掉换行符
        mNewName = mNewName.replace("\n", " ");
        Log.d(TAG, "save old = " + mOldName + " new = " + mNewName);

        // Nothing to send when there is no group id, the name is empty, or it equals the old name
        // after newline removal, so the view closes with no result.
        if (TextUtils.isEmpty(mAddress) || TextUtils.isEmpty(mNewName) || mNewName.equals(mOldName)) {
            mView.finish(null);
        }else {
            if (!AndroidUtil.isNetworkConnected(App.getAppContext())){
                BaseToast.makeText(App.getAppContext(), App.getAppContext().getString(com.cmic.module_base.R.string.network_status_error_toast), Toast.LENGTH_SHORT).show();
            }else {
                // The dialog stays up until onReceiveAction gets a matching 145 or 88 for this
                // group.
                mView.toggleProgressDialog(true);
                // 调用RCS接口修改个人群昵称
                GroupOperationUtils.modifyPersonalGroupNickNameU(mAddress, mNewName);
            }
        }
    }

    @Override
    public void onDestroy() {
        UIObserverManager.getInstance().unRegisterObserver(this, actions);
    }
}
