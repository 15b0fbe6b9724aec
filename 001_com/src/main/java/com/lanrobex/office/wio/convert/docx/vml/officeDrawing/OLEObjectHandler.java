/*
 * Builds a CT_OLEObject from an OLEObject element. Its attributes are read at the start tag, and
 * the LinkType, LockedField and FieldCodes children are parsed by their own text handlers, which
 * call back into this class. The finished object goes to the consumer only at OnTagEnd. Unlike the
 * attribute-only handlers, delivery waits for the end tag so that child values are already set.
 */
package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.office.CT_OLEObject;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class OLEObjectHandler extends OOXMLFixedTagWithChildrenHandler implements LinkTypeHandler.ILinkTypeConsumer, LockedFieldHandler.ILockedFieldConsumer, FieldCodesHandler.IFieldCodesConsumer {
	public interface IOLEObjectConsumer {
		public void addOLEObject(CT_OLEObject s);
	}
	
	public CT_OLEObject oleObject;
	
	protected IOLEObjectConsumer parentConsumer;
	public OLEObjectHandler(IOLEObjectConsumer consumer) {
		super(-6, "OLEObject");

		if(consumer != null ) {
			this.parentConsumer = consumer;
		}
		
		oleObject = new CT_OLEObject();
		oleObject.setTagName("OLEObject");
	}
	
	/**
	 * Runs after all children have been handled, so the consumer sees LinkType, LockedField and
	 * FieldCodes filled in whenever they were present.
	 */
	@Override
	protected void OnTagEnd( OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		parentConsumer.addOLEObject(oleObject);
	}
	
	public void StartParsingTag( String pTag, Attributes attrs,OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(pTag, attrs,parser);	
		// id is read under the prefix of namespace ID -200, a different namespace from the -6 one
		// used for the element and its children; the other five attributes are looked up bare.
		String prefix = parser.GetNameSpaceByID( -200 ).getPrefix();
		String v;
		v = attrs.getValue(prefix + "id");
		if( v != null ) 
			oleObject.id = v;

		v = attrs.getValue("DrawAspect");
		if( v != null ) 
			oleObject.DrawAspect = v;

		v = attrs.getValue("ObjectID");
		if( v != null ) 
			oleObject.ObjectID = v;

		v = attrs.getValue("ProgID");
		if( v != null ) 
			oleObject.ProgID = v;

		v = attrs.getValue("ShapeID");
		if( v != null ) 
			oleObject.ShapeID = v;

		v = attrs.getValue("UpdateMode");
		if( v != null ) 
			oleObject.UpdateMode = v;

	}


	/**
	 * Dispatches each child start tag after stripping the namespace -6 prefix; compareTo == 0 is
	 * an exact, case-sensitive match, so a lowercase linktype is passed to parser.StartUnknownTag
	 * instead.
	 */
	public void handleStartElement(OOXMLParser parser, String tag, Attributes attrs) throws SAXException {
		String what = StripTagName(tag, parser.GetNameSpaceByID(-6));
        if(what.compareTo("LinkType")== 0){
        	// Each child gets a fresh handler with this object as its consumer, passed to
        	// StartAndPushHandler along with the original tag and attributes.
        	StartAndPushHandler(new LinkTypeHandler(this), parser, tag, attrs);
        }else if(what.compareTo("LockedField")== 0){
        	StartAndPushHandler(new LockedFieldHandler(this), parser, tag, attrs);
        }else if(what.compareTo("FieldCodes")== 0){
        	StartAndPushHandler(new FieldCodesHandler(this), parser, tag, attrs);
        }else{
            parser.StartUnknownTag();
        }
    }

	/**
	 * The child callbacks assign rather than append, so if a child element appears twice, the
	 * later text replaces the earlier one.
	 */
	@Override
	public void addLinkType(String s) {
		oleObject.LinkType = s;		
	}

	@Override
	public void addLockedField(String s) {
		oleObject.LockedField = s;		
	}

	@Override
	public void addFieldCodes(String s) {
		oleObject.FieldCodes = s;		
	}

	
	
}
