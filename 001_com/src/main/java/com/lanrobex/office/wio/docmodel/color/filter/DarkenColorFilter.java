/*
 * Scales red, green and blue toward black by a factor given in thousandths of a percent.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

public class DarkenColorFilter extends ColorFilter {
    private int value;

    public DarkenColorFilter(int percentage) {
        value = percentage;
    }

    @Override
    public int filter(int color) {
        int nRed = Color.red(color);
        int nGreen = Color.green(color);
        int nBlue = Color.blue(color);

        // Values outside 0–100000 leave the channels unchanged. Example: 50000 gives a factor of
        // 0.5, so red 200 becomes 100.
        if (value >= 0 && value <= MAX_PERCENT) {
            double fFactor = value / MAX_PERCENT;
            nRed = (int) Math.round(nRed * fFactor);
            nGreen = (int) Math.round(nGreen * fFactor);
            nBlue = (int) Math.round(nBlue * fFactor);
        }
        // Color.rgb makes the result opaque, dropping the input alpha.
        return Color.rgb(nRed, nGreen, nBlue);
    }

    public int getValue() {
        return value;
    }

	@Override
	public DarkenColorFilter clone() throws CloneNotSupportedException {
		return new DarkenColorFilter(value);
	}
}
