/*
 * Base fragment that builds its view through overridable hooks and tracks font scale and page
 * analytics. onCreate stores the context, calls init() and marks that the next resume comes
 * straight from creation. onCreateView takes the content view from getLayoutView, or else inflates
 * getLayoutId, and passes it to initViews. onActivityCreated then calls initData. Each onResume
 * reports a page start and checks the font scale, and each onPause reports the matching page end.
 */
package com.cmcc.cmrcs.android.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvono.common.utils.FontUtil;
import com.ixvono.common.utils.LogF;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends RxFragment {
//获取布局
    //初始化View View做好了 做数据设置 耗时操作在回调里面做
    //onCreatView 初始化View
    //initData
    private static final String TAG = "BaseFragment";
    /**
     * Both tags log the subclass's simple name on each onCreate.
     */
    private static final String TAGFIND = "findaa";
    /**
     * 当前的字体缩放比例
     */
    private float mFontScale;
    /**
     * 每次从onCreate开始更新字体大小时做一次标记，让onResume中不再计算字体大小
     */
    private boolean mResumeFromCreate = false;
    /**
     * Null until onCreate runs.
     */
    protected Context mContext;
    /**
     * 儿子布局实例化好后传递过来
     */
    protected View mView;

    protected LayoutInflater inflater;

    private ViewGroup container;

    public BaseFragment() {
        super();
        // Only a starting value; the first resume after onCreate overwrites it.
        mFontScale = FontUtil.getFontScale();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void initViews(View mView) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getContext();
        init();
        // Set after init(), so the next checkFontSize always fires onAppFontSizeChanged once,
        // whatever the scale is.
        mResumeFromCreate = true;

        LogF.d(TAGFIND, getClass().getSimpleName());
        LogF.d(TAG, getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, keyed by the subclass's simple name.
        MobclickAgent.onPageStart(this.getClass().getSimpleName()); // 统计页面
        checkFontSize();


    }

    /**
     * On the first call after onCreate it always reports the current scale. Later calls report
     * only when the scale has moved by more than 0.00001, so float noise is ignored. Example: a
     * stored 1.0 against a current 1.15 fires the callback with 1.15; against 1.000005 it does
     * not.
     */
    protected void checkFontSize() {
        // 判断字体是否更换
        if (mResumeFromCreate) {
            mResumeFromCreate = false;
            mFontScale = FontUtil.getFontScale();
            onAppFontSizeChanged(mFontScale);
        } else {
            if (!(mFontScale > FontUtil.getFontScale() - 0.00001f && mFontScale < FontUtil.getFontScale() + 0.00001f)) {
                mFontScale = FontUtil.getFontScale();
                onAppFontSizeChanged(mFontScale);
            }
        }
    }



    /**
     * app字体大小变化的回调。每个单独的Fragment如果有字体需要随着变更的，需要重写。
     */
    protected void onAppFontSizeChanged(float fontScale) {

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        onCreateView(savedInstanceState);

        // If the hook left mView null, the framework's default onCreateView result is returned.
        return mView == null ? super.onCreateView(inflater, container, savedInstanceState) : mView;
    }

    /**
     * 如果不想onCreatView中做过多的操作建议重写该方法
     *
     * @param savedInstanceState
     */
    protected void onCreateView(Bundle savedInstanceState) {

        // A non-null getLayoutView wins. It is called a second time to get the view that is
        // stored, so an override should return the same view on every call.
        if (getLayoutView(inflater, container) != null) {
            mView = getLayoutView(inflater, container);
        } else {
            // Inflating with a null parent means no container is used to resolve the root's layout
            // params.
            mView = inflater.inflate(getLayoutId(), null);
        }

        initViews(mView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view exists, so initData can use views set up in initViews.
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void init() {

    }

    public View getLayoutView(LayoutInflater inflate, ViewGroup container) {
        return null;
    }

    public abstract int getLayoutId();

    /**
     * Results are dropped here unless a subclass overrides this.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 优化设置内容布局
     *
     * @param view
     */
    public void setContentView(View view) {
        // Only stores the view; it does not attach it anywhere.
        mView = view;
    }

    /**
     * 获取内容布局
     *
     * @return
     */
    public View getContentView() {
        return mView;
    }

    /**
     * 子类初始化数据调用方法
     */
    public abstract void initData();

}
