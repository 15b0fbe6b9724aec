/*
 * Holds an ordered list of child elements and writes them as one element in the DrawingML main
 * namespace. Children added with appendMember come out in that same order when serialize walks
 * getMembers. isValidateMember separately answers whether an element is a line-properties or
 * effect type, and appendMember does not consult it.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * DrawingML - Whole E2O Formatting
 * 
 * 
 */
@NotThreadSafe
public class CT_WholeE2oFormatting extends OfficeElement {

	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_WholeE2oFormatting() {
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	/**
	 * True for instances of CT_LineProperties, CT_EffectList or CT_EffectContainer, subclasses
	 * included; isInstance returns false for null rather than throwing.
	 */
	public boolean isValidateMember(OfficeElement member) {
		return CT_LineProperties.class.isInstance(member)
				|| CT_EffectList.class.isInstance(member)
				|| CT_EffectContainer.class.isInstance(member);
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String name) {
		try {
			CT_WholeE2oFormatting elem = (CT_WholeE2oFormatting) element;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", name);
			// Children
			Iterator<OfficeElement> iterator =elem.getMembers();
			while (iterator.hasNext()) {
				OfficeElement obj = iterator.next();
				obj.serialize(obj, serializer, obj.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", name);
			return ;
		} catch (Exception e) {
			// Any failure during the write is printed here, including a ClassCastException when
			// element is another type, and the method then returns normally.
			System.err.println("CT_WholeE2oFormatting");
			System.err.println(e);
		}
	}
}
