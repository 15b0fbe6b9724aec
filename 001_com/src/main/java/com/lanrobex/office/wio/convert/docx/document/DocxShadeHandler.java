/*
 * Reads a shd element's attributes and reports up to three shading settings to the observer. The
 * fill colour is built from fill and themeFill together with the theme tint and shade. The
 * foreground colour comes from color, and a pattern number comes from val. DocxColorHandler
 * resolves both colours against the theme. The fill is reported whenever fill or themeFill exists,
 * while color and pattern are reported only when they resolve to a value.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.wio.convert.docx.ImportUtil;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

/**
 * Handles the shd element, which holds the fill, color and pattern of a shading.
 */
public class DocxShadeHandler extends OOXMLFixedTagAttrOnlyHandler
{
	public interface IDocxShadeObserver
	{
		public void setShadePattern(IntProperty pattern);
		public void setShadeColor(ColorProperty color);
		public void setShadeFill(ColorProperty color);
	}

	protected WeakReference<DrawMLTheme> _theme;
	/**
	 * Both references are weak. If the observer has been collected, StartParsingTag returns before
	 * reading any attribute.
	 */
	protected WeakReference<IDocxShadeObserver> _observer;

	public DocxShadeHandler(IDocxShadeObserver observer, DrawMLTheme theme)
	{
		super("shd");
		_theme = new WeakReference<DrawMLTheme>(theme);
		_observer = new WeakReference<IDocxShadeObserver>(observer);
	}

	public static void cleanup()
	{
	}

	public void StartParsingTag(String localName, Attributes attrs, OOXMLParser parser) throws OOXMLException
	{
		super.StartParsingTag(localName, attrs, parser);
		if(_observer.get() == null)
			return;
		
		String prefix = parser.GetNameSpaceByID(-1).getPrefix();
		
		String fill = null;
		String themeFill = null;
		String themeFillTint = null;
		String themeFillShade = null;

	    //  get "themeFill" attribute ...
		String tagKey = prefix + "themeFill";
		String tagValue = attrs.getValue(tagKey);
		if (tagValue != null)
		{
			themeFill = tagValue;
		}
		
	    // get "fill" attribute ...
	    tagKey = prefix + "fill";
	    tagValue = attrs.getValue(tagKey);
		if (tagValue != null)
		{
			fill = tagValue;
		}
		
	    // get "themeFillTint" attribute ...
	    tagKey = prefix + "themeFillTint";
	    tagValue = attrs.getValue(tagKey);

		if (tagValue != null)
		{
			themeFillTint = tagValue;
		}
		
	    // get "themeFillShade" attribute ...
	    tagKey = prefix + "themeFillShade";
	    tagValue = attrs.getValue(tagKey);
		if (tagValue != null)
		{
			themeFillShade = tagValue;
		}
		
	    // Tint and shade on their own trigger nothing; a fill is sent only when themeFill or fill
	    // is present.
	    if ( themeFill != null || fill != null)
	    {
	    	ColorProperty color = DocxColorHandler.getColorValue(
					themeFill, themeFillTint, themeFillShade, fill, _theme.get());
	    	_observer.get().setShadeFill(color);
	    }

	    // Get the "color" attribute:
	    ColorProperty color = DocxColorHandler.getColorValue(attrs, parser, "color", _theme.get());
		if (color != null)
		{
			_observer.get().setShadeColor(color);
		}
	    // Get the "pattern" attribute (called "w:val" in OOXML standard ) 
		tagKey = prefix + "val";
		tagValue = attrs.getValue(tagKey);
	    
	    int value;
		if (tagValue != null)
		{
			// A result of -1 is skipped, so only values that getShadeStyle maps reach the
			// observer.
			value = ImportUtil.getShadeStyle(tagValue);
			if (value != -1 )			
			{
			    _observer.get().setShadePattern(IntProperty.create(value));	 
			}
	    }
	}
}
