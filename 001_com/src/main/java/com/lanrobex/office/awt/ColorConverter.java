package com.lanrobex.office.awt;

/**
 * Converts colours between RGB and HSL, with hue, saturation and lightness each on 0..255.
 */
public class ColorConverter {

	private ColorConverter() {
	}

	public static int[] RGBtoHSL(Color color) {
		float r = color.getRed() / 255f;
		float g = color.getGreen() / 255f;
		float b = color.getBlue() / 255f;
		float max = Math.max(r, Math.max(g, b));
		float min = Math.min(r, Math.min(g, b));
		float l = (max + min) / 2;
		float h = 0;
		float s = 0;
		if (max != min) {
			float d = max - min;
			// The formula depends on which half of the range l is in; max != min keeps both
			// divisors above zero.
			s = l > 0.5f ? d / (2 - max - min) : d / (max + min);
			if (max == r) {
				// Adding 6 when g < b keeps the hue non-negative before the division by 6.
				h = (g - b) / d + (g < b ? 6 : 0);
			} else if (max == g) {
				h = (b - r) / d + 2;
			} else {
				h = (r - g) / d + 4;
			}
			h /= 6;
		}
		// Pure red (255,0,0) gives h=0, s=1 and l=0.5, so {0, 255, 128}.
		return new int[] { Math.round(h * 255), Math.round(s * 255), Math.round(l * 255) };
	}

	/** The result carries no alpha byte. */
	public static Color HSLtoRGB(int[] hsl) {
		float h = hsl[0] / 255f;
		float s = hsl[1] / 255f;
		float l = hsl[2] / 255f;
		float r;
		float g;
		float b;
		// No saturation means grey: every channel equals the lightness.
		if (s == 0) {
			r = g = b = l;
		} else {
			float q = l < 0.5f ? l * (1 + s) : l + s - l * s;
			float p = 2 * l - q;
			r = hueToRGB(p, q, h + 1f / 3);
			g = hueToRGB(p, q, h);
			b = hueToRGB(p, q, h - 1f / 3);
		}
		return new Color(Math.round(r * 255) << 16 | Math.round(g * 255) << 8 | Math.round(b * 255));
	}

	private static float hueToRGB(float p, float q, float t) {
		// The offsets of plus or minus 1/3 are wrapped back into 0..1.
		if (t < 0) {
			t += 1;
		}
		if (t > 1) {
			t -= 1;
		}
		if (t < 1f / 6) {
			return p + (q - p) * 6 * t;
		}
		if (t < 1f / 2) {
			return q;
		}
		if (t < 2f / 3) {
			return p + (q - p) * (2f / 3 - t) * 6;
		}
		return p;
	}
}
