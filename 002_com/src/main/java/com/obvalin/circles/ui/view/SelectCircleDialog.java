/*
 * Shows a dialog where the user ticks any number of circle groups. setCircleList copies the groups
 * into mCircleList and fills two arrays at the same indexes: one with display names and one with
 * check flags. setDefaultCircle can pre-tick a group, and show only loads the Builder into the
 * dialog once a list exists. The confirm and create buttons walk the flags by index and pass the
 * ticked groups to the OnCircleSelectedListener. setCircleList must therefore be called before
 * show.
 */
package com.obvalin.circles.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.BaseAdapter;

import com.obvalin.circles.R;
import com.obvalin.circles.model.CircleGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择朋友圈对话框
 *
 */
public class SelectCircleDialog extends CircleAlertDialog {

    /**
     * Collects the title, items and buttons in the constructor; show later applies them to this
     * dialog through loadDialog.
     */
    private Builder mBuild;

    private OnCircleSelectedListener mListener;

    /**
     * Holds the display names, at the same indexes as mCircleList and multiChoiceBoolean.
     */
    private CharSequence[] multiChoiceItems;

    private List<CircleGroup> mCircleList;

    /**
     * Holds the tick state of each group; the buttons read it at click time to decide which groups
     * to report.
     */
    private boolean[] multiChoiceBoolean;

    public SelectCircleDialog(Context context) {
        super(context);
        mBuild = new Builder(context);
        mBuild.setTitle(context.getString(R.string.circle_choice_title));
        mBuild.setCancelable(true);

        // The create button reports the currently ticked groups through onCreateCircleButtonClick
        // instead of the confirm callback.
        mBuild.setClickText(context.getString(R.string.circle_create_btn), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (null != mListener) {
                    List<CircleGroup> newCircleList = new ArrayList<CircleGroup>();
                    int i = 0;
                    // The running index i pairs each flag with the group at the same position, so
                    // the flags and the list must have equal length, which setCircleList and
                    // addCircle keep.
                    for (boolean isCheckedItem : multiChoiceBoolean) {
                        if (isCheckedItem) {
                            newCircleList.add(mCircleList.get(i));
                        }
                        i++;
                    }
                    mListener.onCreateCircleButtonClick(newCircleList);
                }
            }

        });

        // Reports the ticked groups; this handler does not dismiss the dialog itself.
        mBuild.setPositiveButton(context.getString(R.string.audio_record_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (null != mListener) {
                    // Bounded by the list size and indexing the flags at the same positions, so
                    // both sizes must match.
                    int size = mCircleList.size();
                    List<CircleGroup> newCircleList = new ArrayList<CircleGroup>();
                    for (int i = 0; i < size; i++) {
                        if (multiChoiceBoolean[i]) {
                            newCircleList.add(mCircleList.get(i));
                        }
                    }
                    mListener.onSelectCircleConfirm(newCircleList);
                }

            }
        });

        // Cancel only dismisses; the listener is not told.
        mBuild.setNegativeButton(context.getString(R.string.audio_record_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });
    }

    public void setOnCircleSelectedListener(OnCircleSelectedListener listener) {
        this.mListener = listener;
    }

    public static interface OnCircleSelectedListener {
        /**
         * 对勾选后的朋友圈选择后，点击确定后回调
         * @param checkedCircleList
         */
        void onSelectCircleConfirm(List<CircleGroup> checkedCircleList);

        void onCreateCircleButtonClick(List<CircleGroup> checkedCircleList);
    }

    /**
     * Puts the new group first and moves the old tick states one step down. For example, with 3
     * groups ticked [T,F,T], the size becomes 4 and sizeDifference is 1, giving [F,T,F,T];
     * setDefaultCircle then ticks index 0, giving [T,T,F,T].
     */
    private void addCircle(CircleGroup circle) {
        mCircleList.add(0, circle);

        int size = mCircleList.size();

        multiChoiceItems = new CharSequence[size];
        boolean[] newMultiChoiceBoolean = new boolean[size];

        // Counts how many entries were added at the front; old flag k moves to index k +
        // sizeDifference.
        int sizeDifference = size - multiChoiceBoolean.length;
        int i = 0;
        for (CircleGroup each : mCircleList) {
            multiChoiceItems[i] = each.circlesname;

            if (i >= sizeDifference) {  // 处理原来默认选择的朋友圈选择状态
                newMultiChoiceBoolean[i] = multiChoiceBoolean[i - sizeDifference];
            }

            i++;
        }

        multiChoiceBoolean = newMultiChoiceBoolean;

        rebuildDialog();

        setDefaultCircle(circle);
    }

    /**
     * Hands the current arrays to the Builder again, with a click listener that does nothing, and
     * refreshes the list if it is already on screen.
     */
    private void rebuildDialog() {
        mBuild.setMultiChoiceItems(multiChoiceItems, multiChoiceBoolean,
                new DialogInterface.OnMultiChoiceClickListener() {
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
            }
        });

        if (isShowing())
            notifyCircleDataChanged();
    }

    /**
     * 设置朋友圈列表
     */
    public void setCircleList(List<CircleGroup> circlegroups) {
        // A null list is ignored, so the previous groups and ticks stay.
        if (null == circlegroups) {
            return;
        }

        int circleSize = circlegroups.size();

        // 更新展示的列表数据
        if (null != mCircleList) {
            // Reuses the same list object, so other code holding mCircleList sees the new
            // contents.
            mCircleList.clear();
            mCircleList.addAll(circlegroups);
        } else {
            mCircleList = new ArrayList<CircleGroup>();
            mCircleList.addAll(circlegroups);
        }
        multiChoiceItems = new CharSequence[circleSize];
        // Every flag starts false, so ticks from a previous list are dropped; call
        // setDefaultCircle afterwards to pre-tick a group.
        multiChoiceBoolean = new boolean[circleSize];

        for (int i = 0; i < circleSize; i++) {
            multiChoiceItems[i] = mCircleList.get(i).circlesname;
            multiChoiceBoolean[i] = false;
        }

        if (isShowing())
            notifyCircleDataChanged();

        mBuild.setMultiChoiceItems(multiChoiceItems, multiChoiceBoolean,
                new DialogInterface.OnMultiChoiceClickListener() {
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
            }
        });
    }

    /**
     * 设置默认选择的是哪一个朋友圈
     */
    public void setDefaultCircle(CircleGroup circlegroup) {
        // Does nothing before any list has been set.
        if (null == mCircleList)
            return;

        // indexOf matches by equals; an unknown group leaves the flags unchanged. This only sets a
        // flag, so call notifyDefaultSelectCircleChanged to redraw.
        int index = mCircleList.indexOf(circlegroup);

        if (index != -1) {
            multiChoiceBoolean[index] = true;
        }
    }

    /**
     * Shows the dialog without reloading the Builder, keeping the current views.
     */
    private void reShow() {
        super.show();
    }

    @Override
    public void show() {
        // show does nothing until setCircleList has supplied a list.
        if (null == mCircleList) {
            return;
        }

        mBuild.loadDialog(this);
        super.show();
    }

    /**
     * 朋友圈列表数据发生变化时，主动通知刷新UI
     */
    public void notifyCircleDataChanged() {
        ((BaseAdapter) getMaxHeightListView().getAdapter()).notifyDataSetInvalidated();
    }
    
    /**
     * 默认选择的朋友圈发生变化时，主动通知刷新UI
     */
    public void notifyDefaultSelectCircleChanged() {
        ((BaseAdapter) getMaxHeightListView().getAdapter()).notifyDataSetChanged();
    }
}
