/*
 * Keeps child elements in the order they are appended and writes them inside one element of the
 * DrawingML main namespace, with no attributes of its own. serialize emits the start tag, has each
 * child write itself under its own tag name, then closes the tag.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_InverseGammaTransform extends OfficeElement{
	
	private static final long serialVersionUID = -1L;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	public void appendMember(OfficeElement member){
		members.add(member);
	}

	/**
	 * Returns false for any non-null member, so no child type is accepted here.
	 */
	public boolean isValidateMember(OfficeElement member){
		member.getClass(); // throws NullPointerException for a null member
		return false;
	}

	/**
	 * Works on the element argument, not on this. Any exception, including a failed cast of
	 * element, is printed to standard error and not rethrown.
	 */
	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String tag) {
	    	try{
	        	CT_InverseGammaTransform elem = (CT_InverseGammaTransform)element;
	        	serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
	        	Iterator<OfficeElement> iter = elem.getMembers();
	        	while(iter.hasNext()){
	        		OfficeElement _item = iter.next();
	        		_item.serialize(_item, serializer, _item.getTagName());
	        	}
	        	serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
	    	}catch(Exception e){
	    		System.err.println("CT_InverseGammaTransform");
	    		System.err.println(e);
	    	}
	}


}
