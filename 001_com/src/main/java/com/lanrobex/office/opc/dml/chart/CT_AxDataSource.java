/*
 * Collects the source of axis data: string or numeric references, literal data, or a multi-level
 * string reference. serialize writes it as a DrawingML chart-namespace element that wraps its
 * children in append order. The type test is exposed only through isValidateMember, and
 * appendMember stores every element it receives.
 */
package com.lanrobex.office.opc.dml.chart;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Data Source for Axis
 * 
 * 
 */
@NotThreadSafe
public class CT_AxDataSource extends OfficeElement {

	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_AxDataSource() {
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// Calling getClass makes a null member throw NullPointerException. A subclass of any
		// listed type is accepted, because isAssignableFrom checks the runtime class.
		Class<? extends OfficeElement> memberClass = member.getClass();
		return CT_MultiLvlStrRef.class.isAssignableFrom(memberClass)
				|| CT_NumRef.class.isAssignableFrom(memberClass)
				|| CT_NumData.class.isAssignableFrom(memberClass)
				|| CT_StrRef.class.isAssignableFrom(memberClass)
				|| CT_StrData.class.isAssignableFrom(memberClass);
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String name) {
		try {
			CT_AxDataSource elem = (CT_AxDataSource) element;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
			// Children
			Iterator<OfficeElement> iterator =elem.getMembers();
			while (iterator.hasNext()) {
				OfficeElement obj = iterator.next();
				// Each child writes itself under the name from its own getTagName, so the caller's
				// name applies only to this wrapper.
				obj.serialize(obj, serializer, obj.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", name);
			return ;
		} catch (Exception e) {
			System.err.println("CT_AxDataSource");
			System.err.println(e);
		}
	}
}
