package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * This collection specifies a list of color schemes to be used within the current document.
 * Each color scheme defined within this list will have an index
 * associated with it in a zero-based manner which can be used to refer 
 * to a specific color scheme from within the current document.
 */
@NotThreadSafe
public class CT_ColorSchemeList extends OfficeElement {

	private static final long serialVersionUID = -1;

	

	/**
	 * The expected members of the parent collection 
	 *  
	 *  Each color scheme which can be used within the current document.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	/*
	 * Abstraction methods for CT_ColorSchemeList
	 */
	public Iterator<OfficeElement> getMembers() 
	{
		// The zero-based index described above is the position in this list, which is set only by
		// the order of appends.
		return members.iterator();
	}
		
	public void appendMember(OfficeElement member) 
	{
		members.add(member);
	}
	
	
	public boolean isValidateMember(OfficeElement member) 
	{
		// Only CT_ColorSchemeAndMapping entries pass this check.
		return false ||
				CT_ColorSchemeAndMapping.class.isInstance(member)
		;
	}
	
	@Override
	public void serialize(OfficeElement thisElement,XmlSerializer serializer, String type)
	{
		try{
			CT_ColorSchemeList e =(CT_ColorSchemeList)thisElement;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", type);
			
			///members 
			Iterator<OfficeElement> iter = e.getMembers();
			while(iter.hasNext()){
			
				OfficeElement  ele = iter.next();
				// Every member is written, even one that failed isValidateMember, because
				// appendMember does not check.
				ele.serialize(ele,serializer,ele.getTagName());
			
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", type);
		}catch(Exception ex){
			// Failures are printed, not rethrown, so a bad child leaves the tag unclosed.
			System.err.println("CT_ColorSchemeList");
			System.err.println(ex);
		
		}
	}
}
