/*
 * Captures an attribute-only element named by the caller as a CT_MarkupRange with its id and
 * displacedByCustomXml values. It delivers the object to the parent consumer from StartParsingTag,
 * because no children follow.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_MarkupRange;

import org.xml.sax.Attributes;

public class MarkupRangeHandler extends OOXMLFixedTagAttrOnlyHandler {
	public interface IMarkupRangeConsumer {
		public void addMarkupRange(CT_MarkupRange markupRange);
	}

	private IMarkupRangeConsumer parentConsumer;

	private CT_MarkupRange markupRange;

	public MarkupRangeHandler(IMarkupRangeConsumer parentConsumer, String tagName) {
		super(tagName);
		this.parentConsumer = parentConsumer;

		markupRange = new CT_MarkupRange();
		markupRange.setTagName(tagName);
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, attributes, parser);

		// Both attributes are looked up as the prefix of namespace ID -1 joined to the bare name,
		// and both are kept as raw strings; each absent attribute is simply left unset.
		String pref = parser.GetNameSpaceByID(-1)
				.getPrefix();

		String value;

		value = attributes.getValue(pref + "id");
		if (value != null) {
			markupRange.id = value;
		}

		value = attributes.getValue(pref + "displacedByCustomXml");
		if (value != null) {
			markupRange.displacedByCustomXml = value;
		}

		parentConsumer.addMarkupRange(markupRange);
	}
}
