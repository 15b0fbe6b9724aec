/*
 * Reads the val attribute of a position element into a CT_SignedHpsMeasure and passes it to the
 * parent consumer straight from StartParsingTag. The value stays an unparsed string, so its sign
 * and range are not checked here.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_SignedHpsMeasure;

import org.xml.sax.Attributes;

public class SignedHpsMeasureHandler extends OOXMLFixedTagAttrOnlyHandler{
	public interface ISignedHpsMeasureConsumer {
		public void addPosition(CT_SignedHpsMeasure position);
	}
	private ISignedHpsMeasureConsumer parentConsumer;
	private CT_SignedHpsMeasure position;
	public SignedHpsMeasureHandler(ISignedHpsMeasureConsumer parentConsumer) {
		super("position");
		this.parentConsumer = parentConsumer;
		position = new CT_SignedHpsMeasure();
		position.setTagName("position");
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
			position.val = value;
		parentConsumer.addPosition(position);
	}
}
