/*
 * AppCompatDialog built from a DialogBuilder. The constructor installs the builder's root view,
 * copies its view references and wires the checkbox and both buttons to the builder's listeners.
 * show hides the current activity's soft keyboard. If the app is in the background it only sets a
 * flag, and a receiver registered on the first show re-calls show 200 ms after the
 * enter-foreground broadcast. dismiss unregisters that receiver. When the window gains focus while
 * showing, its params can be reset to centered and wrap-content.
 */
package com.cmcc.cmrcs.android.ui.view.ui_common.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.ixvono.common.utils.LogF;
import com.ixvono.common.utils.Threads.HandlerThreadFactory;
import com.system.MetYouActivityManager;

/**
 * 默认的对话框
 */
@SuppressWarnings("unused")
public class CommonDialog extends AppCompatDialog {

    private static final String TAG = CommonDialog.class.getSimpleName();

    /**
     * 复选框状态变化回调中的which参数
     */
    public static final int BUTTON_CHECKBOX = 1;

    /**
     * Registers the receiver and is cast through getApplicationContext to MyApplication for the
     * background check, so the application must be a MyApplication.
     */
    private Context mContext;
    /**
     * 当前是否选中
     */
    private boolean isCheckBoxChecked = false;
    /**
     * 是否是想要在进入前台后显示
     */
    private boolean isWantToShowWhenInBg = false;

    /**
     * Dialog view
     */
    protected View mRootView;

    // view
    protected ImageView mHeadImgIv;
    protected TextView mTitleTv;
    protected TextView mContentTv;
    protected TextView mAuxiliaryTv;// 辅助TextView,用于中间标题或其他
    protected CheckBox mCheckBox;
    protected View mPositiveBtn;
    protected View mNegativeBtn;

    /**
     * Non-null exactly while registered; show checks it to register once, and dismiss checks it to
     * unregister once.
     */
    private FrontAndBackReceiver mFrontAndBackReceiver;

    /**
     * 窗口获得焦点时是否调整 Window Params,调整为居中,包裹内容大小
     */
    private boolean isResetWindowParams = true;

    private CommonDialog(@NonNull Context context, int style) {
        super(context, style);
        mContext = context;
    }

    /**
     * The content view is set before init, and the builder's constructor callback runs last, so it
     * sees every listener already wired.
     */
    public CommonDialog(@NonNull DialogBuilder mBuilder) {
        this(mBuilder.context, mBuilder.style);
        setContentView(mBuilder.rootView);
        mRootView = mBuilder.rootView;
        init(mBuilder);
        if (mBuilder.onConstructorInitCallback != null) {
            mBuilder.onConstructorInitCallback.onConstructorInit(this, mRootView);
        }
    }

