/*
 * Holds an ARGB color value or the auto marker; AUTOCOLOR is the shared auto instance, and create
 * always allocates a new object. Reading the color of an auto value fails a JUnit assertion.
 */
package com.lanrobex.office.wio.docmodel.properties;

import junit.framework.Assert;

public class ColorProperty extends Property {
	
	private static final long serialVersionUID = 3848795565791576502L;
	public static final ColorProperty AUTOCOLOR = new ColorProperty(true);
	public static ColorProperty create(int color)	
	{
		return new ColorProperty(color);
	}
	
	private int color;
	private boolean autocolor;
	
	
	public ColorProperty(int color)
	{
		this.color = color;
	}
	private ColorProperty(boolean isAuto)
	{
		this.autocolor = isAuto;
	}
	
	public boolean isAuto()
	{
		return autocolor;
	}
	 
	public int getRGB()
	{
		Assert.assertFalse(autocolor);
		// Drops the alpha byte; for example, 0x80FF0000 gives 0xFF0000.
		return color & 0xFFFFFF;
	}
	
	public int getARGB()
	{
		Assert.assertFalse(autocolor);
		return color;
	}
	
	@Override
	public boolean equals(Property obj) 
	{
		
		if(obj instanceof ColorProperty)
		{
			
			ColorProperty other = (ColorProperty)obj;
			// AUTOCOLOR carries color 0, but it never equals a non-auto color 0 because the auto
			// flags are compared as well.
			return autocolor==other.autocolor && color == other.color;
		}
		return false;
	}
	@Override
	public String toString()
	{
		return autocolor?"(auto)":"0x"+Integer.toHexString(color);
	}
}
