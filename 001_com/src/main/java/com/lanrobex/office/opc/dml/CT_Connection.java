package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * This class specifies a connection to a specific connection site
 * on a shape, given by the shape identifier and the site index.
 */
@NotThreadSafe
public class CT_Connection extends OfficeElement {
	
	private static final long serialVersionUID = -1;
	

	/**
	 * This attribute specifies the identifier of the shape to which the 
	 * specified connection site is associated on this shape.
	 * The value for this attribute shall refer directly to the value of the 
	 * <cNvPr> element of the referred shape,
	 * so no restrictions should be placed on this value at the application level. 
	 */
	@Nonnull
	public Long id;

	
	/**
	 * This attribute specifies the 0-based index of the connection site being specified 
	 * with respect to the shape which is referenced by the related id attribute.
	 * The meaning of this index is particular to the referred shape.
	 * So this should not be assumed to carry the same meaning for all shapes.
	 * In addition to this the index can be used to support future expansion in the connection site 
	 * definitions on any particular shape.
	 * The number of connection sites for any particular shape is the responsibility of the shape definition,
	 *  and no limit is placed on the number by the DrawingML schema.
	 */
	@Nonnull
	public Long idx;
	
	/**
	 * The expected members of the parent collection 
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	/*
	 * Abstraction methods for CT_Connection
	 */
	public Iterator<OfficeElement> getMembers() 
	{
		// Returns the live list iterator, and appending during iteration throws.
		return members.iterator();
	}
		
	public void appendMember(OfficeElement member) 
	{
		// Members are stored unchecked, even though this type takes no children.
		members.add(member);
	}
	
	public boolean isValidateMember(OfficeElement member) 
	{
		// Always false, since a connection has only attributes.
		return false 
				

		;
	}
	
	
	@Override
	public void serialize(OfficeElement thisElement,XmlSerializer serializer, String type)
	{
		try{
			CT_Connection e =(CT_Connection)thisElement;
			// Attributes must be written after startTag and before any child, or the serializer
			// throws.
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", type);
			
			///attribute
			serializer.attribute("", "id",  e.id.toString());
			// Both id and idx have no default. If either is null, toString throws and the element
			// is left open with no end tag.
			serializer.attribute("", "idx",  e.idx.toString());
			
			///members 
			Iterator<OfficeElement> iter = e.getMembers();
			while(iter.hasNext()){
			
				OfficeElement  ele = iter.next();
				ele.serialize(ele,serializer,ele.getTagName());
			
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", type);
		}catch(Exception ex){
			// Errors are swallowed, so the caller cannot tell that output is incomplete.
			System.err.println("CT_Connection");
			System.err.println(ex);
		
		}
	}
}
