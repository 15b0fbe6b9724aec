/*
 * Lazy-loading base fragment whose real content is built only once the fragment is visible to the
 * user. If it is hidden when its view is created, a loading placeholder is wrapped in layout_2 and
 * installed. A later setUserVisibleHint posts a 50 ms delayed task that builds the real view into
 * layout_2 and runs initDataLazy, onResumeLazy and the font check. isInitView gates every lazy
 * hook. isStart records whether onFragmentStartLazy has run without a matching stop, so visibility
 * changes and onStart/onStop do not fire it twice. Lifecycle methods are final, and subclasses
 * override the *Lazy hooks instead.
 */
package com.cmcc.cmrcs.android.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cmic.module_base.R;
import com.ixvono.common.utils.LogF;

public abstract class HomeFragment extends BaseFragment {
    private static final String TAG = "HomeFragment";
    private boolean mShowPaddingTop = true;

    /**
     * 避免在OnCreat中的修改布局
     */
    private Bundle savedInstanceState;
    FrameLayout.LayoutParams layoutParams = null;
    /**
     * Holds the placeholder at first; the lazily built content later replaces its children.
     */
    private FrameLayout layout_2;
    /**
     * 使用isInit为true继续流程
     */
    protected boolean isInitView = false;
    private boolean isStart = false;
    private int mCurPosition = -1;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        LogF.d(TAG, "onCreateView() called");
        // The placeholder path is taken when the fragment is hidden or already marked initialized;
        // in it, mView becomes layout_2.
        if (!getUserVisibleHint() || isInitView) {
            View view = inflater.inflate(R.layout.layout_lazy_loading, null);
            layout_2 = new FrameLayout(getContext());
            layout_2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            layout_2.addView(view);
            super.setContentView(layout_2);
        } else {
            // Kept so that a later lazy build can pass the same bundle to onCreateViewLazy.
            this.savedInstanceState = savedInstanceState;
            onCreateViewLazy(savedInstanceState);
            // Visible at creation, so the view is built now and marked initialized, which lets
            // initData call initDataLazy.
            isInitView = true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void initData() {
        // Loads data here only for an eagerly built view. For the placeholder case, loading
        // happens in the delayed visibility task.
        if (isInitView) {
            //用isInitView 判断是否是第一次显示界面，第一次显示为true
            initDataLazy();
        }
    }

    protected void initDataLazy() {
        LogF.d(TAG, "initDataLazy() called");
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogF.d(TAG, "setUserVisibleHint() called : isVisibleToUser = [" + isVisibleToUser + "]");
        // isVisibleToUser is captured when this is called. The task does nothing if the fragment
        // has no activity by the time it runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                Activity activity = getActivity();
                if (activity != null) {
                    LogF.d(TAG, "setUserVisibleHint() runnable called : isVisibleToUser = [" + isVisibleToUser + "]");

                    /**
                     * view未创建但是父容器可见的时候调用
                     */
                    if (isVisibleToUser && !isInitView && getContentView() != null) {
                        // A non-null content view means the placeholder is installed. The real
                        // view is built into it, and the lazy data, resume and font hooks run in
                        // that order.
                        onCreateViewLazy(savedInstanceState);
                        isInitView = true;
                        // 调用初始化数据交给子类具体实现
                        initDataLazy();
                        onResumeLazy();
                        // Works now because isInitView is true. The earlier onResume skipped the
                        // check, so mResumeFromCreate is still set and this call always reports
                        // the current scale.
                        checkFontSize();
                    }
                    /**
                     * view初始化完成后，可见状态变化可见是重新请求数据，
                     * 避免多次重复调用事件。 例直接从第一个菜单切换到第三个菜单数据重复请求2次
                     */
                    if (isInitView && getContentView() != null) {
                        // Runs on every visibility change after initialization. A show calls the
                        // start hook and a hide calls the stop hook, with isStart updated to
                        // match.
                        if (isVisibleToUser) {
                            isStart = true;
                            onFragmentStartLazy();
                        }
                        // 当不可见时调用
                        else {
                            isStart = false;
                            onFragmentStopLazy();
                        }
                    }
                }
            }
        }, 50);
    }

    /**
     * 懒加载，之重写该方法
     * 同时需要具体创建View则使用
     *
     * @param savedInstanceState
     */
    public void onCreateViewLazy(Bundle savedInstanceState) {
        // Builds the real content with layout_2 as the parent hint. When the placeholder is
        // attached, setContentView swaps the new view into layout_2.
        LogF.d(TAG, "--onCreateViewLazy--");
        View view;
        if (getLayoutView(inflater, layout_2) != null) {
            view = getLayoutView(inflater, layout_2);
        } else {
            view = inflater.inflate(getLayoutId(), null);
        }
        setContentView(view);
        initViews(view);
    }

    /**
     * 可见并已开始时调用
     */
    protected void onFragmentStartLazy() {
        LogF.d(TAG, "onFragmentStartLazy() called with: ");
    }

    /**
     * 不可见或已停止时调用
     */
    protected void onFragmentStopLazy() {
        LogF.d(TAG, "onFragmentStopLazy() called with: ");
    }

    protected void onResumeLazy() {
        LogF.d(TAG, "onResumeLazy() called with: " + this.getClass().getCanonicalName());
    }

    protected void onPauseLazy() {
        LogF.d(TAG, "onPauseLazy() called with: ");
    }

    protected void onDestroyViewLazy() {
        LogF.d(TAG, "onDestroyViewLazy() called with: ");
    }

    @Override
    public final void onStart() {
        LogF.d(TAG, "onStart() : getUserVisibleHint():" + getUserVisibleHint());
        super.onStart();
        // Fires start only if it was not already started, for example by the visibility task, and
        // only while visible.
        if (isInitView && !isStart && getUserVisibleHint()) {
            isStart = true;
            onFragmentStartLazy();
        }
    }


    @Override
    public final void onStop() {
        super.onStop();
        LogF.d(TAG, "onStop() called: getUserVisibleHint():" + getUserVisibleHint());
        // Mirrors onStart: stop fires only after a start that has not yet been matched by a stop.
        if (isInitView && isStart && getUserVisibleHint()) {
            isStart = false;
            onFragmentStopLazy();
        }
    }

    @Override
    public final void onResume() {
        LogF.d(TAG, "onResume() : getUserVisibleHint():" + getUserVisibleHint());
        super.onResume();
        // super.onResume also calls checkFontSize, which this class runs only after
        // initialization.
        if (isInitView)
            onResumeLazy();
    }

    @Override
    protected void checkFontSize() {
        // Skipped while only the placeholder is shown, so font callbacks never reach views that
        // have not been built.
        if (isInitView)
            super.checkFontSize();
    }

    @Override
    public final void onPause() {
        LogF.d(TAG, "onPause() : getUserVisibleHint():" + getUserVisibleHint());
        super.onPause();
        if (isInitView) {
            onPauseLazy();
        }
    }

    @Override
    public final void onDestroyView() {
        LogF.d(TAG, "onDestroyView() : getUserVisibleHint():" + getUserVisibleHint());
        super.onDestroyView();
        if (isInitView) {
            onDestroyViewLazy();
        }
        // Cleared so that the next onCreateView decides again between the eager and placeholder
        // paths.
        isInitView = false;


    }

    @Override
    public void setContentView(View view) {
        // If the current content, such as layout_2, is already attached, only layout_2's children
        // are swapped and mView stays layout_2. Otherwise the view is just stored.
        if (getContentView() != null && getContentView().getParent() != null) {
            layout_2.removeAllViews();
            layout_2.addView(view);
        } else {
            super.setContentView(view);
        }
    }

    /**
     * Only logs here; subclasses can override it to react to page changes.
     */
    public void onPageSelected(int currentPosition, int prevPosition) {
        LogF.d(TAG, "onPageSelected() called: current position:" + currentPosition + "prev position: " + prevPosition);
    }

    /**
     * @return 返回title索引
     */
    protected abstract int getPageIndex();

    protected boolean isStart() {
        return isStart;
    }

}
