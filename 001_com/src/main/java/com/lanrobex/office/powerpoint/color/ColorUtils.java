/*
 * Converts colors between RGB and HSL. Channels and S and L use a 0 to 255 scale, and hue is in
 * degrees from 0 to 360. RGB2HSL finds the channel extremes to get lightness and saturation, then
 * takes hue from the position of the largest channel. HSL2RGB rebuilds each channel with
 * RGBFromHue at hues 120 degrees apart, then clamps to 0 to 255 and rounds. Both methods return
 * null for null input.
 */
package com.lanrobex.office.powerpoint.color;

/**
 * <p>
 * 颜色工具面
 * </p>
 * 
 * 
 * 
 */
public class ColorUtils {

	/**
	 * 
	 * 把RGB颜色转换为HSL颜色
	 * 
	 * @param rgb
	 */
	public static HSL RGB2HSL(RGB rgb) {
		if (rgb == null) {
			return null;
		}

		float H = 0;
		float S = 0;
		float L = 0;

		float var_Min = Math.min(rgb.red, Math.min(rgb.blue, rgb.green));
		float var_Max = Math.max(rgb.red, Math.max(rgb.blue, rgb.green));
		// For pure red (255,0,0), min is 0, max is 255 and the delta is 255.
		float del_Max = var_Max - var_Min;// Delta RGB value

		L = (var_Max + var_Min) / 2;

		// Any gray has no spread between channels, so hue and saturation are 0.
		if (del_Max == 0) {
			H = 0;
			S = 0;
		} else {
			if (L < 128) {
				// Pure red has L=127.5, so S=256*255/255=256, which is capped to 255 below.
				S = 256 * del_Max / (var_Max + var_Min);
			} else {
				S = 256 * del_Max / (512 - var_Max - var_Min);
			}

			float del_R = (((var_Max - rgb.red) * 360 / 6) + (360 * del_Max / 2))
					/ del_Max;
			float del_G = (((var_Max - rgb.green) * 360 / 6) + (360 * del_Max / 2))
					/ del_Max;
			float del_B = (((var_Max - rgb.blue) * 360 / 6) + (360 * del_Max / 2))
					/ del_Max;

			// For pure red, del_G and del_B both equal (0+180*255)/255+60=240, so H=del_B-del_G=0.
			if (rgb.red == var_Max)
				H = del_B - del_G;
			else if (rgb.green == var_Max)
				H = 120 + del_R - del_B;
			else if (rgb.blue == var_Max)
				H = 240 + del_G - del_R;

			if (H < 0)
				H += 360;

			if (H >= 360)
				H -= 360;

			if (L >= 256)
				L = 255;
			if (S >= 256)
				S = 255;
		}

		return new HSL(H, S, L);
	}

	/**
	 * 把HSL颜色转换为RGB颜色
	 */
	
	public static RGB HSL2RGB(HSL hsl) {

		if (hsl == null) {
			return null;
		}
		RGB rgb = null;

		float R, G, B;
		float H = hsl.getH();
		float S = hsl.getS();
		float L = hsl.getL();

		if (S == 0) {
			R = L;
			G = L;
			B = L;
		} else {
			float var_2;
			// For pure red back, L=127.5 gives var_2=127.5*511/256≈254.5, which is set to 255
			// below, and var_1=0.
			if (L < 128)
				var_2 = L * (256 + S) / 256;
			else
				var_2 = (L + S) - (S * L / 256);

			if (var_2 > 255) {
				var_2 = Math.round(var_2);
			}
			if (var_2 > 254) {
				var_2 = 255;
			}

			float var_1 = 2 * L - var_2;

			// Red reads the hue curve 120 degrees ahead and blue 120 degrees behind; for H=0, red
			// gets 255 while green and blue get 0.
			H = H + 120;
			R = RGBFromHue(var_1, var_2, H);

			H = H - 120;
			G = RGBFromHue(var_1, var_2, H);

			H = H - 120;
			B = RGBFromHue(var_1, var_2, H);
		}

		if (R < 0) {
			R = 0;
		}
		if (R > 255) {
			R = 255;
		}
		if (G < 0) {
			G = 0;
		}
		if (G > 255) {
			G = 255;
		}
		if (B < 0) {
			B = 0;
		}
		if (B > 255) {
			B = 255;
		}

		rgb = new RGB(Math.round(R), Math.round(G), Math
				.round(B));

		return rgb;
	}

	/**
	 * The hue is wrapped only once, so inputs from -360 up to 720 fold into 0 to 360. The result
	 * rises from a to b over 0 to 60 degrees, stays at b up to 180 and falls back to a by 240. It
	 * stays at a from 240 to 360.
	 */
	public static float RGBFromHue(float a, float b, float h) {
		if (h < 0) // Hue(Degree) between 0 and 360
		{
			h += 360;
		}
		if (h >= 360) {
			h -= 360;
		}

		float RGB = a;
		if (h < 60) {
			RGB = a + (b - a) * h / 60;
		} else if (h < 180) {
			RGB = b;
		} else if (h < 240) {
			RGB = a + (b - a) * (240 - h) / 60;
		}

		return RGB;
	}

}
