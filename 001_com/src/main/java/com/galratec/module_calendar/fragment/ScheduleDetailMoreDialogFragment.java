/*
 * Presents a bottom sheet with edit, delete and cancel actions for a schedule and reports the
 * choice to an OnItemSelectListener. Edit and delete each call the listener if one is set and then
 * dismiss, so the dialog closes even when no listener is set; cancel only dismisses. The edit row
 * is hidden when the constructor flag is true. Subclasses can extend setup through initChild,
 * which runs after all click handlers are wired and before the view is returned.
 */
package com.galratec.module_calendar.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galratec.module_calendar.R;

@SuppressLint("ValidFragment")
public class ScheduleDetailMoreDialogFragment extends DialogFragment {

    private OnItemSelectListener onItemSelectListener;
    private boolean mIsShowAnimation = true;
    /**
     * When true, the edit row is hidden, leaving only delete and cancel.
     */
    private boolean dismissEditScheduleView = false;

    public ScheduleDetailMoreDialogFragment(boolean dismissEditScheduleView) {
        this.dismissEditScheduleView = dismissEditScheduleView;
    }

    public interface OnItemSelectListener {
        void onEditSchedule();

        void onDeleteSchedule();
    }


    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }


    public void showAnimation(boolean show) {
        mIsShowAnimation = show;
    }


    private TextView editScheduleTv;
    private TextView deleteScheduleTv;
    private TextView cancelTv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View dialogView = inflater.inflate(R.layout.dialog_schedule_detail_more, container);
        editScheduleTv = (TextView) dialogView.findViewById(R.id.edit_schedule_tv);
        deleteScheduleTv = (TextView) dialogView.findViewById(R.id.delete_schedule_tv);
        cancelTv = (TextView) dialogView.findViewById(R.id.cancel_tv);


        // Hiding uses GONE, so the remaining rows close up with no gap where edit was.
        if (dismissEditScheduleView) {
            editScheduleTv.setVisibility(View.GONE);
        }

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScheduleDetailMoreDialogFragment.this.dismiss();
            }
        });

        editScheduleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss(), and a missing listener only skips the call.
                if (onItemSelectListener != null) {
                    onItemSelectListener.onEditSchedule();
                }
                ScheduleDetailMoreDialogFragment.this.dismiss();
            }
        });

        deleteScheduleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemSelectListener != null) {
                    onItemSelectListener.onDeleteSchedule();
                }
                ScheduleDetailMoreDialogFragment.this.dismiss();
            }
        });
        // Called after every handler is set, just before the view is returned.
        initChild();
        return dialogView;
    }

    /**
     * Hook for subclasses; the base version does nothing.
     */
    protected void initChild() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Dialog dialog = new Dialog(getActivity(), R.style.DatePickerBottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_date_picker);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            if (mIsShowAnimation) {

            }
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Anchors the window to the bottom at full width and dims the content behind it by
            // 0.35, the same styling as the date-time picker dialog.
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.dimAmount = 0.35f;
            window.setAttributes(layoutParams);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }
}
