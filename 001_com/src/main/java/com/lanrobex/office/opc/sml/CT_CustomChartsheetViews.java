/*
 * Models a container for chartsheet custom views that holds an ordered list of child elements. On
 * serialize it wraps those children in one start tag and one end tag in the spreadsheetml main
 * namespace. isValidateMember accepts only CT_CustomChartsheetView or its subclasses, while
 * appendMember stores any element it is given.
 */
package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/** A class for CT_CustomChartsheetViews.
 */
@NotThreadSafe
public class CT_CustomChartsheetViews extends OfficeElement
{

	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement elem)
	{
		members.add(elem);
	}
	
	public boolean isValidateMember(OfficeElement elem) {
		
		Class<? extends OfficeElement> elemClass = elem.getClass();
		
		boolean isValidate = false;
		do {
			// A null elem has already thrown at getClass, so this line only ever sees non-null
			// types.
			isValidate = (CT_CustomChartsheetView.class.isAssignableFrom(elemClass));
		} while (false);
		
		return isValidate;
	}

	@Override
	public void serialize(OfficeElement e, XmlSerializer s, String tagName)
	{
		try {
			CT_CustomChartsheetViews output = (CT_CustomChartsheetViews)e;
			s.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
			for (Iterator<OfficeElement> it = output.getMembers(); it.hasNext();) {
				OfficeElement child = it.next();
				// Each child writes itself under its own tag name; if any child throws, the catch
				// below prints the error and skips the remaining children and the end tag.
				child.serialize(child, s, child.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		} 
		catch (Exception ex) {
			System.err.println("CT_CustomChartsheetViews");
			System.err.println(ex);
		}
	}

}
