/*
 * Gathers child chart elements in insertion order and writes them inside one element in the
 * DrawingML chart namespace. isValidateMember accepts line series, data labels, chart lines,
 * up/down bars, unsigned-int values and extension lists. appendMember accepts anything without
 * calling that check. In serialize, each child writes itself with the same serializer, so its
 * output nests between this element's start and end tags.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_StockChart extends OfficeElement {
	private static final long serialVersionUID = -1;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Iterates the live list; appending during iteration makes the iterator fail fast.
	 */
	public Iterator<OfficeElement> getMembers()
	{ 
		return members.iterator();
	}
	
	/**
	 * Adds obj at the end of the list, which fixes its position in the serialized output.
	 */
	public void appendMember(OfficeElement obj)
	{
		members.add(obj);
	}

	/**
	 * Returns false when obj is null.
	 */
	public boolean isValidateMember(OfficeElement obj) {
		// The isInstance tests also pass subclasses of each listed type.
		return CT_LineSer.class.isInstance(obj) || CT_DLbls.class.isInstance(obj)
				|| CT_ChartLines.class.isInstance(obj) || CT_ChartLines.class.isInstance(obj)
				|| CT_UpDownBars.class.isInstance(obj) || CT_UnsignedInt.class.isInstance(obj)
				|| CT_ExtensionList.class.isInstance(obj);
	}
	
	@Override
	public void serialize(OfficeElement obj, XmlSerializer serializer, String tagName) {
		
		try
		{
			// obj has to be a CT_StockChart for this cast to succeed; it is obj's members, not
			// this element's, that get written.
			CT_StockChart elt = (CT_StockChart)obj;
						
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tagName);			
			
 		    Iterator<OfficeElement> iter = elt.getMembers();
			while(iter.hasNext()) {
				 OfficeElement objChild = iter.next();
				 objChild.serialize(objChild, serializer, objChild.getTagName());          
		   }
			
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tagName);		
			
		} catch (Exception e) {
				// The exception is printed to standard error after the class name, and serialize
				// returns without rethrowing it.
				System.err.println("CT_StockChart");
				System.err.println(e);
		}
		
	}	



	 

}
