/*
 * Static colour arithmetic on packed 0xAARRGGBB ints, using hue, luminance and saturation each
 * scaled to 0..255. rgbtoHLS packs its result as h<<16 | l<<8 | s, and hlstoRGB turns those three
 * values back into an opaque colour. tintToRGB and getRealXlsChartColor work by converting to HLS,
 * changing channels and converting back. Integer division rounds by adding half the divisor before
 * dividing.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

public class ColorMagic {
	// upper bound of the hue, luminance and saturation scales
	protected static final int HLS_MAX = 255;

	/**
	 * Returns the largest of three values; when values tie, the later one is returned, which has
	 * the same value.
	 */
	public static int getMax(int v1, int v2, int v3) {
		int ret = 0;
		if (v1 > v2) {
			if (v1 > v3)
				ret = v1;
			else
				ret = v3;
		} else if (v2 > v3)
			ret = v2;
		else
			ret = v3;
		return ret;
	}

	/**
	 * Green is raised by 30% when it lies between red and blue, capped at 255. If the HLS
	 * saturation is below 180, it is pushed up by (s+1)*80, so any s of 3 or more saturates to
	 * 255. The new colour is then reshaped by its dominant channel. Green is checked first, then
	 * red, then blue. Otherwise only the green boost applies.
	 */
	public static int getRealXlsChartColor(int col) {
		int color = col;
		int r = (0xFF0000 & color) >> 16;
		int g = (0xFF00 & color) >> 8;
		int b = 0xFF & color;

		if (g <= r && g >= b)
			g = 130 * g / 100;
		if (g > 255)
			g = 255;
		color = 0xFF000000 | (r << 16 | g << 8 | b);
		int v = rgbtoHLS(color);
		int h = (0xFF0000 & v) >> 16;
		int l = (0xFF00 & v) >> 8;
		int s = 1 + (0xFF & v);
		if (s <= 180) {
			s *= 80;
			if (s > 255)
				s = 255;

			color = hlstoRGB(h, l, s);
			r = (0xFF0000 & color) >> 16;
			g = (0xFF00 & color) >> 8;
			b = 0xFF & color;

			v = rgbtoHLS(color);
			h = (0xFF0000 & v) >> 16;
			l = (0xFF00 & v) >> 8;
			s = 0xFF & v;

			// A channel counts as dominant when it is at least 1.5 times each of the other two.
			if (isG(r, g, b)) {
				h = 89 * h / 100;
				l = 96 * l / 100;
				s = 40 * s / 100;
				l = 90 * l / 100;
				color = hlstoRGB(h, l, s);
			} else if (isR(r, g, b)) {
				h = 118 * h / 100;
				if (h > 255)
					h = 255;

				s = 60 * s / 100;
				l = 167 * l / 100;
				if (l > 230)
					l = 230;

				l = 90 * l / 100;
				color = hlstoRGB(h, l, s);
			} else if (isB(r, g, b)) {
				h = 92 * h / 100;
				s = 42 * s / 100;
				l = 90 * l / 100;
				color = hlstoRGB(h, l, s);
			}
		}
		return color;
	}

	protected static int max(int a, int b) {
		if (a > b)
			return a;
		else
			return b;
	}

	protected static boolean isR(int r, int g, int b) {
		int r2 = 150 * g / 100;
		int g2 = 150 * b / 100;
		if (r >= r2 && r >= g2)
			return true;
		else
			return false;
	}

	protected static boolean isG(int r, int g, int b) {
		int r2 = 150 * r / 100;
		int g2 = 150 * b / 100;
		if (g >= r2 && g >= g2)
			return true;
		else
			return false;
	}

	protected static boolean isB(int r, int g, int b) {
		int r2 = 150 * r / 100;
		int g2 = 150 * g / 100;
		if (b >= r2 && b >= g2)
			return true;
		else
			return false;
	}

	/**
	 * A saturation of 0 gives a grey with all channels equal to l. Otherwise m1 and m2 bound the
	 * channel range, and each channel samples the hue one third of the circle apart (offset 85).
	 */
	public static int hlstoRGB(int h, int l, int s) {
		int ret = 0;
		int r = 0;
		int g = 0;
		int b = 0;
		if (0 != s) {
			int m2 = 0;
			if (l > HLS_MAX / 2)
				m2 = l + s - (l * s + HLS_MAX / 2) / HLS_MAX;
			else
				m2 = (l * (HLS_MAX + s) + HLS_MAX / 2) / HLS_MAX;
			int m1 = 2 * l - m2;
			r = hueToRGB(m1, m2, h + HLS_MAX / 3);
			g = hueToRGB(m1, m2, h);
			b = hueToRGB(m1, m2, h - HLS_MAX / 3);
		} else
			b = g = r = l;
		ret = 0xFF000000 | (r << 16 | g << 8 | b);
		return ret;
	}

	/**
	 * The hue is wrapped once into 0..255. It then ramps up until 42, stays at m2 until 127, ramps
	 * down until 170, and stays at m1 after that.
	 */
	protected static int hueToRGB(int m1, int m2, int hue) {
		int ret = 0;
		int h = hue;
		if (h < 0)
			h += HLS_MAX;
		if (h > HLS_MAX)
			h -= HLS_MAX;
		if (h < HLS_MAX / 6)
			ret = m1 + ((m2 - m1) * h + HLS_MAX / 12) / (HLS_MAX / 6);
		else if (h < HLS_MAX / 2)
			ret = m2;
		else if (h < 2 * HLS_MAX / 3)
			ret = m1 + ((m2 - m1) * (2 * HLS_MAX / 3 - h) + HLS_MAX / 12)
					/ (HLS_MAX / 6);
		else
			ret = m1;
		return ret;
	}

	protected static int min(int a, int b) {
		if (a < b)
			return a;
		else
			return b;
	}

	/**
	 * Example: pure red (255,0,0) gives l=(255+0)/2=127 and s=(255*255+127)/255=255. gK and bK
	 * both come out as 42, so h=bK-gK=0. Greys return h=0, s=0, and the packed result has no alpha
	 * byte.
	 */
	public static int rgbtoHLS(int coef) {
		int ret = 0;
		int r = (0xFF0000 & coef) >> 16;
		int g = (0xFF00 & coef) >> 8;
		int b = 0xFF & coef;

		int maxRGB = max(r, g);
		maxRGB = max(maxRGB, b);
		int minRGB = min(r, g);
		minRGB = min(minRGB, b);

		int lum = (maxRGB + minRGB) / 2;
		int h = 0;
		int s = 0;
		if (maxRGB != minRGB) {
			if (lum > HLS_MAX / 2)
				s = ((maxRGB - minRGB) * HLS_MAX + (HLS_MAX * 2 - maxRGB - minRGB) / 2)
						/ (HLS_MAX * 2 - maxRGB - minRGB);
			else
				s = ((maxRGB - minRGB) * HLS_MAX + (maxRGB + minRGB) / 2)
						/ (maxRGB + minRGB);
			int rK = ((maxRGB - r) * (HLS_MAX / 6) + (maxRGB - minRGB) / 2)
					/ (maxRGB - minRGB);
			int gK = ((maxRGB - g) * (HLS_MAX / 6) + (maxRGB - minRGB) / 2)
					/ (maxRGB - minRGB);
			int bK = ((maxRGB - b) * (HLS_MAX / 6) + (maxRGB - minRGB) / 2)
					/ (maxRGB - minRGB);
			if (r == maxRGB)
				h = bK - gK;
			else if (g == maxRGB)
				h = HLS_MAX / 3 + rK - bK;
			else
				h = 2 * HLS_MAX / 3 + gK - rK;
			if (h < 0)
				h += HLS_MAX;
			if (h > HLS_MAX)
				h -= HLS_MAX;
		}
		ret = h << 16 | lum << 8 | s;
		return ret;
	}

	/**
	 * A tint of 0 returns the input untouched. A positive tint moves luminance toward 255, so
	 * l=100 with tint 0.5 becomes 100*0.5+127.5=177. A negative tint scales it down, so l=100 with
	 * tint -0.3 becomes 70.
	 */
	public static int tintToRGB(double tint, int color) {
		double dTint = tint;
		int _color = color;
		if (0 != dTint) {
			int hls = rgbtoHLS(_color);
			int h = (0xFF0000 & hls) >> 16;
			int l = (0xFF00 & hls) >> 8;
			int s = 0xFF & hls;
			if (dTint >= 0)
				l = (int) (l * (1.0D - dTint) + (255.0D - (1.0D - dTint)
						* 255.0D));
			else
				l = (int) (l * (1.0D + dTint));
			if (l > 255)
				l = 255;
			if (l < 0)
				l = 0;
			_color = hlstoRGB(h, l, s);
		}
		return _color;
	}
}
