/*
 * Draws a small circular download indicator: a ring background, then content chosen by mStatus
 * (start icon, done icon, centred percentage or pause bars), and last a progress arc over the
 * ring. Geometry in onDraw comes from screen density, not from the view size, so the ring is
 * centred 14dp from the top-left corner with a 2dp stroke. setStatus, setProgress and
 * pauseProgress post a redraw that can be requested from any thread, while setMax only stores the
 * value; onDraw then reads mStatus, progress, max and style.
 */
package com.galratec.module_message.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.galratec.module_message.R;

/**
 * 自定义View控件 重写onDraw
 */
public class RoundProgressBar extends View {


    public static final int STATUS_NUMBER = 1;
    public static final int STATUS_DONE = 2;
    public static final int STATUS_PAUSE = 3;
    public static final int STATUS_DOWN = 0;
    /**
     * Starts at STATUS_DOWN (0), so a new bar shows the start icon until setStatus changes it; a
     * value outside the four constants draws only the ring and the progress arc.
     */
    private int mStatus = 0;
    private Bitmap downStartIcon = null;
    private Bitmap downDoneIcon = null;


    /**
     * 画笔对象
     */
    private Paint paint;
    /**
     * Built on the first draw and reused, which holds because centre and radius depend only on
     * display density.
     */
    RectF oval;
    /**
     * 圆环的颜色
     */
    private int roundColor;
    /**
     * 圆环进度的颜色
     */
    private int roundProgressColor;

    /**
     * 中间进度百分比的字符串的颜色
     */
    private int textColor;

    /**
     * 中间进度百分比的字符串的字体大小
     */
    private float textSize;

    /**
     * 圆环的宽度
     */
    private float roundWidth;

    /**
     * 最大进度
     */
    private int max;

    /**
     * 当前进度
     */
    private int progress;

    /**
     * 是否显示中间的进度
     */
    private boolean textIsDisplayable;

    /**
     * 进度的风格，实心或者空心
     */
    private int style;

    public static final int STROKE = 0;
    public static final int FILL = 1;

    PaintFlagsDrawFilter paintFlagsDrawFilter;

