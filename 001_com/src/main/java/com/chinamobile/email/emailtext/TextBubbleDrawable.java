package com.chinamobile.email.emailtext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.WindowManager;

//字符文本气泡Dawable
public class TextBubbleDrawable extends Drawable {
	
	private String text;
	private Context context;
	private TextPaint paint;
	//气泡最大宽度
	private int maxWidth;
	//气泡最大高度
	private int maxHeight;
	//气泡边界宽度，由updateBounds()计算，供draw()使用
	private int boundsWidth;
	//气泡边界高度，由updateBounds()计算，供draw()使用
	private int boundsHeight;
	//文本Layout实际宽度，由getIntrinsicWidth()计算，用于StaticLayout绘制文本
	private int layoutWidth;
	//文本Layout实际高度，由getIntrinsicHeight()计算，用于裁剪文本绘制区域
	private int layoutHeight;
	//字符和气泡的左间距
	private int paddingLeft;
	//字符和气泡的右间距
	private int paddingRight;
	//字符和气泡的上间距
	private int paddingTop;
	//字符和气泡的下间距
	private int paddingBottom;
	//气泡的X轴圆角曲率
	private int radiusX;
	//气泡的Y轴圆角曲率
	private int radiusY;
	//气泡的左间距
	private int marginLeft;
	//气泡的右间距
	private int marginRight;
	//气泡的上间距
	private int marginTop;
	//气泡的下间距
	private int marginBottom;
	//字符文本大小
	private int textSize;
	//字符文本行间隔倍数
	private float lineSpacingMultiplier;
	//字符文本行间隔大小 
	private float lineSpacingExtra;
	//气泡背景色
	private int backgroundColor;
	//字符文本颜色
	private int textColor;
	
