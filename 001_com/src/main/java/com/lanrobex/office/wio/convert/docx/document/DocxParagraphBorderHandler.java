package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.wio.convert.docx.ooxml.values.DocxSequenceDescriptor;

/**
 * The borders of a paragraph (pBdr): each side gets its own border handler, all reporting to the
 * same observer with the same theme.
 */
public class DocxParagraphBorderHandler extends OOXMLSequenceHandler {

	/**
	 * Observer and theme are handed unchanged to all six side handlers; this handler keeps neither
	 * of them.
	 */
	public DocxParagraphBorderHandler(DocxBorderHandler.IDocxBorderObserver observer, DrawMLTheme theme) {
		super("pBdr");
		// Sequence order of the schema: top, left, bottom, right, between, bar.
		OOXMLSequenceDescriptor[] descriptors = {
				new DocxSequenceDescriptor("top", new DocxBorderHandler(observer, theme)),
				new DocxSequenceDescriptor("left", new DocxBorderHandler(observer, theme)),
				new DocxSequenceDescriptor("bottom", new DocxBorderHandler(observer, theme)),
				new DocxSequenceDescriptor("right", new DocxBorderHandler(observer, theme)),
				new DocxSequenceDescriptor("between", new DocxBorderHandler(observer, theme)),
				new DocxSequenceDescriptor("bar", new DocxBorderHandler(observer, theme)) };
		// The array replaces the base class's sequence description. Keep any new side in the
		// schema order noted above.
		_sequenceDescription = descriptors;
	}
}
