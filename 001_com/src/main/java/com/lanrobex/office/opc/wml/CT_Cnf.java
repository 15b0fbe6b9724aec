/*
 * Holds thirteen optional attributes, val and twelve row, column and band flags, plus an ordered
 * list of child elements, and writes them as one WordprocessingML element through an
 * XmlSerializer. Callers set the public fields and append children, then call serialize. serialize
 * opens a tag under the caller's name, writes each set attribute, nests the children in append
 * order and closes the tag. The child list is not synchronized.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Cnf extends OfficeElement{
	/**
	 * All attributes are Strings written as given via toString, so the caller supplies the exact
	 * attribute text.
	 */
	@Nullable
	public String val;
	@Nullable
	public String firstRow;
	@Nullable
	public String lastRow;
	@Nullable
	public String firstColumn;
	@Nullable
	public String lastColumn;
	@Nullable
	public String oddVBand;
	@Nullable
	public String evenVBand;
	@Nullable
	public String oddHBand;
	@Nullable
	public String evenHBand;
	@Nullable
	public String firstRowFirstColumn;
	@Nullable
	public String firstRowLastColumn;
	@Nullable
	public String lastRowFirstColumn;
	@Nullable
	public String lastRowLastColumn;
	private static final long serialVersionUID = -1L;
	@Nonnull
	private List<OfficeElement> members;

	/**
	 * Starts with no children and every attribute null, which serializes as an empty element with
	 * no attributes.
	 */
	public CT_Cnf() {
		super();
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Any element, including null, is added; a null child makes serialize fail after the earlier
	 * children were written.
	 */
	public void appendMember(OfficeElement elem) {
		members.add(elem);
	}

	public boolean isValidateMember(OfficeElement elem) {
		// throws on a null member
		elem.getClass();
		// Returns false for every non-null element, so no child type is reported valid.
		return false;
	}

	/**
	 * Writes the attributes that are set, in declaration order, then the members. Attributes
	 * left null are omitted. An exception from the serializer is caught and printed to stderr,
	 * and the end tag is not written.
	 */
	@Override
	public void serialize(OfficeElement object, XmlSerializer s, String name) {
		try {
			// If object is not a CT_Cnf, this cast throws ClassCastException before the start tag,
			// so nothing is written.
			CT_Cnf obj = (CT_Cnf) object;
			// The tag name comes from the caller, so the same class can be written under any
			// element name.
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
			if (obj.val != null) s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", obj.val.toString());
			if (obj.firstRow != null) s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "firstRow", obj.firstRow.toString());
			if (obj.lastRow != null) s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lastRow", obj.lastRow.toString());
			if (obj.firstColumn != null) s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "firstColumn", obj.firstColumn.toString());
			if (obj.lastColumn != null) s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lastColumn", obj.lastColumn.toString());
			if (obj.oddVBand != null) s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "oddVBand", obj.oddVBand.toString());
			if (obj.evenVBand != null) s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "evenVBand", obj.evenVBand.toString());
			if (obj.oddHBand != null) s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "oddHBand", obj.oddHBand.toString());
			if (obj.evenHBand != null) s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "evenHBand", obj.evenHBand.toString());
			if (obj.firstRowFirstColumn != null) s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "firstRowFirstColumn", obj.firstRowFirstColumn.toString());
			if (obj.firstRowLastColumn != null) s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "firstRowLastColumn", obj.firstRowLastColumn.toString());
			if (obj.lastRowFirstColumn != null) s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lastRowFirstColumn", obj.lastRowFirstColumn.toString());
			if (obj.lastRowLastColumn != null) s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lastRowLastColumn", obj.lastRowLastColumn.toString());
			Iterator<OfficeElement> iter = obj.getMembers();
			while (iter.hasNext()) {
				OfficeElement elem = iter.next();
				// Each child receives itself as the object argument and its own tag name, so
				// nested elements close before this element's end tag.
				elem.serialize(elem, s, elem.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		} catch (Exception e) {
			System.err.println("CT_Cnf");
			System.err.println(e);
		}
	}
}
