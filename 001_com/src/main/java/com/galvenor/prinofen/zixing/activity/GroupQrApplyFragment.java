/*
 * Shows the group from a scanned QR invitation and lets the user ask to join it. initViews binds
 * the views and hides the enter button. initData then reads the scanned result from the host
 * activity's intent, creates the presenter, fills in name, photo and member count, and shows the
 * button only when the group type and member rules allow it. A click calls the presenter, which
 * calls back through the View methods to toggle the progress dialog, show a failure message or
 * finish the activity.
 */
package com.galvenor.prinofen.zixing.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.newmessage.groupmanage.entity.ScanGroupQRCodeResBean;
import com.cmcc.cmrcs.android.glide.GlidePhotoLoader;
import com.cmcc.cmrcs.android.ui.fragments.BaseFragment;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmic.module_base.R;
import com.galvenor.prinofen.presenter.GroupQrApplyPresenter;
import com.ixvono.business.util.BuryingPointUtils;

/**
 * 群邀请信息申请界面
 */

public class GroupQrApplyFragment extends BaseFragment implements View.OnClickListener,
        GroupQrApplyPresenter.View {

    public static String GPWORD = "GPWORD";
    private final String TAG = GroupQrApplyFragment.class.getSimpleName();
    private String sGroupName;
    private int iGroupCount;
    private String sGroupId;
    private ImageView groupPhoto;

    private View mEnterGroupBtn;
    private ScanGroupQRCodeResBean groupResult;
    private TextView textGroupName;
    private TextView groupNumbermemberText;
    private GroupQrApplyPresenter mPresenter;
    private TextView mRejectEnterpriseGroupTipTv;

    private int groupType;

    private OprationProgressDialog mProgressDialog;

    public GroupQrApplyFragment() {

    }



    @Override
    public int getLayoutId() {
        return R.layout.group_qr_apply;
    }

    @Override
    public void initViews(android.view.View rootView) {
        textGroupName = (TextView) rootView.findViewById(R.id.groupname_text);
        groupNumbermemberText = (TextView) rootView
                .findViewById(R.id.group_numbermember_text);
        groupPhoto = (ImageView) rootView.findViewById(R.id.groupheag_img);
        mRejectEnterpriseGroupTipTv = (TextView) rootView.findViewById(R.id.reject_enter_enterprise_tip);
        mEnterGroupBtn = rootView.findViewById(R.id.group_qr_apply_enter);
        mEnterGroupBtn.setOnClickListener(this);
        // Stays hidden until initData decides otherwise, so a missing result or a group type other
        // than 1 or 2 leaves no way to join.
        mEnterGroupBtn.setVisibility(android.view.View.GONE);

        mProgressDialog = new OprationProgressDialog(getContext(), getString(R.string.dialog_title_qr_wait));
    }

    @Override
    public void initData() {
        // Needs extras on the activity intent, since getExtras returning null would throw here.
        // The method writes to views bound in initViews, so it must run after initViews.
        groupResult = (ScanGroupQRCodeResBean) getActivity().getIntent().getExtras()
                .getSerializable("result");
        if (groupResult != null) {
            // mPresenter is created only here; onClick depends on the button becoming visible only
            // inside this branch.
            mPresenter = new GroupQrApplyPresenter(getContext(), this, groupResult);
            sGroupName = groupResult.getSubject();
            iGroupCount = groupResult.getMemberCount();
            sGroupId = groupResult.getConversationId();
            groupType = groupResult.getGroupType();

            if (!TextUtils.isEmpty(sGroupId)) {
                GlidePhotoLoader.getInstance(getContext()).loadGroupPhotoNew(groupPhoto, null, sGroupId);
            }

            // A count of 0 or less hides the member label, and the name is set either way.
            if (iGroupCount > 0) {
                textGroupName.setText(sGroupName);
                groupNumbermemberText.setVisibility(android.view.View.VISIBLE);
                groupNumbermemberText.setText(iGroupCount + "人");
            } else {
                textGroupName.setText(sGroupName);
                groupNumbermemberText.setVisibility(android.view.View.GONE);
            }

            boolean isEnterpriseMember = groupResult.isEnterpriseMember();
            if (groupType == 2) { // 企业群
                if (!isEnterpriseMember) { // 不是企业会员
                    // In this branch the tip keeps its text from the layout, while the other cases
                    // set it explicitly.
                    mRejectEnterpriseGroupTipTv.setVisibility(android.view.View.VISIBLE);
                    mEnterGroupBtn.setVisibility(android.view.View.GONE);
                } else {
                    mEnterGroupBtn.setVisibility(android.view.View.VISIBLE);
                }
            } else if (groupType == 1) { // 普通群
                // With 499 members the button shows; at 500 or more the tip shows the member-limit
                // text instead.
                if (iGroupCount >= 500) {
                    mEnterGroupBtn.setVisibility(android.view.View.GONE);
                    mRejectEnterpriseGroupTipTv.setTextColor(getResources().getColor(com.cmic.module_base.R.color.color_6f6f6f));
                    mRejectEnterpriseGroupTipTv.setText(getResources().getString(R.string.group_chat_member_upoer_limit));
                    mRejectEnterpriseGroupTipTv.setVisibility(android.view.View.VISIBLE);
                } else {
                    mEnterGroupBtn.setVisibility(android.view.View.VISIBLE);
                }

            }
        }
    }

    @Override
    public void onClick(android.view.View v) {
        int id = v.getId();
        if (id == R.id.group_qr_apply_enter) {
            BuryingPointUtils.messageEntrybPuryingPoint(mContext,"扫一扫加入群聊");
            mPresenter.appleyGroup();
        }
    }

    @Override
    public void diloagShowOrDismiss(boolean isShow) {
        Activity acitivty = this.getActivity();
        // Does nothing once the host activity is gone or finishing, so a late callback does not
        // touch the dialog.
        if (mProgressDialog != null && acitivty != null && !acitivty.isFinishing()) {
            if (isShow) {
                mProgressDialog.show();
            } else {
                mProgressDialog.dismiss();
            }
        }

    }

    @Override
    public void tost(String content) {
        Activity activityTemp = this.getActivity();
        if (activityTemp != null && !activityTemp.isFinishing()) {
            BaseToast.makeText(this.getContext(), content, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void failDisplay(final int result) {
        // Posted to the main looper so the view updates run on the UI thread whichever thread
        // calls this.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // UI thread.
                if (result == 409) {
                    tost(mContext.getResources().getString(R.string.share_has_leaved));
                } else if (result == 408) { // 过期
                    mEnterGroupBtn.setVisibility(android.view.View.GONE);
                    mRejectEnterpriseGroupTipTv.setText(getResources().getString(R.string.group_qr_code_be_overdue));
                    mRejectEnterpriseGroupTipTv.setVisibility(android.view.View.VISIBLE);
                } else if (result == 410) { // 解散
                    mEnterGroupBtn.setVisibility(android.view.View.GONE);
                    mRejectEnterpriseGroupTipTv.setText(getResources().getString(R.string.group_dismiss));
                    mRejectEnterpriseGroupTipTv.setVisibility(android.view.View.VISIBLE);
                } else if (result == 485) {
                    // 485 is not shown to the user
                } else if (result == 486) { // 成员超过最大数目
                    mEnterGroupBtn.setVisibility(android.view.View.GONE);
                    mRejectEnterpriseGroupTipTv.setText(getResources().getString(R.string.group_chat_member_upoer_limit));
                    mRejectEnterpriseGroupTipTv.setVisibility(android.view.View.VISIBLE);
                } else {
                    tost(mContext.getResources().getString(R.string.unable_to_enter_group));
                }
            }
        });
    }

    @Override
    public void finish() {
        Activity acitivty = this.getActivity();
        // The observer is unregistered only when an activity is attached; without one this method
        // does nothing.
        if (acitivty != null) {
            acitivty.finish();
            mPresenter.unRegisterObserver();
        }
    }
}
