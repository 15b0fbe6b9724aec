/*
 * Collects the default shape definitions and extension list of an object style defaults element
 * and writes them as one DrawingML element. Children are stored in append order with no typed
 * fields, and serialize writes each under its own tag name.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_ObjectStyleDefaults extends OfficeElement {

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement member) {
		// Stores any element unchecked and keeps duplicates; isValidateMember is the separate
		// test.
		members.add(member);
	}

	public boolean isValidateMember(OfficeElement member) {
		// All three default-definition checks test the same type, so only the type matters and not
		// which default slot a child fills. A null member yields false.
		OfficeElement me = member;
		return
				CT_DefaultShapeDefinition.class.isInstance(me) ||
						CT_DefaultShapeDefinition.class.isInstance(me) ||
						CT_DefaultShapeDefinition.class.isInstance(me) ||
						CT_OfficeArtExtensionList.class.isInstance(me);
	}

	@Override
	public void serialize(OfficeElement input, XmlSerializer serializer, String tagName) {
		try {
			CT_ObjectStyleDefaults element = (CT_ObjectStyleDefaults) input;
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);

			// Children are written in append order, so callers must append them in the order the
			// output needs.
			Iterator<OfficeElement> members = element.getMembers();
			while(members.hasNext()) {
				OfficeElement child = members.next();
				child.serialize(child, serializer, child.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tagName);
		} catch (Exception e) {
			System.err.println("CT_ObjectStyleDefaults");
			System.err.println(e);
		}
	}


	private static final long serialVersionUID = -1L;
}
