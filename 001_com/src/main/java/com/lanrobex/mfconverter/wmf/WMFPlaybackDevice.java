/*
 * Draws WMF text. drawText decodes the text's raw bytes using the charset set by the last
 * setCharset call. For text with a rectangle, it then lowers a shared horizontal scale factor
 * until the string fits, and passes that factor to the base drawText. Both charSet and
 * minRectScaleFactor persist across calls. Because the scale factor only ever decreases, once one
 * string has needed shrinking, every later string is drawn at that smaller scale too.
 */
package com.lanrobex.mfconverter.wmf;

import android.graphics.RectF;

import com.lanrobex.mfconverter.base.BasePlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.common.MetafileConverterUserDataInterface;
import com.lanrobex.mfconverter.emf.objects.base.Text;
import com.lanrobex.mfconverter.wmf.enums.CharSetEnum;

import java.io.UnsupportedEncodingException;

public class WMFPlaybackDevice extends BasePlaybackDevice {

	/**
	 * Holds 0 until setCharset is called, and drawText compares it against CharSetEnum values.
	 */
	private int charSet;
	
	public WMFPlaybackDevice(InputStreamWrapper is,
			MetafileConverterUserDataInterface userData) {
		super(is, userData);
	}

	/**
	 * Starts at 1, meaning no horizontal scaling, and computeRectScaleFactor only ever lowers it.
	 */
	private float minRectScaleFactor = 1;

	private void computeRectScaleFactor(Text text) {
		float textWidth = textPaint.measureText(text.getString());

		float[] textSizePoints = {textWidth, 0};
		RectF textRect = new RectF(text.getRect());

		// mapVectors skips translation, so the width is scaled into device units just like the
		// mapped rectangle, which keeps the two widths comparable.
		getCanvas().getMatrix().mapVectors(textSizePoints);
		getCanvas().getMatrix().mapRect(textRect);

		float curWidth = textSizePoints[0];
		float rectWidth = textRect.width();
		float textRectScaleXFactor = 1f;

		// If the text is wider than its rectangle, it is shrunk to fit with a 0.8 margin. For
		// example, text 200 wide in a 100-wide rectangle gives 0.5 × 0.8 = 0.4.
		if (curWidth > rectWidth)
			textRectScaleXFactor = rectWidth / curWidth * 0.8f;

		if (textRectScaleXFactor < minRectScaleFactor)
			minRectScaleFactor = textRectScaleXFactor;
	}

	@Override
	public void drawText(Text text, int flags, float scaleX, float scaleY) {

		try {
			// Text with no raw bytes keeps its current string.
			if(text.getStringBytes() != null) {
				String newText = "";
				if(CharSetEnum.ANSI_CHARSET.getVal() == charSet) {
					newText = new String(text.getStringBytes(), "windows-1252");
				}
				else if (CharSetEnum.SYMBOL_CHARSET.getVal() == charSet) {
					StringBuilder sb = new StringBuilder();
					byte[] bytes = text.getStringBytes();
					int l = bytes.length;
					for(int i=0; i<l; i++) {
						// Masking turns a negative signed byte into its unsigned value, 128–255,
						// before it is passed to WMFCharSet.
						int code = bytes[i] & 0xFF; 
						sb.append(WMFCharSet.getUnicodeFromSymbol(code));
					}
					newText = sb.toString();
				}
				else if (CharSetEnum.MAC_CHARSET.getVal() == charSet) {
					newText = new String(text.getStringBytes(), "Cp1251");
				}
				else if (CharSetEnum.SHIFTJIS_CHARSET.getVal() == charSet) {
					newText = new String(text.getStringBytes(), "SHIFT-JIS");
				}
				else if (CharSetEnum.HANGUL_CHARSET.getVal() == charSet) {
					newText = new String(text.getStringBytes(), "UTF-8");
				}
				else if (CharSetEnum.JOHAB_CHARSET.getVal() == charSet) {
					newText = new String(text.getStringBytes(), "UTF-8");
				}
				else if (CharSetEnum.GB2312_CHARSET.getVal() == charSet) {
					newText = new String(text.getStringBytes(), "GB2312");
				}
				else if (CharSetEnum.CHINESEBIG5_CHARSET.getVal() == charSet) {
					newText = new String(text.getStringBytes(), "BIG5");
				}
				else if (CharSetEnum.GREEK_CHARSET.getVal() == charSet) {
					newText = new String(text.getStringBytes(), "windows-1253");
				}
				else if (CharSetEnum.TURKISH_CHARSET.getVal() == charSet) {
					newText = new String(text.getStringBytes(), "windows-1254");
				}
				else if (CharSetEnum.VIETNAMESE_CHARSET.getVal() == charSet) {
					newText = new String(text.getStringBytes(), "windows-1258");
				}
				else if (CharSetEnum.HEBREW_CHARSET.getVal() == charSet) {
					newText = new String(text.getStringBytes(), "windows-1255");
				}
				else if (CharSetEnum.ARABIC_CHARSET.getVal() == charSet) {
					newText = new String(text.getStringBytes(), "windows-1256");
				}
				else if (CharSetEnum.BALTIC_CHARSET.getVal() == charSet) {
					newText = new String(text.getStringBytes(), "windows-1257");
				}
				else if (CharSetEnum.RUSSIAN_CHARSET.getVal() == charSet) {
					newText = new String(text.getStringBytes(), "windows-1251");
				}
				else if (CharSetEnum.THAI_CHARSET.getVal() == charSet) {
					newText = new String(text.getStringBytes(), "windows-874");
				}
				else if (CharSetEnum.EASTEUROPE_CHARSET.getVal() == charSet) {
					newText = new String(text.getStringBytes(), "windows-1250");
				}
				else if (CharSetEnum.OEM_CHARSET.getVal() == charSet) {
					newText = new String(text.getStringBytes(), "UTF-8");
				}
				else {
					newText = new String(text.getStringBytes(), "UTF-8");
				}
				text.setString(newText);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// This runs before drawing so that the factor already covers the current string when it is
		// passed on.
		if (text.hasRect())
			computeRectScaleFactor(text);
		super.drawText(text, flags, scaleX, scaleY, minRectScaleFactor);
	}

	public void setCharset(int charSet) {
		this.charSet = charSet;
	}

}
