/*
 * Reads the ext and data attributes of an idmap element into a CT_IdMap and passes it to the
 * consumer as soon as the start tag is parsed.
 */
package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.office.CT_IdMap;

import org.xml.sax.Attributes;

public class IdMapHandler extends OOXMLFixedTagAttrOnlyHandler {
	public interface IIdMapConsumer {
		public void addIdMap(CT_IdMap s);
	}
	
	public CT_IdMap idMap;
	
	protected IIdMapConsumer parentConsumer;
	public IdMapHandler(IIdMapConsumer consumer) {
		super(-6, "idmap");

		if(consumer != null ) {
			this.parentConsumer = consumer;
		}
		
		idMap = new CT_IdMap();
		idMap.setTagName("idmap");
	}
	
	public void StartParsingTag( String pTag, Attributes attrs,OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(pTag, attrs,parser);	
		// Only ext is looked up under this prefix of namespace ID -5; data is looked up by its
		// bare name.
		String prefix = parser.GetNameSpaceByID( -5 ).getPrefix();
		String v;
		v = attrs.getValue(prefix + "ext");
		if( v != null ) 
			idMap.ext = v;

		v = attrs.getValue("data");
		// data is stored verbatim as a string; no splitting or numeric parsing happens here.
		if( v != null ) 
			idMap.data = v;

		parentConsumer.addIdMap(idMap);
	}
	
}
