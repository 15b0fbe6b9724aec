/*
 * Writes a DrawingML main-namespace element with bright and contrast attributes and any appended
 * children. Both attributes start from ITypeFormatter.StringFormatter.valueOf applied to 0%, so
 * they are written by default unless that call returns null or a caller sets them to null.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_LuminanceEffect extends OfficeElement{
	
	private static final long serialVersionUID = -1L;
	/**
	 * Setting this or contrast to null omits that attribute; any other string is written as given.
	 */
	@Nullable
	public String  bright = ITypeFormatter.StringFormatter.valueOf("0%");
	@Nullable
	public String  contrast  = ITypeFormatter.StringFormatter.valueOf("0%");
	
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
	 * A failed cast or a serializer exception is printed to standard error and swallowed.
	 */
	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer, String tag) {
	    	try{
	        	CT_LuminanceEffect elem = (CT_LuminanceEffect)element;
	        	serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
	        	if(elem.bright != null){
	        		serializer.attribute("", "bright", elem.bright.toString());
	        	}
	        	if(elem.contrast != null){
	        		serializer.attribute("", "contrast", elem.contrast.toString());
	        	}
	        	Iterator<OfficeElement> iter = elem.getMembers();
	        	while(iter.hasNext()){
	        		OfficeElement _item = iter.next();
	        		_item.serialize(_item, serializer, _item.getTagName());
	        	}
	        	serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
	    	}catch(Exception e){
	    		System.err.println("CT_LuminanceEffect");
	    		System.err.println(e);
	    	}
	}


}
