/*
 * Holds the dash-stop children of a custom dash pattern and writes them back out as one DrawingML
 * element. appendMember keeps each child in members in arrival order and also collects dash stops
 * into ds, and serialize walks members, so the output order is the append order.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 *          Dash Stop List
 *          
 *盶 collection which specifies the custom dash pattern to be used with the line.
 *
 *Child Elements:
 *ds
 *
 *
 *
 */
@NotThreadSafe
public class CT_DashStopList extends OfficeElement {
	private static final long serialVersionUID = -1L;
	// Members
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	//Contained elements
	public List<CT_DashStop> ds = new ArrayList<CT_DashStop>();

	/**
	 * Default constructor
	 */
	public CT_DashStopList(){
	}
	
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Every member goes into members, but only dash stops also go into ds. This method does not
	 * call isValidateMember, so other types are kept and serialized unless the caller checks
	 * first.
	 */
	public void appendMember(OfficeElement member) {
		members.add(member);
		if(CT_DashStop.class.isInstance(member))
			ds.add(CT_DashStop.class.cast(member));
	}

	public boolean isValidateMember(OfficeElement member) {
		return CT_DashStop.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagName) {
		try
		{
			CT_DashStopList elem = CT_DashStopList.class.cast(element);
			
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main",tagName);
			
			for (Iterator<OfficeElement> iterator = elem.getMembers(); iterator
					.hasNext();) {
				OfficeElement child = iterator.next();
				// If a child throws here, the catch below prints the error and returns, and the
				// end tag is not written.
				child.serialize(child, serializer, child.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		}
		catch(Exception e)
		{
			System.err.println("CT_DashStopList");
			System.err.println(e);
		}
		
	}
}
