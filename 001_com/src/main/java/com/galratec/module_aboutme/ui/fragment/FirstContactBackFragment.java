/*
 * Shows the first step of contact backup: it displays the logged-in user's number, and its upload
 * button opens the backup screen only when contact read and write access is granted. When access
 * is missing, it shows a dialog that points the user to system settings. The "not now" button
 * shows a notice and closes the host activity. The contract callbacks for progress are left empty,
 * so this view only handles navigation.
 */
package com.galratec.module_aboutme.ui.fragment;

import android.Manifest;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.cmcc.cmrcs.android.ui.dialogs.PermissionDeniedDialog;
import com.cmcc.cmrcs.android.ui.fragments.BaseFragment;
import com.cmcc.cmrcs.android.ui.utils.ActivityUtils;
import com.cmcc.cmrcs.android.ui.view.ui_common.dialog.CommonDialogUtil;
import com.galratec.module_aboutme.R;
import com.galratec.module_aboutme.contract.ContactBackContract;
import com.ixvono.common.utils.permission.PermissionUtils;
import com.fendarel.module.proxys.modulemain.MainProxy;

public class FirstContactBackFragment extends BaseFragment implements ContactBackContract.IView{
    public FirstContactBackFragment() {
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_first_contact_back;
    }

    @Override
    public void init() {

    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        View tv_upload = rootView.findViewById(R.id.tv_upload);
        tv_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One device, API level 23 with this exact model and manufacturer string, is
                // tested through the two vendor-specific helpers. Every other device uses the
                // standard per-permission status check. Both branches end in the same navigation
                // or the same dialog.
                if (Build.VERSION.SDK_INT == 23 && Build.MODEL.equals("PRO 6") &&
                        Build.MANUFACTURER.equals("Meizu")) {
                    if (PermissionUtils.meizuCanWriteContact() && PermissionUtils
                            .meizuReadAndDeleteContact()) {
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        ContactBackFragment fragment = new ContactBackFragment();
                        // The backup fragment is handed to addFragmentUseStack together with this
                        // fragment, the contentFrame container and the tag fragment_contact_back.
                        ActivityUtils.addFragmentUseStack(fragmentManager, FirstContactBackFragment.this,
                                fragment, R.id.contentFrame, "fragment_contact_back");
                    } else {
                        showCommonDialog();
                    }
                } else {
                    // Both WRITE_CONTACTS and READ_CONTACTS must report granted. If either is
                    // missing, no permission request is made here and only the dialog is shown.
                    if(PermissionUtils.checkPermissionStatus(mContext, Manifest.permission.WRITE_CONTACTS) &&
                            PermissionUtils.checkPermissionStatus(mContext,Manifest.permission.READ_CONTACTS)){
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        ContactBackFragment fragment = new ContactBackFragment();
                        ActivityUtils.addFragmentUseStack(fragmentManager, FirstContactBackFragment.this,
                                fragment, R.id.contentFrame, "fragment_contact_back");
                    }else{
                        showCommonDialog();
                    }
                }
            }
        });
        rootView.findViewById(R.id.tv_not_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() is null once the fragment is detached, and the guard skips the
                // dialog in that case.
                if (getActivity()!=null){
                    CommonDialogUtil.showDlgDefAndCloseActivity(getActivity(), "", getString(R.string.you_can_sync_again_in_setting), getString(com.cmic.module_base.R.string.i_know));
                }
            }
        });
        TextView tv_phone = (TextView)rootView.findViewById(R.id.tv_phone);
        String loginUserName = MainProxy.instance.getServiceInterface().getLoginUserName();
        // The login user name is appended straight after the localized prefix, with no separator
        // added here.
        tv_phone.setText(getString(R.string.your_phone_is) + loginUserName);
    }

    /**
     * This callback and updateProcess are left empty, so progress reported to this view changes
     * nothing on screen.
     */
    @Override
    public void updateNetCount(int netCount) {

    }

    @Override
    public void updateProcess(int value, int local, int net) {

    }

    /**
     * 显示权限设置提醒弹窗
     */
    private void showCommonDialog() {
        String content =
                "我们需要获取通讯录权限，用于通讯录备份功能。请前往系统设置页面开启。";

        // The dialog is built on getActivity(), so it needs the fragment to be attached when a
        // click reaches it.
        PermissionDeniedDialog permissionDeniedDialog = new PermissionDeniedDialog(getActivity(),
                content);

        permissionDeniedDialog.show();
    }
}
