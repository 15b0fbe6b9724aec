/*
 * A RelativeLayout that always measures as a square using its resolved width, e.g. given 300 px of
 * width it measures 300 by 300 whatever height the parent offers.
 */
package com.welravio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 布局为正方形的相对布局
 * 
 */
public class SquareRelativeLayout extends RelativeLayout {

	public SquareRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public SquareRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareRelativeLayout(Context context) {
		super(context);
	}

	/**
	 * getDefaultSize with a minimum of 0 yields the spec size for exact or at-most specs and 0 for
	 * unspecified ones; passing the exact width spec as the height spec is what makes height equal
	 * width.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 根据传来的尺寸和测量的模式 设置默认的尺寸
		setMeasuredDimension(
				getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));
		// 获取长和宽
		int childWidthSize = getMeasuredWidth();
		int childHeightSize = getMeasuredHeight();
		// 宽的宽度测量模式为EXACTLY
		widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize,
				View.MeasureSpec.EXACTLY);
		// 父类强制设置尺寸
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
