/*
 * Models a DrawingML 3D cell element with a prstMaterial attribute and an ordered list of child
 * elements written inside it. isValidateMember accepts CT_Bevel, CT_LightRig and
 * CT_OfficeArtExtensionList. appendMember stores whatever it is given without that check, so a
 * caller who wants the restriction has to call isValidateMember first.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Cell3D extends OfficeElement {

	private static final long serialVersionUID = 0xFFFFFFFFFFFFFFFFL;
	@Nullable
	public String prstMaterial = ITypeFormatter.StringFormatter.valueOf("plastic");

	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement officeElement) {
		members.add(officeElement);
	}

	public boolean isValidateMember(OfficeElement officeElement) {
		@SuppressWarnings("unused")
		Class<? extends OfficeElement> t = officeElement.getClass();

		// Each check uses isInstance, so subclasses of the listed types are accepted too.
		if ((CT_Bevel.class).isInstance(officeElement)) {
			return true;
		}
		if ((CT_LightRig.class).isInstance(officeElement)) {
			return true;
		}
		if ((CT_OfficeArtExtensionList.class).isInstance(officeElement)) {
			return true;
		}
		return false;
	}

	public void serialize(OfficeElement element, XmlSerializer xs,
			String tagName) {
		try {
			CT_Cell3D obj = (CT_Cell3D) element;
			xs.startTag("http://schemas.openxmlformats.org/drawingml/2006/main",
					tagName);
			xs.attribute("", "prstMaterial", obj.prstMaterial.toString());

			Iterator<OfficeElement> it = obj.getMembers();
			while (it.hasNext()) {
				OfficeElement e = it.next();
				// Each child supplies its own tag name and content. This element supplies only the
				// serializer and the enclosing tags.
				e.serialize(e, xs, e.getTagName());
			}

			xs.endTag("http://schemas.openxmlformats.org/drawingml/2006/main",
					tagName);

		} catch (Exception ex) {
			// The error is printed under the class name and not rethrown.
			System.err.println("CT_Cell3D");
			System.err.println(ex);
		}
	}

}
