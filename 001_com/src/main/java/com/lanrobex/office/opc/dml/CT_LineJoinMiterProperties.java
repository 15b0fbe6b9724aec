/*
 * Represents an element with one optional attribute, lim, and an ordered child list. serialize
 * opens a DrawingML main-namespace tag, adds lim only if it is non-null, writes each child under
 * its own tag name, and closes the tag.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_LineJoinMiterProperties extends OfficeElement{
	
	private static final long serialVersionUID = -1L;
	/**
	 * Kept as text and written unchanged; null omits the attribute.
	 */
	@Nullable
	public String lim;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	public void appendMember(OfficeElement member){
		members.add(member);
	}

	/**
	 * Returns false for every non-null member, so no child type is accepted.
	 */
	public boolean isValidateMember(OfficeElement member){
		member.getClass(); // throws NullPointerException for a null member
		return false;
	}

	/**
	 * A failed cast or a serializer error is printed to standard error and swallowed, so the
	 * caller sees no failure.
	 */
	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String tag) {
	    	try{
	        	CT_LineJoinMiterProperties elem = (CT_LineJoinMiterProperties)element;
	        	serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
	        	if(elem.lim != null){
	        		serializer.attribute("", "lim", elem.lim.toString());
	        	}
	        	Iterator<OfficeElement> iter = elem.getMembers();
	        	while(iter.hasNext()){
	        		OfficeElement _item = iter.next();
	        		_item.serialize(_item, serializer, _item.getTagName());
	        	}
	        	serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
	    	}catch(Exception e){
	    		System.err.println("CT_LineJoinMiterProperties");
	    		System.err.println(e);
	    	}
	}


}
