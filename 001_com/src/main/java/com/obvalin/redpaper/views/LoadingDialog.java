package com.obvalin.redpaper.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.obvalin.redpaper.R;

/**
 * The "please wait" dialog shown while a request runs.
 */
public class LoadingDialog extends Dialog {
    private TextView mText;
    private CharSequence mMessage;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rp_dialog_loading);
        mText = (TextView) findViewById(R.id.tv_loading_text);
        // Text set before the dialog is created is kept in mMessage and applied here.
        if (mMessage != null) {
            mText.setText(mMessage);
        }
    }

    public void setText(int resId) {
        setText(getContext().getText(resId));
    }

    public void setText(CharSequence message) {
        mMessage = message;
        // mText is null until onCreate, so an early call only stores the message.
        if (mText != null) {
            mText.setText(message);
        }
    }
}
