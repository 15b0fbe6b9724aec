/*
 * Holds an ordered list of child chart elements and writes them as one element in the DrawingML
 * chart namespace. Callers add children with appendMember, and serialize emits them between start
 * and end tags in that order. isValidateMember reports whether an element is one of the accepted
 * child types, among them scaling, axis position, gridlines, title, number format, tick marks,
 * crossing and skip values. appendMember does not call that check.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.dml.CT_ShapeProperties;
import com.lanrobex.office.opc.dml.CT_TextBody;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_SerAx extends OfficeElement {
	private static final long serialVersionUID = -1;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * The iterator walks the live list; appending while it is in use makes it fail fast.
	 */
	public Iterator<OfficeElement> getMembers()
	{ 
		return members.iterator();
	}
	
	/**
	 * Stores obj as given, without running isValidateMember.
	 */
	public void appendMember(OfficeElement obj)
	{
		members.add(obj);
	}

	/**
	 * Returns false when obj is null.
	 */
	public boolean isValidateMember(OfficeElement obj) {
		// Each test is isInstance, so subclasses of a listed type also pass, and a null obj passes
		// none of them.
		return CT_UnsignedInt.class.isInstance(obj)
				|| CT_Scaling.class.isInstance(obj) || CT_Boolean.class.isInstance(obj)
				|| CT_AxPos.class.isInstance(obj) || CT_ChartLines.class.isInstance(obj)
				|| CT_ChartLines.class.isInstance(obj) || CT_Title.class.isInstance(obj)
				|| CT_NumFmt.class.isInstance(obj) || CT_TickMark.class.isInstance(obj)
				|| CT_TickMark.class.isInstance(obj) || CT_TickLblPos.class.isInstance(obj)
				|| CT_ShapeProperties.class.isInstance(obj) || CT_TextBody.class.isInstance(obj)
				|| CT_UnsignedInt.class.isInstance(obj) || CT_Crosses.class.isInstance(obj)
				|| CT_Double.class.isInstance(obj) || CT_Skip.class.isInstance(obj)
				|| CT_Skip.class.isInstance(obj) || CT_ExtensionList.class.isInstance(obj);
	}
	
	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer, String tagName) {
		
		try
		{
			// The cast applies to obj, which must be a CT_SerAx; if it is not, the resulting
			// exception is handled by the catch below.
			CT_SerAx elt = (CT_SerAx)obj;
						
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tagName);			
			
 		    Iterator<OfficeElement> iter = elt.getMembers();
			while(iter.hasNext()) {
				 OfficeElement objChild = iter.next();
				 // Each child writes itself, including its own attributes and members, under the
				 // tag name it reports.
				 objChild.serialize(objChild, serializer, objChild.getTagName());          
		   }
			
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tagName);		
			
		} catch (Exception e) {
				// Exceptions are printed to standard error after the class name and are not
				// rethrown.
				System.err.println("CT_SerAx");
				System.err.println(e);
		}
		
	}	



	 

}
