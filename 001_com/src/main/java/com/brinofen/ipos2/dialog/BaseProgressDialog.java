/*
 * Wraps the platform progress dialog with an app layout and one optional message text set at
 * construction; onCreate inflates that layout and either shows the text or collapses its view.
 */
package com.brinofen.ipos2.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brinofen.ipos2.sys.BaseActivity;
import com.brinofen.ipos2.sys.StreamsUtils;
import com.brinofen.ipos2.util.Resource;

public class BaseProgressDialog extends ProgressDialog {
    private TextView messageTextView;
    private String message;

    public BaseProgressDialog(Context context) {
        super(context);
    }

    public BaseProgressDialog(Context context, String mes) {
        super(context);
        this.message = mes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is resolved by name at runtime, and the text view looked up next must exist
        // in it, otherwise the lookup returns null and the calls below throw.
        setContentView(Resource.getResourceByName(BaseActivity.mLayoutClass,
                "iposs_dialog_progress"));

        messageTextView = (TextView) findViewById(Resource.getResourceByName(BaseActivity.mIdClass, "progressdialog_text"));
        // A blank message sets the view GONE so it takes no space; otherwise the text is shown.
        if (!StreamsUtils.isStrNotBlank(message)) {
            messageTextView.setVisibility(View.GONE);
        } else {
            messageTextView.setText(message);
            messageTextView.setVisibility(View.VISIBLE);
        }
    }
}
