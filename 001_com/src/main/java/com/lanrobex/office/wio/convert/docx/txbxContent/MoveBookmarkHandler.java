/*
 * Reads an attribute-only element named by the caller into a CT_MoveBookmark and passes it to the
 * parent consumer once all of its attributes are copied. The same handler serves any tag the
 * caller names, and the stored object takes that tag name.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_MoveBookmark;

import org.xml.sax.Attributes;

public class MoveBookmarkHandler extends OOXMLFixedTagAttrOnlyHandler {
	public interface IMoveBookmarkConsumer {
		public void addMoveBookmark(CT_MoveBookmark moveBookmark);
	}

	private IMoveBookmarkConsumer parentConsumer;

	private CT_MoveBookmark moveBookmark;

	public MoveBookmarkHandler(IMoveBookmarkConsumer parentConsumer,
			String tagName) {
		super(tagName);
		this.parentConsumer = parentConsumer;

		moveBookmark = new CT_MoveBookmark();
		moveBookmark.setTagName(tagName);
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, attributes, parser);

		// Each of the seven attributes is looked up as this prefix followed by its bare name, such
		// as the prefix then "colFirst", and stored as a raw string. colFirst, colLast and date
		// are not parsed, so a malformed value passes through unchanged.
		String pref = parser.GetNameSpaceByID(-1)
				.getPrefix();

		String value;

		value = attributes.getValue(pref + "id");
		if (value != null) {
			moveBookmark.id = value;
		}

		value = attributes.getValue(pref + "displacedByCustomXml");
		if (value != null) {
			moveBookmark.displacedByCustomXml = value;
		}

		value = attributes.getValue(pref + "colFirst");
		if (value != null) {
			moveBookmark.colFirst = value;
		}

		value = attributes.getValue(pref + "colLast");
		if (value != null) {
			moveBookmark.colLast = value;
		}

		value = attributes.getValue(pref + "name");
		if (value != null) {
			moveBookmark.name = value;
		}

		value = attributes.getValue(pref + "author");
		if (value != null) {
			moveBookmark.author = value;
		}

		value = attributes.getValue(pref + "date");
		if (value != null) {
			moveBookmark.date = value;
		}

		parentConsumer.addMoveBookmark(moveBookmark);
	}
}
