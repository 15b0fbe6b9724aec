package com.lanrobex.office.wio.convert.docx.fonts;

import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.wio.docmodel.IDocumentLoader;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Root handler of the font table: each font child goes to the font handler, which adds the font to
 * the loader; other children are skipped.
 */
public class DocxFontsHandler extends OOXMLFixedTagWithChildrenHandler {

	/**
	 * This one handler instance serves every font child in turn.
	 */
	protected DocxFontHandler _fontHandler;

	public DocxFontsHandler(IDocumentLoader loader, OOXMLParser.ISaver saver) {
		super("fonts");
		_fontHandler = new DocxFontHandler(loader, saver);
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String nameSpaceURI, Attributes attributes)
			throws SAXException {
		String strippedName = StripTagName(nameSpaceURI, parser);
		// compareTo returns 0 only for an exact, case-sensitive match.
		if (strippedName.compareTo("font") == 0) {
			StartAndPushHandler(_fontHandler, parser, nameSpaceURI, attributes);
		} else {
			parser.StartUnknownTag();
		}
	}
}
