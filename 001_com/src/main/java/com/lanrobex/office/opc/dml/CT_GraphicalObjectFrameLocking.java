/*
 * Models frame-locking flags as six optional string attributes plus an extension-list child, and
 * writes them back out as XML. appendMember keeps children in order and points extLst at the
 * latest extension list. serialize writes each flag that is set, then the children in the order
 * they were appended. The flags are held as strings and written as given, so their text is not
 * checked here.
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
public class CT_GraphicalObjectFrameLocking extends OfficeElement {
	private static final long serialVersionUID = -1;

	// attribute
	@Nullable
	public String noGrp;

	@Nullable
	public String noDrilldown;

	@Nullable
	public String noSelect;

	@Nullable
	public String noChangeAspect;

	@Nullable
	public String noMove;

	@Nullable
	public String noResize;

	// element
	public CT_OfficeArtExtensionList extLst;

	/**
	 * Every appended child is kept here in order, whatever its type, and this list is the only
	 * thing serialize walks for children.
	 */
	@Nonnull
	private List<OfficeElement> members;

	public CT_GraphicalObjectFrameLocking() {
		this.members = new LinkedList<OfficeElement>();
	}

	public Iterator<OfficeElement> getMembers() {
		return this.members.iterator();
	}

	public void appendMember(OfficeElement member) {
		this.members.add(member);

		// A second extension list replaces this reference, but both lists stay in members and both
		// are written.
		if (CT_OfficeArtExtensionList.class.isInstance(member)) {
			this.extLst = (CT_OfficeArtExtensionList) member;
		}
	}

	public boolean isValidateMember(OfficeElement member) {
		if (CT_OfficeArtExtensionList.class.isInstance(member)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void serialize(OfficeElement element, XmlSerializer serializer,
			String tagname) {
		try {
			CT_GraphicalObjectFrameLocking e = (CT_GraphicalObjectFrameLocking) element;
			serializer.startTag(
					"http://schemas.openxmlformats.org/drawingml/2006/main",
					tagname);

			// attribute
			if (e.noGrp != null) {
				// Each flag is written only when it is non-null, in a fixed order and before any
				// child, because the serializer accepts attributes only directly after a start
				// tag.
				serializer.attribute("", "noGrp", e.noGrp.toString());
			}

			if (e.noDrilldown != null) {
				serializer.attribute("", "noDrilldown", e.noDrilldown.toString());
			}

			if (e.noSelect != null) {
				serializer.attribute("", "noSelect", e.noSelect.toString());
			}

			if (e.noChangeAspect != null) {
				serializer.attribute("", "noChangeAspect",
						e.noChangeAspect.toString());
			}

			if (e.noMove != null) {
				serializer.attribute("", "noMove", e.noMove.toString());
			}

			if (e.noResize != null) {
				serializer.attribute("", "noResize", e.noResize.toString());
			}

			// element
			Iterator<OfficeElement> it = e.getMembers();
			while (it.hasNext()) {
				OfficeElement el = it.next();
				el.serialize(el, serializer, el.getTagName());
			}

			serializer.endTag(
					"http://schemas.openxmlformats.org/drawingml/2006/main",
					tagname);
		} catch (Exception ex) {
			// Failures go to standard error with the class name and are not rethrown.
			System.err.println("CT_GraphicalObjectFrameLocking");
			System.err.println(ex);
		}
	}
}
