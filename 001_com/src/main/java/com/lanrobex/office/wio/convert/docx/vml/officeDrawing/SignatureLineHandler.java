/*
 * Copies the attributes of the attribute-only signatureline element into a CT_SignatureLine. ext
 * is looked up under the id -5 namespace prefix, and the other twelve attributes are looked up by
 * bare name. The object is handed to the parent consumer at the end of StartParsingTag.
 */
package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.office.CT_SignatureLine;

import org.xml.sax.Attributes;

public class SignatureLineHandler extends OOXMLFixedTagAttrOnlyHandler {

	public interface ISignatureLineConsumer {
		public void addSignatureLine(CT_SignatureLine signatureLine);
	}

	/**
	 * Stays null if the constructor receives null. The call at the end of StartParsingTag
	 * dereferences it.
	 */
	protected ISignatureLineConsumer parentConsumer;
	public CT_SignatureLine signatureLine;

	public SignatureLineHandler(ISignatureLineConsumer consumer) {
		super(-6, "signatureline");
		if (consumer != null) {
			parentConsumer = consumer;
		}
		signatureLine = new CT_SignatureLine();
		signatureLine.setTagName("signatureline");
	}

	@Override
	public void StartParsingTag(String tagname, Attributes attr, OOXMLParser ooxmlParser) throws OOXMLException {
		super.StartParsingTag(tagname, attr, ooxmlParser);
		String value;
		// Each attribute follows the same pattern: a missing attribute returns null from getValue
		// and leaves its field unchanged. Present values are stored as raw strings, with no
		// parsing.
		value = attr.getValue(ooxmlParser.GetNameSpaceByID(-5).getPrefix() + "ext");
		if (value != null) {
			signatureLine.ext = (value);
		}
		// From here on, attribute names carry no prefix, so a prefixed form of the same name would
		// not be found.
		value = attr.getValue("addlxml");
		if (value != null) {
			signatureLine.addlxml = (value);
		}
		value = attr.getValue("allowcomments");
		if (value != null) {
			signatureLine.allowcomments = (value);
		}
		value = attr.getValue("id");
		if (value != null) {
			signatureLine.id = (value);
		}
		value = attr.getValue("issignatureline");
		if (value != null) {
			signatureLine.issignatureline = (value);
		}
		value = attr.getValue("provid");
		if (value != null) {
			signatureLine.provid = (value);
		}
		value = attr.getValue("showsigndate");
		if (value != null) {
			signatureLine.showsigndate = (value);
		}
		value = attr.getValue("signinginstructions");
		if (value != null) {
			signatureLine.signinginstructions = (value);
		}
		value = attr.getValue("signinginstructionsset");
		if (value != null) {
			signatureLine.signinginstructionsset = (value);
		}
		value = attr.getValue("sigprovurl");
		if (value != null) {
			signatureLine.sigprovurl = (value);
		}
		value = attr.getValue("suggestedsigner");
		if (value != null) {
			signatureLine.suggestedsigner = (value);
		}
		value = attr.getValue("suggestedsigner2");
		if (value != null) {
			signatureLine.suggestedsigner2 = (value);
		}
		value = attr.getValue("suggestedsigneremail");
		if (value != null) {
			signatureLine.suggestedsigneremail = (value);
		}
		// Handing the object up here is possible because the element has no children, so nothing
		// is still to come after its attributes.
		this.parentConsumer.addSignatureLine(this.signatureLine);
	}

}
