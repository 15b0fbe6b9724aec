/*
 * Draws a horizontal pill-shaped progress bar: a full-width track in roundColor, then a fill in
 * roundProgressStartColor whose width is progress scaled to max. Colors and sizes come from the
 * emshop_RoundProgressBar attributes. setProgress stores the value, requests a redraw and posts
 * the listener callback, while setByAnimationProgress steps progress up through setProgress on a
 * background thread, pausing between steps.
 */
package cn.com.fennetec.shop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.com.fennetec.shop.R;

public class LineProgressBar extends View {
	private Paint paintB = new Paint();
	private Paint paintS = new Paint();

	private int roundColor;

	private int roundProgressStartColor;

	private int roundProgressEndColor;

	private int roundProgressEndColorNormal;

	private int roundProgressStartColorNormal;

	private int textColor;

	private float textSize;

	private float roundWidth;

	private int max;

	private int progress;

	private boolean textIsDisplayable;

	private int style;

	public static final int STROKE = 0;

	public static final int FILL = 1;

	private OnProgress onProgress;

	public LineProgressBar(Context context) {
		this(context, null);
	}

	public LineProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public LineProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// The fallbacks of 15 and 5 are raw pixels, because getDimension returns the default
		// unchanged; the Normal copies let an animation restore the starting colors.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.emshop_RoundProgressBar);
		roundColor = mTypedArray.getColor(R.styleable.emshop_RoundProgressBar_emshop_roundColor, Color.RED);
		roundProgressStartColor = mTypedArray.getColor(R.styleable.emshop_RoundProgressBar_emshop_roundProgressStartColor, Color.GREEN);
		roundProgressEndColor = mTypedArray.getColor(R.styleable.emshop_RoundProgressBar_emshop_roundProgressEndColor, Color.GREEN);
		roundProgressEndColorNormal = roundProgressEndColor;
		roundProgressStartColorNormal = roundProgressStartColor;
		textColor = mTypedArray.getColor(R.styleable.emshop_RoundProgressBar_emshop_textColor, Color.GREEN);
		textSize = mTypedArray.getDimension(R.styleable.emshop_RoundProgressBar_emshop_textSize, 15);

		roundWidth = mTypedArray.getDimension(R.styleable.emshop_RoundProgressBar_emshop_roundWidth, 5);
		max = mTypedArray.getInteger(R.styleable.emshop_RoundProgressBar_emshop_emshop_max, 100);
		textIsDisplayable = mTypedArray.getBoolean(R.styleable.emshop_RoundProgressBar_emshop_textIsDisplayable, true);
		style = mTypedArray.getInt(R.styleable.emshop_RoundProgressBar_emshop_style, 0);

		mTypedArray.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = getWidth();
		paintB.setColor(roundColor);
		paintB.setStrokeWidth(roundWidth);
		paintB.setAntiAlias(true);
		paintB.setStrokeCap(Paint.Cap.ROUND);

		paintB.setStyle(Paint.Style.FILL);
		// The track height is roundWidth and the corner radius is half of it, which gives rounded
		// ends.
		canvas.drawRoundRect(new RectF(0, 0, width, roundWidth), roundWidth / 2, roundWidth / 2, paintB);

		paintB.setStyle(Paint.Style.FILL);
		paintB.setColor(roundProgressStartColor);
		paintB.setAntiAlias(true);
		paintB.setStrokeWidth(roundWidth / 2);
		// max > 0 avoids division by zero, and a fill narrower than roundWidth is not drawn. Width
		// 300, max 100 and progress 40 give 40*300/100 = 120 px. The product is int arithmetic
		// done before dividing, and progress above max draws past the view's width.
		if (max > 0 && (progress * width / max) > roundWidth) {

			canvas.drawRoundRect(new RectF(0, 0, progress * width / max, roundWidth),roundWidth / 2, roundWidth / 2, paintB);
		}
	}

	public synchronized int getMax() {
		return max;
	}

	/**
	 * Only negative values are rejected; no redraw is requested here, so a new max shows on the
	 * next draw.
	 */
	public synchronized void setMax(int max) {
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	public synchronized int getProgress() {
		return progress;
	}

	public synchronized void setProgress(final int progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		this.progress = progress;
		// postInvalidate can be called from the animation thread. The callback is posted with zero
		// delay, so it runs later on the view's message queue with the value passed here, which
		// may no longer be the latest.
		postInvalidate();
		if (onProgress != null)
			postDelayed(new Runnable() {

				@Override
				public void run() {
					onProgress.onProgress(progress);

				}
			}, 0);
	}

	public void setByAnimationProgress(final int progress, final int offset,
			final long time) {
		// Example: progress 10, offset 4 and time 50 set 0, then 4, 8 and 10, sleeping 50 ms after
		// each. The colors are reset to the constructor values first.
		if (offset > progress) {
			throw new IllegalArgumentException("offset donot > progress");
		}
		setRoundProgressStartColor(roundProgressStartColorNormal);
		setRoundProgressEndColor(roundProgressEndColorNormal);

		new Thread() {
			@Override
			public void run() {
				int progressT = 0;
				setProgress(0);
				try {
					sleep(time);
				} catch (Exception e) {
					e.printStackTrace();
				}
				while (progressT < progress) {
					if ((progressT + offset) <= progress) {
						progressT += offset;
					} else {
						progressT = progress;
					}
					// Once a step exceeds max, the start and end colors switch to two fixed values
					// before that step is drawn, and they stay until the next animation call
					// resets them.
					if(progressT>max){
						setRoundProgressStartColor(Color.parseColor("#e60606"));
						setRoundProgressEndColor(Color.parseColor("#ff7800"));
					}
					setProgress(progressT);
					try {
						sleep(time);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	public void setOnProgressListener(OnProgress onProgress) {
		this.onProgress = onProgress;
	}

	/**
	 * Receives each value passed to setProgress, on the view's message queue.
	 */
	public interface OnProgress {
		void onProgress(int progress);
	}

	public int getCricleColor() {
		return roundColor;
	}

	public void setCricleColor(int mCricleColor) {
		this.roundColor = mCricleColor;
	}

	public int getRoundProgressStartColor() {
		return roundProgressStartColor;
	}

	public void setRoundProgressStartColor(int mCricleProgressStartColor) {
		this.roundProgressStartColor = mCricleProgressStartColor;
	}

	public int getRoundProgressEndColor() {
		return roundProgressEndColor;
	}

	public void setRoundProgressEndColor(int mCricleProgressEndColor) {
		this.roundProgressEndColor = mCricleProgressEndColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	public void setRoundWidth(float mRoundWidth) {
		this.roundWidth = mRoundWidth;
	}

}
