/*
 * Collects the four border styles and colours of a cell and copies them onto an HSSFCellStyle.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCellStyle;

public class Border {
	/**
	 * (short) 0xFFFFFFFF is -1, which marks a side as not set; the colour fields default to 0x08.
	 */
	public short left = (short) 0xFFFFFFFF;
	public short right = (short) 0xFFFFFFFF;
	public short top = (short) 0xFFFFFFFF;
	public short bottom = (short) 0xFFFFFFFF;
	public short leftColor = (short) 0x08;
	public short rightColor = (short) 0x08;
	public short topColor = (short) 0x08;
	public short bottomColor = (short) 0x08;

	/**
	 * Only the sides whose style is not -1 are written, each together with its colour, so unset
	 * sides keep the style's existing values; a null style throws AssertionError.
	 */
	public void setToStyle(HSSFCellStyle _style) {
		HSSFCellStyle style = _style;
		if (null == style) {
			throw new AssertionError();
		}
		if ((short) 0xFFFFFFFF != left) {
			style.setBorderLeft(left);
			style.setLeftBorderColor(leftColor);
		}

		if ((short) 0xFFFFFFFF != right) {
			style.setBorderRight(right);
			style.setRightBorderColor(rightColor);
		}

		if ((short) 0xFFFFFFFF != top) {
			style.setBorderTop(top);
			style.setTopBorderColor(topColor);
		}

		if ((short) 0xFFFFFFFF != bottom) {
			style.setBorderBottom(bottom);
			style.setBottomBorderColor(bottomColor);
		}
	}
}
