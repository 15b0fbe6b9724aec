/*
 * Shows a prompt about an expired face-to-face group-building button, with text the caller can set
 * and a confirm view the caller wires up through getSuerTv. Only the single-argument constructor
 * applies the layout and finds the views; the other constructors leave them null.
 */
package com.galratec.module_message.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.widget.TextView;

import com.galratec.module_message.R;

/**
 * 当面群发按钮过期提示抽取的对话框
 */

public class FaceToFGbOvertimeDialog extends Dialog {
    private TextView cancleTv;
    private TextView titleTv;
    private TextView contentTv;
    private TextView suerTv;
    /**
     * Uses the dialog style and layout and looks up only the content and confirm views.
     */
    public FaceToFGbOvertimeDialog(@NonNull Context context) {
        super(context, R.style.login_dialog_style);
        setContentView(R.layout.dialog_ftfgroupbuid_overtime_layout);

        contentTv = (TextView) findViewById(R.id.content_tv);
        suerTv = (TextView) findViewById(R.id.sure_tv);
    }



    public FaceToFGbOvertimeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected FaceToFGbOvertimeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * Quietly does nothing when the content view was never found, as with the themed and
     * cancel-listener constructors.
     */
    public void setContentTvContent(String s){
        if(contentTv != null){
            contentTv.setText(s);
        }
    }


    /**
     * The caller attaches its own click handling to this view; it is null unless the
     * single-argument constructor was used.
     */
    public TextView getSuerTv() {
        return suerTv;
    }
}
