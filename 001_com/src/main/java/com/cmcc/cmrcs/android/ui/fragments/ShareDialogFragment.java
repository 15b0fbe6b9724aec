/*
 * Bottom-sheet menu of share and page actions. Each row reports a fixed action code to the
 * ClickCall set through addCilckCall and then dismisses the sheet. The factory methods store
 * either a url or a share flag in the arguments, and onCreateView reads both. When the share flag
 * is false, which includes the case with no arguments, onResume hides the first row of targets,
 * adds a top margin to the second row and sets a 139dp minimum height.
 */
package com.cmcc.cmrcs.android.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmic.module_base.R;

public class ShareDialogFragment extends BottomSheetDialogFragment {

    private String mUrl;
    private ClickCall mClickCall;
    private View mRootView;
    private boolean mIsShare;
    public static final String IS_SHARE = "";

    /**
     * These constants are the distinct codes passed to ClickCall.action, and callers should
     * compare against them rather than their values.
     */
    public static final int TYPE_CLICK_SEND = 17;// 发送
    public static final int TYPE_CLICK_BROWSER = 68;// 浏览器中打开
    public static final int TYPE_CLICK_COBY = 34;// 复制
    public static final int TYPE_CLICK_REFRESH = 51;// 刷新
    public static final int TYPE_CLICK_TO_WECHAT = 85;// 分享到微信
    public static final int TYPE_CLICK_TO_WECHAT_MOMENT = 102;// 分享到朋友圈
    public static final int TYPE_CLICK_TO_QQ = 119;// 分享到QQ
    public static final int TYPE_CLICK_TO_SMS = 136;// 分享到短信

    /**
     * The item handlers call mClickCall without a null check, so it must be set before the user
     * can tap an item.
     */
    public void addCilckCall(ClickCall clickCall) {
        mClickCall = clickCall;
    }

    public interface ClickCall {
        void action(int type);
    }

    public static final String URL = "url";

    /**
     * Stores only the url. The share flag then reads as false, so the reduced layout is shown.
     */
    public static ShareDialogFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(URL, url);
        ShareDialogFragment dialogFragment = new ShareDialogFragment();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    public static ShareDialogFragment newInstance(boolean isShare) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_SHARE, isShare);
        ShareDialogFragment dialogFragment = new ShareDialogFragment();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * With no arguments, mUrl stays null and mIsShare stays false.
     */
    public static ShareDialogFragment newInstance() {
        ShareDialogFragment dialogFragment = new ShareDialogFragment();
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Replaces the default dialog with a bottom sheet that uses its own style.
        return new BottomSheetDialog(getContext(), R.style.BottomSheetDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (getArguments() != null) {
            mUrl = getArguments().getString(URL);
            mIsShare = getArguments().getBoolean(IS_SHARE);
        }
        // Not attached here; the fragment framework attaches the returned view.
        mRootView = inflater.inflate(R.layout.share_bottom_sheet2, container, false);
        mRootView.findViewById(R.id.ll_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is reported before dismissing, so the callback runs while the
                // fragment is still attached.
                mClickCall.action(TYPE_CLICK_SEND);
                dismiss();
            }
        });
        mRootView.findViewById(R.id.ll_open_in_browser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickCall.action(TYPE_CLICK_BROWSER);
                dismiss();
            }
        });
        mRootView.findViewById(R.id.ll_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickCall.action(TYPE_CLICK_COBY);
                dismiss();
            }
        });
        mRootView.findViewById(R.id.ll_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickCall.action(TYPE_CLICK_REFRESH);
                dismiss();
            }
        });
        mRootView.findViewById(R.id.ll_send_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickCall.action(TYPE_CLICK_TO_WECHAT);
                dismiss();
            }
        });
        mRootView.findViewById(R.id.ll_send_to_wechat_moment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickCall.action(TYPE_CLICK_TO_WECHAT_MOMENT);
                dismiss();
            }
        });
        mRootView.findViewById(R.id.ll_send_to_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickCall.action(TYPE_CLICK_TO_QQ);
                dismiss();
            }
        });
        mRootView.findViewById(R.id.ll_send_to_sms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickCall.action(TYPE_CLICK_TO_SMS);
                dismiss();
            }
        });
        // Cancel only dismisses the sheet and reports no action code.
        mRootView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, and repeating it gives the same layout. The 32dp top margin makes
        // up for the hidden first row.
        if (!mIsShare) {
            LinearLayout llRow01 = mRootView.findViewById(R.id.ll_row_01);
            LinearLayout llRow02 = mRootView.findViewById(R.id.ll_row_02);

            int height = AndroidUtil.dip2px(getActivity(), 139f);
            llRow01.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llRow02.getLayoutParams();
            layoutParams.setMargins(0, AndroidUtil.dip2px(getActivity(), 32f), 0, 0);
            mRootView.setMinimumHeight(height);
        }

    }
}
