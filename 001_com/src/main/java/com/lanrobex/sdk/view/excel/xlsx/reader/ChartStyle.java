/*
 * Holds the colours used to draw a chart: background, grid, axis line, text, and a six-entry
 * series palette. The constructor fills fixed defaults. init replaces them from a theme for style
 * numbers 1 to 48, and each setter picks its theme colour and tint from ranges of that number.
 * getColor then maps any series index onto the palette. Every colour written here has alpha 0xFF.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

public class ChartStyle {
	public int chartColor;
	public int gridColor;
	public int lineColor;
	public int textColor;
	/**
	 * Series palette of exactly six entries; getColor and setPointColor both depend on this
	 * length.
	 */
	protected int[] arrCol;

	public ChartStyle() {
		arrCol = new int[6];
		chartColor = 0xFFFFFFFF;
		gridColor = 0xFFE7E7E7;
		lineColor = 0xFF000000;
		textColor = 0xFF000000;
		arrCol[0] = 0xFF4F81BD;
		arrCol[1] = 0xFFC0504D;
		arrCol[2] = 0xFF9BBB59;
		arrCol[3] = 0xFF71588F;
		arrCol[4] = 0xFF4198AF;
		arrCol[5] = 0xFFDB843D;
	}

	/**
	 * Index pos picks entry pos % 6 and shifts it by pos / 6. For example pos 7 gives entry 1
	 * shifted by 1, and pos 3 gives entry 3 unchanged. Negative indices return entry 0.
	 */
	public int getColor(int pos) {
		int ret = 0;
		if (pos >= 0) {
			int nLen = arrCol.length;
			int i = pos % nLen;
			int num = pos / nLen;
			ret = arrCol[i];
			if (0 != num)
				ret = shiftColor(ret, num);
		} else
			ret = arrCol[0];
		return ret;
	}

	/**
	 * Out of range or without a theme, every colour keeps its current value.
	 */
	public void init(int v, XlsxThemeParser _theme) {
		int pallete_idx = v;
		XlsxThemeParser theme = _theme;

		// Стили можно не учитывать, если номер больше 48 или theme=null
		if (pallete_idx >= 1 && pallete_idx <= 48 && theme != null) {
			setChartColor(pallete_idx, theme);
			setGridColor(pallete_idx, theme);
			setLineColor(pallete_idx, theme);
			setTextColor(pallete_idx, theme);
			setPointColor(pallete_idx, theme);
		}
	}

	/**
	 * Styles 41 and up use the dark theme colour dk1 as background; lower styles use the light
	 * lt1.
	 */
	protected void setChartColor(int pallete_idx, XlsxThemeParser theme) {
		if (pallete_idx >= 41) {
			chartColor = theme.getColor("dk1");
			chartColor = 0xFF000000 | chartColor;
		} else {
			chartColor = theme.getColor("lt1");
			chartColor = 0xFF000000 | chartColor;
		}
	}

	/**
	 * Ranges: below 33 use plain lt1; 33–34 use dk1 lightened by 0.88; 35–40 use an accent
	 * lightened by 0.93; 41–48 use dk1 lightened by 0.3.
	 */
	protected void setGridColor(int pallete_idx, XlsxThemeParser theme) {
		if (pallete_idx >= 33) {
			if (pallete_idx >= 35) {
				if (pallete_idx >= 35 && pallete_idx < 41)
				{
					// Maps styles 35..40 onto accent1..accent6; for example style 37 gives
					// "accent3".
					int text = pallete_idx - 34;
					gridColor = theme.getColor("accent" + text);
					gridColor = ColorMagic.tintToRGB(0.93, gridColor);
					gridColor = 0xFF000000 | gridColor;
				} else {
					gridColor = theme.getColor("dk1");
					gridColor = 0xFF000000 | gridColor;
					gridColor = ColorMagic.tintToRGB(0.3, gridColor);
				}
			} else {
				gridColor = theme.getColor("dk1");
				gridColor = 0xFF000000 | gridColor;
				gridColor = ColorMagic.tintToRGB(0.88, gridColor);
			}
		} else {
			gridColor = theme.getColor("lt1");
			gridColor = 0xFF000000 | gridColor;
		}
	}

	/**
	 * Both branches darken tx1 with a negative tint, by 0.3 for styles 41 and up and by 0.5
	 * otherwise.
	 */
	protected void setLineColor(int pallete_idx, XlsxThemeParser theme) {
		if (pallete_idx >= 41) {
			lineColor = theme.getColor("tx1");
			lineColor = 0xFF000000 | lineColor;
			lineColor = ColorMagic.tintToRGB(-0.3, lineColor);
		} else {
			lineColor = theme.getColor("tx1");
			lineColor = 0xFF000000 | lineColor;
			lineColor = ColorMagic.tintToRGB(-0.5, lineColor);
		}
	}

	/**
	 * The style number modulo 8 picks the palette source. For example style 11 gives 3, which uses
	 * accent1, and style 16 gives 0, which uses accent6. Most cases spread one base colour into
	 * one darker and five lighter shades.
	 */
	protected void setPointColor(int pallete_idx, XlsxThemeParser theme) {
		int i = pallete_idx % 8;
		switch (i) {
		case 1:
			int color = theme.getColor("dk1");
			color = 0xFF000000 | color;
			arrCol[0] = ColorMagic.tintToRGB(0.93, color);
			arrCol[1] = ColorMagic.tintToRGB(0.78, color);
			arrCol[2] = ColorMagic.tintToRGB(0.55, color);
			arrCol[3] = ColorMagic.tintToRGB(0.88, color);
			arrCol[4] = ColorMagic.tintToRGB(0.7, color);
			arrCol[5] = ColorMagic.tintToRGB(0.3, color);
			break;
		case 7:
			color = theme.getColor("accent5");
			color = 0xFF000000 | color;
			arrCol[0] = ColorMagic.tintToRGB(-0.3, color);
			arrCol[1] = ColorMagic.tintToRGB(0.05, color);
			arrCol[2] = ColorMagic.tintToRGB(0.3, color);
			arrCol[3] = ColorMagic.tintToRGB(0.55, color);
			arrCol[4] = ColorMagic.tintToRGB(0.73, color);
			arrCol[5] = ColorMagic.tintToRGB(0.88, color);
			break;
		case 6:
			color = theme.getColor("accent4");
			color = 0xFF000000 | color;
			arrCol[0] = ColorMagic.tintToRGB(-0.3, color);
			arrCol[1] = ColorMagic.tintToRGB(0.05, color);
			arrCol[2] = ColorMagic.tintToRGB(0.3, color);
			arrCol[3] = ColorMagic.tintToRGB(0.55, color);
			arrCol[4] = ColorMagic.tintToRGB(0.73, color);
			arrCol[5] = ColorMagic.tintToRGB(0.88, color);
			break;
		case 5:
			color = theme.getColor("accent3");
			color = 0xFF000000 | color;
			arrCol[0] = ColorMagic.tintToRGB(-0.3, color);
			arrCol[1] = ColorMagic.tintToRGB(0.05, color);
			arrCol[2] = ColorMagic.tintToRGB(0.3, color);
			arrCol[3] = ColorMagic.tintToRGB(0.55, color);
			arrCol[4] = ColorMagic.tintToRGB(0.73, color);
			arrCol[5] = ColorMagic.tintToRGB(0.88, color);
			break;
		case 4:
			color = theme.getColor("accent2");
			color = 0xFF000000 | color;
			arrCol[0] = ColorMagic.tintToRGB(-0.3, color);
			arrCol[1] = ColorMagic.tintToRGB(0.05, color);
			arrCol[2] = ColorMagic.tintToRGB(0.3, color);
			arrCol[3] = ColorMagic.tintToRGB(0.55, color);
			arrCol[4] = ColorMagic.tintToRGB(0.73, color);
			arrCol[5] = ColorMagic.tintToRGB(0.88, color);
			break;
		case 3:
			color = theme.getColor("accent1");
			color = 0xFF000000 | color;
			arrCol[0] = ColorMagic.tintToRGB(-0.3, color);
			arrCol[1] = ColorMagic.tintToRGB(0.05, color);
			arrCol[2] = ColorMagic.tintToRGB(0.3, color);
			arrCol[3] = ColorMagic.tintToRGB(0.55, color);
			arrCol[4] = ColorMagic.tintToRGB(0.73, color);
			arrCol[5] = ColorMagic.tintToRGB(0.88, color);
			break;
		// Case 2 is the only one that uses the six accents directly without tinting.
		case 2:
			color = theme.getColor("accent1");
			arrCol[0] = 0xFF000000 | color;
			color = theme.getColor("accent2");
			arrCol[1] = 0xFF000000 | color;
			color = theme.getColor("accent3");
			arrCol[2] = 0xFF000000 | color;
			color = theme.getColor("accent4");
			arrCol[3] = 0xFF000000 | color;
			color = theme.getColor("accent5");
			arrCol[4] = 0xFF000000 | color;
			color = theme.getColor("accent6");
			arrCol[5] = 0xFF000000 | color;
			break;
		case 0:
			color = theme.getColor("accent6");
			color = 0xFF000000 | color;
			arrCol[0] = ColorMagic.tintToRGB(-0.3, color);
			arrCol[1] = ColorMagic.tintToRGB(0.05, color);
			arrCol[2] = ColorMagic.tintToRGB(0.3, color);
			arrCol[3] = ColorMagic.tintToRGB(0.55, color);
			arrCol[4] = ColorMagic.tintToRGB(0.73, color);
			arrCol[5] = ColorMagic.tintToRGB(0.88, color);
		}
	}

	/**
	 * Styles 41 and up take tx1 for text; lower styles take dk1.
	 */
	protected void setTextColor(int pallete_idx, XlsxThemeParser theme) {
		if (pallete_idx >= 41) {
			textColor = theme.getColor("tx1");
			textColor = 0xFF000000 | textColor;
		} else {
			textColor = theme.getColor("dk1");
			textColor = 0xFF000000 | textColor;
		}
	}

	/**
	 * Adds shift to each of the red, green and blue bytes. Each byte wraps modulo 256, so 0xFF+1
	 * becomes 0x00, and no clamping happens.
	 */
	protected int shiftColor(int col, int shift) {
		int v1 = (0xFF0000 & col) >> 16;
		int v2 = (0xFF00 & col) >> 8;
		int v3 = 0xFF & col;
		v1 += shift;
		v2 += shift;
		v3 += shift;
		int byte1 = 0xFF & v1;
		// Setting 0xFF00 before the two 8-bit shifts leaves alpha 0xFF in the top byte of the
		// result.
		byte1 |= 0xFF00;
		byte1 <<= 8;
		byte1 |= 0xFF & v2;
		byte1 <<= 8;
		byte1 |= 0xFF & v3;
		return byte1;
	}
}
