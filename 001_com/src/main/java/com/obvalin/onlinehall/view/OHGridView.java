/*
 * A GridView whose height measure spec is replaced by an AT_MOST limit far beyond any screen, so
 * it reports the full height of all its rows. The width spec passes through to GridView unchanged.
 */
package com.obvalin.onlinehall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class OHGridView extends GridView {

    /**
     * @description 此构造方法为反射动态生成view时调用，实现该构造方法是为了让View能够被Inflate
     */
    public OHGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OHGridView(Context context) {
        super(context);
    }

    public OHGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureSpecExactly = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, measureSpecExactly);
    }

}
