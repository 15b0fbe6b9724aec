/*
 * Models a percentage element with one required val string attribute. serialize writes the start
 * tag in the DrawingML main namespace, the attribute, any appended children, and the end tag.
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
public class CT_PositivePercentage extends OfficeElement {

	/**
	 * Copied into the XML as is; if it is null, serialize throws and the exception is only
	 * printed.
	 */
	@Nonnull
	public String	 val;

	@Nonnull
	private List<OfficeElement> members;

	public CT_PositivePercentage() {
		super();

		members = new LinkedList<OfficeElement>();
	}

	@SuppressWarnings("unused")
	private static final long serialVersionUID = -1L;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement newChild) {
		members.add(newChild);
	}

	/**
	 * Returns false for every child, although appendMember stores any child.
	 */
	public boolean isValidateMember(OfficeElement newChild) {
		return false;
	}

	@Override
	public void serialize(OfficeElement root, XmlSerializer serializer,
			String parentTagName) {
		try {
			// root must be a CT_PositivePercentage; exceptions are printed to standard error and
			// not rethrown.
			CT_PositivePercentage Obj = (CT_PositivePercentage) root;

			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main",
					parentTagName);

			serializer.attribute("", "val", Obj.val.toString());

			Iterator<OfficeElement> iterator = Obj.getMembers();
			while (iterator.hasNext()) {
				OfficeElement e = iterator.next();
				e.serialize(e, serializer, e.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main",
					parentTagName);
		} catch (Exception e) {
			System.err.println("CT_PositivePercentage");
			System.err.println(e);
		}
	}
}
