/*
 * Turns the attributes of one rFonts element into font calls on an observer; the element has no
 * child content to process. Each of the four scripts (ascii, hAnsi, eastAsia, complex) is resolved
 * the same way: the theme attribute wins over the explicit font name, and at most one setter fires
 * per script.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import org.xml.sax.Attributes;

public class DocxRFontsHandler extends OOXMLFixedTagAttrOnlyHandler
{
	/**
	 * Receives one call for each script that has an attribute on the element; a script with
	 * neither attribute produces no call.
	 */
	public interface DocxRFontsObserver
	{
		public void SetFont(String aFontName);
		public void SetAsciiThemeFont(String aFontName);
		public void SetHAnsiFont(String aFontName);
		public void SetHAnsiThemeFont(String aFontName);
		public void SetEastAsiaFont(String aFontName);
		public void SetEastAsiaThemeFont(String aFontName);
		public void SetCSThemeFont(String aFontName);
		public void SetCSFont(String aFontName);
	}
	
	/**
	 * Receives every resolved font; it is assigned only by the public constructor.
	 */
	protected DocxRFontsObserver _observer;
	
	DocxRFontsHandler()
	{
		super("rFonts");
	}

	public DocxRFontsHandler(DocxRFontsObserver aObserver)
	{
		super("rFonts");
		_observer = aObserver;
	}
	
	/**
	 * Each theme value is read alongside its plain counterpart so the theme can take precedence;
	 * for example ascii="Arial" with asciiTheme="minorHAnsi" yields only
	 * SetAsciiThemeFont("minorHAnsi").
	 */
	public void StartParsingTag(String aName, Attributes aAtts, OOXMLParser parser) throws OOXMLException 
	{
		super.StartParsingTag(aName, aAtts, parser);
		
		String buf;
		
		buf = getAttribute(aAtts,"ascii",parser);
		String aAsciiThemeVal = getAttribute(aAtts,"asciiTheme",parser);
		if(aAsciiThemeVal != null)
		{
			_observer.SetAsciiThemeFont(aAsciiThemeVal);
		}
		else if(buf != null)
		{
			_observer.SetFont(buf);
		}
		
		String aHAnsi = getAttribute(aAtts,"hAnsi",parser);
		String aHAnsiThemeVal = getAttribute(aAtts,"hAnsiTheme",parser);
		if(aHAnsiThemeVal != null)
		{
			_observer.SetHAnsiThemeFont(aHAnsiThemeVal);
		}
		else if(aHAnsi != null)
		{
			_observer.SetHAnsiFont(aHAnsi);
		}
		
		String aEastAsiaVal = getAttribute(aAtts,"eastAsia",parser);
		String aEastAsiaThemeVal = getAttribute(aAtts,"eastAsiaTheme",parser);
		if(aEastAsiaThemeVal != null)
		{
			_observer.SetEastAsiaThemeFont(aEastAsiaThemeVal);
		}
		else if(aEastAsiaVal != null)
		{
			_observer.SetEastAsiaFont(aEastAsiaVal);
		}
		
		String aCSVal = getAttribute(aAtts,"cs",parser);
		String aCSThemeVal = getAttribute(aAtts,"cstheme",parser);
		if(aCSThemeVal != null)
		{
			_observer.SetCSThemeFont(aCSThemeVal);
		}
		else if(aCSVal != null)
		{
			_observer.SetCSFont(aCSVal);
		}
	}
}
