/*
 * Holds a paragraph's indent and first-line indent properties and turns them into a
 * LeadingMarginSpan. create picks property 200 or 201 by text direction. equals compares computed
 * values, so instances built from different property objects with the same indents are equal.
 */
package com.lanrobex.office.word.clipboard.export;

import android.text.style.LeadingMarginSpan;
import android.util.DisplayMetrics;

import com.lanrobex.office.util.UnitConverter;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ParagraphPropertiesGetter;

final class LeadingMarginProperty
{

	/**
	 * The first-line position is the indent plus the first-line offset; for example, indent 720
	 * with offset -360 gives 360.
	 */
	protected static int getFLIndentValue( IntProperty indent, IntProperty flIndent )
	{		
		int value = getIndentValue(indent);
		
		if( flIndent != null )
			value += flIndent.getValue();
		
		return value;
	}

	protected static int getIndentValue( IntProperty indent )
	{
		return indent != null ? indent.getValue() : 0;
	}
	
	public static LeadingMarginProperty create( ParagraphPropertiesGetter ppg )
	{
		int type = !ppg.isRightToLeft() ? 200 : 201;
		
		IntProperty indent = (IntProperty)ppg.getSpecificProperty( type );
		IntProperty flIndent = (IntProperty)ppg.getSpecificProperty( 202 );
		
		LeadingMarginProperty res = null;
		// The OR is zero only when both values are zero; for example, indent 360 with offset -360
		// gives 0|360, so an object is still made.
		if( (getFLIndentValue(indent, flIndent) |
			 getIndentValue(indent)
			) != 0 )
		{
			res = new LeadingMarginProperty();
			res._indent = indent;
			res._flIndent = flIndent;
		}
		
		return res;
	}
	
	private IntProperty _flIndent;
	private IntProperty _indent;
	
	
	@Override
	public boolean equals(Object obj)
	{
		boolean result = true;
		
		if( obj != this )
		{			
			if( obj instanceof LeadingMarginProperty )
			{
				LeadingMarginProperty lmp = (LeadingMarginProperty)obj;
				result = getIndentValue() == lmp.getIndentValue() && 
						 getFLIndentValue() == lmp.getFLIndentValue();
			}
			else
				result = false;
		}
		
		return result;
	}		
	
	protected int getFLIndentValue()
	{
		return getFLIndentValue(_indent, _flIndent);
	}

	protected int getIndentValue()
	{
		return getIndentValue(_indent);
	}

    protected static int unitsConv(int twips)
    {
        DisplayMetrics metrics = UnitConverter.getDisplayMetrics();
        return (int) (UnitConverter.Twips20ToFontSize(twips)*metrics.density);
    }

	public LeadingMarginSpan.Standard getSpan()
	{
		int linf = getIndentValue();
		int fl = getFLIndentValue();			
		
		// The first line uses the combined value and later lines the plain indent, each passed
		// through unitsConv, which scales the converter's result by display density.
		return new LeadingMarginSpan.Standard(unitsConv(fl), unitsConv(linf));
	}
}
