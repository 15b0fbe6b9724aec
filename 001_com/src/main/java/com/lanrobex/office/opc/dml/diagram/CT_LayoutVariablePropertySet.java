/*
 * Groups layout-variable child elements, such as CT_Direction and CT_HierBranchStyle, and writes
 * them as one XML element with no attributes of its own. serialize opens the tag in the diagram
 * namespace, lets each appended child write itself in order, and closes the tag. Errors are
 * printed to standard error and swallowed.
 */
package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_LayoutVariablePropertySet extends OfficeElement
{
	private static final long serialVersionUID = -1;

	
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
	 * Accepts instances of the nine listed types and their subclasses. appendMember adds without
	 * this check, so callers must check first.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		return false
			|| CT_OrgChart.class.isInstance(member)
			|| CT_ChildMax.class.isInstance(member)
			|| CT_ChildPref.class.isInstance(member)
			|| CT_BulletEnabled.class.isInstance(member)
			|| CT_Direction.class.isInstance(member)
			|| CT_HierBranchStyle.class.isInstance(member)
			|| CT_AnimOne.class.isInstance(member)
			|| CT_AnimLvl.class.isInstance(member)
			|| CT_ResizeHandles.class.isInstance(member)
		;
	}

	
	@Override
	public void serialize(OfficeElement e, XmlSerializer serializer, String tagName) 
	{
		try
		{
			CT_LayoutVariablePropertySet self = (CT_LayoutVariablePropertySet)e;
			
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
			
			
			Iterator<OfficeElement> iter = self.getMembers();
			while (iter.hasNext()) {
				OfficeElement temp = iter.next();
				temp.serialize(temp, serializer, temp.getTagName());
			}
				
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", tagName);
		}
		catch(Exception ex)
		{
			System.err.println("CT_LayoutVariablePropertySet");
			System.err.println(ex);
		}		
		
	}
}
