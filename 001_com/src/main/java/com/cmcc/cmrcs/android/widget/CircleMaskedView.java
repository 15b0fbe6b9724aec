/*
 * Darkens the whole view with a translucent black fill, except for a circular hole. A
 * half-transparent white ring is drawn along the edge of the hole. The circle's diameter equals
 * the screen width. The circle is placed by the top-left corner of its bounding square.
 */
package com.cmcc.cmrcs.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

public class CircleMaskedView extends View {

    private float circleCenterX;
    private float circleCenterY;
    private float circleRadius;
    private float ringWidth;

    Paint mPaint = null;
    Path mPath = null;
    RectF mOval = null;

    public CircleMaskedView(Context context) {
        super(context);
        initSize();
    }

    public CircleMaskedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSize();
    }

    public CircleMaskedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSize();
    }

    /**
     * The radius is half the screen width in pixels, with an integer division first: 1080 px gives
     * 540. The ring is 3.33dp wide. By default the centre is (radius, radius), so the circle
     * touches the left and top edges.
     */
    private void initSize() {
        mPaint = new Paint();
        mPath = new Path();
        mOval = new RectF();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(dm);
        ringWidth = 3.33f * dm.density;
        circleRadius = dm.widthPixels / 2;
        circleCenterX = circleRadius;
        circleCenterY = circleRadius;
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * x and y give the top-left corner of the circle's bounding square. For example, x=0 and y=200
     * with radius 540 put the centre at (540, 740). No invalidate is called, so the change shows
     * on the next draw.
     */
    public void setLocation(int x, int y) {
        circleCenterX = x + circleRadius;
        circleCenterY = y + circleRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        mPaint.setStrokeWidth(ringWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(0x7fffffff);
        mPaint.setAntiAlias(true);

        // The oval is inset by half the stroke width on each side, so the whole stroke lies inside
        // the hole. A 10px stroke puts each edge 5px in.
        mOval.left = circleCenterX - circleRadius + ringWidth / 2;
        mOval.top = circleCenterY - circleRadius + ringWidth / 2;
        mOval.right = circleCenterX + circleRadius - ringWidth / 2;
        mOval.bottom = circleCenterY + circleRadius - ringWidth / 2;

        canvas.drawArc(mOval, 0, 360, false, mPaint);

        // 在path中添加一个圆
        mPath.reset();
        // Everything outside this circle gets the dark fill below, and the circle itself stays
        // clear.
        mPath.addCircle(circleCenterX, circleCenterY, circleRadius, Path.Direction.CCW);

        // clipPath作用于后续的绘制
        // Region.Op.DIFFERENCE与Path.Op.DIFFERENCE效果一样，取两个图形的差集
        canvas.clipPath(mPath, Region.Op.DIFFERENCE);

        // 最后进行绘制，这里使用的是canvas.drawColor，也可以使用canvas.drawRect(new Rect(left,
        // top, right, bottom), mPaint)
        canvas.drawColor(0x7f000000);

        // 恢复Canvas之前的状态
        canvas.restore();
    }

}
