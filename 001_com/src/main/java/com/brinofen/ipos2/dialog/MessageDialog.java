/*
 * Single-button message dialog whose content is either plain text or a SpannableString, with an
 * optional extra title, adjustable text gravity, and an optional OK label and callback. The
 * setters for gravity, extra title and dismissibility store values that findViews reads when
 * onCreate runs, so they take effect only if called before the dialog is first created. Key
 * presses are swallowed unless dismissal has been allowed.
 */
package com.brinofen.ipos2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.util.Resource;

/*
* 通用消息弹出窗口
*/
public class MessageDialog extends Dialog {
    private Button okButton;
    private TextView contentTextView, titleTextView;
    private int iconResourceId = -1;
    public static final int REQUEST_DIALOG_EXIT = 201;
    public static final int RESULT_OK = 100;
    public static final int RESULT_CANCEL = 101;
    public static final int RESULT_BACK = 102;
    public static final String MSG_DIALOG_CONTEXT_KEY = "MSG_CONTEXT";
    public static final String MSG_DIALOG_TITLE_KEY = "MSG_TITLE";
    public static final String MSG_DIALOG_CAN_CANCEL_FLAG = "CanCancel";
    private String title = null;
    private String title1 = null;
    // android.view.Gravity.CENTER
    private int Gravity = 17;
    private String content;
    private SpannableString contentSpannableString;
    /**
     * Defaults to false, so onKeyDown consumes every key, Back included, until setCanDismiss(true)
     * is called.
     */
    private boolean canDismiss;
    View.OnClickListener onOkBtnClickListener;
    private String okString;
    /**
     * @param canDismiss the canDismiss to set
     */
    public void setCanDismiss(boolean canDismiss) {
        this.canDismiss = canDismiss;
    }

    /**
     * Dismisses before calling the caller's OK listener, so the listener runs with the dialog
     * already closed; a null listener just closes it.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            if (v == okButton) {
                dismiss();
                if (onOkBtnClickListener != null)
                    onOkBtnClickListener.onClick(v);
            }
        }
    };
    private boolean canCancel = true;

    /**
     * Spannable content takes precedence over plain content in findViews.
     */
    public MessageDialog(Context context, String title, SpannableString content) {
        super(context, Resource.getStyleByName(context, "dialog"));
        this.title = title;
        this.contentSpannableString = content;
    }

    public MessageDialog(Context context, String title, String content) {
        super(context, Resource.getStyleByName(context, "dialog"));
        this.title = title;
        this.content = content;
    }

    public MessageDialog(Context context, String title, String content,
                         View.OnClickListener onOkBtnClickListener, String okString) {
        super(context, Resource.getStyleByName(context, "dialog"));
        this.title = title;
        this.content = content;
        this.onOkBtnClickListener = onOkBtnClickListener;
        this.okString = okString;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(Resource.getResourceByName(BaseActivity.mLayoutClass, "dialog_message"));
        findViews();
    }

    /**
     * @param gravity the Gravity to set
     */
    public void setGravity(int gravity) {
        // Read once in findViews; a call after the dialog has been created does not change the
        // shown text.
        this.Gravity = gravity;
    }

    /**
     * @param title1 the title1 to set
     */
    public void setTitle1(String title1) {
        // Shown only when it is non-null and non-empty; otherwise the title view keeps the
        // visibility the layout gives it.
        this.title1 = title1;
    }

    public void findViews() {
        okButton = (Button) this.findViewById(Resource.getIdByName(getContext(), "dialog_order_ok_button"));
        contentTextView = (TextView) this.findViewById(Resource.getIdByName(getContext(), "dialog_message_content"));
        titleTextView = (TextView) this.findViewById(Resource.getIdByName(getContext(), "dialog_message_title"));
        okButton.setOnClickListener(onClickListener);
        // A null okString keeps the layout's button label.
        if (okString != null)
            okButton.setText(okString);
        if (title1 != null && !"".equals(title1)) {
            titleTextView.setText(title1);
            titleTextView.setVisibility(View.VISIBLE);
        }
        contentTextView.setGravity(Gravity);
        // The SpannableString wins when both are set; otherwise the plain content is shown, even
        // if it is null.
        if (contentSpannableString != null)
            contentTextView.setText(contentSpannableString);
        else
            contentTextView.setText(content);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the key as handled, so the base class never sees Back and the
        // dialog stays open.
        if (!canDismiss) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