    /**
     * 打印log 的 tag
     */
    private static final String TAG = "RoundProgressBar";

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Missing attributes fall back to max 100, text size 30 px, ring width 2 px, STROKE style and
     * visible text; the shorter constructors pass null attrs, so they get all defaults. Both icon
     * drawables must be bitmap resources, since they are cast to BitmapDrawable and any other type
     * throws ClassCastException.
     */
    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RoundProgressBar);
        // 获取自定义属性和默认值
        // 颜色直接使用
        roundColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundFileColor, context.getResources().getColor(R.color.color_f3f3f3));
        roundProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor, context.getResources().getColor(R.color.color_157cf8));
        textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_textFileColor, context.getResources().getColor(R.color.color_157cf8));
        // 大小通过转化获取
        textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_textFileSize, 30);
        // onDraw replaces this with 2dp before every draw, so this value is not what the drawn
        // ring uses.
        roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 2);
        max = mTypedArray.getInteger(R.styleable.RoundProgressBar_max, 100);
        // 是否显示中间的进度文字
        textIsDisplayable = mTypedArray.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);

        style = mTypedArray.getInt(R.styleable.RoundProgressBar_style, 0);

        // 重要：一定要对TypedArray资源回收
        mTypedArray.recycle();


        downStartIcon = ((BitmapDrawable) getResources().getDrawable(R.drawable.file_down_start)).getBitmap();
        downDoneIcon = ((BitmapDrawable) getResources().getDrawable(R.drawable.file_down_done)).getBitmap();
    }

    /**
     * 画圆弧，设置圆弧属性等
     *
     * @param canvas onDraw传递进来的画布，可在该画布上进行绘制操作
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        DisplayMetrics dm = getResources().getDisplayMetrics();

        // 圆心坐标
        float centre = dm.density * 14;
        // 设置圆环的宽度
        roundWidth = dm.density * 2;
        // With density 2.0, centre is 28 px, roundWidth 4 px and radius 26 px, so the ring's outer
        // edge spans 0 to 56 px; a view smaller than 28dp clips it.
        float radius = centre - roundWidth / 2; // 圆环半径

        // 画圆环的背景-----------------------------------------------
        paint.setColor(roundColor); // 设置圆环颜色
        paint.setStyle(Paint.Style.STROKE); // 只保留圆描边 设置实心空心
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setAntiAlias(true); // 消锯齿
        if (paintFlagsDrawFilter == null) {
            paintFlagsDrawFilter = new PaintFlagsDrawFilter(0,
                    Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        }
        canvas.setDrawFilter(paintFlagsDrawFilter);
        canvas.drawCircle(centre, centre, radius, paint); // 画出正圆

        Log.e(TAG, "centre = " + centre + " roundWidth = " + roundWidth + " radius = " + radius);
        Log.e(TAG, "density = " + dm.density + " densityDpi = " + dm.densityDpi);

        // For example 37 of 100 gives 37, and 2 of 3 gives 66 because the cast truncates.
        int percent = (int) (((float) progress / (float) max) * 100); // 中间的进度百分比，先转换成float在进行除法运算，不然都为0
        paint.setColor(textColor);
        paint.setTextSize(textSize);


        Matrix matrix = new Matrix();

        switch (mStatus) {
            case STATUS_DOWN:
            case STATUS_DONE:
                RectF rectF = new RectF();
                if (mStatus == STATUS_DOWN) {
                    rectF.set(0, 0, downStartIcon.getWidth(), downStartIcon.getHeight());
                } else {
                    rectF.set(0, 0, downDoneIcon.getWidth(), downDoneIcon.getHeight());
                }
                RectF dst = new RectF();
                dst.set(0, 0, getWidth(), getHeight());
                // Fits the icon's own bounds into the whole view, keeping its aspect ratio and
                // centring it; postScale then shrinks it around the view centre. For a 100x100
                // view and a 200x200 icon, CENTER scales by 0.5 to 100x100, and the 0.4 post-scale
                // leaves a 40x40 start icon in the middle (50x50 for the done icon).
                matrix.setRectToRect(rectF, dst, Matrix.ScaleToFit.CENTER);

                if (mStatus == STATUS_DOWN) {
                    matrix.postScale(0.4f, 0.4f, getWidth() / 2, getHeight() / 2);
                    canvas.drawBitmap(downStartIcon, matrix, null);
                } else {
                    matrix.postScale(0.5f, 0.5f, getWidth() / 2, getHeight() / 2);
                    canvas.drawBitmap(downDoneIcon, matrix, null);
                }
                break;
            case STATUS_NUMBER:
                paint.setStrokeWidth(0);

                paint.setTypeface(Typeface.DEFAULT);
                // 防止文字出界情况
                float textWidth = paint.measureText("99%");
                // "99%" is measured as the widest expected label. If it is wider than the ring's
                // diameter, the size is scaled so it fills about 70% of it: with radius 26 px and
                // "99%" measuring 80 px at size 30, the size becomes 30 * 52 / 80 * 0.7 = 13.65.
                // The result is stored back in textSize, so later draws start from the smaller
                // size.
                if (textWidth > 2 * radius) {
                    textSize = textSize * 2 * radius / textWidth * 0.7f;
                    paint.setTextSize(textSize);
                }


                textWidth = paint.measureText(percent + "%"); // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
                // The x position centres the measured label, and the baseline sits half a text
                // size below the centre. Nothing is drawn when text display is off or the style is
                // FILL.
                if (textIsDisplayable && percent >= 0 && style == STROKE) {
                    canvas.drawText(percent + "%", centre - textWidth / 2, centre + textSize / 2, paint); // 画出进度百分比
                }
                break;
            case STATUS_PAUSE:

                paint.setStyle(Paint.Style.FILL);
                // Two bars, each 2dp wide and 8dp tall, lie 1.5dp to 3.5dp either side of the
                // centre, leaving a 3dp gap, with corners rounded at 0.5dp.
                RectF leftRect = new RectF(centre - 3.5f * dm.density, centre - 4.0f * dm.density,
                        centre - 1.5f * dm.density, centre + 4.0f * dm.density);
                RectF rightRect = new RectF(centre + 1.5f * dm.density, centre - 4.0f * dm.density,
                        centre + 3.5f * dm.density, centre + 4.0f * dm.density);
                canvas.drawRoundRect(leftRect, dm.density * 0.5f, dm.density * 0.5f, paint);
                canvas.drawRoundRect(rightRect, dm.density * 0.5f, dm.density * 0.5f, paint);

                break;
            default:
                break;

        }


        // 设置进度是实心还是空心
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        // The arc is drawn for every status, icon and pause states included. It starts at 0
        // degrees, the three o'clock position, and sweeps clockwise.
        paint.setColor(roundProgressColor);  // 设置进度的颜色
        if (oval == null) {//加快速度
            oval = new RectF(centre - radius, centre - radius, centre
                    + radius, centre + radius); // 用于定义的圆弧的形状和大小的界限

        }
        Log.i(TAG, "onDraw: " + progress);

        switch (style) {
            case STROKE: {
                paint.setStyle(Paint.Style.STROKE);
                // Integer arithmetic: 360*progress is computed before dividing, so 37 of 100
                // sweeps 133 degrees. A max of 0 draws no sweep.
                canvas.drawArc(oval, 0, max == 0 ? 0 : 360 * progress / max, false, paint); // 根据进度画圆弧
                break;
            }
            case FILL: {
                // FILL draws a pie wedge through the centre (useCenter true) and skips the call at
                // zero progress.
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (progress != 0)
                    canvas.drawArc(oval, 0, max == 0 ? 0 : 360 * progress / max, true, paint); // 根据进度画圆弧
                break;
            }
            default:
                break;
        }

    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * 设置进度的最大值
     */
    public synchronized void setMax(int max) {
        // Zero is accepted, and onDraw then draws no progress sweep.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        // Stored without a redraw and without clamping the current progress; it takes effect on
        // the next draw or setProgress call.
        this.max = max;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
     */
    public synchronized void setProgress(int progress) {
        // Clamps to 0..max before storing: with max 100, -5 becomes 0 and 150 becomes 100.
        if (progress < 0) {
            progress = 0;
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
    }

    /**
     * Only requests a redraw and changes neither status nor progress; the pause bars appear only
     * after setStatus(STATUS_PAUSE, ...).
     */
    public synchronized void pauseProgress() {
        postInvalidate();
    }

    /**
     * Unlike setProgress, not synchronized. A negative progress keeps the stored value, so
     * setStatus(STATUS_PAUSE, -1) switches the picture alone; a non-negative value is stored
     * without the 0..max clamp.
     */
    public void setStatus(int status, int progress) {
        this.mStatus = status;
        if (progress >= 0) {
            this.progress = progress;
        }
        postInvalidate();
    }

}
