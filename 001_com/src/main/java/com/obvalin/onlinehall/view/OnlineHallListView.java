/*
 * A ListView that measures against a near-unbounded AT_MOST height so it grows to fit every row.
 * Only the two-argument constructor used by layout inflation is provided.
 */
package com.obvalin.onlinehall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class OnlineHallListView extends ListView{
	
	/**
	 * @description 此构造方法为反射动态生成view时调用，实现该构造方法是为了让View能够被Inflate
	 */
	public OnlineHallListView(Context context, AttributeSet attrs) {
		super(context,attrs);
	}	
	
	
	
	@Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureSpecExactly = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, measureSpecExactly);
    }

}
