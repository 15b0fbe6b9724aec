/*
 * Reads the val attribute of a numRestart element into a new CT_NumRestart and passes it to the
 * parent from StartParsingTag, because the handler has no children to wait for.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_NumRestart;

import org.xml.sax.Attributes;

/**
 * NumRestart handler.
 */
public class NumRestartHandler extends OOXMLFixedTagAttrOnlyHandler {

	public static interface INumRestartConsumer {
		void addNumRestart(CT_NumRestart val);
	}
	
	private INumRestartConsumer parentConsumer;
	
	private CT_NumRestart numRestart;
	
	public NumRestartHandler(INumRestartConsumer parentConsumer) {
		super("numRestart");
		this.parentConsumer = parentConsumer;
		this.numRestart = new CT_NumRestart();
		this.numRestart.setTagName("numRestart");
	}

	@Override
	public void StartParsingTag(String tagName, Attributes attrs,
			OOXMLParser parser) throws OOXMLException {
		
		super.StartParsingTag(tagName, attrs, parser);
		
		// The attribute key is this namespace prefix plus "val", so an unprefixed val attribute is
		// not picked up.
		String prefix = parser.GetNameSpaceByID(-1).getPrefix();
		
		String val = attrs.getValue(prefix + "val");
		if (val != null ) {
			this.numRestart.val = val;
		}
		
		// Sent on the start tag; when val is missing, the parent still receives the object with
		// its val field unset.
		this.parentConsumer.addNumRestart(numRestart);
		
	}
	
}
