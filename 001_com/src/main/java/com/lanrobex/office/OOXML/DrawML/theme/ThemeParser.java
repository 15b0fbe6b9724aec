/*
 * Parses one theme part of a zip package into a DrawMLTheme. The constructor splits the part name
 * into folder and file, loads the part's relationships through ThemeRels right away, and registers
 * the namespaces. Parse then opens the part and runs it with the ThemeHandler as base handler.
 */
package com.lanrobex.office.OOXML.DrawML.theme;

import com.lanrobex.office.OOXML.IProgressBarInterface;
import com.lanrobex.office.OOXML.InterestingNameSpaces;
import com.lanrobex.office.OOXML.OOXMLNameSpace;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.OOXML.OOXMLZipParser;
import com.lanrobex.zip.IZipFile;

import java.io.InputStream;

public class ThemeParser extends OOXMLZipParser {

	protected String _streamName;
	protected ThemeHandler _themeHandler;
	protected String _themePath;
	protected ThemeRels _themeRels;
	/**
	 * The DrawingML id -1000 is the one the fill and line handlers key their tables on.
	 */
	protected static final InterestingNameSpaces _themeNameSpaces[] = new InterestingNameSpaces[] {
			new InterestingNameSpaces("http://schemas.openxmlformats.org/drawingml/2006/main",
					-1000),
			new InterestingNameSpaces("http://schemas.openxmlformats.org/officeDocument/2006/relationships",
					-200),
			new InterestingNameSpaces(null, 0) };

	public ThemeParser(IZipFile zipfile, String streamName, DrawMLTheme theme)
			throws Exception {
		super(zipfile);
		_streamName = streamName;
		_themeHandler = new ThemeHandler(theme);
		// Example: "a/b/theme1.xml" gives sep 3, path "a/b/" and name "theme1.xml", so ThemeRels
		// looks for "a/b/_rels/theme1.xml.rels". With no slash, sep is -1, the path is "" and the
		// name is the whole string.
		int sep = streamName.lastIndexOf('/');
		_themePath = streamName.substring(0, sep + 1);
		String themeName = streamName.substring(sep + 1);
		_themeRels = new ThemeRels(zipfile, _themePath, themeName);
		SetInterestingNameSpaces(_themeNameSpaces);
	}

	@Override
	public OOXMLTagHandler createBaseHandler() {
		// Returns the same instance built in the constructor on every call.
		return _themeHandler;
	}

	@Override
	public OOXMLNameSpace GetMainNameSpace() {
		return GetNameSpaceByID(-1000);
	}

	public void Parse(IProgressBarInterface pbInterface) throws Exception {
		super.Parse(getStream(), pbInterface);
	}

	/**
	 * Each call opens a new stream on the named entry.
	 */
	public InputStream getStream() throws Exception {
		return getZipInputStream(_streamName);
	}
}
