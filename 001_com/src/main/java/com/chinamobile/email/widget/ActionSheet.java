package com.chinamobile.email.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * A sheet of choices with a cancel button, shown over the screen; the listener hears of the choice (by its index)
 * and of the sheet's end (cancelled when no choice was made).
 */
public class ActionSheet extends DialogFragment {

    public interface ActionSheetListener {
        void onItemClick(ActionSheet actionSheet, int index);

        void onDismiss(ActionSheet actionSheet, boolean isCancel);
    }

    private String cancelTitle;
    private String[] titles = new String[0];
    private boolean cancelableOnTouchOutside;
    private ActionSheetListener listener;
    /**
     * Starts true, so a dismiss without a picked row (cancel button, back, touch outside) reports
     * isCancel true.
     */
    private boolean cancelled = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Set before the listener call and before the dialog's own dismiss, so the
                        // following onDismiss reports false after a pick.
                        cancelled = false;
                        if (listener != null) {
                            listener.onItemClick(ActionSheet.this, which);
                        }
                    }
                })
                .setNegativeButton(cancelTitle, null)
                .create();
        // A touch outside, when allowed, also ends in onDismiss as a cancel.
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for picks and cancels alike, after the fragment's own dismiss handling.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss(this, cancelled);
        }
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private final ActionSheet sheet = new ActionSheet();

        Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            sheet.cancelTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            // Titles default to none, giving a sheet with only the cancel button.
            sheet.titles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            sheet.cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            sheet.listener = listener;
            return this;
        }

        public ActionSheet show() {
            // "actionSheet" is the fragment's tag in the fragment manager.
            sheet.show(fragmentManager, "actionSheet");
            return sheet;
        }
    }
}
