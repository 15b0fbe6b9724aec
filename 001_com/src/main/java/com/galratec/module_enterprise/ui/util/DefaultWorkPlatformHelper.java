/*
 * Offers the user, at most once, to make the work platform the default, and keeps the answer in
 * shared preferences. checkIfNeedShowDialog reads a flag that defaults to true and asks
 * EnterpriseRequestUtil for the login state. On IN_WORK_PLATFORM it clears the flag, switches the
 * home tab to the work tab and shows a two-button dialog, whose choice setDefaultWorkPlatform
 * saves. isDefaultWorkPlatform later reads that choice back. The helper holds no instance state,
 * so the single instance from create only routes calls to these preference keys.
 */
package com.galratec.module_enterprise.ui.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.cmcc.cmrcs.android.ui.view.HomeTab;
import com.galratec.module_enterprise.R;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.fendarel.module.proxys.moduleenterprise.EnterPriseProxy;

public class DefaultWorkPlatformHelper {
    private static final String TAG = "DefaultWorkPlatformHelp";
    private static final String SHARED_PRE_NAME = "default_work_platform_pre";
    private static final String KEY_SHARED_PRE_DIALOG_SHOWED = "default_work_platform_dialog_showed";
    private static final String KEY_SHARED_PRE = "set_default_work_platform";
    /**
     * Volatile, so the double-checked locking in create publishes a fully built instance to other
     * threads.
     */
    private static volatile DefaultWorkPlatformHelper sHelper;

    private DefaultWorkPlatformHelper(Context context) {

    }

    /**
     * Only the first call's context reaches the constructor; later calls return the existing
     * instance whatever context they pass.
     */
    public static DefaultWorkPlatformHelper create(Context context) {
        if (sHelper == null) {
            synchronized (DefaultWorkPlatformHelper.class) {
                if (sHelper == null) {
                    sHelper = new DefaultWorkPlatformHelper(context);
                }
            }
        }
        return sHelper;
    }

    public void checkIfNeedShowDialog(Activity activity, HomeTab homeTab) {

        boolean workBranchVisible = EnterPriseProxy.instance.getServiceInterface().getWorkBranchTabVisible();
        // Both the work tab and the flag must allow the request. isShow defaults to true, so the
        // request is made on every call until the flag has been cleared.
        if (workBranchVisible && isShow()) {
            EnterpriseRequestUtil.getDefaultLoginState(activity, new EnterpriseRequestUtil.ResponseCallback<EnterpriseRequestUtil.LoginState>() {
                @Override
                public void onSuccess(final EnterpriseRequestUtil.LoginState loginState) {
                    // Posting to the main looper after 100 ms puts the tab switch and the dialog
                    // on the UI thread, whatever thread onSuccess runs on. Any exception inside
                    // the runnable is logged, not rethrown.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (loginState == EnterpriseRequestUtil.LoginState.IN_WORK_PLATFORM) {
                                    // The flag is cleared before the activity check, so a
                                    // finishing activity still uses up the single offer.
                                    setTipShowed(false);
                                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                                        homeTab.setCurrentTab(HomeTab.BottomTab.TAB_WORK_BRANCH);
                                        InternalDialog internalDialog = new InternalDialog(activity, new InternalDialog.OnActionListener() {
                                            @Override
                                            public void onEnable() {
                                                setDefaultWorkPlatform(true);
                                            }

                                            @Override
                                            public void onDisable() {
                                                setDefaultWorkPlatform(false);
                                            }
                                        });
                                        internalDialog.show();
                                    }
                                }
                            } catch (Exception e) {
                                LogF.d(TAG, "onSuccess: " + e.getMessage());
                            }
                        }
                    }, 100L);
                }

                // A failed request leaves the flag set, so the next call asks again.
                @Override
                public void onFailed() {

                }
            });
        }
    }

    public void setDefaultWorkPlatform(boolean isDefault) {
        SharePreferenceUtils.setParam(SHARED_PRE_NAME, KEY_SHARED_PRE, isDefault);
    }

    private void setTipShowed(boolean isShowed) {
        SharePreferenceUtils.setParam(SHARED_PRE_NAME, KEY_SHARED_PRE_DIALOG_SHOWED, isShowed);
    }

    private boolean isShow() {
        Object param = SharePreferenceUtils.getParam(SHARED_PRE_NAME, KEY_SHARED_PRE_DIALOG_SHOWED, true);
        return (boolean) param;
    }

    /**
     * Reads false until the user presses either button; cancelling the dialog writes nothing.
     */
    public boolean isDefaultWorkPlatform() {
        return (boolean) SharePreferenceUtils.getParam(SHARED_PRE_NAME, KEY_SHARED_PRE, false);
    }

    private static class InternalDialog extends Dialog {
        private TextView mTvDialogTitle;
        private TextView mTvDialogMsg;
        private View mViewHLine;
        private View mViewVLine;
        private TextView mTvPositiveButton;
        private TextView mTvNegativeButton;

        public InternalDialog(@NonNull Context context, final OnActionListener listener) {
            super(context);
            setContentView(R.layout.dialog_default_team);
            // Touching outside does not close the dialog, but the back key does, and a back-key
            // cancel calls neither listener method.
            setCanceledOnTouchOutside(false);
            setCancelable(true);
            this.mTvDialogTitle = (TextView) findViewById(R.id.tv_dialog_title);
            this.mTvDialogMsg = (TextView) findViewById(R.id.tv_dialog_msg);
            this.mViewHLine = findViewById(R.id.view_h_line);
            this.mViewVLine = findViewById(R.id.view_v_line);
            this.mTvPositiveButton = (TextView) findViewById(R.id.tv_positive_button);
            this.mTvNegativeButton = (TextView) findViewById(R.id.tv_negative_button);
            this.mTvPositiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each button dismisses the dialog before reporting, so the listener runs
                    // after the dialog is gone.
                    dismiss();
                    if (listener != null){
                        listener.onEnable();
                    }
                }
            });
            this.mTvNegativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null){
                        listener.onDisable();
                    }
                }
            });
        }

        private interface OnActionListener {
            void onEnable();

            void onDisable();
        }
    }
}