    /**
     * Any control the builder did not supply stays null and is simply not wired.
     */
    private void init(@NonNull DialogBuilder builder) {
        mappingViewFormBuilder(builder);
        setCancelable(builder.isCancelable);
        setCanceledOnTouchOutside(builder.canCancelTouchOutside);
        if (mCheckBox != null) {
            // isCheckBoxChecked mirrors the box so the positive click can report it; the change
            // listener gets BUTTON_CHECKBOX as its which value.
            mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                isCheckBoxChecked = isChecked;
                if (builder.onCheckChangedListener != null) {
                    builder.onCheckChangedListener.onClick(this, BUTTON_CHECKBOX, isChecked);
                }
            });
        }
        if (mPositiveBtn != null) {
            // The dialog is dismissed before the callbacks run. The check-status callback fires
            // before the positive listener.
            mPositiveBtn.setOnClickListener(v -> {
                dismiss();
                if (builder.onConfirmCheckStatusListener != null) {
                    builder.onConfirmCheckStatusListener.onConfirmCheckStatus(mCheckBox, isCheckBoxChecked);
                }
                if (builder.onPositiveClickListener != null) {
                    builder.onPositiveClickListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
                }
            });
        }

        if (mNegativeBtn != null) {
            mNegativeBtn.setOnClickListener(v -> {
                dismiss();
                if (builder.onNegativeClickListener != null) {
                    builder.onNegativeClickListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
                }
            });
        }
    }

    /**
     * Copies references only; a null entry means the layout has no such control, and the matching
     * getter returns null.
     */
    private void mappingViewFormBuilder(@NonNull DialogBuilder mBuilder) {
        mHeadImgIv = mBuilder.headImgIv;
        mTitleTv = mBuilder.titleTv;
        mContentTv = mBuilder.contentTv;
        mAuxiliaryTv = mBuilder.auxiliaryTv;
        mCheckBox = mBuilder.checkBox;
        mPositiveBtn = mBuilder.positiveBtn;
        mNegativeBtn = mBuilder.negativeBtn;
    }

    /**
     * 设置在窗口聚焦时是否重置窗口参数
     * 重置内容为: 居中,尺寸适配内容大小
     *
     * @param isResetWindowParams true:重置
     */
    public void isResetWindowOnFocusChanged(boolean isResetWindowParams) {
        this.isResetWindowParams = isResetWindowParams;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogF.i(TAG, "【onWindowFocusChanged】 common dialog has focus: " + hasFocus);
        // Params are reset only on gaining focus while showing, and only if
        // isResetWindowOnFocusChanged has not turned it off.
        if (hasFocus && isShowing() && getWindow() != null) {
            if (isResetWindowParams) {
                LogF.i(TAG, "【onWindowFocusChanged】 common dialog show and resize.");
                WindowManager.LayoutParams windowParams = getWindow().getAttributes();
                windowParams.gravity = Gravity.CENTER;
                windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                getWindow().setAttributes(windowParams);
            }
        }
    }

    @Override
    public void show() {
        // Registered with a broadcast permission, so only senders holding it can deliver. The null
        // scheduler runs onReceive on the main thread.
        if (mFrontAndBackReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.welravio.rcs.action_on_enter_foreground");

            mFrontAndBackReceiver = new FrontAndBackReceiver();
            mContext.registerReceiver(mFrontAndBackReceiver, filter, "com.welravio.rcs.permission.app", null);
        }
        // Failures while hiding the keyboard are printed and ignored, so the dialog still shows.
        try {
            Activity currentActivity = MetYouActivityManager.getInstance().getCurrentActivity();
            if (currentActivity != null && !currentActivity.isFinishing()) {
                InputMethodManager imm = (InputMethodManager) currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(currentActivity.getWindow().getDecorView().getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The content view is set again on every show, including the delayed call from the
        // receiver.
        setContentView(mRootView);
        // In the background the dialog is not shown; the flag asks the receiver to retry once the
        // app returns to the foreground.
        if (((MyApplication) mContext.getApplicationContext()).isBackground()) {
            isWantToShowWhenInBg = true;
        } else {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // The receiver is unregistered only if it is registered, so a second dismiss does not
        // unregister again. A dialog deferred in the background and then dismissed is never shown.
        super.dismiss();
        if (mContext != null && mFrontAndBackReceiver != null) {
            mContext.unregisterReceiver(mFrontAndBackReceiver);
            mFrontAndBackReceiver = null;
        }
    }

    public View getDialogV() {
        return mRootView;
    }

    public View getPositiveBtn() {
        return mPositiveBtn;
    }

    public View getNegativeBtn() {
        return mNegativeBtn;
    }

    public ImageView getHeadImgIv() {
        return mHeadImgIv;
    }

    public TextView getTitleTv() {
        return mTitleTv;
    }

    public TextView getContentTv() {
        return mContentTv;
    }

    public TextView getAuxiliaryTv() {
        return mAuxiliaryTv;
    }

    public CheckBox getCheckBox() {
        return mCheckBox;
    }


    /**
     * Inner class, so it reads and clears the dialog's own deferral flag.
     */
    class FrontAndBackReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // Acts only when a show was deferred and the app is no longer in the background.
            if ("com.welravio.rcs.action_on_enter_foreground".equals(intent.getAction())) {
                if (isWantToShowWhenInBg && !((MyApplication)
                        mContext.getApplicationContext()).isBackground()) {
                    // The flag is cleared before posting, so repeated broadcasts post only one
                    // retry.
                    isWantToShowWhenInBg = false;
                    // The retry calls show again, which rechecks the background state; the
                    // receiver is already set, so it is not registered twice.
                    HandlerThreadFactory.getMainThreadHandler().postDelayed(CommonDialog.this::show, 200);
                }
            }
        }
    }
}
