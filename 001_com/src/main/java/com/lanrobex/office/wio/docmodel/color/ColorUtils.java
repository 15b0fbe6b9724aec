/*
 * Converts colors between RGB and HSL, with saturation and lightness on a 0–255 scale and hue in
 * degrees from 0 up to 360. A null input gives null in both directions, and HSL2RGB builds each
 * channel with RGBFromHue.
 */
package com.lanrobex.office.wio.docmodel.color;

public class ColorUtils {
	public static HSL RGB2HSL(RGB rgb) {
		HSL hsl = null;
		if (rgb == null) {
			hsl = null;
		}
		else {
			double H = 0;
			double S = 0;
			double L = 0;
			
			double varR = rgb.red;
			double varG = rgb.green;
			double varB = rgb.blue;
			
			double varMin = Math.min(varR, Math.min(varG, varB));
			double varMax = Math.max(varR, Math.max(varG, varB));
			double delMax = varMax - varMin;
			L = (varMax + varMin) / 2d;
			
			if (delMax == 0) {
				H = 0;
				S = 0;
			}
			else {
				// Below mid lightness, saturation is the spread divided by the sum; above it, the
				// spread is divided by the distance from the top. Example: pure red (255, 0, 0)
				// has L = 127.5, so S = 256 * 255 / 255 = 256, which is capped to 255 below.
				if (L < 128)
					S = 256d * delMax / (varMax + varMin);
				else
					S = 256d * delMax / (512d - varMax - varMin);

				double delR = (((360d * (varMax - varR)) / 6d) + ((360d * delMax) / 2d)) / delMax;
				double delG = (((360d * (varMax - varG)) / 6d) + ((360d * delMax) / 2d)) / delMax;
				double delB = (((360d * (varMax - varB)) / 6d) + ((360d * delMax) / 2d)) / delMax;

				// For pure red, delR = 180, delG = 240 and delB = 240, so H = 0. For pure green,
				// the second branch gives 120 + 240 - 240 = 120.
				if (varR == varMax)
					H = delB - delG;
				else if (varG == varMax)
					H = 120d + delR - delB;
				else if (varB == varMax)
					H = 240d + delG - delR;

				if (H < 0d) {
					H += 360d;
				}
				if (H >= 360d) {
					H -= 360d;
				}
				
				// correct to 255
				if (L >= 256d)
					L = 255d;
				if (S >= 256d)
					S = 255d;
			}
			hsl = new HSL(H, S, L);
		}
		return hsl;
	}
	
	public static RGB HSL2RGB(HSL hsl) {
		RGB rgb = null;
		if (hsl == null) {
			rgb = null;
		}
		else {
			double H = hsl.getH();
			double S = hsl.getS();
			double L = hsl.getL();
			
			double hue, q, p;
			double R, G, B;
			if (S == 0) {
				R = L;
				G = L;
				B = L;
			}
			else {
				// q
				if (L < 128d)
					q = ((256d + S) * L) / 256d;
				else
					q = (L + S - (S * L / 256d));
				
				// Rounding and capping keep q from exceeding 255 when L and S are both near the
				// top.
				if (q > 255d)
					q = (double)Math.round(q);
				if (q > 254d)
					q = 255d;

				// p
				p = 2d * L - q;

				// hue
				hue = 120d + H;
				// The channels sample the hue wheel 120 degrees apart. For red (H 0, S 255, L
				// 127.5), q = 511 * 127.5 / 256 = 254.5 is capped to 255 and p = 0, and hues 120,
				// 0 and -120 give 255, 0 and 0.
				R = ColorUtils.RGBFromHue(p, q, hue);

				// hue
				hue = H;
				G = ColorUtils.RGBFromHue(p, q, hue);

				// hue
				hue = H - 120d;
				B = ColorUtils.RGBFromHue(p, q, hue);
			}
			
			if (R < 0)
				R = 0;
			if (R > 255)
				R = 255;
			if (G < 0)
				G = 0;
			if (G > 255)
				G = 255;
			if (B < 0)
				B = 0;
			if (B > 255)
				B = 255;

			rgb = new RGB((int)Math.round(R), (int)Math.round(G), (int)Math.round(B));
		}
		
		return rgb;
	}
	
	/**
	 * Piecewise linear: rises from p to q over 0–60 degrees, holds q up to 180, falls back to p by
	 * 240 and stays at p after. One wrap of 360 is applied, which is enough for the H - 120 to H +
	 * 120 range HSL2RGB passes.
	 */
	public static double RGBFromHue(double p, double q, double hue) {
		double ret;
		if (hue < 0)
			hue = hue + 360d;
		if (hue >= 360)
			hue = hue - 360d;
		
		if (hue < 60)
			ret = p + (((q - p) * hue) / 60d);
		else {
			if (hue < 180)
				ret = q;
			else {
				if (hue < 240)
					ret = p + (((q - p) * (240d - hue)) / 60d); 
				else
					ret = p;
			}
		}
		
		return ret;
	}
}
