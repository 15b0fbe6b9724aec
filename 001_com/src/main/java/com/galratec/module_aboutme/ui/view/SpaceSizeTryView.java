/*
 * Draws a ring chart of storage use split into cache, chat and file segments, with the total size
 * and its unit in the centre. calculationProportion turns three byte counts into start and sweep
 * angles plus a formatted size string and unit, then requests a redraw. onMeasure derives the arc
 * rectangle, centre and radii from the measured size. onDraw layers a filled disc, a background
 * ring, the three coloured arcs and the text, in that order. Colours and sizes come from XML
 * attributes, which only the two-argument constructor reads.
 */
package com.galratec.module_aboutme.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.galratec.module_aboutme.R;
import com.ixvono.common.utils.LogF;

import java.text.DecimalFormat;

/**
 * 存储空间占用环形图 UI
 */
public class SpaceSizeTryView extends View {

    /**Paint (Paint.ANTI_ALIAS_FLAG)**/
    private Paint mPaint;
    /**
     * Used for two discs in turn: first in rectFWHColor, then in white. onDrawCircle therefore
     * resets its colour on every draw.
     */
    private Paint mRectFWHPaint;
    private TextPaint spaceSizeTextPaint;
    private Paint companyTextPaint;
    private Paint stipTextPaint;

    /** 圆环宽度 **/
    private float mStrokeWidth;

    /** 圆环离view边缘的距离 **/
    private float circularMargin;

    /** 圆环背景颜色 **/
    private int circleBackgroundColor;

    /** 缓存颜色 **/
    private int cacheColor;

    /** 聊天颜色 **/

    private int chatColor;
    /** 文件颜色 **/

    private int fileColor;

    /** Size  文字颜色 **/
    private int sizetextColor;

    /** Company 文字颜色  **/

    private int companTextColor;

    /** 已用 文字颜色  **/

    private int tipsTextColor;

    private int rectFWHColor;

    /**
     * Indexed by companyCount, which counts how many times the total was divided by 1024.
     */
    private String[] companyS  = {"B","KB","MB","GB","TB"};
    /** Size  文字大小 **/

    private float sizePaintSize;

    /** Company 文字大小  **/

    private float companyTextPaintSize;

    /** Tips文本 文字大小  **/

    private float tipsPaintSize;

    /** 绘制的区域 **/
    private RectF mRectF;

    /** 角度 **/
    private int mChatStartAngle,mChatSweepAngle;
    private int mCacheStartAngle,mCacheSweepAngle;
    private int mFileStartAngle,mFileSweepAngle;

    private float unitSizeSpacing;
    private float marginCenterLine;
    private float sizeMarginCenterLine;

    /**
     * Neither this constructor nor the three-argument one reads attributes, so all the attribute
     * fields keep their Java default of zero when init copies them into the paints.
     */
    public SpaceSizeTryView(Context context) {
        super(context);
        init(context);
    }


    /** 原点 x坐标  **/
    private float originX;
    private float originY;
    /** 半径和内半径 **/
    private float radius;
    private float innerRadius;

    private String spaceSzieString;

    private String company;
    private String stipString = "已用";

    /**
     * Set back to 0 before each size calculation, because calculationSpace only ever increments
     * it.
     */
    private int companyCount = 0;

    private Context mContext;

    public SpaceSizeTryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before init, because init copies these fields into the paints
        // and later changes to the fields do not reach them.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.SpaceSizeTry);
        /** color **/
        circleBackgroundColor = mTypedArray.getColor(R.styleable.SpaceSizeTry_circle_BgColor,0x0FF00000);
        cacheColor = mTypedArray.getColor(R.styleable.SpaceSizeTry_cacheColor,0x0FF00000);
        chatColor = mTypedArray.getColor(R.styleable.SpaceSizeTry_chatColor,0x0FF00000);
        fileColor = mTypedArray.getColor(R.styleable.SpaceSizeTry_fileColor,0x0FF00000);
        sizetextColor = mTypedArray.getColor(R.styleable.SpaceSizeTry_sizeTextColor,0x0FF00000);
        companTextColor = mTypedArray.getColor(R.styleable.SpaceSizeTry_companyTextColor,0x0FF00000);
        tipsTextColor = mTypedArray.getColor(R.styleable.SpaceSizeTry_tipsTextColor,0x0FF00000);
        /**size dimension **/

