/*
 * Pop-up list of circle groups whose list object is shared with its adapter, so selection, notice
 * counts, mode and the click listener are all forwarded to that adapter. The constructor works out
 * a window height from the screen size, show applies it, and onCreate sizes the list to its rows
 * and makes the shadow area close the dialog. Setters can be called before the dialog is first
 * shown, since the adapter exists from construction.
 */
package com.obvalin.circles.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.obvalin.circles.R;
import com.obvalin.circles.model.CircleGroup;
import com.obvalin.circles.ui.adapter.BroadcastListCircleAdapter;
import com.obvalin.circles.utils.UIUtils;
import com.obvalin.circles.utils.log.LogF;

import java.util.List;

public class BroadcastCircleDialog extends PopMenuDialog {

    private List<CircleGroup> data = null;

    private BroadcastListCircleAdapter mAdapter = null;

    /**
     * 设置选中分组
     */
    public void setSelectedId(long circlesId) {
        // A negative id clears the selection. Otherwise the first group with that id is selected,
        // and an id with no match leaves the adapter's current selection as it was.
        if (circlesId >= 0) {
            for (CircleGroup item : data) {
                if (item.circlesid == circlesId) {
                    mAdapter.setSelectedItem(item);
                    break;
                }
            }
        } else {
            mAdapter.setSelectedItem(null);
        }
    }

    /**
     * 设置分组的动态数量
     */
    public void setNoticCount(int groupId) {
        mAdapter.setNoticeCount(groupId);
    }

    /**
     * 根据分组ID获取分组信息
     */
    public CircleGroup getGroupInfo(long circlesId) {
        // Returns the first group whose id matches, or null when no list was given or nothing
        // matches.
        if (data != null) {
            for (CircleGroup item : data) {
                if (item.circlesid == circlesId) {
                    return item;
                }
            }
        }

        return null;
    }

    public interface CircleItemClickListener {
        void onClick(long id, String name);
    }

    public BroadcastCircleDialog(Context context, List<CircleGroup> data) {
        super(context, R.style.dialog_without_bg_style);
        this.data = data;
        mAdapter = new BroadcastListCircleAdapter(this.data, context);
        // Only an Activity supplies display metrics. For example, a 1920 px screen with a 50 px
        // status bar and a 96 px bar_height leaves 1774 px; with any other context displayHeight
        // stays 0 and show applies that.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            displayHeight = dm.heightPixels - UIUtils.getStatusBarHeight(context) - context.getResources().getDimensionPixelSize(R.dimen.bar_height);
            LogF.e("tag", displayHeight + "");
        }

        setCanceledOnTouchOutside(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that no view inside the window consumed closes the dialog before normal Dialog
        // handling runs.
        if (isShowing()) {
            dismissView();
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置显示View
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        Window wd = this.getWindow();
        WindowManager.LayoutParams lp = wd.getAttributes();

        // Width fills the screen, and this wrap-content height is replaced by displayHeight every
        // time show runs.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        wd.setAttributes(lp);
    }

    @Override
    public void show() {
        Window wd = this.getWindow();
        WindowManager.LayoutParams lp = wd.getAttributes();

        lp.height = displayHeight;
        wd.setAttributes(lp);
        super.show();
    }

    private int displayHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs on the first show, so mShadow and mListView are null until then.
        mShadow = findViewById(R.id.circle_shadow);
        mShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissView();
            }
        });
        mListView = (ListView) findViewById(R.id.circle_list);
        mListView.setAdapter(mAdapter);
        // Called after setAdapter so there are rows to measure; the list takes the full height of
        // its content.
        getTotalHeightofListView(mListView);
    }

    public void refreshData() {
        // Redraws rows from the shared data list; the list height set in onCreate is not worked
        // out again here.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 关闭视图
     */
    private void dismissView() {
        dismiss();
    }

    private ListView mListView;
    private View mShadow;

    /**
     * 设置模式
     */
    public void setMode(int mode) {
        mAdapter.setMode(mode);
    }


    public void setItemClickListener(CircleItemClickListener p) {
        mAdapter.setItemClickListener(p);
    }

    public void getTotalHeightofListView(ListView listView) {
        // This local reads the adapter back from the ListView passed in.
        ListAdapter mAdapter = listView.getAdapter();
        if (mAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View mView = mAdapter.getView(i, null, listView);
            // Each row is measured without limits, and the heights are summed with one divider
            // between each pair of rows. For example, three 40 px rows with 1 px dividers give 120
            // + 2 = 122 px.
            mView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            totalHeight += mView.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

}
