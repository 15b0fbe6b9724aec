/*
 * Builds a tabbed main screen by inflating one layout that holds an action bar, a ViewPager, a tab
 * strip, a select-to-delete bar, count badges and a tappable float layer. The context must be an
 * Activity, because the constructor casts it to read resources and the screen width. initTitle
 * must run before tab clicks or highlighting do anything: it gives each tab-strip child its index
 * as a view id and records its label and icon. Page changes come back through the page listener to
 * setSelector and, once scrolling settles, to TabChangeListener. The select-all button keeps
 * mIsSelectedAll in step with its label.
 */
package com.welravio.rcs.ui.viewpager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravio.rcs.R;
import com.welravio.rcs.core.widget.view.RcsTipTextView;
import com.welravio.rcs.util.AndroidUtil;
import com.welravio.widget.ActionBarMainView;

import java.util.ArrayList;

public class TabViewPager extends LinearLayout implements View.OnClickListener{
    private Context mContext;
    private String[] mTitles;
    private ViewPager mViewPager;
    private LayoutInflater mInflater;
    private View mTabView;
    private LinearLayout mLinearLayout;
    private ArrayList<TextView> mMenuTextViews;
    private ImageView mIndicator;
    /**
     * Pixel width of one tab: the screen width minus the title padding on both sides, split into
     * SHOW_TAB_COUNT parts. The indicator moves this far for each page.
     */
    private int mTabWidth;
    private ArrayList<ImageView> mMenuImages;
    TabChangeListener mListener;
    private FrameLayout mNormalBar;
    private RelativeLayout mDeleteBar;
    private TextView mCancelSelect;
    private TextView mAllSelect;
    private TextView mTitleSelect;
    private static final int SHOW_TAB_COUNT = 4;
    private ActionBarMainView actionbarView;
    private RcsTipTextView mCallCntTip;
    private RcsTipTextView mMsgCntTip;
    private RcsTipTextView mMeCntTip;
    private View floatLayer;
    private OnClickListener mSelectListener;

    /**
     * Private and never changed here, so unmove_image is hidden in initView every time.
     */
    private boolean mIshideUnmove = true;
    /**
     * Toggled by the select-all button, set by setSelectView from its label, and reset to false
     * whenever a delete bar is shown or hidden.
     */
    private boolean mIsSelectedAll = false;
    /**
     * True after the call tab (index 1) has been clicked, so a second click in a row on it is
     * passed to mCallListener.
     */
    public boolean secClick = false;
    CallClickListener mCallListener;
    public TabViewPager(Context context) {
        super(context, null);
        mContext = context;
        init();
    }

