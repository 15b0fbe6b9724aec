package com.cmcc.cmrcs.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;

/**
 * Pull-to-refresh header of a SwipeToLoadLayout that says in words where the pull stands: pull, let go,
 * refreshing, done.
 */
public class RefreshHeaderView extends TextView implements SwipeRefreshTrigger, SwipeTrigger {

    public RefreshHeaderView(Context context) {
        this(context, null);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Centres the status text both ways within the header's area.
        setGravity(Gravity.CENTER);
    }

    @Override
    public void onRefresh() {
        setText("正在刷新");
    }

    @Override
    public void onPrepare() {
        // A new pull starts with no text; onMove fills it in as soon as the header moves.
        setText("");
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // Once the refresh has completed, the header moving back out of sight keeps the done text
        // instead of showing pull prompts.
        if (!isComplete) {
            // pulled as far as the header is tall: letting go refreshes
            setText(y >= getHeight() ? "释放刷新" : "下拉刷新");
        }
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onComplete() {
        setText("刷新完成");
    }

    @Override
    public void onReset() {
        // Cleared once the header is hidden again, ready for the next pull.
        setText("");
    }
}
