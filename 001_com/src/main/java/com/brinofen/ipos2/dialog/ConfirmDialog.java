/*
 * Two-button confirmation dialog that shows a content text with OK and Cancel buttons whose labels
 * and click callbacks come from the constructor. Views are looked up in findViews, which onCreate
 * calls, so the buttons exist only after the dialog is first created. Both buttons share one
 * internal listener that dismisses the dialog before handing the click to the caller's callback,
 * if there is one.
 */
package com.brinofen.ipos2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.util.Resource;

/*
* 通用消息弹出窗口
*/
public class ConfirmDialog extends Dialog {
    private Button okButton,
            cancelButton;
    private TextView contentTextView;
    public static final int REQUEST_DIALOG_EXIT = 201;
    public static final int RESULT_OK = 100;
    public static final int RESULT_CANCEL = 101;
    public static final int RESULT_BACK = 102;
    public static final String MSG_DIALOG_CONTEXT_KEY = "MSG_CONTEXT";
    public static final String MSG_DIALOG_TITLE_KEY = "MSG_TITLE";
    public static final String MSG_DIALOG_CAN_CANCEL_FLAG = "CanCancel";
    private String title;
    private String content;
    View.OnClickListener okButtonListener,
            cancelButtonListener;
    /**
     * Routes both buttons: the matching branch dismisses first, then calls the caller's listener
     * with the clicked view; a null listener just closes the dialog.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (v == okButton) {
                dismiss();
                if (okButtonListener != null)
                    okButtonListener.onClick(v);
            }
            if (v == cancelButton) {
                dismiss();
                if (cancelButtonListener != null)
                    cancelButtonListener.onClick(v);
            }
        }
    };
    private boolean canCancel = true;
    private String okButtonLabel,
            cancelButtonLabel;

    /**
     * Both label fields stay null here, so the buttons keep the labels from the layout.
     */
    public ConfirmDialog(Context context, String title, String content,
                         View.OnClickListener okButtonListener,
                         View.OnClickListener cancelButtonListener) {
        super(context, Resource.getStyleByName(context, "dialog"));
        this.title = title;
        this.content = content;
        this.okButtonListener = okButtonListener;
        this.cancelButtonListener = cancelButtonListener;
    }

    /**
     * A null label here also leaves that button's layout text in place.
     */
    public ConfirmDialog(Context context, String title, String content,
                         String okButtonLabel,
                         View.OnClickListener okButtonListener,
                         String cancelButtonLabel,
                         View.OnClickListener cancelButtonListener) {
        super(context, Resource.getStyleByName(context, "dialog"));
        this.title = title;
        this.content = content;
        this.okButtonListener = okButtonListener;
        this.cancelButtonListener = cancelButtonListener;
        this.okButtonLabel = okButtonLabel;
        this.cancelButtonLabel = cancelButtonLabel;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the platform rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(Resource.getResourceByName(BaseActivity.mLayoutClass, "dialog_confirm"));
        findViews();
    }

    public void findViews() {
        okButton = (Button) this.findViewById(Resource.getResourceByName(BaseActivity.mIdClass, "dialog_message_ok_button"));
        cancelButton = (Button) this.findViewById(Resource.getResourceByName(BaseActivity.mIdClass, "dialog_message_cancel_button"));
        contentTextView = (TextView) this
                .findViewById(Resource.getResourceByName(BaseActivity.mIdClass, "dialog_message_content"));

        // Both buttons get the shared router, so the order of dismissal and callback is the same
        // for each.
        okButton.setOnClickListener(onClickListener);
        cancelButton.setOnClickListener(onClickListener);
        contentTextView.setText(content);
        if (okButtonLabel != null)
            okButton.setText(okButtonLabel);
        if (cancelButtonLabel != null)
            cancelButton.setText(cancelButtonLabel);
    }

    /**
     * okBtn
     * @param onclick
     */
    public void setOnOkBtnClickListener(android.view.View.OnClickListener onclick) {
        // Replaces the shared router on this button, so the dialog no longer dismisses itself on
        // OK; okButton is set only in findViews, so call this after the dialog has been created.
        okButton.setOnClickListener(onclick);
    }

    /**
     * cancelBtn
     * @param onclick
     */
    public void setOnCancelBtnClickListener(android.view.View.OnClickListener onclick) {
        // The same replacement applies to Cancel: the given listener must dismiss the dialog
        // itself if that is wanted.
        cancelButton.setOnClickListener(onclick);
    }

}