    public TabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        // This cast throws ClassCastException if the view is created with a context that is not an
        // Activity.
        int padding = ((Activity)mContext).getResources().getDimensionPixelSize(R.dimen.titile_padding_size);
        mInflater = LayoutInflater.from(getContext());
        int screenWidth = ((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth();
        // For example, a 1080-pixel screen with 20-pixel padding gives (1080 - 40) / 4 = 260
        // pixels per tab; integer division drops any remainder.
        mTabWidth = (screenWidth - padding*2)/SHOW_TAB_COUNT;
        initView();
    }

    private void initView() {
        super.onFinishInflate();
        // The layout is inflated unattached and added to this view at the end of initView, after
        // all lookups and listeners are set up.
        mTabView = mInflater.inflate(R.layout.tab_view_theme, this, false);
        actionbarView = (ActionBarMainView)mTabView.findViewById(R.id.actionbar_main_view);
        actionbarView.setmTabViewPager(this);
        mViewPager = (ViewPager) mTabView.findViewById(R.id.pager);
        floatLayer = mTabView.findViewById(R.id.pager_floatlayer);
        floatLayer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the float layer acts the same as pressing the search back button.
                actionbarView.getSearchBackBtn().callOnClick();
            }
        });
        mCallCntTip = (RcsTipTextView)mTabView.findViewById(R.id.call_cnt_tip);
        mMsgCntTip = (RcsTipTextView)mTabView.findViewById(R.id.msg_cnt_tip);
        mMeCntTip = (RcsTipTextView)mTabView.findViewById(R.id.me_cnt_tip);
        mLinearLayout = (LinearLayout) mTabView.findViewById(R.id.ll_main);
        mIndicator = (ImageView) mTabView.findViewById(R.id.moveing_image);
        mIndicator.setVisibility(View.GONE);

        mNormalBar = (FrameLayout)mTabView.findViewById(R.id.normal_bar);
        mDeleteBar = (RelativeLayout)mTabView.findViewById(R.id.selectToDelete);
        mCancelSelect = (TextView) mTabView.findViewById(R.id.cancel_select);
        mAllSelect = (TextView) mTabView.findViewById(R.id.all_select);
        mAllSelect.setTag(false);
        mAllSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips first so the label chosen next matches the new state;
                // setSelectView then sets the same flag again from that label.
                mIsSelectedAll = !mIsSelectedAll;
                if (mIsSelectedAll) {
                    setSelectView("取消", "批量删除", "取消全选");
                }else {
                    setSelectView("取消", "批量删除", "全选");
                }

                // The outside listener runs after the flip, so isSelectedAll already returns the
                // new state.
                if (mSelectListener != null) {
                    mSelectListener.onClick(v);
                }
            }
        });
        mTitleSelect = (TextView) mTabView.findViewById(R.id.title_select);
        FrameLayout.LayoutParams imageParam = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
        imageParam.width = mTabWidth +1;
        mIndicator.setLayoutParams(imageParam);
        ImageView unmoveImage = (ImageView) mTabView.findViewById(R.id.unmove_image);
        if(mIshideUnmove){
            unmoveImage.setVisibility(View.GONE);
        }else{
            FrameLayout.LayoutParams unmoveParam = (FrameLayout.LayoutParams) unmoveImage.getLayoutParams();
            int width = ((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth();
            unmoveParam.width = width;
            unmoveImage.setLayoutParams(unmoveParam);
        }
        mViewPager.clearAnimation();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // The page last reported to mListener. It starts at 0, matching the page initTitle
            // selects.
            private int prePosition = 0;
            @Override
            public void onPageSelected(int index) {
                setSelector(index);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // Page position plus offset, times the tab width: dragging 40% of the way from
                // page 1 to page 2 puts the indicator at 1.4 * mTabWidth pixels.
                mIndicator.setTranslationX((arg0+arg1)*mTabWidth);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is the idle state, so a drag that snaps back to the same page reports
                // nothing.
                int currentPosition = mViewPager.getCurrentItem();
                // notify only once the scroll has settled on a different page
                if (state == 0 && currentPosition != prePosition) {
                    Log.i("-----", "onPageScrollStateChanged: state=" + state
                            + ", prePosition=" + prePosition + ", currentPosition=" + currentPosition);
                    prePosition = currentPosition;
                    if (mListener != null) {
                        mListener.onTabSelected(currentPosition);
                    }
                }
            }
        });

        addView(mTabView);
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public View getFloatLayer(){
        return floatLayer;
    }

    /**
     * A TextView child is the label alone, with a null icon; a RelativeLayout child has its icon
     * at position 0 and its label at position 1; any other child gets nulls for both. setSelector
     * later reads one entry for each title, so the strip needs at least as many children as there
     * are titles.
     */
    public void initTitle(String[] strings){
        mTitles = strings;
        mMenuTextViews = new ArrayList<TextView>();
        mMenuImages = new ArrayList<ImageView>();
        for (int i = 0, len = mLinearLayout.getChildCount(); i < len; i++) {
            View view = mLinearLayout.getChildAt(i);
            ImageView image;
            TextView text;
            if (view instanceof TextView) {
                text = (TextView)view;
                image = null;
            }
            else if(view instanceof  RelativeLayout){
                text = (TextView)((RelativeLayout)view).getChildAt(1);
                image = (ImageView)((RelativeLayout) view).getChildAt(0);
            }
            else {
                image = null;
                text = null;
            }
            // Ids 0 to n-1 replace the layout ids, so onClick can turn a click straight into a
            // page index, and the old ids no longer find these tabs.
            view.setId(i);
            view.setOnClickListener(this);
            mMenuTextViews.add(text);
            mMenuImages.add(image);
        }
        // Highlighting is set directly because setCurrentItem(0) does not call onPageSelected when
        // page 0 is already showing.
        setSelector(0);
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing until initTitle or setTexts has set mTitles.
        if (mTitles == null) {
            return;
        }
        // Trace: the first click on tab 1 finds secClick false, so the else branch clears it and
        // the check below sets it to true. A second click reports (1, true) to mCallListener and
        // leaves secClick true. A click on any other tab clears it.
        for (int i = 0, len = mTitles.length; i < len; i++) {
            if (v.getId() == i) {
                mViewPager.setCurrentItem(i);
                // a repeated click on the call tab is reported to the call listener
                if(mCallListener!=null && i == 1 && secClick){
                    mCallListener.onCallClickLister(i,secClick);
                }else{
                    secClick = false;

                }
                if(i == 1){
                    secClick = true;
                }
            }
        }
    }

    @SuppressLint("ResourceAsColor")
    protected void setSelector(int index) {
        if (mTitles == null)
            return;
        for (int i = 0, len = mTitles.length; i < len; i++) {
            if (index == i) {
                mMenuTextViews.get(i).setSelected(true);
                mMenuImages.get(i).setSelected(true);
            } else {
                mMenuTextViews.get(i).setSelected(false);
                mMenuImages.get(i).setSelected(false);
            }
        }
    }

    public void setTabChangeListener(TabChangeListener listener){
        mListener = listener;
    }

    public void setCallClickListener(CallClickListener listener){
        mCallListener = listener;
    }
    /**
     * Needs initTitle to have run, because mMenuTextViews is created there. The new array also
     * changes how many tabs onClick and setSelector handle, and titles beyond the strip are kept
     * only in mTitles.
     */
    public void setTexts(String[] texts) {
        mTitles = texts;
        for (int i = 0; i < mTitles.length; i++) {
            if(i < mMenuTextViews.size()){
                TextView textView = mMenuTextViews.get(i);
                textView.setText(mTitles[i]);
            }
        }
    }

    /**
     * Each list is updated only when the index is within its size, so a label can change without
     * its stored title, or the reverse.
     */
    public void updateText(int i,  String text) {
        if(i < mMenuTextViews.size()){
            TextView textView = mMenuTextViews.get(i);
            textView.setText(text);
        }
        if(i < mTitles.length){
            mTitles[i] = text;
        }
    }
    public void setSelectAllOnClickListener(OnClickListener listener) {
        // A null listener is ignored and the earlier one is kept.
        if (null!=listener) {
            this.mSelectListener = listener;
        }
    }

    public void setSelectCancelOnClickListener(OnClickListener listener) {
        // The cancel listener goes straight onto the button, unlike select-all, which wraps its
        // listener.
        if (null!=mCancelSelect) {
            this.mCancelSelect.setOnClickListener(listener);
        }
    }

    /**
     * Swaps the normal bar and the action bar for the delete bar. Select-all is reset even when no
     * delete bar was found.
     */
    public void showDeleteBar() {
        if (null != mDeleteBar) {
            mDeleteBar.setVisibility(View.VISIBLE);
            mNormalBar.setVisibility(View.GONE);
            actionbarView.setVisibility(View.GONE);
        }
        mIsSelectedAll = false;
    }
    /**
     * Same as showDeleteBar, except that the normal bar keeps its current visibility.
     */
    public void showCallSearchDeleteBar() {
        if (null != mDeleteBar) {
            mDeleteBar.setVisibility(View.VISIBLE);
            actionbarView.setVisibility(View.GONE);
        }
        mIsSelectedAll = false;
    }

    public void hideDeleteBar() {
        if (null != mDeleteBar) {
            mDeleteBar.setVisibility(View.GONE);
            mNormalBar.setVisibility(View.VISIBLE);
            actionbarView.setVisibility(View.VISIBLE);
        }
        mIsSelectedAll = false;
    }

    /**
     * The normal bar comes back in both cases; isqucik decides only whether the action bar stays
     * hidden.
     */
    public void hideDeleteBarHideActionbarView(boolean isqucik) {
        if (null != mDeleteBar) {
            mDeleteBar.setVisibility(View.GONE);
            mNormalBar.setVisibility(View.VISIBLE);
            if(isqucik){
                actionbarView.setVisibility(View.GONE);
            }else {
                actionbarView.setVisibility(View.VISIBLE);
            }
        }
        mIsSelectedAll = false;
    }

    public void hideActionBar() {
        if (null != actionbarView ) {
            actionbarView.setVisibility(View.GONE);
        }
    }
    public void hideNomalBar(){
        // Visibility is changed only when it differs from the state wanted.
        if(mNormalBar != null && mNormalBar.getVisibility()!=View.GONE)
            mNormalBar.setVisibility(View.GONE);
    }
    public void showNomalBar(){
        if(mNormalBar != null && mNormalBar.getVisibility() != View.VISIBLE)
            mNormalBar.setVisibility(View.VISIBLE);
    }

    /**
     * Only the two known select-all labels change mIsSelectedAll; any other text leaves it as it
     * is.
     */
    public void setSelectView(String cancel, String title, String selectall) {
        mCancelSelect.setText(cancel);
        mTitleSelect.setVisibility(View.VISIBLE);
        mTitleSelect.setText(title);
        mAllSelect.setVisibility(View.VISIBLE);
        mAllSelect.setText(selectall);
        mAllSelect.setEnabled(true);
        if ("取消全选".equals(selectall)) {
            mIsSelectedAll = true;
        }else if ("全选".equals(selectall)) {
            mIsSelectedAll = false;
        }
    }

    /**
     * The delete bar is reused as a search bar: the title and select-all are hidden, and the
     * cancel button alone shows btnStr.
     */
    public void setSearchView(String btnStr) {
        mCancelSelect.setText(btnStr);
        mAllSelect.setVisibility(View.GONE);
        mAllSelect.setEnabled(false);
        mTitleSelect.setVisibility(View.GONE);
    }

    public boolean isSelectedAll(){
        return mIsSelectedAll;
    }

    public EditText getSearchET(){
        return actionbarView.geteTSearch();
    }

    public ImageView getIvSetting(){
        return actionbarView.getiVSetting();
    }

    public ImageView getIvAdd(){
        return actionbarView.getiVAdd();
    }
    public TextView getTvTitle(){
        return actionbarView.getTitleText();
    }
    public ImageView getiVArrow(){
        return actionbarView.getiVArrow();
    }
    public ActionBarMainView getActionbarView(){
        return actionbarView;
    }
    public FrameLayout getBottomActionbarView(){
        return mNormalBar;
    }

    public ImageView getiVSearch(){
        return actionbarView.getiVSearch();
    }
    public LinearLayout getSearchLayout(){
        return actionbarView.getSearchLayout();
    }

    public void setViewPagerBackground(int color){
        mViewPager.setBackgroundColor(color);
    }
    /**
     * color must be a string that Color.parseColor accepts, such as "#80000000", or it throws
     * IllegalArgumentException. An empty or null string keeps the current background.
     */
    public void showFloatLayer(String color){
        if(!TextUtils.isEmpty(color)) {
            floatLayer.setBackgroundColor(Color.parseColor(color));
        }
        floatLayer.setVisibility(View.VISIBLE);
    }
    public void hideFloatLayer(){
        // Restoring the default colour means a later showFloatLayer without a colour does not
        // carry over an earlier one.
        floatLayer.setBackgroundColor(mContext.getResources().getColor(R.color.color_pager_main_floatlayer));
        floatLayer.setVisibility(View.GONE);

    }
    /**
     * Puts the action bar back in its normal state: search layout hidden, search text cleared,
     * float layer hidden and keyboard closed. The keyboard call also casts the context to
     * Activity.
     */
    public void resetSearchLayout(){
        if(actionbarView!= null) {
            actionbarView.setVisibility(View.VISIBLE);
            LinearLayout searchLayout = actionbarView.getSearchLayout();
            if(searchLayout!=null){
                searchLayout.setVisibility(View.GONE);
                hideFloatLayer();
            }
            getSearchET().setText("");
            hideFloatLayer();
            AndroidUtil.hideSoftInput((Activity) mContext, getSearchET());
        }
    }

    public void setMsgCntIcon(int cnt){
        // Counts above 99 show "99+", so 5 shows "5" and 150 shows "99+"; zero or a negative count
        // hides the badge.
        if(cnt>0){
            mMsgCntTip.setVisibility(View.VISIBLE);
            String msg;
            msg = cnt > 99 ? "99+" : String.valueOf(cnt);
            mMsgCntTip.setRcsText(msg);
        }else{
            mMsgCntTip.setVisibility(View.GONE);
        }
    }

    public void setCallCntIcon(int cnt){
        if(cnt>0){
            mCallCntTip.setVisibility(View.VISIBLE);
            String calllog;
            calllog = cnt > 99 ? "99+" : String.valueOf(cnt);
            mCallCntTip.setRcsText(calllog);
        }else{
            mCallCntTip.setVisibility(View.GONE);
        }

    }

    public void setMeCntIcon(int cnt){
        // Unlike the other badges, only a negative count hides this one. Zero still shows it, with
        // a single space as its text.
        if(cnt < 0){
            mMeCntTip.setVisibility(View.GONE);
        }else{
            mMeCntTip.setVisibility(View.VISIBLE);
            String meTxt;
            if (cnt == 0) {
                meTxt = " ";
            } else {
                meTxt = cnt > 99 ? "99+" : String.valueOf(cnt);
            }
            mMeCntTip.setRcsText(meTxt);
        }
    }


    private void setCntTipViewWidth(int cnt,View view){

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
       int width = cnt> 9 ? 23 : 16;
        layoutParams.width = AndroidUtil.dip2px(mContext, width);
        view.setLayoutParams(layoutParams);
    }

	/**
	 * Called with the page index once a scroll settles on a different page.
	 */
	public interface TabChangeListener {
        void onTabSelected(int index);
    }
    /**
     * Called with index 1 and true when the call tab is clicked twice in a row.
     */
    public interface CallClickListener {
        void onCallClickLister(int index,boolean secClick);
    }
    public interface IndexChangeListener{
        void onChange(int index);
    }
}
