/*
 * Describes a set of columns with four optional attributes, num among them held as a BigInteger,
 * and a sequence of child elements, all written in the WordprocessingML main namespace.
 * appendMember stores every child in the member list that serialize walks. It also copies
 * CT_Column children into the public col list, so callers can read the columns without filtering.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_Columns extends OfficeElement {
	private static final long serialVersionUID = -1L;
	@Nullable
	public String equalWidth;
	@Nullable
	public String space;
	/**
	 * num is written with BigInteger.toString, so a value of 3 becomes the attribute text "3".
	 */
	@Nullable
	public BigInteger num;
	@Nullable
	public String sep;
	public CT_Columns() {
	}
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();
	/**
	 * col only mirrors what appendMember added; entries placed into col directly are not
	 * serialized, because serialize reads the member list alone.
	 */
	public List<CT_Column> col = new ArrayList<CT_Column>();
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}
	public void appendMember(OfficeElement element) {
		members.add(element);
		// A non-CT_Column element is still stored in members and written, but is left out of col;
		// isInstance is false for null, so a null element goes only into members.
		if(CT_Column.class.isInstance(element)) col.add((CT_Column)element);
	}
	public boolean isValidateMember(OfficeElement element) {
		return CT_Column.class.isInstance(element);
	}
	@Override
	public void serialize(OfficeElement oe, XmlSerializer writer, String tagName){
			try{
			CT_Columns ctColumns = (CT_Columns)oe;

					writer.startTag(
						"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						tagName);
					// Each of the four attributes is written only when it is set.
					if (ctColumns.equalWidth != null)
						writer.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"equalWidth",
							ctColumns.equalWidth.toString());
					if (ctColumns.space != null)
						writer.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"space",
							ctColumns.space.toString());
					if (ctColumns.num != null)
						writer.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"num",
							ctColumns.num.toString());
					if (ctColumns.sep != null)
						writer.attribute(
							"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							"sep",
							ctColumns.sep.toString());
Iterator<OfficeElement> iterator = ctColumns.getMembers();
					while (iterator.hasNext()) {
						OfficeElement element = iterator.next();
						element.serialize(element,writer,element.getTagName());
					}
					writer.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
							tagName);
			}catch(Exception e){
			System.err.println("CT_Columns");
			System.err.println(e);
			}
	}
}
