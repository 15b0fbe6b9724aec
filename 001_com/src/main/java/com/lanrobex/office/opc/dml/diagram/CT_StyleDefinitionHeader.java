package com.lanrobex.office.opc.dml.diagram;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;
import com.lanrobex.office.opc.dml.CT_OfficeArtExtensionList;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * <p>
 * Complex Type - Diagram Style Definition Header
 * </p>
 */
@NotThreadSafe
public class CT_StyleDefinitionHeader extends OfficeElement {

	private static final long serialVersionUID = -1L;

	/**
	 * Attr : uniqueId
	 * <p>
	 * Style Id
	 * </p>
	 */
	@Nonnull
	public String uniqueId;

	/**
	 * Attr: minVer
	 * <p>
	 * Minimum Version
	 * </p>
	 */
	@Nullable
	public String minVer;

	/**
	 * Attr: resId
	 * <p>
	 * Resource Type Id
	 * </p>
	 * Default: 0.
	 */
	@Nullable
	public Integer resId = ITypeFormatter.IntegerFormatter.valueOf("0");

	/**
	 * Children are kept in append order and written out in that order.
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
		// Accepts name, description, categories and extension list children; appendMember does not
		// enforce this.
		return CT_SDName.class.isInstance(child) || CT_SDDescription.class.isInstance(child) || CT_SDCategories.class.isInstance(child) || CT_OfficeArtExtensionList.class.isInstance(child);
	}

	@Override
	public void serialize (OfficeElement ele, XmlSerializer serializer, String namespace) {
		try {
			// The element comes from the argument; a mismatched type is caught and printed.
			CT_StyleDefinitionHeader e = (CT_StyleDefinitionHeader) ele;
		serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", namespace);
		// uniqueId has no default; it being null throws here and the output is
		// left without its end tag. minVer is optional and written only when set.
		serializer.attribute("", "uniqueId", e.uniqueId.toString());
		if (e.minVer != null) {
			serializer.attribute("", "minVer", e.minVer.toString());
		}
		// resId defaults to 0 and is always written as "0" unless changed.
		serializer.attribute("", "resId", e.resId.toString());
		Iterator<OfficeElement> it = e.getMembers();
		while(it.hasNext()) {
			OfficeElement c = it.next();
				c.serialize(c, serializer, c.getTagName());
		}
		
		serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/diagram", namespace);
		} catch (Exception ex) {
			System.err.println("CT_StyleDefinitionHeader");
			System.err.println(ex);
		}
	}
}
