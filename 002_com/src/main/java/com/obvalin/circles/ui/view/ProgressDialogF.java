/*
 * A progress dialog with a fixed themed layout whose only setting is the message text in its
 * TextView.
 */
package com.obvalin.circles.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.obvalin.circles.R;

/**
 * 自定义ProgressDialog
 *
 */
public class ProgressDialogF extends Dialog {

    /**
     * Looked up once in the constructor, right after the content view is set.
     */
    private final TextView mMessage;

    public ProgressDialogF(Context context) {
        super(context, R.style.CircleTheme_Dialog_Progress);
        setContentView(R.layout.dialog_progress);
        mMessage = (TextView) findViewById(R.id.textview_message);
    }

    /**
     * @param message 消息内容
     */
    public void setMessage(CharSequence message) {
        mMessage.setText(message);
    }

    /**
     * @param messageId 消息内容资源ID
     */
    public void setMessage(int messageId) {
        mMessage.setText(messageId);
    }

    /**
     * Has no effect; the flag is ignored.
     */
    public void setIndeterminate(boolean indeterminate) {
        // 目前只支持这一模式
    }
}
