/*
 * Holds a brush's style, color and hatch, filled either by read() from a stream or by the
 * constructor, and turns them into an Android Paint on the playback device when draw() is called.
 * Solid and null styles get a paint of their own, and every other style falls to the red paint.
 */
package com.lanrobex.mfconverter.emf.objects;

import android.graphics.Paint;
import android.util.Log;

import com.lanrobex.mfconverter.base.DrawableObject;
import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.base.ReadableObject;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.enums.BrushStyleEnum;

import java.io.IOException;

public class LogBrushEx
	implements ReadableObject, DrawableObject
{
	protected BrushStyleEnum style;
	protected int color;
	protected int hatch;

	private Paint paint;

	public LogBrushEx(){}

	public LogBrushEx(BrushStyleEnum style, int color, int hatch){
		init(style, color, hatch);
	}

	/**
	 * Builds a fresh Paint on every call. The null style keeps the default color but sets alpha 0,
	 * so nothing shows.
	 */
	private void createPaint(){
		paint = new Paint();

		if(style == BrushStyleEnum.BS_SOLID){
			paint.setColor(color);
		} else if(style == BrushStyleEnum.BS_NULL){
			paint.setAlpha(0);
		} else {
			// unsupported brush styles are drawn in red
			Log.w("RENDER", "Color not supported!!!");
			paint.setColor(0xFFFF0000);
		}

	}

	private void init(BrushStyleEnum style, int color, int hatch){
		this.style = style;
		setColor(color);
		this.hatch = hatch;
	}

	/**
	 * getPaint() returns null until draw() has run at least once, because the paint field is only
	 * set here.
	 */
	public void draw(PlaybackDevice device){
		createPaint();
		device.setBrushPaint(paint);
	}

	public int getColor() {
		return color;
	}

	public Paint getPaint(){
		return paint;
	}

	@Override
	public void read(InputStreamWrapper isWrapper, int len) throws IOException{
		int temp = isWrapper.readDWord();
		style = BrushStyleEnum.findByVal(temp);
		// An unknown style value falls back to solid, so the brush still paints in the color read
		// next.
		if(style == null){
			Log.w("main", "unknown brush style: " + temp);
			style = BrushStyleEnum.BS_SOLID;
		}
		setColor(isWrapper.readColor());
		hatch = isWrapper.readDWord();
	}

	public void setColor(int color) {
		this.color = color;
	}

	@Override
	public String toString(){
		return "LogBrushEx color " + String.format("%1$h", color) +
				" style " + style;
	}

}
