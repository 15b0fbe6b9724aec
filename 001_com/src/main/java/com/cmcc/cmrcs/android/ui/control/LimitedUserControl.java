/*
 * Decides whether a possibly restricted user may go ahead with an operation and reports the result
 * through a callback. When the user is not limited, or the operation is free messaging or group
 * SMS, onNormalOperation runs. Otherwise onLimitedOperation runs and a dialog explains the
 * restriction. The dialog shows a title image picked by operation and offers a jump to the
 * help-and-feedback page. A null listener makes the call do nothing.
 */
package com.cmcc.cmrcs.android.ui.control;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.chinamobile.app.utils.AndroidUtil;
import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmcc.cmrcs.android.ui.WebConfig;
import com.cmcc.cmrcs.android.ui.dialogs.UVDialog;
import com.cmcc.cmrcs.android.ui.utils.UrlConfig.UrlHandler;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.cmic.module_base.R;
import com.ixvono.common.utils.ObjectUtils;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;

/**
 * 受限用户统一管理
 */
public class LimitedUserControl {

    public static String QAURL = "http://203.0.113.58:8080/feixin_new/helpandfeedback/index.html#/problemDetail/50";

    /**
     * These are the values expected for the action argument of limitedUserDialog; FREE_MSG and
     * GROUP_SMS are allowed even for limited users.
     */
    public static final int MULTIPARTY_CALL = 1;//多方通话
    public static final int FREE_MSG = 2;//自由消息
    public static final int SUPER_MEETING = 3;//超级会议
    public static final int MASS_MESSENGER = 4;//群信息
    public static final int GROUP_SMS = 5;//群短信

    /**
     * For a non-null listener, exactly one of these two methods is called per limitedUserDialog
     * call.
     */
    public interface OnLimitedUserLinster {
        void onNormalOperation();

        void onLimitedOperation();
    }

    public static void limitedUserDialog(final Context context, boolean isLimited, final int action, OnLimitedUserLinster onLimitedUserLinster) {
        // With no listener, neither callback runs and no dialog is shown.
        if (!ObjectUtils.isNull(onLimitedUserLinster)) {
            // Trace: isLimited true with action 3 (SUPER_MEETING) takes the else branch; isLimited
            // true with action 2 (FREE_MSG) still takes the normal branch.
            if (!isLimited || action == FREE_MSG || action == GROUP_SMS) {
                onLimitedUserLinster.onNormalOperation();
            } else {
                // The limited callback runs before the dialog is built, so callers are notified
                // even if the dialog never appears.
                onLimitedUserLinster.onLimitedOperation();
                UVDialog uvDialog = new UVDialog(context, R.layout.dialog_limit_user, new int[]{
                        R.id.tv_questions, R.id.iv_cancel});
                uvDialog.setOnItemClickListener(new UVDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(UVDialog dialog, View view) {
                        if (view.getId() == R.id.tv_questions) {//已受限如何提问
                            // When offline, a toast is shown and the dialog stays open so the user
                            // can retry or cancel.
                            if (!AndroidUtil.isNetworkConnected(context)) {
                                BaseToast.makeText(context, context.getString(R.string.network_disconnect), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            //跳转帮助与反馈页面
                            String originalUrl = UrlHandler.getUrl(MyApplication.getAppContext(), "key_get_new_help_feedback_url");
                            WebConfig webConfig = new WebConfig.Builder().title(context.getResources().getString(R.string.limit_user_question_title)).
                                    enableRequestToken(false).
                                    build(originalUrl);
                            EnterPriseProxy.instance.getUiInterface().jumpToBrowser(context,webConfig);
                            dialog.dismiss();
                        } else if (view.getId() == R.id.iv_cancel) {
                            dialog.dismiss();
                        }
                    }
                });
                uvDialog.show();
                uvDialog.setCanceledOnTouchOutside(true);
                // An action outside the five constants leaves the image set by the layout
                // unchanged.
                ImageView tipView = (ImageView) uvDialog.findViewById(R.id.iv_title);
                //根据不同的操作加载不同的图片标题
                if (action == FREE_MSG) {
                    tipView.setImageResource(R.drawable.img_free_message);
                } else if (action == GROUP_SMS) {
                    tipView.setImageResource(R.drawable.img_group_sms);
                } else if (action == MASS_MESSENGER) {
                    tipView.setImageResource(R.drawable.img_group_information);
                } else if (action == SUPER_MEETING) {
                    tipView.setImageResource(R.drawable.img_super_conference);
                } else if (action == MULTIPARTY_CALL) {
                    tipView.setImageResource(R.drawable.img_multi_phone);
                }
            }
        }
    }
}
