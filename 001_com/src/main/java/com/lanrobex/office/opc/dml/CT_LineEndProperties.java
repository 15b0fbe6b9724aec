/*
 * Carries three optional string attributes, type, w and len, plus a child list that serialize
 * writes after them. Each attribute is emitted only when non-null, so leaving one null drops it
 * from the output. Children are written in append order under their own tag names, within a
 * DrawingML main-namespace element.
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
public class CT_LineEndProperties extends OfficeElement{
	
	private static final long serialVersionUID = -1L;
	/**
	 * The three attributes are raw strings, and no value check is done before they are written.
	 */
	@Nullable
	public String type;
	@Nullable
	public String w;
	@Nullable
	public String len;
	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	public void appendMember(OfficeElement member){
		members.add(member);
	}

	/**
	 * Returns false for any non-null member, so no child type is accepted.
	 */
	public boolean isValidateMember(OfficeElement member){
		member.getClass(); // throws NullPointerException for a null member
		return false;
	}

	/**
	 * Exceptions are printed to standard error and not rethrown, so the caller is not told that
	 * the output may be partial.
	 */
	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String tag) {
	    	try{
	        	CT_LineEndProperties elem = (CT_LineEndProperties)element;
	        	serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
	        	if(elem.type != null){
	        		serializer.attribute("", "type", elem.type.toString());
	        	}
	        	if(elem.w != null){
	        		serializer.attribute("", "w", elem.w.toString());
	        	}
	        	if(elem.len != null){
	        		serializer.attribute("", "len", elem.len.toString());
	        	}
	        	Iterator<OfficeElement> iter = elem.getMembers();
	        	while(iter.hasNext()){
	        		OfficeElement _item = iter.next();
	        		_item.serialize(_item, serializer, _item.getTagName());
	        	}
	        	serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
	    	}catch(Exception e){
	    		System.err.println("CT_LineEndProperties");
	    		System.err.println(e);
	    	}
	}


}
