/*
 * Reads the val attribute of a spacing element into a CT_SignedTwipsMeasure and passes it to the
 * parent consumer straight from StartParsingTag. The value stays an unparsed string, so its sign
 * and range are not checked here.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_SignedTwipsMeasure;

import org.xml.sax.Attributes;

public class SignedTwipsMeasureHandler extends OOXMLFixedTagAttrOnlyHandler{
	public interface ISignedTwipsMeasureConsumer {
		public void addSpacing(CT_SignedTwipsMeasure spacing);
	}
	private ISignedTwipsMeasureConsumer parentConsumer;
	private CT_SignedTwipsMeasure spacing;
	public SignedTwipsMeasureHandler(ISignedTwipsMeasureConsumer parentConsumer) {
		super("spacing");
		this.parentConsumer = parentConsumer;
		spacing = new CT_SignedTwipsMeasure();
		spacing.setTagName("spacing");
	}
	
	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, attributes, parser);
		String prefix;
		String value;
		prefix = parser.GetNameSpaceByID(-1).getPrefix();
		
		// The key is the prefix of namespace -1 joined directly to "val", for example "w:val". A
		// missing attribute leaves val unset, but the object is still delivered to the parent.
		value = attributes.getValue(prefix + "val");
		if (value != null) 
			spacing.val = value;
		parentConsumer.addSpacing(spacing);
	}
}
