package com.zentezo.yellowpage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circle filled with "water" up to a fraction (0..1) of its height, with a text in the middle: the share of the
 * data plan that is left. setPercent may be called from any thread.
 */
public class CircularWaveProgressView extends View {
	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Volatile because setPercent may run off the UI thread while onDraw reads these.
	 */
	private volatile float percent;
	private volatile String text = "";

	public CircularWaveProgressView(Context context) {
		this(context, null);
	}

	public CircularWaveProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeWidth(4);
		circlePaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
		wavePaint.setColor(Color.rgb(0x64, 0xB5, 0xF6));
		textPaint.setColor(Color.rgb(0x21, 0x21, 0x21));
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setPercent(float percent, String text) {
		// Clamped, e.g. 1.3 becomes 1 and -0.2 becomes 0.
		this.percent = Math.max(0, Math.min(1, percent));
		this.text = text == null ? "" : text;
		// postInvalidate works from any thread, unlike invalidate.
		postInvalidate();
	}

	public float getPercent() {
		return percent;
	}

	public String getText() {
		return text;
	}

	public void setTextSize(float size) {
		textPaint.setTextSize(size);
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The 2 px inset keeps half of the 4 px stroke inside the view.
		float r = Math.min(getWidth(), getHeight()) / 2f - 2;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		canvas.save();
		Path clip = new Path();
		clip.addCircle(cx, cy, r, Path.Direction.CW);
		canvas.clipPath(clip);
		// Water top runs from cy + r at 0 to cy - r at 1; r = 100, percent 0.25 puts it at cy +
		// 50.
		canvas.drawRect(0, cy + r - 2 * r * percent, getWidth(), getHeight(), wavePaint);
		canvas.restore();
		canvas.drawCircle(cx, cy, r, circlePaint);
		// Shifting the baseline by half of ascent plus descent centres the text vertically.
		canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
	}
}
