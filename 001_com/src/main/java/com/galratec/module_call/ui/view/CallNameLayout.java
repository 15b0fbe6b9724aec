/*
 * Lays out a name view and a tag view on one row, with the tag placed directly after the name.
 * When both together are wider than the layout, the name is measured again to a narrower maximum
 * so the tag still fits. For example, with a width of 300, a name of 250 and a tag of 80, the sum
 * 330 is too wide. The name is limited to 300 − 80 − 1 = 219, and the tag then occupies 219 to
 * 299.
 */
package com.galratec.module_call.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class CallNameLayout extends LinearLayout {

    public CallNameLayout(Context context) {
        super(context);
    }

    public CallNameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CallNameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public CallNameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // With fewer than two children nothing is laid out. Any children past the second are never
        // placed.
        if (getChildCount() < 2) {
            return;
        }

        View tv_name = getChildAt(0);
        View tv_tag = getChildAt(1);
        int myWidth = r - l;
        int myHeight = b - t;
        int tagLeft = 0;
        int nameLeft = 0;
        int top = 0;
        int width1 = tv_name.getMeasuredWidth();//通过onMeasure已经得出
        int height1 = tv_name.getMeasuredHeight();
        int measureSpec = View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED);
        // The tag is measured again on every layout pass, unconstrained, so its natural width is
        // used.
        tv_tag.measure(measureSpec, measureSpec);

        int width2 = tv_tag.getMeasuredWidth();
        int height2 = tv_tag.getMeasuredHeight();

        // A gone tag takes no width, so the name can use the full row.
        if (tv_tag.getVisibility() == GONE) {
            width2 = 0;
        }
        if (width1 + width2 > myWidth) {
            //测量name的宽度需要减去tag的宽度
            int specifSize = myWidth - width2 - 1;
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(specifSize,
                    View.MeasureSpec.AT_MOST);
            int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            tv_name.measure(widthMeasureSpec, heightMeasureSpec);
            //给name的宽度重新赋值
            width1 = tv_name.getMeasuredWidth();

        }
        nameLeft = 0;
        // Both children start at the top edge and take the name's measured height, so the tag is
        // stretched or clipped to match it.
        tv_name.layout(nameLeft, top, width1, height1);//name的布局
        if (tv_tag.getVisibility() != GONE) {
            tagLeft = width1;
            tv_tag.layout(tagLeft, top, tagLeft + width2, height1);//tag的布局
        }
    }
}
