/*
 * Writes a DrawingML main-namespace element carrying optional ang and scaled attributes, followed
 * by any appended children. Each attribute is written only when non-null, in the order ang then
 * scaled.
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
public class CT_LinearShadeProperties extends OfficeElement{
	
	private static final long serialVersionUID = -1L;
	/**
	 * Emitted through Long.toString with no scaling, so a value of 5400000 is written as the text
	 * 5400000.
	 */
	@Nullable
	public Long ang;
	/**
	 * Held as text and written as given.
	 */
	@Nullable
	public String scaled;
	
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
	 * Exceptions are printed to standard error and not rethrown.
	 */
	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String tag) {
	    	try{
	        	CT_LinearShadeProperties elem = (CT_LinearShadeProperties)element;
	        	serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
	        	if(elem.ang != null){
	        		serializer.attribute("", "ang", elem.ang.toString());
	        	}
	        	if(elem.scaled != null){
	        		serializer.attribute("", "scaled", elem.scaled.toString());
	        	}
	        	Iterator<OfficeElement> iter = elem.getMembers();
	        	while(iter.hasNext()){
	        		OfficeElement _item = iter.next();
	        		_item.serialize(_item, serializer, _item.getTagName());
	        	}
	        	serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
	    	}catch(Exception e){
	    		System.err.println("CT_LinearShadeProperties");
	    		System.err.println(e);
	    	}
	}


}
