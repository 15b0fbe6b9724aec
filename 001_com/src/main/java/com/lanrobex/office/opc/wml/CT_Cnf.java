package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import olivejavax.oliveannotation.Nonnull;
import olivejavax.oliveannotation.Nullable;
import olivejavax.oliveannotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Table conditional formatting element. It has val plus twelve attributes for the row, column,
 * band and corner conditions, all declared nullable.
 */
@NotThreadSafe
public class CT_Cnf extends OfficeElement{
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
	/**
	 * Child elements in append order.
	 */
	@Nonnull
	private List<OfficeElement> members;

	public CT_Cnf() {
		super();
		members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement elem) {
		members.add(elem);
	}

	/**
	 * Every non-null element is rejected. Null throws NullPointerException from getClass.
	 */
	public boolean isValidateMember(OfficeElement elem) {
		// throws on a null member
		elem.getClass();
		return false;
	}

	/**
	 * Writes all thirteen attributes in declaration order, then the members. Each field is
	 * dereferenced, so all must be set. Any one left null ends serialization at that attribute:
	 * the exception is caught and printed to stderr, and the end tag is not written.
	 */
	@Override
	public void serialize(OfficeElement object, XmlSerializer s, String name) {
		try {
			CT_Cnf obj = (CT_Cnf) object;
			s.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
			s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val", obj.val.toString());
			s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "firstRow", obj.firstRow.toString());
			s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lastRow", obj.lastRow.toString());
			s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "firstColumn", obj.firstColumn.toString());
			s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lastColumn", obj.lastColumn.toString());
			s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "oddVBand", obj.oddVBand.toString());
			s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "evenVBand", obj.evenVBand.toString());
			s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "oddHBand", obj.oddHBand.toString());
			s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "evenHBand", obj.evenHBand.toString());
			s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "firstRowFirstColumn", obj.firstRowFirstColumn.toString());
			s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "firstRowLastColumn", obj.firstRowLastColumn.toString());
			s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lastRowFirstColumn", obj.lastRowFirstColumn.toString());
			s.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lastRowLastColumn", obj.lastRowLastColumn.toString());
			Iterator<OfficeElement> iter = obj.getMembers();
			while (iter.hasNext()) {
				OfficeElement elem = iter.next();
				elem.serialize(elem, s, elem.getTagName());
			}
			s.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		} catch (Exception e) {
			System.err.println("CT_Cnf");
			System.err.println(e);
		}
	}
}
