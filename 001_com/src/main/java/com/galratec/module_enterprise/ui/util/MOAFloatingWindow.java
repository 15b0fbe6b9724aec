package com.galratec.module_enterprise.ui.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The small "MOA" button floating at the right edge of the workbench; a tap opens the full MOA
 * page (set by the caller).
 */
public class MOAFloatingWindow {
    private PopupWindow mPopupWindow;
    private TextView mTextView;

    public void showPopupWindow(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Built once, on the first call with a live activity. setTextView and
        // setMOAOnClickListener do nothing before that.
        if (mPopupWindow == null) {
            mTextView = new TextView(activity);
            // 12dp in pixels; at density 3 this is 36px.
            int padding = Math.round(12 * activity.getResources().getDisplayMetrics().density);
            mTextView.setPadding(padding, padding, padding, padding);
            // Not focusable, so the activity underneath keeps the focus.
            mPopupWindow = new PopupWindow(mTextView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, false);
        }
        // A second call leaves an already shown window where it is.
        if (!mPopupWindow.isShowing()) {
            View anchor = activity.getWindow().getDecorView();
            mPopupWindow.showAtLocation(anchor, Gravity.END | Gravity.CENTER_VERTICAL, 0, 0);
        }
    }

    public void setTextView(int resId) {
        if (mTextView != null) {
            mTextView.setText(resId);
        }
    }

    public void setMOAOnClickListener(View.OnClickListener listener) {
        if (mTextView != null) {
            mTextView.setOnClickListener(listener);
        }
    }

    public void hidePopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
