/*
 * Models a pattern-fill node with an optional prst attribute and two colour children. appendMember
 * stores every child in order and routes CT_Color children into fgClr or bgClr by tag name.
 * serialize then writes the start tag, prst if set, every stored child in append order, and the
 * end tag.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_PatternFillProperties extends OfficeElement {

	@Nullable
	public String prst;

	/**
	 * Set only by a CT_Color whose tag name is exactly "fgClr"; it stays null otherwise.
	 */
	public CT_Color	  fgClr;

	public CT_Color	  bgClr;

	@Nonnull
	private List<OfficeElement> members;

	public CT_PatternFillProperties() {
		super();

		members = new LinkedList<OfficeElement>();
	}

	@SuppressWarnings("unused")
	private static final long serialVersionUID = -1L;

	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * For example, appending a CT_Color tagged "bgClr" and then one tagged "fgClr" fills both
	 * fields and lists the bgClr child first, so it is also written first. A colour with any other
	 * tag name is kept only in the list.
	 */
	public void appendMember(OfficeElement newChild) {
		members.add(newChild);

		if (CT_Color.class.isInstance(newChild)) {
			CT_Color Color = (CT_Color) newChild;
			if (Color.getTagName().equals("fgClr")) {
				this.fgClr = Color;
			} else if (Color.getTagName().equals("bgClr")) {
				this.bgClr = Color;
			}
		}

	}

	public boolean isValidateMember(OfficeElement newChild) {
		return CT_Color.class.isInstance(newChild)
				|| CT_Color.class.isInstance(newChild);
	}

	/**
	 * root must be a CT_PatternFillProperties; exceptions are printed to standard error and the
	 * method returns normally.
	 */
	@Override
	public void serialize(OfficeElement root, XmlSerializer serializer,
			String parentTagName) {
		try {
			CT_PatternFillProperties Obj = (CT_PatternFillProperties) root;

			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main",
					parentTagName);

			// prst is optional; the attribute is written only when it is set.
			if (Obj.prst != null) {
				serializer.attribute("", "prst", Obj.prst.toString());
			}

			Iterator<OfficeElement> iterator = Obj.getMembers();
			while (iterator.hasNext()) {
				OfficeElement e = iterator.next();
				e.serialize(e, serializer, e.getTagName());
			}
			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main",
					parentTagName);
		} catch (Exception e) {
			System.err.println("CT_PatternFillProperties");
			System.err.println(e);
		}
	}
}
