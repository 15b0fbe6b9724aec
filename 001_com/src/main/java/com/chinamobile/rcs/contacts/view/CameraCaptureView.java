/*
 * Draws a capture guide over the screen: a square frame as wide as the screen minus offset on each
 * side and centred vertically. It adds translucent white bands at the frame's top and bottom,
 * white corner brackets and dashed green lines along the inner edges of the bands. All sizes come
 * from DealImageActivity's screen height and width, so the view's context must be an Activity.
 */
package com.chinamobile.rcs.contacts.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.chinamobile.rcs.contacts.DealImageActivity;

public class CameraCaptureView extends View {
	private Context context;
	public static final int offset = 80;

	public CameraCaptureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

	}

	public CameraCaptureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

	}

	public CameraCaptureView(Context context) {
		super(context);
		this.context = context;
	}



	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = DealImageActivity.getHeight((Activity) context);
		int width = DealImageActivity.getWidth((Activity) context);
		int normal = width - offset * 2;
		// On a 720x1280 screen, normal is 560 and up is 360, so the frame spans y 360 to 920;
		// height - up equals up + normal.
		int up = (height - normal) / 2;
		Paint _paint = new Paint();
		// Half-alpha white; the top band covers the first 162/1024 of the frame, about y 360 to
		// 448.6 in the example, and the bottom band starts at 862/1024, about y 831.4.
		_paint.setARGB(128, 255, 255, 255);
		// 上边
		canvas.drawRect(offset, up, width - offset, (float) (up + normal * 162.0 / 1024), _paint);
		// 下边
		canvas.drawRect(offset, (float) (up + normal * 862.0 / 1024), width
				- offset, height - up, _paint);
		_paint.reset();
		_paint.setColor(Color.WHITE);
		_paint.setStyle(Paint.Style.STROKE);
		_paint.setStrokeWidth(3);

		canvas.drawRect(offset, up, width - offset, height - up, _paint);
		_paint.reset();
		_paint.setColor(Color.WHITE);
		_paint.setStyle(Paint.Style.FILL);
		// 上左
		canvas.drawRect(offset - 5, up - 5, offset + 45, up, _paint);
		canvas.drawRect(offset - 5, up - 5, offset, up - 5 + 50, _paint);

		// 右上
		canvas.drawRect(offset + normal + 5 - 50, up - 5, offset + normal + 5 - 1, up, _paint);
		canvas.drawRect(offset + normal, up - 5, offset + normal + 5 - 1, up - 5 + 50, _paint);
		// 右下
		canvas.drawRect(offset + normal + 5 - 50, up + normal, offset + normal + 5 - 1, up + normal + 5 - 1, _paint);
		canvas.drawRect(offset + normal, up + normal + 5 - 50, offset + normal + 5 - 1, up + normal + 5 - 1, _paint);
		// 左下
		canvas.drawRect(offset - 5, up + normal, offset + 45, up + normal + 5 - 1, _paint);
		canvas.drawRect(offset - 5, up + normal + 5 - 50, offset, up + normal + 5 - 1, _paint);
		Paint p = new Paint();
		p.setStyle(Paint.Style.STROKE);
		p.setColor(0xff95be27);
		p.setStrokeWidth(5);
		Path path = new Path();
		path.moveTo(offset+1, (float) (up + normal * 162.0 / 1024) - 3);
		path.lineTo(offset + normal, (float) (up + normal * 162.0 / 1024));
		// Dashes of 12px with 5px gaps at phase 1; each line starts 3px above or 2px below its
		// band edge and ends on it, so it slants slightly.
		PathEffect pe = new DashPathEffect(new float[] { 12, 5, 12, 5 }, 1);
		p.setPathEffect(pe);
		canvas.drawPath(path, p);

		path.moveTo(offset+1, (float) (up + normal * 862.0 / 1024) + 2);
		path.lineTo(offset + normal, (float) (up + normal * 862.0 / 1024));
		canvas.drawPath(path, p);

	}

}
