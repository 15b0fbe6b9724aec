/*
 * Concrete context built from a PPTContext that takes densities from its application Context and
 * resolves typefaces by name through its provider. It creates one Font and returns that same Font
 * on every getFont call.
 */
package com.lanrobex.office.powerpoint.view.context;

import android.graphics.Typeface;

import com.lanrobex.office.powerpoint.PPTContext;

public class PPTGraphicsContext extends AbstractGraphicsContext
{
	private PPTContext context;
	private Font font;
	
	public PPTGraphicsContext(PPTContext context)
	{
		super(context.getApplicationContext());
		this.context = context;
		// Must come after context is assigned, because the Font constructor immediately loads a
		// typeface through this object.
		font = new Font(this);
	}
	
	@Override
	public Typeface loadTypeface(String typeface) 
	{
		return context.getInternalTypefaceProvider().getTypeface(typeface);
	}

	@Override
	public Font getFont() 
	{
		return font;
	}

}
