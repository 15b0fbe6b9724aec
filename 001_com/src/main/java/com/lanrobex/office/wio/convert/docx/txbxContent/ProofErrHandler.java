/*
 * Reads a proofErr element's type attribute into a new record and passes that record to its
 * consumer at the start tag, since the handler takes only attributes.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_ProofErr;

import org.xml.sax.Attributes;

public class ProofErrHandler extends OOXMLFixedTagAttrOnlyHandler {
	public static interface IProofErrConsumer {
		public void addProofErr(CT_ProofErr val);
	}

	private IProofErrConsumer parentConsumer;
	private CT_ProofErr proofErr;

	public ProofErrHandler(IProofErrConsumer parent) {
		super("proofErr");
		parentConsumer = parent;
		proofErr = new CT_ProofErr();
		proofErr.setTagName("proofErr");
	}

	@Override
	public void StartParsingTag(String namespaceURI, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(namespaceURI, atts, parser);
		final String wnamespaceprefix = parser.GetNameSpaceByID(-1).getPrefix();
		// The attribute name is the prefix the parser returns for namespace id -1 joined to type.
		// An attribute written under any other prefix is not found, and type stays unset.
		String val = atts.getValue(wnamespaceprefix + "type");
		if (val != null) {
			proofErr.type = val;
		}
		parentConsumer.addProofErr(proofErr);
		return;
	}
}
