/*
 * Copies the attributes of one objectLink element into a CT_ObjectLink and reports it to the
 * consumer given at construction. This class defines no child-element handling. On tag start the
 * superclass runs first, then each of seven attributes that is present is copied, and the object
 * is passed on at once.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_ObjectLink;

import org.xml.sax.Attributes;

public class ObjectLinkHandler extends OOXMLFixedTagAttrOnlyHandler {

	public interface IObjectLinkConsumer {
		void addObjectLink(CT_ObjectLink objectLink);
	}

	private IObjectLinkConsumer parentConsumer;
	private CT_ObjectLink objectLink;

	public ObjectLinkHandler(IObjectLinkConsumer parentConsumer) {
		super("objectLink");
		this.parentConsumer = parentConsumer;
		objectLink = new CT_ObjectLink();
		objectLink.setTagName("objectLink");
	}

	@Override
	public void StartParsingTag(String parsedTagName, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(parsedTagName, attributes, parser);

		// Keys are this prefix followed directly by each attribute's local name. A missing
		// attribute gives null and leaves its field as constructed.
		String wordNsPrefix = parser.GetNameSpaceByID(-1).getPrefix();
		String value;
		value = attributes.getValue(wordNsPrefix + "drawAspect");
		if (value != null) {
			objectLink.drawAspect = value;
		}
		value = attributes.getValue(wordNsPrefix + "id");
		if (value != null) {
			objectLink.id = value;
		}
		value = attributes.getValue(wordNsPrefix + "progId");
		if (value != null) {
			objectLink.progId = value;
		}
		value = attributes.getValue(wordNsPrefix + "shapeId");
		if (value != null) {
			objectLink.shapeId = value;
		}
		value = attributes.getValue(wordNsPrefix + "fieldCodes");
		if (value != null) {
			objectLink.fieldCodes = value;
		}
		value = attributes.getValue(wordNsPrefix + "updateMode");
		if (value != null) {
			objectLink.updateMode = value;
		}
		value = attributes.getValue(wordNsPrefix + "lockedField");
		if (value != null) {
			objectLink.lockedField = value;
		}
		// Reported at tag start, since no later callback in this class could still change the
		// object.
		parentConsumer.addObjectLink(objectLink);
	}
}
