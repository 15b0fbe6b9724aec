/*
 * Models a diagram style definition: a uniqueId attribute, an optional minVer attribute, and an
 * ordered list of child elements. The children can be names, descriptions, categories, scene
 * settings, style labels and extension lists. serialize writes the attributes and then each child
 * recursively inside the element's start and end tags.
 */
package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.dml.CT_OfficeArtExtensionList;
import com.lanrobex.office.opc.dml.CT_Scene3D;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * <p>
 * Complex Type - Diagram Style Definition
 * </p>
 */
@NotThreadSafe
public class CT_StyleDefinition extends OfficeElement {

	private static final long serialVersionUID = -1L;

	/**
	 * Attr : uniqueId
	 * <p>
	 * Style Id
	 * </p>
	 * Default: "".
	 */
	@Nullable
	public String uniqueId = ITypeFormatter.StringFormatter.valueOf("");

	/**
	 * Attr: minVer
	 * <p>
	 * Minimum Version
	 * </p>
	 */
	@Nullable
	public String minVer;

	/**
	 * Children are kept in append order; serialize does not reorder them by type.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement child) {
		members.add(child);
	}

	public boolean isValidateMember(OfficeElement child) {
		// Accepts any of six element types; the check is by isInstance, so subclasses also pass
		// and null fails.
		return CT_SDName.class.isInstance(child) || CT_SDDescription.class.isInstance(child) || CT_SDCategories.class.isInstance(child) || CT_Scene3D.class.isInstance(child) || CT_StyleLabel.class.isInstance(child) || CT_OfficeArtExtensionList.class.isInstance(child);
	}

	@Override
	public void serialize (OfficeElement ele, XmlSerializer serializer, String namespace) {
		try {
			CT_StyleDefinition e = (CT_StyleDefinition) ele;
		serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", namespace);
		// Written unconditionally, so setting uniqueId to null makes this line throw.
		serializer.attribute("", "uniqueId", e.uniqueId.toString());
		// minVer has no default, so it is written only when set.
		if (e.minVer != null) {
			serializer.attribute("", "minVer", e.minVer.toString());
		}
		Iterator<OfficeElement> it = e.getMembers();
		while(it.hasNext()) {
			OfficeElement c = it.next();
				// Each child writes its own subtree with the same serializer, so the output order
				// matches the list order.
				c.serialize(c, serializer, c.getTagName());
		}
		
		serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", namespace);
		} catch (Exception ex) {
			// Exceptions are reported on standard error and swallowed, so serialize never signals
			// failure to its caller.
			System.err.println("CT_StyleDefinition");
			System.err.println(ex);
		}
	}
}
