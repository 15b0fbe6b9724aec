/*
 * Turns the color attributes of a DOCX element into ColorProperty values: a themed color resolved
 * through the DrawML theme, a literal hex RGB value, or the shared AUTOCOLOR for "auto". The
 * static getColorValue overloads do the conversion. getDocxColorValue wraps the result in a
 * DocxColorValue, using an empty one when no color was found. StartParsingTag runs that path for
 * each matching tag and hands the value to the registered consumer.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.util.HexConverter;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxColorValue;
import com.lanrobex.office.wio.convert.docx.valueHandlers.ValueHandler;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.ThemedColorProperty;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public class DocxColorHandler extends ValueHandler {
	public interface IColorValueConsumer {
		void consumeValue( DocxColorValue value ) throws OOXMLException;
	}
	
	protected IColorValueConsumer _consumer = null;
	/**
	 * Held weakly, so the handler does not keep the theme alive; StartParsingTag reads it back
	 * with get().
	 */
	private WeakReference<DrawMLTheme> _theme;

	public DocxColorHandler(String aTagName, IColorValueConsumer consumer, DrawMLTheme theme ) {
		super(aTagName);
		// The consumer is only stored together with a theme, so a handler built without a theme
		// forwards nothing from StartParsingTag.
		if( theme != null ) {
			_theme = new WeakReference<DrawMLTheme>(theme);
			_consumer = consumer;
		}
	}

	/**
	 * Resolves a color from strings that were already extracted. A theme color name wins when a
	 * theme is present, otherwise sRgb is used, and the result is null when neither applies.
	 */
	public static ColorProperty getColorValue(
			String sColorName,
			String sTint, String sShade,
			String sRgb,
			DrawMLTheme theme) {
		
		ColorProperty	 color;
		
		if( theme != null && sColorName != null ) {
			// The defaults mean no tint and a full shade of 255. Tint takes precedence: with
			// sTint="99" and sShade="BF" only the tint is parsed and the shade stays 255.
			int iTint = 0;
			int iShade = 255;
			if( sTint == null ) {
				if( sShade != null ) {
					iShade = HexConverter.getHexUByte(sShade);
				}
			}
			else {
				iTint = HexConverter.getHexUByte(sTint);
			}
			// OR-ing with 0xff000000 forces the top byte of the packed value to 0xff, the same as
			// in the literal RGB branch below.
			color = new ThemedColorProperty(
					theme.getColor(sColorName, iShade, iTint).getRGB()
					| 0xff000000,
					sColorName,
					iShade, iTint );
		}
		else if( sRgb == null )
			color = null;
		else if( sRgb.compareTo("auto") == 0 )
			color = ColorProperty.AUTOCOLOR;
		else
			color = new ColorProperty(HexConverter.getHexInt(sRgb) | 0xff000000 );
		return color;
	}
	
	/**
	 * Reads themeColor, themeTint, themeShade and valTag, each prefixed with the parser's default
	 * namespace prefix. Nothing is read without a theme, so the result is then null. A themed
	 * color is only built when both tint and shade are present. A valTag value, when present,
	 * replaces it afterwards, with "auto" giving AUTOCOLOR. Unlike the string overload, no
	 * 0xff000000 is OR-ed in here.
	 */
	public static ColorProperty getColorValue( Attributes atts, OOXMLParser parser, String valTag, DrawMLTheme theme ) {
		String sNS = parser.GetNameSpaceByID(-1).getPrefix();
		ColorProperty color = null;
		
		if( theme != null ) {
			String sColorName = atts.getValue(sNS+"themeColor");
			if( sColorName != null ) {
				String sTint = atts.getValue(sNS+"themeTint");
				String sShade = atts.getValue(sNS+"themeShade");
				if( sTint != null && sShade != null ) {
					int nTint = HexConverter.getHexUByte(sTint);
					int nShade = HexConverter.getHexUByte(sShade);
					color = new ThemedColorProperty(
							theme.getColor(sColorName, nShade, nTint).getRGB(),
							sColorName,
							nShade, nTint );
				}
			}
			String sRgb = atts.getValue(sNS+valTag);
			if( sRgb != null ) {
				color = ColorProperty.AUTOCOLOR;
				if( sRgb.compareTo("auto") != 0 )
					color = new ColorProperty(HexConverter.getHexInt(sRgb) );
			}
		}
		return color;
	}
	

	public static DocxColorValue getDocxColorValue( Attributes atts, OOXMLParser parser, DrawMLTheme theme ) {
		return getDocxColorValue( atts, parser, "val", theme);
	}
	
	/**
	 * Always returns a DocxColorValue; a null color becomes the no-argument DocxColorValue.
	 */
	public static DocxColorValue getDocxColorValue( Attributes atts, OOXMLParser parser, String valTag, DrawMLTheme theme ) {
		ColorProperty color = getColorValue(atts, parser, valTag, theme);
		if( color == null )
			return new DocxColorValue();
		else
			return new DocxColorValue( color );
	}
	
	@Override
	public void StartParsingTag(String aName, Attributes atts, OOXMLParser aParser) throws OOXMLException {
		super.StartParsingTag(aName, atts, aParser);
		// A tag whose name does not match this handler's tag name raises OOXMLException instead of
		// being skipped.
		if( !checkTag(aName, getTagName(), aParser) )
			throw new OOXMLException();
		if( _consumer != null ) {
			DocxColorValue value = getDocxColorValue( atts, aParser, _theme.get() );
			_consumer.consumeValue(value);
		}
	}
}
