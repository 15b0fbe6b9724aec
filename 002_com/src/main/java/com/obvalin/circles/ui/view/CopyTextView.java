package com.obvalin.circles.ui.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.circles.R;

/**
 * A broadcast's text; when it is copyable, a long press puts the text on the clipboard.
 */
public class CopyTextView extends TextView implements View.OnLongClickListener {

    private boolean mCopyable;

    public CopyTextView(Context context) {
        super(context);
    }

    public CopyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsCopyable(Context context, boolean copyable) {
        mCopyable = copyable;
        // With no listener, a long press falls back to the view's default handling.
        setOnLongClickListener(copyable ? this : null);
    }

    @Override
    public boolean onLongClick(View v) {
        if (!mCopyable) {
            return false;
        }
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The displayed text is copied with no label.
        cm.setPrimaryClip(ClipData.newPlainText(null, getText()));
        Toast.makeText(getContext(), R.string.circles_copy_done, Toast.LENGTH_SHORT).show();
        return true;
    }
}
