/*
 * Dialog in the shop's dialog theme that shows a message line, presumably beside a progress
 * indicator. The layout and message view are set up in the constructor, so setMessage can be
 * called before show, and touches outside the dialog do not close it.
 */
package cn.com.fennetec.shop.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import cn.com.fennetec.shop.R;

public class ProgressDialogF extends Dialog {
    /**
     * Bound once in the constructor from the inflated layout, which both setMessage overloads
     * write to.
     */
    private final TextView mMessage;

    public ProgressDialogF(Context context) {
        // Passes -1 as the width to the two-argument constructor.
        this(context, -1);
    }

    public ProgressDialogF(Context context, double width) {
        super(context, R.style.EmTheme_Dialog);

        setContentView(R.layout.emshop_dialog_progress);
        mMessage = (TextView) findViewById(R.id.textview_message);
        // Touching outside does not close it, but it is still cancelable in other ways.
        setCanceledOnTouchOutside(false);
        setWindowWidth(width);
    }

    public void setWindowWidth(final double width) {
    }

    public void setMessage(CharSequence message) {
        mMessage.setText(message);
    }

    public void setMessage(int messageId) {
        mMessage.setText(messageId);
    }

    public void setIndeterminate(boolean indeterminate) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        super.show();
    }
}
