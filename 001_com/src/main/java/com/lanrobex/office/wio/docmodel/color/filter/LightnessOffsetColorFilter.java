/*
 * Shifts a color's HSL lightness by a signed percentage in thousandths of a percent and keeps
 * alpha.
 */
package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

import com.lanrobex.office.wio.docmodel.color.ColorUtils;
import com.lanrobex.office.wio.docmodel.color.HSL;
import com.lanrobex.office.wio.docmodel.color.RGB;

public class LightnessOffsetColorFilter extends ColorFilter{
	
	/**
	 * lightness offset percentage, scaled to the luminance range [0, 255]
	 */
	private double percent;
	
	public LightnessOffsetColorFilter(double percent) {
		super();
		this.percent = percent;
		
	}
	
	/**
	 * The offset is rescaled to the 0–255 lightness range and added, so lightness 100 with percent
	 * 20000 becomes 100 + 51 = 151. The sum is not clamped here, so a negative or large offset can
	 * leave that range.
	 */
	@Override
	public int filter(int color) {
		// 1. 获取RGB
		RGB rgb = new RGB(Color.red(color), Color.green(color), Color.blue(color));
		
		// 2. RGB 转换HSL
		HSL hsl = ColorUtils.RGB2HSL(rgb);
		
		// 3. 计算l
		double fL = MAX_COLOR * percent / MAX_PERCENT;
		
		// 4. 设置hsl的L
		hsl.setL(hsl.getL() + fL);
		
		// 5. 把hsl转为RGB
		rgb = ColorUtils.HSL2RGB(hsl);
		
		// Alpha is copied from the input color, because only red, green and blue go through the
		// HSL round trip.
		return Color.argb(Color.alpha(color), rgb.red, rgb.green, rgb.blue);
		
	}
	
	@Override
	public LightnessOffsetColorFilter clone() throws CloneNotSupportedException {
		return new LightnessOffsetColorFilter(percent);
	}
}
