package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * 
 * Emphasis Mark.
 * 
 * 
 */
@NotThreadSafe
public class CT_Em extends OfficeElement{
	
	/**
	 * 
	 * Emphasis Mark Type.
	 * 
	 * 
	 */
		
	@Nonnull
	public String val;
	

		/**
		 * Children are kept in insertion order for serialize.
		 */
		@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		members.add(member) ;
		
	}

	/**
	 * Calling getClass on the member throws NullPointerException for a null member before false is
	 * returned.
	 */
	public boolean isValidateMember(OfficeElement member) {
		// rejects a null member, accepts no child types
		member.getClass();
		return false;
		
	}

	public void serialize(OfficeElement e, XmlSerializer serializer, String tagName) {
		try
		{
			CT_Em me = (CT_Em) e;
			
			serializer.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
			
			// A null val throws here after the start tag is written. The exception is passed
			// on to the caller below.
			serializer.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", me.val.toString());
			
			for(Iterator<OfficeElement> iter = me.getMembers(); iter.hasNext(); )
			{
				OfficeElement member = iter.next();
				member.serialize(member, serializer, member.getTagName());
			}
					
			serializer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", tagName);
		}
		catch (Exception ex)
		{
		System.err.println("CT_Em");	
		System.err.println(ex);
		throw new RuntimeException(ex);
		}
	}
	
	private static final long serialVersionUID = -1L;

}
