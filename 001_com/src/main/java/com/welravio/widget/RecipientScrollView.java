package com.welravio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class RecipientScrollView extends ScrollView {
	/**
	 * 更改收件人显示视图的行数
	 * @param maxLine 最大行数
	 */
	private int mMaxLine;
	/**
	 * The layout is requested again so that the new row limit takes effect on the next measure.
	 */
	public void setMaxLine(int maxLine){
		mMaxLine=maxLine;
		requestLayout();
	}
	public int getMaxLine(){
		return mMaxLine;
	}
	public RecipientScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Limit our height to the height of mMaxLine rows of the RowLayout plus padding.
        if(getChildAt(0) instanceof RowLayout){
	        int width = getMeasuredWidth();
	        int pt = getPaddingTop();
	        setMeasuredDimension(width,
	        		((RowLayout)getChildAt(0)).getRowHeight(mMaxLine) +  pt + getPaddingBottom());
        }
    }
}
