/*
 * Reads a reference element, whose tag name the caller supplies, into a CT_HdrFtrRef holding its
 * id and type. The object is passed to the parent consumer right after the start tag's attributes
 * are read.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_HdrFtrRef;

import org.xml.sax.Attributes;

public class HdrFtrRefHandler extends OOXMLFixedTagAttrOnlyHandler {
	private CT_HdrFtrRef hdrFtrRef;

	public interface IHdrFtrRefConsumer {
		void addHdrFtrRef(CT_HdrFtrRef hdrFtrRef);
	}

	private IHdrFtrRefConsumer parentConsumer;

	/**
	 * The same tag string is given to the base class and stored as the object's tag name, so one
	 * class serves any element with this attribute shape.
	 */
	public HdrFtrRefHandler(IHdrFtrRefConsumer parent, String tag) {
		super(tag);
		this.parentConsumer = parent;
		this.hdrFtrRef = new CT_HdrFtrRef();
		this.hdrFtrRef.setTagName(tag);
	}

	@Override
	public void StartParsingTag(String name, Attributes atts, OOXMLParser psr)
			throws OOXMLException {
		super.StartParsingTag(name, atts, psr);

		String pref = psr.GetNameSpaceByID(-1).getPrefix();
		// The type uses the namespace -1 prefix and the id the relationships (-200) prefix; either
		// may be missing and is then left unset.
		String attrVal = atts.getValue(psr.GetNameSpaceByID(-200).getPrefix() + "id");
		if (attrVal != null)
			hdrFtrRef.id = attrVal;
		
		attrVal = atts.getValue(pref + "type");
		if (attrVal != null)
			hdrFtrRef.type = attrVal;

		parentConsumer.addHdrFtrRef(hdrFtrRef);
	}

}
