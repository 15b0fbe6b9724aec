/*
 * Copies the drawAspect, id, progId, shapeId and fieldCodes attributes of an objectEmbed element
 * into a new CT_ObjectEmbed. It delivers the object to the parent from StartParsingTag, because
 * the handler never waits for child elements.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_ObjectEmbed;

import org.xml.sax.Attributes;

/**
 * objectEmbed Handler.
 */
public class ObjectEmbedHandler extends OOXMLFixedTagAttrOnlyHandler {
	
	public static interface IObjectEmbedConsumer {
		public void addObjectEmbed(CT_ObjectEmbed objectEmbed);
	}
	
	private IObjectEmbedConsumer parentConsumer;
	
	private CT_ObjectEmbed objectEmbed;
	
	public ObjectEmbedHandler(IObjectEmbedConsumer parentConsumer) {
		super("objectEmbed");
		this.parentConsumer = parentConsumer;
		this.objectEmbed = new CT_ObjectEmbed();
		this.objectEmbed.setTagName("objectEmbed");
	}
	
	@Override
	public void StartParsingTag(String tagName, Attributes attrs,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagName, attrs, parser);
		
		// Each attribute key is this prefix followed by the local name; an attribute under another
		// prefix is treated as absent.
		String prefix = parser.GetNameSpaceByID(-1).getPrefix();
		
		String val = attrs.getValue(prefix + "drawAspect");
		// Every attribute is optional: a null lookup leaves the matching field as the constructor
		// left it.
		if (val != null) {
			this.objectEmbed.drawAspect = val;
		}
		
		val = attrs.getValue(prefix + "id");
		if (val != null) {
			this.objectEmbed.id = val;
		}
		
		val = attrs.getValue(prefix + "progId");
		if (val != null) {
			this.objectEmbed.progId = val;
		}
		
		val = attrs.getValue(prefix + "shapeId");
		if (val != null) {
			this.objectEmbed.shapeId = val;
		}
		
		val = attrs.getValue(prefix + "fieldCodes");
		if (val != null) {
			this.objectEmbed.fieldCodes = val;
		}
		
		// Delivered on the start tag, once per handler, whether or not any attribute was found.
		this.parentConsumer.addObjectEmbed(objectEmbed);

	}
	
}
