/*
 * Presents a bottom sheet listing months for date selection, with quit and complete buttons. The
 * adapter and a DateSelectManager share the selection state. setDateSelectManager hands the
 * manager to the adapter and subscribes to its clicks so the complete button is enabled only while
 * a date is selected. Quit calls the manager's cancel and complete calls its confirm; each first
 * detaches the listener and drops the manager so the result is delivered once, then closes the
 * sheet. setMonthCount passes the month limit to the adapter.
 */
package com.galratec.module_message.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.chinamobile.app.utils.AndroidUtil;
import com.galratec.module_message.R;
import com.galratec.module_message.ui.adapter.DateSelectAdapter;
import com.galratec.module_message.ui.presenter.DateSelectManager;

public class DateSelectDialog extends BottomSheetDialog {
    private RecyclerView mRecyclerView;
    /**
     * Created with the dialog so setDateSelectManager and setMonthCount can be called before
     * onCreate runs.
     */
    private DateSelectAdapter mAdapter = new DateSelectAdapter();
    private View mCompleteBtn;

    public DateSelectDialog(@NonNull Context context) {
        super(context);
    }

    public DateSelectDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
    }

    protected DateSelectDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    /**
     * Null until setDateSelectManager is called and again after either button has handed off the
     * result.
     */
    private DateSelectManager mManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_date_select);
        Window bottomSheet = getWindow();

        WindowManager manager = bottomSheet.getWindowManager();
        int width =manager.getDefaultDisplay().getWidth();//全屏
        int height = manager.getDefaultDisplay().getHeight();//全屏
        // The sheet is anchored to the bottom, full width, and its height is the smaller of 503dp
        // converted to pixels and the display height; for example, if 503dp converts to 1006px on
        // a 900px-tall display, the sheet is 900px tall.
        WindowManager.LayoutParams layoutParams = bottomSheet.getAttributes();
        //设置dialog的位置为屏幕底部
        layoutParams.gravity = Gravity.BOTTOM;
        //更新WRAP_CONTENT或者MATCH_PARENT 必须的
        bottomSheet.setAttributes(layoutParams);//设置生效
        //设置dialog的最大高度(可不设,默认不会超出屏幕)
        bottomSheet.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                Math.min(AndroidUtil.dip2px(getContext(), 503),height));

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setAdapter(mAdapter);
        LinearLayoutManager llm = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(llm);
        // Starts the list at its last item.
        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        // Clearing the listener before cancel keeps later manager clicks from touching this
        // dialog's button after it closes.
        findViewById(R.id.quit).setOnClickListener((v)->{
            if(mManager != null) {
                mManager.setOnClickListener(null);
                mManager.cancel();
                mManager = null;
            }

            cancel();
        });
        mCompleteBtn = findViewById(R.id.complete);
        // Same teardown as quit, but the manager confirms the selection instead of cancelling it.
        mCompleteBtn.setOnClickListener((v)->{
            if (mManager != null) {
                mManager.setOnClickListener(null);
                mManager.confirm();
                mManager = null;
            }

            cancel();
        });

        // A manager attached before onCreate gets its current selection reflected in the button's
        // initial state here.
        if (mManager != null) {
            boolean hasSelectDate = mManager.hasSelected();
            mCompleteBtn.setEnabled(hasSelectDate);
        }
    }

    public void setDateSelectManager(DateSelectManager manager) {
        mManager = manager;
        mAdapter.setDateSelectManager(manager);
        // Each manager click re-reads whether anything is selected and toggles the complete button
        // to match.
        manager.setOnClickListener((v)->{
            boolean hasSelectDate = manager.hasSelected();
            mCompleteBtn.setEnabled(hasSelectDate);
        });
    }

    /**设置最大月份*/
    public void setMonthCount(int result) {
        mAdapter.setMonthCount(result);
    }
}
