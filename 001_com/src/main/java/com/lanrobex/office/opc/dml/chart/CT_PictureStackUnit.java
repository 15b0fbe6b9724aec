/*
 * Represents a chart element with one required numeric attribute val, held as a Double. serialize
 * writes it in the chart namespace, followed by any appended children in order. The caller must
 * assign val and pass this object with the tag to use.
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
public class CT_PictureStackUnit extends OfficeElement {

	private static final long serialVersionUID = -1l;

	/**
	 * Starts null despite the annotation; serialize needs it to be set.
	 */
	@Nonnull
	public Double val;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	/**
	 * Returns false for every element; appendMember does not consult it.
	 */
	public boolean isValidateMember(OfficeElement member) {
		Class<? extends OfficeElement> cls = member.getClass();
		return false;
	}

	public void serialize(OfficeElement ele, XmlSerializer ser, String tag) {
		try {
			CT_PictureStackUnit elem = (CT_PictureStackUnit) ele;
			ser.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tag);

			{
				// Double.toString is used, so 2 is written as "2.0"; a null val throws and is
				// rethrown below.
				ser.attribute("", "val", elem.val.toString());

			}

			{
				Iterator<OfficeElement> iter = elem.getMembers();
				while (iter.hasNext()) {
					OfficeElement child = iter.next();
					// Children follow the attribute, each under its own tag name, in append order.
					child.serialize(child, ser, child.getTagName());
				}
			}

			ser.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tag);
		} catch (Exception e) {
			// The class name and the exception go to standard error before the exception is
			// rethrown as a RuntimeException.
			System.err.println("CT_PictureStackUnit");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
