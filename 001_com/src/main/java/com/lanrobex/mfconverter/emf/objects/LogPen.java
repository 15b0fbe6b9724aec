/*
 * Describes a pen as style, width and color, filled from a stream or a constructor. On draw() it
 * builds a stroke-only Paint whose cap, join and dash come from the style bits through
 * PenStyleEnum.
 */
package com.lanrobex.mfconverter.emf.objects;

import android.graphics.Paint;

import com.lanrobex.mfconverter.base.DrawableObject;
import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.base.ReadableObject;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.enums.PenStyleEnum;

import java.io.IOException;

public class LogPen
	implements ReadableObject, DrawableObject
{
	protected int penStyle;
	protected int color;
	protected int width;

	public LogPen(){
	}

	/**
	 * The no-argument constructor leaves width at 0, while this one sets it to 1 so stock pens
	 * stroke visibly.
	 */
	public LogPen(int penStyle, int color){
		this.penStyle = penStyle;
		this.color = color;
		width = 1;
	}

	@Override
	public void draw(PlaybackDevice device){

		Paint nPaint = new Paint();
		// A null dash style gets a fully transparent color, so the pen still exists but draws
		// nothing.
		if(PenStyleEnum.getDashPathStyle(penStyle) == PenStyleEnum.PS_NULL)
			nPaint.setColor(0x00000000);
		else
			nPaint.setColor(color);
		nPaint.setStrokeWidth(width);
		nPaint.setStrokeCap(PenStyleEnum.getCap(penStyle));
		nPaint.setStrokeJoin(PenStyleEnum.getJoin(penStyle));
		nPaint.setPathEffect(PenStyleEnum.getDash(penStyle));
		nPaint.setStyle(Paint.Style.STROKE);
		nPaint.setDither(false);

		device.setPenPaint(nPaint);
	}

	@Override
	public void read(InputStreamWrapper isWrapper, int len) throws IOException {
		// Record order is style, width, one dword that is skipped, then color.
		penStyle 	= isWrapper.readDWord();
		width 		= isWrapper.readDWord();
		isWrapper.readDWord();
		color 		= isWrapper.readColor();

	}
}
