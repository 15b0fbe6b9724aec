/*
 * Shows the management screen for one group, whose id and name come from the launching intent's
 * extras in initData. Clicks go through onClick: the name row opens GroupNameModifyFragment for a
 * result, the remove row opens GroupMemberRemoveFragment, the transfer row starts a contact
 * picker, and the disband row asks for confirmation before calling
 * GroupChatControl.rcsImSessDissolve. Outcomes arrive in onReceiverNotify for the event codes
 * subscribed in registerObserver, which closes the progress dialog and usually finishes the
 * activity. A changed name comes back through onActivityResult and updates both sGroupName and the
 * label.
 */
package com.welravio.rcs.ui.fragment.message;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.rcs.contacts.contactselect.ContactSelectActivity;
import com.welravio.rcs.R;
import com.welravio.rcs.business.logic.event.LogicEventCodes;
import com.welravio.rcs.core.dialog.OprationProgressDialog;
import com.welravio.rcs.core.toast.ToastHelper;
import com.welravio.rcs.ui.control.GroupChatControl;
import com.welravio.rcs.ui.dialog.AlertMessageDialog;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.ui.logic.UILoginLogic;
import com.welravio.rcs.ui.logic.common.ObserverRegistry;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.rcs.util.GroupChatUtils;
import com.welravio.rcs.util.YoushuUtil;

import java.util.ArrayList;

/**
 * 群管理
 */
