/*
 * Collects child elements in append order and writes them inside a DrawingML main-namespace
 * element with no attributes.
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
public class CT_LineStyleList extends OfficeElement{
	
	private static final long serialVersionUID = -1L;
	
	/**
	 * The order here is the output order.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers(){
		return members.iterator();
	}
	public void appendMember(OfficeElement member){
		members.add(member);
	}

	/**
	 * Accepts only CT_LineProperties. appendMember does not call this, so a caller that wants the
	 * restriction must check first.
	 */
	public boolean isValidateMember(OfficeElement member){
		if(CT_LineProperties.class.isInstance(member)){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Each child writes itself under its own tag name. Exceptions are printed to standard error
	 * and swallowed.
	 */
	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String tag) {
	    	try{
	        	CT_LineStyleList elem = (CT_LineStyleList)element;
	        	serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
	        	Iterator<OfficeElement> iter = elem.getMembers();
	        	while(iter.hasNext()){
	        		OfficeElement _item = iter.next();
	        		_item.serialize(_item, serializer, _item.getTagName());
	        	}
	        	serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
	    	}catch(Exception e){
	    		System.err.println("CT_LineStyleList");
	    		System.err.println(e);
	    	}
	}


}
