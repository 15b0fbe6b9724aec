/*
 * Represents a sample data element whose only attribute is a Boolean useDef flag. Its children are
 * kept in an ordered list. serialize writes the flag, then each child under its own tag name, all
 * inside this element's tags.
 */
package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * <p>
 * Complex Type - Sample Data
 * </p>
 */
@NotThreadSafe
public class CT_SampleData extends OfficeElement {

	private static final long serialVersionUID = -1L;

	/**
	 * Attr: useDef
	 * <p>
	 * Use Default
	 * </p>
	 * Default: false.
	 */
	@Nullable
	public Boolean useDef = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement child) {
		members.add(child);
	}

	/**
	 * Accepts only CT_DataModel instances; isInstance also admits subclasses and returns false for
	 * null.
	 */
	public boolean isValidateMember(OfficeElement child) {
		return CT_DataModel.class.isInstance(child);
	}

	@Override
	public void serialize (OfficeElement ele, XmlSerializer serializer, String namespace) {
		try {
			CT_SampleData e = (CT_SampleData) ele;
		serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", namespace);
		// Written with Boolean.toString, so the output is true or false; a null flag throws and is
		// caught below.
		serializer.attribute("", "useDef", e.useDef.toString());
		Iterator<OfficeElement> it = e.getMembers();
		while(it.hasNext()) {
			OfficeElement c = it.next();
				// The child receives itself as the element argument and its own tag name, so
				// nesting recurses to any depth.
				c.serialize(c, serializer, c.getTagName());
		}
		
		serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", namespace);
		} catch (Exception ex) {
			// Errors are printed, not propagated, leaving the serializer with whatever was written
			// so far.
			System.err.println("CT_SampleData");
			System.err.println(ex);
		}
	}
}
