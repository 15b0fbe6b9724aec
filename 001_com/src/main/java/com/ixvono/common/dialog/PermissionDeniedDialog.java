/*
 * Shows a centered, dimmed confirmation dialog with a message, an optional secondary hint and two
 * buttons. The constructor builds the whole view and wires both buttons. Each button dismisses the
 * dialog and then calls whichever callback was set through the setters. The handlers read the
 * listener fields at click time, so callbacks and button labels can be set at any point after
 * construction.
 */
package com.ixvono.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.cmic.module_base.R;

public class PermissionDeniedDialog extends Dialog {

    private Button mBtnCancel;
    private Button mBtnOk;

    public PermissionDeniedDialog(Context context,
                                  CharSequence title,
                                  CharSequence toast) {
        super(context, R.style.dialog_style);
        setContentView(R.layout.ui_dialog_permission_denied);
        TextView tv_title = (TextView) findViewById(R.id.textview_message);

        // An empty title leaves the layout's own text in place, while an empty hint hides its view
        // entirely.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        TextView tv_opration_toast = (TextView) findViewById(R.id.tv_opration_toast);
        if (!TextUtils.isEmpty(toast)) {
            tv_opration_toast.setText(toast);
        } else {
            tv_opration_toast.setVisibility(View.GONE);
        }

        mBtnOk = (Button) findViewById(R.id.btn_ok);
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        // Touching outside closes the dialog without calling either button callback.
        this.setCanceledOnTouchOutside(true);

        Window window = getWindow();
        // Keeps the dialog fully opaque and dims the content behind it to 0.7; the dim takes
        // effect because FLAG_DIM_BEHIND is added below.
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1.0f;
        // dim透明度
        params.dimAmount = 0.7f;
        // 位置居中
        window.setGravity(Gravity.CENTER);
        // 调整宽度
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal is requested before the callback runs, so the callback should not
                // expect the dialog to stay open.
                dismiss();
                if (mOnOprationItemClickListener != null) {
                    mOnOprationItemClickListener.onClick();
                }
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnCancelItemClickListener != null) {
                    mOnCancelItemClickListener.onClick();
                }
            }
        });
    }

    /**
     * Callback for the OK button, set by setOnDeleteClickListener and returned by
     * getMessageItemClickListener; the cancel button has its own field below.
     */
    private PermissionDeniedDialog.OnDeleteClickListener mOnOprationItemClickListener;
    private PermissionDeniedDialog.OnDeleteClickListener mOnCancelItemClickListener;

    public PermissionDeniedDialog.OnDeleteClickListener getMessageItemClickListener() {
        return mOnOprationItemClickListener;
    }

    public void setOnDeleteClickListener(PermissionDeniedDialog.OnDeleteClickListener onMessageItemClickListener) {
        this.mOnOprationItemClickListener = onMessageItemClickListener;
    }

    public void setOnCancelClickListener(PermissionDeniedDialog.OnDeleteClickListener onMessageItemClickListener) {
        this.mOnCancelItemClickListener = onMessageItemClickListener;
    }
    public void setPositiveName(String name) {
        mBtnOk.setText(name);
    }

    public void setNegativeName(String name) {
        mBtnCancel.setText(name);
    }
    /**
     * Looks the title view up again instead of keeping a field. Once hidden, any text set on it
     * later will not show.
     */
    public void hideTitle(){
        TextView tv_title = (TextView) findViewById(R.id.textview_message);
        tv_title.setVisibility(View.GONE);
    }

    public static abstract class OnDeleteClickListener {
        public abstract void onClick();
    }
}
