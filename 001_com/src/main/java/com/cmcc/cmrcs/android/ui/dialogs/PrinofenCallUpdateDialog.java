/*
 * Shows a notice with a single dial button, centered horizontally over a dimmed,
 * transparent-backed window. A click runs the optional dial callback and then dismisses the
 * dialog. The overridden show and dismiss keep a static showing flag up to date. Each show also
 * stores true in the shared preferences.
 */
package com.cmcc.cmrcs.android.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cmcc.cmrcs.android.ui.MyApplication;
import com.cmic.module_base.R;
import com.ixvono.common.utils.SharePreferenceUtils;

/**
 * One-tap notice whose display is recorded in shared preferences under
 * "sp_prinofen_call_update_tip_dialog".
 */
public class PrinofenCallUpdateDialog extends Dialog {

    private TextView mBtDial;

    private IDialClick mDialClick;

    /**
     * Static, so the flag is shared by every instance: it turns true on any show() and false on
     * any dismiss().
     */
    public static boolean isShow = false;

    public interface IDialClick {
        void onClick();
    }

    public PrinofenCallUpdateDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_prinofen_call_update);

        mBtDial = findViewById(R.id.bt_prinofen_call_tip_dial);

        final Window window = getWindow();

        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The transparent background lets only the layout's own drawing show around the
            // content.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // Only the horizontal position is fixed; vertical placement keeps the window default.
            window.setGravity(Gravity.CENTER_HORIZONTAL);
            window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            window.setAttributes(params);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        mBtDial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mDialClick) {
                    // The callback runs before dismiss, so isShow is still true while it executes.
                    mDialClick.onClick();
                }
                dismiss();
            }
        });
    }


    @Override
    public void show() {
        super.show();
        // The flag is set only after super.show() returns.
        isShow = true;
        // 记录提示弹窗已展示过
        SharePreferenceUtils.setParam(MyApplication.getAppContext(), "sp_prinofen_call_update_tip_dialog", true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The flag is cleared after super.dismiss(), so it stays true while the base dismissal
        // runs.
        isShow = false;
    }

    public void setDialClick(IDialClick mDialClick) {
        this.mDialClick = mDialClick;
    }

}
