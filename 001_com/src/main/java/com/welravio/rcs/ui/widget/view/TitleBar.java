/*
 * Builds a composite title bar by inflating a layout into this FrameLayout once and caching
 * references to its left button area, title text, progress indicator, right divider, right button
 * container and middle area. Callers then change these parts through setters, most of which return
 * this so calls can be chained. The right container and the middle area are replaced wholesale:
 * requestWindowTitle clears and refills the right container, replaceMiddleTitle swaps out the
 * middle content, and restoreMiddleTitle puts back the default content cached at inflation.
 */
package com.welravio.rcs.ui.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welravio.rcs.R;

/**
 * title bar
 */
public class TitleBar extends FrameLayout {
	/**
	 * Kept for the resource lookups in setTitleDrawable.
	 */
	private Context mContext;
	/**
	 * Guards init so the layout is inflated and looked up at most once per instance.
	 */
	private boolean init;
	private View mTitleBarView;
	private View mTitleViewLeft;
	private View mTitleViewLeftButton;
	private TextView mTitleTextView;
	//中间区域内容，比如搜索框
	private ViewGroup mTitleMiddle;	
	//中间区域默认部分
	private View mTitleMiddleContent;
	private View mTitleViewRightDivider;
	private LinearLayout mTitleViewRight;
	private ProgressBar netConnection;

