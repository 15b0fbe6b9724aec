/*
 * Scales a color's hue by a percentage in thousandths of a percent through an HSL round trip, and
 * keeps the input alpha.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

import com.lanrobex.office.wio.docmodel.color.ColorUtils;
import com.lanrobex.office.wio.docmodel.color.HSL;
import com.lanrobex.office.wio.docmodel.color.RGB;

public class HueModulationColorFilter extends ColorFilter{
	
	/**
	 * the hue modulation percentage; the new hue is percent * hue / 100000.
	 */
	private double percent;
	
	public HueModulationColorFilter(double percent) {
		super();
		this.percent = percent;
	}

	/**
	 * Example: hue 240° with percent 50000 becomes 120°. The product is not wrapped or clamped
	 * here, so a percent above 100000 can push the hue past 360° before HSL2RGB receives it.
	 */
	@Override
	public int filter(int color) {
		// 1. 获取RGB
		RGB rgb = new RGB(Color.red(color), Color.green(color), Color.blue(color));
		
		// 2. RGB 转换HSL
		HSL hsl = ColorUtils.RGB2HSL(rgb);
		
		// 3. hue
		double fHue = hsl.getH();
		
		// 4. 计算百分比
		fHue = percent * fHue / 100000.0;
		
		// 5. 将hsl的Hue设置为fHue
		hsl.setH(fHue);
		
		// 6. 把hsl转为RGB
		rgb = ColorUtils.HSL2RGB(hsl);
		
		// Alpha is taken from the input, since the RGB and HSL values carry only three components.
		return Color.argb(Color.alpha(color), rgb.red, rgb.green, rgb.blue);

	}
	
	@Override
	public HueModulationColorFilter clone() throws CloneNotSupportedException {
		return new HueModulationColorFilter(percent);
	}
}
