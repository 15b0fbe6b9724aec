/*
 * Copies the lock flags of a lock element, such as aspectratio, position, rotation and selection,
 * onto a CT_Lock and passes it to the consumer once the start tag is read. No value is parsed or
 * validated, so the consumer sees each one exactly as written in the document, and absent
 * attributes leave their fields at the CT_Lock defaults.
 */
package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.office.CT_Lock;

import org.xml.sax.Attributes;

public class LockHandler extends OOXMLFixedTagAttrOnlyHandler {
	public interface ILockConsumer {
		public void addLock(CT_Lock s);
	}
	
	public CT_Lock lock;
	
	protected ILockConsumer parentConsumer;
	public LockHandler(ILockConsumer consumer) {
		super(-6, "lock");

		if(consumer != null ) {
			this.parentConsumer = consumer;
		}
		
		lock = new CT_Lock();
		lock.setTagName("lock");
	}
	
	public void StartParsingTag( String pTag, Attributes attrs,OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(pTag, attrs,parser);	
		// Prefix of the namespace registered under ID -5, needed only for the qualified ext
		// attribute; the eleven other attributes are looked up by their bare names.
		String prefix = parser.GetNameSpaceByID( -5 ).getPrefix();
		String v;
		v = attrs.getValue("adjusthandles");
		if( v != null ) 
			lock.adjusthandles = v;

		v = attrs.getValue("aspectratio");
		if( v != null ) 
			lock.aspectratio = v;

		v = attrs.getValue("cropping");
		if( v != null ) 
			lock.cropping = v;

		v = attrs.getValue(prefix + "ext");
		if( v != null ) 
			lock.ext = v;

		v = attrs.getValue("grouping");
		if( v != null ) 
			lock.grouping = v;

		v = attrs.getValue("position");
		if( v != null ) 
			lock.position = v;

		v = attrs.getValue("rotation");
		if( v != null ) 
			lock.rotation = v;

		v = attrs.getValue("selection");
		if( v != null ) 
			lock.selection = v;

		v = attrs.getValue("shapetype");
		if( v != null ) 
			lock.shapetype = v;

		v = attrs.getValue("text");
		if( v != null ) 
			lock.text = v;

		v = attrs.getValue("ungrouping");
		if( v != null ) 
			lock.ungrouping = v;

		// Lookups use exact, case-sensitive names, so each attribute is read only when it appears
		// in the document with precisely this spelling.
		v = attrs.getValue("verticies");
		if( v != null ) 
			lock.verticies = v;

		// Delivered at the start tag with all twelve attributes applied; the public lock field
		// refers to the same object.
		parentConsumer.addLock(lock);
	}
	
}
