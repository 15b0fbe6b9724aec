/*
 * Builds a title bar by inflating a layout into this FrameLayout and caching its parts: a left
 * area with its button, a progress bar, a title text, a right container with a divider, and a
 * middle container with its default content. Each constructor runs init, which does the inflate
 * and lookups once. Most setters return this so calls chain. requestWindowTitle replaces the
 * right-side views as a group, while replaceMiddleTitle swaps the middle content and
 * restoreMiddleTitle puts the default back.
 */
package com.welravio.widget.view;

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
 * Title bar with left button, title text, middle content and right views.<br>
 */
public class TitleBar extends FrameLayout {
    private Context mContext;
	private TextView mTitleTextView;
	
    private LinearLayout mTitleViewRight;

	private ProgressBar netConnection;

	private View mTitleBarView;
	private View mTitleViewLeft;
	private View mTitleViewRightDivider;
	private View mTitleViewLeftButton;
	private View mTitleMiddleContent;
	private ViewGroup mTitleMiddle;
	/**
	 * Guards init so the layout is inflated and looked up once per instance.
	 */
	private boolean init;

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
		if (!init) {
			mContext = context;
			// With this as root, inflate attaches the layout and returns this view, so
			// mTitleBarView is the bar itself and its background or visibility applies to the
			// whole widget.
			mTitleBarView = LayoutInflater.from(context).inflate(R.layout.widget_title_bar, this);
			mTitleViewLeft = mTitleBarView.findViewById(R.id.linearlayout_left);
            mTitleViewLeftButton = mTitleBarView.findViewById(R.id.imageview_left);
			netConnection = (ProgressBar) mTitleBarView.findViewById(R.id.network_connection);
			mTitleTextView = (TextView) mTitleBarView.findViewById(R.id.textview_title);
			mTitleViewRightDivider = mTitleBarView.findViewById(R.id.imageview_right_divider);
            mTitleViewRight = (LinearLayout)mTitleBarView.findViewById(R.id.linearlayout_right);
			init = true;
			   mTitleMiddle = (ViewGroup) mTitleBarView.findViewById(R.id.linearlayout_middle);
		        mTitleMiddleContent = mTitleBarView.findViewById(R.id.linearlayout_middle_content);
		}
	}
	
	public TitleBar setTitleBarBackground(int drawableResId){
		mTitleBarView.setBackgroundResource(drawableResId);
		return this;
	}
	/**
	 * true hides the whole bar with GONE, so it takes no layout space; false shows it.
	 */
	public void requestWindowNoTitle(boolean requestWindowNoTitle) {

		mTitleBarView.setVisibility(requestWindowNoTitle ? View.GONE : View.VISIBLE);
		
	}
	public View getTitleBarLayout(){
		return mTitleBarView;
	}

    public TitleBar setLeftTitleViewEnable(boolean enabled) {
		mTitleViewLeft.setClickable(enabled);
		// Disabling uses INVISIBLE rather than GONE, so the left area keeps its space and the
		// title does not shift.
		mTitleViewLeft.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
		return this;
	}

    public TitleBar setLeftTitleViewVisibility(int visibility) {
		mTitleViewLeft.setVisibility(visibility);
		return this;
	}

	public View getLeftTitleView() {
		return mTitleViewLeft;
	}

    /**
     * Set left button in title bar.
     * 
     * @param resid
     */
    public TitleBar setTitleViewLeftButtonDrawable(int resid) {
        // An ImageView gets the resource as its image; any other view gets it as its background.
        if (mTitleViewLeftButton instanceof ImageView) {
            ((ImageView) mTitleViewLeftButton).setImageResource(resid);
        } else {
            mTitleViewLeftButton.setBackgroundResource(resid);
        }
        return this;
    }

    public View getTitleViewLeftButton() {
        return mTitleViewLeftButton;
    }
	
	public TitleBar setProgressBarVisibility(int visibility) {
		netConnection.setVisibility(visibility);
		return this;
	}

	public ProgressBar getProgressBar(){
		return netConnection;
	}

	public TitleBar setTextByTitleTextView(CharSequence text){
	    mTitleTextView.setText(text);
	    return this;
	}

	public TitleBar setTextByTitleTextView(int resid){
	    mTitleTextView.setText(resid);
	    return this;
	}
	
	public void setTitleColorByTitleTextView(int Color){
		mTitleTextView.setTextColor(Color);
	}

	public void setTitleDrawable(Drawable drawable) {

		if (drawable != null) {
			// setCompoundDrawables draws with the drawable's own bounds, so they are set here from
			// four dimensions used as left, top, right and bottom; values 2, 2, 30, 30 would give
			// a 28 by 28 px image. A null drawable skips this step and clears the right drawable.
			drawable.setBounds(
					mContext.getResources().getDimensionPixelSize(R.dimen.friends_icon_paddingLeft),
					mContext.getResources().getDimensionPixelSize(R.dimen.friends_icon_paddingTop),
					mContext.getResources().getDimensionPixelSize(R.dimen.friends_icon_paddingRight),
					mContext.getResources().getDimensionPixelSize(R.dimen.friends_icon_paddingBottom));
		}
		// The drawable goes to the right of the title, 6 px from the text.
		mTitleTextView.setCompoundDrawablePadding(6);
		mTitleTextView.setCompoundDrawables(null, null, drawable, null);
	}

	public TextView getTitleTextView(){
		return mTitleTextView;
	}

	public void requestWindowTitle(boolean isShowTitleDivider, View... rightBar) {

		mTitleViewRightDivider.setVisibility(isShowTitleDivider ? View.VISIBLE : View.INVISIBLE);
        // Calling with no views passes an empty array, which clears the right container and leaves
        // it shown but empty. Null entries are skipped, and each view is added at wrap-content
        // size.
        if (rightBar != null) {
            mTitleViewRight.setVisibility(View.VISIBLE);
            mTitleViewRight.removeAllViews();
            for (View view : rightBar) {
            	 if (view != null) {
                     mTitleViewRight.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                     if (rightBar.length == 1) {
                     	if (view instanceof ImageView) {
                     		LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) mTitleViewRight.getLayoutParams();
                         	if (layout.rightMargin != 0) {
                             	layout.setMargins(layout.leftMargin, layout.topMargin, layout.rightMargin, layout.bottomMargin);
                             }
                         }
                     }
                 }
            }
        }
	}

	public LinearLayout getTitleViewRight(){
		return mTitleViewRight;
	}
	/**
	 * Only the divider's visibility changes and the right container keeps its state, so
	 * showRightTitleView and hideRightTitleView affect only the divider.
	 */
	public TitleBar setRightTitleViewVisibility(int visibility) {
		mTitleViewRightDivider.setVisibility(visibility);
		return this;
	}
	public TitleBar setTitleBarVisibility(int visibility) {
		mTitleBarView.setVisibility(visibility);
		return this;
	}
	
	public TitleBar showRightTitleView() {
		   setRightTitleViewVisibility(View.VISIBLE);
		return this;
	}
	public TitleBar hideRightTitleView() {
		setRightTitleViewVisibility(View.GONE);
		return this;
	}
	
	public TitleBar showTitleBar() {
		setTitleBarVisibility(View.VISIBLE);
		return this;
	}
	
	public TitleBar hideTitleBar() {
		setTitleBarVisibility(View.GONE);
		return this;
	}
	
	public TitleBar showLeftTitleView() {
		setLeftTitleViewVisibility(View.VISIBLE);
		return this;
	}
	public TitleBar hideLeftTitleView() {
		setLeftTitleViewVisibility(View.GONE);
		return this;
	}
	
	   /**
	    * Re-adds the default content held in mTitleMiddleContent after replaceMiddleTitle removed
	    * it.
	    */
	   public void restoreMiddleTitle() {
	        mTitleMiddle.removeAllViews();
	        mTitleMiddle.addView(mTitleMiddleContent);
	    }

	    /**
	     * Removes every middle child, the default content included. The view passed in must not
	     * already have a parent, because addView throws otherwise.
	     */
	    public void replaceMiddleTitle(View view) {
	        mTitleMiddle.removeAllViews();
	        mTitleMiddle.addView(view);
	    }

}
