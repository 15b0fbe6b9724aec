/*
 * Builds a centred confirmation dialog with a message, an optional operation hint, and OK and
 * Cancel buttons, all wired up in the constructor so the dialog is ready to show on return. Each
 * button dismisses the dialog and then calls its own OnDeleteClickListener, which is looked up at
 * click time. Listeners and button labels can therefore be set after construction.
 */
package com.chinamobile.rcs.contacts.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.welravio.rcs.business.R;

public class DeleteOprationDialog extends Dialog {
    private OnDeleteClickListener mOnOprationItemClickListener;
    private OnDeleteClickListener mOnCancelItemClickListener;
    private Button mBtnOk;
    private Button mBtnCancel;

    public DeleteOprationDialog(Context mContext, CharSequence message, CharSequence opration) {
        super(mContext, R.style.dialog_style);
        setContentView(R.layout.ui_dialog_opration_delete);
        final TextView mMessage = (TextView) findViewById(R.id.textview_message);
        // An empty message keeps the text from the layout, while an empty operation hint hides its
        // view.
        if (!TextUtils.isEmpty(message)) {
            mMessage.setText(message);
        }
        TextView mOpreationToast = (TextView) findViewById(R.id.tv_opration_toast);
        if (!TextUtils.isEmpty(opration)) {
            mOpreationToast.setText(opration);
        }else{
        	mOpreationToast.setVisibility(View.GONE);
        }
        mBtnOk = (Button) findViewById(R.id.btn_ok);
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        // Touching outside cancels the dialog without calling either listener, because only the
        // button handlers call them.
        setCanceledOnTouchOutside(true);
        Window wid = getWindow();
        WindowManager.LayoutParams params = wid.getAttributes();
        params.alpha = 1f;
        // Dims what lies behind the window by 0.7, centres the window, and wraps it to its
        // content.
        params.dimAmount = 0.7f;
        wid.setGravity(Gravity.CENTER);
        wid.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        wid.setAttributes(params);
        wid.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling the listener, so anything the listener shows appears
                // after this dialog has started closing.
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
     * Returns the listener set by setOnDeleteClickListener, which is the one the OK button calls.
     */
    public OnDeleteClickListener getMessageItemClickListener() {
        return mOnOprationItemClickListener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.mOnOprationItemClickListener = listener;
    }
    
    public void setOnCancelClickListener(OnDeleteClickListener listener) {
        this.mOnCancelItemClickListener = listener;
    }
    
    public void setPositiveName(String name) {
        this.mBtnOk.setText(name);
    }
    
    public void setNegativeName(String name) {
        this.mBtnCancel.setText(name);
    }
    
    /**
     * Hides only the message view; the operation hint stays as it was set in the constructor.
     */
    public void hideTitle() {
        ((TextView) findViewById(R.id.textview_message)).setVisibility(View.GONE);
        
    }

    /**
     * Callers subclass this anonymously and implement its single onClick, which runs after the
     * dialog is dismissed.
     */
    public static abstract class OnDeleteClickListener {
        public abstract void onClick();
    }
}
