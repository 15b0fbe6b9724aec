/*
 * Writes one numeric rule of a diagram layout. It holds a required type, the string selectors
 * for2, forName and ptType, three Double values, and optional extension-list children. serialize
 * writes the start tag in the diagram namespace, all seven attributes unconditionally, any
 * children in append order and then the end tag. It prints exceptions to standard error rather
 * than throwing.
 */
package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.dml.CT_OfficeArtExtensionList;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_NumericRule extends OfficeElement
{
	private static final long serialVersionUID = -1;

	
	/**
	 * Has no initializer and stays null until set. If it is null, serialize throws on it before
	 * writing any other attribute.
	 */
	@Nonnull
	public String type;
	/**
	 * Named for2 because for is a Java keyword. serialize writes it under the attribute name
	 * "for".
	 */
	@Nullable 
	public String for2 = ITypeFormatter.StringFormatter.valueOf("self");
	@Nullable 
	public String forName = ITypeFormatter.StringFormatter.valueOf("");
	@Nullable 
	public String ptType = ITypeFormatter.StringFormatter.valueOf("all");
	/**
	 * Each Double is written with Double.toString, so 2.5 becomes "2.5" and a NaN value becomes
	 * "NaN". A null field makes serialize throw.
	 */
	@Nullable 
	public Double val = ITypeFormatter.DoubleFormatter.valueOf("NaN");
	@Nullable 
	public Double fact = ITypeFormatter.DoubleFormatter.valueOf("NaN");
	@Nullable 
	public Double max = ITypeFormatter.DoubleFormatter.valueOf("NaN");

	
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	public void appendMember(OfficeElement member)
	{
		members.add(member);
	}

	/**
	 * Only the extension list is accepted as a child.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		return false
			|| CT_OfficeArtExtensionList.class.isInstance(member)
		;
	}

	
	@Override
	public void serialize(OfficeElement e, XmlSerializer serializer, String tagName) 
	{
		try
		{
			CT_NumericRule self = (CT_NumericRule)e;
			
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
			
			serializer.attribute("", "type", self.type.toString());
			
			serializer.attribute("", "for", self.for2.toString());
			
			serializer.attribute("", "forName", self.forName.toString());
			
			serializer.attribute("", "ptType", self.ptType.toString());
			
			serializer.attribute("", "val", self.val.toString());
			
			serializer.attribute("", "fact", self.fact.toString());
			
			serializer.attribute("", "max", self.max.toString());
			
			
			
			Iterator<OfficeElement> iter = self.getMembers();
			while (iter.hasNext()) {
				OfficeElement temp = iter.next();
				temp.serialize(temp, serializer, temp.getTagName());
			}
				
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
		}
		catch(Exception ex)
		{
			System.err.println("CT_NumericRule");
			System.err.println(ex);
		}		
		
	}
}
