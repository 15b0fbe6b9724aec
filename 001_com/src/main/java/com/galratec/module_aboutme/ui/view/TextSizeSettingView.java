/*
 * Draws a horizontal slider with max + 1 evenly spaced tick points, a text label above the second
 * tick and a round shadowed thumb. onSizeChanged computes the tick positions. onDraw places the
 * thumb either at the finger while it is being dragged or at the tick selected by currentProgress.
 * onTouchEvent starts a drag only when the press lands on the thumb, snaps to the nearest tick on
 * release and reports the selected index to OnPointResultListener.
 */
package com.galratec.module_aboutme.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galratec.module_aboutme.R;
import com.ixvono.common.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字大小设置自定义View
 */

public class TextSizeSettingView extends View {

    //线条的颜色
    private int lineColor;
    private int defaultLineColor = Color.rgb(33,33,33);
    //圆圈的颜色
    private int circleColor;
    //圆圈的颜色
    private int defaultCircleColor =0xffffffff;
    private float circleX,circleY;
    //线条的宽度
    private int lineWidth;
    //圆的半径
    private int circleRadius;
    private int defaultLineWidth;
    private int defaultCircleRadius;

    //档位
    private int defaultMax = 5;//定义最大档位值
    /**
     * max counts steps, so the slider has max + 1 points: 0 to 5 by default.
     */
    private int max = defaultMax;//最大档位值
    private int defaultPosition = 2;
    /**
     * currentProgress indexes into points and must stay between 0 and max, or onDraw and
     * isDownOnCircle fail on the list lookup.
     */
    private int currentProgress = defaultPosition;//当前档位

    //线的高度
    private int lineHeight;
    private int width,height;

    private Paint mLinePaint;//画线的Paint
    private Paint mCirclePaint;//画圆的Paint
    private Paint mTextPaint;//画字体的Paint

    /**
     * The finger's x position during a drag. It is reset to 0 on release and is used only while
     * canMove is true.
     */
    private float currentX = 0;//当前触摸的x点

    /**
     * Filled in onSizeChanged, so onDraw relies on a size change having happened before the first
     * draw.
     */
    private List<Point> points = new ArrayList<>();//存储线上点的集合
    private OnPointResultListener onPointResultListener;
    private int itemWidth;
    private OnFontSizeChangedListener mFongSizeChangedListener;

    public void setFontSizeChangedListener(OnFontSizeChangedListener listener){
        mFongSizeChangedListener = listener;
    }

    public TextSizeSettingView(Context context) {
        this(context, null);
    }

