/*
 * Builds a CT_Rules object from a rules element. StartParsingTag stores the ext attribute, and
 * every r child is parsed by an RHandler that calls addRule on this handler. OnTagEnd passes the
 * completed rules to the parent.
 */
package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.office.CT_R;
import com.lanrobex.office.opc.vml.office.CT_Rules;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RulesHandler extends OOXMLFixedTagWithChildrenHandler implements RHandler.IRConsumer {

	public interface IRulesConsumer {
		public void addRules(CT_Rules rules);
	}

	protected IRulesConsumer parentConsumer;
	public CT_Rules rules;

	public RulesHandler(IRulesConsumer consumer) {
		super(-6, "rules");
		if (consumer != null) {
			parentConsumer = consumer;
		}
		rules = new CT_Rules();
		rules.setTagName("rules");
	}

	@Override
	protected void OnTagEnd(OOXMLParser ooxmlParser) throws OOXMLException {
		super.OnTagEnd(ooxmlParser);
		// Passes the rules object up only after the closing tag, once all r children have been
		// appended.
		parentConsumer.addRules(this.rules);
	}

	@Override
	public void StartParsingTag(String tagname, Attributes attr, OOXMLParser ooxmlParser) throws OOXMLException {
		super.StartParsingTag(tagname, attr, ooxmlParser);
		String value;
		value = attr.getValue(ooxmlParser.GetNameSpaceByID(-5).getPrefix() + "ext");
		if (value != null) {
			rules.ext = (value);
		}
	}

	@Override
	public void handleStartElement(OOXMLParser ooxmlParser, String localName, Attributes attributes) throws SAXException {
		String strippedTagName = this.StripTagName(localName, ooxmlParser.GetNameSpaceByID(-6));
		// Only an exact "r" local name in namespace id -6 starts an RHandler. Anything else is
		// skipped through StartUnknownTag.
		if(strippedTagName.compareTo("r") == 0){
			RHandler rHandler = new RHandler(this);
			this.StartAndPushHandler(rHandler, ooxmlParser, localName, attributes);
		}else{
			ooxmlParser.StartUnknownTag();
		}
	}

	@Override
	public void addRule(CT_R r) {
		// RHandler's callback is named addRule, singular, unlike this class's own consumer method
		// addRules.
		this.rules.appendMember(r);
	}

}
