package cn.com.prirevan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A thin bar filled from the left by the progress (0 to 100), e.g. a preview's download. */
public class LineProgressBar extends View {
	private final Paint track = new Paint();
	private final Paint bar = new Paint();
	private int progress;

	public LineProgressBar(Context context) {
		this(context, null);
	}

	public LineProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		track.setColor(Color.LTGRAY);
		bar.setColor(Color.rgb(0x2e, 0x9e, 0x4f));
	}

	public void setProgress(int progress) {
		// Values are clamped to 0..100, so 150 draws a full bar.
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	public int getProgress() {
		return progress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawRect(0, 0, getWidth(), getHeight(), track);
		// 100f keeps the division in floats. With width 300 and progress 45, the bar is 135 px.
		canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), bar);
	}
}