    public TextSizeSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        invalidate();
    }

    private void init(Context context, AttributeSet attrs) {

        defaultLineWidth = SystemUtil.dip2px(context,2);
        defaultCircleRadius = SystemUtil.dip2px(context,10);
        lineColor = Color.rgb(33,33,33);
        lineWidth =SystemUtil.dip2px(context, 2);
        circleColor = 0xffffffff;
        //更新自定义属性
        initCustomAttr();
        // The paints are created after initCustomAttr, so they pick up the final colours and
        // width.
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(lineColor);
        mLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mLinePaint.setStrokeWidth(lineWidth);

        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(circleColor);
        mCirclePaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint();
        mTextPaint.setStrokeWidth(SystemUtil.dip2px(2));
        mTextPaint.setTextSize(SystemUtil.sp2px(14));
        mTextPaint.setColor(Color.BLACK);

        //关闭硬件加速
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The software layer set just above is what lets this shadow on the thumb paint be drawn.
        mCirclePaint.setShadowLayer(2.0f, 0.0f, 0.0f, Color.rgb(33, 33, 33));
    }

    private void initCustomAttr() {
        // Overwrites the values init set just before with the default fields; circleRadius and max
        // are set only here.
        lineColor = defaultLineColor;
        circleColor = defaultCircleColor;
        lineWidth = defaultLineWidth;
        circleRadius = defaultCircleRadius;
        max = defaultMax;
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.height = h;
        this.width = w;
        this.circleY = height/2;
        this.lineHeight = SystemUtil.dip2px(5);
        // The ends are inset by the thumb radius so the thumb never leaves the view. For example,
        // w 1000 and radius 30 give itemWidth 188 and points at 30, 218, 406, 594, 782 and 970.
        itemWidth = (w - circleRadius * 2) / max;
        points.clear();
        for (int i = 0; i <= max; i++) {
            points.add(new Point(circleRadius + itemWidth * i, height / 2));
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One line joins the first and last points, and each point then gets a vertical tick
        // lineHeight above and below the centre.
        canvas.drawLine(points.get(0).x, height/2, points.get(points.size() -1 ).x, height/2, mLinePaint);
        for (int i = 0; i < points.size(); i++) {
            Point point = points.get(i);
            // The label is drawn over point index 1, starting 12 dp left of the tick with its
            // baseline 20 dp above the centre line.
            if(i == 1) {
                canvas.drawText(getResources().getString(R.string.standard),point.x-SystemUtil.dip2px(12), (height/2-SystemUtil.dip2px(20)), mTextPaint);
            }
            canvas.drawLine(point.x, height / 2- lineHeight, point.x, height/2 + lineHeight, mLinePaint);
        }
        // While dragging, the thumb follows the finger but is clamped to the range [circleRadius,
        // width - circleRadius].
        if (canMove) {
            if(currentX < circleRadius){
                currentX = circleRadius;
            }
            if(currentX > width - circleRadius){
                currentX = width - circleRadius;
            }

            circleX = currentX;
        } else {
            // When not dragging, the thumb snaps to the selected tick.
            circleX = points.get(currentProgress).x;
        }
        canvas.drawCircle(circleX, circleY, circleRadius, mCirclePaint);
    }

    float downX = 0;
    private boolean canMove = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                // Dragging is allowed only when the press lands within circleRadius of the current
                // thumb's x position.
                canMove = isDownOnCircle(downX);
                break;
            case MotionEvent.ACTION_UP:
                // Reset before snapping so no stale drag position carries over to the next
                // gesture.
                currentX = 0;
                final float upX = event.getX();
                if (canMove) {
                    // getNearestPoint updates currentProgress as a side effect, so a release far
                    // from every tick leaves the previous selection in place.
                    Point targetPoint = getNearestPoint(upX);
                    if (null != targetPoint) {
                        invalidate();
                    }
                } else {
                    // Without a drag, only a tap that moved less than 30 px selects a tick; a
                    // swipe starting off the thumb changes nothing.
                    if (Math.abs(downX - upX) < 30) {
                        Point point = getNearestPoint(upX);
                        if (point != null) {
                            invalidate();
                        }
                    }
                }
                // The listener is called on every release with the current index, even when the
                // index did not change.
                if(onPointResultListener != null){
                    onPointResultListener.onPointResult(currentProgress);
                }
                downX = 0;
                canMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = event.getX();
                invalidate();
                break;
        }
        // Consuming every event keeps the gesture coming to this view, so MOVE and UP arrive after
        // DOWN.
        return true;
    }

    /**
     * 获取最接近up的点的位置
     * @param x
     * @return
     */
    private Point getNearestPoint(final float x) {
        for (int i = 0; i < points.size(); i++) {
            Point point = points.get(i);
            // The match is strict, so a release exactly halfway between two ticks matches neither.
            // With itemWidth 188, x 312 is 94 px from both 218 and 406, and null is returned.
            if (Math.abs(point.x - x) < (itemWidth / 2)) {
                currentProgress = i;
                return point;
            }
        }
        return null;
    }

    /**
     * 判断 是否 在圆圈点击
     * @param downX
     * @return
     */
    private boolean isDownOnCircle(final float downX) {
        float circleX = points.get(currentProgress).x;

        // Only the horizontal distance is checked, so a press anywhere above or below the thumb's
        // column also starts a drag.
        return (Math.abs(circleX - downX) < circleRadius);
    }

    /**
     * 判断 是否 在有效坐标点位置
     * @param downX
     * @return
     */
    private Point isValidPoint(final float downX) {
        for (int i = 0; i < points.size(); i++) {
            Point point = points.get(i);
            if (Math.abs(point.x - downX) < 30) {
                currentProgress = i;
                return point;
            }
        }
        return null;
    }

    public  void setPosition(float position) {
        // The fraction is truncated and the value is not range-checked, so callers must pass a
        // value from 0 to max.
        this.currentProgress = (int)position;
    }

    //--------------------------event----------------------------//
    public void setOnPointResultListener(OnPointResultListener onPointResultListener) {
        this.onPointResultListener = onPointResultListener;
    }
    //结果回调接口
    public interface OnPointResultListener {
        //返回当前圆点的序列
        public void onPointResult(int where);
    }
    //字体改变回调
    public interface OnFontSizeChangedListener {
        //返回当前字体的大小
        public void onFontSizeResult(float size);
    }
}
