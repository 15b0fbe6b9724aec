package com.lanrobex.office.opc.sml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Eleven attributes. index, exp and dr start null, and dn, r and sId also have no default.
 * serialize writes index, exp and dr unconditionally, so those must be set before writing; dn, r and sId are skipped when null.
 */
@NotThreadSafe
public class CT_UndoInfo extends OfficeElement {
	private static final long serialVersionUID = -1L;

	@Nonnull
	public Long index;
	@Nonnull
	public String exp;
	/**
	 * The flag fields default to the parsed literal false.
	 */
	@Nullable
	public Boolean ref3D = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean array = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean v = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean nf = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nullable
	public Boolean cs = ITypeFormatter.BooleanFormatter.valueOf("false");
	@Nonnull
	public String dr;
	@Nullable
	public String dn;
	@Nullable
	public String r;
	@Nullable
	public Long sId;
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	
	public java.util.Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	
	public void appendMember(OfficeElement member) {
		members.add(member);
	}
	public boolean isValidateMember(OfficeElement member ) {
		return false;
	}
	
	@Override
	public void serialize(OfficeElement element, org.xmlpull.v1.XmlSerializer	serializer, String tagName) {
		try {
			CT_UndoInfo elem = (CT_UndoInfo)element;

			serializer.startTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);

			// Attributes are emitted in field order. The first null unguarded field ends the method through
			// the catch block and leaves the tag open.
			serializer.attribute("", "index", elem.index.toString());
			serializer.attribute("", "exp", elem.exp.toString());
			serializer.attribute("", "ref3D", elem.ref3D.toString());
			serializer.attribute("", "array", elem.array.toString());
			serializer.attribute("", "v", elem.v.toString());
			serializer.attribute("", "nf", elem.nf.toString());
			serializer.attribute("", "cs", elem.cs.toString());
			serializer.attribute("", "dr", elem.dr.toString());
			if (elem.dn != null)
				serializer.attribute("", "dn", elem.dn.toString());
			if (elem.r != null)
				serializer.attribute("", "r", elem.r.toString());
			if (elem.sId != null)
				serializer.attribute("", "sId", elem.sId.toString());

			java.util.Iterator<OfficeElement> iterator = elem.getMembers();
			while (iterator.hasNext()) {
				OfficeElement child = iterator.next();
						child.serialize(child, serializer, child.getTagName());

			}

			serializer.endTag("http://schemas.openxmlformats.org/spreadsheetml/2006/main", tagName);
		}catch(Exception e) {
			// Only the class name and the exception reach stderr. The caller sees a normal return.
			java.lang.System.err.println("CT_UndoInfo");
			java.lang.System.err.println(e);
		}
	}
}
