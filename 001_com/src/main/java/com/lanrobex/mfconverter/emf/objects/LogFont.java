/*
 * Carries a logical font's fields, read from a stream in fixed order or given to a constructor. On
 * draw() it turns them into a TextPaint plus rotation and escapement settings on the playback
 * device. The TextPaint is built on the first createFontPaint() call and reused after that, so the
 * device DPI and field values seen at that first call fix the paint's size and style.
 */
package com.lanrobex.mfconverter.emf.objects;

import android.graphics.Typeface;
import android.text.TextPaint;

import com.lanrobex.mfconverter.base.DrawableObject;
import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.base.ReadableObject;
import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

public class LogFont
	implements DrawableObject, ReadableObject
{
	/**
	 * Float so that the default constructor can take TextPaint's default text size. Values read
	 * from the stream may be negative.
	 */
	protected float height;
	protected int width;
	protected int escapement;
	protected int orientation;
	protected int weight;

	protected boolean italic;
	protected boolean underline;
	protected boolean strikeout;

	protected int charSet;
	protected int outPrecision;
	protected int clipPrecision;
	protected int quality;
	protected int pitchAndFamily;

	protected String faceFamily;


	private TextPaint fontPaint;

	/**
	 * Defaults are TextPaint's default size, normal weight 400, no styles and no face name, which
	 * Typeface.create treats as the default family.
	 */
	public LogFont(){
		height = new TextPaint().getTextSize();
		width = 0;
		escapement = 0;
		orientation = 0;
		weight = 400;

		italic = false;
		underline = false;
		strikeout = false;

		charSet = 0;
		outPrecision = 0;
		clipPrecision = 0;
		quality = 0;
		pitchAndFamily  = 0;
		faceFamily = null;
	}

	public LogFont(float height, int width, int escapement, int orientation, int weight,
			boolean italic, boolean underline, boolean strikeout,
			int charSet, int outPrecision, int clipPrecision, int quality, int pitchAndFamily,
			String faceFamily)
	{
		this.height = height;
		this.width = width;
		this.escapement = escapement;
		this.orientation = orientation;
		this.weight = weight;

		this.italic = italic;
		this.underline = underline;
		this.strikeout = strikeout;

		this.charSet = charSet;
		this.outPrecision = outPrecision;
		this.clipPrecision = clipPrecision;
		this.quality = quality;
		this.pitchAndFamily  = pitchAndFamily;
		this.faceFamily = faceFamily;
	}

	/**
	 * Does nothing once fontPaint exists, so later read() calls or field changes don't reach the
	 * paint.
	 */
	public void createFontPaint(PlaybackDevice nPD){
		if(fontPaint == null){
			fontPaint = new TextPaint();

			if(italic)
				fontPaint.setTextSkewX(-0.25F);
			if(underline)
				fontPaint.setFlags(fontPaint.getFlags() | TextPaint.UNDERLINE_TEXT_FLAG);
			if(strikeout)
				fontPaint.setFlags(fontPaint.getFlags() | TextPaint.STRIKE_THRU_TEXT_FLAG);

			int style = 0;
			// Only weight decides bold, and anything above 450 counts: 700 gives BOLD, while 400
			// stays normal.
			if(weight > 450)
				style = style | Typeface.BOLD;
			fontPaint.setTypeface(Typeface.create(faceFamily, style));

			// logical height is negative for character height; convert to points at device DPI
			float fontSize = (Math.abs(height) * 72 * 2) / (nPD.getUserData().getDeviceDPI());
			fontPaint.setTextSize(fontSize);
		}
	}

	public void draw(PlaybackDevice nPD){
		createFontPaint(nPD);

		// Both values are in tenths of a degree, so 900 becomes 90.0.
		nPD.setTextRotation(orientation / 10.0f);
		nPD.setTextEscapement(escapement / 10.0f);
		nPD.setTextPaint(fontPaint);
	}

	@Override
	public void read(InputStreamWrapper isWrapper, int len) throws IOException {
		// Fields are read in record order: five readLong_ values, three flags, five bytes, then a
		// 32-character face name that is trimmed.
		height = isWrapper.readLong_();
		width = isWrapper.readLong_();
		escapement = isWrapper.readLong_();
		orientation = isWrapper.readLong_();
		weight = isWrapper.readLong_();

		italic = isWrapper.readBool();
		underline = isWrapper.readBool();
		strikeout = isWrapper.readBool();

		charSet = isWrapper.readByte();
		outPrecision = isWrapper.readByte();
		clipPrecision = isWrapper.readByte();
		quality = isWrapper.readByte();
		pitchAndFamily  = isWrapper.readByte();
		faceFamily = isWrapper.readWChar(32).trim();
	}

	@Override
	public String toString(){
		return "LogFont \n height " + height +
		"\n width " + width +
		"\n escapement " + escapement +
		"\n orientation " + orientation +
		"\n weight " + weight +

		"\n italic " + italic +
		"\n underline " + underline +
		"\n strikeout " + strikeout +

		"\n charSet "+ charSet +
		"\n outPrecision " + outPrecision +
		"\n clipPrecision " + clipPrecision +
		"\n quality " + quality +
		"\n pitchAndFamily " + pitchAndFamily +
		"\n faceFamily " + faceFamily;

	}
}
