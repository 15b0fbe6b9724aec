/*
 * Scales a color's HSL lightness by a percentage in thousandths of a percent and keeps alpha. A
 * percent of 100000 leaves the lightness as it was.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

import com.lanrobex.office.wio.docmodel.color.ColorUtils;
import com.lanrobex.office.wio.docmodel.color.HSL;
import com.lanrobex.office.wio.docmodel.color.RGB;

public class LightnessModulationColorFilter extends ColorFilter{
	
	/**
	 * the luminance modulation percentage.
	 * [0, 100%] --> [0,100000]
	 */
	private double percent;
	
	public LightnessModulationColorFilter(double percent) {
		super();
		this.percent = percent;
	}
	
	/**
	 * Example: lightness 200 with percent 75000 becomes 150. Nothing here caps the product, so a
	 * percent above 100000 can push the lightness past 255.
	 */
	@Override
	public int filter(int color) {
		// 1. 获取RGB
		RGB rgb = new RGB(Color.red(color), Color.green(color), Color.blue(color));
		
		// 2. RGB 转换HSL
		HSL hsl = ColorUtils.RGB2HSL(rgb);
		
		// 3. 计算lum
		double fLum = hsl.getL();
		
		// 4. 计算lum百分比
		fLum = percent * fLum / MAX_PERCENT;
		
		// 5. 重新设置lum
		hsl.setL(fLum);
		
		// 6. 把hsl转为RGB
		rgb = ColorUtils.HSL2RGB(hsl);
		
		// Alpha comes from the input, since the RGB and HSL values carry no alpha channel.
		return Color.argb(Color.alpha(color), rgb.red, rgb.green, rgb.blue);

	}
	
	@Override
	public LightnessModulationColorFilter clone() throws CloneNotSupportedException {
		return new LightnessModulationColorFilter(percent);
	}
}
