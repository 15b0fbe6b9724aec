package com.lanrobex.office.OOXML.DrawML.handlers;

import com.lanrobex.office.OOXML.DrawML.handlers.text.TextFontHandler;
import com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;

/**
 * A theme's fontScheme: the latin typefaces of majorFont and minorFont become the theme's major
 * and minor fonts.
 */
public class FontSchemeHandler extends OOXMLSequenceHandler {

	public FontSchemeHandler(final DrawMLTheme theme) {
		super(-1000, "fontScheme");
		// majorFont comes before minorFont, the order these descriptors give the sequence.
		OOXMLSequenceDescriptor[] descriptors = {
				new DMLSequenceDescriptor("majorFont", new FontCollectionHandler("majorFont",
						new TextFontHandler.ITextFontConsumer() {
							@Override
							public void consumeFont(String tagName, String typeFace, String pitchFamily, String charset) {
								// Only the typeface is kept; pitch family and charset are dropped.
								theme.setMajorFont(typeFace);
							}
						})),
				new DMLSequenceDescriptor("minorFont", new FontCollectionHandler("minorFont",
						new TextFontHandler.ITextFontConsumer() {
							@Override
							public void consumeFont(String tagName, String typeFace, String pitchFamily, String charset) {
								theme.setMinorFont(typeFace);
							}
						})) };
		_sequenceDescription = descriptors;
	}

	/** majorFont or minorFont: only the latin font is read. */
	static class FontCollectionHandler extends OOXMLSequenceHandler {
		FontCollectionHandler(String tagName, TextFontHandler.ITextFontConsumer consumer) {
			super(-1000, tagName);
			// Only latin is listed, so the collection's other font children are not matched to any
			// handler.
			_sequenceDescription = new OOXMLSequenceDescriptor[] {
					new DMLSequenceDescriptor("latin", new TextFontHandler(consumer)) };
		}
	}
}