	/**
	 * 初始化构造函数
	 * @param context Context上下文
	 * @param text 字符文本
	 */
	public TextBubbleDrawable(Context context, String text){
		// Uses the default display's full width and height as the largest size the bubble may
		// take.
		this(context, text,
				//这一大坨代码为获取手机分辨率从而设置气泡最大范围
				((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth(),
				((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight());
	}
	
	/**
	 * 构造函数
	 * 初始化一些参数
	 * @param context Context
	 * @param text 字符文本
	 * @param maxWidth 气泡最大宽
	 * @param maxHeight 气泡最大高
	 */
	public TextBubbleDrawable(Context context, String text, int maxWidth, int maxHeight) {
		this.context = context;
		this.text = text;
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
		
		//DensityUtils.dp2px为转化dp为px
		//字符和气泡的左间距
		paddingLeft = DensityUtils.dp2px(this.context, 10f);
		//字符和气泡的右间距
		paddingRight = DensityUtils.dp2px(this.context, 10f);
		//字符和气泡的上间距
		paddingTop = DensityUtils.dp2px(this.context, 4f);
		//字符和气泡的下间距
		paddingBottom = DensityUtils.dp2px(this.context, 2f);
		//气泡的X轴圆角曲率
		radiusX = DensityUtils.dp2px(this.context, 15f);
		//气泡的Y轴圆角曲率
		radiusY = DensityUtils.dp2px(this.context, 15f);
		//气泡的左间距
		marginLeft = DensityUtils.dp2px(this.context, 2f);
		//气泡的右间距
		marginRight = DensityUtils.dp2px(this.context, 2f);
		//气泡的上间距
		marginTop = DensityUtils.dp2px(this.context, 2f);
		//气泡的下间距
		marginBottom = DensityUtils.dp2px(this.context, 2f);
		//字符文本大小  DensityUtils.sp2px为转化sp为px
		textSize = DensityUtils.sp2px(this.context, 14f);
		//字符文本行间隔倍数
		lineSpacingMultiplier = 1f;
		//字符文本行间隔大小
		lineSpacingExtra = 0f;
		//气泡背景色
		backgroundColor = ThemeColors.lightBlue;
		//字符文本颜色
		textColor = 0xff000000;//Color.BLACK;
		
		// The paint starts with no text size; it gets textSize only in updateBounds(), so measure
		// through updateBounds() before drawing.
		initPaint();
	}
	
	
	/**
	 * Reads boundsWidth, boundsHeight, layoutWidth and layoutHeight, which stay 0 until
	 * updateBounds() has run, so an unmeasured bubble draws nothing useful.
	 */
	@Override
	/**
	 * 重新绘制这一坨内容
	 */
	public void draw(Canvas canvas) {
		// Pairs with restore() below so the translate and clip made here do not leak into the
		// caller's canvas.
		canvas.save();
		//这个只是为了chongzhi画笔
		paint.setColor(0x00000000);//TRANSPARENT
		canvas.drawRect(new Rect(0, 0, boundsWidth, boundsHeight), paint);
		
		//设置画笔颜色为背景色，并绘制圆角气泡
		paint.setColor(backgroundColor);
		// The bubble is inset by the margins inside the bounds, and text is then offset by margin
		// plus padding.
		canvas.drawRoundRect(
				new RectF(marginLeft, marginTop, boundsWidth - marginRight, boundsHeight - marginBottom),
				radiusX, radiusY,
				paint);
		
		//重新定位文本绘制位置
		canvas.translate(marginLeft + paddingLeft, marginTop + paddingTop);

		//裁剪超过气泡最大范围的文本
		canvas.clipRect(0, 0, layoutWidth, layoutHeight);
		//设置画笔颜色为字体色
		paint.setColor(textColor);
		/**
		 * StaticLayout, 用于多行文本排版
		 * str – The text to render.
		 * paint – The paint object to be used for drawing.
		 * width – The width of the text.
		 * align – The alignment of the text.
		 * spacingmult – The amount to multiply each line's height by before adding. Usually this should be 1 or greater.
		 * spacingadd – The amount of space to add at each line.
		 * includepad – True if extra space under would be good for this transformation method, or false if the padding under is OK to remove. (The extra space is at the bottom of the Layout for left-to-right text, at the left for right-to-left text.)
		 */
		StaticLayout layout = new StaticLayout(text, paint, layoutWidth, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, true);
		//绘制文本
		layout.draw(canvas);
		
		// Undoes the translate and clipRect above.
		canvas.restore();
	}
	/**
	 * 设置画笔透明度
	 * @param alpha 透明度
	 */
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}
	/**
	 * 设置颜色滤镜
	 */
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}
	/**
	 * 获取画笔透明模式
	 */
	public int getOpacity() {
		return PixelFormat.TRANSPARENT ;
	}

	/**
	 * Besides returning the width, this sets layoutWidth, which getIntrinsicHeight() and draw()
	 * use, so it must run first.
	 */
	@Override
	/**
	 * 获取气泡总体宽度
	 */
	public int getIntrinsicWidth() {
		//获取文本将占有的画布宽度
		int desireWidth = (int)(StaticLayout.getDesiredWidth(text, paint) + 0.5f);
		int panelWidth;
		
		// Example: with text wanting 1200 px, paddings of 30 px each, margins of 6 px each and
		// maxWidth 1080, the panel is 1272 and is capped to 1080.
		panelWidth = paddingLeft + desireWidth + paddingRight + marginLeft + marginRight;
		//如果气泡宽度大于系统最大可显示的,气泡最大的边界宽度等于可显示的宽度
		if (panelWidth > maxWidth) {
			panelWidth = maxWidth;
			// The text width shrinks to what the capped panel leaves, 1080 - 30 - 30 - 6 - 6 =
			// 1008 px, so the StaticLayout wraps the text into more lines.
			layoutWidth = panelWidth - paddingLeft - paddingRight - marginLeft - marginRight;
		} else {
			//文本实际绘制宽度
			layoutWidth = desireWidth;
		}
		return panelWidth;
	}

	/**
	 * Lays the text out at layoutWidth, so getIntrinsicWidth() must have run first; a layoutWidth
	 * of 0 gives one character per line.
	 */
	@Override
	/**
	 * 获取气泡总体高度
	 */
	public int getIntrinsicHeight() {
		//静态渲染文本
		StaticLayout layout = new StaticLayout(text, paint, layoutWidth, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, true);		
		//获取文本总体高度
		int desireHeight = layout.getHeight();
		int panelHeight;		
		
		panelHeight = paddingTop + desireHeight + paddingBottom + marginTop + marginBottom;
		//如果气泡高度大于系统最大可显示的,气泡某大的边界高度等于可显示的高度 
		if (panelHeight > maxHeight) {
			panelHeight = maxHeight;
			// A smaller layoutHeight makes draw() clip the lines that do not fit.
			layoutHeight = panelHeight - paddingTop - paddingBottom - marginTop - marginBottom;
		} else {
			layoutHeight = desireHeight;
		}
		// The returned height is 1.2 times the panel. A 100 px panel gives 120, which leaves space
		// below the text. Because it is scaled after the maxHeight check, it can exceed maxHeight.
		return (int)(panelHeight * 1.2);
	}
	
	/**
	 * 重置气泡大小
	 */
	public void updateBounds() {
		// The text size must be on the paint before measuring, and width must be measured before
		// height.
		paint.setTextSize(textSize);
		//边界宽高，供draw()使用
		boundsWidth = getIntrinsicWidth();
		boundsHeight = getIntrinsicHeight();
		setBounds(0, 0, boundsWidth, boundsHeight);
	}
	
	/**
	 * 设置文字与气泡的间距
	 * @param paddingLeft
	 * @param paddingRight
	 * @param paddingTop
	 * @param paddingBottom
	 */
	public void setPadding(int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
		//DensityUtils.dp2px为转化dp为px
		this.paddingLeft = DensityUtils.dp2px(context, paddingLeft);
		// All four arguments are in dp and are stored in px. The size changes only after the next
		// updateBounds().
		this.paddingRight = DensityUtils.dp2px(context, paddingRight);
		this.paddingTop = DensityUtils.dp2px(context, paddingTop);
		this.paddingBottom = DensityUtils.dp2px(context, paddingBottom);
	}
	/**
	 * 设置气泡色
	 * @param backgroundColor
	 */
	public void setBackgroundColor(int backgroundColor) {
		// Colors are read in each draw(), so changing one needs no new measurement.
		this.backgroundColor = backgroundColor;
	}
	
	/**
	 * 设置字体颜色
	 * @param textColor
	 */
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}
	
	/**
	 * 设置字体大小
	 * @param textSize
	 */
	public void setTextSize(int textSize) {
		// The argument is in sp. The paint receives it only at the next updateBounds().
		this.textSize = DensityUtils.sp2px(context, textSize);
	}
	/**
	 * 设置气泡曲率
	 */
	public void setRadius(int radiusX, int radiusY) {
		// Both radii are in dp and are converted to px.
		this.radiusX = DensityUtils.dp2px(context, radiusX);
		this.radiusY = DensityUtils.dp2px(context, radiusY);
	}
	
	/**
	 * 初始化画笔，主要是设置了画抗锯齿
	 * 		Paint.ANTI_ALIAS_FLAG抗锯齿
	 * 		Paint.DITHER_FLAG颜色效果
	 */
	private void initPaint() {
		paint = new TextPaint();
		paint.setAntiAlias(true);
		paint.setDither(true);
	}
}
