/*
 * Models a repeating step of a diagram layout as string attributes plus a list of child elements.
 * Those children may include further CT_ForEach and CT_LayoutNode instances, so trees can nest to
 * any depth. serialize writes the start tag in the diagram namespace, then all eight attributes
 * unconditionally, then each child recursively in append order, then the end tag. Exceptions are
 * printed to standard error and swallowed.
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
public class CT_ForEach extends OfficeElement
{
	private static final long serialVersionUID = -1;

	
	/**
	 * Each attribute field starts from the string formatter's parse of its literal and is written
	 * even when left at that default. Setting one to null makes serialize throw at that attribute,
	 * and the rest of the element is skipped.
	 */
	@Nullable 
	public String name = ITypeFormatter.StringFormatter.valueOf("");
	@Nullable 
	public String ref = ITypeFormatter.StringFormatter.valueOf("");
	@Nullable 
	public String axis = ITypeFormatter.StringFormatter.valueOf("none");
	@Nullable 
	public String ptType = ITypeFormatter.StringFormatter.valueOf("all");
	@Nullable 
	public String hideLastTrans = ITypeFormatter.StringFormatter.valueOf("true");
	/**
	 * st, cnt and step hold numbers as strings and are written exactly as stored, with no numeric
	 * check.
	 */
	@Nullable 
	public String st = ITypeFormatter.StringFormatter.valueOf("1");
	@Nullable 
	public String cnt = ITypeFormatter.StringFormatter.valueOf("0");
	@Nullable 
	public String step = ITypeFormatter.StringFormatter.valueOf("1");

	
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
	 * Lists the nine child types accepted here. appendMember does not call this, so callers must
	 * call it themselves.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		return false
			|| CT_Algorithm.class.isInstance(member)
			|| CT_Shape.class.isInstance(member)
			|| CT_PresentationOf.class.isInstance(member)
			|| CT_Constraints.class.isInstance(member)
			|| CT_Rules.class.isInstance(member)
			|| CT_ForEach.class.isInstance(member)
			|| CT_LayoutNode.class.isInstance(member)
			|| CT_Choose.class.isInstance(member)
			|| CT_OfficeArtExtensionList.class.isInstance(member)
		;
	}

	
	@Override
	public void serialize(OfficeElement e, XmlSerializer serializer, String tagName) 
	{
		try
		{
			CT_ForEach self = (CT_ForEach)e;
			
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
			
			serializer.attribute("", "name", self.name.toString());
			
			serializer.attribute("", "ref", self.ref.toString());
			
			serializer.attribute("", "axis", self.axis.toString());
			
			serializer.attribute("", "ptType", self.ptType.toString());
			
			serializer.attribute("", "hideLastTrans", self.hideLastTrans.toString());
			
			serializer.attribute("", "st", self.st.toString());
			
			serializer.attribute("", "cnt", self.cnt.toString());
			
			serializer.attribute("", "step", self.step.toString());
			
			
			
			Iterator<OfficeElement> iter = self.getMembers();
			while (iter.hasNext()) {
				OfficeElement temp = iter.next();
				// Nested CT_ForEach children recurse through this same method.
				temp.serialize(temp, serializer, temp.getTagName());
			}
				
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
		}
		catch(Exception ex)
		{
			System.err.println("CT_ForEach");
			System.err.println(ex);
		}		
		
	}
}
