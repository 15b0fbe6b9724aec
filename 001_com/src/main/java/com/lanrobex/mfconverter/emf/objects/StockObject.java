/*
 * Maps each stock object id to a shared, prebuilt brush, pen or font, or to null for ids with no
 * object here. The same instance is returned every time, so state that a stock object caches on
 * draw carries over between uses, such as LogFont's TextPaint.
 */
package com.lanrobex.mfconverter.emf.objects;

import com.lanrobex.mfconverter.base.DrawableObject;
import com.lanrobex.mfconverter.emf.enums.BrushStyleEnum;
import com.lanrobex.mfconverter.emf.enums.PenStyleEnum;
import com.lanrobex.mfconverter.emf.enums.StockObjectEnum;

import java.util.HashMap;

public class StockObject
{
	private static HashMap objects = new HashMap();

	static{
		objects.put(StockObjectEnum.BLACK_BRUSH,	new LogBrushEx(BrushStyleEnum.BS_SOLID, 0xFF000000, 0));
		objects.put(StockObjectEnum.WHITE_BRUSH,	new LogBrushEx(BrushStyleEnum.BS_SOLID, 0xFFFFFFFF, 0));
		objects.put(StockObjectEnum.DKGRAY_BRUSH,	new LogBrushEx(BrushStyleEnum.BS_SOLID, 0xFF444444, 0));
		objects.put(StockObjectEnum.GRAY_BRUSH,		new LogBrushEx(BrushStyleEnum.BS_SOLID, 0xFF888888, 0));
		// The null brush is a solid brush with a fully transparent color rather than a BS_NULL
		// brush.
		objects.put(StockObjectEnum.NULL_BRUSH,		new LogBrushEx(BrushStyleEnum.BS_SOLID, 0x00000000, 0));

		objects.put(StockObjectEnum.BLACK_PEN,		new LogPen(PenStyleEnum.PS_SOLID.getVal(), 0xFF000000));
		objects.put(StockObjectEnum.WHITE_PEN,		new LogPen(PenStyleEnum.PS_SOLID.getVal(), 0xFFFFFFFF));
		// Likewise, the null pen is a solid pen with a transparent color.
		objects.put(StockObjectEnum.NULL_PEN,		new LogPen(PenStyleEnum.PS_SOLID.getVal(), 0x00000000));

		objects.put(StockObjectEnum.OEM_FIXED_FONT,		new LogFont());
		objects.put(StockObjectEnum.ANSI_FIXED_FONT,	new LogFont());
		objects.put(StockObjectEnum.ANSI_VAR_FONT,		new LogFont());
		objects.put(StockObjectEnum.SYSTEM_FONT,		new LogFont());
		objects.put(StockObjectEnum.DEVICE_DEFAULT_FONT,new LogFont());
		// get() returns null for these entries, just as it does for any id never put in the map.
		objects.put(StockObjectEnum.DEFAULT_PALETTE,	null);
		objects.put(StockObjectEnum.SYSTEM_FIXED_FONT, new LogFont());
		objects.put(StockObjectEnum.DEFAULT_GUI_FONT, new LogFont());

		objects.put(StockObjectEnum.DC_BRUSH,			null);
		objects.put(StockObjectEnum.DC_PEN,				null);
	}

	public static DrawableObject get(StockObjectEnum val){
		return (DrawableObject)objects.get(val);
	}
}
