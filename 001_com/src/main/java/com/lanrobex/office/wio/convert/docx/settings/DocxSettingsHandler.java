/*
 * Handles the root settings element of a DOCX document. It saves that element and its whole
 * subtree through the document's saver and records the saved byte range as an unknown document
 * property. While children are read, a clrSchemeMapping element is turned into a color map on the
 * already loaded theme. Order matters: StartParsingTag starts saving and writes the start tag,
 * handleStartElement runs for each child, and handleEndElement stops saving and stores the range.
 * The theme must already be loaded before this part is parsed, or the color mapping is skipped.
 */
package com.lanrobex.office.wio.convert.docx.settings;

import com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.wio.convert.docx.DocxUnknownProperties;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.docmodel.properties.UnknownDataElement;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This class handles the settings-tag of the document.
 * 
 */
public class DocxSettingsHandler extends OOXMLFixedTagHandler {

	/**
	 * Held weakly and read with get() at every callback; it serves both as the saver for the raw
	 * XML and as the owner of the theme and unknown properties.
	 */
	protected WeakReference<IDocxDocument> _docx;

	/**
	 * Translates the color names used in clrSchemeMapping attribute values into the short scheme
	 * slot names a theme uses, for example "light1" to "lt1" and "followedHyperlink" to
	 * "folHlink". Accent names map to themselves.
	 */
	protected HashMap<String, String> _themeMap;

	/**
	 * Constructor, needs a reference to the docx-object to access elements like
	 * e.g. the theme.
	 */
	public DocxSettingsHandler(IDocxDocument docx) {
		super("settings");
		if (docx != null) {
			_docx = new WeakReference<IDocxDocument>(docx);
		}
		_themeMap = new HashMap<String, String>();
		_themeMap.put("light1", "lt1");
		_themeMap.put("dark1", "dk1");
		_themeMap.put("light2", "lt2");
		_themeMap.put("dark2", "dk2");
		_themeMap.put("accent1", "accent1");
		_themeMap.put("accent2", "accent2");
		_themeMap.put("accent3", "accent3");
		_themeMap.put("accent4", "accent4");
		_themeMap.put("accent5", "accent5");
		_themeMap.put("accent6", "accent6");
		_themeMap.put("hyperlink", "hlink");
		_themeMap.put("followedHyperlink", "folHlink");
	}

	@Override
	public void StartParsingTag(String nsURI, Attributes attrs, OOXMLParser reader)
			throws OOXMLException {
		super.StartParsingTag(nsURI, attrs, reader);
		try {
			// The document itself is the saver, so saving starts before the settings start tag is
			// written, and that tag sits at the start of the saved block.
			OOXMLParser.ISaver s = _docx.get();
			reader.startSaving(s);
			s.saveStartTag(nsURI, attrs);
		} catch (IOException e) {
			throw new OOXMLException(e);
		}
	}

	@Override
	public void handleEndElement(OOXMLParser reader, String nsURI)
			throws SAXException {
		super.handleEndElement(reader, nsURI);
		// The end tag is written after saving stops, so it still falls inside the recorded block.
		OOXMLParser.ISaver s = _docx.get();
		try {
			reader.stopSaving();
			s.saveEndTag(nsURI);
			try {
				// The block runs from the last marked position to the current position. For
				// example, a mark at 100 and a current position of 340 give an element at offset
				// 100 with length 240.
				int end = s.getCurrentPosition();
				int start = (int) s.getLastMarkedPosition();
				UnknownDataElement elem = new UnknownDataElement(
						DocxUnknownProperties.DOCX_DOCUMENT_SETTINGS, start, end - start);
				_docx.get().setUnknownDocumentProperty(elem);
			} catch (IOException e1) {
				throw new OOXMLException(e1);
			}
		} catch (IOException e) {
			throw new OOXMLException(e);
		}
	}

