/*
 * Builds a centred, dimmed dialog with a denial message, an optional hint line and two buttons.
 * Each button dismisses the dialog and then calls its own optional listener. The constructor
 * inflates the layout and wires both buttons, so the text and listener setters can run at any time
 * after construction. Listeners are read when a button is clicked, so a listener set after show()
 * still takes effect.
 */
package com.cmcc.cmrcs.android.animal.permission;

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

/**
 * 权限被拒绝提示Dialog
 *
 */

public class PermissionDeniedDialog extends Dialog {

    private Button mBtnOk;
    private Button mBtnCancel;
    private OnDeleteClickListener mOnCancelItemClickListener;
    private OnDeleteClickListener mOnOprationItemClickListener;

    public PermissionDeniedDialog(Context context,
                                  CharSequence message,
                                  CharSequence openToast) {
        super(context, R.style.dialog_style);
        setContentView(R.layout.ui_dialog_permission_denied);

        TextView tv_message = (TextView) findViewById(R.id.textview_message);
        // An empty or null message leaves the text the layout already defines; it does not clear
        // the view.
        if (!TextUtils.isEmpty(message)) {
            tv_message.setText(message);
        }
        TextView tv_opration_toast = (TextView) findViewById(R.id.tv_opration_toast);
        // Unlike the message, an empty hint hides its view completely, so no blank line takes up
        // space.
        if (!TextUtils.isEmpty(openToast)) {
            tv_opration_toast.setText(openToast);
        } else {
            tv_opration_toast.setVisibility(View.GONE);
        }

        mBtnOk = (Button) findViewById(R.id.btn_ok);
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);

        this.setCanceledOnTouchOutside(true);

        Window mDialogWindow = getWindow();
        //设置Dialog布局属性
        WindowManager.LayoutParams lp = mDialogWindow.getAttributes();
        lp.alpha = 1.0f;
        // The 0.7 dim level only applies because FLAG_DIM_BEHIND is added after the attributes are
        // set.
        lp.dimAmount = 0.7f;
        mDialogWindow.setGravity(Gravity.CENTER);
        mDialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        mDialogWindow.setAttributes(lp);
        mDialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener always sees it
                // already closed.
                PermissionDeniedDialog.this.dismiss();
                if (mOnOprationItemClickListener != null) {
                    mOnOprationItemClickListener.onClick();
                }
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionDeniedDialog.this.dismiss();
                if (mOnCancelItemClickListener != null) {
                    mOnCancelItemClickListener.onClick();
                }
            }
        });
    }

    /**
     * One abstract type serves both buttons despite its name. Callers supply it as an anonymous
     * subclass.
     */
    public abstract static class OnDeleteClickListener {
        public abstract void onClick();
    }

    /**
     * Returns the listener of the OK button, the same one setOnDeleteClickListener stores.
     */
    public OnDeleteClickListener getMessageItemClickListener() {
        return mOnOprationItemClickListener;
    }

    /**
     * Despite its name, this sets the listener fired by the OK button, not by a delete action.
     */
    public void setOnDeleteClickListener(OnDeleteClickListener onMessageItemClickListener) {
        this.mOnOprationItemClickListener = onMessageItemClickListener;
    }

    public void setOnCancelClickListener(OnDeleteClickListener onMessageItemClickListener) {
        this.mOnCancelItemClickListener = onMessageItemClickListener;
    }

    public void setPositiveName(String positiveName) {
        mBtnOk.setText(positiveName);
    }

    public void setNegativeName(String negativeName) {
        mBtnCancel.setText(negativeName);
    }

    /**
     * Hides the message view filled by the constructor, leaving the hint line and buttons.
     */
    public void hideTitle() {
        TextView tv_message = (TextView) findViewById(R.id.textview_message);
        tv_message.setVisibility(View.GONE);
    }

}
