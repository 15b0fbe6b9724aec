package com.lanrobex.office.wio.docmodel.color.filter;

import android.graphics.Color;

import com.lanrobex.office.wio.docmodel.color.ColorUtils;
import com.lanrobex.office.wio.docmodel.color.HSL;
import com.lanrobex.office.wio.docmodel.color.RGB;

public class HueColorFilter extends ColorFilter{
	
	/**
	 * the new hue for this color, measured in 1/60000 of a degree measured
	 * clockwise. That is, the hue at the top of the color wheel is 0 and the
	 * hue at the bottom of the color wheel is 10,800,000. The resulting hue
	 * component must be in the range: [0, 21600000].
	 */
	private int degree;
	
	public HueColorFilter(int degree) {
		super();
		this.degree = degree;
		// Clamped to [0, 21600000]; a value of 21600000 is 360 degrees and has the same hue as 0.
		if(this.degree < 0)
		{
			this.degree = 0;
		}
		else if(this.degree > 360 * 60000)
		{
			this.degree = 360 * 60000;
		}
		
		
	}
	
	@Override
	public int filter(int color) {
		
		// 1. 获取RGB
		RGB rgb = new RGB(Color.red(color), Color.green(color), Color.blue(color));
		
		// 2. RGB 转换HSL
		HSL hsl = ColorUtils.RGB2HSL(rgb);
		
		// 3. degree从1/60000度转换成度
		float fDegree = degree/60000f;
		
		// 4. 将hsl的Hue设置为fDegree
		hsl.setH(fDegree);
		
		// 5. 把hsl转为RGB
		rgb = ColorUtils.HSL2RGB(hsl);
		
		// Only the hue changes; the input alpha is kept.
		return Color.argb(Color.alpha(color), rgb.red, rgb.green, rgb.blue);
		
	}
	
	@Override
	public HueColorFilter clone() throws CloneNotSupportedException {
		return new HueColorFilter(degree);
	}

}
