package com.cmcc.cmrcs.android.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A waiting dialog: a spinner with a line of text, shown while a group password is checked or a group joined.
 */
public class GroupPasswordLoadDialog extends Dialog {

    private final TextView mText;

    public GroupPasswordLoadDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // This converts 16 dp to pixels. On a density-3 screen it gives 48 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        mText = new TextView(context);
        // The text has left padding only, so it sits one pad width to the right of the spinner.
        mText.setPadding(pad, 0, 0, 0);
        layout.addView(mText);
        setContentView(layout);
    }

    /**
     * The text view exists from construction, so this works before or after show().
     */
    public void setTextViewContent(String text) {
        mText.setText(text);
    }
}