public class GroupManageFragment extends BaseFragment implements
        View.OnClickListener {
    /**
     * Current group name shown in mGroupName; it starts empty, is set from the intent extras, and
     * is later replaced only by a non-empty name returned from the rename screen.
     */
    private String sGroupName = "";
    private String sGroupId;

    /**
     * onActivityResult matches this request code to pick up a new name; the other screens started
     * here use 0, so their results are ignored.
     */
    public final static int REQUEST_CODE_FOR_MOD_GROUP_NAME = 103;
    private TextView mGroupName;
    private View mRLGroupName, mRLRemove, mRLTransfer, mRLDisband;
    private TextView mActionBarTitle;
    /**
     * Created in initData, so dismissDialog and the disband flow need initData to have run first.
     */
    private OprationProgressDialog mProgressDialog;

    private View mRootView;
    private ActionBar mActionBar;

    @Override
    public void initData() {
        // Both values come from the launching intent's extras, so getExtras() must not be null; a
        // missing key leaves the field null.
        sGroupName = baseActivity.getInfoByIntent().getExtras()
                .getString("groupName");
        sGroupId = baseActivity.getInfoByIntent().getExtras()
                .getString("GROUP_CHAT_ID");

        // 初始化progressDailog
        initProgressDialog();
    }

    /**
     * Inflates the title bar layout straight into the fl_title_bar container of the root view, so
     * mRootView must already exist; getContentView calls this only after the view is built.
     */
    public void initActionBar(LayoutInflater inflater) {
        View view = inflater.inflate(
                R.layout.action_bar_group_edit,
                (FrameLayout) mRootView.findViewById(R.id.fl_title_bar), true);

        view.findViewById(R.id.iv_back).setOnClickListener(this);
        mActionBarTitle = (TextView) view.findViewById(R.id.tv_title);
        mActionBarTitle.setText("群管理");
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        // The root view is inflated once and reused; detaching it from its old parent lets the
        // same view be returned again when the fragment's view is rebuilt.
        if (mRootView == null) {
            mRootView = inflater.inflate(
                    R.layout.group_manage_fragment, null);
            initView();
        }
        ViewGroup parent = ((ViewGroup) mRootView.getParent());
        if (parent != null) {
            parent.removeView(mRootView);
        }
        initActionBar(inflater);
        return mRootView;
    }

    private void initProgressDialog() {
        mProgressDialog = new OprationProgressDialog(baseActivity, null);
    }

    private void dismissDialog() {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Copies sGroupName into the label as it is at this moment, so initData must already have set
     * it for the name to appear.
     */
    private void initView() {
        mGroupName = (TextView) mRootView.findViewById(R.id.tv_group_name);
        mGroupName.setText(sGroupName);
        mRLGroupName = mRootView.findViewById(R.id.rl_group_name);
        mRLGroupName.setOnClickListener(this);
        mRLRemove = mRootView.findViewById(R.id.rl_member_remove);
        mRLRemove.setOnClickListener(this);
        mRLTransfer = mRootView.findViewById(R.id.rl_member_transfer);
        mRLTransfer.setOnClickListener(this);
        mRLDisband = mRootView.findViewById(R.id.rl_member_disband);
        mRLDisband.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.iv_back) {// 返回

            AndroidUtil.onTitleBackPressed(baseActivity);
        } else if (v.getId() == R.id.rl_group_name) {
            YoushuUtil.onEventVersionNew(baseActivity, "msg", "000050");
            Bundle extras = new Bundle();
            extras.putString("GROUP_CHAT_ID", sGroupId);
            extras.putString("groupName", sGroupName);
            baseActivity.startFragmentForResult(GroupNameModifyFragment.class.getName(), extras, REQUEST_CODE_FOR_MOD_GROUP_NAME, this);

        } else if (v.getId() == R.id.rl_member_remove) {
            YoushuUtil.onEventVersionNew(baseActivity, "msg", "000053");

            Bundle extras = new Bundle();
            extras.putString("GROUP_CHAT_ID", sGroupId);
            baseActivity.startFragmentForResult(GroupMemberRemoveFragment.class.getName(), extras, 0, this);

        } else if (v.getId() == R.id.rl_member_transfer) {
            YoushuUtil.onEventVersionNew(baseActivity, "msg", "000058");

            // Builds the transfer candidates as the group's members minus the logged-in user. A
            // login name without +86 gets the prefix, so "123" becomes "+86123"; list.remove then
            // drops the first entry equal to that string, or nothing if the stored form differs.
            ArrayList<String> list = GroupChatUtils.getMemberList(baseActivity, sGroupId);
            String owener = UILoginLogic.getLoginUserName();
            if (!owener.contains("+86")) {
                owener = "+86" + owener;
            }
            list.remove(owener);

            Intent intent = ContactSelectActivity.createIntentForTransferGroup(baseActivity, sGroupId, list, false, false);
            baseActivity.startActivityForResult(intent, 0);
        } else if (v.getId() == R.id.rl_member_disband) {
            YoushuUtil.onEventVersionNew(baseActivity, "msg", "000061");
            AlertMessageDialog dialog = new AlertMessageDialog(baseActivity, "确定解散群", "解散后，所有成员将被移出此群", "解散", getString(R.string.cancel));
            dialog.setOnPositiveClickListener(new AlertMessageDialog.PositiveClickListener() {
                @Override
                public void onClick() {
                    YoushuUtil.onEventVersionNew(baseActivity, "msg", "000062");
                    // The progress dialog opens before the network check; when offline it closes
                    // again at once, otherwise it stays up until onReceiverNotify gets one of the
                    // registered group events.
                    mProgressDialog.show();

                    if (!AndroidUtil.isNetworkConnected(baseActivity)) {
                        ToastHelper.makeText(baseActivity, "解散群失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        dismissDialog();
                    } else {
                        GroupChatControl.rcsImSessDissolve(sGroupId);
                    }

                }
            });
            dialog.setOnNegativeClickListener(new AlertMessageDialog.NegativeClickListener() {
                @Override
                public void onClick() {
                    YoushuUtil.onEventVersionNew(baseActivity, "msg", "000063");
                }
            });
            dialog.show();
        }
    }

    @Override
    public void registerObserver() {
        // Subscribes to the five group events handled in onReceiverNotify; only these reach it.
        ObserverRegistry.getInstance().register(
                LogicEventCodes.GROUP_DISSOLVED, this);
        ObserverRegistry.getInstance().register(LogicEventCodes.GROUP_EXITED,
                this);
        ObserverRegistry.getInstance().register(LogicEventCodes.GROUP_DISSOLVE_FAILED, this);
        ObserverRegistry.getInstance().register(LogicEventCodes.GROUP_REMOVED_SELF, this);
        ObserverRegistry.getInstance().register(LogicEventCodes.GROUP_KICKED, this);
    }

    @Override
    public void onReceiverNotify(int eventCode, Object bundle, int extraData) {

        // The progress dialog is closed for every registered event, success or failure, before the
        // case is chosen.
        dismissDialog();

        if (eventCode == LogicEventCodes.GROUP_DISSOLVED) {
            baseActivity.finish();
        } else if (eventCode == LogicEventCodes.GROUP_EXITED) {
            // Leaving the group is the only case that hands a result back: code 106 with
            // "isfinish" set to true, then the activity finishes.
            Intent intent = new Intent();
            intent.putExtra("isfinish", true);
            baseActivity.setResult(106, intent);
            baseActivity.finish();
        } else if (eventCode == LogicEventCodes.GROUP_DISSOLVE_FAILED) {
            // A failed dissolve only shows a toast and keeps the screen open.
            ToastHelper.makeText(baseActivity, "解散群失败，请稍后重试", Toast.LENGTH_SHORT).show();
        } else if (eventCode == LogicEventCodes.GROUP_REMOVED_SELF) {
            baseActivity.finish();
        } else if (eventCode == LogicEventCodes.GROUP_KICKED) {
            baseActivity.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FOR_MOD_GROUP_NAME) {
            // Only the rename request is handled; a missing intent, or a null or empty
            // "GROPU_CHAT_SUBJECT" extra, leaves the current name unchanged.
            if (data != null) {
                String sGroupNameNew = data.getStringExtra("GROPU_CHAT_SUBJECT");
                if (!TextUtils.isEmpty(sGroupNameNew)) {
                    sGroupName = sGroupNameNew;
                    mGroupName.setText(sGroupName);
                }
            }
        }

    }
}