	@Override
	public void handleStartElement(OOXMLParser reader, String nsURI,
			Attributes attrs) throws SAXException {
		// Every child of settings passes through here. Only clrSchemeMapping is interpreted, and
		// only when a theme exists.
		String sName = StripTagName(nsURI, reader);
		// we can only handle the color scheme mapping if the theme already has
		// been
		// loaded
		DrawMLTheme aTheme = _docx.get().getTheme();
		if (aTheme != null) {
			// clrSchemeMapping
			if (sName.compareTo("clrSchemeMapping") == 0) {
				HashMap<String, String> colorMap = new HashMap<String, String>();
				// Each attribute is looked up in _themeMap. A missing attribute, or a value not in
				// the map such as "foo", adds no entry for that key, while bg1="light1" stores bg1
				// to "lt1".
				String sTheme = getAttribute(attrs, "bg1", reader);
				if (sTheme != null) {
					String sThemeName = _themeMap.get(sTheme);
					if (sThemeName != null) {
						colorMap.put("bg1", sThemeName);
					}
				}
				sTheme = getAttribute(attrs, "t1", reader);
				if (sTheme != null) {
					String sThemeName = _themeMap.get(sTheme);
					if (sThemeName != null) {
						colorMap.put("t1", sThemeName);
					}
				}
				sTheme = getAttribute(attrs, "bg2", reader);
				if (sTheme != null) {
					String sThemeName = _themeMap.get(sTheme);
					if (sThemeName != null) {
						colorMap.put("bg2", sThemeName);
					}
				}
				sTheme = getAttribute(attrs, "t2", reader);
				if (sTheme != null) {
					String sThemeName = _themeMap.get(sTheme);
					if (sThemeName != null) {
						colorMap.put("t2", sThemeName);
					}
				}
				sTheme = getAttribute(attrs, "accent1", reader);
				if (sTheme != null) {
					String sThemeName = _themeMap.get(sTheme);
					if (sThemeName != null) {
						colorMap.put("accent1", sThemeName);
					}
				}
				sTheme = getAttribute(attrs, "accent2", reader);
				if (sTheme != null) {
					String sThemeName = _themeMap.get(sTheme);
					if (sThemeName != null) {
						colorMap.put("accent2", sThemeName);
					}
				}
				sTheme = getAttribute(attrs, "accent3", reader);
				if (sTheme != null) {
					String sThemeName = _themeMap.get(sTheme);
					if (sThemeName != null) {
						colorMap.put("accent3", sThemeName);
					}
				}
				sTheme = getAttribute(attrs, "accent4", reader);
				if (sTheme != null) {
					String sThemeName = _themeMap.get(sTheme);
					if (sThemeName != null) {
						colorMap.put("accent4", sThemeName);
					}
				}
				sTheme = getAttribute(attrs, "accent5", reader);
				if (sTheme != null) {
					String sThemeName = _themeMap.get(sTheme);
					if (sThemeName != null) {
						colorMap.put("accent5", sThemeName);
					}
				}
				sTheme = getAttribute(attrs, "accent6", reader);
				if (sTheme != null) {
					String sThemeName = _themeMap.get(sTheme);
					if (sThemeName != null) {
						colorMap.put("accent6", sThemeName);
					}
				}
				sTheme = getAttribute(attrs, "hyperlink", reader);
				if (sTheme != null) {
					String sThemeName = _themeMap.get(sTheme);
					if (sThemeName != null) {
						colorMap.put("hyperlink", sThemeName);
					}
				}
				sTheme = getAttribute(attrs, "followedHyperlink", reader);
				if (sTheme != null) {
					String sThemeName = _themeMap.get(sTheme);
					if (sThemeName != null) {
						colorMap.put("followedHyperlink", sThemeName);
					}
				}
				// These four entries are set whatever the attributes say, so background1 and
				// background2 always resolve to lt1 and lt2, and text1 and text2 always resolve to
				// dk1 and dk2.
				colorMap.put("background1", "lt1");
				colorMap.put("background2", "lt2");
				colorMap.put("text1", "dk1");
				colorMap.put("text2", "dk2");
				aTheme.setColorMap(colorMap);
			}
		}
		// Every child, clrSchemeMapping included, is then handed to the reader as an unknown tag,
		// so its content is not parsed any further here.
		reader.StartUnknownTag();
	}
}
