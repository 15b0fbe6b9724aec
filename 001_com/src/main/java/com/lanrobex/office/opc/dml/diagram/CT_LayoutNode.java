/*
 * Models one node of a diagram layout tree: four string attributes and an ordered list of
 * children. The children may include shapes, algorithms, constraints, rules, variable property
 * sets, further layout nodes and CT_ForEach steps. serialize writes the start tag in the diagram
 * namespace, every attribute, each child recursively in append order, and the end tag. Exceptions
 * are printed to standard error rather than thrown.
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
public class CT_LayoutNode extends OfficeElement
{
	private static final long serialVersionUID = -1;

	
	/**
	 * All four attributes start from the formatter's parse of a literal and are written even at
	 * that default, so none may be null when serialize runs.
	 */
	@Nullable 
	public String name = ITypeFormatter.StringFormatter.valueOf("");
	@Nullable 
	public String styleLbl = ITypeFormatter.StringFormatter.valueOf("");
	@Nullable 
	public String chOrder = ITypeFormatter.StringFormatter.valueOf("b");
	@Nullable 
	public String moveWith = ITypeFormatter.StringFormatter.valueOf("");

	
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
	 * Accepts the same types as CT_ForEach plus CT_LayoutVariablePropertySet. isInstance also
	 * admits subclasses and rejects null.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		return false
			|| CT_Algorithm.class.isInstance(member)
			|| CT_Shape.class.isInstance(member)
			|| CT_PresentationOf.class.isInstance(member)
			|| CT_Constraints.class.isInstance(member)
			|| CT_Rules.class.isInstance(member)
			|| CT_LayoutVariablePropertySet.class.isInstance(member)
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
			CT_LayoutNode self = (CT_LayoutNode)e;
			
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
			
			serializer.attribute("", "name", self.name.toString());
			
			serializer.attribute("", "styleLbl", self.styleLbl.toString());
			
			serializer.attribute("", "chOrder", self.chOrder.toString());
			
			serializer.attribute("", "moveWith", self.moveWith.toString());
			
			
			
			// All attributes are written before this point, because the serializer allows
			// attributes only before any child content.
			Iterator<OfficeElement> iter = self.getMembers();
			while (iter.hasNext()) {
				OfficeElement temp = iter.next();
				temp.serialize(temp, serializer, temp.getTagName());
			}
				
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
		}
		catch(Exception ex)
		{
			System.err.println("CT_LayoutNode");
			System.err.println(ex);
		}		
		
	}
}
