/*
 * Forwards every GraphicsContext call unchanged to base, so a subclass can override selected
 * methods and inherit the rest. State stays in base: setScale changes base's scale for everyone
 * holding it. getFont returns base's Font, so font attribute changes made through a wrapper are
 * seen by base and by every other wrapper of it. The base field is protected so subclasses can
 * call or replace the delegate directly.
 */
package com.lanrobex.office.powerpoint.view.context;

import android.graphics.Typeface;

import com.lanrobex.office.InternalTypefaceProvider;

public class GraphicsContextWrapper implements GraphicsContext
{
	protected GraphicsContext base;
	
	public GraphicsContextWrapper(GraphicsContext base)
	{
		this.base = base;
	}
	
	@Override
	public void setScale(float scale)
	{
		base.setScale(scale);
	}

	@Override
	public float getScale()
	{
		return base.getScale();
	}

	@Override
	public float getDisplayDPI()
	{
		return base.getDisplayDPI();
	}

	@Override
	public float getDisplayXDPI()
	{
		return base.getDisplayXDPI();
	}

	@Override
	public float getDisplayYDPI()
	{
		return base.getDisplayYDPI();
	}

	@Override
	public float getScreenDPI()
	{
		return base.getScreenDPI();
	}

	@Override
	public float getScreenXDPI()
	{
		return base.getScreenXDPI();
	}

	@Override
	public float getScreenYDPI()
	{
		return base.getScreenYDPI();
	}

	@Override
	public float getPixelInEMUS(int emus)
	{
		return base.getPixelInEMUS(emus);
	}

	@Override
	public float getPixelInEMUS(long emus)
	{
		return base.getPixelInEMUS(emus);
	}

	@Override
	public float getScreenPixelInEMUS(int emus)
	{
		return base.getScreenPixelInEMUS(emus);
	}

	@Override
	public float getScreenPixelInEMUS(long emus)
	{
		return base.getScreenPixelInEMUS(emus);
	}

	@Override
	public float getPixelInPoint(int point)
	{
		return base.getPixelInPoint(point);
	}

	@Override
	public int getEMUSInPixel(float px)
	{
		return base.getEMUSInPixel(px);
	}
	
	@Override
	public Font getFont() 
	{
		return base.getFont();
	}
	
	@Override
	public Typeface loadTypeface(String typeface)
	{
		return base.loadTypeface(typeface);
	}
	
	@Override
	public Typeface loadTypeface(InternalTypefaceProvider.InternalTypeface typeface)
	{
		return base.loadTypeface(typeface);
	}
	
	@Deprecated
	@Override
	public float getPixelInEMUSExtract(int emus) 
	{
		return base.getPixelInEMUSExtract(emus);
	}

}
