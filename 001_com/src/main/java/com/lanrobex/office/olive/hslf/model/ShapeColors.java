/*
 * Packs and unpacks colors held in one int, with alpha in bits 24-31, red in 16-23, green in 8-15
 * and blue in 0-7, and computes their luminance. It also turns a Color object into that packed
 * form. The constants split a procedural shape color value into its fields: the low byte holds an
 * index, the 0xf00 bits a modification such as darken or lighten, and bits 16-23 a parameter. For
 * example 0x400201 masks to index 0x01, modification 0x200 (lighten) and parameter 0x40 after
 * shifting right by 0x10. Every member is static and no state is kept.
 */
package com.lanrobex.office.olive.hslf.model;

import com.lanrobex.office.awt.Color;

public class ShapeColors
{
	/* OShape detail color driven procedural colors */
	public static final int mso_colorProcessMask=0xffff00 ; /* mask off modification */
	public static final int mso_colorModificationMask=0xf00 ; /* mask off the color */
	public static final int mso_colorModFlagMask=0xf000 ; /* used in enhanced properties, indicates applying HSL color modification */
	public static final int mso_colorIndexMask=0xff ; /* gets the color index */
	public static final int mso_colorBParamMask=0xff0000 ; /* gets the color parameter */
	public static final int mso_colorBParamShift=0x10 ;
	
	public static final int mso_syscolorButtonFace=0x0 ;
	public static final int mso_syscolorWindowText=0x1 ;
	public static final int mso_syscolorMenu=0x2 ;
	public static final int mso_syscolorHighlight=0x3 ;
	public static final int mso_syscolorHighlightText=0x4 ;
	public static final int mso_syscolorCaptionText=0x5 ;
	public static final int mso_syscolorActiveCaption=0x6 ;
	public static final int mso_syscolorButtonHighlight=0x7 ;
	public static final int mso_syscolorButtonShadow=0x8 ;
	public static final int mso_syscolorButtonText=0x9 ;
	public static final int mso_syscolorGrayText=0xa ;
	public static final int mso_syscolorInactiveCaption=0xb ;
	public static final int mso_syscolorInactiveCaptionText=0xc ;
	public static final int mso_syscolorInfoBackground=0xd ;
	public static final int mso_syscolorInfoText=0xe ;
	public static final int mso_syscolorMenuText=0xf ;
	public static final int mso_syscolorScrollbar=0x10 ;
	public static final int mso_syscolorWindow=0x11 ;
	public static final int mso_syscolorWindowFrame=0x12 ;
	public static final int mso_syscolor3DLight=0x13 ;
	public static final int mso_syscolorMax=0x14 ;
	public static final int mso_colorFillColor=0xf0 ;
	public static final int mso_colorLineOrFillColor=0xf1 ;
	public static final int mso_colorLineColor=0xf2 ;
	public static final int mso_colorShadowColor=0xf3 ;
	public static final int mso_colorThis=0xf4 ;
	public static final int mso_colorFillBackColor=0xf5 ;
	public static final int mso_colorLineBackColor=0xf6 ;
	public static final int mso_colorFillThenLine=0xf7 ;

	public static final int mso_colorDarken=0x100 ;
	public static final int mso_colorLighten=0x200 ;
	public static final int mso_colorAdd=0x300 ;
	public static final int mso_colorSubtract=0x400 ;
	public static final int mso_colorReverseSubtract=0x500 ;
	public static final int mso_colorBlackWhite=0x600 ;
	public static final int mso_colorGray=0x8000 ;
	public static final int mso_colorInvert=0x2000 ;
	public static final int mso_colorInvert128=0x4000 ;
	
	public static int alpha(int color)
	{
		// Masking after the shift drops the sign bits that an arithmetic shift copies in when
		// alpha is 128 or more.
		return (color >> 24) &0xff;
	}
	
	public static int red(int color)
	{
		return (color >>16) &0xff;
	}
	
	public static int green(int color)
	{
		return (color >>8) &0xff;
	}
	
	public static int blue(int color)
	{
		return color & 0xff;
	}
	
	public static int make_color(int r, int g, int b)
	{
		// Nothing masks the inputs, so each component must be in 0..255 or it spills into the next
		// channel; alpha ends up 0.
		return (r << 16) |  (g << 8) | b;
	}
	
	public static int make_color(int r, int g, int b, int a)
	{
		// When a is 128 or more the result is a negative int, which alpha() still reads back
		// correctly.
		return (a << 24) |  (r << 16) |  (g << 8) | b;
	}
	
	public static int luminance(int color)
	{
		// The weights add up to 256, so the shift by 8 keeps the result in 0..255; white gives
		// 255*256>>8 = 255.
		return (red(color) * 77 + green(color) * 151 + blue(color) * 28 ) >> 8;
	}
	
	/* a fully transparent color is treated as opaque */
	public static int getColorValue(Color color, int defalt)
	{
		if (color != null)
		{
			int alpha = color.getAlpha();
			if (alpha == 0)
				alpha = 255;
			// Only the low 24 bits of getRGB() are kept, and the alpha is then placed above them;
			// a color with alpha 0 and red 0xff0000 yields 0xffff0000.
			return (color.getRGB() & 0xffffff) | (alpha << 24);
		}
		return defalt;
	}
}