	public TitleBar(Context context) {
		super(context);
		init(context);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {

		if (init) {
			return;
		}
		mContext = context;
		// Inflating with this as the root attaches the layout to the bar and returns the root, so
		// mTitleBarView is the bar itself and hiding it hides the whole widget.
		mTitleBarView = LayoutInflater.from(context).inflate(
				R.layout.widget_title_bar, this);
		mTitleViewLeft = mTitleBarView
				.findViewById(R.id.linearlayout_left);
		mTitleViewLeftButton = mTitleBarView
				.findViewById(R.id.imageview_left);
		netConnection = (ProgressBar) mTitleBarView.findViewById(R.id.network_connection);
		mTitleTextView = (TextView) mTitleBarView
				.findViewById(R.id.textview_title);
		mTitleViewRightDivider=mTitleBarView.findViewById(R.id.imageview_right_divider);
		mTitleViewRight = (LinearLayout) mTitleBarView.findViewById(R.id.linearlayout_right);
		init = true;
		
		//初始化，获取中间区域节点
		mTitleMiddle = (ViewGroup)mTitleBarView.findViewById(R.id.linearlayout_middle);
		// The default middle content is cached so restoreMiddleTitle can re-add it after
		// replaceMiddleTitle has removed it.
		mTitleMiddleContent = mTitleBarView.findViewById(R.id.linearlayout_middle_content);
	}

	/**
	 * 设置标题栏背景
	 * @param resId 背景的资源id。
	 * @return this for chaining.
	 */
	public TitleBar setTitleBarBackground(int resId) {
		mTitleBarView.setBackgroundResource(resId);
		return this;
	}

	public void requestWindowNoTitle(boolean featureNotTitle) {
		// GONE rather than INVISIBLE, so a hidden bar takes no layout space.
		mTitleBarView.setVisibility(featureNotTitle ? View.GONE : View.VISIBLE);
	}
	
	public View getTitleBarLayout(){
		return mTitleBarView;
	}

	/**
	 * 设置左按钮是否可见和可用
	 * @param visibleAndEnableAndHideProgressBar 可见且可用
	 * @return this for chaining.
	 */
	public TitleBar setLeftTitleViewEnable(boolean visibleAndEnableAndHideProgressBar) {
		mTitleViewLeft.setClickable(visibleAndEnableAndHideProgressBar);
		// INVISIBLE keeps the left area's space, so the title does not shift; clickability is
		// switched together with visibility.
		mTitleViewLeft.setVisibility(visibleAndEnableAndHideProgressBar ? View.VISIBLE : View.INVISIBLE);
		return this;
	}
	/**
	 * 设置左按钮是否可见
	 * @return this for chaining.
	 */
	public TitleBar setLeftTitleViewVisibility(int visibility) {
		mTitleViewLeft.setVisibility(visibility);
		return this;
	}
	
	/**
	 * 获得左按钮引用
	 */
	public View getLeftTitleView(){
		return mTitleViewLeft;
	}

	/**
	 * 设置左按钮图片
	 * @param resId 资源id。
	 * @return this for chaining.
	 */
	public TitleBar setTitleViewLeftButtonDrawable(int resId) {
		// The left button is not necessarily an ImageView; for any other view the resource is
		// applied as its background instead.
		if (mTitleViewLeftButton instanceof ImageView) {
			((ImageView) mTitleViewLeftButton).setImageResource(resId);
		} else {
			mTitleViewLeftButton.setBackgroundResource(resId);
		}
		return this;
	}
	/**
	 * @return 左边的按钮
	 */
	public View getTitleViewLeftButton() {
		return mTitleViewLeftButton;
	}
	
	/**
	 * 设置后台通信指示进度条是否可见
	 * @return this for chaining.
	 */
	public TitleBar setProgressBarVisibility(int visibility) {
		netConnection.setVisibility(visibility);
		return this;
	}
	/**
	 * @return 获得进度条
	 */
	public ProgressBar getProgressBar() {
		return netConnection;
	}

	/**
	 * 设置标题文字
	 * @param text 字符串。     
	 * @return this for chaining.
	 */
	public TitleBar setTextByTitleTextView(CharSequence text) {
		mTitleTextView.setText(text);
		return this;
	}
	/**
	 * 设置标题文字
	 * @param resId 资源id。    
	 * @return this for chaining.
	 */
	public TitleBar setTextByTitleTextView(int resId) {
		mTitleTextView.setText(resId);
		return this;
	}
	/**
	 * 设置标题字体颜色
	 */
	public void setTitleColorByTitleTextView(int color) {
		mTitleTextView.setTextColor(color);
	}
	/**
	 * 设置标题右侧的图片
	 */
	public void setTitleDrawable(Drawable res) {
		if (null != res) {
			// setBounds takes left, top, right and bottom coordinates, so these four dimensions
			// define the drawable's rectangle, which setCompoundDrawables needs because it does
			// not apply intrinsic bounds; a null drawable simply clears the right-hand drawable.
			res.setBounds(
					mContext.getResources().getDimensionPixelSize(R.dimen.friends_icon_paddingLeft),
					mContext.getResources().getDimensionPixelSize(R.dimen.friends_icon_paddingTop),
					mContext.getResources().getDimensionPixelSize(R.dimen.friends_icon_paddingRight),
					mContext.getResources().getDimensionPixelSize(R.dimen.friends_icon_paddingBottom));
		}
		mTitleTextView.setCompoundDrawablePadding(6);
		mTitleTextView.setCompoundDrawables(null, null, res, null);
	}
	/**
	 * 获得title的textview
	 */
	public TextView getTitleTextView() {
		return mTitleTextView;
	}
	/**
	 * 设置标题栏上右边显示的按钮view
	 * @param featureNotDivide 是否显示divide线
	 * @param titleView 标题上的一个或者多个view
	 */
	public void requestWindowTitle(boolean featureNotDivide,View ...titleView) {
		// A true flag shows the divider; false makes it invisible but keeps its space.
		mTitleViewRightDivider.setVisibility(featureNotDivide ? View.VISIBLE : View.INVISIBLE);
		LinearLayout.LayoutParams params = null;
		// Calling with no views passes an empty array rather than null, so the container is still
		// shown and emptied; only an explicit null array skips it.
		if (null != titleView) {
			mTitleViewRight.setVisibility(View.VISIBLE);
			mTitleViewRight.removeAllViews();
			for (View v : titleView) {
				if (null != v) {
					// Null entries are skipped, and each remaining view is added at its
					// wrap-content size in the order given.
					mTitleViewRight.addView(v,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					//标题栏单个图标，右边要留边，这儿特殊处理
					if (titleView.length == 1 && v instanceof ImageView) {
						// Applies only when exactly one view was passed and it is an ImageView.
						params = (LinearLayout.LayoutParams) mTitleViewRight.getLayoutParams();
						if (params.rightMargin != 0) {
							params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin);
						}
					}
				}
			}
		}
	}
	/**
	 * 获得右边的view的viewgroup
	 */
	public LinearLayout getTitleViewRight() {
		return mTitleViewRight;
	}
	/**
	 * 设置右边的分割线是否显示
	 * @return this for chaining.
	 */
	public TitleBar setRightTitleViewVisibility(int visibility) {
		mTitleViewRightDivider.setVisibility(visibility);
		return this;
	}
	/**
	 * 设置标题栏是否显示
	 * @return this for chaining.
	 */
	public TitleBar setTitleBarVisibility(int visibility) {
		mTitleBarView.setVisibility(visibility);
		return this;
	}
	/**
	 * 显示右边分割线
	 * @return this for chaining.
	 */
	public TitleBar showRightTitleView() {
		// Shows the right divider only; the right button container itself is unaffected.
		setRightTitleViewVisibility(View.VISIBLE);
		return this;
	}
	/**
	 * 隐藏右分割线
	 * @return this for chaining.
	 */
	public TitleBar hideRightTitleView() {
		// GONE, so the divider also releases its layout space.
		setRightTitleViewVisibility(View.GONE);
		return this;
		
	}
	/**
	 * 显示标题栏
	 * @return this for chaining.
	 */
	public TitleBar showTitleBar() {
		setTitleBarVisibility(View.VISIBLE);
		return this;
	}
	
	/**
	 * 隐藏标题栏
	 * @return this for chaining.
	 */
	public TitleBar hideTitleBar() {
		setTitleBarVisibility(View.GONE);
		return this;
	}
	
	/**
	 * 显示左边按钮
	 * @return this for chaining.
	 */
	public TitleBar showLeftTitleView() {
		// Uses plain visibility, leaving the clickable state set by setLeftTitleViewEnable
		// untouched.
		setLeftTitleViewVisibility(View.VISIBLE);
		return this;
	}
	
	/**
	 * 隐藏左边按钮
	 * @return this for chaining.
	 */
	public TitleBar hideLeftTitleView() {
		setLeftTitleViewVisibility(View.GONE);
		return this;
	}
	
	
	/**
	 * 恢复默认的中间标题栏
	 */
	public void restoreMiddleTitle(){
		// Clearing first detaches whatever replaceMiddleTitle added, as well as the default
		// content if it is still attached, since re-adding a view that already has a parent throws
		// IllegalStateException.
		mTitleMiddle.removeAllViews();
		mTitleMiddle.addView(mTitleMiddleContent);
	}
	
	/**
	 * 中间标题栏区域显示其他控件，比如搜索框等
	 */
	public void replaceMiddleTitle(View view){
		// The default content is dropped here but still held in mTitleMiddleContent; the new view
		// must not already belong to another parent.
		mTitleMiddle.removeAllViews();
		mTitleMiddle.addView(view);
	}

}
