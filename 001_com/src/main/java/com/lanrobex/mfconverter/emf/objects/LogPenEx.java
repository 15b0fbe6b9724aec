/*
 * Extended pen that adds a brush style, a hatch and a list of style entries to LogPen, read either
 * by its stream constructor or by read(). Its draw() builds an anti-aliased stroke Paint from the
 * same cap, join and dash helpers that LogPen uses.
 */
package com.lanrobex.mfconverter.emf.objects;

import android.graphics.Paint;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.enums.PenStyleEnum;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LogPenEx
	extends LogPen
{
	private int brushStyle;
	private int hatch;
	private int[] style;

	/**
	 * Reads the record at construction with the same layout as read(), but rejects a negative
	 * style entry count.
	 */
	public LogPenEx(InputStreamWrapper isWrapper) throws IOException{

		penStyle = isWrapper.readDWord();
		width = isWrapper.readDWord();
		// The same fields as read(), brush style read with readUInt.
		brushStyle = isWrapper.readUInt();
		color = isWrapper.readColor();
		hatch = isWrapper.readULong();
		int count = isWrapper.readDWord();
		// A negative count stops reading with an IOException before any style entries are
		// consumed.
		if(count < 0)
			throw new IOException("invalid style entry count: " + count);
		// Entries are gathered in a list and then copied into a plain int array, so style has
		// exactly count elements. A count of 0 gives an empty array.
		List<Integer> entries = new ArrayList<Integer>();
		for(int i = 0; i < count; i++){
			entries.add(isWrapper.readDWord());
		}
		style = new int[entries.size()];
		for(int i = 0; i < style.length; i++){
			style[i] = entries.get(i);
		}

	}

	/**
	 * Unlike LogPen.draw, this pen counts as invisible when its width is 0 rather than when its
	 * dash style is null.
	 */
	public void draw(PlaybackDevice nPD){

		Paint nPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		nPaint.setColor(color);
		nPaint.setStrokeWidth(width);

		// A width of 0 turns the color fully transparent.
		if(nPaint.getStrokeWidth() == 0)
			nPaint.setColor(0x00000000);

		nPaint.setStrokeCap(PenStyleEnum.getCap(penStyle));
		nPaint.setStrokeJoin(PenStyleEnum.getJoin(penStyle));
		nPaint.setPathEffect(PenStyleEnum.getDash(penStyle));
		nPaint.setStyle(Paint.Style.STROKE);
		nPaint.setDither(false);

		nPD.setPenPaint(nPaint);
	}

	@Override
	public void read(InputStreamWrapper isWrapper, int len) throws IOException {
		penStyle = isWrapper.readDWord();
		width = isWrapper.readDWord();
		brushStyle = isWrapper.readDWord();
		color = isWrapper.readColor();
		hatch = isWrapper.readULong();
		// The style entry count follows, then the style entries themselves.
		int count = isWrapper.readDWord();
		List<Integer> entries = new ArrayList<Integer>();
		for(int i = 0; i < count; i++){
			entries.add(isWrapper.readDWord());
		}
		style = new int[entries.size()];
		for(int i = 0; i < style.length; i++){
			style[i] = entries.get(i);
		}
	}

	@Override
	public String toString(){
		return super.toString() + " stroke width: " +
				width + " color: " + String.format("%1$h", color) +
				" style: " + String.format("%1$h", penStyle);
	}
}
