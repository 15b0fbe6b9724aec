package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

import com.lanrobex.office.wio.docmodel.color.ColorUtils;
import com.lanrobex.office.wio.docmodel.color.HSL;
import com.lanrobex.office.wio.docmodel.color.RGB;

public class HueOffsetColorFilter extends ColorFilter{
	
	/**
	 * the hue offset for this color, measured in 1/60000 of a degree measured
	 * clockwise. The resulting hue is wrapped into the range [0, 21600000).
	 */
	private int degree;
	
	/**
	 * The offset is not limited; it is wrapped at filter time.
	 */
	public HueOffsetColorFilter(int degree) {
		super();
		this.degree = degree;
		
	}
	
	@Override
	public int filter(int color) {
		
		// 1. 获取RGB
		RGB rgb = new RGB(Color.red(color), Color.green(color), Color.blue(color));
		
		// 2. RGB 转换HSL
		HSL hsl = ColorUtils.RGB2HSL(rgb);
		
		// 3. hue转换成1/60000度
		double fDegree = hsl.getH() * 60000;
		
		// 4. 加上偏移, 限制在[0, 21600000)内
		double fTmp = fDegree + degree;
		// Java % keeps the sign of the dividend, so negative sums are shifted up by one full turn;
		// 10 degrees minus 30 degrees gives 340 degrees.
		fTmp = fTmp % (360 * 60000);
		if(fTmp < 0)
		{
			fTmp += 360 * 60000;
		}
		hsl.setH(fTmp/60000);
		
		// 5. 把hsl转为RGB
		rgb = ColorUtils.HSL2RGB(hsl);
		
		// The input alpha is kept.
		return Color.argb(Color.alpha(color), rgb.red, rgb.green, rgb.blue);
		
	}
	
	@Override
	public HueOffsetColorFilter clone() throws CloneNotSupportedException {
		return new HueOffsetColorFilter(degree);
	}
}
