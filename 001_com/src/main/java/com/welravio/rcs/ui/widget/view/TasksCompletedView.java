/*
 * Draws a filled circle centred in the view and, once progress is positive, a gradient-shaded ring
 * arc starting at twelve o'clock whose sweep is progress out of 60, with the progress as "0:ss"
 * text and a message line beneath it. Sizes and colours are read once from styled attributes in
 * the constructor and then baked into the paints. setProgress and setMessage store the new value
 * and request a redraw through postInvalidate, so onDraw always renders the latest pair.
 */
package com.welravio.rcs.ui.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.welravio.rcs.R;

public class TasksCompletedView extends View {
	// 画笔对象
	private Paint mCirclePaint;
	private Paint mRingPaint;
	private Paint mTextPaint;
	private Paint mTextPaintT;
	// 半径（小圆）
	private float mRadius;
	// 半径（大圆）
	private float mRingRadius;
	// 条形宽度
	private float mStrokeWidth;
	// 中心坐标（x,y）
	private int mXCenter;
	private int mYCenter;
	// 总进度
	private int mTotalProgress = 60;

	// 当前进度,可以用当前进度通知语音秒数
	private int mProgress;
	// 小圆中心显示的当前进度
	private String mTime;
	private int mCircleColor;
	private int mRingColor;
	//文字宽高
	private float mTxtHeight, mTxtWidth;
	//中心显示文字
	private String mMessage;
	/**
	 * initAttrs must run before initVariable, because the paints take their colours and text sizes
	 * from the attribute values.
	 */
	public TasksCompletedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 获取自定义属性和默认值
		initAttrs(context,attrs);
		initVariable();
	}
	
	private void initAttrs(Context context,AttributeSet attrs){
		TypedArray typedArray= context.getTheme().obtainStyledAttributes(attrs, R.styleable.record_audio,0,0);
		
		// Attributes are read by index 0 to 3 from the record_audio styleable; with the defaults
		// of 80 and 10 the ring radius is 80 - 2*10 = 60, so the arc sits inside the filled
		// circle.
		mRadius = typedArray.getDimension(0, 80);
		
		mStrokeWidth = typedArray.getDimension(1, 10);
	
		mCircleColor = typedArray.getColor(2, Color.WHITE);
		
		mRingColor = typedArray.getColor(3, Color.WHITE);
		
		mRingRadius = mRadius - mStrokeWidth*2;
		
	}

	private void initVariable(){
		mCirclePaint = new Paint();
		mCirclePaint.setAntiAlias(true);  
		mCirclePaint.setColor(mCircleColor);
		mCirclePaint.setStyle(Paint.Style.FILL);
		
		mRingPaint = new Paint();
		mRingPaint.setAntiAlias(true);
		mRingPaint.setColor(mRingColor);
		mRingPaint.setStyle(Paint.Style.STROKE);
		mRingPaint.setStrokeWidth(mStrokeWidth);
		
		mTextPaint = new Paint();
		mTextPaint.setAntiAlias(true);
		mTextPaint.setStyle(Paint.Style.FILL);  
		mTextPaint.setARGB(255, 255, 255, 255);  
		mTextPaint.setTextSize(mRadius/3);
		
		mTextPaintT = new Paint();
		mTextPaintT.setAntiAlias(true);
		mTextPaintT.setStyle(Paint.Style.FILL);  
		mTextPaintT.setARGB(255, 255, 255, 255);  
		mTextPaintT.setTextSize(mRadius/6);
		
		Paint.FontMetrics fm = mTextPaint.getFontMetrics();
		// Full ascent-to-descent height of the large time text, reused to place both text lines.
		mTxtHeight = (int) Math.ceil(fm.descent - fm.ascent);  
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The centre is recomputed on every draw so it follows any size change.
		mXCenter = getWidth() / 2;
		mYCenter = getHeight() / 2;
		canvas.drawCircle(mXCenter, mYCenter, mRadius, mCirclePaint);

		SweepGradient sweepGradient = new SweepGradient(mXCenter, mXCenter,
				new int[] { 0xff00ff00, 0xffffffff, 0xffff0000 }, null);
		Matrix matrix = new Matrix();
		matrix.setRotate(-90, mXCenter, mXCenter);
		sweepGradient.setLocalMatrix(matrix);

		mRingPaint.setShader(sweepGradient);
		// 圆环左上角和右下角坐标
		if(mProgress > 0){
			RectF oval = new RectF();
			oval.left = (mXCenter - mRingRadius);
			oval.top = (mYCenter - mRingRadius);
			oval.right = mRingRadius * 2 + (mXCenter - mRingRadius);
			oval.bottom = mRingRadius * 2 + (mYCenter - mRingRadius);
			// The sweep angle is 360 * progress / 60; for example, progress 15 gives a 90-degree
			// arc clockwise from the top.
			canvas.drawArc(oval, -90, (float)360 * ((float)mProgress/(float)mTotalProgress), false, mRingPaint);
			// Single digits are zero-padded, so 7 becomes "0:07" while 42 becomes "0:42".
			if(mProgress<10){
				mTime = "0:0"+mProgress;
			}
			else{
				mTime = "0:"+mProgress;
			}
			mTxtWidth = mTextPaint.measureText(mTime, 0, mTime.length());
			float messageWidth = mTextPaintT.measureText(mMessage, 0, mMessage.length());
			// The time baseline sits a quarter text height below centre, and the message baseline
			// one full text height plus 5 px below centre.
			canvas.drawText(mTime, mXCenter-mTxtWidth/2,mYCenter+mTxtHeight/4,mTextPaint);
			canvas.drawText(mMessage, mXCenter-messageWidth/2,mYCenter+mTxtHeight+5,mTextPaintT);
		}
	}
	
	public void setProgress(int progress){
		mProgress = progress;
		this.postInvalidate();
	}
	
	public void setMessage(String message){
		mMessage = message;
		this.postInvalidate();
	}
}
