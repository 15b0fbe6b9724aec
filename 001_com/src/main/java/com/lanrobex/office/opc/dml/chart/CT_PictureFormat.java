/*
 * Represents a chart element that carries one required text attribute, val, and writes it in the
 * chart namespace followed by any appended children. val has no default, so a caller must assign
 * it before calling serialize with this object and a tag.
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
public class CT_PictureFormat extends OfficeElement {

	private static final long serialVersionUID = -1l;

	/**
	 * Starts null despite the annotation, so it must be set before serialize runs.
	 */
	@Nonnull
	public String val;

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	/**
	 * Returns false for every element; appendMember does not check it.
	 */
	public boolean isValidateMember(OfficeElement member) {
		Class<? extends OfficeElement> cls = member.getClass();
		return false;
	}

	public void serialize(OfficeElement ele, XmlSerializer ser, String tag) {
		try {
			CT_PictureFormat elem = (CT_PictureFormat) ele;
			ser.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tag);

			{
				// An unset val throws a NullPointerException here, which the catch reports and
				// rethrows.
				ser.attribute("", "val", elem.val.toString());

			}

			{
				Iterator<OfficeElement> iter = elem.getMembers();
				while (iter.hasNext()) {
					OfficeElement child = iter.next();
					// Children are written after val, in the order they were appended.
					child.serialize(child, ser, child.getTagName());
				}
			}

			ser.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tag);
		} catch (Exception e) {
			// Failures are printed to standard error and rethrown as a RuntimeException.
			System.err.println("CT_PictureFormat");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
