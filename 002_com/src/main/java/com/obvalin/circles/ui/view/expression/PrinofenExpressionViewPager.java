/*
 * A frame holding the expression pager and its dot indicator, inflated from a layout during
 * construction. Construction builds one adapter from a string-array resource and shows it straight
 * away. Page changes update both the dots and the page stored in the adapter, and the click
 * listener reaches the adapter once it is set.
 */
package com.obvalin.circles.ui.view.expression;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.obvalin.circles.R;

public class PrinofenExpressionViewPager extends FrameLayout {

    /**
     * Only expression type; changePrinofenExpressionLayout always uses the new-emoji adapter.
     */
    public static final int NEW_EXPRESSION_TYPE = 0;

    private Context mContext;

    private ViewPager mViewPager;
    private PrinofenExpressionPageControlView mPageControlView;

    private View mExpressionRoot;

    private PrinofenExpressionViewPagerAdapter.PrinofenExpressionClickListener mPrinofenExpressionClickListener;

    // store data
    private PrinofenExpressionViewPagerAdapter mNewViewPagerAdapter;

    private PrinofenExpressionViewPagerAdapter mCurrentAdapter;

    public PrinofenExpressionViewPager(Context context) {
        super(context);
        init(context);
    }

    public PrinofenExpressionViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public PrinofenExpressionViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.expression_view_pager, null);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpagerFetionexpression);
        mViewPager.setOnPageChangeListener(new ViewPagerOnPageChangeListener());
        mPageControlView = (PrinofenExpressionPageControlView) view.findViewById(R.id.expressionPageControl);
        // Image ids must be set before the first snapCurrentIndex in
        // changePrinofenExpressionLayout, which would throw without them.
        mPageControlView.initImageSourceId(R.drawable.circle_pagecontrol_dot_unselect, R.drawable.circle_pagecontrol_dot_select);

        mExpressionRoot = view.findViewById(R.id.linearlayout_expression_root);
        addView(view);
        changePrinofenExpressionLayout();
    }

    /** 设置表情页的显示 */
    private void changePrinofenExpressionLayout() {
        // The adapter is made once; its listener is whatever was set before init, which is null
        // here, so setOnPrinofenExpressionClickListener fills it in later.
        if (mNewViewPagerAdapter == null) {
            String[] resourceArray = getResources().getStringArray(R.array.beside_new_emoji_frame_array);
            // The cast fails unless the view was built with an Activity context.
            mNewViewPagerAdapter = new PrinofenExpressionViewPagerAdapter((Activity) mContext);
            mNewViewPagerAdapter.setPrinofenExpressionClick(mPrinofenExpressionClickListener);
            mNewViewPagerAdapter.setDeleteButtonVisiable(true);
            mNewViewPagerAdapter.setResourceArray(resourceArray);
        }
        mCurrentAdapter = mNewViewPagerAdapter;
        mExpressionRoot.setVisibility(View.VISIBLE);
        mViewPager.setAdapter(mCurrentAdapter);
        // 如果当前选中的是只有一页的表情啊 隐藏表情分页控制器
        if (mCurrentAdapter.getCount() <= 1) {
            mPageControlView.setVisibility(View.GONE);
        } else {
            mPageControlView.setVisibility(View.VISIBLE);
        }
        // The count is set before snapping so the dots match this adapter's pages; the stored page
        // is then both highlighted and shown, so a rebuilt layout returns to the last page viewed.
        mPageControlView.setCount(mCurrentAdapter.getCount());
        mPageControlView.snapCurrentIndex(mCurrentAdapter.getmCourrentPage());
        mViewPager.setCurrentItem(mCurrentAdapter.getmCourrentPage());
    }

    public void setOnPrinofenExpressionClickListener(PrinofenExpressionViewPagerAdapter.PrinofenExpressionClickListener prinofenExpressionClickListener) {
        this.mPrinofenExpressionClickListener = prinofenExpressionClickListener;
        // Only an adapter with no listener is updated, so a later call changes the stored field
        // but leaves the adapter's earlier listener in place.
        if(mCurrentAdapter != null && mCurrentAdapter.getPrinofenExpressionClick() == null){
            mCurrentAdapter.setPrinofenExpressionClick(prinofenExpressionClickListener);
        }
    }

    public interface OnExpressionTabClickListener {
        /** 表情的Tab项目被点击 */
        public void onExpressionTabClick(int type);
    }

    private class ViewPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Keeps the dots and the adapter's remembered page in step with the page the user
            // lands on.
            mPageControlView.snapCurrentIndex(arg0);
            mCurrentAdapter.setmCourrentPage(arg0);
        }
    }

}
