/*
 * Holds the page setup values of a chart as public fields and writes them out as one element in
 * the chart namespace, followed by any child elements that were appended. Callers set the fields
 * directly, add children with appendMember, and then call serialize with this object and the tag
 * to use. Attributes are written in a fixed order, and the children follow in the order they were
 * appended. Nine fields start with defaults taken from ITypeFormatter, while paperHeight and
 * paperWidth start out null.
 */
package com.lanrobex.office.opc.dml.chart;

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
 * Chart page setup element; every attribute but an unset paperHeight or paperWidth is written on
 * serialize, so each other field must be non-null by then even though it is marked nullable.
 */
@NotThreadSafe
public class CT_PageSetup extends OfficeElement {

	private static final long serialVersionUID = -1l;

	@Nullable
	public Long paperSize = ITypeFormatter.LongFormatter.valueOf("1");

	/**
	 * Kept as text rather than a number, and handed to the serializer unchanged.
	 */
	@Nullable
	public String paperHeight;

	@Nullable
	public String paperWidth;

	@Nullable
	public Long firstPageNumber = ITypeFormatter.LongFormatter.valueOf("1");

	@Nullable
	public String orientation = ITypeFormatter.StringFormatter.valueOf("default");

	@Nullable
	public Boolean blackAndWhite = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean draft = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Boolean useFirstPageNumber = ITypeFormatter.BooleanFormatter.valueOf("false");

	@Nullable
	public Integer horizontalDpi = ITypeFormatter.IntegerFormatter.valueOf("600");

	@Nullable
	public Integer verticalDpi = ITypeFormatter.IntegerFormatter.valueOf("600");

	@Nullable
	public Long copies = ITypeFormatter.LongFormatter.valueOf("1");

	/**
	 * Child elements in the order they were appended; serialize writes them in that same order
	 * after all attributes.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * Adds the element without consulting isValidateMember, so any element is accepted here. A
	 * null entry makes serialize throw when it reaches it, and that failure is rethrown.
	 */
	public void appendMember(OfficeElement member) {
		this.members.add(member);
	}

	/**
	 * Returns false for every element, so by this test no child type is accepted.
	 */
	public boolean isValidateMember(OfficeElement member) {
		Class<? extends OfficeElement> cls = member.getClass();
		return false;
	}

	/**
	 * ele must be a CT_PageSetup, otherwise the cast throws and the failure is rethrown. The given
	 * tag names both the start and end tags, while each child supplies its own tag name.
	 */
	public void serialize(OfficeElement ele, XmlSerializer ser, String tag) {
		try {
			CT_PageSetup elem = (CT_PageSetup) ele;
			ser.startTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tag);

			{
				// Any null field throws here; the catch below then reports it and rethrows it
				// to the caller.
				ser.attribute("", "paperSize", elem.paperSize.toString());

				// paperHeight and paperWidth have no default, so they are written only when set.
				if (elem.paperHeight != null)
					ser.attribute("", "paperHeight", elem.paperHeight.toString());

				if (elem.paperWidth != null)
					ser.attribute("", "paperWidth", elem.paperWidth.toString());

				// Written after the optional paper size pair, so the order of attributes in the
				// output is fixed by the order of these calls.
				ser.attribute("", "firstPageNumber", elem.firstPageNumber.toString());

				ser.attribute("", "orientation", elem.orientation.toString());

				ser.attribute("", "blackAndWhite", elem.blackAndWhite.toString());

				ser.attribute("", "draft", elem.draft.toString());

				ser.attribute("", "useFirstPageNumber", elem.useFirstPageNumber.toString());

				ser.attribute("", "horizontalDpi", elem.horizontalDpi.toString());

				ser.attribute("", "verticalDpi", elem.verticalDpi.toString());

				ser.attribute("", "copies", elem.copies.toString());

			}

			{
				// Each child serializes itself with the same serializer, so its output nests
				// between this element's start and end tags.
				Iterator<OfficeElement> iter = elem.getMembers();
				while (iter.hasNext()) {
					OfficeElement child = iter.next();
					child.serialize(child, ser, child.getTagName());
				}
			}

			ser.endTag("http://schemas.openxmlformats.org/drawingml/2006/chart", tag);
		} catch (Exception e) {
			// Any failure, such as a wrong element type, a null field or a serializer error, is
			// printed to standard error under the class name. It is then wrapped in a
			// RuntimeException, and whatever was already written to ser stays written.
			System.err.println("CT_PageSetup");
			System.err.println(e);
			throw new RuntimeException(e);
		}
	}
}
