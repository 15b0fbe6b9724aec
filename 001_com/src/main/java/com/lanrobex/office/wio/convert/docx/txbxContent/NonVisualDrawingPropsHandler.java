/*
 * Builds a CT_NonVisualDrawingProps from an element whose tag name the caller supplies, registered
 * under namespace ID -1001. Its attributes are copied at the start tag and every child element is
 * skipped. The object goes to the parent consumer only from OnTagEnd, so the parent never sees a
 * partly read element.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_NonVisualDrawingProps;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class NonVisualDrawingPropsHandler extends OOXMLFixedTagWithChildrenHandler {
	public interface INonVisualDrawingPropsConsumer {
		public void addNonVisualDrawingProps(CT_NonVisualDrawingProps nonVisualDrawingProps);
	}

	private INonVisualDrawingPropsConsumer parentConsumer;

	private CT_NonVisualDrawingProps nonVisualDrawingProps;

	public NonVisualDrawingPropsHandler(INonVisualDrawingPropsConsumer parentConsumer, String tagName) {
		super(-1001, tagName);
		this.parentConsumer = parentConsumer;

		nonVisualDrawingProps = new CT_NonVisualDrawingProps();
		nonVisualDrawingProps.setTagName(tagName);
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		parentConsumer.addNonVisualDrawingProps(nonVisualDrawingProps);
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, attributes, parser);

		String value;

		// Attributes are read by bare name and stored as strings: id is not converted to a number,
		// and hidden stays as written, for example "1" or "true".
		value = attributes.getValue("id");
		if (value != null) {
			nonVisualDrawingProps.id = value;
		}

		value = attributes.getValue("name");
		if (value != null) {
			nonVisualDrawingProps.name = value;
		}

		value = attributes.getValue("descr");
		if (value != null) {
			nonVisualDrawingProps.descr = value;
		}

		value = attributes.getValue("hidden");
		if (value != null) {
			nonVisualDrawingProps.hidden = value;
		}

		value = attributes.getValue("title");
		if (value != null) {
			nonVisualDrawingProps.title = value;
		}
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String name,
			Attributes attributes) throws SAXException {
		// Children are never inspected, so the delivered object holds only the five attributes
		// read in StartParsingTag.
		parser.StartUnknownTag();
	}
}
