/*
 * Builds a document-model Theme from a parsed DrawingML theme. convert maps each entry of the
 * theme's color map to a ColorSchemeEnum slot through getColorKey and appends it, with its RGB
 * value, to a Theme.Builder. createDefaultTheme builds a fixed twelve-color theme that needs no
 * source theme. getBgFillProperty and getFillProperty turn a FillProperties with fillType -1 or 0
 * into no fill or a solid fill.
 */
package com.lanrobex.office.wio.convert.docx;

import static com.lanrobex.office.wio.docmodel.color.ColorScheme.ColorSchemeEnum.*;

import com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme;
import com.lanrobex.office.OOXML.DrawML.theme.FillProperties;
import com.lanrobex.office.OOXML.DrawML.theme.LineProperties;
import com.lanrobex.office.awt.Color;
import com.lanrobex.office.wio.docmodel.color.ColorPropertyExt;
import com.lanrobex.office.wio.docmodel.color.ColorScheme.ColorSchemeEnum;
import com.lanrobex.office.wio.docmodel.geometry.FillProperty;
import com.lanrobex.office.wio.docmodel.geometry.LineProperty;
import com.lanrobex.office.wio.docmodel.style.Theme;

import java.util.Map;

public class ThemeConvertor {

	/**
	 * Parsed source theme, set once in the constructor and only read by convert, so convert can
	 * run repeatedly on the same input.
	 */
	private DrawMLTheme dmlTheme;
	
	public ThemeConvertor(DrawMLTheme dmlTheme) {
		this.dmlTheme=dmlTheme;
	}

	public Theme convert() {
		
		Theme.Builder tBuilder = new Theme.Builder();
		if(dmlTheme.getBgFillProperties()==null || dmlTheme.getBgFillProperties().isEmpty())
		{
		}
		else {
				for (int i=0;i<dmlTheme.getBgFillProperties().size();i++)
				{
				}
		}
		// A null or empty color map leaves the built theme without any colors appended.
		Map<String, Color> colors =dmlTheme.getColors();
		if (colors == null || colors.isEmpty()) {
			
		}
		else
		{
			for(Map.Entry<String, Color> entry:colors.entrySet())
			{
				// Each entry is keyed by its scheme name and converted from its getRGB int. A name
				// that getColorKey does not know becomes a null key passed to appendColor.
				tBuilder.appendColor(getColorKey(entry.getKey()), ColorPropertyExt.formRGBBase(entry.getValue().getRGB()));	
			}
		}

		
		if(dmlTheme.getFillProperties()==null || dmlTheme.getFillProperties().isEmpty())
		{
		}
		else {
			for (int i=0;i<dmlTheme.getFillProperties().size();i++)
			{
			}
		}
		if(dmlTheme.getLineProperties()==null || dmlTheme.getLineProperties().isEmpty())
		{
		}
		else {
			for (int i=0;i<dmlTheme.getLineProperties().size();i++)
			{
			}
		}

		

		return tBuilder.build();
	}

	private ColorSchemeEnum getColorKey(final String keyString) {
		// Matches the twelve scheme names exactly and case-sensitively: "accent3" gives Accent3,
		// but "Accent3" gives null. Any other name yields null, and a null keyString throws
		// NullPointerException at the first equals.
		return keyString.equals("dk1")?Dark1
				:(keyString.equals("dk2")?Dark2
						:(keyString.equals("lt1")?Light1
								:(keyString.equals("lt2")?Light2
										:(keyString.equals("accent1")?Accent1
												:(keyString.equals("accent2")?Accent2
														:(keyString.equals("accent3")?Accent3
																:(keyString.equals("accent4")?Accent4
																		:(keyString.equals("accent5")?Accent5
																				:(keyString.equals("accent6")?Accent6
																						:(keyString.equals("hlink")?Hyperlink
																								:(keyString.equals("folHlink")?HyperlinkFollowed:null)))))))))));
	}
	
	/**
	 * Maps fillType -1 to the shared NoFill instance and 0 to a solid fill of backColor. Every
	 * other fillType returns null.
	 */
	private FillProperty getBgFillProperty(FillProperties fill) {
		
		FillProperty fillProperty =null;

		switch(fill.fillType)
		{

		case -1:
		{
			fillProperty =  FillProperty.NoFill.getInstance();
			break;
		}
		case 0:
		{
			fillProperty =  new FillProperty.SolidFill(ColorPropertyExt.formRGBBase(fill.backColor.getRGB()));
			break;
		}
		default:break;
		
		}
	
	
		
		return fillProperty;
	}
	
	/**
	 * Same mapping as getBgFillProperty, except that a solid fill takes foreColor instead of
	 * backColor.
	 */
	private FillProperty getFillProperty(FillProperties fill) {
		
		FillProperty fillProperty =null;

		switch(fill.fillType)
		{

		case -1:
		{
			fillProperty =  FillProperty.NoFill.getInstance();
			break;
		}
		case 0:
		{
			fillProperty =  new FillProperty.SolidFill(ColorPropertyExt.formRGBBase(fill.foreColor.getRGB()));
			break;
		}
		default:break;
		
		}
	
	
		
		return fillProperty;
	}

	
	
	private LineProperty getLineProperty(LineProperties line) {
		LineProperty.Builder lBuilder = new LineProperty.Builder();
		
		return lBuilder.build();
	}
	
	
	
	/**
	 * Appends the same twelve slots that getColorKey can produce. Each takes a fixed int in the
	 * same form getRGB supplies in convert, and a new Theme is built on every call.
	 */
	public static Theme createDefaultTheme() {
		
		Theme.Builder tBuilder = new Theme.Builder();
		
		tBuilder.appendColor(Dark1, ColorPropertyExt.formRGBBase(0));
		tBuilder.appendColor(Light1, ColorPropertyExt.formRGBBase(16777215));
		tBuilder.appendColor(Dark2, ColorPropertyExt.formRGBBase(2050429));
		tBuilder.appendColor(Light2, ColorPropertyExt.formRGBBase(15658209));
		tBuilder.appendColor(Accent1, ColorPropertyExt.formRGBBase(5210557));
		tBuilder.appendColor(Accent2, ColorPropertyExt.formRGBBase(12603469));
		tBuilder.appendColor(Accent3, ColorPropertyExt.formRGBBase(10206041));
		tBuilder.appendColor(Accent4, ColorPropertyExt.formRGBBase(8414370));
		tBuilder.appendColor(Accent5, ColorPropertyExt.formRGBBase(4959430));
		tBuilder.appendColor(Accent6, ColorPropertyExt.formRGBBase(16225862));
		tBuilder.appendColor(Hyperlink, ColorPropertyExt.formRGBBase(255));
		tBuilder.appendColor(HyperlinkFollowed, ColorPropertyExt.formRGBBase(8388736));
		return tBuilder.build();
		
	}
	
	
}