        sizePaintSize = mTypedArray.getDimension(R.styleable.SpaceSizeTry_sizeTextSize,20F);
        companyTextPaintSize = mTypedArray.getDimension(R.styleable.SpaceSizeTry_companyTextSize,20F);
        tipsPaintSize = mTypedArray.getDimension(R.styleable.SpaceSizeTry_tipsTextSize,20F);
        mStrokeWidth = mTypedArray.getDimension(R.styleable.SpaceSizeTry_circleWidth,20F);
        circularMargin = mTypedArray.getDimension(R.styleable.SpaceSizeTry_circularMargin,20F);
        rectFWHColor = mTypedArray.getColor(R.styleable.SpaceSizeTry_rectfWHColor,0x0FF00000);
        unitSizeSpacing =mTypedArray.getDimension(R.styleable.SpaceSizeTry_unitSizeSpacing,3F);
        marginCenterLine =mTypedArray.getDimension(R.styleable.SpaceSizeTry_marginCenterLine,3F);
        sizeMarginCenterLine =mTypedArray.getDimension(R.styleable.SpaceSizeTry_sizeMarginCenterLine,3F);


        init(context);
    }

    public SpaceSizeTryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The stroke paint is shared by the background ring and all three segments; each draw method
     * sets its colour just before drawing its arc.
     */
    private void init(Context context) {
        mContext = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        //设置画笔宽度
        mPaint.setStrokeWidth(mStrokeWidth);
        //设置画笔样式 空心
        mPaint.setStyle(Paint.Style.STROKE);

        /** 画圆圈 **/
        mRectFWHPaint = new Paint();
        mRectFWHPaint.setAntiAlias(true);
        mRectFWHPaint.setStyle(Paint.Style.FILL);
        mRectFWHPaint.setColor(rectFWHColor);


        stipTextPaint = new Paint();
        stipTextPaint.setStyle(Paint.Style.FILL);
        stipTextPaint.setAntiAlias(true);
        stipTextPaint.setTextSize(tipsPaintSize);
        stipTextPaint.setColor(tipsTextColor);

        companyTextPaint = new Paint();
        companyTextPaint.setStyle(Paint.Style.FILL);
        companyTextPaint.setAntiAlias(true);
        companyTextPaint.setTextSize(companyTextPaintSize);
        companyTextPaint.setColor(companTextColor);


        spaceSizeTextPaint = new TextPaint();
        spaceSizeTextPaint.setStyle(Paint.Style.FILL);
        spaceSizeTextPaint.setAntiAlias(true);
        spaceSizeTextPaint.setTextSize(sizePaintSize);
        spaceSizeTextPaint.setColor(sizetextColor);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heighSize = MeasureSpec.getSize(heightMeasureSpec);

        // The arc rectangle is inset by circularMargin on every side. Arcs are stroked along its
        // edge, so half of each stroke falls inside the rectangle and half outside.
        mRectF = new RectF(circularMargin,circularMargin,widthSize - circularMargin, heighSize - circularMargin);

        /** 原点XY  **/
        originX = widthSize / 2;
        originY = heighSize /2;
        // For a view 300 px wide with a 20 px margin, the rectangle spans 20 to 280, radius is 150
        // and innerRadius is 130.
        radius = widthSize /2;
        innerRadius = mRectF.width()/2;

        /**MeasuredDimension **/
        setMeasuredDimension(widthSize, heighSize);
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void onDraw(Canvas canvas) {

        // Drawing order sets what shows on top: both discs first, then the full background ring,
        // then the segments over it, and the text last.
        onDrawCircle(canvas);
        onDrawBackgroundColor(canvas);
        onDrawCache(canvas);
        onDrawChat(canvas);
        onDrawFile(canvas);
        onDrawTipsText(canvas);

    }

    /**
     * 绘制 文本信息
     * @param canvas
     */
    private void onDrawTipsText(Canvas canvas) {

        Rect spaceSizeRectF = new Rect();
        Rect companyRectF = new Rect();
        Rect stipRectF = new Rect();
        spaceSizeTextPaint.getTextBounds(spaceSzieString,0,spaceSzieString.length(),spaceSizeRectF);
        companyTextPaint.getTextBounds(company,0,company.length(),companyRectF);
        stipTextPaint.getTextBounds(stipString,0,stipString.length(),stipRectF);

        float startx = 0;
        LogF.d("SpaceSizeTryView","unitSizeSpacing "+unitSizeSpacing);
        // The number and the unit are centred as one block. For example, with originX 150, a
        // number 40 wide, a unit 30 wide and spacing 3, the number starts at 150 - 73/2 = 113.5
        // and the unit at 156.5.
        startx = originX - (spaceSizeRectF.width()+companyRectF.width()+unitSizeSpacing)/2;
        canvas.drawText(spaceSzieString,startx,originY +sizeMarginCenterLine,spaceSizeTextPaint);
        canvas.drawText(company, (spaceSizeRectF.width() + startx+unitSizeSpacing), originY +sizeMarginCenterLine, companyTextPaint);
        // The tip label is centred horizontally. Adding its own height to the baseline puts its
        // top about marginCenterLine below the centre line.
        canvas.drawText(stipString, originX - stipRectF.width()/2, originY +marginCenterLine+stipRectF.height(), stipTextPaint);
    }



    /**
     * 绘制 背景颜色
     * @param canvas
     */
    private void onDrawBackgroundColor(Canvas canvas) {
        mPaint.setColor(circleBackgroundColor);
        // A full 360-degree arc draws the whole ring in the background colour. Any part of the
        // circle that no segment covers shows this colour.
        canvas.drawArc(mRectF, 0, 360, false, mPaint);
    }
    /**
     *  绘制 圆圈背景色
     * @param canvas
     */
    private void onDrawCircle(Canvas canvas) {
        // The second disc left the paint white, so the outer colour is set again here before the
        // first disc.
        mRectFWHPaint.setColor(rectFWHColor);
        canvas.drawCircle(originX,originX,radius,mRectFWHPaint);

        // A white disc of innerRadius is drawn over the outer disc, leaving only a band of
        // rectFWHColor showing around it.
        mRectFWHPaint.setColor(mContext.getResources().getColor(R.color.color_ffffff));
        canvas.drawCircle(originX,originX,innerRadius,mRectFWHPaint);

    }

    /**
     * 缓存 进度条
     *
     * @param canvas
     */
    private void onDrawCache(Canvas canvas) {
        mPaint.setColor(cacheColor);
        //画缓存进度
        canvas.drawArc(mRectF, mCacheStartAngle, mCacheSweepAngle, false, mPaint);
    }

    /**
     * 聊天  进度条
     *
     * @param canvas
     */
    private void onDrawChat(Canvas canvas) {
        mPaint.setColor(chatColor);
        //画聊天进度
        canvas.drawArc(mRectF, mChatStartAngle,mChatSweepAngle, false, mPaint);
    }

    /**
     * 文件 进度条
     *
     * @param canvas
     */
    private void onDrawFile(Canvas canvas) {
        mPaint.setColor(fileColor);
        //画文件进度
        canvas.drawArc(mRectF, mFileStartAngle,mFileSweepAngle, false, mPaint);
    }


    /**
     * 计算缓存、聊天、文件各自所占角度及总占用大小
     * @param cacheSize
     * @param chatZise
     * @param fileSize
     */
    @SuppressLint("DefaultLocale")
    public void calculationProportion(long cacheSize, long chatZise,long fileSize) {


        /** 计算百分比 **/
        if(cacheSize == 0 && chatZise == 0 && fileSize == 0) {
            // With all three sizes zero, every sweep is zero, so only the background ring shows,
            // and the centre reads 0 with the first unit. The start angles are left as they were,
            // but with zero sweeps nothing is drawn from them.
            mCacheSweepAngle = 0;
            mChatSweepAngle = 0;
            mFileSweepAngle = 0;
            company = companyS[0];
            spaceSzieString = "0";
        }else{
            mCacheStartAngle =0;
            // Angles start at 0 degrees (3 o'clock) and run clockwise. For example, cache 100,
            // chat 200 and file 700 give cache 0 to 36 and chat 36 to 108, and the file segment
            // then fills the remaining 252 degrees.
            mCacheSweepAngle = (int)(cacheSize /(((cacheSize + chatZise + fileSize)*1f)) *360);
            // Truncation could turn a small non-zero share into 0 degrees, so any non-zero size is
            // drawn as at least 1 degree.
            if(cacheSize != 0 && mCacheSweepAngle < 1){
                mCacheSweepAngle = 1;
            }
            // Each segment starts where the previous one ends, so the three arcs are laid end to
            // end.
            mChatStartAngle = mCacheSweepAngle;
            mChatSweepAngle = (int)(chatZise /(((cacheSize + chatZise + fileSize)*1f)) *360);
            if(chatZise != 0 && mChatSweepAngle < 1){
                mChatSweepAngle = 1;
            }
            mFileStartAngle = mCacheSweepAngle +mChatSweepAngle;
            // With no file data, the degrees lost to truncation stay as background. For example,
            // cache 1 and chat 6 give 51 + 308 = 359 degrees, leaving a 1-degree gap.
            if(fileSize == 0){
                mFileSweepAngle = 0;
            }else {
                // The file segment takes all the remaining degrees, so the truncation loss is
                // absorbed here and the ring closes at 360.
                mFileSweepAngle = 360 - (mCacheSweepAngle + mChatSweepAngle);
            }
            LogF.d("SpaceSizeTryView", "mCacheStartAngle = " + mCacheStartAngle +" mCacheSweepAngle = "+mCacheSweepAngle
                            + "\n"
                            +"mChatStartAngle = " + mChatStartAngle +" mChatSweepAngle = "+mChatSweepAngle
                            + "\n"
                            +"mFileStartAngle = " + mFileStartAngle+" mFileSweepAngle = "+mFileSweepAngle
                            + "\n");
            companyCount = 0;
            calculationSpace(cacheSize + chatZise + fileSize);
            // A count greater than the number of units is clamped to the last unit.
            if(companyCount> companyS.length){
                company =companyS[companyS.length - 1 ];
            }else{
                company =companyS[companyCount];
            }
            LogF.d("SpaceSizeTryView","cacheSize = "+cacheSize + "\n" +
                    "chatZise = "+chatZise + "\n" +
                    "fileSize = "+fileSize + "\n" +
                    "company = "+company + "\n" +
                    "spaceString = "+spaceSzieString);
        }
        // Called in both branches, so the new angles and text are drawn on the next frame.
        invalidate();
    }

    /** 计算存储空间 占用大小**/
    private void calculationSpace(float data){
        // The value is divided by 1024 until it drops below 1000, counting each step. For example,
        // 1,500,000 bytes becomes 1464.8 KB and then 1.43 MB, shown as "1.4" with unit index 2.
        // Values from 1000 to 1023 move up one unit, so 1000 B shows as "1.0" KB.
        if(data < 1000){
            DecimalFormat myformat = new DecimalFormat();
            // The "0.0" pattern always gives one decimal place, and the DecimalFormat is built
            // with the default locale's symbols.
            myformat.applyPattern("0.0");
            spaceSzieString = String.valueOf(myformat.format(data));
        }else{
            companyCount++;
            calculationSpace((data) / 1024);
        }
    }
}
