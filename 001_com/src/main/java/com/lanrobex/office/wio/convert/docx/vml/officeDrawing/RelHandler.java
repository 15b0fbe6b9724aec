/*
 * Reads the attribute-only rel element into a CT_Relation, copying ext, idcntr, iddest and idsrc
 * when each is present. The relation goes to the parent consumer directly from StartParsingTag,
 * since there are no children to wait for.
 */
package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.office.CT_Relation;

import org.xml.sax.Attributes;

public class RelHandler extends OOXMLFixedTagAttrOnlyHandler {

	public interface IRelConsumer {
		public void addRelation(CT_Relation relation);
	}

	protected IRelConsumer parentConsumer;
	public CT_Relation relation;

	public RelHandler(IRelConsumer consumer) {
		super(-6, "rel");
		if (consumer != null) {
			parentConsumer = consumer;
		}
		relation = new CT_Relation();
		relation.setTagName("rel");
	}

	@Override
	public void StartParsingTag(String tagname, Attributes attr, OOXMLParser ooxmlParser) throws OOXMLException {
		super.StartParsingTag(tagname, attr, ooxmlParser);
		String value;
		value = attr.getValue(ooxmlParser.GetNameSpaceByID(-5).getPrefix() + "ext");
		if (value != null) {
			relation.ext = (value);
		}
		// These three attributes are read by their unprefixed names. An absent attribute leaves
		// its field as CT_Relation initialised it.
		value = attr.getValue("idcntr");
		if (value != null) {
			relation.idcntr = (value);
		}
		value = attr.getValue("iddest");
		if (value != null) {
			relation.iddest = (value);
		}
		value = attr.getValue("idsrc");
		if (value != null) {
			relation.idsrc = (value);
		}

		// Delivery happens at tag start rather than tag end, so the parent receives the relation
		// as soon as its attributes are copied.
		parentConsumer.addRelation(this.relation);
	}

}
