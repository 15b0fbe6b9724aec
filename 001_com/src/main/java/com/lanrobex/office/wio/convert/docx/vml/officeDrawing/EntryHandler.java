/*
 * Reads the new and old attributes of an entry element into a CT_Entry and hands it to the
 * consumer as soon as the start tag is parsed, since the element carries no children or text to
 * wait for.
 */
package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.office.CT_Entry;

import org.xml.sax.Attributes;

public class EntryHandler extends OOXMLFixedTagAttrOnlyHandler {
	public interface IEntryConsumer {
		public void addEntry(CT_Entry s);
	}
	
	public CT_Entry entry;
	
	protected IEntryConsumer parentConsumer;
	public EntryHandler(IEntryConsumer consumer) {
		super(-6, "entry");

		if(consumer != null ) {
			this.parentConsumer = consumer;
		}
		
		entry = new CT_Entry();
		entry.setTagName("entry");
	}
	
	public void StartParsingTag( String pTag, Attributes attrs,OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(pTag, attrs,parser);	
		String v;
		// Absent attributes leave the field at its CT_Entry default; new="4" old="2" yields new2 =
		// 4 and old = 2, while non-integer text makes Integer.valueOf throw NumberFormatException
		// before addEntry is reached.
		v = attrs.getValue("new");
		if( v != null ) 
			entry.new2 = Integer.valueOf(v);

		v = attrs.getValue("old");
		if( v != null ) 
			entry.old = Integer.valueOf(v);

		parentConsumer.addEntry(entry);
	}
	
}
