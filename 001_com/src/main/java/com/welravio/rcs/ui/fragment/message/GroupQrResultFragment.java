/*
 * Shows the result of opening a group QR invitation: the "code" intent extra chooses the notice
 * text. Code 410 shows that the group has been disbanded, and 408 shows that the QR code has
 * expired. Any other code leaves the layout's default text. The title bar has only a back button.
 */
package com.welravio.rcs.ui.fragment.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.ui.fragment.BaseFragment;
import com.welravio.rcs.util.AndroidUtil;

public class GroupQrResultFragment extends BaseFragment implements
        View.OnClickListener {
    private final String TAG = "GroupQrResultFragment";

    // title
    private TextView mActionBarTitle;
    private View mRootView;
    private TextView textNotify;
    private int code;

    @Override
    public void initData() {
        Intent intent = baseActivity.getInfoByIntent();
        Bundle bundle = intent.getExtras();
        // Defaults to 0 when the extra is missing. 0 matches neither case in initView.
        code = bundle.getInt("code", 0);
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // initView reads code, so initData must have run before the first call. The view is built
        // once and detached from any previous parent when reused.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.group_qr_result, null);
            initView();
            initTitle(inflater);
        }
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    private void initView() {
        textNotify = (TextView) mRootView.findViewById(R.id.group_qr_result_notify);
        // Only 410 and 408 change the text. For example, a code of 404 leaves whatever text the
        // layout defines.
        if (code == 410) {
            textNotify.setText("群已解散");
        } else if (code == 408) {
            textNotify.setText("群二维码已失效");
        }
    }

    private void initTitle(LayoutInflater inflater) {
        FrameLayout flTitleBar = (FrameLayout) mRootView
                .findViewById(R.id.fl_title_bar);
        View ll = inflater.inflate(R.layout.action_bar_group_edit,
                flTitleBar, true);
        ll.findViewById(R.id.iv_back).setOnClickListener(this);
        mActionBarTitle = (TextView) ll.findViewById(R.id.tv_title);
        mActionBarTitle.setText("群聊邀请");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            AndroidUtil.onTitleBackPressed(baseActivity);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
