/*
 * Models a picture-locking node: eleven optional flag attributes plus an optional extension-list
 * child. appendMember stores children and keeps the latest CT_OfficeArtExtensionList in extLst.
 * serialize writes the start tag, each flag that is set, every stored child, and the end tag.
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
public class CT_PictureLocking extends OfficeElement {

	/**
	 * Each flag is a string written verbatim as an attribute value when not null, and skipped when
	 * null.
	 */
	@Nullable
	public String noCrop;

	/**
	 * Holds the last CT_OfficeArtExtensionList appended; earlier ones remain in the member list
	 * and are still written.
	 */
	public CT_OfficeArtExtensionList	  extLst;

	@Nullable
	public String noGrp;

	@Nullable
	public String noSelect;

	@Nullable
	public String noRot;

	@Nullable
	public String noChangeAspect;

	@Nullable
	public String noMove;

	@Nullable
	public String noResize;

	@Nullable
	public String noEditPoints;

	@Nullable
	public String noAdjustHandles;

	@Nullable
	public String noChangeArrowheads;

	@Nullable
	public String noChangeShapeType;

	@Nonnull
	private List<OfficeElement> members;

	public CT_PictureLocking() {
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
		if (CT_OfficeArtExtensionList.class.isInstance(newChild)) {
			extLst = (CT_OfficeArtExtensionList) newChild;
		}
	}

	public boolean isValidateMember(OfficeElement newChild) {
		return CT_OfficeArtExtensionList.class.isInstance(newChild);
	}

	/**
	 * root must be a CT_PictureLocking; exceptions are printed to standard error and not rethrown.
	 */
	@Override
	public void serialize(OfficeElement root, XmlSerializer serializer,
			String parentTagName) {
		try {
			CT_PictureLocking Obj = (CT_PictureLocking) root;

			// Unlike the other elements here, the start and end tags use an empty namespace
			// string, so the two calls must keep matching arguments.
			serializer.startTag("", parentTagName);

			// Each flag held here is written as an attribute when it is set.
			if (Obj.noGrp != null) {
				serializer.attribute("", "noGrp", Obj.noGrp);
			}
			if (Obj.noSelect != null) {
				serializer.attribute("", "noSelect", Obj.noSelect);
			}
			if (Obj.noRot != null) {
				serializer.attribute("", "noRot", Obj.noRot);
			}
			if (Obj.noChangeAspect != null) {
				serializer.attribute("", "noChangeAspect", Obj.noChangeAspect);
			}
			if (Obj.noMove != null) {
				serializer.attribute("", "noMove", Obj.noMove);
			}
			if (Obj.noResize != null) {
				serializer.attribute("", "noResize", Obj.noResize);
			}
			if (Obj.noEditPoints != null) {
				serializer.attribute("", "noEditPoints", Obj.noEditPoints);
			}
			if (Obj.noAdjustHandles != null) {
				serializer.attribute("", "noAdjustHandles", Obj.noAdjustHandles);
			}
			if (Obj.noChangeArrowheads != null) {
				serializer.attribute("", "noChangeArrowheads", Obj.noChangeArrowheads);
			}
			if (Obj.noChangeShapeType != null) {
				serializer.attribute("", "noChangeShapeType", Obj.noChangeShapeType);
			}
			if (Obj.noCrop != null) {
				serializer.attribute("", "noCrop", Obj.noCrop);
			}

			Iterator<OfficeElement> iterator = Obj.getMembers();
			while (iterator.hasNext()) {
				OfficeElement e = iterator.next();
				e.serialize(e, serializer, e.getTagName());
			}
			serializer.endTag("", parentTagName);
		} catch (Exception e) {
			System.err.println("CT_PictureLocking");
			System.err.println(e);
		}
	}
}
