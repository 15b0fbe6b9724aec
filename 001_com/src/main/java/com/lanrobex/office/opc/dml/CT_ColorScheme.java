package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * This class specifies a named color mapping which can be 
 * used within the DrawingML color scheme. This defines a 
 * mapping between a theme color and its corresponding color value 
 * as defined by the CT_Color type.
 */
@NotThreadSafe
public class CT_ColorScheme extends OfficeElement {

	private static final long serialVersionUID = -1;

	/**
	 * This attribute specifies the name of this color scheme.
	 * This name will be referenced in other portions of DrawingML to indicate a choice
	 * from within this color scheme. This should be a valid and unique value 
	 * within the parent scope.
	 */
	@Nonnull
	public String name;
	
	/**
	 * The expected members of the parent collection 
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	/*
	 * Abstraction methods for CT_ColorScheme
	 */
	public Iterator<OfficeElement> getMembers() 
	{
		// The iterator reads the live list, so appending a member while it is being walked makes
		// the next call on it throw ConcurrentModificationException.
		return members.iterator();
	}
		
	public void appendMember(OfficeElement member) 
	{
		// Every member is kept, including one that isValidateMember would reject and a null, which
		// serialize would then fail on. Append order is the order the children are written.
		members.add(member);
	}
	
	/**
	 * All twelve CT_Color checks are the same test, so any CT_Color or CT_OfficeArtExtensionList
	 * passes. Nothing here limits how many of each there are.
	 */
	public boolean isValidateMember(OfficeElement member) 
	{
		return false ||
				CT_Color.class.isInstance(member) ||
				CT_Color.class.isInstance(member) ||
				CT_Color.class.isInstance(member) ||
				CT_Color.class.isInstance(member) ||
				CT_Color.class.isInstance(member) ||
				CT_Color.class.isInstance(member) ||
				CT_Color.class.isInstance(member) ||
				CT_Color.class.isInstance(member) ||
				CT_Color.class.isInstance(member) ||
				CT_Color.class.isInstance(member) ||
				CT_Color.class.isInstance(member) ||
				CT_Color.class.isInstance(member) ||
				CT_OfficeArtExtensionList.class.isInstance(member) 

		;
	}
	
	
	@Override
	public void serialize(OfficeElement thisElement,XmlSerializer serializer, String type)
	{
		try{
			CT_ColorScheme e =(CT_ColorScheme)thisElement;
			// The name attribute has no default, so a null name throws inside the try. The start
			// tag has then been written with no matching end tag.
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", type);
			
			///attribute
			serializer.attribute("", "name",  e.name.toString());
			
			///members 
			Iterator<OfficeElement> iter = e.getMembers();
			while(iter.hasNext()){
			
				OfficeElement  ele = iter.next();
				// Each child writes itself under its own tag name, not under the type that was
				// passed in here.
				ele.serialize(ele,serializer,ele.getTagName());
			
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", type);
		}catch(Exception ex){
			// Errors are printed and swallowed, so the caller gets back a serializer that may be
			// left in the middle of an element.
			System.err.println("CT_ColorScheme");
			System.err.println(ex);
		
		
		}
	}
}
