/*
 * Integer constants for system color indices and color-modification bit masks, with static helpers
 * that pack and unpack 32-bit AARRGGBB values. When each component is in 0..255, the channel
 * extractors undo make_color. luminance builds on the extractors. getColorValue converts a Color
 * into the same packed layout.
 */
package com.lanrobex.office.awt;

public class ShapeColors {

	/**
	 * Windows like system colors.
	 */
	static public final int mso_syscolorButtonFace = 0x00;
	static public final int mso_syscolorWindowText = 0x01;
	static public final int mso_syscolorMenu = 0x02;
	static public final int mso_syscolorHighlight = 0x03;
	static public final int mso_syscolorHighlightText = 0x04;
	static public final int mso_syscolorCaptionText = 0x05;
	static public final int mso_syscolorActiveCaption = 0x06;
	static public final int mso_syscolorButtonHighlight = 0x07;
	static public final int mso_syscolorButtonShadow = 0x08;
	static public final int mso_syscolorButtonText = 0x09;
	static public final int mso_syscolorGrayText = 0x0a;
	static public final int mso_syscolorInactiveCaption = 0x0b;
	static public final int mso_syscolorInactiveCaptionText = 0x0c;
	static public final int mso_syscolorInfoBackground = 0x0d;
	static public final int mso_syscolorInfoText = 0x0e;
	static public final int mso_syscolorMenuText = 0x0f;
	static public final int mso_syscolorScrollbar = 0x10;
	static public final int mso_syscolorWindow = 0x11;
	static public final int mso_syscolorWindowFrame = 0x12;
	static public final int mso_syscolor3DLight = 0x13;
	/**
	 * Equals the number of system color indices above, which run from 0x00 to 0x13.
	 */
	static public final int mso_syscolorMax = 0x14;

	/**
	 * Masks for EOP colors.
	 */
	static public final int mso_colorIndexMask = 0xff;
	static public final int mso_colorBlackWhite = 0x0600;
	static public final int mso_colorGray = 0x8000;
	static public final int mso_colorAdd = 0x0300;
	static public final int mso_colorSubtract = 0x0400;
	static public final int mso_colorReverseSubtract = 0x0500;
	static public final int mso_colorDarken = 0x0100;
	static public final int mso_colorLighten = 0x0200;
	static public final int mso_colorInvert = 0x2000;
	static public final int mso_colorInvert128 = 0x4000;
	/**
	 * Bits 16 to 23 hold a parameter byte, read as (v & mso_colorBParamMask) >>
	 * mso_colorBParamShift; for example, 0x7F0000 gives 0x7F.
	 */
	static public final int mso_colorBParamMask = 0xff0000;
	static public final int mso_colorBParamShift = 16;
	static public final int mso_colorModificationMask = 0xf00;
	static public final int mso_colorModFlagMask = 0xf000;
	static public final int mso_colorProcessMask = 0xffff00;
	static public final int mso_colorFillColor = 0x00f0;
	static public final int mso_colorLineColor = 0x00f2;
	static public final int mso_colorLineOrFillColor = 0x00f1;
	static public final int mso_colorShadowColor = 0x00f3;
	static public final int mso_colorThis = 0x00f4;
	static public final int mso_colorFillBackColor = 0x00f5;
	static public final int mso_colorLineBackColor = 0x00f6;
	static public final int mso_colorFillThenLine = 0x00f7;

	public static int alpha(int pixelValue) {
		// The shift is arithmetic, so an alpha of 0x80 or more sign-fills the upper bits; the 0xFF
		// mask keeps just the byte, giving 0..255.
		return (pixelValue >> 24) & 0xFF;
	}

	public static int red(int pixelValue) {
		return (pixelValue >> 16) & 0xFF;
	}

	public static int green(int pixelValue) {
		return (pixelValue >> 8) & 0xFF;
	}

	public static int blue(int pixelValue) {
		return pixelValue & 0xFF;
	}

	/**
	 * The weights 77, 151 and 28 sum to 256, so the shift by 8 divides by 256; white 0xFFFFFF
	 * gives 256*255 >> 8 = 255.
	 */
	public static int luminance(int pixelValue) {
		// Y=0.299R+0.587G+0.114B
		return (77 * red(pixelValue) + 151 * green(pixelValue) + 28 * blue(pixelValue)) >> 8;
	}

	public static int make_color(int r, int g, int b, int a) {
		// Components are not masked, so each must be in 0..255; a g of 0x100 would carry into the
		// red byte.
		return b | r << 16 | g << 8 | a << 24;
	}

	public static int make_color(int r, int g, int b) {
		// The alpha byte stays zero, so alpha() on the result returns 0.
		return b | r << 16 | g << 8;
	}

	/**
	 * 将{@link Color}转换为硬件设备可以识别的色彩值(AARRGGBB),如果指定的颜色对象是
	 * null,那么返回将返回 defaultColor。
	 *
	 * @param color
	 *            需要转换的颜色对象
	 * @param defaultColor
	 *            如果颜色对象为null，默认的颜色值。
	 * @return 指定颜色的硬件色彩值
	 */
	public static int getColorValue(Color color, int defaultColor) {
		int c = defaultColor;
		if (null != color) {
			int a = color.getAlpha();
			// An alpha of 0 becomes fully opaque, so a Color with alpha 0 and RGB 0x123456 yields
			// 0xFF123456.
			if (a == 0) {
				a = 255;
			}
			// Only the low 24 bits of getRGB() are kept, and a supplies the alpha byte.
			c = a << 24 | (0x00FFFFFF & color.getRGB());
		}
		return c;
	}

}
